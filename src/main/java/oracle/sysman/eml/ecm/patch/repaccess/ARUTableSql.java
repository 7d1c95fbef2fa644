package oracle.sysman.eml.ecm.patch.repaccess;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import oracle.sysman.eml.ecm.patch.ARUAdvisoryBugData;
import oracle.sysman.eml.ecm.patch.ARUAdvisoryData;
import oracle.sysman.eml.ecm.patch.ARUAdvisoryFixesBugData;
import oracle.sysman.eml.ecm.patch.ARUAdvisoryOUIComponentData;
import oracle.sysman.eml.ecm.patch.ARUTableData;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The ARUTableSql class serves as the SQL interface class for the ARU table JPC
 * tables.
 */
public class ARUTableSql
{
	private static final String INSERT_ARU_PRODUCTS =
			"INSERT INTO MGMT_ARU_PRODUCTS"
			+ " (PRODUCT_ID, PRODUCT_NAME) VALUES (?, ?)";

	private static final String DELETE_ARU_PRODUCTS =
			"DELETE FROM MGMT_ARU_PRODUCTS";

	private static final String INSERT_ARU_RELEASES =
			"INSERT INTO MGMT_ARU_RELEASES"
			+ " (RELEASE_ID, RELEASE_NAME) VALUES (?, ?)";

	private static final String DELETE_ARU_RELEASES =
			"DELETE FROM MGMT_ARU_RELEASES";

	private static final String INSERT_ARU_PLATFORMS =
			"INSERT INTO MGMT_ARU_PLATFORMS"
			+ "(PLATFORM_ID, PLATFORM_NAME) VALUES (?, ?)";

	private static final String DELETE_ARU_PLATFORMS =
			"DELETE FROM MGMT_ARU_PLATFORMS";

	private static final String INSERT_ARU_LANGUAGES =
			"INSERT INTO MGMT_ARU_LANGUAGES"
			+ " (LANGUAGE_ID, NLS_LANGUAGE) VALUES (?, ?)";

	private static final String DELETE_ARU_LANGUAGES =
			"DELETE FROM MGMT_ARU_LANGUAGES";

	private static final String INSERT_ARU_PRODUCT_RELEASES =
			"INSERT INTO MGMT_ARU_PRODUCT_RELEASE_MAP"
			+ " (PRODUCT_ID, RELEASE_ID) VALUES (?, ?)";

	private static final String DELETE_ARU_PRODUCT_RELEASES =
			"DELETE FROM MGMT_ARU_PRODUCT_RELEASE_MAP";

	private static final String INSERT_ARU_PRODUCT_GROUPS =
			"INSERT INTO MGMT_ARU_FAMILY_PRODUCT_MAP"
			+ " (FAMILY_ID, PRODUCT_ID) VALUES (?, ?)";

	private static final String DELETE_ARU_PRODUCT_GROUPS =
			"DELETE FROM MGMT_ARU_FAMILY_PRODUCT_MAP";

	private static final String INSERT_ARU_OUI_COMPONENTS =
			"INSERT INTO MGMT_ARU_OUI_COMPONENTS"
			+ " (COMPONENT_ID, COMPONENT_NAME, COMPONENT_RELEASE) VALUES "
			+ "(?, ?, ?)";

	private static final String DELETE_ARU_OUI_COMPONENTS =
			"DELETE FROM MGMT_ARU_OUI_COMPONENTS";

	private static final String INSERT_BUG_ADVISORY =
			"INSERT INTO MGMT_BUG_ADVISORY"
			+ " (IMPACT, SEVERITY, URL, ABSTRACT, ADVISORY_NAME, RELEASE_DATE"
			+ " ) VALUES (?, ?, ?, ?, ?, ?)";

	private static final String INSERT_BUG_ADVISORY_BUG =
			"INSERT INTO MGMT_BUG_ADVISORY_BUG"
			+ " (BUG_NUMBER, ADVISORY_NAME ) VALUES (?, ?)";

	private static final String INSERT_BUG_AVAILABLE_PATCH =
			"INSERT INTO MGMT_BUG_AVAILABLE_PATCH"
			+ " (AP_GUID, PATCH_ID, PRODUCT_ID, RELEASE_ID, LANGUAGE_ID,"
			+ " PATCH_TYPE ) VALUES (?, ?, ?, ?, ?, ?)";

