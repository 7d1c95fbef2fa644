/*
 * Holds one target's availability over a timeframe of m_days days: its name, type, guid and
 * display strings, a name&type key, and uptime, downtime and blackout amounts that are divided by
 * the day count into fractions and into widths on a 480-wide bar. Call setTimeframe before
 * setUptime, setDowntime and setBlackout, because each divides by the stored day count;
 * tweakBarWidths then adjusts the widths those setters produced. getGroupPctStr instead derives a
 * percentage from the DownDetailsData intervals in a Vector filled by setDownIntervals or
 * addADowntimeInternal. getRawAvailStr formats a percentage string supplied from outside.
 */
package oracle.sysman.emportlets.beans.util.dataSource;

import java.text.NumberFormat;
import java.util.Vector;

/**
 * This class represents the base targetavailability data.
 */

public class TargetAvailData
{
  public TargetAvailData(String targetStr, String targetType, String targetGuid)
  {
    m_targetName = targetStr;
    m_targetType = targetType;
    m_targetGuid = targetGuid;
    // The key is name and type joined by an ampersand, e.g. "db1" and "host" give "db1&host".
    StringBuffer sb = new StringBuffer(targetStr);
    sb.append("&");
    sb.append(targetType);
    m_key = sb.toString();
  }

  /**
   * This form copies name and type into the display fields and leaves the guid null.
   */
  public TargetAvailData(String targetStr, String targetType)
  {
    m_targetName = targetStr;
    m_targetType = targetType;
    m_displayName = targetStr;
    m_displayType = targetType;
    StringBuffer sb = new StringBuffer(targetStr);
    sb.append("&");
    sb.append(targetType);
    m_key = sb.toString();
  }

  public TargetAvailData(String targetStr, String targetType, String targetGuid, String dispTargetStr, String dispTargetType)
  {
    m_targetName = targetStr;
    m_targetType = targetType;
    m_targetGuid = targetGuid;
    m_displayName = dispTargetStr;
    m_displayType = dispTargetType;
    StringBuffer sb = new StringBuffer(targetStr);
    sb.append("&");
    sb.append(targetType);
    m_key = sb.toString();
  }    

  /**
   * Every string, including the key, stays null here.
   */
  public TargetAvailData()
  {
  }

  public String getName()
  {
    return m_targetName;
  }

  public void setName(String name)
  {
    m_targetName = name;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String name)
  {
    m_displayName = name;
  }

  public String getType()
  {
    return m_targetType;
  }

  public void setType(String type)
  {
    m_targetType = type;
  }

  public String getDisplayType()
  {
    return m_displayType;
  }

  public void setDisplayType(String type)
  {
    m_displayType = type;
  }

  public String getGuid()
  {
    return m_targetGuid;
  }

  public void setGuid(String guid)
  {
    m_targetGuid = guid;
  }

  public int getCurrState()
  {
    return m_currentStatus;
  }

  public void setCurrState(int status)
  {
    m_currentStatus = status;
  }

  public float getUptime()
  {
    return m_up;
  }

  /**
   * Formats m_up times 100 with exactly two decimals in the default locale, e.g. after
   * setTimeframe(1) and setUptime(0.75f) m_up is 0.75 and the result is "75.00%".
   */
  public String getUptimePctStr()
  {
    StringBuffer sb = new StringBuffer();

    // ensures 2 decimal places are shown
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMinimumFractionDigits (2) ;
    nf.setMaximumFractionDigits (2) ;
    sb.append(nf.format(m_up * 100.0f));

    sb.append("%");
    return sb.toString();
  }

