/*
 * Builds a three-column table of the websites linked to one beacon target by calling a stored
 * procedure, then hands the table and localized page text to a view. A caller passes a servlet
 * context, a request and an open connection to populateBcnWebsites. It names the columns, binds
 * the inherited target name and type, reads an error code and a cursor, and adds one row per
 * cursor record with a link to that target. Resource bundle classes are loaded on first use and
 * cached in static fields shared by every instance.
 */
package oracle.sysman.eml.beacon.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.eml.beacon.util.BeaconDBErrorHandler;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.util.chronos.ChronosLinkUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class BeaconWebsites extends MetricBaseObject {
	private static final Category m_log = Category.getInstance(
			"console.csm.beacon");
	/**
	 * Column types for the table, one per column, in the same order as the three names set in
	 * setupTableColumns.
	 */
	private final static int[] bcnWebsitesTypes = {
			100,
			0,
			0 };
	private TableUIDataSourceImpl bcnWebsitesTbl;

	private String bcnTxnHttpRspStmt = null;
	private static Class beaconResourceBundleClass;
	private static Class websiteResourceBundleClass;

	/**
	 * Constructor
	 */
	public BeaconWebsites() {
		bcnWebsitesTbl = new TableUIDataSourceImpl(bcnWebsitesTypes);
	}

	/**
	 * Runs at the start of populateBcnWebsites, before any row is added, so the headers come from
	 * the beacon bundle for the current locale.
	 */
	private void setupTableColumns() {
		String columnList[] = { getString("TARGET"),
				getString("TYPE"),
				getString("DEFINES_AVAILABILITY") };
		bcnWebsitesTbl.setColumnNames(columnList);
	}

	/**
	 * Populate the table with the information
	 *
	 * @param ctx
	 */
	public void populateBcnWebsites(ServletContext ctx,
			HttpServletRequest request, OracleConnection dbConn) {

		setupTableColumns();

		OracleCallableStatement sqlStmt = null;
		ResultSet sqlResultSet = null;

		try {

			int iBind = 1;
			int iOut;
			String definesAvail;
			String sqlString;
			String targetName, targetType;
			String targetLabel, targetDesc;
			String linkDest;
			int iRow = 0;

			sqlString = "BEGIN EMD_BCNTXN.EMD_BCN_GET_BCN_WEBSITES(?,?,?,?,?); END;";

			if (m_log.isDebugEnabled()) {
				m_log.debug(sqlString);
			}

			sqlStmt = (OracleCallableStatement) dbConn.prepareCall(sqlString);
			sqlStmt.clearParameters();

			if (m_log.isDebugEnabled()) {
				m_log.debug("Target Name: " + getTargetName());
			}
			sqlStmt.setString(iBind++, getTargetName());
			if (m_log.isDebugEnabled()) {
				m_log.debug("Target Type: " + getTargetType());
			}
			sqlStmt.setString(iBind++, getTargetType());

			// Register the out parameters
			iOut = iBind;
			// With two inputs bound, iOut is 3, so the cursor is at 3, the error code at 4 and a
			// message at 5; iBind ends at 5 after the last registration.
			sqlStmt.registerOutParameter(iBind++, OracleTypes.CURSOR);
			sqlStmt.registerOutParameter(iBind++, Types.INTEGER);
			sqlStmt.registerOutParameter(iBind, Types.VARCHAR);

			Date startDate = new Date(System.currentTimeMillis());
			if (m_log.isInfoEnabled() == true) {
				m_log.info("==================================");
				m_log.info("PL/SQL stmt EMD_BCN_GET_BCN_WEBSITES:");
			}

			sqlStmt.execute();

			if (m_log.isInfoEnabled() == true) {
				Date endDate = new Date(System.currentTimeMillis());
				// Milliseconds are converted to seconds, so 1500 ms is logged as 1.5.
				float delta = (endDate.getTime() - startDate.getTime()) / 1000F;
				m_log.info("   Elapsed Time:  " + delta + " seconds");
				m_log.info("==================================");
			}

			if (m_log.isDebugEnabled()) {
				m_log.debug("iBind is: " + iBind);
			}
			sqlStmt.getString(iOut + 2);
			int iErrCode = sqlStmt.getInt(iOut + 1);
			// A nonzero code only sets a localized error message; it does not stop execution, and
			// the cursor is still read below.
			if (iErrCode != 0) {
				setErrorMsg(BeaconDBErrorHandler.getBCNTXN_NLSErrString(
						getLocale(), iErrCode));
			}
			else {
				if (m_log.isDebugEnabled()) {
					m_log.debug("No error code from DB API.");
				}
			}

			// Retrieve result set
			sqlResultSet = sqlStmt.getCursor(iOut);

			// A null cursor leaves the table with headers but no rows.
			if (sqlResultSet != null) {
				while (sqlResultSet.next() == true) {
					definesAvail = sqlResultSet.getString(1);
					targetName = sqlResultSet.getString(2);
					targetType = sqlResultSet.getString(3);
					targetLabel = sqlResultSet.getString(4);
					targetDesc = sqlResultSet.getString(5);

					// Add an empty row;
					bcnWebsitesTbl.addRows(1);

					// Get the properly destination URL for this
					// particular target
					linkDest = ChronosLinkUtil.getTargetDest(ctx,
							request, targetName, targetType, null, null, null);

					// Populate the columns
					bcnWebsitesTbl.setDataAt(iRow, 0, targetLabel);
					// The link goes on column 0, so the target label is the clickable cell; iRow
					// starts at 0 and grows by one per record, matching the single row added in
					// each pass.
					bcnWebsitesTbl.setUrlAt(linkDest, iRow, 0);
					bcnWebsitesTbl.setDataAt(iRow, 1, targetDesc);
					// The comparison ignores case, so "y" and "Y" both show YES, and any other
					// value shows NO.
					if (definesAvail.equalsIgnoreCase("Y")) {
						bcnWebsitesTbl.setDataAt(iRow, 2, getString("YES"));
					}
					else {
						bcnWebsitesTbl.setDataAt(iRow, 2, getString("NO"));
					}

					iRow++;
				} // end while loop
			} // end sqlResultset
		}
		catch (java.sql.SQLException sqlEx) {
			// Rows added before the failure stay in the table; the error is only logged and
			// flagged.
			m_log.error("SQLException", sqlEx);
			setInternalError();
		}
		finally
		{
			// Runs on success and on failure, closing the result set first and then the statement
			// and connection.
			JDBCUtil.close(sqlResultSet);
			JDBCUtil.close(dbConn, sqlStmt);
		}

		if (m_log.isDebugEnabled()) {
			m_log.debug("Leaving populateBcnWebsites()");
		}
	}

	public String getString(String key) {
		Class cls = null;

		// The first call loads the class and caches it in the static field, and later calls reuse
		// it; only the class name is passed on for the lookup.
		cls = beaconResourceBundleClass != null ? beaconResourceBundleClass
				: (beaconResourceBundleClass = loadClass(
						"oracle.sysman.resources.beacon.BeaconResourceBundle"));

		return super.getString(cls.getName(), key);

	}

	/**
	 * Returns the raw bcnWebsitesTbl data
	 */
	public TableUIDataSourceImpl getBcnWebsitesTbl() {
		return bcnWebsitesTbl;
	}

	public String getHeader() {
		return getString("WEBSITES_HEADER");
	}

	public String getTitle() {
		// For example, the title EM and the header Websites give "EM - Websites".
		return getString("EM_TITLE") +
				" - " +
				getHeader();
	}

	public String getNoDataText() {
		Class cls = null;

		// The no-data text comes from a separate website bundle, cached the same way as the beacon
		// bundle.
		cls = websiteResourceBundleClass != null ? websiteResourceBundleClass
				: (websiteResourceBundleClass = loadClass(
						"oracle.sysman.resources.website.WebsiteResourceBundle"));

		return getString(cls.getName(), "NO_DATA_TEXT");
	}

	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException _ex) {
			// Turns the checked exception into an Error, so callers such as getString do not need
			// to declare or catch it.
			throw new NoClassDefFoundError(_ex.getMessage());
		}
	}
}
