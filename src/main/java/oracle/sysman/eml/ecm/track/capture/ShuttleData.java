/*
 * Builds the data behind a two-list target shuttle and saves what the user moved into it, keeping
 * both in the CaptureDataInfo that CaptureData stores in the session. populateTargetShuttle
 * refreshes that object's target cache from the repository, then lists the unselected display
 * names as choices and the stored selection as chosen. savePageData reads the submitted trailing
 * list, replaces the stored selection with it and stops the page when nothing is chosen. Both
 * calls reach the same session entry only when the page's track_wizard_type property and the
 * request's shuttleTargetType attribute match between them, since those pick the session key.
 */
package oracle.sysman.eml.ecm.track.capture;

import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.TableDOL;

/*
 * ShuttleData class 
 */

public class ShuttleData
{
  /**
   * Returns a map with availableHeader, selectedHeader, choiceTargets, selectedTargets and status;
   * on any failure status is "failure", and entries put before the failure stay in the map.
   */
  public static DataObject populateTargetShuttle( RenderingContext pContext,
                                            String pFilter,
                                            String pCaptureWizardType )
  {
    DictionaryData lStatusMap = new DictionaryData();
    
    // Get the Baja context and make sure the Http session exists
    BajaContext     lBajaCtx = BajaRenderingContext.getBajaContext(pContext); 
    EcmSessionUtil.getHttpSession(pContext);
    
    try
    {
      Vector                lTargets = new Vector();
      CaptureDataInfo     lCaptureInfo = CaptureData.getCaptureInfoObject(lBajaCtx,BajaRenderingContext.getPage(pContext)); 
	  TableDOL            lTDOL = null;
      TableDOL            lTDOLSelected = null;
      ResourceBundle      trkMsg = EcmUtil.getTrkMsgBundle(lBajaCtx.getServletRequest());

      
     	try
     	{

     		String lAvailHeader = null;
     		String lSelectedHeader = null;
     		Vector lTargetsSelected = null;
			String  lType=(String)lBajaCtx.getServletRequest().getAttribute ("shuttleTargetType");

			// With no shuttleTargetType the repository query falls back to host targets and the
			// default headers are used; any given type gets the generic headers.
			if(lType==null)
			{
				lAvailHeader = trkMsg.getString("CW_AVAIL_TARGETS");
				lSelectedHeader = trkMsg.getString("CW_SELECTED_TARGETS");
			}
			else
			{
				lAvailHeader = trkMsg.getString("CW_AVAIL_GENERIC_TARGETS");
				lSelectedHeader = trkMsg.getString("CW_SELECTED_GENERIC_TARGETS");
			}

     		lStatusMap.put( "availableHeader", lAvailHeader);
            lStatusMap.put( "selectedHeader", lSelectedHeader);

            // load the available targets into the capture info object
            lCaptureInfo.getAvailableTargets(lBajaCtx,lType,null);
            
            // Choices are the cached TargetInfo entries whose display name is not in the
            // selection, in display-name order, because getTargets removes the selected names from
            // a copy of the TreeMap; a cache of {a, b, c} with selection [b] gives choices a and
            // c.
            lTargets = lCaptureInfo.getTargets();
			lTDOL = new TableDOL(lTargets.size());
			if ( (lTargets != null) && (lTargets.size() != 0) )
			{
				for(int lLooper=0; lLooper<lTargets.size(); lLooper++ )
				{
			  	
			  		TargetInfo lTargetInfo = (TargetInfo)(lTargets.elementAt(lLooper));
			   		CaptureDataObject lDataObject = new CaptureDataObject( lTargetInfo.getDisplayTargetName());
			   		lTDOL.addItem(lDataObject);
				}
			}
			// Selected entries are plain display-name strings, so they are shown as stored without
			// looking them up in the cache.
			lTargetsSelected = lCaptureInfo.getSelectedTargets();
			lTDOLSelected = new TableDOL(lTargetsSelected.size());
      if ( (lTargetsSelected != null) && (lTargetsSelected.size() != 0) )
      {
        for(int lLooper=0; lLooper<lTargetsSelected.size(); lLooper++ )
        {
           CaptureDataObject lDO =new CaptureDataObject((String)(lTargetsSelected.elementAt(lLooper)));
           lTDOLSelected.addItem(lDO);
        }
      }
  	 
		}
		catch (Exception exp)
		{
			// Rethrown so the outer catch records status "failure" instead of adding the target
			// lists to the map.
			throw exp;
	
     	}

      if ( lTDOL != null )
        lStatusMap.put( "choiceTargets",  lTDOL);

      if ( lTDOLSelected != null )
        lStatusMap.put( "selectedTargets", lTDOLSelected);

      lStatusMap.put("status", "success");
    }
    catch (Throwable t)
    {
      if (lStatusMap == null)
        lStatusMap = new DictionaryData();
      lStatusMap.put("status", "failure");
    }
    return lStatusMap;
  }

  /**
   * Returns null to let the page proceed, or an error result attached to the leading list when the
   * submitted selection is empty.
   */
  public static UIEventResult savePageData ( BajaContext pBajaCntx,
                                             Page        pPage,
                                             PageEvent   pPageEvt,
                                             Page        pAttentionPage )
  {
    ResourceBundle            lEM_Track = EcmUtil.getTrkMsgBundle(pBajaCntx.getServletRequest());
    EcmSessionUtil.getHttpSession(pBajaCntx);
    UIEventResult             lResult = null;
    CaptureDataInfo		      lPlanInfo = CaptureData.getCaptureInfoObject(pBajaCntx, pPage);
    Vector                    lSelectedTargets = new Vector();
    String                    lParameterName="captureShuttle:trailing:items";
	String                    lParameterValue = null;

  	// The trailing list arrives as one semicolon-separated string; a missing or empty value leaves
  	// the selection as an empty vector.
  	lParameterValue = pPageEvt.getParameter(lParameterName);
    if (lParameterValue!=null)
    {
      if (lParameterValue.length() > 0)
        lSelectedTargets = treeToVector(getShuttleList(lParameterValue));
    }
    try 
    {
      // The stored selection is replaced even when it is empty, so a blank submission also clears
      // earlier choices.
      lPlanInfo.setSelectedTargets(lSelectedTargets);
    } 
    catch (Exception e) {
	}
    if (lSelectedTargets.size() > 0)
    {
        lResult = null;
    }
    else
    {
      lResult = EcmSessionUtil.createErrorMessage( pPage, "captureShuttle:leading",
                lEM_Track.getString("CW_NO_TARGET_SELECTED"),
                lEM_Track.getString("CW_NO_CAPTURETARGET_SELECTED"),
                 null );
    }
    return lResult;
  }
  
  /**
   * Split the shuttle value into a sorted set of target names.
   * @param pList semicolon-separated list of target names.
   * @return TreeSet of selected Targets.
   */

  public static TreeSet getShuttleList(String pList)
  {
    // The TreeSet sorts the names and drops duplicates, and StringTokenizer skips empty tokens, so
    // "b;;a;b" gives {a, b}.
    TreeSet   lSelectedItems = new TreeSet();
    StringTokenizer lStr = new StringTokenizer(pList,";");

    while (lStr.hasMoreTokens())
      lSelectedItems.add(lStr.nextToken());
    return lSelectedItems;
  }

   /**
   * copy the elements of the set into a vector
   */
  public static Vector treeToVector(TreeSet set)
  {
	  // The vector keeps the set's ascending order.
	  Iterator iter = set.iterator();
	  Vector retVector = new Vector(1,1);

	  while(iter.hasNext())
		  retVector.add(iter.next());

	  return retVector;
  }


}
