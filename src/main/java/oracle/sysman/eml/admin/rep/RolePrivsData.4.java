package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;

/**
 * Class RolePrivsData gets user input from the role pages, saves it in cache and checks the input.
 */
public class RolePrivsData implements Constants, RepConstants {
    // Cached AdminResourceBundle class, resolved lazily through class$
    static Class class$oracle$sysman$eml$admin$rep$AdminResourceBundle;

    /**
     * Returns the data for the target step of the role pages.
     * Available targets are built from the target types, selected targets are read from cache.
     *
     * @param  context RenderingContext created from ServletRequest
     * @param  ns not used
     * @param  node not used
     * @return DataObject DictionaryData dictionary containing all informations for the target step
     */
    public static DataObject getRoleTargets(RenderingContext context, String ns, String node) {

    if (m_log.isInfoEnabled()) m_log.info("entry");
	int   selTargetSize = 0;
	int   availSize = 0;
	int   i=0;
	// grab references to the context and page
	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
	Page compPage = BajaRenderingContext.getPage(context);

    HttpServletRequest request = bajaContext.getServletRequest();
    // The AdminResourceBundle class is resolved once and kept in the static field. Only its name
    // is used, to load the bundle for this request.
    ResourceBundle res_bundle = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(
                (class$oracle$sysman$eml$admin$rep$AdminResourceBundle == null ?
                    (class$oracle$sysman$eml$admin$rep$AdminResourceBundle = class$("oracle.sysman.eml.admin.rep.AdminResourceBundle")) :
                     class$oracle$sysman$eml$admin$rep$AdminResourceBundle)
                   .getName(),request);

    // Fetch local values
    int columnSize = 0;
    DictionaryData model = new DictionaryData();

    String operation = compPage.getName();
    String event_value        = PageUtil.getDecodedProperty(compPage, "updateResult");

    Hashtable cachedObject = getCachedObject(context);
    // If the init fails or if store to cache fails then we want to let the user know - so add error to stack
    // errors stored in cache
    String str = (String)cachedObject.get("errMsg");
    // An error left in the cache by an earlier request, such as finish when setData fails, is
    // shown ahead of any error from init.
    if(str==null) str="";
    str+=init(bajaContext, compPage);
    if((str != null) && (str.length()>0)) {
        model.put("updateResult", "updateFailed");
        model.put("errMsg", str);
        m_log.warn("errMsg="+str);
        // The cached error is removed and the cache written back, so the message is shown only
        // once.
        cachedObject.remove("errMsg");
        setCachedObject(bajaContext, cachedObject);
    } else {
        model.put("updateResult", "updateSucceeded");
    }

    // The cache is read again because setCachedObject above may have replaced the table.
    cachedObject = getCachedObject(bajaContext);
    columnSize =  getColumnSize(bajaContext,cachedObject);
    // get information from previous page
    String roleName = PageUtil.getDecodedProperty(compPage, "roleName");
    operation = PageUtil.getDecodedProperty(compPage, "operation");
    String typeSelected = PageUtil.getDecodedProperty(compPage, "typeChoice");


    model.put("roleName", roleName);
    model.put("operation", operation);
    GenDataObjectList targetTypes = getTargetTypeList(context, typeSelected,cachedObject);

    cachedObject = getCachedObject(context);
    String tmps = (String) cachedObject.get("errMsg");
    if(tmps!=null) tmps=str+tmps;

    model.put("tgt", targetTypes);


    // Determine name of page for user
	if (operation.equals("edit")) {
        //message format is Edit Role {0} layered on message
		model.put("editHeader", MessageFormat.format(
            res_bundle.getString(
            "EDIT_ROLE_STEP_3_HEADER"), new Object[] {roleName}));
	}
	else {
		// The create header takes no role name, unlike the edit header.
		model.put("editHeader", res_bundle.getString(
             "CREATE_ROLE_STEP_3_HEADER") );
	}


	model.put("displayShuttle", "hasData");

	String[][] selTargetMerged;

	selTargetMerged = (String[][])cachedObject.get("selected_target_privs");

  if (selTargetMerged == null) {
		// An empty array keeps the loop below from running when nothing is selected yet.
		selTargetMerged = new String[0][columnSize];
	}

    //Make availables list
    GenDataObjectList oaTargets = getAvailableTargetList(context,selTargetMerged,typeSelected,cachedObject);
	cachedObject = getCachedObject(context);
	GenDataObjectList oTarget = new GenDataObjectList(false);
	int arrayLength = selTargetMerged.length;

	for(int j=0;j< arrayLength ;j++) {
        DictionaryData tempData =  new DictionaryData();
		// Each selected row needs at least four entries. Columns 2 and 3 are shown as "c2(c3)",
		// for example "a(b)".
		tempData.put("selTarget",selTargetMerged[j][2]+"("+selTargetMerged[j][3] +")");
		oTarget.addItem(tempData);
	}

	model.put("availableTargets", oaTargets);
	model.put("selectedTargets", oTarget);
	model.put("availableTargetsHeader",res_bundle.getString("AVAILABLE_TARGETS"));
	model.put("selectedTargetsHeader",res_bundle.getString("SELECTED_TARGETS"));
    return model;
    }

