/*
 * Queries a remote ARU XML service over HTTP and turns its answers into ARUPatchData,
 * ARUTableData, ARUAdvisoryBugData and ARUAdvisoryData objects. Query URLs are built from a base
 * URL, an API path from s_aruConnectionLookup and "&name=value" filter fragments. Each request
 * carries the Basic Authorization header computed once at construction. The response text is
 * screened by checkXMLoutput before it is parsed with the DOM parser. Service and screening errors
 * are appended to an error list, and the caller gets null instead of an exception. The same
 * parsers also read saved copies of the responses, whose file names come from s_aruDirectoryLookup
 * and which downloadARUData writes.
 */
package oracle.sysman.eml.ecm.patch;

import HTTPClient.HttpURLConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.jdk.HTTPProxyUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.util.Base64;

/**
 * Connects to aru URL
 */

public class ARUConnection
{
  /**
   * Base URL that every API path is appended to directly, so it must not end with "/". The paths
   * already start with one. It is not checked until a URL is built from it.
   */
  private String m_aruUrl        = null;
  /**
   * Complete Authorization header value, "Basic " plus the Base64 of "user:password". It is built
   * once by initialize and reused by authentication for every request.
   */
  private String m_encoding      = null;
  /**
   * Set only by the four-argument constructor and left null by the three-argument one.
   */
  private ServletContext m_servletContext = null;

  /**
   * checkXMLoutput reports a response as an error when it starts with this exact text, and the
   * whole response becomes the message.
   */
  private static final String S_SEARCH_ERROR = "Search ERROR:";
  /**
   * Case-sensitive marker. If it appears anywhere, the response is treated as an HTML page rather
   * than XML, and the message is taken from the text between the two title tags.
   */
  private static final String S_HTML_BEGIN   = "<HTML>";
  private static final String S_TITLE_BEGIN  = "<TITLE>";
  private static final String S_TITLE_END    = "</TITLE>";

  // Table of constants for where to find various patch data
  public static final int ARU_PATCH_QUERY_API           =  0;
  public static final int ARU_PATCH_DOWNLOAD_API        =  1;
  public static final int ARU_PATCH_README_API          =  2;
  public static final int ARU_PRODUCTS_API              =  3;
  public static final int ARU_RELEASES_API              =  4;
  public static final int ARU_PLATFORMS_API             =  5;
  public static final int ARU_LANGUAGES_API             =  6;
  public static final int ARU_PRODUCT_GROUPS_API        =  7;
  public static final int ARU_PRODUCT_RELEASES_API      =  8;
  public static final int ARU_OUI_COMPONENTS_API        =  9;
  public static final int ARU_BUG_ADVISORIES_API        = 10;
  /**
   * Sizes both lookup arrays, so it must stay one more than the highest API index. A new API needs
   * a new index below it and an entry in each array in the static block.
   */
  public static final int ARU_TABLE_SIZE                = 11;
  /**
   * URL path for each API index, appended to m_aruUrl. The seed-data paths carry their own
   * "?table=..." query string.
   */
  private static final String[] s_aruConnectionLookup   = new String [ARU_TABLE_SIZE];
  /**
   * Local file name for each API index. downloadARUData writes to these names and the FromFiles
   * readers read them back.
   */
  private static final String[] s_aruDirectoryLookup    = new String [ARU_TABLE_SIZE];

  /**
   * Collects error messages from every instance call that fails. Nothing in this class clears it,
   * so messages from earlier calls stay in it.
   */
  private ArrayList<String> m_errorList = new ArrayList<String>();

  private static final String DEFAULT_PROXY_PORT        = "80";

  /**
   * Each filter fragment starts with "&", so it is only valid after EMAIL_PROP has opened the
   * query string with "?".
   */
  private static final String PLATFORM_PROP       = "&platform=";
  private static final String LANGUAGE_PROP       = "&language=";
  private static final String RELEASE_PROP        = "&release=";
  private static final String PATCH_TYPE_PROP     = "&patch_type=";
  private static final String BEGIN_TIME_PROP     = "&begin_time=";
  private static final String END_TIME_PROP       = "&end_time=";
  private static final String PRODUCT_FAMILY_PROP = "&product_family=";
  private static final String PRODUCT_PROP        = "&product=";
  private static final String BUG_PROP            = "&bug=";
  private static final String ARUID_PROP          = "&aru=";
  /**
   * Placed directly after the API path in every patch-query URL, because it is the fragment that
   * supplies the "?" starting the query.
   */
  private static final String EMAIL_PROP          = "?email=someone@example.com&userid=test";

  // Some xml tags that we will be parsing out
  private static final String DOWNLOAD_SEED         = "download_seed_data";
  /**
   * Column tags of seed-data rows, matched by createDataStructure according to tableInstance.
   */
  private static final String PRODUCT_ID_TAG        = "product_id";
  private static final String PRODUCT_NAME_TAG      = "product_name";
  private static final String PLATFORM_ID_TAG       = "platform_id";
  private static final String PLATFORM_NAME_TAG     = "platform_name";
  private static final String RELEASE_ID_TAG        = "release_id";
  private static final String RELEASE_NAME_TAG      = "release_name";
  private static final String LANGUAGE_ID_TAG       = "language_id";
  private static final String LANGUAGE_NAME_TAG     = "nls_language";
  /**
   * Product-group rows carry two product ids. The ap1 column becomes the family id and the ap2
   * column becomes the member product id.
   */
  private static final String GROUP_PRODUCT_ID_TAG  = "ap1.product_id";
  private static final String GROUP_MEMBER_ID_TAG   = "ap2.product_id";
  /**
   * Product-release rows pair a product id with a release id.
   */
  private static final String RELEASE_PRODUCT_ID_TAG = "ap.product_id";
  private static final String RELEASE_RELEASE_ID_TAG = "ar.release_id";

  // Date formats
  private static final String FULL_DATE_FORMAT        = "yyyy:MM:dd:HH:mm:ss";   // Used for being able to pass in times
  /**
   * Patch dates are a two-digit day, a three-letter month and a four-digit year. They are parsed
   * with Locale.US so the month abbreviations are read in English.
   */
  private static final String PATCH_DATE_FORMAT       = "dd-MMM-yyyy";           // Used for parsing out the patch date of a patch
  /**
   * Also sent to the service as patch_type. On the client side only PATCH_PATCHES makes
   * getPatchData filter the parsed entries by type. Any other value, including PATCHSET_PATCHES,
   * keeps every patch element.
   */
  public  static final String ALL_PATCHES             = "all";
  public  static final String PATCH_PATCHES           = "patch";
  public  static final String PATCHSET_PATCHES        = "patchset";

  // More tags for the patch data
  private static final String ERROR_TAG = "error";
  /**
   * Only children of the root element with this name become ARUPatchData entries.
   */
  private static final String PATCH_TAG = "patch";
  private static final String TOTAL_TAG = "total";
  private static final String RESULTS_TAG = "results";
  private static final String DATE_TAG = "date";
  private static final String ID_TAG = "id";
  private static final String TYPE_TAG = "type";
  private static final String PRODUCT_TAG = "product";
  private static final String STATUS_TAG = "status";
  private static final String ABSTRACT_TAG = "abstract";
  private static final String COMMENTS_TAG = "comments";
  private static final String BUG_TAG = "bug";
  private static final String PLATFORM_TAG = "platform";
  private static final String LANGUAGE_TAG = "language";
  private static final String RELEASE_TAG = "release";
  private static final String README_URL_TAG = "readme_url";
  private static final String PATCH_URL_TAG = "patch_url";
  private static final String SIZE_TAG = "size";
  /**
   * OUI component rows take their id from component_release and their release from release_name,
   * the same tag name as RELEASE_NAME_TAG.
   */
  private static final String OUI_COMPONENT_ID_TAG = "component_release";
  private static final String OUI_COMPONENT_NAME_TAG = "component_name";
  private static final String OUI_COMPONENT_RELEASE_TAG = "release_name";

