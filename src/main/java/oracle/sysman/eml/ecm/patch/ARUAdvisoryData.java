package oracle.sysman.eml.ecm.patch;

import java.util.ArrayList;

/**
 * Holds one advisory patch and the bugs it fixes; the no-argument constructor leaves the ids at 0
 * and the strings and platform list null.
 */
public class ARUAdvisoryData
{
  public ARUAdvisoryData()
  {
  }

  /**
   * Construct a advisory data object
   *
   * @param patchid                 ID of the patch
   * @param releaseid               ID of the release
   * @param platformids             IDs of the platform
   * @param productid               Specifies the product ID
   * @param languageid              Specifies the language
   * @param patchtype               Specifies the type of patch
   * @param ARUAdvisoryBug          List of fixed bugs
   */
  public ARUAdvisoryData(int    patchid,
                         int    releaseid,
                         ArrayList platformids,
                         int    productid,
                         int    languageid,
                         String patchtype,
                         ArrayList ARUAdvisoryBug)
  {
        m_patchId = patchid;
        m_platformIds = platformids;
        m_productId = productid;
        m_releaseId = releaseid;
        m_languageId = languageid;
        m_patchType = patchtype;
        // Replaces the empty default list with the caller's list, which may be null; addFixesBug
        // would then throw.
        m_fixesBugs = ARUAdvisoryBug;
  }

  /**
   * @return the patch ID
   */
  public int getPatchId()
  {
    return m_patchId;
  }

  /**
   * @return the platform IDs
   */
  public ArrayList getPlatformIds()
  {
    return m_platformIds;
  }

  /**
   * @return the product ID
   */
  public int getProductId()
  {
    return m_productId;
  }

  /**
   * @return the release ID
   */
  public int getReleaseId()
  {
    return m_releaseId;
  }

  /**
   * @return the language ID
   */
  public int getLanguageId()
  {
    return m_languageId;
  }

  /**
   * @return the type of patch
   */
  public String getPatchType()
  {
    return m_patchType;
  }

  /**
   * @return List of ARUAdvisoryBugData bugs
   */
  public ArrayList getFixesBugs()
  {
    // Returns the live list, so callers can change it directly.
    return m_fixesBugs;
  }

  /**
   * Adds a bug to the list of ARUAdvisoryBugData bugs
   */
  public void addFixesBug(ARUAdvisoryBugData aruAdvisoryData)
  {
    // Appends to the caller's list when that list was passed to the constructor.
    m_fixesBugs.add(aruAdvisoryData);
  }

  //Advisory data variables
  private int     m_patchId;
  private ArrayList   m_platformIds;
  private int     m_productId;
  private int     m_releaseId;
  private int     m_languageId;
  private String  m_patchType;
  private ArrayList   m_fixesBugs     = new ArrayList();
}
