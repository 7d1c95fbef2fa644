package oracle.sysman.emdrep.jobs.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Static helpers shared by job commands for reading step parameters, writing output and setting
 * target output parameters.
 */
public class CommandHelper
{

	/**
	 * Retrieve a string value
	 */
	public static String getStringParam(HashMap props, String key, String[] errorMessage)
	{
		String value = null;

		// Fills only errorMessage[0], so the caller must pass an array of at least one element.
		if ((value = (String) props.get(key)) == null)
			errorMessage[0] = "Param " + key + " not provided";

		return value;
	}

	/**
	 * Retrieve a String value with a default.
	 *
	 * @param props hashMap of Parameter data
	 * @param key Parameter key
	 * @param defaultValue default result if not present.
	 * @return returned String value.
	 */
	public static String getStringParam(HashMap props, String key, String defaultValue)
	{
		String value = null;

		value = (String) props.get(key);
		if (value == null)
			return defaultValue;

		return value;
	}

	/**
	 * Retrieve a boolean value
	 *
	 * @param props hashMap of Parameter data
	 * @param key Parameter key
	 * @param defaultValue default result if not present; result "true" means true.
	 * @return returned boolean.
	 */
	public static boolean getBooleanParam(HashMap props, String key, boolean defaultValue)
	{
		String value = null;

		if ((value = (String) props.get(key)) == null)
			return defaultValue;

		// Any value other than "true", ignoring case, yields false, not the default.
		return (value.equalsIgnoreCase("true"));
	}

	/**
	 * Retrieve an int value
	 *
	 * @param props hashMap of Parameter data
	 * @param key Parameter key
	 * @param defaultValue default result if not present or parsable
	 * @return returned int.
	 */
	public static int getIntParam(HashMap props, String key, int defaultValue)
	{
		String value = null, valueTrimmed = null;

		// Empty or non-numeric text falls back to the default; surrounding blanks are trimmed
		// before parsing, e.g. " 42 " gives 42.
		if ((value = (String) props.get(key)) == null || value.length() == 0)
			return defaultValue;
		valueTrimmed = value.trim();
		try
		{
			return (new Integer(valueTrimmed)).intValue();
		}
		catch (NumberFormatException nfe)
		{
			return defaultValue;
		}
	}

	/**
	 * Empty int array
	 */
	final static int[] EMPTY_INT_ARRAY = new int[0];

	/**
	 * Empty String array
	 */
	final static String[] EMPTY_STR_ARRAY = new String[0];

