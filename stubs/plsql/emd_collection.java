// Stand-in for the repository's PL/SQL package EMD_COLLECTION: a target's metric collections.
package plsql;

import java.sql.SQLException;

public class emd_collection
{
	/** stop_collections(collections (target name, type, metric, collection), flag): their current errors go. */
	public static void stop_collections(Call c) throws SQLException
	{
		Object[] ids = c.array(1);
		for (int i = 0; i < ids.length; i++)
		{
			Object[] id = mgmt_target.pair(ids[i]);
			c.update("DELETE FROM mgmt_current_metric_errors WHERE target_guid = ? AND coll_name = ?",
				emd_mntr.mgmt_target_guid(c, (String) id[0], (String) id[1]), id[3]);
		}
	}
}
