package oracle.sysman.eml.ecm.snap;

import java.util.StringTokenizer;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * Model object representing COLUMN snapshot tags.
 *
 */
public class Column
{
    /**
     * Logger for this class.
     */
    private static final Category s_log = Category.getInstance(Column.class.getName());

    /**
     * Name of the tag handled by this class
     */
    static final String TAG = "COLUMN";

    // Name of the attribute that defines name of the column
    static final String NAME = "N";

    // Longer name of the attribute that defines name of the column.
    static final String NAME_CASE_INSENSITIVE = "NAME";

    // Name of the attribute that defines whether this column is part of the key or not.
    static final String IS_KEY = "IS_KEY";

    // Name of the attribute that defines type of the column.
    static final String TYPE = "TYPE";

    // Name of the attribute that defines format for the type of the column.
    // Interpretation depends on the column type.
    static final String TYPE_FORMAT = "TYPE_FORMAT";

    // Name of the attribute that defines column to which this column is linked in the UI.
    static final String LINK_COLUMN_NAME = "LINK_COLUMN_N";

    // Old name of the attribute that defines column to which this column is linked in the UI.
    static final String LINK_COLUMN_NAME_CASE_INSENSITIVE = "LINK_COLUMN_NAME";
    
    // Name of the attribute that defines whether or not key values for this column should be summarized in UI.
    static final String IS_SUMMARY = "IS_SUMMARY";
    
    // Name of the attribute that defines whether or not key values for this column should be shown as context in UI.
    static final String IS_CONTEXT = "IS_CONTEXT";
    
    // Name of the attribute that defines whether or not execution of the UI export / drill down for this column should
    // depend on upload of the drill down table data from the same target.
    static final String IS_CHILD_LINK = "IS_CHILD_LINK";

    // name of the table column (non ui)
    private String m_name = null;

    // String to be used when displaying the column in UI 
    private String m_displayName = null;

    // Parent table
    private Table m_table = null;

    // Is this column shown in the UI?
    private boolean m_uiOn = false;

    // Is this column tracked for comparison?
    private boolean m_compareOn = false;

    // Is this column tracked for history?
    private boolean m_historyOn = false;

    // Is this column part of the key?
    private boolean m_isKey = false;

    // Is this column part of the context in the UI?
    private boolean m_isContext = false;

    // Is this columns key values part of the summary in the UI?
    private boolean m_isSummary = false;

    // Is this column use for an "About" link that should perform data upload of the drill down table first?
    private boolean m_isChildLink = false;

    // column to link to for display purposes (alternate name representation)
    private Column m_linkColumn = null;

    // column to link to for display purposes (alternate name representation)
    private String m_linkColumnName = null;

    // Representation of the type as a number:
    // 0 - unknown, 1 - string, 3 - number, 4 - timestamp, 5 - raw.
    private int m_type = 0;

    // Format of the type of this column.
    // For example, for numbers - would be the precision and scale,
    // for timestamps - would be complex date format, etc.
    private String m_typeFormat = null;

    // Grouped array of String-Integer pairs that models String-to-int mapping
    // for METADATA tag attributes. Because this mapping would be used in
    // construction of every Column object, it makes sense to set it up just once
    // and then reuse in the future.
    private static Object[][] s_stringToIntTypeMapping = null;

    // The string representing unknown column type.
    public static final String UNKNOWN_TYPE_STR = "U";

    public static final String STRING_TYPE_STR = "S";

    public static final String NUMBER_TYPE_STR = "N";

    public static final String TIMESTAMP_TYPE_STR = "D";

    public static final String RAW_TYPE_STR = "R";
    
    // Timestamp format characters.
    public static final char TS_FORMAT_FULL = 'F';
    public static final char TS_FORMAT_LONG = 'L';
    public static final char TS_FORMAT_MEDIUM = 'M';
    public static final char TS_FORMAT_SHORT = 'S';
    public static final char TS_FORMAT_NONE = 'N';
    public static final char TS_FORMAT_DEFAULT = 'D';

    // Size assigned to the RAW column types that do not have length specified in the metadata.
    static final int DEFAULT_RAW_SIZE = 16;


