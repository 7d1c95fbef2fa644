/*
 * Drives the change-password page for the ias_admin user: one event handler opens the page,
 * another validates the submitted password and applies it, and data providers feed the page its
 * texts, errors and cancel link. doSubmitPasswd reports its outcome only through attributes on the
 * current request. It sets either "opAtt" with SUCCESS or FAILURE, or one error flag together with
 * the typed values. getPasswdInfo reads those same attribute names back when the page renders, so
 * both sides must keep the names in step.
 */
package oracle.sysman.emd.admin;

import com.evermind.security.User;
import com.evermind.security.UserManager;

import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.error.ErrorData;
import oracle.sysman.emSDK.util.error.ErrorUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emd.Constants;

import org.apache.log4j.Category;

public class EmdData implements Constants
{
    private static final String REPOSITORY_URL = "REPOSITORY_URL";
    private static final Category m_log = Category.getInstance("emd.admin");
    /**
     * These values are stored in the "opAtt" request attribute, and getPasswdInfo compares against
     * the same constants.
     */
    private static final String SUCCESS = "0";
    private static final String FAILURE = "1";
 
    public EmdData ()
    {
    }

    /**
     * Ignores the incoming page and returns the change-password page as the event result.
     */
    public static EventResult doChangePasswd(BajaContext ctx, Page l_page, PageEvent l_event) throws Throwable
    {
      l_page = new Page("admin/security/changePassword");
      
      return new EventResult(l_page);
    }

    /**
     * Returns true when the password contains at least one of the digits 0 through 9. Each digit
     * is tested with indexOf, and the loop stops at the first hit; for example "secret7" matches
     * on 7. Callers pass a trimmed, non-null value.
     */
    private static boolean checkNumPwd(String lsPwd)
    {
      boolean lbNumMatch = false;
    
      for (int i = 0; i <= 9; i++) 
      {
        String lsNum = Integer.toString(i);
        int li = lsPwd.indexOf(lsNum);

        if (li != -1)
        {
          lbNumMatch = true;
                 
          break;
        }
      }

      return lbNumMatch;
    }
    
    public static EventResult doSubmitPasswd(BajaContext ctx, Page l_page, PageEvent l_event) throws Throwable
    
    {
      HttpServletRequest l_hsr = ctx.getServletRequest();
    
      ServletContext l_sc = null;
      UserManager l_um = null;
      boolean lbchangeSuccess = false;
      
      String lsPwd = null;
      String lsConfPwd = null;
      
      try {
            lsPwd = l_event.getParameter( "passwd" );
            lsConfPwd = l_event.getParameter( "confPasswd" );
      
            // Null parameters become empty strings and surrounding blanks are dropped. The length
            // checks below therefore count trimmed characters, and a password of only spaces
            // counts as empty.
            lsPwd = (lsPwd == null) ? "" : lsPwd.trim(); 
            lsConfPwd = (lsConfPwd == null) ? "" : lsConfPwd.trim(); 
      
            // Accepts only a non-empty password of 5 to 30 characters that equals its confirmation
            // and holds a digit. For example, "abc12" with a matching confirmation passes, while
            // "abcde" fails the digit rule.
            if ((!lsPwd.equals(""))  && (lsPwd.length() >= 5) && (lsPwd.length() <= 30) && (lsPwd.equals(lsConfPwd)) && checkNumPwd(lsPwd))
            {
              // The user manager comes from the servlet context attribute "user.manager". If the
              // context or the manager is missing, or no ias_admin user exists, lbchangeSuccess
              // stays false and FAILURE is reported.
              l_sc = (ServletContext) ctx.getService(ServletContext.class, null);  
              if (l_sc != null) 
              {
                l_um = (UserManager) l_sc.getAttribute ("user.manager"); 
              
                if ( l_um != null )
                {
                  try
                  {
                    User l_user = l_um.getUser("ias_admin");        
                     
                    if ( l_user != null )
                    {     
                      l_user.setPassword(lsPwd);  
                      lbchangeSuccess = true;
                    }
                  }
                  catch (Exception ex)
                  {
                    System.out.println("Exception " + ex.getMessage());
                       
                    ex.printStackTrace();
                  } 
                }
                else
                {
                  System.out.println("doSumitPassword: UserManager is null");
                }
              }
             
              if ( lbchangeSuccess )
              {
                l_hsr.setAttribute("opAtt", SUCCESS);
              }
              else
              {
                l_hsr.setAttribute("opAtt", FAILURE);
              }
            }
            else
            {
              // Only the first failed rule is flagged, tested in this order: empty, shorter than
              // 5, no digit, longer than 30, mismatch. So a 31-character password without digits
              // reports the missing digit, not the length.
              if (lsPwd.equals(""))
              {
                l_hsr.setAttribute("pwdEmptyError", Boolean.TRUE);
              }
              else if (lsPwd.length() < 5)
              {
                l_hsr.setAttribute("pwdTooShortError",Boolean.TRUE);
              }
              else if (!checkNumPwd(lsPwd))
              {
                l_hsr.setAttribute("pwdMustContainOneNumberError",Boolean.TRUE);
              }
              else if (lsPwd.length() > 30)
              {
                l_hsr.setAttribute("pwdTooLongError",Boolean.TRUE);
              }
              else if (!lsPwd.equals(lsConfPwd)) 
              {
                l_hsr.setAttribute("pwdMismatchError",Boolean.TRUE);
              }
              // The typed values are put back on the request so the form can show them again after
              // a validation error.
              l_hsr.setAttribute("passwordAtt", lsPwd);
              l_hsr.setAttribute("confPasswordAtt", lsConfPwd);
            }
      }catch(Exception exce){
          // Any unexpected exception during the submit is reported as FAILURE, so the page shows
          // the failure message instead of the form.
          l_hsr.setAttribute("opAtt", FAILURE);
          exce.printStackTrace();
      }
     return new EventResult(l_page);
    }
    
