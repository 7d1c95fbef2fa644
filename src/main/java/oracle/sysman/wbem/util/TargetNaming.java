/*
 * Two-part name prefix:targetName, with Oracle by default; setTargetName() re-encodes it so
 * getName() reflects the change.
 */
package oracle.sysman.wbem.util;

public class TargetNaming extends BaseNaming
{
  public TargetNaming()
  {
    this("Oracle");
  }

  public TargetNaming(String domain) {
    super(domain, 2);
  }

  public final String getTargetName()
  {
    return this.parts[1];
  }

  public final void setTargetName(String targetName)
  {
    this.parts[1] = targetName;
    encode();
  }
}