	private static final String INSERT_BUG_PATCH_PLATFORM =
			"INSERT INTO MGMT_BUG_PATCH_PLATFORM"
			+ " (AP_GUID, PLATFORM_ID ) VALUES (?, ?)";

	private static final String INSERT_BUG_PATCH_FIXES_BUG =
			"INSERT INTO MGMT_BUG_PATCH_FIXES_BUG"
			+ " (BUG_NUMBER, AP_GUID ) VALUES (?, ?)";

	private static final String INSERT_BUG_FIX_APPLIC_COMP_LIST =
			"INSERT INTO MGMT_BUG_FIX_APPLIC_COMP_LIST"
			+ " (COMPONENT_LIST_GUID, BUG_NUMBER, AP_GUID  ) VALUES (?, ?, ?)";

	private static final String INSERT_BUG_FIX_APPLICABLE_COMP =
			"INSERT INTO MGMT_BUG_FIX_APPLICABLE_COMP"
			+ " (COMPONENT_LIST_GUID, OUI_COMPONENT_RELEASE_ID )"
			+ " VALUES (?, ?)";

	private static final String DELETE_BUG_ADVISORY_BUG =
			"DELETE FROM MGMT_BUG_ADVISORY_BUG";

	private static final String DELETE_BUG_AVAILABLE_PATCH =
			"DELETE FROM MGMT_BUG_AVAILABLE_PATCH";

	private static final String DELETE_BUG_ADVISORY =
			"DELETE FROM MGMT_BUG_ADVISORY";

	private static final String SELECT_ECM_ARU_MAPS =
			"SELECT ARU_ID, DISPLAY_STRING, EM_NAME, EM_BITLENGTH, CATEGORY"
					+ " FROM MGMT_ECM_ARU_MAP";

	private static final String SELECT_ARU_FAMILY_PRODUCTS =
			"SELECT PRODUCT_ID FROM MGMT_ARU_FAMILY_PRODUCT_MAP"
					+ " WHERE (FAMILY_ID = ?)";

	private static final String UPDATE_ARU_PRODUCTS =
			"UPDATE MGMT_ARU_PRODUCTS SET EM_TARGET_TYPE = ?"
					+ " WHERE (PRODUCT_ID = ?)";

	private static final String UPDATE_ARU_PLATFORMS =
			"UPDATE MGMT_ARU_PLATFORMS "
					+ " SET EM_OS_NAME = ?, EM_OS_BITLENGTH = ?"
					+ " WHERE (PLATFORM_ID = ?)";

	/**
	 * One exclusive lock covers every ARU and advisory table, including MGMT_BUG_ADV_HOME_PATCH,
	 * which nothing here writes; it lasts until the surrounding transaction ends, so the
	 * delete-and-reload runs without concurrent readers or writers.
	 */
	private static final String LOCK_ARU_TABLES = 
		"LOCK TABLE "  
		+ " MGMT_ARU_PRODUCTS, "  
		+ " MGMT_ARU_RELEASES, "  
		+ " MGMT_ARU_PLATFORMS, "  
		+ " MGMT_ARU_LANGUAGES, "  
		+ " MGMT_ARU_PRODUCT_RELEASE_MAP, "  
		+ " MGMT_ARU_FAMILY_PRODUCT_MAP, "  
		+ " MGMT_ARU_OUI_COMPONENTS, "  
		+ " MGMT_BUG_ADVISORY,"  
		+ " MGMT_BUG_ADVISORY_BUG,"  
		+ " MGMT_BUG_AVAILABLE_PATCH,"  
		+ " MGMT_BUG_PATCH_PLATFORM, "  
		+ " MGMT_BUG_PATCH_FIXES_BUG,"  
		+ " MGMT_BUG_FIX_APPLIC_COMP_LIST,"  
		+ " MGMT_BUG_FIX_APPLICABLE_COMP,"  
		+ " MGMT_BUG_ADV_HOME_PATCH "
		+ "IN EXCLUSIVE MODE ";

	
	/**
	 * The anonymous block first prepares the advisory home-patch data and then runs the named
	 * policy checks, so the advisory tables must already be reloaded when this runs.
	 */
	private static final String RUN_ADVISORY_POLICY_CHECK = 
		"BEGIN MGMT_ECM_POLICY.SETUP_CPF_ADV_HOME_PATCH;     " 
		+" MGMT_ECM_POLICY.RUN_POLICY_CHECKS( 'Oracle', " 
		+"'Critical Patch Advisories for Oracle Homes'); " 
		+"END;"; 