  // Advisory xml tags
  private static final String ADV_PATCHES_TAG = "patches";
  private static final String ADV_BUGS_TAG = "bugs";
  private static final String ADV_ADVISORIES_TAG = "advisories";
  private static final String ADV_ADVISORY_TAG = "advisory";
  private static final String ADV_PATCH_TAG = "patch";
  private static final String ADV_ID_TAG = "id";
  private static final String ADV_VERSION_TAG = "version";
  /**
   * Read as an attribute of each advisories group element and copied onto every advisory bug
   * parsed inside that group.
   */
  private static final String ADV_IMPACT_TAG = "impact";
  /**
   * The severity attribute must hold an integer, because it goes straight to Integer.parseInt.
   */
  private static final String ADV_SEVERITY_TAG = "severity";
  private static final String ADV_URL_TAG = "url";
  private static final String ADV_ABSTRACT_TAG = "abstract";
  private static final String ADV_ADVISORY_NAME_TAG = "name";
  private static final String ADV_RELEASE_DATE_TAG = "release_date";
  private static final String ADV_FIXESBUGS_TAG = "fixesbugs";
  private static final String ADV_FIXESBUG_TAG = "fixesbug";
  private static final String ADV_COMPONENTS_TAG = "components";
  private static final String ADV_COMPONENT_RELEASE_TAG = "component_release";
  private static final String ADV_BUG_TAG = "bug";
  private static final String ADV_RELEASE_TAG = "release";
  private static final String ADV_PLATFORMS_TAG = "platforms";
  private static final String ADV_PLATFORM_TAG = "platform";
  private static final String ADV_PRODUCT_TAG = "product";
  private static final String ADV_LANGUAGE_TAG = "language";
  private static final String ADV_TYPE_TAG = "type";

  static {
    // Runs once at class load. Entries are indexed by the ARU_*_API constants, so the position of
    // a path must match the constant's value.
    s_aruConnectionLookup[ARU_PATCH_QUERY_API]     = "/ARULink/XMLAPI/query_patches";
    s_aruConnectionLookup[ARU_PATCH_DOWNLOAD_API]  = "/ARULink/XMLAPI/download_patch";
    s_aruConnectionLookup[ARU_PATCH_README_API]    = "/ARULink/XMLAPI/download_readme";
    s_aruConnectionLookup[ARU_PRODUCTS_API]        = "/ARULink/XMLAPI/download_seed_data?table=aru_products";
    s_aruConnectionLookup[ARU_RELEASES_API]        = "/ARULink/XMLAPI/download_seed_data?table=aru_releases";
    s_aruConnectionLookup[ARU_PLATFORMS_API]       = "/ARULink/XMLAPI/download_seed_data?table=aru_platforms";
    s_aruConnectionLookup[ARU_LANGUAGES_API]       = "/ARULink/XMLAPI/download_seed_data?table=aru_languages";
    s_aruConnectionLookup[ARU_PRODUCT_GROUPS_API]  = "/ARULink/XMLAPI/download_seed_data?table=aru_product_groups";
    s_aruConnectionLookup[ARU_PRODUCT_RELEASES_API] = "/ARULink/XMLAPI/download_seed_data?table=aru_product_releases";
    s_aruConnectionLookup[ARU_OUI_COMPONENTS_API]  = "/ARULink/XMLAPI/download_seed_data?table=aru_component_releases ";
    s_aruConnectionLookup[ARU_BUG_ADVISORIES_API]  = "/ARULink/XMLAPI/query_advisories";

    // Bare file names, joined to a directory that the caller supplies.
    s_aruDirectoryLookup[ARU_PATCH_QUERY_API]      = "query_patches.xml";
    s_aruDirectoryLookup[ARU_PATCH_DOWNLOAD_API]   = "download_patch.xml";
    s_aruDirectoryLookup[ARU_PATCH_README_API]     = "download_readme.xml";
    s_aruDirectoryLookup[ARU_PRODUCTS_API]         = "aru_products.xml";
    s_aruDirectoryLookup[ARU_RELEASES_API]         = "aru_releases.xml";
    s_aruDirectoryLookup[ARU_PLATFORMS_API]        = "aru_platforms.xml";
    s_aruDirectoryLookup[ARU_LANGUAGES_API]        = "aru_languages.xml";
    s_aruDirectoryLookup[ARU_PRODUCT_GROUPS_API]   = "aru_product_groups.xml";
    s_aruDirectoryLookup[ARU_PRODUCT_RELEASES_API] = "aru_product_releases.xml";
    s_aruDirectoryLookup[ARU_OUI_COMPONENTS_API]   = "aru_component_releases.xml";
    s_aruDirectoryLookup[ARU_BUG_ADVISORIES_API]   = "query_advisories.xml";
  }


  /**
   * Construct ARUConnection for URL, user name and password
   * @param aruUrl String
   * @param aruUrlUser String
   * @param aruUrlPw String
   */
  public ARUConnection(String aruUrl, String aruUrlUser, String aruUrlPw, ServletContext sc)
  {
    // Only this constructor records the servlet context and calls ConfigManager.getInstance with
    // it. The return value of that call is discarded.
    m_servletContext = sc;
    ConfigManager.getInstance(sc);
    initialize(aruUrl, aruUrlUser, aruUrlPw);
  }


  /**
   * Variant without a servlet context, used by main. m_servletContext stays null and ConfigManager
   * is not touched.
   */
  public ARUConnection(String aruUrl, String aruUrlUser, String aruUrlPw)
  {
    initialize(aruUrl, aruUrlUser, aruUrlPw);
  }


  /**
   * Shared by both constructors. Because the user and password are joined by string concatenation,
   * a null argument becomes the literal text "null" in the encoded pair.
   */
  private void initialize(String aruUrl, String aruUrlUser, String aruUrlPw)
  {
    m_aruUrl   = aruUrl;
    m_encoding = encodeAuthorization(aruUrlUser, aruUrlPw);
  }


  /**
   * Gets the patch data.
   * @param bugId int
   * @param platform int
   * @param language int
   * @param releaseId int
   * @return ArrayList
   * @throws SAXException
   * @throws IOException
   */
  public ArrayList getPatchData(int bugId, int platform, int language, int releaseId)
    throws SAXException, IOException, ParseException
  {
    // Delegates with ALL_PATCHES, so the URL carries patch_type=all and no entry is filtered out
    // on the client side.
    return getPatchData(bugId, platform, language, releaseId, ALL_PATCHES);
  }

  /**
   * Any of platform, language or release given as -1 is left out of the URL. The result is null
   * when an error was recorded, otherwise a list that may be empty.
   */
  public ArrayList getPatchData(int bugId, int platform, int language, int releaseId, String patchType)
    throws SAXException, IOException, ParseException
  {
    String someUrl = getUrl(bugId, platform, language, releaseId, patchType, m_aruUrl);

    return getPatchData(someUrl, patchType);
  }

  /**
   * Looks up one patch by its id. Returns the first parsed entry, or null when the query recorded
   * an error or matched nothing.
   */
  public ARUPatchData getPatchData(long aruId)
    throws IOException, SAXException, ParseException
  {
    String someUrl = getUrl(aruId, m_aruUrl);
    ArrayList dataList = getPatchData(someUrl, ALL_PATCHES);
    if (dataList == null || dataList.isEmpty())
      return null;

    return (ARUPatchData) dataList.get(0);
  }


