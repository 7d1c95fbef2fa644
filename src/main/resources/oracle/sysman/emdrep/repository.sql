-- Plainest form of the repository tables that the repository services read and write with their
-- own SQL (job dispatcher, loader, ping simulator).
-- Created by the services' start where missing; stored procedures are not part of it.
CREATE TABLE IF NOT EXISTS mgmt_parameters (parameter_name VARCHAR2(64) PRIMARY KEY, parameter_value VARCHAR2(256));
CREATE TABLE IF NOT EXISTS mgmt_targets (target_guid RAW(16) PRIMARY KEY, target_name VARCHAR2(256), target_type VARCHAR2(64),
  display_name VARCHAR2(256), type_display_name VARCHAR2(128), host_name VARCHAR2(256), emd_url VARCHAR2(1024),
  timezone_delta NUMBER DEFAULT 0, service_type VARCHAR2(64), load_timestamp DATE, last_load_time DATE,
  is_group NUMBER DEFAULT 0);
CREATE TABLE IF NOT EXISTS mgmt_job_execution (step_id NUMBER PRIMARY KEY, job_id RAW(16), execution_id RAW(16),
  step_name VARCHAR2(64), step_type NUMBER DEFAULT 0, step_status NUMBER, first_step NUMBER DEFAULT 0,
  iterate_param VARCHAR2(64), iterate_param_index NUMBER DEFAULT 0, command_name VARCHAR2(64),
  command_class VARCHAR2(256), command_type NUMBER DEFAULT 0, agent_bound NUMBER DEFAULT 0, start_time DATE);
CREATE TABLE IF NOT EXISTS mgmt_job_parameter (job_id RAW(16), execution_id RAW(16), parameter_name VARCHAR2(64),
  parameter_type NUMBER, encrypted NUMBER DEFAULT 0, scalar_value VARCHAR2(4000), vector_value VARCHAR2(4000) ARRAY);
CREATE TABLE IF NOT EXISTS mgmt_system_error_log (module_name VARCHAR2(64), occur_date DATE, error_code NUMBER,
  error_msg VARCHAR2(2048), client_data VARCHAR2(128), emd_url VARCHAR2(1024), log_level VARCHAR2(16));
CREATE TABLE IF NOT EXISTS mgmt_duplicate_targets (target_guid RAW(16), emd_url VARCHAR2(1024), detection_time DATE);
CREATE TABLE IF NOT EXISTS mgmt_blackout_windows (target_guid RAW(16), start_time DATE, end_time DATE);
CREATE TABLE IF NOT EXISTS mgmt_metrics (target_type VARCHAR2(64), metric_name VARCHAR2(64), metric_type NUMBER,
  metric_guid RAW(16), metric_column VARCHAR2(64), key_column VARCHAR2(64), description VARCHAR2(256),
  unit VARCHAR2(32), short_name VARCHAR2(64), is_for_summary NUMBER);
-- The console's login servlet tries each login assistant of this table in turn.
CREATE TABLE IF NOT EXISTS mgmt_login_assistants (login_asst_name VARCHAR2(64) PRIMARY KEY,
  login_asst_classname VARCHAR2(256), login_index NUMBER);
MERGE INTO mgmt_login_assistants KEY (login_asst_name)
  VALUES ('repository', 'oracle.sysman.emSDK.sec.auth.RepositoryLoginAssistant', 1);
-- Preferred credentials (pages of eml.creds): targets' properties and memberships, credential set
-- columns, and a user's target and default (enterprise) credentials with their column values.
CREATE TABLE IF NOT EXISTS mgmt_target_properties (target_guid RAW(16), property_name VARCHAR2(64),
  property_value VARCHAR2(1024));
CREATE TABLE IF NOT EXISTS mgmt_target_memberships (composite_target_guid RAW(16), composite_target_name VARCHAR2(256),
  composite_target_type VARCHAR2(64), member_target_guid RAW(16), member_target_name VARCHAR2(256),
  member_target_type VARCHAR2(64));
CREATE TABLE IF NOT EXISTS mgmt_credential_set_columns (target_type VARCHAR2(64), target_type_meta_ver VARCHAR2(8),
  set_name VARCHAR2(64), set_column_name VARCHAR2(64), type_column_name VARCHAR2(64));
