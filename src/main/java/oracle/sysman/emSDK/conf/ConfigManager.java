package oracle.sysman.emSDK.conf;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.eml.app.LocalEMDHandshakeHost;
import oracle.sysman.migration.v41.v92.util.Crypt;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class loads configuration information from XML files,
 * and provides access to it.  It also uses and manages properties
 * from a format called Java Properties.
 *
 * During initialization, the config files emoms.properties and 
 * emomsintg.xml files are read and manage the properties.
 */
public class ConfigManager implements Service {

  // Constants for configuration XML elements (level 1)
  public static String INTEGRATION  = "integration";

  // Constants for configuration XML elements (level 2)
  public static String TARGET_HOMEPAGE_URL = "targetHomePageURL";
  public static String RELATED_LINK = "relatedLink";

  // Constants for configuration XML attributes
  public static String TARGET_TYPE  = "targetType";
  public static String PAGE_TYPE    = "pageType";
  public static String TEXT         = "text";
  public static String URL          = "url";
  public static String ENCODE_CHARACTER    = "encodeCharacter";
  public static String NAME         = "name";
  public static String CLASS        = "class";

  //Store the configuration directory
  private String configDir = null;

  // Properties are tracked in here
  private Properties properties;

  // The map will use an ArrayList as a value, allowing multiple Properties
  // objects to be associated with an element name.  The stored Properties
  // objects are an attribute collection.
  private Map types;

  // To log messages.
  private final static Category m_log =
      Category.getInstance("emSDK.conf");

  /**
   * Initializes the <code>ConfigManager</code> with configuration files.
   *
   * The configuration files read are:
   * 1. emoms.properties
   * 2. emomsintg.xml
   *
   */
  public void init (ServletContext context)
    throws Exception
  {
    try
    {
   	    // A JNDI entry for the config directory wins; a missing entry or a non-String value falls
   	    // back to EMSTATE or ORACLE_HOME below.
   	    InitialContext ic = new InitialContext();
   	   	Object dir_o = ic.lookup("java:comp/env/oracle/oem/consoleConfigDir");
	    if (dir_o != null && dir_o instanceof String)
	    {
	   		configDir = (String) dir_o;
	    }
    }
    catch (NamingException e)
    {
    	
    }    
    
    if (configDir == null)
    {
    	configDir = getConfigDir();
    }
    	
	String configFile = null;

  	//get the value of the oracle.sysman.emSDK.svlt.ConsoleMode property
  	//if it is present and its value is singleNode, then parse emiasconsole.properties,
  	//and also emd.properties (later in this method)
  	String csMode = System.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");	  
  	
  	if (csMode != null  && csMode.equalsIgnoreCase("singleNode"))
  	{
  		configFile = "emiasconsole.properties";
  	}
  	else
  	{
  		configFile = "emoms.properties";
  	}
  	
  	  	
	// configDir already ends with a separator when built by getConfigDir, so the file name is
	// appended directly.
	properties = ConfigManager.processProperties(configDir + configFile, null);

	//if value of csMode wasn't set at command line,
  	//retrieve its value from the properties
  	if (csMode == null)
  	{
  		csMode  = properties.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");
  	}
  	
  	if (csMode != null && csMode.equalsIgnoreCase("singleNode"))
  	{
  		//also parse the contents of emd.properties
		properties.putAll(ConfigManager.processProperties(configDir + "emd.properties", null));
		// getProperty reads the properties field, so this has to come after the merge above.
		String emdUrl = getProperty("EMD_URL"); 
		String emdWalletLoc = System.getProperty("ORACLE_HOME"); 
		String sysmanVerColonies = "4.0.0";
		EMDClient.setEmdConnParams(emdUrl, 
								   emdWalletLoc,
								   sysmanVerColonies);            			
		
		// sysmanVerColonies is a literal here, so only a missing ORACLE_HOME skips the handshake
		// host.
		if (emdWalletLoc != null && sysmanVerColonies != null)
		{
			//set the LocalEMDHandshakeHost
			EMDClient.setHandshakeHost(new LocalEMDHandshakeHost(emdWalletLoc, sysmanVerColonies));
		}
  	}
	else if (csMode != null && "standalone".equalsIgnoreCase(csMode))
	{
		
		// Standalone mode copies only EMD_URL from emd.properties and fails if it is absent.
		properties = ConfigManager.processEMDProperties(configDir + "emd.properties", properties);
		
	}
	
	
    /* Parse the XML configuration files. */
    ReaderFactory rFactory = ReaderFactory.instance();
    XMLReader reader = null;

    // The XML file chosen must match the mode picked for the properties file above.
    if (csMode != null && csMode.equalsIgnoreCase("singleNode"))
    {
  		configFile = "emiasconsoleintg.xml";
    }
    else
    {
  		configFile = "emomsintg.xml";
    }	
    
    try
    {
      reader = rFactory.getReader();
      reader.setContentHandler(new ConfigManager.ConfigXMLReader(this));
      reader.parse(new InputSource(new FileReader(configDir + configFile)));
    }
    catch (Exception e)
    {
      // A missing or malformed XML file is only printed, so init still succeeds and types stays
      // null.
      e.printStackTrace ();
    }
    finally
    {
      // The reader is handed back to the factory pool even when parsing fails.
      if (reader != null)
        rFactory.returnReader (reader);
    }
    
  }
  
