/*
 * Reads and writes watch-list URL rows of table MGMT_RT_URLS over one JDBC connection supplied at
 * construction, converting between rows and WatchListItem objects. add, modify and delete each
 * resolve the item's target GUID (the stored one, else a lookup from target name and type) and ask
 * MetaDataUtil for a privilege result before running their statement. retrieve reads one row by
 * URL GUID, and retrieveAll reads every row for one target. Each method prepares its own
 * statement, logs the SQL text, closes what it opened in a finally block, and rethrows validation
 * or JDBC failures as MetaDataException carrying a numeric code.
 */
package oracle.sysman.eml.chronos.admin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class WatchListDBHelper implements MetaDataHelper, MetaDataConstants
{
	/**
	 * The caller owns this connection: nothing here closes or commits it, so transaction control
	 * stays with the caller.
	 */
	private Connection mConn = null;
	private static final Category m_log = Category.getInstance("eml.chronos.admin.WatchListDBHelper");
		
	/**
	 * Rejecting a null connection here lets every later method use mConn without checking it.
	 */
	public WatchListDBHelper(Connection conn) throws InvalidArgumentException
	{
		//Make sure conn is not null
		if (conn != null)
		{
			mConn = conn;
		}
		else
			throw new InvalidArgumentException("InvalidArgument: Connection  ");
	}
	
	public Object retrieve(Object obj) throws MetaDataException
	{
		PreparedStatement selectStmt = null;
		ResultSet rs = null;
		String query = null;
		try
		{
			// An argument that is not a WatchListItem fails this cast with ClassCastException,
			// which no catch block here handles, so it reaches the caller unwrapped; the same
			// holds in add, modify and delete.
			WatchListItem WatchListItem = (WatchListItem)obj;
			String WatchListItemId = WatchListItem.getId();
			query = "SELECT DISPLAY_NAME, URL_FILENAME, DESCRIPTION, TARGET_GUID "
					  + " FROM MGMT_RT_URLS"
					  + " WHERE URL_GUID = ?";
			
			selectStmt = mConn.prepareStatement(query);
			m_log.info("Executing sql "+query);

			selectStmt.setString(1, WatchListItemId);
			
			rs = selectStmt.executeQuery();
			
			// Only the first matching row is read, and no row at all is reported as code 1.
			if (rs.next())
			{
				String name = rs.getString(1); 
				String url = rs.getString(2);
				String description = rs.getString(3);
				String targetGuid = rs.getString(4);
				
				// This constructor takes no target name or type, and it throws
				// InvalidArgumentException if the stored name or URL is null or empty, which is
				// mapped below to code 2.
				return new WatchListItem(targetGuid, WatchListItemId, name, url, description);
			}
			else
				throw new MetaDataException(1);		
		}
		catch(InvalidArgumentException e)
		{
			throw new MetaDataException(2);
		}
		catch(SQLException exc)
		{
			MetaDataException ex = new MetaDataException(3);
			exc.printStackTrace();
			throw ex;
		}
		finally
		{
			// Statement and result set are closed whether the method returned a row, found none or
			// failed.
			JDBCUtil.close(selectStmt, rs);					
		}
	}
	
	public void add(Object obj) throws MetaDataException
	{
		PreparedStatement stmt = null;
		String query = null;
		try
		{
			WatchListItem WatchListItem = (WatchListItem)obj;
			//Get the Name, Url, Description, TargetName, Target Type
			String name = WatchListItem.getName();
			String url = WatchListItem.getUrl();
			String description = WatchListItem.getDescription();
			String targetName = WatchListItem.getTargetName();
			String targetType = WatchListItem.getTargetType();
			//Get the target id
			String targetId = WatchListItem.getTargetId();
			// A missing or empty GUID falls back to a name and type lookup, and a failing lookup
			// surfaces as InvalidArgumentException, which becomes code 5.
			if (targetId == null || targetId.equals(""))
				targetId = MetaDataUtil.getTargetId(targetName, targetType, mConn);
			
			// Check for the privilege
			if (MetaDataUtil.getHasPrivilege(targetId, 11, mConn) != 0)
				throw new MetaDataException(6);
			
			// The insert is reached only when the privilege call above returned 0, since any other
			// value aborts with code 6. The item's own id is not part of the column list and is
			// never written.
			query = "INSERT INTO MGMT_RT_URLS (TARGET_GUID, DISPLAY_NAME,  URL_FILENAME, DESCRIPTION )"
						  + " VALUES  (  ?,?,?,? ) ";
			
			stmt = mConn.prepareStatement(query);
			m_log.info("Executing sql "+query);
			
			stmt.setString(1, targetId);
			stmt.setString(2, name);
			stmt.setString(3, url);
			stmt.setString(4, description);
			int result = stmt.executeUpdate();
			// Exactly one inserted row is expected, and any other count is reported as code 3.
			if (result != 1)
				throw new MetaDataException(3);
		}
		catch(InvalidArgumentException e)
		{
			throw new MetaDataException(5);
		}
		catch(SQLException exc)
		{	
			m_log.info("Error Code = " + exc.getErrorCode());
			MetaDataException ex = null;
			// SQL error code 1 alone maps to code 4, and every other SQL failure maps to code 3;
			// the driver exception is printed, not chained.
			if (exc.getErrorCode() == 1)
				ex = new MetaDataException(4);
			else
				ex = new MetaDataException(3);
			exc.printStackTrace();
			throw ex;
		}
		finally
		{
			// Only the statement needs closing because an insert returns no result set.
			JDBCUtil.close(stmt);		
		}		
	}

	public void modify(Object obj) throws MetaDataException
	{
		PreparedStatement stmt = null;
		String query = null;
		try
		{
			WatchListItem WatchListItem = (WatchListItem)obj;
			String id = WatchListItem.getId();
			//Get the Name, Url, Description, TargetName, Target Type
			String name = WatchListItem.getName();
			String url = WatchListItem.getUrl();
			String description = WatchListItem.getDescription();
			String targetName = WatchListItem.getTargetName();
			String targetType = WatchListItem.getTargetType();
			//Get the target id
			String targetId = WatchListItem.getTargetId();
			if (targetId == null || targetId.equals(""))
				targetId = MetaDataUtil.getTargetId(targetName, targetType, mConn);
			
			// Check for the privilege
			if (MetaDataUtil.getHasPrivilege(targetId, 11, mConn) != 0)
				throw new MetaDataException(6);
			
			
			// Matching both URL_GUID and the resolved TARGET_GUID means the row's target is never
			// changed and only a row under the checked target can be edited.
			query = "UPDATE MGMT_RT_URLS"
					  + " SET DISPLAY_NAME=? , URL_FILENAME=?,  DESCRIPTION=?"
						+ " WHERE URL_GUID=? AND TARGET_GUID=?";
			
			stmt = mConn.prepareStatement(query);
			m_log.info("Executing sql "+query);
			
			stmt.setString(1, name);
			stmt.setString(2, url);
			stmt.setString(3, description);
			stmt.setString(4, id);
			stmt.setString(5, targetId);
			int result = stmt.executeUpdate();
			// Zero rows updated, for an unknown id or an id under another target, gives code 1,
			// the same code retrieve uses for a missing row.
			if (result == 0)
				throw new MetaDataException(1);
		}
		catch(InvalidArgumentException e)
		{
			throw new MetaDataException(5);
		}
		catch(SQLException exc)
		{	
			m_log.info("Error Code = " + exc.getErrorCode());
			MetaDataException ex = null;
			if (exc.getErrorCode() == 1)
				ex = new MetaDataException(4);
			else
				ex = new MetaDataException(3);
			exc.printStackTrace();
			throw ex;
		}
		finally
		{
			JDBCUtil.close(stmt);					
		}
	}

	public void delete(Object obj) throws MetaDataException
	{
		PreparedStatement stmt = null;
		String query = null;
		try
		{
			WatchListItem WatchListItem = (WatchListItem)obj;
			String WatchListItemId = WatchListItem.getId();
			
			//Get the target id
			String targetName = WatchListItem.getTargetName();
			String targetType = WatchListItem.getTargetType();
			String targetId = WatchListItem.getTargetId();
			if (targetId == null || targetId.equals(""))
				targetId = MetaDataUtil.getTargetId(targetName, targetType, mConn);
			
			// Check for the privilege
			if (MetaDataUtil.getHasPrivilege(targetId, 11, mConn) != 0)
				throw new MetaDataException(6);			

			// Matching on both GUIDs limits deletion to the target whose privilege was just
			// checked.
			query = "DELETE FROM MGMT_RT_URLS "
					  + " WHERE URL_GUID=? AND TARGET_GUID=?";
			
			stmt = mConn.prepareStatement(query);
			m_log.info("Executing sql "+query);

			stmt.setString(1, WatchListItemId);
			stmt.setString(2, targetId);
			// The affected-row count is not examined, so deleting an id that matches nothing
			// completes without an exception.
			stmt.executeUpdate();
		}
		catch(InvalidArgumentException e)
		{
			throw new MetaDataException(5);
		}
		catch(SQLException exc)
		{
			// Unlike add and modify, every SQL error here becomes code 3, with no special case for
			// error code 1.
			MetaDataException ex = new MetaDataException(3);
			exc.printStackTrace();
			throw ex;
		}
		finally
		{
			JDBCUtil.close(stmt);					
		}
	}

	public MetaDataBaseObject[] retrieveAll(TargetContext target) throws MetaDataException
	{
		WatchListItem[] watchlistItems = null;
		Vector v = new Vector();

		// A null context is rejected with code 5 before any lookup.
		if (target == null)
			throw new MetaDataException(5);
			
		String targetName = target.getTargetName();
		String targetType = target.getTargetType();
		//Get the target id
		String targetId = null;
		try
		{
			// A context of a GUID alone keeps that GUID; one with a name and type is looked up.
			if (targetName == null || targetType == null)
				targetId = target.getTargetId();
			else
				targetId = MetaDataUtil.getTargetId(targetName, targetType, mConn);
		}
		catch(InvalidArgumentException exc)
		{
			exc.getMessage();
			exc.printStackTrace();
			throw new MetaDataException(exc.getMessage(), 5);
		}
		
		// An unresolved target returns null, while a resolved target with no rows returns an empty
		// array, so callers must handle both results.
		if (targetId == null)
			return null;
			
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String query = null;
		try
		{
			query = "SELECT URL_GUID, TARGET_GUID, DISPLAY_NAME,  URL_FILENAME, DESCRIPTION"
					  + " FROM MGMT_RT_URLS "
					  + " WHERE TARGET_GUID = ?";
			
			stmt = mConn.prepareStatement(query);		
			m_log.info("Executing sql "+query);

			stmt.setString(1, targetId);
			rs = stmt.executeQuery();
			
			while (rs.next())
			{
				String id = rs.getString(1);
				String targetGuid = rs.getString(2);
				String name = rs.getString(3);
				String url = rs.getString(4);
				String description = rs.getString(5);
				// Each item gets the context's name and type, which may be null when the GUID
				// branch above was taken.
				WatchListItem watchlistItem = new WatchListItem(targetName, targetType, targetGuid, id,
				 name, url, description);
				v.addElement(watchlistItem);
			}				
			// The Vector is copied into a typed array to match the return type, so three rows give
			// a length-3 array in the order the rows were read.
			watchlistItems = new WatchListItem[v.size()];
			for (int i = 0; i < watchlistItems.length; i++)
				watchlistItems[i] = (WatchListItem)v.elementAt(i);
		}
		catch(InvalidArgumentException e)
		{
			// This is raised when a stored row has a null or empty name or URL, and unlike
			// retrieve, the message is kept in the exception.
			throw new MetaDataException(e.getMessage(), 2);
		}
		catch(SQLException exc)
		{
			MetaDataException ex = new MetaDataException(exc.getMessage(), 3);
			exc.printStackTrace();
			throw ex;
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);		
		}
		return watchlistItems;
	}
}
