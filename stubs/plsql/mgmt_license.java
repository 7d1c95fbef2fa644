// Stand-in for the repository's PL/SQL package MGMT_LICENSE: the management packs
// (mgmt_license_definitions), the target types each pack's target type covers
// (mgmt_licensable_target_types) and the packs that the licence setup has recorded
// (mgmt_admin_licenses).
package plsql;

import java.sql.SQLException;

public class mgmt_license
{
	/** Cursors: the licensed packs, the pack definitions, the target type map. */
	public static void get_licenses_data(Call c) throws SQLException
	{
		c.cursor(1, "SELECT pack_name FROM mgmt_admin_licenses");
		c.cursor(2, "SELECT pack_label, target_type, pack_display_label, pack_label_nlsid, pack_description,"
			+ " pack_description_nlsid FROM mgmt_license_definitions");
		c.cursor(3, "SELECT target_type, pack_target_type FROM mgmt_licensable_target_types");
	}

	// ---- administration: licence setup

	/** Records the packs that the licence setup page licenses, in place of those recorded before. */
	public static void save_setup_data(Call c) throws SQLException
	{
		c.update("DELETE FROM mgmt_admin_licenses");
		Object[] packs = c.array(1);
		for (int i = 0; i < packs.length; i++)
			c.update("INSERT INTO mgmt_admin_licenses (pack_name) VALUES (?)", packs[i]);
	}
}