  private static String getConfigDir(String oracleHome)
  {
	  String configDir = oracleHome + File.separator + "sysman" + File.separator + "config" + File.separator;
	  return configDir;
  }

  private static String getConfigDir() throws IllegalStateException
  {
	  // EMSTATE is preferred over ORACLE_HOME; an empty EMSTATE counts as unset.
	  String oracleHome = System.getProperty("EMSTATE", null);
	  if(oracleHome == null || oracleHome.length() <= 0)
	  {
		  oracleHome = System.getProperty("ORACLE_HOME");
	  }
	  
      if (oracleHome == null)
      {
    	  throw new IllegalStateException("Environment vairable ORACLE_HOME is null.");
      }

      return getConfigDir(oracleHome);
  }

  /**
   * Unlike processProperties, this loads into a separate object and copies just EMD_URL into
   * props, and it does not touch any passwords.
   */
  public static Properties processEMDProperties(String fileName, Properties props)
  {
	  if (props == null)
	      props = new Properties();

	  BufferedInputStream bis = null;
	  FileInputStream fis = null;
	  try
	  {
	  	  fis = new FileInputStream(fileName);
	      bis = new BufferedInputStream(fis);

		  Properties local_props = new Properties();
          local_props.load(bis);

          String emdURL = local_props.getProperty("EMD_URL");
          if (emdURL != null)
          {
        	  props.setProperty("EMD_URL", emdURL);
          }
          else
          {
        	  throw new IllegalStateException("Property EMD_URL not found in " + fileName);
          }
	  }
	  catch (FileNotFoundException e)
	  {
	      throw new IllegalStateException("Can't find file " + fileName);
	  }
	  catch (IOException e)
	  {
		  throw new IllegalStateException("Error reading file " + fileName);
	  }
	  finally
	  {
		  try
		  {
		      if (bis != null)
		          bis.close();

		      if (fis != null)
		          fis.close();
		  }
		  catch (Exception s)
		  {
		  }
	  }
	  
	  return props;
  }
  
  /**
   * Obtain the properties from the given file name and add them to the given
   * <code>Properties</code> object.
   * @param fileName Name of file from which properties should be loaded. Must be
   *        fully qualified.
   * @param props Properties object to which new properties are added.
   */
  public static Properties processProperties(String fileName, Properties props)
  {
	  return ConfigManager.processProperties(fileName, props, null);
  }
  
  /**
   * Obtain the properties from the given file name and add them to the given
   * <code>Properties</code> object.
   * @param fileName Name of file from which properties should be loaded. Must be
   *        fully qualified.
   * @param props Properties object to which new properties are added.
   * @param overrides Properties applied on top of the loaded ones, may be null.
   */
  public static Properties processProperties(String fileName, Properties props, Properties overrides)
  {
	  if (props == null)
		      props = new Properties();
	  
	  BufferedInputStream bis = null;
	  FileInputStream fis = null;

	  try
	  {
	  	  fis = new FileInputStream(fileName);
	      bis = new BufferedInputStream(fis);
	      // Entries loaded from the file replace keys already in props, and overrides are then
	      // applied on top before the password handling runs.
	      props.load(bis);
	      if (overrides != null)
	    	  props.putAll(overrides);
	      
	      	// This call may rewrite fileName on disk, so a read-only config file fails here once
	      	// it holds a plain password.
	      	processSensitiveProperties(fileName, props);
      
	  }
	  catch (FileNotFoundException e)
	  {
	      throw new IllegalStateException("Can't find file " + fileName);
	  }
	  catch (IOException e)
	  {
		  throw new IllegalStateException("Error reading file " + fileName);
	  }
	  finally
	  {
		  try
		  {
		      if (bis != null)
		          bis.close();

		      if (fis != null)
		          fis.close();
		  }
		  catch (Exception s)
		  {
		  }
	  }
	  
	  return props;
  }
  
