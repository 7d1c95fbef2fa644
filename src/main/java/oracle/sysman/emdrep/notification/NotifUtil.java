package oracle.sysman.emdrep.notification;

import java.util.Hashtable;
import java.util.Locale;

/**
 * Class supports mapping Java locale's to charsets
 */
public class NotifUtil {

   /**
    * Filled lazily on first use. The null check and fill are unsynchronized, so two threads could
    * each build the map; since the contents are identical, that costs only the extra work.
    */
   private static Hashtable LOCALE_MAP = null; 

   /**
    * Call to get the java charset name for use with Strings and/or 
    * internet encoding
    * @param locale - the Java locale to convert
    * @return String - The string representation of the charset to use with new String
    *                  and in the content type encoding of email and content-type headers
    *                  in webpages.
    */
   public static String getCharset(Locale locale) {
      // Use locale to get matching local in our symbol table
      String loc = locale.getLanguage().toLowerCase() + "_" +
                   locale.getCountry().toUpperCase();
      return getCharset(loc);
   }

   /**
    * Call to get the java charset name for use with Strings and/or 
    * internet encoding
    * @param loc_str - the Java locale string to convert
    * @return String - The string representation of the charset to use with new String
    *                  and in the content type encoding of email and content-type headers
    *                  in webpages.
    */
   public static String getCharset(String loc_str) {

      if ( LOCALE_MAP == null)
         initLocaleMap();

      String charset = (String)LOCALE_MAP.get(loc_str);

      // Try only language, ignoring the country if that fails
      if ( charset == null && loc_str.length() >= 2)
         charset = ( String ) LOCALE_MAP.get( loc_str.substring(0,2) );

      // UTF8 is the standard catch-all if no other
      if ( charset == null)
         return "UTF-8";
      else 
         return charset;
   }   


   private static void initLocaleMap()
   {
      // Only the Chinese variants need country-specific keys, because they differ by region
      // between GBK and Big5.
      LOCALE_MAP = new Hashtable(80);

      LOCALE_MAP.put("ar", "ISO-8859-6");
      LOCALE_MAP.put("be", "ISO-8859-5"); 
      LOCALE_MAP.put("bg", "ISO-8859-5"); 
      LOCALE_MAP.put("ca", "ISO-8859-1"); 
      LOCALE_MAP.put("cs", "ISO-8859-2"); 
      LOCALE_MAP.put("da", "ISO-8859-1");
      LOCALE_MAP.put("de", "ISO-8859-1");
      LOCALE_MAP.put("el", "ISO-8859-7");
      LOCALE_MAP.put("en", "ISO-8859-1"); 
      LOCALE_MAP.put("es", "ISO-8859-1"); 
      LOCALE_MAP.put("et", "ISO-8859-4"); 
      LOCALE_MAP.put("fi", "ISO-8859-1");
      LOCALE_MAP.put("fr", "ISO-8859-1");
      LOCALE_MAP.put("gu", "UTF-8");
      LOCALE_MAP.put("he", "UTF-8");
      LOCALE_MAP.put("hi", "UTF-8");
      LOCALE_MAP.put("hr", "ISO-8859-2");
      LOCALE_MAP.put("hu", "ISO-8859-2");
      LOCALE_MAP.put("is", "ISO-8859-1");
      // "in" and "iw" are older Java language codes; "iw" sits alongside "he" so the lookup
      // resolves either way.
      LOCALE_MAP.put("in", "ISO-8859-1");
      LOCALE_MAP.put("it", "ISO-8859-1");
      LOCALE_MAP.put("iw", "UTF-8");
      LOCALE_MAP.put("ja", "ISO-2022-JP"); 
      LOCALE_MAP.put("ko", "EUC-KR");
      LOCALE_MAP.put("kn", "UTF-8");
      LOCALE_MAP.put("lt", "ISO-8859-4");
      LOCALE_MAP.put("lv", "ISO-8859-4");
      LOCALE_MAP.put("mr", "UTF-8");
      LOCALE_MAP.put("ms", "ISO-8859-1");
      LOCALE_MAP.put("mk", "ISO-8859-5");
      LOCALE_MAP.put("nl", "ISO-8859-1");
      LOCALE_MAP.put("no", "ISO-8859-1");
      LOCALE_MAP.put("pa", "UTF-8");
      LOCALE_MAP.put("pl", "ISO-8859-2");
      LOCALE_MAP.put("pt", "ISO-8859-1");
      LOCALE_MAP.put("ro", "ISO-8859-2");
      LOCALE_MAP.put("ru", "ISO-8859-5");
      LOCALE_MAP.put("sh", "ISO-8859-2");
      LOCALE_MAP.put("sk", "ISO-8859-2");
      LOCALE_MAP.put("sl", "ISO-8859-2");
      LOCALE_MAP.put("sq", "ISO-8859-2");
      LOCALE_MAP.put("sr", "ISO-8859-5");
      LOCALE_MAP.put("sv", "ISO-8859-1");
      LOCALE_MAP.put("ta", "UTF-8");
      LOCALE_MAP.put("te", "UTF-8");
      LOCALE_MAP.put("th", "UTF-8");
      LOCALE_MAP.put("tr", "ISO-8859-9");
      LOCALE_MAP.put("uk", "ISO-8859-5");

      LOCALE_MAP.put("zh_CN", "GBK");
      LOCALE_MAP.put("zh_SG", "GBK");
      LOCALE_MAP.put("zh_HK", "Big5");
      LOCALE_MAP.put("zh_TW", "Big5");
   }

}
