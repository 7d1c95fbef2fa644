package oracle.sysman.emdrep.notification;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class is responsible for sending email.  Only one instance of this
 * class will be created and all callers that need to send email use it.
 * Rather than parsing the exception, we just store the error message here.
 */

public class Email
{
	public static ResourceBundle m_nrb = NLSUtil.getBundle(NotifMsg.class.getName(), null);
	static final Category s_log = Category.getInstance( "em.notification" );
	private static Email m_instance = null;		// this is the instance stored for all callers to use
	private Connection   m_conn = null;			// User that has access to mgmt_notify tables
	private String       m_error = null;		// if an error occurs here, it is accessible via a call to getError()
	private Vector       m_gateways = new Vector();
	private int          m_nextGateway = 0;
	
	// Return codes of sendEmail()
	public static final int NO_ERROR = 0;
	public static final int INVALID_EMAIL_ADDRESS = 1;
	public static final int NO_GATEWAY_SETUP = 2;
	public static final int ERR_CONNECTING_TO_GATEWAY = 4;
	public static final int UNKNOWN_ERROR = 5;

	private Email(Connection conn)
	{
		m_conn = conn;
	}

	/**
	 * getInstance - there can only be one instance of this class.
	 * 
	 * @return Email        - the one instance to be used by all callers.
     * @throws InstantiationException - the gateways could not be loaded or none are defined.	 
	 */
	public static synchronized Email getInstance(Connection conn) throws InstantiationException
	{
		try
		{
			// Lazy singleton. The connection passed on later calls is ignored while an instance
			// exists.
			if(m_instance == null)		// no one has called for an instance yet
			{
				Email e = new Email(conn);
				e.init();					// throws InstantiationException
				m_instance = e;
				return m_instance; 
			}
		}
		catch (InstantiationException ex)
		{
			// A failed init leaves no instance behind, so the next call tries again.
			m_instance = null;
			throw ex;
		}
		return m_instance;
	}

	/**
	 * gatewaysUpdated - Called when the set of gateways are changed.  This will close the
	 * connections to all of the current gateways and set the instance to null.  The next time
	 * getInstance() is called, it will create a new instance which will use the new gateways.
	 */
	public synchronized void gatewaysUpdated()
	{
		int size = m_gateways.size();
		Gateway g;
		
		for(int i = 0; i < size; i++)
		{
			g = (Gateway)m_gateways.get(i);
			g.close();
		}
		m_gateways.clear();
		// After this call, anyone still holding this object keeps using an emptied gateway list,
		// and sendEmail returns NO_GATEWAY_SETUP.
		m_instance = null;
	}
	
	/**
	 * init - get the gateways for sending email.
	 *
	 */
	private void init() throws InstantiationException
	{
		int maxEmailsPerConnection = NotificationMgr.getMaxEmailsPerConnection();
		Statement stmt = null;
		ResultSet rs = null;
		// The gateways are tried in ascending PRECEDENCE order.
		String sql = "SELECT email_name, email_address, mail_host FROM MGMT_NOTIFY_EMAIL_GATEWAY ORDER BY  PRECEDENCE ASC";
		
		try
		{
			stmt = m_conn.createStatement();
			rs = stmt.executeQuery(sql);
			Gateway gw;

			while(rs.next())
			{
				gw = new Gateway(rs.getString(1), rs.getString(2), rs.getString(3), maxEmailsPerConnection);
				m_gateways.add(gw);				
			}
		}
		catch (SQLException e)
		{
			throw new InstantiationException(e.getMessage());
		}
		finally
		{
			JDBCUtil.close(rs);	
			JDBCUtil.close(stmt);
		}
		
		// Having no gateways counts as a failure to construct, not as an empty instance.
		if(m_gateways.size() == 0)	// no gateways defined
			throw new InstantiationException(m_nrb.getString("GATEWAY_SETUP_MSG"));
		
	}
	
