package oracle.sysman.eml.ecm.snap;

import java.util.ArrayList;

import oracle.sysman.eml.ecm.track.XMLUtilities;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
   Class to handle the SAX parsing events for the metadata format XML.
   The methods on this class will be called by the SAX parser.
 */
public class MetadataXMLHandler extends DefaultHandler
{
  private static final Category s_log = Category.getInstance(SnapshotXMLHandler.class.getName());

  // For holding temporary Metadata Objects
  private Metadata m_metadata=null;

  // For holding temporary character-buffered data
  private String m_tempText=null;
  private boolean m_collectText = false;

  // For saving location information of the document from the parser
  private Locator m_locator = null;

  // The current target type (for loading single metadata object)
  private String m_targetType = null;

  // The current snapshot type (for loading single metadata object)
  private String m_snapshotType = null;

  // The current metadata kind (for loading single metadata object)
  private short m_kind = -1;

  private ArrayList m_tableStack = null;

  private Column m_column = null;

  private ArrayList m_metadatas = null;

  // array with boolean elements, true indicates we need to compute metadata kind indicator
  private ArrayList m_allMetadataKinds = null;

  private boolean m_metadataList=false;

  /**
     Constructor for loading a list of metadata objects.
   */
  public MetadataXMLHandler() {
    m_metadataList = true;
    m_metadatas = new ArrayList(1);
    m_allMetadataKinds = new ArrayList(1);
  }

  /**
     Constructor. The target type, the snapshot type, and the metadata kind
     corresponding to the current metadata must be known in advance.
     @param locator the SAX parser locator instance defining the current parsing location in the document
     @param targetType the target type for which the metadata must have been defined
     @param snapshotType the snapshot type for which the metadata must have been defined
     @param kind the kind of the metadata
   */
  public MetadataXMLHandler(Locator locator, String targetType, String snapshotType, short kind) {
    m_locator = locator;
    m_targetType = targetType;
    m_snapshotType = snapshotType;
    m_kind = kind;
    m_metadataList = false;
  }

  public Metadata getMetadata() { return m_metadata; }

  /**
   * Returns null rather than an empty list when no METADATA was read; only valid after the
   * no-argument constructor.
   */
  public ArrayList getMetadatas() {
    return m_metadatas.isEmpty() ? null : m_metadatas;
  }

  /**
   * Entries line up by index with getMetadatas; true means the kind was not given and must be
   * computed. Only valid after the no-argument constructor.
   */
  public ArrayList getAllMetadataKindsIndicators() {
    return m_allMetadataKinds.isEmpty() ? null : m_allMetadataKinds;
  }

  /**
     Callback for the start of the document.
   */
  public void startDocument()
  {
  }