    /**
     * Create a new COLUMN object with given name identifier
     *
     * @param name column name
     */
    Column(String name)
    {
        // The name is assigned before the null check, but a null name still leaves the constructor
        // by the exception, so no Column with a null name is ever created.
        m_name = name;
        if (m_name == null)
        {
            throw new IllegalArgumentException(
                    "Internal Error: Tried to initialize a column with no name.");
        }
    }


    /**
     * Create a new COLUMN object with given name identifier
     *
     * @param name column name
     * @param uiOn indicates if the column should be displayed in the UI
     * @param compareOn indicates if the column should be tracked for comparison
     * @param historyOn indicates if the column should be tracked for history
     */
    Column(String name, boolean uiOn, boolean compareOn, boolean historyOn)
    {
        this(name);
        m_uiOn = uiOn;
        m_compareOn = compareOn;
        m_historyOn = historyOn;
    }


    /**
     * Get the NAME identifier for this column
     */
    public String getName()
    {
        return m_name;
    }
    
    /**
     * Get the display name (for UI) of this column.
     */
    public String getDisplayName()
    {
        return m_displayName;
    }

    /**
     * Set the display name (for UI) of this column.
     */
    void setDisplayName(String name)
    {
        m_displayName = name;
    }

    /**
     * Get the COLUMN's parent TABLE object.
     *
     */
    public Table getTable()
    {
        return m_table;
    }


    /**
     * Set the parent TABLE object for this column
     *
     * @param table TABLE object to set as parent
     */
    void setTable(Table table)
    {
        m_table = table;
    }


    /**
     * @return <code>true</code> if this column is rendered in the UI,
     *         <code>false</code> otherwise.
     */
    public boolean isUIOn()
    {
        return m_uiOn;
    }


    /**
     * Turn on or off display of this column in UI
     */
    void setUIOn(boolean on)
    {
        m_uiOn = on;
    }


    /**
     * @return <code>true</code> if this column is tracked for comparison,
     *         <code>false</code> otherwise
     */
    public boolean isCompareOn()
    {
        return m_compareOn;
    }


    /**
     * Turn on or off comparison on this column
     */
    void setCompareOn(boolean on)
    {
        m_compareOn = on;
    }


    /**
     * @return <code>true</code> if this column is tracked for history,
     *         <code>false</code> otherwise
     */
    public boolean isHistoryOn()
    {
        return m_historyOn;
    }


    /**
     * Turn on or off history on this column
     */
    void setHistoryOn(boolean on)
    {
        m_historyOn = on;
    }

    /**
     * @return <code>true</code> if this column value should be shown in the UI as context information,
     *         <code>false</code> otherwise
     */
    public boolean isContext()
    {
        return m_isContext;
    }


    /**
     * Set the indicator that this column value should be shown in the UI as context information.
     */
    void setContext(boolean contextOn)
    {
        m_isContext = contextOn;
    }


    /**
     * @return <code>true</code> if this column is rendered as part of the UI summary,
     *         <code>false</code> otherwise
     */
    public boolean isSummary()
    {
        return m_isSummary;
    }


    /**
     * Set the indicator that this column value should be shown in the UI summary.
     */
    void setSummary(boolean summaryOn)
    {
        m_isSummary = summaryOn;
    }


    /**
     * @return <code>true</code> if this column defines a link in the UI that
     *         should perform data upload of the drill down table first,
     *         <code>false</code> otherwise
     */
    public boolean isChildLink()
    {
        return m_isChildLink;
    }


    /**
     * Set the indicator that this column defines a link in the UI that 
     * should perform data upload of the drill down table first.
     */
    void setChildLink(boolean childLinkOn)
    {
        m_isChildLink = childLinkOn;
    }


    /**
     * @return <code>true</code> if this column is part of the key in TABLE, otherwise returns
     *         <code>false</code>
     */
    public boolean isKey()
    {
        return m_isKey;
    }


    /**
     * Set the flag indicating this column is part of the key for the parent table.
     */
    void setKey(boolean on)
    {
        m_isKey = on;
    }


    /**
     * Return the column as which this columns should be rendered in the UI.
     *
     * @return null if this columns is to be rendered normally, otherwise return
     *        the column whose value should be used.
     */
    public Column getLinkColumn()
    {
        return m_linkColumn;
    }
    

