/*
 * Holds one target's login credentials together with its host, Oracle home, target name, target
 * type and the repository login user. The seven-argument constructor fills every field through the
 * setters; the no-argument constructor leaves all fields null. Only the password has a public
 * setter, so it is the one value that can change after construction.
 */
package oracle.sysman.eml.ecm.patch;

public class TargetCredentialsObject {

    private String m_username = null;
	private String m_password = null;
	private String m_hostName = null;
	private String m_oracleHome = null;
	private String m_targetName = null;
	private String m_targetType = null;
	/**
	 * Set from the constructor's loginUsername argument and returned by getLoginUsername.
	 */
	private String m_repUser = null;

	
	public TargetCredentialsObject()
	{
	}

	public TargetCredentialsObject(String targetUsername, String targetPassword, String hostName, 
								   String oracleHome, String targetName, String targetType, 
								   String loginUsername)
	{
		setTargetUsername(targetUsername);
		setTargetPassword(targetPassword);
		setHostName(hostName);
		setOracleHome(oracleHome);
		setTargetName(targetName);
		setTargetType(targetType);
		setLoginUsername(loginUsername);
	}
	
	private void setTargetUsername(String targetUsername)
	{
		m_username = targetUsername;
	}

	/**
	 * Public, unlike the other setters, so callers can supply or replace the password on an
	 * existing object.
	 */
	public void setTargetPassword(String targetPassword)
	{
		m_password = targetPassword;
	}

	private void setTargetName(String targetName)
	{
		m_targetName = targetName;
	}

	private void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}

	private void setHostName(String hostName)
	{
		m_hostName = hostName;
	}

	private void setOracleHome(String oracleHome)
	{
		m_oracleHome = oracleHome;
	}
	
	private void setLoginUsername(String loginUsername)
	{
		m_repUser = loginUsername;
	}
	
	
	public String getTargetUsername()
	{
		return m_username;
	}

	public String getTargetPassword()
	{
		return m_password;
	}

    public String getTargetName()
	{
		return m_targetName;
	}

	public String getTargetType()
	{
		return m_targetType;
	}
	
    public String getHostName()
	{
		return m_hostName;
	}

	public String getOracleHome()
	{
		return m_oracleHome;
	}

	public String getLoginUsername()
	{
		return m_repUser;
	}

	
}
