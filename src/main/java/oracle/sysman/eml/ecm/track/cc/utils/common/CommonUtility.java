package oracle.sysman.eml.ecm.track.cc.utils.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.sql.RAW;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Static helpers for strings, XML, timestamps, session data, RAW values and resource bundles.
 */
public class CommonUtility {

    /**
    * @param inputString string
    * @param unwantedchar char to remove
    * @return may return same string, if the character is not there in the string
    */
    public static String removeAllOccurrancesOfCharacter(String inputString, char unwantedchar) {
        
        // A null input, or one without the character, is returned as the same object.
        if (inputString == null || inputString.indexOf(unwantedchar) == -1) {
            return inputString;
        }
        
        StringBuffer removedString = new StringBuffer();
        
        String charString = unwantedchar + "";
    
        // The character is used as the delimiter, so the tokens joined together make up the input
        // with every occurrence of it removed.
        StringTokenizer stk = new StringTokenizer(inputString, charString);

        int numberOfToken = stk.countTokens();
        for(int i=0; i<numberOfToken ; i++) {
            removedString.append(stk.nextToken());
        }
        
        return removedString.toString();
    }
  
  public static String getUrlDataString(String p_url) throws MalformedURLException, IOException {
      String data = null;
      InputStream is;
      URL url;

      url = new URL(p_url);
      is = url.openStream();

      // The stream is decoded as UTF-8. If reading fails, the reader and the stream are not
      // closed.
      InputStreamReader reader = new InputStreamReader(is, "UTF8");

      StringBuffer str = new StringBuffer();
      int c ;
      while((c = reader.read()) > -1) {
          str.append((char)c);
      }
      reader.close();
      is.close();
      
      data = str.toString();
      return data;
  }
    
  public static String convertToString(XMLNode xmlNode)
    throws IOException
  {
    String text = null;
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    xmlNode.print(os);
    // Bytes are decoded with the platform default charset.
    text = os.toString();
    
    return text;
  }
  
  /**
   * Prints the node and parses it again, so the new document holds a copy of the node rather than
   * the node itself.
   */
  public static XMLDocument getDocumentWithNodeAsRoot(XMLNode node) throws IOException, SAXException {
    String nodeText = convertToString(node);
    XMLDocument doc = convertToXml(nodeText);
    return doc;
  }
    
    public static String convertToString(XMLDocument xmlDocument) throws IOException
    {
        StringWriter writer = new StringWriter();
        PrintWriter printerWriter = new PrintWriter(writer);
        xmlDocument.print(printerWriter);      
        String text = writer.toString();
        return text;
    }  
    
  public static XMLDocument convertToXml(String xmlText) throws IOException, SAXException
  {   
    // getBytes uses the default charset, so text that is not ASCII parses correctly only when the
    // encoding the parser detects matches it.
    ByteArrayInputStream bis = new ByteArrayInputStream(xmlText.getBytes());
    
    DOMParser parser = new DOMParser();
    // Whitespace-only text between elements is dropped.
    parser.setPreserveWhitespace(false);
    parser.parse(bis);
    XMLDocument document = parser.getDocument();
    
    return document;
  }

    /**
     * Only the first child is read, and it is trimmed. The result is null for a null node or one
     * with no children; a first child that is an element gives a null value and then a
     * NullPointerException from trim.
     */
    public static String getNodeValue(Node node) {
        String value = null;
        if (node != null) {
            Node childNode = node.getFirstChild();
            if (childNode != null) {
                value = childNode.getNodeValue();
                value = value.trim();
            }
        }
        return value;
    }    
    
    // This method adds an escape character before a character
    public static String escapeCharacter(String inputString, char escapeCharacter, char escapeCharacterAddition) {
        
        // Every occurrence gets the addition put in front of it. For example, "a'b" with ' and
        // \ gives "a\'b", and "a''b" gives "a\'\'b".
        if (inputString == null || inputString.indexOf(escapeCharacter) == -1) {
            return inputString;
        }
        
        StringBuffer removedString = new StringBuffer();
        
        String charString = "" + escapeCharacter;
    
        for(int i=0; i<inputString.length() ; i++) {
     
            char c = inputString.charAt(i);
            
            if(charString.indexOf(c) != -1) {
                // First append the added escaper character then add the original character
                removedString.append(escapeCharacterAddition);
            }
            removedString.append(c);
        }
        
        return removedString.toString();
    } // end escapeCharacter
    
