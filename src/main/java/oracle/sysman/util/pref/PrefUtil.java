/*
 * Parses servlet-context init parameters whose names start with oracle.sysman.eml.EnableFeatures
 * into per-group feature flags, and separately loads repository credentials from a properties
 * file. Every flag lookup first calls setInitVariables, which fills two static tables once:
 * functions keeps each entry's raw string value, and functionsB keeps a Boolean per entry. A
 * parameter value is a semicolon-separated list of name=value pairs, and the text after the prefix
 * and one separator character names the group. readRepositoryInfo does not use these tables: it
 * encrypts a plaintext password in the file on disk and always hands the caller the plain
 * password.
 */
package oracle.sysman.util.pref;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.migration.v41.v92.util.Crypt;

import org.apache.log4j.Category;

public class PrefUtil
{
  private final static Category m_log       = Category
                                                                 .getInstance(oracle.sysman.util.pref.PrefUtil.class);
  /**
   * Group name to a Hashtable of entry name to the raw value string, e.g. "ECM" to
   * {Cloning="true", disableAll="false"}.
   */
  private static Hashtable                       functions   = new Hashtable(10);

  /**
   * Group name to a DictionaryData of entry name to Boolean, with every value forced to FALSE when
   * the group's disableAll is true.
   */
  private static Hashtable                       functionsB  = new Hashtable(10);

  /**
   * Set after the first full scan, so init parameters are read only once per loaded class.
   */
  private static boolean                         isInit      = false;

  /**
   * Scans every init parameter carrying the feature prefix and registers one group per parameter
   * in both tables.
   */
  private static void setInitVariables(ServletContext servletCon)
  {

    if (isInit == false)
    {
      for (Enumeration paramNames = servletCon.getInitParameterNames(); paramNames.hasMoreElements();)
      {
        String name = (String) paramNames.nextElement();
        if (name.startsWith("oracle.sysman.eml.EnableFeatures"))
        {

          // disableAll starts false for each group, so a group without that entry keeps its parsed
          // values.
          Boolean disableALL = new Boolean("false");
          // by default enable if no disableAll is specified

          String initParameter = servletCon.getInitParameter(name);
          // Empty parameters register no group, so later lookups for that group fall back to their
          // defaults.
          if (initParameter == null || initParameter.trim().length() <= 0)
          {
            continue;
          }

          StringTokenizer stringtokenizer_initParam = new StringTokenizer(initParameter, ";", false);

          Hashtable htblFunction = new Hashtable(10);
          DictionaryData dictionary = new DictionaryData();

          while (stringtokenizer_initParam.hasMoreTokens())
          {
            String tempStr = stringtokenizer_initParam.nextToken();

            tempStr = tempStr.trim();

            StringTokenizer st = new StringTokenizer(tempStr, "=", false);
            // Entries without both a name and a value are skipped; "a=b=c" keeps "b" and drops the
            // rest.
            if (st.countTokens() < 2)
            {
              continue;
            }
            String temp_parameter = st.nextToken();
            temp_parameter = temp_parameter.trim();
            String temp_parameter_value = st.nextToken().trim();

            Object objVal = null;

            try
            {
              // Non-boolean values such as "yes" count as TRUE in the Boolean table, and a
              // non-boolean disableAll clears the group-wide switch.
              if ((temp_parameter_value.equalsIgnoreCase("true") || temp_parameter_value
                  .equalsIgnoreCase("false")))
              {
                objVal = new Boolean(temp_parameter_value);
                if (temp_parameter.equalsIgnoreCase("disableAll"))
                {
                  disableALL = (Boolean) objVal;
                }
              }
              else
              {
                objVal = new Boolean("true");
                if (temp_parameter.equalsIgnoreCase("disableAll"))
                {
                  disableALL = new Boolean("false");
                }
              }

            }
            catch (Exception ex)
            {
              objVal = new Boolean("true");
              if (temp_parameter.equalsIgnoreCase("disableAll"))
              {
                disableALL = new Boolean("false");
              }
            }

            // A repeated name overwrites the earlier entry, and the last disableAll entry decides
            // the switch.
            htblFunction.put(temp_parameter, temp_parameter_value);
            dictionary.put(temp_parameter, objVal);
          }

          // only if disableAll is set to true set all values to false
          if (disableALL.booleanValue())
          {
            // Every key, disableAll included, is set to FALSE; e.g. "Cloning=true;disableAll=true"
            // stores both as FALSE.
            for (Enumeration enum_1 = dictionary.keys(null); enum_1.hasMoreElements();)
            {

              dictionary.put(((String) enum_1.nextElement()), new Boolean("false"));
            }
          }

          String functionName = "";
          // Skips the prefix plus one separator character, so
          // "oracle.sysman.eml.EnableFeatures.ECM" yields the group "ECM".
          functionName = name.substring("oracle.sysman.eml.EnableFeatures".length() + 1);
          functions.put(functionName, htblFunction);
          functionsB.put(functionName, dictionary);
        }
      }
      isInit = true;
    }
  }

  public static String getInitData(ServletContext servletCon, String initPrefix, String paramName)
  {

    String temp_parameter_value = null;
    Hashtable htblFunction = null;
    try
    {
      setInitVariables(servletCon);

      htblFunction = (Hashtable) functions.get(initPrefix);
      // The group-wide switch is checked first: disableAll "true" makes every parameter of the
      // group read as "false".
      temp_parameter_value = (String) htblFunction.get("disableAll");
      Boolean objVal = new Boolean("false");
      try
      {
        // A missing disableAll gives null, so toLowerCase throws and the switch stays false
        // instead of ending the lookup.
        objVal = new Boolean(temp_parameter_value.toLowerCase());
      }
      catch (Exception ex)
      {
        objVal = new Boolean("false");
      }
      if (objVal.booleanValue())
      {
        return "false";
      }
      // Returns the raw string, e.g. "yes" for "Cloning=yes", with no boolean conversion.
      temp_parameter_value = (String) htblFunction.get(paramName);
    }
    catch (Exception ex)
    {
      // Reached when the group was never registered, because functions.get returns null and the
      // next call throws; callers then get null.
      temp_parameter_value = null;
    }

    return temp_parameter_value;
  } // End of getInitData

