package oracle.sysman.eml.ecm.ui;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds the metadata of the columns of a UI table: internal names, resource
 * bundle names, message ids, sort states, display names and comparators.
 */
public class ColumnInfo
{

  public static final String COLUMN = "column";

  private Vector m_bundleNames;
  private Vector m_msgIDs;
  private Vector m_states;
  // SimpleDataObjectList needs keyed display item ids
  private Vector m_internalNames;
  private Vector m_names;

  private Vector m_comparators;

  private static final String TEXT = "text";
  private static final String ID = "id";
  private static final String SORTABLE = "sortable";

  /**
   * Private constructor.
   * 
   */
  private ColumnInfo(Vector internalNames, Vector bundleNames, Vector msgIDs, Vector states)
  {
    m_internalNames = internalNames;
    m_bundleNames = bundleNames;
    m_msgIDs = msgIDs;
    m_states = states;
    // Display names and comparators start as one null slot per column, so the set and get methods
    // can index them by position.
    m_names = _initVectorToNullOfSize(m_internalNames.size());
    m_comparators = _initVectorToNullOfSize(m_internalNames.size());
  }
  
  public void setColumnState(String index, String state)
  {
    // The index is a decimal string; a value that is not numeric throws NumberFormatException, and
    // one out of range throws an index exception.
    int ix = _getIndex(index);
    m_states.removeElementAt(ix);
    m_states.insertElementAt(state, ix);

    // Unsort any other columns;
    int vsize = m_states.size();
    for (int i=0; i < vsize; i++) {
      if (i != ix) {
        String str = (String) m_states.elementAt(i);
        if (str.equalsIgnoreCase("ascending") || str.equalsIgnoreCase("descending")) {
          m_states.removeElementAt(i);
          m_states.insertElementAt("yes", i);
        }
      }
    }
  }

  public SimpleDataObjectList getColumnDetails(HttpServletRequest request)
  {
    // One KeyedDisplayItem is built per column, in column order, with the keys id, text and
    // sortable.
    SimpleDataObjectList sdol = new SimpleDataObjectList();
    KeyedDisplayItem di = null;

    int size = m_internalNames.size();
    for(int loop = 0; loop < size; loop++)
    {
      // need to have a hashtable for each keyed display item
      Hashtable ht = new Hashtable();

      String bundleName = (String)m_bundleNames.elementAt(loop);
      String msgId = (String)m_msgIDs.elementAt(loop);
      String textVal =  (String)m_names.elementAt(loop);
      String colId = (String)m_internalNames.elementAt(loop);

      //Check if colId is null and replace with null string.
      if (colId!=null)
      {
        ht.put(ID, colId);
      }
      else
      {
        ht.put(ID, "");
      }
      // The Col Name text. 
      // Use the explicitly set name if there is one,
      // otherwise the localized text from the bundle.
      if (textVal != null)
      {
        ht.put(TEXT, textVal);
      }
      else
      {
        if ((bundleName!=null) && (msgId!=null))
        {
          ht.put(TEXT, EcmUIUtil.getBundle(request, bundleName).getString(msgId));
        }
        else
        {
          ht.put(TEXT,"");
        }
      }

      // The sortable entry carries the raw state, for example "yes", "ascending" or "descending".
      ht.put(SORTABLE, (String) m_states.elementAt(loop));

      di = new KeyedDisplayItem(ht);
      sdol.addItem(di);
    }

    return sdol;
  }

  public void setColumnName(int columnNumber, String name)
  {
    // Indexes past the last column are silently ignored; a negative index still throws.
    if(columnNumber < m_names.size()) {
      m_names.removeElementAt(columnNumber);
      m_names.insertElementAt(name, columnNumber);
    }
  }

  /**
   * Creates an instance of the ColumnInfo class. 
   * @param columnRows an array of Strings, consisting of
   * COLUMN_ID, BUNDLE NAME, MESSAGE-ID, and SORTABLE-STATE for each column.
   */
  public static ColumnInfo createColumnInfo(String[][] columnRows)
  {
    Vector internalNames = new Vector();
    Vector bundleNames = new Vector();
    Vector msgIDs = new Vector();
    Vector states = new Vector();

    // Each row must have at least four entries, in the order id, bundle, message id, state; a
    // shorter row throws ArrayIndexOutOfBoundsException.
    for(int loop = 0; loop < columnRows.length; loop++)
    {
      internalNames.addElement(columnRows[loop][0]);
      bundleNames.addElement(columnRows[loop][1]);
      msgIDs.addElement(columnRows[loop][2]);
      states.addElement(columnRows[loop][3]);
    }

    return new ColumnInfo(internalNames, bundleNames, msgIDs, states);                          
  }

  /**
   * Retrieve the Column Internal Name for a given column index.
   * This is used as an Id for the Column in UITable.
   *
   */
  public String getColumnInternalName(String index)
  {
    int ix = _getIndex(index);
    return (String) m_internalNames.elementAt(ix);
  }

  /**
   * Set the comparator to be used to sort the column specified by the
   * index.
   * @param nIndex index of the column.
   * @param comparator The comparator to be used with the column specified
   * by nIndex.
   */
  public void setColumnComparator(int nIndex, Comparator comparator)
  {
    // Unlike setColumnName, there is no bounds check, so an index outside the column count throws.
    m_comparators.removeElementAt(nIndex);
    m_comparators.insertElementAt(comparator, nIndex);
  }


  /**
   * Get the comparator to be used to sort the column specified by the index.
   * Returns null if no comparator has been set for the column.
   * @param index Index of the column to be sorted.
   * @return The comparator to be used with the column specified by index.
   */
  public Comparator getColumnComparator(String index)
  {
    int ix = _getIndex(index);
    return((Comparator)m_comparators.elementAt(ix));
  }


  private static int _getIndex(String index)
  {
    // The string is parsed as a decimal integer, so "2" selects the third column.
    return(new Integer(index)).intValue();
  }

  private static Vector _initVectorToNullOfSize(int size)
  {
    Vector v = new Vector();
    for(int i = 0; i < size; i++)
    {
      v.add(null);
    }
    return v;
  }
}
