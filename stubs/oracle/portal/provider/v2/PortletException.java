// Stand-in for the portal's provider framework (the portlets' host, which cannot be had): a portlet operation failed.
package oracle.portal.provider.v2;

public class PortletException extends Exception
{
	public PortletException(String msg)
	{
		super(msg);
	}
}