  public String getGroupPctStr()
  {
    StringBuffer sb = new StringBuffer();
    int up         = 0;
    int down       = 0;
    int unmonitored= 0;
    int blackout   = 0;
    int unknown    = 0;
    int unavail    = 0;
    int other      = 0;
    int sum        = 0;

    // Whole timeframe in seconds, e.g. 7 days gives 604800; interval durations are summed against
    // it.
    int timeFrameInSecs = m_days * (int)TargetAvailData.SECS_IN_DAY;

    Vector downIntervalObj = this.getDownIntervals();
    DownDetailsData downDetailObj = null;

    // If no intervals were set or added, the whole timeframe counts as "other".
    for (int i = 0; downIntervalObj != null && i < downIntervalObj.size(); i++)
    {
      // Each interval's duration goes both into its status bucket and into sum; statuses matched
      // by no named case land in other.
      downDetailObj = (DownDetailsData) downIntervalObj.elementAt(i);
      switch (downDetailObj.getCurrentStatus())
      {
        case TargetAvailData.DOWN:
        {
          down += downDetailObj.getDblDuration();
          sum += downDetailObj.getDblDuration();
          break;
        }

        case TargetAvailData.UP:
        {
          up += downDetailObj.getDblDuration();
          sum += downDetailObj.getDblDuration();
          break;
        }

        case TargetAvailData.UNKNOWN:
        {
          unknown += downDetailObj.getDblDuration();
          sum += downDetailObj.getDblDuration();
          break;
        }

        case TargetAvailData.UNMONITORED:
        {
          unmonitored += downDetailObj.getDblDuration();
          sum += downDetailObj.getDblDuration();
          break;
        }

        case 4:
        {
          unavail += downDetailObj.getDblDuration();
          sum += downDetailObj.getDblDuration();
          break;
        }
           
        case TargetAvailData.BLACKOUT:
        {
          blackout += downDetailObj.getDblDuration();
          sum += downDetailObj.getDblDuration();
          break;
        }

        case 6:
        {
          other += downDetailObj.getDblDuration();
          sum += downDetailObj.getDblDuration();
          break;
        }
  
        default:
        {
          other += downDetailObj.getDblDuration();
          sum += downDetailObj.getDblDuration();
        }
      }
    }

    // Time covered by no interval is counted as other, so gaps never enter the percentage.
    if (timeFrameInSecs > sum)
    {
      other += (timeFrameInSecs - sum);
    }

    double dblUpPct = (double)up;
    // Only up, down and unmonitored time form the denominator; unknown, blackout, other and case-4
    // time are left out. Example: up 64800 and down 21600 seconds give 64800/86400*100, shown as
    // "75.00%".
    double dblSum =  (double)(up + down + unmonitored);
    double dblReturnVal = 0;

    if (dblSum != 0)
    {
      dblReturnVal = dblUpPct/dblSum*100;
    }
    else
    {
      // With no up, down or unmonitored time the result stays 0, unless blackout equals exactly
      // the whole timeframe, which reports 100.
      if (blackout == timeFrameInSecs)
        dblReturnVal = 100;
    }

    // ensures 2 decimal places are shown
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMinimumFractionDigits (2) ;
    nf.setMaximumFractionDigits (2) ;
    sb.append(nf.format(dblReturnVal));

    sb.append("%");
    return sb.toString();
  }

  public int getUptimeBarWidth()
  {
    return m_upWidth ;
  }

  public void setUptime(float upUptime)
  {
    // m_up becomes a fraction of the timeframe, e.g. 3.5 over 7 days is 0.5.
    m_up = upUptime / m_days;
    // The two MINS_IN_DAY factors cancel, so the width is upUptime*480/m_days rounded to the
    // nearest whole number, e.g. 0.5 over 1 day gives 240.
    m_upWidth = (int)( Math.rint(upUptime * TargetAvailData.MINS_IN_DAY/TargetAvailData.MINS_IN_DAY * TargetAvailData.IMAGE_WIDTH /m_days ));
  }

  public float getDowntime()
  {
    return m_down;
  }

  public int getDowntimeBarWidth()
  {
    return m_downWidth;
  }

  public void setDowntime(float downDownTime)
  {
    m_down = downDownTime / m_days;
    // Here rounding comes before the division by m_days, and that division is between ints, e.g.
    // 1.0 over 7 days gives rint(480)=480, then 480/7 = 68.
    m_downWidth = (int) (Math.rint(downDownTime * TargetAvailData.MINS_IN_DAY/TargetAvailData.MINS_IN_DAY * TargetAvailData.IMAGE_WIDTH) / m_days);
  }

  public float getBlackout()
  {
    return m_black;
  }

  public int getBlackoutBarWidth()
  {
    return m_blackWidth;
  }

  public void setBlackout(float blackout)
  {
    m_black = blackout / m_days;
    // Same arithmetic as setDowntime, applied to blackout time.
    m_blackWidth = (int) (Math.rint(blackout * TargetAvailData.MINS_IN_DAY/TargetAvailData.MINS_IN_DAY * TargetAvailData.IMAGE_WIDTH) / m_days);
  }

  public int getUnknownBarWidth()
  {
    // Unknown width is whatever the bar has left, e.g. 300 up, 100 down and 20 blackout leave 60.
    return (int)TargetAvailData.IMAGE_WIDTH - (m_upWidth + m_downWidth + m_blackWidth);
  }
  
  public int getTimeframe()
  {
    return m_days;
  }
  
  public void setTimeframe(int days)
  {
    m_days = days;
  }
  
  public int getTZDelta()
  {
    return m_tzDeltaHours;
  }
  
  public String getTZDeltaStr()
  {
    // Produces "GMT +5", "GMT -3" or "GMT 0"; zero gets no sign.
    StringBuffer sb = new StringBuffer("GMT ");
    Integer intObj = new Integer(m_tzDeltaHours);
    if( m_tzDeltaHours > 0 )
      sb.append("+");  // needed as Integer.toString will return string "-" for neg nos but not "+" for positive ones
    sb.append(intObj.toString());    
    return sb.toString();
  }
  
  public void setTZDelta(int TZDelta)
  {
    // The argument is divided by 60 with integer division, which truncates toward zero, e.g. 330
    // stores 5 and -90 stores -1.
    m_tzDeltaHours = TZDelta / 60;
  }
  
  public Vector getDownIntervals()
  {
    return m_vDownIntervals;
  }

