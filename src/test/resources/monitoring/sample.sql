-- Sample data of the monitoring pages: the repository target with its database and hosts.
INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name, host_name, emd_url) VALUES
 (HEXTORAW('A0000000000000000000000000000001'), 'Management Services and Repository', 'oracle_emrep', 'EM Repository', 'mon1.example.com', 'http://mon1.example.com:1831/emd/main/'),
 (HEXTORAW('A0000000000000000000000000000002'), 'emrep', 'oracle_database', 'Database', 'mondb.example.com', 'http://mondb.example.com:1831/emd/main/'),
 (HEXTORAW('A0000000000000000000000000000003'), 'mon1.example.com', 'host', 'Host', 'mon1.example.com', 'http://mon1.example.com:1831/emd/main/'),
 (HEXTORAW('A0000000000000000000000000000004'), 'mondb.example.com', 'host', 'Host', 'mondb.example.com', 'http://mondb.example.com:1831/emd/main/');
INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('A0000000000000000000000000000001'), 'Management Services and Repository',
 'oracle_emrep', HEXTORAW('A0000000000000000000000000000002'), 'emrep', 'oracle_database');
-- Metrics of a host: Load (a table of two columns) and Filesystems (keyed by mount point).
INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, key_column, metric_guid, metric_type, metric_label, column_label) VALUES
 ('host', 'Load', ' ', ' ', HEXTORAW('B0000000000000000000000000000001'), 2, 'Load', NULL),
 ('host', 'Load', 'cpuUtil', ' ', HEXTORAW('B0000000000000000000000000000002'), 0, 'Load', 'CPU Utilization (%)'),
 ('host', 'Load', 'memUsed', ' ', HEXTORAW('B0000000000000000000000000000003'), 0, 'Load', 'Memory Used (MB)'),
 ('host', 'Filesystems', ' ', 'mountPoint', HEXTORAW('B0000000000000000000000000000004'), 2, 'Filesystems', NULL),
 ('host', 'Filesystems', 'pctAvailable', 'mountPoint', HEXTORAW('B0000000000000000000000000000005'), 0, 'Filesystems', 'Available (%)');
INSERT INTO mgmt_metric_thresholds (target_guid, metric_guid, key_value, warning_threshold, critical_threshold, warning_operator, critical_operator, num_occurences) VALUES
 (HEXTORAW('A0000000000000000000000000000003'), HEXTORAW('B0000000000000000000000000000002'), ' ', '80', '95', 0, 0, 1);
INSERT INTO mgmt_current_metrics (target_guid, metric_guid, key_value, collection_timestamp, "VALUE") VALUES
 (HEXTORAW('A0000000000000000000000000000003'), HEXTORAW('B0000000000000000000000000000002'), ' ', SYSDATE, 42.5),
 (HEXTORAW('A0000000000000000000000000000003'), HEXTORAW('B0000000000000000000000000000003'), ' ', SYSDATE, 2048),
 (HEXTORAW('A0000000000000000000000000000003'), HEXTORAW('B0000000000000000000000000000005'), '/u01', SYSDATE, 12);
INSERT INTO mgmt_current_metric_errors VALUES (HEXTORAW('A0000000000000000000000000000004'), HEXTORAW('B0000000000000000000000000000004'),
 'FsColl', SYSDATE, 'df: not found', 0);
INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, severity_guid, message) VALUES
 (HEXTORAW('A0000000000000000000000000000003'), HEXTORAW('B0000000000000000000000000000005'), '/u01', SYSDATE, 25, HEXTORAW('C0000000000000000000000000000001'), '/u01 has 12% available'),
 (HEXTORAW('A0000000000000000000000000000004'), HEXTORAW('B0000000000000000000000000000002'), ' ', SYSDATE - 1, 20, HEXTORAW('C0000000000000000000000000000002'), 'CPU Utilization is 85%');
INSERT INTO mgmt_current_availability VALUES (HEXTORAW('A0000000000000000000000000000003'), 1, SYSDATE - 2),
 (HEXTORAW('A0000000000000000000000000000004'), 0, SYSDATE - 1);
INSERT INTO mgmt_metrics (target_type, metric_name, metric_column, key_column, metric_guid, metric_type, metric_label, column_label, key_order, num_keys) VALUES
 ('host', 'Filesystems', 'mountPoint', 'mountPoint', HEXTORAW('B0000000000000000000000000000006'), 1, 'Filesystems', 'Mount Point', 1, 1);
-- The hosts' availability: mon1 up for two days, mondb up then down since yesterday.
INSERT INTO mgmt_availability VALUES (HEXTORAW('A0000000000000000000000000000003'), SYSDATE - 2, NULL, 1),
 (HEXTORAW('A0000000000000000000000000000004'), SYSDATE - 3, SYSDATE - 1, 1),
 (HEXTORAW('A0000000000000000000000000000004'), SYSDATE - 1, NULL, 0);
-- The alert history of mon1: /u01 warning two days ago for a day, critical since yesterday; CPU warning for two hours.
INSERT INTO mgmt_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, severity_duration, severity_guid, message) VALUES
 (HEXTORAW('A0000000000000000000000000000003'), HEXTORAW('B0000000000000000000000000000005'), '/u01', SYSDATE - 2, 20, 24, HEXTORAW('C0000000000000000000000000000011'), '/u01 has 18% available'),
 (HEXTORAW('A0000000000000000000000000000003'), HEXTORAW('B0000000000000000000000000000005'), '/u01', SYSDATE - 1, 25, NULL, HEXTORAW('C0000000000000000000000000000001'), '/u01 has 12% available'),
 (HEXTORAW('A0000000000000000000000000000003'), HEXTORAW('B0000000000000000000000000000002'), ' ', SYSDATE - 3, 20, 2, HEXTORAW('C0000000000000000000000000000012'), 'CPU Utilization is 82%');
