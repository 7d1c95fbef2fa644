-- Two hosts with a load metric; a mail gateway on this host; a mail device and an OS command
-- device of SYSMAN; a notification rule of SYSMAN that covers the critical and warning severities
-- of host workstation1's load and sends them to both devices. The OS command is /tmp/notify/notify.sh.
INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name, timezone_region)
  VALUES (HEXTORAW('4E4F54494659000000000000000000A1'), 'workstation1', 'host', 'workstation1', 'UTC'),
  (HEXTORAW('4E4F54494659000000000000000000A2'), 'workstation2', 'host', 'workstation2', 'UTC');
INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column, description, metric_label, column_label)
  VALUES ('host', 'Load', HEXTORAW('4E4F544946590000000000000000004D'), 'cpuLoad', 'CPU load', 'Load', 'CPU Load');
INSERT INTO mgmt_notify_email_gateway (email_name, email_address, mail_host, precedence)
  VALUES ('EM', 'em@localhost', 'localhost', 0);
INSERT INTO mgmt_notify_devices (device_name, profile_name, type, email_address) VALUES ('dba mail', 'SYSMAN', 1, 'dba@localhost');
INSERT INTO mgmt_notify_devices (device_name, profile_name, type, program) VALUES ('log command', 'SYSMAN', 2, '/tmp/notify/notify.sh');
INSERT INTO mgmt_notify_rules (rule_name, owner, description) VALUES ('hosts load', 'SYSMAN', 'Load of workstation1');
INSERT INTO mgmt_notify_rule_configs (rule_name, owner, target_type, target_name, metric_name, metric_column)
  VALUES ('hosts load', 'SYSMAN', 'host', 'workstation1', 'Load', '%');
INSERT INTO mgmt_notify_notifyees (rule_name, owner, device_name, profile_name)
  VALUES ('hosts load', 'SYSMAN', 'dba mail', 'SYSMAN'), ('hosts load', 'SYSMAN', 'log command', 'SYSMAN');
