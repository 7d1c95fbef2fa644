/*
 * Collects the lookup keys of the OMS and repository bundles as String constants, so callers pass
 * a named constant to ResourceBundle.getString instead of a typed literal. Each constant's value
 * matches a row key in oracle_emrepMsg, oracle_emrepMsg_de and oracle_emrepMsg_es, which keeps
 * code and translations in step.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * Contains only constants and no lookup logic. If a value is changed without renaming the matching
 * row in the bundles, getString with that constant finds nothing and throws
 * MissingResourceException.
 */
public class oracle_emrepMsgID {
  public static final String T_oracle_emrep_display_label = "oracle_emrep_name";

  // Instance Property display labels
  public static final String InstanceProp_MachineName_display_label = "oracle_emrep_MachineName_iprop";
  public static final String InstanceProp_Port_display_label = "oracle_emrep_Port_iprop";
  public static final String InstanceProp_SID_display_label = "oracle_emrep_SID_iprop";
  public static final String InstanceProp_ConnectDescriptor_display_label = "oracle_emrep_ConnectDescriptor_iprop";
  public static final String InstanceProp_UserName_display_label = "oracle_emrep_UserName_iprop";
  public static final String InstanceProp_password_display_label = "oracle_emrep_password_iprop";


  // Metric display labels
  public static final String M_Response_display_label = "oracle_emrep_resp";
  public static final String M_Response_C_Status_display_label = "oracle_emrep_resp_status";
  public static final String M_Response_C_Message_display_label = "oracle_emrep_resp_message";

  public static final String M_Notification_Status_display_label = "notification_status";
  /**
   * Two of the metric keys, this one and notification_status, lack the oracle_emrep_ prefix the
   * other keys share. Lookups compare whole strings, so such a key must still be unique among
   * every key in the bundle chain.
   */
  public static final String M_Notification_Status_C_notificationStatus_display_label = "notification_updown";
  public static final String M_Notification_Status_C_Message_display_label = "oracle_emrep_notif_message";
}