  /**
     Callback for the element starts.
     @param uri the document's URI
     @param localName the name of the current element
     @param qName the qualified name of the current element
     @param attributes the current element's attributes
   */
  public void startElement(String uri, String localName, String qName, Attributes attributes)
    throws SAXException
  {

    // A new METADATA resets the table stack, so tables never leak between metadata elements of one
    // list.
    if (qName.equals("METADATA"))
    {
      m_tableStack = new ArrayList(0);

      // Attributes override only when present, so the type values given to the second constructor
      // survive a METADATA element that omits them.
      if (attributes.getValue("TARGET_TYPE") != null)
        m_targetType = attributes.getValue("TARGET_TYPE");
      if (attributes.getValue("SNAP_TYPE") != null)
        m_snapshotType = attributes.getValue("SNAP_TYPE");
      String value = attributes.getValue("KIND");
      // can be null
      if (value != null)
      {
        // kind is given explicitly, so the metadata kind indicator
        // does not need to be computed
        if (m_metadataList)
          m_allMetadataKinds.add(new Boolean(false));
        // The numeric form is tried first; "L" maps to 0 and "P" to 1 only if parsing as a short
        // fails. Any other text, such as "X", is rejected with the parser's location.
        try
        {
          // first try to parse new int-style kinds
          m_kind = Short.parseShort(value);
        }
        catch (NumberFormatException e)
        {
          // next try to parse alternative string-styled kinds
          if ("L".equals(value))            // lightweight snapshot
            m_kind = 0;
          else if ("P".equals(value))       // primary snapshot
            m_kind = 1;
          else
          {
            StringBuffer message = new StringBuffer();
            message.append("Could not properly parse metadata kind: \"").append(value).append("\"");
            // exception used for catching above could contain some
            // additional description
            if (e.getMessage() != null)
            {
              message.append(": ").append(e.getMessage());
            }
            throw new SAXParseException(message.toString(), m_locator);
          }
        }
      }
      else
      {
        // In list mode a METADATA without KIND defaults to kind 1 and is marked so its kind indicator
        // is computed later; in single mode the constructor-supplied kind is kept. In list mode
        // exactly one Boolean is appended per METADATA, keeping this list index-aligned with the
        // metadata list.
        if (m_metadataList)
        {
          m_allMetadataKinds.add(new Boolean(true));
          m_kind = 1;
        }
      }

      // Checked after the KIND branch, so in list mode a failing element already has its indicator
      // appended.
      if (m_targetType == null || m_snapshotType == null)
        throw new SAXParseException("Could not parse metadata due to either target type or snapshot type being unknown", m_locator);

      // A numeric KIND parses as any short, e.g. "2", so only 0 and 1 are accepted here.
      if ((m_kind != 0) && (m_kind != 1))
        throw new SAXParseException("Could not parse metadata due to unknown kind of metadata: \"" + m_kind + "\"", m_locator);
      m_metadata = new Metadata(m_targetType, m_snapshotType, m_kind);
      m_metadata.init(attributes, m_locator);
    }
    else if (qName.equals("METADATAS"))
    {
      // Do nothing
    }
    else
    {
      // Every element other than METADATA and METADATAS must appear inside a METADATA; this also
      // guarantees the table stack exists below.
      if (m_metadata == null)
        throw new SAXParseException("Expected METADATA" + (m_metadataList?" or METADATAS":"") +
                                    " tag but encountered " + qName + " tag.", m_locator);

      if (qName.equals("COLUMN"))
      {
        // The N attribute is used as given; only the NAME fallback is upper-cased, so "n" and
        // "NAME" spellings are not normalized the same way.
        String value = attributes.getValue("N");
        if (null == value)
        {
          // get the column name from the NAME attribute
          value = attributes.getValue("NAME");
          if (value != null)
            // ensure column names are in uppercase
            value = value.toUpperCase();
        }

        if (value == null)
          throw new SAXParseException("Could not parse metadata due to unknown column name.", m_locator);

        // Get attributes
        String uiIgnore = attributes.getValue("UI_IGNORE");
        String compareIgnore = attributes.getValue("COMPARE_IGNORE");
        String historyIgnore = attributes.getValue("HISTORY_IGNORE");

        // Check if we are on the stack
        if (m_tableStack.isEmpty())
          throw new SAXParseException("Could not parse metadata due to a column appearing outside of a context of a table.", m_locator);

        // Get the parent table
        Table t = (Table) m_tableStack.get(m_tableStack.size()-1);

        // Set ignores on the new column as needed
        boolean uiOn = uiIgnore == null ? t.isUIOn() : !"Y".equals(uiIgnore);
        boolean compareOn = compareIgnore == null ? t.isCompareOn() : !"Y".equals(compareIgnore);
        boolean historyOn = historyIgnore == null? t.isHistoryOn() : !"Y".equals(historyIgnore);

        // Create the new column
        m_column = new Column(value, uiOn, compareOn, historyOn);
        m_column.init(attributes, m_locator);

        // Initialize the temp. variables
        m_tempText = null;
        // Text is collected from here until the matching end tag; SAX may deliver it in several
        // character chunks.
        m_collectText = true;
      }
      else if (qName.equals("TABLE"))
      {
        // Collect attributes
        String value = attributes.getValue("N");
        if (null == value)
        {
          // get the table name from the NAME attribute
          // used by the light snapshot metadata
          value = attributes.getValue("NAME");
          if (value != null)
            // ensure table names are in uppercase
            value = value.toUpperCase();
        }

        if (value == null)
          throw new SAXParseException("Could not parse metadata due to unknown table name.", m_locator);

        // Get attributes
        String uiIgnore = attributes.getValue("UI_IGNORE");
        String compareIgnore = attributes.getValue("COMPARE_IGNORE");
        String historyIgnore = attributes.getValue("HISTORY_IGNORE");

        // Get the parent table
        Table parentTable = null;
        // A nested TABLE inherits each unset ignore flag from the innermost enclosing table; a
        // top-level TABLE inherits it from the metadata. Only the literal "Y" turns a flag off, so
        // "N", "y" or any other value leaves it on.
        if (!m_tableStack.isEmpty())
          parentTable = (Table) m_tableStack.get(m_tableStack.size()-1);

        // Set ignores on the new table as needed
        boolean uiOn = uiIgnore == null ? (parentTable == null ? m_metadata.isUIOn() : parentTable.isUIOn()) : !"Y".equals(uiIgnore);
        boolean compareOn = compareIgnore == null ? (parentTable == null ? m_metadata.isCompareOn() : parentTable.isCompareOn()) : !"Y".equals(compareIgnore);
        boolean historyOn = historyIgnore == null ? (parentTable == null? m_metadata.isHistoryOn() : parentTable.isHistoryOn()) : !"Y".equals(historyIgnore);

        // Create the new table
        Table t = new Table(value, uiOn, compareOn, historyOn);
        t.init(attributes, m_locator);

        // Add table to parent
        m_tableStack.add(t);
        // Register table in metadata (for lookup purposes)
        m_metadata.addTable(t, parentTable == null?null:parentTable.getName());
      }
      else if (qName.equals("METADATA_UI_NAME") ||
               qName.equals("UI_NAME")          ||
               qName.equals("VIEW_URL")         ||
               qName.equals("COMPARE_URL")      ||
               qName.equals("HISTORY_URL"))
      {
        // Reset the temp. variables and start recording the text
        m_tempText = null;
        m_collectText = true;
      }
    }

  }

