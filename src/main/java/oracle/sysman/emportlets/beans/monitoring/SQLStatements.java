/*
 * Holds Oracle SQL text for reading monitoring repository tables: targets, metrics, severities,
 * availability, memberships, configuration snapshots and properties. There are two kinds of
 * constants. Ones with JDBC ? markers are returned as they are, and the caller binds the values.
 * MessageFormat templates with {n} slots are filled by the static builder methods through
 * getString. Each builder turns caller Vectors of names, guids, pairs or severities into an
 * equality, IN or OR fragment, escapes string values with escapeQuotes and severity values with
 * numericLiteral, and returns finished SQL text. Templates that go through getString must write
 * every SQL quote as two quotes, while the ? constants use single quotes.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.text.MessageFormat;
import java.util.Vector;

import oracle.sysman.emportlets.beans.util.dataSource.NameGuidPair;
import oracle.sysman.emportlets.beans.util.dataSource.TargetAvailData;

/**
 * All members are static, so callers use the class directly and never need an instance.
 */
public class SQLStatements
	{ 
    	/**
    	 * The template has no operator after mt.target_type, so the value given for {0} must bring
    	 * its own comparison, such as "= 'host'". target_name is selected twice, which keeps the
    	 * name at the second and third positions.
    	 */
    	public static final String TARGET_OVERVIEW =
    		"select mt.target_guid, " +
    		"mt.target_name, mt.target_name, mt.target_type, mt.type_display_name, ma.current_status from " +
    		"mgmt_targets mt, mgmt_availability ma where mt.target_type {0} " +
    		"and mt.target_guid = ma.target_guid ";
    		
        /**
         * Gives one row per current value of a summary metric. Severity comes from a correlated
         * subquery and falls back to 15 when no severity row matches. The value is shown with
         * TO_CHAR and two decimals. Slot order in the WHERE clause is {1} (target-name clause),
         * then {0} (quoted type), then {2} (metric clause). Both clauses start with " and ", so
         * either can be blank. The doubled quotes become single quotes once MessageFormat runs.
         */
        public static final String TARGET_METRICS = 
        	"select " +
        		"mt.target_name, " +
        		"mt.target_type, " +
        		"mt.target_guid, " +
        		"mt.target_name, " +
        		"mt.type_display_name, " +
        		"mm.metric_column, " +
        		"mm.column_label, " +
        		"mm.metric_guid, " +
        		"mm.metric_name, " +
        		"mm.metric_label, " +
        		"mm.short_name, " +
        		"TO_CHAR(mm.is_for_summary), " + 
        		"NVL((select s.severity_code from mgmt_current_severity s " +
        			"where " +
        			"s.target_guid = mt.target_guid and " +
        			"s.metric_guid = mm.metric_guid and " +
        			"s.key_value = mcm.key_value), 15), " +
				"TO_CHAR(mcm.value, ''9999999999.99''), " +
				"mca.current_status, " + 
        		"NVL((select mmt.critical_threshold " +
        			"from mgmt_metric_thresholds mmt " +
        			"where mcm.target_guid = mmt.target_guid " +
        			"and mcm.metric_guid = mmt.metric_guid " +
        			"and mcm.key_value = mmt.key_value),'''') " +
        			"critical_threshold, " +
				"NVL((select mmt.warning_threshold " +
					"from mgmt_metric_thresholds mmt " +
					"where mcm.target_guid = mmt.target_guid " +
					"and mcm.metric_guid = mmt.metric_guid " +
					"and mcm.key_value = mmt.key_value),'''') " +
					"warning_threshold " +
				"from " +
					"mgmt_metrics mm, " + 
					"mgmt_targets mt, " +
					"mgmt_current_metrics mcm, " +
					"mgmt_current_availability mca " +
				"where " + 
					"mt.target_guid=mcm.target_guid and " +
					"mm.target_type = mt.target_type and " +
					"mm.metric_guid=mcm.metric_guid and " +
					"mt.target_guid=mca.target_guid " +
					"{1} " +
					"and mt.target_type = {0} " +
					"{2} " + 
					"and mm.is_for_summary=1 " +
				"order by mt.target_guid";  													  		
    	
   		/**
   		 * Bind the target type and then the target name. Returns each distinct first key part that
   		 * equals the name of a transaction definition on that target.
   		 */
   		public final static String ALL_TRANSACTIONS = 
    		"select distinct mck.key_part1_value " +
    		"from " +
    			"mgmt_targets mt, " +
    			"mgmt_bcn_txn_defn mbtd, " +
    			"mgmt_metrics_composite_keys mck " +
    		"where " +
    			"mt.target_guid = mbtd.target_guid AND " +
    			"mbtd.target_guid = mck.target_guid AND " +
    			"mbtd.name = mck.key_part1_value AND " +
    			"mt.target_type = ? AND " +
    			"mt.target_name = ?";
    	        
   		/**
   		 * Same joins as ALL_TRANSACTIONS, with a third ? for the first key part. Returns the full
   		 * composite keys under that one key part.
   		 */
   		public final static String ALL_KEYS_BY_TRANSACTION =
    		"select distinct mck.composite_key " +
    		"from " +
    			"mgmt_targets mt, " +
    			"mgmt_bcn_txn_defn mbtd, " +
    			"mgmt_metrics_composite_keys mck " +
    		"where " +
    			"mt.target_guid = mbtd.target_guid AND " +
    			"mbtd.target_guid = mck.target_guid AND " +
    			"mbtd.name = mck.key_part1_value AND " +
    			"mt.target_type = ? AND " +
    			"mt.target_name = ? AND " +
    			"mck.key_part1_value = ?";
    	        		
     	/**
     	 * Used directly as a prepared statement, so the ' ' literal stays single-quoted. Passing
     	 * it through getString would treat the quotes as MessageFormat quoting and remove them.
     	 */
     	public final static String ALL_METRICS =
    		"select distinct " +
    			"metric_name, " +
    			"metric_column, " +
    			"metric_label, " + 
    			"column_label " +  		
    		"from " +
     			"mgmt_metrics " +
    		"where " +
     		 	"metric_column is not null and " +
     		 	"metric_column != ' ' and " +
   				"is_for_summary=1 and " +
    			"target_type = ?";

     	/**
     	 * Like ALL_METRICS but without the is_for_summary filter, and it returns only the name and
     	 * column.
     	 */
     	public final static String ALL_METRICS_II =
    		"select distinct " +
    			"metric_name, " +
    			"metric_column " +
    		"from " +
     			"mgmt_metrics " +
    		"where " +
     		 	"metric_column is not null and " +
     		 	"metric_column != ' ' and " +
    			"target_type = ?";

    	/**
    	 * Differs from ALL_METRICS only in filtering on metric_type = 0 instead of is_for_summary
    	 * = 1.
    	 */
    	public final static String ALL_NUMERIC_METRICS =
		   	"select distinct " +
		   		"metric_name, " +
		   		"metric_column, " +
		   		"metric_label, " +
		   		"column_label " +  		
		   	"from " +
				"mgmt_metrics " +
		   	"where " +
				"metric_column is not null and " +
				"metric_column != ' ' and " +
				"metric_type = 0 and " +
		   		"target_type = ?";    		

    	/**
    	 * Holds a ? marker, not a {0} slot. Any text built from it keeps the ? for the caller to
    	 * bind.
    	 */
    	public final static String ALL_TARGETS_BYTYPE =
    		"select distinct target_name, target_guid, target_name, type_display_name from mgmt_targets where target_type = ?";
    	
    	public final static String ALL_COMPOSITE_TARGETS =
		    "select distinct composite_target_name, composite_target_guid from mgmt_target_memberships";

    	/**
    	 * The 'website' literal is single-quoted because this constant is not formatted by
    	 * MessageFormat.
    	 */
    	public final static String ALL_COMPOSITES_BUT_WEBSITES =
    		"select distinct composite_target_name, composite_target_guid from mgmt_target_memberships where composite_target_type != 'website'";
    	
    	/**
    	 * The caller binds the guid exactly as it is. No HEXTORAW conversion is applied here,
    	 * unlike in the builder methods.
    	 */
    	public final static String GET_NAME_TYPE_FROM_GUID =
    		"select target_name, target_type, target_name, type_display_name from mgmt_targets where target_guid = ?";
    	        
    	/**
    	 * rownum < 2 returns at most one row. If several target types share a display name, the
    	 * one returned is not chosen by any ORDER BY.
    	 */
    	public final static String TARGET_TYPE_BYNAME = 
    		"select target_type from mgmt_targets where type_display_name = ? and rownum <2";
    	        
    	public final static String TARGET_TYPE_NAMES =
    		"select distinct type_display_name, target_type from mgmt_targets ";
   
   		/**
   		 * Returns a single count. Zero means the bound target type has no Response/Status metric.
   		 */
   		public final static String DOES_TARGET_HAVE_RESPONSE_STATUS_METRIC = 
    		"select count (*) from mgmt_metrics where target_type = ? and metric_name = 'Response' " +
    		  "and metric_column = 'Status'";
    	        
   		/**
   		 * The subquery declares its own mtm alias, so its correlation uses only mt. The outer mtm
   		 * adds no condition, and DISTINCT removes the repeated rows its join creates.
   		 */
   		public final static String NON_COMPOSITE_TARGET_TYPES =
    		"select distinct mt.type_display_name, mt.target_type from mgmt_targets mt, " + 
    		"mgmt_target_memberships mtm " +
			"where " +
			"not (exists (select 1 from mgmt_target_memberships mtm " +
							"where mtm.composite_target_type = mt.target_type))"; 

   		public final static String IS_FOR_SUMMARY_TARGET_TYPES = 
	    	"select distinct mt.type_display_name, mt.target_type from mgmt_targets mt, mgmt_metrics mm " +
			"where mt.target_type = mm.target_type AND mm.is_for_summary = 1";

   		/**
   		 * Keeps any type that has at least one metric other than Response/Status, and excludes the
   		 * 'composite' type.
   		 */
   		public final static String METRIC_DETAIL_TARGET_TYPES =
	    	"select distinct mt.type_display_name, mt.target_type from mgmt_targets mt, mgmt_metrics mm " +
			"where mt.target_type = mm.target_type and " +
			"not (mm.metric_name = 'Response' AND " +
			    "mm.metric_column = 'Status') and " +
			"mt.target_type != 'composite'";
	    
    	/**
    	 * rownum < 2 gives a single display name even though every target of the type carries it.
    	 */
    	public final static String TYPE_DISPLAY_NAME =
    		"select type_display_name from mgmt_targets where target_type = ? and rownum <2";	
    	    
   		/**
   		 * {0} must hold the whole comparison for target_name, either "= 'x'" or "in (...)", as
   		 * getMetricDetail builds it. {1} to {3} are quoted literals. Threshold columns fall back
   		 * to the NVL default when no threshold row matches.
   		 */
   		public final static String METRIC_DETAIL = 
    		"select mt.target_name, " +
    			"mt.target_type, " +
    			"mt.target_guid, " +
    			"mt.target_name, " +
    			"mt.type_display_name, " +
    			"mm.metric_column, " +
    			"mm.column_label, " +
    			"mm.metric_guid, " +
    			"mm.metric_name, " +
    			"mm.metric_label, " +
				"mm.short_name, " +
				"NVL((select mmt.critical_threshold " +
					"from mgmt_metric_thresholds mmt " +
					"where mcm.target_guid = mmt.target_guid " +
					"and mcm.metric_guid = mmt.metric_guid " +
					"and mcm.key_value = mmt.key_value),'''') " +
					"critical_threshold, " +
				"NVL((select mmt.warning_threshold " +
					"from mgmt_metric_thresholds mmt " +
					"where mcm.target_guid = mmt.target_guid " +
					"and mcm.metric_guid = mmt.metric_guid " +
					"and mcm.key_value = mmt.key_value),'''') " +
					"warning_threshold " +
				"from " +
					"mgmt_metrics mm, " +
					"mgmt_targets mt, " +
					"mgmt_current_metrics mcm " +
				"where " +
					"mt.target_name {0} and " +
					"mt.target_type = {1} and " +
					"mm.metric_name = {2} and " +
					"mm.metric_column = {3} and " +
					"mcm.target_guid = mt.target_guid and " +  
					"mm.target_type = mt.target_type and " +
					"mcm.metric_guid = mm.metric_guid ";
				
    	/**
    	 * {0} is blank or a guid clause ending in "and ", and {1} carries the operator plus
    	 * severity values. Age in minutes is the target-local now minus the collection time, in
    	 * days, times 24*60, rounded. For example, 0.5 days gives 720. Response/Status rows are
    	 * excluded, and '' pairs become single SQL quotes after formatting.
    	 */
    	public final static String OPEN_METRIC_ALERTS =
    		" select distinct tgt.target_name, " +
    		"        tgt.target_type, " +
    		"        tgt.target_guid, " +
    		"        tgt.target_name, " +
    		"        tgt.type_display_name, "+
    		"        cs.severity_code, " +
        	"        round((tgt_sysdate_wguid(tgt.target_guid) - " +
        	"               cs.collection_timestamp)*24*60, 0), " +
        	"        cs.message, " +
        	"        TO_CHAR(cs.collection_timestamp, ''YYYY-MON-DD HH24:MI:SS''), " +
        	"        tgt.timezone_delta/60, " +
        	"        met.metric_column, " +
        	"        met.metric_name, " + 
        	"        cs.key_value   " +
        	" from mgmt_targets tgt, " +
        	"        mgmt_metrics met, " +
        	"        mgmt_current_severity cs " +
        	"  where {0} " +
        	"    cs.severity_code {1} " +
        	"    and not (met.metric_name = ''Response'' " +
        	"        and met.metric_column = ''Status'' ) " +
        	"    and tgt.target_guid = cs.target_guid " +
        	"    and met.metric_guid = cs.metric_guid " +
        	"  order by tgt.target_guid ";
    		
    	/**
    	 * The '' '' pair becomes ' ', a constant one-space message column. TO_CHAR has no format
    	 * mask here, so the session's date format decides the text. {1} is compared with
    	 * current_status rather than a severity code.
    	 */
    	public final static String OPEN_AVAIL_ALERTS =
    		" select tgt.target_name, " +
    		"        tgt.target_type, " +
    		"        tgt.target_guid, " +
    		"        tgt.target_name, " +
    		"        tgt.type_display_name, "+
    		"        avail.current_status, " +
        	"        round((tgt_sysdate_wguid(tgt.target_guid) - " +
        	"               avail.start_collection_timestamp)*24*60, 0), " +
        	"        '' '' message, " +
        	"        TO_CHAR(avail.start_collection_timestamp) collection_timestamp_string, " +
        	"        tgt.timezone_delta/60 " +
        	
        	"   from mgmt_targets tgt, " +
        	"        mgmt_current_availability avail " +
        	"  where {0} avail.current_status {1} " +
        	"    and tgt.target_guid = avail.target_guid " +
        	"  order by tgt.target_guid ";
    	
    	/**
    	 * Only one slot, for the guid clause. There is no severity filter and no ORDER BY, so row
    	 * order is up to the database.
    	 */
    	public final static String OPEN_METRIC_ERRORS =
    		" select tgt.target_name, " +
    		"        tgt.target_type, " +
    		"        tgt.target_guid, " +
    		"        tgt.target_name, " +
    		"        tgt.type_display_name, "+
    		"        round((tgt_sysdate_wguid(tgt.target_guid) - " +
        	"               err.collection_timestamp)*24*60, 0), " +
    		"        err.metric_error_message, " +
        	"        TO_CHAR(err.collection_timestamp) AS collection_timestamp_string, " + 
        	"        tgt.timezone_delta/60, " +
        	"        met.metric_name, " +
        	"        met.metric_column" +       	
			"  from mgmt_targets tgt, mgmt_metrics met, mgmt_current_metric_errors err " +
			" where {0} err.target_guid=tgt.target_guid and " +
	    	"        err.metric_guid=met.metric_guid AND " +
        	"        err.metric_error_message IS NOT NULL";    	
    	
    	/**
    	 * Bind the composite name and then the composite type. The join to mgmt_targets adds each
    	 * member's name and display name.
    	 */
    	public final static String GET_MEMBER_TARGETS =
    		"select tm.member_target_name, tm.member_target_type, tm.member_target_guid, " +
    		"t.target_name, t.type_display_name " +
    		"from mgmt_target_memberships tm, mgmt_targets t " +
			"where tm.composite_target_name = ? and " +
 			"tm.composite_target_type = ? and " +
 			"tm.member_target_guid = t.target_guid";
    	
    	/**
    	 * Bind the composite guid. Returns only member guids.
    	 */
    	public final static String GET_MEMBERS_BY_GUID =
    		"select member_target_guid from mgmt_target_memberships " +
    		" where composite_target_guid = ?";
    	
    	/**
    	 * MessageFormat reads quotes in the pattern as quoting, so a literal SQL quote must be
    	 * written '' in the template. Argument strings go in as they are, so quotes doubled by
    	 * escapeQuotes stay doubled. The arguments are Strings, so no locale number formatting
    	 * applies.
    	 */
    	public static String getString(String str, String[] args)
    		{
    			return MessageFormat.format(str, args);
    		}  
    	
    	// doubles single quotes so a value can sit inside an SQL string literal
    	private static String escapeQuotes(Object value)
    		{
    			// A null value returns null, and StringBuffer.append then writes the four
    			// characters null into the SQL.
    			if (value == null)
    				{
    					return null;
    				}
    			// For example, it's becomes it''s, which SQL reads back as it's inside '...'.
    			return value.toString().replace("'", "''");
    		}
    	
    	// renders a severity or status code as a numeric SQL literal
    	private static String numericLiteral(Object value)
    		{
    			if (value == null)
    				{
    					return null;
    				}
    			// Parsing as long means only an optional minus sign and digits reach the SQL. For
    			// example, " 007 " becomes "7", and non-numeric text throws NumberFormatException.
    			return Long.toString(Long.parseLong(value.toString().trim()));
    		}
    	
    	/**
    	 * The type is passed in raw, so the caller supplies both the operator and any quoting
    	 * needed by TARGET_OVERVIEW's {0}.
    	 */
    	public static String getSystemOverview (String targetType)
        	{
        		String[] args = new String[1];
        		
        		args[0] = targetType;       		
            	
        		return getString (TARGET_OVERVIEW, args);
        	}
    	
    	/**
    	 * metricNames and metricColumns are read by the same index, so metricColumns needs at
    	 * least as many elements. A shorter one makes elementAt throw
    	 * ArrayIndexOutOfBoundsException, and a null Vector throws NullPointerException at size().
    	 */
    	public static String getTargetMetricView(String targetType, 
    		Vector targetNames, Vector metricNames, Vector metricColumns)
        	{
        		String[] args = new String[3];

        		//place single quotes around the targetType name
        		args[0] = new StringBuffer().append("'").append(escapeQuotes(targetType)).append("'").toString();
        		
        		// Build the name clause 
 				String tempStr = "";
				// Builds an OR chain. For example, names a and b give mt.target_name='a' OR
				// mt.target_name='b'.
				for (int i=0;i<targetNames.size();i++)
					{
						if (i!=0)
							tempStr = new StringBuffer().append(tempStr).append(" OR ").toString();
						tempStr = new StringBuffer().append(tempStr).append("mt.target_name='").
							append(escapeQuotes((String)targetNames.elementAt(i))).
							append("'").toString();
					}
				
				// if not an empty String, put in parentheses
				if (! tempStr.trim().equals(""))
					{
						// The leading " and " joins onto the preceding join condition in
						// TARGET_METRICS. An empty list leaves {1} blank, so no target-name filter
						// applies.
						tempStr = new StringBuffer().append(" and (").append(tempStr).
							append(") ").toString();
					}
				
				args[1] = tempStr;
				
				tempStr = "";
				// Each pair forms one parenthesised group, for example (mm.metric_name='Load' AND
				// mm.metric_column='cpu'). Groups are joined by OR and then wrapped in " and (...)
				// ".
				for (int i=0;i<metricNames.size();i++)
					{
						if (i!=0)
							tempStr=new StringBuffer().append(tempStr).append(" OR ").toString();
						tempStr = new StringBuffer().append(tempStr).
							append("(mm.metric_name='").append(escapeQuotes((String)metricNames.elementAt(i))).
							append("' AND ").
							append("mm.metric_column='").append(escapeQuotes((String)metricColumns.elementAt(i))).
							append("') ").toString();
					}
				
				if (! tempStr.trim().equals(""))
					{
						tempStr = new StringBuffer().append(" and (").append(tempStr).
							append(") ").toString();
					}
					
				args[2] = tempStr;
						
        		return getString (TARGET_METRICS, args);
        	}		  
    	
    	
    	/**
    	 * ALL_TARGETS_BYTYPE has no {0}, so MessageFormat returns it unchanged with its ? marker,
    	 * and the quoted type does not appear in the result.
    	 */
    	public static String getTargetsByType (String targetType)
        	{
        		String[] args = new String[1];
        		
        		//place single quotes around the targetType name
        		args[0] = new StringBuffer().append("'").append(targetType).append("'").toString();
            	
        		return getString (ALL_TARGETS_BYTYPE, args);
        	}

    	
    	/**
    	 * Returns null when targetNames is null. Otherwise it fills METRIC_DETAIL's four slots,
    	 * with {0} holding the operator as well as the names.
    	 */
    	public static String getMetricDetail(Vector targetNames, String targetType, String metricName, String metricColumn)
        	{
        		String[] args = new String[4];
        		
        		// Build the targets clause
        		
        		if (targetNames == null)
        			{
        				return null;
        			}
        			
        		// One name uses plain equality, for example = 'db1'.
        		if (targetNames.size() == 1)
        			{
        				args[0] = new StringBuffer().append("= '").append(escapeQuotes((String)targetNames.elementAt(0))).
							append("'").toString();
        			}
        		else
        			{
        				// The capacity of 50 per name only sizes the buffer up front. Longer names
        				// still fit because StringBuffer grows.
        				StringBuffer sbTargets = new StringBuffer (targetNames.size() * 50);
        				
        				// Builds an IN list. For example, names a and b give in ('a', 'b').
        				sbTargets.append("in (");
        			
        				for(int i = 0; i < targetNames.size(); i++)
        					{
        						sbTargets.append(new StringBuffer().append("'").append(escapeQuotes((String) targetNames.elementAt(i))).
         									append("'").toString());
        						if (i < targetNames.size() - 1)
        							{
        								sbTargets.append(", ");
        							}
         					}
        				
        				sbTargets.append(")");
					
		        		args[0] = sbTargets.toString();
        			} //end else
        		
        		//place single quotes around the other arguments
 		       		args[1] = new StringBuffer().append("'").append(escapeQuotes(targetType)).append("'").toString();
	    	   		args[2] = new StringBuffer().append("'").append(escapeQuotes(metricName)).append("'").toString();
		       		args[3] = new StringBuffer().append("'").append(escapeQuotes(metricColumn)).append("'").toString();

		       		return getString (METRIC_DETAIL, args);
        	}
    	
    	
    	/**
    	 * Fills OPEN_METRIC_ALERTS. {0} filters target guids and {1} gives the severity
    	 * comparison. Each guid is hex text that HEXTORAW turns into the raw column value.
    	 */
    	public static String getOutstandingMetricAlerts(Vector guids, Vector severities)
    		{
         		String[] args = new String[2];

    			// The blank fragment leaves "where   cs.severity_code ...", so all targets are
    			// included.
    			if ((guids == null) || (guids.size() == 0))
    				{
    					args[0] = " ";
    				} // end if guids null or guids size == 0
    			else
    				{	
    					// The single-guid branch passes the element uncast, so any object's
    					// toString is used. The multi-guid branch casts each element to String.
    					if (guids.size() == 1)
    						{
    							args[0] = new StringBuffer().append("tgt.target_guid = HEXTORAW('").
									append(escapeQuotes(guids.elementAt(0))).append("') and ").toString();
    						}
    					else
    						{
    							// For example, guids A and B give (tgt.target_guid =HEXTORAW('A')
    							// OR tgt.target_guid =HEXTORAW('B')) and .
    							StringBuffer sbGuids = new StringBuffer (guids.size() * 50);
    							sbGuids.append("(");
    						
    							for (int i = 0; i < guids.size(); i++)
    								{
    									sbGuids.append("tgt.target_guid =");
  									
    									// unhex the guid
    									sbGuids.append(new StringBuffer().append("HEXTORAW('").
											append(escapeQuotes((String)guids.elementAt(i))).append("')").toString());
    									if (i < guids.size()-1)
    										{
    											sbGuids.append(" OR ");
    										}
    								} //end for loop
    						
    							sbGuids.append(") and ");
    							args[0] = sbGuids.toString();
    						} // end else guids size > 1
    		
   					} //end else guids not null and size > 0
    			
    			// A null Vector falls back to the fixed comparison " = 25 ".
    			if (severities==null)
    				{
    					args[1] = " = 25 ";
    				}
    			else
    				{
    					if (severities.size()==1)
    						{
    							args[1] = new StringBuffer().append(" = ").
									append(numericLiteral(severities.elementAt(0))).append(" ").toString();
    						}
    					else
    						{
    	 						// For example, "20" and "25" give " in (20,25) ", and each value
    	 						// is checked by numericLiteral.
    	 						StringBuffer sbSeverities = new StringBuffer();
    	 						sbSeverities.append(" in (");
    	    					for (int i=0;i<severities.size();i++)
    	    						{
    	    							if (i!=0)
    		    							{
    	    									sbSeverities.append(",");
    		    							}
    		    							sbSeverities.append(numericLiteral(severities.elementAt(i)));
    	    						}   
        						sbSeverities.append(") ");		
        						args[1] = sbSeverities.toString();
    						}
    				}

    			return getString (OPEN_METRIC_ALERTS, args);
    				
    		} //end method
    	
    	
 
	/**
	 * Builds the same guid and severity fragments as getOutstandingMetricAlerts. Here {1} is
	 * compared with avail.current_status in OPEN_AVAIL_ALERTS.
	 */
	public static String getOutstandingAvailAlerts(Vector guids, Vector severities)
		{
     		String[] args = new String[2];

			if ((guids == null) || (guids.size() == 0))
				{
						args[0] = " ";
				} // end if guids null or guids size == 0
			else
				{	
						if (guids.size() == 1)
							{
									args[0] = new StringBuffer().append("tgt.target_guid = HEXTORAW('").
										append(escapeQuotes(guids.elementAt(0))).append("') and ").toString();
							}
						else
							{
									StringBuffer sbGuids = new StringBuffer (guids.size() * 50);
									sbGuids.append("(");
					
									for (int i = 0; i < guids.size(); i++)
										{
												sbGuids.append("tgt.target_guid =");

												// unhex the guid
												sbGuids.append(new StringBuffer().append("HEXTORAW('").
													append(escapeQuotes((String)guids.elementAt(i))).append("')").toString());
												if (i < guids.size()-1)
													{
															sbGuids.append(" OR ");
													}
										} //end for loop
					
									sbGuids.append(") and ");
									args[0] = sbGuids.toString();
							} // end else guids size > 1
	
				} //end else guids not null and size > 0
			
			if (severities==null)
				{
						args[1] = " = 25 ";
				}
			else
				{
						if (severities.size()==1)
							{
									args[1] = new StringBuffer().append(" = ").
										append(numericLiteral(severities.elementAt(0))).append(" ").toString();
							}
						else
							{
										StringBuffer sbSeverities = new StringBuffer();
										sbSeverities.append(" in (");
									for (int i=0;i<severities.size();i++)
										{
												if (i!=0)
													{
															sbSeverities.append(",");
													}
													sbSeverities.append(numericLiteral(severities.elementAt(i)));
										}   
								sbSeverities.append(") ");		
								args[1] = sbSeverities.toString();
							}
				}

			return getString (OPEN_AVAIL_ALERTS, args);
				
		}//end method    	
					
    	
	/**
	 * Only the guid fragment is built, because OPEN_METRIC_ERRORS has no severity slot. A null or
	 * empty Vector gives no target filter.
	 */
	public static String getOutstandingMetricErrorAlerts(Vector guids)
		{
     		String[] args = new String[1];

			if ((guids == null) || (guids.size() == 0))
				{
						args[0] = " ";
				} // end if guids null or guids size == 0
			else
				{	
						if (guids.size() == 1)
							{
									args[0] = new StringBuffer().append("tgt.target_guid = HEXTORAW('").
										append(escapeQuotes(guids.elementAt(0))).append("') and ").toString();
							}
						else
							{
									StringBuffer sbGuids = new StringBuffer (guids.size() * 50);
									sbGuids.append("(");
					
									for (int i = 0; i < guids.size(); i++)
										{
												sbGuids.append("tgt.target_guid =");

												// unhex the guid
												sbGuids.append(new StringBuffer().append("HEXTORAW('").
													append(escapeQuotes((String)guids.elementAt(i))).append("')").toString());
												if (i < guids.size()-1)
													{
															sbGuids.append(" OR ");
													}
										} //end for loop
					
									sbGuids.append(") and ");
									args[0] = sbGuids.toString();
							} // end else guids size > 1
	
				} //end else guids not null and size > 0

			return getString (OPEN_METRIC_ERRORS, args);
				
		}//end method    
		
 	/**
 	 * Unlike GET_MEMBER_TARGETS, this one has no join to mgmt_targets, so it returns no display
 	 * names.
 	 */
 	public static String GET_MEMBER_TARGETS_II = 
    		"select member_target_name, member_target_type, member_target_guid" + 
    		" from mgmt_target_memberships " +
			" where composite_target_name = ? " +
			"  and composite_target_type = ?";

 	public final static String GET_GUIDS =
 		"select target_name, target_type, target_guid from mgmt_targets where target_name = ? and target_type = ?";
 	
 	/**
 	 * An anonymous PL/SQL block with ten ? markers, for a callable statement.
 	 */
 	public final static String TOP25_WEBSITES =
 		"begin emd_mntr_user.getRowsByObjAndStat(?,?,?,?,?,?,?,?,?,?); end;";
 	
    /**
     * The quoted literal 'website' fills ALL_COMP_TARGETS's {0}, which has no quotes of its own.
     */
    public static String getAllWebsites()
		{
    		String[] args = new String[1];
			args[0] = "'website'";
    		return getString(ALL_COMP_TARGETS, args);
		}
    
    /**
     * Returns composites of the given type that have at least one member present in
     * mgmt_rt_url_1day. DISTINCT removes the repeats the member join creates.
     */
    public static final String ALL_COMP_TARGETS = 
		"select distinct t.target_name, t.target_guid, t.target_name, t.type_display_name, t.target_type " +
		" from mgmt_rt_url_1day mru, mgmt_target_memberships mtm, mgmt_targets t where mtm.composite_target_type = {0} and mru.target_guid = " +
		"mtm.member_target_guid and t.target_guid = mtm.composite_target_guid ";
    
    /**
     * Gives one row per host snapshot, with hardware and OS summary columns. The two correlated
     * counts tally Package and Patch components, and NVL turns a missing result into 0. {0} is
     * appended after the host filter.
     */
    public static final String HOST_CONFIG =
    "select es.target_name, hhm.system_config, hhm.vendor_name, hhm.cpu_count, hhm.memory_size_in_mb, hos.name, hos.base_version, " +
    "NVL((select count(*) from mgmt_hc_os_components c where c.snapshot_guid = hhm.snapshot_guid and c.type = ''Package''), 0), "   +
    "NVL((select count(*) from mgmt_hc_os_components c where c.snapshot_guid = hhm.snapshot_guid and c.type = ''Patch''), 0) "   +
    "from mgmt_hc_hardware_master hhm, mgmt_hc_os_summary hos, " +
    "mgmt_ecm_snapshot es where hhm.snapshot_guid = hos.snapshot_guid and hhm.snapshot_guid = es.snapshot_guid and " +
    "hos.snapshot_guid = es.snapshot_guid and es.target_type = ''host'' {0}";

    /**
     * Builds an optional " and (es.target_name='a' OR ...) " clause for HOST_CONFIG.
     */
    public static String getHostConfig(Vector targetNames)
	{
		String[] args = new String[1];
		// Starting from the empty string means a null or empty Vector returns every host snapshot.
		args[0] = "";
	
		// Build the name clause 
		if (targetNames != null && targetNames.size() > 0)
			{
				String tempStr = "";
				for (int i=0;i<targetNames.size();i++)
					{
						if (i!=0)
							tempStr = new StringBuffer().append(tempStr).append(" OR ").toString();
						tempStr = new StringBuffer().append(tempStr).append("es.target_name='").
							append(escapeQuotes((String)targetNames.elementAt(i))).
							append("'").toString();
					}
				
				// if not an empty String, put in parentheses
				if (! tempStr.trim().equals(""))
					{
						tempStr = new StringBuffer().append(" and (").append(tempStr).
							append(") ").toString();
					}
				args[0] = tempStr;
			}
		
		return getString (HOST_CONFIG, args);
	}
		
   public static final String ALL_HOSTS_WCONFIG =
	   "select s.target_name, t.target_guid, t.target_name, t.type_display_name from " +
	   "mgmt_ecm_snapshot s, mgmt_targets t where s.target_type = 'host' and " +
	   "s.target_type = t.target_type and s.target_name = t.target_name ";

   /**
    * Returned as it is, with no formatting, which is why ALL_HOSTS_WCONFIG's 'host' keeps single
    * quotes.
    */
   public static String getAllHostsWConfigs()
	   {
		   return ALL_HOSTS_WCONFIG;
	   }
   
    /**
     * {0} is blank or a clause ending in "and ", and it sits just before the join condition.
     */
    public static final String VERSION_INFO = 
        "select mt.target_name, mt.type_display_name, p.property_value from " +
        "mgmt_target_properties p, mgmt_targets mt where {0} p.target_guid " +
        "= mt.target_guid  and p.property_name = ''Version''";

    
    public static final String VERSION_DISPLAY_TYPES =
        "select distinct t.type_display_name, t.target_type from  mgmt_targets t, mgmt_target_properties p" +
		" where t.target_guid = p.target_guid and p.property_name = 'Version'";
		
	
    /**
     * Fills VERSION_INFO's {0}. The second slot in args is never referenced by the template.
     */
    public static String getVersionInfo(Vector guids, Vector targetNames, Vector targetTypes)
	{
		String[] args = new String[2];

		if ((guids == null) || (guids.size() == 0))
			{
				args[0] = "  ";
			} // end if guids null or guids size == 0
		else
			{	
				if (guids.size() == 1)
					{
						args[0] = new StringBuffer().append("mt.target_guid = HEXTORAW('").
							append(escapeQuotes(guids.elementAt(0))).append("') and ").toString();
					}
				else
					{
						StringBuffer sbGuids = new StringBuffer (guids.size() * 50);
						sbGuids.append("(");
					
						for (int i = 0; i < guids.size(); i++)
							{
								sbGuids.append("mt.target_guid =");
  									
								// unhex the guid
								sbGuids.append(new StringBuffer().append("HEXTORAW('").
									append(escapeQuotes((String)guids.elementAt(i))).append("')").toString());
								if (i < guids.size()-1)
									{
										sbGuids.append(" OR ");
									}
							} //end for loop
						
						sbGuids.append(") and ");
						args[0] = sbGuids.toString();
					} // end else guids size > 1
				} //end else guids not null and size > 0
	
		// a name/type list replaces the guid clause
		if ((targetNames != null) && (targetTypes != null))
			{
				// When both names and types are given, this clause overwrites the guid clause.
				// Names and types are paired by index, for example (mt.target_name ='a' and
				// mt.target_type='host') OR (...).
				StringBuffer sbGuids = new StringBuffer (targetNames.size() * 50);
				sbGuids.append("(");
					
				for (int i = 0; i < targetNames.size(); i++)
					{
 						sbGuids.append("(mt.target_name ='");
						sbGuids.append(escapeQuotes((String)targetNames.elementAt(i)));
						sbGuids.append("' and mt.target_type='");
						sbGuids.append(escapeQuotes((String)targetTypes.elementAt(i)));
						sbGuids.append("') ");    							
						
						if (i < targetNames.size()-1)
    						{
								sbGuids.append(" OR ");
    						}						
					} //end for loop
					
				sbGuids.append(") and ");
				args[0] = sbGuids.toString();

			}
			
			return getString (VERSION_INFO, args);
	}
		
		
  /**
   * Each NameGuidPair becomes (target_name = 'n' and target_type = 't'), and these are joined by
   * OR inside GET_GUIDS_FOR_TARGETS's WHERE. A null Vector throws at size().
   */
  public static String getGuidsForTargets(Vector pairs)
	  {
		  StringBuffer str = new StringBuffer();
		  NameGuidPair pair;
	  
		  for (int i = 0; i < pairs.size(); i++)
			  {
				pair = (NameGuidPair) pairs.elementAt(i);
				str.append("(target_name = '");
				str.append(escapeQuotes(pair.getName()));
				str.append("' and target_type = '");
				str.append(escapeQuotes(pair.getType()));
				str.append("') ");

				if (i < pairs.size() - 1)
					{
						str.append(" OR ");
					}
			  }

		  String[] args = new String[1];
		  args[0] = str.toString();
	  
		  return getString (GET_GUIDS_FOR_TARGETS, args);
 
	  }
	  
    /**
     * "where " is added only when there is at least one guid. An empty Vector leaves {0} blank, so
     * the query returns every target.
     */
    public static String getTargetsForGuids(Vector guids)
	{
		StringBuffer str = new StringBuffer();
		String guid;
		
		if (guids.size() > 0)
			{
				str.append("where ");
			}

		for (int i = 0; i < guids.size(); i++)
			{
				guid = (String) guids.elementAt(i);
				str.append("target_guid = HEXTORAW('");
				str.append(escapeQuotes(guid));
				str.append("') ");
	    
				if (i < guids.size() - 1)
					{
						str.append(" OR ");
					}
			
			}
		String[] args = new String[1];
		args[0] = str.toString();

		return getString (GET_TARGETS_FOR_GUIDS, args);
	}
				  
    public static final String TARGET_DISPLAY_NAME = 
    	"select type_display_name, target_name, target_guid from mgmt_targets where target_type = ? and target_name = ?";
    
	/**
	 * {0} must contain its own "where " keyword, as getTargetsForGuids provides.
	 */
	private static final String GET_TARGETS_FOR_GUIDS = 
		"select target_name, target_type, target_guid, target_name,  type_display_name from mgmt_targets {0}";

	public static final String GET_TARGET_TIMEZONE =
		"select timezone_delta from mgmt_targets where target_name = ? and target_type = ?";

	/**
	 * Unlike GET_TARGETS_FOR_GUIDS, this template supplies "where" itself, so {0} must not be
	 * blank.
	 */
	private static final String GET_GUIDS_FOR_TARGETS = 
		"select target_name, target_type, target_guid from mgmt_targets where {0} ";
	
	/**
	 * Selects availability rows whose end, or target-local now when still open, falls after now
	 * minus {0}, excluding current_status 1. The duration is clipped to that window start by
	 * GREATEST, taken in days, times 24*60, and truncated to two decimals. For example, 0.25 days
	 * gives 360.00 minutes. {1} is an optional guid filter.
	 */
	private static final String DOWNTIME_DETAILS = 
		"select target_guid, " +							//result set 0
		"  to_char(start_collection_timestamp, ''dd-Mon-yyyy hh:mi AM''), " +		//result set 1
		"  to_char(end_collection_timestamp, ''dd-Mon-yyyy hh:mi AM''), " +			//result set 2
		"  current_status, " +									//result set 3
		"  TRUNC(((  " +
		"  NVL(end_collection_timestamp, tgt_sysdate_wguid(target_guid))) - "  +
		"    GREATEST(start_collection_timestamp, tgt_sysdate_wguid(target_guid) - {0}))" +
		"    *24*60, 2) " +										//result set 4
		" duration_minutes from mgmt_availability where " +
		"(NVL(end_collection_timestamp, tgt_sysdate_wguid(target_guid))) > " +
		"  (tgt_sysdate_wguid(target_guid) - {0}) and current_status != 1 " +
		"{1}" +
		" order by target_guid, start_collection_timestamp";

     // this accesses a package
	public static final String EXECUTIVE_SUMMARY ="begin em_portlets_monitoring.get_executive_summary(?,?,?,?,?,?,?,?,?); end;";
	/**
	 * An anonymous PL/SQL block with nine ? markers, for a callable statement.
	 */
	public static final String COMPOSITE_TARGET_AVAILABILITY ="begin emd_mntr_comptgt.get_cmpt_target_availability(?,?,?,?,?,?,?,?,?); end;";

	
	/**
	 * Fills DOWNTIME_DETAILS. {0}, used twice, is subtracted from a date, and {1} limits the rows
	 * to the given targets' guids.
	 */
	public static String getDowntimeDetails(int hours, Vector availData)
	{
		StringBuffer str = new StringBuffer();
		TargetAvailData targetData;

		// The opening "and (" and the closing ")" have the same size test, so an empty Vector
		// leaves {1} blank and the parentheses stay balanced.
		if (availData.size() > 0)
			{
				str.append("and (");
			}

		for (int j = 0; j < availData.size(); j++)
			{
				targetData = (TargetAvailData) availData.elementAt(j);
				str.append("target_guid = HEXTORAW('");
				str.append(escapeQuotes(targetData.getGuid()));
				str.append("') ");
	    
				if (j < availData.size() - 1)
					{
						str.append(" OR ");
					}
			}
    
		if (availData.size() > 0)
			{
				str.append(") ");
			}

		String[] args = new String[2];
		// Passing hours as a String keeps MessageFormat from applying locale number formatting,
		// which would turn 1000 into 1,000 and break the SQL.
		args[0] = Integer.toString(hours);
		args[1] = str.toString();
	
		return getString (DOWNTIME_DETAILS, args);
	}
					  
	
    
 }
