package oracle.sysman.emSDK.emd.graph;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 *
 * Represents a specification for <qualifiers,column> which is to be plotted
 * in a graph.
 * 
 *
 */
public class PlotValue
{
    /**
     * Every qualifier must match a row for it to be plotted.
     */
    private Vector m_qualifs       = new Vector();
    private String m_colName       = null;
    private int    m_colId         = -1;
    /**
     * True when the column is addressed by name, false when by index in m_colId.
     */
    private boolean m_haveName     = true;
    private String m_graphName     = null;

    /**
     * Looks up the plotted column by name.
     */
    public PlotValue(String colName, String graphName) 
    {
        this(colName, false, graphName);
    }

    /**
     * If idx == true, then colName is expected to represent an integer value.
     */
    public PlotValue (String colName, boolean idx, String graphName) 
    throws NumberFormatException
    {
        // A non-numeric colName throws NumberFormatException here.
        if (idx)
        {
            m_colId = Integer.valueOf(colName).intValue();
            m_haveName = false;
        }
        else
            m_colName = colName;

        m_graphName = graphName;
    }

    public PlotValue(int colIdx, String graphName) 
    {
        m_colId = colIdx;
        m_haveName = false;
        m_graphName = graphName;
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

    public String getGraphName()
    {
        return m_graphName;
    }
    
    public void addQualifier(Qualifier qualif)
    {
        m_qualifs.addElement(qualif);
    }
    
    public Vector getQualifs()
    {
        return m_qualifs;
    }
    
    /**
     * Returns a hash of <graphSeries,value> pairs for this value.  The 
     * hash key is composed of the graph name followed by the value of all
     * fields that are specified as wild cards in the list of qualifiers,
     * e.g. MyGraph:host1.
     */
    public Hashtable getGraphVals(MetricResult result)
    {
        Hashtable graphVals = new Hashtable();
        int i, j;

        Vector rows = result.getValueRows();
        int numRows = (rows != null ? rows.size() : 0);
        int numQualifs = (m_qualifs != null ? m_qualifs.size() : 0);
        Qualifier qualif;
        
        // For each row, apply all of the qualifiers.  If all pass, then select
        // out the value and the value of the values which are selected by a
        // wild card in the qualifier.
        for (i=0; i<numRows; i++)
        {
            ValueRow row = (ValueRow)rows.elementAt(i);

            // For each defined qualifier.  If any fail, then don't select this
            // value.
            for (j=0; j<numQualifs; j++)
            {
                qualif = (Qualifier)m_qualifs.elementAt(j);
                if (!qualif.matches(getValue(row, qualif)))
                    break;
            }

            // j stops short of numQualifs only when the loop broke on a failed qualifier.
            if (j != numQualifs)
                continue;    // Not a valid expression evaluation - get next row.
            else
            {
                // Then get the value to be set and create the graphSeries.
                String graphSeries = m_graphName;

                for (j=0; j<numQualifs; j++)
                {
                    qualif = (Qualifier)m_qualifs.elementAt(j);
                    if (qualif.isWildCard())
                        graphSeries = graphSeries + ":" + getValue(row, qualif);
                }

                float value = 0;
                if (m_haveName)
                    value = row.getNumValue(m_colName);
                else 
                    value = row.getNumValue(m_colId);
                
                // When two rows give the same key, the later row's value wins and a warning is
                // printed.
                if (graphVals.put(graphSeries, new Double(value)) != null)
                    System.err.println("Multiple values for " + graphSeries +
                                       " in sample. ");
            }
        }
        return graphVals;
    }
    
    /**
     * Reads the qualifier's column from the row, by name or by index.
     */
    private String getValue(ValueRow row, Qualifier qualif)
    {
        Object tmp = null;
        String value = (String)tmp;

        if (qualif.hasName())
            value = row.getValue(qualif.getColName());
        else
            value = row.getValue(qualif.getColId());

        return value;
    }
}