    /**
     * Method used for get targets/target privileges data from rolePrivs pages
     *
     * @param  context RenderingContext created from ServletRequest
     * @param  ns not used
     * @param  node not used
     * @return DataObject containing all model data
     */
    public static DataObject getRoleTargetPrivs(RenderingContext context, String ns, String node) {

   if (m_log.isInfoEnabled()) m_log.info("entry");
	int   selsize = 0;
	int   availSize = 0;
	int   i=0;
	// grab references to the context and page
	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
	Page compPage = BajaRenderingContext.getPage(context);

    HttpServletRequest request = bajaContext.getServletRequest();
	ResourceBundle res_bundle = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(
                (class$oracle$sysman$eml$admin$rep$AdminResourceBundle == null ?
                    (class$oracle$sysman$eml$admin$rep$AdminResourceBundle = class$("oracle.sysman.eml.admin.rep.AdminResourceBundle")) :
                     class$oracle$sysman$eml$admin$rep$AdminResourceBundle)
                   .getName(),request);

    DataObject OFR_model;  // Data model to send back

    OFR_model = new DictionaryData();
    DictionaryData model = (DictionaryData)OFR_model;
    // get information from previous page
    String operation = compPage.getName();
    String operations="Incomplete parameters";
    String event_value        = PageUtil.getDecodedProperty(compPage, "updateResult");

    String  errStack = "";
    // The error carried in the cache is put ahead of the error returned by init.
    String err1 =(String)getCachedObject(bajaContext).get("errMsg");
    if(err1==null) err1="";
    errStack =  err1+init(bajaContext, compPage);

    Hashtable cachedObject = getCachedObject(context);
    String roleName = PageUtil.getDecodedProperty(compPage, "roleName");
    operation = PageUtil.getDecodedProperty(compPage, "operation");
    String typeSelected = PageUtil.getDecodedProperty(compPage, "typeChoice");

    model.put("roleName", roleName);
    model.put("operation", operation);

    GenDataObjectList targetTypes = getTargetTypeList(context,typeSelected,cachedObject);

    // The cache is reread after building the target type list before errMsg is checked again.
    cachedObject = getCachedObject(bajaContext);
    String tmps = (String) cachedObject.get("errMsg");
     if(tmps!=null) errStack=errStack+tmps;
	model.put("tgt", targetTypes);


	if (operation.equals("edit")) {

		model.put("editHeader", MessageFormat.format(
			res_bundle.getString(
        "EDIT_ROLE_STEP_4_HEADER"), new Object[] {roleName}));
	}
	else {
            model.put("editHeader", res_bundle.getString(
           "CREATE_ROLE_STEP_4_HEADER"));
	}
	model.put("node", "okNode");
	model.put("table", "okTable");
	GenDataObjectList targets = new GenDataObjectList(true);
	String[][] selTargetData;

     selTargetData = (String[][])cachedObject.get("selected_target_privs");
	// The privilege table is built only when at least one target has been selected.
	if (selTargetData == null || selTargetData.length < 1) {
		model.put("displayShuttle", "noData");
	}
	else {
		model.put("displayShuttle", "hasData");
		model.put("batchPriv","hasData");
		// getColumnSize counts two extra columns beyond the privilege columns, so two are taken
		// off here before the render flags are derived.
		int columnSize =  getColumnSize(bajaContext,cachedObject) - 2;//for target name and Type and rem. . First col is for Type and snd is for Delete

        // Sets tarPriRen1 up to tarPriRen(columnSize-5), and tarPriRen5 is always set below. For
        // example, getColumnSize returning 10 gives columnSize 8 and flags 1 to 3 plus 5. At 7 or
        // less the loop sets nothing.
        for (int j=1;j<=(columnSize-5);j++) {  //last column has the column specific
			model.put("tarPriRen"+new Integer(j).toString(),"true");
		}
        model.put("tarPriRen5","true");

        //since select target has selected targets
		targets = getTargetPrivilegesList(bajaContext, compPage,cachedObject);
		Hashtable cache = getCachedObject(bajaContext);
		model.put("row", targets);
		GenDataObjectList columnHeader =  getTargetPrivilegesHeaderList(bajaContext,cache);
		cachedObject = getCachedObject(bajaContext);
		model.put("column", columnHeader);
		model.put("columnFormats", getTargetPrivilegesFormatList(bajaContext,cachedObject));
        String val = compPage.getProperty("privTableValue");
		int curr=0;
		model.put("column", columnHeader);
        targets.setStart(0);
		// privTableValue from the page is 1-based. A non-numeric value adds ERROR_NO_OPERATION to
		// the error stack and leaves curr at 0, so the table starts at the first row.
		if((val!=null)&&(val.length()>0)) {
			try{
				curr = Integer.parseInt(val);
			}catch(NumberFormatException numfex) {
                errStack += res_bundle.getString("ERROR_NO_OPERATION");
                m_log.warn("errMsg="+errStack +" "+"privTableValue" + "="+val);
            }
		}

        // Paging properties are only published when there are more rows than fit in one block.
        // Otherwise the start stays at 0 from setStart above.
        if(targets.getMax() > targets.getBlockSize()) {
            if(curr > 0) {
                // Converts the 1-based value to a 0-based start. For example, "11" becomes
                // setStart(10), and line 252 reports 11 back to the page.
                targets.setStart(curr-1);
            }

            model.put("privTableBlockSize", ""+targets.getBlockSize());
            model.put("privTableMinValue", ""+1);
            model.put("privTableMaxValue", ""+targets.getMax());
            model.put("privTableValue", ""+ (targets.getStart() + 1));
        }
	}


    // The add-to-group area is hidden when no groups are returned, including when the list is
    // null.
    GenDataObjectList groups = getGroupList(bajaContext,cachedObject,model);
    if (groups == null || groups.getLength() < 1) {
        model.put("displayAddToGroup", "noData");
    }
    else {
        model.put("displayAddToGroup", "hasData");
        model.put("groupKey", groups);
    }


    // Any collected error marks the update as failed, and the cached errMsg is cleared so it is
    // not shown again.
    if((errStack != null) && (errStack.length()>0)) {
        model.put("updateResult", "updateFailed");
        model.put("errMsg", errStack);
        cachedObject.remove("errMsg");
        setCachedObject(bajaContext, cachedObject);
    } else {
        model.put("updateResult", "updateSucceeded");
    }

    return OFR_model;
    }

