package oracle.sysman.emSDK.sec.auth;

import java.sql.SQLException;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.license.LicenseManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * This class is responsible for providing the License Agreement page data.
 * It also stores the user's agreement information to the em repository.
 *
 */

public class LicenseData
{

  /**
   * One logger for this class; debug output is guarded by isDebugEnabled so the message strings
   * are built only when debug is on.
   */
  private final static Category m_log =
		 Category.getInstance(LicenseData.class);

    // -------------------------------------------------------------
    // DEFINES AND CONSTANTS
    // -------------------------------------------------------------

    // parameters
    // set when re-render with error
    public static final String CHECKBOX_ERROR = "checkBoxError";
  
    /**
     * Session flag set to "true" once the user has agreed. While it is set, getLicenseData returns
     * the read-only layout with only a Back button.
     */
    public static final String VIEWED_LICENSE_AGMNT = "EM_licenseAgmnt";
    /**
     * Session attribute written on every full render of the agreement page and removed once the
     * user agrees.
     */
    public static final String FIRST_VISIT = "firstVisit";

    // Number of hits for this Jsp page.
    // Initially 0 and set to '1' for any subsequent hit.
    public static int numHits = 0;


    // -------------------------------------------------------------
    // PRIVATE CONSTRUCTORS
    // -------------------------------------------------------------

    private LicenseData()
    {
    } // end private LicenseData() constructor

   // -------------------------------------------------------------
   // EVENT HANDLERS
   // -------------------------------------------------------------

   /**
    * This handler is called when user agrees with the licensing agreement.
    *
    */
  
  public static EventResult doIAgree(
      BajaContext baja,
      Page page,
      PageEvent event)
      throws Throwable
  {
      ServletContext ctx = (ServletContext) baja.getService(
          ServletContext.class, null);

      HttpServletRequest req = baja.getServletRequest();
      HttpSession session = req.getSession();

      baja.getServletResponse();

      // Target page stored in the session before the user was sent to the agreement. When it is
      // absent, the configured home URL is used instead.
      String redirectUrl = (String) session.getAttribute(
          "EM_redirectURL");
      
      // The agreement is written to the repository before the session flags change. A SQLException
      // inside is logged and swallowed, so the user is still marked as having viewed the agreement
      // and is redirected.
      setUserLicenseInfo(baja, event);

      // get the real home URL based on the configuration

      EMBaseLoginAdapterImpl orCfg = (EMBaseLoginAdapterImpl)
                                      EMBaseLoginAdapterImpl.instance(); 
      if (redirectUrl == null)
         redirectUrl= orCfg.getHomeUrl(req);

      // Clearing the stored redirect URL stops a later agreement from reusing an old target.
      session.setAttribute(VIEWED_LICENSE_AGMNT, "true");
      session.removeAttribute(FIRST_VISIT);
      session.removeAttribute("EM_redirectURL");
      return new EventResult(RedirectUtils.getRedirectPage(redirectUrl));
  }
  /**
   * Get the data for rendering the license agreement page.
   *
   * @param  ctx   RenderingContext of the current login page.
   * @param  id    Name of the parameter (Not used).
   * @param  theme Id of the active theme.
   * @return       DataObject.
   */
    public static DataObject getLicenseData(
                RenderingContext ctx,
                String id,
                String theme)
    {
        BajaContext baja =
        BajaRenderingContext.getBajaContext(ctx);
        ServletContext servletContext = (ServletContext)
        baja.getService(ServletContext.class, null);
        HttpSession session= baja.getServletRequest().getSession();
        // Read before CHECKBOX_ERROR is removed below, so the checkbox error is shown on one
        // render only.
        Boolean errorCode = (Boolean) session.
                        getAttribute(CHECKBOX_ERROR);
        String viewingLic = (String) session.
                        getAttribute(VIEWED_LICENSE_AGMNT);
        // Instantiate the data dictionary.
        DictionaryData dctnry = new DictionaryData();

        // Check for DB Console or Enterprise Mode.
        if(EMServletUtil.isEnterpriseMode(servletContext) )
            dctnry.put("enterpriseMode", Boolean.TRUE);
        else
            dctnry.put("dbConsoleMode", Boolean.TRUE);

        // The agreement has already been accepted in this session: show it read only.
        if (viewingLic != null && "true".equals(viewingLic))
        {
          // Already accepted in this session, so return early with no agree button and no checkbox
          // error handling.
          dctnry.put("viewOnly", Boolean.TRUE);
          dctnry.put("allowChange", Boolean.FALSE);
          dctnry.put("showAgreeBtn", Boolean.FALSE);
          dctnry.put("showBackBtn", Boolean.TRUE);
            return dctnry;
        }

        // retrieve the current user's name
        String user = LoginUtil.getUserName(baja);
        
        // if the current user is not "SYSMAN", then make the accept preference only and checkbox disabled
        if (user.equals("SYSMAN"))
        {
          // Only the exact, case-sensitive name "SYSMAN" may change the acceptance. Every other
          // user sees the page read only but still gets the agree button.
          dctnry.put("allowChange", Boolean.TRUE);
          dctnry.put("viewOnly", Boolean.FALSE);
        } else {
          // not SYSMAN, make this page view only and set the accept 
          // checkbox to its default setting.
          dctnry.put("viewOnly", Boolean.TRUE);
          dctnry.put("allowChange", Boolean.FALSE);
        }   
        dctnry.put("showAgreeBtn", Boolean.TRUE);
        dctnry.put("showBackBtn", Boolean.FALSE);
        session.removeAttribute(CHECKBOX_ERROR);
        // numHits is static, so it counts renders across all sessions and users, not this session.
        // It starts at 0 and is pre-incremented, so the first result is already 1 and the stored
        // value is "false".
        session.setAttribute(FIRST_VISIT, (++numHits > 0) ? "false" : "true");
            
        if (m_log.isDebugEnabled())
            m_log.debug("checkBoxError: " + errorCode);
        // If a user doesn't check the agree button, then 
        //  let him know about it.
        if (errorCode != null)
           if(errorCode.booleanValue())
           {
           // Passed to the page only when the session flag is Boolean.TRUE; a FALSE or missing
           // flag shows no error.
           dctnry.put(CHECKBOX_ERROR, Boolean.TRUE);
           dctnry.put("checkBoxErrorText",
              "You must accept this licensing agreement before using Enterprise Manager.");
           }
       return dctnry;
   }

