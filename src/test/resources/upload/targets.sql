INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES
  (HEXTORAW('0123456789ABCDEF0123456789ABCDEF'), 'uphost1', 'host', 'http://localhost:18765/emd/main/'),
  (HEXTORAW('FEDCBA9876543210FEDCBA9876543210'), 'uphost2', 'host', 'http://localhost:18765/emd/main/');
