/*
 * Default English text for database credential prompts, numbered database alert messages with
 * their advice, and labels for table-scan and parallel-execution-downgrade metrics, given to
 * ListResourceBundle as key/text rows. Some credential keys map to a copy of the key itself, so
 * those labels show the raw key string. Alert keys are digit strings such as "3000" and must be
 * looked up as strings. Each parallel-execution-downgrade label has a matching _sht key holding a
 * shorter form.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_database_ExtMsg extends ListResourceBundle {
	
	/**
	 * Public no-argument constructor needed by ResourceBundle.getBundle, which creates the class
	 * by reflection.
	 */
	public oracle_database_ExtMsg() {
	}
	
	/**
	 * Hands back the static table itself; ListResourceBundle copies its rows into a map when it
	 * first needs the lookup and rejects a null key or value with NullPointerException.
	 */
	public Object[][] getContents() {
	    return contents;
	  }
	
	/**
	 * Escaped double quotes are literal text and numbered placeholders are filled by index: "3501"
	 * with ("Tablespace Space Usage", "97%", "data01.dbf") gives Metrics "Tablespace Space Usage"
	 * is at 97% for file "data01.dbf". Entries 3001, 3504, 3507 and 3508 take no arguments, and a
	 * key listed twice keeps its later text.
	 */
	static final Object[][] contents = {
	    {"CREDS_DATABASE_USERNAME","CREDS_DATABASE_USERNAME"},
	    {"CREDS_DATABASE_PASSWORD","CREDS_DATABASE_PASSWORD"},
	    {"CREDS_DATABASE_ROLE","CREDS_DATABASE_ROLE"},
	    {"CREDS_DATABASE_HOSTTYPE_USERNAME","Host user"},
	    {"CREDS_DATABASE_HOSTTYPE_PASSWORD","Host password"},
	    {"CREDS_DATABASE_DBCREDS","CREDS_DATABASE_DBCREDS"},
	    {"CREDS_DATABASE_DBHOSTCREDS","CREDS_DATABASE_DBHOSTCREDS"},
	    {"CREDS_NORMAL_USER","Normal Username"},
	    {"CREDS_NORMAL_PASSWORD","Normal Password"},
	    {"CREDS_NORMAL_ROLE","Normal Role"},
	    {"CREDS_SYSDBA_USER","SYSDBA Username"},
	    {"CREDS_SYSDBA_PASSWORD","SYSDBA Password"},
	    {"CREDS_SYSDBA_ROLE","SYSDBA Role"},
	    {"CREDS_DATABASE_NORMAL","CREDS_DATABASE_NORMAL"},
	    {"CREDS_DATABASE_SYSDBA","CREDS_DATABASE_SYSDBA"},
	    {"CREDS_HOST_USER","Host Username"},
	    {"CREDS_HOST_PASSWORD","Host Password"},
	    {"CREDS_HOST","Host Credentials"},
		{"3000","Tablespace {0} is {1} full"},
		{"3001","Add space to the tablespace"},
		{"3500","Metrics \"{0}\" is at {1}"},
		{"3501","Metrics \"{0}\" is at {1} for file \"{2}\""},
		{"3502","Metrics \"{0}\" is at {1} for service \"{2}\""},
		{"3503","Metrics \"{0}\" is at {1} for event class \"{2}\""},
		{"3504","Run ADDM to get more performance analysis about your system."},
		{"3505","Session {0} is blocking {1} other sessions"},
		{"3506","Threshold is updated on metrics \"{0}\" for instance \"{1}\""},
		{"3507","Check DBA_THRESHOLDS view to verify the result"},
		{"3508","Threshold is updated on metrics \"Tablespace Space Usage\""},
        {"CLUSTER_DATABASE_INSTANCE", "Cluster Database Instance"},
          
        {"instance_throughput_tabscanall_ps", "Total Table Scans - pre10g (per second)"},
        {"instance_throughput_tabscanall_pt", "Total Table Scans - pre10g (per transaction)"},
        {"instance_throughput_tabscansall_ps", "Total Table Scan (per second)"},
        {"instance_throughput_tabscansall_pt", "Total Table Scan (per transaction)"},
        {"instance_efficiency_pxdwngrd25_pt", "Parallel Execution Downgraded 25% or more (per transaction)"},
        {"instance_efficiency_pxdwngrd25_pt_sht", "PX Downgrade >=25% (per txn)"},
        {"instance_efficiency_pxdwngrd50_pt", "Parallel Execution Downgraded 50% or more (per transaction)"},
        {"instance_efficiency_pxdwngrd50_pt_sht", "PX Downgrade >=50% (per txn)"},
        {"instance_efficiency_pxdwngrd75_pt", "Parallel Execution Downgraded 75% or more (per transaction)"},
        {"instance_efficiency_pxdwngrd75_pt_sht", "PX Downgrade >=75% (per txn)"},
        {"instance_efficiency_pxdwngrd99_ps", "Parallel Execution Downgraded (per second)"},
        {"instance_efficiency_pxdwngrd99_ps_sht", "PX Downgrade (per sec)"},
        {"instance_efficiency_pxdwngrd99_pt", "Parallel Execution Downgraded (per transaction)"},
        {"instance_efficiency_pxdwngrd99_pt_sht", "PX Downgrade (per txn)"}
	  };
}