	/**
	 * sendEmail - send an email. If there is an error, m_error will be set.
	 * 
	 * @param destAddress - who the email is intended for
	 * @param subject     - the email message's subject line
	 * @param lines       - the email message. Each element in the array contains a line of the message.
	 * @return int - the return codes are listed in the constants
	 *      NO_ERROR
	 *      NO_GATEWAY_SETUP
	 *      INVALID_EMAIL_ADDRESS
	 *      ERR_CONNECTING_TO_GATEWAY
	 *      UNKNOWN_ERROR	 	
	 */
	public int sendEmail(String destAddress, String subject, String[] lines)
	{
		int size = 0;
		int attempts = 0;
		int rc = NO_ERROR;
		Gateway gw = null;
		Transport transport;
		Session session;
		
		try
		{
			size = m_gateways.size();
			if(size == 0)		// not gateways set up for us to use. 
			{
				m_error = m_nrb.getString("GATEWAY_SETUP_MSG");
				return NO_GATEWAY_SETUP;
			}
			String charset = NotifUtil.getCharset(Locale.getDefault());
			if (s_log.isDebugEnabled()) s_log.debug("charset=" + charset);
			String contentType = "text/html; charset=" + charset;
			
			// Each gateway is tried at most once per call, starting from the rotating index
			// m_nextGateway.
			while(attempts < size)	// attempt to send through the gateways 
			{
				gw = (Gateway)m_gateways.elementAt(m_nextGateway);
				session = gw.getSession();
				transport = gw.getTransport();
	
				// A connection failure or a send failure moves to the next gateway.
				if((session == null) || (transport == null))	// couldn't connect to gateway
				{
					rc = ERR_CONNECTING_TO_GATEWAY; 
					m_error = gw.getError();
					m_nextGateway++;
					attempts++;
					if(m_nextGateway == size)
						m_nextGateway = 0;
					continue;
				}
				
				try
				{
					
					MimeMessage m = new MimeMessage(session);
					m.setFrom(new InternetAddress(gw.getSenderAddress(), gw.getSender(), charset));
									
					InternetAddress dest[] = new InternetAddress[1];
					dest[0] = new InternetAddress(destAddress);
					m.setRecipients(Message.RecipientType.TO, dest);
					
					// encode the subject in the charset
					m.setSubject(MimeUtility.encodeText(subject, charset, "Q"));

					m.setSentDate(new Date());
					
					String message = "";
					// Null lines are skipped. Every other line ends with CRLF, so ["a", null, "b"]
					// becomes "a\r\nb\r\n".
					for(int i = 0; i < lines.length; i++)
					{
						if(lines[i] != null)
							message = message + lines[i] + "\r\n";
					}
					m.setContent(message, contentType);
					
					//setting the content type and transfer encoding headers of the message.
					m.setHeader("Content-Type", contentType);
					m.setHeader("Content-Transfer-Encoding", "8bit");
					Transport.send(m);
					// The rotation advances only when this gateway reaches its per-connection
					// limit, so up to that many mails share one connection.
					if(gw.emailSent())
					{
						m_nextGateway++;
						if(m_nextGateway == size)
							m_nextGateway = 0;
					}
					return NO_ERROR;
				}
				catch(SendFailedException e)
				{
					Address[] invalidAddresses = e.getInvalidAddresses();
					Address[] validUnsentAddresses = e.getValidUnsentAddresses();
					
					// If no addresses are reported as bad, the failure is blamed on the gateway
					// rather than on the recipient.
					if((invalidAddresses == null) && (validUnsentAddresses == null))
					{
						rc = ERR_CONNECTING_TO_GATEWAY;
						m_error = m_nrb.getString("GATEWAY_ERROR")+ gw.getGateway() + ": " + e.getMessage();
					}
					else if((invalidAddresses != null) && (invalidAddresses.length == 1))
					{
						rc = INVALID_EMAIL_ADDRESS;
						m_error = m_nrb.getString("EMAIL_ADDRESS_ERR") + ": " + e.getMessage();
					}
					else
					{
						rc = UNKNOWN_ERROR;
						m_error = e.getMessage();
					}
				}
				catch(MessagingException e)
				{
					rc = UNKNOWN_ERROR;
					m_error = e.getMessage();
				}
				// rc and m_error keep only the last gateway's failure.
				attempts++;
				m_nextGateway++;
				if(m_nextGateway == size)
					m_nextGateway = 0;
			}
			return rc;
		}
		// Catch all
		catch (Exception e)
		{
			 s_log.error("Email: " + e);
			 m_error = e.getMessage();
			 return UNKNOWN_ERROR;
		}
	}

	
	/**
	 * getError - get the error message from the last call to sendEmail().
	 * 
	 * @return String - the error message.
	 */
	public String getError()
	{
		return m_error;
	}

	/**
	 * testEmailAddress - test to see if we can send an email using one of the
	 * defined gateways.
	 *
	 * @param emailAddress - address we are attempting to send email to.
	 * @return null on success, otherwise the error message.
	 */
	public String testEmailAddress(String emailAddress)
	{
		String lines[] = new String[1];
		lines[0] = m_nrb.getString("EMAIL_SHORT_TEST_MESSAGE");
			
		if(sendEmail(emailAddress, m_nrb.getString("EMAIL_TEST_SUBJECT"), lines) == Email.NO_ERROR)
			return null;	// success - no message returned
		return m_error;	// will contain error message
	}

