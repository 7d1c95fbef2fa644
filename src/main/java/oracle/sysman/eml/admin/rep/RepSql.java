/*
 * Holds shared repository SQL and PL/SQL call strings as constants that server-side classes
 * prepare and bind themselves. Plain queries use JDBC "?" markers for values. Strings with "{0}"
 * expect text to be substituted before the statement is prepared. The "begin ... end;" strings
 * call stored procedures whose arguments, including any out cursors, are all bound by the caller
 * in marker order, so each marker count here must match the binding code.
 */
package oracle.sysman.eml.admin.rep;

/**
 * This class contains SQL strings that are commonly used by different server side classes
 */
public class RepSql
{
  /**
   * String forms of metric type codes; METRIC_TYPE_NUMBER matches the literal metric_type = 0 used
   * by the summary-metric queries below.
   */
  public static final String METRIC_TYPE_TABLE  = "2";
  public static final String METRIC_TYPE_NUMBER = "0";

  public static final String getEmdInfo =
    "SELECT LOWER(RTRIM(emd_url, '/')),"
    + "        TO_CHAR(MAX(last_load_time)) "
    + "FROM mgmt_targets "
    + "WHERE emd_url LIKE('http%') "
    + "GROUP BY LOWER(RTRIM(emd_url, '/')) "
    + "ORDER BY LOWER(RTRIM(emd_url, '/'))";

  /**
   * Newest loader errors come first; occurrence dates are returned as text through TO_CHAR.
   */
  public static final String getLoaderErrors =
    "SELECT TO_CHAR(occur_date), client_data, error_code, error_msg "
    + "FROM mgmt_system_error_log "
    + "WHERE module_name='LOADER'  "
    + "ORDER BY occur_date DESC";

  // get all targets for this target type
  public static final String getTargets_tgtTypes =
    "select target_type, target_name, type_display_name "
    + "from mgmt_targets where target_type = ? "
    + "order by target_type, target_name";

  /**
   * Same filter and order as getTargets_tgtTypes, but returns target_name twice, once under the
   * alias display_name, and adds is_group.
   */
  public static final String getTargets_tgtTypes_2 =
    "select target_type, target_name, target_name as display_name, type_display_name, is_group "
    + "from mgmt_targets where target_type = ? "
    + "order by target_type, target_name";

  /**
   * {0} is replaced as raw SQL text before preparation; both sides are lowercased, so the match
   * ignores case.
   */
  public static final String getUser =
    "select username from all_users where lower(username) in lower( {0} )";

  public static final String getRoles =
    "begin mgmt_user.get_roles(?); end; ";

  public static final String getSelectedRolesAndPrivilegesForRole =
    "begin mgmt_user.get_role_grants(?, ?, ?); end; ";

  /**
   * Only the first and last arguments are bound; the two middle ones are fixed literals.
   */
  public static final String getPrivilegesForUser =
    "begin mgmt_user.GET_USER_PRIVS(?, -1, 0, ?); end; ";

  public static final String getRolesForRole =
    "begin mgmt_user.GET_ROLES_FOR_ROLE(?, ?, ?); end; ";

  public static final String getRolesForUser =
    "begin mgmt_user.GET_USER_ROLES(?, ?); end; ";

  public static final String getTargetsForRolePrivs =
  "begin mgmt_user.get_targets_for_role(?, ?); end; ";

  public static final String doTypeRolesExist =
    "begin mgmt_admin_data.do_type_roles_exist(?); end; ";

  /**
   * {0} is placed into the SQL unquoted, so the substituted text must already be a valid SQL
   * expression.
   */
  public static final String getRole = "select role from dba_roles where role = {0} ";

  public static final String getUsers =
    "begin mgmt_user.get_users(?); end; ";

  public static final String getUsersDBConsole =
    "begin mgmt_user.get_users_dbconsole(?); end; ";

  public static final String getUsersForRole =
    "begin mgmt_user.get_role_users(?,?,?); end; ";

  /**
   * {0} becomes the contents of the IN list; distinct removes targets reached through more than
   * one role.
   */
  public static final String getTargetsForRole_1 =
    "select distinct b.target_type, b.target_name, b.type_display_name from MGMT_ROLE_TARGET_MAP a, mgmt_targets b "
    + "where role_name in ( {0} ) and a.target_guid = b.target_guid "
    + "order by target_type, target_name";

  /**
   * Takes no role and no parameter: it returns every target, in the row shape of
   * getTargets_tgtTypes_2.
   */
  public static final String getTargetsForRole_2 =
        "select target_type, target_name, target_name as display_name, type_display_name, is_group from mgmt_targets "
        + " order by target_type, target_name";

