package oracle.sysman.eml.ecm.patch;

import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.eml.ecm.util.Trace;

/**
 * Holds one patch record with its ids, URLs, dates and download state; the string fields are null
 * and the ids 0 until set.
 */
public class ARUPatchData
{
  public ARUPatchData()
  {
  }


  public ARUPatchData(long   aruId,
                      String status,
                      String type,
                      long   bugno,
                      long   product,
                      long   platform,
                      long   family,
                      String more,
                      String description,
                      java.sql.Timestamp generatedDate,
                      String readme_url,
                      String patch_url,
                      String patchDesc,
                      long   size,
                      String automated,
                      String manuallyPosted,
                      java.sql.Timestamp lastReferenced,
                      boolean fileDownloaded)
  {
    this.m_aruId        = aruId;
    this.m_status       = status;
    this.m_type         = type;
    this.m_bugNo        = bugno;
    this.m_product      = product;
    this.m_platform     = platform;
    this.m_release      = stripPrefix(more);
    this.m_abstract     = description;
    this.m_date         = generatedDate;
    this.m_readmeUrl    = readme_url;
    this.m_patchUrl     = patch_url;
    this.m_comments     = patchDesc;
    this.m_size         = size;
    this.m_automation   = automated;
    // A password is never taken from the constructor; it can only be set later through
    // setARUPassword.
    this.m_aruPassword  = null;
    this.m_manuallyPosted = manuallyPosted;
    this.m_lastReferenced = lastReferenced;
    this.m_fileDownloaded = fileDownloaded;
  }

  /**
   * @return the ARU id
   */
  public long getAruId()
  {
    return m_aruId;
  }


  /**
   * @param aruId long ARU id
   * @discussion Set ARU ID value
   */
  public void setAruId(long aruId)
  {
    this.m_aruId = aruId;
  }

  /**
   * @return the status
   */
  public String getStatus()
  {
    return m_status;
  }

  /**
   * @return the type
   */
  public String getType()
  {
    return m_type;
  }

  /**
   * @return the bug number
   */
  public long getBugNo()
  {
    return m_bugNo;
  }

  /**
   * @param key long Bug ID
   * @discussion Set Bug ID value
   */
  public void setBugNo(long key)
  {
    this.m_bugNo = key;
  }

  /**
   * @return the family ID
   */
  public long getFamily()
  {
    return m_family;
  }

  /**
   * @param key long Family ID
   * @discussion Set Family ID value
   */
  public void setFamily(long key)
  {
    this.m_family = key;
  }

  /**
   * @return the product ID
   */
  public long getProduct()
  {
    return m_product;
  }

  /**
   * @param key long Product ID
   * @discussion Set Product ID value
   */
  public void setProduct(long key)
  {
    this.m_product = key;
  }

  /**
   * @return the platform ID
   */
  public long getPlatform()
  {
    return m_platform;
  }

  /**
   * @param key long Platform ID
   * @discussion Set Platform ID value
   */
  public void setPlatform(long key)
  {
    this.m_platform = key;
  }

  /**
   * @return the release number
   */
  public String getRelease()
  {
    return m_release;
  }

  /**
   * @return the language ID
   */
  public long getLanguage()
  {
    return m_language;
  }

  /**
   * @param key long Language ID
   * @discussion Set Language ID value
   */
  public void setLanguage(long key)
  {
    this.m_language = key;
  }

  /**
   * @return the description
   */
  public String getAbstract()
  {
    return m_abstract;
  }

  /**
   * @return the date
   */
  public java.sql.Timestamp getPatchDate()
  {
    return m_date;
  }

  /**
   * @param key java.sql.Timestamp
   * @discussion Set date value
   */
  public void setPatchDate(java.sql.Timestamp key)
  {
    this.m_date = key;
  }

  /**
   * @return the date as Display string
   */
  public String getPatchDisplayDate(BajaContext bctx)
  {
    // Gives an empty string rather than null when no date is set.
    return getDisplayDate(bctx, m_date);
  }

  /**
   * return a localised date string
   */
  private String getDisplayDate(BajaContext bctx, java.sql.Timestamp timeStamp)
  {
    // A null timestamp formats to an empty string, so pages can show it without a null check.
    if (timeStamp != null)
    {
      return Formatter.getLocaleMedDate(bctx, timeStamp);
    }
    else
    {
      return "";
    }
  }

  /**
   * @return the Readme URL
   */
  public String getReadmeUrl()
  {
    return m_readmeUrl;
  }

  /**
   * @return the Patch URL
   */
  public String getPatchUrl()
  {
    return m_patchUrl;
  }

