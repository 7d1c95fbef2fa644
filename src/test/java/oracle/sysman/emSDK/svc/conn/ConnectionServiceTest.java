package oracle.sysman.emSDK.svc.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.SQLException;

import org.junit.Test;

public class ConnectionServiceTest
{
	@Test
	public void repositoryIsVerifiedAndOnlyTheRightPasswordLogsIn() throws Exception
	{
		File db = File.createTempFile("connsvc", "");
		System.setProperty("oracle.sysman.repository.file", db.getPath());
		ConnectionService cs = new ConnectionService();
		cs.initialize("sysman", "sysman", "localhost", 1521, "emrep", 2, "test");
		assertEquals(0, cs.verifyRepository());
		cs.validateCredential("sysman", "sysman");
		try
		{
			cs.validateCredential("sysman", "wrong");
			fail("wrong password accepted");
		}
		catch (SQLException expected) { }
		cs.destroy();
		try
		{
			cs.getSystemConnection();
			fail("connection after destroy");
		}
		catch (SQLException expected) { }
	}
}
