/*
 * Builds the data for the patch wizard's target-selection shuttle. populateTargetShuttle reads the
 * selected and choice target lists kept on the session's PatchWizardObject and checks them with
 * validateCurrentTargetList against the patch to apply. If they still fit, it returns them as they
 * are; otherwise it clears them and builds a fresh choice list from TargetsSql.getTargetsAll.
 * Results go into a DictionaryData under "selectedTargets", "choiceTargets" and "status", with
 * "errhdr" and "errmsg" added on failure. Because the PatchWizardObject is shared session state,
 * lists cleared here stay cleared for later pages.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.patch.util.TargetsVectorDOL;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.VectorDOL;

public class ShuttleData
{
   //-----------
   // validate the currentTargetList as new targets have been selected
   // returns true if the current target list is valid
   //-----------

  private static boolean validateCurrentTargetList(RenderingContext ctx, Connection dbConn,
                                                   PatchWizardObject patchWizObj, 
                                                   VectorDOL CurrentTargetList) throws Exception
   {
      BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
	boolean match = false;

      ARUPatchData patch = patchWizObj.getARUPatchToApply();
      String tmpStr = "";
      long targetPlatformId = -1;
      long targetReleaseId = -1;
      long patchReleaseId = -1;
      long patchPlatformId = -1;
	// The patch's product id is used to turn both the target's release name and the patch's
	// release name into release ids, so the two ids below come from the same product.
	long patchProduct = patch.getProduct();

      // get the contents of the current target list 		
      // only the first target in the list is checked

      if (CurrentTargetList != null) {
         // Only item 0 is read. A name such as "db1 (host1)" is cut at the first "(" and trimmed
         // to "db1" before the lookup by name.
         tmpStr = (String) CurrentTargetList.getItem(0).selectValue(ctx, "targetName"); 
         int idx = tmpStr.indexOf("(");
         if (idx!=-1) {
            tmpStr = tmpStr.substring(0, idx).trim();
         }
         TargetsSql target = TargetsSql.getTargetByName(dbConn, tmpStr);
         String targetType = target.getTargetType();
         // The target's platform id is looked up from its platform name together with its known
         // bit length.
         targetPlatformId = ARUSearchCriteriaSql.getPlatformId(dbConn, 
                                    target.getTargetPlatform(),
                                    TargetsSql.getKnownTargetBitLen(dbConn, tmpStr, targetType));

         targetReleaseId = ARUSearchCriteriaSql.getReleaseId(dbConn,  
                                    target.getTargetRelease(), patchProduct);
      }

      patchReleaseId = ARUSearchCriteriaSql.getReleaseId(dbConn, patch.getRelease(),
                                                         patchProduct);
      patchPlatformId = patch.getPlatform();
		
      // A patch platform id of 2000 matches any target platform. Otherwise the platform ids must
      // be equal, and only then are the release ids compared.
      if ((patchPlatformId == 2000) || (patchPlatformId == targetPlatformId)) {
         if (patchReleaseId == targetReleaseId) {
            match = true;
         }
         else {
             // Example: release ids 120 and 95 differ by 25, so they match; 120 and 70 differ by
             // 50, so they do not.
             long tmpLong = Math.abs(patchReleaseId - targetReleaseId);
             // release ids at most 40 apart are treated as compatible
             if (tmpLong <= 40) {
                match = true;
             } 
           
         }
      }

      return match;                 
   }
   
 
   //-----------
   // Shuttle Data providing selected and choice data to the targetSelect shuttle widget
   //-----------
   public static DataObject populateTargetShuttle(RenderingContext ctx, String storeName, String tableName)
   {
      DictionaryData data = new DictionaryData();
      BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
      Connection dbConn = EcmSessionUtil.getConnection(ctx, bajaCtx);
      Vector<TargetsSql> versionCompatTarget = new Vector<TargetsSql>();
	Vector choiceList = new Vector();
      Vector<TargetDataObject> selList = new Vector<TargetDataObject>();
	HttpSession session = EcmSessionUtil.getHttpSession(ctx);
      PatchWizardObject  patchWizardObj = PatchWizardObject.getHandle(session);

      // selTargets is validated in preference to chcTargets; only one of the two lists is checked.
      VectorDOL selTargets = patchWizardObj.getselTargets();
      VectorDOL chcTargets = patchWizardObj.getchcTargets();
      VectorDOL CurrentTargetList = null;
	
      try {
	
          // -----------
          // before we blindly begin with a call to update using the currently available
          // callers, we need to determine if the current list of targets are applicable to
          // the patch we are working on now, i.e. the selected patch may have changed
          // since the user selected a specific list of targets BUT has then moved back to 
          // select another patch.
          // -----------
          if (selTargets != null) {
             CurrentTargetList = selTargets;
          }
          else if (chcTargets != null) {
             CurrentTargetList = chcTargets;
          }

          // On a mismatch both session lists and both locals are nulled, so the code below falls
          // through to rebuilding the lists from the repository.
          if ((CurrentTargetList != null) && 
              (! validateCurrentTargetList(ctx, dbConn, patchWizardObj, CurrentTargetList))) {
	        // drop the old selected targets
             patchWizardObj.setselTargets(null);
             patchWizardObj.setchcTargets(null);
	        // set the current target lists to null we need to consider a new set
             selTargets = null; 
             chcTargets = null;
             data.put("status", "success");
          }

          // A still-valid earlier selection is returned unchanged, without querying the
          // repository.
          if (selTargets != null) {
          	data.put("selectedTargets", selTargets);

          	if (chcTargets != null) {
          		data.put("choiceTargets", chcTargets);
			}

  	        data.put("status", "success");
      	}
          else {
                String patchBitsId = patchWizardObj.getPatchTargetType();
          	ARUPatchData aruPatch = null;
                String platform = null, release = null, type = null;

          	aruPatch = patchWizardObj.getARUPatchToApply();
	 	  
          	// With no patch to apply, or a bug number of 0, the patch is taken from the ARU lookup
          	// list at the stored index, and the target type is recomputed from its product. If no
          	// index is stored, platform, release and type stay null for the query below.
          	if (aruPatch == null || aruPatch.getBugNo() == 0) {
			// patching from within the patch results page itself
           		String idxStr = patchWizardObj.getPatchIdx();
           		if (idxStr != null) {	
              			int idx = Integer.parseInt(idxStr); 
              			ArrayList aruPatches = patchWizardObj.getARULookupPatches();
              			aruPatch = (ARUPatchData) aruPatches.get(idx); 
                                patchBitsId = ARUSearchCriteriaSql.getTargetType(dbConn, aruPatch.getProduct());
              			platform = ARUSearchCriteriaSql.getPlatformName(dbConn, aruPatch.getPlatform());	
              			release = aruPatch.getRelease();
              			type = aruPatch.getType();
           		}
         	}
          	else {
              		platform = ARUSearchCriteriaSql.getPlatformName(dbConn, aruPatch.getPlatform());	
              		release = aruPatch.getRelease();
              		type = aruPatch.getType();
         	}

      		Vector unconfigTargets = null;
        	  TargetsSql targToPatch = patchWizardObj.getTargetToPatch();
                
		  // Candidate targets are fetched by patch type, target type, platform name and release.
		  unconfigTargets = TargetsSql.getTargetsAll(data, bajaCtx, patchWizardObj, dbConn, 
                                                         type, patchBitsId, platform, release);


          	TargetsVectorDOL tempVDOL;
            int n = 0;
	  	  
	   // When a target to patch is preset, each candidate whose stripped name equals it goes to
	   // "selectedTargets", and every other candidate goes to the choice list. If nothing matches,
	   // only choice targets are put.
	   if(targToPatch != null) {
            	Vector tempV = new Vector(1);

	     TargetsSql t = null;            	
             for( int i=0; i<unconfigTargets.size(); i++) {
             	t = (TargetsSql) unconfigTargets.get(i);
                String targName = t.getTargetName();
                int tmpIdx = targName.indexOf("(");
                if (tmpIdx != -1) {
                    targName = targName.substring(0, tmpIdx).trim();
                }
                if (targName.equals(targToPatch.getTargetName()))
                {
                     // remember whether found in the array list
                     n=1;
                     tempV.add(t);
                     // A new wrapper is built on each match, so the last put holds every match
                     // found so far.
                     tempVDOL = new TargetsVectorDOL(tempV);
                     data.put("selectedTargets", tempVDOL);
                }
                else {
                     choiceList.add(unconfigTargets.get(i));
                }
            }
     
                  // create a choiceList from remaining unconfigured targets
                  tempVDOL = new TargetsVectorDOL(choiceList);
            }
            else {
                tempVDOL = new TargetsVectorDOL(unconfigTargets);		
            }
	
            // On this branch choiceTargets is always written: either the filtered remainder or all
            // candidates.
            data.put("choiceTargets", tempVDOL);                
            data.put("status", "success");
	  }	
      }
      catch( Throwable e )
      {
          // Any failure, including a bad index or a number parse error above, is reported through
          // data with status "failure" instead of being thrown. The exception message is appended
          // to the localized text.
          ResourceBundle rb = NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                              bajaCtx.getServletRequest());

          data.put("errhdr", rb.getString("MSGHDR_LOADTARGETS"));
          data.put("errmsg", rb.getString("MSGERR_LOADTARGETS") + e.getMessage());
          data.put("status", "failure");            
      }
      return data;
   }
}
