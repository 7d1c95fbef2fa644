package oracle.sysman.eml.ecm.inv;

/**
 * The software inventory: the columns of its install, software-with-patch and patch tables.
 */
public interface EcmInvSWInterface
{
  public String[] getInstallColNames();
  public String[] getSWWithPatchColNames();
  public String[] getPatchesColNames();
}
