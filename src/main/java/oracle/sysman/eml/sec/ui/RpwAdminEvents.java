/*
 * Handles the page events of a screen that manages stored passwords kept in EM_IPW_INFO: moving to
 * the add, edit and delete-confirm pages, and applying adds, updates and deletes. retrivePwdIdx
 * turns a table selection into a password index. gotoEdit and gotoDeleteConfirm put that index on
 * the next page as "rpwIndex" or "pwdIndex", and updateRpw and deleteRpw later read it back from
 * that page. The database helpers each get a connection from ConnectionService for the current
 * request, run one statement or EM_SEC procedure call, and close both in finally. They report
 * failure as false or null instead of throwing, and every handler ends by returning a redirect to
 * an encoded page URL.
 */
package oracle.sysman.eml.sec.ui;

import java.sql.PreparedStatement;
import java.sql.Types;
import java.text.DateFormat;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.sec.SecConstants;
import oracle.sysman.eml.sec.SecUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class RpwAdminEvents implements  SecConstants
{

  /**
   * Shared log4j logger; passwords are only ever logged as "****" or "null".
   */
  private static final Category s_log=Category.getInstance(RpwAdminEvents.class);

  public RpwAdminEvents()
  {
  }

  /**
   * Opens the add page with "YesNo" reset to "false"; addRpw sets it to "true" when the two
   * entered passwords differ.
   */
  public static EventResult gotoAdd(BajaContext bcontext, Page currPage, PageEvent pageevent)
    throws Throwable
  {
    Page page = new Page("admin/rpw/rpwAdd");
    page.setProperty("YesNo", "false");
    Page redirectPage = RedirectUtils.getRedirectPage(bcontext.getPageEncoder().encodePageURL(page));
    return new EventResult(redirectPage);
  }

  /**
   * Reads the index that gotoDeleteConfirm stored on the confirmation page as "pwdIndex". With no
   * index nothing is deleted, and in either case the user is redirected to the admin list.
   */
  public static EventResult deleteRpw(BajaContext bcontext, Page currPage, PageEvent pageevent)
    throws Throwable
  {
    String pwd_idx = currPage.getProperty("pwdIndex");
    s_log.debug("deleteRpw:  rpw index= "+pwd_idx);
    ServletContext servletcontext = (ServletContext)bcontext.getService(javax.servlet.ServletContext.class, null);
    HttpServletRequest httpservletrequest = (HttpServletRequest)bcontext.getServletRequest();
    if (pwd_idx != null)
    {
      removeRpw(pwd_idx, servletcontext, httpservletrequest);
    }
    Page page = new Page("admin/rpw/rpwAdmin");
    page = RedirectUtils.getRedirectPage(bcontext.getPageEncoder().encodePageURL(page));
    return new EventResult(page);
  }


  /**
   * Looks up the selected row of "RpwTable". With a selection it redirects to the confirmation
   * page, carrying the index and an icon path under the web app's context path. Otherwise it
   * redirects back to the current page, so nothing changes.
   */
  public static EventResult gotoDeleteConfirm(BajaContext bcontext, Page currPage, PageEvent pageevent)
    throws Throwable
  {

	    HttpServletRequest httpservletrequest = bcontext.getServletRequest();
	    String tbName = "RpwTable";
	    String r = null;
	    Page page = null;
	    r = retrivePwdIdx(pageevent, tbName);
	    String redirect = null;
	    if (r != null) {
	      String confirmIcon = httpservletrequest.getContextPath()+"/images/confirmation.gif";
	      page = new Page("admin/rpw/rpwDeleteConfirm");
	      page.setProperty("pwdIndex", r);
	      page.setProperty("confirmIcon", confirmIcon);
	      redirect = bcontext.getPageEncoder().encodePageURL(page);
	    } else {
	      redirect = bcontext.getPageEncoder().encodePageURL(currPage);
	    }

	    Page redirectPage = RedirectUtils.getRedirectPage(redirect);
	    return new EventResult(redirectPage);
  }


  /**
   * Uses the same selection lookup as gotoDeleteConfirm; the edit page gets the index as
   * "rpwIndex", the key updateRpw reads, with both error flags cleared.
   */
  public static EventResult gotoEdit(BajaContext bcontext, Page currPage, PageEvent pageevent)
    throws Throwable
  {
    HttpServletRequest httpservletrequest = bcontext.getServletRequest();
    String pwd_idx = retrivePwdIdx(pageevent, "RpwTable");
    s_log.debug("gotoEdit: pwd index = "+pwd_idx);
    Page page = null;
    String redirect = null;
    if (pwd_idx != null)
    {
      page = new Page("admin/rpw/rpwEdit");
      page.setProperty("rpwIndex", pwd_idx);
      page.setProperty("oldPwdErr", "false");
      page.setProperty("confirmPwdErr", "false");
      redirect = bcontext.getPageEncoder().encodePageURL(page);
    } else
    {
      redirect = bcontext.getPageEncoder().encodePageURL(currPage);
    }

    Page redirectPage = RedirectUtils.getRedirectPage(redirect);
    return new EventResult(redirectPage);
  }


  /**
   * Adds an entry only when the two password fields match. A mismatch re-shows the current page
   * with "YesNo" set to "true". A null password, verify field, description or type re-shows the
   * page unchanged, and only success moves to the admin list.
   */
  public static EventResult addRpw(BajaContext bcontext, Page currPage, PageEvent pageevent)
    throws Throwable
  {
    String pwd = pageevent.getParameter("pwd");
    String verifyPwd = pageevent.getParameter("verifyPwd");
    String desc = pageevent.getParameter("desc");
    String typeChoice = pageevent.getParameter("typeChoice");
    String expireDate = pageevent.getParameter("expireDate");
    s_log.debug("createRpw:  pwd = "+(pwd == null ? "null" : "****"));
    s_log.debug("createRpw:  verifyPwd = "+(verifyPwd == null ? "null" : "****"));
    s_log.debug("createRpw:  desc = "+desc);
    s_log.debug("createRpw:  type = "+typeChoice);
    s_log.debug("createRpw:  date = "+expireDate);
    Page resultPage = currPage;
    if(pwd != null && verifyPwd != null){
    	if(!pwd.equals(verifyPwd)){
    		resultPage.setProperty("YesNo", "true");
    	} else if(desc != null  && typeChoice != null){
    	    ServletContext servletcontext = (ServletContext)bcontext.getService(ServletContext.class, null);
    	    HttpServletRequest httpservletrequest = bcontext.getServletRequest();

    	    String newPwdtxt = pwd;
    		// The stored value is the MD5 string of the typed password; getCurrentPwd later
    		// returns this same value for the old-password check in updateRpw.
    		String newPwd = SecUtil.getMD5Str(newPwdtxt);
    		pwd = null;

    	    // Expiry text is parsed with the client locale's medium date style; null or
    	    // unparseable text lands in the catch and falls back to the current moment.
    	    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(httpservletrequest));
    	    Date tempDate;
    	    try{
    	        tempDate = df.parse(expireDate);
    	    }catch (Exception e){
    	        tempDate = new Date();
    	    }
    	    // Parameter layout for EM_SEC.SET_IPW: slot 0 is the MD5 of the already hashed
    	    // password, slot 1 the single hash, then description and type; createRpw binds them to
    	    // positions 1 to 4.
    	    String newRpwData[]=new String[4];
    	    newRpwData[0]= SecUtil.getMD5Str(newPwd);
    	    newRpwData[1]= newPwd;
    	    newRpwData[2]=desc;
    	    newRpwData[3]=typeChoice;
    	    createRpw(newRpwData, tempDate,servletcontext, httpservletrequest);
    	    resultPage = new Page("admin/rpw/rpwAdmin");
    	}
    }

    Page page = RedirectUtils.getRedirectPage(bcontext.getPageEncoder().encodePageURL(resultPage));
    return new EventResult(page);
  }

  /**
   * Takes one of two paths. If any of the old, new or confirm password is null or empty, only
   * description, type and expiry are updated in place. Otherwise the old password must hash to the
   * stored value and the new and confirm fields must match; then a fresh entry is created and the
   * old index removed. A failed check re-shows the edit page with exactly one of "oldPwdErr" or
   * "confirmPwdErr" set to "true".
   */
  public static EventResult updateRpw(BajaContext bcontext, Page currPage, PageEvent pageevent)
    throws Throwable
  {
    String pwdIdx = currPage.getProperty("rpwIndex");
    s_log.debug("updateRpw:  pwdIdx = "+pwdIdx);
    String oldPwd = pageevent.getParameter("oldPwd");
    String newPwdtxt = pageevent.getParameter("newPwd");
    String confirmPwdtxt = pageevent.getParameter("confirmPwd");
    String newPwd=null;
    s_log.debug("updateRpw:  oldPwd = "+(oldPwd == null ? "null" : "****"));
    s_log.debug("updateRpw:  newPwd = "+(newPwdtxt == null ? "null" : "****"));
    s_log.debug("updateRpw:  confirmPwd = "+(confirmPwdtxt == null ? "null" : "****"));
    String desc = pageevent.getParameter("desc");
    String typeChoice = pageevent.getParameter("typeChoice");
    String expireDate = pageevent.getParameter("expireDate");
    s_log.debug("updateRpw:  desc = "+desc);
    s_log.debug("updateRpw:  type = "+typeChoice);
    s_log.debug("updateRpw:  date = "+expireDate);
    ServletContext servletcontext = (ServletContext)bcontext.getService(javax.servlet.ServletContext.class, null);
    HttpServletRequest httpservletrequest = bcontext.getServletRequest();
    String redirect = null;
    // For example, a blank old password with filled new fields still takes this metadata-only path
    // and leaves the password unchanged.
    if(oldPwd == null || oldPwd.equals("") || newPwdtxt == null || newPwdtxt.equals("") || confirmPwdtxt == null || confirmPwdtxt.equals("")){
    	// When the index, description or type is missing, the update is skipped but the redirect
    	// to the list still happens.
    	if(pwdIdx != null && desc != null  && typeChoice != null){
    	    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(httpservletrequest));
    	    Date tempDate;
    	    try{
    	        tempDate = df.parse(expireDate);
    	    }catch (Exception e){
    	        tempDate = new Date();
    	    }
    	    // updateRpwData expects the index first, then description and type.
    	    String updateData[]=new String[3];
    	    updateData[0]= pwdIdx;
    	    updateData[1]=desc;
    	    updateData[2]=typeChoice;
    	    updateRpwData(updateData, tempDate,servletcontext, httpservletrequest);
    	}
    	Page page = new Page("admin/rpw/rpwAdmin");
	    redirect = bcontext.getPageEncoder().encodePageURL(page);
    }else{
	    // A null result (missing index, no connection or a failed call) fails the comparison below
	    // and is reported as a wrong old password.
	    String rpw = getCurrentPwd(pwdIdx,servletcontext,httpservletrequest);
	    if(rpw != null && rpw.equals(SecUtil.getMD5Str(oldPwd))){
	    	if(confirmPwdtxt.equals(newPwdtxt)){
	    		if(pwdIdx != null && desc != null  && typeChoice != null){
	    		    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(httpservletrequest));
	    		    Date tempDate;
	    		    try{
	    		        tempDate = df.parse(expireDate);
	    		    }catch (Exception e){
	    		        tempDate = new Date();
	    		    }
	    		    // Same layout as in addRpw: double hash, single hash, description, type.
	    		    String newRpwData[]=new String[4];
	    		    newPwd = newPwdtxt;
	    		    String temp = SecUtil.getMD5Str(newPwd);
	    		    newPwd = null;
	    		    newRpwData[0]= SecUtil.getMD5Str(temp);
	    		    newRpwData[1]= temp;
	    		    temp = null;
	    		    newRpwData[2]=desc;
	    		    newRpwData[3]=typeChoice;
	    		    // The old entry is removed only when creation succeeded, so a failed insert
	    		    // leaves the existing password in place.
	    		    if (createRpw(newRpwData, tempDate,servletcontext, httpservletrequest))
	    		      removeRpw(pwdIdx, servletcontext, httpservletrequest);
	    		}
	    		Page page = new Page("admin/rpw/rpwAdmin");
	    	    redirect = bcontext.getPageEncoder().encodePageURL(page);
	    	}else{
	    		//new password and confirme password is diffentent.
	    		currPage.setProperty("confirmPwdErr", "true");
				currPage.setProperty("oldPwdErr", "false");
				currPage.setProperty("rpwIndex", pwdIdx);
				redirect = bcontext.getPageEncoder().encodePageURL(currPage);
	    	}
	    }else{
			currPage.setProperty("oldPwdErr", "true");
			currPage.setProperty("confirmPwdErr", "false");
			currPage.setProperty("rpwIndex", pwdIdx);
	    	redirect = bcontext.getPageEncoder().encodePageURL(currPage);
	    }
    }
    Page redirectPage = RedirectUtils.getRedirectPage(redirect);
    return new EventResult(redirectPage);
  }


  /**
   * Deletes the row with the given index and returns true once the statement has executed, whether
   * or not a row matched; a missing connection or any exception gives false.
   */
  private static boolean removeRpw(String pwd_idx, ServletContext servletcontext, HttpServletRequest httpservletrequest)
  {
    boolean removed = false;
    OracleConnection con = null;
    PreparedStatement pstmt = null;

    try  {
      ConnectionService connservice = (ConnectionService)ServiceUtil.getService(servletcontext, ConnectionService.class.getName());
      con = (OracleConnection)connservice.getConnection(httpservletrequest);
      if(con != null)   {
        pstmt = con.prepareStatement("delete from EM_IPW_INFO where pwd_idx = ?");
        if(pstmt != null)    {
          pstmt.setString(1,pwd_idx);
          pstmt.execute();
          removed = true;
        }
      }
    }
    catch (Exception e)
    {
      removed = false;
    }
    finally
    {
      // Reached on success and on failure alike, so both objects go to JDBCUtil.close on every
      // path; either may still be null here.
      JDBCUtil.close(con, pstmt);
    }



    return removed;
  }

  /**
   * Calls EM_SEC.SET_IPW with the four strings and the expiry as a java.sql.Date. Returns true
   * once the call has executed. Returns false on a missing connection, a null array or any
   * exception, which is logged at debug level.
   */
  private static boolean createRpw(String[] rpwData, Date expireDate,ServletContext servletcontext, HttpServletRequest httpservletrequest)
  {
    boolean created = false;
    OracleConnection con = null;
    OracleCallableStatement cstmt=null;

    try  {
      ConnectionService connservice = (ConnectionService)ServiceUtil.getService(servletcontext, ConnectionService.class.getName());
      con = (OracleConnection)connservice.getConnection(httpservletrequest);
      if(con != null)   {
    	  cstmt = (OracleCallableStatement)con.prepareCall("BEGIN EM_SEC.SET_IPW(?,?,?,?,?); END;");
        if(cstmt != null && rpwData != null)    {
        	cstmt.clearParameters();
        	cstmt.setString(1,rpwData[0]);
        	cstmt.setString(2, rpwData[1]);
        	cstmt.setString(3, rpwData[2]);
        	cstmt.setString(4, rpwData[3]);
        	// java.sql.Date keeps the same millisecond value; a null expireDate would throw here
        	// and end up as false.
        	cstmt.setDate(5, new java.sql.Date(expireDate.getTime()));
            cstmt.execute();
            created = true;
        }
      }
    }
    catch (Exception e)
    {
      created = false;
      s_log.debug("createRpw:  exception:" +e.getMessage());
    }
    finally
    {
      JDBCUtil.close(con, cstmt);
    }



    return created;
  }

  /**
   * Rewrites the description, type and expiry of one row by index. rpwData[0], the index, binds
   * last, to the WHERE clause. Returns true once the statement has executed.
   */
  private static boolean updateRpwData(String[] rpwData, Date expireDate,ServletContext servletcontext, HttpServletRequest httpservletrequest)
  {
    boolean updated = false;
    OracleConnection con = null;
    PreparedStatement pstmt=null;

    try  {
      ConnectionService connservice = (ConnectionService)ServiceUtil.getService(servletcontext, ConnectionService.class.getName());
      con = (OracleConnection)connservice.getConnection(httpservletrequest);
      if(con != null)   {
        pstmt = con.prepareStatement("update EM_IPW_INFO set DESC_STR = ?, PWD_TYPE = ?, EXPIRE_DATE = ? where PWD_IDX = ?");
        if(pstmt != null)    {
        	pstmt.setString(1, rpwData[1]);
        	pstmt.setString(2, rpwData[2]);
        	pstmt.setDate(3, new java.sql.Date(expireDate.getTime()));
        	pstmt.setString(4, rpwData[0]);
            pstmt.execute();
            updated = true;
        }
      }
    }
    catch (Exception e)
    {
      updated = false;
      s_log.debug("updateRpwData:  exception:" +e.getMessage());
    }
    finally
    {
      JDBCUtil.close(con, pstmt);
    }



    return updated;
  }
  /**
   * Turns the table's submitted selection into the "rpwIdx" value of the selected row. Returns
   * null when the table has no rows, nothing is selected (a negative index) or the index is past
   * the end.
   */
  private static String retrivePwdIdx(PageEvent pageevent, String tbName) {
	      PageEventFlattenedDataSet pageeventflatteneddataset = null;
	      DataObject dataobject = null;
	      String pwdIdx = null;
			pageeventflatteneddataset = new PageEventFlattenedDataSet(pageevent, tbName);
	      if(pageeventflatteneddataset != null && pageeventflatteneddataset.getLength() > 0)
	      {
	        int i = SelectionUtils.getSelectedIndex(pageeventflatteneddataset);
	        s_log.info("deleteRpw: selectedIndex= "+i);
	        // The bounds check keeps getItem from being called with an index the data set does not
	        // hold; dataobject then stays null.
	        if(i >= 0 && i < pageeventflatteneddataset.getLength())
	        {
	          dataobject = pageeventflatteneddataset.getItem(i);
	        }
	        if(dataobject != null)
	        {
	          s_log.debug("deleteRpw:row  = "+dataobject);
	          pwdIdx = (String)dataobject.selectValue(null, "rpwIdx");
	        }
	      }
		  return pwdIdx;
  }

  /**
   * Calls EM_SEC.GET_IPW with the index as input and four out parameters, and returns only the
   * second, which updateRpw compares with the MD5 of the typed old password. Returns null for a
   * null index, no connection or any exception.
   */
  private static String getCurrentPwd(String pwd_idx, ServletContext servletcontext, HttpServletRequest httpservletrequest)
  {
    String currPwd = null;
    OracleConnection con = null;
    OracleCallableStatement cstmt=null;

    try  {
      ConnectionService connservice = (ConnectionService)ServiceUtil.getService(servletcontext, ConnectionService.class.getName());
      con = (OracleConnection)connservice.getConnection(httpservletrequest);
      if(con != null)   {
          cstmt = (OracleCallableStatement)con.prepareCall("BEGIN EM_SEC.GET_IPW(?,?,?,?,?); END;");
          if(cstmt != null && pwd_idx != null)    {
          	s_log.debug("getCurrentPwd: begin exe sql...");
        	cstmt.clearParameters();
          	cstmt.setString(1, pwd_idx);
          	cstmt.registerOutParameter(2, Types.VARCHAR); //out
          	cstmt.registerOutParameter(3,Types.VARCHAR); //out
          	cstmt.registerOutParameter(4, Types.VARCHAR); //out
          	cstmt.registerOutParameter(5, Types.DATE); //out
            cstmt.execute();
            currPwd = cstmt.getString(2);
          }
      }
    }
    catch (Exception e)
    {
      currPwd = null;
      s_log.debug("getCurrentPwd:  exception:" +e.getMessage());
    }
    finally
    {
      JDBCUtil.close(con, cstmt);
    }


    return currPwd;
  }

}
