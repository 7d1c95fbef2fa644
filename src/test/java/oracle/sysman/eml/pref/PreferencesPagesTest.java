package oracle.sysman.eml.pref;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.Page;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * The preferences pages' tabs: super administrators have the public notification rules tab
 * before the schedule, other users after it.
 */
public class PreferencesPagesTest
{
	private static DataObject schedulePage(boolean superUser) throws Exception
	{
		HttpServletRequest req = ConsolePages.request("SYSMAN", "pref/schedule", new HashMap());
		req.getSession().setAttribute("oracle.sysman.signon.username.privilege", Boolean.valueOf(superUser));
		return PreferencesData.getPreferencesData(ConsolePages.rendering(ConsolePages.baja(req), new Page("pref/schedule")), null, null);
	}

	@Test
	public void scheduleTabFollowsThePrivilegeOfTheUser() throws Exception
	{
		DataObject d = schedulePage(true);
		assertEquals("true", d.selectValue(null, "privilegedUser"));
		assertEquals(Boolean.TRUE, d.selectValue(null, "notifScheduleSelected"));
		assertEquals("1", d.selectValue(null, "selNotif"));
		assertEquals("/em/console/pref/prefCredentials", d.selectValue(null, "prefCredsPage"));
		assertEquals("2", schedulePage(false).selectValue(null, "selNotif"));
	}
}