  public void setDownIntervals(Vector vDownIntervalsObj)
  {
    m_vDownIntervals = vDownIntervalsObj;
  }
  
  public String getRawAvailStr()
  {
    // A stored "-1" is shown as 0 and is also overwritten with "0".
    if( m_strRawAvail.equals("-1") )
      m_strRawAvail = "0";

    // The stored string must parse as a float and is formatted as it stands, not multiplied by
    // 100, e.g. "99.5" gives "99.50%".
    Float percentAvail = new Float(m_strRawAvail);

    StringBuffer sb = new StringBuffer();

    // ensures 2 decimal places are shown
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMinimumFractionDigits (2) ;
    nf.setMaximumFractionDigits (2) ;
    sb.append(nf.format(percentAvail.floatValue()));
    
    sb.append("%");
    return sb.toString();
  }

  public void setRawAvailStr(String availStr)
  {
    m_strRawAvail = availStr;
  }

  public void addADowntimeInternal(DownDetailsData objDownDetailsData)
  {
    // The Vector is created on first use, so getDownIntervals returns null until an interval is
    // added or set.
    if (m_vDownIntervals == null)
    {
      m_vDownIntervals = new Vector();
    }
    m_vDownIntervals.addElement(objDownDetailsData);
  }

  public void tweakBarWidths()
  {
    // try to reconcile: when you have up,down, unknown and blackout that average to zero,
    // than one of its will cease to appear in the computed % unless 'rounded' up.
    int highest = 1;  // 0==down 1==up 2==unknown 5==blackout
    
    // highest picks the column that gives up a pixel: up by default, and each later test whose
    // width beats up's overrides the earlier ones, so unknown wins over blackout, which wins over
    // down.
    int up    = m_upWidth;
    int down  = m_downWidth;
    if( down  > up )
      highest = 0;
    if( m_blackWidth > up )
      highest = 5;
    if( m_unknownWidth > up )
      highest = 2;

    // A downtime fraction between 0 and 0.5 whose width rounded to 0 is raised to 1 pixel, taken
    // from the chosen column; when down itself is that column, nothing is taken.
    if(( m_down < 0.5f ) && (m_down > 0) && (m_downWidth == 0 ))
    {
      switch( highest )
      {
        case 0: break;              // remove from column with most
        case 1: m_upWidth    -= 1; break;
        case 2: m_unknownWidth -= 1; break;
        case 5: m_blackWidth -=1; break;
      }
      m_downWidth = 1;             // make this 1 - to ensure non-zero value will appear
    }

    // Blackout gets the same treatment after downtime, so when both are raised the chosen column
    // can lose two pixels.
    if(( m_black < 0.5f ) && (m_black > 0) && (m_blackWidth == 0 ))
    {
      switch( highest )
      {
        case 0: m_downWidth-=1; break;
        case 1: m_upWidth-=1; break;
        case 2: m_unknownWidth-=1; break;
        case 5: break;
      }
      m_blackWidth = 1;
    }
  }

  public boolean isComposite()
  {
    return m_isComposite;
  }

  /**
   * This boolean overload sets the flag that the no-argument isComposite returns.
   */
  public void isComposite(boolean isCompositeType)
  {
    m_isComposite = isCompositeType;
  }

  public String getKey()
  {
    return m_key;
  }    
      
  private Vector m_vDownIntervals = null;
  private String m_targetName = null;
  private String m_targetType = null;
  private String m_displayName = null; // this will not be part of the key
  private String m_displayType = null; // this will not be part of the key
  private String m_targetGuid = null;
  private String m_key = null;  //NOTE: the key is targetName and targetType, guid will not play any part as key
  private String m_strUptime = null;
  private String m_strRawAvail = null;
  private int    m_tzDeltaHours    = 0;
  private float  m_up       = 0;
  private float  m_down     = 0;
  private float  m_black    = 0;
  private int    m_unknown    = 0;
  private int    m_upWidth    = 0;
  private int    m_downWidth  = 0;
  private int    m_blackWidth = 0;
  private int    m_unknownWidth = 0;
  private int m_currentStatus = 0;
  /**
   * With the default of 1, the setters divide by 1 when setTimeframe was never called.
   */
  private int m_days = 1; // default 1 day
  private boolean m_isComposite = false;

  // for calculation purposes
  private static final float MINS_IN_DAY   = 1440.0f;
  /**
   * SECS_IN_DAY is 86400 and sizes the timeframe in getGroupPctStr; IMAGE_WIDTH is the full bar
   * width that the width getters share out.
   */
  private static final float SECS_IN_DAY   = (60 * 60 * 24);
  private static final float IMAGE_WIDTH = 480.0f;
  /**
   * Status codes matched against DownDetailsData.getCurrentStatus in getGroupPctStr.
   */
  private static final int   UP          = 1;
  private static final int   DOWN        = 0;
  private static final int   UNKNOWN     = 2;  
  private static final int   UNMONITORED = 3;
  private static final int   BLACKOUT    = 5;

}
