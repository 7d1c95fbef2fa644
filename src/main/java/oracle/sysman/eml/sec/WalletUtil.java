/*
 * Builds a PKCS#12 wallet file (ewallet.p12) or a certificate signed by the console CA, handing
 * the key work to PhaosWallet. getCA supplies a three-element array of CA key bytes, key password
 * and certificate bytes. The array is read from the repository through EM_SEC.GET_CA or, in
 * STANDALONE emConsoleMode, is made of placeholders. createUserWallet checks that array,
 * optionally replaces the password and passes it to createLocalWallet. main chooses by its
 * arguments: -gencert signs a certificate from the repository CA or from the rootKeyDir files, and
 * four or five plain arguments create a wallet.
 */
package oracle.sysman.eml.sec;

import java.sql.Blob;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Properties;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.ConnectionHelper;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.pref.PrefUtil;

public class WalletUtil implements SecConstants {
	   
    /**
     * Filled in by getDatabaseProperties just before a repository connection is opened.
     */
    private String m_connectDescriptor = null;
    private String m_username = null;
    private String m_password = null;
    
    /**
     * Validity given to each wallet created here: 3650 days, roughly ten years.
     */
    private int CERT_VALIDITY_DAYS = 3650;
    
    private Properties m_repProp = null;
    
	/**
	 * getCA sets this to true in STANDALONE mode; nothing here sets it back to false.
	 */
	private boolean m_standAloneConsoleCA = false;
	/**
	 * When true, getCA prints the raw CA key and certificate bytes through debug.
	 */
	private boolean isDebug = false;
    
    public WalletUtil() {
    }
    
    /**
     * A non-empty rootPassword system property, passed through Verifier.decypher, takes precedence
     * over the emdRepPwd value in the properties file.
     */
    private void getDatabaseProperties() throws Exception {
        String repositoryPropertiesFile = null;
        
        repositoryPropertiesFile = (String) (System.getProperties().get("repositoryPropertiesFile"));
				
        if (repositoryPropertiesFile == null || repositoryPropertiesFile.length() <= 0) {
        	throw new Exception("no property repositoryPropertiesFile");
        }
        
        m_repProp = PrefUtil.readRepositoryInfo(repositoryPropertiesFile);
        
        String repositoryConnectDescriptor = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
        
        if (repositoryConnectDescriptor == null || repositoryConnectDescriptor.length() < 1) {
        
            String repositoryServer = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepServer");
            String repositoryServerPort = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepPort");
            String repositorySID = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepSID");
            
            repositoryConnectDescriptor = MessageFormat.format("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))",
                repositoryServer, repositoryServerPort, repositorySID); 
        }
        
        m_connectDescriptor = repositoryConnectDescriptor;
        
        m_username = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepUser");
        
        String repPwdEnc = System.getProperty("rootPassword");
        if (repPwdEnc != null && repPwdEnc.length() > 0)
            m_password = Verifier.decypher(repPwdEnc);
		else 
        	m_password = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepPwd");
    }
    
    /**
     * password will be stored in the program as a temporary
     * variable.
     * password must be decypher
     */

    public void createUserWallet(String dnArg, String passwordArg, String dirArg, String aliasArg, String caPwdArg) throws Exception {
        int certValidityDays = CERT_VALIDITY_DAYS;
        int certChainCount = 0;
        Object certChain[] = null;
        
	    // In repository mode getCA returns null when no connection or statement could be made;
	    // that null becomes a count of 0 and fails the check below.
	    certChain = getCA();
		
        if (certChain != null) {
			certChainCount = certChain.length;
		}
		if (certChainCount != 3) {
			throw new Exception("createUserWallet: failed to get CA");
		}			
		
		// A non-null caPwdArg replaces the password in element 1, for example the empty
		// placeholder given in standalone mode.
		if(caPwdArg != null) {
			certChain[1] = caPwdArg;
		}
		
        createLocalWallet(dnArg, dirArg, passwordArg, certValidityDays, certChain, aliasArg);
        
    }

	/**
	 * Same as the five-argument form, but keeps the CA password returned by getCA.
	 */
	public void createUserWallet(String dnArg, String passwordArg, String dirArg, String aliasArg) throws Exception
	{
		createUserWallet(dnArg, passwordArg, dirArg, aliasArg, null);
	}

