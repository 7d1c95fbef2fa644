// Stand-in for the portal's provider framework (the portlets' host, which cannot be had): a provider operation failed.
package oracle.portal.provider.v2;

public class ProviderException extends Exception
{
	public ProviderException(String msg)
	{
		super(msg);
	}
}
