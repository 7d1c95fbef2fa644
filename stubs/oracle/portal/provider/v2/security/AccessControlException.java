// Stand-in for the portal's provider framework (the portlets' host, which cannot be had): the user may not do this.
package oracle.portal.provider.v2.security;

public class AccessControlException extends oracle.portal.provider.v2.PortletException
{
	public AccessControlException(String msg)
	{
		super(msg);
	}
}