  public static final String createUser =
    "begin mgmt_user.create_user(?,?,?); end; ";
  
  public static final String createSsoUser =
      "begin mgmt_user.create_user(?,?,?,?,?,?); end; ";

  public static final String updateUser =
    "begin mgmt_user.modify_user(?,?,?); end; ";

  /**
   * Same procedure name as createUser and createSsoUser, told apart here only by the number of
   * markers, five, which the caller must bind.
   */
  public static final String createUserNew =
    "begin mgmt_user.create_user(?,?,?,?,?); end; ";
  
  public static final String createDBConsoleUserNew =
      "begin mgmt_user.create_user_dbconsole(?,?,?,?,?); end; ";

  public static final String updateUserNew =
    "begin mgmt_user.modify_user(?,?,?,?,?); end; ";

  public static final String createRoleNew =
    "begin mgmt_user.create_role(?,?,?,?,?); end; ";

  public static final String updateRoleNew =
    "begin mgmt_user.modify_role(?,?,?,?,?); end; ";

  public static final String deleteUser =
    "begin mgmt_user.drop_user(?); end; ";

  public static final String createRole =
    "begin mgmt_user.create_role(?,?); end; ";

  public static final String grantSysPriv =
    "begin mgmt_user.GRANT_PRIV(?,?); end; ";

  public static final String grantTargetPriv =
    "begin mgmt_user.GRANT_PRIV(?,?,?,?); end; ";

  /**
   * All three arguments are written in; only the last, the result, is bound by the caller.
   */
  public static final String getUserDefinedTargetPrivs =
    "begin mgmt_user.GET_PRIVS(1,1,?); end; ";

  public static final String getTargetTypes =
    "select target_type from mgmt_type_properties  where property_name='is_group' and property_value='1'";

  /**
   * grantee_is_role = 0 limits the delete to grants held by a user, leaving a role of the same
   * name untouched.
   */
  public static final String deleteUserPrivs =
    "delete from mgmt_priv_grants where grantee=?  and grantee_is_role = 0";

  /**
   * Removes every role granted to the user except MGMT_USER.
   */
  public static final String dropUserRoles =
    "delete from mgmt_role_grants where grantee=?   AND role_name NOT IN('MGMT_USER') and grantee_is_role = 0";

  public static final String updateRoleDescription =
    "update mgmt_roles set description = ? where role_name = ?";

  // email addresses of a user's notification devices
  public static final String getUserEmail =
    "select email_address from MGMT_NOTIFY_DEVICES  WHERE profile_name = ? and type IN (1, 5) ";

  /**
   * The third argument is fixed at 0; callers bind only grantee and role.
   */
  public static final String grantRole =
    "begin mgmt_user.GRANT_ROLE(?,?,0); end; ";

  public static final String revokeRoleFromUser =
    "begin mgmt_user.REVOKE_ROLE(?,?); end; ";

  public static final String deleteRole =
    "begin mgmt_user.drop_role(?); end; ";

  public static final String deleteRoles =
    "delete from mgmt_role_grants where grantee = ?  and grantee_is_role = 1";

  /**
   * Only direct grants to the role are removed; grants with direct_grant other than 1 stay.
   */
  public static final String deletePrivs =
    "delete from mgmt_priv_grants where grantee = ? and  direct_grant = 1 and grantee_is_role = 1";

  public static final String getRoleDescriptions =
    "select role_name, description from MGMT_ROLE_DESCRIPTION  order by role_name ";

  public static final String getRoleDescription =
    "select description from MGMT_ROLES where role_name = ? ";

  // Test PL/SQL device
  public static final String testPlSql =
    "begin ? := mgmt_preferences.test_plsql_device(?,?); end; ";

  public static final String getNotifDevicesData =
    "begin mgmt_preferences.get_notif_devices_data(?, ?); end; ";

  public static final String updateGatewayData =
    "begin mgmt_preferences.update_mail_gateway_data(?,?,?); end; ";

  public static final String editProgramDevice =
    "begin mgmt_preferences.edit_program_device(?,?,?,?,?); end; ";

  public static final String editPlsqlDevice =
    "begin mgmt_preferences.edit_plsql_device(?,?,?,?); end; ";

  public static final String editSnmpDevice =
    "begin mgmt_preferences.edit_snmp_device(?,?,?,?,?,?); end; ";

  public static final String getProgramDeviceData =
    "begin mgmt_preferences.get_program_device_data(?,?,?,?); end; ";

