// Stand-in for the repository's PL/SQL package ECM_DEPOT: the patch cache's files
// (eml.ecm.patch.PatchCache).
package plsql;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.SQLException;

public class ecm_depot
{
	/**
	 * Empties the cached patch's file and hands back its download path (OUT 2) and the file to
	 * write (OUT 3): what is written there is the row's file when the writer closes.
	 */
	public static void insert_patch_zip(final Call c) throws SQLException
	{
		final Object aruId = c.in(1);
		if (c.update("UPDATE mgmt_ecm_patch_cache SET file_contents = NULL WHERE aru_id = ?", aruId) == 0)
			throw Call.error(-20000, "Patch " + aruId + " is not in the patch cache");
		c.out(2, c.value("SELECT patch_url FROM mgmt_ecm_patch_cache WHERE aru_id = ?", aruId));
		c.out(3, Proxy.newProxyInstance(Blob.class.getClassLoader(), new Class[] { Blob.class }, (proxy, m, a) -> {
			if (!m.getName().equals("setBinaryStream"))
				throw new SQLException("Not supported: " + m.getName());
			return new ByteArrayOutputStream()
			{
				public void close() throws IOException
				{
					try
					{
						c.update("UPDATE mgmt_ecm_patch_cache SET file_contents = ? WHERE aru_id = ?", toByteArray(), aruId);
					}
					catch (SQLException e)
					{
						throw new IOException(e);
					}
				}
			};
		}));
	}
}