    /**
     * Method used for get role data from rolePrivs pages
     *
     * @param  context RenderingContext created from ServletRequest
     * @param  ns not used
     * @param  node not used
     * @return DataObject containing all model data
     */
    public static DataObject getRoleRoles(RenderingContext context, String ns, String node) {
    if (m_log.isInfoEnabled()) m_log.info("Entry");
	BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
	Page compPage = BajaRenderingContext.getPage(context);


	String operation = compPage.getName();
    ResourceBundle res_bundle = oracle.sysman.emSDK.util.jdk.NLSUtil.getBundle(
                (class$oracle$sysman$eml$admin$rep$AdminResourceBundle == null ?
                    (class$oracle$sysman$eml$admin$rep$AdminResourceBundle = class$("oracle.sysman.eml.admin.rep.AdminResourceBundle")) :
                     class$oracle$sysman$eml$admin$rep$AdminResourceBundle)
                   .getName(),bajaContext.getServletRequest());
    String roleName = PageUtil.getDecodedProperty(compPage, "roleName");

	operation = PageUtil.getDecodedProperty(compPage, "operation");

    DictionaryData model = new DictionaryData();
	String event_value        = PageUtil.getDecodedProperty(compPage, "updateResult");
    String  errStack = "";
    Hashtable cachedObject = getCachedObject(context);
    errStack     = (String)cachedObject.get("errMsg");
    if(errStack==null) errStack="";
    errStack += init(bajaContext, compPage);
    if((errStack != null) && (errStack.length()>0)) {
        model.put("updateResult", "updateFailed");
        model.put("errMsg", errStack);
        m_log.warn("errMsg="+errStack);
        cachedObject.remove("errMsg");
        setCachedObject(bajaContext, cachedObject);
    } else {
        model.put("updateResult", "updateSucceeded");
    }


    cachedObject = getCachedObject(context);
	if (operation.equals("edit")) {

		model.put("editHeader", MessageFormat.format(
			res_bundle.getString("ROLE_PRIVS_ROLE_EDIT_HEADER"), new Object[] {roleName}));
	}
	else {
            model.put("editHeader", res_bundle.getString(
            "ROLE_PRIVS_ROLE_CREATE_HEADER"));
	}

	// Role arrays are two columns wide, holding the role name and its description.
	String[][] availRoleArray=new String[0][2];
	String[][] mySelArray;
	Vector sOne            = new Vector();
	Vector tempVector                    = new Vector();
	// Available roles are fetched once and cached under "availRole", so later visits to this step
	// reuse the stored array.
	String[][] availArray = (String[][])cachedObject.get("availRole");
	if(availArray==null) {
		availArray = getAvailableRoles(bajaContext,cachedObject);
        cachedObject.put("availRole",availArray);
        setCachedObject(bajaContext, cachedObject);
        // The cache is reread after storing, so later reads see the stored table.
        cachedObject = getCachedObject(bajaContext);
	}
	mySelArray= (String[][]) cachedObject.get("roles");
	if (mySelArray==null) {
            if (m_log.isInfoEnabled()) m_log.info("selectedRoles is null");
    }
    else {
        if (m_log.isDebugEnabled()) {
            for (int l = 0; l < mySelArray.length; l++) {
                m_log.debug("selected role from cache="+mySelArray[l][0]+" "+mySelArray[l][1]);
            }
        }
    }
	// take our selected and make a vector/list of them
	// then use this to compare with the available ones and
	// build up a final array to form the select multi list
	// containing candidates for selection
	boolean flag = false;
	int sSelected;
    // Null arrays become empty ones so the loops below run zero times instead of failing.
    if (mySelArray == null) mySelArray = new String[0][2];
    if (availArray == null) availArray = new String[0][2];
	for (int k=0;k<availArray.length;k++) {

		flag = false;
		sSelected = 0;
		// This is a linear scan of the selected roles. Entries with a null name never match.
		while (!flag && sSelected < mySelArray.length) {
			if (mySelArray[sSelected][0] != null &&
				mySelArray[sSelected][0].equals(availArray[k][0]))
				flag = true;
			else sSelected++;
		}
		// A role is offered only if it is not already selected and is not the role being created
		// or edited, so a role is never offered to itself. roleName must be non-null here.
		if (!flag && !roleName.equals(availArray[k][0])) {

			if (m_log.isDebugEnabled())
				m_log.debug("Adding role " + availArray[k][0]
					+ " to available roles - description " + availArray[k][1]);
			sOne.addElement(availArray[k]);

		}
		else {
			if (m_log.isDebugEnabled())
				m_log.debug("not adding role " + availArray[k][0]
					+ " j=" + sSelected + " roleName=" + roleName);
		}
	} // outer for loop


    GenDataObjectList aTargets = new GenDataObjectList(false);
    GenDataObjectList sTargets = new GenDataObjectList(false);
	for (int h=0;h<sOne.size();h++) {
        DictionaryData data = new DictionaryData();
		String[] temp = (String[]) sOne.elementAt(h);

        data.put("availRole", temp[0]);
		if (temp[1] != null) {
			if (m_log.isDebugEnabled())
				m_log.debug("decription for " + temp[0] + "=" + temp[1]);
            data.put("availDesc", temp[1]);
		}
		else {
			if (m_log.isDebugEnabled())
				m_log.debug("decription for " + temp[0] + " is null");
            // A missing description is shown as an empty string rather than being left out.
            data.put("availDesc", "");
		}
		aTargets.addItem(data);
	}

	// format the selected list as the candidate list
	// using the decription as non-option labels

	for (int j=0;j<mySelArray.length;j++) {
		// Selected entries with a null role name are skipped, matching the scan above.
		if (mySelArray[j][0] != null) {
            DictionaryData data = new DictionaryData();
            data.put("selRole", mySelArray[j][0]);
			if (mySelArray[j][1] != null) {
				if (m_log.isDebugEnabled())
					m_log.debug("decription for " + mySelArray[j][0] + "=" + mySelArray[j][1]);
                    data.put("selDesc", mySelArray[j][1]);
			} // if we have a description for this option value...
			else {
				if (m_log.isDebugEnabled())
					m_log.debug("decription for " + mySelArray[j][0] + " is null");
                    data.put("selDesc", "");
			}
            sTargets.addItem(data);
		} // ignore null option values in the selected array
	}//  for (int j=0; ...
	if (m_log.isInfoEnabled())
		m_log.info("aTargets.getLength = " + aTargets.getLength()
			+ " sTargets.getlength=" + sTargets.getLength());
	// The shuttle is shown whenever either list has at least one entry.
	if (aTargets.getLength() < 1 && sTargets.getLength() < 1)
		model.put("displayShuttle", "noData");
	else {
		model.put("displayShuttle", "hasData");
		model.put("availableRoles", aTargets);
		model.put("selectedRoles", sTargets);
	}

    return model;
    }

