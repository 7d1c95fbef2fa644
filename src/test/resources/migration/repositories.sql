-- Example repositories for the 4.1-to-9.2 migration tool, both in the one repository stand-in:
-- the new repository's tables with a host and a database, and a 4.1 repository (its tables in
-- their plainest form) with targets, a group, two administrators and their preferred credentials.
-- Passwords and credentials are encrypted as the 4.1 repository keeps them, under the key SYSMAN
-- (the source user of the migration): SYSMAN's password sysman1, JSMITH's jsmith1; JSMITH's
-- credentials oracle/welcome1 for host dbhost and system/manager/normal for all databases.
RUNSCRIPT FROM 'classpath:/oracle/sysman/emdrep/repository.sql';
INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES
  (HEXTORAW('01'), 'dbhost', 'host', 'dbhost'), (HEXTORAW('02'), 'orcl', 'oracle_database', 'dbhost');
INSERT INTO mgmt_target_properties (target_guid, property_name, property_value) VALUES (HEXTORAW('02'), 'MachineName', 'dbhost'),
  (HEXTORAW('02'), 'Port', '1521'), (HEXTORAW('02'), 'SID', 'orcl');

CREATE TABLE smp_vdn_target_type_defn (id NUMBER PRIMARY KEY, name VARCHAR2(64));
CREATE TABLE smp_vdn_target_list (id NUMBER PRIMARY KEY, name VARCHAR2(256), typeid NUMBER, tnsaddr VARCHAR2(1024));
CREATE TABLE smp_vdn_group_list (id NUMBER PRIMARY KEY, name VARCHAR2(256), owner VARCHAR2(256));
CREATE TABLE smp_vdn_group_target (groupid NUMBER, targetid NUMBER);
CREATE TABLE smp_vdn_group_group (groupid NUMBER, membergroupid NUMBER);
CREATE TABLE smp_vdu_principals_table (principal_id NUMBER PRIMARY KEY, principal_name VARCHAR2(256), password RAW(256));
CREATE TABLE smp_vdu_objects_table (object_id NUMBER PRIMARY KEY, object_name VARCHAR2(256), owner VARCHAR2(256),
  type VARCHAR2(16));
CREATE TABLE smp_vdu_privilege_table (principal_oid NUMBER, object_oid NUMBER, privilege_string VARCHAR2(16));
CREATE TABLE smp_vdv_user (user_id NUMBER PRIMARY KEY, user_name VARCHAR2(256));
CREATE TABLE smp_vdv_smtp_email (user_id NUMBER, email_address VARCHAR2(256));
CREATE TABLE smp_vdv_preferred_credentials (user_id NUMBER, service_type VARCHAR2(64), service_name VARCHAR2(256),
  credentials RAW(1024));

INSERT INTO smp_vdn_target_type_defn VALUES (1, 'oracle_sysman_node'), (2, 'oracle_sysman_database'),
  (3, 'oracle_sysman_listener');
INSERT INTO smp_vdn_target_list VALUES (1, 'dbhost', 1, NULL),
  (2, 'orcl.dbhost', 2, '(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=dbhost)(PORT=1521)))(CONNECT_DATA=(SID=orcl)))'),
  (3, 'oldhost', 1, NULL);
INSERT INTO smp_vdn_group_list VALUES (1, 'production', 'SYSMAN');
INSERT INTO smp_vdn_group_target VALUES (1, 1), (1, 2), (1, 3);
INSERT INTO smp_vdu_principals_table VALUES (1, 'SYSMAN', HEXTORAW('70f95d1cf28e0328b889acf7f0013ca0')),
  (2, 'JSMITH', HEXTORAW('71bd1e240dee4c9f570ae0a2b7406065'));
INSERT INTO smp_vdu_objects_table VALUES (1, 'SYSTEM', 'SYSMAN', 'SYSTEM'), (10, '2', 'SYSMAN', 'TARGET');
INSERT INTO smp_vdu_privilege_table VALUES (1, 1, 'IS'), (2, 10, 'VIEW');
INSERT INTO smp_vdv_user VALUES (1, 'SYSMAN'), (2, 'JSMITH');
INSERT INTO smp_vdv_smtp_email VALUES (1, 'sysman@localhost'), (2, 'jsmith@localhost');
INSERT INTO smp_vdv_preferred_credentials VALUES
  (2, 'oracle_sysman_node', 'dbhost', HEXTORAW('67588887e11e20a7bd7ed1313e1898488fe5f119c2e7db616ff22580b2997788d655344a41119cdd6b60a0f0e0852bb993130688020451eaba6a34d9d5069eda')),
  (2, 'oracle_sysman_database', '<DEFAULT>', HEXTORAW('67588887e11e20a7bd7ed1313e1898488fe5f119c2e7db616ff22580b2997788d655344a41119cdd3dce1c12422728be09c338b5c35c1bc5bcde29d30cd9fde84576fc75d4cce935'));
