-- Plainest form of the repository tables that the repository services read and write with their
-- own SQL (job dispatcher, loader, ping simulator).
-- Created by the services' start where missing; stored procedures are not part of it.
CREATE TABLE IF NOT EXISTS mgmt_parameters (parameter_name VARCHAR2(64) PRIMARY KEY, parameter_value VARCHAR2(256));
CREATE TABLE IF NOT EXISTS mgmt_targets (target_guid RAW(16) PRIMARY KEY, target_name VARCHAR2(256), target_type VARCHAR2(64),
  display_name VARCHAR2(256), type_display_name VARCHAR2(128), host_name VARCHAR2(256), emd_url VARCHAR2(1024),
  timezone_delta NUMBER DEFAULT 0, service_type VARCHAR2(64), load_timestamp DATE, last_load_time DATE);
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
-- The SQL evaluation's choice of database targets (BadSQLEvaluation) and its results.
CREATE TABLE IF NOT EXISTS mgmt_target_properties (target_guid RAW(16), property_name VARCHAR2(64),
  property_type VARCHAR2(64), property_value VARCHAR2(1024));
CREATE TABLE IF NOT EXISTS mgmt_sql_evaluation (target_guid RAW(16), collection_timestamp DATE, eval_timestamp DATE,
  snap_id NUMBER, address RAW(16), hash_value NUMBER, plan_hash_value NUMBER, reason_code NUMBER,
  derived_metric NUMBER, severity NUMBER, sql_text VARCHAR2(4000), eval_type NUMBER);
-- Notification devices and mail gateways that the delivery reads.
CREATE TABLE IF NOT EXISTS mgmt_notify_email_gateway (email_name VARCHAR2(128), email_address VARCHAR2(128),
  mail_host VARCHAR2(256), precedence NUMBER DEFAULT 0);
CREATE TABLE IF NOT EXISTS mgmt_notify_devices (device_name VARCHAR2(128), profile_name VARCHAR2(64),
  type NUMBER, email_address VARCHAR2(128), program VARCHAR2(512), snmp_host VARCHAR2(256),
  snmp_port NUMBER, snmp_community VARCHAR2(64));
-- Metric values that agents upload through the receiver (ROWSET TABLE="MGMT_METRICS_RAW").
CREATE TABLE IF NOT EXISTS mgmt_metrics_raw (target_guid RAW(16), metric_guid RAW(16), key_value VARCHAR2(256),
  collection_timestamp DATE, value NUMBER, string_value VARCHAR2(4000));