   /**
    * Builds the page data from the request attributes left by doSubmitPasswd. With opAtt set,
    * showPage is "1" and only a message with its type and an OK label are returned. Otherwise
    * showPage is "0", and the form labels, any error data and the previously typed values are
    * returned.
    */
   public static DataObject getPasswdInfo(RenderingContext arc, String as1, String as2)
   {      
     BajaContext       l_bc  = BajaRenderingContext.getBajaContext(arc);
     HttpServletRequest  l_hsr = l_bc.getServletRequest();

     String lsPasswordAtt = null;
     String lsConfPasswordAtt = null;
     String lsOpAtt = null;
 
     Boolean lbPwdEmptyError = null;
     Boolean lbPwdTooLongError = null;
     Boolean lbPwdTooShortError = null;
     Boolean lbPwdMismatchError = null;
     Boolean lbPwdMustContainOneNumberError = null;
  
     ResourceBundle erb = NLSUtil.getBundle(EmdResourceBundle.class.getName(), l_hsr);  
        
     if (l_hsr != null)
     {
       lsPasswordAtt = (String) l_hsr.getAttribute("passwordAtt");
       lsConfPasswordAtt = (String) l_hsr.getAttribute("confPasswordAtt");
       lsOpAtt = (String) l_hsr.getAttribute("opAtt");
    
       lbPwdEmptyError = (Boolean) l_hsr.getAttribute("pwdEmptyError");
       lbPwdTooLongError = (Boolean) l_hsr.getAttribute("pwdTooLongError");
       lbPwdTooShortError = (Boolean) l_hsr.getAttribute("pwdTooShortError");
       lbPwdMismatchError = (Boolean) l_hsr.getAttribute("pwdMismatchError");
       lbPwdMustContainOneNumberError = (Boolean) l_hsr.getAttribute("pwdMustContainOneNumberError");
     }

     DictionaryData l_result = new DictionaryData();     
     l_result.put("headerText",erb.getString("CHANGE_PASSWORD"));
      
    // Any opAtt other than the two known codes is treated as no result, and the form is shown.
    if ((lsOpAtt != null) && ((lsOpAtt.equals(SUCCESS)) || (lsOpAtt.equals(FAILURE))))
    {   
      l_result.put("showPage","1");
      String lsOp = null;
      
      if (lsOpAtt.equals(SUCCESS))
      {
         lsOp = erb.getString("YOUR_PASSWORD_CHANGED");
          l_result.put("messageType","confirmation");
      }
      else 
      {
        // The failure message is a literal string, while the success message is read from the
        // bundle.
        lsOp = "Your operation failed.";
        l_result.put("messageType","error");
      }

      l_result.put("message",lsOp);
      l_result.put("ok","OK");
      
    }
    else
    {   
      // Error data is only built when at least one validation flag is TRUE, so a first visit to
      // the page carries no error data.
      if(lbPwdEmptyError != null && lbPwdEmptyError.booleanValue()  || lbPwdTooLongError != null && lbPwdTooLongError.booleanValue() ||
            lbPwdTooShortError != null && lbPwdTooShortError.booleanValue()  || lbPwdMustContainOneNumberError != null && lbPwdMustContainOneNumberError.booleanValue() || lbPwdMismatchError != null && lbPwdMismatchError.booleanValue()) {
          setPasswordErrorData(l_hsr,l_result);     
      }

      // Blank echoed values are left out, so the fields render empty.
      if ((lsPasswordAtt != null) && (!lsPasswordAtt.trim().equals("")))
      {
        l_result.put("passwordAtt",lsPasswordAtt);
      }
      
      if ((lsConfPasswordAtt != null) && (!lsConfPasswordAtt.trim().equals("")))
      {
        l_result.put("confPasswordAtt",lsConfPasswordAtt);
      } 

    l_result.put("showPage","0");
    l_result.put("password",erb.getString("PASSWORD"));
    l_result.put("confPassword",erb.getString("CONFIRM_PASSWORD"));
    l_result.put("cancel",erb.getString("CANCEL"));
    l_result.put("ok",erb.getString("OK"));
    l_result.put("insChangePwd2",erb.getString("INSTRUCTIONAL_CHANGE_PWD_PART_TWO"));
    l_result.put("insChangePwd",erb.getString("INSTRUCTIONAL_CHANGE_PWD"));
    }  
   
    return l_result;
  }
  
