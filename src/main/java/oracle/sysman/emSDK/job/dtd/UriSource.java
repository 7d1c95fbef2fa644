/*
 * Describes where one job screen use gets its page. It holds a use name from a fixed table of
 * eleven names, a uri, a JSP flag and an optional handler class name. Values come either from the
 * public constructors or from init(), which reads and validates the attributes of a uriSource XML
 * element. printXml writes the same element back, taking the use name from the table by index, and
 * getClassObject lazily instantiates and caches the handler class.
 */
package oracle.sysman.emSDK.job.dtd;

import oracle.sysman.emSDK.xml.TagException;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
* UriSource specifies the source of the job uri to use by a job screen.
*/
public class UriSource implements XmlPrintable, XmlParseable
{
    public static final String TAGNAME = "uriSource";
    private static final String ATTR_USE = "use";
    private static final String ATTR_URI = "uri";
    private static final String ATTR_JSP = "jsp";
    private static final String ATTR_CLASS = "class";

    //---- data members ----
    private String m_use = null;    // uri use
    /**
     * Position of the use name in m_s_uriNames, or -1 when unset or unknown; printXml relies on
     * this index rather than on m_use.
     */
    private int  m_useIndex = -1;
    private String m_uri = null;    // jsp page name
    private boolean m_isJsp = true;
    private String m_clsName = null;    // uri handling class
    private Object m_clsObj = null;

    private static final Category m_log = Category.getInstance("em.jobs");

    public static final int URI_USE_PARAMETERS_INCLUDE = 0;
    public static final int URI_USE_RESULTS_INCLUDE = 1;
    public static final int URI_USE_SUMMARY_INCLUDE = 2;
    public static final int URI_USE_LOGS_INCLUDE = 3;
    public static final int URI_USE_RESULTS_PAGE = 4;
    public static final int URI_USE_SUMMARY_PAGE = 5;
    public static final int URI_USE_LOGS_PAGE = 6;
    public static final int URI_USE_CREATE = 7;
    public static final int URI_USE_CREATE_LIKE = 8;
    public static final int URI_USE_EDIT = 9;
    public static final int URI_USE_VIEW = 10;
    /**
     * Equals the length of m_s_uriNames, and each constant above is an index into that table in
     * order.
     */
    public static final int URI_USE_MAX_NUM = 11;

    private static final String m_s_uriNames[] = {
        "parametersInclude",
        "resultsInclude",
        "summaryInclude",
        "logsInclude",
        "resultsPage",
        "summaryPage",
        "logsPage",
        "create",
        "createLike",
        "edit",
        "view",
    };
    /**
     * Case-insensitive linear search, so "ResultsPage" and "resultspage" both give 4; a null or
     * unmatched name gives -1, since equalsIgnoreCase never matches null.
     */
    static int getUriIndex(String u)
    {
        for (int i = 0; i < m_s_uriNames.length; i++)
        {
            if (m_s_uriNames[i].equalsIgnoreCase(u))
                return i;
        }
        return -1;
    }

    /**
     * The index must lie in 0 to 10; -1 or 11 makes the array access throw
     * ArrayIndexOutOfBoundsException.
     */
    static String getUriName(int i)
    {
        return m_s_uriNames[i];
    }

    /**
    * Default constructor. Object data can be set by <em>init()</em> when
    * parsing an XML element, or by the constructor with parameters.
    */
    public UriSource() { }

    public UriSource(int useindex, String uri, boolean isJsp, String clsName)
    { this(useindex, getUriName(useindex), uri, isJsp, clsName); }

    /**
     * An unknown use name is kept as given while its index becomes -1.
     */
    public UriSource(String use, String uri, boolean isJsp, String clsName)
    { this(getUriIndex(use), use, uri, isJsp, clsName); }

