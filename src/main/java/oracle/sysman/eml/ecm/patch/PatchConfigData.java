/*
 * Supplies the data for the patch setup page. setConfigParams reads the saved search URL, the
 * cache threshold and the stored credentials through ParametersSql and TargetsSql. It suppresses
 * lookup failures, so the URL and threshold fall back to built-in defaults. It also adds a link to
 * the job creation page for the refresh job type and three localized texts formatted with that job
 * type. getPageTitle supplies only the localized page title.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.patch.repaccess.ParametersSql;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.util.cabo.BajaUtil;

public class PatchConfigData {

	/**
	 * Dictionary keys under which setConfigParams puts its values.
	 */
	public static final String METALINKURL = "metalinkURL";
	public static final String METALINKUNAME = "metalinkUsername";
	public static final String METALINKPW = "metalinkPassword";
	public static final String THRESHOLD = "threshold";

	// Private members
	private static final String S_PAGETITLE = "pageTitle";
	private static final String S_ARUUPDATELINK = "aruUpdateLink";
	private static final String S_ARUUPDATETABLE = "aruUpdateTable";
	private static final String S_ARUUPDATEDEST = "aruUpdateDest";
	private static final String S_ARUUPDATETABLEHDR = "aruUpdateTablesHdr";

	/**
	 * Get the saved values for the configuration parameters. 
	 */

	public static DataObject setConfigParams(RenderingContext ctx,
			String dd_name, String obj_handle)
	{
		DictionaryData ddo = new DictionaryData();
		BajaContext bcontext =  BajaRenderingContext.getBajaContext(ctx);

		Connection conn = EcmSessionUtil.getConnection(ctx, bcontext); 
		String searchUrl = null, threshold = null;
		// Replaced by the array that getMetalinkCredentials returns; if that call throws, it stays
		// a one-element array holding null, and the username branch is skipped.
		String credEntry[] = new String[1];
		ResourceBundle rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(), bcontext.getServletRequest());

		try
		{
			searchUrl = ParametersSql.getParameterValue(conn, "Patch_Search_URL");
			threshold = ParametersSql.getParameterValue(conn, "Patch_Cache_Max");
			credEntry = TargetsSql.getMetalinkCredentials(conn);
		}
		catch(Exception e)
		{
			// suppress.
		}

		// A missing or empty stored value uses the built-in default, as "300" does for the
		// threshold.
		if ( searchUrl == null || searchUrl.length() == 0)
			searchUrl = "http://updates.oracle.com";
		ddo.put(METALINKURL, searchUrl);
		if (threshold == null || threshold.length() == 0)
			threshold = "300";
		ddo.put(THRESHOLD, threshold);

		// Only a masked placeholder is exposed for the password
		if(credEntry[0] != null)
		{
			ddo.put(METALINKUNAME, credEntry[0]);
			// The mask is added only when a non-empty password is stored; the real password is
			// never put in the dictionary.
			if(credEntry[1].length() > 0)
				ddo.put(METALINKPW, "**********");
		}

		String jobType = "RefreshFromMetalink";
		HashMap params = new HashMap();
		params.put("jobType", jobType);
		// The job-creation URL gets jobType as a parameter and is then resolved against the
		// servlet context before it is stored as the link target.
		String targetServletURL = URLUtil.getUixURL(bcontext, "jobs/jobCreateDef", params, null);
		targetServletURL = BajaUtil.getServletContextPath(bcontext, targetServletURL);
		ddo.put(S_ARUUPDATEDEST, targetServletURL);

		// Both arguments are the job type, so {0} and {1} in each message pattern take the same
		// value.
		Object args[] = {jobType, jobType};
		String updateArus = rb.getString("MSG_ARUUPDATETABLE");
		updateArus = MessageFormat.format(updateArus, args);
		ddo.put(S_ARUUPDATETABLE, updateArus);
		updateArus = rb.getString("LBL_ARUUPDATELINK");
		updateArus = MessageFormat.format(updateArus, args);
		ddo.put(S_ARUUPDATELINK, updateArus);
		updateArus = rb.getString("LH_UPDATEARUTABLES");
		updateArus = MessageFormat.format(updateArus, args);
		ddo.put(S_ARUUPDATETABLEHDR, updateArus);

		return ddo;
	}

	/**
	 * Get the title for the page.
	 */
	public static DataObject getPageTitle(RenderingContext ctx, String dd_name, String obj_handle)
	{
		DictionaryData ddo = new DictionaryData();
		BajaContext bcontext =  BajaRenderingContext.getBajaContext(ctx);

		ResourceBundle rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(), bcontext.getServletRequest());
		// The title is looked up in the bundle for the request's locale under "CONFIG_PATCHSETUP"
		// and put under "pageTitle".
		String label = rb.getString("CONFIG_PATCHSETUP");
		ddo.put(S_PAGETITLE, label);
		return ddo;
	}
}
