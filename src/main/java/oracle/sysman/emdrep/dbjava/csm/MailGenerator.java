package oracle.sysman.emdrep.dbjava.csm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
*	This class formats a report and mails it out
*	to a list of user defined email addresses
**/

public class MailGenerator
{
	private Connection m_sess = null;
	private 	String m_smtpGateway = null;
	private String m_fromEmailAddress = null;
	private String m_fromEmailName = null;

	private static final String GET_MAIL_GATEWAY = "select mail_host, email_address, email_name from mgmt_notify_email_gateway";

	public MailGenerator()
	{
		// Empty defaults mean sendEmail does nothing until getData finds a gateway row.
		m_smtpGateway = "";
		m_fromEmailAddress = "";
		m_fromEmailName = "";
	}


	public MailGenerator(Connection sess)
	{
		this();
		m_sess = sess;
	}


	/**
	* Method: getData
	* @purpose gets the mail gateway  configuration data from the database 
	**/
	public void getData()
	{
		ResultSet rset 					= null;
		PreparedStatement stmt 		= null;

		try
		{
			//get the mail config			
			if (stmt == null) 
			{
				// prepareCall returns a CallableStatement, which is also a PreparedStatement, so a
				// plain select runs through it.
				stmt = m_sess.prepareCall(MailGenerator.GET_MAIL_GATEWAY);			
			}

			rset = stmt.executeQuery();
			// Only the first gateway row is used. A query failure leaves the previous values in
			// place.
			if ((rset != null) && rset.next())
		  {
				m_smtpGateway = rset.getString(1);
				m_fromEmailAddress = rset.getString(2);
				// A null mail_host from the row makes the length check in sendEmail throw.
				m_fromEmailName = rset.getString(3);

			}

			m_sess.commit();
		}

		catch (SQLException sqle)
		{ 
			//nothing
		} 

		finally
		{
			try
			{
				if (rset != null)
				{
					rset.close();
					rset = null;
				}
				if (stmt != null)
				{
					stmt.close();
					stmt = null;
				}

			}
			catch (SQLException sqle)
			{}
		}

	}


	/**
	* Method: sendEmail
	* @purpose sends email to email addresses associated with a specific
	* owner report.  Takes a reference to a owner report
	**/
	public void sendEmail(ReportGenerator report)
	{

		// Only the first address is used, even if the report has several.
		ArrayList emailAddresses = new ArrayList();

		//no email
		if ( (report.getEmails() == null) || (report.getEmails().size() <= 0) )
		{
			return;
		}

		//send email to first email address in email list
		//there should only be one entry in th elist
		emailAddresses.add((String) report.getEmails().get(0));

		//get the smtp gateway from the database
		getData();

		//get the html report text
		String ls_reportText = report.getReport();

		//send the email to the email address
    sendEmail(emailAddresses, report.getReportName(), ls_reportText);
	}

	/**
	* Method: sendEmail
	* @purpose sends email to the email addresses in to using
	* the provided subject and content.  Takes a list of email addresses
	**/
	public void sendEmail(String[] to, String subject, String content)
	{

		ArrayList emailAddresses = new ArrayList();

		//add each address to the list
		for ( int i=0; i < to.length; i++)
		{
			emailAddresses.add(to[i]);
		}

		sendEmail(emailAddresses, subject, content);
	}


	/**
	* Method: sendEmail
	* @purpose sends email to the email addresses in to using
	* the provided subject and content.  Takes a reference to a ArrayList of email
	* addresses; the first is put in the TO field, the rest in BCC
	**/
	public void sendEmail(ArrayList to, String subject, String content)
	{
		try
		{
      // An empty gateway skips the send silently. Address, messaging and encoding errors are also
      // dropped, so callers cannot tell whether mail went out.
      if ( m_smtpGateway.length() <= 0 ) 
				return; 

			// Create properties, get Session
			Properties props = new Properties();
			// If using static Transport.send(),
			// need to specify the mail server here
			props.put("mail.smtp.host", m_smtpGateway);
			// getInstance creates a new session on each call, so a changed gateway takes effect on
			// the next send.
			Session session = Session.getInstance(props);

			// Instantiate a message
			Message msg = new MimeMessage(session);

			msg.setFrom(new InternetAddress(m_fromEmailAddress, m_fromEmailName));

			// Add recipients (if there are any)
			if ( to != null )
			{
				for ( int count = 0; count < to.size(); count++ )
				{
					// First recipient goes in TO, the rest in BCC
					Message.RecipientType type = Message.RecipientType.BCC;

					// Example: three addresses give one TO and two BCC.
					if ( count == 0 )
						type = Message.RecipientType.TO;

					msg.addRecipient(type, new InternetAddress((String) to.get(count)));
				}
			}

			msg.setSubject(subject);
			msg.setContent(content, "text/html");

			// now send it
			Transport.send(msg );
		}
		catch (javax.mail.internet.AddressException e)
		{
		}
		catch (javax.mail.MessagingException e)
		{
		}
		catch (java.io.UnsupportedEncodingException e)
		{
		}

	}

}
