// Stand-in for the portal's provider framework: names one portlet instance's stored customization,
// either a user's own (type 2) or the instance's defaults (lower types).
package oracle.portal.provider.v2.personalize;

import java.util.Locale;

import oracle.portal.provider.v2.PortletDefinition;
import oracle.portal.provider.v2.ProviderInstance;
import oracle.portal.provider.v2.ProviderUser;

public class PortletReference
{
	private ProviderInstance mProvider;
	private PortletDefinition mDefinition;
	private String mInstanceName;
	private ProviderUser mUser;
	private Locale mLocale;
	private int mType;

	public PortletReference(ProviderInstance provider, PortletDefinition def, String instanceName, ProviderUser user, Locale locale, int type)
	{
		mProvider = provider;
		mDefinition = def;
		mInstanceName = instanceName;
		mUser = user;
		mLocale = locale;
		mType = type;
	}

	public ProviderInstance getProviderInstance() { return mProvider; }
	public PortletDefinition getPortletDefinition() { return mDefinition; }
	public String getProviderId() { return mProvider.getProviderId(); }
	public String getPortletId() { return mDefinition.getId(); }
	public String getInstanceName() { return mInstanceName; }
	public ProviderUser getUser() { return mUser; }
	public Locale getLocale() { return mLocale; }
	public int getType() { return mType; }

	public boolean isDefault()
	{
		return mType != 2;
	}

	public String toString(int type)
	{
		return "PortletReference[" + getProviderId() + "/" + getPortletId() + "/" + mInstanceName + (type == 2 && mUser != null ? ", user " + mUser.getName() : "") + ", " + mLocale + "]";
	}

	public String toString()
	{
		return toString(mType);
	}
}