  /**
   * Wraps the single release id in a list. A release of -1 becomes the string "-1", which getUrl
   * recognises and leaves out of the URL.
   */
  public ArrayList getPatchData(int productFamilyId, int productId, int releaseId, int platformId, int languageId, Timestamp beginDate, Timestamp endDate)
    throws IOException, SAXException, ParseException
  {
    ArrayList<String> releaseIds = new ArrayList<String>();
    releaseIds.add(Integer.toString(releaseId));

    return getPatchData(productFamilyId, productId, releaseIds, platformId, languageId, ALL_PATCHES, beginDate, endDate);
  }


  /**
   * @param productFamilyId
   * @param productId
   * @param releaseIds  ArrayList<String>  joined into a comma separated list
   * @param platFormId
   * @param languageId
   * @param patchType
   * @param beginDate
   * @param endDate
   * @return ArrayList<ARUPatchData>
   * @throws IOException
   * @throws SAXException
   * @throws ParseException
   */
  public ArrayList getPatchData(int productFamilyId, int productId, ArrayList releaseIds, int platFormId, int languageId, String patchType, Timestamp beginDate, Timestamp endDate)
    throws IOException, SAXException, ParseException
  {
    // Joins the ids with commas, so ["1","2","3"] gives "1,2,3". An empty list gives "", which is
    // not "-1", so an empty "&release=" parameter is still sent.
    int maxLength = releaseIds.size();
    String relList = "";
    for (int index = 0; index < maxLength; index++)
    {
      relList += releaseIds.get(index);
      if (index < maxLength - 1)
        relList += ",";
    }

    // The dates may be null, and a null date adds no time parameter.
    String someUrl = getUrl(productFamilyId, productId, relList, platFormId, languageId, patchType, m_aruUrl, beginDate, endDate);

    return getPatchData(someUrl, patchType);
  }

  /**
   * @return ArrayList  will never be null.
   */
  public ArrayList getErrorList()
  {
    // Returns the internal list itself, so the caller sees messages added later and can clear
    // them.
    return m_errorList;
  }

  /**
   * If the return string is a search error or an HTML page, return an
   * error message, otherwise return null.
   * @param xmlReturnString
   * @return String
   */
  private static String checkXMLoutput (String xmlReturnString)
  {
    // A null result means the text may go on to the XML parser. A non-null result is the message
    // the caller stores.
    String retString = null;

    // Only a response that begins with the prefix counts here. The same text later in the body is
    // not detected.
    if (xmlReturnString.startsWith(S_SEARCH_ERROR))
      retString = xmlReturnString;
    else
    if (xmlReturnString.indexOf(S_HTML_BEGIN) != -1)
    {
      // Get the title inside the HTML
      int begin = xmlReturnString.indexOf(S_TITLE_BEGIN);
      // The end tag must come after the start tag. Otherwise the whole response is used as the
      // message.
      int end = xmlReturnString.indexOf(S_TITLE_END);
      if (begin != -1 && end > begin)
      {
        // For example "<TITLE> 503 Service Unavailable </TITLE>" gives err = "503 Service
        // Unavailable", which matches the "503" branch below.
        String err = xmlReturnString.substring(begin + S_TITLE_BEGIN.length(), end).trim();
        if (err.startsWith("502") ||
            err.startsWith("503") ||
            err.startsWith("504") ||
            err.startsWith("404"))
        {
          // Gateway and not-found statuses get the connection-setup message from the English
          // bundle, appended after the title text.
          ResourceBundle bundle = EcmUtil.getEcmEnglishMsgBundle(null);
          retString = err + ": " + bundle.getString("ERRMSG_ARUCONNECTSETUP");
        }
        else
        if (err.indexOf("Invalid Login") != -1)
        {
          // A title containing "Invalid Login" gets the missing-credentials message from the
          // default resource bundle instead.
          ResourceBundle bundle = EcmUtil.getEcmResourceBundle(null);
          retString = err + ": " + bundle.getString("ARU_MISSING_CREDENTIALS");
        }
        else
          retString = xmlReturnString;
      }
      else
        retString = xmlReturnString;
    }

    return retString;
  }

  /**
   * Get the full patch data for the URL
   * @param someUrl String
   * @return ArrayList
   * @throws SAXException
   * @throws IOException
   */
  private ArrayList getPatchData(String someUrl, String patchType)
    throws SAXException, IOException, ParseException
  {
    // Central path for every patch query. It fetches, screens, parses, checks for an error element
    // and then collects the patch children.
    ArrayList patchList   = new ArrayList();
    ARUPatchData patchData = null;

    // The whole body is read into memory before any checking is done.
    String outputText = getUrlXML(someUrl);
    String checkText = checkXMLoutput(outputText);
    if (checkText != null)
    {
      // Screening failures are recorded and reported as null, never thrown.
      m_errorList.add(checkText);
      return null;
    }

    // A body that is not well-formed XML throws SAXException to the caller. It is not added to the
    // error list.
    XMLDocument doc = parseString(outputText);

    if (doc.hasChildNodes())
    {
      // Only the root's very first child is checked for the error element. An error element is
      // recognised only when nothing, not even whitespace text, comes before it.
      Node firstNode = doc.getFirstChild();
      Node errorNode = firstNode.getFirstChild();
      if (errorNode.getNodeName().equals(ERROR_TAG))
      {
        // Error has occured. Report to error list.
        NodeList errorNodeList = errorNode.getChildNodes();
        // Each child node value of the error element is both recorded and traced before null is
        // returned.
        for (int index = 0; index < errorNodeList.getLength(); index++)
        {
          Node node = errorNodeList.item(index);
          if (node != null)
          {
            m_errorList.add(node.getNodeValue());
            Trace.println(node.getNodeValue());
          }
        }
        return null;
      }

      // Client-side filtering happens only for PATCH_PATCHES. For every other value the
      // server-side patch_type parameter is the only filter.
      boolean ignorePatchType = true;
      if (patchType != null && patchType.equals(PATCH_PATCHES))
        ignorePatchType = false;

      // Collect the patch children of the root node
      NodeList nodeList = firstNode.getChildNodes();
      for (int index = 0; index < nodeList.getLength(); index++)
      {
        Node node = nodeList.item(index);

        // Skips whitespace text and any element that is not a patch element.
        if (node.getNodeName().equals(PATCH_TAG) == false)
          continue;

        // A patch element with a missing or unparsable date throws ParseException here and aborts
        // the whole query.
        patchData = getPatchDataFromXMLDoc(node);
        // The type comparison ignores case, so "PATCH" and "patch" both pass the filter.
        if (ignorePatchType || patchData.getType().equalsIgnoreCase(patchType))
          patchList.add(patchData);
      }
    }

    // Empty when the document has no children or the root holds no patch elements.
    return patchList;
  }

  /**
   * Create the query URL for Patch data
   * @param bugIdParam int
   * @param platFormParam int
   * @param languageParam int
   * @param releaseParam int
   * @param patchTypeParam String
   * @param host String
   * @return String
   */
  private String getUrl(int bugIdParam,
                        int platFormParam,
                        int languageParam,
                        int releaseParam,
                        String patchTypeParam,
                        String host)
  {
    // The -1 checks below leave a filter out entirely. For example bug 123, platform -1, language
    // 0, release -1 and "all" give the path, then EMAIL_PROP, then
    // "&bug=123&language=0&patch_type=all". Language 0 is kept because only -1 is omitted.
    String queryString = "";
    String languageString = "";
    String releaseString = "";
    String patchTypeString = "";

    if (platFormParam == -1)
    {
    }
    else
      queryString += (PLATFORM_PROP + platFormParam);

    if (languageParam == -1)
    {
    }
    else
      languageString += (LANGUAGE_PROP + languageParam);

    if (releaseParam == -1)
    {
    }
    else
      releaseString += (RELEASE_PROP + releaseParam);

    // A null or blank type adds no parameter. Any other value is appended untrimmed and without
    // URL encoding.
    if (patchTypeParam == null || patchTypeParam.trim().length() <= 0)
    {
    }
    else
      patchTypeString += (PATCH_TYPE_PROP + patchTypeParam);

    // The bug parameter is always present, and the filters follow in a fixed order.
    return (host + s_aruConnectionLookup[ARU_PATCH_QUERY_API] +
            EMAIL_PROP +
            BUG_PROP + bugIdParam +
            queryString +
            languageString +
            releaseString +
            patchTypeString);
  }

