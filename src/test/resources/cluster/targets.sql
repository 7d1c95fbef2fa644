INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES
  (HEXTORAW('1C0A5E8E6B0F4A3D9E2B7C4D5F6A7B80'), 'cluster1', 'cluster', 'http://localhost:18766/emd/main/'),
  (HEXTORAW('2D1B6F9F7C105B4EAF3C8D5E6A7B8C91'), 'node1', 'host', 'http://localhost:18766/emd/main/'),
  (HEXTORAW('3E2C70A08D216C5FB04D9E6F7B8C9DA2'), 'myhost', 'host', 'http://localhost:18765/emd/main/');
INSERT INTO mgmt_target_memberships (composite_target_guid, composite_target_name, composite_target_type, member_target_guid,
  member_target_name, member_target_type) VALUES
  (HEXTORAW('1C0A5E8E6B0F4A3D9E2B7C4D5F6A7B80'), 'cluster1', 'cluster', HEXTORAW('2D1B6F9F7C105B4EAF3C8D5E6A7B8C91'), 'node1', 'host'),
  (HEXTORAW('1C0A5E8E6B0F4A3D9E2B7C4D5F6A7B80'), 'cluster1', 'cluster', HEXTORAW('3E2C70A08D216C5FB04D9E6F7B8C9DA2'), 'myhost', 'host');