    /**
     * only called locally.
     * if emConsoleMode == standalone, not connect to repository
     * @return
     * @throws Exception
     */
    private Object[] getCA() throws Exception
    {
    	String conmode= null;
    	Object[] objsSource = null;
		// The mode is read again on every call, but the flag only ever moves from false to true.
		conmode = System.getProperty("emConsoleMode");

		if(conmode!=null && conmode.equalsIgnoreCase(
				"STANDALONE")) {
			m_standAloneConsoleCA = true;
		}

		if(!m_standAloneConsoleCA) {
			
			OracleConnection conn = null;
			OracleCallableStatement     cstmt = null;
			String                      sql = null;

	        byte[]  certKeyBytes = null;
	        String  certKeyPassword = null;
	        byte [] certCertBytes = null;		

	        getDatabaseProperties();
	        
	        String url = "jdbc:oracle:thin:@" + m_connectDescriptor;
	        
	        try {
        		Class.forName("oracle.jdbc.driver.OracleDriver"); 
				sql = "BEGIN EM_SEC.GET_CA(?,?,?); END;";
				
		        conn = (OracleConnection) ConnectionHelper.getConnection(url, m_username, m_password); 
		        
		        if(conn != null) {
			        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
			        
			        if(cstmt != null) {
			        	cstmt.clearParameters();		        			        	
			        	cstmt.registerOutParameter(1, Types.BLOB);
			        	cstmt.registerOutParameter(2, Types.VARCHAR);
			        	cstmt.registerOutParameter(3, Types.BLOB);		        	
			        
			        	cstmt.execute();

			        	Blob aBlob = null;
			        	
			        	aBlob = null;
			        	// OUT parameter 1 is the key BLOB, 2 the key password and 3 the
			        	// certificate BLOB; an element stays null when its BLOB is null.
			        	aBlob = cstmt.getBlob(1);
			        	if(aBlob != null) {
			        		int len = (int) aBlob.length();
			        		certKeyBytes = aBlob.getBytes(1,len);
			        		if(isDebug) {
			        			debug("getCA: ca key bytes = "+new String(certKeyBytes));
			        		}
			        	}
			        
			        	certKeyPassword = cstmt.getString(2);

			        	aBlob = null;
			        	aBlob = cstmt.getBlob(3);	        
			        	if(aBlob != null) {
			        		int len =  (int)aBlob.length();
			        		certCertBytes = aBlob.getBytes(1,len);
			        		if(isDebug) {
			        			debug("getCA: ca cert bytes = "+new String(certCertBytes));
			        		}
			        	}

			        	// The array is only created once the statement exists, so callers see null
			        	// rather than a partial array when preparation fails.
			        	objsSource = new Object[3];
			        	objsSource[0] = certKeyBytes;
			        	objsSource[1] = certKeyPassword;
			        	objsSource[2] = certCertBytes;
			        }
		        }
	        } catch(Exception e) {
				e.printStackTrace();
	        	throw new Exception(e.toString());
	        } finally {
	        	JDBCUtil.close(conn, cstmt);
	        }
		} else {
			// Standalone placeholders: null key, empty password and null certificate, with no
			// database access.
			objsSource = new Object[3];
        	objsSource[0] = null;
        	objsSource[1] = "";
        	objsSource[2] = null;
		}
		return objsSource;
    }

    
    /**
     * Sets DN, password and validity on the wallet, builds it from the CA array and alias, then
     * writes dir + file separator + ewallet.p12. Any failure is rethrown as a new Exception
     * carrying only the text.
     */
    private void createLocalWallet(String dn, String dir, String pwd, int days, Object[] objectArray, String alias) throws Exception
    {
    	PhaosWallet wallet;
        
        try {
			wallet = new PhaosWallet();
			wallet.setDN(dn);
			wallet.setWalletPassword(pwd);
			wallet.setValidDays(days);
			wallet.printAttributes();

			wallet.createWallet(objectArray, alias);
			String fileSeparator = (String) (System.getProperties().get("file.separator"));	
			wallet.createPKCS12File(dir + fileSeparator + "ewallet.p12");
        } catch (Exception e) {
        	throw new Exception(e.toString());
        }
    }
    
    /**
     * Signs a certificate for dn under alias with the CA from getCA; in standalone mode this
     * receives the placeholder array, which still passes the length check.
     */
    private void createCertificateByRepository(String dn, String alias) throws Exception
    {
    	PhaosWallet wallet;
        
        try {
			wallet = new PhaosWallet();
			Object[] objectArray = getCA();
			if  (objectArray != null && objectArray.length == 3) {	
				wallet.createCertificate(objectArray, dn, alias);
			} else {
				throw new Exception("createUserWallet: failed to get CA");
			}
        } catch (Exception e) {
        	throw new Exception(e.toString());
        }
    }
    
    /**
     * The CA material comes from the keyDir files opened with pwd, not from the repository.
     */
    private void createCertificateByFilesystem(String dn, String alias, String keyDir, String pwd) throws Exception
    {
    	PhaosWallet wallet;
        
        try {
			wallet = new PhaosWallet();
			wallet.createCertificate(dn, alias, keyDir, pwd);
        } catch (Exception e) {
        	throw new Exception(e.toString());
        }
    }
    
    public static void main(String[] args) throws Exception {
       
        WalletUtil util = null;
        
        SecUtil.initLogging();
        
        if(args == null) {
        	System.out.println("WalletUtil: missing args");
        	System.exit(1);
        }
        
        util = new WalletUtil();
        
        // With -gencert, exactly three arguments use the repository CA. Any other count uses
        // rootKeyDir files, and dn, alias and password are filled in only when there are exactly
        // four arguments; otherwise they stay null.
        if(args.length>1 && args[0].equalsIgnoreCase("-gencert")) {
        	if(args.length == 3) {
	        	String dnArg3 = args[1];
	        	String aliasArg3 = args[2];
	        	util.createCertificateByRepository(dnArg3, aliasArg3);
        	} else {
	        	String dnArg4 = null;
	        	String aliasArg4 = null;
	        	String pwdArg4 = null;
		        if(args.length == 4) {
		        	dnArg4 = args[1];
		        	aliasArg4 = args[2];
		        	pwdArg4 = args[3];
		        }
	
		        String keyDir = System.getProperty("rootKeyDir");
		        if (keyDir == null)
		        	throw new Exception("missing property: rootKeyDir");
		        
		        util.createCertificateByFilesystem(dnArg4, aliasArg4, keyDir, pwdArg4);
        	}
        } else if(args.length > 3) {
			String dnArg = args[0];
			String pwdArg = Verifier.decypher(args[1]);
			String dirArg = args[2];
			String aliasArg = args[3];
			if(args.length==4) {
				util.createUserWallet(dnArg, pwdArg, dirArg, aliasArg);
			} else if(args.length==5) {
				String caPwdArg = args[4];
				util.createUserWallet(dnArg, pwdArg, dirArg, aliasArg, caPwdArg);
			} else {
				throw new Exception("WalletUtil: bad argument count");
			}
        }
        
    }

	/**
	 * Prints to standard output with a WalletUtil:: prefix.
	 */
	public void debug(String s)
	{
		System.out.println("WalletUtil:: "+s);
	}
}
