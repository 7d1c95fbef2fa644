/*
 * Builds the navigator path (breadcrumb links) for blackout pages. Only the link named
 * "admin/rep/blackout/blackoutView" produces entries; any other link gives an empty array. For
 * that page the path is a root link, two slots, any target links from TargetUtil, the blackout
 * list link and a header naming the viewed blackout. Whether a target and type were supplied
 * decides the slot names, whether target links are added and where the list link points.
 */
package oracle.sysman.eml.admin.rep.blackout;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.util.cabo.PageUtil;

/**
 * Creates navigator paths for the blackout pages
 */

public final class BlackoutLinkFactory extends BaseLinkFactory {

	private static final org.apache.log4j.Category m_log = org.apache.log4j.Category
			.getInstance(BlackoutLinkFactory.class);

	/**
	 * Sets the factory name, which is the prefix of the link name handled below.
	 */
	public BlackoutLinkFactory() {
		setName("admin/rep/blackout");
	}

	@Override
	public Link[] getNavigatorPath(ServletContext context,
			HttpServletRequest request, Link link) {
		if (m_log.isDebugEnabled()) {
			m_log.debug("BlackoutLinkFactory.getNavigatorPath(): IN");
		}

		Vector vec = null;
		ResourceBundle adminBundle = null;
		ResourceBundle blackoutBundle = null;
		vec = new Vector();
		adminBundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
				request);
		blackoutBundle = NLSUtil.getBundle(
				BlackoutResourceBundle.class.getName(), request);

		Link ln;
		// Any other link name skips this block, so the vector stays empty and a zero-length array
		// is returned.
		if (link.getName().equals("admin/rep/blackout/blackoutView")) {
			String target = link.getProperty("target");
			String type = link.getProperty("type");
			String selView = link.getProperty("selView");
			boolean hasData = true;
			// Blank values count as missing: a target of "  " trims to length 0, so hasData
			// becomes false.
			if ((target == null) || (target.trim().length() <= 0)
					|| (type == null) || (type.trim().length() <= 0)) {
				hasData = false;
			}

			// Root link
			ln = new Link();
			ln.setName("/");
			vec.addElement(ln);

			// Targets tab, or a dummy link without a target
			ln = new Link();
			if (hasData) {
				ln.setName("targets");
			} else {
				ln.setName("dummy");
			}
			vec.addElement(ln);

			// dummy link to make the structure consistent
			ln = new Link();
			if (hasData) {
				ln.setName("pref");
			} else {
				ln.setName("dummy");
			}
			vec.addElement(ln);
			// Target links are inserted after the three fixed slots and before the blackout link,
			// only when both target and type are present.
			if (hasData) {
				TargetUtil.addTargetLinks(context, request, link, vec);
			}

			// Blackout ui
			ln = new Link();
			ln.setName("link1");
			ln.setText(adminBundle.getString("BLACKOUT_TITLE"));
			if (hasData) {
				HashMap params = new HashMap(3);
				params.put("target", target);
				params.put("type", type);
				String url = IntegrationManager.getPageURL(context, request,
						"BLACKOUTS", params);
				// If IntegrationManager returns no URL, the blackout link keeps no destination.
				if (url != null) {
					ln.setDestination(url);
				}
			} else {
				// Without target data, the link goes to the blackoutsMain page under the current
				// context and servlet path, and selView is passed on only when the link carried
				// one.
				Hashtable params = new Hashtable(3);
				if (selView != null) {
					params.put("selView", selView);
				}
				ln.setDestination(PageUtil.getDestination(request
						.getContextPath()
						+ request.getServletPath()
						+ "/"
						+ "admin/rep/blackout/blackoutsMain", params, null));
			}
			vec.addElement(ln);

			// Header of the viewed blackout
			ln = new Link();
			ln.setName("link2");
			// The blkName property is substituted into the localized header pattern; a missing
			// blkName is formatted by MessageFormat as the text "null".
			ln.setText(MessageFormat.format(blackoutBundle
					.getString("VIEW_BLACKOUT_HDR"), new Object[] { link
					.getProperty("blkName") }));
			vec.addElement(ln);
		}
		// The untyped Vector is copied into a Link array of the same size to match the return
		// type.
		Link links[] = new Link[vec.size()];
		vec.copyInto(links);
		return links;
	}

}
