/*
 * Builds the detail page for one one-off patch recorded in a host configuration snapshot. doLoad
 * reads the target, snapshot and patch identifiers from the page, resolves the snapshot GUID and
 * loads the snapshot header, then calls the four query helpers below. Each helper binds the same
 * triple (snapshot GUID as hex text, container location, patch id) into SQL that joins the
 * container, patch and component inventory tables. The results fill one DictionaryData that is
 * stored in the session under "dataHandlerResult" plus the page name, and any failure is routed to
 * EcmUtil.displayError.
 */
package oracle.sysman.eml.ecm.track.view;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.CommonSnapshotInterface;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotFactory;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.util.PersistenceUtil;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.cabo.PageUtil;

/**
 * Holds only static methods and no state; implementing Constants lets the interface's constant
 * names be used here without qualification.
 */
public class OneOffEventHandler implements Constants
{
    /*
       doLoad calls getOneOffDetails, to get One-Off Details
       execution, persist and populate into display pages
       parameters: context    
                   page
                   pageEvent
       returns: eventResult
    */
    public static EventResult doLoad(BajaContext context, Page page,
                                     PageEvent pageEvent) 
    {
  
        // Declared before the try block so the catch blocks can still build the error destination
        // from them; if a failure happens before they are assigned, they are passed on as null.
        String sDisplayname = null;
        String sValue = null;
        String sComponent = null;
        HttpServletRequest sreqs = null;
        String patchDetails =null;


        sreqs = context.getServletRequest();
  
        try
        {
            // Page properties are decoded before any getProperty call below reads them.
            PageUtil.decodePageProperties(page);

            OnlineHelp.setHelpTopic(context, page);

            /*
              Read the page properties identifying the target,
              the snapshot and the one-off patch.
	    */
            sDisplayname = page.getProperty("target");

            sValue = page.getProperty("type");

            sComponent = page.getProperty("importedFilename");

            String sSnapshotGuid=page.getProperty("snapshotguid");
            String sContainerLocation=page.getProperty("location");
            String sOneOffPatchName=page.getProperty("oneoffpatchName");
            

            DictionaryData datahandler = new DictionaryData();
  
            // This connection is used only for the GUID lookup and the snapshot header; each query
            // helper fetches its own connection through TrackUtilities.getConnection(context).
            OracleConnection sconn = TrackUtilities.getConnection(context);
            SnapshotPageInfo spInfo = new SnapshotPageInfo(page, sconn, context,"host_configuration"); 


            // Resolves the snapshot GUID string to a RAW, using the target name, target type, the
            // fixed "host_configuration" snapshot type and the imported file name.
            RAW sSnapshotGuidRAW = PersistenceUtil.getRAWSnapshotGuid(sconn, sSnapshotGuid, sDisplayname,
                                       sValue, "host_configuration", sComponent);
                
            String sSnapshotGuidHexFormat = sSnapshotGuidRAW.stringValue();

            /* get snapshot header
             */
            CommonSnapshotInterface ds=SnapshotFactory.getSnapshotWithoutComponentsFromRepository(sSnapshotGuidRAW, 
                                       spInfo.getSessionId(), sconn);

     
            // The RAW is turned back into text because every query helper binds it into
            // HEXTORAW(?) rather than binding the RAW itself.
            String sSnapShotGuidString = sSnapshotGuidRAW.stringValue();

            // Put information to data handler displaying on page.
            datahandler.put("capturedTime", TrackUtilities.convertTimetoUIFormat(sreqs, ds.getTimestamp()));

           ArrayList oneOffAL =null;
            // Each row comes back as an Object[] in SELECT order (p.id, p.timestamp,
            // p.description, p.is_rollbackable), and only the first row is read. An empty result
            // makes get(0) throw, which the generic catch turns into the error page.
            oneOffAL=getOneOffDetails(context, sSnapShotGuidString, 
                                       sContainerLocation, sOneOffPatchName);   
            patchDetails = (String)((Object[])oneOffAL.get(0))[0];

            // Column 1 was declared as type 4 (date) in getOneOffDetails, so it comes back as a
            // Timestamp.
            Timestamp compInstallTime = (Timestamp)((Object[])oneOffAL.get(0))[1];
        
                
            datahandler.put("compInstallTime", TrackUtilities.convertValidTimetoUIFormat(sreqs, compInstallTime));
            String description = (String)((Object[])oneOffAL.get(0))[2];
            // A null description leaves the "description" key absent instead of storing null.
            if(description!=null)
            {
                datahandler.put("description", description);
            }
            String canberollbackable = (String)((Object[])oneOffAL.get(0))[3];
            String strsrbundle = null;
            // Only an exact "Y" shows the YES resource text, and any other flag value shows NO. A
            // null flag throws NullPointerException here, which ends in the generic error page.
            if(canberollbackable.equals("Y"))
            {
                strsrbundle = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "YES",null);
            }
            else
            {
                strsrbundle = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName(), "NO",null);
            }
            datahandler.put("canberollbackable", strsrbundle);
            // The localized header contains the patch name and is reused as the page title further
            // down.
            String header = getHeader(context.getServletRequest(),sOneOffPatchName);
            datahandler.put("oneoffHeader",header);
            
            
            
