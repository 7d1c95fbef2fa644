/*
 * Runs as a long-running job step that makes sure the patch file named by the ARU_ID parameter is
 * cached in the repository. executeCommand first validates parameters. It then reads the cache
 * state through PatchCache. Only when the file is not yet downloaded does it read the search URL
 * and stored credentials from the repository, authenticate, and build an ARUConnection. After
 * that, checkAndDownload runs with that connection or with null. Progress text builds up in
 * outputMsg and is rewritten to the job output at each stage, and the result is a {status, error
 * code} pair. Three resource bundles, loaded lazily by the private getters, supply the message
 * text.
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
import oracle.sysman.eml.ecm.patch.CachePatchData;
import oracle.sysman.eml.ecm.patch.PatchCache;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.SAXException;

/**
 * <p>This is the class that implements the job commands activity
 * for caching the patch file to the repository.
 */

public class CachePatchFile implements CommandExecutor, LongRunningCommand
{

	private static final Category log = Category.getInstance("em.jobs");
	/**
	 * Error codes returned as the second element of the result, beside the status.
	 */
	public static final int AUTHORIZATION_EXCEPTION = 17;
	public static final int ARU_URL_ERROR = 18;
	public static final int XML_RESULT_ERROR = 19;

	final private static String ARUID_PARAM = "ARU_ID";
	final private static String ARUPASSWORD_PARAM = "ARU_PASSWORD";
	// job parameters

	private String m_aruID = null;
	/**
	 * Optional; stays null when ARU_PASSWORD is absent and is passed as-is to checkAndDownload.
	 */
	private String m_aruPassword = null;
	// utility data for job execution
	private ResourceBundle m_ecm_rb = null;
	/**
	 * The bundle fields start null and are filled on first use by the matching getBundle methods.
	 */
	private ResourceBundle m_english_rb = null;
	private ResourceBundle m_patch_rb = null;

	/**
	 * Validate runtime parameters
	 *
	 * @param stepParams
	 * @param errorMessage
	 * @return error code
	 */
	private int validateRuntimeParameters(HashMap stepParams, String[] errorMessage)
	{
		// When ARU_ID is missing, the helper fills errorMessage[0], and the method reports error
		// code 1.
		if ((m_aruID = CommandHelper.getStringParam(stepParams, ARUID_PARAM,
				errorMessage)) == null)
			return 1;
		m_aruPassword = CommandHelper.getStringParam(stepParams,
				ARUPASSWORD_PARAM, (String) null);
		return 0;
	}

