package oracle.sysman.eml.ecm.track.capture;

import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;

/**
 ** CaptureData
 **
 ** Keeps the CaptureDataInfo objects of the capture and update wizards
 ** in the user session, one per wizard type and target type.
 **
 **/

public class CaptureData extends CaptureConstants
{
  /**
   ** Constructor  
   **/
  public CaptureData()
  {
  } 


  /**
   ** get the CapturDataInfo instance from the user session.
   ** and create the instance if one doesn't exist yet.
   **/
   
  public static CaptureDataInfo getCaptureInfoObject( BajaContext pBajaContext, Page pPage )
  {
    HttpSession lSession = null;
    Object lType         = null;
    boolean lIsUpdate    = false;
    
    lSession = EcmSessionUtil.getHttpSession(pBajaContext);
    lType=pPage.getProperty("track_wizard_type");
    	    
    // Only the update-inventory wizard type selects the update key; any other value, or no
    // property, falls back to the capture key.
    if (lType!=null && lType.equals( "UpdateInventoryCacheWizard"))
      lIsUpdate=true;   

    // The target type is read from a request attribute, so the same session holds a separate info
    // object for each shuttle target type.
    return getCaptureInfoObject(lSession,lIsUpdate,(String)pBajaContext.getServletRequest().getAttribute ("shuttleTargetType"),true);
  }

  public static CaptureDataInfo getCaptureInfoObject(HttpSession pSession,String targetType) 
  {
    return getCaptureInfoObject(pSession,false,targetType,true);
  }

  /**
   * clear the selected targets in the capture info object, if one exists.
   */
   public static void clearCaptureSelections(HttpSession pSession,String targetType) 
   {
     // Passing false for creation means no empty object is added to the session just to clear it.
     CaptureDataInfo captureInfo = getCaptureInfoObject(pSession,false,targetType,false);
     if(captureInfo!=null)
        captureInfo.setSelectedTargets(new Vector());
   }

  /**
   ** get/create the CaptureDataInfo instance from the user session.
   **/
  private static CaptureDataInfo getCaptureInfoObject( HttpSession pSession, boolean pIsUpdate, String pType, boolean pCreate )
  {
    CaptureDataInfo lCaptureInfo = null;
    String lKeyName=null;

    // based on the capture type, set the right key in the session
    if ( pIsUpdate )
      lKeyName="oracle.sysman.eml.ecm.track.update.updateDatainfo";
    else
      lKeyName="captureDatainfo";

    // Appending the type keeps per-type entries apart; a null type uses the bare key, so host
    // selections without a type share one entry.
    if (pType!=null)
    {
        lKeyName+="-"+pType;
    }
    lCaptureInfo =(CaptureDataInfo)pSession.getAttribute( lKeyName );

    // Created objects are stored at once so later requests under the same key get the same
    // instance.
    if ( pCreate && (lCaptureInfo == null) )
    {
      // Create the information object and store it in the session under the key.
      lCaptureInfo = new CaptureDataInfo();
      pSession.setAttribute( lKeyName, lCaptureInfo );
    }
    return lCaptureInfo;
  }
}
