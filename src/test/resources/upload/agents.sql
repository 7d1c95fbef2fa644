INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES
  (HEXTORAW('4A5B6C7D8E9F40A1B2C3D4E5F6A7B8C9'), 'agenthost1:3872', 'oracle_emd', 'http://agenthost1:3872/emd/main/'),
  (HEXTORAW('5B6C7D8E9FA041B2C3D4E5F6A7B8C9DA'), 'agenthost2:3872', 'oracle_emd', 'http://agenthost2:3872/emd/main/');