    /**
     * Set the column to use for alternate UI rendering.
     *
     * @param linkColumn column to use for alternate UI rendering.
     */
    void setLinkColumn(Column linkColumn)
    {
        m_linkColumn = linkColumn;
    }


    /**
     * Get the link column name for this column.
     *
     * @return link column name.
     */
    String getLinkColumnName()
    {
        return m_linkColumnName;
    }


    /**
     * Set the link column name for this column.
     *
     * @param linkColumnName - link column name in tag model for this column.
     */
    void setLinkColumnName(String linkColumnName)
    {
        m_linkColumnName = linkColumnName;
    }


    /**
     * Return the column type as a number, which can be:
     *          Number
     *          Timestamp
     *          String
     *          Raw
     */
    public int getType()
    {
        return m_type;
    }
    
    
    /**
     * Set the column type.
     */
    void setType(int type)
    {
        m_type = type;
    }

    /**
     * Get the string representation of current type.
     * 
     * @return string representation ("S", "N", "D", "R" or "U"). 
     */
    String getTypeAsRepString()
    {
        if (m_type == 1)
        {
            return STRING_TYPE_STR;
        }
        else if (m_type == 3)
        {
            return NUMBER_TYPE_STR;
        }
        else if (m_type == 4)
        {
            return TIMESTAMP_TYPE_STR;
        }
        else if (m_type == 5)
        {
            return RAW_TYPE_STR;
        }
        else
        {
            return UNKNOWN_TYPE_STR;
        }
    }
    
    /**
     * Set string representation of a type.
     * 
     * @param repString string representation of the type ("S", "N", "D" or "R").
     */
    void setTypeFromRepString(String repString)
    {
        if (STRING_TYPE_STR.equals(repString))
        {
            m_type = 1;
        }
        else if (NUMBER_TYPE_STR.equals(repString))
        {
            m_type = 3;
        }
        else if (TIMESTAMP_TYPE_STR.equals(repString))
        {
            m_type = 4;
        }
        else if (RAW_TYPE_STR.equals(repString))
        {
            m_type = 5;
        }
        else
        {
            m_type = 0;
        }
    }


    /**
     * Get format of the column. Depending on the type of the column,
     * it would be a maximum size of the string, precision and scale of a number,
     * or timestamp format characters.
     *
     * @return Null if no format is set, format otherwise.
     */
    public String getTypeFormat()
    {
        return m_typeFormat;
    }


    /**
     * Set the format for this column. Depending on the type of the column,
     * it would be a maximum size of the string, precision and scale of a number,
     * or timestamp format characters.
     */
    void setTypeFormat(String typeFormat)
    {
        m_typeFormat = typeFormat;
    }