  /**
   * private helper method for processProperties. This method is called internally by 
   * processProperties, and assumes that input is given as correct.
   * @param fileName	This should be the config file that contains the values for emdRepPwd, and
   * pwdSeed.
   * @param props	Properties object that will be modified to contain a decrypted EMD repository password.
   */
  private static synchronized void processSensitiveProperties(String fileName, Properties props)
  {
	  // Works with either repository credentials or proxy credentials; both share one seed.
	  String username = props.getProperty("oracle.sysman.eml.mntr.emdRepUser");
      String encrypted_password = props.getProperty("oracle.sysman.eml.mntr.emdRepPwd");
      String decrypted_password = null;
      String proxyUser = props.getProperty("proxyUser");
      String encrypted_proxyUser = null;
      String proxyPwd = props.getProperty("proxyPwd");
      String encrypted_proxyPwd = null;
      boolean haveProxyCreds = false;
      
	  if ((username != null && encrypted_password != null) || proxyUser != null)
			    {
			      Crypt crypt = new Crypt();
			      String pwd_seed = props.getProperty("oracle.sysman.eml.mntr.emdRepPwdSeed");
			      String encrypted_flag = props.getProperty("oracle.sysman.eml.mntr.emdRepPwdEncrypted", "FALSE");
			      String proxyEncrypted = props.getProperty("proxyPropsEncrypted", "FALSE");
			      
			      if (proxyUser != null && proxyPwd != null)
			      {
			    	  haveProxyCreds = true;
			      }			      
			      
			      // A new seed is made only when neither the repository password nor the proxy
			      // values are stored encrypted, because reseeding would leave the stored
			      // ciphertext unreadable.
			      if ("FALSE".equalsIgnoreCase(encrypted_flag) && "FALSE".equalsIgnoreCase(proxyEncrypted))
			      {
			    	if(m_log.isEnabledFor(Priority.DEBUG))
			    	  m_log.debug("ConfigManager.processSensitiveProperties: Generating a new seed");
			        SecureRandom r = new SecureRandom();
			        // Math.abs of Long.MIN_VALUE stays negative, so the seed string can carry a
			        // minus sign.
			        pwd_seed = Long.toString(Math.abs(r.nextLong()));
			        props.setProperty("oracle.sysman.eml.mntr.emdRepPwdSeed", pwd_seed);
			      }

			      if ("FALSE".equalsIgnoreCase(encrypted_flag))
			      {
			        decrypted_password = encrypted_password;
			        // If only proxyUser was set, encrypted_password is null and stays so.
			        if (encrypted_password != null)
			          encrypted_password = crypt.encrypt(encrypted_password, pwd_seed);
			        props.setProperty("oracle.sysman.eml.mntr.emdRepPwdEncrypted", "TRUE");
			      }
			      else if (encrypted_password != null)
			      {
			    	if(m_log.isEnabledFor(Priority.DEBUG))
			    	  m_log.debug("ConfigManager.processSensitiveProperties: Decrypting password");
			        // Without a stored seed the upper-cased user name is the key
			        if (pwd_seed == null)
			          pwd_seed = username.toUpperCase();
			        
			        decrypted_password = crypt.decrypt(encrypted_password, pwd_seed);
			      }
			      
			      if ("FALSE".equalsIgnoreCase(proxyEncrypted))
			      {
			    	  if (proxyUser != null && proxyPwd != null)
			    	  {
			    		  encrypted_proxyUser = crypt.encrypt(proxyUser, pwd_seed);
			    		  encrypted_proxyPwd = crypt.encrypt(proxyPwd, pwd_seed);
			    		  props.setProperty("proxyPropsEncrypted", "TRUE");
			    	  }
			    	  else
			    	  {
				    	if(m_log.isEnabledFor(Priority.DEBUG))
				    	  m_log.debug("ConfigManager.processSensitiveProperties: either proxyUser or proxyPwd is null for user " +
								proxyUser);
			    	  }
			      }
			      else
			      {
			    	if(m_log.isEnabledFor(Priority.DEBUG))
			    	  m_log.debug("ConfigManager.processSensitiveProperties: Now decrypting proxy credentials.");
	    	  		if(proxyUser != null && proxyPwd != null)
	    	  		{
			    		encrypted_proxyUser = proxyUser;
			    		proxyUser = crypt.decrypt(proxyUser, pwd_seed);
			    		encrypted_proxyPwd = proxyPwd;
			    		proxyPwd = crypt.decrypt(proxyPwd, pwd_seed);
	    	  		}
	    	  		else
	    	  		{
				    	if(m_log.isEnabledFor(Priority.DEBUG))
	    	  			  m_log.debug("ConfigManager.processSensitiveProperties: either proxyUser or proxyPwd is null for user " +
								proxyUser);
	    	  		}
			      }
			      
			      //write out encrypted properties to config file
			      if("FALSE".equalsIgnoreCase(encrypted_flag) || ("FALSE".equalsIgnoreCase(proxyEncrypted) && (haveProxyCreds == true)))
			      {
			    	if(m_log.isEnabledFor(Priority.DEBUG))
			    	  m_log.debug("ConfigManager.processSensitiveProperties: Now writing " + fileName);
				    if (encrypted_password != null)
				      props.setProperty("oracle.sysman.eml.mntr.emdRepPwd", encrypted_password);
			    	if (haveProxyCreds == true)
			    	{
			    		props.setProperty("proxyUser", encrypted_proxyUser);
			    		props.setProperty("proxyPwd", encrypted_proxyPwd);
			    	}
			        FileOutputStream fos = null; 
			        try
			        {
			          fos = new FileOutputStream(fileName);
			          // store writes every entry in props, including ones merged from overrides or
			          // earlier files, and it drops comments and the original order.
			          props.store(fos, null);
			        }
			        catch (FileNotFoundException e)
			        {
			          throw new IllegalStateException("Can't find file " + fileName);
			        }
			        catch (IOException e)
			        {
			          throw new IllegalStateException("Error reading file " + fileName);
			        }
			        finally
			        {
			          try
			          {
			            if (fos != null)
			              fos.close();
			          }
			          catch (Exception s)
			          {
			          }
			        }
			      }
			      // The in-memory copy always ends up holding the plain password, even though the
			      // file on disk is encrypted.
			      if (decrypted_password != null)
			        props.setProperty("oracle.sysman.eml.mntr.emdRepPwd", decrypted_password);
			      if (haveProxyCreds == true)
			      {
		        	if(m_log.isEnabledFor(Priority.DEBUG))
		        	  m_log.debug("ConfigManager.processSensitiveProperties: setting proxy properties to uncrypted values for proxy user " +
		        			proxyUser);
			    	props.setProperty("proxyUser", proxyUser);
			    	props.setProperty("proxyPwd", proxyPwd);
			      }
			    }
			    else
			    {
			    	if(m_log.isEnabledFor(Priority.DEBUG))
			    	  m_log.debug("ConfigManager.processSensitivePropertis exiting because username or password and proxyUser wasn't set." +
							" username: " + username + ", proxyUser: " + proxyUser);
			    }
  }

