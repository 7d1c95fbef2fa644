package oracle.sysman.eml.adm.sec;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.security.jazn.oc4j.JAZNUserAdaptor;
import oracle.security.jazn.spi.xml.XMLRealmUser;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 * This is the event handler class for the <code>changePassword</code> pagetype
 */
public class SecAdminPassword
  implements SecAdminConstants
{
  // This is the logger used by this handler
  private static final Category s_log=Category.getInstance("eml.adm.sec");

  // values of operation status attribute.
  private static final String SUCCESS = "0";
  private static final String FAILURE = "1";

  public SecAdminPassword()
  {
  }

  /**
   * This method handles the click of the change password button.
   * @param bcontext			BaJa context.
   * @param mypage				The current page.
   * @param event				The event.
   * @throws Throwable			Any exception.
   * @return EventResult		The event result.
   */
  public static EventResult doChangePasswd(BajaContext bcontext, Page mypage, PageEvent event) throws Throwable
  {
    Page page = null;
    page = new Page("/admin/security/changePassword");
    HttpServletRequest request = bcontext.getServletRequest();
    Help.setHelpTopic(request, "iastop_cs_prefs");
    return new EventResult(page);
  }

  /**
   * This method handles the submit button click for changing the 
   * console administrator's password.
   * @param bcontext			BaJa context.
   * @param mypage				The current page, which is shown again.
   * @param event				The event.
   * @throws Throwable			Any exception.
   * @return EventResult		The event result.
   */
  public static EventResult doSubmitPasswd(BajaContext bcontext, Page mypage, PageEvent event) throws Throwable
  {
    HttpServletRequest request = bcontext.getServletRequest();
    Help.setHelpTopic(request, "iastop_cs_prefs");
    
    String oldPwd = null;
    String pwd = null, confPwd = null;

    String oldPwdtmp = event.getParameter("oldPwd");
    String pwdtmp = event.getParameter("passwd");
    String confPwdtmp = event.getParameter("confPasswd");

    //set default value     
    oldPwd = (oldPwdtmp == null) ? "" : oldPwdtmp.trim();
    pwd = (pwdtmp == null) ? "" : pwdtmp.trim();
    confPwd = (confPwdtmp == null) ? "" : confPwdtmp.trim();

    s_log.info("doSubmitPasswd: entered");

    int m = 0;
    try
    {
      // All rules are checked at once, then the first failing rule is reported in a fixed order,
      // so only one error flag is ever set per submit.
      if (oldPwd.equals("") || pwd.equals("") ||
	  pwd.length() < 5 || pwd.length() > 30 ||
	  !pwd.equals(confPwd) ||
	  !checkNumPwd(pwd) )
      {
	if (oldPwd.equals(""))
        {
	  request.setAttribute("oldPwdEmptyError", Boolean.TRUE);
        } else if (pwd.equals(""))
        {
	  request.setAttribute("pwdEmptyError", Boolean.TRUE);
        } else if (pwd.length() < 5)
        {
	  request.setAttribute("pwdTooShortError", Boolean.TRUE);
        } else if (!checkNumPwd(pwd))
        {
	  request.setAttribute("pwdMustContainOneNumberError", Boolean.TRUE);
        } else if (pwd.length() > 30)
        {
	  request.setAttribute("pwdTooLongError", Boolean.TRUE);
        } else if (!pwd.equals(confPwd))
        {
	  request.setAttribute("pwdMismatchError", Boolean.TRUE);
        }

        /* put bad value onto the page for display */
	request.setAttribute("oldPasswordAtt", oldPwd);
	request.setAttribute("passwordAtt", pwd);
	request.setAttribute("confPasswordAtt", confPwd);
      }
      else
      {
	// The result 0 means success, 1 means the old password was rejected, and 2 means the user
	// could not be resolved.
	m = doChangePasswd(request, oldPwd, pwd);
	if(m == 0)
        {
	  request.setAttribute("opAtt", SecAdminPassword.SUCCESS);
        }
        else if (m == 1)
        {
           request.setAttribute("opAtt", "unAuthenticated");
        }
	else if(m == 2)
        {
	  request.setAttribute("opAtt", SecAdminPassword.FAILURE);
        }
      }
    } 
    catch (Exception ex)
    {
      // Any exception, including a failed cast in doChangePasswd, is shown as the generic failure
      // message.
      request.setAttribute("opAtt", SecAdminPassword.FAILURE);
      ex.printStackTrace();
    }
    
    return new EventResult(mypage);
  }

  /**
   * This method only sets the help topic and shows the same page again.
   * @param bcontext			BaJa context.
   * @param mypage				The current page.
   * @param event				The event.
   * @throws Throwable			Any exception.
   * @return EventResult		The event result.
   */
  public static EventResult doNull(BajaContext bcontext, Page mypage, PageEvent event) throws Throwable
  {
	// sets help topic
    HttpServletRequest request = bcontext.getServletRequest();
    Help.setHelpTopic(request, "iastop_cs_prefs");
    return new EventResult(mypage);
  }

  /**
   * This method populates the form with any earlier user-input, 
   * display the instructions to the user and error messages 
   * (if any) of changing the console administrator's password in the 
   * change password page.
   * @param context				The rendering context.
   * @param page				The page.
   * @param key					A key.
   * @return DataObject			The data object containing the user
   *							input values and resource files entries.
   */
  public static DataObject getPasswdInfo(RenderingContext context, String page, String key)  
  {
	// get values of attributes from request.
    HttpServletRequest request = BajaRenderingContext.getBajaContext(context).getServletRequest();
    String oldPasswordAtt = null;
    String passwordAtt = null;
    String confPasswordAtt = null;
    String opAtt = null;

    Boolean oldPwdEmptyError = null;
    Boolean pwdEmptyError = null;
    Boolean pwdTooLongError = null;
    Boolean pwdTooShortError = null;
    Boolean pwdMismatchError = null;
    Boolean pwdMustContainOneNumberError = null;

    if (request != null)
    {
      oldPasswordAtt = (String)request.getAttribute("oldPasswordAtt");
      passwordAtt = (String)request.getAttribute("passwordAtt");
      confPasswordAtt = (String)request.getAttribute("confPasswordAtt");
      opAtt = (String)request.getAttribute("opAtt");

      oldPwdEmptyError = (Boolean)request.getAttribute("oldPwdEmptyError");
      pwdEmptyError = (Boolean)request.getAttribute("pwdEmptyError");
      pwdTooLongError = (Boolean)request.getAttribute("pwdTooLongError");
      pwdTooShortError = (Boolean)request.getAttribute("pwdTooShortError");
      pwdMismatchError = (Boolean)request.getAttribute("pwdMismatchError");
      pwdMustContainOneNumberError = (Boolean)request.getAttribute("pwdMustContainOneNumberError");

    }

    DictionaryData dict = new DictionaryData();

	// get resource bundle.
    ResourceBundle bunRes = NLSUtil.getBundle(oracle.sysman.eml.rsc.sec.SecResBundle.class.getName(), request);

	// set header text.
    dict.put("headerText", bunRes.getString("CHANGE_PASSWORD"));
    

    //show result or the page that lets the user enter password change
    if(opAtt != null &&(opAtt.equals(SecAdminPassword.SUCCESS) ||
                        opAtt.equals(SecAdminPassword.FAILURE) ||
                        opAtt.equals("unAuthenticated") ) )
    {
      // show result
      String tmp;
      dict.put("showPage", "1");
      if(opAtt.equals(SecAdminPassword.SUCCESS))
      {
	tmp = bunRes.getString("YOUR_PASSWORD_CHANGED");
        dict.put("messageType", "confirmation");
      }else if (opAtt.equals("unAuthenticated")) {
	tmp = bunRes.getString("OLD_PASSWORD_WRONG");
        dict.put("messageType", "error");
      }else
      {
	tmp = bunRes.getString("OP_FAILED");
        dict.put("messageType", "error");
      }
      dict.put("message", tmp);
      dict.put("ok", "OK");
    }else
    {
      // check if no attribute was set, if was, 
      // then an error wouldhave happened, so set
      // pop-up window and inline messages.
      if((pwdEmptyError != null && pwdEmptyError.booleanValue()) ||
         (pwdTooLongError != null && pwdTooLongError.booleanValue()) ||
	 (pwdTooShortError != null && pwdTooShortError.booleanValue()) ||
 	 (pwdMustContainOneNumberError != null && pwdMustContainOneNumberError.booleanValue()) ||
         (pwdMismatchError != null && pwdMismatchError.booleanValue()) ||
         (oldPwdEmptyError != null && oldPwdEmptyError.booleanValue()) )
      {
        setPasswordErrorData(request, dict);
      }
      // Blank stored values are skipped, so fields that were empty come back empty.
      if(oldPasswordAtt != null && !oldPasswordAtt.trim().equals(""))
      {
        dict.put("oldPasswordAtt", oldPasswordAtt);
      }

      if(passwordAtt != null && !passwordAtt.trim().equals(""))
      {
	dict.put("passwordAtt", passwordAtt);
      }

      if(confPasswordAtt != null && !confPasswordAtt.trim().equals(""))
      {
	dict.put("confPasswordAtt", confPasswordAtt);
      }
	  // show change password page.
      dict.put("showPage", "0");
      dict.put("password", bunRes.getString("PASSWORD"));
      dict.put("confPassword", bunRes.getString("CONFIRM_PASSWORD"));
      dict.put("cancel", bunRes.getString("CANCEL"));
      dict.put("ok", bunRes.getString("OK"));
      dict.put("insChangePwd2", bunRes.getString("INSTRUCTIONAL_CHANGE_PWD_PART_TWO"));
      dict.put("note_cluster", bunRes.getString("NOTE_CLUSTER"));
      dict.put("insChangePwd", bunRes.getString("INSTRUCTIONAL_CHANGE_PWD"));
      dict.put("oldPassword", bunRes.getString("OLD_PASSWORD"));
      dict.put("gbHeaderText", bunRes.getString("PREFERENCES"));
    }
    return dict;
  }

  /**
   * This method populates the 'CANCEL' button link in the change password page.
   * @param context				The rendering context.
   * @param page				The page.
   * @param key					A key.
   * @throws Exception			Any failure.
   * @return DataObject			The DataObject containing the URL.
   */
  public static DataObject getCancelLink(RenderingContext context, String page, String key)  
    throws Exception
  {
    HttpServletRequest request = BajaRenderingContext.getBajaContext(context).getServletRequest();

    String context_path = request.getContextPath();
    String servlet_name = request.getServletPath();

    String backToHomeURL = context_path + servlet_name +"/";

    DictionaryData data = new DictionaryData();
    data.put("BACK_TO_HOME", backToHomeURL);
    return data;
  }

  /**
   * This method allows the console administrator to 
   * change his/her <code>ias_admin</code> password.
   * @param request				Used to get the servlet request.
   * @param oldPasswd			The original password.
   * @param newPasswd			The new password.
   * @return int				0 indicates success, 2 indicates any exceptional failure and 
   * 							1 indicates failure due to <code>ias_admin</code> is not 
   *							authenticated with the entered password.
   */
  private static int doChangePasswd(HttpServletRequest request, String oldPasswd, String newPasswd)
  {
    int m = 2; // FAILURE!
    if (request != null)
    {
      // The casts assume the container uses JAZN with an XML realm; any other principal type
      // throws ClassCastException, which the caller catches.
      JAZNUserAdaptor xxuser = (JAZNUserAdaptor)request.getUserPrincipal();
      if (xxuser != null)
      {
        XMLRealmUser xuser = (XMLRealmUser)xxuser.getRealmUser();
        if (xuser != null)
        {
	  // check if old password is correct
          if(xuser.authenticate(oldPasswd))
          {
            xuser.setCredentials(oldPasswd, newPasswd);
            m = 0; // SUCCESS!
          }
          else
          {
	    m = 1;
          }
        }
        else
        {
          s_log.info("doSumitPassword: xuser is null");
        }
      }
      else
      {
          s_log.info("doSumitPassword: JAZNUserAdptor is null");
      }
    }
    return(m);
  }

  /**
   * Checks if password passed as input parameter consists of atleast one number.
   * @param newPasswd			The new password.
   * @return boolean			If new password string contains numeric value,
   *                                    return true; false, otherwise
   */
  private static boolean checkNumPwd(String newPasswd)
  {
    boolean hasNum = false;
    int checkNum = 0;
    // The digits 0 to 9 are tried in turn; checkNum is reset from i after each step, so the first
    // pass checks "0".
    for(int i=0; i <=9; i++, checkNum = i)
    {
      // Only ASCII digits count; a digit written in another script is not found.
      if(newPasswd.indexOf(Integer.toString(checkNum)) != -1)
      {
	hasNum = true;
           break;
      }
    }
    return (hasNum);
  }

  /**
   * This method is to collect any error information and put it into 
   * a collection to be populated on the page.
   * @param request				Servlet request object.
   * @param data				Collects error value and error message to pass to the jsp page.
   */
  private static void setPasswordErrorData(HttpServletRequest request,
				 DictionaryData data)
  {
    if(request == null)
    {
       return;
    }
    //errorArray holds possible errors
    String[] errorArray = {"pwdEmptyError", "pwdTooLongError","pwdMismatchError",
			    "pwdTooShortError", "pwdMustContainOneNumberError",
                            "oldPwdEmptyError"};

    ErrorData[] errorData = new ErrorData[errorArray.length];
    //field array holds corresponding fields
    String fields[][] ={{"pwdAnchor", "pwd", "pwdInlineMsg",""  ,"pwdMsgType"},
		       {"pwdAnchor", "pwd", "pwdInlineMsg",""  , "pwdMsgType"},
		       {"confPwdAnchor", "confPwd", "confPwdInlineMsg", "", "confPwdMsgType"},
		       {"pwdAnchor", "pwd", "pwdInlineMsg",""  ,"pwdMsgType"},
		       {"pwdAnchor", "pwd", "pwdInlineMsg",""  ,"pwdMsgType"},
                       {"oldPwdAnchor", "oldPwd", "oldPwdInlineMsg",""  ,"oldPwdMsgType"},
                      };
    ResourceBundle    bundle;

    // set ErrorData for each kind of error
    bundle = NLSUtil.getBundle(oracle.sysman.eml.rsc.sec.SecResBundle.class.getName(), request);

    // Each ErrorData ties an error to its label, message and form anchor; the fourth field column
    // is passed as a literal empty string.
    errorData[0] = new ErrorData(false,
				 bundle.getString("PASSWORD"),
				 bundle.getString("PASSWORD_IS_EMPTY"),
				 fields[0][0],fields[0][1],fields[0][2],"",fields[0][4]);

    errorData[1] = new ErrorData(false,
				 bundle.getString("PASSWORD"),
				 bundle.getString("PASSWORD_IS_TOO_LONG"),
				 fields[1][0],fields[1][1],fields[1][2],"",fields[1][4]);

    errorData[2] = new ErrorData(false,
				 bundle.getString("CONFIRM_PASSWORD"),
				 bundle.getString("PASSWORDS_DONT_MATCH"),
				 fields[2][0],fields[2][1],fields[2][2],"",fields[2][4]);

    errorData[3] = new ErrorData(false,
				 bundle.getString("PASSWORD"),
				 bundle.getString("PASSWORD_IS_TOO_SHORT"),
				 fields[3][0],fields[3][1],fields[3][2],"",fields[3][4]);

    errorData[4] = new ErrorData(false,
				 bundle.getString("PASSWORD"),
				 bundle.getString("PASSWORD_DOESNT_CONTAIN_NUMBERS"),
				 fields[4][0],fields[4][1],fields[4][2],"",fields[4][4]);

    errorData[5] = new ErrorData(false,
				 bundle.getString("OLD_PASSWORD"),
				 bundle.getString("OLD_PASSWORD_IS_EMPTY"),
				 fields[5][0],fields[5][1],fields[5][2],"",fields[5][4]);

    ErrorUtil.getErrorData(data, request, errorArray, errorData, "errorData", "errorOccurred");
  }
}
