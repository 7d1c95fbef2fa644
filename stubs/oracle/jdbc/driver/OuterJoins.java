// Stand-in helper of the database driver stand-in: the embedded database lacks the driver's
// database's old outer-join notation "a.x = b.y (+)". A query that uses it in its WHERE (or in
// that of a part of a UNION, or of a subquery in parentheses) is handed on with each table marked
// (+) LEFT JOINed on its (+) conditions, the others CROSS JOINed in their order; the rest of the
// WHERE stays as it is. Where a (+) names a table that its query's FROM doesn't list, the query is
// left as it is.
package oracle.jdbc.driver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OuterJoins
{
	private static final Pattern LAST_WORD = Pattern.compile("([\\w$#]+)\\s*$");
	private static final Pattern LAST_COLUMN = Pattern.compile("([\\w$#]+)\\.[\\w$#]+\\s*$");

	static String rewrite(String sql)
	{
		if (sql.indexOf("(+)") < 0)
			return sql;
		sql = subqueries(sql);
		String mask = mask(sql);
		if (mask.indexOf("(+)") < 0)
			return sql;
		Matcher union = Pattern.compile("(?i)\\bUNION(\\s+ALL)?\\b").matcher(mask);
		if (union.find())
			return rewrite(sql.substring(0, union.start())) + union.group() + rewrite(sql.substring(union.end()));
		Matcher from = Pattern.compile("(?i)\\bFROM\\b").matcher(mask);
		Matcher where = Pattern.compile("(?i)\\bWHERE\\b").matcher(mask);
		if (!from.find() || !where.find(from.end()))
			return sql;
		Matcher tail = Pattern.compile("(?i)\\b(ORDER|GROUP)\\s+BY\\b").matcher(mask);
		int end = tail.find(where.end()) ? tail.start() : sql.length();

		Map on = new LinkedHashMap();
		List rest = new ArrayList();
		List conds = split(sql, mask, where.end(), end, "(?i)\\bAND\\b");
		for (int i = 0; i < conds.size(); i++)
		{
			String cond = (String) conds.get(i);
			int p = cond.indexOf("(+)");
			Matcher col = LAST_COLUMN.matcher(cond.substring(0, Math.max(p, 0)));
			if (p < 0 || !col.find())
			{
				rest.add(cond);
				continue;
			}
			String alias = col.group(1).toLowerCase();
			String c = cond.substring(0, p) + cond.substring(p + 3);
			on.put(alias, on.containsKey(alias) ? on.get(alias) + " AND " + c : c);
		}
		StringBuilder joins = new StringBuilder(), outer = new StringBuilder();
		List items = split(sql, mask, from.end(), where.start(), ",");
		Map outers = new LinkedHashMap();
		for (int i = 0; i < items.size(); i++)
		{
			String item = (String) items.get(i);
			Matcher alias = LAST_WORD.matcher(item);
			String name = alias.find() ? alias.group(1).toLowerCase() : null;
			String cond = name != null ? (String) on.remove(name) : null;
			if (cond != null)
				outers.put(name, new String[] { item, cond });
			else
				joins.append(joins.length() == 0 ? " " : " CROSS JOIN ").append(item);
		}
		if (joins.length() == 0 || !on.isEmpty())
			return sql;
		// an outer join comes after the outer joins whose tables its condition names
		while (!outers.isEmpty())
		{
			String next = (String) outers.keySet().iterator().next();
			for (java.util.Iterator it = outers.keySet().iterator(); it.hasNext(); )
			{
				String name = (String) it.next();
				boolean ready = true;
				for (Matcher m = Pattern.compile("([\\w$#]+)\\.").matcher(((String[]) outers.get(name))[1]); m.find(); )
					ready &= m.group(1).equalsIgnoreCase(name) || !outers.containsKey(m.group(1).toLowerCase());
				if (ready)
				{
					next = name;
					break;
				}
			}
			String[] join = (String[]) outers.remove(next);
			outer.append(" LEFT JOIN ").append(join[0]).append(" ON ").append(join[1]);
		}
		return sql.substring(0, from.end()) + joins + outer
			+ (rest.isEmpty() ? " " : " WHERE " + String.join(" AND ", rest) + " ") + sql.substring(end);
	}

	/** The SQL with each subquery in parentheses rewritten, at any depth. */
	private static String subqueries(String sql)
	{
		StringBuilder b = new StringBuilder();
		int from = 0, depth = 0, open = 0;
		boolean quoted = false;
		for (int i = 0; i < sql.length(); i++)
		{
			char c = sql.charAt(i);
			if (c == '\'')
				quoted = !quoted;
			else if (!quoted && c == '(' && depth++ == 0)
				open = i + 1;
			else if (!quoted && c == ')' && --depth == 0)
			{
				String inner = sql.substring(open, i);
				if (inner.indexOf("(+)") < 0)
					continue;
				b.append(sql, from, open).append(inner.trim().regionMatches(true, 0, "SELECT", 0, 6)
					? rewrite(inner) : subqueries(inner));
				from = i;
			}
		}
		return from == 0 ? sql : b.append(sql.substring(from)).toString();
	}

	/** The SQL with quoted text and what stands in parentheses (but "(+)") blanked out. */
	private static String mask(String sql)
	{
		StringBuilder b = new StringBuilder(sql);
		int depth = 0;
		boolean quoted = false;
		for (int i = 0; i < b.length(); i++)
		{
			char c = b.charAt(i);
			if (!quoted && depth == 0 && sql.startsWith("(+)", i))
			{
				i += 2;
				continue;
			}
			if (c == '\'')
				quoted = !quoted;
			else if (!quoted && c == '(')
				depth++;
			else if (!quoted && c == ')')
				depth--;
			if (quoted || depth > 0 || c == ')' || c == '\'')
				b.setCharAt(i, ' ');
		}
		return b.toString();
	}

	/** The parts of sql between start and end, split where the mask matches sep; trimmed. */
	private static List split(String sql, String mask, int start, int end, String sep)
	{
		List parts = new ArrayList();
		Matcher m = Pattern.compile(sep).matcher(mask.substring(0, end));
		int from = start;
		while (m.find(from) && m.start() < end)
		{
			parts.add(sql.substring(from, m.start()).trim());
			from = m.end();
		}
		parts.add(sql.substring(from, end).trim());
		return parts;
	}
}
