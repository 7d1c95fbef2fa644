package oracle.sysman.emSDK.targetData;

/**
 * CommonSQL holds the repository SQL that the query generators put together:
 * a base SELECT that opens the where clause, one clause per requested target
 * (joined with OR; MessageFormat placeholders take the generators' filters),
 * and a footer that closes the where clause and orders the rows.
 *
 * Columns: 1 target type, 2 target name, then what each result handler reads.
 */

public class CommonSQL
{
	// alerts: 3 severity code, 4 collection time, 5 message

	public static final String ALERTS_GENERAL_SELECT =
		"SELECT tgt.target_type, tgt.target_name, s.severity_code, s.collection_timestamp, s.message"
		+ " FROM mgmt_current_severity s, mgmt_targets tgt"
		+ " WHERE s.target_guid = tgt.target_guid AND s.severity_code NOT IN (10, 15) AND (";

	/** {0} target type filter, {1} target name filter, {2} severity filter; each starts with AND */
	public static final String ALERTS_CLAUSE = "(1 = 1{0}{1}{2})";

	public static final String ALERTS_TYPE_CLAUSE = " AND tgt.target_type = ?";

	public static final String ALERTS_TGT_CLAUSE = "tgt.target_name = ";

	public static final String ALERTS_SEV_CLAUSE = "s.severity_code ";

	/** metric collection errors, reported with severity 0 */
	public static final String ALERTS_METRIC_SELECT =
		"SELECT tgt.target_type, tgt.target_name, 0, err.collection_timestamp, err.metric_error_message"
		+ " FROM mgmt_current_metric_errors err, mgmt_targets tgt"
		+ " WHERE err.target_guid = tgt.target_guid AND (";

	public static final String ALERTS_METRIC_CLAUSE = "(1 = 1{0}{1})";

	public static final String ALERTS_FOOTER = ") ORDER BY 1, 2, 4 DESC";

	// metric values: 3 metric, 4 column, 5 time, 6 key value, 7 value; raw: 8 string value,
	// 9 1 when the value is a string

	private static final String METRIC_COLUMNS =
		"SELECT tgt.target_type, tgt.target_name, met.metric_name, met.metric_column,";

	private static final String METRIC_JOIN =
		" mgmt_metrics met, mgmt_targets tgt"
		+ " WHERE data.target_guid = tgt.target_guid AND data.metric_guid = met.metric_guid AND (";

	public static final String METRIC_BASE_RAW = METRIC_COLUMNS
		+ " data.collection_timestamp, data.key_value, data.value, data.string_value,"
		+ " CASE WHEN data.string_value IS NULL THEN 0 ELSE 1 END"
		+ " FROM mgmt_metrics_raw data," + METRIC_JOIN;

	public static final String METRIC_BASE_HOUR = METRIC_COLUMNS
		+ " data.rollup_timestamp, data.key_value, data.value_average"
		+ " FROM mgmt_metrics_1hour data," + METRIC_JOIN;

	public static final String METRIC_BASE_DAY = METRIC_COLUMNS
		+ " data.rollup_timestamp, data.key_value, data.value_average"
		+ " FROM mgmt_metrics_1day data," + METRIC_JOIN;

	/** binds: target type, target name, metric, column, end time, begin time */
	public static final String METRIC_RAW_CLAUSE =
		"(tgt.target_type = ? AND tgt.target_name = ? AND met.metric_name = ? AND met.metric_column = ?"
		+ " AND data.collection_timestamp <= ? AND data.collection_timestamp >= ?)";

	public static final String METRIC_CLAUSE =
		"(tgt.target_type = ? AND tgt.target_name = ? AND met.metric_name = ? AND met.metric_column = ?"
		+ " AND data.rollup_timestamp <= ? AND data.rollup_timestamp >= ?)";

	public static final String METRIC_RAW_FOOTER = ") ORDER BY 1, 2, 3, 4, data.collection_timestamp";

	public static final String METRIC_FOOTER = ") ORDER BY 1, 2, 3, 4, data.rollup_timestamp";

	// targets: 3 status, 4 critical alerts, 5 warning alerts

	public static final String TARGETS_SELECT_ALERTS =
		"SELECT tgt.target_type, tgt.target_name, avail.current_status,"
		+ " (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = tgt.target_guid AND s.severity_code = 25),"
		+ " (SELECT COUNT(*) FROM mgmt_current_severity s WHERE s.target_guid = tgt.target_guid AND s.severity_code = 20)"
		+ " FROM mgmt_targets tgt, mgmt_current_availability avail"
		+ " WHERE tgt.target_guid = avail.target_guid AND (";

	/** {0} type, {1} name, {2} status filter; each ends with AND */
	public static final String TARGETS_CLAUSE = "({0}{1}{2}1 = 1)";

	public static final String TARGETS_TYPE_CLAUSE = "tgt.target_type";

	public static final String TARGETS_TGT_CLAUSE = "tgt.target_name";

	public static final String TARGETS_STATUS_CLAUSE = "avail.current_status";

	public static final String TARGETS_FOOTER = ") ORDER BY 1, 2";
}