  /**
   * Get the information for the url
   * @param lookupUrl
   * @return String
   * @throws IOException
   */
  private String getUrlXML(String lookupUrl)
    throws IOException
  {
    // Sends one authenticated GET through HTTPClient's HttpURLConnection and returns the body as
    // text. The stream is closed in finally even when reading fails.
    InputStream is = null;

    try {
      // A malformed address throws MalformedURLException, which is an IOException, so callers see
      // it through the declared IOException.
      URL url = new URL(lookupUrl);
      Trace.println("lookupURL: " + url);

      HttpURLConnection urlConnection = new HttpURLConnection(url);
      // The header is set before getInputStream so that it is part of the request this call sends.
      authentication(urlConnection);
      is = urlConnection.getInputStream();
      return getInputStreamXML(is);
    }
    finally
    {
      if (is != null) {
        is.close();
      }
    }
  }

  /**
   * Download data from ARU given the api and file to store the data in. A protected method that serves only internal purpose
   * @param table int
   * @param fileDirectory String
   * @throws IOException
   */
  protected void downloadARUData(int table, String fileDirectory) throws IOException
  {
    // Copies an API response line by line into the file named for that table inside fileDirectory,
    // replacing any existing file. Nothing is screened here. An error page is saved as it is and
    // only detected when getTableDataFromFiles reads it back.
    InputStream is = null;
    FileWriter fileWriter = null;
    try
    {
      // table must be a valid API index (0 to ARU_TABLE_SIZE - 1), or the array lookup throws.
      URL url = new URL(m_aruUrl + s_aruConnectionLookup[table]);
      HttpURLConnection urlConnection = new HttpURLConnection(url);
      authentication(urlConnection);
      is = urlConnection.getInputStream();
      InputStreamReader isReader = new InputStreamReader(is);

      BufferedReader reader = new BufferedReader(isReader);
      // File(dir, name) inserts the separator, unlike the FromFiles readers, which join the
      // directory and the name as plain strings.
      File file = new File(fileDirectory, s_aruDirectoryLookup[table]);
      fileWriter = new FileWriter(file);
      BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
      String inputString = null;
      // readLine drops each line ending, and newLine writes the platform separator, so line
      // endings in the saved file follow the local platform.
      while ((inputString = reader.readLine()) != null)
      {
        bufferedWriter.write(inputString);
        bufferedWriter.newLine();
      }
      // The BufferedWriter is never closed, so this flush is what moves its buffered text into the
      // FileWriter before finally closes that writer.
      bufferedWriter.flush();
    }
    finally
    {
      if (is != null)
        is.close();
      if (fileWriter != null)
        fileWriter.close();
    }
  }

  /**
   * Get the query URL for the patch data
   * @param aruIdParam long
   * @param host String
   * @return String
   */
  private static String getUrl(long aruIdParam,
                               String host)
  {
    // Query by patch id alone, with no other filters and no patch_type parameter.
    return (host + s_aruConnectionLookup[ARU_PATCH_QUERY_API] +
            EMAIL_PROP +
            ARUID_PROP + aruIdParam);
  }

  private static String getUrl(int productFamilyId, int productId, String releaseId, int platformId, int languageId, String patchType, String host, Timestamp beginDate, Timestamp endDate)
  {
    // Formats times as year:month:day:hour:minute:second, with a 24-hour clock, in the JVM default
    // time zone.
    SimpleDateFormat dateFormat = new SimpleDateFormat(FULL_DATE_FORMAT);
    String beginDateStr = "";
    String endDateStr = "";

    if (beginDate != null)
    {
      beginDateStr = dateFormat.format(beginDate);
      beginDateStr.substring(6, 10);
      beginDateStr.substring(0, 2);
      beginDateStr.substring(3, 5);
      beginDateStr.substring(11, 13);
      beginDateStr.substring(14, 16);
      beginDateStr.substring(17, 19);

      // Only a non-null date adds begin_time, and end_time below works the same way.
      beginDateStr = BEGIN_TIME_PROP + beginDateStr;
    }

    if (endDate != null)
    {
      endDateStr = dateFormat.format(endDate);
      endDateStr.substring(6, 10);
      endDateStr.substring(0, 2);
      endDateStr.substring(3, 5);
      endDateStr.substring(11, 13);
      endDateStr.substring(14, 16);
      endDateStr.substring(17, 19);

      endDateStr =  END_TIME_PROP + endDateStr;
    }

    String relIdStr = "";
    String languageIdStr = "";
    String platIdStr = "";
    String patchTypeString = "";
    // The release text is compared as a whole string, so only exactly "-1" is left out. A list
    // such as "1,-1" is sent unchanged.
    if (!"-1".equals(releaseId))
      relIdStr =  RELEASE_PROP + releaseId;
    if (languageId != -1)
      languageIdStr = LANGUAGE_PROP + languageId;
    if (platformId != -1)
      platIdStr = PLATFORM_PROP + platformId;

    if (patchType == null || patchType.trim().length() <= 0)
    {
    }
    else
      patchTypeString += (PATCH_TYPE_PROP + patchType);

    // product_family and product are always sent, even when their value is -1.
    return (host + s_aruConnectionLookup[ARU_PATCH_QUERY_API] +
            EMAIL_PROP +
            PRODUCT_FAMILY_PROP + productFamilyId +
            PRODUCT_PROP + productId +
            relIdStr +
            languageIdStr +
            platIdStr +
            patchTypeString +
            beginDateStr +
            endDateStr);

  }

  /**
   * Static helper that borrows only the given connection's Authorization header. It returns the
   * readme text with lines rejoined by "\n".
   */
  public static String getReadmeContents(ARUConnection aruConnection, String url) throws IOException
  {
    InputStream is = null;
    URL u = new URL(url);
    HttpURLConnection uc = new HttpURLConnection(u);
    // The header is applied before getInputStream so the readme request is authenticated.
    aruConnection.authentication(uc);
    is = uc.getInputStream();
    InputStreamReader isReader = new InputStreamReader(is);
    BufferedReader reader = new BufferedReader(isReader);
    StringBuffer sb = new StringBuffer();
    String s = null;
    boolean useThisLine = true;
    // Any line containing "charset=", in any letter case, is dropped entirely, for example an HTML
    // meta line declaring the encoding.
    while( ((s = reader.readLine()) != null) )
    {
      // Skip lines declaring a charset
      if (s.toLowerCase().indexOf("charset=") >= 0)
        continue;
      sb.append(s);
      sb.append("\n");
    }
    return sb.toString();
  }

  /**
   * Fills the two caller lists in place from the live advisory API. If either list is null,
   * nothing is fetched.
   */
  public void getAdvisoryData(ArrayList advisoryBugList, ArrayList advisoryDataList)
    throws SAXException, IOException, ParseException
  {
    getAdvisoryData(m_aruUrl, advisoryBugList, advisoryDataList);
  }

  /**
   * Public so that other code, including getReadmeContents, can put this instance's credentials on
   * its own connections.
   */
  public void authentication(HttpURLConnection uc)
  {
    uc.setRequestProperty("Authorization", m_encoding);
  }