  public void destroy()
  {
    if (properties != null)
    {
      // After destroy, getProperty returns null and the config getters return null until init runs
      // again.
      properties = null;
    }
    if (types != null)
    {
      types = null;
    }
  }

  /* =========================================================================
   * Public methods
   * ===========================================================================*/
  /**
   * Obtain the directory containing configuration files that were loaded
   * at initialization.
   */
  public String getConfigDirectory()
  {
      return configDir;
  }
  
  /**
   * Obtain the value associated with a property.  If the property is not
   * found, then null is returned.
   *
   * @param key The identifier for the property.
   *
   * @return The value of the property (a string).
   */
  public String getProperty (String key)
  {
    if (properties == null) {
      return null;
    } else {
      return properties.getProperty(key);
    }
  }

  /**
   * Obtain the value associated with a property.  If the property is not
   * found, then a default value is returned, the given defValue.
   *
   * @param key The identifier for the property.
   * @param defValue The default value to return if <code>key</code> is missing.
   *
   * @return The value of the property (a string).
   */
  public String getProperty (String key, String defValue)
  {
    String val = getProperty(key);
    return (val == null) ? defValue : val;
  }

  /**
   * Obtain the integer value assoicated with a property.
   *
   * @param key The identifier for the property.
   * @param defValue The default value
   * @return The value of the property (an integer), or defValue if key is absent.
   */
  public int getIntProperty (String key, int defValue)
  {
    String val = getProperty(key);
    if (val == null) return defValue;

    int ivalue = defValue;
    try
    {
      ivalue = Integer.parseInt(val);
    }
    catch (NumberFormatException e)
    {
      ivalue = defValue;
    }
    return ivalue;
  }

