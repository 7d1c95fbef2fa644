package oracle.sysman.resources.eml.creds;

import java.util.ListResourceBundle;

/**
 * English texts of the preferred-credentials pages and the credentials beans. "{n}" placeholders
 * are MessageFormat arguments.
 */
public class PrefCredsMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"TARGET", "Target"},
    {"TARGET_PLURAL", "Targets"},
    {"NAME", "Name"},
    {"TYPE", "Type"},
    {"TEST", "Test"},
    {"HOST", "Host"},
    {"HOST_CLUSTER", "Host/Cluster"},
    {"HOST_TARGET", "Host"},
    {"HOST_TARGET_PLURAL", "Hosts"},
    {"IAS_TARGET", "Application Server"},
    {"IAS_TARGET_PLURAL", "Application Servers"},
    {"OH_TARGET", "Software Home"},
    {"OH_TARGET_PLURAL", "Software Homes"},
    {"ASM_TARGET", "ASM Instance"},
    {"DB_TARGET", "Database"},
    {"DB_TARGET_PLURAL", "Databases"},
    {"DB_TARGET_LC", "database"},
    {"DB_TARGET_LC_PLURAL", "databases"},
    {"DB_RAC_TARGET", "Database/Cluster Database"},
    {"DB_RAC_TARGET_PLURAL", "Databases and Cluster Databases"},
    {"DB_RAC_TARGET_LC", "database/cluster database"},
    {"DB_RAC_TARGET_LC_PLURAL", "databases and cluster databases"},
    {"RAC_TARGET", "Cluster Database"},
    {"RAC_TARGET_PLURAL", "Cluster Databases"},
    {"CLUSTER_INSTANCE", "Cluster Database Instance"},
    {"DB_DEFAULT_CREDS_TIP", "Default credentials are used for every database that has no credentials of its own."},
    {"DB_RAC_EXPLICIT_CREDS_TIP", "Credentials of a cluster database are used for its instances that have none of their own."},
    {"host", "host"},
    {"oracle_database", "database"},
    {"rac_database", "cluster database"},
    {"osm_instance", "ASM instance"},
    {"userNameError", "Enter the user name."},
    {"passwordError", "Enter the password."},
    {"CONNECT_ERROR", "Could not log in to {0} {1} as {2}: "},
    {"CONNECT_ATTEMPT_ERROR", "Could not try to log in to {0} {1} as {2}: "},
    {"NO_CONNECT_DESC_ERROR", "No connect descriptor is known for {0} ({1})."},
    {"NO_EMD_ERROR", "No Management Agent is known for {0} ({1})."},
    {"REMOTE_OP_ERROR", "The remote operation could not be run."},
    {"BAD_HOST_CREDENTIALS_ERROR", "The host user name or password is wrong."},
    {"OSDBA_REQUIRED", "The host user must belong to the OS DBA group."},
    {"NO_RW_ERROR", "The host user cannot read and write the software home."},
    {"NO_CHANGES_ERROR", "No credentials were changed."},
    {"CREDS_SAVE_DEFAULT_ERROR", "Enter all or none of the default credentials."},
    {"CREDS_SAVE_PART_DEFAULT_ERROR", "The other credentials were saved; enter all or none of the default credentials."},
    {"CREDS_SAVE_TARGET_ERROR", "Enter all or none of the credentials of: {0}"},
    {"CREDS_SAVE_PART_TARGET_ERROR", "The other credentials were saved; enter all or none of the credentials of: {0}"},
    {"CREDS_SAVE_TARGET_DEFAULT_ERROR", "Enter all or none of the default credentials and of the credentials of: {0}"},
    {"CREDS_SAVE_PART_TARGET_DEFAULT_ERROR", "The other credentials were saved; enter all or none of the default credentials and of the credentials of: {0}"},
  };
}
