package oracle.sysman.emdrep.dbjava.loader;

import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/** An agent's upload of its targets to the console's receiver (before FxferRecvTest takes the receiver over). */
public class TargetsUploadTest
{
	private static String row(String guid, String name, String type)
	{
		return "<ROW><TARGET_GUID>" + guid + "</TARGET_GUID><TARGET_NAME>" + name + "</TARGET_NAME><TARGET_TYPE>" + type
			+ "</TARGET_TYPE><HOST_NAME>a8host</HOST_NAME><EMD_URL>http://a8host:3872/emd/main/</EMD_URL></ROW>";
	}

	@Test
	public void anAgentsTargetsAreLoadedAndListed() throws Exception
	{
		String doc = "<?xml version=\"1.0\"?><UPLOAD EMD_URL=\"http://a8host:3872/emd/main/\" MERGE_TIMESTAMP=\"2026-12-12 10:10:00\">"
			+ "<ROWSET TABLE=\"MGMT_TARGETS\">" + row("A8000000000000000000000000000001", "a8host", "host")
			+ row("A8000000000000000000000000000002", "a8host:3872", "oracle_emd") + "</ROWSET></UPLOAD>";
		HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + ConsolePages.port() + "/em/upload/"))
			.header("Content-Type", "text/xml").POST(HttpRequest.BodyPublishers.ofString(doc)).build(), HttpResponse.BodyHandlers.ofString());
		Connection c = ConsolePages.connection();
		for (int i = 0; i < 100 && !c.createStatement().executeQuery("SELECT 1 FROM mgmt_targets WHERE target_name = 'a8host:3872'").next(); i++)
			Thread.sleep(100);
		c.close();
		String list = ConsoleBrowser.text(ConsoleBrowser.login().get("admin/rep/emdList"));
		assertTrue(list, list.contains("a8host:3872 2"));
	}
}
