// Stand-in for the repository's PL/SQL package MGMT_ECM_CSA_PKG: the removal of a client of the
// client system analyzer with its collections.
package plsql;

import java.sql.SQLException;

public class mgmt_ecm_csa_pkg
{
	/** The tables of a client's collections (mgmt_ecm_csa_TABLE, by the client's internal name). */
	static final String[] TABLES = { "general", "sw", "cookies", "custom", "cpus", "iocards", "nics", "os_props", "fs", "os_patches" };

	/** PURGE(.., .., client): the client given by its internal name and its collections go; the number of clients removed. */
	public static void purge(Call c) throws SQLException
	{
		String client = c.string(3);
		for (int i = 0; i < TABLES.length; i++)
			c.update("DELETE FROM mgmt_ecm_csa_" + TABLES[i] + " WHERE target_name = ?", client);
		c.result(Integer.valueOf(c.update("DELETE FROM mgmt$csa_clients WHERE internal_target_name = ?", client)));
	}
}