    /**
     * Method used as display steps pages
     *
     * @param  context RenderingContext created from ServletRequest
     * @param  ns not used
     * @param  node not used
     * @return DataObject containing the steps data
     */
    public static DataObject getSteps(RenderingContext context, String ns, String node) {

		// grab references to the context and page
		BajaContext bajaContext    = BajaRenderingContext.getBajaContext(context);

		Page compPage    = BajaRenderingContext.getPage(context);
		String operation = compPage.getName();
        DictionaryData OFR_model = new DictionaryData();
		// Every step gets the same cancel destination.
		OFR_model.put("cancelDestination", getCancelDest(bajaContext));

        // selectedIndex is always one more than selectedItem. Any page name not listed, including
        // the summary, maps to the last step, 7 and 6.
        if (operation.equals("admin/rep/rolePrivsSystem")) {
            OFR_model.put("selectedIndex", "1");
            OFR_model.put("selectedItem", "0");
        }
        else if (operation.equals("admin/rep/rolePrivsRoles")) {
            OFR_model.put("selectedIndex", "2");
            OFR_model.put("selectedItem", "1");
        }
        else if (operation.equals("admin/rep/rolePrivsSystemPriv")) {
            OFR_model.put("selectedIndex", "3");
            OFR_model.put("selectedItem", "2");
        }
        else if (operation.equals("admin/rep/rolePrivsTarget")) {
            OFR_model.put("selectedIndex", "4");
            OFR_model.put("selectedItem", "3");
        }
        else if (operation.equals("admin/rep/rolePrivsTargetPriv")) {
            OFR_model.put("selectedIndex", "5");
            OFR_model.put("selectedItem", "4");
        }
        else if (operation.equals("admin/rep/rolePrivsUsers")) {
            OFR_model.put("selectedIndex", "6");
            OFR_model.put("selectedItem", "5");
        }
        else  {
            OFR_model.put("selectedIndex", "7");
            OFR_model.put("selectedItem", "6");
        }
      return OFR_model;
    }


