/*
 * Backing bean for a page showing one missing-configuration problem: it holds the detail strings,
 * UI data source, page info and servlet context path set by its caller, and derives localized
 * titles, headers and links from them. Strings come from a resource bundle that is loaded once, on
 * first lookup, for the current locale, so setLocale must be called before any string is read.
 * setProblemTypeDetail also sets the error-or-warning flag that picks the title and header keys.
 */
package oracle.sysman.eml.ecm.track;

import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.resources.eml.ecm.track.MissingConfigMsg;

public class MissingConfigBean
{
   private MissingConfigResultUI m_uiDataSource = null;
   private PageInfo m_pageInfo = null;
   private String m_servletContextPath = null;
   private String m_nameDetail = null;
   private String m_problemTypeDetail = null;
   private String m_timeDetail = null;
   private String m_messageDetail = null;
   private boolean m_messageType = false;
   
   /**
    * The bundle is built with this locale on first use and is not rebuilt if the locale changes
    * later.
    */
   private Locale m_locale = Locale.getDefault();
   private ResourceBundle m_bundle = null;
   
   /**
    * Localized strings read from the bundle on first need and then reused for the bean's lifetime.
    */
   private String S_WARNING = null;
   private String S_NOT_AVAILABLE = null;
   
   
   
   public PageInfo getPageInfo()
   {
      return m_pageInfo;
   }

   
   public void setPageInfo(PageInfo pageInfo)
   {
      m_pageInfo = pageInfo;
   }

   
   public Locale getLocale()
   {
      return m_locale;
   }

   
   public void setLocale(Locale locale)
   {
      m_locale = locale;
   }

   
   public String getString(String key)
   {
      return getBundle().getString(key);
   }

   
   /**
    * Loads the bundle lazily and caches it in m_bundle.
    */
   private ResourceBundle getBundle()
   {
      if (m_bundle == null)
      {
         m_bundle =
         ResourceBundle.getBundle(MissingConfigMsg.class.getName(), getLocale());
      }
      return m_bundle;
   }

   
   public MissingConfigResultUI getMissingConfigResultUI()
   {
      return getUiDataSource();
   }

   
   public MissingConfigResultUI getUiDataSource()
   {
      return m_uiDataSource;
   }

   
   public void setUiDataSource(MissingConfigResultUI uiDataSource)
   {
      m_uiDataSource = uiDataSource;
   }

   
   /**
    * Requires setServletContextPath to have run first; with context "/em", "health/x" gives
    * "/em/health/x" and "/a" gives "/em/a".
    */
   public String getServletContextPath(String path)
   {
      StringBuffer relativePath = new StringBuffer(m_servletContextPath);
      if (!path.startsWith("/"))
         relativePath.append("/");
      
      relativePath.append(path);
      
      return relativePath.toString();
   }

   
   public void setServletContextPath(String servletContextPath)
   {
      m_servletContextPath = servletContextPath;
   }

   
   public String getNameDetail()
   {
      return m_nameDetail;
   }

   
   public void setNameDetail(String nameDetail)
   {
      m_nameDetail = nameDetail;
   }

   
   public String getProblemTypeDetail()
   {
      return m_problemTypeDetail;
   }

   
   public void setProblemTypeDetail(String problemTypeDetail)
   {
      m_problemTypeDetail = problemTypeDetail;
      // The flag is true (error) unless the detail starts with the localized warning text; for
      // example "Warning: ..." yields false.
      if (S_WARNING == null) S_WARNING = this.getString("MSG_WARNING");
      setMessageType(
            ! this.m_problemTypeDetail.startsWith(S_WARNING)
      );
   }

   
   public String getTimeDetail()
   {
      return m_timeDetail;
   }

   
   public void setTimeDetail(String timeDetail)
   {
      if (S_NOT_AVAILABLE == null) S_NOT_AVAILABLE = this.getString("MSG_NOT_AVAILABLE");
      
      // The localized "not available" text is stored as null, so callers see an absent time rather
      // than that placeholder.
      if (timeDetail != null && timeDetail.equals(S_NOT_AVAILABLE)) timeDetail = null;
      
      m_timeDetail = timeDetail;
   }

   
   public String getMessageDetail()
   {
      return m_messageDetail;
   }

   
   public void setMessageDetail(String messageDetail)
   {
      m_messageDetail = messageDetail;
   }

   
   /**
    * Returns the message type derived from the problemTypeDetail.
    * 
    * problemTypeDetail will be MSG_WARNING (Warning) for a warning condition.
    * If problem type is other than MSG_WARNING, then it is considered an error.
    * 
    * @return True for error; false for warning.
    */
   public boolean getMessageType()
   {
      return m_messageType;
   }

   
   public void setMessageType(boolean messageType)
   {
      m_messageType = messageType;
   }

   
   /**
    * Both getters format the current moment for the locale, not a stored time.
    */
   public String getRefreshedAt()
   {
      return NLSUtil.getFormattedDate(getLocale(), new java.util.Date());
   }
   
   public String getRetrievedAt()
   {
      return NLSUtil.getFormattedDate(getLocale(), new java.util.Date());
   }
   
   public String getViewTitle()
   {
      // Error or warning keys are chosen from the flag set in setProblemTypeDetail.
      return this.getString(
               getMessageType() ? "TITLE_ERROR_DETAILS" : "TITLE_WARNING_DETAILS"
            );
   }
   
   public String getViewHeader()
   {
      return getString(
               getMessageType() ? "HDR_ERROR_DETAILS" : "HDR_WARNING_DETAILS"
      );
   }
   
   public String getLoaderErrors()
   {
      // Links are built relative to the servlet context path.
      return getServletContextPath("health/healthSystemError");
   }
   
   public String getMetricErrors()
   {
      return getServletContextPath("monitoring/metricErrors");
   }

}