  public static final String getPlsqlDeviceData =
    "begin mgmt_preferences.get_plsql_device_data(?,?,?); end; ";

  public static final String getSnmpDeviceData =
    "begin mgmt_preferences.get_snmp_device_data(?,?,?); end; ";

  public static final String deleteProgramDevice =
    "begin mgmt_preferences.delete_program_device_data(?); end; ";

  public static final String deletePlsqlDevice =
    "begin mgmt_preferences.delete_plsql_device_data(?); end; ";

  public static final String deleteSnmpDevice =
    "begin mgmt_preferences.delete_snmp_device_data(?); end; ";

  public static final String getTypeDisplay =
    "select distinct target_type, type_display_name from mgmt_targets order by type_display_name";

  /**
   * Adds is_group to the distinct list, so a type appears once for each is_group value its targets
   * carry.
   */
  public static final String getTypeDisplay_non_super =
      "select distinct target_type, type_display_name, is_group from mgmt_targets order by type_display_name";

  public static final String updateGroup =
      "begin emd_mntr_comptgt.update_typed_group(?,?,?,?); end; ";

  public static final String getGroupData =
      "begin emd_mntr_comptgt.getGroupData(?,?,?,?,?,?,?); end;";
  public static final String updateCompositeTarget =
      "begin emd_mntr_comptgt.update_group(?,?,?,?); end; ";
  public static final String checkForCompositeDeletion =
      "begin emd_mntr_comptgt.checkForDeletion(?,?,?,?,?,?); end; ";

  public static final String getCompTargetData =
      "begin emd_mntr_comptgt.getCompTargetData(?,?,?,?,?,?,?,?); end;";

  public static final String deleteCompTarget =
      "begin mgmt_admin.delete_target(?,?); end;";

  public static final String getDetailsForGroupMainPage =
      "begin emd_mntr_comptgt.getDetailsForGroupMainPage(?,?); end;";

  public static final String getAvailTargetTypes =
      "select distinct target_type, type_display_name "
      + " from mgmt_targets "
      + " order by type_display_name";

  /**
   * Excludes exactly one target, the one matching both the bound type and the bound name; every
   * other target, including same-named ones of other types, is kept.
   */
  public static final String getAllTargetsForSelection =
      "select target_name, target_type, type_display_name "
      + " from mgmt_targets "
      + " where ( NOT (target_type = ? and target_name = ?))"
      + " order by type_display_name";

  /**
   * Returns targets of the bound type except the one with the bound name.
   */
  public static final String getCompositesForSelection =
      "select target_name from mgmt_targets "
      + " where target_type = ?"
      + " and target_name != ? ";

  public static final String getTargetsOfTypeForSelection =
      "select target_name from mgmt_targets where target_type = ?";

  // Get possible summary metrics for a given single type.
  public static final String getPossibleSummaryMetricsForSingleType =
      "select distinct target_type, metric_column, "
      + " column_label, column_label_nlsid, "
      + " metric_name, metric_label, metric_label_nlsid "
      + " from mgmt_metrics "
      + " where target_type = ?"
      + " and metric_type = 0 and is_for_summary=1 and num_keys=0"
      // exclude the Response/Status metric
      + " and NOT (metric_name = 'Response' and metric_column = 'Status')";

  
  // Get possible summary metrics for types specified in {0}. {0} can be a '=', 'like', 'in', 'not in', etc. operator.
  public static final String getPossibleSummaryMetrics =
      "select distinct target_type, metric_column, "
      + " column_label, column_label_nlsid, "
      + " metric_name, metric_label, metric_label_nlsid "
      + " from mgmt_metrics "
      + " where target_type {0} "
      + " and metric_type = 0 and is_for_summary=1 and num_keys=0"
      // exclude the Response/Status metric
      + " and (NOT (metric_name = ''Response'' and metric_column = ''Status''))";

  /**
   * The first marker gets the function result and must be registered as an out parameter.
   */
  public static final String getNodeList =
      "begin ? := mgmt_admin_data.get_node_list_with_privilege; end; ";

  // Select list for grabbing metric errors data.
  public static final String getMetricErrors =
      "SELECT tgt.emd_url, tgt.target_name, tgt.target_type, tgt.type_display_name,"
      + " met.metric_name, met.metric_label, TO_CHAR(err.collection_timestamp) AS collection_timestamp_string,"
      + " err.collection_timestamp, err.metric_error_message, err.coll_name, met.metric_label_nlsid "
      + "FROM mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors err "
      + "WHERE err.target_guid=tgt.target_guid "
      + "AND err.metric_guid=met.metric_guid "
      + "AND err.metric_error_message IS NOT NULL "
      + " AND met.type_meta_ver = tgt.type_meta_ver "
      + " AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') "
      + " AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') "
      + " AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') "
      + " AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') "
      + " AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')";

