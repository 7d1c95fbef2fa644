package oracle.sysman.emSDK.targetData;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DataRequesterTest
{
	private Connection conn;

	@Before
	public void repository() throws Exception
	{
		conn = DriverManager.getConnection("jdbc:h2:mem:targetData;MODE=Oracle", "sa", "");
		Statement s = conn.createStatement();
		s.execute("CREATE TABLE mgmt_targets (target_guid VARCHAR(32), target_name VARCHAR(256), target_type VARCHAR(64))");
		s.execute("CREATE TABLE mgmt_current_availability (target_guid VARCHAR(32), current_status INT)");
		s.execute("CREATE TABLE mgmt_current_severity (target_guid VARCHAR(32), metric_guid VARCHAR(32), key_value VARCHAR(256),"
			+ " collection_timestamp TIMESTAMP, severity_code INT, message VARCHAR(1024))");
		s.execute("INSERT INTO mgmt_targets VALUES ('1', 'db1.localdomain', 'host'), ('2', 'web1.localdomain', 'host'), ('3', 'orcl', 'oracle_database')");
		s.execute("INSERT INTO mgmt_current_availability VALUES ('1', 1), ('2', 0), ('3', 1)");
		s.execute("INSERT INTO mgmt_current_severity VALUES ('1', 'm', 'cpu', CURRENT_TIMESTAMP, 25, 'CPU at 99%'),"
			+ " ('1', 'm', 'disk', CURRENT_TIMESTAMP, 20, 'Disk 85% full'), ('1', 'm', 'swap', CURRENT_TIMESTAMP, 15, 'cleared'),"
			+ " ('3', 'm', 'x', CURRENT_TIMESTAMP, 25, 'down')");
		s.close();
	}

	@After
	public void close() throws Exception
	{
		conn.createStatement().execute("DROP ALL OBJECTS");
		conn.close();
	}

	@Test
	public void targetsOfATypeComeWithStatusAndAlertCounts() throws Exception
	{
		DataRequest request = new DataRequest();
		request.addTargetRequest(new TargetRequest("%.localdomain", "host"));

		Target[] targets = DataRequesterFactory.createDataRequester(conn).getTargets(request);

		assertEquals(2, targets.length);
		Target db = targets[0].getTargetKey().getTargetName().equals("db1.localdomain") ? targets[0] : targets[1];
		assertEquals(1, db.getStatus());
		assertEquals(1, db.getCriticalCount());
		assertEquals(1, db.getWarningCount());
	}

	@Test
	public void alertsOfARequestedTargetLeaveOutClearedOnes() throws Exception
	{
		DataRequest request = new DataRequest();
		TargetRequest db = new TargetRequest("db1.localdomain", "host");
		db.setAlertRequest(new AlertRequest());
		request.addTargetRequest(db);

		Target[] targets = DataRequesterFactory.createDataRequester(conn).getAlerts(request);

		assertEquals(1, targets.length);
		assertEquals(2, targets[0].getAlerts().size());
	}
}