	/**
	 * Retrieve the parameter as a list of integers in a single
	 * string seperated by commas.
	 *
	 * @param props hashMap of Parameter data
	 * @param key Parameter key
	 * @return returned int array, split by commas. Absent value results in empty
	 * array.
	 */
	public static int[] getParamAsIntArray(HashMap props, String key) throws NumberFormatException
	{
		String value = null;
		if ((value = (String) props.get(key)) == null)
			return EMPTY_INT_ARRAY;

		// Tokens are not trimmed, so "1, 2" throws NumberFormatException on " 2"; empty pieces are
		// skipped by StringTokenizer, so "1,,2" gives {1, 2}.
		StringTokenizer st = new StringTokenizer(value, ",");
		Vector tempVector = new Vector();
		while (st.hasMoreTokens())
			tempVector.addElement(new Integer(st.nextToken()));
		int[] result = new int[tempVector.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ((Integer) tempVector.elementAt(i)).intValue();
		return result;
	}

	/**
	 * Retrieve the parameter as a list of strings in a single
	 * string seperated by commas.
	 *
	 * @param props hashMap of Parameter data
	 * @param key Parameter key
	 * @return returned String array, split by commas. Absent value results in empty
	 * array.
	 */
	public static String[] getParamAsStringArray(HashMap props, String key)
	{
		String value = null;
		if ((value = (String) props.get(key)) == null)
			return EMPTY_STR_ARRAY;

		StringTokenizer st = new StringTokenizer(value, ",");
		Vector tempVector = new Vector();
		// Unlike the int version, each token is trimmed: "a, b" gives {"a", "b"}.
		while (st.hasMoreTokens())
			tempVector.addElement(st.nextToken().trim());
		String[] result = new String[tempVector.size()];
		tempVector.copyInto(result);
		return result;
	}

	/**
	 * Write output
	 */
	public static void writeOutput(CommandManager cmdMgr, String message)
	{
		try
		{
			// Output failures are swallowed so that writing a message never turns a step result
			// into an exception.
			cmdMgr.writeOutput(message);
		}
		catch (SQLException e)
		{
			// something wrong with the db, but there's nothing we can do about it. ignore
		}
	}

	/**
	 * Set the job targets as job output parameters.
	 *
	 * @param cmdMgr CommandManager.
	 * @param targetNameOutParams names of output parameters for the target name, up to the
	 * length of the step targets. If there are more step targets than supplied output
	 * parameters, the remainder is ignored.
	 * @param targetTypeOutParams names of output parameters for the target type.
	 */
	public static void setTargetOutParameters(CommandManager cmdMgr, String[] targetNameOutParams, String[] targetTypeOutParams) throws SQLException
	{
		Target[] targets = cmdMgr.getStepTargets();
		Vector tempVector = new Vector();
		// loop through targets and match up output parameters
		for (int i = 0; i < targets.length; i++)
		{
			// Pairs parameter names with targets by index; extra targets or null names add
			// nothing, and an empty list still calls addJobParams.
			if (targetNameOutParams != null && i < targetNameOutParams.length)
			{
				String param = targetNameOutParams[i];
				if (param != null)
					tempVector.addElement(new Parameter(param, targets[i].getName()));
			}

			if (targetTypeOutParams != null && i < targetTypeOutParams.length)
			{
				String param = targetTypeOutParams[i];
				if (param != null)
					tempVector.addElement(new Parameter(param, targets[i].getType()));
			}
		}
		Parameter[] tempParams = new Parameter[tempVector.size()];
		tempVector.copyInto(tempParams);
		cmdMgr.addJobParams(tempParams);
	}

	/**
	 * Set the job targets as job output parameters.
	 *
	 * @param cmdMgr CommndManager.
	 * @param props hashMap of Parameter data
	 */
	public static void setTargetOutParameters(CommandManager cmdMgr, HashMap props) throws SQLException
	{
		String[] targetNameOutParams = null, targetTypeOutParams = null;

		String param = null;
		// Single names apply only to the first step target.
		if ((param = (String) props.get("targetNameOutParam")) != null)
			targetNameOutParams = new String[]
			{ param };
		if ((param = (String) props.get("targetTypeOutParam")) != null)
			targetTypeOutParams = new String[]
			{ param };

		setTargetOutParameters(cmdMgr, targetNameOutParams, targetTypeOutParams);
	}

	/**
	 * helper method for replaceSpecialParams()
	 */
	private static String replaceString(String str, String findStr, String replaceStr)
	{
		// Replaces every non-overlapping match from left to right, e.g. ("a%x%b%x%", "%x%", "1")
		// gives "a1b1". An empty findStr would never advance fromIndex, so the loop would not end.
		int fromIndex = 0, idx = 0;
		StringBuffer newStr = new StringBuffer();
		int len = findStr.length();

		while (idx >= 0)
		{
			idx = str.indexOf(findStr, fromIndex);
			if (idx >= 0)
			{
				newStr.append(str.substring(fromIndex, idx));
				newStr.append(replaceStr);
				fromIndex = idx + len;
			}
			else
			{
				if (fromIndex < str.length())
					newStr.append(str.substring(fromIndex));
			}
		}
		return newStr.toString();
	}

	private final static String EMD_ROOT = "%emd_root%";

	private final static String PERL_BIN = "%perlbin%";

	private static String getEmdRoot(Connection conn, String targetName, String targetType) throws SQLException
	{
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try
		{
			// Finds the OracleHome property of the agent target ('oracle_emd') that shares an
			// emd_url with the given target; returns null when there is no row.
			pstmt = conn
			.prepareStatement("SELECT property_value "
			+ " FROM   MGMT_TARGET_PROPERTIES p, MGMT_TARGETS t1,"
			+ "         MGMT_TARGETS t2 "
			+ " WHERE  t1.target_name=? "
			+ " AND    t1.target_type=? "
			+ " AND    t1.emd_url=t2.emd_url "
			+ " AND    t2.target_type='oracle_emd' "
			+ " AND    t2.target_guid=p.target_guid "
			+ " AND    p.property_name='OracleHome'");
			pstmt.setString(1, targetName);
			pstmt.setString(2, targetType);
			rset = pstmt.executeQuery();
			if (!rset.next())
				return null;
			return rset.getString(1);
		}
		finally
		{
			JDBCUtil.close(pstmt, rset);
		}
	}

	/**
	 * A path starting with "/" is treated as Unix, e.g. "/oh" gives "/oh/perl/bin"; any other path
	 * gets backslashes, e.g. "C:\oh" gives "C:\oh\perl\bin".
	 */
	private static String computePerlBin(String emdRoot)
	{
		// assume emdRoot is a valid platform path (i.e., no mixture of / and \)
		if (emdRoot.startsWith("/"))
			return emdRoot + "/perl/bin";
		else
			// win32
			return emdRoot + "\\perl\\bin";
	}

	/**
	 * Replace special parameters, such as %emd_root% and %perlbin%
	 *
	 * @param cmdMgr CommandManager
	 * @param inputStr value to be examined for special parameters
	 * @return input string, with replaced parameter
	 */
	public static String replaceSpecialParams(CommandManager cmdMgr, String inputStr, String targetName, String targetType) throws SQLException
	{
		// Returns without opening a repository connection when neither token is present.
		if (inputStr.indexOf(EMD_ROOT) < 0 && inputStr.indexOf(PERL_BIN) < 0)
			return inputStr;

		Connection conn = null;
		try
		{
			conn = cmdMgr.getConnection();
			String emdRoot = getEmdRoot(conn, targetName, targetType);
			// emdRoot is null when no agent home was found, and computePerlBin then throws
			// NullPointerException.
			String perlBin = computePerlBin(emdRoot);
			return replaceString(replaceString(inputStr, EMD_ROOT, emdRoot),
			PERL_BIN, perlBin);
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}
}
