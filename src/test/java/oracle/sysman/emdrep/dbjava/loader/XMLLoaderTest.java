package oracle.sysman.emdrep.dbjava.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

public class XMLLoaderTest
{
	@Test
	public void anUploadNamingAnUnsafeProcedureIsRefusedAndLogged() throws Exception
	{
		ConnectionService cs = ConsolePages.repository("loader");
		Connection conn = cs.getPrivateConnectionWait();
		RepositorySchema.create(conn);

		File dir = Files.createTempDirectory("recv").toFile();
		File f = new File(dir, "00000000001.xml");
		FileWriter w = new FileWriter(f);
		w.write("<UPLOAD EMD_URL=\"http://localhost:18765/emd/main/\" PRELOAD_PROC=\"x; DROP TABLE mgmt_targets\">"
			+ "<ROWSET TABLE=\"MGMT_METRICS_RAW\"><ROW><KEY_VALUE>a</KEY_VALUE></ROW></ROWSET></UPLOAD>");
		w.close();

		assertFalse(new XMLLoader(cs, 1).loadFile(f));

		assertFalse(f.exists());
		assertEquals(1, new File(dir, "errors").list().length);
		ResultSet rs = conn.createStatement().executeQuery("SELECT error_msg FROM mgmt_system_error_log");
		assertTrue(rs.next());
		assertTrue(rs.getString(1), rs.getString(1).contains("Invalid pre load procedure name"));
		rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM mgmt_targets");
		assertTrue(rs.next());
		conn.close();
	}
}
