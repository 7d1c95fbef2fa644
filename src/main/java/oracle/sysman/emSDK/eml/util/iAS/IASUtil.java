package oracle.sysman.emSDK.eml.util.iAS;

import java.util.Locale;
import java.util.Vector;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.EMException;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * <b>Description</b> This class contains the helper utilities.
 */

public class IASUtil 
{

  /**
   * Shared log4j category for all helpers in this package.
   */
  private static final Category s_log = Category.getInstance("emSDK.eml.util.iAS");

  //
  // Methods
  //

  /**
   * @algorithm This method queries the EMD for the target and returns the
   *            requested property of it.
   */
  public static String getInstanceProperty(EMDClient client, String targetName, String targetType, String property)
      throws EMException
  {
    String retValue = null;
    TargetInstance ti = null;
    try {
      ti = client.getTarget(targetType, targetName);
    } catch (NoSuchTargetException e) {
      s_log.error("Could not find target " + targetName + ". Error = " + e.getMessage());
      return null;
    } catch (CommException e) {
      throw new EMException("couldn't find target " + targetType + ":" + targetName, null, e);
    }
    retValue = getInstanceProperty(ti, property);
    ti = null;

    return retValue;
  }

  /**
   * getInstanceProperty - queries the TargetInstance object for a known
   * property. Assumptions: The property is immediately available inside the
   * TargetInstance object.
   *  
   */
  public static String getInstanceProperty(TargetInstance targetInstance, String property) 
  	throws EMException
  {
    // Throws NullPointerException if targetInstance is null.
    return targetInstance.getProperty(property);
  }

  /**
   * getIASName - takes a target id such as "emStage" and looks it up to
   * find it's parent instance (oracle_ias), and returns it's name.
   * 
   * @algorithm - Finds the target instance and walks the memberships until it
   *            finds an instance that is of type "oracle_ias".
   */
  public static String getIASName(EMDClient client, String targetName, String targetType)
  {
    TargetInstance ti = null;
    try {
      ti = client.getTarget(targetType, targetName);
    } catch (NoSuchTargetException e) {
      s_log.error("Could not find target " + targetName + ". Error = " + e.getMessage());
      return null;
    } catch (CommException e) {
      s_log.error("Could not communicate with EMD.  Error = " + e.getMessage());
      return null;
    }
    return getIASName(client, ti);
  }

  /**
   * Checks direct parents first, then searches each parent's memberships depth-first, so a direct
   * oracle_ias parent always wins over a deeper one. The depth is not limited, so a cycle in the
   * memberships would recurse until the stack overflows.
   */
  public static String getIASName(EMDClient client, TargetInstance ti)
  {
    Vector memberships = ti.getMemberships();

    int numMemberships = (memberships == null) ? 0 : memberships.size();
    for (int i = 0; i < numMemberships; i++) {
      CompositeTarget ct = (CompositeTarget) memberships.elementAt(i);
      if (ct.getType().equals("oracle_ias")) { return ct.getName(); }
    }

    for (int i = 0; i < numMemberships; i++) {
      CompositeTarget ct = (CompositeTarget) memberships.elementAt(i);
      // Fetches each parent target again from the EMD, so each level costs one remote call per
      // membership.
      String iasName = getIASName(client, ct.getName(), ct.getType());
      if (iasName != null) { return iasName; }
    }

    return null;
  }

  /**
   * getIASName - takes a Oracle home and looks it up to it's parent instance
   * (oracle_ias), and returns it's name.
   * 
   * @algorithm - This checks the OracleHome property of all of the oracle_ias
   *            targets, and if it finds a match, it returns the name.
   */
  public static String getIASName(String oracleHome)
  {
    if (oracleHome == null) {
      return null;
    }
    EMDClient client = EMDClient.getLocalInstance();
    try {
      TargetInstance[] tis = client.getTargetInstances("oracle_ias");

      for (int i = 0; i < tis.length; i++) {
        TargetInstance ti = tis[i];
        String oh = ti.getProperty("OracleHome");
        // Assumes every oracle_ias target has an OracleHome property; a target without one throws
        // NullPointerException.
        if (oh.equals(oracleHome)) { return ti.getName(); }
      }
    } catch (CommException e) {
      s_log.error("Could not communicate with EMD.  Error = " + e.getMessage());
      return null;
    }

    return null;
  }

  /**
   * processHTML - swaps the tags that are supported in text that would normally
   * be used as html.
   * 
   * @algorithm - newlines are replaced with &lt;br&gt;, an escaped \&lt; or \&gt;
   *            becomes a plain &lt; or &gt;, and any other &lt; or &gt; is
   *            replaced with &amp;lt; or &amp;gt;.
   */
  public static String processHTML(String inStr)
  {
    if (inStr == null) return null;
    StringBuffer buf = new StringBuffer(inStr);
    for (int i = 0; i < buf.length(); i++) {
      char c = buf.charAt(i);
      if (c == '\n') {
        buf.replace(i, i + 1, "<br>");
        // Skips the rest of the inserted "<br>" (4 chars for 1) so the loop does not rescan its
        // own < and >.
        i += 3;
      } else if (c == '<') {
        char prevChar = (i > 0) ? buf.charAt(i - 1) : ' ';
        s_log.debug("char is <, beforeCh is " + prevChar);
        if (prevChar == '\\') {
          // Removes the backslash, so the < now sits at i-1 and the next pass starts after it; i
          // is stepped back one.
          buf.replace(i - 1, i + 1, "<");
          i--;
        }
        // now we wont allow any real tags...
        else {
          buf.replace(i, i + 1, "&lt;");
          // Skips past the inserted entity so its '&' and ';' are not reprocessed.
          i += 3;
        }
      } else if (c == '>') {
        char prevChar = (i > 0) ? buf.charAt(i - 1) : ' ';
        if (prevChar == '\\') {
          buf.replace(i - 1, i + 1, ">");
          i--;
        }
        // now we wont allow any real tags...
        else {
          buf.replace(i, i + 1, "&gt;");
          i += 3;
        }
      }
    }
    return buf.toString();
  }
  