    /**
     * Initialize this COLUMN object from the data in its XML definition
     *
     * @param attribs attributes of this COLUMN element
     * @throws SAXParseException if parse errors occur
     */
    public void init(Attributes attribs, Locator loc)
    throws SAXParseException
    {
        // populate alternate representation
        m_isKey = "Y".equals(attribs.getValue(IS_KEY));
        m_isContext = "Y".equals(attribs.getValue(IS_CONTEXT));
        m_isSummary = "Y".equals(attribs.getValue(IS_SUMMARY));
        m_isChildLink = "Y".equals(attribs.getValue(IS_CHILD_LINK));
        // The short attribute name is kept exactly as written. Only the older long attribute name
        // is upper-cased, so the same link target may differ in case depending on which attribute
        // supplied it.
        m_linkColumnName = attribs.getValue(LINK_COLUMN_NAME);
        if (m_linkColumnName == null)
        {
            // see if the orginal name was used instead
            m_linkColumnName = attribs.getValue(LINK_COLUMN_NAME_CASE_INSENSITIVE);
            if (m_linkColumnName != null)
            {
                m_linkColumnName = m_linkColumnName.toUpperCase();
            }
        }

        // populate column type. Throw exception if unrecognized or missing value found.
        String typeStr = attribs.getValue(TYPE);
        // This is reset before parsing so that a value left from an earlier init call cannot make
        // an unrecognized TYPE look valid.
        m_type = 0;

        // The type is either a number or a type name that is looked up in the string-to-int mapping.
        try
        {
            m_type = Integer.parseInt(typeStr);
            // A numeric TYPE still has to be one of 1, 3, 4 or 5; this exception is not a
            // NumberFormatException, so it leaves init without reaching the name lookup below.
            if (!Column.acceptableType(m_type))
            {
                throw new SAXParseException(
                        "Found unrecognized number for a column type: " + typeStr, loc);
            }
        }
        catch (NumberFormatException aParseEx)
        {
            // A null or non-numeric TYPE lands here. For a null TYPE no entry matches, so m_type
            // stays 0 and the "unrecognized column type" error is thrown with the text null in
            // quotes.
            Object[][] typeMap = getStringToIntTypeMapping();

            for (int i = 0; i < typeMap.length; i++)
            {
                // Names match without regard to case, so "string", "String" and "STRING" all give
                // type 1. The loop does not stop at the first match, but the names are distinct,
                // so at most one entry matches.
                if (((String) typeMap[i][0]).equalsIgnoreCase(typeStr))
                {
                    m_type = ((Integer) typeMap[i][1]).intValue();
                }
            }

            // The "Could not find column type." check after the catch block is reached with m_type
            // 0 only if a numeric parse gave 0, and that case has already been rejected by
            // acceptableType.
            if (m_type == 0)
            {
                throw new SAXParseException("Found unrecognized column type: \"" + typeStr + "\"",
                        loc);
            }
        }

        if (m_type == 0)
        {
            throw new SAXParseException("Could not find column type.", loc);
        }

        // Populate the type format.
        // This might be potentially a number or string, and we check their validity based on their type.
        m_typeFormat = attribs.getValue(TYPE_FORMAT);
        // TYPE_FORMAT is optional. When it is absent the getters fall back to their own defaults:
        // 4000 for STRING, 16 for RAW, a plain NUMBER, or TS_FORMAT_DEFAULT for timestamps.
        if (m_typeFormat != null)
        {
            // See if the format makes any sense for the type of the column.
            switch (m_type)
            {
                case 1:
                case 5:
                    int sizeVal;

                    try
                    {
                        sizeVal = Integer.parseInt(m_typeFormat);
                    }
                    catch (NumberFormatException aParseEx)
                    {
                        throw new SAXParseException("Type format \"" + m_typeFormat + "\" is not "
                                + "applicable to STRING / RAW column types. It has to be "
                                + "a number representing the maximum length.", loc);
                    }

                    // According to the reference Oracle database limits for these
                    // column types.
                    if (m_type == 1 && (sizeVal < 1 || sizeVal > 4000))
                    {
                        throw new SAXParseException("Type format (" + m_typeFormat + ") does not "
                                + "fit into expected range of 1 to 4000 for STRING sizes.", loc);
                    }
                    else if (m_type == 5 && (sizeVal < 1 || sizeVal > 2000))
                    {
                        throw new SAXParseException("Type format (" + m_typeFormat + ") does not "
                                + "fit into expected range of 1 to 2000 for RAW sizes.", loc);
                    }
                    break;

                case 3:
                    try
                    {
                        // Verification is done by just calling this method - it will throw an exception
                        // if precision and scale cannot be extracted for whatever reason.
                        getPrecisionScale();
                    }
                    catch (InvalidStateException anInvalidStateEx)
                    {
                        throw new SAXParseException("Could not parse type format \"" +
                                m_typeFormat + "\": " + anInvalidStateEx.getMessage(), loc);
                    }
                    break;

                case 4:
                    // Only F, L, M, S, N and D are accepted as format characters.
                    char firstFormat, secondFormat;

                    // Break it down with a ',' as a delimiter: a date format character,
                    // optionally followed by a time format character.
                    m_typeFormat = m_typeFormat.trim();
                    StringTokenizer tokenizer = new StringTokenizer(m_typeFormat, ",");

                    // Sanity check: at least something has to be in here!
                    if (tokenizer.hasMoreTokens())
                    {
                        String dateFormatStr;

                        dateFormatStr = tokenizer.nextToken().trim();
                        if (dateFormatStr.length() != 1)
                        {
                            throw new SAXParseException("Timestamp format \"" + m_typeFormat
                                    + "\" for column \"" + m_name + "\" is not recognized: "
                                    + "exactly one non-white-space "
                                    + "character is expected before the first comma (if any).",
                                    loc);
                        }

                        firstFormat = dateFormatStr.charAt(0);
                        if (!isTimestampFormat(firstFormat))
                        {
                            throw new SAXParseException("Date format character \"" + firstFormat
                                    + "\" in timestamp format \"" + m_typeFormat + "\" for column \""
                                    + m_name + "\" is not recognized.", loc);
                        }

                        // Assume the second format is the same as the first.
                        secondFormat = firstFormat;

                        if (tokenizer.hasMoreTokens())
                        {
                            // Check if this is a single character token
                            dateFormatStr = tokenizer.nextToken().trim();
                            if (dateFormatStr.length() != 1)
                            {
                                throw new SAXParseException("Timestamp format \"" + m_typeFormat
                                        + "\" for column \"" + m_name + "\" is not recognized: "
                                        + "exactly one non-white-space "
                                        + "character is expected after the comma.", loc);
                            }

                            secondFormat = dateFormatStr.charAt(0);
                            if (!isTimestampFormat(secondFormat))
                            {
                                throw new SAXParseException("Time format character \"" + secondFormat
                                        + "\" in timestamp format \"" + m_typeFormat + "\" for "
                                        + "column \"" + m_name + "\" is not recognized.", loc);
                            }
                        }

                        // A third token means there was a third part, as in "F,L,S". Repeated
                        // commas between tokens do not count as extra parts here.
                        if (tokenizer.hasMoreTokens())
                        {
                            throw new SAXParseException("Timestamp format \"" + m_typeFormat
                                    + "\" for column \"" + m_name + "\" is not recognized: "
                                    + "encountered more than one comma.", loc);
                        }

                        if (firstFormat == secondFormat)
                        {
                            m_typeFormat = firstFormat + "";
                        }
                        else
                        {
                            m_typeFormat = firstFormat + ", " + secondFormat;
                        }
                    }
                    else
                    {
                        throw new SAXParseException("Timestamp format \"" + m_typeFormat
                                + "\" for column \"" + m_name + "\" is not recognized: "
                                + "did not find any recognizable characters.", loc);
                    }
                    break;
            }
        }
    }


