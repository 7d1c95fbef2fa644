package oracle.sysman.eml.admin.rep;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;

/**
 * Static data providers for the role privilege pages. Each method reads page properties and the
 * table from getCachedObject, and returns a DictionaryData whose keys the page binds to.
 */
public class RolePrivsData implements Constants, RepConstants {

	/**
	 * Builds the system-privilege step: the target type list, the system privilege rows with
	 * paging keys, the role name, the cached description, and updateResult/errMsg.
	 */
	public static DataObject getRoleSystem(RenderingContext renderingContext,
			String value, String varName) {
		if (m_log.isInfoEnabled()) {
			m_log.info("entry");
		}
		int tgtBlockSize = 0;
		int value_ = 0;
		BajaContext bajaContext = BajaRenderingContext
				.getBajaContext(renderingContext);
		Page page = BajaRenderingContext.getPage(renderingContext);
		HttpServletRequest httpServletRequest = bajaContext.getServletRequest();
		ResourceBundle bundle = NLSUtil
				.getBundle(AdminResourceBundle.class.getName(),
						httpServletRequest);
		DictionaryData dictionaryData = new DictionaryData();
		String pageName = page.getName();
		String alternative = "Incomplete parameters";
		String errMsg = "";
		String decodedProperty = PageUtil.getDecodedProperty(page, "roleName");
		if (decodedProperty == null) {
			decodedProperty = "";
		}
		String decodedProperty2 = PageUtil.getDecodedProperty(page, "operation");
		String decodedProperty3 = PageUtil.getDecodedProperty(page, "updateResult");
		// The cached message comes first, then whatever init reports.
		String string3 = (String) getCachedObject(bajaContext).get("errMsg");
		if (string3 == null) {
			string3 = "";
		}
		errMsg = string3 + init(bajaContext, page);
		// This is the default, replaced by updateFailed below when any message was gathered.
		dictionaryData.put("updateResult", "updateSucceeded");
		Hashtable cachedObject = getCachedObject(bajaContext);
		if (m_log.isInfoEnabled()) {
			m_log.info("roleName=" + decodedProperty + " operation="
					+ decodedProperty2);
		}
		String choice = PageUtil.getDecodedProperty(page, "typeChoice");
		dictionaryData.put("operation", decodedProperty2);
		GenDataObjectList getTargetTypeList = getTargetTypeList(
				renderingContext, choice, cachedObject);
		Hashtable cachedObject2 = getCachedObject(bajaContext);
		String s5 = (String) cachedObject2.get("errMsg");
		if (s5 != null) {
			errMsg += s5;
		}
		dictionaryData.put("tgt", getTargetTypeList);
		// operation is dereferenced, so the page must carry it. Only "edit" gets the header naming
		// the role, and any other value gets the create header.
		if (decodedProperty2.equals("edit")) {
			dictionaryData
					.put("editHeader", MessageFormat.format(bundle
							.getString("EDIT_ROLE_PRIV_HEADER_1"),
							new Object[] { decodedProperty }));
			if (m_log.isDebugEnabled()) {
				m_log
						.debug("editHeader="
								+ MessageFormat
										.format(
												bundle
														.getString("EDIT_ROLE_PRIV_HEADER_1"),
												new Object[] { decodedProperty }));
			}
		} else {
			dictionaryData.put("editHeader",
					bundle.getString("CREATE_NEW_PRIV_ROLE_HEADER_1"));
			if (m_log.isDebugEnabled()) {
				m_log.debug("editHeader="
						+ bundle.getString("CREATE_NEW_PRIV_ROLE_HEADER_1"));
			}
		}
		dictionaryData.put("roleName", decodedProperty);
		dictionaryData.put("node", "okNode");
		dictionaryData.put("table", "okTable");
		String roleDescription = (String) cachedObject2.get("roleDescription");
		if (roleDescription == null) {
			roleDescription = "";
		}
		dictionaryData.put("roleDescription", roleDescription);
		GenDataObjectList list_1 = getSysPrivs(bajaContext);
		if (m_log.isInfoEnabled()) {
			m_log.info("list.length()=" + list_1.getLength());
		}
		dictionaryData.put("row", list_1);
		// A non-numeric value adds ERROR_NO_OPERATION to the message and leaves value_ at 0, so
		// the start row is not moved.
		final String value_1 = page.getProperty("value");
		if (value_1 != null && value_1.length() > 0) {
			try {
				value_ = Integer.parseInt(value_1);
			} catch (NumberFormatException ex2) {
				errMsg += bundle.getString("ERROR_NO_OPERATION");
				m_log.warn("errMsg=" + errMsg + " " + "value" + "="
						+ value_1);
			}
		}
		// Paging keys are added only when there are more rows than one block. value is a 1-based
		// row number turned into a 0-based start, so "21" gives setStart(20).
		if (list_1.getMax() > list_1.getBlockSize()) {
			if (value_ > 0) {
				list_1.setStart(value_ - 1);
			}
			dictionaryData.put("blockSize", "" + list_1.getBlockSize());
			dictionaryData.put("minValue", "1");
			dictionaryData.put("maxValue", "" + list_1.getMax());
			dictionaryData.put("value", ""
					+ (list_1.getStart() + 1));
		}
		if (errMsg != null && errMsg.length() > 0) {
			dictionaryData.put("updateResult", "updateFailed");
			dictionaryData.put("errMsg", errMsg);
			m_log.warn("errMsg=" + errMsg);
			// Removing errMsg and writing the table back keeps the same message from being shown
			// again on the next render.
			cachedObject2.remove("errMsg");
			setCachedObject(bajaContext, cachedObject2);
		}
		return dictionaryData;
	}

