package oracle.sysman.eml.admin.rep;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

/**
 *   This saves the data for the user management pages in the cache
 *   and provides the user list for the summary table.
 */
public class UserData implements Constants, RepConstants{
  private static final Category m_log = 
	Category.getInstance(UserData.class);

  /**
   * Cache key passed to RolePrivsData when loading available roles and targets.
   */
  private static String cacheStr = "user_cache";

  // Get the list of all users for the details table
  public static GenDataObjectList getAvailableUsersList(BajaContext bc,
                                                        ResourceBundle bundle) {
    return getAvailableUsersList(bc, "", bundle);
  }

  // Get the list of the users whose name contains the filter
  public static GenDataObjectList getAvailableUsersList(BajaContext bc,
                                                        String filter_name,
                                                        ResourceBundle bundle) {
    if (m_log.isInfoEnabled())
      m_log.info("Entry: searchName=" + filter_name);

    String[] user = UserData.getAvailableUsers(bc);
    GenDataObjectList obj_list = new GenDataObjectList(true);
    String currUser = LoginUtil.getUserName(bc.getServletRequest().getSession());
    // The filter must not be null. An empty filter matches every user, since indexOf("") is 0.
    String searchName = filter_name.trim().toUpperCase();
    String del_string = bundle.getString("JOB_DELETING");

    if (user != null) {
      if (user.length > 0) {
        for (int i = 0; i < user.length; i++) {
          DictionaryData data = new DictionaryData();

          // The filter is upper-cased but names are compared as stored, so the match is
          // case-sensitive against the name.
          if (user[i].indexOf(searchName) >= 0) {
            data.put("value", user[i]);

            // An edit link is added only for names that are neither the current user nor marked as
            // being deleted.
            if (!(currUser.equals(user[i])) || user[i].endsWith(del_string)) {
              if (!(user[i].endsWith(del_string))) {
                data.put("userDestination",
                         UserData.getAddUserUrl(bc, user[i], "edit"));
              }
            }

            // Names ending with the deleting marker are listed but disabled.
            if (user[i].endsWith(del_string)) {
              data.put("disabled", "true");

              if (m_log.isDebugEnabled())
                m_log.debug("Set disabled");
            }

            obj_list.addItem(data);
          }
        }
      }
    }

    return obj_list;
  }
  
