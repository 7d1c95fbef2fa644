package oracle.sysman.emdrep.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.mail.internet.MimeMessage;

import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class NotificationTest
{
	@Test
	public void aSeverityThatARuleCoversReachesItsMailAndCommandDevices() throws Exception
	{
		// the code sends to the SMTP port itself: binding it needs a free port 25 and root
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		try
		{
			smtp.start();
		}
		catch (RuntimeException e)
		{
			org.junit.Assume.assumeNoException(e);
		}
		try
		{
			File dir = Files.createTempDirectory("notify").toFile();
			File cmd = new File(dir, "notify.sh"), out = new File(dir, "notified.txt");
			Files.write(cmd.toPath(), ("#!/bin/sh\necho \"$TARGET_NAME $SEVERITY $MESSAGE ($RULE_NAME)\" >> " + out + "\n").getBytes());
			cmd.setExecutable(true);
			// the rule covers host workstation1's load, not workstation2's; the notification manager of the started console delivers
			ConsolePages.context();
			ConsolePages.sql(new String(Files.readAllBytes(Paths.get("src/test/resources/notification/rules.sql"))),
				"UPDATE mgmt_notify_devices SET program = '" + cmd + "' WHERE device_name = 'log command'",
				"INSERT INTO mgmt_severity (target_guid, metric_guid, collection_timestamp, severity_code, message) VALUES"
				+ " (HEXTORAW('4E4F54494659000000000000000000A1'), HEXTORAW('4E4F544946590000000000000000004D'), SYSDATE, 25, 'Load 4.2'),"
				+ " (HEXTORAW('4E4F54494659000000000000000000A2'), HEXTORAW('4E4F544946590000000000000000004D'), SYSDATE, 25, 'Load 5.1')");

			smtp.waitForIncomingEmail(30000, 1);
			for (int i = 0; i < 300 && !out.exists(); i++)
				Thread.sleep(100);
			Thread.sleep(2000);
			MimeMessage[] got = smtp.getReceivedMessages();
			assertEquals(1, got.length);
			assertEquals("dba@localhost", got[0].getAllRecipients()[0].toString());
			assertEquals("Alert Critical: workstation1 - Load 4.2", got[0].getSubject());
			String body = com.icegreen.greenmail.util.GreenMailUtil.getBody(got[0]);
			assertTrue(body, body.contains("http://localhost:" + ConsolePages.port() + "/em/"));
			assertEquals("workstation1 Critical Load 4.2 (hosts load)\n", new String(Files.readAllBytes(out.toPath())));
		}
		finally
		{
			smtp.stop();
		}
	}

	@Test
	public void aSeverityReachesItsSnmpAndPlsqlDevices() throws Exception
	{
		java.net.DatagramSocket trap = new java.net.DatagramSocket(0, java.net.InetAddress.getLoopbackAddress());
		trap.setSoTimeout(30000);
		try
		{
			// the PL/SQL device's procedure: the user's own, here one that keeps the severity's GUID
			ConsolePages.context();
			ConsolePages.sql("CREATE TABLE n26_notified (guid RAW(16))",
				"CREATE ALIAS n26_log AS $$ void log(java.sql.Connection c, byte[] g) throws java.sql.SQLException {"
				+ " java.sql.PreparedStatement p = c.prepareStatement(\"INSERT INTO n26_notified VALUES (?)\"); p.setBytes(1, g); p.execute(); } $$",
				"INSERT INTO mgmt_targets (target_guid, target_name, target_type, host_name) VALUES (HEXTORAW('4E32360000000000000000000000000A'), 'n26host', 'host', 'n26host')",
				"INSERT INTO mgmt_metrics (target_type, metric_name, metric_guid, metric_column, metric_label, column_label)"
				+ " VALUES ('host', 'Swap', HEXTORAW('4E32360000000000000000000000000B'), 'swapUsed', 'Swap', 'Swap Used')",
				"INSERT INTO mgmt_notify_devices (device_name, profile_name, type, snmp_host, snmp_port, snmp_community)"
				+ " VALUES ('n26 trap', 'SYSMAN', 3, 'localhost', " + trap.getLocalPort() + ", 'public')",
				"INSERT INTO mgmt_notify_devices (device_name, profile_name, type, program) VALUES ('n26 proc', 'SYSMAN', 4, 'n26_log')",
				"INSERT INTO mgmt_notify_rules (rule_name, owner) VALUES ('n26 swap', 'SYSMAN')",
				"INSERT INTO mgmt_notify_rule_configs (rule_name, owner, target_type, target_name, metric_name, metric_column)"
				+ " VALUES ('n26 swap', 'SYSMAN', 'host', 'n26host', 'Swap', '%')",
				"INSERT INTO mgmt_notify_notifyees (rule_name, owner, device_name, profile_name)"
				+ " VALUES ('n26 swap', 'SYSMAN', 'n26 trap', 'SYSMAN'), ('n26 swap', 'SYSMAN', 'n26 proc', 'SYSMAN')",
				"INSERT INTO mgmt_severity (severity_guid, target_guid, metric_guid, collection_timestamp, severity_code, message)"
				+ " VALUES (HEXTORAW('4E32360000000000000000000000000C'), HEXTORAW('4E32360000000000000000000000000A'),"
				+ " HEXTORAW('4E32360000000000000000000000000B'), SYSDATE, 25, 'Swap 97%')");
			java.net.DatagramPacket packet = new java.net.DatagramPacket(new byte[6000], 6000);
			trap.receive(packet);
			String sent = new String(packet.getData(), 0, packet.getLength(), "ISO-8859-1");
			assertTrue(sent, sent.contains("public") && sent.contains("n26host") && sent.contains("Swap 97%"));
			java.sql.Connection c = ConsolePages.connection();
			try
			{
				Object guid = null;
				for (int i = 0; i < 300 && guid == null; i++, Thread.sleep(100))
				{
					java.sql.ResultSet r = c.createStatement().executeQuery("SELECT RAWTOHEX(guid) FROM n26_notified");
					guid = r.next() ? r.getString(1) : null;
				}
				assertEquals("4E32360000000000000000000000000C", guid);
			}
			finally
			{
				c.close();
			}
		}
		finally
		{
			trap.close();
		}
	}
}