  public void endElement(String uri, String localName, String qName)
    throws SAXException
  {
    if (qName.equals("COLUMN"))
    {
      // A COLUMN with no text gets a null display name.
      m_column.setDisplayName(m_tempText);

      // Initialize the temp. variables and stop recording
      m_collectText = false;
      m_tempText = null;

      // Get the parent table
      Table t = (Table) m_tableStack.get(m_tableStack.size()-1);

      // Add the column to the table
      t.addColumn(m_column);
    }
    else if (qName.equals("TABLE"))
    {
      // Remove table from the table stack
      Table t = (Table) m_tableStack.remove(m_tableStack.size()-1);
    }
    else if (qName.equals("UI_NAME"))
    {
      // Get the current table
      Table t = (Table) m_tableStack.get(m_tableStack.size()-1);

      // Initialize the temp. variables and stop recording
      m_collectText = false;

      t.setDisplayName(m_tempText);
      m_tempText = null;
    }
    else if (qName.equals("METADATA"))
    {
      try
      {
        // An IllegalStateException from validation is rethrown as a parse error carrying the
        // current document location.
        m_metadata.afterLoad();
      }
      catch (IllegalStateException e)
      {
        throw new SAXParseException(e.getMessage(), m_locator);
      }

      // In single mode the finished metadata is kept for getMetadata; in list mode all per-element
      // state is cleared so the next METADATA starts fresh, and its types must come from its own
      // attributes.
      if (m_metadataList) {
        m_metadatas.add(m_metadata);

        // Initialize the temp. variables and stop recording
        m_targetType = null;
        m_snapshotType = null;
        m_kind = -1;
        m_metadata = null;
        m_tableStack = null;
        m_column = null;
        m_collectText = false;
        m_tempText=null;
      }
    }
    else if (qName.equals("METADATA_UI_NAME"))
    {
      m_metadata.setDisplaySnapshotType(m_tempText);

      // Initialize the temp. variables and stop recording
      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("VIEW_URL"))
    {
      m_metadata.setViewURL(m_tempText);

      // Initialize the temp. variables and stop recording
      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("COMPARE_URL"))
    {
      m_metadata.setCompareURL(m_tempText);

      // Initialize the temp. variables and stop recording
      m_collectText=false;
      m_tempText=null;
    }
    else if (qName.equals("HISTORY_URL"))
    {
      m_metadata.setHistoryURL(m_tempText);

      // Initialize the temp. variables and stop recording
      m_collectText=false;
      m_tempText=null;
    }
    else if (qName.equals("METADATAS"))
    {
      // Ignores are recomputed only once all metadata in the list are loaded, as each may depend
      // on the others.
      int mdSize = m_metadatas.size();
      for (int it = 0; it < mdSize; it++)
        ((Metadata) m_metadatas.get(it)).recomputeIgnores();
    }
  }

  public void endDocument() {}

  public void characters(char[] ch, int start, int length)
    throws SAXException
  {
    // Text outside the collecting elements, such as whitespace between tags, is dropped.
    if (m_collectText)
    {
      m_tempText = XMLUtilities.characters(ch, start, length, m_tempText);
    }
  }

  public void setDocumentLocator(Locator locator)
  {
    m_locator = locator;
  }
}
