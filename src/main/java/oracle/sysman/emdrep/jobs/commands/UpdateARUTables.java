/*
 * Runs as a long-running job command. It reads the ARU search URL and stored credentials from the
 * repository, writes a summary to the job output, checks the credentials, and downloads ARU data
 * into the repository through ARUTable.updateARUTables. The output text builds up in one message
 * string, and the whole string is passed to CommandHelper.writeOutput at each step. The result is
 * a {state, substate} pair: it starts at {5, 0}, and each failure path sets state 3 or 4 with a
 * matching substate. The three resource bundles are loaded on first lookup and then kept for the
 * instance's lifetime.
 */
package oracle.sysman.emdrep.jobs.commands;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.eml.ecm.patch.ARUAuthException;
import oracle.sysman.eml.ecm.patch.ARUConnection;
import oracle.sysman.eml.ecm.patch.ARUTable;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.SAXException;

/**
**		ARU tables update process -- the process is executed via
**		the CommandManager.  
*/
public class UpdateARUTables implements CommandExecutor, LongRunningCommand
{
	private static final Category s_log = Category.getInstance ("em.jobs");

	//error codes used in the repository job
	public static final int AUTHORIZATION_EXCEPTION = 17;
	/**
	 * Substate for a malformed ARU URL. The generic Exception branch also reports it.
	 */
	public static final int ARU_URL_ERROR = 18;
	/**
	 * Substate when the download's error list is non-empty or the ARU data fails SAX parsing.
	 */
	public static final int XML_RESULT_ERROR = 19;

	/**
	 * Each bundle stays null until its getter first loads it.
	 */
	private ResourceBundle m_ecm_rb = null;
	private ResourceBundle m_english_rb = null;
	private ResourceBundle m_patch_rb = null;
	
