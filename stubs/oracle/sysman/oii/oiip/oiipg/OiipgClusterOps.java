// Stand-in for the installer's cluster operations: a node's host name is the canonical name its
// node name resolves to.
package oracle.sysman.oii.oiip.oiipg;

import java.net.InetAddress;
import java.net.UnknownHostException;

import oracle.ops.mgmt.cluster.ClusterInfoException;

public class OiipgClusterOps
{
  /** The host names of the nodes, index for index; a node that does not resolve fails. */
  public static String[] getHostNames(String[] nodes) throws ClusterInfoException
  {
    String[] hosts = new String[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      try {
        hosts[i] = InetAddress.getByName(nodes[i]).getCanonicalHostName();
      }
      catch (UnknownHostException e) {
        throw new ClusterInfoException("node " + nodes[i] + " does not resolve: " + e.getMessage());
      }
    }
    return hosts;
  }
}