  /**
   * Begins with " AND" so it can be appended directly to getMetricErrors to restrict errors to one
   * bound agent URL.
   */
  public static final String getMetricErrorWhereClause =
      " AND tgt.emd_url = ?";
  public static final String isExistingDBUser =
          "select username from dba_users where username=?";
      
   public static final String makeEMUser =
         "begin mgmt_user.make_em_user(?,?,?,?); end; ";
   
  public static final String makeEMUserDBConsole =
         "begin mgmt_user.make_em_user_dbconsole(?,?,?,?); end; ";
   /**
    * The same set difference that DBUserDataObject runs inline: database accounts not yet listed
    * in MGMT_CREATED_USERS.
    */
   public static final String getDBnonEMusers =
      "select username from sys.dba_users minus select user_name from MGMT_CREATED_USERS";
   
   /**
    * Joins each current severity to the current metric value with the same metric, target and key
    * value, for one target bound by name and type. Null values are dropped in the inline view, and
    * severity codes 10 and 15 are excluded. Category properties follow the single-space wildcard
    * rule, and the highest severity code comes first.
    */
   public static final String getAlerts = "SELECT a.column_label, " +
   "  b.severity_code, " +
   "  b.collection_timestamp, " +
   "  d.value, " +
   "  d.key_value, " +
   "  d.timestamp, " +
   "  a.metric_name, " +
   "  a.metric_column, " +
   "  a.key_column, " +
   "  a.column_label_nlsid " +
   "FROM mgmt_metrics a, " +
   "  mgmt_current_severity b, " +
   "  mgmt_targets c, " +
   "  (SELECT metric_guid metric_guid, " +
   "     target_guid target_guid, " +
   "     collection_timestamp timestamp, " +
   "     value value, " +
   "     key_value key_value " +
   "    FROM mgmt_current_metrics " +
   "    WHERE value IS NOT NULL) d " +
   "WHERE b.severity_code NOT IN (10, 15) " +
   "  AND c.target_name = ? " +
   "  AND c.target_type = ? " +
   "  AND c.target_guid = b.target_guid " +
   "  AND a.metric_guid = b.metric_guid " +
   "  AND c.target_guid = d.target_guid " +
   "  AND b.metric_guid = d.metric_guid " +
   "  AND b.key_value = d.key_value " +
   "  AND a.type_meta_ver = c.type_meta_ver " +
   "  AND (a.category_prop_1 = c.category_prop_1 OR a.category_prop_1 = ' ') " +
   "  AND (a.category_prop_2 = c.category_prop_2 OR a.category_prop_2 = ' ') " +
   "  AND (a.category_prop_3 = c.category_prop_3 OR a.category_prop_3 = ' ') " +
   "  AND (a.category_prop_4 = c.category_prop_4 OR a.category_prop_4 = ' ') " +
   "  AND (a.category_prop_5 = c.category_prop_5 OR a.category_prop_5 = ' ') " +
   "ORDER BY b.severity_code DESC";
   
   /**
    * Pairs each target with the agent target that shares its emd_url. Both markers are LIKE
    * patterns, and the name pattern is compared with the lowercased target name, so it must be
    * lowercase to match.
    */
   public static final String getAgentsForTarget = "SELECT a.target_name, a.target_type, a.display_name,  " +
   "a.type_display_name, b.target_name, b.display_name " +
   "  FROM mgmt_targets a, mgmt_targets b " +
   " WHERE a.emd_url=b.emd_url AND b.target_type='oracle_emd' " +
   "  AND LOWER(a.target_name) LIKE ? " +
   " AND a.target_type LIKE ? " +
   " ORDER by a.target_name";
   
   /**
    * Bind the same user name to both markers. The count is above zero when SELECT ANY DICTIONARY
    * is held directly or through a role granted directly to the user; roles granted to those roles
    * are not searched.
    */
   public static final String isPrivilegedDBUser ="SELECT count(grantee) FROM sys.dba_sys_privs " +
   "WHERE (grantee IN (SELECT granted_role FROM sys.dba_role_privs WHERE grantee=?) OR grantee=?) " +
   "AND privilege='SELECT ANY DICTIONARY'";
   
   /**
    * Jobs owned by the bound user, ordered by job name.
    */
   public static final String getUserJobs = "SELECT job_name, job_type, job_description, is_library " +
   " FROM mgmt_job WHERE job_owner=? ORDER BY job_name";
}
