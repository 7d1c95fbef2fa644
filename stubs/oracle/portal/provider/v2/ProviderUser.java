// Stand-in for the portal's provider framework: the portal user a request is made for.
package oracle.portal.provider.v2;

public abstract class ProviderUser
{
	private String mName;

	protected ProviderUser(String name)
	{
		mName = name;
	}

	public String getName()
	{
		return mName;
	}

	public abstract ProviderSession getSession();

	public abstract ProviderSession getSession(boolean create);
}
