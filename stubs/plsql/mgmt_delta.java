// Stand-in for the repository's PL/SQL package MGMT_DELTA: compares the rows of two views (or
// queries) of collected data, each narrowed by its identifier values (e.g. a snapshot), matched
// on their key columns: an entry a row on one side only (LEFT_ONLY, RIGHT_ONLY), or on both with
// a compared column different (DIFFERENT) or, where asked for, the same (SAME); a count of each
// by collection type. The comparison is kept (mgmt_delta_saved and its entries) and read back.
package plsql;

import java.sql.SQLException;
import java.util.*;

public class mgmt_delta
{
	/** A query's fields: first view, second view, collection type, key columns, compared values, identifiers, return flag. */
	static UUID compare(Call c, Object[] queries, String setName) throws SQLException
	{
		UUID id = UUID.randomUUID();
		byte[] guid = guid(id);
		c.update("INSERT INTO mgmt_delta_saved VALUES (?, ?, ?, SYSDATE)", guid, setName, c.user());
		int entry = 0;
		for (int q = 0; q < queries.length; q++)
		{
			Object[] f = (Object[]) (queries[q] instanceof oracle.sql.Datum ? ((oracle.sql.Datum) queries[q]).toJdbc() : queries[q]);
			String type = (String) f[2];
			Object[] keys = (Object[]) f[3], diffs = (Object[]) f[4], ids = (Object[]) f[5];
			boolean all = f[6] != null && ((Number) f[6]).intValue() == 3;
			StringBuilder cols = new StringBuilder();
			for (int i = 0; i < keys.length; i++)
				cols.append(i == 0 ? "" : ", ").append(keys[i]);
			for (int i = 0; i < diffs.length; i++)
				cols.append(", ").append(((Object[]) diffs[i])[0]);
			// a query that fails is the type's error: its rows count none
			List errors = new ArrayList();
			Map left, right;
			try
			{
				left = side(c, (String) f[0], cols, ids, 1, keys.length);
				right = side(c, (String) (f[1] == null ? f[0] : f[1]), cols, ids, 2, keys.length);
			}
			catch (SQLException e)
			{
				errors.add(e.getMessage());
				left = right = new HashMap();
			}
			int[] counts = new int[3];
			Set all_keys = new TreeSet(Comparator.comparing(Object::toString));
			all_keys.addAll(left.keySet());
			all_keys.addAll(right.keySet());
			for (Iterator it = all_keys.iterator(); it.hasNext(); )
			{
				List key = (List) it.next();
				Object[] l = (Object[]) left.get(key), r = (Object[]) right.get(key);
				String op = l == null ? "RIGHT_ONLY" : r == null ? "LEFT_ONLY" : "SAME";
				List values = new ArrayList();
				for (int i = 0; i < diffs.length; i++)
				{
					Object[] diff = (Object[]) diffs[i];
					String lv = l == null ? null : str(l[keys.length + i]), rv = r == null ? null : str(r[keys.length + i]);
					String status = l == null ? "RIGHT_ONLY" : r == null ? "LEFT_ONLY" : Objects.equals(lv, rv) ? "SAME" : "DIFFERENT";
					if (status.equals("DIFFERENT"))
						op = "DIFFERENT";
					if (!status.equals("SAME") || all || "Y".equals(diff[2]))
						values.add(new Object[] { diff[0], lv, rv, status, diff[4] });
				}
				if (op.equals("SAME") && !all)
					continue;
				counts[op.equals("DIFFERENT") ? 0 : op.equals("LEFT_ONLY") ? 1 : op.equals("RIGHT_ONLY") ? 2 : 0] += op.equals("SAME") ? 0 : 1;
				c.update("INSERT INTO mgmt_delta_entry VALUES (?, ?, ?, ?)", guid, entry, op, type);
				for (int i = 0; i < keys.length; i++)
					c.update("INSERT INTO mgmt_delta_entry_values VALUES (?, ?, 'K', ?, ?, ?, 'S', NULL, NULL)", guid, entry, i, keys[i],
						key.get(i));
				for (int i = 0; i < values.size(); i++)
				{
					Object[] v = (Object[]) values.get(i);
					c.update("INSERT INTO mgmt_delta_entry_values VALUES (?, ?, 'D', ?, ?, ?, ?, ?, ?)", guid, entry, i, v[0], v[1], v[2],
						v[3], v[4]);
				}
				entry++;
			}
			c.update("INSERT INTO mgmt_delta_summary_counts VALUES (?, ?, ?, ?, ?, ?)", guid, type, counts[0], counts[1], counts[2],
				errors.toArray(new String[0]));
		}
		return id;
	}

	/** The rows of a side by their key columns' values: where each identifier column is that side's value. */
	static Map side(Call c, String view, StringBuilder cols, Object[] ids, int which, int keys) throws SQLException
	{
		StringBuilder sql = new StringBuilder("SELECT " + cols + " FROM " + view + " WHERE 1 = 1");
		Object[] p = new Object[ids.length];
		for (int i = 0; i < ids.length; i++)
		{
			Object[] id = (Object[]) ids[i];
			sql.append(" AND ").append(id[0]).append(" = ?");
			p[i] = id[which];
		}
		Map rows = new HashMap();
		for (Iterator it = c.rows(sql.toString(), p).iterator(); it.hasNext(); )
		{
			Object[] row = (Object[]) it.next();
			List key = new ArrayList();
			for (int i = 0; i < keys; i++)
				key.add(str(row[i]));
			rows.put(key, row);
		}
		return rows;
	}

	static String str(Object v)
	{
		return v == null ? null : v instanceof byte[] ? Call.hex((byte[]) v) : v.toString();
	}

	static byte[] guid(UUID id)
	{
		return HexFormat.of().parseHex(id.toString().replace("-", ""));
	}

	/** The entries of a kept comparison (of the types given, or all) and its counts, as cursors OUT results and OUT summary. */
	static void read(Call c, Object guid, int results, int summary, Object[] types) throws SQLException
	{
		String only = "";
		List p = new ArrayList();
		p.add(guid);
		for (int i = 0; i < types.length; i++)
		{
			only += (i == 0 ? " AND collection_type IN (?" : ", ?") + (i == types.length - 1 ? ")" : "");
			p.add(types[i]);
		}
		String values = "ARRAY(SELECT ROW(v.name, v.value1, v.value2, v.value3, v.value4) FROM mgmt_delta_entry_values v"
			+ " WHERE v.delta_guid = e.delta_guid AND v.entry_no = e.entry_no AND v.kind = ? ORDER BY v.position)";
		List pr = new ArrayList();
		pr.add("K");
		pr.add("D");
		pr.addAll(p);
		c.cursor(results, "SELECT e.operation, e.collection_type, " + values + ", " + values + " FROM mgmt_delta_entry e"
			+ " WHERE e.delta_guid = ?" + only + " ORDER BY e.entry_no", pr.toArray());
		c.cursor(summary, "SELECT collection_type, different, left_only, right_only, errors"
			+ " FROM mgmt_delta_summary_counts WHERE delta_guid = ?" + only, p.toArray());
	}

	public static void do_diff_queries(Call c) throws SQLException
	{
		read(c, guid(compare(c, c.array(1), null)), 2, 3, new Object[0]);
	}

	public static void do_diff_queries_and_save(Call c) throws SQLException
	{
		c.result(guid(compare(c, c.array(1), c.string(2))));
	}

	public static void retrieve_saved_comparison(Call c) throws SQLException
	{
		read(c, c.in(1), 2, 3, c.array(4));
	}
}
