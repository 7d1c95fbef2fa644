/*
 * Loads the page listing the patches of one patchset in a host configuration snapshot. doLoad
 * reads the page properties and resolves the snapshot GUID. It reads the capture time from the
 * snapshot and calls getPatchsetDetails for the patchset's display name and help text. It then
 * calls getPatchsetPatches and feeds those rows to getPatchsetPatchesList to build a sorted table.
 * The results and the page title are collected in one DictionaryData and handed to
 * CommonUtility.setSessionData under "dataHandlerResult" plus the page name. Both repository
 * queries bind the same four values and run through a stale-snapshot check, so a stale snapshot
 * gets its own error destination.
 */
package oracle.sysman.eml.ecm.track.view;

import java.sql.SQLException;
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
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotFactory;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.util.PersistenceUtil;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.ui.ColumnInfo;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.ui.KeyedDisplayItem;
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.util.cabo.PageUtil;

public class PatchSetEventHandler implements Constants
{
  /**
   * On success returns a UIEventResult for the same page; any exception is turned into an error
   * display instead of being thrown.
   */
  public static EventResult doLoad(BajaContext bc, Page p, PageEvent ev) 
  {
    String targetName = null;
    String targetType = null;
    String importedFilename = null;
    HttpServletRequest request = bc.getServletRequest();
    try 
    {
      // Properties must be decoded before any of the getProperty reads below see usable values.
      PageUtil.decodePageProperties(p);
      OnlineHelp.setHelpTopic(bc, p);
      targetName = p.getProperty("target");
      targetType = p.getProperty("type");
      importedFilename = p.getProperty("importedFilename");
      String snapGuid = p.getProperty("snapshotguid");
      String location = p.getProperty("location");
      String patchsetName=p.getProperty("patchName");
      String patchsetVersion=p.getProperty("patchVersion");
      DictionaryData dd = new DictionaryData();
      OracleConnection con = TrackUtilities.getConnection(bc);
      // resolve the host configuration snapshot guid of the target
      SnapshotPageInfo spi = new SnapshotPageInfo(p, con, bc, "host_configuration");
      // Resolves the snapshot GUID as a RAW, either from the given snapshotguid or from target,
      // type and imported file, for the "host_configuration" snapshot type.
      RAW RAWGuid = PersistenceUtil.getRAWSnapshotGuid( con, snapGuid, targetName, targetType, "host_configuration", importedFilename );
      RAWGuid.stringValue();
      // The snapshot is loaded without its components because only its timestamp is read here.
      CommonSnapshotInterface virtSnapshot =   
           SnapshotFactory.getSnapshotWithoutComponentsFromRepository(RAWGuid, spi.getSessionId(),con);
      // snapGuid is replaced with the resolved GUID's string form, so both queries bind it where
      // the SQL applies HEXTORAW.
      snapGuid=RAWGuid.stringValue();
      dd.put("capturedTime",
                TrackUtilities.convertTimetoUIFormat(request,virtSnapshot.getTimestamp()));

      ArrayList patchsetDetails=getPatchsetDetails(bc,snapGuid,location,patchsetName,patchsetVersion);
      String compDisplayName="";
      if(patchsetDetails!=null)
      {
        
        // The first row's first column is the patchset's external name, the first column selected
        // by getPatchsetDetails. It fills the help text argument and the "compDisplayName" session
        // attribute. When no result list is returned it stays "", and the title becomes " " plus
        // the version.
        compDisplayName=(String)((Object[])patchsetDetails.get(0))[0];
        String[] argument=new String[1];
        argument[0]=compDisplayName;  
        String compHelpText=EcmUIUtil.getResourceString(bc,getTrackResourceBundleClass().getName(), "PATCHSETPATCHES_HELP",argument);
        request.getSession().setAttribute("compDisplayName",compDisplayName);
        dd.put("compHelpText", compHelpText);
       }  

      ArrayList tempList = getPatchsetPatches(bc,snapGuid,location,patchsetName,patchsetVersion);    
      SimpleDataObjectList sdol =getPatchsetPatchesList(bc,targetName, targetType,snapGuid,importedFilename,location,patchsetName,patchsetVersion,tempList);
      // getPatchsetPatchesList always returns a new list, so in practice tempList alone decides
      // whether the table is added.
      if (sdol != null && (tempList != null)) 
           dd.put("patchsetpatchesTable", sdol);

      // The title joins display name and version with one space, e.g. "Comp" and "1.2" give "Comp
      // 1.2".
      dd.put("title_str",EcmUIUtil.getPageTitle(bc,getHeader(request,compDisplayName,patchsetVersion)));
      CommonUtility.setSessionData( bc, "dataHandlerResult"+p.getName() ,dd);    
        
      dd.put( "node", "okNode" );
    }
    catch ( SnapshotStaleException ex )
    {
      DictionaryData dd = new DictionaryData();
      dd.put( "node", "errNode" );
      // A stale snapshot sends the user to the destination computed from target, type and imported
      // file rather than to the previous page.
      return EcmUtil.displayError(EcmUIUtil.getResourceString(bc, getTrackResourceBundleClass().getName(), "ERROR_VIEWING_COMPONENT",null),
			  SnapshotUrls.getDestinationOnError(request,targetName,targetType,importedFilename),ex,bc.getServletRequest());
    }
    catch ( Exception ex )
    {
      DictionaryData dd = new DictionaryData();
      dd.put( "node", "errNode" );
      // Any other failure returns to the previous page of the session.
      return EcmUtil.displayError(EcmUIUtil.getResourceString(bc, getTrackResourceBundleClass().getName(), "ERROR_VIEWING_COMPONENT",null),EcmSessionUtil.getPreviousPage(bc,p), ex,bc.getServletRequest());
    }
    return new UIEventResult( p );
  }
 /**
  * Turns each query row from getPatchsetPatches into one table item and defines three sortable
  * columns. A null tempList yields an empty but fully configured table.
  */
 public static SimpleDataObjectList getPatchsetPatchesList(BajaContext bc,String targetName,String targetType,String snapshotGuid,String importedFilename,String location,String patchsetName,String patchsetVersion,ArrayList tempList)
 {
    SimpleDataObjectList table_1 = null;
    String patchName=null;
    String patchVersion=null;
    String componentName=null;
    String componentExternalName=null;
    String componentVersion=null;
    String baseVersion=null;
    ColumnInfo ci_patchcomponentdetails = null;
    table_1 = new SimpleDataObjectList();
    Object [] myColumn=null;
    if(tempList!=null)
    { 
      for ( int i = 0 ; i < tempList.size(); i++ ) 
      {
        Hashtable ht_data = new Hashtable();
        // Row indexes follow the select list of getPatchsetPatches. Index 1 is the patch's
        // external name and 2 its version. Index 3 is the component's internal name, used only in
        // URLs. Index 4 is the component's external name, 5 the version after decode, and 6 the
        // component's base version.
        myColumn=(Object[])tempList.get(i);
        patchName=(String)myColumn[1];
        patchVersion=(String)myColumn[2];
        componentName=(String)myColumn[3];
        componentExternalName=(String)myColumn[4];
        componentVersion=(String)myColumn[5];
        baseVersion=(String)myColumn[6];
        // Null values are skipped because Hashtable rejects null values; a missing key then shows
        // as an empty cell.
        if(patchName!=null)
        ht_data.put("patchName", patchName);
        if(patchVersion!=null)
        ht_data.put("patchVersion",patchVersion);
        if(componentExternalName!=null)
        ht_data.put("compName", componentExternalName+" "+componentVersion);
        // Each row links to a details page for the patchset component and to the component's own
        // page, both keyed by internal component name and base version.
        ht_data.put("destination",SnapshotUrls.getDetailsPageURL(bc,targetName,targetType,snapshotGuid,
               importedFilename,patchsetName,patchsetVersion,componentName,baseVersion,location));
        ht_data.put("compdestination",SnapshotUrls.getOracleCompPageURL(bc,targetName,targetType,snapshotGuid,
               importedFilename,componentName,baseVersion,location));
        table_1.addItem(new KeyedDisplayItem(ht_data));
      }
    }
    // Each entry gives the data key, the resource bundle name and the header resource key,
    // followed by a "yes" flag.
    String [][] colmdetails_patch = {
                              {"patchName", 
                                getTrackResourceBundleClass().getName(),
                                ("PATCH_COMPONENT_NAME"), "yes"},
                              {"compName", 
                                getTrackResourceBundleClass().getName(),
                                ("PATCHED_COMPONENT"), "yes"},
                             {"patchVersion", 
                                 getTrackResourceBundleClass().getName(),
                                 ("PATCH_VERSION"), "yes"},
                           };
   ci_patchcomponentdetails=ColumnInfo.createColumnInfo(colmdetails_patch);
   // Column 0 is the patch name column, so the comparator and the sort below both act on
   // "patchName".
   ci_patchcomponentdetails.setColumnComparator(0, new NamedStringComparator("patchName"));
   table_1.setColumnInfo(ci_patchcomponentdetails);
   table_1.setSorted("patchName",true);  
   table_1.sort("0",true); 
   return table_1;
 }
 /**
  * Fetches one row per patch in the given home and patchset, joining patch, component, home and
  * patchset tables. The helper also checks the snapshot against snapshotGuid for staleness.
  */
 public static ArrayList getPatchsetPatches(BajaContext bc,String snapshotGuid,String location,String patchSetName,String patchSetVersion) throws RepositoryOperationException, SQLException,SnapshotStaleException
 {
    ArrayList binds = null;
     
    binds = new ArrayList( 1 );
    // A single bind set whose order must match the four placeholders: hex snapshot GUID, home
    // location, patchset name, patchset version.
    binds.add( new Object[ ]{ snapshotGuid, location, patchSetName, patchSetVersion } );
    
    StringBuffer queryBuff =new StringBuffer();
    queryBuff.append(" SELECT vp.name,")
             .append("        vp.external_name,")
             .append("        vp.version,")
             .append("        c.name,")
             .append("        c.external_name,")
             .append("        decode(vp.version, NULL, c.version, vp.version) as version,")
             .append("        c.version as base_version,")
             .append("        c.description,")
             .append("        c.installer_version,")
             .append("        c.min_deinstaller_version,")
             .append("        c.timestamp, c.INSTALLED_LOCATION")
             .append("   FROM MGMT_INV_VERSIONED_PATCH vp, MGMT_INV_CONTAINER home, MGMT_INV_PATCHSET patchset, MGMT_INV_COMPONENT c")
             .append("   WHERE home.snapshot_guid = HEXTORAW(?)")
             .append("    AND home.container_location = ?")
             .append("    and patchset.name = ?")
             .append("    and patchset.version = ?")
             .append("    and patchset.container_guid = home.container_guid")
             .append("    and vp.component_guid = c.component_guid")
             .append("    and c.container_guid = home.container_guid ");
    // One type code per placeholder, in placeholder order.
    int[] whereColsTypes =  new int[] { 1, 1, 1, 1};

    // One entry per selected column in select order; only the eleventh, the timestamp, uses code
    // 4.
    int[] cols = new int[] { 1, 1, 1,
    1, 1,1,1,1,
    1,1,4, 1};
    // Parallel to cols, with twelve lengths for twelve columns; the timestamp entry is 0.
    int[] bindlength = {128,
                        128,
                        64,
                        128,
                        128,
                        64,
                        64,
                        1024,
                        64,
                        64,
                        0, 1024
                     };

    OracleConnection con = TrackUtilities.getConnection(bc);
    return TrackUtilities.executePreparedStatementWithStaleSnapshotCheck( con, queryBuff.toString(), whereColsTypes, binds, cols,bindlength, false,snapshotGuid);

 }
 /**
  * Fetches the patchset's external name, description, installer versions and timestamp, using the
  * same four binds as getPatchsetPatches. doLoad reads only column 0 of the first row.
  */
 public static ArrayList getPatchsetDetails(BajaContext bc,String snapshotGuid,String location,String patchSetName,String patchSetVersion) throws RepositoryOperationException, SQLException,SnapshotStaleException
 {
    
    ArrayList binds = null;
     
     binds = new ArrayList( 1 );
     binds.add( new Object[ ]{ snapshotGuid, location, patchSetName, patchSetVersion } );
    
      StringBuffer psQueryBuff =new StringBuffer();
      psQueryBuff.append(" SELECT p.external_name,")
                 .append("        p.description,")
                 .append("        p.installer_version,")
                 .append("        p.min_deinstaller_version,")
                 .append("        p.timestamp")
                 .append("   FROM MGMT_INV_PATCHSET p, MGMT_INV_CONTAINER home")
                 .append("   WHERE p.container_guid = home.container_guid ")                 
                 .append(" and         home.snapshot_guid = HEXTORAW(?)")
                 .append(" and         home.container_location = ?")
                 .append(" and         p.name = ?")
                 .append(" and         p.version =  ? ");
     
     int[] whereColsTypes =  new int[] { 1, 1, 1, 1};


     // Five codes matching the five selected columns; the last, the timestamp, uses 4.
     int[] cols = new int[] { 1, 1, 1,
        1,4};
     
     // Parallel to cols: one length per selected column, with 0 for the timestamp.
     int[] bindlength = {128,
                         1024,
                         64,
                         64,
                         0
     };
     OracleConnection con = TrackUtilities.getConnection(bc);

     return TrackUtilities.executePreparedStatementWithStaleSnapshotCheck( con, psQueryBuff.toString(), whereColsTypes, binds, cols,bindlength, false,snapshotGuid);
 }
 public static String getHeader(HttpServletRequest request,String patchsetDisplayName,String patchsetVersion)
 {
   String[] params=new String[1];
   // Returns "name version" with a single space between them; null inputs become the text "null".
   params[0]=patchsetDisplayName+" "+patchsetVersion;
   return params[0];
 }
  
  /**
   * Its class name is passed as the bundle name for every resource lookup in this handler,
   * including the column headers.
   */
  static Class getTrackResourceBundleClass()
  {
  return oracle.sysman.eml.ecm.resources.TrackResourceBundle.class;
  }
}
