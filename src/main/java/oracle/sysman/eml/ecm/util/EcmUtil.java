package oracle.sysman.eml.ecm.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.comm.ecm.trk.NLSException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.EcmEnglishMessages;
import oracle.sysman.eml.ecm.cloneHome.repaccess.CloneHomeSql;
import oracle.sysman.eml.ecm.patch.repaccess.ParametersSql;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.search.util.SearchResourceBundle;
import oracle.sysman.eml.ecm.track.HistoryTrackResourceBundle;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;

import org.apache.log4j.Category;

public class EcmUtil
{
  public static final String ECM_IMAGE_RESOURCE = "ORACLE.SYSMAN.EML.ECM.ECM_IMAGE_RESOURCE";

  private static final Category s_log = 
    Category.getInstance(EcmUtil.class.getName());

  /**
   * key for ECM confirm page session parameter
   */
  public static final String CONFIRM_SESSION_PARAMETER = "confirmSessionKey";

  /**
   * Shared by every request and thread. Each rendering or event entry point below overwrites it
   * with the current request's locale, so the OK button default uses whichever request set it
   * last.
   */
  private static Locale m_locale = Locale.getDefault();

  /**
   * For use with confirm(). 
   */
  public static final String s_alertType = "ALERT_TYPE";
  public static final String s_alertTypeError = "error";
  public static final String s_alertTypeWarning = "warning";
  public static final String s_alertTypeConfirmation = "confirmation";
  public static final String s_alertTitle = "ALERT_TITLE";

  /**
   * These must correspond to images in images directory
   */
  public static final String s_alertIcon = "ALERT_ICON";
  public static final String s_alertIconError = "/ecm/images/error.gif";
  public static final String s_alertIconWarning = "/ecm/images/warning.gif";
  public static final String s_alertIconConfirmation = "/ecm/images/confirmation.gif";

  /**
   * Always passed to confirm()
   */
  public static final String s_alertMessage = "ALERT_MESSAGE";
  public static final String s_alertMessage2 = "ALERT_MESSAGE2";

  /**
   * Key for the localized alert header.
   */
  public static final String s_alertHeader = "ALERT_HEADER";

  /**
   * optional parameters for confirm
   */
  public static final String s_alertOptionButtonText = "ALERT_OPTION_BUTTON_TEXT";
  public static final String s_alertYesButtonText = "ALERT_YES_BUTTON_TEXT";
  public static final String s_alertNoButtonText = "ALERT_NO_BUTTON_TEXT";
  public static final String s_alertOptionButtonDestination = "ALERT_OPTION_BUTTON_DEST";
  public static final String s_alertYesButtonDestination = "ALERT_YES_BUTTON_DEST";
  public static final String s_alertNoButtonDestination = "ALERT_NO_BUTTON_DEST";

  /**
   * internal properties for the confirmation uix page
   */
  public static final String s_showYesButton = "SHOW_YES_BUTTON";
  public static final String s_showOptionButton = "SHOW_OPTION_BUTTON";
  public static final String s_helpTopic = "HELP_TOPIC";


  public static void displayException(Throwable e)
  {
    Trace.displayException(e);
  }

  public static String getThrowableMsgString(Throwable e)
  {
    String err = e.getMessage();
    if (null == err)
    {
      err = e.toString();
    }
    return err;
  }

  /**
   * alertHeader is accepted but not passed on, so the header comes from the alert type alone.
   */
  public static EventResult showError(
    String overallPageTitle, 
    String alertTitle, 
    String alertHeader, 
    String message,
    Page curPage)
  {
    return EcmSessionUtil.createErrorMessage(curPage, overallPageTitle, alertTitle, message, null);
  }

  /**
   * A NullPointerException usually has no message, so toString is used to give at least the class
   * name.
   */
  public static DictionaryData createErrorDataObject(Exception e)
  {
    DictionaryData ddo = new DictionaryData();

    ddo.put("node", "errorNode");
    ddo.put("destination", "backPageURL");

    if (e instanceof NullPointerException)
    {
      ddo.put("ERROR_MESSAGE", e.toString());
    } 
    else
    {
      ddo.put("ERROR_MESSAGE", e.getMessage());
    }

    return ddo;
  }


  /**
   * getImagerResource - return a DataObject with the various images
   * and other NLS stuff
   */
  public static DataObject getImageResource(RenderingContext rc, 
                                            String node, 
                                            String property)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page = BajaRenderingContext.getPage(rc);
    m_locale = bajaContext.getLocaleContext().getLocale();
    HttpSession session = bajaContext.getServletRequest().getSession(false);
    DictionaryData data = null;

    if (null != session)
    {
      // The image paths are built once per session and reused on later renders. A change to the
      // paths only shows up in new sessions.
      data = (DictionaryData) session.getAttribute(ECM_IMAGE_RESOURCE);
    }
    
