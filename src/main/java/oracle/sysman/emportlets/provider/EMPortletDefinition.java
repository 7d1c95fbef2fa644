/*
 * Portlet definition whose instance class defaults to EMPortletInstance, kept in a protected field
 * that subclasses may reassign.
 */
package oracle.sysman.emportlets.provider;

import oracle.portal.provider.v2.DefaultPortletDefinition;

public class EMPortletDefinition extends DefaultPortletDefinition
{
	protected Class mInstanceClass;

	public EMPortletDefinition()
	{
		mInstanceClass = EMPortletInstance.class;
	}

	public Class getPortletInstanceClass()
	{
		return mInstanceClass;
	}
}
