// Stand-in for the repository's PL/SQL package MGMT_ADMIN: the repository's administration; here
// the removal of a target with what the repository keeps of it.
package plsql;

import java.sql.SQLException;

public class mgmt_admin
{
	/**
	 * (target name, type): the target, its properties, memberships, beacons and current availability go; a web
	 * site's agent removes it with its collections.
	 */
	public static void delete_target(Call c) throws SQLException
	{
		Object guid = c.value("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?", c.string(1), c.string(2));
		if (guid == null)
			throw Call.error(20206, "Target does not exist: " + c.string(1) + " (" + c.string(2) + ")");
		Object url = c.value("SELECT emd_url FROM mgmt_targets WHERE target_guid = ?", guid);
		if ("website".equals(c.string(2)) && url != null)
			try
			{
				oracle.sysman.emSDK.emd.comm.EMDClient.createRemoteEMDClient(url.toString()).removeTarget(c.string(2), c.string(1));
			}
			catch (Exception e)
			{
				// an agent that has not the target, or is not running, collects nothing for it
			}
		c.update("DELETE FROM mgmt_target_properties WHERE target_guid = ?", guid);
		c.update("DELETE FROM mgmt_target_memberships WHERE composite_target_guid = ? OR member_target_guid = ?", guid, guid);
		c.update("DELETE FROM mgmt_bcn_target WHERE target_guid = ? OR beacon_target_guid = ?", guid, guid);
		c.update("DELETE FROM mgmt_current_availability WHERE target_guid = ?", guid);
		c.update("DELETE FROM mgmt_targets WHERE target_guid = ?", guid);
	}
}
