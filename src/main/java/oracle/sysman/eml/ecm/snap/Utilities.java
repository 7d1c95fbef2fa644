package oracle.sysman.eml.ecm.snap;

public class Utilities
{
	/**
	 * Converts a Java string to a string representing a SQL string literal.
	 * @param input The Java string that will be converted to a SQL string literal.
	 * @return The argument specified with each of the single quote (\') characters
	 * replaced by two single quote characters.
	 *
	 */
	static String stringToSQLliteral(String input)
	{
		// Null input returns null. Surrounding quotes are not added: "a'b" gives "a''b", and "'''"
		// gives six quotes.
		if (input != null)
		{
			int startIdx = 0;
			int idx = -1;
			StringBuffer output = new StringBuffer();
			
			while ( (idx = input.indexOf("\'", startIdx)) != -1)
			{
				output.append(input.substring(startIdx, idx));
				// Moving past the quote keeps indexOf from finding the same quote again.
				startIdx = idx + 1;
				output.append("\'\'");
			}
			
			output.append(input.substring(startIdx, input.length()));
			return output.toString();
		}
		return null;
	}
}