    /**
     * Method used for navigation from page to page from rolePrivs pages
     *
     * @param  bajaContext BajaContext
     * @param  compPage
     * @param  event
     * @return an EventResult
     *
     */
    public static EventResult finish(BajaContext bajaContext, Page compPage, PageEvent event) throws Throwable {
        int i=0;
        int j=0;
        if (m_log.isDebugEnabled()){
            m_log.debug("entry");
            Enumeration ev_en = event.getParameterNames();
            while(ev_en.hasMoreElements()) {
                String ev_paramName=(String)ev_en.nextElement();
                String ev_val=event.getParameter(ev_paramName);
                m_log.debug("Event parameter ="+ev_paramName + " value="+ev_val);
            }
        }

        Hashtable cachedData = getCachedObject(bajaContext);

        String name = compPage.getName();
        String operation = PageUtil.getDecodedProperty(compPage, "operation");
        

        String nextPage = new String();
        String thisPage = new String();

        String typeSelected = PageUtil.getDecodedProperty(compPage, "typeChoice");
        // Check that we have all the necessary data and handle if not
        Page errorPage = checkPage(bajaContext, compPage, event);

        // checkPage returns compPage itself when the input passes. Any other page is used as the
        // navigation target unchanged.
        if (errorPage.equals(compPage)) { // was okay
            if (m_log.isInfoEnabled()) m_log.info("checkpage OK");
            // On success the flow moves to the summary page unless setData reports an error.
            errorPage = new Page("admin/rep/rolePrivsSummary");
            String roleName;
            if (compPage.getName().equals("admin/rep/rolePrivsSystem")) {
                // On the first step, a new role takes its name from the submitted form. An edited
                // role keeps the name carried on the page.
                if (!operation.equals("edit")) {
                    roleName = event.getParameter("roleName");
                } else {
                    roleName = PageUtil.getDecodedProperty(compPage, "roleName");
                }
                String sTmp = event.getParameter("roleDescription");
                // A missing description is cached as an empty string.
                if (sTmp == null) sTmp = "";
                cachedData.put("roleDescription",sTmp);
                setCachedObject(bajaContext, cachedData);

            } else {
                roleName = PageUtil.getDecodedProperty(compPage, "roleName");
            }
            // For createLike, the source role name is passed on to the next page.
            if (operation.equals("createLike")) {
                String value = PageUtil.getDecodedProperty(compPage, "oldRole");
                errorPage.setProperty("oldRole",value);
                if (m_log.isInfoEnabled()) m_log.info("Setting OLD_ROLE_NAME_PROPERTY to " + value);
            }

            // A non-empty result from setData sends the user back to the first step. The message
            // is stored in the cache as errMsg, where the role page builders pick it up.
            String result = setData(bajaContext, compPage, event);
            if ((result != null) && (result.length()>0)) {
                cachedData = getCachedObject(bajaContext);
                errorPage = new Page("admin/rep/rolePrivsSystem");
                cachedData.put("errMsg", result);
                m_log.warn("errMsg="+result);
                setCachedObject(bajaContext, cachedData);
                errorPage.setProperty("updateResult", "updateFailed");
            }

            // make sure info re: role is there
            errorPage.setProperty("roleName", roleName);
            if (typeSelected != null) {
                errorPage.setProperty("typeChoice", typeSelected);
            }
            errorPage.setProperty("operation", operation);

        }

        else {
            // The page returned by checkPage is used as it is, without the role properties set
            // above.
            m_log.warn("Error in check page");
        }

         // Navigation always goes through doNull with the chosen page.
         return doNull(bajaContext, errorPage, event);
    }

 }