    if (null == data)
    {
      // Build the image paths and cache them in the session

      data = new DictionaryData();

      data.put("ERROR_IMAGE",
               BajaUtil.getContextPath(bajaContext, EcmUtil.s_alertIconError));
      data.put("WARNING_IMAGE",
               BajaUtil.getContextPath(bajaContext, EcmUtil.s_alertIconWarning));
      data.put("CONFIRMATION_IMAGE",
               BajaUtil.getContextPath(bajaContext, EcmUtil.s_alertIconConfirmation));
      data.put("OEM_BANNER_IMAGE",
               BajaUtil.getContextPath(bajaContext, "/ecm/images/bannerOemLight.gif"));
      data.put("LOGOUT_IMAGE",
               BajaUtil.getContextPath(bajaContext, "/ecm/images/globallogout.gif"));
      data.put("HELP_IMAGE",
               BajaUtil.getContextPath(bajaContext, "/ecm/images/globalhelp.gif"));
      data.put("INFO_IMAGE",
               BajaUtil.getContextPath(bajaContext, "/ecm/images/info.gif"));
      data.put("DETAIL_IMAGE",
               BajaUtil.getContextPath(bajaContext, "/ecm/images/detail.gif"));
      data.put("SERVICE_IMAGE",
               BajaUtil.getContextPath(bajaContext, "/ecm/images/service.gif"));
      data.put("EMPLOYEE_IMAGE",
               BajaUtil.getContextPath(bajaContext, "/ecm/images/emp.gif"));
      data.put("CATEGORY_IMAGE",
               BajaUtil.getContextPath(bajaContext, "/ecm/images/folder.gif"));

      // With no session, the data is rebuilt on every call, because getSession(false) never
      // creates one.
      if (null != session)
      {
        session.setAttribute(ECM_IMAGE_RESOURCE, data);
      }
    }