            //add components affected by this one-off to the dataHandler
            datahandler.put("componentsTable", OracleHomeEventHandler.getComponents(context, sDisplayname, sValue, sSnapShotGuidString,
                                                               sComponent, sContainerLocation, getOracleComponentsAffectedByOneOff(context, 
                                                                             sSnapShotGuidString,sContainerLocation, sOneOffPatchName)));

            /*get bugs fixed by this one-off and add them to a table in the UI.*/
            ArrayList bugsFixedByOneOff = getBugsFixedByOneOff(context, sSnapShotGuidString,
                                                               sContainerLocation, sOneOffPatchName);
            // Every bug number is folded into a single DictionaryData under the key ONEOFFITEM,
            // not one entry per bug. The Hashtable only ever holds the single key BUGSTABLE.
            if((bugsFixedByOneOff!=null))
            {
                oracle.cabo.ui.data.DictionaryData dData = null;
                Hashtable bugsHash = new Hashtable();
                
                ArrayList dName = new ArrayList();
                // Column 0 of each row is b.bug_number, the only column the bugs query selects.
                for(int i=0;i<bugsFixedByOneOff.size();i++)
                {
                    dName .add((String)((Object[])bugsFixedByOneOff.get(i))[0]);
                }

                // The longest value is measured once, so every createPaddedString call in the loop
                // gets the same width.
                int maxLength = TrackUtilities.computeMaxLength(dName);
                Object sValues = null;
                
                
                for(int j=0; j< bugsFixedByOneOff.size();j++)
                {

                    // The first pass creates the dictionary and seeds ONEOFFITEM with an empty
                    // string, and later passes fetch and extend that same object.
                    if(bugsHash.containsKey("BUGSTABLE")== true)
                    {
                        dData = (DictionaryData)bugsHash.get("BUGSTABLE");
                    }
                    else
                    {
                        dData = new DictionaryData();
                        dData.put("ONEOFFITEM","");
                    }

                    addDetails(dData,(String)((Object[])bugsFixedByOneOff.get(j))[0],maxLength);
                    bugsHash.put("BUGSTABLE",dData);
                }
                
                // If the list is empty the loop never runs and get returns null, so a null value
                // is put under "bugsFixed".
                datahandler.put("bugsFixed", (DictionaryData)bugsHash.get("BUGSTABLE"));
            }
            /**GET FILES AFFECTED BY THIS ONE-OFF */

            ArrayList filesAffectedByOneOff = getFilesAffectedByOneOff(context, sSnapShotGuidString, 
                                                                       sContainerLocation, sOneOffPatchName);
            // Same folding as the bugs table, using column 0 (f.file_name) only; the version
            // column the files query also returns is not shown.
            if(filesAffectedByOneOff != null)
            {

                oracle.cabo.ui.data.DictionaryData dData = null;
                Hashtable bugsHash = new Hashtable();
                
                ArrayList dName = new ArrayList();
                for(int i=0;i<filesAffectedByOneOff.size();i++)
                {
                    dName .add((String)((Object[])filesAffectedByOneOff.get(i))[0]);
                }

                int maxLength = TrackUtilities.computeMaxLength(dName);
                Object sValues = null;
                
                
                for(int j=0; j< filesAffectedByOneOff.size();j++)
                {

                    if(bugsHash.containsKey("FILESTABLE")== true)
                    {
                        dData = (DictionaryData)bugsHash.get("FILESTABLE");
                    }
                    else
                    {
                        dData = new DictionaryData();
                        // The seed value gives addDetails an existing ONEOFFITEM string to append
                        // the first file name to.
                        dData.put("ONEOFFITEM","");
                    }

                    addDetails(dData,(String)((Object[])filesAffectedByOneOff.get(j))[0],maxLength);
                    bugsHash.put("FILESTABLE",dData);
                }
                
                // As with the bugs table, an empty file list puts null under "filesAffected".
                datahandler.put("filesAffected", (DictionaryData)bugsHash.get("FILESTABLE"));
            }
            
