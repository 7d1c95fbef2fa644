package oracle.sysman.eml.ecm.track;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
* Note that this class is not thread safe and its objects can be used only
* within one thread because all parsing jobs occur in one thread.
*/

public class HomeXMLHandler extends DefaultHandler
{
    private static final Category s_log = Category.getInstance(HomeXMLHandler.class.getName());

    /**
     * Homes are kept in document order while parsing; getHomes reorders them in place by their own
     * index.
     */
    private ArrayList m_homes       = null;   // idx=0,1,2...

    private Home m_home             = null;

    private PatchSet m_patchSet     = null;

    private boolean  m_collectText  = false;
    private String   m_tempText     = null;

    private Locator  m_locator      = null;

    /**
     * The locator only supplies positions for SAXParseException messages, including those thrown
     * later from getHomes.
     */
    public HomeXMLHandler(Locator locator)
    {
        m_locator = locator;
        m_homes = new ArrayList(3);
    }

    /**
     * Returns list of all homes parsed from the XML file, ordered by their index.
     * @return which is list of homes parsed from the XML file
     *         retruns null if the list of homes is not set.
     *
     * @throws SAXException
     */
    public ArrayList getHomes() throws SAXException
    {
        if (m_homes == null)
            return null;

        // Performes sort if necessary.
        int home_count = m_homes.size();

        // Cycle sort: each home is swapped into the slot named by its own index, and cur_idx
        // advances only once the slot holds the matching home. Each swap settles at least one home
        // for good, so there are at most home_count swaps. Example: indexes [2,0,1] become
        // [1,0,2], then [0,1,2].
        for(int cur_idx=0; cur_idx < home_count; )
        {
            Home cur_home = (Home)m_homes.get(cur_idx);

            int new_idx = cur_home.getIndex();

            if (cur_idx == new_idx )
            {
                cur_idx++;       // let's check next home
                continue;
            }

            // An index outside 0..home_count-1 cannot be placed, so parsing fails with the valid
            // upper bound in the message.
            if ( (new_idx < 0) || (new_idx >=  home_count) )
            {
                String[] arguments = {Integer.toString(new_idx), Integer.toString(home_count-1)};

                String msg = EcmUIUtil.getResourceString((HttpServletRequest) null,
                    TrackResourceBundle.class.getName(),
                    "HOME_OUT_OF_RANGE", arguments);

                throw new SAXParseException(msg, m_locator);
            }

            Home new_home = (Home)m_homes.get(new_idx);

            // m_homes only receives objects from new Home() in startElement, so this branch cannot
            // fire for lists built by this handler.
            if (new_home == null)
            {
                // There is a gap in ATTACHED_HOME_NUM sequence (from 0 to <HOMECOUNT_LIST> -1)
                //        i.e. there is no a Home at new_idx position

                throw new SAXParseException(InventoryXMLHandler.wrongHomeIndexMessage(new_idx), m_locator);
            }

            // If the target slot already holds its proper home, the current one duplicates that
            // index. Swapping them would loop forever, so this is reported as an error.
            int new_new_idx = new_home.getIndex();

            // Let's check whether there are 2 or more homes with the same ATTACHED_HOME_NUM
            if (new_new_idx == new_idx)
            {
                String[] arguments = {Integer.toString(new_idx)};

                String msg = EcmUIUtil.getResourceString((HttpServletRequest) null,
                    TrackResourceBundle.class.getName(),
                    "HOME_WITH_SAME_INDEX", arguments);

                throw new SAXParseException(msg, m_locator);
            }

            // Let's swap objects
            m_homes.set(cur_idx, new_home);
            m_homes.set(new_idx, cur_home);
        }
        return m_homes;
    }

    public void startDocument()
    {
    }

    public void endDocument()
    {
    }

    public void startElement (String namespaceURI,
                              String sName,
                              String qName,
                              Attributes attrs) throws SAXException
    {
        // Every HOME start replaces the current home, so child tags attach to the most recently
        // opened HOME.
        if (qName.equals("HOME"))
        {
            m_home = new Home();
            m_home.init(attrs);
            m_homes.add(m_home);
        }
        else if (qName.equals("PATCHSET"))
        {
            // m_home is cleared at the HOME end tag, so this also rejects a PATCHSET placed after
            // a HOME closes.
            if (m_home == null)
                throw new SAXParseException(outsideOfHomeMessage("PATCHSET"), m_locator);

            // Create new PACHSET only if it is not yet created.
            m_patchSet = (PatchSet)m_home.getOrCreatePatchSet(attrs.getValue("NAME"), attrs.getValue("VER"));

            if (m_patchSet == null)
                throw new SAXParseException(
                    InventoryXMLHandler.wrongAttributeMessage("PATCHSET", new String[]{"NAME", "VER"}), m_locator);

            m_patchSet.init(attrs);
        }
        else if (qName.equals("PROPERTY"))
        {
            // All PROPERTY tags must be inside HOME tags.
            if (m_home == null)
                throw new SAXParseException(outsideOfHomeMessage("PROPERTY"), m_locator);

            m_home.setProperty(attrs.getValue("NAME"), attrs.getValue("VALUE"));
        }
        else if (qName.equals("PATCHSET_EXT_NAME"))
            m_collectText = true;

        else if (qName.equals("PATCHSET_DESC"))
            m_collectText = true;

        else if (qName.equals("FILE"))
        {
           if (m_home == null)
                throw new SAXParseException(outsideOfHomeMessage("FILE"), m_locator);

            // A FILE with the same NAME reuses the existing entry, and init then applies this
            // tag's attributes to it.
            PatchedFile pf = (PatchedFile)m_home.getOrCreateFile(attrs.getValue("NAME"));

            if (pf == null)
                throw new SAXParseException(InventoryXMLHandler.wrongAttributeMessage("FILE",
                    new String[]{"NAME"}),
                    m_locator);
            pf.init(attrs);
        }
    }

    public void endElement (String namespaceURI, String sName, String qName)
    {
        if (qName.equals("PATCHSET_EXT_NAME") )
        {
            // Text outside a PATCHSET is discarded, but the buffer is still reset.
            if (m_patchSet != null)
                m_patchSet.setExternalName(m_tempText);
            m_collectText = false;
            m_tempText = null;
        }
        else if (qName.equals("PATCHSET_DESC"))
        {
            if (m_patchSet != null)
                m_patchSet.setDescription(m_tempText);
            m_collectText = false;
            m_tempText = null;
        }
        else if (qName.equals("PATCHSET"))
        {
            m_patchSet = null;
        }
        else if (qName.equals("HOME"))
        {
            m_home = null;
        }
    }

    public void characters (char buf [], int offset, int len) throws SAXException
    {
        // SAX may deliver one element's text in several chunks, so each chunk is appended to
        // m_tempText.
        if (m_collectText == true)
            m_tempText = XMLUtilities.characters(buf, offset, len, m_tempText);
    }

    ///////////////////////////////////////////////////////
    static String outsideOfHomeMessage(String xmlTagName)
    {
        return new StringBuffer().append("Invalid data: ")
            .append(xmlTagName).append(" tag inside ")
            .append("HOME_LIST").append(" tag is found outside of any ")
            .append("HOME").append(" tag ").toString();
    }
}
