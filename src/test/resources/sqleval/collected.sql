INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES
  (HEXTORAW('6B7C8D9EAFB042C3D4E5F6A7B8C9DAEB'), 'db1', 'oracle_database'),
  (HEXTORAW('7C8D9EAFB0C143D4E5F6A7B8C9DAEBFC'), 'db2', 'oracle_database');
INSERT INTO mgmt_target_properties (target_guid, property_name, property_value) VALUES
  (HEXTORAW('6B7C8D9EAFB042C3D4E5F6A7B8C9DAEB'), 'MCSpInst', '1'),
  (HEXTORAW('7C8D9EAFB0C143D4E5F6A7B8C9DAEBFC'), 'MCSpInst', '1');
INSERT INTO mgmt_sql_summary (target_guid, collection_timestamp, snap_id, address, hash_value, piece, sql_text, plan_hash_value,
  sharable_mem, executions, parse_calls, version_count, disk_reads, buffer_gets, rows_processed, sorts) VALUES
  (HEXTORAW('6B7C8D9EAFB042C3D4E5F6A7B8C9DAEB'), TIMESTAMP '2026-12-12 10:00:00', 7, HEXTORAW('A1'), 42, 0,
   'SELECT * FROM orders', 99, 3145728, 10, 1, 1, 500, 9000, 100, 0),
  (HEXTORAW('7C8D9EAFB0C143D4E5F6A7B8C9DAEBFC'), TIMESTAMP '2026-12-12 10:00:00', 3, HEXTORAW('B2'), 43, 0,
   'SELECT name FROM items', 98, 1024, 10, 10, 1, 5, 90, 10, 0);
INSERT INTO mgmt_sql_plan (target_guid, collection_timestamp, snap_id, address, hash_value, plan_hash_value, id, parent_id, position,
  operation, options, cost, cardinality, bytes, object_owner, object_name, optimizer) VALUES
  (HEXTORAW('6B7C8D9EAFB042C3D4E5F6A7B8C9DAEB'), TIMESTAMP '2026-12-12 10:00:00', 7, HEXTORAW('A1'), 42, 99, 0, NULL, 0,
   'SELECT STATEMENT', NULL, 500, 100000, 30000000, NULL, NULL, 'CHOOSE'),
  (HEXTORAW('6B7C8D9EAFB042C3D4E5F6A7B8C9DAEB'), TIMESTAMP '2026-12-12 10:00:00', 7, HEXTORAW('A1'), 42, 99, 1, 0, 1,
   'TABLE ACCESS', 'FULL', 500, 100000, 30000000, 'SHOP', 'ORDERS', 'ANALYZED');