  /**
   * Checks a URL and credentials by querying a fixed bug. Success means the first returned patch
   * carries that bug number. Every failure ends as error code 1, because the catch of Throwable
   * also replaces the exceptions thrown inside the try.
   */
  public static void testURL(ServletContext sc, String userName, String password, String aruUrl)
    throws ARUAuthException
  {
    // Do a metalink query on a known bug. If we return the correct information
    // then assume we are communicating with the URL properly
    int bugId = 1390304;
    try {
      // Built only so that malformed URL text fails early. That MalformedURLException is caught
      // below and also becomes code 1.
      URL url = new URL(aruUrl);

      ARUConnection aruConnection = new ARUConnection(aruUrl, userName, password, sc);
      // Release -1 is omitted from the query. An empty result list makes get(0) throw, which is
      // likewise reported as code 1.
      ArrayList bugArray = aruConnection.getPatchData(bugId, 453, 0, -1);
      if (bugArray == null)
      {
        ARUAuthException aae = new ARUAuthException();
        aae.setErrorCode(1);
        throw aae;
      }

      // The first patch should be the desired one
      ARUPatchData patch = (ARUPatchData) bugArray.get(0);


      // Guards against a reply that parses correctly but answers a different query.
      if (patch.getBugNo() != bugId)
      {
        ARUAuthException aae = new ARUAuthException();
        aae.setErrorCode(1);
        throw aae;
      }
    } catch (Throwable t) {
      ARUAuthException aae = new ARUAuthException();
      aae.setErrorCode(1);
      throw aae;
    }
  }

  /**
   * Checks credentials against a fixed address. Success is simply getInputStream returning without
   * an exception, and failures are mapped to numbered error codes.
   */
  public static void authenticate(String aruUserName, String aruPassword)
    throws ARUAuthException
  {
    URL url  = null;
    BufferedReader in = null;
    try {
      url  = new URL("http://metalink.oracle.com/metalink/plsql/ml2_gui.startup");
      String userPassword = aruUserName + ":" + aruPassword;
      // The user and password are joined as "user:password" and encoded in the platform default
      // charset.
      String encoding = Base64.getEncoder().encodeToString (userPassword.getBytes());

      URLConnection connection = url.openConnection();
      connection.setRequestProperty  ("Authorization", "Basic " + encoding);

      in = new BufferedReader(new InputStreamReader(connection.getInputStream()));

      return ;
    } catch (NoRouteToHostException nrthe) {
      ARUAuthException aae = new ARUAuthException();
      aae.setErrorCode(2);
      throw aae;
    } catch (UnknownHostException uhe) {
      ARUAuthException aae = new ARUAuthException();
      aae.setErrorCode(3);
      throw aae;
    } catch (MalformedURLException mce) {
      ARUAuthException aae = new ARUAuthException();
      aae.setErrorCode(4);
      throw aae;
    }catch (Throwable exception)
    {
      ARUAuthException aae = new ARUAuthException();
      aae.setErrorCode(0);
      throw aae;
    }
  }

  /**
   * Download the start of the given patch file and check that it has a zip header.
   * @param patchFileLocation String  URL encoded location of the patch file
   * @return boolean  true if the file starts with a zip header
   * @throws IOException
   */
  public boolean authenticatePassword(String patchFileLocation)
    throws IOException, Exception
  {
    // Checks that the credentials really download a zip file, by reading its first bytes and
    // comparing them with the zip local-file-header signature.
    InputStream patchFileStream = null;
    boolean fileOk = false;

    // The location arrives URL-encoded and is decoded once before use, so a value that is already
    // decoded could change if it contains '%' or '+'.
    URL url = new URL(URLDecoder.decode(patchFileLocation));

    HttpURLConnection urlConnection = new HttpURLConnection(url);
    authentication(urlConnection);

    patchFileStream = urlConnection.getInputStream();
    if (patchFileStream!=null) {
      byte[]   buffer = new byte[10];
      int numRead = 0;
      int count;
      // read can return fewer bytes than asked, so the loop keeps going until 10 bytes are in or
      // the stream ends. For example reads of 4 and then 6 bytes make numRead 4 and then 10.
      while (numRead < buffer.length &&
             (count = patchFileStream.read(buffer, numRead, buffer.length - numRead)) != -1)
        numRead += count;
      // A body shorter than 10 bytes leaves fileOk false, even if it starts with the signature.
      if(numRead >= 10) // Shorter content is reported as not ok
      {
        String head = new String(buffer);
        // "PK\003\004" is the four-byte signature that starts a zip local file header.
        fileOk = head.startsWith("PK\003\004");
        if (!fileOk && numRead > 0)
        {
          Trace.println("Result: '" + head + "'");
        }
      }
      patchFileStream.close();
    }

    return fileOk;
  }

  /**
   * Gets the table data from ARU.
   * @param table int  index into the ARU API table
   * @param tableInstance int  kind of ARUTableData to create
   * @return ArrayList
   * @throws SAXException
   * @throws IOException
   */
  public ArrayList getTableData(int table, int tableInstance)
    throws SAXException, IOException, ParseException
  {
    // tableInstance uses createDataStructure's own numbering, not the API indices: 1 products, 2
    // platforms, 3 languages, 4 releases, 5 product releases, 6 product groups, 7 OUI components.
    // The caller must pass a pair that matches.
    String urlString = m_aruUrl + s_aruConnectionLookup[table];

    String outputText = getUrlXML(urlString);

    // Errors are recorded in m_errorList and signalled by returning null.
    String checkText = checkXMLoutput(outputText);
    if (checkText != null)
    {
      m_errorList.add(checkText);
      return null;
    }

    return createDataStructure(outputText, tableInstance);
  }

  /**
   * Offline counterpart of getTableData. filePath is joined to the file name as a plain string, so
   * it must end with a separator. errorList receives the screening message and must be non-null
   * when one occurs.
   */
  public static ArrayList getTableDataFromFiles(String filePath, int table, int tableInstance, ArrayList errorList)
    throws SAXException, IOException, ParseException
  {
    String fileName = s_aruDirectoryLookup[table];

    String outputText = getFileXML(filePath + fileName);

    String checkText = checkXMLoutput(outputText);
    if (checkText != null)
    {
      errorList.add(checkText);
      return null;
    }

    return createDataStructure(outputText, tableInstance);
  }

  /**
   * Offline counterpart of getAdvisoryData, reading the saved advisory file. Null lists make it
   * return before the file is read.
   */
  public static void getAdvisoryDataFromFiles(String filePath, ArrayList advisoryBugList, ArrayList advisoryDataList, ArrayList errorList)
    throws SAXException, IOException, ParseException
  {
    if (advisoryBugList == null || advisoryDataList == null)
      return ;

    String fileName = s_aruDirectoryLookup[ARU_BUG_ADVISORIES_API];
    String fileContents = getFileXML(filePath + fileName);
    getAdvisoryStructs(fileContents, advisoryBugList, advisoryDataList, errorList);
  }

  // Get the URL for the Advisory API
  private String getAdvisoryUrl(String host)
  {
    // No query parameters are added, so the advisory API is asked for its full set.
    return host + s_aruConnectionLookup[ARU_BUG_ADVISORIES_API];
  }

