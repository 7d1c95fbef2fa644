// Stand-in for the SQL analyzer's pretty printer: starts a new line at each clause keyword and
// wraps lines at the given width, every line indented by the given number of spaces.
package oracle.qsma;

import java.util.StringTokenizer;

public class QsmaSql
{
	private static final String CLAUSES =
		" SELECT FROM WHERE AND OR GROUP ORDER HAVING UNION INSERT VALUES UPDATE SET DELETE CONNECT START ";

	public String prettyPrint(String sql, int indent, int width)
	{
		StringBuffer out = new StringBuffer();
		StringBuffer line = new StringBuffer();
		StringTokenizer st = new StringTokenizer(sql);
		while (st.hasMoreTokens())
		{
			String word = st.nextToken();
			boolean clause = CLAUSES.indexOf(" " + word.toUpperCase() + " ") >= 0;
			if (line.length() > 0 && (clause || indent + line.length() + 1 + word.length() > width))
			{
				out.append(spaces(indent)).append(line).append('\n');
				line.setLength(0);
			}
			line.append(line.length() > 0 ? " " : "").append(word);
		}
		if (line.length() > 0)
			out.append(spaces(indent)).append(line).append('\n');
		return out.toString();
	}

	private static String spaces(int n)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < n; i++)
			sb.append(' ');
		return sb.toString();
	}
}