    /**
     * Retrieve static Object[][] structure that maps String representation for types
     * into their integer counterparts.
     */
    private static synchronized Object[][] getStringToIntTypeMapping()
    {
        // The mapping is built lazily. The method is synchronized so that concurrent parsers see a
        // single fully built table, and releaseStringToIntTypeMapping can drop it, after which it
        // is rebuilt on the next call.
        if (s_stringToIntTypeMapping == null)
        {
            s_stringToIntTypeMapping =
                new Object[][] { { "STRING", new Integer(1) },
                        { "NUMBER", new Integer(3) },
                        { "RAW", new Integer(5) },
                        { "TIMESTAMP", new Integer(4) }, };
        }

        return s_stringToIntTypeMapping;
    }


    /**
     * Release static Object[][] that describes mapping of TYPE attribute values from
     * strings into their integer counterparts.
     */
    private static synchronized void releaseStringToIntTypeMapping()
    {
        s_stringToIntTypeMapping = null;
    }


    public static boolean acceptableType(int type)
    {
        boolean result = false;
        if ((type == 1 ||
                type == 5 ||
                type == 3 ||
                type == 4))
        {
            result = true;
        }
        return result;
    }


    /**
     * Export this column into internal-format XML snapshot data.
     *
     * @param out stream to write XML onto
     * @param fullExport - if true, full export, else partial export.
     */
    void exportTo(XmlPrintWriter out, boolean fullExport)
    {
        out.printIndent();
        out.print("<COLUMN");

        out.printAttr(NAME, m_name);
        // The type is written as its number, for example 3 and not "NUMBER"; init accepts either
        // form when reading it back.
        out.printAttr(TYPE, m_type);
        // In full export the link target is written from the resolved m_linkColumn and not from
        // m_linkColumnName, so a link name that was never resolved is not exported.
        out.printAttr(TYPE_FORMAT, m_typeFormat);

        if (m_isKey)
        {
            out.printAttr(IS_KEY, "Y");
        }
        
        if (fullExport)
        {	
	        // The stored flags are written inverted, as *_IGNORE attributes: a column with UI on
	        // is written with UI_IGNORE="N".
	        out.printAttr("UI_IGNORE", m_uiOn ? "N" : "Y");
	        out.printAttr("COMPARE_IGNORE", m_compareOn ? "N" : "Y");
	        out.printAttr("HISTORY_IGNORE", m_historyOn ? "N" : "Y");
	      
	        if (m_isContext)
	        {
	            out.printAttr(IS_CONTEXT, "Y");
	        }
	
	        if (m_isSummary)
	        {
	            out.printAttr(IS_SUMMARY, "Y");
	        }
	
	        if (m_isChildLink)
	        {
	            out.printAttr(IS_CHILD_LINK, "Y");
	        }
            
            if (m_linkColumn != null)
            {
                out.printAttr(LINK_COLUMN_NAME, m_linkColumn.getName());
            }        
        }

        // Full export writes the display name as element content, while partial export closes the
        // tag with no content, so the display name is not written in partial export.
        if (fullExport)
        {
	        out.print(">");
	        out.printPCData(m_displayName);
	        out.println("</COLUMN>");
        }
        else
        {
        	out.println("/>");
        }
    }