	public int[] executeCommand (String commandGUID, HashMap parms, CommandManager cmdMgr)
	{
		// Left at {5, 0} only when every step succeeds. The failure branches overwrite both
		// values.
		int state = 5;
		int substate = 0;
            
        //initialize run-time parameters
		Connection con         = null;                     //repository connection
		ARUConnection arucon       = null;                     //ARU connection
		ServletContext context = null;                     //servlet context
		// Passed to getParameterValue as the fallback, and used unchanged if that lookup throws.
		String aru_base_url    = "http://updates.oracle.com"; //base url for ARU data download
		String message 			= "";
		
		if (s_log.isEnabledFor(Priority.INFO)) 
			s_log.info("UpdateARUTables: in executeCommand()");
        
 		//get the connection
		String[] username = new String[2];
        try
		{ 	
			con = cmdMgr.getConnection();

			//get ARU search url from config file
			aru_base_url = EcmUtil.getParameterValue(con, "Patch_Search_URL", aru_base_url);

			//------------------------------------------------------------------------
			//this block verifies the user credentials
			//------------------------------------------------------------------------
			username[0] = null;
			username[1] = null;
			// Index 0 holds the user name and index 1 the password, as read below.
			username = EcmUtil.getMetalinkCredentials(con, username);
			String metalinkuser = username[0];
			String metalinkpw =   username[1];
			
			//----------------------------------------------------------------
			//let's put out some stuff to the job output
			//----------------------------------------------------------------
            message = "\n" + getString("PDL_METALINK_AUTH");
			message += "\n\n ";
			message += getPatchString("LBL_METALINKUNAME"); 
			message += ": ";
			message += ((metalinkuser != null) ? metalinkuser : " ");
			message += "\n ";
			message += getPatchString("LBL_METALINKPW");
			message += ": ";
			// The password itself is never written to the output, only a fixed mask when one is
			// set.
			message += (metalinkpw != null)   ? "**********" : " ";
			message += "\n  ";
			message += getPatchString("LBL_SEARCHURL"); 
			message += ": ";
			message += ((aru_base_url != null)? aru_base_url : " ");
			//send this string along to the output
			CommandHelper.writeOutput(cmdMgr, message);
			
			//make sure the credentials are not null and not blank...
            if (metalinkuser == null || metalinkuser.length() == 0 || 
				metalinkpw == null || metalinkpw.length() == 0)
			{
				//the user has not entered the credentials
				s_log.error("UpdateARUTables: Oracle MetaLink credentials are incorrect or missing. Click Patching Setup to set required parameters.");
				// This text is added to the summary already written, and the whole message is
				// written again.
				message += "\n \n";
				message += " - "+getString("ARU_MISSING_CREDENTIALS");
				CommandHelper.writeOutput(cmdMgr, message);
				state = 3;
				// A nonzero substate here makes the check below skip the connection and download
				// steps.
				substate = AUTHORIZATION_EXCEPTION;
			}
            
			// Still 0 only when both credentials are present and non-empty.
			if (substate == 0)
			{
				//------------------------------------------------------------------------
				//Connect to ARU Web Service and verify the credentials 
				//------------------------------------------------------------------------
				context = cmdMgr.getServletContext();
				// Either check can throw ARUAuthException, which is handled below without creating
				// the connection.
				ARUConnection.authenticate(metalinkuser, metalinkpw);
				ARUConnection.testURL(context, metalinkuser, metalinkpw, aru_base_url);
				arucon = new ARUConnection(aru_base_url, 
											metalinkuser, 
											metalinkpw, 
											context);

				//------------------------------------------------------------------------
				//Now let's report to the output
				//------------------------------------------------------------------------
				message += "\n \n";
                message += getString("ARU_DOWNLOADING_DATA");
				CommandHelper.writeOutput(cmdMgr, message);
				
                //--------------------------------------------------------------------
				//Download ARU data
				//--------------------------------------------------------------------
                ARUTable.updateARUTables(arucon, con);

				// Download problems come back as a list on the connection instead of an exception.
				// Each entry is added as its own line, and the job ends as {4, XML_RESULT_ERROR}.
				ArrayList errors = arucon.getErrorList();
				if (errors == null || errors.size() == 0)
                {
					if (s_log.isEnabledFor(Priority.INFO))
						s_log.info("UpdateARUTables: successful");
					message += "\n \n";
                    message += getPatchString("BTN_OK");
					CommandHelper.writeOutput(cmdMgr, message);
				}
				else 
				{
					s_log.error("UpdateARUTables: failed");
					for (int i = 0; i < errors.size(); i++)
						message += "\n \n - "+errors.get(i);
					CommandHelper.writeOutput(cmdMgr, message);
					state = 4;
					substate = XML_RESULT_ERROR;
				}
			} //if no error
		}
		catch (ARUAuthException ex)
		{
			s_log.error("UpdateARUTables:", ex);
            
			//special handling for authentication exception
			//the user credentials are messed up
			message += "\n \n";
			message +=" - "+ getString("PDL_METALINK_AUTH_FAILED");
			
			// Error code 0 adds the bad-password hint. Codes 2 to 4 add the proxy hint. Any other
			// code adds the proxy hint plus a message taken from the English bundle.
			if(ex.getErrorCode() == 0)
			{
				//a bad password was used
				message += "\n \n";
                message += " - "+getPatchString("MORE_BADPASSWORD");
			}
            else if(ex.getErrorCode() == 2 ||
					ex.getErrorCode() == 3 ||
					ex.getErrorCode() == 4)
			{
				message += "\n \n";
                message += " - "+getPatchString("MORE_PROXYNEEDED");
			}
            else
			{
				message += "\n \n";
                message += " - "+getPatchString("MORE_PROXYNEEDED");
				message += " ";
                message += getEnglishString("ERRMSG_ARUCONNECTSETUP");
			}

			CommandHelper.writeOutput(cmdMgr, message);
			state = 3;
			substate = AUTHORIZATION_EXCEPTION;
		}
        catch (SQLException ex)
		{
			s_log.error("UpdateARUTables:", ex);
			// The exception text fills the single placeholder token of the bundle message.
			Object[] tokens = new Object[] { ex.toString() };
			String  err    = EcmUtil.formatMessage(getString("PDL_REP_ACCESS_ERROR"), tokens);
			message += "\n \n";
			message += " - "+err;

			CommandHelper.writeOutput(cmdMgr, message);
			state = 4;
			substate = 7;
		}
        catch (SAXException ex)
        {
			s_log.error("UpdateARUTables:", ex);
			Object[] tokens = new Object[] { ex.toString() };
			String  err    = EcmUtil.formatMessage(getString("PDL_DATA_PARSE_ERROR"), tokens);
            message += "\n \n";
			message += " - "+err;
			
			CommandHelper.writeOutput(cmdMgr, message);
			state = 4;
			substate = XML_RESULT_ERROR;
        }
		catch (MalformedURLException ex)
		{
			s_log.error("UpdateARUTables:", ex);
			Object[] tokens = new Object[] { ex.toString() };
			String  err    = EcmUtil.formatMessage(getString("ARU_URL_EXCEPTION"), tokens);
            message += "\n \n";
			message += " - "+err;
				
			
			CommandHelper.writeOutput(cmdMgr, message);
            state = 4;
            substate = ARU_URL_ERROR;
		}
		catch (java.io.IOException ex)
		{
			s_log.error("UpdateARUTables:", ex);
			Object[] tokens = new Object[] { ex.toString() };
			String  err    = EcmUtil.formatMessage(getString("UNEXPECTED_IO_EXCEPTION"), tokens);
			message += "\n \n";
			message += " - "+err;
			
			CommandHelper.writeOutput(cmdMgr, message);
			state = 4;
			// Substate 6 covers any other I/O failure during the checks or the download.
			substate = 6;
		}
		catch (Exception ex)
		{
			s_log.error("UpdateARUTables:", ex);
			Object[] tokens = new Object[] { ex.toString() };
			String  err    = EcmUtil.formatMessage(getString("UNEXPECTED_EXCEPTION"), tokens);
			message += "\n \n";
			message += " - "+err;
			
			CommandHelper.writeOutput(cmdMgr, message);
			state = 4;
			substate = ARU_URL_ERROR;
		}
		finally 
		{
			// Closes the repository connection on every path. This method itself issues no commit
			// or rollback.
			JDBCUtil.close(con);
		}

		return new int []{state, substate};
	}