    /**
     * A node counts as a leaf when it has no children or exactly one text child.
     */
    public static boolean isLeafNode(Node node) {
    
        boolean isLeafNode = false;
        
        NodeList nodeList = node.getChildNodes();
        
        int size = nodeList.getLength();
        
        if(size == 1) {
            
            Node child = nodeList.item(0);
            
            if(child.getNodeType() == Node.TEXT_NODE)
                isLeafNode = true;
        } 
        else if (size == 0) 
            isLeafNode = true;
        
        return isLeafNode;
    } // end isLeafNode method
    
    
    
  /**
  * Searches for a tag name and parent.
  * 
  * Returns the content of the tag name which satifies a parent name passed as arg.
  */
    public static String searchAndGetNodeValue(XMLDocument doc, String tagName, String parentName)
    {
        String value = null;
        NodeList nodeList = doc.getElementsByTagName(tagName);
        int maxSize = nodeList.getLength();

        Node node = null;
        for(int i=0; i < maxSize; i++)
        {
            node = nodeList.item(i);
              
            // Only the first match whose parent has that name, ignoring case, is used. The result
            // is "" when there is no match or no text.
            if(node.getParentNode().getNodeName().equalsIgnoreCase(parentName))
            {
                value = getNodeValue(node);
                break;
            }
        }
        return (value != null)?value:"";
    } // end searchAndGetNodeValue method
    

    /**
    * Searches for a xpath and parent name.
    * Returns the content of the tag name which satifies a the parent name passed as arg.
    */
    public static String searchAndGetNodeValue(Node xmlNode, String xpath, String parentName) {
        String value = null;
     
        XMLNode theXmlNode = (XMLNode)xmlNode;
        NodeList nodeList = null;
        
        try {
            // A failed XPath leaves nodeList null, so the call that follows throws
            // NullPointerException.
            nodeList = theXmlNode.selectNodes(xpath);
        }catch(Exception e) {}
           
        
        int maxSize = nodeList.getLength();
        
        Node node = null;
        for (int i=0; i < maxSize; i++) {
            
            node = nodeList.item(i); 
              
            if(node.getParentNode().getNodeName().equalsIgnoreCase(parentName))
            {
                value = getNodeValue(node);
                break;
            }
        }
        return (value != null)?value:"";
    }
    
    /**
    * Convert a strings into a set of string which corresponds to docments which 
    * is a varient of xml snippets.
    */
    public static Object[] getDocmentStrings(String initialToken, String strList) {
        Object[] strArray = null;
        
        if(strList == null || strList.length() == 0) {
            return null;
        }
        
        if(initialToken == null || initialToken.length() == 0) {
            return null;
        }
    
        ArrayList al = null;
        String extractedString = null;
        int strLength = strList.length();
        
        int startPos = 0;
        
        al = new ArrayList();
        int endPos = 0;
        // Any text before the first token is dropped. For "<a>1<a>2" with token "<a>", the pieces
        // are "<a>1" and "<a>2".
        while(strList.indexOf(initialToken, startPos) > -1) {
            // Searching from startPos + 1 skips the token that the current piece starts with.
            if(strList.indexOf(initialToken, startPos +1) == -1) {
                extractedString = strList.substring(startPos);
                endPos = strLength;
            }
            else {
                endPos = strList.indexOf(initialToken, startPos +1);
                extractedString = strList.substring(startPos, endPos);
            }
            
            al.add(extractedString);
            startPos = endPos;
        }
    
        strArray = al.toArray();
        
        return strArray;
    }

    public static Timestamp getCurrentTimestamp()
    {
      Date dateTime = new Date();
      Timestamp checkedInTS = new Timestamp(dateTime.getTime());
      return checkedInTS;
    }

    /**
     * Parsing and formatting use the default locale, so day and month names must be in that
     * locale's language.
     */
    private static final String TIMESTAMP_PATTERN = "EEEE, MMMM dd, yyyy hh:mm:ss a z";
    public static Timestamp convertStringToTS(String str) throws ParseException
    {
        // A new formatter on each call, because SimpleDateFormat cannot be shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(TIMESTAMP_PATTERN);
          
        Date date = dateFormat.parse(str);
        
        Timestamp timestamp = new Timestamp(date.getTime());  
        
        return timestamp;
    } 
    
    public static String convertTSToString(Timestamp ts)
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat(TIMESTAMP_PATTERN);
      String str = dateFormat.format(ts);

