// Stand-in for the repository's PL/SQL package ECM_CT: the snapshot rows of a snapshot import
// (eml.ecm.snap.SnapshotFactory, Snapshot) and the homes of an imported inventory (eml.ecm.track.InventoryComponents).
package plsql;

import java.sql.SQLException;
import java.util.Iterator;

public class ecm_ct
{
	/**
	 * Adds the snapshot's row to mgmt_ecm_gen_snapshot (snapshot type, target GUID, name, type,
	 * display name, display type, description, start, elapsed time, is current, status, message)
	 * and hands back its new GUID (OUT 13).
	 */
	public static void insert_gen_snapshot_info(Call c) throws SQLException
	{
		String guid = (String) c.value("SELECT RAWTOHEX(SYS_GUID())");
		c.update("INSERT INTO mgmt_ecm_gen_snapshot (snapshot_guid, snapshot_type, target_guid, target_name, target_type,"
			+ " display_target_name, display_target_type, description, start_timestamp, elapsed_time, is_current, status,"
			+ " message, creator, saved_timestamp) VALUES (HEXTORAW(?), ?, HEXTORAW(?), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, SYSDATE)",
			guid, c.in(1), c.string(2), c.in(3), c.in(4), c.in(5), c.in(6), c.in(7), c.in(8), c.in(9), c.in(10),
			c.in(11), c.in(12), c.user());
		c.out(13, guid);
	}

	/** Removes the snapshot: its rows in the tables of its loader metadata, then its row (committed). */
	public static void delete_snapshot(Call c) throws SQLException
	{
		delete(c, c.string(1));
	}

	/** Removes the snapshots whose import never ended (still marked I). */
	public static void delete_orphan_snapshots(Call c) throws SQLException
	{
		for (Iterator i = c.rows("SELECT RAWTOHEX(snapshot_guid) FROM mgmt_ecm_gen_snapshot WHERE is_current = 'I'").iterator(); i.hasNext(); )
			delete(c, (String) ((Object[]) i.next())[0]);
	}

	private static void delete(Call c, String guid) throws SQLException
	{
		for (Iterator i = c.rows("SELECT t.name FROM mgmt_ecm_snapshot_md_tables t, mgmt_ecm_snapshot_metadata m,"
			+ " mgmt_ecm_gen_snapshot s WHERE s.snapshot_guid = HEXTORAW(?) AND m.snapshot_type = s.snapshot_type"
			+ " AND m.target_type = s.target_type AND m.kind = 'L' AND t.metadata_id = m.metadata_id", guid).iterator(); i.hasNext(); )
			c.update("DELETE FROM \"" + ((Object[]) i.next())[0] + "\" WHERE ecm_snapshot_id = HEXTORAW(?)", guid);
		c.update("DELETE FROM mgmt_ecm_gen_snapshot WHERE snapshot_guid = HEXTORAW(?)", guid);
		c.conn().commit();
	}

	/** insert_container(snapshot, type, name, location, platform, clonable, OUT guid): a home of the snapshot's inventory. */
	public static void insert_container(Call c) throws SQLException
	{
		c.out(7, insert(c, "INSERT INTO mgmt_inv_container (container_guid, snapshot_guid, container_type, container_name,"
			+ " container_location, oui_platform, is_clonable) VALUES (?, ?, ?, ?, ?, ?, ?)", 6));
	}

	/** insert_patchset(name, version, home, description, external name, installer version, min. deinstaller version, time, OUT guid). */
	public static void insert_patchset(Call c) throws SQLException
	{
		c.out(9, insert(c, "INSERT INTO mgmt_inv_patchset (patchset_guid, name, version, container_guid, description, external_name,"
			+ " installer_version, min_deinstaller_version, \"TIMESTAMP\") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", 8));
	}

	/** insert_patch(id, home, time, description, rollbackable, OUT guid): an interim patch of the home. */
	public static void insert_patch(Call c) throws SQLException
	{
		c.out(6, insert(c, "INSERT INTO mgmt_inv_patch (patch_guid, id, container_guid, \"TIMESTAMP\", description, is_rollbackable)"
			+ " VALUES (?, ?, ?, ?, ?, ?)", 5));
	}

	/** insert_component(name, version, home, description, external name, languages, location, installer version, min. deinstaller version, top level, time, OUT guid). */
	public static void insert_component(Call c) throws SQLException
	{
		c.out(12, insert(c, "INSERT INTO mgmt_inv_component (component_guid, name, version, container_guid, description, external_name,"
			+ " languages, installed_location, installer_version, min_deinstaller_version, is_top_level, \"TIMESTAMP\")"
			+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 11));
	}

	/** The row of the n arguments under a new GUID, which it returns. */
	private static byte[] insert(Call c, String sql, int n) throws SQLException
	{
		Object[] v = new Object[n + 1];
		v[0] = c.value("SELECT SYS_GUID()");
		for (int i = 1; i <= n; i++)
			v[i] = c.in(i);
		c.update(sql, v);
		return (byte[]) v[0];
	}
}
