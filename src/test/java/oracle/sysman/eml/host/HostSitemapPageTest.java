package oracle.sysman.eml.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.mntr.ConsolePages;

import org.junit.Test;

/** The host sitemap page, through HostController as the console calls it (but the view). */
public class HostSitemapPageTest
{
	private static PageInfo sitemap(String[] props, String refChoice) throws Exception
	{
		Map p = new HashMap(), q = new HashMap();
		for (int i = 0; i < props.length; i += 2)
			p.put(props[i], props[i + 1]);
		if (refChoice != null)
			q.put("refChoice", refChoice);
		PageInfo info = new PageInfo("host/sitemap", p, q, ConsolePages.console(),
			ConsolePages.request("host/sitemap", new String[0]), ConsolePages.response(new StringWriter()));
		HostController c = new HostController();
		if (c.validate(info) == null && c.handleEvent(info) == null)
			c.prepareData(info);
		return info;
	}

	private static String refresh(PageInfo info)
	{
		return ((HostSitemap)info.getServletRequest().getAttribute("hostSitemap")).getRefSelection();
	}

	@Test
	public void sitemapKeepsTheRefreshChosenByItsLabel() throws Exception
	{
		String[] host = { "target", "web1", "type", "host" };
		assertEquals("Last Uploaded", refresh(sitemap(host, null)));
		assertEquals("Real Time", refresh(sitemap(host, "Real Time")));
		assertEquals("Last Uploaded", refresh(sitemap(host, "real time")));
	}

	@Test
	public void sitemapWithoutItsHostShowsTheError() throws Exception
	{
		PageInfo info = sitemap(new String[0], null);
		assertNull(info.getServletRequest().getAttribute("hostSitemap"));
		assertNotNull(info.getServletRequest().getAttribute("errorTable"));
	}
}
