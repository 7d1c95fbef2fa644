package oracle.sysman.eml.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.mntr.ConsolePages;

import org.junit.Test;

/** The group pages, through GroupController as the console calls it (but the view). */
public class GroupPagesTest
{
	private static PageInfo page(String path, String target, String type) throws Exception
	{
		HttpServletRequest req = ConsolePages.request(path, new String[0]);
		Map props = new HashMap();
		if (target != null)
		{
			props.put("target", target);
			props.put("type", type);
		}
		return new PageInfo(path, props, new HashMap(), ConsolePages.console(), req, ConsolePages.response(new StringWriter()));
	}

	@Test
	public void groupHomePageShowsTheGroup() throws Exception
	{
		PageInfo info = page("target/groupHomepage", "web servers", "composite");
		GroupController c = new GroupController();
		assertNull(c.validate(info));
		PageForward f = c.prepareData(info);
		HttpServletRequest req = info.getServletRequest();
		assertNull(f == null ? null : f.getPath(), f);
		// the type's label comes from the repository's type bundles (a stored procedure): the type stands
		assertEquals("composite: web servers", c.getPageHeader(info));
		String home = (String)ConsolePages.rows(req.getAttribute("subTabList"), "dest").get(0);
		assertTrue(home, home.contains("groupHomepage") && home.contains("web+servers"));
	}

	@Test
	public void compositeTargetPageLinksItsChartAndReportsTheRepositoryFailure() throws Exception
	{
		oracle.cabo.ui.data.DataObject d = CompTargetDetails.getCompositeDetails(ConsolePages.page("target/compTargetDetails",
			new String[] { "target", "web servers", "type", "composite", "metric", "Load" }), "details", null);
		String chart = (String)d.selectValue(null, "perfImage");
		assertTrue(chart, chart.startsWith("/em/image/target?") && chart.contains("composite_performance"));
		// the details come from the repository's stored procedure emd_mntr_comptgt.get_comp_details
		assertEquals("errNode", d.selectValue(null, "node"));
		assertTrue((String)d.selectValue(null, "errMsg"), ((String)d.selectValue(null, "errMsg")).contains("web servers"));
	}

	@Test
	public void groupMembersPageGoesToTheErrorPageWithoutItsMembers() throws Exception
	{
		// the members come from the repository's stored procedure emd_mntr_comptgt.get_group_member_details
		PageInfo info = page("target/compTargetComponents", "web servers", "composite");
		GroupController c = new GroupController();
		assertNull(c.validate(info));
		assertEquals("error", c.prepareData(info).getPath());
	}
}
