package oracle.sysman.eml.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;

import org.junit.Test;

/**
 * The Preferences tab after a login links to the preference pages of the user.
 */
public class PreferencesPagesTest
{
	@Test
	public void preferencesTabLinksToThePreferencePages() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = b.get("pref/userPreferences");
		assertEquals(ConsoleBrowser.text(page), 200, b.status);
		assertTrue(page, page.contains("/em/console/pref/schedule") && page.contains("/em/console/pref/configNotifRules"));
	}

	@Test
	public void aPasswordChangeWantsItsConfirmation() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String page = ConsoleBrowser.text(b.post("admin/security/changePassword", "event", "submit", "oldPwd", "sysman",
			"passwd", "new23pw", "confPasswd", "new24pw"));
		assertTrue(page, page.contains("Change Password") && page.contains("The passwords don't match."));
	}
}