	public static void lockARUTables( Connection conn)
	throws SQLException
	{
		PreparedStatement pstmt = null;
		try {    
			// The lock is issued through a plain prepared statement with no parameters.
			pstmt = conn.prepareStatement(LOCK_ARU_TABLES);
			pstmt.execute();
		}
		finally {
			JDBCUtil.close(pstmt);
		}
	}

	public static void insertARUProducts(Connection conn, ARUTableData tblData)
			throws SQLException
	{
		String name = tblData.getProductName();
		// Nothing is inserted when the product id is -1 or the name is empty.
		insertARUTable(conn, tblData.getProductId(), name, INSERT_ARU_PRODUCTS);
	}

	public static void deleteARUProducts(Connection conn) throws SQLException
	{
		deleteARUTable(conn, DELETE_ARU_PRODUCTS);
	}

	public static void insertARUReleases(Connection conn, ARUTableData tblData)
			throws SQLException
	{
		String name = tblData.getReleaseName();
		insertARUTable(conn, tblData.getReleaseId(), name, INSERT_ARU_RELEASES);
	}

	public static void deleteARUReleases(Connection conn) throws SQLException
	{
		deleteARUTable(conn, DELETE_ARU_RELEASES);
	}

	public static void insertARUPlatforms(Connection conn, ARUTableData tblData)
			throws SQLException
	{
		String name = tblData.getPlatformName();
		insertARUTable(conn, tblData.getPlatformId(), name, INSERT_ARU_PLATFORMS);
	}

	public static void deleteARUPlatforms(Connection conn) throws SQLException
	{
		deleteARUTable(conn, DELETE_ARU_PLATFORMS);
	}

	public static void insertARULanguages(Connection conn, ARUTableData tblData)
			throws SQLException
	{
		String name = tblData.getLanguageName();
		insertARUTable(conn, tblData.getLanguageId(), name, INSERT_ARU_LANGUAGES);
	}

	public static void deleteARULanguages(Connection conn) throws SQLException
	{
		deleteARUTable(conn, DELETE_ARU_LANGUAGES);
	}

	public static void insertARUProductReleases(Connection conn,
			ARUTableData tblData) throws SQLException
	{
		// Nothing is inserted when either the product id or the release id is -1.
		insertARUTable(conn, tblData.getProductId(), tblData.getReleaseId(),
				INSERT_ARU_PRODUCT_RELEASES);
	}

	public static void deleteARUProductReleases(Connection conn)
			throws SQLException
	{
		deleteARUTable(conn, DELETE_ARU_PRODUCT_RELEASES);
	}

	public static void insertARUProductGroups(Connection conn,
			ARUTableData tblData) throws SQLException
	{
		// Family id comes first, then product id, matching the column order of FAMILY_PRODUCT_MAP.
		insertARUTable(conn, tblData.getFamilyId(), tblData.getProductId(),
				INSERT_ARU_PRODUCT_GROUPS);
	}

	public static void deleteARUProductGroups(Connection conn)
			throws SQLException
	{
		deleteARUTable(conn, DELETE_ARU_PRODUCT_GROUPS);
	}

	public static void insertARUOuiComponents(Connection conn,
			ARUTableData tblData) throws SQLException
	{
		// All three of id, name and release must be present for the row to be written.
		insertARUTable(conn, tblData.getOuiComponentId(),
				tblData.getOuiComponentName(), tblData.getOuiComponentRelease(),
				INSERT_ARU_OUI_COMPONENTS);
	}

	public static void deleteARUOuiComponents(Connection conn)
			throws SQLException
	{
		deleteARUTable(conn, DELETE_ARU_OUI_COMPONENTS);
	}

	// SQL HELPERS

