package oracle.sysman.eml.webapp.e2e.data;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

import org.apache.log4j.Category;

/**
  * Class which maintains the comparator for sorting rows in the table in ascending or descending on response time
  *
  */
public class ResponseTimeComparator implements Comparator, Serializable 
{
  private static final Category m_log = Category.getInstance("console.csm.target");
  //
  private String key  = null;

/** 
  * Creates a ResponseTimeComparator object 
  * @param key Indicates the column in the table for which comparison is to be done 
  */
public ResponseTimeComparator(String key)
  {
    super();
    if (key == null)
      this.key = "totalServRespKey";
    else this.key = key;
  }

  /**
    * Returns the key corresponding to the column 
  */
  public String getKey()
  {
    return key;
  }

  /**
    * Overridden compare method for doing the comparison of columns
    */
public int compare(Object obj1, Object obj2)
  {
    // sort on the basis of the numeric value stored under the key; unparsable values count as -1
    DataObject dObj1 = (DataObject)obj1;
    DataObject dObj2 = (DataObject)obj2;
    //
    long rTime1 = -1; 
    long rTime2 = -1;
    // A value that is missing or not a number stays -1, so such rows sort before all non-negative
    // times.
    try
    {
      rTime1 = ((Long.parseLong((String)dObj1.selectValue(null, key))));
    }
    catch (Exception ex)
    {
    }
    //
    try
    {
      rTime2 = ((Long.parseLong((String)dObj2.selectValue(null, key))));
    }
    catch (Exception ex1)
    {
    }
    // Only the sign of the difference is returned, which gives ascending order.
    long result = (rTime1 -rTime2);

    if (result == 0)
      return 0;
   else if (result > 0)
      return 1;
    else
      return -1;
  }
 
}