    /**
     * Get the JDBC type format for the type of this column.
     *
     * @return JDBC type format for this column if it can be generated reliably,
     *         null if it cannot be identified.
     */
    String getDatabaseType()
    {
        String typeName = null;

        // Determine the other pieces of the type information based on the integer-based constant
        // that represents the type. An unrecognized type yields null.
        switch (m_type)
        {
            case 1:

                // If size was not found, assume that the maximum is used.
                String lengthStr = (m_typeFormat == null) ? "4000" : m_typeFormat;
                typeName = "VARCHAR2(" + lengthStr + ")";
                break;

            case 3:
                typeName = "NUMBER";

                // Only add the format if it was supplied.
                if (m_typeFormat != null)
                {
                    // Parse the format string to see if it begins and ends with parentheses;
                    // if not, add them.
                    String precAndScale = m_typeFormat.trim();
                    // Parentheses are added unless the format has both of them. For example,
                    // "10,2" becomes NUMBER(10,2), and "(10,2)" stays NUMBER(10,2).
                    if (!precAndScale.startsWith("(") || !precAndScale.endsWith(")"))
                    {
                        precAndScale = "(" + precAndScale + ")";
                    }

                    typeName += precAndScale;
                }
                break;

            case 5:
                // If size was not found, assume that a default size should be used.
                String rawSizeStr = (m_typeFormat == null) ? Integer.toString(DEFAULT_RAW_SIZE)
                        : m_typeFormat;
                typeName = "RAW(" + rawSizeStr + ")";
                break;

            case 4:
                typeName = "DATE";
                break;
        }

        return typeName;
    }


    /**
     * Get the precision and scale for this column, assuming it is of a NUMBER type.
     *
     * @return Two-item int[] with precision and scale (in that order),
     *         or null if the columns is a number and the type format was not specified.
     *         -1 is returned for precision if it was specified as *; dimensionless
     *         scale is still returned in that case (defined as 0).
     */
    int[] getPrecisionScale()
            throws InvalidStateException
    {
        if (m_type != 3)
        {
            throw new InvalidStateException("Unable to retrieve precision / scale of a column "
                    + "that is not a number.");
        }

        if (m_typeFormat == null)
        {
            return null;
        }

        String precAndScale = m_typeFormat.trim();

        // If parenthesized (could be either, but must be both), remove such outer parentheses.
        if (precAndScale.startsWith("(") && precAndScale.endsWith(")"))
        {
            precAndScale = precAndScale.substring(1, precAndScale.length() - 1);
        }

        // Expect no-more-than 2 integers delimited by ",".
        // * could be used for the precision to signify max,
        // which is treated the same as if nothing was specified for it.

        StringTokenizer tokenizer = new StringTokenizer(precAndScale, ",");
        String precStr = null;
        String scaleStr = null;

        // Get precision first.
        int precision = -1;
        // Precision defaults to -1, meaning not specified or "*", and scale defaults to 0. For
        // example, "*,2" gives {-1, 2}, "5" gives {5, 0}, and "" gives {-1, 0}.
        int scale = 0;
        if (tokenizer.hasMoreTokens())
        {
            precStr = tokenizer.nextToken().trim();

            // Anything but * . Star is just as if that number was not specified.
            if (!precStr.equals("*"))
            {
                try
                {
                    precision = Integer.parseInt(precStr);
                }
                catch (NumberFormatException aParseEx)
                {
                    throw new InvalidStateException("Expected string \"" + precStr
                            + "\" (without quotes) to contain an integer " + "precision for a "
                            + "number type but could not parse it out.");
                }
                
                if (precision < 0)
                {
                    throw new InvalidStateException("Number precision (" + precision + ") cannot "
                            + "be negative");
                }
            }
        }

        // Get scale.
        if (tokenizer.hasMoreTokens())
        {
            scaleStr = tokenizer.nextToken().trim();

            // A negative scale is allowed, unlike a negative precision.
            try
            {
                scale = Integer.parseInt(scaleStr);
            }
            catch (NumberFormatException aParseEx)
            {
                throw new InvalidStateException("Expected string \"" + scaleStr
                        + "\" (without quotes) to contain an integer " + "scale for a number type"
                        + "but could not parse it out.");
            }
        }

        if (tokenizer.hasMoreTokens())
        {
            throw new InvalidStateException("Number type format has more than two commas.");
        }

        return new int[] { precision, scale };
    }


