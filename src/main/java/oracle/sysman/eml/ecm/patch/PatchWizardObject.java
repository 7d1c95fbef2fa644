package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpSession;

import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.eml.ecm.util.VectorDOL;

/**
 * The state of the patch wizard, kept in the user's session: the order of its steps, the
 * search criteria and the patches found, the patch to apply and the targets to apply it to,
 * where to stage it, and the job's name and outcome.
 */
public class PatchWizardObject
{
  private static final String SESSION_KEY = "oracle.sysman.eml.ecm.patch.PatchWizardObject";

  private String m_wizardSequence = "patchFirst";
  private String m_wizStep2 = null;
  private String m_returnURL = null;
  private String m_searchType = "simple";
  private HashMap m_searchCriteria = new HashMap();
  private ArrayList m_aruLookupPatches = null;
  private ARUPatchData m_patchToApply = null;
  private String m_patchTargetType = null;
  private TargetsSql m_targetToPatch = null;
  private String m_patchIdx = null;
  private String m_patchStart = null;
  private boolean m_cacheUpdate = false;
  private VectorDOL m_selTargets = null;
  private VectorDOL m_chcTargets = null;
  private ArrayList m_hostDirList = null;
  private int m_hostDirRowCount = 0;
  private String m_defaultDirectory = null;
  private String m_patchJobName = null;
  private String m_summaryStatus = null;
  private String m_script = null;
  private String m_displayTargetType = null;

  /** The wizard of the session; a new one when none was started. */
  public static PatchWizardObject getHandle(HttpSession session)
  {
    PatchWizardObject wizard = (PatchWizardObject)session.getAttribute(SESSION_KEY);
    return (wizard == null) ? createNew(session) : wizard;
  }

  /** Starts a new wizard in the session, replacing the one there. */
  public static PatchWizardObject createNew(HttpSession session)
  {
    PatchWizardObject wizard = new PatchWizardObject();
    session.setAttribute(SESSION_KEY, wizard);
    return wizard;
  }

  public static void cleanup(HttpSession session)
  {
    session.removeAttribute(SESSION_KEY);
  }

  /** The operating system of the target's host, as the patch site's platform names it. */
  public static String getPlatformType(Connection conn, String targetName)
  {
    TargetsSql target = TargetsSql.getTargetByName(conn, targetName);
    return (target == null) ? null : target.getTargetPlatform();
  }

  public String getWizardSequence() { return m_wizardSequence; }
  public void setWizardSequence(String sequence) { m_wizardSequence = sequence; }
  public String getWizStep2() { return m_wizStep2; }
  public void setWizStep2(String page) { m_wizStep2 = page; }
  public String getReturnURL() { return m_returnURL; }
  public void setReturnURL(String url) { m_returnURL = url; }
  public String getSearchType() { return m_searchType; }
  public void setSearchType(String searchType) { m_searchType = searchType; }

  /* ------------------------------------------------------------- search criteria */

  public String getItemSearchCriteria(String key) { return (String)m_searchCriteria.get(key); }
  public void setItemSearchCriteria(String key, String value) { m_searchCriteria.put(key, value); }
  public void removeItemSearchCriteria(String key) { m_searchCriteria.remove(key); }
  public void clearSearchCriteria() { m_searchCriteria.clear(); }

  public void setSearchCriteria(String searchType, String bugNo, String familyId, String productId,
                                String productName, String platformId, String language,
                                String releaseId, String releaseName, String since, String until)
  {
    m_searchType = searchType;
    setItemSearchCriteria("bugNo", bugNo);
    setItemSearchCriteria("product_family", familyId);
    setItemSearchCriteria("product", productId);
    setItemSearchCriteria("productName", productName);
    setItemSearchCriteria("platform", platformId);
    setItemSearchCriteria("language", language);
    setItemSearchCriteria("release", releaseId);
    setItemSearchCriteria("releaseName", releaseName);
    setItemSearchCriteria("since", since);
    setItemSearchCriteria("until", until);
  }

  /**
   * The choices of the search page: (productId, productName) of the product families, the
   * platforms and the languages; the simple and advanced searches offer the same ones.
   */
  public VectorDOL getProductFamilyAll(Connection conn) throws SQLException
  {
    return ARUSearchCriteriaSql.getProductFamilies(conn);
  }

