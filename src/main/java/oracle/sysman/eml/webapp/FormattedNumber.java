/*
 * Keeps a raw double together with the locale, optional suffix and fraction digits used to print
 * it. Tables can then show localized text through toString while sorting on the raw value through
 * the comparator from getComparator. Every constructor ends in the four-argument one, and the
 * PageInfo variants take the locale from the current servlet request.
 */
package oracle.sysman.eml.webapp;

import java.util.Comparator;
import java.util.Locale;

import oracle.sysman.emSDK.svlt.PageInfo;

public class FormattedNumber
{
  private Locale locale;
  private double number;
  private String suffix;
  private int precision;

  // default 1 digit after decimal point.
  protected static int DEFAULT_PRECISION = 1;  


  public FormattedNumber(PageInfo pageInfo, double num)
  {
    
    this(pageInfo.getServletRequest().getLocale(), num, null, DEFAULT_PRECISION);
  }
  public FormattedNumber(PageInfo pageInfo, double num,
                         String nSuffix)
  {
    
    this(pageInfo.getServletRequest().getLocale(), num, nSuffix, DEFAULT_PRECISION);          
  }

  public FormattedNumber(Locale loc, double num)
  {
    this(loc, num, null, DEFAULT_PRECISION);
  }




  public FormattedNumber(PageInfo pageInfo,
                         double num,
                         int precision)
  {

    this(pageInfo.getServletRequest().getLocale(), num, null, precision);
  }
  public FormattedNumber(Locale loc, double num,
                         String nSuffix, int precision)
  {
    locale = loc;
    number = num;
    suffix = nSuffix;
    this.precision = precision;
  }

  public String toString()
  {
    // Formatting goes through WebappUtil.formatNumber, and the suffix is appended only when it is
    // set; a null suffix gives the bare formatted number.
    if (suffix == null)
    {
      return WebappUtil.formatNumber(locale, number, precision);
    }
    else
    {
      return WebappUtil.formatNumber(locale, number, precision) + suffix;
    }
  }
  
  public double getNumber()
  {
    return number;
  }

  /**
   * The returned comparator reads the FormattedNumber stored under key in each row and orders rows
   * by getNumber, not by the formatted text.
   */
  public static Comparator getComparator(String key)
  {
    return new FormattedNumberComparator(key);
  }
}
