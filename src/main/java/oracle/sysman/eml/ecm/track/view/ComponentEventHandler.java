/*
 * Gathers and lays out the data for a page that shows one installed component from a host
 * configuration snapshot. doLoad reads the page properties and resolves the snapshot GUID, then
 * calls the static query methods below. Each of those binds the snapshot GUID, location, component
 * name and version as four text parameters and returns a list of Object[] rows. From the results
 * doLoad fills a DictionaryData with labels, links and tables, plus up to five summary rows that
 * become ComponentEventHandler beans. It stores the dictionary in session data keyed by page name;
 * a stale snapshot and any other failure each go to their own error destination.
 */
package oracle.sysman.eml.ecm.track.view;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.bean.BeanArrayDataObjectList;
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
import oracle.sysman.eml.ecm.ui.SimpleDataObjectList;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.cabo.PageUtil;

/**
 * Serves both as the page's event handler, through its static methods, and as the bean for one
 * summary row, whose public fields are read by the BeanArrayDataObjectList built in doLoad.
 */
public class ComponentEventHandler implements Constants
{
//	BEGIN - DEFINITIONS OF ALL THE VARIABLES USED IN THE UIFRAMEWORK

	// Variable for the Id
	public String			id;
	// Variable for summaryNameStr
	public String			summaryNameStr;
	// Variable for summaryValueStr
	public String			summaryValueStr;
	// Variable for summaryValueLink
	public String			summaryValueLink;	
	// Variable to decide if the row should have a link or not
    public String           summaryRowType;

//	END - DEFINITIONS OF ALL THE VARIABLES USED IN THE UIFRAMEWORK

    private static final int MAX_SIZE = 5;
    /**
     * Stored in summaryRowType; every row flagged with this value also gets a URL in its third
     * column.
     */
    private static final String YES_LINK = "true";
    /**
     * Flag for rows whose third column is null, so the value shows as plain text.
     */
    private static final String NO_LINK = "false";

