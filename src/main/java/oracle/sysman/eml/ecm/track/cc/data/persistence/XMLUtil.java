/*
 * Helpers over the Oracle XML parser's DOM. They serialise nodes to text or standard output,
 * replace an element with a new text-only element, and find the first matching child by a relative
 * XPath or the first matching element in a document. They also turn a URL or file path into a URL.
 * All but createURL take or cast to the Oracle XMLNode or XMLDocument classes, so they need nodes
 * built by that parser.
 */
package oracle.sysman.eml.ecm.track.cc.data.persistence;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUtil  {

    public static String convertToString(XMLNode xmlNode)
        throws XMLNodeToStringConversionException
    {
        String text = null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try
        {
            xmlNode.print(os);
            // The bytes are decoded with the platform default charset.
            text = os.toString();
        }
        catch (IOException ioe)
        {
          String exceptionMessage = "Failed to convert an XML Node to string : xmlNode's name: "
              + xmlNode.getNodeName();
          throw new XMLNodeToStringConversionException(exceptionMessage, ioe);
      }
      return text;
  }

    /**
    * Replace the old node with the specific new value.
    * @param xmlDocument The XMLDocument.
    * @param parentNode The parent node.
    * @param oldNode The old node.
    * @param newValue The new value of the node.
    */
    public static void replaceNodeValue(
        Document xmlDocument,
        XMLNode parentNode, XMLNode oldNode,
        String newValue)
    {
        // The replacement keeps only the old node's name: attributes and children are dropped, and
        // a single text child holds newValue. xmlDocument must own parentNode, since DOM rejects a
        // child created by another document.
        Element newNode = xmlDocument.createElement(oldNode.getNodeName());
        newNode.appendChild(xmlDocument.createTextNode(newValue));
        parentNode.replaceChild(newNode, oldNode);
    }
    
    public static void printNode(Node node)
    {
        // The cast is outside the try, so a node not built by the Oracle parser throws
        // ClassCastException; print failures are only logged.
        XMLNode xmlNode = (XMLNode)node;
        try
        {
            xmlNode.print(System.out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static void printDocument(Document doc) {
        XMLDocument xmlDoc = (XMLDocument)doc;
        try
        {
            xmlDoc.print(System.out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void printDocument(Document doc, PrintWriter writer) {
        XMLDocument xmlDoc = (XMLDocument)doc;
        try
        {
            xmlDoc.print(writer);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public static XMLNode extractFirstMatchingChildNode(Node node, String tagName) 
        throws XSLException
    {
        XMLNode firstMatchingChildNode = null;
      
        // A relative path, so only direct children match; for tagName NAME the path is ./NAME, and
        // null comes back when no child has that name.
        String path = "./" + tagName;
        firstMatchingChildNode = 
            (XMLNode)((XMLNode)node).selectSingleNode(path);
      
        return firstMatchingChildNode;
    }

    public static Vector getFirstChildValuesAsStrings(Node node,
      String[] tagNames) throws XSLException
    {
        Vector results = new Vector();
      
        for (int i = 0; i < tagNames.length ; i++)
        {
            // A tag with no matching child yields a null entry.
            XMLNode childNode = extractFirstMatchingChildNode(
                node, tagNames[i]);
            // The Vector keeps the order of tagNames, with one entry per name, so results line up
            // by index.
            String stringValue = (childNode != null) ? childNode.getText() : null;
            results.addElement(stringValue);
        }

        return results;
    }
    
    /**
    * Extract the first node with the given tag name from the document.
    */
    public static Node extractFirstMatchingNode(XMLDocument doc, String tagName) {
        NodeList nodeList = doc.getElementsByTagName(tagName);
        if (nodeList != null)
        {
            // Elements come in document order, and item(0) on an empty list returns null, so no
            // match also yields null.
            return nodeList.item(0);
        }
        else
        {
            return null;
        }
    }
    
    // to ensure that fully qualified path is supplied, file delimitter should be /
    public static URL createURL(String urlString) {
        URL url = null;
        try {
            // A string that already parses as a URL is used as is; otherwise it is treated as a
            // file path.
            url = new URL(urlString);
        } catch (MalformedURLException mue) {
            String fileProtocol = "file://";
            File file = new File(urlString);
            try {
                String filePath = file.getAbsolutePath();
                String fileSeparator = System.getProperty("file.separator");
                if (fileSeparator.length() == 1) {
                    char fileSepCharacter = fileSeparator.charAt(0);
                    if (fileSepCharacter != '/') {
                        filePath = filePath.replace(fileSepCharacter, '/');
                    }
                    // paths not starting with a slash (e.g. drive letters) get one prepended
                    if (filePath.charAt(0) != '/') {
                        filePath = '/' + filePath;
                    }
                }
                // now safe to create url
                filePath = fileProtocol + filePath;
                url = new URL(filePath);
            } catch (MalformedURLException nmue) {
            }
        }
        // Null when even the file form cannot be made into a URL.
        return url;
    } /* End createURL() */
} /* End XMLUtil */
