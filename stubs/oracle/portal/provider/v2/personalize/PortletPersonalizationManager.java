// Stand-in for the portal's provider framework: stores each portlet instance's customization; the
// provider's own manager subclasses it.
package oracle.portal.provider.v2.personalize;

import java.io.IOException;

import oracle.portal.provider.v2.PortletAlreadyExistsException;
import oracle.portal.provider.v2.PortletNotFoundException;
import oracle.portal.provider.v2.ProviderUser;
import oracle.portal.provider.v2.security.AccessControlException;

public abstract class PortletPersonalizationManager
{
	private Class mDataClass = NameValuePersonalizationObject.class;

	public Class getDataClass()
	{
		return mDataClass;
	}

	public void setDataClass(String className) throws ClassNotFoundException
	{
		mDataClass = Class.forName(className);
	}

	public abstract PersonalizationObject read(PortletReference ref, ProviderUser user)
	throws PortletNotFoundException, AccessControlException, IOException;

	public abstract void write(PortletReference ref, PersonalizationObject pobj, ProviderUser user)
	throws IOException, PortletNotFoundException, AccessControlException;

	public abstract void create(PortletReference ref, PersonalizationObject pobj, ProviderUser user)
	throws PortletAlreadyExistsException, AccessControlException, IOException;
}