  /**
   * Obtain the Boolean value assoicated with a property.
   *
   * @param key The identifier for the property.
   * @param defValue The default value
   * @return The value of the property (a Boolean), or defValue if key is absent.
   */
	  
  public Boolean getBooleanProperty (String key, Boolean defValue)
  {
    String val = getProperty(key);
    if (val == null) return defValue;

    Boolean bValue = null;
    try
    {
      // Boolean.valueOf does not throw; any text other than a case-insensitive "true" gives FALSE,
      // not defValue.
      bValue = Boolean.valueOf(val);
    }
    catch (Exception e)
    {
      return (defValue);
    }
    return (bValue);
  }

  /**
   * Obtains the integer value of a property, within a range specified
   * by minValue and maxValue.  Values outside the range are coerced
   * to the closest bound.
   *
   * @param key The identifier for the property.
   * @param defValue The default value to return if <code>key</code> is missing.
   * @param minValue  The minimum allowable value
   * @param maxValue  The maximum allowable value
   *
   * @return The value of the property (an integer).
   */
  public int getIntProperty (String key, int defValue, Integer minValue, Integer maxValue)
  {
    int returnValue = getIntProperty(key, defValue);
    if (minValue != null && returnValue < minValue.intValue())
      returnValue = minValue.intValue();
    // The max check runs last, so if min is greater than max the result is max.
    if (maxValue != null && returnValue > maxValue.intValue())
      returnValue = maxValue.intValue();
    return returnValue;
  }

  /**
   * Set a new property value.   This value overrides any value that might have
   * existed previously for the key.
   *
   * @param key The property identifier.
   * @param value The property's new value.
   */
  public void setProperty (String key, String value)
  {
    if (properties == null)
      properties = new Properties ();
    properties.setProperty (key, value);
  }

  /**
   * Obtain an Enumeration of property keys available in the ConfigManager.
   * This Enumeration is a snapshot of the existing keys that is current
   * at the time of executing this method.
   *
   * @return An Enumeration of Strings, representing the property keys.
   */
  public Enumeration getPropertyNames ()
  {
    return (properties == null) ? null : properties.propertyNames();
  }

  /**
   * Obtain an array of known configuration types.  A configuration type
   * is a string that indicates the type of configuration information
   * available.
   *
   * @return An array of Strings, indicating type; null is returned if
   * no configuration information is available.
   */

  public String[] getConfigTypes ()
  {
    if (types == null) return null;
    Object k[] = types.keySet().toArray();
    String rtnstrings[] = new String [k.length];
    System.arraycopy (k, 0, rtnstrings, 0, k.length);
    return rtnstrings;
  }

  /**
   * Obtain a set of Properties objects, configured in XML, which encompass
   * all configurations for the specified type.  Note that in most cases,
   * only ONE Properties object will be found.  If you expect to see certain
   * information and no Properties object is found, then it was omitted
   * from the configuration XML source files.
   *
   * @param type The type of configuration to obtain.
   * @return An array of Properties objects.
   */
  public Properties[] getConfigOfType (String type)
  {
    if (types == null) return null;
    ArrayList al = (ArrayList)types.get(type);
    if (al == null) return null;

    Object o[] = al.toArray();
    Properties rtnprop[] = new Properties[o.length];
    System.arraycopy (o, 0, rtnprop, 0, o.length);
    return rtnprop;
  }