	/**
	 * Load all the information for the current page
	 */
	public static EventResult doLoad(BajaContext context, Page page, PageEvent event)
	{
		String[][] rows = null;
		String target = null;
		String type = null;
		String importedFilename = null;
        // Fetched before the try block so both catch blocks can use the request when building the
        // error destination.
        HttpServletRequest req = context.getServletRequest();
		try
		{
			// Each row holds the label, the display value, an optional URL and the link flag, in
			// that column order.
			rows = new String[MAX_SIZE][4];
			int count = 0;
			// Page properties must be decoded first, or the getProperty calls below would not see
			// the values passed to the page.
			PageUtil.decodePageProperties(page);
            OnlineHelp.setHelpTopic(context, page);
			target = page.getProperty("target");
			type = page.getProperty("type");
			importedFilename = page.getProperty("importedFilename");
			String inputSnapshotGuidString = page.getProperty("snapshotguid");
			String location = page.getProperty("location");
			String component_name = page.getProperty("compName");
			String component_version = page.getProperty("compVersion");
			DictionaryData dd = new DictionaryData();
			
			OracleConnection conn = TrackUtilities.getConnection(context);
			
			// Built for the "host_configuration" snapshot type; only its session id is used here,
			// to load the snapshot.
			SnapshotPageInfo spi = new SnapshotPageInfo(page, conn, context, "host_configuration");
			// Get the Captured Time of the ecm snapshot.
			RAW inputSnapshotGuid = PersistenceUtil.getRAWSnapshotGuid(conn, inputSnapshotGuidString, target, type, "host_configuration", importedFilename);
			inputSnapshotGuid.stringValue();
			// Only the snapshot header is needed, because its timestamp becomes the captured time
			// shown on the page.
			CommonSnapshotInterface snapshot =  
                SnapshotFactory.getSnapshotWithoutComponentsFromRepository(inputSnapshotGuid, spi.getSessionId(),conn);
			String snapshotGuid = inputSnapshotGuid.stringValue();

			ArrayList al;
			 
			//first get the component details
			al = getComponentDetails(context,snapshotGuid, location,component_name, component_version);			
			// Uses only the first matching row; if the query finds nothing, get(0) throws and the
			// generic catch sends the user back to the previous page. Indices follow
			// getComponentDetails' SELECT list: 0 external name, 1 version, 3 install timestamp, 8
			// container name.
			Object component[] = (Object [])al.get(0);
			String name = (String)component[0];
			String version = (String)component[1];
			Timestamp instime = (Timestamp)component[3];
			String home = (String)component[8];
			String finalInstTime = TrackUtilities.convertValidTimetoUIFormat(req, instime);

			// the below is the date the snapshot was captured.
			String finalCaptTime = TrackUtilities.convertTimetoUIFormat(req, snapshot.getTimestamp());

			dd.put("capturedTime", finalCaptTime);
			dd.put("compInstallTime",finalInstTime);
			String msg= EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"INSTALLTIME" ,null);
			rows[0][0] = msg;
			rows[0][1] = finalInstTime;
			// count is still 0 here, so this is the same row as rows[0] above.
			rows[count][2] = null;			
			rows[count][3]=NO_LINK;
			count++;
			// Component display name and home name are kept in the HTTP session for use beyond
			// this request.
			req.getSession().setAttribute("compDisplayName",name);
			req.getSession().setAttribute("home",home);
			// One-element argument array for the message templates; a component named Database
			// with version 10.2 yields "Database 10.2".
			String compName_Version[]= { name + " "+ version };
			String h_Txt = getHeader(req, name,version);
							
			dd.put("hTxt",h_Txt);
			//ArrayList to hold versioned patch attributes
			al = getOraclePatchSetsForComponent(context,snapshotGuid, location,component_name, component_version);
			if(al!= null)
			{
				// Only the first row is read. Indices follow the SELECT list: 2 to 4 are the
				// versioned patch name, display name and version, and 6 to 9 are the patch set
				// name, display name, version and timestamp.
				Object reference[] = (Object []) al.get(0);
				String v_porigName = (String)reference[2];
				String v_pName = (String)reference[3];
				String v_pVer = (String)reference[4];
				String psName = (String)reference[6];
				String psDispName = (String)reference[7];
				String psVer = (String)reference[8];
				Timestamp psTstmp = (Timestamp)reference[9];
				String pageURL = "";	
				// check if versioned patches are applied to the current component
				if(v_porigName!= null  && !v_porigName.equals(""))
				{	
					msg= EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"PATCHSETPATCH_LBL" ,null);
					dd.put("versionedPatchFound","true");					
					dd.put("versionedPatchName",v_pName);
					// The details URL is built with the versioned patch's internal name and
					// version, so it opens that patch rather than the bare component.
					pageURL = SnapshotUrls.getDetailsPageURL(context, target,type,snapshotGuid,importedFilename, v_porigName, v_pVer, component_name, component_version, location);
					dd.put("pdestination", pageURL);
					rows[count][0] = msg;
					rows[count][1] = v_pName;
					rows[count][2] = pageURL;
					rows[count][3]=YES_LINK;
					count++;					
				}
				else
					dd.put("versionedPatchFound","false");
				// check if any patch set is applied to the current component
				if(psName!= null && !psName.equals(""))
				{		
					// A patch set adds two rows, first its install time without a link and then
					// its name linking to the patch set page, so count grows by two.
					dd.put("PatchSetFound","true");
					dd.put("patchsetName",psDispName);					 
					msg= EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"PATCHSET_COMPONENT_NAME" ,null);
					//display patch set installed time
					String finalPsTstmp = TrackUtilities.convertValidTimetoUIFormat(req, psTstmp);
					dd.put("PatchSetInstallTime", finalPsTstmp);
					String installMsg= EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"PATCHSETINSTALLTIME_LBL" ,null);
					rows[count][0] = installMsg;
					rows[count][1] = finalPsTstmp;
					rows[count][2] = null;
					rows[count][3]=NO_LINK;
					count++;
					pageURL = SnapshotUrls.getOraclePatchsetPageURL(context, target,type,snapshotGuid, importedFilename, psName,psVer, location);
					dd.put("destination", pageURL);
					rows[count][0] = msg;
					rows[count][1] = psDispName;
					rows[count][2] = pageURL;
					rows[count][3]=YES_LINK;
					count++;
				}
				else
					dd.put("PatchSetFound","false");				
			}			
			// Passing null for the patch name and version points the details page at the component
			// itself.
			String pageURL_details = SnapshotUrls.getDetailsPageURL(context, target, type, snapshotGuid, importedFilename, null, null, component_name, component_version, location);
			dd.put("DetailsLink", pageURL_details);
			// At the end put the link to the component's details page
			msg = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"RELATED_LINK" ,null);
			String messg = EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"ADDITIONAL_PROPS" ,null);
			rows[count][0] = msg;
			rows[count][1] = messg;
			rows[count][2] = pageURL_details;
			rows[count][3]=YES_LINK;
			count++;																																											

			dd.put("patchHdr",EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"INTERIM_PATCHES_LBL" ,null));
			dd.put("dependsOnHdr",EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"DEPENDS_ON_HEADER" ,null));
			dd.put("usedByHdr",EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"USED_BY_HEADER" ,null));
			dd.put("compHelpText",EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"INTERIMPATCHES_HELP_TXT" ,compName_Version));
			dd.put("dependsHelpText",EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"DEPENDS_ON_HELP_TXT" ,compName_Version));
			dd.put("usedByHelpText",EcmUIUtil.getResourceString(context, TrackResourceBundle.class.getName() ,"USED_BY_HELP_TXT" ,compName_Version));
			SimpleDataObjectList sd1 = OracleHomeEventHandler.getInterimPatchesList(context,
					target, type, snapshotGuid,importedFilename,  location,
					getOracleInterimPatchesForComponent(context,snapshotGuid, location, component_name, component_version));				
			if(sd1!=null)
				dd.put("oneoffpatchesTable",sd1);		
			
			//Retrieve the Dependent Components
			sd1 = OracleHomeEventHandler.getComponents(context, target, type, snapshotGuid,importedFilename, location, 
					getDependeesForComponent(context,snapshotGuid, location,component_name, component_version));
						
			if(sd1!=null)
				dd.put("dependscomponentsTable",sd1);	
			
			//Retrieve the Referencing components
			sd1 = OracleHomeEventHandler.getComponents(context, target, type, snapshotGuid,importedFilename, location, 
					getReferencersForComponent(context,snapshotGuid, location,component_name, component_version));
					
			if(sd1!=null)
				dd.put("componentsTable",sd1);	
			dd.put("title_str",EcmUIUtil.getPageTitle(context,h_Txt));
	   		// Only the first count slots were filled. A row with a null label or value leaves its
	   		// array slot null.
	   		ComponentEventHandler[] table_content = new ComponentEventHandler[count];
	   		for( int i=0; i<count; i++){   			
	   			DictionaryData row = new DictionaryData();
				String summaryNameStr = rows[i][0];
	   			String summaryValueStr = rows[i][1];
	   			String summaryValueLink = rows[i][2];
                String rowType = rows[i][3];
				if (summaryNameStr != null && summaryValueStr != null)   
	   			{
		   			ComponentEventHandler util = new ComponentEventHandler();	      			
		   			// The row index, as text, becomes the bean id, for example "0" for the install
		   			// time row.
		   			util.id = Integer.toString(i);
					util.summaryNameStr = summaryNameStr;
					util.summaryValueStr = summaryValueStr;
					// Rows without a URL keep the field's default null.
					if(summaryValueLink!= null)
						util.summaryValueLink = summaryValueLink;
                    util.summaryRowType = rowType;	
		   			table_content[i] = util;
	   			}	
	   		}	  
		   			   		
	   		// The wrapper exposes each bean's public fields as row attributes for the summary
	   		// table.
	   		dd.put("rows", new BeanArrayDataObjectList(table_content));
			// set session data

			CommonUtility.setSessionData(context, "dataHandlerResult" + page.getName(), dd);
	   		// set variable that the jspx file will use to display the appropriate output
	   		dd.put("node","okNode");
	   	
			return new UIEventResult(page);
		}
		catch(SnapshotStaleException sse)
		{
            DictionaryData dd = new DictionaryData();
            dd.put("node","errNode");
            // Stale snapshot: the error page returns to a destination built from target, type and
            // imported file rather than to the previous page.
            return
				EcmUtil.displayError(EcmUIUtil.getResourceString(context,TrackResourceBundle.class.getName(), "ERROR_VIEWING_COMPONENT", null),
									 SnapshotUrls.getDestinationOnError(req,target, type, importedFilename),
									 sse, context.getServletRequest());
		}
		catch(Exception ex)
		{
            DictionaryData dd = new DictionaryData();
            dd.put("node","errNode");
			// Any other failure, including an empty component query, returns the user to the
			// previous page.
			return
				EcmUtil.displayError(EcmUIUtil.getResourceString(context,TrackResourceBundle.class.getName(), "ERROR_VIEWING_COMPONENT", null),
									 EcmSessionUtil.getPreviousPage(context, page),
									 ex,context.getServletRequest());
		}
	}
	/**
	 * Lists the interim patches applied to one component in the container at the given location of
	 * a snapshot, as rows of id, timestamp, description and rollback flag.
	 */
	public static ArrayList getOracleInterimPatchesForComponent(BajaContext context, String snapshotGuid, String location,
																String componentName,String componentVersion)
	throws RepositoryOperationException, SQLException, SnapshotStaleException
	{
		// One Object[] per execution, holding the bind values in the order of the placeholders:
		// GUID, location, name, version.
		ArrayList al = new ArrayList(1);
		Object[] patches = {snapshotGuid, location, componentName, componentVersion};
		al.add(patches);
		
		// type codes passed to TrackUtilities: 1 for text, 4 for timestamps
		int[] snapshotGuidBindTypes = {
						   1, 
						   1,
						   1,
						   1
					  	  };
		// Column types run parallel to the SELECT list; the second column, p.timestamp, is type 4.
		int[] snapshotGuidColumnTypes = {
						 1,
						 4,
						 1,
						 1
					 };
		// Sizes are per column; the timestamp column uses 0, and is_rollbackable uses 1.
		int[] snapshotGuidColumnSizes = {
						 128,
						 0,
						 1024,
						 1
					  };
		OracleConnection conn = TrackUtilities.getConnection(context);
		// Finds the container by snapshot and location, the component by name and version in it,
		// then the patches linked to that component through MGMT_INV_COMPONENT_PATCH. The GUID is
		// also passed at the end for the stale-snapshot check.
		return
		TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(conn,
                        " SELECT p.id, p.timestamp, p.description, p.is_rollbackable " +
						" FROM MGMT_INV_PATCH p, MGMT_INV_CONTAINER home, MGMT_INV_COMPONENT comp, MGMT_INV_COMPONENT_PATCH cp " +
						" WHERE " +
						"       home.snapshot_guid = HEXTORAW(?) " + 
						"       AND home.container_location = ? " +
						"       AND comp.name= ? " +
						"       AND comp.version = ? " +
						"       AND comp.container_guid = home.container_guid " +
						"       AND p.container_guid = home.container_guid " +
						"       AND p.container_guid = comp.container_guid " +
						"       AND cp.patch_guid = p.patch_guid " +
						"       AND comp.component_guid = cp.component_guid ",
					  snapshotGuidBindTypes,
					  al,
					  snapshotGuidColumnTypes,
					  snapshotGuidColumnSizes,
					  false,
					  snapshotGuid);	 
	}