	/**
	 * Builds the user shuttle for the create or edit flow, taking the selected users from the
	 * cached table.
	 */
	public static DataObject getUsers(RenderingContext renderingContext,
			String value, String varName) {
		if (m_log.isInfoEnabled()) {
			m_log.info("entry");
		}
		int tgtBlockSize = 0;
		int value_ = 0;
		BajaContext context = BajaRenderingContext
				.getBajaContext(renderingContext);
		Page m_page = BajaRenderingContext.getPage(renderingContext);
		HttpServletRequest httpServletRequest = context.getServletRequest();
		ResourceBundle bundle = NLSUtil
				.getBundle(AdminResourceBundle.class.getName(),
						httpServletRequest);
		DictionaryData dictionaryData = new DictionaryData();
		String pageName = m_page.getName();
		String alternative = "Incomplete parameters";
		String decodedProperty = PageUtil.getDecodedProperty(m_page, "roleName");
		String decodedProperty2 = PageUtil.getDecodedProperty(m_page, "operation");
		String s4 = PageUtil.getDecodedProperty(m_page, "updateResult");
		Hashtable hashtable = getCachedObject(renderingContext);
		String string = (String) hashtable.get("errMsg");
		if (string == null) {
			string = "";
		}
		// The cached message comes first, followed by whatever init reports.
		string += init(context, m_page);
		if (string != null && string.length() > 0) {
			dictionaryData.put("updateResult", "updateFailed");
			dictionaryData.put("errMsg", string);
			m_log.warn("errMsg=" + string);
			hashtable.remove("errMsg");
			setCachedObject(context, hashtable);
		} else {
			dictionaryData.put("updateResult", "updateSucceeded");
		}
		Hashtable cachedObject = getCachedObject(context);
		dictionaryData.put("roleName", decodedProperty);
		dictionaryData.put("operation", decodedProperty2);
		if (decodedProperty2.equals("edit")) {
			dictionaryData
					.put("editHeader", MessageFormat.format(bundle
							.getString("EDIT_ROLE_PRIVS_USERS_HEADER"),
							new Object[] { decodedProperty }));
		} else {
			dictionaryData.put("editHeader",
					bundle.getString("CREATE_ROLE_PRIVS_USERS_HEADER"));
		}
		// A missing cached selection is handled as an empty one.
		String[] array = (String[]) cachedObject.get("selected_users");
		if (array == null) {
			array = new String[0];
		}
		if (m_log.isInfoEnabled()) {
			m_log.info("selectedUsers length=" + array.length);
		}
		GenDataObjectList list = new GenDataObjectList(false);
		GenDataObjectList list2 = getAvailableUsers(context, array,
				decodedProperty);
		if (array.length > 0) {
			for (int i = 0; i < array.length; ++i) {
				DictionaryData dictionaryData2 = new DictionaryData();
				dictionaryData2.put("selUser", array[i]);
				list.addItem(dictionaryData2);
			}
		}
		// The shuttle shows when either side has entries, and noData is set only when both lists
		// are empty.
		if (list2.getLength() > 0 || list.getLength() > 0) {
			dictionaryData.put("displayShuttle", "hasData");
		} else {
			dictionaryData.put("displayShuttle", "noData");
		}
		dictionaryData.put("availableUsers", list2);
		dictionaryData.put("selectedUserList", list);
		dictionaryData.put("availableUsersHeader", bundle
				.getString("AVAILABLE_USERS"));
		dictionaryData.put("selectedTargetsHeader", bundle
				.getString("SELECTED_USERS"));
		return dictionaryData;
	}

