package oracle.sysman.eml.admin.rep.emdConfig;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.eml.health.SystemHealthLinkFactory;
import oracle.sysman.util.cabo.PageUtil;

/**
 * Creates navigator paths for the agent configuration pages: the management
 * links with Agents selected, then the agent whose targets are shown.
 */
public final class EmdConfigLinkFactory extends BaseLinkFactory
{
	public EmdConfigLinkFactory()
	{
		setName("admin/rep/emdConfig");
	}

	public Link[] getNavigatorPath(ServletContext context,
			HttpServletRequest request, Link link)
	{
		Vector vec = new Vector();
		Link mgmt = (Link) link.clone();
		mgmt.setProperty("ctxType", "oracle_emd");
		Link[] mgmtLinks = SystemHealthLinkFactory.getManagementLinks(context, request, mgmt);
		for (int i = 0; i < mgmtLinks.length; i++)
			vec.addElement(mgmtLinks[i]);

		// The agent: its name is the target of the link
		String target = link.getProperty("target");
		if (target != null && target.trim().length() > 0)
		{
			Link ln = new Link();
			ln.setName("emdTargetsMain");
			ln.setText(target);
			Hashtable params = new Hashtable(3);
			params.put("target", target);
			params.put("type", "oracle_emd");
			ln.setDestination(PageUtil.getDestination(request.getContextPath()
					+ request.getServletPath() + "/"
					+ "admin/rep/emdConfig/emdTargetsMain", params, null));
			vec.addElement(ln);
		}
		Link links[] = new Link[vec.size()];
		vec.copyInto(links);
		return links;
	}
}
