/*
 * Builds a Snapshot from the SAX events of a snapshot XML document. Top-level elements fill
 * snapshot fields directly. SNAPSHOT_TYPE looks up the registered component types, which fix the
 * size of the component array, and each SNAPSHOT_COMPONENT is matched to one of them by its TYPE
 * attribute. Component contents are either gathered as text and imported by the component type,
 * or, when CONTENTS_AS_STRING is "N", forwarded event by event to a per-type handler until the
 * contents element closes. Three flags steer every event: skip an unregistered component, delegate
 * to the component handler, or accumulate text.
 */
package oracle.sysman.eml.ecm.track;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;
import oracle.sysman.comm.ecm.trk.UnsupportedVersionException;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class SnapshotXMLHandler extends DefaultHandler {
  private static final Category s_log = Category.getInstance(SnapshotXMLHandler.class.getName());

  /**
   * Element name for an unchanged snapshot; when it is seen, the same string is stored as the
   * snapshot's filename.
   */
  private static final String SAME_AS_BEFORE = "SAME_AS_BEFORE";

  /**
   * Created once in the constructor and filled in place by the events, so getSnapshot gives a
   * complete result only after parsing ends.
   */
  private Snapshot m_snapshot = null;
  /**
   * Text gathered by characters() while m_collectText is set; it is reset to null when a text
   * element starts and again after its value is stored.
   */
  private String m_tempText = null;
  private boolean m_collectText = false;
  private static final int UNKNOWN_INDEX = -1;
  /**
   * Position of the current component in m_componentTypes, used as the index into the snapshot's
   * component, status and message slots; UNKNOWN_INDEX when TYPE matched no registered type.
   */
  private int m_componentIndex = UNKNOWN_INDEX;
  /**
   * STATUS attribute of the current component, kept so its end tag can check that a COLLECTED
   * component got contents.
   */
  private String m_collectionStatus = null;
  /**
   * Null until SNAPSHOT_TYPE is seen, which is how component elements detect that they came too
   * early.
   */
  private SnapshotComponentTypeInterface[] m_componentTypes = null;

  private SnapshotComponentDefaultXMLHandler m_componentXMLHandler = null;
  // This flag indicates whether the above variable will be used in characters, startElement, and
  // endElement methods when processing the 'Snapshot Component Contents' parts
  private boolean m_useComponentHandler = false;

  // If true then we don't know the snapshot component and ignoring it
  private boolean m_skipUnknownComponent = false;

  /**
   * Supplied by the parser, attached to each SAXParseException so errors report a position, and
   * handed to component handlers.
   */
  private Locator m_locator = null;

  public SnapshotXMLHandler() {
    m_snapshot = new Snapshot();
  }

  public Snapshot getSnapshot() {
    return m_snapshot;
  }

  @Override
  public void startDocument() {
    // Clears the routing flags at the start of each document so no event is skipped or delegated
    // because of state left by a previous parse.
    m_useComponentHandler = false;
    m_skipUnknownComponent = false;
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    // While inside an unregistered component, every start tag is ignored, including nested
    // contents; only the component's end tag clears this flag.
    if (m_skipUnknownComponent) {
      // Ignoring unknown snapshot component
      return;
    }

    // Delegation is checked before any element name, so tags inside component contents reach the
    // component handler even if they share a snapshot-level name.
    if (m_useComponentHandler) {
      m_componentXMLHandler.startElement(uri, localName, qName, attributes);

    } else if (qName.equals("SNAPSHOT")) {
      m_snapshot.init(attributes);
    } else if (qName.equals("SNAPSHOT_DESCRIPTION")) {
      // These four text elements reset the buffer and turn collection on; endElement stores the
      // text in the matching snapshot field.
      m_tempText = null;
      m_collectText = true;
    } else if (qName.equals("SNAPSHOT_DISPLAY_TARGET_NAME")) {
      m_tempText = null;
      m_collectText = true;
    } else if (qName.equals("SNAPSHOT_DISPLAY_TARGET_TYPE")) {
      m_tempText = null;
      m_collectText = true;
    } else if (qName.equals("SNAPSHOT_COLLECTION_ERROR_STREAM")) {
      m_tempText = null;
      m_collectText = true;
    } else if (qName.equals("SNAPSHOT_TYPE")) {
      SnapshotTypeInterface type = null;
      try {
        // The type is set on the snapshot before the version check, so it stays recorded even when
        // the check throws.
        type = TypeRegistry.getInstance().getSnapshotType(attributes.getValue("INTERNAL_NAME"));
        m_snapshot.setType(type);

        TypeRegistry.checkVersionSupport(attributes.getValue("VERSION"), attributes
            .getValue("UNDERSTOOD_BY"));

      } catch (UnsupportedVersionException e) {
        String str = null;
        // If either the generating product name or version is unknown, the first message argument
        // is empty rather than half filled.
        String productName = m_snapshot.getGeneratedByProductName();
        String productVersion = m_snapshot.getGeneratedByVersion();
        if (productName != null && productVersion != null)
          str = productName + " " + productVersion;
        else
          str = "";

        // Example: a message "v3" gives ": v3", while a null message adds nothing.
        String strE = (e.getMessage() == null) ? "" : ": " + e.getMessage();

        String[] objectArray = { str, strE };

        throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class
            .getName(), "UNSUPPORTED_VERS_SW", objectArray), m_locator);
      }

      if (type == null) {
        throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class
            .getName(), "SNAP_TYPE_NOT_FOUND", null), m_locator);
      }

      // Null means no component types are registered for this snapshot type; an empty array is
      // accepted and gives a snapshot with no component slots.
      m_componentTypes = TypeRegistry.getInstance().getSnapshotComponentTypes(type);
      if (m_componentTypes == null) {
        String[] objectArray = { type.getExternalName() };

        throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class
            .getName(), "NO_REG_SNAPSHOT_COMPONENT_TYPES", objectArray), m_locator);
      }

      // one slot per registered component type
      SnapshotComponentInterface[] components = 
        new SnapshotComponentInterface[m_componentTypes.length];
      
      // Slots start null and are filled when contents end; a COLLECTED component whose slot is
      // still null fails at its end tag.
      m_snapshot.setComponents(components);

    } else if (qName.equals("SNAPSHOT_COMPONENT")) {

      // Components are valid only after SNAPSHOT_TYPE has set the component types.
      if (m_componentTypes == null) {
        throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class
            .getName(), "INVALID_SNAPSHOT_COMPONENT", null), m_locator);
      }

      String type = attributes.getValue("TYPE");

      // Linear search by internal name where the first match wins. Example: TYPE "b" against names
      // [a, b, c] gives index 1.
      m_componentIndex = UNKNOWN_INDEX;
      for (int index = 0; index < m_componentTypes.length; ++index) {
        if (m_componentTypes[index].getInternalName().equals(type)) {
          m_componentIndex = index;
          break;
        }
      }

      m_collectionStatus = attributes.getValue("STATUS");
      if (m_componentIndex != UNKNOWN_INDEX) {
        m_snapshot.setComponentStatus(m_componentIndex, m_collectionStatus);

        // Only these three statuses are accepted; any other value aborts the parse with the
        // component's external name and the status.
        if (m_collectionStatus.equals("COLLECTED") ||
            m_collectionStatus.equals("COLLECTION_FAILED") ||
            m_collectionStatus.equals("NOT_FOUND")) {
          // Do nothing
        } else {
          String[] objectArray = { m_componentTypes[m_componentIndex].getExternalName(), m_collectionStatus };

          throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class
              .getName(), "UNRECOGNIZED_SNAPSHOT_COMPONENT_STATUS", objectArray), m_locator);
        }
      } else {
        // The snapshot component type is not registered, so skip it
        m_useComponentHandler = false;
        // Pending text state is dropped so nothing collected before the skip carries over.
        m_tempText = null;
        m_collectText = false;
        m_skipUnknownComponent = true;
      }
    } else if (qName.equals("SNAPSHOT_COMP_CONTENTS")) {

      if (m_componentTypes == null) {
        throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class
            .getName(), "INVALID_SNAPSHOT_COMPONENT", null), m_locator);
      }

      String representation = attributes.getValue("CONTENTS_AS_STRING");
      // "N" means the contents are structured XML for the component handler; any other value means
      // they are text for importSnapshotComponent.
      if (representation.equals("N")) {
        m_componentXMLHandler = m_componentTypes[m_componentIndex].getXMLHandler(m_locator);
        if (m_componentXMLHandler == null) {
          String[] objectArray = { m_componentTypes[m_componentIndex].getExternalName() };

          throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class
              .getName(), "CANNOT_FIND_XMLPARSER", objectArray), m_locator);
        }

        // The component handler gets its own startDocument here and endDocument when the contents
        // close, so it sees the contents as a standalone document.
        m_componentXMLHandler.startDocument();
        m_useComponentHandler = true;

      } else {
        m_useComponentHandler = false;
        m_tempText = null;
        m_collectText = true;
      }

    } else if (qName.equals("SNAPSHOT_COMP_MESSAGE")) {
      // Leaves delegation mode so the message text is collected by this handler.
      m_useComponentHandler = false;
      m_tempText = null;
      m_collectText = true;

    } else if (qName.equals(SAME_AS_BEFORE)) {
      m_snapshot.setFilename(SAME_AS_BEFORE);
    }
  }

  @Override
  public void endElement(String uri, String localName, String qName) throws SAXException {
    // The component end tag is handled before the skip check because it is what ends skipping.
    if (qName.equals("SNAPSHOT_COMPONENT")) {
      // If we have skipped a snapshot component for parsing
      // Continue to the next component
      if (m_skipUnknownComponent) {
        m_skipUnknownComponent = false;
        return;
      }

      /*
       * Check the integrity of the XML - a collected component must have contents.
       */
      if (m_collectionStatus.equals("COLLECTED") && m_snapshot.getComponents()[m_componentIndex] == null) {
        // A COLLECTED component whose slot was never filled, for example one with no contents
        // element, is rejected.
        throw new SAXParseException(EcmUIUtil.getResourceString((HttpServletRequest) null, TrackResourceBundle.class
            .getName(), "UNEXPECTED_COMP_ERROR", null), m_locator);
      }

    } else if (m_skipUnknownComponent) {
      // If we have skipped a snapshot component for parsing
      // and components extra data has started ignore it
      return;
    } else if (qName.equals("SNAPSHOT_COMP_CONTENTS")) {
      // Contents are stored only for a known, COLLECTED component; otherwise the branch below only
      // closes an active component handler.
      if (m_componentIndex != UNKNOWN_INDEX && m_collectionStatus.equals("COLLECTED")) {
        if (m_useComponentHandler) {
          m_componentXMLHandler.endDocument();
          m_useComponentHandler = false;
          m_snapshot.getComponents()[m_componentIndex] = m_componentXMLHandler.getSnapshotComponent();

          // A message set earlier by SNAPSHOT_COMP_MESSAGE is joined with the handler's warning.
          // Example: "disk" and "slow" give "disk", a line separator, then "slow"; if only one is
          // present, it is used alone.
          String collectionMessage = m_snapshot.getCollectionMessage(m_componentIndex);
          String warningMessage = m_componentXMLHandler.getWarningMessage();
          if (collectionMessage != null || warningMessage != null) {
            collectionMessage = (collectionMessage == null ? "" : collectionMessage) +
                (collectionMessage != null && warningMessage != null ? BaseTrackUtilities.getLineSeparator() : "") +
                (warningMessage == null ? "" : warningMessage);

            m_snapshot.setCollectionMessage(m_componentIndex, collectionMessage);
          }
        } else {
          try {
            // In text mode the component type parses the accumulated text, which is null if no
            // characters arrived.
            m_snapshot.getComponents()[m_componentIndex] = m_componentTypes[m_componentIndex]
                .importSnapshotComponent(m_tempText);

          } catch (SAXParseException e) {
            // Rethrown as a plain SAXException
            throw new SAXException(e.getMessage());
          }

          m_collectText = false;
          m_tempText = null;
        }
      } else if (m_useComponentHandler) {
        m_componentXMLHandler.endDocument();
        m_useComponentHandler = false;
      }

    } else if (qName.equals("SNAPSHOT_COMP_MESSAGE")) {
      // The message text goes to the current component's message slot.
      if (m_componentIndex != UNKNOWN_INDEX) {
        m_snapshot.setCollectionMessage(m_componentIndex, m_tempText);

        m_collectText = false;
        m_tempText = null;
      }
    } else if (m_useComponentHandler) {
      // Inside delegated contents every other end tag is forwarded; the snapshot-level names below
      // match only outside component contents.
      m_componentXMLHandler.endElement(uri, localName, qName);

    } else if (qName.equals("SNAPSHOT_DESCRIPTION")) {
      m_snapshot.setDescription(m_tempText);

      m_collectText = false;
      m_tempText = null;
    } else if (qName.equals("SNAPSHOT_DISPLAY_TARGET_NAME")) {
      m_snapshot.setDisplayTargetName(m_tempText);

      m_collectText = false;
      m_tempText = null;
    } else if (qName.equals("SNAPSHOT_DISPLAY_TARGET_TYPE")) {
      m_snapshot.setDisplayTargetType(m_tempText);

      m_collectText = false;
      m_tempText = null;
    } else if (qName.equals("SNAPSHOT_COLLECTION_ERROR_STREAM")) {
      m_snapshot.setCollectionErrorStreamMsg(m_tempText);

      m_collectText = false;
      m_tempText = null;
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
   */
  @Override
  public void characters(char[] chars, int start, int length) throws SAXException {
    if (m_skipUnknownComponent) {
      // If we have skipped a snapshot component for parsing
      // and components extra data has started ignore it
      return;
    }

    // Delegated text goes to the component handler and is not buffered here.
    if (m_useComponentHandler) {
      m_componentXMLHandler.characters(chars, start, length);

    } else if (m_collectText) {
      // The new chunk is combined with the text so far, since SAX may split one element's text
      // over several calls.
      m_tempText = XMLUtilities.characters(chars, start, length, m_tempText);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.xml.sax.helpers.DefaultHandler#setDocumentLocator(org.xml.sax.Locator)
   */
  @Override
  public void setDocumentLocator(Locator incLocator) {
    // The parser supplies the locator before any parse events, so it is in place before any
    // exception can use it.
    m_locator = incLocator;
  }
}