	/**
	 * Builds the same shuttle for editing, but loads the role's selected users through
	 * getSelectedUsers instead of the cache. It also adds cancelDestination.
	 */
	public static DataObject getUserUpdate(
			RenderingContext renderingContext, String value, String varName) {
		if (m_log.isInfoEnabled()) {
			m_log.info("entry");
		}
		int tgtBlockSize = 0;
		int value_ = 0;
		BajaContext bajaContext = BajaRenderingContext
				.getBajaContext(renderingContext);
		Page m_page = BajaRenderingContext.getPage(renderingContext);
		HttpServletRequest httpServletRequest = bajaContext.getServletRequest();
		ResourceBundle bundle = NLSUtil
				.getBundle(AdminResourceBundle.class.getName(),
						httpServletRequest);
		DictionaryData dictionaryData = new DictionaryData();
		String pageName = m_page.getName();
		String alternative = "Incomplete parameters";
		String decodedProperty4 = PageUtil.getDecodedProperty(m_page, "updateResult");
		Hashtable hashtable = getCachedObject(bajaContext);
		String string = (String) hashtable.get("errMsg");
		if (string == null) {
			string = "";
		}
		String decodedProperty3 = PageUtil.getDecodedProperty(m_page, "roleName");
		String decodedProperty4_1 = PageUtil.getDecodedProperty(m_page, "operation");
		if (m_log.isInfoEnabled()) {
			m_log.info("roleName=" + decodedProperty3);
		}
		dictionaryData.put("roleName", decodedProperty3);
		dictionaryData.put("operation", decodedProperty4_1);
		dictionaryData.put("editHeader", MessageFormat.format(bundle
				.getString("EDIT_ROLE_PRIVS_USERS_HEADER"),
				new Object[] { decodedProperty3 }));
		String[] array = null;
		String[] availUsers = null;
		try {
			// element 0 holds the available users, element 1 the selected ones
			final Vector v2 = getSelectedUsers(bajaContext,
					decodedProperty3);
			availUsers = (String[]) v2.elementAt(0);
			array = (String[]) v2.elementAt(1);
		} catch (Exception ex4) {
			m_log.error(ex4.getMessage(), ex4);
			string += ex4.getMessage();
		}
		if (string != null && string.length() > 0) {
			dictionaryData.put("updateResult", "updateFailed");
			dictionaryData.put("errMsg", string);
			m_log.warn("errMsg=" + string);
			hashtable.remove("errMsg");
			setCachedObject(bajaContext, hashtable);
			final Hashtable hashtable2 = getCachedObject(bajaContext);
		} else {
			dictionaryData.put("updateResult", "updateSucceeded");
		}
		if (array == null) {
			array = new String[0];
		}
		if (m_log.isInfoEnabled()) {
			m_log.info("selectedUsers length=" + array.length);
		}
		GenDataObjectList list2 = new GenDataObjectList(false);
		GenDataObjectList list3 = getAvailableUsers(bajaContext, array,
				decodedProperty3);
		if (array != null && array.length > 0) {
			for (int i = 0; i < array.length; ++i) {
				DictionaryData dictionaryData2 = new DictionaryData();
				dictionaryData2.put("selUser", array[i]);
				list2.addItem(dictionaryData2);
				if (m_log.isDebugEnabled()) {
					m_log.debug("adding user " + array[i]
							+ " to selected list");
				}
			}
		}
		if (list3.getLength() > 0 || list2.getLength() > 0) {
			dictionaryData.put("displayShuttle", "hasData");
		} else {
			dictionaryData.put("displayShuttle", "noData");
		}
		dictionaryData.put("availableUsers", list3);
		dictionaryData.put("selectedUserList", list2);
		dictionaryData.put("availableUsersHeader", bundle
				.getString("AVAILABLE_USERS"));
		dictionaryData.put("selectedTargetsHeader", bundle
				.getString("SELECTED_USERS"));
		dictionaryData.put("cancelDestination", getCancelDest(bajaContext));
		return dictionaryData;
	}