    private UriSource(int useIndex, String use, String uri, boolean isJsp, String clsName)
    {
        m_useIndex = useIndex;
        m_use = use;
        m_uri = uri;
        m_isJsp = isJsp;
        m_clsName = clsName;

        // The index was already computed from the empty name, so "" leaves -1 there and m_use
        // null.
        if ((m_use != null) && (m_use.length() == 0))
            m_use = null;
    }

    public void init( Attributes attributes ) throws SAXException
    {
        if ((m_uri = attributes.getValue(ATTR_URI)) == null)
            TagException.missingAttribute(TAGNAME, ATTR_URI);
        if ((m_use = attributes.getValue(ATTR_USE)) == null)
            TagException.missingAttribute(TAGNAME, ATTR_USE);
        if ((m_useIndex = getUriIndex(m_use)) == -1)
            TagException.invalidAttribute(TAGNAME, ATTR_USE, m_use);

        // m_uri cannot be empty for the results, summary and logs includes and the results page
        switch (m_useIndex)
        {
        case URI_USE_RESULTS_INCLUDE:
        case URI_USE_SUMMARY_INCLUDE:
        case URI_USE_LOGS_INCLUDE:
        case URI_USE_RESULTS_PAGE:
            // Only uses 1 to 4 demand a non-empty uri; the others accept "" and end with m_uri
            // null.
            if (m_uri.length() == 0)
                TagException.invalidAttribute(TAGNAME, ATTR_URI, m_uri);
            break;
        default:
            break;
        }
        // m_uri cannot point to common results page
        switch (m_useIndex)
        {
        case URI_USE_RESULTS_PAGE:
        case URI_USE_SUMMARY_PAGE:
        case URI_USE_LOGS_PAGE:
            // Exact, case-sensitive comparison, so only the literal jobs/results is refused for
            // the three page uses.
            if ("jobs/results".equals(m_uri))
                TagException.invalidAttribute(TAGNAME, ATTR_URI, m_uri);
            break;
        default:
            break;
        }

        String s = null;
        // The jsp attribute is required only when a uri is given; with an empty uri and no jsp
        // attribute, Boolean.valueOf(null) yields false, as does any text other than true in any
        // case.
        if (((s = attributes.getValue(ATTR_JSP)) == null) && (m_uri.length() > 0))
            TagException.missingAttribute(TAGNAME, ATTR_JSP);
        m_isJsp = Boolean.valueOf(s).booleanValue();

        m_clsName = attributes.getValue(ATTR_CLASS);
        // Emptiness becomes null only after every length check above, which would otherwise
        // dereference null.
        if (m_uri.length() == 0)
            m_uri = null;
    }

    public int     getUriUseIndex()   { return m_useIndex; }
    public String  getUriUse()   { return m_use; }
    public String  getUri()      { return m_uri; }
    public boolean isJsp()       { return m_isJsp; }
    public String  getClassName(){ return m_clsName; }

    /**
     * Creates the object specified in this UriSource from its class name
     */
    public Object getClassObject( ) throws ClassNotFoundException,
                                           InstantiationException,
                                           IllegalAccessException
    {
        // Instantiates once through the public no-argument constructor and caches the result; a
        // null or empty class name returns null every time, and a failed load leaves the cache
        // empty so the next call tries again.
        if ((m_clsObj == null) && (m_clsName != null) && (m_clsName.length() > 0))
            m_clsObj = Class.forName(m_clsName).newInstance();

        return m_clsObj;
    }

    public void printXml(XmlPrintWriter out)
    {
        out.printIndent();
        out.print('<');
        out.print(TAGNAME);
        // Writes the table spelling, so a use parsed as "RESULTSPAGE" prints as "resultsPage".
        out.printAttr(ATTR_USE, getUriName(m_useIndex));
        out.printAttr(ATTR_URI, m_uri);
        out.printAttr(ATTR_JSP, m_isJsp);
        out.printAttr(ATTR_CLASS, m_clsName);
        out.println("/>");
    }

    public String toString() { return XmlPrintWriter.getXmlStr(this); }

}
