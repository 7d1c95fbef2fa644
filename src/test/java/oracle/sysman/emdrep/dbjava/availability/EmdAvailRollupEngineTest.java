package oracle.sysman.emdrep.dbjava.availability;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The daily availability rollup over a repository connection that answers its queries with the rows given. */
public class EmdAvailRollupEngineTest
{
	/** The rows of the first query whose SQL holds the key; the rollup rows inserted, as "uptime downtime state". */
	private static Connection repository(final Map<String, Object[]> rows, final List<String> inserted)
	{
		return (Connection)Proxy.newProxyInstance(EmdAvailRollupEngineTest.class.getClassLoader(), new Class[] { Connection.class },
			(c, m, a) -> {
				if (!m.getName().startsWith("prepare"))
					return null;
				final String sql = (String)a[0];
				final Map<Integer, Object> params = new HashMap<Integer, Object>();
				return Proxy.newProxyInstance(EmdAvailRollupEngineTest.class.getClassLoader(), new Class[] { java.sql.CallableStatement.class },
					(s, sm, sa) -> {
						if (sm.getName().startsWith("set"))
							params.put((Integer)sa[0], sa[1]);
						else if (sm.getName().equals("executeUpdate") && sql.startsWith("insert into mgmt_availability_1day"))
							inserted.add(params.get(3) + " " + params.get(4) + " " + params.get(11));
						else if (sm.getName().equals("executeQuery"))
							for (String key : rows.keySet())
								if (sql.contains(key))
									return result(rows.get(key));
						return sm.getReturnType() == boolean.class ? Boolean.FALSE : sm.getReturnType() == int.class ? Integer.valueOf(0) : null;
					});
			});
	}

	private static ResultSet result(final Object[] row)
	{
		final int[] at = { 0 };
		return (ResultSet)Proxy.newProxyInstance(EmdAvailRollupEngineTest.class.getClassLoader(), new Class[] { ResultSet.class },
			(r, m, a) -> {
				if (m.getName().equals("next"))
					return Boolean.valueOf(row != null && at[0]++ == 0);
				Object v = row[(Integer)a[0] - 1];
				return m.getName().equals("getString") ? String.valueOf(v) : m.getName().equals("getInt") ? (Object)Integer.valueOf(((Number)v).intValue())
					: (Object)Float.valueOf(((Number)v).floatValue());
			});
	}

	/** One target whose local time is 2 am, its previous day's fractions (up, times down, blackout, down, ...) and last rollup state. */
	private static Map<String, Object[]> oneTarget(Object[] dayData, Integer lastState)
	{
		Map<String, Object[]> rows = new java.util.LinkedHashMap<String, Object[]>();
		rows.put("from dual", new Object[] { "01-15-2025 02:10 AM" });
		rows.put("from mgmt_targets", new Object[] { "db1", "oracle_database", "0A01", 0 });
		rows.put("select last_known_state", lastState == null ? null : new Object[] { lastState });
		rows.put("up_time", dayData);
		rows.put("select current_status", new Object[] { 1 });
		rows.put("mgmt_parameters", null);
		return rows;
	}

	@Test
	public void aSecondRunOfTheSameEngineRollsUpAgain()
	{
		List<String> inserted = new ArrayList<String>();
		EmdAvailRollupEngine engine = new EmdAvailRollupEngine(repository(oneTarget(new Object[] { "0A01", 0.75f, 1, 0f, 0.25f, 0f, 0f, 0f, 0f }, 1), inserted));
		engine.doRollup();
		engine.doRollup();
		assertEquals("[1080.0 360.0 1.0, 1080.0 360.0 1.0]", inserted.toString());
	}

	@Test
	public void aDayUpThroughoutIsNotRecordedInTheLastRollupsState()
	{
		List<String> inserted = new ArrayList<String>();
		// up all the previous day, after a rollup that ended down
		new EmdAvailRollupEngine(repository(oneTarget(new Object[] { "0A01", 1f, 0, 0f, 0f, 0f, 0f, 0f, 0f }, 0), inserted)).doRollup();
		assertEquals("[]", inserted.toString());
	}

	@Test
	public void aDayIsRolledUpUnderALocaleWithADecimalComma()
	{
		java.util.Locale was = java.util.Locale.getDefault();
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try
		{
			List<String> inserted = new ArrayList<String>();
			new EmdAvailRollupEngine(repository(oneTarget(new Object[] { "0A01", 0.75f, 1, 0f, 0.25f, 0f, 0f, 0f, 0f }, 1), inserted)).doRollup();
			assertEquals("[1080.0 360.0 1.0]", inserted.toString());
		}
		finally
		{
			java.util.Locale.setDefault(was);
		}
	}
}
