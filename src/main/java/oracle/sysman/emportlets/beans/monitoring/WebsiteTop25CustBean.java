/*
 * Builds the edit-page state for the Website Top 25 portlet, and the constructor does all the
 * work. When the edit form was submitted, it copies the posted values into the stored
 * customization, saves it, and redirects for OK or APPLY. Otherwise it reads the stored
 * customization and the full list of website targets. It ends by setting the axis, timeframe,
 * row-count, title and visible-row fields that the page reads through the getters.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ResourceBundle;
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

/**
 * Customization Bean for Website Top25 Portlet
 */
public class WebsiteTop25CustBean extends BaseCustBean
{
  
  /**
   * Field initializers run right after the base constructor returns, so these getter calls see
   * whatever the base class set up. The order of the array matches the index constants below.
   */
  private final String[] m_controlNames = {
    getCtlTimeFrameChoice(),
    getCtlAxisChoice(), 
    getCtlTargetShuttleTrailing(),
    getCtlMaxNumRows() ,
     getCtlContainerTitle(),
     getCtlNumVisibleRows()};


/**
 * Stores the selected row number on the page
 */
  private String m_strSelectedNum = "25";
/**
 * Stores Stings for Select Box values on the page
 */
  private ArrayList m_vAxisStrings  = new ArrayList();
/**
 * Stores selected values i.e assigned to above stings on the page 
 */
  private String m_strSelectedAxisValue = "showAvg";

   
  /**
   * These indexes follow the order of m_controlNames: 0 is the time frame and 5 is the visible-row
   * count. If a control is added, the array and these constants must change together.
   */
  private static int SESS_TIME_FRAME_CHOICE_IDX           = 0;
  private static int SESS_AXIS_CHOICE_IDX                 = 1;
  private static int SESS_TARGET_SHUTTLE_TRAILING_IDX     = 2;
  private static int SESS_MAX_ROWS_IDX                    = 3;
  private static int SESS_CONTAINER_TITLE_IDX             = 4;
  private static int SESS_NUM_VISIBLE_ROWS_IDX            = 5; 

  public String[] getControlNames()
  {
    return m_controlNames;
  }

  public static void clearSessionAttributes(HttpSession theSession, PortletReference portletRef) 
  {
    // Creates a throwaway instance through the protected no-argument constructor only to get this
    // portlet's session attribute names, then passes them to the base class to be cleared.
    String[] sessionAttribs = new WebsiteTop25CustBean().getSessionAttributeNames(portletRef);

    BaseCustBean.clearSessionAttributes(theSession, sessionAttribs);
  }

  /**
   * Dummy constructor
   */
  protected WebsiteTop25CustBean()
  {
    ;
  }


