package oracle.sysman.eml.mntr.target.rules;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Builds links to the rules report page and gathers per-target rule counts for the "Databases"
 * report.
 */
public class RprtRulesUtil {

	public static final String RULES_TYPE_NAME = "rulesType";
	public static final String RULES_GENERAL = "rulesGeneral";
	public static final String CONSOLE_RULE_ROOT = "console/database/reports/rules/rules";
	public static final String RULE_ROOT = "/database/reports/rules/rules";

	public static final String METRIC_RULE_PATH = "database/reports/rules/rules";
	public static final String SET_SESSION_EVENT = "setSession";

	public static final String RECOMM_SHORT_NAME = "Recomm Settings";

	/**
	 * Returns the ruleURL for the passed in target with type
	 * "oracle_database".
	 * 
	 * @param targetName
	 * @return the rule URL, or an empty string if the target name is missing
	 */
	public static String getRuleURL(String targetName) {
		// The literal string "null" counts as missing, same as null or empty, so a name that went
		// through String.valueOf(null) yields no link.
		if (targetName == null || targetName.equals("null") || targetName.length() == 0)
			return "";

		HashMap hashMap = new HashMap();
		hashMap.put(RULES_TYPE_NAME, RULES_GENERAL);
		hashMap.put("target", targetName);
		hashMap.put("type", "oracle_database");
		hashMap.put("event", SET_SESSION_EVENT);
		return URLUtil.getURL(METRIC_RULE_PATH, hashMap);
	}

	/**
	 * Returns the ruleURL for the passed in details page with type as the same
	 * type as the target.
	 * 
	 * @param targetName
	 * @param targetType
	 * @return the rule URL, or an empty string if the target name or type is
	 *         missing
	 */
	public static String getRuleURL(String targetName, String targetType) {
		if (targetName == null || targetName.equals("null") || targetName.length() == 0 || targetType == null
				|| targetType.equals("null") || targetType.length() == 0)
			return "";
		HashMap hashMap = new HashMap();
		hashMap.put(RULES_TYPE_NAME, RULES_GENERAL);
		hashMap.put("target", targetName);
		hashMap.put("type", targetType);
		hashMap.put("event", SET_SESSION_EVENT);
		return URLUtil.getURL(METRIC_RULE_PATH, hashMap);
	}

	/**
	 * Returns the ruleURL for the passed in contextPath with targetType the
	 * same type as the target.
	 * 
	 * @param contextPath
	 * @param targetName
	 * @param targetType
	 * @return the rule URL, or an empty string if the target name or type is
	 *         missing
	 */
	public static String getRuleURL(String contextPath, String targetName, String targetType) {
		if (targetName == null || targetName.equals("null") || targetName.length() == 0 || targetType == null
				|| targetType.equals("null") || targetType.length() == 0)
			return "";
		HashMap hashMap = new HashMap();
		hashMap.put(RULES_TYPE_NAME, RULES_GENERAL);
		hashMap.put("target", targetName);
		hashMap.put("type", targetType);
		hashMap.put("event", SET_SESSION_EVENT);
		// Unlike the other overloads, this one builds the path from the caller's context path plus
		// "/console/", giving a path the caller can link to directly.
		return URLUtil.getURL(contextPath + "/console/" + METRIC_RULE_PATH, hashMap);
	}

	/**
	 * Only fills the map for the "Databases" report (surrounding spaces allowed); any other report
	 * type, or a null connection or map, returns without touching it.
	 */
	public static void mapRuleCounts(OracleConnection conn, HttpServletRequest request, ServletContext servletContext,
			String reportType, HashMap ruleCountMap) {
		// if report is "Databases" then the ruleCountMap is populated with the
		// rules count.
		// map looks like <targetName + targetType, ruleCount> pairs
		if (conn == null || ruleCountMap == null || reportType == null || reportType.length() == 0
				|| !reportType.trim().equals("Databases"))
			return;
		ResultSet rs = null;
		OracleCallableStatement oracleCallableStatement = null;
		try {
			oracleCallableStatement = (OracleCallableStatement) conn
					.prepareCall("begin mgmt_dbconfig_rule.get_rule_results_summary(?,?,?); end;");
			// Empty strings for the first two inputs are passed on every call; the method reads
			// every row returned.
			oracleCallableStatement.setString(1, "");
			oracleCallableStatement.setString(2, "");
			oracleCallableStatement.registerOutParameter(3, OracleTypes.CURSOR);
			oracleCallableStatement.execute();

			rs = oracleCallableStatement.getCursor(3);
			while ((rs != null) && (rs.next())) {
				// Columns are looked up by name on every row, so the cursor's column order does
				// not matter.
				int colNum = rs.findColumn("target_name");
				String targetName = rs.getString(colNum);
				colNum = rs.findColumn("count");
				String count = rs.getString(colNum);
				colNum = rs.findColumn("target_type");
				String targetType = rs.getString(colNum);
				// Key is name and type joined with no separator, so lookups must build the key the
				// same way; a later row with the same pair overwrites the earlier count.
				ruleCountMap.put(targetName + targetType, count);
			}
		} catch (SQLException e) {
			// errors are ignored; the map keeps whatever was read so far
		} finally {
			// Runs on success and on error, so the statement and cursor are closed even when the
			// loop stops early.
			JDBCUtil.close(oracleCallableStatement, rs);
		}
	}

}
