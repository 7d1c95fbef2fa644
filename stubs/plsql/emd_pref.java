// Stand-in for the repository's PL/SQL package EMD_PREF: each user's folders of the Targets tab
// (mgmt_user_folders; a user without rows of his own gets the rows of no user name).
package plsql;

import java.sql.SQLException;

public class emd_pref
{
	/** Cursor 2: the folders (folder_name, display_order, target_name, target_type, target_guid) in display order. */
	public static void get_folders_info(Call c) throws SQLException
	{
		String user = c.value("SELECT 1 FROM mgmt_user_folders WHERE user_name = ?", c.user()) != null ? c.user() : null;
		c.cursor(2, "SELECT f.folder_name, f.display_order, t.target_name, t.target_type, f.target_guid"
			+ " FROM mgmt_user_folders f LEFT JOIN mgmt_targets t ON t.target_guid = f.target_guid"
			+ " WHERE f.user_name IS NOT DISTINCT FROM ? ORDER BY CASE WHEN f.display_order < 0 THEN 1 ELSE 0 END, f.display_order", user);
	}

	/** The user's folders shown: the array's (folder_name, display_order, target_guid) rows; his others not shown (-1). */
	public static void set_folders_info(Call c) throws SQLException
	{
		Object[] rows = c.array(1);
		c.update("UPDATE mgmt_user_folders SET display_order = -1 WHERE user_name = ?", c.user());
		for (int i = 0; i < rows.length; i++)
		{
			Object[] r = (Object[]) rows[i];
			c.update("DELETE FROM mgmt_user_folders WHERE user_name = ? AND folder_name = ? AND target_guid IS NOT DISTINCT FROM ?", c.user(), r[0], r[2]);
			c.update("INSERT INTO mgmt_user_folders VALUES (?, ?, ?, ?)", c.user(), r[0], r[1], r[2]);
		}
	}
}