  private static String setData(BajaContext bc, 
									Page page, 
									PageEvent e) {
		if (m_log.isInfoEnabled())
		  m_log.info("Entry");

		// Decode the page properties so that we can retreive them later
		PageUtil.decodePageProperties(page);	  
	
		String errMsg = "";
		String pageName = page.getName();
		String op = PageUtil.getDecodedProperty(page, "operation");
		CacheManager cm = (CacheManager)ServiceUtil.getService(bc, "oracle.sysman.emSDK.svc.cache.CacheManager");
		HttpServletRequest req 	= bc.getServletRequest();
		// The result is discarded. The call creates a session if none exists.
		req.getSession();

		// Get the properties from the Page
		String userName	= "";
		String password = "";
		String verifyPassword = "";
		String supervisor = "";
		String externalAuth = "";
		String emailAddress = "";

		String user_type = PageUtil.getDecodedProperty(page,"typeChoice");
		String isSuper = PageUtil.getDecodedProperty(page,"isExAuth");
		ResourceBundle bundle = NLSUtil.getBundle(AdminResourceBundle.class.getName(), req);

		//Get the hashtable that is used to store values in the cache
		Hashtable hash = getCachedObject(bc);
		String event = e.getName();
        // Read before any branch. It fixes the width of new target privilege rows and the position
        // of the group column.
        int prev_priv_column_size = RolePrivsData.getColumnSize(bc,hash);

		// Get the event source, this tells whether the user navigated
		// via the nav parts at the top of the page
		String src = e.getParameter("source");

		if (m_log.isDebugEnabled()) {
			// Enumerate the event parameters
			for (Enumeration en = e.getParameterNames(); en.hasMoreElements();)
			{
				String childEvtNav = (String)en.nextElement();
				String childEvtNavValue = e.getParameter(childEvtNav);
				m_log.debug("Event parameter =" + childEvtNav + " value=" + childEvtNavValue);
			}
		}

		if (m_log.isInfoEnabled())
		  m_log.info("pageName=" + pageName);

		// From edit user main page
        if (pageName.equals("admin/rep/editUser")) {
			// In edit mode the name field is disabled and not submitted, so it is read from the
			// page properties.
			if (op.equals("edit")) {
				// Disabled field so must get from decoded properties
				userName = PageUtil.getDecodedProperty(page, "userName");
	        } else{
			    userName = e.getParameter("userName");
			}

			password = e.getParameter("userPassword");

			if (password == null)
				password = "";

			verifyPassword = e.getParameter("verifyPassword");

			if (verifyPassword == null)
				verifyPassword = "";

			emailAddress = e.getParameter("emailAddress");

			if ((emailAddress == null) || (emailAddress.length()<1))
				emailAddress = "";

			supervisor = e.getParameter("isSuper");

			if ((supervisor == null) || (supervisor.length()<1))
				supervisor = "false";

			// Both password entries are kept as a pair so they can be compared later.
			hash.put("userPassword",new String [] {password, verifyPassword});
			hash.put("emailAddress",emailAddress);
			hash.put("isSuper",supervisor);
		}
		else {
			//From edit/select user choice page
			userName = PageUtil.getDecodedProperty(page,"userName");
			emailAddress	= (String)hash.get("emailAddress");

			if (m_log.isInfoEnabled())
			  m_log.info("userName=" + userName);

			//From edit user choice page
			if (pageName.equals("admin/rep/editUserChoice")) {
				String[][] availRoles = (String[][])hash.get("availRole");
				// Load the list of available roles if it is not cached yet
				String[] tempTemp_selected_list = null;		

				if(availRoles == null) {
					availRoles = RolePrivsData.getAvailableRoles(bc, hash, cacheStr);
					hash.put("availRole",availRoles);
				}
				
				tempTemp_selected_list = e.getParameterValues("roleShuttle:trailing:items");

				Vector temp_selected_vector = new Vector();

				if(tempTemp_selected_list == null) {
					tempTemp_selected_list = new String[0];

					if (m_log.isDebugEnabled())
						m_log.debug("tempRoles is null");
				}

				for(int i=0;i<tempTemp_selected_list.length;i++) {		 
					if (m_log.isDebugEnabled())
					  m_log.debug("tempRoles[" + i + "]=" + tempTemp_selected_list[i]);

					temp_selected_vector = AdminUtil.getShuttleItems(tempTemp_selected_list[i], temp_selected_vector);
				}

				tempTemp_selected_list = new String[temp_selected_vector.size()];

				temp_selected_vector.copyInto(tempTemp_selected_list);

				// We must sort tempTemp_selected_list and the available roles.
				Collator col = Collator.getInstance(Locale.getDefault());
				// Both arrays must be sorted with this same collator before the merge below, or
				// matches are missed.
				CollationKey[] temp_keys = new CollationKey[tempTemp_selected_list.length];
				CollationKey empty = col.getCollationKey("");

				for (int i=0; i<tempTemp_selected_list.length; i++) {
				  temp_keys[i] = col.getCollationKey(tempTemp_selected_list[i]);

					// For a null name getCollationKey returns null, so such names sort as the
					// empty string.
					if(temp_keys[i] == null)
						temp_keys[i] = empty;
				}

				// Sort the collation keys. 
				SortVector.quickSortItemsByCollKey(temp_keys, tempTemp_selected_list);

				CollationKey[] temp_avail_keys = new CollationKey[availRoles.length];

				for (int i=0; i<availRoles.length; i++) {
				  temp_avail_keys[i] = col.getCollationKey(availRoles[i][0]);

					if (temp_avail_keys[i] == null) 
						temp_avail_keys[i] = empty; 
				}

				// Sort the collation keys. 
				SortVector.quickSortItemsByCollKey(temp_avail_keys, availRoles);

				String[][] role_privs = new String[tempTemp_selected_list.length][2];
				int count = 0, i=0;

				// Iterate through the arrays and mark the rolePrivs that have 
				// been selected.
				while (i<tempTemp_selected_list.length && count<availRoles.length) {
					if (m_log.isDebugEnabled())
						m_log.debug("comparing temp " + tempTemp_selected_list[i] + " to " + availRoles[count][0]);

					// Compare collation keys.
					int result = col.compare(tempTemp_selected_list[i], availRoles[count][0]);

					if(result == 0) {
						if (m_log.isDebugEnabled())
							m_log.debug("found a match");
						// A match takes the available role entry
						role_privs[i] = availRoles[count];

						i++;
						count++;
					}
					else if (result < 0) {
						if (m_log.isDebugEnabled())
							m_log.debug("temp < avail");

						role_privs[i][0] = tempTemp_selected_list[i];
						role_privs[i][1] = "";

						i++;
					}
					else {
						if (m_log.isDebugEnabled())
							m_log.debug("temp > avail");

						count++;
					}
				}

				// Determine whether any of the elements still need to be updated.
				while (i<tempTemp_selected_list.length) {
					role_privs[i][0] = tempTemp_selected_list[i];
					role_privs[i][1] = "";
					i++;
				}

				hash.put("roles",role_privs);
			}
			//From edit user roles sys privs
			else if (pageName.equals("admin/rep/editUserSysPriv")) {
				// Starts from a copy of the defaults. Only checked privileges are set to "true";
				// unchecked entries keep their default value.
				int privLen = SYS_PRIV_LEN;
				int finalValue = 0;

				try {
					String [] sysPrivs = new String[privLen];
					System.arraycopy(DEFAULT_SYSTEM_PRIVS,0,sysPrivs,0,privLen);
					
					String numPrivsStr	= e.getParameter("roleAdminSysPrivsTable:length");
					// The length is parsed only to reject a missing or bad parameter.
					// Integer.parseInt(null) also throws NumberFormatException, in which case
					// sys_privs is not updated.
					int numPrivs 		= Integer.parseInt(numPrivsStr);
				
					for (int j=0; j<sysPrivs.length; j++) {
						String value		= e.getParameter("roleAdminSysPrivsTable:value:"+new Integer(j).toString());
					    String privSel		= e.getParameter("roleAdminSysPrivsTable:sysPriv:"+new Integer(j).toString());

						if (privSel != null) {
							if (m_log.isDebugEnabled())
								m_log.debug("found system priv " + value + " privSel " + privSel);

							sysPrivs[j] = "true";
						}
					}

					
					hash.put("sys_privs",sysPrivs);
				}
				catch (NumberFormatException nfe) {
					errMsg += bundle.getString("ERROR_NO_OPERATION");
					hash.put("errMsg",errMsg);
				}
			}
			//From edit user roles targets
			else if (pageName.equals("admin/rep/editUserTargets")) {
				String [][] selected_target_privs = null;
				String [][] avail_target_priv = null;

				String[] tempTarget_selected_list = null;
	  
				tempTarget_selected_list = e.getParameterValues("targetShuttle:trailing:items");
	  
				Vector temp_selected_vector = new Vector();
	  
				if(tempTarget_selected_list == null) {
					// Use an empty list so that no null checks are needed below.
					tempTarget_selected_list = new String [0];
				}

				for(int i=0;i<tempTarget_selected_list.length;i++) {		 
					if (m_log.isDebugEnabled())
					  m_log.debug("tempTargets[" + i + "]=" + tempTarget_selected_list[i]);

					temp_selected_vector = AdminUtil.getNestedShuttleItems(tempTarget_selected_list[i], 
																			   temp_selected_vector);
				}
				
				if (m_log.isInfoEnabled()) {
				  m_log.info("temp_selected_vector.size()=" + temp_selected_vector.size());
				  m_log.info("tempTargets.length=" + tempTarget_selected_list.length);
				}

				// Chosen targets as {name, type}
				String[][] tempTargets = new String[temp_selected_vector.size()][2];	 
				temp_selected_vector.copyInto(tempTargets);

				avail_target_priv = 
					(String [][])hash.get("availTargets");
							

				if (avail_target_priv == null) {		
					temp_selected_vector 
						= RolePrivsData.getAvailableTargets(bc, hash, cacheStr);

					// The cached table is fetched again after loading the available targets, and
					// availTargets is stored into it.
					hash = getCachedObject(bc);

					avail_target_priv = new String[temp_selected_vector.size()][5];
				  
					temp_selected_vector.copyInto(avail_target_priv);
				  
					//Store the available target privs
					hash.put("availTargets",avail_target_priv);
				}

				//Selected target privs
				selected_target_privs = 
					(String [][])hash.get("selected_target_privs");

				if (selected_target_privs == null) {
					selected_target_privs 
						= new String[0][prev_priv_column_size];
				}	  


				// Sort the cached and the chosen targets by type and name
				Collator col = Collator.getInstance(Locale.getDefault());
				CollationKey[] temp_selected_keys 
					= new CollationKey[selected_target_privs.length];

				CollationKey[] temp_avail_keys 
					= new CollationKey[tempTargets.length];
				CollationKey empty = col.getCollationKey("");

				temp_selected_vector = new Vector();
	


				for (int i=0; i<selected_target_privs.length; i++) {
					temp_selected_keys[i] = col.getCollationKey(
															selected_target_privs[i][3]
															+selected_target_privs[i][2]);

					if(temp_selected_keys[i] == null)
						temp_selected_keys[i] = empty;
				}


				// Sort the collation keys. 
				SortVector.quickSortItemsByCollKey(temp_selected_keys, 
												selected_target_privs);

				for (int j=0; j<tempTargets.length; j++) {
					temp_avail_keys[j] = col.getCollationKey(
														tempTargets[j][1]
														+tempTargets[j][0]);

					if(temp_avail_keys[j] == null)
						temp_avail_keys[j] = empty;
				}

				// Sort the collation keys. 
				SortVector.quickSortItemsByCollKey(temp_avail_keys, 
												tempTargets);



				// Iterate through the arrays and mark the rolePrivs that have 
				// been selected.
				int count = 0, i=0;
  
				// Both keys are type followed by name, so the two lists sort into the same order
				// for the merge. A cached row that is still chosen keeps its privilege values. A
				// cached row that is no longer chosen is dropped (result < 0). A newly chosen
				// target gets a fresh row (result > 0).
				while (i<selected_target_privs.length && count<tempTargets.length) {
					// Compare collation keys.
					int result = col.compare(
										 selected_target_privs[i][3]
										 +selected_target_privs[i][2],
										 tempTargets[count][1]
										 +tempTargets[count][0]);

					if(result == 0) {
						if (m_log.isDebugEnabled())
						  m_log.debug("Found selected target " + selected_target_privs[i][2]);

						temp_selected_vector.addElement(
													selected_target_privs[i]);

						i++;
						count++;
					}
					else if (result < 0) {
						i++;
					}
					else { 
						// Newly chosen target: build its privilege row
						String [] newSelPrivs = new String[prev_priv_column_size];
						newSelPrivs[2] = tempTargets[count][0];
						newSelPrivs[3] = tempTargets[count][1];

						for (int k=0; k<avail_target_priv.length; k++) {
							if (newSelPrivs[2].equals(avail_target_priv[k][2])
								&& newSelPrivs[3].equals(avail_target_priv[k][3])) {
								newSelPrivs[0] = avail_target_priv[k][0];
								newSelPrivs[1] = avail_target_priv[k][1];
								newSelPrivs[4] = avail_target_priv[k][4];
								break;
							}
						}

						newSelPrivs[5] = "true";

						for (int k=6; k<prev_priv_column_size; k++)
							newSelPrivs[k] = "false";

						temp_selected_vector.addElement(
													newSelPrivs);

						if (m_log.isDebugEnabled())
							m_log.debug("Adding selected target " + tempTargets[count][0] + " " + tempTargets[count][1]);


						count++;
					}
				}

				// Determine whether any of the elements still need to be updated.
				while (count<tempTargets.length) {
					String [] newSelPrivs = new String[prev_priv_column_size];
					newSelPrivs[2] = tempTargets[count][0];
					newSelPrivs[3] = tempTargets[count][1];


					for (int k=0; k<avail_target_priv.length; k++) {
						if (newSelPrivs[2].equals(avail_target_priv[k][2])
							&& newSelPrivs[3].equals(avail_target_priv[k][3])) {
							newSelPrivs[0] = avail_target_priv[k][0];
							newSelPrivs[1] = avail_target_priv[k][1];
							newSelPrivs[4] = avail_target_priv[k][4];
							break;
						}
					}

					newSelPrivs[5] = "true";
					for (int k=6; k<prev_priv_column_size; k++)
						newSelPrivs[k] = "false";

					temp_selected_vector.addElement(newSelPrivs);

					if (m_log.isDebugEnabled())
						m_log.debug("Adding selected target " + tempTargets[count][0] + " " + tempTargets[count][1]);

					count++;
					i++;
				}

				// copyInto replaces each row, so the width given here is unused and rows keep the
				// length they were built with.
				selected_target_privs = new String[temp_selected_vector.size()][9];
				temp_selected_vector.copyInto(selected_target_privs);
		
				// Save the initial selected targets
				hash.put("selected_target_privs",
					 selected_target_privs);
			}
			//From edit user add, remove, editTargetprivs
			else if (pageName.equals("admin/rep/editUserTargetPrivs")) {
				Vector temp_selected_vector 	= new Vector();
				String [][] selected_target_privs = (String[][])hash.get("selected_target_privs");

				// Get if we have set group target
				String groupPriv = e.getParameter("groupKey");

				if (m_log.isInfoEnabled())
					m_log.info("groupPriv is " + groupPriv);

				// Column that marks adding the target to the group
				int group_index				= prev_priv_column_size-2;

				// Get the size and value properties to determine which targets are in view
				String propSize				= page.getProperty("size");
				String propValue			= page.getProperty("privTableValue");
				String eventSize			= e.getParameter("size");
				String eventValue			= e.getParameter("privTableValue");
				int startIndex 				= 0;
				int privsIndex 				= 0;
				int notFromNav 				= 0;

				// Create a new selected privs to store the select state of the targets
				if (selected_target_privs == null)
					selected_target_privs = new String[0][prev_priv_column_size];

				// Unless the user came via the nav parts, keep every target in view
				if (src == null || !src.equals("adminNav"))
					notFromNav = 1;

				// privTableValue is the 1-based first row in view, and it is used only when a size
				// property is set. For example, value 11 with 10 submitted rows gives startIndex
				// 10 and reTableLen 20, so rows 10 to 19 are read from the form.
				if (propSize != null && propSize.length() > 0) {
					if (propValue != null) {
						try {
							startIndex	= Integer.parseInt(propValue)-1;
						}
						catch (NumberFormatException nfe) {
							// This message is only returned, not stored in the cache.
							errMsg += bundle.getString("ERROR_NO_OPERATION");
						}
					}
					if (startIndex<0)
						startIndex = 0;
				}

	
				int reTableLen	= 0;
				String numPrivsStr	=  e.getParameter("roleAdminTargetPrivsTable:length");

				try {
					reTableLen	= Integer.parseInt(numPrivsStr);
				}
				catch (NumberFormatException nfe) {     
					// Treat as an empty table
				}

		
				// Window end. If the length parameter is missing or bad, the window is empty and
				// every row is kept unchanged.
				reTableLen += startIndex;

				boolean foundTargetPriv = false;
				
				String targetPrivSel 	= null;

				if (m_log.isInfoEnabled()) {
					m_log.info("roleAdminTargetPrivsTable:length=" + (reTableLen - startIndex));
					m_log.info("eventVal=" + eventValue + " eventSize=" + eventSize);
					m_log.info("privLen=" + reTableLen + " start=" + startIndex
							+ " val=" + propValue + " privData.length=" + selected_target_privs.length);
				}

				// Only rows inside the window are rebuilt from the form. Rows outside it are kept
				// as cached.
				for (int i=0; i<selected_target_privs.length; i++) {
					if (i >= startIndex && i < reTableLen) {
						foundTargetPriv = false;

						int index = 5;

						// Checkbox tarPri1 maps to column 5, tarPri2 to column 6, and so on up to
						// the last column. privsIndex is the row number within the table on
						// screen, not in the full list.
						for (int j=1; index<prev_priv_column_size; j++) {
							String checkStr = (new Integer(j)).toString();

							targetPrivSel 	= e.getParameter("roleAdminTargetPrivsTable:tarPri"+checkStr+":"+new Integer(privsIndex).toString());

							if (targetPrivSel != null) {
								if (m_log.isInfoEnabled())
									m_log.info("Setting privData[" + i + "][" + index + "] true");

								foundTargetPriv = true;
								selected_target_privs[i][index++] = "true";
							}
							else {
								if (m_log.isDebugEnabled())
									m_log.debug("Setting privData[" + i + "][" + index + "] false");

								selected_target_privs[i][index++] = "false";
							}
						}


						// Rows whose column 0 equals groupKey get the group column set after the
						// checkbox pass. This overrides whatever the form gave for that column.
						if (selected_target_privs[i][0] != null && selected_target_privs[i][0].equals(groupPriv)) {
							selected_target_privs[i][group_index] = "true";
							foundTargetPriv = true;
						
							if (m_log.isInfoEnabled())
						  		m_log.info("Set add target to group for " + selected_target_privs[i][0] + " " + selected_target_privs[i][2]);
						}
						else if (m_log.isInfoEnabled())
							m_log.info("name=" + selected_target_privs[i][0] + " groupPriv=" + groupPriv);
						  

						// If the target was selected add it to the list
						if (foundTargetPriv || event.equals("sort") || notFromNav != 0)
							temp_selected_vector.addElement(selected_target_privs[i]);

						privsIndex++;
					}
					else {
						temp_selected_vector.addElement(selected_target_privs[i]);
					}
				}

				selected_target_privs = new String[temp_selected_vector.size()][prev_priv_column_size];
				temp_selected_vector.copyInto(selected_target_privs);

				//Put the target privs in the cache
				hash.put("selected_target_privs",selected_target_privs);
			}
			//From select user page
			else if (pageName.equals("admin/rep/selectUser")) {	
				if (m_log.isDebugEnabled())
					m_log.debug("setData: ADMIN_SSO_USE_SELECT_PAGE page");
			}
			else //From summary page
			{
				if (m_log.isDebugEnabled())
					m_log.debug("from summary page");
			}
		}

		// Store the cache
		setCachedObject(bc,hash);
		
		return errMsg;
	}

}