	/**
	 * Main function used for executing job.
	 *
	 * Cache the patch file from the search host to the repository.
	 *
	 * @param stepType step type being executed
	 * @param stepParams merged parameters from job & step.
	 * @param cmdMgr CommandManager to use to connect to repository.
	 */
	public int[] executeCommand(String stepType, HashMap stepParams,
			CommandManager cmdMgr)
	{
		// Status 5 survives only if no failure path overwrites it with 3 or 4; the finally block
		// uses this to decide whether to clear the cached file.
		int stStatus = 5;
		int stErr = 0;
		Connection conn = null;
		ArrayList errorList;
		String outputMsg = "", searchUrl = null;
		ARUConnection connection = null;

		if (log.isEnabledFor(Priority.INFO))
			log.info("CachePatchFile: in executeCommand()");
		String[] errorMessage = new String[1];

		stErr = validateRuntimeParameters(stepParams, errorMessage);
		if (stErr > 0)
		{
			// write to debug output and log
			CommandHelper.writeOutput(cmdMgr, errorMessage[0]);
			log
					.error("CachePatchFile: aborting, insufficient parameters");
			// Returns before the try block, so the finally cleanup does not run; no connection has
			// been opened yet.
			return new int[] { 3, stErr };
		}
		else if (log.isEnabledFor(Priority.INFO))
			log.info("CachePatchFile: parameters validated");

		long ariId = Long.parseLong(m_aruID);
		try
		{
			conn = cmdMgr.getConnection(); // repository connection
			PatchCache patchCache = new PatchCache();
			// Holds the raw ID string as the single argument for formatting PDL_ENSURE_DOWNLOAD.
			Object[] objs = new Object[] { m_aruID }; 
			CachePatchData cache_search = patchCache.getCachePatchData(conn,
					ariId);
			// If the file is already downloaded, this block is skipped. connection and searchUrl
			// then stay null, so checkAndDownload receives nulls and the error-list check below
			// finds nothing.
			if (cache_search == null || !cache_search.getFileDownloaded())
			{
				searchUrl = EcmUtil.getParameterValue(conn, "Patch_Search_URL",
								"http://updates.oracle.com");

				String metalinkUser = null;
				String metalinkPassword = null;
				// Index 0 of the returned array is read as the user and index 1 as the password;
				// the array passed in holds two nulls.
				String[] metalinkInfo = EcmUtil.getMetalinkCredentials(
						conn, new String[] { metalinkUser, metalinkPassword });
				metalinkUser = metalinkInfo[0];
				metalinkPassword = metalinkInfo[1];

				// Need to obtain ARU connection
				outputMsg = "\n" + getString("PDL_METALINK_AUTH");
				outputMsg += "\n\n " + getPatchString("LBL_METALINKUNAME") + ": "
						+ (metalinkUser != null ? metalinkUser : " ");
				// Only whether a password exists is shown; its value is masked.
				outputMsg += "\n " + getPatchString("LBL_METALINKPW") + ": "
						+ (metalinkPassword != null ? "**********" : " ");
				outputMsg += "\n  " + getPatchString("LBL_SEARCHURL") + ": "
						+ (searchUrl != null ? searchUrl : " ");
				CommandHelper.writeOutput(cmdMgr, outputMsg);
				// Null and empty strings are treated alike, so an empty password also aborts here.
				if (metalinkUser == null || metalinkUser.length() == 0
						|| metalinkPassword == null
						|| metalinkPassword.length() == 0)
				{
					// Credentials are missing, nothing to authenticate with.
					log.error("UpdateARUTables: Oracle MetaLink credentials are incorrect or missing. Click Patching Setup to set required parameters.");
					outputMsg += "\n \n - "
							+ getString("ARU_MISSING_CREDENTIALS");
					CommandHelper.writeOutput(cmdMgr, outputMsg);
					stStatus = 3;
					stErr = AUTHORIZATION_EXCEPTION;
					// This return is inside the try block, so finally still runs. With status 3 it
					// empties the cached patch file and closes the repository connection.
					return new int[] { stStatus, stErr };
				}
				ServletContext servletContext = null;
				servletContext = cmdMgr.getServletContext();
				// Authentication and the URL test run before the connection is built. Their
				// failures reach the catch blocks below, ARUAuthException included.
				ARUConnection.authenticate(metalinkUser, metalinkPassword);
				ARUConnection.testURL(servletContext, metalinkUser,
						metalinkPassword, searchUrl);
				connection = new ARUConnection(searchUrl, metalinkUser,
						metalinkPassword, servletContext);
			}
			if (stErr == 0)
			{

				String unfmtMsg = getString("PDL_ENSURE_DOWNLOAD");
				outputMsg += "\n \n"
						+ EcmUtil.formatMessage(unfmtMsg, objs);
				CommandHelper.writeOutput(cmdMgr, outputMsg);

				patchCache.checkAndDownload(connection, conn, searchUrl,
						ariId, m_aruPassword);
				errorList = null;

				// With no ARU connection (file already cached), errorList stays null and the step
				// counts as successful.
				if (connection != null)
					errorList = connection.getErrorList();
				if (errorList == null || errorList.size() == 0)
				{
					if (log.isEnabledFor(Priority.INFO))
						log.info("CachePatchFile: successful");
					outputMsg += "\n \n";
					outputMsg += getPatchString("BTN_OK");
					CommandHelper.writeOutput(cmdMgr, outputMsg);
				}
				else
				{
					// A non-empty error list from the ARU connection is reported as status 4 with
					// XML_RESULT_ERROR.
					stStatus = 4;
					stErr = XML_RESULT_ERROR;
					log.error("CachePatchFile: failed");
					outputMsg += "\n \n - "
							+ getEnglishString("ERRMSG_SAXERROR");
					CommandHelper.writeOutput(cmdMgr, outputMsg);
				}

			}
		}
		catch (ARUAuthException e)
		{
			log.error("CachePatchFile:", e);
			stStatus = 3;
			stErr = AUTHORIZATION_EXCEPTION;

			String errbasic = outputMsg + "\n \n - "
					+ getString("PDL_METALINK_AUTH_FAILED");

			// Error code 0 adds the bad-password hint. Codes 2, 3 and 4 add the proxy hint. Any
			// other code adds the proxy hint plus the English connection-setup message.
			if (e.getErrorCode() == 0)
			{
				// bad username/password
				errbasic += "\n \n - "
						+ getPatchString("MORE_BADPASSWORD");
			}
			else if (e.getErrorCode() == 2
					|| e.getErrorCode() == 3
					|| e.getErrorCode() == 4)
			{
				// user probably needs to specify proxy info
				errbasic += "\n \n - "
						+ getPatchString("MORE_PROXYNEEDED");
			}
			else
			{
				// general failure
				errbasic += "\n \n - "
						+ getPatchString("MORE_PROXYNEEDED") + " "
						+ getEnglishString("ERRMSG_ARUCONNECTSETUP");
			}
			// Writes errbasic, which extends outputMsg; outputMsg itself is left unchanged.
			CommandHelper.writeOutput(cmdMgr, errbasic);
		}
		catch (SQLException e)
		{
			log.error("CachePatchFile:", e);
			Object[] eargs = { e.toString() };
			String formatter = getString("PDL_REP_ACCESS_ERROR");
			outputMsg += "\n \n - "
					+ EcmUtil.formatMessage(formatter, eargs);
			CommandHelper.writeOutput(cmdMgr, outputMsg);
			stStatus = 4;
			// Code 7 marks a repository access failure.
			stErr = 7;
		}
		catch (SAXException e)
		{
			log.error("CachePatchFile:", e);
			Object[] eargs = { e.toString() };
			String formatter = getString("PDL_DATA_PARSE_ERROR");
			outputMsg += "\n \n - "
					+ EcmUtil.formatMessage(formatter, eargs);
			CommandHelper.writeOutput(cmdMgr, outputMsg);
			stStatus = 4;
			stErr = XML_RESULT_ERROR;
		}
		catch (MalformedURLException e)
		{
			log.error("CachePatchFile:", e);
			Object[] eargs = { e.toString() };
			String formatter = getString("PDL_URL_EXCEPTION");
			outputMsg += "\n \n - "
					+ EcmUtil.formatMessage(formatter, eargs);
			CommandHelper.writeOutput(cmdMgr, outputMsg);
			stStatus = 4;
			stErr = ARU_URL_ERROR;
		}
		catch (IOException e)
		{
			log.error("CachePatchFile:", e);
			Object[] eargs = { e.toString() };
			String formatter = getString("UNEXPECTED_IO_EXCEPTION");
			outputMsg += "\n \n - "
					+ EcmUtil.formatMessage(formatter, eargs);
			CommandHelper.writeOutput(cmdMgr, outputMsg);
			stStatus = 4;
			// Code 6 marks any other I/O failure.
			stErr = 6;
		}
		catch (Exception e)
		{
			log.error("CachePatchFile:", e);
			Object[] eargs = { e.toString() };
			String formatter = getString("UNEXPECTED_EXCEPTION");
			outputMsg += "\n \n - "
					+ EcmUtil.formatMessage(formatter, eargs);
			CommandHelper.writeOutput(cmdMgr, outputMsg);
			stStatus = 4;
			// Exceptions not caught above are reported with ARU_URL_ERROR.
			stErr = ARU_URL_ERROR;
		}
		finally
		{
			// on any failure, clear the cached patch file
			if (stStatus != 5)
				PatchCache.emptyPatchFile(conn, ariId);
			// Closed only after emptyPatchFile, which needs the same connection.
			JDBCUtil.close(conn);
		}
		return new int[] { stStatus, stErr };
	}

	private String getString(String key)
	{
		// getString throws MissingResourceException if the key is absent from the bundle.
		return getBundle().getString(key);
	}

	private ResourceBundle getBundle()
	{
		// Loads the bundle on first use and reuses it for later lookups on this instance.
		if (m_ecm_rb == null)
		{
			m_ecm_rb = EcmUtil.getEcmResourceBundle(null);
		}
		return m_ecm_rb;
	}

	private String getEnglishString(String key)
	{
		return getEnglishBundle().getString(key);
	}

	private ResourceBundle getEnglishBundle()
	{
		if (m_english_rb == null)
		{
			// Cached separately from m_ecm_rb, so localized and English text can be mixed in one
			// output message.
			m_english_rb = EcmUtil.getEcmEnglishMsgBundle(null);
		}
		return m_english_rb;
	}

	private String getPatchString(String key)
	{
		return getPatchBundle().getString(key);
	}

	private ResourceBundle getPatchBundle()
	{
		if (m_patch_rb == null)
		{
			// The patch bundle supplies the labels and the "more" hints used in the credential and
			// error output.
			m_patch_rb = EcmUtil.getPatchResourceBundle(null);
		}
		return m_patch_rb;
	}

}
