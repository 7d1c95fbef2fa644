// Stand-in for the portal's provider framework (the portlets' host, which cannot be had): stored data for the portlet exists already.
package oracle.portal.provider.v2;

public class PortletAlreadyExistsException extends PortletException
{
	public PortletAlreadyExistsException(String msg)
	{
		super(msg);
	}
}
