package oracle.sysman.emdrep.notification;

import static org.junit.Assert.assertEquals;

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
			assertEquals("workstation1 Critical Load 4.2 (hosts load)\n", new String(Files.readAllBytes(out.toPath())));
		}
		finally
		{
			smtp.stop();
		}
	}
}
