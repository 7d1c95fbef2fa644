package oracle.sysman.eml.ecm.track;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class InventoryXMLHandler extends SnapshotComponentDefaultXMLHandler
{
   /**
    *  The m_components is the inventory, which is made up of zero or more inventory components.
    *  Each inventory component has its assigned home and may have its patch.
    */
   private InventoryComponents        m_components     = null;

   /**
    *  m_tempComponent is the component whose nested elements are currently being parsed;
    *  it is obtained from the inventory when the "COMP" start element is seen.
    *  characters() collects element text into the m_tempText string.
    */
   private InventoryComponent         m_tempComponent   = null;
   private String                     m_tempText        = null;
   private boolean                    m_collectText     = false;

   /**
    *  Home information is handled separately by another XML handler.
    *  That handler is called during the parsing of the snapshot when
    *  the parser sees a start element of "HOME_LIST" and it is called till
    *  the parser gets to the end element of "HOME_LIST".
    */
   private HomeXMLHandler             m_homeXMLHandler   = null;
   private boolean                    m_parsingHomes     = false;
   private VersionedPatch             m_tempVersionedPatch = null;
   private OneOffPatch                m_tempOneOff = null;
   private PatchedFile                m_tempPatchedFile = null;

   /**
    *  Pointer to the locator, provided by the handler.
    */
   private Locator                    m_locator;
   private String                     m_warningMessage = null;

   /**
    * Constructor
    *
    * @param  locator passed in from the Handler during initialization.
    */
   public InventoryXMLHandler(Locator locator)
   {
      m_locator = locator;
      m_components = new InventoryComponents();
      m_homeXMLHandler = new HomeXMLHandler(locator);     
   }

   /**
    *  SAX Event Handler, fired when the parsing reaches the start of the document.
    */
   public void startDocument()
   {
     // Resetting here keeps a handler from an earlier aborted parse from sending elements to the
     // home handler.
     m_parsingHomes = false;
   }

   /**
    *  SAX Event Handler, fired when the parsing reaches the end of the document.
    *
    *  @throws SAXException if anything goes wrong
    */
   public void endDocument() throws SAXException
   {
      try
         {
            // validate returns a non-null warning that is logged and kept for getWarningMessage;
            // an IllegalStateException ends parsing with a SAXException.
            m_warningMessage = m_components.validate();
            if (m_warningMessage != null)
               {
                  if (s_log.isEnabledFor(Priority.WARN))
                     {
                        s_log.warn("ECM: " + m_warningMessage);
                     }
               } 
         }
      catch (IllegalStateException e)
         {
            throw new SAXException(e.getMessage());
         }
   }

   /**
    *  SAX Event Handler, fired when the parsing reaches the start of an element.
    *
    *  @param uri as defined in characters;
    *  @param localName as defined in characters;
    *  @param qName in this case, is the name of the tag.
    *  @attributes all the attributes of the tag
    *
    *  @throws SAXException if anything goes wrong
    */
   public void startElement(String uri, String localName, String qName, Attributes attributes)
   throws SAXException
   {
      // While inside HOME_LIST every start element goes to the home handler, so nested tags such
      // as COMP are never matched here until HOME_LIST ends.
      if (m_parsingHomes)
         {
            m_homeXMLHandler.startElement(uri, localName, qName, attributes);
         }
      else if (qName.equals("HOME_LIST"))
         {
            m_homeXMLHandler.startDocument();
            m_parsingHomes = true;
         }
      else if (qName.equals("COMP"))
         {
            m_tempComponent = (InventoryComponent)m_components.getOrCreateComponent
                  (getHomeIndexAttribute(attributes, "HOME_IDX", "COMP"), 
                   attributes.getValue("NAME"), attributes.getValue("VER"));
            // A null component means the NAME or VER attribute is missing or HOME_IDX matches no
            // home; the attribute check runs first, so the more specific message wins.
            if (m_tempComponent == null)
               {
                  if (attributes.getValue("NAME") == null || attributes.getValue("VER") == null)
                     {
                        throw new SAXParseException(wrongAttributeMessage("COMP", new String[] {"NAME", "VER"}), m_locator);  
                     }
                  // The home index is parsed again only to build the message; it cannot fail here,
                  // because the same parse already succeeded above.
                  throw new SAXParseException(wrongHomeIndexMessage(
                        getHomeIndexAttribute(attributes, "HOME_IDX", "COMP")), m_locator);
               }
            // init runs on components that getOrCreateComponent may have returned already, so
            // repeated COMP tags with the same key re-initialize one object.
            m_tempComponent.init(attributes);
         }
      else if (qName.equals("EXT_NAME") || qName.equals("DESC") 
               || qName.equals("PATCH_DESC") || qName.equals("PATCH_EXT_NAME")
               || qName.equals("ONEOFF_DESC"))
         {
            // setup to collect in characters()
            m_tempText = null;
            m_collectText = true;
         }
      else if (qName.equals("DEP"))
         {
            // m_tempComponent is whatever the latest COMP set, and is null if no COMP came before
            // this DEP.
            m_components.addDependee(m_tempComponent, 
               getHomeIndexAttribute(attributes, "HOME_IDX", "DEP"),
               attributes.getValue("NAME"), attributes.getValue("VER"));
         }
      else if (qName.equals("VERSIONED_PATCH"))
         {
           // The patch is created even without a current component, so a later IN_PATCHSET can
           // still register it with the patch set.
           m_tempVersionedPatch = new VersionedPatch(m_tempComponent);
           m_tempVersionedPatch.init(attributes);
           if (m_tempComponent != null)
               {
                  m_tempComponent.setVersionedPatch(m_tempVersionedPatch);
               }
         }
      else if (qName.equals("IN_PATCHSET"))
         {
            Home home;
            PatchSet patchset;
            String nameVersion;
            int homeIndex = getHomeIndexAttribute(attributes, "HOME_IDX", "IN_PATCHSET");
            home = m_components.getHome(homeIndex);
            if (home == null)
            {
                  throw new SAXParseException(wrongHomeIndexMessage(homeIndex), m_locator);
            }
            patchset = home.getPatchSet(attributes.getValue("NAME"), attributes.getValue("VERSION"));
            if (patchset == null)
            {
               nameVersion = attributes.getValue("NAME") + " " + attributes.getValue("VERSION");
               String[] replacements = { nameVersion, home.shortObjectDescription() };
               throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null,
                    TrackResourceBundle.class.getName(), "CANNOT_FIND_PATCHSET", replacements)
                    , m_locator);
            }
            // This links the most recent VERSIONED_PATCH, which is null if none was seen yet.
            patchset.addVersionedPatch(m_tempVersionedPatch);
         }
      else if (qName.equals("PATCHED_BY_ONE_OFF"))
         {
            String oneOffID = attributes.getValue("ID");
            Home home;
            int homeIndex = getHomeIndexAttribute(attributes, "HOME_IDX", "PATCHED_BY_ONE_OFF");
            home = m_components.getHome(homeIndex);
            if (home == null)
            {
                  throw new SAXParseException(wrongHomeIndexMessage(homeIndex), m_locator);
            }
            // A PATCHED_BY_ONE_OFF before any COMP leaves m_tempComponent null and throws a
            // NullPointerException.
            m_tempComponent.addPatch(home.getOrCreateOneOffPatch(oneOffID));
         }
      else if (qName.equals("ONE_OFF_PATCH"))
         {
            Home home;
            int homeIndex = getHomeIndexAttribute(attributes, "HOME_IDX", "ONE_OFF_PATCH");
            home = m_components.getHome(homeIndex);
            if (home == null)
            {
                  throw new SAXParseException(wrongHomeIndexMessage(homeIndex), m_locator);
            }
            // One-off patches are shared per home by ID, so a PATCHED_BY_ONE_OFF reference and the
            // later ONE_OFF_PATCH definition resolve to the same object.
            m_tempOneOff = (OneOffPatch) home.getOrCreateOneOffPatch(attributes.getValue("ID"));
            if (m_tempOneOff == null)
               {
                  throw new SAXParseException(
                        wrongAttributeMessage("ONE_OFF_PATCH", new String[] {"ID"}), m_locator);
               }
            m_tempOneOff.init(attributes);
         }
      else if (qName.equals("BUG"))
         {
            String bugID = attributes.getValue("ID");
            String compName = attributes.getValue("COMP_NAME");
            InventoryComponent bugComp = null;
            
            // COMP_NAME is optional; without it the bug is recorded with a null component and
            // COMP_HOME_IDX is not needed.
            if (compName != null)
               {
                  String compVer = attributes.getValue("COMP_VERSION");                  
                  int homeIndex = getHomeIndexAttribute(attributes, "COMP_HOME_IDX", "BUG");
                  bugComp = (InventoryComponent)m_components.getOrCreateComponent
                        (homeIndex, compName, compVer);
               
                  if (bugComp == null)
                     {
                        throw new SAXParseException(wrongHomeIndexMessage(homeIndex), m_locator);
                     }
               }
            
            // BUG and PATCHED_FILE are ignored until a ONE_OFF_PATCH has been seen; after that
            // they attach to the most recent one.
            if (m_tempOneOff != null)
               m_tempOneOff.addBug(bugID, bugComp);
         }
      else if (qName.equals("PATCHED_FILE"))
         {
            if (m_tempOneOff != null)
               {
                  // Files come from the one-off patch's home, not from any HOME_IDX on this
                  // element.
                  m_tempPatchedFile = (PatchedFile) (m_tempOneOff.getHome().getOrCreateFile(
                        attributes.getValue("NAME")));
                  if (m_tempPatchedFile == null)
                     {
                        throw new SAXParseException(
                              wrongAttributeMessage("PATCHED_FILE", new String[] {"NAME"}), m_locator);
                     }
                  m_tempOneOff.addFile(m_tempPatchedFile, attributes.getValue("VER"), 
                                       attributes.getValue("CHKSUM"));
               }
         }
      else if (qName.equals("COMP_FILE"))
         {
            if (m_tempComponent != null)
               {
                  m_tempComponent.addPatchedFile(m_tempComponent.getHome().getOrCreateFile
                        (attributes.getValue("NAME")));
               }
         }
   }

   /**
    *  SAX Event Handler, fired when the parsing reaches the end of an element.
    *
    *  @param uri as defined in characters;
    *  @param localName as defined in characters;
    *  @param qName in this case, is the name of the tag.
    *
    *  @throws SAXException if anything goes wrong
    */
   public void endElement(String uri, String localName, String qName) throws SAXException
   {
      // HOME_LIST is checked before m_parsingHomes so that its own end tag closes the home handler
      // instead of being forwarded to it.
      if (qName.equals("HOME_LIST"))
         {
            m_homeXMLHandler.endDocument();
            m_parsingHomes = false;
            try
               {
                  // Homes are added to the inventory only when HOME_LIST closes, so any HOME_IDX
                  // lookup made before that point finds no home.
                  m_components.addHomes(m_homeXMLHandler.getHomes(), true);
               }
            catch (IllegalArgumentException e)
               {
                  String[] replacements = { e.getMessage() };
                  throw new SAXParseException(EcmUIUtil.getResourceString
                        ((HttpServletRequest) null, TrackResourceBundle.class.getName(),
                          "INCONSISTENT_HOME_INFO", replacements), m_locator);
               }
                  
            // Text collection is cleared when homes end so that an open text flag cannot carry
            // over past HOME_LIST.
            m_collectText = false;
            m_tempText = null;
         }
      else if (m_parsingHomes)
         {
            m_homeXMLHandler.endElement(uri, localName, qName);
         }
      else if (qName.equals("EXT_NAME"))
         {
            if (m_tempComponent != null)
               m_tempComponent.setExternalName(m_tempText);
            m_collectText = false;
            m_tempText = null;
         }
      else if (qName.equals("DESC"))
         {
            if (m_tempComponent != null)
               m_tempComponent.setDescription(m_tempText);
            m_collectText = false;
            m_tempText = null;
         }
      else if (qName.equals("PATCH_EXT_NAME"))
         {
            if (m_tempVersionedPatch != null)
               m_tempVersionedPatch.setExternalName(m_tempText);
            m_collectText = false;
            m_tempText = null;
         }
      else if (qName.equals("PATCH_DESC"))
         {
            if (m_tempVersionedPatch != null)
               m_tempVersionedPatch.setDescription(m_tempText);
            m_collectText = false;
            m_tempText = null;
         }	 
      else if (qName.equals("ONEOFF_DESC"))
         {
            if (m_tempOneOff != null)
               m_tempOneOff.setDescription(m_tempText);
            m_collectText = false;
            m_tempText = null;
         }	 
   }

   /**
    *  SAX Event Handler, fired by the parser when the text within an element is parsed.
    *
    *  @param ch character array containing the text
    *  @param start position of relevant data within the array
    *  @param length number of characters to be read
    *
    *  @throws SAXException if anything goes wrong
    */
   public void characters(char[] ch, int start, int length)
   throws SAXException
   {
      // Text inside HOME_LIST always goes to the home handler, whatever m_collectText says.
      if (m_parsingHomes)
         {
            m_homeXMLHandler.characters(ch, start, length);
         }
      else if (m_collectText)
         {
            // characters may fire several times for one element, so the chunks are joined onto
            // m_tempText rather than overwriting it.
            m_tempText = XMLUtilities.characters(ch, start, length, m_tempText);
         }
   }

   /**
    * Returns the inventory (which collects many InventoryComponents). 
    * It should be called only after the parsing is done.
    *
    * @return the inventory (which collects many InventoryComponents).
    */
   public SnapshotComponentInterface getSnapshotComponent()
   {
      return m_components;
   }

   public String getWarningMessage()
   {
      return m_warningMessage;
   }

   /**
    * Returns the integer HOME_IDX-style attribute; a missing or non-numeric value throws a
    * SAXParseException naming the element and attribute.
    */
   int getHomeIndexAttribute(Attributes attributes, String attributeName, String elementName)
       throws SAXException
   {
      String homeIndexStr = attributes.getValue(attributeName);
      int homeIndex;

      if (homeIndexStr == null)
         {
            final String replacements[] = {elementName, attributeName};
            throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null, 
               TrackResourceBundle.class.getName(), "CANNOT_FIND_HOMEIDX", replacements), m_locator);
         }
      try
         {
            // Integer.valueOf accepts a leading sign, so a negative index passes here and fails
            // only in the home lookup.
            homeIndex = Integer.valueOf(homeIndexStr);
         }
      catch (NumberFormatException e)
         {
            final String replacement[] = {homeIndexStr};
            throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null, 
               TrackResourceBundle.class.getName(), "CANNOT_CONVERT_HOMEIDX", replacement), m_locator);
         }
      return homeIndex;
   }

   /**
    * Joins attribute names as a list: {"A","B","C"} gives "A, B and C", {"NAME","VER"} gives "NAME
    * and VER" and {"ID"} gives "ID".
    */
   static String wrongAttributeMessage(String elementName, String restOfAttributeMessage[])
   {
      String attribString = "";
      // The loop stops two short of the end because the last two names are joined with " and "
      // below.
      for (int i = 0; i < restOfAttributeMessage.length - 2; i++)
         attribString += restOfAttributeMessage[i] + ", ";
      if (restOfAttributeMessage.length > 1)
         attribString += restOfAttributeMessage[restOfAttributeMessage.length - 2] + " and ";
      attribString += restOfAttributeMessage[restOfAttributeMessage.length - 1];
      return "Invalid data: make sure that all " + elementName + " tags inside "
            + "INVENTORY" + " tag contain (correct) " + attribString
            + " attributes.";
   }

   static String wrongHomeIndexMessage(int homeIndex)
   {
      String[] replacement = {String.valueOf(homeIndex)};
      return EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class.getName(),
            "CANNOT_FIND_HOME", replacement);
   }

    private static final Category s_log = Category
        .getInstance(InventoryXMLHandler.class.getName());
}
