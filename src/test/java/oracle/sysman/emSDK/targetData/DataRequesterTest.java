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
		s.execute("RUNSCRIPT FROM 'classpath:/oracle/sysman/emdrep/repository.sql'");
		s.execute("INSERT INTO mgmt_targets (target_guid, target_name, target_type) VALUES (HEXTORAW('01'), 'db1.localdomain', 'host'),"
			+ " (HEXTORAW('02'), 'web1.localdomain', 'host'), (HEXTORAW('03'), 'orcl', 'oracle_database')");
		s.execute("INSERT INTO mgmt_current_availability (target_guid, current_status) VALUES (HEXTORAW('01'), 1), (HEXTORAW('02'), 0), (HEXTORAW('03'), 1)");
		s.execute("INSERT INTO mgmt_current_severity (target_guid, metric_guid, key_value, collection_timestamp, severity_code, message)"
			+ " VALUES (HEXTORAW('01'), HEXTORAW('0A'), 'cpu', CURRENT_TIMESTAMP, 25, 'CPU at 99%'),"
			+ " (HEXTORAW('01'), HEXTORAW('0A'), 'disk', CURRENT_TIMESTAMP, 20, 'Disk 85% full'), (HEXTORAW('01'), HEXTORAW('0A'), 'swap', CURRENT_TIMESTAMP, 15, 'cleared'),"
			+ " (HEXTORAW('03'), HEXTORAW('0A'), 'x', CURRENT_TIMESTAMP, 25, 'down')");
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
