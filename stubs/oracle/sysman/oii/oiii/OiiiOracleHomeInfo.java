// Stand-in for the installer's record of an installed home: its name, location and cluster nodes.
package oracle.sysman.oii.oiii;

import java.util.Vector;

public class OiiiOracleHomeInfo
{
  private final String name;
  private final String location;
  private final Vector nodes;

  OiiiOracleHomeInfo(String name, String location, Vector nodes)
  {
    this.name = name;
    this.location = location;
    this.nodes = nodes;
  }

  public String getName() { return name; }

  public String getLocation() { return location; }

  /** The node names, empty for a home that is not on a cluster. */
  public Vector getNodeList() { return nodes; }
}
