// Stand-in for the repository's PL/SQL package MGMT_CREDENTIAL: the preferred credentials of each
// administrator for a target (mgmt_target_credentials) or for all targets of a type
// (mgmt_enterprise_credentials), each a credential set whose column values are the rows of
// mgmt_credentials2. The stand-in has no encryption key: values are kept as given (see the
// repository's decrypt in repository.sql).
package plsql;

import java.sql.SQLException;
import java.util.UUID;

public class mgmt_credential
{
	// ---- administration: preferred credentials

	/** Each record (target name, target type, (user, credential set, (column, value) rows)). */
	public static void set_target_credentials(Call c) throws SQLException
	{
		Object[] records = c.array(1);
		for (int i = 0; i < records.length; i++)
		{
			Object[] r = mgmt_target.pair(records[i]);
			Object guid = mgmt_target.guid(c, (String) r[0], (String) r[1]);
			if (guid == null)
				throw Call.error(-20002, "Target " + r[0] + " (" + r[1] + ") does not exist");
			Object[] cred = mgmt_target.pair(r[2]);
			String user = user(cred[0]);
			drop(c, "mgmt_target_credentials", "target_guid", guid, (String) cred[1], user);
			c.update("INSERT INTO mgmt_target_credentials (target_guid, credential_set_name, user_name, credential_guid)"
				+ " VALUES (?, ?, ?, ?)", guid, cred[1], user, values(c, cred[2]));
		}
	}

	/** Each record (target type, (user, credential set, (column, value) rows)). */
	public static void set_enterprise_credentials(Call c) throws SQLException
	{
		Object[] records = c.array(1);
		for (int i = 0; i < records.length; i++)
		{
			Object[] r = mgmt_target.pair(records[i]);
			Object[] cred = mgmt_target.pair(r[1]);
			String user = user(cred[0]);
			drop(c, "mgmt_enterprise_credentials", "target_type", r[0], (String) cred[1], user);
			c.update("INSERT INTO mgmt_enterprise_credentials (target_type, credential_set_name, user_name, credential_guid)"
				+ " VALUES (?, ?, ?, ?)", r[0], cred[1], user, values(c, cred[2]));
		}
	}

	/** The connection's user's credential set of the target (name, type, set). */
	public static void delete_target_credentials(Call c) throws SQLException
	{
		Object guid = mgmt_target.guid(c, c.string(1), c.string(2));
		if (guid != null)
			drop(c, "mgmt_target_credentials", "target_guid", guid, c.string(3), c.user());
	}

	/** The connection's user's credential set of the target type (type, set). */
	public static void delete_enterprise_credentials(Call c) throws SQLException
	{
		drop(c, "mgmt_enterprise_credentials", "target_type", c.string(1), c.string(2), c.user());
	}

	private static String user(Object name)
	{
		return name == null ? "<SYSTEM>" : name.toString().toUpperCase();
	}

	/** Stores the (column, value) rows under a new credential GUID. */
	private static byte[] values(Call c, Object rows) throws SQLException
	{
		byte[] guid = java.util.HexFormat.of().parseHex(UUID.randomUUID().toString().replace("-", ""));
		Object[] list = rows instanceof java.sql.Array ? (Object[]) ((java.sql.Array) rows).getArray() : (Object[]) rows;
		for (int i = 0; list != null && i < list.length; i++)
		{
			Object[] v = mgmt_target.pair(list[i]);
			c.update("INSERT INTO mgmt_credentials2 (credential_guid, credential_set_column, credential_value) VALUES (?, ?, ?)",
				guid, v[0], v[1]);
		}
		return guid;
	}

	private static void drop(Call c, String table, String keyColumn, Object key, String set, String user) throws SQLException
	{
		c.update("DELETE FROM mgmt_credentials2 WHERE credential_guid IN (SELECT credential_guid FROM " + table
			+ " WHERE " + keyColumn + " = ? AND credential_set_name = ? AND user_name = ?)", key, set, user);
		c.update("DELETE FROM " + table + " WHERE " + keyColumn + " = ? AND credential_set_name = ? AND user_name = ?",
			key, set, user);
	}
}
