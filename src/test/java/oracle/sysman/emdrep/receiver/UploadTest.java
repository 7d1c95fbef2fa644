package oracle.sysman.emdrep.receiver;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

public class UploadTest
{
	@Test
	public void anAgentsUploadLoadsItsMetricsAndRecordsEachTargetsLastLoad() throws Exception
	{
		ConsolePages.sql(new String(Files.readAllBytes(Paths.get("src/test/resources/upload/targets.sql"))).replaceAll(";\\s*$", ""));
		HttpURLConnection c = (HttpURLConnection)new URL("http://localhost:" + ConsolePages.port() + "/em/upload/").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "text/xml");
		OutputStream out = c.getOutputStream();
		out.write(Files.readAllBytes(Paths.get("src/test/resources/upload/upload.xml")));
		out.close();
		assertEquals(200, c.getResponseCode());

		String loaded = "SELECT t.target_name, TO_CHAR(t.last_load_time, 'HH24:MI'), COUNT(*) FROM mgmt_targets t, mgmt_metrics_raw m"
			+ " WHERE m.target_guid = t.target_guid AND t.target_name LIKE 'uphost%' GROUP BY t.target_name, t.last_load_time ORDER BY 1";
		for (int i = 0; i < 100 && rows(loaded).size() < 2; i++)
			Thread.sleep(100);
		assertEquals(Arrays.asList(new Object[] { "uphost1 10:05 2", "uphost2 10:02 1" }), rows(loaded));
	}

	private static java.util.List rows(String sql) throws Exception
	{
		java.util.List out = new java.util.ArrayList();
		java.sql.Connection conn = ConsolePages.connection();
		java.sql.ResultSet rs = conn.createStatement().executeQuery(sql);
		while (rs.next())
			out.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getInt(3));
		conn.close();
		return out;
	}
}
