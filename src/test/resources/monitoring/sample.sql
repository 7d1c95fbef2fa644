-- Sample data of the monitoring pages: the repository target with its database and hosts.
INSERT INTO mgmt_targets (target_guid, target_name, target_type, type_display_name, host_name, emd_url) VALUES
 (HEXTORAW('A0000000000000000000000000000001'), 'Management Services and Repository', 'oracle_emrep', 'EM Repository', 'mon1.example.com', 'http://mon1.example.com:1831/emd/main/'),
 (HEXTORAW('A0000000000000000000000000000002'), 'emrep', 'oracle_database', 'Database', 'mondb.example.com', 'http://mondb.example.com:1831/emd/main/'),
 (HEXTORAW('A0000000000000000000000000000003'), 'mon1.example.com', 'host', 'Host', 'mon1.example.com', 'http://mon1.example.com:1831/emd/main/'),
 (HEXTORAW('A0000000000000000000000000000004'), 'mondb.example.com', 'host', 'Host', 'mondb.example.com', 'http://mondb.example.com:1831/emd/main/');
INSERT INTO mgmt_target_memberships VALUES (HEXTORAW('A0000000000000000000000000000001'), 'Management Services and Repository',
 'oracle_emrep', HEXTORAW('A0000000000000000000000000000002'), 'emrep', 'oracle_database');
