/*
 * Groups comparison queries under a set name, keyed by collection type, so adding a second query
 * for the same type replaces the first; ComparisonObject reads the query map directly.
 */
package oracle.sysman.eml.ecm.compare;

import java.util.HashMap;

public class ComparisonSet
{
    public ComparisonSet(String setName)
    {
        m_comparisonSetName = setName;
    }
    
    public void addCompareQuery(CompareQuery query)
    {
        m_comparisonQueries.put(query.m_collectionType, query);
    }
    
    public String[] getCollectionTypes()
    {
        return (String[])(m_comparisonQueries.keySet().toArray(new String[0]));
    }
    
    public String getSetName()
    {
        return m_comparisonSetName;
    }
    
    HashMap                 m_comparisonQueries = new HashMap();
    String                  m_comparisonSetName = null;
}
