package oracle.sysman.eml.license;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * holds license condition details
 */
public class License
{
  //xml tags
  public static String LICENSE =  "license";  
  public static String PAGE_NAME =  "pageName";

  public static String TARGET_VALIDATION =  "targetValidation";
  public static String PACKAGES_LIST =  "packagesList";
  public static String COMPARE_PARAMS =  "compareParams";
  /**
   * Holds String properties keyed by tag name, except COMPARE_PARAMS, which maps to a Vector;
   * asking getProperty for COMPARE_PARAMS would throw ClassCastException.
   */
  private Hashtable theData = new Hashtable(7);
  private Vector paramsData = new Vector(5); 

  public License()
  {
  }

  public String getPageName()
  {
    return getProperty(PAGE_NAME);
  }
  public void setPageName(String pageName)
  {
    setProperty(PAGE_NAME, pageName);
  }

  /**
   * Null or blank input is stored as an empty string, which makes hasValidation() return false.
   */
  public void setValidation(String validation)
  {
    if (validation == null || validation.trim().length() == 0)
    {
      validation = "";
    }
    setProperty(TARGET_VALIDATION, validation);
  }

  public boolean hasValidation()
  {
    String v = getProperty(TARGET_VALIDATION);
    // Only a case-insensitive "yes" counts; an unset property gives false.
    return "yes".equalsIgnoreCase(v) ;
  }
   public void setPacksList(String packsList)
  {
    setProperty(PACKAGES_LIST, packsList);
  }
 public String getPacksList()
  {
    return getProperty(PACKAGES_LIST);
  }
 /**
  * @return the Vector of packages if there are any in the License object
  * Pckages are received as a comma separted value string from <pre> getPacksList() </pre>
  * so here we tokenize them.
  */
  public Vector getPacksListInVector()
  {
    String packs = getPacksList(); // will return a string with comma separted values
    // Returns null, not an empty Vector, when no packs are set.
    if(packs==null || "".equals(packs)) return null;
    Vector result = new Vector(2); // 2 default size

    StringTokenizer tokenizer = new StringTokenizer(packs, ",");
    int count = tokenizer.countTokens();
    for (int i=0; i<count; i++)  
    {
      String tokenStr = tokenizer.nextToken(); 
      // StringTokenizer already skips empty tokens between commas; a blank-only token passes this
      // check and is stored as "" after trimming, so "a, ,b" gives [a, "", b].
      if(!"".equals(tokenStr)) // empty tokens are not added to the list
        result.add(tokenStr.trim()); // so removing spaces enven at the ends

    }
    return result;
  }
  public void setCompareParameters(String params)
  {
    // Null or empty input is ignored; each other call appends to the same Vector, so
    // getCompareParameters() returns null until the first append.
    if(params != null && !"".equals(params))
    {
      paramsData.add(params);
      theData.put(COMPARE_PARAMS,paramsData);
    }
  }
 public Vector getCompareParameters()
  {
    return (Vector) theData.get(COMPARE_PARAMS);
  }

  public String getProperty(String name)
  {
    return (String)theData.get(name);
  }
  public void setProperty(String name, String value)
  {
    theData.put(name, value);
  }

  public String removeProperty(String name)
  {
    return (String)theData.remove(name);
  }
}
