package oracle.sysman.eml.sec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Properties;

import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.pref.PrefUtil;

/**
 * Class InstallPassword writes the digest of the Installation Password to the repository.
 * 
 *
 */
public class InstallPassword implements SecConstants
{
    private boolean DEBUG   = false;

	private Properties	m_repProp          = null;

    private String m_password_file = null;
    private String m_connectDescriptor = null;
    private String m_username = null;
    private String m_password = null;
    
    private String walletDestination = null;

    /**
     * constructor: read the system properties to find locations of password file and properties file
     */
    public InstallPassword()
    {
        String mwPropFile = null;
        String repPropFile = null;
        
        try
        {
	        mwPropFile = (String) System.getProperties().get("propertiesFile");
	        
	        repPropFile = (String) System.getProperties().get("repositoryPropertiesFile");
	        
	        if(repPropFile == null || repPropFile.length() <= 0)
	        {
				throw new Exception("no property repositoryPropertiesFile");
			}//end-if

			m_repProp	= PrefUtil.readRepositoryInfo(repPropFile);

			m_connectDescriptor = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
			
			if(null == m_connectDescriptor || m_connectDescriptor.length() < 1)
			{
				String repHostName = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepServer");
				String repPort = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepPort");
				String repSID = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepSID");
				
				// This is used only when no explicit descriptor is configured. MessageFormat
				// writes a missing host, port or SID as the text "null", so the connection fails
				// later rather than here.
				m_connectDescriptor = MessageFormat.format("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))", repHostName, repPort, repSID);
			}//end-if

            m_username = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepUser");  

            // A non-empty rootPassword system property takes precedence over the stored repository
            // password and is passed through Verifier.decypher first.
            String rootText = System.getProperty("rootPassword");

            if (rootText != null && rootText.length() > 0)
            {
                m_password = Verifier.decypher(rootText);
            }//end-if
            else
            {
                m_password = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepPwd");
            }//end-else
        
			//find the wallet location
            if (mwPropFile != null && mwPropFile.length() > 0)
            {
                File ipwPropertiesFile = new File(mwPropFile);
                FileInputStream fisProperties = new FileInputStream(ipwPropertiesFile);
            
                Properties propIPW = new Properties();
                propIPW.load(fisProperties);
                fisProperties.close();
            
                walletDestination = (String)propIPW.get("emdWalletDest");
            
                if (walletDestination != null)
                {
                    // m_password_file stays null without a wallet destination, and
                    // saveInstallPassword then only prints a message.
                    m_password_file = walletDestination + "/inspwd";
                }//end-if
            }//end-if
        }//end-try
        catch(Exception e)
        {
           	// Any setup failure ends the JVM with status 1 instead of returning a half-initialised
           	// object.
           	System.out.println(e.toString());
			System.exit(1);
        }//end-catch
	}//end-constructor

    /**
	 * Write the digest of installation password to Repository
	 * 
	 * @param strInstallPwd
	 * @param bIsBypass 	- if true, skip the check for an already installed IPW
	 * @return
	 * 0: IPWDigest written to DB, or the installed IPW is valid
	 * otherwise the result of authenticating against the installed IPW
	 * 
	 * @throws Exception
	 */
    public int storeIPWDigest(String strInstallPwd, boolean bIsBypass) throws Exception
    {
        String ipwDigest = null;

		boolean bWriteToDB = true;
		int exitCode    = 1;

		//get digest first
        ipwDigest = getDigest(strInstallPwd); 
        
        // The digest is written to the password file only in debug mode.
        if(DEBUG)
        {
            saveInstallPassword(ipwDigest);
        }//end-if
        
        //using digest, check if it's in DB
		String connection_string = "jdbc:oracle:thin:@" + m_connectDescriptor;

		// Bypass is only true after the sysman password has been verified, and it makes this call
		// overwrite without checking. Without bypass, an already installed IPW is never
		// overwritten. The return value is then the result of checking the given password against
		// the stored rows.
		if( (!bIsBypass) && (new SecRepOperation().isIpwInstalled(false, connection_string, m_username, m_password, null)))
		{
            bWriteToDB = false;
            exitCode = authenticateSecUser(ipwDigest, connection_string);
		}//end-if

		if(bWriteToDB)
        {
            exitCode = execSQL(connection_string, ipwDigest) ? 0 : 1;
        }//end-if

		return exitCode;
	}//end-storeIPWDigest


