package oracle.sysman.eml.ecm.patch;

/**
 * A row of a table of the patch site: products (1), platforms (2), languages (3), releases
 * (4), product releases (5), product groups (6) or installer components (7). Ids not read
 * are -1.
 */
public class ARUTableData
{
  private int m_tableInstance;
  private int m_productId = -1;
  private String m_productName = null;
  private int m_platformId = -1;
  private String m_platformName = null;
  private int m_languageId = -1;
  private String m_languageName = null;
  private int m_releaseId = -1;
  private String m_releaseName = null;
  private int m_familyId = -1;
  private int m_ouiComponentId = -1;
  private String m_ouiComponentName = null;
  private String m_ouiComponentRelease = null;

  public ARUTableData(int tableInstance)
  {
    m_tableInstance = tableInstance;
  }

  /** Whether the row holds what its table needs. */
  public boolean isValid()
  {
    switch (m_tableInstance)
    {
      case 1: return m_productId != -1 && m_productName != null;
      case 2: return m_platformId != -1 && m_platformName != null;
      case 3: return m_languageId != -1 && m_languageName != null;
      case 4: return m_releaseId != -1 && m_releaseName != null;
      case 5: return m_productId != -1 && m_releaseId != -1;
      case 6: return m_familyId != -1 && m_productId != -1;
      case 7: return m_ouiComponentId != -1 && m_ouiComponentName != null;
      default: return false;
    }
  }

  public int getProductId() { return m_productId; }
  public void setProductId(int id) { m_productId = id; }
  public String getProductName() { return m_productName; }
  public void setProductName(String name) { m_productName = name; }
  public int getPlatformId() { return m_platformId; }
  public void setPlatformId(int id) { m_platformId = id; }
  public String getPlatformName() { return m_platformName; }
  public void setPlatformName(String name) { m_platformName = name; }
  public int getLanguageId() { return m_languageId; }
  public void setLanguageId(int id) { m_languageId = id; }
  public String getLanguageName() { return m_languageName; }
  public void setLanguageName(String name) { m_languageName = name; }
  public int getReleaseId() { return m_releaseId; }
  public void setReleaseId(int id) { m_releaseId = id; }
  public String getReleaseName() { return m_releaseName; }
  public void setReleaseName(String name) { m_releaseName = name; }
  public int getFamilyId() { return m_familyId; }
  public void setFamilyId(int id) { m_familyId = id; }
  public int getOuiComponentId() { return m_ouiComponentId; }
  public void setOuiComponentId(int id) { m_ouiComponentId = id; }
  public String getOuiComponentName() { return m_ouiComponentName; }
  public void setOuiComponentName(String name) { m_ouiComponentName = name; }
  public String getOuiComponentRelease() { return m_ouiComponentRelease; }
  public void setOuiComponentRelease(String release) { m_ouiComponentRelease = release; }
}
