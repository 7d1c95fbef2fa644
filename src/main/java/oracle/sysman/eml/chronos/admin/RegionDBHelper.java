/*
 * Stores and loads Region objects through the supplied JDBC connection, across the region,
 * region-mapping and region-entry tables. retrieve finds one region by id or by target and name,
 * and retrieveAll groups joined rows for a target into Regions. add and modify check the target
 * privilege, turn auto-commit off, write the region row, then call addMembers to register each
 * element through a stored function, and commit or roll back in finally; delete removes one region
 * row. Failures surface as MetaDataException codes: 1 when no matching row is found, 3 for SQL
 * errors, 5 for argument errors, 6 for a denied privilege.
 */
package oracle.sysman.eml.chronos.admin;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class RegionDBHelper implements MetaDataHelper, MetaDataConstants
{
	/**
	 * The one connection used by every method; add and modify switch its auto-commit off and back
	 * on, so other work on this connection during those calls joins their transaction.
	 */
	private Connection mConn = null;
	private static final Category m_log = Category.getInstance("eml.chronos.admin.RegionDBHelper");

	public RegionDBHelper(Connection conn)
		throws InvalidArgumentException
	{
		if (conn == null)
		{
			throw new InvalidArgumentException("InvalidArgument: Connection  ");
		}
		this.mConn = conn;
	}

	public Object retrieve(Object obj)
		throws MetaDataException
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Region retRegion = null;

		try
		{
			// obj must be a Region; any other type raises ClassCastException, which is not
			// converted to a MetaDataException.
			Region regionObjToRetrieve = (Region)obj;
			String regionId = regionObjToRetrieve.getId();

			// A real id is looked up directly; an empty id or the "NewMetaDataItem" placeholder
			// that Region.setId stores means the region is found by target and name instead.
			if ((regionId != null && !(regionId.equals(""))) && !regionId.equals("NewMetaDataItem") )
			{
				pstmt = mConn.prepareStatement("SELECT r.REGION_NAME, r.TARGET_GUID, e.DOMAIN from  " +
						" MGMT_RT_REGIONS r, MGMT_RT_REGION_MAPPING m,  MGMT_RT_REGION_ENTRIES e WHERE e.ID = m.ID AND  " +
						"r.REGION_GUID = ? AND r.REGION_GUID = m.REGION_GUID ");

        m_log.info("Executing sql SELECT r.REGION_NAME, r.TARGET_GUID, e.DOMAIN from  " +
						" MGMT_RT_REGIONS r, MGMT_RT_REGION_MAPPING m,  MGMT_RT_REGION_ENTRIES e WHERE e.ID = m.ID AND  " +
						"r.REGION_GUID = ? AND r.REGION_GUID = m.REGION_GUID ");
				pstmt.setString(1, regionId);
				rs = pstmt.executeQuery();

				String regionName = null;
				String targetId = null;
				Vector vecRegion = new Vector();
				// One row per element; name and target come from the last row, and the inner joins
				// return no rows for a region without entries, which ends in code 1.
				while (rs.next())
				{
					regionName = rs.getString(1);
					targetId = rs.getString(2);
					vecRegion.addElement(rs.getString(3));
				}

				if ( regionName == null || targetId == null )
				{
					throw(new MetaDataException(1));
				}
				retRegion = new Region(targetId, regionId, regionName, vecRegion);
			}
			else
			{
				String targetId = regionObjToRetrieve.getTargetId();
				String regionName = regionObjToRetrieve.getName();

				// A missing target id is resolved from target name and type before the query.
				if (( targetId == null ) || (targetId.equals("")))
				{
					targetId = MetaDataUtil.getTargetId(regionObjToRetrieve.getTargetName(),
																							regionObjToRetrieve.getTargetType(), mConn);
				}
				pstmt = mConn.prepareStatement("SELECT r.REGION_GUID, e.DOMAIN from  " +
						" MGMT_RT_REGIONS r, MGMT_RT_REGION_MAPPING m,  MGMT_RT_REGION_ENTRIES e WHERE e.ID = m.ID AND  " +
						"r.TARGET_GUID = ? AND r.REGION_NAME = ? AND  r.REGION_GUID = m.REGION_GUID");
        m_log.info("Executing sql SELECT r.REGION_GUID, e.DOMAIN from  " +
						" MGMT_RT_REGIONS r, MGMT_RT_REGION_MAPPING m,  MGMT_RT_REGION_ENTRIES e WHERE e.ID = m.ID AND  " +
						"r.TARGET_GUID = ? AND r.REGION_NAME = ? AND  r.REGION_GUID = m.REGION_GUID");
				pstmt.setString(1, targetId);
				pstmt.setString(2, regionObjToRetrieve.getName());

				rs = pstmt.executeQuery();
				Vector vecRegion = new Vector();

				regionId = null;
				while (rs.next())
				{
					regionId = rs.getString(1);
					vecRegion.addElement(rs.getString(2));
				}
				// No matching rows, whether the region is absent or has no entries, gives code 1.
				if (regionId == null)
				{
					throw(new MetaDataException(1));
				}
				retRegion = new Region(targetId, regionId, regionName, vecRegion);
			}
		}
		catch (InvalidArgumentException iaex)
		{
			// Argument errors from the Region constructor or the target lookup become code 2; SQL
			// failures become code 3 after the stack trace is printed.
			throw(new MetaDataException(2));
		}
		catch (SQLException sqlEx)
		{
			MetaDataException mdEx = new MetaDataException(3);
			sqlEx.printStackTrace();
			throw(mdEx);
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return retRegion;
	}

	public void add(Object obj)
		throws MetaDataException
	{
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs = null;
		boolean success = false;

		try
		{
			Region regionObj = (Region)obj;
			String regionName = regionObj.getName();
			Vector regionElements = regionObj.getRegionElements();

			// The target id is always resolved from name and type here, unlike modify and delete,
			// which first use the object's own target id.
			String targetId = MetaDataUtil.getTargetId(regionObj.getTargetName(), regionObj.getTargetType(), mConn);
			// A nonzero result from the privilege check aborts with code 6 before any write.
			if (MetaDataUtil.getHasPrivilege(targetId, 12, mConn) != 0)
			{
				throw(new MetaDataException(6));
			}

			// Auto-commit is off so the region row and all element mappings commit together or are
			// rolled back in finally.
			mConn.setAutoCommit(false);
			pstmt = mConn.prepareStatement("INSERT INTO MGMT_RT_REGIONS (TARGET_GUID, REGION_NAME )  VALUES (?,?)");
      m_log.info("Executing sql INSERT INTO MGMT_RT_REGIONS (TARGET_GUID, REGION_NAME )  VALUES (?,?)");

			pstmt.setString(1, targetId);
			pstmt.setString(2, regionName);

			int noOfRows = pstmt.executeUpdate();

			// Exactly one inserted row is required; any other count is code 3.
			if (noOfRows != 1)
			{
				throw(new MetaDataException(3));
			}
			// The insert supplies no REGION_GUID, so the new id is read back by the name and
			// target just written.
			pstmt2 = mConn.prepareStatement("SELECT REGION_GUID FROM MGMT_RT_REGIONS WHERE REGION_NAME=? AND TARGET_GUID=?");
			pstmt2.setString(1, regionName);
			pstmt2.setString(2, targetId);

			rs = pstmt2.executeQuery();
			String regionId = null;
			if (rs.next())
			{
				regionId = rs.getString(1);
			}
			else
			{
				throw new MetaDataException(3);
			}

			// A false result means the stored function rejected an element; throwing here rolls
			// back the region row as well.
			boolean retVal = addMembers(regionId, regionElements);
			if (retVal == false)
			{
				throw new MetaDataException(3);
			}

      m_log.info("Commiting the transaction ");

			mConn.commit();
			success = true;
		}
		catch (InvalidArgumentException iaex)
		{
			throw(new MetaDataException(5));
		}
		catch (SQLException sqlEx)
		{
			MetaDataException mdEx;
      m_log.info("Error Code = " + sqlEx.getErrorCode());
			// SQL error code 1 maps to code 4, other SQL errors to code 3.
			if (sqlEx.getErrorCode() == 1)
		        mdEx = new MetaDataException(4);
		      else
		        mdEx = new MetaDataException(3);

			sqlEx.printStackTrace();
			throw(mdEx);
		}
		finally
		{
			try
			{
				// finally runs on every exit, including the privilege failure before auto-commit
				// was turned off, so a rollback is issued whenever commit was not reached and
				// auto-commit is then set back to true.
				if (!success)
				{
          m_log.info("Rolling back the transaction ");
					mConn.rollback();
				}
				mConn.setAutoCommit(true);
			}
			catch (SQLException sqlEx)
			{
				// A failure while rolling back or restoring auto-commit throws code 3, which
				// replaces any exception already propagating.
				MetaDataException mdEx = new MetaDataException(3);
				sqlEx.printStackTrace();
				throw(mdEx);
			}
			JDBCUtil.close(pstmt);
			JDBCUtil.close(pstmt2, rs);
		}
	}

	public void modify(Object obj)
		throws MetaDataException
	{
		PreparedStatement pstmt = null;
		PreparedStatement pstmt2 = null;
		boolean success = false;

		try
		{
			Region regionObj = (Region)obj;

			String regionId = regionObj.getId();
			String regionName = regionObj.getName();
			Vector regionElements = regionObj.getRegionElements();

			String targetName = regionObj.getTargetName();
			String targetType = regionObj.getTargetType();
			String targetId = regionObj.getTargetId();

			// The object's target id is used when present; otherwise it is resolved from name and
			// type.
			if (( targetId == null ) || (targetId.equals("")))
			{
				targetId = MetaDataUtil.getTargetId(targetName, targetType, mConn);
			}

			if (MetaDataUtil.getHasPrivilege(targetId, 12, mConn) != 0)
			{
				throw(new MetaDataException(6));
			}

			mConn.setAutoCommit(false);
			pstmt = mConn.prepareStatement("UPDATE MGMT_RT_REGIONS SET REGION_NAME = ? " +
											" WHERE REGION_GUID = ?");
      m_log.info("Executing sql UPDATE MGMT_RT_REGIONS SET REGION_NAME = ? " +
											" WHERE REGION_GUID = ?");

			pstmt.setString(1, regionName);
			pstmt.setString(2, regionId);

			int noOfRows  = pstmt.executeUpdate();
			// Zero updated rows means no region has this id, code 1.
			if (noOfRows == 0)
			{
				throw(new MetaDataException(1));
			}
			// All existing mappings are removed and the current element vector re-added, so the
			// vector fully replaces the stored membership; the delete count is not checked since a
			// region may have none.
			pstmt2 = mConn.prepareStatement("DELETE FROM MGMT_RT_REGION_MAPPING WHERE REGION_GUID = ? ");
      m_log.info("Executing sql DELETE FROM MGMT_RT_REGION_MAPPING WHERE REGION_GUID = ? ");
			pstmt2.setString(1, regionId);
			noOfRows  = pstmt2.executeUpdate();

			boolean retVal = addMembers(regionId, regionElements);

			if (retVal == false)
			{
				throw new MetaDataException(3);
			}

      m_log.info("Commiting the transaction ");

			mConn.commit();
			success = true;
		}
		catch (InvalidArgumentException iaex)
		{
			throw(new MetaDataException(5));
		}
		catch (SQLException sqlEx)
		{
			MetaDataException mdEx;
      m_log.info("Error Code = "+ sqlEx.getErrorCode());
			if (sqlEx.getErrorCode() == 1)
		        mdEx = new MetaDataException(4);
		      else
		        mdEx = new MetaDataException(3);

			sqlEx.printStackTrace();
			throw(mdEx);
		}
		finally
		{
			try
			{
				if (!success)
				{
          m_log.info("Rolling back the transaction ");
					mConn.rollback();
				}
				mConn.setAutoCommit(true);
			}
			catch (SQLException sqlEx)
			{
				MetaDataException mdEx = new MetaDataException(3);
				sqlEx.printStackTrace();
				throw(mdEx);
			}

			JDBCUtil.close(pstmt);
			JDBCUtil.close(pstmt2);
		}
	}

	public void delete(Object obj)
		throws MetaDataException
	{
		PreparedStatement pstmt = null;

		try
		{
			Region regionObj = (Region)obj;
			String regionId = regionObj.getId();

			String targetName = regionObj.getTargetName();
			String targetType = regionObj.getTargetType();
			String targetId = regionObj.getTargetId();

			if (( targetId == null ) || (targetId.equals("")))
			{
				targetId = MetaDataUtil.getTargetId(targetName, targetType, mConn);
			}

			if (MetaDataUtil.getHasPrivilege(targetId, 12, mConn) != 0)
			{
				throw(new MetaDataException(6));
			}

			// Runs without its own transaction, so it commits according to the connection's
			// current auto-commit mode; only the MGMT_RT_REGIONS row is deleted here.
			pstmt = mConn.prepareStatement("DELETE FROM MGMT_RT_REGIONS WHERE REGION_GUID = ? ");
      m_log.info("Executing sql DELETE FROM MGMT_RT_REGIONS WHERE REGION_GUID = ? ");
			pstmt.setString(1, regionId);
			int noOfRows  = pstmt.executeUpdate();

			// Exactly one deleted row is required; an unknown id deletes none and gives code 1.
			if (noOfRows != 1)
			{
			    throw(new MetaDataException(1));
			}
		}
		catch (InvalidArgumentException iaex)
		{
			throw(new MetaDataException(5));
		}
		catch (SQLException sqlEx)
		{
			MetaDataException mdEx = new MetaDataException(3);
			sqlEx.printStackTrace();
			throw(mdEx);
		}
		finally
		{
			JDBCUtil.close(pstmt);
		}
	}

	public MetaDataBaseObject[] retrieveAll(TargetContext objContext)
			throws MetaDataException
	{
		// A null context is code 5; a failed target lookup is also code 5, carrying the lookup
		// message.
		if (objContext == null)
		{
			throw(new MetaDataException(5));
    }

		String targetName = objContext.getTargetName();
		String targetType = objContext.getTargetType();
		String targetId = null;
		try
		{
			targetId = MetaDataUtil.getTargetId(targetName, targetType, mConn);
		}
		catch (InvalidArgumentException iaex)
		{
			iaex.getMessage();
			iaex.printStackTrace();
			throw(new MetaDataException(iaex.getMessage(), 5));
		}
		// An unresolved target returns null rather than an empty array.
		if (targetId == null)
		{
			return null;
		}
		else
		{
			Vector vecObject = new Vector();
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			try
			{
				pstmt = mConn.prepareStatement("SELECT r.REGION_GUID, r.REGION_NAME, e.DOMAIN " +
									" FROM MGMT_RT_REGIONS r, MGMT_RT_REGION_MAPPING m, " +
									" MGMT_RT_REGION_ENTRIES e  " +
									" WHERE TARGET_GUID = ? AND r.REGION_GUID = m.REGION_GUID " +
									" AND e.ID = m.ID  order by r.REGION_GUID");
        m_log.info("Executing sql SELECT r.REGION_GUID, r.REGION_NAME, e.DOMAIN " +
									" FROM MGMT_RT_REGIONS r, MGMT_RT_REGION_MAPPING m, " +
									" MGMT_RT_REGION_ENTRIES e  " +
									" WHERE TARGET_GUID = ? AND r.REGION_GUID = m.REGION_GUID " +
									" AND e.ID = m.ID  order by r.REGION_GUID");
      	m_log.debug("Target Id = " + targetId);
				pstmt.setString(1, targetId);
				rs = pstmt.executeQuery();

				String regionId = null;
				String regionName = null;
				Vector vecRegion = null;

				// Rows are ordered by REGION_GUID, so each change of guid closes the previous
				// group: rows (G1,x),(G1,y),(G2,z) give G1 with [x,y] and G2 with [z]. Regions
				// without entries never appear because of the inner joins.
				while (rs.next())
				{
					String regionGuId = rs.getString(1);
					if (!regionGuId.equals(regionId))
					{
						if (vecRegion != null)
						{
							Vector v = (Vector)vecRegion.clone();
							vecObject.addElement(new Region(targetName, targetType, targetId, regionId, regionName, v));
						}
						regionId = regionGuId;
						vecRegion = new Vector();
					}
					// The name is re-read on every row, so each region takes the name from its
					// last row.
					regionName = rs.getString(2);
					vecRegion.addElement(rs.getString(3));
				}

				// Flushes the final group, which the loop closes only when a new guid appears.
				if (vecRegion != null)
				{
					Vector v = (Vector)vecRegion.clone();
					vecObject.addElement(new Region(targetName, targetType, targetId, regionId, regionName, v));
				}

				MetaDataBaseObject mdBaseObj[] = new Region[vecObject.size()];
				for (int index = 0; index < mdBaseObj.length; index ++)
				{
					mdBaseObj[index] = (Region)vecObject.elementAt(index);
				}
				return mdBaseObj;
			}
			catch (InvalidArgumentException iaex)
			{
				// Argument errors from the Region constructor, such as a null name in a row,
				// become code 2.
				throw(new MetaDataException(iaex.getMessage(), 2));
			}
			catch (SQLException sqlEx)
			{
				MetaDataException mdEx = new MetaDataException(3);
				sqlEx.printStackTrace();
				throw(mdEx);
			}
			finally
			{
				JDBCUtil.close(pstmt, rs);
			}
		}
	}

	/**
	 * Calls the AddRegionEntry stored function once per element, in vector order, on the caller's
	 * connection and transaction; elements must be Strings, and it returns false as soon as one
	 * call returns nonzero, leaving later elements unprocessed.
	 */
	private boolean addMembers(String regionId, Vector regionElements)
		throws MetaDataException
	{
		CallableStatement stmt = null;
		int currentCount = 0;

		try
		{
			String sql = "BEGIN   ? := EMD_MNTR_USER.AddRegionEntry(?, ?, ?, ?); END; ";

      m_log.info("Executing sql" + sql);

			// One callable statement is prepared and reused, with parameters cleared before each
			// element.
			stmt = mConn.prepareCall(sql);

			for (int index = 0; index < regionElements.size(); index ++)
			{
				// Counted before the call, so it is the 1-based position of the element being
				// processed when an error occurs.
				currentCount ++;

				String element = (String)regionElements.elementAt(index);
				boolean subnetElement = Region.isSubnet(element);

				stmt.clearParameters();
				int regIndex = 1;
				// Parameters are, in order: the function's integer result, region id, element
				// text, range start, range end.
				stmt.registerOutParameter(regIndex ++, Types.INTEGER); 	// return value
				stmt.setString(regIndex ++, regionId);
				stmt.setString(regIndex ++, element);

				if (subnetElement)
				{
					StringTokenizer st = new StringTokenizer(element, ".");
					int numTokens = st.countTokens();
					long start=0;
					long end=0;

					int tokNum=0;
					while (st.hasMoreTokens())
					{
						try
						{
							start += Long.parseLong(st.nextToken()) << 8*(3-tokNum);
						}
						catch (NumberFormatException nfex)
						{
						}
						tokNum++;
					}

					// numTokens is 1 to 3 after isSubnet, so the block size is 2^24, 2^16 or 2^8,
					// each exact in a double.
					end = start + (long)Math.pow(2, 32-8*numTokens) -1;

					stmt.setLong(regIndex ++, start);
					stmt.setLong(regIndex ++, end);
				}
				else
				{
					// Name elements are sent with the fixed pair -1 and 0 instead of a range.
					stmt.setInt(regIndex ++, -1);
					stmt.setInt(regIndex ++, 0);
				}
				stmt.execute();
				if (stmt.getInt(1) != 0)
					return false;
			}
		}
		catch(SQLException sqlEx)
		{
			MetaDataException mdEx;

			// SQL error code 1 becomes code 7 with the failing element's position as the message;
			// other SQL errors become code 3.
			if (sqlEx.getErrorCode() == 1)
				mdEx = new MetaDataException(Integer.toString(currentCount), 7);
			else
				mdEx = new MetaDataException(3);
			sqlEx.printStackTrace();
			throw(mdEx);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return true;
	}
}