    /**
     * This method is responsible for writing back to the database. This method is
     * called when the user agrees with the licensing agreement. This method
     * sets the licensefor the logged in user.
     */

    private static String setUserLicenseInfo(BajaContext baja,
                                             PageEvent event)
    {
      // Returns the "don't show" value that was written, which here is always "YES".
      ServletContext servletContext = (ServletContext)
      baja.getService(ServletContext.class, null);
      HttpServletRequest req = baja.getServletRequest();
      HttpSession session= req.getSession();
      String user = LoginUtil.getUserName(baja);
      String viewingLic = (String) session.getAttribute(VIEWED_LICENSE_AGMNT);
   
      OracleConnection conn=null;

      OracleCallableStatement ocs=null;
      // Anonymous PL/SQL block with three binds: user name, don't-show flag, and the selected pack
      // array.
      String sqlStr="begin emd_mntr.UPDATE_USER_LICENSE(?,?,?); end; ";
      
      // Set to 1 only after the commit; the finally block rolls back on any other outcome.
      int success = 0;

      String checkDontShow = "YES";
      
      if (m_log.isDebugEnabled())
         m_log.debug("set license infor for user-" + user +
                     ", checkDontShow-" + checkDontShow);

      // Null when the event carried none of the pack parameters. Parameter 3 is then bound as SQL
      // NULL rather than an empty array.
      Vector serviceVector = getAdminSelection(req, event);
      
      try
      {
        conn = (OracleConnection) ((ConnectionService)ServiceUtil.getService(
       servletContext,
       ConnectionService.class.getName())).getConnection(req);

        ocs =(OracleCallableStatement) conn.prepareCall(sqlStr);
        ocs.clearParameters();
        ocs.setString(1,user);
        ocs.setString(2,checkDontShow);
        if (serviceVector != null)
        {
          // oracle.sql.ARRAY takes an Object[], so the Vector is copied element by element in
          // order.
          Object [] str_array = new Object[serviceVector.size()];
          for (int i = 0; i < str_array.length; i++)
            str_array[i] = serviceVector.elementAt(i);
          // The descriptor names the database collection type. It must match the type of the
          // procedure's third parameter.
          oracle.sql.ArrayDescriptor ad = oracle.sql.ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
          ocs.setARRAY(3,new oracle.sql.ARRAY(ad, conn, str_array));
        }
        else
          ocs.setNull(3, java.sql.Types.ARRAY, "SMP_EMD_STRING_ARRAY");

        ocs.execute();
        // Commit explicitly here; if anything throws before success is set, the finally block
        // rolls back.
        conn.commit();
        success = 1;
      }
      catch (SQLException e) {
        // Only SQLException is caught. A runtime exception still passes through the finally
        // block's rollback and close, then propagates.
        m_log.error("Could not set user license information.", e);
      } 
      finally
      {
        if (success == 0)
          JDBCUtil.forceTransactionRollback(conn);

        JDBCUtil.close(conn, ocs);
      }

      return checkDontShow;
    }

    
    /**
     * ctx is cast to BajaRenderingContext, so callers must pass one. The help provider must be
     * configured under the "ORACLE_HELP" servlet context attribute.
     */
    public static DataObject getHelpLink(
                RenderingContext ctx,
                String id,
                String theme) {
        BajaRenderingContext bajaCtx = (BajaRenderingContext)ctx;
        BajaRenderingContext.getBajaContext(ctx);
        Configuration config = (Configuration)bajaCtx.getServletContext().getAttribute("ORACLE_HELP");
        OracleHelpProvider provider = (OracleHelpProvider)config.getProperty(Configuration.HELP_PROVIDER);
        RenderingContext rc = ctx;
        // Resolves the help destination for the "frontPage" key.
        String helpURL = (String)provider.selectHelpSystemValue(rc, "frontPage");           
        DictionaryData dctnry = new DictionaryData();
        dctnry.put("helpDest", helpURL);
        return dctnry;
    }