  /* =========================================================================
   * Support for SAX parser.  The ConfigXMLReader fills in a series
   * of Properties objects within the ConfigManager's "types" element.
   * ===========================================================================*/
  private static class ConfigXMLReader
    extends DefaultHandler
  {
    private final ConfigManager owner;

    private ConfigXMLReader(ConfigManager owner)
    {
      this.owner = owner;
    }

    public void startDocument() { }
    public void endDocument() { }

    /**
     * Each element, including the root, adds one Properties object under its local name, so
     * repeated elements give several entries in document order.
     */
    public void startElement (String namespaceURI, String localName, String qName, Attributes meta)
    {
      if (owner.types == null) {
        owner.types = new HashMap();
      }

      ArrayList store = (ArrayList)owner.types.get (localName);

      if (store == null)
      {
        store = new ArrayList();
        owner.types.put (localName, store);
      }

      Properties props = new Properties();
      store.add (props);

      for (int i = 0, imax = meta.getLength(); i < imax; i++)
      {
        String attValue = meta.getValue(i);
        // Attribute local names are used, so namespace prefixes are dropped and two attributes
        // with the same local name overwrite each other.
        String attName  = meta.getLocalName(i);

        props.setProperty (attName, attValue);
      }
     }

    public void endElement (String namespaceURI, String localName, String qName)
    {
    }
  }

  /* ========================================================================= *
   * Support for retrieving singleton ConfigManager instance stored in
   * the servlet context.
   * ========================================================================= */
  
  /**
   * Get the Singleton instance stored in the servlet context.
   * 
   * @param context
   *            In a servlet context, this is the ServletContext or
   *            get(ServletContext).
   * 
   * @return Singleton instance of ConfigManager in the servlet context.
   */
  public static ConfigManager getInstance(ServletContext context)
  {
    // The instance is looked up under this class's fully qualified name, so it must be stored
    // under that same attribute key.
    return (ConfigManager) context
        .getAttribute(ConfigManager.class.getName());
  } 
  
  /**
   * Sets the EM Console password to a specified value.
   * 
   * @param emConsolePwd The new EM Console password
   */
  private static void setEmConsolePwdFile(String configFile, String emConsolePwd)
  {
	  Properties props = new Properties();
	  props.setProperty("oracle.sysman.eml.mntr.emdRepPwd", emConsolePwd);
	  props.setProperty("oracle.sysman.eml.mntr.emdRepPwdEncrypted", "FALSE");
	  // The plain password is put in as an override with the flag FALSE, so
	  // processSensitiveProperties encrypts it and writes it back to the file.
	  processProperties(configFile, null, props);
  }
  
  /**
   * Sets the EM Console password to a specified value.
   * 
   * @param emConsolePwd The new EM Console password
   */
  public static void setEmConsolePwd(String oracleHome, String emConsolePwd)
  {
	  String configFile = getConfigDir(oracleHome) + "emoms.properties";
	  setEmConsolePwdFile(configFile, emConsolePwd);
  }
 
  /**
   * Sets the EM Console password to a new value read from standard input
   * (-setPasswd), or encrypts the stored password (-encryptPasswd).
   */
  public static void main(String args[]) {
    String emomsPath = null;

    if (args.length < 1 || (!args[0].equals("-setPasswd") && !args[0].equals("-encryptPasswd"))) {
      System.err.println("Usage is: \"java ConfigManager [-setPasswd|-encryptPasswd]\"");
      System.exit(1);
    }
    
    try
    {
      emomsPath = getConfigDir() + "emoms.properties";
    }
    catch (java.lang.IllegalStateException e)
    {
    	System.err.println("ORACLE_HOME or EMSTATE must be set.");
    	System.exit(1);
    }

    if (args[0].equals("-setPasswd")) {
      // Read the password from standard input.
      byte[] buf = new byte[256];
      int bytesRead = 0;
      try {
        System.out.print("Enter new password: ");
        // A single read of at most 256 bytes is taken, so longer input is cut short. If the read
        // fails, bytesRead stays 0 and the empty-password check exits.
        bytesRead = System.in.read(buf);
      } catch (IOException e) {
        System.err.println(e);
      }
      String passwd = new String(buf, 0, bytesRead).trim();

      if (passwd.length() < 1) {
        System.err.println("Password may not be empty.");
        System.exit(1);
      }

      // Save the password in the em consle's configuration file.
      setEmConsolePwdFile(emomsPath, passwd);
    } else // args[0].equals("-encryptPasswd")
    {
    	// Loading the file is enough to encrypt a plain password and save it back.
    	processProperties(emomsPath, null);
    }
  }
}