  public static DataObject getInitBooleanData(RenderingContext rctx, String initPrefix,
      String paramName)
  {
    DictionaryData data = new DictionaryData();
    // Gets the ServletContext through the Baja rendering context's service lookup so the shared
    // tables can be filled from it.
    ServletContext servletCon = (ServletContext) BajaRenderingContext
        .getBajaContext(rctx).getService(javax.servlet.ServletContext.class, null);
    setInitVariables(servletCon);
    data = (DictionaryData) functionsB.get(paramName);
    isEnabled(servletCon, "ECM", "Cloning");
    return data;
  } // End of getInitBooleanData

  /**
   * Returns whether the given feature is enabled; anything other than an
   * explicit "true" or "false" value counts as enabled.
   *
   * @param servletCon
   * @param initPrefix
   * @param paramName
   * @return the enabled state of the feature
   */
  public static Boolean isEnabled(ServletContext servletCon, String initPrefix, String paramName)
  {

    Hashtable htblFunction = new Hashtable();

    Boolean temp_parameter_value = new Boolean("true");

    setInitVariables(servletCon);

    try
    {
      // Reads the raw string table and ignores disableAll; an unknown group or entry throws inside
      // the try and leaves the result TRUE.
      htblFunction = (Hashtable) functions.get(initPrefix);
      String strVal = (String) htblFunction.get(paramName);
      if ((strVal.equalsIgnoreCase("true") || strVal.equalsIgnoreCase("false")))
      {
        temp_parameter_value = new Boolean((String) htblFunction.get(paramName));
      }
    }
    catch (Exception ex)
    {
      temp_parameter_value = new Boolean("true");
    }

    return temp_parameter_value;
  } // End of isEnabled method

  /**
   * readRepositoryInfo This method takes in the filename for the emd.properties file and returns a Properties object with the relevant properties populated.
   * Currently the properties returned are: oracle.sysman.eml.mntr.emdRepUser and oracle.sysman.eml.mntr.emdRepPwd.
   *
   * @param propFileName -
   *          The name of the filename for the emd.properties file, including the path name.
   * @return Properties object with the specified properties populated.
   * @throws FileNotFoundException
   * @throws IOException
   */
  public static Properties readRepositoryInfo(String propFileName) throws FileNotFoundException,
      IOException
  {
    Properties props = new Properties();
    try (FileInputStream fis = new FileInputStream(propFileName))
    {
      props.load(fis);
    }

    String username = props.getProperty("oracle.sysman.eml.mntr.emdRepUser");
    String pwd = props.getProperty("oracle.sysman.eml.mntr.emdRepPwd");
    String pwdseed = props.getProperty("oracle.sysman.eml.mntr.emdRepPwdSeed");
    // An absent flag defaults to "TRUE", so a file without it is treated as already encrypted.
    String encrypted = props.getProperty("oracle.sysman.eml.mntr.emdRepPwdEncrypted", "TRUE");
    if (encrypted == null)
      encrypted = "TRUE";

    Crypt cr = new Crypt();

    if (username != null && pwd != null)
    {
      // Plaintext password: a random seed encrypts it, the file is rewritten with the ciphertext,
      // the flag and the seed, and the plain value is put back for the caller.
      if ("FALSE".equalsIgnoreCase(encrypted)) // password not encrypted,
                                               // encrypt
      {
        String seed = Long.toString(Math.abs(new SecureRandom().nextLong()));
        props.setProperty("oracle.sysman.eml.mntr.emdRepPwd", cr.encrypt(pwd, seed));
        props.setProperty("oracle.sysman.eml.mntr.emdRepPwdEncrypted", "TRUE"); // set
                                                                                // encrypted
                                                                                // flag
                                                                                // TRUE
        props.setProperty("oracle.sysman.eml.mntr.emdRepPwdSeed", seed);
        try
        {
          // Properties.store rewrites the whole file from the loaded properties, so its original
          // comments and key order are lost.
          try (FileOutputStream fos = new FileOutputStream(propFileName))
          {
            props.store(fos, null);
          }
        }
        catch (FileNotFoundException e)
        {
          // A failed write is only logged; the caller still receives the plain password and the
          // file stays plaintext.
          m_log.error("FileNotFoundException message: " + e.getMessage(), e);
        }
        catch (IOException e)
        {
          m_log.error("IOException message: " + e.getMessage(), e);
        }
        // Restored after storing so the file holds the ciphertext while the returned Properties
        // holds the usable password.
        props.setProperty("oracle.sysman.eml.mntr.emdRepPwd", pwd); // return the
                                                                    // plain
                                                                    // password
                                                                    // to the caller
      }
      else
      // password encrypted, decrypt
      {
        if (pwdseed == null)
        {
          // Without a stored seed, the uppercased username is the seed, e.g. "sysman" gives
          // "SYSMAN".
          pwdseed = username.toUpperCase();
        }
        props.setProperty("oracle.sysman.eml.mntr.emdRepPwd", cr.decrypt(pwd, pwdseed));
      }
    }
    else
    {
      // The file loaded, but either property missing fails the whole call.
      throw new IOException("username or password not found in file");
    }

    return props;
  }

}
