// Stand-in for the portal's provider framework: a portlet definition whose parts the provider sets.
package oracle.portal.provider.v2;

import oracle.portal.provider.v2.personalize.PortletPersonalizationManager;
import oracle.portal.provider.v2.render.RenderManager;

public class DefaultPortletDefinition implements PortletDefinition
{
	private String mId;
	private String mName;
	private boolean mShowEdit;
	private boolean mShowEditDefault;
	private PortletPersonalizationManager mPersonalizationManager;
	private RenderManager mRenderer;

	public String getId() { return mId; }
	public void setId(String id) { mId = id; }
	public String getName() { return mName; }
	public void setName(String name) { mName = name; }
	public boolean hasShowEdit() { return mShowEdit; }
	public void setHasShowEdit(boolean b) { mShowEdit = b; }
	public boolean hasShowEditDefault() { return mShowEditDefault; }
	public void setHasShowEditDefault(boolean b) { mShowEditDefault = b; }
	public PortletPersonalizationManager getPersonalizationManager() { return mPersonalizationManager; }
	public void setPersonalizationManager(PortletPersonalizationManager m) { mPersonalizationManager = m; }
	public RenderManager getRenderer() { return mRenderer; }
	public void setRenderer(RenderManager r) { mRenderer = r; }

	public Class getPortletInstanceClass()
	{
		return DefaultPortletInstance.class;
	}
}
