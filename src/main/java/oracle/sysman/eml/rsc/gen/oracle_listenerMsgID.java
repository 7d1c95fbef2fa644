/*
 * Defines the lookup keys shared by the listener message bundles; the value of each constant is
 * exactly its own name. Every locale class in this package builds its getContents rows from these
 * constants. Each bundle here lists all 31 of them in this order, so a misspelled key fails to
 * compile instead of turning up as a missing resource at run time.
 */
package oracle.sysman.eml.rsc.gen;

/*
 * Resource keys of the listener message bundles.
 */
public class oracle_listenerMsgID
{
  /**
   * Bundles pair this key with a two-argument pattern, {0} and {1}.
   */
  public final static String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";

  /**
   * Three-argument pattern. The Japanese and Korean texts put {1} ahead of {0}, which works
   * because arguments bind by index, not by position.
   */
  public final static String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";

  public final static String oracle_listener_name = "oracle_listener_name";

  public final static String oracle_listener_Machine_iprop = "oracle_listener_Machine_iprop";

  public final static String oracle_listener_Port_iprop = "oracle_listener_Port_iprop";

  public final static String oracle_listener_ListenerOraDir_iprop = "oracle_listener_ListenerOraDir_iprop";

  public final static String oracle_listener_LsnrName_iprop = "oracle_listener_LsnrName_iprop";

  public final static String oracle_listener_OracleHome_iprop = "oracle_listener_OracleHome_iprop";

  public final static String oracle_listener_resp = "oracle_listener_resp";

  public final static String oracle_listener_resp_tnsPing = "oracle_listener_resp_tnsPing";

  /**
   * Compact label for the same reading as the long key above; the Japanese bundle gives both keys
   * identical text.
   */
  public final static String oracle_listener_resp_tnsPing_short = "oracle_listener_resp_tnsPing_short";

  public final static String oracle_listener_resp_Status = "oracle_listener_resp_Status";

  public final static String oracle_listener_load = "oracle_listener_load";

  public final static String oracle_listener_load_estConn = "oracle_listener_load_estConn";

  public final static String oracle_listener_load_estConn_short = "oracle_listener_load_estConn_short";

  public final static String oracle_listener_load_refConns = "oracle_listener_load_refConns";

  public final static String oracle_listener_load_refConns_short = "oracle_listener_load_refConns_short";

  /**
   * Section heading; the keys that extend this name label the individual status fields.
   */
  public final static String oracle_listener_general_status = "oracle_listener_general_status";

  public final static String oracle_listener_general_status_tnsAddress = "oracle_listener_general_status_tnsAddress";

  public final static String oracle_listener_general_status_alias = "oracle_listener_general_status_alias";

  public final static String oracle_listener_general_status_version = "oracle_listener_general_status_version";

  public final static String oracle_listener_general_status_startDate = "oracle_listener_general_status_startDate";

  public final static String oracle_listener_general_status_uptime = "oracle_listener_general_status_uptime";

  public final static String oracle_listener_general_status_traceLevel = "oracle_listener_general_status_traceLevel";

  public final static String oracle_listener_general_status_security = "oracle_listener_general_status_security";

  public final static String oracle_listener_general_status_snmp = "oracle_listener_general_status_snmp";

  public final static String oracle_listener_general_status_sidList = "oracle_listener_general_status_sidList";

  /**
   * One-argument alert pattern; each bundle's _clear variant below begins with an added prefix
   * before its alert wording.
   */
  public final static String Response_Status_alertmessage = "Response_Status_alertmessage";

  public final static String Response_Status_alertmessage_clear = "Response_Status_alertmessage_clear";

  public final static String Response_tnsping_alertmessage = "Response_tnsping_alertmessage";

  public final static String Response_tnsping_alertmessage_clear = "Response_tnsping_alertmessage_clear";

}