	/**
	 * Connect to the given gateway and send a test email to the sender's address.
	 * 
	 * @param gateway - mail host
	 * @param sender  - label to be displayed with user's name
	 * @param senderEmailAddress - the user who is doing the testing's address.
	 */
	public static String testEmailGateway(String gateway, String sender, String senderEmailAddress)
	{
		Properties props = new Properties();
		props.put("mail.smtp.host", gateway);
		props.put("mail.from", senderEmailAddress);
		String charset = NotifUtil.getCharset(Locale.getDefault());
		if (s_log.isDebugEnabled()) s_log.debug("charset=" + charset);
		String contentType = "text/html; charset=" + charset;
		
		try
		{
			Session s = Session.getInstance(props, null);
			Transport transport = s.getTransport("smtp");

			transport.connect();
			MimeMessage m = new MimeMessage(s);
			m.setFrom(new InternetAddress(senderEmailAddress, sender, charset));
									
			InternetAddress dest[] = new InternetAddress[1];
			dest[0] = new InternetAddress(senderEmailAddress);
			m.setRecipients(Message.RecipientType.TO, dest);
					
			// encode the subject in the charset
			m.setSubject(MimeUtility.encodeText(m_nrb.getString("EMAIL_TEST_SUBJECT"), charset, "Q"));

			m.setSentDate(new Date());
					
			// Send email to the email address doing the testing.
			String message = m_nrb.getString("EMAIL_SHORT_TEST_MESSAGE");
			m.setContent(message, contentType);
					
			//setting the content type and transfer encoding headers of the message.
			m.setHeader("Content-Type", contentType);
			m.setHeader("Content-Transfer-Encoding", "8bit");
			Transport.send(m);
			transport.close();
			return null;
		}
		catch(MessagingException e)
		{
			// The exception message is the result: null means the send worked.
			return e.getMessage();
		}
		catch(Exception e)
		{
			return e.getMessage();
		}
	}

	class Gateway
	{
		private String  m_sender = null;
		private String  m_sender_address = null;
		private String  m_gateway = null;
		private int     m_numSent = 0;
		private int     m_max_per_connection = 0;
		private Session m_session = null;
		private Transport m_transport = null;
		private String    m_error = null;

		public Gateway(String sender, String senderAddr, String gateway, int maxPerConnection)
		{
			m_sender = sender;
			m_sender_address = senderAddr;
			m_gateway = gateway;
			m_max_per_connection = maxPerConnection;
		}
		
		public String getSender()
		{
			return m_sender;
		}
		
		public String getSenderAddress()
		{
			return m_sender_address;
		}
		
		public String getGateway()
		{
			return m_gateway;
		}
		
		/**
		 * emailSent - increment the count of emails that have been sent from this connection
		 * 
		 * @return true  - if the max has been reached. Caller needs to create a new connection 
		 *                 next time.
		 *         false - still under the max.
		 */
		public synchronized boolean emailSent()
		{
			m_numSent++;
			// Equality is the test, so a limit of 0 or less is never reached and the connection is
			// never recycled.
			if(m_numSent == m_max_per_connection)
			{
				m_numSent = 0;
				try
				{
					// Dropping the session as well makes the next send build a fresh session and
					// connection.
					m_transport.close();
				}
				catch (MessagingException e) {}
				m_transport = null;
				m_session = null;
				return true;
			}
			return false;
		}
		
		public synchronized Session getSession()
		{
			if(m_session == null)
			{
				Properties props = new Properties();
				props.put("mail.smtp.host", m_gateway);
				m_session = Session.getInstance(props, null);
				return m_session;
			}
	
			return m_session;
		}
		
		public synchronized Transport getTransport()
		{
			if(m_transport == null)
			{
				try
				{
					// Assumes getSession() was called first, since m_session is otherwise null
					// here.
					m_transport = m_session.getTransport("smtp");
					m_transport.connect();
					return m_transport;
				}
				catch (MessagingException e)
				{
					// On failure the error is kept and null is returned. The next call tries to
					// connect again.
					m_error = e.getMessage();
					return null;
				}
			}
			return m_transport;
				
			
		}
		
		public void close()
		{
			// The session is reset only when a transport exists.
			if(m_transport != null)
			{
				try
				{
					m_transport.close();
				}
				catch (MessagingException e) {}
				m_transport = null;
				m_session = null;
			}
		}
		
		public String getError()
		{
			return m_error;
		}
	
	}

}
