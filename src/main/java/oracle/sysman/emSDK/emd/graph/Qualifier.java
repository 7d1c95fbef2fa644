package oracle.sysman.emSDK.emd.graph;

/**
 *
 * Represents a specification for a column name and value for a value in a
 * tabular data set.  This is used to qualify the data which is graphed.
 * 
 *
 */
public class Qualifier
{
    private String m_colName   = null;
    private int    m_colId     = -1;
    private boolean m_haveName = true;
    private String m_colValue   = null;

    /**
     * A value ending with this marker is a prefix match, and its matched column value becomes part
     * of the series name.
     */
    public static final String QUALIF_WILD_CARD = "*";

    public Qualifier(String colName, String colValue) 
    {
        this(colName, false, colValue);
    }

    /**
     * If idx == true, then colName is expected to represent an integer value.
     */
    public Qualifier(String colName, boolean idx, String colValue) 
    throws NumberFormatException
    {
        if (idx)
        {
            m_colId = Integer.valueOf(colName).intValue();
            m_haveName = false;
        }
        else
            m_colName = colName;

        m_colValue  = colValue;
    }

    public Qualifier(int colIdx, String colValue)
    {
        m_colId = colIdx;
        m_haveName = false;
        m_colValue  = colValue;
    }

    public boolean hasName()
    {
        return m_haveName;
    }

    public String getColName()
    {
        return m_colName;
    }

    public int getColId()
    {
        return m_colId;
    }

    public String getColValue()
    {
        return m_colValue;
    }

    /**
     * Only a trailing marker counts; a null value is never a wildcard.
     */
    public boolean isWildCard()
    {
        boolean wildCard = false;

        if (m_colValue != null)
            wildCard = m_colValue.endsWith(QUALIF_WILD_CARD);
        return wildCard;
    }

    /**
     * A null column value matches nothing.
     */
    public boolean matches(String value)
    {
        boolean matches = false;

        if (m_colValue != null)
        {
            if (m_colValue.endsWith(QUALIF_WILD_CARD))
            {
                // Compares the prefix before the marker; e.g. "host*" matches "host1", and "*"
                // alone matches any non-null value.
                int len = m_colValue.length() - 1;
                matches = m_colValue.regionMatches(0, value, 0, len);
            }
            else
                matches = m_colValue.equals(value);
        }
        return matches;
    }
}