CREATE TABLE IF NOT EXISTS mgmt_target_credentials (target_guid RAW(16), credential_set_name VARCHAR2(64),
  user_name VARCHAR2(256), credential_guid RAW(16));
CREATE TABLE IF NOT EXISTS mgmt_enterprise_credentials (target_type VARCHAR2(64), credential_set_name VARCHAR2(64),
  user_name VARCHAR2(256), credential_guid RAW(16));
CREATE TABLE IF NOT EXISTS mgmt_credentials2 (credential_guid RAW(16), credential_set_column VARCHAR2(64),
  credential_value VARCHAR2(1024));
-- Administrators and their privileges (read by the migration tool).
CREATE TABLE IF NOT EXISTS mgmt_created_users (user_name VARCHAR2(256) PRIMARY KEY);
CREATE TABLE IF NOT EXISTS mgmt_privs (priv_name VARCHAR2(64) PRIMARY KEY, priv_type NUMBER);
CREATE TABLE IF NOT EXISTS mgmt_priv_grants (grantee VARCHAR2(256), priv_name VARCHAR2(64), guid RAW(16),
  grantee_is_role NUMBER DEFAULT 0);
-- The portlets' customizations (emportlets.personalize.EMPersonalizationManager).
CREATE TABLE IF NOT EXISTS mgmt_portlet_preference_store (path_type VARCHAR2(64), locale VARCHAR2(32),
  reference_path VARCHAR2(1024), search_path VARCHAR2(1024), default_flag VARCHAR2(1), data_class VARCHAR2(256),
  long_value BLOB);
-- Host configuration snapshots of the targets, as the host configuration portlet and
-- eml.ecm.track.SnapshotFactory read them: the current one of a target and those saved before
-- (is_current 'N').
CREATE TABLE IF NOT EXISTS mgmt_ecm_snapshot (snapshot_guid RAW(16) PRIMARY KEY, snapshot_type VARCHAR2(64),
  snapshot_type_version VARCHAR2(16), target_name VARCHAR2(256), target_type VARCHAR2(64),
  display_target_name VARCHAR2(256), display_target_type VARCHAR2(128), description VARCHAR2(1024),
  start_timestamp DATE, elapsed_time NUMBER, collection_error_stream VARCHAR2(2048), is_current VARCHAR2(1));
CREATE TABLE IF NOT EXISTS mgmt_hc_hardware_master (snapshot_guid RAW(16), system_config VARCHAR2(256),
  vendor_name VARCHAR2(128), cpu_count NUMBER, memory_size_in_mb NUMBER);
CREATE TABLE IF NOT EXISTS mgmt_hc_os_summary (snapshot_guid RAW(16), name VARCHAR2(128), base_version VARCHAR2(64));
CREATE TABLE IF NOT EXISTS mgmt_hc_os_components (snapshot_guid RAW(16), name VARCHAR2(128), type VARCHAR2(32));
-- The jobs pages list the jobs and their executions.
CREATE TABLE IF NOT EXISTS mgmt_job (job_id RAW(16) PRIMARY KEY, job_name VARCHAR2(64), job_type VARCHAR2(32),
  job_description VARCHAR2(2000), job_owner VARCHAR2(256), is_library NUMBER DEFAULT 0, system_job NUMBER DEFAULT 0);
CREATE TABLE IF NOT EXISTS mgmt_job_exec_summary (execution_id RAW(16) PRIMARY KEY, job_id RAW(16),
  scheduled_time DATE, start_time DATE, end_time DATE, timezone_region VARCHAR2(64), status NUMBER);
-- Web application monitoring: the beacons of each target, and the transactions defined on them.
CREATE TABLE IF NOT EXISTS mgmt_bcn_target (target_guid RAW(16), beacon_target_guid RAW(16), participates_avail VARCHAR2(1));
CREATE TABLE IF NOT EXISTS mgmt_bcn_txn_defn (txn_guid RAW(16) PRIMARY KEY, target_guid RAW(16), name VARCHAR2(256),
  txn_type VARCHAR2(16), description VARCHAR2(1024));