	/**
	 * Write the digest of installation password to Repository
	 * 
	 * @param strInstallPwd
	 * @return
	 * 0: IPWDigest written to DB, or the installed IPW is valid
	 * otherwise the result of authenticating against the installed IPW
	 * 
	 * @throws Exception
	 */
	public int storeIPWDigest(String strInstallPwd) throws Exception
	{
		int exitCode = 1;

		exitCode = storeIPWDigest(strInstallPwd, false);
    
		return exitCode;
	}//end-storeIPWDigest
    
	/**
	 * authenticate the sysman password and, on success, store the new IPW
	 *
	 * @param 	strSysmanPwd
	 * @param 	ipwPasswd
	 * @return
	 * 0: success -- new IPW has been written to DB
	 * 2: authentication failure
	 * 
	 * @throws Exception
	 */
	public int storeIPWDigest(String strSysmanPwd, String ipwPasswd) throws Exception
    {
		int ret = 1;
		int iAuthenticate = 1;
	    
		iAuthenticate = authenticateSysmanPassword(strSysmanPwd);
	
		if (iAuthenticate == 0)
	   	{
	        ret = storeIPWDigest(ipwPasswd, true);
        }//end-if
        else
        {
             // When the sysman check returns anything other than 0, the IPW is not written at all.
             ret = 2;
        }//end-else
		  
  	   return ret;

	}//end-storeIPWDigest

    public int authenticateSysmanPassword(String strSysmanPwd) throws Exception
	{
		int exitCode = 2;

        String connection_string = "jdbc:oracle:thin:@" + m_connectDescriptor;
            
        exitCode = new SecRepOperation().checkSysmanPwd(connection_string, m_username, strSysmanPwd);

		return exitCode;
	}//end authenticateSysmanPassword




	/**
	 * Write the IPW row to Repository
	 * 
	 * @param String url, String ipwDigest
	 * @return result of the repository write
	 * @throws Exception
	 */
	private boolean execSQL(String url, String ipwDigest) throws Exception
	{
        String repName = "persistent";
        
        String[] arrIPWRow = new String[4];
        
		// Column 0 holds MD5 applied twice to the install password. Column 1 holds the single MD5
		// digest, which is the value authenticateSecUser compares against.
		arrIPWRow[0] = getDigest(ipwDigest);
		arrIPWRow[1] = ipwDigest;
		arrIPWRow[2] = getInitDesc();
		arrIPWRow[3] = repName;
		boolean ipwWriteRet = new SecRepOperation().ipwWrite(url, m_username, m_password, arrIPWRow, null);
		if(DEBUG) System.out.println("execSQL: ipwWrite: ret ="+ipwWriteRet);

        return ipwWriteRet;
	}//end-execSQL

    /**
	 * Save the given value to the password file
	 * 
	 * @param String password
	 * @throws Exception
	 */

    private void saveInstallPassword (String password) throws Exception
    {
        if (m_password_file != null) 
        {
            File getInstallPasswordFile = new File(m_password_file);
            FileOutputStream fos = new FileOutputStream(getInstallPasswordFile);    
            fos.write(password.getBytes());
        }//end-if
        else
        {
            System.out.println("getAdminFingerprint: no file!");
        }//end-else
    }//end-saveInstallPassword


    
    /**
	 * Generate the digest based on the given content
	 * 
	 * @param String content
	 * @return String 
	 * @throws NoSuchAlgorithmException
	 */
	private String getDigest(String content) throws NoSuchAlgorithmException
	{
		String digest = null;
        String[] strAry;

		strAry = new String[1];
		 strAry[0] = content;
        digest = Verifier.getMD5String(strAry);
     	
		return digest;
	}//end-getDigest


