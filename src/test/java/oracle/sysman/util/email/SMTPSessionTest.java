package oracle.sysman.util.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class SMTPSessionTest
{
	@Test
	public void sendsTheMessageToTheServer() throws Exception
	{
		GreenMail server = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		server.start();
		try
		{
			SMTPSession smtp = new SMTPSession(Locale.getDefault(), "localhost", "rcpt@localhost",
				"sender@localhost", null, "Test subject", new String[] { "line one", "line two" }, null, -1);
			smtp.setPort(server.getSmtp().getPort());
			smtp.sendMessage();

			MimeMessage[] got = server.getReceivedMessages();
			assertEquals(1, got.length);
			assertEquals("Test subject", got[0].getSubject());
			assertTrue(((String)got[0].getContent()).contains("line two"));
		}
		finally
		{
			server.stop();
		}
	}

	@Test
	public void aBodyWithALineOfADotIsDeliveredWhole() throws Exception
	{
		GreenMail server = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		server.start();
		try
		{
			SMTPSession smtp = new SMTPSession(Locale.getDefault(), "localhost", "rcpt@localhost",
				"sender@localhost", null, "Test subject", new String[] { "Files:\r\n.\r\nreadme" }, null, -1);
			smtp.setPort(server.getSmtp().getPort());
			smtp.sendMessage();

			MimeMessage[] got = server.getReceivedMessages();
			assertEquals(1, got.length);
			// the line of a dot alone does not end the message
			assertTrue((String)got[0].getContent(), ((String)got[0].getContent()).matches("Files:\\s+\\.\\s+readme\\s*"));
		}
		finally
		{
			server.stop();
		}
	}
}