  public WebsiteTop25CustBean(ServletContext sc, HttpSession session, HttpServletRequest request, PageContext pageContext) throws IOException, AccessControlException
  {
    super(sc, session, request, pageContext);

    // The request must carry the portlet render request under this attribute; if it is null, the
    // call to getPortletReference below throws.
    PortletRenderRequest renderRequest =
      (PortletRenderRequest) request.getAttribute( "oracle.portal.PortletRenderRequest" );
    
    ResourceBundle rb = PortletUtil.getBundle( 
            oracle.sysman.resources.emportlets.PortletMsg.class.getName() ,request);
    PortletReference portletRef = renderRequest.getPortletReference();

    // This value is non-null only when the edit form was submitted, and it selects between the
    // save path and the display path.
    String buttonParameterValue = request.getParameter( PortletRendererUtil.getEditFormParameter( renderRequest ) ) ;
    
    WebsiteTop25Customization customization =null;
    
    // Any failure in getEditData is ignored. A failure and a null result both end in a fresh
    // customization with its default values.
    try
    {
      customization = (WebsiteTop25Customization)PortletRendererUtil.getEditData(renderRequest);
    }
    catch (Exception e)
    {      
    }

    if( customization == null) 
      customization = new WebsiteTop25Customization();
      
    
    PortletRenderRequest portletRenderRequest = null;

    String strSelectedNum = null;
    String strSelectedAxisValue = null;
    String strSelectedTimeframeValue = null;    
    String strTitle = null;    
    String strNumVisibleRows = null;
    Vector vTargetSelected = new Vector();
    ArrayList vTargetsAll = null ;
    
    // Get the session attributes
    getSessionAttributeNames(portletRef);
    
    if( buttonParameterValue != null ) 
    {
      updateCustWithCommonCtls( customization, renderRequest);

      String newMaxRows = renderRequest.getParameter(getCtlMaxNumRows());
      if(newMaxRows != null)
        customization.setNumRowsDisplay(newMaxRows);
      
      String savedAxisVal = renderRequest.getParameter(getCtlAxisChoice());
      if( savedAxisVal != null)
        customization.setSelectedColumn(savedAxisVal);
  
      // The target shuttle's value is split on semicolons into vTargetSelected, which replaces the
      // stored selection.
      String selectedTargetsStringWithGuid = renderRequest.getParameter(getCtlTargetShuttleTrailing());
      
      BaseCustomization.parseTokensToVector(vTargetSelected,selectedTargetsStringWithGuid,";");
      
      customization.setSelectedTargets(vTargetSelected);

      // update the session
      saveCustomizations(sc, session, request, customization);

      // OK goes back to the page that opened edit mode, and APPLY reloads the current page. Both
      // return at once, so the setters at the end are skipped. Any other button value falls
      // through with the display locals still null.
      if (buttonParameterValue.equalsIgnoreCase("OK"))
      {
        renderRequest.getRenderContext().getBackURL(); 
        HttpPortletRendererUtil.sendRedirect( renderRequest, renderRequest.getRenderContext().getBackURL() );
        return;
      }
      else if (buttonParameterValue.equalsIgnoreCase("APPLY"))
      {
        // Spaces in the page URL are replaced with '+' before the redirect.
        HttpPortletRendererUtil.sendRedirect( renderRequest, renderRequest.getRenderContext().getPageURL().replace( ' ', '+' ) );
        return;
      }
    }
    else
     {
      //get the targettype of the portlet ie. database, apachecomponent etc
      String internalTargetType = customization.getInternalTargetType() ;

      // A type that was never stored defaults to "website" for the target lookup.
      if( internalTargetType== null) internalTargetType = "website";

      strSelectedNum = customization.getNumRowsDisplay();
      strSelectedAxisValue = customization.getSelectedColumn();
      strSelectedTimeframeValue = customization.getSelectedTimeframePageType();
      // A missing timeframe defaults to "byDay".
      if(strSelectedTimeframeValue == null) strSelectedTimeframeValue = "byDay";
      vTargetSelected = customization.getSelectedTargets();
      
      vTargetsAll = WebsiteTop25Customization.getAllTargetsAndGuids(internalTargetType, sc, session, request);
      
      strTitle = customization.getPortletTitle();    
      strNumVisibleRows = customization.getNumVisibleRows();
     
    }

    //set the target names to the bean
    loadTargetLists(vTargetsAll, vTargetSelected, null);
    
    //initialize the Axis strings and values
    initAxisStrings(rb);
    
    // On the display path these values come from the customization. On a submit that falls
    // through, they are still null and are stored as null.
    setSelectedAxisValue( strSelectedAxisValue);
    
    setSelectedTimeframeValue( strSelectedTimeframeValue);

    setSelectedNum(strSelectedNum);
      
    setContainerTitle(strTitle);
    
    setNumVisibleRows(strNumVisibleRows);
  
  } /* WebsiteTop25CustBean(..) */

  /**
   * This method initializes the Strings for Axises
   */
  private void initAxisStrings(ResourceBundle rb)
  {
    // The labels are added in the same order as the values in getAxisValues, so label i pairs with
    // value i (for example, index 0 is the slowest average and showAvg). Each call appends, which
    // is why the constructor calls this once.
    m_vAxisStrings.add(PortletUtil.getString(rb, "SLOWEST_AVG_RESPONSE_TIME" ));
    m_vAxisStrings.add(PortletUtil.getString(rb,"MOST_TOTAL_USAGE_TIME" ));
    m_vAxisStrings.add(PortletUtil.getString(rb,"MOST_HITS" ));
  }


  public ArrayList getAxisStrings()
  { 
    return m_vAxisStrings;
  }
  
  /**
   * get the AxisValues
   */
  public ArrayList getAxisValues()
  { 
    // Builds a new list on each call, in the same order as the labels from initAxisStrings.
    ArrayList vAxisValues = new ArrayList();
    //add the values
    vAxisValues.add("showAvg");
    vAxisValues.add("showTotalTime");
    vAxisValues.add("showMostHits");
    return vAxisValues;
    
  }

  /**
   * get the Selected AxisValue
   */
  public String getSelectedAxisValue()
  {
    return m_strSelectedAxisValue;
  } 
  
  /**
   * set the Selected AxisValue
   */
  public void setSelectedAxisValue(String selectedValue)
  {
    m_strSelectedAxisValue = selectedValue;
  }

  /**
   * set the Selected Number string
   */
  public void setSelectedNum(String selectedNum)
  {
    m_strSelectedNum = selectedNum;
  }
  
  /**
   * get the Selected Number string
   */
  public String getSelectedNum()
  {
    return m_strSelectedNum;
  }
}