// Components that the given component depends on (it is the referencer in the dependency rule)
	public static ArrayList getDependeesForComponent(BajaContext context, String snapshotGuid, String location,
																String componentName,String componentVersion)
	throws RepositoryOperationException, SQLException, SnapshotStaleException
	{
					
		// Bind row in placeholder order: snapshot GUID, location, component name, component
		// version.
		ArrayList al = new ArrayList(1);
		Object[] components = {	
								  snapshotGuid,
								  location,
								  componentName,
								  componentVersion,
								};
		al.add(components);

		int[] snapshotGuidBindTypes = {
						   1,
							1,
							1,
							1
					  	  };
		// Ten column types matching the ten selected columns; only the eighth, c2.timestamp, is a
		// timestamp.
		int[] snapshotGuidColumnTypes = {
						 1,
						 1,
						 1,
						 1,
						 1,
						 1,
						 1,						 
						 4,
						 1,
						 1
					 };
		int[] snapshotGuidColumnSizes = {
						 128,
						 128,
						 64,
						 64,
						 1024,
						 64,
						 64,						 
						 0,
						 1024,
						 1024,						 
						 };
		OracleConnection conn = TrackUtilities.getConnection(context);
		// decode shows the versioned patch version when one exists and the base version otherwise.
		// The (+) outer join keeps dependees without a versioned patch. h2 is joined only through
		// c2's container, so it supplies the dependee's own location.
		return
		TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(conn,
                        " SELECT " +
						"    c2.name," +
						"    c2.external_name," +
                        "    decode(p.version, NULL, c2.version, p.version) as version," +
                        "    c2.version as base_version," +
						"    c2.description," +
						"    c2.installer_version, c2.min_deinstaller_version," +
						"    c2.timestamp, c2.INSTALLED_LOCATION,h2.container_location " +
						"  FROM " +
						"    mgmt_inv_dependency_rule d, MGMT_INV_COMPONENT c1, MGMT_INV_COMPONENT c2, MGMT_INV_CONTAINER h1, MGMT_INV_CONTAINER h2, MGMT_INV_VERSIONED_PATCH p " +
						" WHERE " +
						"    h1.snapshot_guid = HEXTORAW(?) " + 
						"    AND h1.container_location = ? " +
						"    AND c1.name = ? " +
						"    AND c1.version = ? " +
						"    AND c1.container_guid = h1.container_guid " +												
						"    AND c2.container_guid = h2.container_guid " +
						"    AND c1.component_guid = d.referencer_guid " +
						"    AND c2.component_guid = d.dependee_guid " +
						"    AND c2.component_guid = p.component_guid (+) ",
					  snapshotGuidBindTypes,
					  al,
					  snapshotGuidColumnTypes,
					  snapshotGuidColumnSizes,
					  false,
					  snapshotGuid);
	}

	/**
	 * Mirror of getDependeesForComponent with the dependency roles swapped: the given component is
	 * the dependee and each returned c2 is a component that references it. The columns, types and
	 * sizes are the same, so OracleHomeEventHandler.getComponents can render both lists.
	 */
	public static ArrayList getReferencersForComponent(BajaContext context, String snapshotGuid, String location,
																String componentName,String componentVersion)
	throws RepositoryOperationException, SQLException, SnapshotStaleException
	{
		ArrayList al = new ArrayList(1);
		Object[] components = {	snapshotGuid,
								  location,
								  componentName,
								  componentVersion
								};
		al.add(components);

		// Bind types are all text; the GUID is passed as a hex string and converted by HEXTORAW in
		// the query.
		int[] snapshotGuidBindTypes = {
						   1, 
						   1,
						   1,
						   1
					  	  };
		// Same column layout as the dependee query, with the timestamp in eighth position.
		int[] snapshotGuidColumnTypes = {
						 1,
						 1,
						 1,
						 1,
						 1,
						 1,
						 1,						 
						 4,
						 1,
						 1
					 };
		int[] snapshotGuidColumnSizes = {
						 128,
						 128,
						 64,
						 64,
						 1024,
						 64,
						 64,						 
						 0,
						 1024,
						 1024,						 
					  };
		OracleConnection conn = TrackUtilities.getConnection(context);

		// The WHERE clause differs from the dependee query only in which alias matches
		// referencer_guid and dependee_guid.
		return
		TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(conn,
					" SELECT " +
					"    c2.name," +
					"    c2.external_name," +
					"    decode(p.version, NULL, c2.version, p.version) as version," +
					"    c2.version as base_version," +
					"    c2.description," +
					"    c2.installer_version, c2.min_deinstaller_version," +
					"    c2.timestamp, c2.INSTALLED_LOCATION, h2.container_location" +
                    "  FROM " +
					"    mgmt_inv_dependency_rule d, MGMT_INV_COMPONENT c1, MGMT_INV_COMPONENT c2, MGMT_INV_CONTAINER h1, MGMT_INV_CONTAINER h2, MGMT_INV_VERSIONED_PATCH p " +
					"  WHERE " +
					"    h1.snapshot_guid = HEXTORAW(?) " + 										
					"    AND h1.container_location = ? " +
					"    AND c1.name = ? " +
					"    AND c1.version = ? " +
					"    AND c1.container_guid = h1.container_guid " +
					"    AND c2.container_guid = h2.container_guid " +
					"    AND c2.component_guid = d.referencer_guid " +
					"    AND c1.component_guid = d.dependee_guid " +
					"    AND c2.component_guid = p.component_guid (+) ",
					snapshotGuidBindTypes,
					al,
					snapshotGuidColumnTypes,
					snapshotGuidColumnSizes,
					false,
					snapshotGuid);
	}


	/**
	 * Returns the row for one component in the container at a location in a snapshot. The version
	 * column prefers a versioned patch version over the base version, and container_name comes
	 * last. doLoad reads indices 0, 1, 3 and 8.
	 */
	public static ArrayList getComponentDetails(BajaContext context, String snapshotGuid, String location,
																String componentName,String componentVersion)
	throws RepositoryOperationException, SQLException, SnapshotStaleException
	{
		ArrayList al = new ArrayList(1);
		Object[] components = {snapshotGuid, location, componentName, componentVersion};
		al.add(components);
		
		// Four text binds in placeholder order: snapshot GUID, location, name, version.
		int[] snapshotGuidBindTypes = {
						   1, 
						   1,
						   1,
						   1
					  	  };
		// Nine column types; the fourth, c.timestamp, is the install time that doLoad casts to
		// Timestamp.
		int[] snapshotGuidColumnTypes = {
						 1,
						 1,
						 1,
						 4,
						 1,
						 1,						 
						 1,
						 1,
						 1
					 };
		int[] snapshotGuidColumnSizes = {
						 128,
						 64,
						 1024,
						 0,
						 1024,
						 1024,			
						 64,
						 64,
						 64
						 
					  };
		OracleConnection conn = TrackUtilities.getConnection(context);

		return
		TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(conn,
					 "  select c.external_name, " + 
					"        decode(vp.version, NULL, c.version, vp.version) as version, " + 
					"        c.description, " + 
					"        c.timestamp, " +
					"        c.languages, " +
					"        c.installed_location, " + 
					"        c.INSTALLER_VERSION, c.MIN_DEINSTALLER_VERSION, home.container_name " +
					" from MGMT_INV_COMPONENT c, MGMT_INV_CONTAINER home, MGMT_INV_VERSIONED_PATCH vp " + 
					" where " +
					"       home.snapshot_guid = HEXTORAW(?) and " + 
					"       home.container_location = ? and " + 		
					"       c.name = ? and " + 						 					
					"       c.version = ? and " +					
					"       c.component_guid = vp.component_guid (+) and " + 
					"       c.container_guid = home.container_guid ",
				  snapshotGuidBindTypes,
				  al,
				  snapshotGuidColumnTypes,
				  snapshotGuidColumnSizes,
				  false,
				  snapshotGuid);
	}
   

	/**
	 * Returns the component joined through outer joins to its versioned patch and from there to
	 * that patch's patch set. When neither exists, one row still comes back with null patch
	 * columns. The version column prefers the patch set version.
	 */
	public static ArrayList getOraclePatchSetsForComponent(BajaContext context, String snapshotGuid, String location,
																String componentName,String componentVersion)				 
	throws RepositoryOperationException, SQLException, SnapshotStaleException
	{
		ArrayList al = new ArrayList(1);
		Object[] patchsets = {snapshotGuid, location, componentName, componentVersion};
		al.add(patchsets);
		
		int[] snapshotGuidBindTypes = {
						   1, 
						   1,
						   1,
						   1
					  	  };	
		 // Ten column types; positions 6 and 10 are the versioned patch and patch set timestamps,
		 // matching the casts in doLoad.
		 int[] snapshotGuidColumnTypes = {
							 1,
							 1,
							 1,
							 1,
							 1,
							 4,
							 1,
							 1,
							 1,
							 4
									 };
		 // Sizes parallel the column types, with 0 for both timestamp columns.
		 int[] snapshotGuidColumnSizes = {
							 128,
							 64,
							 128,
							 128,
							 64,
							 0,
							 128,
							 128,
							 64,
							 0
								  };
		OracleConnection conn = TrackUtilities.getConnection(context);
		 
		// Joins from component to versioned patch to patch set must stay outer, or components
		// without patches would drop out and doLoad would get no row.
		return 
		TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(conn,
				" select   c.external_name, " + 
				"         decode(ps.version, NULL, c.version, ps.version) as version, " +
				"         v.name, v.external_name, " + 
				"         v.version, v.timestamp, " +
				"         ps.name, ps.external_name, " +
				"         ps.version, " +
				"         ps.timestamp " +
				"   from MGMT_INV_COMPONENT c, MGMT_INV_CONTAINER home, MGMT_INV_PATCHSET ps, MGMT_INV_VERSIONED_PATCH v " + 
				"   where " +
					"         c.component_guid = v.component_guid (+) and " + 
					"         v.patchset_guid  = ps.patchset_guid (+) and " + 										
									  "         home.snapshot_guid = HEXTORAW(?) and " + 
					"         home.container_location = ? and " + 					
					"         c.name = ? and " + 								  
					"         c.version = ? and " +
					"         c.container_guid = home.container_guid ",
					   snapshotGuidBindTypes,
					   al,
					   snapshotGuidColumnTypes,
					   snapshotGuidColumnSizes,
					   false,
					   snapshotGuid);
	}	
    /**
     * Builds the page header from the ORACLE_COMPONENT resource message, with name and version
     * joined by one space as its single argument; doLoad also uses it for the page title.
     */
    public static String getHeader(HttpServletRequest req, String name, String version)
    { 
  
			String compName_Version[]= { name + " "+ version };
			return EcmUIUtil.getResourceString(req, TrackResourceBundle.class.getName() ,"ORACLE_COMPONENT" ,compName_Version);
					
    }	
}
