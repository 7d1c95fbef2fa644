package oracle.sysman.emportlets.provider;

import oracle.portal.provider.v2.DefaultPortletDefinition;

/**
 * Portlet definition that makes the portal create EMPortletInstance objects.
 */
public class EMPortletDefinition extends DefaultPortletDefinition
{
	protected Class mInstanceClass;

	public EMPortletDefinition()
	{
		// The class is looked up by name once and cached in the static field, so later definitions
		// reuse it.
		mInstanceClass = emPortletInstanceClass != null ? emPortletInstanceClass : (emPortletInstanceClass = class$("oracle.sysman.emportlets.provider.EMPortletInstance"));
	}

	public Class getPortletInstanceClass()
	{
		return mInstanceClass;
	}

	static Class class$(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException e)
		{
			// A missing class surfaces as an Error, not a checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class emPortletInstanceClass;
}
