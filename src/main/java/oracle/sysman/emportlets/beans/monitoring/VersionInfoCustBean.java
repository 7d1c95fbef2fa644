package oracle.sysman.emportlets.beans.monitoring;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.PageContext;

import oracle.portal.provider.v2.personalize.PortletReference;
import oracle.portal.provider.v2.render.PortletRenderRequest;
import oracle.portal.provider.v2.render.PortletRendererUtil;
import oracle.portal.provider.v2.render.http.HttpPortletRendererUtil;
import oracle.portal.provider.v2.security.AccessControlException;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.resources.emportlets.PortletMsg;

/**
 * This is the customization bean for the mid-tier Version Information
 * Provides the list of target types for selection, and selection of the
 * target table to display
 * 
 */
public class VersionInfoCustBean extends BaseCustBean
{

  /** Control names: target type, list of targets, container title and number of visible rows. */
  private final String[] m_controlNames = { getCtlTargetTypeChoice(), getCtlTargetShuttleTrailing(), getCtlContainerTitle(), getCtlNumVisibleRows() };

  /** Get the control names. */
  public String[] getControlNames()
  {
    // The order must match the SESS_*_IDX constants, because session attribute names are looked up
    // by control position.
    return m_controlNames;
  } // getControlNames()

  private static int SESS_TARGET_TYPE_CHOICE_IDX      = 0;
  private static int SESS_TARGET_SHUTTLE_TRAILING_IDX = 1;
  private static int SESS_CONTAINER_TITLE_IDX         = 2;
  private static int SESS_NUM_VISIBLE_ROWS_IDX        = 3;

  /** Clear the page parameter related session attributes. */
  public static void clearSessionAttributes(HttpSession sess, PortletReference pRef)
  {
    // A throwaway bean is created only to compute the session attribute names for pRef.
    VersionInfoCustBean pBean = new VersionInfoCustBean();
    clearSessionAttributes(sess, pBean.getSessionAttributeNames(pRef));
  } // clearSessionAttributes()

  /** Default constructor. */
  protected VersionInfoCustBean()
  {
    super();
  } // VersionInfoCustBean