    /**
     * Get the date or time format character of this timestamp column.
     *
     * @param wantsDateFormat true for the date format character (first one),
     *        false for the time format character (last one).
     *
     * @return the requested format character, or TS_FORMAT_DEFAULT
     *         if no format was specified.
     */
    char getTimestampFormat(boolean wantsDateFormat)
            throws InvalidStateException
    {
        if (m_type != 4)
        {
            throw new InvalidStateException(
                    "Unable to retrieve date format for a column that is not a timestamp.");
        }

        // This assumes the format was normalised by init, as one character or as "X, Y". The last
        // character then gives the time format, and for a single character both positions read the
        // same letter.
        String timestampFormatStr = m_typeFormat;

        if (timestampFormatStr == null)
        {
            return TS_FORMAT_DEFAULT;
        }

        timestampFormatStr = m_typeFormat.trim();

        int desiredFormatPos = wantsDateFormat ? 0 : (timestampFormatStr.length() - 1);

        return timestampFormatStr.charAt(desiredFormatPos);
    }


    /**
     * Determine whether or not a specified character
     * is an accepted format character for a timestamp.
     *
     * @param formatChar character to test.
     *
     * @return true if the specified letter is recognized as a format character,
     *         false otherwise.
     */
    private static boolean isTimestampFormat(char formatChar)
    {
        return ((formatChar == TS_FORMAT_FULL) ||
                (formatChar == TS_FORMAT_LONG) ||
                (formatChar == TS_FORMAT_MEDIUM) ||
                (formatChar == TS_FORMAT_SHORT) ||
                (formatChar == TS_FORMAT_NONE) ||
                (formatChar == TS_FORMAT_DEFAULT));
    }


    /**
     * Get the string maximum size of the column.
     *
     * @return Maximum size of the string encoded by this column;
     *         -1 if no type format is set.
     */
    int getLength()
            throws InvalidStateException
    {
        // No format specified.
        // This is quite normal, since NUMBER,
        // TIMESTAMP, etc. types would not have any size specified at all.
        if (m_typeFormat == null)
        {
            return -1;
        }

        int size = -1;

        try
        {
            // This parses whatever the format is, with no check on the column type. A NUMBER
            // format such as "10,2" therefore throws here rather than returning -1.
            size = Integer.parseInt(m_typeFormat.trim());
        }
        catch (NumberFormatException aParseEx)
        {
            throw new InvalidStateException("Failed to parse numeric type format \"" +
                    m_typeFormat + "\" as an integer.");
        }

        return size;
    }


    /**
     * Validate this object: at least a display name has to be specified
     * if the column is used in the UI.
     *
     * @throws IllegalStateException if any validation problems were encountered.
     */
    void validate()
            throws IllegalStateException
    {
        // A display name is required if the column appears anywhere in the UI, whether as a
        // column, as context or as summary.
        if ((m_displayName == null || m_displayName.length() == 0) && (m_uiOn || m_isContext || m_isSummary))
        {
            throw new IllegalStateException("Column \"" + getName()
                    + "\" in table \""
                    + ((getTable() == null) ? "unknown" : getTable().getName())
                    + "\" does not have display name specified, even though it is "
                    + "supposed to show up in UI.");
        }
    }
}