  // For the given host, get advisory data. It is stored in the given arraylists by reference
  private void getAdvisoryData(String host, ArrayList advisoryBugList, ArrayList advisoryDataList)
    throws SAXException, IOException, ParseException
  {
    // Same parsing as getAdvisoryStructs, but the XML is fetched live and errors go to
    // m_errorList. Results are appended, so existing list contents are kept.
    if (advisoryBugList == null || advisoryDataList == null)
      return ;

    String advisoryXml = getUrlXML(getAdvisoryUrl(host));
    String checkText = checkXMLoutput(advisoryXml);
    if (checkText != null)
    {
      m_errorList.add(checkText);
      return ;
    }

    XMLDocument doc = parseString(advisoryXml);
    if (! doc.hasChildNodes())
      return ;

    // The document's first child is cast to an element, so nothing such as a comment may come
    // before the root.
    XMLElement firstNode = (XMLElement) doc.getFirstChild();

    // Get the advisories grouped by impact
    NodeList advisories = firstNode.getChildrenByTagName(ADV_ADVISORIES_TAG);
    // The impact attribute of each advisories group is passed to every advisory inside it.
    for (int index = 0; index < advisories.getLength(); index++)
    {
      XMLElement nextAdvisories = (XMLElement) advisories.item(index);
      String impacts = nextAdvisories.getAttribute(ADV_IMPACT_TAG);


      // Get all the bugs
      NodeList bugs = nextAdvisories.getChildrenByTagName(ADV_ADVISORY_TAG);
      for (int baseIndex = 0; baseIndex < bugs.getLength(); baseIndex++)
      {
        XMLElement bug = (XMLElement) bugs.item(baseIndex);
        advisoryBugList.add(getAdvisoryBugDataFromXMLDoc(bug, impacts));
      } // For each bug
    } // For each release impact

    // Now fill in patch data for each relevant bug
    XMLElement patchList = (XMLElement) firstNode.getChildrenByTagName(ADV_PATCHES_TAG).item(0);
    // The root must contain a patches element, and only the first one is read.
    NodeList patches = patchList.getChildrenByTagName(ADV_PATCH_TAG);
    for (int baseIndex = 0; baseIndex < patches.getLength(); baseIndex++)
    {
      XMLElement patchNode = (XMLElement) patches.item(baseIndex);
      // Each patch element becomes one ARUAdvisoryData, in document order.
      advisoryDataList.add(getAdvisoryDataFromXMLDoc(patchNode));
    }
  }



  // Fill the given lists from the advisory xml
  private static void getAdvisoryStructs(String advisoryXml, ArrayList advisoryBugList, ArrayList advisoryDataList, ArrayList errorList)
    throws SAXException, ParseException, IOException
  {
    // Reads advisory XML from a saved file into the caller's lists. Errors go to the caller's
    // errorList, and the caller's lists are appended to.
    String checkText = checkXMLoutput(advisoryXml);
    if (checkText != null)
    {
      errorList.add(checkText);
      return ;
    }

    XMLDocument doc = parseString(advisoryXml);
    if (! doc.hasChildNodes())
      return ;

    // The document's first child must be the root element, because it is cast to XMLElement.
    XMLElement firstNode = (XMLElement) doc.getFirstChild();

    // Get the advisories grouped by impact
    NodeList advisories = firstNode.getChildrenByTagName(ADV_ADVISORIES_TAG);
    for (int index = 0; index < advisories.getLength(); index++)
    {
      XMLElement nextAdvisories = (XMLElement) advisories.item(index);
      String impacts = nextAdvisories.getAttribute(ADV_IMPACT_TAG);


      // Get all the bugs
      NodeList bugs = nextAdvisories.getChildrenByTagName(ADV_ADVISORY_TAG);
      for (int baseIndex = 0; baseIndex < bugs.getLength(); baseIndex++)
      {
        XMLElement bug = (XMLElement) bugs.item(baseIndex);
        advisoryBugList.add(getAdvisoryBugDataFromXMLDoc(bug, impacts));
      } // For each bug
    } // For each release impact

    // Now fill in patch data for each relevant bug
    XMLElement patchList = (XMLElement) firstNode.getChildrenByTagName(ADV_PATCHES_TAG).item(0);
    // The first patches element must exist under the root.
    NodeList patches = patchList.getChildrenByTagName(ADV_PATCH_TAG);
    for (int baseIndex = 0; baseIndex < patches.getLength(); baseIndex++)
    {
      XMLElement patchNode = (XMLElement) patches.item(baseIndex);
      advisoryDataList.add(getAdvisoryDataFromXMLDoc(patchNode));
    }
  }


  /**
   * Create a string in the xml from the file
   * @param fileName String
   * @return String
   */
  private static String getFileXML(String fileName)
    throws IOException
  {
    // A missing file throws FileNotFoundException. The stream is closed in finally on every path.
    InputStream is = null;
    try {
      is = new FileInputStream(fileName);
      return getInputStreamXML(is);
    }
    finally
    {
      if (is != null)
        is.close();
    }
  }

  /**
   * Gets the XML information from the stream
   * @param is InputStream
   * @return String
   * @throws IOException
   */
  private static String getInputStreamXML(InputStream is) throws IOException
  {
    // Create an isreader and buffered reader to read in the contents
    InputStreamReader isReader = new InputStreamReader(is);
    // readLine removes each line ending and "\n" is appended after every line, so CRLF input comes
    // out as LF. An empty stream gives "". Bytes are decoded with the default charset.
    BufferedReader br = new BufferedReader(isReader);
    StringBuffer sb = new StringBuffer();
    String s = null;
    while( ((s = br.readLine()) != null) )
    {
      sb.append(s);
      sb.append("\n");
    }
    return sb.toString();
  }

  /**
   * Parse a string into a XML Document
   * @param xmlString String
   * @return XMLDocument
   * @throws SAXException
   * @throws IOException
   */
  private static XMLDocument parseString(String xmlString)
    throws SAXException, IOException
  {
    // The text is turned back into bytes with the platform default charset before parsing.
    DOMParser parser = new DOMParser();
    parser.parse(new ByteArrayInputStream(xmlString.getBytes()));
    return parser.getDocument();
  }

  // Convert string to long or -1 if it fails
  private static long parseLong(String value)
  {
    // Returns -1 for null, blank or non-numeric input. For example " 42 " gives 42 and "4x" gives
    // -1. A real -1 in the text cannot be told apart from a failure.
    long retValue = -1;

    try {
      if (value != null && value.trim().length() > 0)
        retValue = Long.parseLong(value.trim());
    } catch (java.lang.NumberFormatException nfe) {
    }

    return retValue;
  }

  // Convert string to int or -1 if it fails
  private static int parseInt(String value)
  {
    // Same rule as parseLong, but for int.
    int retValue = -1;

    try {
      if (value != null && value.trim().length() > 0)
        retValue = Integer.parseInt(value.trim());
    } catch (java.lang.NumberFormatException nfe) {
    }

    return retValue;
  }

  // From impact and xml doc, get bug information
  private static ARUAdvisoryBugData getAdvisoryBugDataFromXMLDoc(XMLElement xmlElement, String impact)
    throws ParseException
  {
    // A missing severity attribute gives "" from getAttribute, so Integer.parseInt throws
    // NumberFormatException, which is unchecked and propagates.
    int severity           = Integer.parseInt(xmlElement.getAttribute(ADV_SEVERITY_TAG));
    String url       = xmlElement.getAttribute(ADV_URL_TAG);
    String abstractText    = xmlElement.getAttribute(ADV_ABSTRACT_TAG);
    String advisoryName    = xmlElement.getAttribute(ADV_ADVISORY_NAME_TAG);
    String releaseDate     = xmlElement.getAttribute(ADV_RELEASE_DATE_TAG);


    // Get all the bugs in this node
    ArrayList bugList = new ArrayList();
    // Each advisory must hold a bugs element, and only the first one is read. Bug ids are kept as
    // strings.
    XMLElement element = (XMLElement) xmlElement.getChildrenByTagName(ADV_BUGS_TAG).item(0);
    NodeList bugNodeList = element.getChildrenByTagName(ADV_BUG_TAG);
    for (int index = 0; index < bugNodeList.getLength(); index++)
    {
      String bugId = ((XMLElement) bugNodeList.item(index)).getAttribute(ADV_ID_TAG);
      bugList.add(bugId);
    }

    return new ARUAdvisoryBugData(bugList,
                                  impact,
                                  severity,
                                  url,
                                  abstractText,
                                  advisoryName,
                                  releaseDate);
  }

