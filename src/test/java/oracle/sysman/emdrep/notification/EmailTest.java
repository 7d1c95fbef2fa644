package oracle.sysman.emdrep.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import javax.mail.internet.MimeMessage;

import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class EmailTest
{
	@Test
	public void aNotificationGoesOutThroughTheFirstGatewayThatAnswers() throws Exception
	{
		ConnectionService cs = ConsolePages.repository("notif");
		Connection conn = cs.getPrivateConnectionWait();
		RepositorySchema.create(conn);
		conn.createStatement().executeUpdate("INSERT INTO mgmt_notify_email_gateway VALUES "
			+ "('EM', 'em@localhost', 'localhost', 2), ('EM', 'em@localhost', 'no-such-host.invalid', 1)");

		// the gateways speak SMTP on its own port
		GreenMail smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		// the code sends to the SMTP port itself: binding it needs a free port 25 and root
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
			Email email = Email.getInstance(conn);
			assertEquals(Email.NO_ERROR, email.sendEmail("dba@localhost", "EM Alert: Critical: db1",
				new String[] { "Target=<b>db1</b><br>", null, "Severity=<b>Critical</b><br>" }));

			MimeMessage[] got = smtp.getReceivedMessages();
			assertEquals(1, got.length);
			assertEquals("EM Alert: Critical: db1", got[0].getSubject());
			assertEquals("EM <em@localhost>", got[0].getFrom()[0].toString());
			String body = (String)got[0].getContent();
			assertTrue(body, body.contains("Target=<b>db1</b><br>\r\nSeverity=<b>Critical</b><br>"));
		}
		finally
		{
			smtp.stop();
			conn.close();
		}
	}
}