CREATE TABLE IF NOT EXISTS mgmt_bcn_txn_http (txn_guid RAW(16), step NUMBER, url VARCHAR2(1024));
CREATE TABLE IF NOT EXISTS mgmt_bcn_txn_ping (txn_guid RAW(16), hostname VARCHAR2(256));
-- The patch cache of the patch pages (eml.ecm.patch.PatchCache): patch metadata and file.
CREATE TABLE IF NOT EXISTS mgmt_ecm_patch_cache (aru_id NUMBER PRIMARY KEY, bug_no NUMBER, type VARCHAR2(32),
  manually_posted VARCHAR2(1), platform_id NUMBER, language_id NUMBER, abstract VARCHAR2(1024), product_id NUMBER,
  release VARCHAR2(64), patch_date DATE, status VARCHAR2(64), readme_url VARCHAR2(1024), patch_url VARCHAR2(1024),
  comments VARCHAR2(1024), automated VARCHAR2(1), file_size NUMBER, last_referenced TIMESTAMP, file_contents BLOB);
-- The database's own LOB package, as far as the patch cache's SQL reads it: the length of a BLOB.
CREATE SCHEMA IF NOT EXISTS dbms_lob;
CREATE ALIAS IF NOT EXISTS dbms_lob.getlength AS 'Long getLength(java.sql.Blob b) throws java.sql.SQLException { return b == null ? null : Long.valueOf(b.length()); }';
-- The database's upper case in a language's rules (here the JDK's), as the search pages' SQL calls it.
CREATE ALIAS IF NOT EXISTS nls_upper AS 'String nlsUpper(String s) { return s == null ? null : s.toUpperCase(); }';
-- Policies, their rules and violations, as far as the policy library, a target's violation count
-- and a rule's drilldown read them (eml.ecm.policy.LibraryBean, eml.ecm.policy.util.PolicyUtil,
-- eml.ecm.policy.RuleDrilldownBean).
CREATE TABLE IF NOT EXISTS mgmt_policy_rule (rule_id RAW(16) PRIMARY KEY, rule_name VARCHAR2(128), display_id VARCHAR2(128),
  category VARCHAR2(64), priority NUMBER, description VARCHAR2(1024), impact_of_problem VARCHAR2(1024),
  recommendation VARCHAR2(1024), target_type VARCHAR2(64), disabled_flag VARCHAR2(1), disabled_by VARCHAR2(256));
CREATE TABLE IF NOT EXISTS mgmt_policy_rule_def_columns (rule_id RAW(16), column_name VARCHAR2(64), column_position NUMBER,
  display_name VARCHAR2(128), display_format NUMBER, url VARCHAR2(1024), is_visible VARCHAR2(1));
CREATE TABLE IF NOT EXISTS mgmt_policy_violations (violation_id RAW(16) PRIMARY KEY, target_guid RAW(16), rule_id RAW(16));
CREATE TABLE IF NOT EXISTS mgmt_policy_violation_rows (row_id RAW(16), violation_id RAW(16), ignored_flag VARCHAR2(1),
  ignored_by VARCHAR2(256), initial_date DATE, last_date DATE);
CREATE TABLE IF NOT EXISTS mgmt_policy_violation_values (row_id RAW(16), column_name VARCHAR2(64), column_value VARCHAR2(4000));
-- The changes found between a host's snapshots in its homes' software (a view of the repository;
-- eml.ecm.track.repaccess.HistoryTrackSql reads it for the software history of a host).
CREATE TABLE IF NOT EXISTS mgmt$delta_oracle_home (host_name VARCHAR2(256), delta_time DATE, home_path VARCHAR2(256),
  operation VARCHAR2(32), type VARCHAR2(64), description VARCHAR2(4000));
-- What each component of a snapshot collected, and the agents' latest metric collection errors:
-- the missing configuration page (eml.ecm.track.MissingConfigResult) reads both.
CREATE TABLE IF NOT EXISTS mgmt_ecm_snap_component_info (snapshot_guid RAW(16), component_name VARCHAR2(64),
  collection_status VARCHAR2(32), collection_message VARCHAR2(4000));
CREATE TABLE IF NOT EXISTS mgmt_current_metric_errors (target_guid RAW(16), metric_guid RAW(16),
  collection_timestamp DATE, metric_error_message VARCHAR2(4000));
