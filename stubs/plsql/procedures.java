// Stand-in for the repository's stored procedures that stand outside any PL/SQL package (see Call).
package plsql;

import java.sql.SQLException;

public class procedures
{
	/** Records the EM user of the connection (operation 1), or clears it (2). */
	public static void setEMUserContext(Call c) throws SQLException
	{
		c.update("SET @EM_USER = ?", c.integer(2) == 1 && c.string(1) != null ? c.string(1).toUpperCase() : null);
	}

	// ---- monitoring area

	/** The target's own time: now in the time zone of its delta (minutes) from the repository's. */
	public static java.sql.Timestamp tgt_sysdate_wguid(java.sql.Connection conn, byte[] guid) throws SQLException
	{
		java.sql.PreparedStatement ps = conn.prepareStatement("SELECT timezone_delta FROM mgmt_targets WHERE target_guid = ?");
		try
		{
			ps.setBytes(1, guid);
			java.sql.ResultSet rs = ps.executeQuery();
			long delta = rs.next() ? rs.getLong(1) : 0;
			return new java.sql.Timestamp(System.currentTimeMillis() + delta * 60000L);
		}
		finally
		{
			ps.close();
		}
	}

	// ---- administration: preferred credentials

	/**
	 * The repository's decrypt(value) of a stored credential: the stand-in has no key and keeps
	 * values as given (the driver calls it as em_decrypt: the embedded database keeps the name
	 * decrypt for its own function of three arguments).
	 */
	public static String decrypt(String value)
	{
		return value;
	}
}
