/*
 * Holds the state behind a monitoring portlet's customization form and copies submitted form
 * values into a BaseCustomization. The constructor fills the timeframe labels from a per-request
 * resource bundle. loadTargetLists or loadNGPTargetLists then split a full target list into the
 * leading (unselected) and trailing (selected) sides of a shuttle widget, appending to two lists
 * the bean keeps. The getCtl methods return fixed request-parameter names that
 * updateCustWithCommonCtls reads back. saveCustomizations flags the customization as changed,
 * submits it and calls BaseRender.removeCachedTable for that portlet reference.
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
import oracle.portal.provider.v2.security.AccessControlException;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.dataSource.NameGuidPair;

public class BaseCustBean {

   private String              m_strContainerTitle = "";
   /**
    * Labels line up by position with getTimeframeValues: LAST_24_HOURS with byDay, LAST_7_DAYS
    * with byWeek, LAST_31_DAYS with byMonth.
    */
   private Vector              m_vTimeFrameStrings = new Vector();
   /**
    * Defaults to byDay, and getSelectedTimeframeValue also answers byDay if a null is later set.
    */
   private String              m_strSelectedTimeframeValue = "byDay";
   /**
    * Both shuttle lists are only ever appended to, so calling a load method twice on one bean puts
    * every target in twice.
    */
   private ArrayList	       m_leadingTargetsAndGuids = new ArrayList();
   private ArrayList	       m_trailingTargetsAndGuids = new ArrayList();
   private ArrayList           m_lTargetTypes = new ArrayList();
   private ArrayList           m_lDisplayTargetTypes = new ArrayList();
   /**
    * Stays null until setSelectedTargetTypeValue is called.
    */
   private String              m_strInternalTargetType = null;
   private boolean             m_bAllowEMDrills = true;
   private boolean             m_bShowOnlyTargetsInAlert = false;
   private boolean             m_bShowLegend = true;
   private boolean             m_bExpandGroups = false;
   /**
    * Kept as the raw text of the form field, not parsed into a number.
    */
   private String              m_strNumVisibleRows = "25";


   /**
    * The timeframe vector stays empty here, so getTimeframeStrings returns no labels unless a
    * subclass fills it.
    */
   protected BaseCustBean() {}

   public BaseCustBean( ServletContext context,
			HttpSession session,
			HttpServletRequest request,
			PageContext pageContext )
      throws IOException, AccessControlException {

      // Only the request takes part in choosing the bundle; the labels are then loaded in a fixed
      // order.
      ResourceBundle bndlPortletMsg = PortletUtil.getBundle(oracle.sysman.resources.emportlets.PortletMsg.class.getName(),request);
      initTimeframeStrings( bndlPortletMsg );
   }

   // loads two ArrayLists -- one for shuttle items at leading and the other at the trailing
   // end of the shuttle widget.
   public void loadTargetLists(ArrayList allTargetStrings, Vector vSelectedTargetStrings, String strAllTargetsOfType) {

      // The checkbox value is matched against "on" ignoring case, and when it matches every target
      // goes trailing whatever vSelectedTargetStrings holds.
      if (strAllTargetsOfType != null && strAllTargetsOfType.equalsIgnoreCase("on")) {
         for (int i=0; i<allTargetStrings.size(); i++) {
            // all targets selected. Populate trailing
            addTrailingTarget( (NameGuidPair) allTargetStrings.get(i) );
         }

      } else if (vSelectedTargetStrings != null && vSelectedTargetStrings.size() > 0 ) {

         for (int i=0; i<allTargetStrings.size(); i++) {
            // only some targets selected.

            // If it's not selected, add it to leading. If it's selected, add to trailing.
            NameGuidPair ngpThisTarget = (NameGuidPair) allTargetStrings.get(i);
            // Selection is matched by name, so the vector must hold the names as Strings; if two
            // targets share a name and that name is selected, both land on the trailing side.
            if ( vSelectedTargetStrings.contains(ngpThisTarget.getName()) ) {
               addTrailingTarget( ngpThisTarget );
            } else {
               addLeadingTarget( ngpThisTarget );
            }
         }
      } else {
         // NOTE at this point, vSelectedTargetStrings is null or empty.

         // every target should be added as a leading target
         for (int i=0; i<allTargetStrings.size(); i++) {
            // With no checkbox and no selection, nothing is trailing and the whole list is offered
            // on the leading side.
            addLeadingTarget( (NameGuidPair) allTargetStrings.get(i) );
         }
      }
   }

   // loads two ArrayLists -- one for shuttle items at leading and the other at the trailing
   // end of the shuttle widget.
   public void loadNGPTargetLists( ArrayList allTargetNgps,
                                   Vector    vSelectedTargetNgps        ) {

      boolean foundDup = false ;
      if (vSelectedTargetNgps != null && vSelectedTargetNgps.size() > 0 ) {

         // Compare all the guid's in allTargetNgps list with all the guid's of
         // vSelectedTargetNgps list, and find out all the elements that exist
         // in allTargetNgps but not in vSelectedTargetNgps.
         for (int i=0; i<allTargetNgps.size(); i++) {
            // Reset for each candidate so an earlier match does not carry over to the next target.
            foundDup = false ;

            // If it's not selected, add it to leading. If it's selected, add to trailing.
            NameGuidPair ngpThisTarget = (NameGuidPair) allTargetNgps.get(i);

            //To check if guid exist in the later selected target list
            for (int j = 0; j < vSelectedTargetNgps.size(); j++) {
               NameGuidPair tmpNgp = (NameGuidPair)vSelectedTargetNgps.elementAt(j);
               // Matching here is by guid, not by name. For example, all = A,B,C and selected =
               // B,D gives leading A,C; the second loop then makes trailing B,D, so D appears even
               // though it is missing from the full list.
               if (ngpThisTarget.getGuid().equals(tmpNgp.getGuid())) {
                  foundDup = true;
                  break ;
               }
            }

            if ( foundDup == false){
               addLeadingTarget( ngpThisTarget );
            }
         }

         // the selected targets are added to the trailing ArrayList
         for (int i=0; i<vSelectedTargetNgps.size(); i++) {
            // Trailing order follows the selected vector, not the order of allTargetNgps.
            addTrailingTarget((NameGuidPair)vSelectedTargetNgps.elementAt(i));
         }

      } else {
         // No targets have been selected.
         // every target should be added as a leading target
         for (int i=0; i<allTargetNgps.size(); i++) {
            addLeadingTarget( (NameGuidPair) allTargetNgps.get(i) );
         }
      }
   }


   public static void saveCustomizations( ServletContext context,
				   HttpSession session,
				   HttpServletRequest request,
				   BaseCustomization customization )
      throws AccessControlException, IOException {

       // The portal must have stored the render request under this attribute; if it is absent the
       // cast yields null and the next line throws a NullPointerException.
       PortletRenderRequest portletRenderRequest = (PortletRenderRequest) request.getAttribute("oracle.portal.PortletRenderRequest");
       PortletReference portletReference = portletRenderRequest.getPortletReference();

       // Set before submitting so the stored data carries the customized flag.
       customization.setBeenCustomized( true );
       PortletRendererUtil.submitEditData(portletRenderRequest, customization);

       // The suffix is derived from the portlet reference, so only the cache entry of this portlet
       // instance is affected.
       BaseRender.removeCachedTable( context, session,
				     PortletUtil.getReferenceSuffix(portletReference) );
   }

   private void initTimeframeStrings( ResourceBundle bndlPortletMsg ) {
      m_vTimeFrameStrings.addElement(PortletUtil.getString(bndlPortletMsg,"LAST_24_HOURS"));
      m_vTimeFrameStrings.addElement(PortletUtil.getString(bndlPortletMsg,"LAST_7_DAYS"));
      m_vTimeFrameStrings.addElement(PortletUtil.getString(bndlPortletMsg,"LAST_31_DAYS"));
   }

   public boolean getShowOnlyTargetsInAlert() {
      return m_bShowOnlyTargetsInAlert;
   }
   public void setShowOnlyTargetsInAlert( boolean bShowOnlyTargetsInAlert ) {
      m_bShowOnlyTargetsInAlert = bShowOnlyTargetsInAlert;
      return;
   }

   public void setContainerTitle(String strTitle) {
      m_strContainerTitle=strTitle;
      return;
   }

   public String getContainerTitle() {
      return m_strContainerTitle;
   }

   public Vector getTimeframeStrings() {
      return m_vTimeFrameStrings;
   }
   /**
    * A new list is built on each call, so callers may change it freely; its order must match the
    * label order in initTimeframeStrings.
    */
   public ArrayList getTimeframeValues() {
      ArrayList a = new ArrayList();
      a.add("byDay");
      a.add("byWeek");
      a.add("byMonth");
      return a;
   }

   public String getSelectedTimeframeValue() {
      if ( m_strSelectedTimeframeValue == null ) {
         return "byDay";
      }
      return m_strSelectedTimeframeValue;
   }
   public void setSelectedTimeframeValue( String s ) {
      m_strSelectedTimeframeValue = s;
      return;
   }

   /**
    * Returns the bean's own list, so changes made by a caller show up in later reads.
    */
   public ArrayList getLeadingTargetsAndGuids() {
      return m_leadingTargetsAndGuids;
   }
   public void addLeadingTarget( NameGuidPair ngp ) {
      m_leadingTargetsAndGuids.add( ngp );
      return;
   }
   public ArrayList getTrailingTargetsAndGuids() {
      return m_trailingTargetsAndGuids;
   }
   public void addTrailingTarget( NameGuidPair ngp ) {
      m_trailingTargetsAndGuids.add( ngp );
      return;
   }

   public ArrayList getTargetTypeStrings() {
      return m_lDisplayTargetTypes;
   }
   public ArrayList getTargetTypeValues() {
      return m_lTargetTypes;
   }
   public String getSelectedTargetTypeValue() {
      return m_strInternalTargetType;
   }
   public void setSelectedTargetTypeValue( String strValue ) {
      m_strInternalTargetType = strValue;
      return;
   }

   public boolean getAllowEMDrills() {
      return m_bAllowEMDrills;
   }
   public void setAllowEMDrills( boolean bAllowEMDrills ) {
      m_bAllowEMDrills = bAllowEMDrills;
      return;
   }

   public boolean getShowLegend() {
      return m_bShowLegend;
   }
   public void setShowLegend( boolean bShowLegend ) {
      m_bShowLegend = bShowLegend;
      return;
   }

   public boolean getExpandGroups() {
      return m_bExpandGroups;
   }
   public void setExpandGroups( boolean b ) {
      m_bExpandGroups = b;
      return;
   }

   public String getNumVisibleRows() {
      return m_strNumVisibleRows;
   }
   public void setNumVisibleRows( String s ) {
      m_strNumVisibleRows = s;
      return;
   }

   public static void clearSessionAttributes( HttpSession session, String[] ctls ) {
      for (int i=0; i<ctls.length; i++) {
	 // Under the Servlet API, setting an attribute to null has the same effect as removing it.
	 session.setAttribute(ctls[i],null);
      }
   }

   public String getCtlTargetTypeChoice() {
      return "targetTypeChoice";
   }
   public String getCtlTargetChoice() {
      return "targetChoice";
   }
   public String getCtlMetricChoice() {
      return "metricChoice";
   }
   public String getCtlTxnChoice() {
      return "txnChoice";
   }
   public String getCtlCBAllTargetsOfType() {
      return "cbAllTargetsOfType";
   }
   public String getCtlCBOnlyOpenAlert() {
      return "cbOnlyTargetsWOpenAlert";
   }
   public String getCtlTargetShuttle() {
      return "targetShuttle";
   }
   public String getCtlTargetShuttleTrailing() {
      // Yields "targetShuttle:trailing:items", the name under which the shuttle's trailing items
      // are posted.
      return getCtlTargetShuttle() + ":trailing:items";
   }
   public String getCtlMetricShuttle() {
      return "metricShuttle";
   }
   public String getCtlMetricShuttleTrailing() {
      // Built the same way as the target shuttle name, giving "metricShuttle:trailing:items".
      return getCtlMetricShuttle() + ":trailing:items";
   }
   public String getCtlContainerTitle() {
      return "textInputPortletTitle";
   }
   public String getCtlNumVisibleRows() {
      return "textInputNumVisibleRows";
   }
   public String getCtlShowLinksToEM() {
      return "cbShowLinksToEM";
   }
   public String getCtlTimeFrameChoice() {
      return "selTimeFrameChoice";
   }
   public String getCtlCBShowLegend() {
      return "cbShowLegend";
   }
   public String getCtlCBExpandGroups() {
      return "cbExpandGroups";
   }
   public String getCtlCBSeverity() {
      return "cbSeverity";
   }
   public String getCtlCBCompositeOnly() {
      return "cbCompositeOnly";
   }
   public String getCtlAxisChoice() {
      return "axisChoice";
   }
   public String getCtlMaxNumRows() {
      return "textInputNumRows";
   }

   // for class that extends this class, override this method.
   public String[] getControlNames() {
      // Subclasses must override this before getSessionAttributeNames is used, since that method
      // takes the length of the returned array.
      return null;
   }

   public String[] getSessionAttributeNames( PortletReference ref ) {
      // One session name per control: each control name gets a suffix made from the portlet
      // reference with " - " as separator, keeping separate portlet instances apart in one
      // session.
      String sess[] = new String[ getControlNames().length ];
      for (int i=0; i<getControlNames().length; i++) {
         sess[i] = getControlNames()[i] + PortletUtil.getReferenceSuffix(ref," - ");
      }
      return sess;
   }

   public void updateCustWithCommonCtls( BaseCustomization cust,
                                   PortletRenderRequest pReq ) {
      // Stamps the current version first, before any field is copied.
      cust.setCurrentVersion();

      String strContainerTitle =
         pReq.getParameter( getCtlContainerTitle() );
      // Text fields overwrite the stored value only when the parameter was posted; when it is
      // missing the earlier value is kept.
      if ( strContainerTitle != null ) {
         cust.setPortletTitle(strContainerTitle);
      }

      String strNumVisibleRows =
         pReq.getParameter( getCtlNumVisibleRows() );
      if ( strNumVisibleRows != null ) {
         cust.setNumVisibleRows(strNumVisibleRows);
      }

      String strShowLinksToEM = pReq.getParameter( getCtlShowLinksToEM() );
      // Unchecked checkboxes are not sent with the form, so a missing parameter means false and
      // any present value, even an empty one, means true.
      if (strShowLinksToEM == null) {
         cust.setAllowDrillsIntoEM("false");
      } else {
         cust.setAllowDrillsIntoEM("true");
      }

      String strShowLegend = pReq.getParameter( getCtlCBShowLegend() );
      if (strShowLegend == null) {
         cust.setShowLegend("false");
      } else {
         cust.setShowLegend("true");
      }

      String strTargetTypes =
         pReq.getParameter( getCtlTargetTypeChoice() );
      // Like the title, the target type is changed only when the choice was posted.
      if ( strTargetTypes != null ) {
         cust.setInternalTargetType(strTargetTypes);
      }

      String strTimeFrame =
         pReq.getParameter( getCtlTimeFrameChoice() );
      if ( strTimeFrame != null ) {
         cust.setSelectedTimeframePageType(strTimeFrame);
      }


      // Same checkbox rule as the drill and legend flags.
      String strExpandGroups= pReq.getParameter( getCtlCBExpandGroups() );
      if (strExpandGroups== null) {
         cust.setExpandGroups("false");
      } else {
         cust.setExpandGroups("true");
      }

      return ;
   }

}
