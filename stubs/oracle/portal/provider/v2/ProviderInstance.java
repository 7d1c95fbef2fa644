// Stand-in for the portal's provider framework: a provider with its portlet definitions; it makes
// the portlet instances that the portal places on its pages.
package oracle.portal.provider.v2;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import oracle.portal.provider.v2.externalApp.ExternalPrincipal;
import oracle.portal.provider.v2.monitor.PerfMonitor;
import oracle.portal.provider.v2.security.AuthenticationException;

public class ProviderInstance
{
	private String mProviderId;
	private Map mDefinitions = new LinkedHashMap();

	public String getProviderId() { return mProviderId; }
	public void setProviderId(String id) { mProviderId = id; }

	public void addPortletDefinition(PortletDefinition def)
	{
		mDefinitions.put(def.getId(), def);
	}

	public Map getPortletDefinitions()
	{
		return mDefinitions;
	}

	public DefaultPortletInstance createPortletInstance(String portletId, String instanceName, Locale locale)
	throws PortletException
	{
		PortletDefinition def = (PortletDefinition)mDefinitions.get(portletId);
		if (def == null)
			throw new PortletNotFoundException("no portlet " + portletId + " in provider " + mProviderId);
		DefaultPortletInstance inst;
		try
		{
			inst = (DefaultPortletInstance)def.getPortletInstanceClass().getDeclaredConstructor().newInstance();
		} catch(ReflectiveOperationException e) {
			throw new PortletException(e.toString());
		}
		inst.init(this, def, instanceName, locale, new PerfMonitor());
		return inst;
	}

	// a provider that logs its users into an external application overrides this
	public Object[] initSession(ProviderUser user, ExternalPrincipal principal)
	throws ProviderException, AuthenticationException
	{
		return null;
	}
}
