-- The loader metadata of the host_services snapshots of hosts (snapshot import, eml.ecm.snap): the
-- table HOST_SERVICES of their rows, its registration, and the host myhost they come from.
CREATE TABLE IF NOT EXISTS "HOST_SERVICES" ("ECM_SNAPSHOT_ID" RAW(16), "SERVICE_NAME" VARCHAR2(128), "PORT" NUMBER,
  "STARTED" DATE);
DELETE FROM mgmt_ecm_snapshot_md_columns WHERE metadata_id = '5A1B2C3D4E5F60718293A4B5C6D7E8F9';
DELETE FROM mgmt_ecm_snapshot_md_tables WHERE metadata_id = '5A1B2C3D4E5F60718293A4B5C6D7E8F9';
DELETE FROM mgmt_ecm_snapshot_metadata WHERE metadata_id = '5A1B2C3D4E5F60718293A4B5C6D7E8F9';
INSERT INTO mgmt_ecm_snapshot_metadata (snapshot_type, target_type, kind, metadata_id, ui_name, ui_on, compare_on,
  history_on, metadata_version, same_target_compare) VALUES
  ('host_services', 'host', 'L', '5A1B2C3D4E5F60718293A4B5C6D7E8F9', 'Host services', 'Y', 'Y', 'Y', '1', 'H');
INSERT INTO mgmt_ecm_snapshot_md_tables (metadata_id, name, ui_name, ui_on, compare_on, history_on, is_single_row,
  tbl_order) VALUES ('5A1B2C3D4E5F60718293A4B5C6D7E8F9', 'HOST_SERVICES', 'Services', 'Y', 'Y', 'Y', 'N', 0);
INSERT INTO mgmt_ecm_snapshot_md_columns (metadata_id, table_name, name, ui_name, type, ui_on, compare_on, history_on,
  is_key, is_context, is_summary, is_child_link, col_order) VALUES
  ('5A1B2C3D4E5F60718293A4B5C6D7E8F9', 'HOST_SERVICES', 'SERVICE_NAME', 'Service', 'S', 'Y', 'Y', 'Y', 'Y', 'N', 'Y', 'N', 0),
  ('5A1B2C3D4E5F60718293A4B5C6D7E8F9', 'HOST_SERVICES', 'PORT', 'Port', 'N', 'Y', 'Y', 'Y', 'N', 'N', 'N', 'N', 1),
  ('5A1B2C3D4E5F60718293A4B5C6D7E8F9', 'HOST_SERVICES', 'STARTED', 'Started', 'D', 'Y', 'Y', 'Y', 'N', 'N', 'N', 'N', 2);
MERGE INTO mgmt_targets (target_guid, target_name, target_type) KEY (target_guid) VALUES
  (HEXTORAW('0C1D2E3F405162738495A6B7C8D9EAFB'), 'myhost', 'host');
