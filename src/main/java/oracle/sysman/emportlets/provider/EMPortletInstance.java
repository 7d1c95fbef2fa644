/*
 * Portlet instance that reads and stores a portlet's personalization data through the
 * personalization manager of its EMPortletDefinition. init must run first, because it is the only
 * place that sets the definition field that both edit-data methods dereference. getEditData serves
 * the cached object when there is one; otherwise it reads from the manager and caches the result.
 * submitEditData writes the data, creating it when the store reports it missing, and then caches
 * what was submitted. When the manager is an EMPersonalizationManager, every read, write and
 * create call goes through its overloads that also take the RenderContext.
 */
package oracle.sysman.emportlets.provider;

import java.io.IOException;
import java.util.Locale;

import oracle.portal.provider.v2.DefaultPortletInstance;
import oracle.portal.provider.v2.PortletAlreadyExistsException;
import oracle.portal.provider.v2.PortletDefinition;
import oracle.portal.provider.v2.PortletException;
import oracle.portal.provider.v2.PortletNotFoundException;
import oracle.portal.provider.v2.ProviderInstance;
import oracle.portal.provider.v2.ProviderUser;
import oracle.portal.provider.v2.monitor.PerfMonitor;
import oracle.portal.provider.v2.personalize.PersonalizationObject;
import oracle.portal.provider.v2.personalize.PortletPersonalizationManager;
import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.portal.provider.v2.render.RenderContext;
import oracle.portal.provider.v2.security.AccessControlException;
import oracle.sysman.emportlets.personalize.EMPersonalizationManager;

import org.apache.log4j.Category;

public class EMPortletInstance extends DefaultPortletInstance
{
	private EMPortletDefinition mEMPortletDefinition;

	public EMPortletInstance()
	{
	}

	public void init(ProviderInstance providerinstance, PortletDefinition portletdefinition, String instanceId, Locale locale, PerfMonitor perfmonitor)
	throws PortletException
	{
		// Any other definition type is rejected before super.init runs, so mEMPortletDefinition is
		// only ever assigned an EMPortletDefinition.
		if (!(portletdefinition instanceof EMPortletDefinition))
		{
			throw new PortletException("EMPortletInstance must be an instance of a EMPortletDefinition");
		}
		else
		{
			super.init(providerinstance, portletdefinition, instanceId, locale, perfmonitor);
			mEMPortletDefinition = (EMPortletDefinition)portletdefinition;
			return;
		}
	}

	public Object getEditData(ProviderUser provideruser, Locale locale, RenderContext rendercontext)
	throws IOException, PortletNotFoundException, AccessControlException
	{
		// A non-null cached object short-circuits the manager read entirely.
		PersonalizationObject obj = getCachedEditData();
		if (obj != null)
			return obj;
		PortletReference portletreference = getPortletReference(provideruser, locale, rendercontext);
		PortletPersonalizationManager portletpersonalizationmanager = mEMPortletDefinition.getPersonalizationManager();
		// With no manager, nothing is read or cached and the method returns null.
		if (portletpersonalizationmanager != null)
		{
			if (portletpersonalizationmanager instanceof EMPersonalizationManager)
				obj = ((EMPersonalizationManager) portletpersonalizationmanager).read(portletreference, provideruser, rendercontext);
			else
				obj = portletpersonalizationmanager.read(portletreference, provideruser);
			// The result is cached even when the manager returned null.
			setCachedEditData(obj);
		}
		return obj;
	}

	public void submitEditData(ProviderUser provideruser, Locale locale, RenderContext rendercontext, Object obj)
	throws IOException, AccessControlException
	{
		PortletReference portletreference = getPortletReference(provideruser, locale, rendercontext);
		PortletPersonalizationManager portletpersonalizationmanager = mEMPortletDefinition.getPersonalizationManager();
		PersonalizationObject personalizationobject = null;
		try
		{
			// A null obj passes this cast, so only an object of the wrong type reaches the catch
			// below.
			personalizationobject = (PersonalizationObject)obj;
		} catch(ClassCastException e) {
			StringBuffer stringbuffer = new StringBuffer(100);
			stringbuffer.append("DefaultPortletInstance.submitEditData() - failed to ");
			stringbuffer.append("cast data object of type: ");
			stringbuffer.append(obj.getClass().getName());
			stringbuffer.append(" to PersonalizationObject");
			// The failure is logged and rethrown as an IOException, so nothing is written or
			// cached.
			m_log.error(stringbuffer, e);
			throw new IOException(stringbuffer.toString());
		}
		if (portletpersonalizationmanager != null)
		{
			try
			{
				if (portletpersonalizationmanager instanceof EMPersonalizationManager)
					((EMPersonalizationManager) portletpersonalizationmanager).write(portletreference, personalizationobject, provideruser, rendercontext);
				else
					portletpersonalizationmanager.write(portletreference, personalizationobject, provideruser);
			} catch(PortletNotFoundException notFound) {
				// no stored data yet: create it
				try
				{
					if (portletpersonalizationmanager instanceof EMPersonalizationManager)
						((EMPersonalizationManager) portletpersonalizationmanager).create(portletreference, personalizationobject, provideruser, rendercontext);
					else
						portletpersonalizationmanager.create(portletreference, personalizationobject, provideruser);
				} catch(PortletAlreadyExistsException alreadyExists) {
					// created concurrently: write again
					try
					{
						if (portletpersonalizationmanager instanceof EMPersonalizationManager)
							((EMPersonalizationManager) portletpersonalizationmanager).write(portletreference, personalizationobject, provideruser, rendercontext);
						else
							portletpersonalizationmanager.write(portletreference, personalizationobject, provideruser);
					} catch(PortletNotFoundException ignored) { }
				}
			}
		}
		// The submitted object becomes the cached edit data whichever path above ran, including
		// when there is no manager.
		setCachedEditData(personalizationobject);
	}

	private static Category m_log;

	static
	{
		m_log = Category.getInstance("emportlets.provider.EMPortletInstance");
	}
}