	/**
	 * Looks up msgId in the ECM bundle. ResourceBundle.getString throws MissingResourceException
	 * if the key is absent.
	 */
	private String getString (String msgId) 
	{
		return getBundle().getString(msgId);
	}

	private ResourceBundle getBundle () 
	{
        // Loaded on first call and reused for later lookups by this instance.
        if (m_ecm_rb == null)
            m_ecm_rb = EcmUtil.getEcmResourceBundle(null);
		return m_ecm_rb;
	}

	/**
	 * Uses the English message bundle, here only for the connection-setup hint in the
	 * authentication failure branch.
	 */
	private String getEnglishString (String msgId) 
	{
		return getEnglishBundle().getString(msgId);
	}

	private ResourceBundle getEnglishBundle () 
	{
        if (m_english_rb == null)
		    m_english_rb = EcmUtil.getEcmEnglishMsgBundle(null);
		return m_english_rb;
	}

	/**
	 * Looks up labels and hints in the patch bundle, which is loaded lazily the same way.
	 */
	private String getPatchString (String msgId) 
	{
		return getPatchBundle().getString(msgId);
	}

	private ResourceBundle getPatchBundle () 
	{
        if (m_patch_rb == null)
            m_patch_rb = EcmUtil.getPatchResourceBundle(null);
		return m_patch_rb;
	}

}
