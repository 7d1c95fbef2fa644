package oracle.sysman.emSDK.svc.cache;

import java.util.Vector;

import oracle.cabo.servlet.Page;

/**
 * Helper/Util class for caching data.
 */
public final class CacheUtil
{
   /**
    * Returns the cached object name
    *
    * @param page the oracle.cabo.servlet.Page instance
    * @param properties the names of the properties want to be included in the object name
    */
   public static String getCachedObjectName(Page page, String[] properties)
   {
      // Builds page name followed by "$property=value" per property, e.g. page "p" with property
      // id=5 gives "p$id=5"; property order changes the key.
      String key = page.getName();
      if (key == null)
      {
         throw new NullPointerException("Page name = null");
      }

      // Every property name and value must be non-null, otherwise NullPointerException names the
      // offending one.
      for (int i = 0; i < properties.length; i++)
      {
         if (properties[i] == null)
         {
            throw new NullPointerException("Property name = null");
         }

         String value = page.getProperty(properties[i]);

         if (value == null)
         {
            throw new NullPointerException("Property " + properties[i] + " = null");
         }

         key += "$" + properties[i] + "=" + value;
      }
      return key;
   }

   /**
    * Returns the cached object name
    *
    * @param page the oracle.cabo.servlet.Page instance
    * @param propertyKeys a java.util.Vector the instances of java.lang.String are
    *        used to specify additional properties associated with the HttpSession
    */
   public static String getCachedObjectName(Page page, Vector propertyKeys)
   {
        // The vector must contain only Strings or copyInto throws ArrayStoreException.
        String[] keys = new String[propertyKeys.size()];
        propertyKeys.copyInto(keys);
        return getCachedObjectName(page, keys);
   }

   /**
    * Returns the cached object name corresponding to sql and parameters
    *
    * @param sql the key to locate the cached object
    * @param params a SQL statement may contain one, two, or more parameters
    */
   public static String getCachedObjectName(String sql, String[] params)
   {
      String cachedName = sql;

      if (cachedName == null)
      {
         throw new NullPointerException("SQL string = null");
      }

      // A null params array yields the SQL string alone; each parameter is appended after "$", so
      // null parameters appear as "null".
      for (int i=0; params != null && i<params.length; i++)
      {
         cachedName += "$" + params[i];
      }

      return cachedName;
   }
}
