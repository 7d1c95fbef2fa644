/*
 * Orders DataObjects by the string value under one key, read with selectValue(null, name). The
 * type code chooses how both strings are compared: 2 parses them as dates through NLSUtil, 1
 * parses them as BigDecimal numbers, and any other code compares the raw text. In every mode a
 * null or unparseable value sorts before a real one, and two such values compare as equal.
 */
package oracle.sysman.eml.ecm.track;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.util.Trace;

public class TrackComparator implements Comparator
{
  /**
   * Optional; dates are only parsed when a context is given
   */
  private BajaContext m_context= null;
  /**
   * 2 compares dates, 1 compares numbers, and any other value compares text.
   */
  private int m_compType;
  /**
   * The key whose value is read from each DataObject.
   */
  private String m_name;

  public TrackComparator(int compType, String name)
  {
      m_compType = compType;
      m_name = name;
  }

  public TrackComparator(int compType, String name, BajaContext bajaCtx)
  {
      m_context = bajaCtx;
      m_compType = compType;
      m_name = name;
  }


  /**
   * Compare two objects
   * <p>A null value sorts before a non-null value
   */
  public int compare(Object o1, Object o2)
  {
    DataObject dataObj1 = (DataObject) o1;
    DataObject dataObj2 = (DataObject) o2;
    // Values are cast to String, so a non-String value throws ClassCastException.
    String data1 = (String) dataObj1.selectValue(null, m_name);
    String data2 = (String) dataObj2.selectValue(null, m_name);

    if ((data1 == null) && (data2 == null))
    {
      return 0;
    }
    else if ((data1 != null) && (data2 != null))
    {
      if (m_compType == 2)
      {
        Date date1 = null;
        Date date2 = null;
        // Without a context both dates stay null and the method returns 0, so in date mode all
        // values compare as equal.
        if (m_context != null)
        {
          date1 = NLSUtil.parseDate(m_context, data1);
        }
        if (m_context != null)
        {
          date2 = NLSUtil.parseDate(m_context, data2);
        }

        if ((date1 == null) && (date2 == null))
        {
          return 0;
        }
        else if ((date1 == null) && (date2 != null))
        {
          return -1;
        }
        else if ((date1 != null) && (date2 == null))
        {
          return 1;
        }
        else
        {
          if (date1.equals(date2))
          {
            return 0;
          }
          else if (date1.before(date2))
          {
            return -1;
          }
          else
          {
            return 1;
          }
        }
      } // end Date
      else if (m_compType == 1)
      {
        // Both values are trimmed before parsing. Numerically "10" sorts after "9", while text
        // order would put it first.
        BigDecimal b1 = null;
        BigDecimal b2 = null;
        try
        {
            b1 = new BigDecimal(data1.trim());
        }
        catch (NumberFormatException nfe)
        {
            Trace.displayException(nfe);
        }
        try
        {
            b2 = new BigDecimal(data2.trim());
        }
        catch (NumberFormatException nfe)
        {
            Trace.displayException(nfe);
        }

        // A value that fails to parse sorts before a parsed value. Two unparseable values
        // compare as equal.
        if ((b1 == null) || (b2 == null))
        {
          if ((b1 == null) && (b2 == null)) return 0;
          else if (b1 == null) return -1;
          else return 1;
        }
        else return b1.compareTo(b2);
      }
      else // Text
      {
        // Plain String order, case-sensitive and by character code.
        return data1.compareTo(data2);
      }

    } // both items are not null
    else
    {
      // Exactly one value is null here, and that one sorts first.
      if (data1 == null)
        return -1;
      else
        return 1;
    }
  }
}
