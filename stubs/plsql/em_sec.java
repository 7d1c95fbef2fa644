// Stand-in for the repository's PL/SQL package EM_SEC: the console's security data. Install
// passwords (em_ipw_info: each one's index, its digest, description, type and expiry), the
// console's certificate authority (em_ca_info: its encrypted key, the key's password and its
// certificate; one CA, each SET_CA replaces it) and the agents' keys (em_agent_keys).
package plsql;

import java.sql.SQLException;
import java.util.List;

import javax.sql.rowset.serial.SerialBlob;

public class em_sec
{
	/** SET_IPW(index, digest, description, type, expiry date): adds the install password, or replaces the one of that index. */
	public static void SET_IPW(Call c) throws SQLException
	{
		c.update("MERGE INTO em_ipw_info KEY (pwd_idx) VALUES (?, ?, ?, ?, ?)", c.string(1), c.string(2), c.string(3), c.string(4),
			c.in(5));
	}

	/** GET_IPW_INFO(OUT cursor): the install passwords, a row each: index, digest, description, type, expiry date. */
	public static void GET_IPW_INFO(Call c) throws SQLException
	{
		c.cursor(1, "SELECT pwd_idx, pwd_value, desc_str, pwd_type, expire_date FROM em_ipw_info ORDER BY pwd_idx");
	}

	/** GET_IPW(index, OUT digest, OUT description, OUT type, OUT expiry date) of one install password. */
	public static void GET_IPW(Call c) throws SQLException
	{
		List rows = c.rows("SELECT pwd_value, desc_str, pwd_type, expire_date FROM em_ipw_info WHERE pwd_idx = ?", c.string(1));
		Object[] row = rows.isEmpty() ? new Object[4] : (Object[]) rows.get(0);
		for (int i = 0; i < 4; i++)
			c.out(i + 2, row[i]);
	}

	/** SET_CA(encrypted key, key password, certificate). */
	public static void SET_CA(Call c) throws SQLException
	{
		c.update("DELETE FROM em_ca_info");
		c.update("INSERT INTO em_ca_info (ca_key, key_password, ca_cert) VALUES (?, ?, ?)", c.in(1), c.string(2), c.in(3));
	}

	/** GET_CA(OUT encrypted key, OUT key password, OUT certificate); all null where no CA was set. */
	public static void GET_CA(Call c) throws SQLException
	{
		List rows = c.rows("SELECT ca_key, key_password, ca_cert FROM em_ca_info");
		if (rows.isEmpty())
			return;
		Object[] r = (Object[]) rows.get(0);
		c.out(1, blob(r[0]));
		c.out(2, r[1]);
		c.out(3, blob(r[2]));
	}

	private static Object blob(Object b) throws SQLException
	{
		return b instanceof java.sql.Blob ? new SerialBlob(((java.sql.Blob) b).getBytes(1, (int) ((java.sql.Blob) b).length()))
			: b instanceof byte[] ? new SerialBlob((byte[]) b) : null;
	}

	/** SET_AGENT_KEY(agent, key name, key): the agent's key of that name, replaced where it had one. */
	public static void SET_AGENT_KEY(Call c) throws SQLException
	{
		c.update("MERGE INTO em_agent_keys KEY (agent, key_name) VALUES (?, ?, ?)", c.string(1), c.string(2), c.string(3));
	}
}