	/**
	 * Get Initial description
	 * 
	 * @return String
	 */
	private String getInitDesc()
    {
        String host = m_repProp.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
        String port = m_repProp.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerPort");
		// For host "h1" and port "7777" this gives "OMS:<h1:7777>:Initial IPW".
		String description = "OMS:<" + host + ":" + port + ">:Initial IPW";

        return description;
    }//end-getInitDesc


    private int authenticateSecUser(String digest, String url) throws Exception
    {
        int ret = 1;
        
        ArrayList alIpwRow = null;
        
        alIpwRow = new SecRepOperation().getIpwRows(false, url, m_username, m_password, null);

        if(alIpwRow != null && alIpwRow.size() > 0)
        {
            if(DEBUG) System.out.println("authenticateSecUser:alIpwRow.size = "+alIpwRow.size());
            

            ArrayList alOneRow = null;
            String repIpw = null;
            java.sql.Date expiryDate = null;
            java.sql.Date dtToday = null;

            dtToday = new java.sql.Date(System.currentTimeMillis());

            // Return codes: 1 means no rows were found (or the list was null), 2 means rows exist
            // but none matched or the match has expired, and 0 means a valid match.
            ret = 2; //if rows exist, assume failure until a valid match is found

            for(int i = 0;  i < alIpwRow.size(); i++)
            {    
                alOneRow = (ArrayList)alIpwRow.get(i);
            
                if(DEBUG) System.out.println("authenticateSecUser: alOneRow = "+alOneRow);
            
                // Index 1 of each row is compared with the single digest, which is the same
                // position execSQL writes the digest to.
                repIpw = (String)((ArrayList)alIpwRow.get(i)).get(1);
                if(DEBUG) System.out.println("authenticateSecUser: repIpw = "+repIpw);

                if(digest.equals(repIpw))
                {
                    expiryDate = (java.sql.Date)((ArrayList)alIpwRow.get(i)).get(4);
                    if(expiryDate == null) // no expiry date -> does not expire
                    {
                        ret = 0;
                        break;    
                    }

                    // Both dates are compared by their millisecond value. dtToday carries the
                    // current time of day, so any expiry at or after the present instant counts as
                    // valid.
                    if(expiryDate.compareTo(dtToday) >= 0)// expiry date is today or in future - not expired ...it is valid
                    {
                        if(DEBUG) System.out.println("authenticateSecUser: ipwDate valid");
                         
                        ret = 0;
                    }
                    // The first row whose digest matches decides the result, even when that row
                    // has expired. Later rows with the same digest are never examined.
                    break;
                }
            }//end-for
        }//end-if

        return ret;
    }

	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		int exitCode = 1;

		//init Logging, if fails not fatal, operation should continue
		SecUtil.initLogging();
		
		//check args
		if (args.length > 0)
		{
		    String sysmanPasswd = null;
		    String ipwPasswd = null;

			try
			{
                InstallPassword im = new InstallPassword();
                // A single argument is always taken as the IPW, even when it is "-auth". A first
                // argument of "-auth" followed by another argument only checks the sysman
                // password. Any other two arguments are the sysman password and then the IPW.
                if (args.length == 1)
                {/* write to DB only */
                    exitCode = im.storeIPWDigest(args[0]);
                }//end-if
		 		else if(args[0].equalsIgnoreCase("-auth"))
                {/* do not write anything to DB, only authenticate sysman password */
                    sysmanPasswd = args[1];
		 			exitCode = im.authenticateSysmanPassword(sysmanPasswd);
                }//end-else
                else
                {
		 			sysmanPasswd= args[0];
                    ipwPasswd = args[1];  
				   	/* authenticate sysman password and set ipw if sysman password is valid */
		 			exitCode = im.storeIPWDigest(sysmanPasswd, ipwPasswd);
                }//end-else
			}//end-try
			catch (Exception e)
			{
				// An exception leaves exitCode at 1, which becomes the process exit status.
				System.out.println(e.toString());
			}//end-catch
		}//end-if
		else 
		{
			System.out.println("InstallPassword: wrong args!");
		}//end-else
        
		System.exit(exitCode);
	}//end-main
}//end-class