    return data;
    
  }

  /**
   * displayError
   *
   * Displays an error page with the message of the given exception.
   */
  public static EventResult displayError(
    String title,
    String backPageURL,
    Exception e)
  {
    String msg = "";
    // For other exceptions getMessage may still return null, in which case the page message is
    // null.
    if (e instanceof NullPointerException)
    {
      msg = e.toString();
    } 
    else
    {
      msg = e.getMessage();
    }
    return displayError(title, backPageURL, msg);
  }

    /**
     * displayError
     *
     * Same as other displayError routine but also appends the stack trace
     * to the message if debugging is enabled
     */
    public static EventResult displayErrorWithStackTrace(
	String title,
	String backPageURL,
	Exception e)
    {
	StringBuffer msgBuffer = new StringBuffer();

	if (e instanceof NullPointerException)
	{
	    msgBuffer.append(e.toString());
	} 
	else
	{
	    msgBuffer.append(e.getMessage());
	}

	// The stack trace is appended to the user-visible message only when debug logging is on for
	// this class.
	if (s_log.isDebugEnabled())
	{
	    StringWriter stackTraceWriter = new StringWriter();
	    e.printStackTrace(new PrintWriter(stackTraceWriter));
	    msgBuffer.append("\n" + stackTraceWriter.toString());
	}

	return displayError(title, backPageURL, msgBuffer.toString());
    }

  public static EventResult displayError(
    String title,
    String backPageURL,
    String msg)
  {
    return displayError(title,backPageURL,msg,null,null);
  }


  public static EventResult displayError(
    String title,
    String backPageURL,
    String msg,
    String optionAction,
    String optionText)
  {
    // Uses the static m_locale rather than the caller's locale, so the label follows the most
    // recently rendered request.
    if (optionText==null) {
      // Default optionText to OK
      optionText = ResourceBundle.getBundle(PatchResourceBundle.class.getName(), m_locale).getString("BTN_OK");
    }
    // This is the same path that getConfirmURI returns, written out as a literal here.
    Page page = new Page("ecm/ecmConfirm");
    page.setProperty("ALERT_TYPE", "error");
    page.setProperty("ALERT_TITLE", title);
    page.setProperty("ALERT_NO_BUTTON_TEXT", optionText);
    page.setProperty("ALERT_NO_BUTTON_DEST", backPageURL);
    page.setProperty("ALERT_MESSAGE", msg);

    if (optionAction!=null) {
      page.setProperty("ALERT_MESSAGE2", optionAction);
    }

    EventResult er = new UIEventResult(page);
    return er;
  }

  public static EventResult displayError(
    String title,
    String backPageURL,
    String msg,
    String optionAction)
  {
    return displayError(title,backPageURL,msg,optionAction,null);
  }

  public static EventResult displayInformation(
    String title,
    String backPageURL,
    String msg,
    String optionText)
  {
    if (optionText==null) {
      // Default optionText to OK
      optionText = ResourceBundle.getBundle(PatchResourceBundle.class.getName(), m_locale).getString("BTN_OK");
    }
    Page page = new Page(getConfirmURI());
    page.setProperty("ALERT_TYPE", "confirmation");
    page.setProperty("ALERT_TITLE", title);
    page.setProperty("ALERT_NO_BUTTON_TEXT", optionText);
    page.setProperty("ALERT_NO_BUTTON_DEST", backPageURL);
    page.setProperty("ALERT_MESSAGE", msg);

    EventResult er = new UIEventResult(page);
    return er;
  }


  public static EventResult displayInformation(
    String title,
    String backPageURL,
    String msg)
  {
    return displayInformation(title,backPageURL,msg,null);
  }

  /**
   * Returns the URI for the confirm page
   *
   */
  public static final String getConfirmURI()
  {
    return "ecm/ecmConfirm";
  }

  /**
   * Returns the URI for the em go mobile confirm page
   */
  public static final String getConfirmURIEm2go()
  {
    return "ecm/em2go/ecmConfirm";
  }

  /**
   * This method stores the parameters that are used to render the
   * confirmation page in the given session under the given key.
   * @param session session to set with parameters
   * @param confirmSessionKey key for page session param "confirmSessionKey"
   * @param optionDescription button label for the additional button
   * @param optionDestination additional button if needed
   * @param yesDestination yes link
   * @param noDestination no link
   * @param messageOne initial message
   * @param messageTwo second message
   */
  public static DictionaryData confirm
                               (HttpSession session, String confirmSessionKey,
                                String title, String helpTopic, 
                                String optionDescription, 
                                String optionDestination, 
                                String yesDescription, 
                                String yesDestination, 
                                String noDescription, 
                                String noDestination,
                                String messageOne,  String messageTwo)
  {
    DictionaryData dd = new DictionaryData();

    dd.put(s_alertType, s_alertTypeWarning);
    dd.put(s_alertTitle, title);
    if (yesDescription != null)
      dd.put(s_alertYesButtonText, yesDescription);
    if (noDescription != null)
      dd.put(s_alertNoButtonText, noDescription);
    dd.put(s_alertYesButtonDestination, yesDestination);
    dd.put(s_alertNoButtonDestination, noDestination);
    dd.put(s_alertMessage, messageOne);
    if (messageTwo != null)
      dd.put(s_alertMessage2, messageTwo);
    // The option button is only shown when it has both a label and a destination. If either is
    // missing, the flag is "false".
    if (optionDestination != null && optionDescription != null)
    {
      dd.put(s_alertOptionButtonText, optionDescription);
      dd.put(s_alertOptionButtonDestination, optionDestination);
      dd.put(s_showOptionButton, "true");      
    }
    else
      dd.put(s_showOptionButton, "false");
    
    // The yes button is shown whenever it has a destination. A missing label is filled in later by
    // getAlertData.
    if (yesDestination != null)
      dd.put(s_showYesButton, "true");
    else
      dd.put(s_showYesButton, "false");

   
    if (helpTopic != null)
      dd.put(s_helpTopic, helpTopic);
    // session must not be null. Calling this again with the same key replaces the earlier data.
    session.setAttribute(confirmSessionKey, dd);
    
    return dd;
  }
  
  /** getAlertData
   * 
   * This method gets the alert data object.  This will be used by the
   * UIX ecmConfirm.uix page.  This method will allow the UIX page to
   * dynamically dictate the path of the alert icon, the alert 
   * localized header.
   * 
   * @param rc - Rendering Context passed in by the BAJA framework
   * @param node - not used
   * @param property - not used
   */
  public static DataObject getAlertData(RenderingContext rc, 
                                        String node, 
                                        String property) 
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page = BajaRenderingContext.getPage(rc);
    m_locale = bajaContext.getLocaleContext().getLocale();
 
    ResourceBundle r = getEcmResourceBundle(bajaContext.getServletRequest());
    ResourceBundle rTrack = getTrkMsgBundle(bajaContext.getServletRequest());
    ResourceBundle rSearchRes = getSearchResourceBundle(bajaContext.getServletRequest());
    
    String sessionKey = getPagePropertyString(page, 
	EcmUtil.CONFIRM_SESSION_PARAMETER);
    
    DictionaryData dd = null;

    // getPagePropertyString returns "" rather than null, so this length check is safe when the
    // property is absent.
    if (sessionKey.length() > 0) 
    {
      HttpSession session = EcmSessionUtil.getHttpSession(bajaContext);     
      // The session entry is modified in place below. Icon, header and default button labels stay
      // stored on it for the rest of the session.
      dd = (DictionaryData) session.getAttribute(sessionKey);
    }
     
    if (dd != null)
    { 
      Object type = dd.selectValue(rc, EcmUtil.s_alertType);
      String image = EcmUtil.s_alertIconError;
      String header = rTrack.getString("ERROR");

      // An unknown or missing type falls through to the error icon and header. A missing type
      // would throw here, because it is dereferenced without a check.
      if (type.equals(EcmUtil.s_alertTypeWarning))
      {
	image = EcmUtil.s_alertIconWarning;
        header = rSearchRes.getString("OPT_WARNING");
      }
      else if (type.equals(EcmUtil.s_alertTypeConfirmation))
      {
	image = EcmUtil.s_alertIconConfirmation;
        header = r.getString("HDR_CONFIRMATION");
      }

      dd.put(EcmUtil.s_alertIcon, 
	     BajaUtil.getContextPath(bajaContext, image));

      dd.put(EcmUtil.s_alertHeader, header);

      // if a destination is set without a button text, take the default text from the bundle
      Object yesBtnText = dd.selectValue(rc, EcmUtil.s_alertYesButtonText);
      Object noBtnText  = dd.selectValue(rc, EcmUtil.s_alertNoButtonText);

      Object yesBtnDest = dd.selectValue(rc, EcmUtil.s_alertYesButtonDestination);
      Object noBtnDest  = dd.selectValue(rc, EcmUtil.s_alertNoButtonDestination);

      // Default labels are only added for buttons that have a destination, so a button with no
      // destination keeps no label.
      if (yesBtnText==null && yesBtnDest!=null) {
      	dd.put(EcmUtil.s_alertYesButtonText, r.getString("ECM_YES"));
      }

      if (noBtnText==null && noBtnDest!=null) {

        dd.put(EcmUtil.s_alertNoButtonText, r.getString("ECM_NO"));
      }


    }
    else
    {
      // build the dic data
      dd = new DictionaryData();

      String alertTitle = getPagePropertyString(page, EcmUtil.s_alertTitle);

      dd.put(EcmUtil.s_alertTitle, alertTitle);

      String type = getPagePropertyString(page, EcmUtil.s_alertType);

      dd.put(EcmUtil.s_alertType, type);

      // optionally set the help topic
      String helpTopic = getPagePropertyString(page, EcmUtil.s_helpTopic);
      // Reset the Help Page with the appropriate HelpTopic
      if  (helpTopic != null)
        Help.setHelpTopic(bajaContext,helpTopic);

      String image = EcmUtil.s_alertIconError;
      String header = rTrack.getString("ERROR");

      if (type.equals(EcmUtil.s_alertTypeWarning))
      {
	image = EcmUtil.s_alertIconWarning;
        header = rSearchRes.getString("OPT_WARNING");
      }
      else if (type.equals(EcmUtil.s_alertTypeConfirmation))
      {
	image = EcmUtil.s_alertIconConfirmation;
        header = r.getString("HDR_CONFIRMATION");
      }

      
      String yesBtnText = getPagePropertyString(page, EcmUtil.s_alertYesButtonText);
      String noBtnText  = getPagePropertyString(page, EcmUtil.s_alertNoButtonText);
      // need to get the destination to see if we want to show default or not.
      String yesBtnDest = getPagePropertyString(page, EcmUtil.s_alertYesButtonDestination);
      String noBtnDest  = getPagePropertyString(page, EcmUtil.s_alertNoButtonDestination);

      // yesBtnDest is never null here, so a default label is applied whenever the text is empty,
      // even with no destination.
      if ((yesBtnText==null || yesBtnText.length()==0) && yesBtnDest!=null) {
        yesBtnText = r.getString("ECM_YES");
      }

      if ((noBtnText==null || noBtnText.length()==0) && noBtnDest!=null) {

        noBtnText  = r.getString("ECM_NO");
      }

      
      dd.put(EcmUtil.s_alertIcon, 
	     BajaUtil.getContextPath(bajaContext, image));

      dd.put(EcmUtil.s_alertHeader, header);

      dd.put(EcmUtil.s_alertOptionButtonText, getPagePropertyString(page, EcmUtil.s_alertOptionButtonText));

      dd.put(EcmUtil.s_alertYesButtonText, yesBtnText);
      dd.put(EcmUtil.s_alertNoButtonText,  noBtnText);

      dd.put(EcmUtil.s_alertOptionButtonDestination, getPagePropertyString(page, EcmUtil.s_alertOptionButtonDestination));

      dd.put(EcmUtil.s_alertYesButtonDestination, yesBtnDest);
      dd.put(EcmUtil.s_alertNoButtonDestination, noBtnDest);

      dd.put(EcmUtil.s_alertMessage, getPagePropertyString(page, EcmUtil.s_alertMessage));
      dd.put(EcmUtil.s_alertMessage2, getPagePropertyString(page, EcmUtil.s_alertMessage2));

      
      dd.put(EcmUtil.s_showYesButton, getPagePropertyString(page, EcmUtil.s_showYesButton));

      dd.put(EcmUtil.s_showOptionButton, getPagePropertyString(page, EcmUtil.s_showOptionButton));
    }

    return dd;
  }


  /** 
   * Returns the alert title, with logged in user.
   */
  public static DataObject getAlertTitle(RenderingContext rc, String node, String arg)
  {

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page page = BajaRenderingContext.getPage(rc);
    m_locale = bajaContext.getLocaleContext().getLocale();

    DictionaryData ddo = new DictionaryData();


    ResourceBundle r = NLSUtil.getBundle(CommonResourceBundle.class.getName(), bajaContext.getServletRequest() );


    // Default title
    Object theTitle = getPagePropertyString(page, s_alertTitle);

    // get the title from the session data if it is set
    if (theTitle.equals("")) {
      // The title is looked up in the session data stored under the session key, if one is given
      String sessionKey = getPagePropertyString(page,EcmUtil.CONFIRM_SESSION_PARAMETER);
      if (sessionKey.length() > 0) {
          HttpSession session = EcmSessionUtil.getHttpSession(bajaContext);
	  DictionaryData dd = (DictionaryData) session.getAttribute(sessionKey);
	  if (dd != null) {
	    // This may set theTitle to null if the stored data has no title. MessageFormat then prints
	    // "null".
	    theTitle = dd.selectValue(rc,s_alertTitle);
	}
      }
    }

    Object[] args = {LoginUtil.getUserName(rc),theTitle};
    // TITLE_WITH_USER is formatted with {0} as the user name and {1} as the title.
    ddo.put(s_alertTitle,MessageFormat.format(r.getString("TITLE_WITH_USER"), args));

    return ddo;

  }


  public static EventResult doNull(BajaContext bajaContext,Page currentPage,PageEvent currentEvent)
  {
    m_locale = bajaContext.getLocaleContext().getLocale();
    String helpTopic = getPagePropertyString(currentPage, EcmUtil.s_helpTopic);
    // Reset the Help Page with the appropriate HelpTopic
    if  (helpTopic != null)
      Help.setHelpTopic(bajaContext,helpTopic);

    return new EventResult(currentPage);
  }

  public static String getPagePropertyString(Page page, String propertyName)
  {
    String retVal = (String) page.getProperty(propertyName);

    // Convert nulls to empty strings so that callers do not
    // run into NullPointerExceptions
    if (retVal == null)
    {
      retVal = "";
    }

    return retVal;
  }

  public static String getEventParameterString(PageEvent event, 
                                               String parameterName)
  {
    String retVal = (String) event.getParameter(parameterName);

    // Convert nulls to empty strings so that callers do not
    // run into NullPointerExceptions
    if (retVal == null)
    {
      retVal = "";
    }

    return retVal;
  }

  public static int getEventParameterAsInt(PageEvent event, String param)
    throws Exception
  {

    // r is never used. Integer.parseInt throws NumberFormatException for an absent parameter,
    // because that yields "".
    ResourceBundle r = getTrkMsgBundle(null);

    String val = getEventParameterString(event, param);

    int retVal;

    retVal = Integer.parseInt(val);

    return retVal;
  }
  
  /**
   * Gets the integer event parameter or returns 0 if the event does
   * not have the parameter specified by <code>param</code>.
   * 
   * @param event The page event
   * @param param The page event parameter
   * @return The integer value of the parameter or 0 if it doesn't exist
   * 
   */
  public static int getEventParameterAsIntWithZeroAsDefault(
      PageEvent event, 
      String param) throws Exception
  {
    String val = getEventParameterString(event, param);
    
    // Both an absent and an empty parameter map to 0. Non-numeric text still throws
    // NumberFormatException.
    if (val == null || val.equals(""))
    {
      val = "0";        
    }
    
    return Integer.parseInt(val);
  }

    /**  processFileUploadEvent handles the translation of incoming form variables combined with any
     *   multipart upload file.  Normal form values are stored in <code>formValuesHt</code>; for an
     *   uploaded file the form field name maps to the original file name.
     *
     *   Returns a stream of the last uploaded file, or null if there is none.
     */

    public static InputStream processFileUploadEvent(BajaContext bajaContext,
                                              Hashtable formValuesHt)
        throws IOException
    {
        InputStream is      = null;
        String paramName    = null;

        HttpServletRequest request = bajaContext.getServletRequest();
        // The encoding must be set before any parameter is read, or later reads use the container
        // default.
        request.setCharacterEncoding("UTF-8");

        // Make sure the incoming request is multipart encoded
        if (!MultipartFormHandler.isMultipartRequest(request))
        {
            return is;
        }

        MultipartFormHandler  formHandler   = new MultipartFormHandler(request);

        formHandler.setCharacterEncoding("UTF-8");

        // Iterate over multipart encodings
        MultipartFormItem fui = null;

        // Fields keep request order, so a repeated field name keeps only its last value. A part
        // with an empty file name, meaning no file was chosen, is ignored.
        while ((fui = formHandler.getNextPart()) != null)
        {
            paramName = fui.getName();

            if (fui.getFilename() == null)
            {
                // A normal form item
                formValuesHt.put(paramName, fui.getValue());

            }
            else if (fui.getFilename().length() > 0)
            {
                is = readFileInputStream(fui);

                // Add to formValuesHt Hashtable
                paramName.toString();

                formValuesHt.put(paramName, fui.getFilename());
            }

        } // while

        return is;

    } //processFileUploadEvent

    /**  processMultipleFileUploadEvent handles the translation of incoming form variables combined
     *   with any multipart upload files.  Normal form values are stored in <code>formValuesHt</code>;
     *   for an uploaded file the form field name maps to the original file name.
     *
     *   Returns a Hashtable whose keys are the original file names and whose values are
     *   streams of the uploaded files.
     */
 static public Hashtable processMultipleFileUploadEvent(BajaContext bajaContext,
                                                   Hashtable formValuesHt)
      throws IOException
  {
    String paramName    = null;
    InputStream is      = null;
    Hashtable fileHt    = null;

    HttpServletRequest request = bajaContext.getServletRequest();
    request.setCharacterEncoding("UTF-8");

    fileHt = new Hashtable();

    // Make sure the incoming request is multipart encoded
    if (!MultipartFormHandler.isMultipartRequest(request))
    {
      return fileHt;
    }

    MultipartFormHandler  formHandler   = new MultipartFormHandler(request);

    formHandler.setCharacterEncoding("UTF-8");

    // Iterate over multipart encodings
    MultipartFormItem fui = null;

    while ((fui = formHandler.getNextPart()) != null)
    {
      paramName = fui.getName();

      if (fui.getFilename() == null)
      {
        // A normal form item
        formValuesHt.put(paramName, fui.getValue());
      }
      else if (fui.getFilename().length() > 0)
      {
        is = readFileInputStream(fui);

        // The key is the client's file name, so two uploads with the same name leave only the
        // later stream.
        fileHt.put(fui.getFilename(), is);
        paramName.toString();
        formValuesHt.put(paramName, fui.getFilename());
      }

    } // while

    return fileHt;

  } //processMultipleFileUploadEvent



    /**
     * Buffers the whole file in memory. Memory use grows with upload size and there is no limit.
     */
    private static InputStream readFileInputStream(MultipartFormItem fui) throws IOException
    {

        ByteArrayOutputStream bas = new ByteArrayOutputStream();

        fui.writeFile(bas);

        ByteArrayInputStream is = new ByteArrayInputStream(bas.toByteArray());

        // Closing a ByteArrayOutputStream has no effect, and the copied bytes stay valid.
        bas.close();

        return is;
    }

    /**
     * parseFileUploadRequest is designed to parse a multipart upload file and write to a file in 
     * the location specified.
     *
     * @param bajaContext
     * @param formValuesHt
     * @param userFileDirectory
     *
     * This method handles the translation of incoming form variables combined with any
     * multipart upload file.  Normal form values are stored in <code>formValuesHt</code>.
     * For an uploaded file the form field name maps to the original file name, and the
     * original file name maps to the temp file it was written to.
     */

  public static void parseFileUploadRequest(BajaContext bajaContext, 
                                            Hashtable formValuesHt, 
                                            String userFileDirectory)
      throws IOException, Exception
  {
    String paramName    = null;

    HttpServletRequest request = bajaContext.getServletRequest();
    ResourceBundle r = getEcmResourceBundle(request);

    request.setCharacterEncoding("UTF-8");

    // Make sure the incoming request is multipart encoded
    // if not, then return
    if (!MultipartFormHandler.isMultipartRequest(request))
    {
      return;
    }

    MultipartFormHandler formHandler = new MultipartFormHandler(request);

    formHandler.setCharacterEncoding("UTF-8");

    // Iterate over multi-part encodings
    MultipartFormItem fui = null;

    InputStream is = null;

    while ((fui = formHandler.getNextPart()) != null)
    {
      paramName = fui.getName();

      if (fui.getFilename() == null)
      {
        // A normal form item
        formValuesHt.put(paramName, fui.getValue());
      }
      else if (fui.getFilename().length() > 0)
      {
        // It is a file item

        File d = null;

        // If the directory is null or empty, d stays null and createTempFile uses the system temp
        // directory.
        if (userFileDirectory != null && userFileDirectory.length() != 0)
        {
          d = new File(userFileDirectory);

          if (!d.exists())
          {
            throw new Exception(r.getString("ERRMSG_INVALIDDIR"));
          }
        }

        // The temp file name has no dot, for example "upload12345tmp". The file is not deleted
        // here, so cleanup belongs to the caller.
        File f = File.createTempFile("upload", "tmp", d);

        if (!f.exists())
        {
          throw new Exception(r.getString("ERRMSG_NOTEMPFILE"));
        }

        FileOutputStream  fos = new FileOutputStream(f);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        is = fui.getInputStream();

        // Copies the file in chunks of up to 100000 bytes. Only the final read returns -1 and ends
        // the loop.
        byte[] buf = new byte[100000];

        for (int len = is.read(buf); len != -1; len = is.read(buf))
        {
          bos.write(buf, 0, len);
        }

        // The buffer must be flushed before fos is closed, or the final chunk would be lost.
        bos.flush();

        fos.close();

        // Add to formValuesHt Hashtable
        formValuesHt.put(paramName, fui.getFilename());
        // The file name is used as a key in the same table as the form fields. A form field with
        // the same name as the file would be overwritten.
        formValuesHt.put(fui.getFilename(), f);

      }

    } // while

    return;
  } //parseFileUploadRequest



  /**
   * Returns the NLS resource bundle with the given name for the
   * locale of the request.
   * @param resourceBundleName name of the resource bundle to return
   * @return an NLS resource bundle 
   */
  public static ResourceBundle getResourceBundle(String resourceBundleName, HttpServletRequest request)
  {
     return NLSUtil.getBundle(resourceBundleName, request);
  }


  public static ResourceBundle getEcmResourceBundle(HttpServletRequest request)
  {
    return getResourceBundle(EcmResourceBundle.class.getName(), request);

  }

  public static ResourceBundle getEcmEnglishMsgBundle(HttpServletRequest request)
  {
    return getResourceBundle(EcmEnglishMessages.class.getName(), request);

  }

  public static ResourceBundle getTrkMsgBundle(HttpServletRequest request)
  {
    return getResourceBundle(TrackResourceBundle.class.getName(), request);

  }

  public static ResourceBundle getPatchResourceBundle(HttpServletRequest request)
  {
    return getResourceBundle(PatchResourceBundle.class.getName(), request);

  }

  public static ResourceBundle getHistoryTrackResourceBundle(HttpServletRequest request)
  {
    return getResourceBundle(HistoryTrackResourceBundle.class.getName(), request);
  }
  public static ResourceBundle getSearchResourceBundle(HttpServletRequest request)
  {
    return getResourceBundle(SearchResourceBundle.class.getName(), request);
  }

  /**
   * This method takes a message and a array of objects (or strings)
   * and returns the message formatted accordingly.
   * <br>
   * This method is just a simple wrapper to the following
   * <code>BaseTrackUtilities.formatMessage(msg, objs);</code>
   */
  public static String formatMessage(String msg, Object[] objs)
  {
    return BaseTrackUtilities.formatMessage(msg, objs);
  }


  /**
   * Fetches a parameter value from the repository; returns
   * defaultValue if not found.
   *
   * @param conn A JDBC connection to the repository.
   * @param name The name of the parameter to retrieve
   * @param defaultValue A default string in case the parameter isn't found
   * @return Parameter value or the default if not found or error.
   *
   * @see oracle.sysman.eml.ecm.patch.repaccess.ParametersSql
   */
  public static String getParameterValue(
    Connection     conn,
    String         name,
    String         defaultValue)
  {
    // Both a database error and a missing row fall back to defaultValue. The SQLException is
    // ignored.
    String val = null;
    try
    {
      val = ParametersSql.getParameterValue(conn ,name);
    }
    catch(SQLException sqe)
    {
      // fall back to the default value
    }

    if (val == null)
    {
      val = defaultValue;
    }

    return val;
  }

  /**
   * Fetches the Metalink credentials from the repository;
   * returns defaultValue if not found.
   *
   * @param conn A JDBC connection to the repository.
   * @param defaultValue A default credentials array in case the parameter isn't found
   *                     defaultValue[0] - userid
   *                     defaultValue[1] - password
   * @return Credentials or the default if not found or error.
   *
   * @see oracle.sysman.eml.ecm.patch.repaccess.TargetsSql
   */
  public static String[] getMetalinkCredentials(
    Connection     conn,
    String[]       defaultValue)
  {
    String[] creds = null;

    try
    {
      creds = TargetsSql.getMetalinkCredentials(conn);
    }
    catch(SQLException sqe)
    {
      // fall back to the default value
    }

    // defaultValue is returned as given, which may be null.
    if (creds == null)
    {
      creds = defaultValue;
    }

    return creds;
  }

  /**
   * Displays an error page for a throwable, including:
   * <ul>
   *  <li>throwables</li>
   *  <li>exceptions</li>
   *  <li>CommException</li>
   *  <li>MetricGetException</li>
   *  <li>NoSuchMetricException</li>
   *  <li>NoSuchTargetException</li>
   * </ul>
   * <br>
   * If debugging is enabled, a stack trace will be displayed underneath
   * the error message.
   *
   * @param pageTitle The overall page window title
   * @param backPageURL The destination of the button on the error page
   * @param t The throwable object which includes the error string
   * @param request Pass in request to get to locale and resource bundle info
   * @return Alerts the UIX localizations
   */
  public static EventResult displayError( 
    String pageTitle,
    String backPageURL,
    Throwable t,
    HttpServletRequest request)
  {
    // The locale comes from the client request, not from m_locale.
    return displayError(pageTitle, backPageURL, t, NLSUtil.getClientLocale(request) );
  }

  /**
   * @see displayError(String, String, Throwable, HttpServletRequest)
   */
  public static EventResult displayError( 
    String pageTitle,
    String backPageURL,
    Throwable t,
    Locale locale)
  {
    String resultMsg = getWhy(t,locale);

    // resultMsg is never null here because getWhy always returns a string, so the trace is
    // appended whenever debug is on.
    if (s_log.isDebugEnabled() && resultMsg != null)
    {
      StringBuffer msgBuffer = new StringBuffer();
      msgBuffer.append(resultMsg);

      StringWriter stackTraceWriter = new StringWriter();

      t.printStackTrace(new PrintWriter(stackTraceWriter));

      msgBuffer.append("\n" + stackTraceWriter.toString());

      resultMsg = msgBuffer.toString();


    }
    
    return EcmUtil.displayError(pageTitle, backPageURL, resultMsg);
  }

  public static String getWhy(Throwable t, HttpServletRequest request)
  {
    return getWhy(t,NLSUtil.getClientLocale(request));
  }

  /**
   * Never returns null. The order of preference is the specific text from getWhyOrNull, then the
   * localized message, then the plain message, then toString. A null throwable gives "".
   */
  public static String getWhy(Throwable t, Locale locale)
  {
    if (null == t)
    {
      return "";
    }

    String ret = getWhyOrNull(t,locale);

    if (ret != null && ret.length()>0)
    {
      return ret;
    }

    ret = t.getLocalizedMessage();

    if (ret != null && ret.length()>0)
    {
      return ret;
    }

    ret = t.getMessage();

    if (ret != null && ret.length()>0)
    {
      return ret;
    }

    return t.toString();
  }

  public static String getWhyOrNull(Throwable t, HttpServletRequest request)
  {
    return getWhyOrNull(t,NLSUtil.getClientLocale(request));
  }

  /**
   * Walks the cause chain, so a chain of N causes recurses N levels deep. A cause equal to t
   * itself is skipped, but longer loops such as A to B to A are not caught. Returns null only when
   * nothing specific is found.
   */
  public static String getWhyOrNull(Throwable t, Locale locale)
  {
// careful - this is a really recursive method

    Throwable cause = null;

    if (t instanceof NLSException)
    {
      NLSException nlsExc = (NLSException)t;
      String exMessage = nlsExc.getCustomerString(locale);
      String causeMessage  = null;
    
      cause = nlsExc.getCause();
      // exception chaining may create a circular linked list
      if (cause!=null && cause!=t)
      {
        causeMessage = getWhyOrNull(cause,locale);
      }

      // Both strings being null yields null, so getWhy can fall back to the throwable's own
      // message. Any other case is formatted from the bundle.
      if (causeMessage != null || exMessage != null) {
        // Only the exception text is known, so the one-argument format is used.
        if (exMessage!=null && causeMessage==null) {
          // there is no cause, just format the throwable message
          String[] args = {exMessage};
          return EcmUIUtil.getResourceString(locale,TrackResourceBundle.class.getName(),"ERROR_MSG_FORMAT1", args);
        }
        else {
          // this is chained: message (cause message) or just message
          String[] args = {exMessage,causeMessage};
          return EcmUIUtil.getResourceString(locale,TrackResourceBundle.class.getName(),"ERROR_MSG_FORMAT", args);
        }
      }

      return null;
    }
    else if (t instanceof EMException)
    {
      EMException emExc = (EMException)t;
      String exMessage = emExc.getCustomerString();
      String causeMessage  = null;
    
      cause = emExc.getCause();
      // exception chaining may create a circular linked list
      if (cause!=null && cause!=t)
      {
        causeMessage = getWhyOrNull(cause,locale);
      }

      // Unlike the NLSException branch, EMException always uses the two-argument format, even when
      // one or both strings are null.
      String[] args = {exMessage,causeMessage};
      return EcmUIUtil.getResourceString(locale,TrackResourceBundle.class.getName(),"ERROR_MSG_FORMAT", args);
    }
    else if (t instanceof ExceptionInInitializerError)
    {
      ExceptionInInitializerError eiiExc = (ExceptionInInitializerError)t;
      // The wrapped exception is reported in place of the initializer error, which usually carries
      // no useful text of its own.
      cause = eiiExc.getException();

      // exception chaining may create a circular linked list
      if (cause!=null && cause!=t)
      {
        return getWhyOrNull(cause,locale);
      }

      // With no wrapped exception, null leaves getWhy to fall back to getLocalizedMessage,
      // getMessage and then toString.
      return null;
    }
    else if (t instanceof CommException)
    {
      return EcmUIUtil.getResourceString(locale,TrackResourceBundle.class.getName(),"COMMEXCEPTION_MSG", null);
    }
    else if (t instanceof MetricGetException)
    {
      return EcmUIUtil.getResourceString(locale,TrackResourceBundle.class.getName(),"METRICGETEXCEPTION_MSG", null);
    }
    else if (t instanceof NoSuchMetricException)
    {
      return EcmUIUtil.getResourceString(locale,TrackResourceBundle.class.getName(),"NOSUCHMETRICEXCEPTION_MSG", null);
    }
    else if (t instanceof NoSuchTargetException)
    {
      return EcmUIUtil.getResourceString(locale,TrackResourceBundle.class.getName(),"NOSUCHTARGETEXCEPTION_MSG", null);
    }


    // Always true here, because a null t would already have thrown at the instanceof checks above.
    // It is reached for any throwable type not listed above.
    if (null != t)
    {
      String t1String = t.getMessage();
      if (null != t1String && t1String.length()>0)
      {
        return t1String;
      }
      return t.toString();
    }

    return null;
  }


  /**
   * Creates the proper UIX event to return to the caller page given by
   * <code>callerURI</code>.  If it is null or empty, then we will default
   * back to the functions page
   */
  public static EventResult returnToCaller(BajaContext bajaContext,
                                           Page       currentPage, 
                                           PageEvent  currentEvent,
                                           String     callerURI)
  {
    m_locale = bajaContext.getLocaleContext().getLocale();

    UIEventResult er = null;

    if (callerURI == null || callerURI.equals(""))
    {
      er = returnToFunctions(bajaContext, currentPage);
    }
    else
    {
      // callerURI is used directly as the redirect target.
      Page redirectPage = RedirectUtils.getRedirectPage(callerURI);
      er = new UIEventResult(redirectPage);
    }

    return er;
  }


  /**
   * Redirects to the functions page.
   */
  public static UIEventResult returnToFunctions(BajaContext bajaContext, Page currentPage )
  {
    m_locale = bajaContext.getLocaleContext().getLocale();

    Page redirectPage = RedirectUtils.getRedirectPage(
      URLUtil.getUixURL(bajaContext, EcmSessionUtil.getFunctionsPage(bajaContext), null, null));

    return new UIEventResult(redirectPage);
  }
 
   /**
    * Doubles single quotes for SQL string literals. When isLike is true, it also prefixes the LIKE
    * wildcards and the escape character itself with '#'. For example, "a_b'c" with isLike true
    * becomes "a#_b''c", which assumes the query uses ESCAPE '#'.
    */
   public static String getStringWithEscapeChars(String theString, 
                                                 boolean isLike)
  {
    if(theString == null)
    {
     // A null input gives null rather than "", so callers must check for it themselves.
     return null;
    }

    StringBuffer newStr;
    int pos = 0;
    int len = theString.length();

    try
    {
      char c;
      newStr = new StringBuffer();

      while (len-- > 0)
      {
        c = theString.charAt(pos++);

        switch(c)
        {
          case '%':
          case '_':
          // '#' must be escaped too, or a literal '#' would be read as the escape character for
          // the next character.
          case '#':
          {
            if (isLike)
            {
              newStr.append("#" + c);
            }
            else
            {
              newStr.append(c);
            }
            break;
          }
          case '\'':
          {
            newStr.append("''");
            break;
          }
          default:
          {
            newStr.append(c);
 	    break;
          }
        }
      }
    }
    catch (Exception e)
    {
      // If anything fails, the input is returned unchanged, with no escaping at all.
      return theString;
    }

    return newStr.toString();
  } // end getStringWithEscapeChars

    public static DataObject getLinkInfo(RenderingContext rc, String node, String arg)
    {
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
        Page page = BajaRenderingContext.getPage(rc);

        m_locale = bajaContext.getLocaleContext().getLocale();

        HttpServletRequest request = bajaContext.getServletRequest();

        ServletContext ctx = (ServletContext)(bajaContext.getService(ServletContext.class, null));

        DictionaryData dd = new DictionaryData();

        Connection conn = null;
        String location = null;
        String target = null;
        boolean isClonableHome = false;
        
        try
        {
            conn = EcmSessionUtil.getConnection(bajaContext);
            location = page.getProperty("location");
            target = page.getProperty("target");
            
            // The clone check runs only when both page properties are present. Any failure leaves
            // isClonableHome false.
            if(location != null && target != null)
            {
              isClonableHome = CloneHomeSql.isHomeClonable(conn, location, target);
            }
            
        }
        catch (Exception ex)
        {
            // treat the home as not clonable
        }
        
        dd.put("isClonableHome", new Boolean(isClonableHome).toString());
        
        if(isClonableHome)
        {
          HashMap map = new HashMap();
          map.put("hostName", target);
          map.put("searchType", "HOME_LOCATION");
          map.put("searchValue", location);
          map.put("init", "srcFirst");
          String key = IntegrationManager.getPageURL(ctx, request, "CLONE_HOME", map);
          // The search event is appended as a query string, which assumes the URL from getPageURL
          // has no query part yet.
          dd.put("cloneHomeDest", key + "?event=" + "search");
        }
        
        return dd;
    }

}
