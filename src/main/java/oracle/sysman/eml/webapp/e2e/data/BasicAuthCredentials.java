/*
 * Holds a realm, username and password that are checked once at construction and read through
 * package-private getters.
 */
package oracle.sysman.eml.webapp.e2e.data;

/*
  Class to encapsulate basic authentication credentials. 
*/

public class BasicAuthCredentials
{
	private String realm 			    = null;
	private String username 			= null;
	private String password 			= null;

	/*
		Constructor
	*/
	public BasicAuthCredentials( String realm, 
															 String username, 
															 String password ) throws Exception
	{
		// Rejects a null or empty username or password; the message carries only the username.
		if( username == null || username.length() == 0 ||
				password == null || password.length() == 0)
			throw new Exception(	"Invalid Argument Exception: username, passwd "+
														username );

		// A null or empty realm becomes "transtrace", so getRealm never returns null.
		if( realm == null || realm.length() == 0 )
			this.realm = "transtrace";
		else
			this.realm = realm;

		this.username = username;
		this.password = password;

	}

	String getRealm()			{	return realm;		}
	String getUsername()	{	return username;}
	String getPassword()	{ return password;}

}
