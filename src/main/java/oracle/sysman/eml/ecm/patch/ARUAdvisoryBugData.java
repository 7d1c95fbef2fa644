package oracle.sysman.eml.ecm.patch;

import java.util.ArrayList;

/**
 * Immutable holder for one advisory bug entry; every value is fixed at construction and there are
 * no setters.
 */
public class ARUAdvisoryBugData
{
  /**
   * Construct a bug data object
   *
   * @param bugId                         List of bug ids
   * @param severitySummary               Impact summary
   * @param severityRating                Severity rating
   * @param hiSeverityPatchUrl            URL
   * @param hiSeverityShortRenderable     Abstracted description
   * @param hiSeveritySubmittedBy         Display name
   * @param hiSeveritySubmittedOn         Release date
   */
  public ARUAdvisoryBugData(ArrayList bugId, String severitySummary, int severityRating, String hiSeverityPatchUrl,
                            String hiSeverityShortRenderable, String hiSeveritySubmittedBy, String hiSeveritySubmittedOn)
  {
        // The list is stored by reference, so later changes by the caller show through
        // getBugIdList.
        m_bugIdList = bugId;
        m_impact = severitySummary;
        m_severity = severityRating;
        m_url = hiSeverityPatchUrl;
        m_abstract = hiSeverityShortRenderable;
        m_displayName = hiSeveritySubmittedBy;
        m_releaseDate = hiSeveritySubmittedOn;

  }

  /**
   * @return the bug id list
   */
  public ArrayList getBugIdList()
  {
    return m_bugIdList;
  }

  /**
   * @return Impact summary
   */
  public String getImpact()
  {
    return m_impact;
  }

  /**
   * @return the severity rating
   */
  public int getSeverity()
  {
    // Stays 0 only if 0 was passed in; the constructor always sets it.
    return m_severity;
  }

  /**
   * @return URL
   */
  public String getUrl()
  {
    return m_url;
  }

  /**
   * @return Abstracted description
   */
  public String getAbstract()
  {
    return m_abstract;
  }

  /**
   * @return A name
   */
  public String getDisplayName()
  {
    return m_displayName;
  }

  /**
   * @return the Date
   */
  public String getReleaseDate()
  {
    return m_releaseDate;
  }

  //Bug data variables
  private ArrayList   m_bugIdList;
  private String      m_impact;
  private int         m_severity;
  private String      m_url;
  private String      m_abstract;
  private String      m_displayName;
  private String      m_releaseDate;
}