      return str;
    } 
    
    public static Timestamp convertDateToTS(Date date) throws ParseException { 
        Timestamp timestamp = null; 
        long milliSec;      
        milliSec = date.getTime();  
        timestamp = new Timestamp(milliSec);  
    
        return timestamp; 
    }

    /**
     * @param request your Baja request
     * @param property_name sessionData identifier
     * @param property_value the session data you want to store
     */
    public static void setSessionData( BajaContext request, String property_name,
                                       Object property_value )
    {
        setSessionData( request.getServletRequest(), property_name, property_value );
    }

    public static Object getSessionData( BajaContext request, String property_name )
    {
        return getSessionData( request.getServletRequest(), property_name );
    }

    /**
     * @param request your servlet request
     * @param property_name sessionData identifier
     * @param property_value the session data you want to store
     */
    public static void setSessionData( HttpServletRequest request, String property_name,
                                       Object property_value )
    {
        // getSession(true) creates a session when none exists, in the getters as well.
        request.getSession(true).setAttribute(property_name, property_value);
    }

    public static Object getSessionData( HttpServletRequest request, String property_name )
    {
        return request.getSession(true).getAttribute(property_name);
    }

    public static void removeSessionData( BajaContext request, String property_name )
    {
        request.getServletRequest().getSession(true).removeAttribute(property_name);
    }

    /**It extracts the number from the Raw object.
     * @param rawToExtractFrom
     * @return integer corresponding to a Raw object
     */
    public static int rawToInt(RAW rawToExtractFrom){
    	//There is no way to cast a RAW number directly into the corresponding integer so we have to use this trick.
    	String temp = rawToExtractFrom.stringValue();
    	Integer temp2= Integer.valueOf(temp, 16);
    	return temp2.intValue();
    }
    
    public static RAW intToRaw(int i)
    {
      Integer ii = new Integer(i);
      // Only the low 8 bits are stored. For example, 300 becomes the single byte 0x2C.
      RAW raw = new RAW(new byte[] {ii.byteValue()});
      return raw;
    }
  
    public static String convertBinaryStreamToString(InputStream stream) throws IOException
    {
      //Here we run the risk of OutOfMemoryError for large streams
      StringBuffer fileStringBuffer = new StringBuffer();
      int data, counter = 0;
      while((data = stream.read()) != -1)
      {
        // Each byte becomes one char with no charset decoding, so the characters are 0 to 255. The
        // stream is not closed here.
        fileStringBuffer.append((char)data);
      }
      String stringFromBinaryStream = fileStringBuffer.toString();
      return stringFromBinaryStream;
    }

  /**
   * This takes the given key, looks up metadata in the HC bundle (based on Locale) and returns the
   * corresponding String again based on Locale
   */
    public static String getTypeFromBundle(String typeText, HttpServletRequest request) {
        try {
            // When the key is missing, the key text itself is returned.
            typeText = CommonUtility.getHCResourceBundle(request).getString(typeText);
        } catch (MissingResourceException e1) {
            // fail silently if the text doesn't exist in bundle - just use the raw text
        }
        return typeText;
    }

    /**
     * Get the Health Check ResourceBundle based on the request
     *
     * @param request the servlet request, or null to use the default locale
     * @return ResourceBundle
     */
    public static ResourceBundle getHCResourceBundle(HttpServletRequest request) {
        ResourceBundle bundle;
        if (request != null) {
            bundle = NLSUtil.getBundle(oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName(), request);
        } else {
            bundle = ResourceBundle.getBundle(oracle.sysman.eml.ecm.resources.HCResourceBundle.class.getName(), Locale.getDefault());
        }
        return bundle;
    }

  // following is used to keep the order of keys used in the hashtable
  public static String KEY_FOR_ORDER_LIST_OF_KEYS = "KEY_FOR_ORDER_LIST_OF_KEYS";
  /**
   * Values are kept in insertion order in a Vector stored under a reserved key in the same table,
   * so a real entry must not use that key.
   */
  public static void addToListOfKeysInHashtable(Hashtable hash, Object value)
    {
      Vector v = (Vector) hash.get(KEY_FOR_ORDER_LIST_OF_KEYS);
      if (v == null)
        {
          v = new Vector();
          hash.put(KEY_FOR_ORDER_LIST_OF_KEYS, v);
      }
      v.add(value);
  }
}
