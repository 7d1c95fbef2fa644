/*
 * Holds the resource-bundle keys used to look up inventory page text; each constant's value is the
 * same as its own name. The class is final and its constructor is private, so it cannot be
 * instantiated or extended and only groups the constants. Pages pass these keys to a resource
 * bundle's getString. Some keys, such as HW_LABEL and COMPOSITE_TARGET_DRILL_ID_MSG, name
 * MessageFormat patterns that the caller fills with arguments.
 */
package oracle.sysman.eml.ecm.inv;

public final class EcmInvMsgID
{
  private EcmInvMsgID()
  {
  }

  /**
   * One-argument pattern that takes the composite target name; EcmInvHW uses the result as the
   * third argument of HW_LABEL.
   */
  public static final String COMPOSITE_TARGET_DRILL_ID_MSG = "COMPOSITE_TARGET_DRILL_ID_MSG";

  public static final String PATCHES_LBL_STRING = "PATCHES_LBL_STRING";

  public static final String OS_LABEL = "OS_LABEL";

  public static final String OS_PATCHES_LBL = "OS_PATCHES_LBL";

  /**
   * Three-argument pattern: system configuration, machine architecture, and a target suffix that
   * EcmInvHW fills with an empty string or the composite-target message.
   */
  public static final String HW_LABEL = "HW_LABEL";

  public static final String OS_WITH_PATCH = "OS_WITH_PATCH";

  public static final String OS_NO_PATCH = "OS_NO_PATCH";

  public static final String SW_PATCH_HEADER = "SW_PATCH_HEADER";

  public static final String SW_NO_PATCH_HEADER = "SW_NO_PATCH_HEADER";

  public static final String SW_WITH_PATCH = "SW_WITH_PATCH";

  public static final String SW_NO_PATCH = "SW_NO_PATCH";

  public static final String DB_COL_HEADER = "DB_COL_HEADER";

  public static final String IAS_COL_HEADER = "IAS_COL_HEADER";

  public static final String OCS_COL_HEADER = "OCS_COL_HEADER";

  public static final String HW_PULLDOWN_LABEL = "HW_PULLDOWN_LABEL";

  public static final String DB_PULLDOWN_LABEL = "DB_PULLDOWN_LABEL";

  public static final String OS_PULLDOWN_LABEL = "OS_PULLDOWN_LABEL";

  public static final String IAS_PULLDOWN_LABEL = "IAS_PULLDOWN_LABEL";

  public static final String OCS_PULLDOWN_LABEL = "OCS_PULLDOWN_LABEL";

  public static final String CRITICAL_PATCH_NOT_AVAIL = "CRITICAL_PATCH_NOT_AVAIL";

  public static final String CONFIGURE = "CONFIGURE";

  public static final String CRITICAL_PATCH_COUNT = "CRITICAL_PATCH_COUNT";

  public static final String CRITICAL_PATCH_HOMES = "CRITICAL_PATCH_HOMES";

  public static final String NO_CRITICAL_PATCHES = "NO_CRITICAL_PATCHES";
  
  public static final String CRITICAL_PATCHES_WARNING_MSG ="CRITICAL_PATCHES_WARNING_MSG";

  public static final String CRITICAL_PATCHES_WARNING_LABEL ="CRITICAL_PATCHES_WARNING_LABEL";

  public static final String INTERIM_PATCHES_APPLIED = "INTERIM_PATCHES_APPLIED";
  
  public static final String INTERIM_PATCH_EXPLANATION = "INTERIM_PATCH_EXPLANATION";
  
  public static final String NAME = "NAME";
  
  public static final String HOST = "HOST";
  
  public static final String OS = "OS";
  
  public static final String HARDWARE = "HARDWARE";
  
  public static final String DETAILS = "DETAILS";
  
  public static final String NUM_HOSTS_INSTALLED ="NUM_HOSTS_INSTALLED";
  
  public static final String NUM_HOSTS_NOT_INSTALLED = "NUM_HOSTS_NOT_INSTALLED";
  
  public static final String OS_PATCHES_HEADER ="OS_PATCHES_HEADER";
  
  public static final String PATCHES_INSTALLED_HEADER ="PATCHES_INSTALLED_HEADER";
  
  public static final String PATCHES_NOT_INSTALLED_HEADER = "PATCHES_NOT_INSTALLED_HEADER";
  
  public static final String APPLY_PATCH = "APPLY_PATCH";
  
  public static final String NO = "NO";
  
  public static final String INTERIM_PATCHES_APPLIED_COL="INTERIM_PATCHES_APPLIED_COL";
  
  public static final String ARU_JOB_FAILED = "ARU_JOB_FAILED";
  
  public static final String RUN_JOB_LBL = "RUN_JOB_LBL";
 
}
