package oracle.sysman.eml.mntr.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.mntr.ConsolePages;

import org.junit.Test;

/** The client monitoring pages' navigation, through JSPController as the console asks it. */
public class ClientPagesTest
{
	private static Link[] path(String page, String[] params) throws Exception
	{
		return new JSPController().getNavigatorPath(new PageInfo(page, new HashMap(), new HashMap(), ConsolePages.console(),
			ConsolePages.request(page, params), ConsolePages.response(new StringWriter())));
	}

	private static List texts(Link[] links)
	{
		List t = new ArrayList();
		for (int i = 3; i < links.length; i++)
			t.add(links[i].getText());
		return t;
	}

	@Test
	public void clientPageShowsItsApplicationGroupAndClient() throws Exception
	{
		Link[] links = path("monitoring/client/clientOverview", new String[] { "group", "10.0.1", "application", "mail" });
		assertEquals(java.util.Arrays.asList(new Object[] { "Application: mail", "Group: 10.0.1", "Client" }), texts(links));
		assertNull(path("monitoring/client/appOverview", new String[0]));
	}
}