  // From given xml doc, get advisory information
  private static ARUAdvisoryData getAdvisoryDataFromXMLDoc(XMLElement xmlElement)
    throws ParseException
  {
     // bug, release and product are required integer attributes. language is optional and defaults
     // to 0 when it is absent or empty.
     int bugId = Integer.parseInt(xmlElement.getAttribute(ADV_BUG_TAG));
     int releaseId = Integer.parseInt(xmlElement.getAttribute(ADV_RELEASE_TAG));
     int productId = Integer.parseInt(xmlElement.getAttribute(ADV_PRODUCT_TAG));
     int languageId = 0;  // default when no language is given
     String languageIds = xmlElement.getAttribute(ADV_LANGUAGE_TAG);
     if (languageIds != null && languageIds.length() > 0)
       languageId = Integer.parseInt(languageIds);

     String type = xmlElement.getAttribute(ADV_TYPE_TAG);

     // Each patch must have a platforms element. Platform ids are kept as strings.
     XMLElement element = (XMLElement) xmlElement.getChildrenByTagName(ADV_PLATFORMS_TAG).item(0);
     NodeList platformNodeList = element.getChildrenByTagName(ADV_PLATFORM_TAG);

     ArrayList platformList = new ArrayList();
     for (int index = 0; index < platformNodeList.getLength(); index++)
       platformList.add(((XMLElement) platformNodeList.item(index)).getAttribute(ADV_ID_TAG));

      // fixesbugs is optional. item(0) of an empty list is null, which getFixesBugInfo turns into
      // an empty list.
      XMLElement fixesBugList = (XMLElement) xmlElement.getChildrenByTagName(ADV_FIXESBUGS_TAG).item(0);
      return new ARUAdvisoryData(bugId,
                                 releaseId,
                                 platformList,
                                 productId,
                                 languageId,
                                 type,
                                 getFixesBugInfo(fixesBugList));

  }

  // From xml element, get ARUAdvisoryFixesBugData.
  private static ArrayList getFixesBugInfo(XMLElement fixesBugList)
  {
    // Never returns null. A null element gives an empty list.
    ArrayList fixesBugArray = new ArrayList();

    if (fixesBugList == null)
      return fixesBugArray;

    // Go through each FixesBugList
    NodeList bugNodeList = fixesBugList.getChildrenByTagName(ADV_FIXESBUG_TAG);

    for (int index = 0; index < bugNodeList.getLength(); index++)
    {
      // Get the bug ID first
      XMLElement fixesbugXML = (XMLElement) bugNodeList.item(index);
      // The id of each fixesbug must be an integer, or NumberFormatException propagates.
      int bugId = Integer.parseInt(fixesbugXML.getAttribute(ADV_ID_TAG));  // Fixesbug ID

      // Get the OUI component releases
      ArrayList ouiList = new ArrayList();
      // Each fixesbug must contain a components element, whose component_release children become
      // ARUAdvisoryOUIComponentData entries.
      XMLElement component = (XMLElement) fixesbugXML.getChildrenByTagName(ADV_COMPONENTS_TAG).item(0);

      NodeList ouiNodeList = component.getChildrenByTagName(ADV_COMPONENT_RELEASE_TAG);
      for (int innerIndex = 0; innerIndex < ouiNodeList.getLength(); innerIndex++)
      {
        XMLElement ouiXML = (XMLElement) ouiNodeList.item(innerIndex);
        int ouiId = Integer.parseInt(ouiXML.getAttribute(ADV_ID_TAG));
        ouiList.add(new ARUAdvisoryOUIComponentData(ouiId));
      }

      fixesBugArray.add(new ARUAdvisoryFixesBugData(bugId, ouiList));
    }

    return fixesBugArray;
  }

  /**
   * Create an ARUPatchData.
   * @param xmlNode Node
   * @return ARUPatchData
   */
  private static ARUPatchData getPatchDataFromXMLDoc(Node xmlNode)
    throws ParseException
  {
    // Map the child nodes by their name
    HashMap nodeMap = new HashMap();

    // Maps child node names to nodes so fields can be looked up by tag. When a name repeats, the
    // last node wins, and whitespace text nodes land under "#text".
    NodeList someList = xmlNode.getChildNodes();
    for (int yIter = 0; yIter < someList.getLength(); yIter ++)
    {
      Node dNode = someList.item(yIter);
      nodeMap.put(dNode.getNodeName(), dNode);
    }

    // The date is required. An absent or empty date tag gives "", and dateFormat.parse then throws
    // ParseException.
    String dateString = getFieldValue(nodeMap, DATE_TAG);
    Timestamp patchDate = null;
    SimpleDateFormat dateFormat = new SimpleDateFormat(PATCH_DATE_FORMAT, Locale.US);
    patchDate = new Timestamp(dateFormat.parse(dateString).getTime());

    // Numeric fields become -1 when their tag is absent, empty or non-numeric.
    long patchId = parseLong(getFieldValue(nodeMap, ID_TAG));
    String patchType = getFieldValue(nodeMap, TYPE_TAG);
    long productId = parseLong(getFieldValue(nodeMap, PRODUCT_TAG));
    String patchStatus = getFieldValue(nodeMap, STATUS_TAG);
    String abstractText = getFieldValue(nodeMap, ABSTRACT_TAG);
    String comments = getFieldValue(nodeMap, COMMENTS_TAG);
    long bugNo = parseLong(getFieldValue(nodeMap, BUG_TAG));
    long platformId = parseLong(getFieldValue(nodeMap, PLATFORM_TAG));
    long languageId = parseLong(getFieldValue(nodeMap, LANGUAGE_TAG));
    String patchRelease = getFieldValue(nodeMap, RELEASE_TAG);

    // The category is hardcoded
    String patchCategory = "C";

    String readmeEndpoint = getFieldValue(nodeMap, README_URL_TAG);
    String patchEndpoint = getFieldValue(nodeMap, PATCH_URL_TAG);
    long patchSize = parseLong(getFieldValue(nodeMap, SIZE_TAG));
    // These fields are not read from the XML. The link flag is always "N", the create date equals
    // the patch date, and obsolete is false.
    String linkFlag = "N";
    Timestamp createDate = patchDate;
    boolean obsolete = false;

    ARUPatchData patchData = new ARUPatchData(patchId,
                                              patchStatus,
                                              patchType,
                                              bugNo,
                                              productId,
                                              platformId,
                                              languageId,
                                              patchRelease,
                                              abstractText,
                                              patchDate,
                                              readmeEndpoint,
                                              patchEndpoint,
                                              comments,
                                              patchSize,
                                              patchCategory,
                                              linkFlag,
                                              createDate,
                                              obsolete);
    // A patch without a fixesbugs child gets an empty fixes list.
    patchData.setFixesBugs(getFixesBugInfo ((XMLElement) nodeMap.get(ADV_FIXESBUGS_TAG)));

    return patchData;
  }

  /**
   * Get the value of the given field
   * @param nodeMap HashMap
   * @param field String
   * @return String
   */
  private static String getFieldValue(HashMap nodeMap, String field)
  {
    // Returns the trimmed text of the field's first child. A missing tag or an empty tag gives "",
    // never null.
    Node node = (Node)nodeMap.get(field);
    String someReturnValue = "";
    if (node != null)
    {
      // An empty tag in the xml has no child node
      Node childNode = node.getFirstChild();
      if (childNode != null)
        someReturnValue = childNode.getNodeValue().trim();
    }

    return someReturnValue;
  }

  // Value of the node text, or an empty string for an empty tag
  private static String getNodeText(Node node)
  {
    // Unlike getFieldValue, this does not trim. The parseInt calls that use it trim on their own,
    // but name values keep their surrounding whitespace.
    Node childNode = node.getFirstChild();
    return (childNode != null) ? childNode.getNodeValue() : "";
  }