  /**
   * Constructor to initialize to the values from both Edit and View
   * Customization pages. Processes in edit mode and initializes to the "View"
   * default parameters selected in edit processing
   * 
   * @param ctxt ServletContext
   * @param sess Session
   * @param req HttpServletRequest
   * @param pCtx PageContext
   * @exception IOException Thrown if there are problems handling the edits
   * @exception AccessControlException Thrown on access control problems
   */
  public VersionInfoCustBean(ServletContext ctxt, HttpSession sess, HttpServletRequest req, PageContext pCtx) throws IOException, AccessControlException
  {
    super(ctxt, sess, req, pCtx);

    PortletRenderRequest renReq = (PortletRenderRequest) req.getAttribute("oracle.portal.PortletRenderRequest");

    PortletUtil.getBundle(PortletMsg.class.getName(), req);
    PortletReference pRef = renReq.getPortletReference();
    String defValPageParam = PortletRendererUtil.getEditFormParameter(renReq);
    String cmd = req.getParameter(defValPageParam);

    VersionInfoCustomization cust = null;
    try
    {
      // Any failure while reading the edit data falls back to a fresh customization.
      cust = (VersionInfoCustomization) PortletRendererUtil.getEditData(renReq);
    }
    catch (Exception e)
    {
      cust = null;
    }

    // cust may be null, instantiate it
    if (cust == null)
    {
      cust = new VersionInfoCustomization();
    }

    String selTT = null;
    Vector selTArr = new Vector();
    String container_title = null;
    String num_visible_rows = null;

    String[] sessAttrNames = getSessionAttributeNames(pRef);

    int i;
    String from = null;

    String myJSVName = "VersionInfo-renderFromSession";
    StringBuffer parm = new StringBuffer(myJSVName);
    // The flag key carries a per-reference suffix, so each portlet instance keeps its own flag.
    parm.append(PortletUtil.getReferenceSuffix(pRef, " - "));

    // GO stores each submitted control value in session, skipping null ones, and sets the flag so
    // the next render reads them. It then redirects to the page URL with spaces replaced by '+',
    // and the return skips the list setup.
    if (cmd != null && cmd.equalsIgnoreCase("USER_CLICKED_GO"))
    {
//      so that we are rendered from session the next time
      if (sess != null)
      {
        sess.setAttribute(parm.toString(), "true");
        for (i = 0; i < getControlNames().length; i++)
        {
          String value = renReq.getParameter(getControlNames()[i]);
          if (value != null)
            sess.setAttribute(sessAttrNames[i], value);
        }
      } // if sess != null

      String url = renReq.getRenderContext().getPageURL();
      url = url.replace(' ', '+');
      HttpPortletRendererUtil.sendRedirect(renReq, url);
      return;
    } // handle GO
//Edit Mode
    else if (cmd != null)
    {
      updateCustWithCommonCtls(cust, renReq);

      // The target shuttle value is semicolon-separated, unlike the comma-separated page
      // parameters.
      String selTTar = renReq.getParameter(getCtlTargetShuttleTrailing());
      if (selTTar != null)
      {
        Vector tempTArr = new Vector();
        BaseCustomization.parseTokensToVector(tempTArr, selTTar, ";");
        cust.setTargetGuids(tempTArr);
      }
      saveCustomizations(ctxt, sess, req, cust);
      if (sess != null)
        sess.setAttribute(PortletRendererUtil.portletParameter(renReq, "hasChanged"), new Boolean(true));

      // OK and APPLY clear the flag and the session values so the next render uses the saved
      // customization. OK returns to the back URL and APPLY reloads the page, while other commands
      // fall through to the render setup.
      if (cmd.equalsIgnoreCase("OK"))
      {
// so that we are not rendered from session the next time
        sess.setAttribute(parm.toString(), "false");
//       clear the page parameter session attributes
        clearSessionAttributes(sess, sessAttrNames);
        String url = renReq.getRenderContext().getBackURL();
        HttpPortletRendererUtil.sendRedirect(renReq, url);
        return;
      } // handle OK
      if (cmd.equalsIgnoreCase("APPLY"))
      {
//        so that we are not rendered from session the next time
        sess.setAttribute(parm.toString(), "false");
//       clear the page parameter session attributes
        clearSessionAttributes(sess, sessAttrNames);
        HttpPortletRendererUtil.sendRedirect(renReq, renReq.getRenderContext().getPageURL().replace(
            ' ', '+'));
        return;
      } // handle APPLY
    }

    //Edit Mode Render
    else
    {
      if (sess != null)
        from = (String) sess.getAttribute(parm.toString());
      // Session values are used only when the flag is exactly "true".
      if (from != null && from.equals("true"))
      {
        selTT = (String) sess.getAttribute(sessAttrNames[SESS_TARGET_TYPE_CHOICE_IDX]);
        selTArr = cust.concatTargetGuidsToNGP((String) sess.getAttribute(sessAttrNames[SESS_TARGET_SHUTTLE_TRAILING_IDX]), ctxt, sess, req);
        container_title = (String) sess.getAttribute(sessAttrNames[SESS_CONTAINER_TITLE_IDX]);
        num_visible_rows = (String) sess.getAttribute(sessAttrNames[SESS_NUM_VISIBLE_ROWS_IDX]);
      }
      else
      {
        // all values to come from the customization bean
        selTT = cust.getInternalTargetType();
        // An empty target type defaults to oracle_database and is saved immediately, so later
        // renders find it set.
        if (selTT == null || selTT.length() == 0)
        {
          selTT = "oracle_database";
          cust.setInternalTargetType(selTT);
          saveCustomizations(ctxt, sess, req, cust);
        }
        selTArr = cust.getTargetGuids(ctxt, sess, req);
        container_title = cust.getPortletTitle();
        num_visible_rows = cust.getNumVisibleRows();
      } // from == null
    } // get mode render

    // note that selTT can be null
    setSelectedTargetTypeValue(selTT);
    // set the target types and order
    VersionInfoCustomization tempCust = cust;
    // Fills the lists returned by getTargetTypeValues() and getTargetTypeStrings() with the
    // available target types.
    tempCust.getTargetTypes(ctxt, sess, req, null,
      getTargetTypeValues(), getTargetTypeStrings());
    // set the target values for the selected type
        loadNGPTargetLists(tempCust.getAllTargetsAndGuids(selTT, ctxt, sess, req), selTArr);
//Inform the Page about the Container Title      
    setContainerTitle(container_title);    
    setNumVisibleRows(num_visible_rows);
        
  } // VersionInfoCustBean

} // end VersionInfoCustBean
