// Stand-in for the portal's provider framework: one placement of a portlet on a portal page; it
// reads and writes its customization through the definition's personalization manager.
package oracle.portal.provider.v2;

import java.io.IOException;
import java.util.Locale;

import oracle.portal.provider.v2.monitor.PerfMonitor;
import oracle.portal.provider.v2.personalize.PersonalizationObject;
import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.portal.provider.v2.render.RenderContext;
import oracle.portal.provider.v2.security.AccessControlException;

public class DefaultPortletInstance
{
	private ProviderInstance mProvider;
	private PortletDefinition mDefinition;
	private String mInstanceName;
	private Locale mLocale;
	private PersonalizationObject mCachedEditData;

	public void init(ProviderInstance provider, PortletDefinition def, String instanceId, Locale locale, PerfMonitor monitor)
	throws PortletException
	{
		mProvider = provider;
		mDefinition = def;
		mInstanceName = instanceId;
		mLocale = locale;
	}

	public String getInstanceName() { return mInstanceName; }
	public PortletDefinition getPortletDefinition() { return mDefinition; }
	public Locale getLocale() { return mLocale; }

	protected PersonalizationObject getCachedEditData() { return mCachedEditData; }
	protected void setCachedEditData(PersonalizationObject obj) { mCachedEditData = obj; }

	// a user's own customization; without a user the instance's defaults
	public PortletReference getPortletReference(ProviderUser user, Locale locale, RenderContext context)
	{
		return new PortletReference(mProvider, mDefinition, mInstanceName, user, locale, user != null ? 2 : 1);
	}

	public Object getEditData(ProviderUser user, Locale locale, RenderContext context)
	throws IOException, PortletNotFoundException, AccessControlException
	{
		if (mCachedEditData == null && mDefinition.getPersonalizationManager() != null)
			mCachedEditData = mDefinition.getPersonalizationManager().read(getPortletReference(user, locale, context), user);
		return mCachedEditData;
	}

	public void submitEditData(ProviderUser user, Locale locale, RenderContext context, Object obj)
	throws IOException, AccessControlException
	{
		PortletReference ref = getPortletReference(user, locale, context);
		if (mDefinition.getPersonalizationManager() != null)
			try
			{
				mDefinition.getPersonalizationManager().write(ref, (PersonalizationObject)obj, user);
			} catch(PortletNotFoundException e) {
				try
				{
					mDefinition.getPersonalizationManager().create(ref, (PersonalizationObject)obj, user);
				} catch(PortletAlreadyExistsException e2) {
					throw new IOException(e2.getMessage());
				}
			}
		mCachedEditData = (PersonalizationObject)obj;
	}
}