            datahandler.put("title_str",EcmUIUtil.getPageTitle(context, header));
            // The dictionary is stored in the session under a key made from the page name, and
            // "node" is added to the same object afterwards.
            CommonUtility.setSessionData(context,"dataHandlerResult" +page.getName(),datahandler);
            datahandler.put("node", "okNode"); 

           // On success the same page is rendered again.
           return new UIEventResult(page);          

        }
        catch (SnapshotStaleException staleException)
        { 

            // create error node and display error message and information. 
            DictionaryData errdatahandler = new DictionaryData();

            // A stale snapshot sends the user to the snapshot error destination built from the
            // target, type and imported file name read earlier.
            errdatahandler.put("node", "errNode");

            // Display the error and return to the snapshot's destination page.
            return EcmUtil.displayError(
                         EcmUIUtil.getResourceString(
                                      context, TrackResourceBundle.class.getName(),
                                      "ERROR_VIEWING_COMPONENT",null),
                         SnapshotUrls.getDestinationOnError(sreqs,sDisplayname,sValue,sComponent),
                            staleException,
                            context.getServletRequest());                             

        }
        catch (Exception exception)
        {
            // Any other failure, including an empty detail result or a null rollback flag, returns
            // the user to the previous page kept in the session.
            DictionaryData errdatahandler = new DictionaryData();
            errdatahandler.put("node", "errNode");
            return EcmUtil.displayError(
                             EcmUIUtil.getResourceString(
                                      context, TrackResourceBundle.class.getName(),
                                    "ERROR_VIEWING_COMPONENT",null),
                         EcmSessionUtil.getPreviousPage(context, page),
                            exception,
                            context.getServletRequest()); 
        }

    }
 
    /**
     * Appends one value to the text already held under ONEOFFITEM. A null dictionary is ignored,
     * and a missing text is treated as "". For example, with values "123" then "4567", the first
     * call passes "" and "123" to createPaddedString and stores the result, and the second passes
     * that stored result and "4567".
     */
    private static void addDetails(DictionaryData dData,String value,int maxLength)
    {
        if(dData==null)
        {
            return;
        }
        String strValue = null;

        strValue = (String)dData.selectValue(null,"ONEOFFITEM");
        if(strValue==null)
        {
            strValue = new String ("");
        }
	
 	dData.put("ONEOFFITEM", TrackUtilities.createPaddedString(maxLength,value,strValue));

    }
    /**
     * Lists the components of the home that the patch touches, one Object[] row per component with
     * ten columns. The outer join on MGMT_INV_VERSIONED_PATCH makes "version" the patched version
     * when one exists and the component's own version otherwise; for example, a null patch.version
     * yields c.version.
     */
    public static ArrayList getOracleComponentsAffectedByOneOff(BajaContext context, String snapshotGuid, String containerLocation, String oneoffPatchId)
    throws RepositoryOperationException, SQLException, SnapshotStaleException

    {

        // column types: 1 = string, 4 = date
        int[] sbindTypes = new int[10];

        // Column type codes follow the comment above (1 is string, 4 is date), so index 7 is
        // c.timestamp.
        sbindTypes[0] = 1;
        sbindTypes[1] = 1;
        sbindTypes[2] = 1;
        sbindTypes[3] = 1;    
        sbindTypes[4] = 1;
        sbindTypes[5] = 1;
        sbindTypes[6] = 1;
        sbindTypes[7] = 4;
        sbindTypes[8] = 1;
        sbindTypes[9] = 1;

        // Sizes are per output column in SELECT order, and the date column takes 0.
        int[] sbindSizes = new int[10];

        sbindSizes[0] = 128;
        sbindSizes[1] = 128;
        sbindSizes[2] = 64;
        sbindSizes[3] = 64;    
        sbindSizes[4] = 1024;
        sbindSizes[5] = 64;
        sbindSizes[6] = 64;
        sbindSizes[7] = 0;
        sbindSizes[8] = 1024;
        sbindSizes[9] = 1024;

        ArrayList listOfDetails = null;
        ArrayList bindValues = null;

        bindValues = new ArrayList(1);

        // One Object[] holds the three bind values in the order of the three placeholders:
        // snapshot hex, container location, patch id.
        bindValues.add(new Object[]{snapshotGuid, containerLocation, oneoffPatchId});
        String sql=  "   SELECT     c.name,    c.external_name,    decode(patch.version, NULL, c.version, patch.version) as version,    c.version as base_version,    c.description,    c.installer_version, c.min_deinstaller_version,    c.timestamp, c.INSTALLED_LOCATION, home.container_location"+
" FROM MGMT_INV_CONTAINER home, MGMT_INV_PATCH p, MGMT_INV_COMPONENT c, MGMT_INV_VERSIONED_PATCH patch, MGMT_INV_COMPONENT_PATCH pc " + 
" WHERE" +   
"    home.snapshot_guid = HEXTORAW(?)" +
"    AND home.container_location = ?" +
"    AND p.id = ?" +                   
"    AND home.container_guid = c.container_guid" +
"    AND home.container_guid = p.container_guid" +                  
"    AND c.component_guid = patch.component_guid(+)" +
"    AND pc.patch_guid = p.patch_guid" +
"    AND pc.component_guid = c.component_guid ";


        // The three 1s type the three bind values as strings, and the snapshot GUID is passed
        // again for the stale-snapshot check the helper's name refers to.
        listOfDetails = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(TrackUtilities.getConnection(context),sql,
                                                                         new int[]{1,1,1},                                                                                                        bindValues,
                                                                                      sbindTypes, sbindSizes, false, snapshotGuid);
                                                                                      
        return listOfDetails;
    }

    /**
     * Lists the files patched by the one-off. Because the query also joins the patch's components,
     * each file would otherwise repeat once per component, and DISTINCT collapses those copies
     * into one (file_name, version) row.
     */
    public static ArrayList getFilesAffectedByOneOff(BajaContext context, String snapshotGuid, String containerLocation, String oneOffPatchName)
    throws RepositoryOperationException, SQLException, SnapshotStaleException
    {
        int[] sbindTypes = new int[2];

        sbindTypes[0] = 1;
        sbindTypes[1] = 1;

        int[] sbindSizes = new int[2];

        // The 1024 and 64 sizes match the two selected columns, file_name then version.
        sbindSizes[0] = 1024;
        sbindSizes[1] = 64;

        ArrayList listOfDetails = null;
        ArrayList bindValues = null;

        bindValues = new ArrayList(1);

        // Bind order must match the placeholders: snapshot hex, container location, patch id.
        bindValues.add(new Object[]{snapshotGuid, containerLocation, oneOffPatchName});
        String sql=  " SELECT distinct f.file_name, f.version"+
"  FROM MGMT_INV_CONTAINER home, MGMT_INV_PATCH p, MGMT_INV_PATCHED_FILE f, MGMT_INV_COMPONENT c, MGMT_INV_VERSIONED_PATCH patch, MGMT_INV_COMPONENT_PATCH pc"+
"  WHERE"+  
"    home.snapshot_guid = HEXTORAW(?)"+
"    AND home.container_location = ?"+
"    AND p.id = ?"+  
"   AND home.container_guid = c.container_guid"+
"    AND home.container_guid = p.container_guid"+ 
"    AND c.component_guid = patch.component_guid(+)"+
"    AND f.patch_guid = p.patch_guid"+
"    AND pc.patch_guid = p.patch_guid"+
"    AND pc.component_guid = c.component_guid "+ "";

        listOfDetails = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(TrackUtilities.getConnection(context),sql,
                                                                         new int[]{1,1,1},                                                                                                        bindValues,
                                                                                      sbindTypes, sbindSizes, false,snapshotGuid);
        return listOfDetails;

    } 



    /**
     * Lists the bug numbers fixed by the patch. DISTINCT removes the copies produced by joining
     * one row per affected component, so each bug appears once.
     */
    public static ArrayList getBugsFixedByOneOff(BajaContext context, String snapshotGuid, String containerLocation, String oneOffPatchName)
    throws RepositoryOperationException, SQLException, SnapshotStaleException
    {
        int[] sbindTypes = new int[1];

        // Only one string column, b.bug_number, is selected.
        sbindTypes[0] = 1;
        int[] sbindSizes = new int[2];

        sbindSizes[0] = 10;
        sbindSizes[1] = 0;

        ArrayList listOfDetails = null;
        ArrayList bindValues = null;

        bindValues = new ArrayList(1);

        // Bind order must match the placeholders: snapshot hex, container location, patch id.
        bindValues.add(new Object[]{snapshotGuid, containerLocation, oneOffPatchName});
        String sql=  " SELECT distinct b.bug_number"+
"  FROM MGMT_INV_CONTAINER home, MGMT_INV_PATCH p, MGMT_INV_PATCH_FIXED_BUG b, MGMT_INV_COMPONENT c, MGMT_INV_VERSIONED_PATCH patch, MGMT_INV_COMPONENT_PATCH pc"+
"  WHERE"+  
"    home.snapshot_guid = HEXTORAW(?)"+
"    AND home.container_location = ?"+
"    AND p.id = ?"+
"    AND home.container_guid = c.container_guid"+
"    AND home.container_guid = p.container_guid"+
"    AND c.component_guid = patch.component_guid(+)"+
"    AND b.patch_guid = p.patch_guid"+
"    AND pc.patch_guid = p.patch_guid"+
"    AND pc.component_guid = c.component_guid "+ "";

        listOfDetails = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(TrackUtilities.getConnection(context),sql,
                                                                         new int[]{1,1,1},                                                                                                        bindValues,
                                                                                      sbindTypes, sbindSizes, false, snapshotGuid);
        return listOfDetails;

    } 
    






    /**
     * Returns the patch's own row within the container found at the given location in the given
     * snapshot. doLoad reads only the first row.
     */
    public static ArrayList getOneOffDetails(BajaContext context, String snapshotGuid, String containerLocation, String oneOffPatchId)
    throws RepositoryOperationException, SQLException, SnapshotStaleException
    {

        int[] sbindTypes = new int[4];

        // Index 1 is p.timestamp, typed 4 (date), which doLoad casts to Timestamp.
        sbindTypes[0] = 1;
        sbindTypes[1] = 4;
        sbindTypes[2] = 1;
        sbindTypes[3] = 1;   

        int[] sbindSizes = new int[4];

        sbindSizes[0] = 128;
        sbindSizes[1] = 0;
        sbindSizes[2] = 1024;
        // Size 1 fits the single-character is_rollbackable flag that doLoad compares with "Y".
        sbindSizes[3] = 1;

        ArrayList listOfDetails = null;
        ArrayList bindValues = null;

        bindValues = new ArrayList(1);

        // Bind order must match the placeholders: snapshot hex, container location, patch id.
        bindValues.add(new Object[]{snapshotGuid, containerLocation, oneOffPatchId});
        
        String sql="  SELECT p.id, p.timestamp, p.description, p.is_rollbackable "+
"  FROM MGMT_INV_PATCH p, MGMT_INV_CONTAINER home "+
"  WHERE home.snapshot_guid = HEXTORAW(?)"+  
"    AND home.container_location = ?"+
"    and p.id = ?"+  
"    and p.container_guid = home.container_guid " + "";

        listOfDetails = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(TrackUtilities.getConnection(context),sql,
                                                                         new int[]{1,1,1},                                                                                                        bindValues,
                                                                                      sbindTypes, sbindSizes, false, snapshotGuid);

        return listOfDetails;
    }      

    /**
     * Formats the ONEOFFDETAILS_HDR resource string with the patch id as its only argument.
     */
    public static String getHeader(HttpServletRequest sreq, String oneOffPatchId)
    {
        String obj[] = new String[1];
        obj[0]=oneOffPatchId;
        String headerString;
        headerString = EcmUIUtil.getResourceString(sreq, TrackResourceBundle.class.getName(), "ONEOFFDETAILS_HDR", obj);
        return headerString;
    }
}
