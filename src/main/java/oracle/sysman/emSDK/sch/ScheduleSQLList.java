package oracle.sysman.emSDK.sch;

/**
 * SQL text shared by schedule code.
 */
public class ScheduleSQLList 
{
	// Converts a string to a TIMESTAMP WITH TIME ZONE
	public static final String convertToTIMESTAMPTZ = 
		"select to_timestamp_tz(?, 'DD-MON-YYYY HH:MI:SSPM TZH:TZM')"+
		" from dual";
}
