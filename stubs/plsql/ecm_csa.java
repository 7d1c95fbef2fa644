// Stand-in for the repository's PL/SQL package ECM_CSA: the client system analyzer's collection of
// a client (its display name, or its internal name as the first key) as the client pages read it.
package plsql;

import java.sql.SQLException;

public class ecm_csa
{
	/** The client's internal name: the first key, else that of its display name (argument NAME). */
	static String client(Call c, int name) throws SQLException
	{
		String key = c.string(name + 1);
		return key != null ? key : (String) c.value("SELECT MIN(internal_target_name) FROM mgmt$csa_clients WHERE display_target_name = ?",
			c.string(name));
	}

	/** OUT i: the client's general data; OUT i + 1 ...: its rows of each table (ordered by their first columns). */
	static void data(Call c, int name, String... tables) throws SQLException
	{
		String t = client(c, name);
		c.cursor(1, "SELECT g.*, (SELECT COUNT(*) FROM mgmt_ecm_csa_custom x WHERE x.target_name = g.target_name) number_of_custom_values,"
			+ " (SELECT COUNT(*) FROM mgmt_ecm_csa_os_patches x WHERE x.target_name = g.target_name) number_of_os_patches"
			+ " FROM mgmt_ecm_csa_general g WHERE g.target_name = ?", t);
		for (int i = 0; i < tables.length; i++)
			c.cursor(i + 2, "SELECT * FROM mgmt_ecm_csa_" + tables[i] + " WHERE target_name = ? ORDER BY 2, 3", t);
	}

	public static void client_homepage_data(Call c) throws SQLException
	{
		data(c, 5, "sw", "cookies", "custom");
	}

	public static void client_hw_details(Call c) throws SQLException
	{
		data(c, 5, "cpus", "iocards", "nics");
	}

	public static void client_network_browser_data(Call c) throws SQLException
	{
		data(c, 2);
	}

	public static void client_os_filesystem_data(Call c) throws SQLException
	{
		data(c, 3, "fs");
	}

	public static void client_os_general_data(Call c) throws SQLException
	{
		data(c, 3, "os_props");
	}

	public static void client_os_patches_data(Call c) throws SQLException
	{
		data(c, 3, "os_patches");
	}
}