  /**
   * @algorithm displays a JS dialog box. (alert for confirmation/error)
   * @param alertButtonDest -
   *          the destination of the alert button
   * @param alertMessage -
   *          the message to show
   */
  public static EventResult displayConfirmation(String alertButtonDest, String alertMessage)
  {  
    // The alert page reads these three properties; ALERT_TYPE chooses confirmation or error
    // styling.
    Page p = new Page("emSDK/ias/error");

    // set all of the page adapter properties
    p.setProperty("ALERT_BUTTON_DEST", alertButtonDest);
    p.setProperty("ALERT_TYPE", "ALERT_TYPE_CONFIRMATION");
    p.setProperty("ALERT_MESSAGE", alertMessage);
    
    EventResult er = new UIEventResult(p);
    return er;
  }
  
  public static EventResult displayError(String alertButtonDest, String alertMessage)
  {  
    Page p = new Page("emSDK/ias/error");

    // set all of the page adapter properties
    p.setProperty("ALERT_BUTTON_DEST", alertButtonDest);
    p.setProperty("ALERT_TYPE", "ALERT_TYPE_ERROR");
    p.setProperty("ALERT_MESSAGE", alertMessage);
    
    EventResult er = new UIEventResult(p);
    return er; 
  }
    
  /**
   * @algorithm displays the exception
   * @param locale -
   *          needed for the running of the exception code
   * @param summary -
   *          usually a command information/id hopefully to map to something
   *          like an opmn command to display the command that threw the error.
   * @param th -
   *          the exception to display.
   */
  public static EventResult displayError(String alertButtonDest, String summary, Throwable th, Locale locale)
  {
    return displayError(alertButtonDest, summary, th, locale, null);
  }
  
  /**  
   * @algorithm displays the exception
   * @param locale -
   *          needed for the running of the exception code
   * @param summary -
   *          usually a command information/id hopefully to map to something
   *          like an opmn command to display the command that threw the error.
   * @param th -
   *          the exception to display.
   * @param logsUrl -
   *          if not empty, a link to the logs is added to the message
   */
  public static EventResult displayError(String alertButtonDest, String summary, Throwable th, Locale locale, String logsUrl)
  {
    if (s_log.isEnabledFor(Priority.ERROR)) {
      s_log.error(summary, th);
    }
    
    Page p = new Page("emSDK/ias/error");

    // set all of the page adapter properties
    p.setProperty("ALERT_BUTTON_DEST", alertButtonDest);
    p.setProperty("ALERT_TYPE", "ALERT_TYPE_ERROR");

    // for why, check for being an EMException and loop 
    // through to add more of why the error occurred
    String why = getWhy(th, locale);
    String msg = IASSDKStr.getMessage("ERROR_MSG_WITH_NEWLINES",
        new Object[]
        {
            summary, why
        }, locale);
    // An empty string counts the same as null, so no link is added.
    if(logsUrl != null && !logsUrl.equals(""))
    {
      // The link tags are written with backslash-escaped angle brackets so that processHTML, if
      // applied to the message, keeps them as real markup while ordinary < and > are escaped.
      String lookAtLogs = IASSDKStr.getMessage("ERROR_LOGS_HINT", locale) + "\n" + IASSDKStr.getMessage("RELATED_LINK_HEADER", locale)
        + "\\<a href=" + logsUrl + "\\>" + IASSDKStr.getMessage("ERROR_LOGS_LINK", locale) + "\\</a\\>";
      msg = IASSDKStr.getMessage("ERROR_MSG_WITH_NEWLINES",
          new Object[]
          {
              msg, lookAtLogs
          }, locale);
    }
    p.setProperty("ALERT_MESSAGE", msg);
    
    EventResult er = new UIEventResult(p);
    return er;
  }

  /**
   * @algorithm returns the why section of an exception
   * 
   * It returns Why if possible, else it returns a simple e.toString()
   * 
   * @param e -
   *          the root exception to start looking at
   * @param locale -
   *          needed for the running of the exception code
   * @return String the message for the erb
   */
  private static String getWhy(Throwable e, Locale locale)
  {
    if (e instanceof EMException) {
      Throwable t = null;

      EMException emEx = (EMException) e;

      // make the message
      String thisWhy = emEx.getCustomerString();

      // chain the message of the cause
      String lastWhy = null;
      t = emEx.getCause();
      // Guards against an exception that names itself as its cause, which would otherwise recurse
      // forever. Longer cycles are not detected.
      if (t != null && t != e) {
        lastWhy = getWhy(t, locale);
      }

      if (thisWhy == null) {
        return lastWhy;
      } else if (lastWhy == null) {
        return thisWhy;
      } else if (thisWhy.equals(lastWhy)) {
        return thisWhy;
      }

      return thisWhy + ". " + lastWhy;
    } else if (null != e) {
      String message = e.getMessage();
      if (null != message && message.length() > 0) {
        return message;
      } else {
        return e.toString();
      }
    }

    return null;
  }



} // end of public class IASUtil
