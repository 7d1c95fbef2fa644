// Stand-in for the portal's provider framework (the portlets' host, which cannot be had): no stored data for the portlet.
package oracle.portal.provider.v2;

public class PortletNotFoundException extends PortletException
{
	public PortletNotFoundException(String msg)
	{
		super(msg);
	}
}