  /**
   * Builds the cancel destination from the request's context path and servlet path plus
   * "/targets". For example, context "/em" and servlet "/console" give "/em/console/targets".
   */
  public static DataObject getCancelLink(RenderingContext arc, String as1, String as2) throws Exception
  {
    BajaContext         l_bc             = BajaRenderingContext.getBajaContext(arc);
    HttpServletRequest  l_request     = l_bc.getServletRequest();
    String              l_contextPath = l_request.getContextPath();
    String              l_servletPath = l_request.getServletPath();
    String              l_path = l_contextPath + l_servletPath + "/targets";

    DictionaryData dData = new DictionaryData();
    
    dData.put("BACK_TO_HOME",l_path);

    return dData;
  } 
  
 /**
  * Hands ErrorUtil two parallel arrays: each request attribute name in sDetailId pairs with the
  * ErrorData at the same index. Both arrays must keep the same order and length. The mismatch
  * entry points at the confirmation field, and the others point at the password field.
  */
 private static void setPasswordErrorData(HttpServletRequest hsr, DictionaryData dd)
  {    
    // Without a request there are no attributes to read, so the dictionary is left without error
    // data.
    if(hsr == null) {
      return;
    }
  
    ResourceBundle rb = NLSUtil.getBundle(EmdResourceBundle.class.getName(), hsr);

     String sDetailId[] = new String[5];
    sDetailId[0] = "pwdEmptyError";
    sDetailId[1] = "pwdTooLongError"; 
    sDetailId[2] = "pwdMismatchError";
    sDetailId[3] = "pwdTooShortError";
    sDetailId[4] = "pwdMustContainOneNumberError";

    
    // Error messages
    ErrorData ered[] = new ErrorData[5];
    ered[0] = new ErrorData(false, rb.getString("PASSWORD")
           , rb.getString("PASSWORD_IS_EMPTY")
           , "pwdAnchor", "pwd", "pwdInlineMsg", "", "pwdMsgType");
    ered[1] = new ErrorData(false, rb.getString("PASSWORD")
           , rb.getString("PASSWORD_IS_TOO_LONG")
           , "pwdAnchor", "pwd", "pwdInlineMsg", "", "pwdMsgType");
    ered[2] = new ErrorData(false, rb.getString("CONFIRM_PASSWORD")
           , rb.getString("PASSWORDS_DONT_MATCH")
           , "confPwdAnchor", "confPwd", "confPwdInlineMsg", "", "confPwdMsgType");
    ered[3] = new ErrorData(false, rb.getString("PASSWORD")
           , rb.getString("PASSWORD_IS_TOO_SHORT")
           , "pwdAnchor", "pwd", "pwdInlineMsg", "", "pwdMsgType");
    ered[4] = new ErrorData(false, rb.getString("PASSWORD")
           , rb.getString("PASSWORD_DOESNT_CONTAIN_NUMBERS")
           , "pwdAnchor", "pwd", "pwdInlineMsg", "", "pwdMsgType");

    // Error config
    ErrorUtil.getErrorData(dd, hsr, sDetailId, ered, "errorData", "errorOccurred" );

  }  

}