   // ----------------------------------------------------------------------
   // PRIVATE METHODS
   // ----------------------------------------------------------------------
    private static Vector getAdminSelection(HttpServletRequest req, PageEvent pevnt)
    {
      ServletContext servletContext = req.getSession().getServletContext();

      String pack1 = pevnt.getParameter("pack1");
      String pack2 = pevnt.getParameter("pack2");
      String pack3 = pevnt.getParameter("pack3");
      String pack5 = pevnt.getParameter("pack5");
      String pack4 = pevnt.getParameter("pack4");

      // No pack parameter posted at all means no selection was made. This differs from all packs
      // declined, which yields an empty vector.
      if (pack1 == null && pack2 == null && pack3 == null &&
          pack5 == null && pack4 == null)
        return null;

      // The vector returned by LicenseManager only serves as a container: it is cleared and
      // refilled with the posted choices.
      Vector serviceVector = LicenseManager.getInstance(servletContext).getLicenseSetupDetails(req);
          
      serviceVector.clear();
      // A value starting with "no" means the pack was declined. Packs are added in the order 1, 2,
      // 3, 5, 4.
      if (pack1 != null && !pack1.startsWith("no"))
        serviceVector.add(pack1);
      if (pack2 != null && !pack2.startsWith("no"))
        serviceVector.add(pack2);
      if (pack3 != null && !pack3.startsWith("no"))
        serviceVector.add(pack3);
      if (pack5 != null && !pack5.startsWith("no"))
        serviceVector.add(pack5);
      if (pack4 != null && !pack4.startsWith("no"))
        serviceVector.add(pack4);
      
      return serviceVector;
    }


} // end class LicenseData
