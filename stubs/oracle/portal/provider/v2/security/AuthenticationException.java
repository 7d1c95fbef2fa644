// Stand-in for the portal's provider framework (the portlets' host, which cannot be had): the user could not be logged in.
package oracle.portal.provider.v2.security;

public class AuthenticationException extends oracle.portal.provider.v2.ProviderException
{
	public AuthenticationException(String msg)
	{
		super(msg);
	}
}
