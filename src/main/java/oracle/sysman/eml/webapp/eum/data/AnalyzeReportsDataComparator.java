package oracle.sysman.eml.webapp.eum.data;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

import org.apache.log4j.Category;

/**
 * The comparator class used to compare two DataObjects containing Analyze data
 *
 */
public class AnalyzeReportsDataComparator implements Comparator, Serializable
{
  // Logger object
  private static final Category m_log = Category.getInstance("console.apm.eum");


  // The key by which the DataObjects should be compared
  private String key = null;

  // The value type of the key
  // 1 = string, 2 = Integer, 3 = float/double
  private int objType = 1;
  /**
   * These codes choose which branch compare takes and must stay distinct.
   */
  private static final int STRING_TYPE = 1;
  private static final int INT_TYPE = 2;
  private static final int FLOAT_TYPE = 3;

  /**
   * Constructor
   * @param key itemName, samples, or the name of a double valued column
   */
  public AnalyzeReportsDataComparator(String key)
  {
    // The key also picks the value type. Only "itemName" is compared as a string and only
    // "samples" as an Integer. Every other key is read as a Double, so a misspelled key would fail
    // its casts in compare.
    this.key = key;

    // We can handle the special case for one string value
    // Use string compare with the corresponding values
    if (this.key.equals("itemName"))
    {// value type is string
      objType = STRING_TYPE;
    }
    else if (this.key.equals("samples"))
    {// value type is Integer
      objType = INT_TYPE;
    }
    else
    {// value type is float or double
      objType = FLOAT_TYPE;
    }
  }

  /**
   * Get the key by which comparison happens
   * @return the comparison key
   */
  public String getKey()
  {
    return this.key;
  }

  /**
   * Implementation of comparison logic for our special case.
   * Values are looked up in both DataObjects by the key
   *
   */
  public int compare(Object o1, Object o2)
  {
    // With no key, every pair counts as equal, so a stable sort keeps the rows in their input
    // order.
    if (key == null)
      return 0;
    else
      {
        // These casts throw ClassCastException for anything that is not a DataObject.
        DataObject dataObj1 = (DataObject) o1;
        DataObject dataObj2 = (DataObject) o2;

        int result = 0;

        // If the key's data type is string
        if (objType == STRING_TYPE)
        {
          // Get the string values by invoking selectValue() on the 
          // DataObject with the key as the input
          String val1 = null, val2 = null;
          try
          {
            // The cast fails for a value that is not a String, and the exception is silently
            // ignored.
            val1 = (String) dataObj1.selectValue(null, key);
            val2 = (String) dataObj2.selectValue(null, key);
          }
          catch (Exception e)
          {}
          // A value that could not be read stays null, so this throws NullPointerException; it
          // also throws when the column holds null.
          result = val1.compareTo(val2);
        }
        else
        {
          // For the case of an int
          if (objType == INT_TYPE)
          {
            int intVal1 = -1, intVal2 = -1;
            try
            {
              intVal1 = (Integer) dataObj1.selectValue(null, key);
              intVal2 = (Integer) dataObj2.selectValue(null, key);
            }
            catch (Exception e)
            {}

            // Subtraction is safe here only while both counts stay small. Values of opposite sign
            // near the int limits overflow and give the wrong sign. If the read fails, the value
            // stays at -1.
            result = intVal1 - intVal2;
          }
          else
          // value types for the other keys are double or float
          {
            // Get the values by invoking selectValue() on the 
            // DataObject with the key as the input
            double val1 = -1, val2 = -1;
            try
            {
              val1 = (Double) dataObj1.selectValue(null, key);
              val2 = (Double) dataObj2.selectValue(null, key);
            }
            catch (Exception e)
            {}

            // The difference is reduced to -1, 0 or 1, because casting a small fraction to int
            // would give 0. A NaN difference matches none of the three tests, so the result stays
            // 0.
            double test = val1 - val2;
            if (test == 0.0)
              result = 0;
            if (test > 0.0)
              result = 1;
            if (test < 0.0)
              result = -1;
          }
        }
        return result;
      }
    
  }
}
