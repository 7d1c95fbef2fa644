/*
 * Holds the definition of one comparison for a collection type: the identifier columns that carry
 * left and right values, the match columns that pair up rows, the diff columns whose values are
 * compared, and the view or query for each side. ComparisonObject.getDiffQueries reads the
 * package-private fields directly and turns them into the database query struct.
 */
package oracle.sysman.eml.ecm.compare;

public class CompareQuery
{

    String      m_collectionType;
    String[]    m_identifierColumns;
    String[]    m_matchColumns;
    String[]    m_diffColumns;
    String      m_firstViewQuery;
    String      m_secondViewQuery;

    /**
     * The second view stays null here, and maybeNeedParens passes null through, so the database
     * receives a null second view.
     */
    public CompareQuery(String collectionType,
                        String[] identifierColumns,
                        String[] matchColumns,
                        String[] diffColumns,
                        String firstViewQuery)
    {
        m_collectionType    = collectionType;
        m_identifierColumns = identifierColumns;
        m_matchColumns      = matchColumns;
        m_diffColumns       = diffColumns;
        m_firstViewQuery    = firstViewQuery;
        m_secondViewQuery   = null;
    }

    public CompareQuery(String collectionType,
                        String[] identifierColumns,
                        String[] matchColumns,
                        String[] diffColumns,
                        String firstViewQuery,
                        String secondViewQuery)
    {
        m_collectionType    = collectionType;
        m_identifierColumns = identifierColumns;
        m_matchColumns      = matchColumns;
        m_diffColumns       = diffColumns;
        m_firstViewQuery    = firstViewQuery;
        m_secondViewQuery   = secondViewQuery;
    }

}