  /**
   * Encode the string
   * @param userName String
   * @param passwd String
   * @return String
   */
  private static String encodeAuthorization(String userName, String passwd)
  {
    // For example user "u" and password "p" give "u:p", which encodes to "dTpw", so the result is
    // "Basic dTpw".
    String user_and_pw = userName + ":" + passwd;
    return "Basic "+Base64.getEncoder().encodeToString(user_and_pw.getBytes());
  }

  /**
   * Create a data structure from the xml input
   * @param inputXML String
   * @return ArrayList
   * @throws IOException
   * @throws SAXException
   */
  private static ArrayList createDataStructure(String inputXML, int tableInstance)
    throws IOException, SAXException
  {
    // Turns seed-table XML into a list of ARUTableData, one per row that passes isValid, filling
    // only the fields chosen by tableInstance.
    ArrayList tableList = new ArrayList();
    // One object is filled row after row until it passes isValid. A row that fails the check is
    // not discarded, and the next row's values are written over its fields.
    ARUTableData tableData = new ARUTableData(tableInstance);

    // Go from a byte array to an Document
    XMLDocument doc = parseString(inputXML);

    if (doc.hasChildNodes())
    {
      // Skip the first child instances
      Node firstNode = doc.getFirstChild().getNextSibling();
      // The second top-level node of the document is used as the row container, so exactly one
      // node must come before it. Each of its children is handled as one row.
      NodeList productInstanceList = firstNode.getChildNodes();
      for (int index1 = 0; index1 < productInstanceList.getLength(); index1++)
      {
        Node firstItem = productInstanceList.item(index1);
        NodeList itemChildrenList = firstItem.getChildNodes();
        // Whitespace text nodes are named "#text" and match none of the tags, so they are ignored.
        for (int index2 = 0; index2 < itemChildrenList.getLength(); index2++)
        {
          Node secondItem = itemChildrenList.item(index2);

          // Different instances have different tags
          if (tableInstance == 1) {          // products
            // An unknown tableInstance sets no fields, so every row depends on isValid of an empty
            // entry.
            if (secondItem.getNodeName().equals(PRODUCT_ID_TAG))
              tableData.setProductId(parseInt(getNodeText(secondItem)));
            else if (secondItem.getNodeName().equals(PRODUCT_NAME_TAG))
              tableData.setProductName(getNodeText(secondItem));
          } else if (tableInstance == 2) {   // platforms
            if (secondItem.getNodeName().equals(PLATFORM_ID_TAG))
              tableData.setPlatformId(parseInt(getNodeText(secondItem)));
            else if (secondItem.getNodeName().equals(PLATFORM_NAME_TAG))
              tableData.setPlatformName(getNodeText(secondItem));
          } else if (tableInstance == 4) {   // releases
            if (secondItem.getNodeName().equals(RELEASE_ID_TAG))
              tableData.setReleaseId(parseInt(getNodeText(secondItem)));
            else if (secondItem.getNodeName().equals(RELEASE_NAME_TAG))
              tableData.setReleaseName(getNodeText(secondItem));
          } else if (tableInstance == 3) {   // languages
            if (secondItem.getNodeName().equals(LANGUAGE_ID_TAG))
              tableData.setLanguageId(parseInt(getNodeText(secondItem)));
            else if (secondItem.getNodeName().equals(LANGUAGE_NAME_TAG))
              tableData.setLanguageName(getNodeText(secondItem));
          } else if (tableInstance == 6) {   // product groups
            // Product groups set the family from ap1 and the product from ap2, reusing the product
            // id field for the member.
            if (secondItem.getNodeName().equals(GROUP_PRODUCT_ID_TAG))
              tableData.setFamilyId(parseInt(getNodeText(secondItem)));
            else if (secondItem.getNodeName().equals(GROUP_MEMBER_ID_TAG))
              tableData.setProductId(parseInt(getNodeText(secondItem)));
          } else if (tableInstance == 5) {   // product releases
            if (secondItem.getNodeName().equals(RELEASE_PRODUCT_ID_TAG))
              tableData.setProductId(parseInt(getNodeText(secondItem)));
            else if (secondItem.getNodeName().equals(RELEASE_RELEASE_ID_TAG))
              tableData.setReleaseId(parseInt(getNodeText(secondItem)));
          }  else if (tableInstance == 7) {  // OUI components
            if (secondItem.getNodeName().equals(OUI_COMPONENT_ID_TAG))
              tableData.setOuiComponentId(parseInt(getNodeText(secondItem)));
            else if (secondItem.getNodeName().equals(OUI_COMPONENT_NAME_TAG))
              tableData.setOuiComponentName(getNodeText(secondItem));
            else if (secondItem.getNodeName().equals(OUI_COMPONENT_RELEASE_TAG))
              tableData.setOuiComponentRelease(getNodeText(secondItem));
          }
        }

        // Add the entry only if it is not empty
        if (tableData.isValid())
        {
          // A new object is created after each add, so later rows do not change entries already in
          // the list.
          tableList.add(tableData);
          tableData = new ARUTableData(tableInstance);
        }
      }
    }

    // Empty when the document has no children or no row passes isValid.
    return tableList;
  }	// createDataStructure

  /**
   * Test different methods in here
   * @param args String[]
   */
  public static void main(String[] args) {
    // Manual test entry point. It expects a user and password, plus an optional bug id, and reads
    // the base URL from the aru.url system property with a default.
    String aruUserName = args[0];
    String aruPassword = args[1];
    String aruUrl = System.getProperty("aru.url", "http://updates.oracle.com");
    int bugId = 2384289;
    if (args.length >= 3)
      bugId = Integer.parseInt(args[2]);

    try {
      // Routes the requests through a fixed proxy before any connection is opened.
      HTTPProxyUtil.setProxyInfo("proxy.example", 80, null, null, null, "localhost");
      ARUConnection aruConnection = new ARUConnection(aruUrl, aruUserName, aruPassword);

      ArrayList advisoryBugList = null;
      ArrayList advisoryDataList = null;

      aruConnection.getAdvisoryData(aruUrl, advisoryBugList, advisoryDataList);

      // A non-null but empty result makes get(0) throw, and the outer catch reports it.
      ArrayList alist = aruConnection.getPatchData(bugId, 453, 0, -1);
      if (alist != null)
      {
        ARUPatchData data = (ARUPatchData) alist.get(0);
        // The patch URL from the reply is joined to the base URL as plain text.
        String zipUrl = aruUrl + data.getPatchUrl();
        if (data.getStatus().equalsIgnoreCase("password protected"))
        {
          zipUrl += "PATCH_PASSWORD";
        }
        Trace.println("zipUrl = '" + zipUrl + "'");
        // authenticatePassword URL-decodes the address and checks that the download starts with a
        // zip header.
        if (aruConnection.authenticatePassword(zipUrl))
          Trace.println("OK");
        else
          Trace.println("Error: password incorrect");
      }

      // A bug-only query with all filters at -1, so only bug and patch_type=all are sent.
      ArrayList alist3 = aruConnection.getPatchData(2072050, -1, -1, -1);
      if (alist3 != null)
      {
        for (Iterator itl = alist3.iterator(); itl.hasNext(); )
          ((ARUPatchData)itl.next()).dump();
      }

      // The seven-argument overload with release and language at -1, both omitted, and null dates,
      // so no time range is sent.
      ArrayList alist2 = aruConnection.getPatchData(9480, 9761, -1, 453, -1, null, null);
      if (alist2 != null)
      {
        for (Iterator itl = alist2.iterator(); itl.hasNext(); )
          ((ARUPatchData)itl.next()).dump();
      }
    } catch (Exception exception)
    {
      // Any failure in the steps above ends the test here, so later queries are skipped.
      Trace.displayException(exception);
    }
  }

}
