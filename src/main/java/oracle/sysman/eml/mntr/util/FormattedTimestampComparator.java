/*
 * Orders DataObjects by a date held as a formatted string under one key, parsing each value with
 * NLSUtil against the stored Baja context. Any pair it cannot compare counts as equal.
 */
package oracle.sysman.eml.mntr.util;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class FormattedTimestampComparator implements Comparator, Serializable 
{
  private String m_keyName = "";
  private BajaContext m_bajaContext = null;
  public FormattedTimestampComparator() {}
  public FormattedTimestampComparator(String key, BajaContext bajaContext) 
  {
    m_keyName = key;

    // A null key becomes the empty string, so selectValue is not given null.
    if (m_keyName == null)  
    {
      m_keyName = "";
    }

    m_bajaContext = bajaContext;
  }

  public int compare(Object o1, Object o2) 
  {
    int result = 0;
    if ((o1 instanceof DataObject) && (o2 instanceof DataObject)) 
    {
      DataObject d1 = (DataObject) o1;
      DataObject d2 = (DataObject) o2;
      String v1 = (String) d1.selectValue(null, m_keyName);
      Date v1Date = null;      
      try
      {
        v1Date = (Date)NLSUtil.parseDate(m_bajaContext, v1);
      }
      catch(Exception e)
      {
        v1Date = null; 
      }
      String v2 = (String) d2.selectValue(null, m_keyName);
      Date v2Date = null;
      try
      {

        v2Date = (Date)NLSUtil.parseDate(m_bajaContext, v2);
      }
      catch(Exception e)
      {
        v2Date = null ;
      }
      // If either value is missing or fails to parse, or either argument is not a DataObject,
      // result stays 0.
      if (v1Date != null  && v2Date != null)
      {
        result = v1Date.compareTo(v2Date);
      }
    }
    return result;
  }
}
