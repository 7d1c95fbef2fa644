package oracle.sysman.eml.admin.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConsolePages;
import oracle.sysman.eml.admin.rep.blackout.BlackoutData;
import oracle.sysman.eml.admin.rep.emdConfig.EmdConfigTargetsData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.junit.Test;

/**
 * The administration pages' data, as the console asks for it while rendering each page for a
 * logged-in administrator.
 */
public class AdminPagesTest
{
	private static BaseBajaContext baja(String path) throws Exception
	{
		HttpServletRequest req = ConsolePages.request("SYSMAN", path, new HashMap());
		req.getSession().setAttribute("oracle.sysman.signon.username.privilege", Boolean.TRUE);
		return ConsolePages.baja(req);
	}

	@Test
	public void agentsPageFindsEachTargetWithItsAgent() throws Exception
	{
		ConsolePages.sql("INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES "
			+ "(HEXTORAW('A1'), 'host1:3872', 'oracle_emd', 'http://host1:3872/emd/main/');\n"
			+ "INSERT INTO mgmt_targets (target_guid, target_name, target_type, emd_url) VALUES "
			+ "(HEXTORAW('A2'), 'orcl', 'oracle_database', 'http://host1:3872/emd/main/')");
		String path = "admin/rep/emdConfig/agentsForTargets";
		Page page = new Page(path);
		page.setProperty("searchName", "ORC");
		DataObject d = MainData.getAgentListInfo(ConsolePages.rendering(baja(path), page), null, null);
		GenDataObjectList rows = (GenDataObjectList)d.selectValue(null, "row");
		assertEquals(1, rows.getLength());
		assertEquals("orcl", rows.getItem(0).selectValue(null, "targetName"));
		assertEquals("host1:3872", rows.getItem(0).selectValue(null, "agentName"));

		page = new Page(path + "2");
		page.setProperty("searchName", "nosuch");
		rows = (GenDataObjectList)MainData.getAgentListInfo(ConsolePages.rendering(baja(path), page), null, null).selectValue(null, "row");
		assertEquals(ResourceBundle.getBundle(AdminResourceBundle.class.getName()).getString("NO_DAEMONS"),
			rows.getItem(0).selectValue(null, "targetName"));
	}

	@Test
	public void usersPageShowsTheRepositoryRefusalOfTheUserList() throws Exception
	{
		BaseBajaContext b = baja("admin/rep/users");
		GenDataObjectList users = UserData.getAvailableUsersList(b, ResourceBundle.getBundle(AdminResourceBundle.class.getName()));
		assertEquals(0, users.getLength());
		// the stand-in repository has no user package
		CacheManager cm = (CacheManager)ServiceUtil.getService(b, "oracle.sysman.emSDK.svc.cache.CacheManager");
		String err = (String)((Hashtable)cm.getCachedObject(b.getServletRequest().getSession(), "user_cache")).get("errMsg");
		assertTrue(err, err.startsWith("SQL error: ") && err.contains("mgmt_user.get_users"));
	}

	@Test
	public void blackoutsPageReportsThatItCouldNotReadTheBlackouts() throws Exception
	{
		String path = "admin/rep/blackout/blackoutsMain";
		DataObject d = BlackoutData.getBlackoutsList(ConsolePages.rendering(baja(path), new Page(path)), null, null);
		assertEquals("active", d.selectValue(null, "selectedView"));
		assertEquals("The blackouts could not be retrieved.", d.selectValue(null, "errMsg"));
	}

	@Test
	public void newRoleOffersTheFourSystemPrivilegesUnselected() throws Exception
	{
		GenDataObjectList privs = RolePrivsData.getSysPrivs(baja("admin/rep/roles"));
		assertEquals(RepConstants.SYS_PRIV_LEN, privs.getLength());
		assertEquals("View Any Target", privs.getItem(0).selectValue(null, "value"));
		assertEquals("false", privs.getItem(3).selectValue(null, "selected"));
	}

	@Test
	public void agentHomePageShowsTheRepositoryRefusal() throws Exception
	{
		String path = "admin/rep/emdConfig/emdGeneral";
		Page page = new Page(path);
		page.setProperty("target", "host1:3872");
		page.setProperty("type", "oracle_emd");
		DataObject d = EmdConfigTargetsData.getEmdGeneralData(ConsolePages.rendering(baja(path), page), path, null);
		assertEquals("errPage", d.selectValue(null, "page"));
		assertTrue((String)d.selectValue(null, "errMsg"), ((String)d.selectValue(null, "errMsg")).contains("mgmt_admin_data.get_agent_info"));
	}
}
