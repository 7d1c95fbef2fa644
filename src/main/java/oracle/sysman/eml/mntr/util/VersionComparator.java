package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DataObject;

/**
 * Compares rows by a dotted numeric version string held under a key.
 */
public class VersionComparator implements Comparator, Serializable
{
  
  private String keyName = "";
  
  public VersionComparator(String inKeyName)
  {
    // A null key falls back to the empty key rather than leaving keyName null.
    if(inKeyName != null)
      keyName = inKeyName;    
  }
  
  /** 
   * @return -1 if left < right
   *          0 if left == right
   *          1 if left > right
   */  
  public int compare(Object left, Object right)
  {
    DataObject l_row = (DataObject)left;
    DataObject r_row = (DataObject)right;
     
    //make sure left and right not worry about null, count on metadata
    String leftValue  = (String) l_row.selectValue(null, keyName);
    String rightValue = (String) r_row.selectValue(null, keyName);     
    
    int ret = 0;
    String vDelimiter = new String(".");
    
    // Values are trimmed before splitting, so " 1.2 " reads as 1.2. Consecutive dots produce no
    // empty tokens.
    StringTokenizer l_tknzr = new StringTokenizer(leftValue.trim(), vDelimiter);
    StringTokenizer r_tknzr = new StringTokenizer(rightValue.trim(), vDelimiter);  
    
    // only the common leading components are compared
    while(l_tknzr.hasMoreTokens() && r_tknzr.hasMoreTokens())
    {      
      // Each component is parsed as an int, so 1.10 ranks above 1.9 (10 > 9), unlike a plain
      // string order. A non-numeric or empty component throws NumberFormatException.
      int l_intValue = Integer.parseInt(l_tknzr.nextToken());
      int r_intValue = Integer.parseInt(r_tknzr.nextToken());
      
      if(l_intValue < r_intValue)
      {
        ret = -1;
        break;
      }
      else if(l_intValue > r_intValue)
      {
        ret = 1;
        break;
      }          
    }
        
    // Only the shared leading components decide the result, so 1.2 and 1.2.3 compare as equal (0).
    return ret;
  }
}
