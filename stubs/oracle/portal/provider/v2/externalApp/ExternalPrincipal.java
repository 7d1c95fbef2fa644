// Stand-in for the portal's provider framework: the user name and password that the portal keeps for an external application.
package oracle.portal.provider.v2.externalApp;

public class ExternalPrincipal
{
	private String mName;
	private String mPassword;

	public ExternalPrincipal(String name, String password)
	{
		mName = name;
		mPassword = password;
	}

	public String getPassword()
	{
		return mPassword;
	}

	public String toString()
	{
		return mName;
	}
}