	/**
	 * Builds the review page: description, roles, granted system privileges, target privileges and
	 * users, each table with its own paging keys.
	 */
	public static DataObject getSummary(RenderingContext context,
			String value, String varName) {
		if (m_log.isInfoEnabled()) {
			m_log.info("entry");
		}
		int tgtBlockSize = 0;
		int privBlockSize = 0;
		final int roleBlockSize = 0;
		BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
		Page content = BajaRenderingContext.getPage(context);
		HttpServletRequest httpServletRequest = bajaContext.getServletRequest();
		ResourceBundle bundle = NLSUtil.getBundle(
				AdminResourceBundle.class.getName(), httpServletRequest);
		DictionaryData dictionaryData = new DictionaryData();
		String pageName = content.getName();
		final Vector vector = new Vector();
		new GenDataObjectList(true);
		String name = PageUtil.getDecodedProperty(content, "roleName");
		String operation = PageUtil.getDecodedProperty(content, "operation");
		String decodedProperty4 = PageUtil.getDecodedProperty(content,
				"updateResult");
		int privTableSize = 0;
		GenDataObjectList dataObjectList = null;
		Hashtable hashtable = getCachedObject(context);
		String string = (String) hashtable.get("errMsg");
		if (string == null) {
			string = "";
		}
		String decodedProperty3;
		if ((decodedProperty3 = string + init(bajaContext, content)) != null
				&& decodedProperty3.length() > 0) {
			dictionaryData.put("updateResult", "updateFailed");
			dictionaryData.put("errMsg", decodedProperty3);
			m_log.warn("errMsg=" + decodedProperty3);
			hashtable.remove("errMsg");
			setCachedObject(bajaContext, hashtable);
			// On an earlier error the summary carries only updateResult and errMsg, with no role,
			// privilege or user data.
			return dictionaryData;
		}
		dictionaryData.put("updateResult", "updateSucceeded");
		Hashtable hashtable2 = getCachedObject(context);
		dictionaryData.put("roleName", name);
		dictionaryData.put("operation", operation);
		if (operation.equals("edit")) {
			dictionaryData.put("editHeader",
					MessageFormat.format(bundle
							.getString("EDIT_ROLE_PRIVS_SUMMARY_HEADER"),
							name));
		} else {
			dictionaryData.put("editHeader", bundle
					.getString("CREATE_ROLE_PRIVS_SUMMARY_HEADER"));
		}
		String s4;
		if ((s4 = (String) hashtable2.get("roleDescription")) != null
				&& s4.length() > 0) {
			dictionaryData.put("roleDescription", s4);
			dictionaryData.put("hasRoleDescription", "true");
		} else {
			dictionaryData.put("hasRoleDescription", "false");
		}
		// Each roles entry is a pair, with index 0 the role name and index 1 its description.
		final String[][] array = (String[][]) hashtable2.get("roles");
		if (array != null && array.length >= 1) {
			final GenDataObjectList list2 = new GenDataObjectList(true);
			dictionaryData.put("hasRoles", "true");
			for (int i = 0; i < array.length; ++i) {
				final DictionaryData dictionaryData2 = new DictionaryData();
				dictionaryData2.put("value", array[i][0]);
				dictionaryData2.put("roleDescription", array[i][1]);
				list2.addItem(dictionaryData2);
				if (m_log.isDebugEnabled()) {
					m_log.debug("roleDescription adding role "
							+ array[i][0] + " description="
							+ array[i][1]);
				}
			}
			list2.setStart(0);
			final String value2;
			// roleTableValue is the 1-based start row of the roles table, held in privBlockSize.
			if ((value2 = content.getProperty("roleTableValue")) != null
					&& value2.length() > 0) {
				try {
					privBlockSize = Integer.parseInt(value2);
				} catch (NumberFormatException ex5) {
					decodedProperty3 += bundle
							.getString("ERROR_NO_OPERATION");
					m_log.warn("errMsg=" + decodedProperty3 + " "
							+ "roleTableValue" + "=" + value2);
				}
			}
			if (list2.getMax() > list2.getBlockSize()) {
				if (privBlockSize > 0) {
					list2.setStart(privBlockSize - 1);
				}
				dictionaryData.put("roleTableBlockSize", ""
						+ list2.getBlockSize());
				dictionaryData.put("roleTableMinValue", "1");
				dictionaryData.put("roleTableMaxValue", ""
						+ list2.getMax());
				dictionaryData.put("roleTableValue", ""
						+ (list2.getStart() + 1));
			}
			dictionaryData.put("roleValue", list2);
		} else {
			dictionaryData.put("hasRoles", "false");
		}
		final String[] sysPrivs;
		if ((sysPrivs = (String[]) hashtable2.get("sys_privs")) != null
				&& sysPrivs.length == RepConstants.SYS_PRIV_LEN) {
			for (int j = 0; j < sysPrivs.length; ++j) {
				// Only the exact string "true" counts as granted, since equals is case-sensitive.
				// A null or any other value is skipped.
				if (sysPrivs[j] != null && sysPrivs[j].equals("true")) {
					// resource keys for the system privileges are numbered from 1
					String[] array2 = new String[2];
					array2[0] = bundle.getString("SYS_PRIV_"
							+ new Integer(j + 1).toString());
					array2[1] = bundle.getString("SYS_PRIV_DESC_"
							+ new Integer(j + 1).toString());
					vector.addElement(array2);
				}
			}
		}
		if (vector.size() > 0) {
			final GenDataObjectList list3 = new GenDataObjectList(true);
			dictionaryData.put("hasSysPrivs", "true");
			for (int k = 0; k < vector.size(); ++k) {
				final DictionaryData dictionaryData3 = new DictionaryData();
				final String[] array3 = (String[]) vector.elementAt(k);
				dictionaryData3.put("value", array3[0]);
				dictionaryData3.put("roleDescription", array3[1]);
				list3.addItem(dictionaryData3);
			}
			dictionaryData.put("sysPrivsValue", list3);
		} else {
			dictionaryData.put("hasSysPrivs", "false");
		}
		final String[][] array4 = (String[][]) hashtable2
				.get("selected_target_privs");
		final int columnSize = getColumnSize(bajaContext, hashtable2);
		if (array4 != null && array4.length > 0) {
			dictionaryData.put("hasTargetPrivs", "true");
			// One tarPriRen flag is set per column beyond the first five. For example, columnSize
			// 8 sets tarPriRen1 to tarPriRen3, and 5 or fewer columns set none.
			for (int l = 1; l <= columnSize - 5; ++l) {
				dictionaryData.put("tarPriRen"
						+ new Integer(l).toString(), "true");
			}
			final GenDataObjectList list4 = getTargetPrivilegesList(
					bajaContext, content, hashtable2);
			final Hashtable cachedObject3 = getCachedObject(bajaContext);
			dictionaryData.put("row", list4);
			final GenDataObjectList targetPrivilegesHeaderList = getTargetPrivilegesHeaderList(
					bajaContext, cachedObject3);
			// The cache is read again here, so the format list, selected_users and the final
			// errMsg removal all use the table as it stands after the list helpers ran.
			hashtable2 = getCachedObject(bajaContext);
			dictionaryData.put("column", targetPrivilegesHeaderList);
			final GenDataObjectList targetPrivilegesFormatList = getTargetPrivilegesFormatList(
					bajaContext, hashtable2);
			dictionaryData.put("columnFormats", targetPrivilegesFormatList);
			list4.setStart(0);
			final String value3;
			// privTableValue is the 1-based start row of the target privileges table.
			if ((value3 = content.getProperty("privTableValue")) != null
					&& value3.length() > 0) {
				try {
					privTableSize = Integer.parseInt(value3);
				} catch (NumberFormatException ex6) {
					decodedProperty3 += bundle
							.getString("ERROR_NO_OPERATION");
					m_log.warn("errMsg=" + decodedProperty3 + " "
							+ "privTableValue" + "=" + value3);
				}
			}
			if (list4.getMax() > list4.getBlockSize()) {
				if (privTableSize > 0) {
					list4.setStart(privTableSize - 1);
				}
				dictionaryData.put("privTableBlockSize", ""
						+ list4.getBlockSize());
				dictionaryData.put("privTableMinValue", "1");
				dictionaryData.put("privTableMaxValue", ""
						+ list4.getMax());
				dictionaryData.put("privTableValue", ""
						+ (list4.getStart() + 1));
			}
			dictionaryData.put("row", list4);
		} else {
			dictionaryData.put("hasTargetPrivs", "false");
		}
		final String[] array5;
		if ((array5 = (String[]) hashtable2.get("selected_users")) != null
				&& array5.length > 0) {
			final GenDataObjectList list5 = new GenDataObjectList(true);
			dictionaryData.put("hasUsers", "true");
			for (int n = 0; n < array5.length; ++n) {
				final DictionaryData dictionaryData4 = new DictionaryData();
				dictionaryData4.put("value", array5[n]);
				list5.addItem(dictionaryData4);
			}
			list5.setStart(0);
			final String value4;
			// userTableValue is the 1-based start row of the users table, held in tgtBlockSize.
			if ((value4 = content.getProperty("userTableValue")) != null
					&& value4.length() > 0) {
				try {
					tgtBlockSize = Integer.parseInt(value4);
				} catch (NumberFormatException ex7) {
					decodedProperty3 += bundle
							.getString("ERROR_NO_OPERATION");
					m_log.warn("errMsg=" + decodedProperty3 + " "
							+ "userTableValue" + "=" + value4);
				}
			}
			if (list5.getMax() > list5.getBlockSize()) {
				if (tgtBlockSize > 0) {
					list5.setStart(tgtBlockSize - 1);
				}
				dictionaryData.put("userTableBlockSize", ""
						+ list5.getBlockSize());
				dictionaryData.put("userTableMinValue", "1");
				dictionaryData.put("userTableMaxValue", ""
						+ list5.getMax());
				dictionaryData.put("userTableValue", ""
						+ (list5.getStart() + 1));
			}
			dictionaryData.put("userValue", list5);
		} else {
			dictionaryData.put("hasUsers", "false");
		}
		// Only the paging-number parse errors below can make this true, because any earlier
		// message already returned at the top. A bad roleTableValue, privTableValue or
		// userTableValue marks the summary as failed while still carrying all the tables.
		if (decodedProperty3 != null && decodedProperty3.length() > 0) {
			dictionaryData.put("updateResult", "updateFailed");
			dictionaryData.put("errMsg", decodedProperty3);
			m_log.warn("errMsg=" + decodedProperty3);
			hashtable2.remove("errMsg");
			setCachedObject(bajaContext, hashtable2);
		}
		return dictionaryData;
	}
}