  /**
   * @param aruPassword Password; ignored if null
   */
  public void setARUPassword(String aruPassword)
  {
    // A null argument leaves any earlier password in place, so this setter cannot clear one.
    if(aruPassword != null)
    {
      this.m_aruPassword = aruPassword;
    }
  }

  /**
   * @return the Password if set
   */
  public String getARUPassword()
  {
    return m_aruPassword;
  }

  /**
   * @return the comments
   */
  public String getComments()
  {
    return m_comments;
  }

  /**
   * @return the automation status
   */
  public String getAutomated()
  {
    return m_automation;
  }

  /**
   * @return the size of the patch
   */
  public long getSize()
  {
    return m_size;
  }

  /**
   * @param key long Size
   * @discussion Set Size value
   */
  public void setSize(long key)
  {
    this.m_size = key;
  }

  /**
   * @return the manual posted status
   */
  public String getManuallyPosted()
  {
    return m_manuallyPosted;
  }

  /**
   * @return the last referenced date
   */
  public java.sql.Timestamp getLastReferenced()
  {
    return m_lastReferenced;
  }


  /**
   * @return the last referenced Display string
   */
  public String getLastReferencedDisplayDate(BajaContext bctx)
  {
    return getDisplayDate(bctx, m_lastReferenced);
  }

  /**
   * @return true if the file is downloaded
   */
  public boolean getFileDownloaded()
  {
    return m_fileDownloaded;
  }

  /**
   * @param key List Fixed bugs
   * @discussion Set fixed bug value
   */
  public void setFixesBugs(ArrayList key)
  {
    // Replaces the whole list by reference; no getter for it appears in this class.
    this.m_fixesBugs = key;
  }

  // ************************************************************************
  // Class Attributes
  // ************************************************************************

  private long     m_aruId        = 0L;
  private String   m_status       = null;
  private String   m_type         = null;

  private long     m_bugNo        = 0L;
  private long     m_family       = 0L;
  private long     m_product      = 0L;
  private long     m_platform     = 0L;
  private long     m_language     = 0L;
  private String   m_release      = null;
  private String   m_abstract     = null;

  private String   m_readmeUrl    = null;
  private String   m_patchUrl     = null;
  private String   m_comments     = null;
  private long     m_size         = 0L;
  private String   m_automation   = null;
  private String   m_aruPassword  = null;

  private String   m_manuallyPosted = null;
  private boolean  m_fileDownloaded = false;
  private Timestamp m_lastReferenced;

  private Timestamp m_date;
  private ArrayList m_fixesBugs = new ArrayList();

  /**
   * Writes the patch as XML-like lines through Trace for debugging; values are not escaped, and
   * family, password, manual-posted and download state are left out.
   */
  public void dump()
  {
    Trace.println("<patch>");
    Trace.println("  <status>"       + m_status + "</status>");
    Trace.println("  <id>"           + m_aruId + "</id>");
    Trace.println("  <type>"         + m_type + "</type>");
    Trace.println("  <bug>"          + m_bugNo + "</bug>");
    Trace.println("  <product>"      + m_product + "</product>");
    Trace.println("  <platform>"     + m_platform + "</platform>");
    Trace.println("  <language>"     + m_language + "</language>");
    Trace.println("  <release>"      + m_release + "</release>");
    Trace.println("  <abstract>"     + m_abstract + "</abstract>");
    Trace.println("  <date>"         + m_date + "</date>");
    Trace.println("  <readme_url>"   + m_readmeUrl + "</readme_url>");
    Trace.println("  <patch_url>"    + m_patchUrl + "</patch_url>");
    Trace.println("  <comments>"     + m_comments + "</comments>");
    Trace.println("  <size>"         + m_size + "</size>");
    Trace.println("  <automated>"    + m_automation + "</automated>");

    Trace.println("</patch>");
  }


  /**
   *
   * Strip the prefix: returns the trimmed value's part after its last space.
   * Null or blank values are returned unchanged.
   *
   */
  public static String  stripPrefix(String old)
  {
    String s;

    // Null or whitespace-only input is returned exactly as given, not trimmed.
    if (old != null && old.trim().length() > 0)
    {
      s = old.trim();

      int off = s.lastIndexOf(" ");

      // Because the string has been trimmed, a space cannot sit at position 0, so off > 0 simply
      // means a space was found; a string with no space comes back only trimmed.
      if (off > 0)
      {
        s = s.substring(off + 1);
      }
    }
    else
    {
      s = old;
    }

    return s;
  }

}