	/**
	 * Generic method to insert a two column table containing String and int
	 * values.
	 */
	private static void insertARUTable(Connection conn, int intName,
			String stringName, String insertStr) throws SQLException
	{
		PreparedStatement stmt = null;

		// A -1 id or an empty or null name means the field was never set; the row is skipped
		// silently, not inserted with missing values.
		if ((intName == -1) || (stringName == null || stringName.length() == 0))
			return;

		try {
			stmt = conn.prepareStatement(insertStr);

			int id = 0;

			stmt.setInt(++id, intName);
			stmt.setString(++id, stringName);

			stmt.executeUpdate();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Generic method to insert a three column table containing an int and two
	 * String values.
	 */
	private static void insertARUTable(Connection conn, int intName,
			String stringName, String String2, String insertStr)
			throws SQLException
	{
		PreparedStatement stmt = null;

		if ((intName == -1) || (stringName == null || stringName.length() == 0))
			return;
		// The three-column insert also needs the third value; a null or empty one skips the whole
		// row.
		if (String2 == null || String2.length() == 0)
			return;

		try {
			stmt = conn.prepareStatement(insertStr);

			int id = 0;

			stmt.setInt(++id, intName);
			stmt.setString(++id, stringName);
			stmt.setString(++id, String2);

			stmt.executeUpdate();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Generic method to insert a two column table containing two int values.
	 */
	private static void insertARUTable(Connection conn, int intName1,
			int intName2, String insertStr) throws SQLException
	{
		PreparedStatement stmt = null;

		// Either id being -1 skips the mapping row, so a half-filled mapping is never written.
		if ((intName1 == -1) || (intName2 == -1))
			return;

		try {
			stmt = conn.prepareStatement(insertStr);

			int id = 0;

			stmt.setInt(++id, intName1);
			stmt.setInt(++id, intName2);

			stmt.executeUpdate();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Generic method to delete an ARU table.
	 */
	private static void deleteARUTable(Connection conn, String deleteStr)
			throws SQLException
	{
		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(deleteStr);

			stmt.executeUpdate();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * This code updates two tables with the following mappings: <br>
	 * 1. MGMT_ECM_ARU_MAP.CATEGORY = family, MGMT_ECM_ARU_MAP.EM_NAME <- for
	 * MGMT_ARU_PRODUCTS.EM_TARGET_TYPE<br>
	 * 2.MGMT_ECM_ARU_MAP.CATEGORY = product, MGMT_ECM_ARU_MAP.EM_NAME <- for
	 * MGMT_ARU_PRODUCTS.EM_TARGET_TYPE<br>
	 * 3.MGMT_ECM_ARU_MAP.CATEGORY = platform,
	 * MGMT_ECM_ARU_MAP.EM_NAME,MGMT_ECM_ARU_MAP.EM_BITLENGTH <- for
	 * MGMT_ARU_PLATFORMS.EM_OS_NAME,MGMT_ARU_PLATFORMS.EM_OS_BITLENGTH<br>
	 */
	public static void updateECMmappings(Connection conn) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;

		int aruId = -1;
		String displayString = null;
		String emName = null;
		String emBitLength = null;
		String category = null;

		try {
			stmt = conn.prepareStatement(SELECT_ECM_ARU_MAPS);
			result = stmt.executeQuery();

			// The null check on result only guards the loop; it adds nothing when executeQuery
			// returns a result set.
			while (result != null && result.next()) {
				aruId = result.getInt(1); // ARU_ID
				displayString = result.getString(2); // DISPLAY_STRING
				emName = result.getString(3); // EM_NAME
				emBitLength = result.getString(4); // EM_BITLENGTH
				category = result.getString(5); // CATEGORY

				// Check category to determine which method to call
				if (category.equalsIgnoreCase("family"))
					updateECMfamily(conn, aruId, emName);
				else if (category.equalsIgnoreCase("product"))
					updateARUTable(conn, aruId, emName, null, UPDATE_ARU_PRODUCTS);
				else if (category.equalsIgnoreCase("platform"))
					updateARUTable(conn, aruId, emName, emBitLength,
							UPDATE_ARU_PLATFORMS);
			}
		}
		finally {
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * This method finds all products in MGMT_ARU_FAMILY_PRODUCT_MAP, with the
	 * FAMILY_ID that is associated with the family name from table
	 * MGMT_ECM_ARU_MAP then updates MGMT_ARU_PRODUCTS.EM_TARGET_TYPE with the
	 * EM_NAME from MGMT_ECM_ARU_MAP.
	 */
	public static void updateECMfamily(Connection conn, int familyId,
			String targetType) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet result = null;

		int familyProduct = -1;

		try {
			stmt = conn.prepareStatement(SELECT_ARU_FAMILY_PRODUCTS);
			// familyId is an int bound with setLong; this only widens the value.
			stmt.setLong(1, familyId); // FAMILY_ID

			result = stmt.executeQuery();

			while (result != null && result.next()) {
				familyProduct = result.getInt(1); // PRODUCT_ID

				// Update MGMT_ARU_PRODUCTS
				updateARUTable(conn, familyProduct, targetType, null,
						UPDATE_ARU_PRODUCTS);
			}
		}
		finally {
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * Generic method to update to two column table containing String and int
	 * values.
	 */
	private static void updateARUTable(Connection conn, int intName,
			String stringName, String String2, String updateStr)
			throws SQLException
	{
		PreparedStatement stmt = null;

		// A -1 id or an empty target name skips the update, leaving the existing EM columns
		// unchanged.
		if ((intName == -1) || (stringName == null || stringName.length() == 0))
			return;

		try {
			stmt = conn.prepareStatement(updateStr);

			// Parameters are bound in SQL order: the name first, then the optional second value,
			// then the id for the WHERE clause. With the product statement the id goes to index 2,
			// which matches UPDATE_ARU_PRODUCTS; with the platform statement the second value is
			// always bound (as NULL when String2 is null) and the id goes to index 3, which
			// matches UPDATE_ARU_PLATFORMS.
			int id = 1;

			stmt.setString(id++, stringName);

			if (String2 != null || UPDATE_ARU_PLATFORMS.equals(updateStr)) {
				stmt.setString(id++, String2);
			}

			// id now points past the last SET value, so the WHERE id lands on the right index
			// whether or not String2 was bound.
			stmt.setInt(id, intName);

			stmt.executeUpdate();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Deletes all records in the three advisory tables MGMT_BUG_ADVISORY,
	 * MGMT_BUG_ADVISORY_BUG and MGMT_BUG_AVAILABLE_PATCH.
	 */
	public static void deleteARUAdvisories(Connection conn) throws SQLException
	{
		// The advisory header, its bug links and the available patches are cleared one after
		// another on the same connection; the patch platform, fixes-bug and component tables are
		// not cleared here.
		deleteARUTable(conn, DELETE_BUG_ADVISORY);
		deleteARUTable(conn, DELETE_BUG_ADVISORY_BUG);
		deleteARUTable(conn, DELETE_BUG_AVAILABLE_PATCH);

	}

	/**
	 * Returns a byte array representing a GUID (Globally Unique Identifier)
	 */
	private static byte[] getSysGuid(Connection conn) throws SQLException
	{
		final String GET_SYS_GUID = "select sys_guid() from dual";
		PreparedStatement stmt = null;
		ResultSet guidResultSet = null;
		byte[] guid = null;

		try {
			stmt = conn.prepareStatement(GET_SYS_GUID);
			guidResultSet = stmt.executeQuery();
			// sys_guid() from dual always gives exactly one row, so the return of next() is not
			// checked.
			guidResultSet.next();

			guid = guidResultSet.getBytes(1);
		}

		finally {
			JDBCUtil.close(stmt, guidResultSet);
		}

		return guid;
	}

	/**
	 * inserts Advisories related data in the tables: MGMT_BUG_ADVISORY,
	 * MGMT_BUG_ADVISORY_BUG, MGMT_BUG_AVAILABLE_PATCH, MGMT_BUG_PATCH_PLATFORM,
	 * MGMT_BUG_PATCH_FIXES_BUG, MGMT_BUG_FIX_APPLIC_COMP_LIST and
	 * MGMT_BUG_FIX_APPLICABLE_COMP.
	 */
	public static void insertARUAdvisories(Connection conn,
			ArrayList advisoryIn, java.util.ArrayList patchesIn)
			throws SQLException
	{
		byte[] bGuid = null;

		// keeps track of Available Patch-Bug Ids, needed for unique inserts
		HashMap apIDs = new HashMap();

		// Iterator for each list
		ListIterator liAdvisoryIn = advisoryIn.listIterator();
		ListIterator liPatches = null;

		ARUAdvisoryBugData rowAdvisoryIn;
		ARUAdvisoryData rowAdvisoryPatch;
		ARUAdvisoryFixesBugData rowFixesBugData;

		while (liAdvisoryIn.hasNext()) { // keep looping until all data has been
											// written to database
			rowAdvisoryIn = (ARUAdvisoryBugData) liAdvisoryIn.next();

			// The advisory row goes in before its bug links, so the links under the same
			// ADVISORY_NAME follow it.
			insertBugAdvisory(conn, rowAdvisoryIn);

			// NOTE: ARU doesn't put a bug number associated with an advisory,
			// in this section of the XML > <patchAdvisory advisoryNum="G-271154"
			// releaseDate="20041027">
			// > <impact>BUGS</impact> <severity>1</severity>
			// > <abstract>Data Loss - Fast Sync</abstract>
			// So the advisory only has an associated bug if the bug contains the
			// advisoryID

			// Now see if there is associated bug
			// in the <patchAdvisory ...
			ListIterator li = rowAdvisoryIn.getBugIdList().listIterator();
			while (li.hasNext()) {
				String val = (String) li.next();
				// Only bugs carried in the advisory's own bug id list are linked; an empty list
				// leaves the advisory with no bug rows.
				insertBugAdvisoryBug(conn, rowAdvisoryIn.getDisplayName(), val);
			}
		} // advisory list

		liPatches = patchesIn.listIterator();

		while (liPatches.hasNext()) {
			rowAdvisoryPatch = (ARUAdvisoryData) liPatches.next();

			// associate each patch
			// with a new GUID
			bGuid = getSysGuid(conn); // generate new guid

			/* Treat each patch as a unique row */
			// insert one
			// row of patch data
			insertBugAvailablePatch(conn, bGuid, rowAdvisoryPatch);

			// However, within each patch, a patch could fix more than one
			// bug, in this section
			// <advisoryPatch advisoryNum="G-271154" releaseDate="20041027">
			// <patchId>8</patchId> <productId>1</productId>
			// <platformId>69</platformId> <platformId>3</platformId>
			// <releaseId>8</releaseId> <languageId>0</languageId>
			// <toReleaseId>0</toReleaseId> <patchType>PSU</patchType> <bug
			// nums="5940455" summary="" category="" security="1" dll="0"/>
			// <bug nums="5708178" summary="" category="" security="1"
			// dll="0"/> </advisoryPatch>
			// NOTE: two bugs are associated with the same patch G-271154.
			// The two bugs are 5940455 and 5708178
			// Now treat each bug within a patch as a unique row

			// INNER MOST LOOP
			// Each Patch has an array of bugs (BUG object)
			// For example:
			// A patch called G-000105 with guid=0x1234
			// After breakdown:
			// Each patch row is a unique row in the database:
			// row 1 = guid 0x1234 Patch G-000105 BugNum 5940455
			// row 2 = guid 0x1234 Patch G-000105 BugNum 5708178
			// etc...
			// However, each row needs a unique bug-patch pair, so an entry
			// in the insert global
			// array list is used.

			ListIterator liBug = rowAdvisoryPatch.getFixesBugs()
					.listIterator();

			while (liBug.hasNext()) {
				// see if the current patch-bug has already been entered in
				// the database, to make sure it is not inserted twice

				rowFixesBugData = (ARUAdvisoryFixesBugData) liBug.next();

				// Check to see if the current bug has been inserted.
				int apStatus = rowFixesBugData.getBugId();
				String apId = String.valueOf(apStatus);
				// The key pairs the bug id with the patch GUID, so the same bug under two patches
				// still gets a row for each patch, while a bug repeated within one patch is
				// inserted once. A byte array's string form reflects the array object, not its
				// contents, so the key only matches within the same bGuid array, which is the case
				// for every bug in this patch.
				String mapKey = new StringBuffer().append(apId).append('-')
						.append(bGuid).toString();

				// apIDs lives for the whole call, so the de-duplication covers every patch in
				// patchesIn, not just the current one.
				if (apIDs.get(mapKey) == null) {
					// apID-bug not in insert global array list
					// MUST ADD
					// mapKey as a key-value pair, so future identical
					// mapKey bug ids don't get inserted twice
					apIDs.put(mapKey, mapKey);
					insertBugPatchFixesBug(conn, rowFixesBugData.getBugId(),
							bGuid);
				}

				// Create table containing a list of unique components
				byte[] ctGuid = getSysGuid(conn);
				insertBugFixApplicCompList(conn, ctGuid,
						rowFixesBugData.getBugId(), bGuid);

				// additional references between patch and a set of
				// components
				ListIterator liOUIList = rowFixesBugData.getOuiComponents()
						.listIterator();
				while (liOUIList.hasNext()) {
					insertBugFixApplicableComp(conn, ctGuid,
							((ARUAdvisoryOUIComponentData) liOUIList.next())
									.getOuiComponentId());
				}

			} // insides
		} // patches
	}

	private static void insertBugAdvisory(Connection conn,
			ARUAdvisoryBugData newData) throws SQLException
	{
		PreparedStatement stmt = null;

		// collect meta information in one row <CPF ...
		try {
			stmt = conn.prepareStatement(INSERT_BUG_ADVISORY);

			stmt.setString(1, newData.getImpact());
			stmt.setInt(2, newData.getSeverity());
			stmt.setString(3, newData.getUrl());
			stmt.setString(4, newData.getAbstract());
			stmt.setString(5, newData.getDisplayName());
			stmt.setString(6, newData.getReleaseDate());

			stmt.executeUpdate();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	private static void insertBugAdvisoryBug(Connection conn,
			String advisoryName, String bugID) throws SQLException
	{
		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(INSERT_BUG_ADVISORY_BUG);

			// The bug number is bound first and the advisory name second, matching the column
			// order of INSERT_BUG_ADVISORY_BUG, not the order of this method's parameters.
			stmt.setString(1, bugID);
			stmt.setString(2, advisoryName);

			stmt.executeUpdate();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	private static void insertBugAvailablePatch(Connection conn, byte[] apGuid,
			ARUAdvisoryData newData) throws SQLException
	{
		PreparedStatement stmt = null;
		PreparedStatement stmtPlatform = null;

		ArrayList platforms = newData.getPlatformIds();
		int i = 0;

		try {
			stmt = conn.prepareStatement(INSERT_BUG_AVAILABLE_PATCH);

			// The same GUID keys the patch row and all of its platform rows.
			stmt.setBytes(1, apGuid);
			stmt.setInt(2, newData.getPatchId());
			stmt.setInt(3, newData.getProductId());
			stmt.setInt(4, newData.getReleaseId());
			stmt.setInt(5, newData.getLanguageId());
			stmt.setString(6, newData.getPatchType());

			stmt.executeUpdate();

			stmtPlatform = conn.prepareStatement(INSERT_BUG_PATCH_PLATFORM);

			// A single prepared statement is reused for every platform; each id is bound as a
			// String, one row per platform, all sharing the patch GUID.
			for (i = 0; i < platforms.size(); i++) {
				stmtPlatform.setBytes(1, apGuid);
				stmtPlatform.setString(2, (String) platforms.get(i));
				stmtPlatform.executeUpdate();
			}
		}
		finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(stmtPlatform);
		}
	}

	private static void insertBugPatchFixesBug(Connection conn, int bug,
			byte[] apGuid) throws SQLException
	{
		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(INSERT_BUG_PATCH_FIXES_BUG);

			// Only the first occurrence of each bug per patch reaches here, because of the map
			// check in the caller.
			stmt.setInt(1, bug);
			stmt.setBytes(2, apGuid);

			stmt.executeUpdate();

		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	private static void insertBugFixApplicCompList(Connection conn,
			byte[] ctGuid, int bug, byte[] apGuid) throws SQLException
	{
		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(INSERT_BUG_FIX_APPLIC_COMP_LIST);

			stmt.setBytes(1, ctGuid);
			stmt.setInt(2, bug);
			stmt.setBytes(3, apGuid);

			stmt.executeUpdate();
		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	private static void insertBugFixApplicableComp(Connection conn,
			byte[] ctGuid, int ouiComponentRelease) throws SQLException
	{
		PreparedStatement stmt = null;

		try {
			stmt = conn.prepareStatement(INSERT_BUG_FIX_APPLICABLE_COMP);

			stmt.setBytes(1, ctGuid);
			// This stores the component id from the advisory data in the OUI_COMPONENT_RELEASE_ID
			// column.
			stmt.setInt(2, ouiComponentRelease);

			stmt.executeUpdate();

		}
		finally {
			JDBCUtil.close(stmt);
		}
	}

	public static void runAdvisoryPolicyCheck(Connection conn)
	throws SQLException
	{
		CallableStatement pstmt = null;
		try {
			// A callable statement is used because the text is a PL/SQL block, not a single SQL
			// statement.
			pstmt = conn.prepareCall(RUN_ADVISORY_POLICY_CHECK);
			pstmt.execute();

		}
		finally {
			JDBCUtil.close(pstmt);
		}
	}

}
