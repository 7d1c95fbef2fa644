INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES
  (HEXTORAW('6A1F0C7E2B4D4E7F8A9B0C1D2E3F4A5B'), 'testhost.example', 'host', 'http://localhost:18765/emd/main/'),
  (HEXTORAW('7B2A1D8F3C5E4F809BAC1D2E3F4A5B6C'), 'o815.testhost.example', 'oracle_database', 'http://localhost:18765/emd/main/'),
  (HEXTORAW('8C3B2E904D6F5091ACBD2E3F4A5B6C7D'), 'o9irel4.testhost.example', 'oracle_database', 'http://localhost:18765/emd/main/');