  public VectorDOL getPlatformsAll(Connection conn, boolean simple) throws SQLException
  {
    return ARUSearchCriteriaSql.getPlatformsAll(conn);
  }

  public VectorDOL getLanguagesAll(Connection conn, boolean simple) throws SQLException
  {
    return ARUSearchCriteriaSql.getLanguagesAll(conn);
  }

  /* ------------------------------------------------------------- patches and targets */

  public ArrayList getARULookupPatches() { return m_aruLookupPatches; }
  public void setARULookupPatches(ArrayList patches) { m_aruLookupPatches = patches; }
  public ARUPatchData getARUPatchToApply() { return m_patchToApply; }

  /** The patch to apply, and the target type its product is mapped to. */
  public void setARUPatchToApply(Connection conn, ARUPatchData patch) throws SQLException
  {
    m_patchToApply = patch;
    if (patch != null)
      m_patchTargetType = ARUSearchCriteriaSql.getTargetType(conn, patch.getProduct());
  }

  public String getPatchTargetType() { return m_patchTargetType; }
  public void setPatchTargetType(String targetType) { m_patchTargetType = targetType; }
  public TargetsSql getTargetToPatch() { return m_targetToPatch; }

  public void setTargetToPatch(Connection conn, TargetsSql target)
  {
    m_targetToPatch = target;
    if (target != null)
      m_patchTargetType = target.getTargetType();
  }

  /** The display name of the target type, which the wizard keeps. */
  public String getDisplayTargetType(Connection conn, String targetType)
  {
    ArrayList rows = ARUSearchCriteriaSql.found(conn, "SELECT type_display_name FROM MGMT_TARGET_TYPES WHERE target_type = ?",
                                               new Object[] { targetType });
    m_displayTargetType = rows.isEmpty() ? targetType : (String)((Object[])rows.get(0))[0];
    return m_displayTargetType;
  }

  public String getDisplayTargetType() { return m_displayTargetType; }

  /** The names of the hosts the patch is staged to. */
  public java.util.List getSelectedHosts()
  {
    ArrayList hosts = new ArrayList();
    for (int i = 0; m_hostDirList != null && i < m_hostDirList.size(); i++)
      hosts.add(((oracle.cabo.ui.data.DataObject)m_hostDirList.get(i)).selectValue(null, "hostName"));
    return hosts;
  }

  public String getPatchIdx() { return m_patchIdx; }
  public void setPatchIdx(String idx) { m_patchIdx = idx; }
  public String getPatchStart() { return m_patchStart; }
  public void setPatchStart(String start) { m_patchStart = start; }
  public boolean getCacheUpdate() { return m_cacheUpdate; }
  public void setCacheUpdate(boolean update) { m_cacheUpdate = update; }
  public VectorDOL getselTargets() { return m_selTargets; }
  public void setselTargets(VectorDOL targets) { m_selTargets = targets; }
  public VectorDOL getchcTargets() { return m_chcTargets; }
  public void setchcTargets(VectorDOL targets) { m_chcTargets = targets; }

  /** Whether the wizard holds no patch yet: none looked up on the patch site, none chosen. */
  public boolean isNewContext()
  {
    return m_aruLookupPatches == null && m_patchToApply == null;
  }

  /* ------------------------------------------------------------- staging and job */

  public ArrayList getHostDirList() { return m_hostDirList; }
  public void setHostDirList(ArrayList list) { m_hostDirList = list; }
  public int getHostDirRowCount() { return m_hostDirRowCount; }
  public void setHostDirRowCount(int count) { m_hostDirRowCount = count; }
  public String getDefaultDirectory() { return m_defaultDirectory; }
  public void setDefaultDirectory(String dir) { m_defaultDirectory = dir; }
  public String getPatchJobName() { return m_patchJobName; }
  public void setPatchJobName(String name) { m_patchJobName = name; }
  public String getScript() { return m_script; }
  public void setScript(String script) { m_script = script; }
  public String getSummaryStatus() { return m_summaryStatus; }
  public void setSummaryStatus(String status) { m_summaryStatus = status; }
}
