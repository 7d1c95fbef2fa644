// Stand-in for the portal's provider framework: what the provider says about one kind of portlet.
package oracle.portal.provider.v2;

import oracle.portal.provider.v2.personalize.PortletPersonalizationManager;
import oracle.portal.provider.v2.render.RenderManager;

public interface PortletDefinition
{
	String getId();

	String getName();

	boolean hasShowEdit();

	boolean hasShowEditDefault();

	Class getPortletInstanceClass();

	PortletPersonalizationManager getPersonalizationManager();

	RenderManager getRenderer();
}
