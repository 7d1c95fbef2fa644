package oracle.sysman.eml.ecm.ui;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.sysman.emSDK.eml.util.iAS.ProcessingBean;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.SnapshotDesc;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.util.EcmUtil;

/**
 * HostConfigRefreshProgress extends ProcessingBean to provide progress
 * messages that updates configuration data in InventoryCache with changes
 * in the live configuration on the host.
 */
public class HostConfigRefreshProgress extends ProcessingBean
{
  private Locale m_locale        = null;
  private String m_target        = null;
  private String m_type          = null;
  private Page m_page            = null;
  private PageEvent m_event      = null;
  private BajaContext m_context  = null;
  // progress bean title and message attributes
  private String m_hostSummaryPage = "";
  private String m_title           = "";
  private String m_boldWIP         = "";
  private String m_nonboldWIP      = "";
  private String m_imageWIP        = "";

  private ResourceBundle m_rb     = null;               // message bundle

  /**
   * Construct a kind of bean to refresh the host configuration.
   *
   * @param name       Bean name within the HttpSession
   * @param inLocale   Locale for messages
   */
  public HostConfigRefreshProgress(String        name,
                                   Locale        inLocale,
                                   BajaContext   context,
                                   Page          page,
                                   PageEvent     event)
  {
    // The base bean keeps the name and locale; this class keeps its own copy of the locale for the
    // refresh call.
    super(name, inLocale);
    m_locale    = inLocale;
    // Target name and type are read from the page properties once here; later changes to the page
    // do not reach doWork().
    m_target    = page.getProperty("target");
    m_type      = page.getProperty("type");
    m_context   = context;
    m_page      = page;
    m_event     = event;

    // The bundle comes from the servlet request, so messages follow the request's locale, not only
    // m_locale.
    m_rb = EcmUtil.getTrkMsgBundle(context.getServletRequest());
    // get the snapshot summary page's url for return
    m_hostSummaryPage = SnapshotUrls.getSummaryPageURL(m_context, m_target, m_type, null, null);

    // Set the messages
    String            actionTitle   = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "UPDATE_INVENTORY_CACHE_LINK", null);
    String[]          args     = new String[]{actionTitle};
    // The processing title wraps the localized action name, so the action string must be looked up
    // first and passed as the single argument.
    m_title      = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "PROCESSING_TXT", args);
    // All progress texts are resolved now, while the context is at hand, so the set*Msg methods
    // only return stored strings.
    m_boldWIP    = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "REFRESH_BOLD_WIP_TXT", null);
    m_nonboldWIP = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "REFRESH_NONBOLD_WIP_TXT", null);
    m_imageWIP   = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "REFRESH_IMAGE_WIP_TXT", null);
  }

  /**
   * The doWork() method references the static helper method (in SnapshotDesc)
   * that refreshes the host configuration.
   *
   * @return Returns the event result of the refresh.
   */
  protected EventResult doWork()
  {
    // Hands every value captured at construction to the shared refresh helper; the summary page
    // URL lets the result return to the host summary after the refresh.
    return(SnapshotDesc.refreshHostConfig(m_context,
                                          m_page,
                                          m_event,
                                          m_target,
                                          m_type,
                                          m_hostSummaryPage,
                                          m_rb,
                                          this.getReturnURL(),
                                          m_locale));
  }


  /**
   * Set the title displayed on the processing page
   */
  protected String setTitle()
  {
    // Despite the name, this returns the title rather than setting it; the base class calls it to
    // fetch the text.
    return(m_title);
  }

  /**
   * Set the main message displayed on the processing page (bolded)
   *
   * @return  String containing message
   */
  protected String setMainMsg()
  {
    return(m_boldWIP);
  }


  /**
   * Set the secondary message displayed on the processing page (default font)
   *
   * @return  String containing message
   */
  protected String setSecondMsg()
  {
    return(m_nonboldWIP);
  }

  /**
   * Set the message shown with the image on the processing page
   *
   * @return  String containing message
   */
  protected String setStatusMsg()
  {
    return(m_imageWIP);
  }

}
