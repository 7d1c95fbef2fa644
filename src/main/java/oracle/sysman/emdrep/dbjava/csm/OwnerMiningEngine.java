/*
 * Loads the owner repository list from a database procedure and mines each one in turn, all on the
 * one shared connection. getOwnerRepositories turns the returned cursor into rows, each held as a
 * list of column strings. doMining passes the rows in cursor order to new OwnerRepository objects.
 */
package oracle.sysman.emdrep.dbjava.csm;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;

public class OwnerMiningEngine 
{
	private Connection m_sess = null;
	private static final String GET_OWNER_REPS = "begin mgmt_csmownerreports.get_owner_repositories(?); end;";

	public OwnerMiningEngine(Connection sess)
	{
		m_sess = sess;
	}


	protected void doMining()
	{
		//get list of all the owner reports
		ArrayList allReports = getOwnerRepositories();

		//mine each owner repository in turn
		for (int i = 0; i < allReports.size(); i++)
		{
			ArrayList site = (ArrayList) allReports.get(i);
			new OwnerRepository(m_sess, site).doMining();
		}		
	}

	/**
	 * A database error is rethrown as a RuntimeException after the finally block closes the cursor
	 * and the statement; errors while closing are ignored. An empty cursor gives an empty list.
	 */
	protected ArrayList getOwnerRepositories()
	{
		OracleCallableStatement stmt = null;
		ResultSet rset =  null;
		ArrayList allSites = new ArrayList();

		try
		{

			if (stmt == null) 
			{
					stmt = (OracleCallableStatement) m_sess.prepareCall(GET_OWNER_REPS);

			}
			else 
			{
		  		stmt.clearParameters();
			}
			// set the type of the out parameter
			stmt.registerOutParameter(1, OracleTypes.CURSOR);

			stmt.executeQuery();
			rset = (ResultSet)stmt.getCursor(1);

			//for each row
		  while ( (rset != null) && (rset.next()) )
		  {

					//get each column in the row						
					ArrayList siteRow = new ArrayList(); 

					for (int i = 0; i < rset.getMetaData().getColumnCount(); i++)
					{
						// JDBC columns are 1-based, so i reads column i+1; a SQL NULL is stored as
						// null.
						siteRow.add(rset.getString(i+1)); //one based
           			}
					//add row to reports
					allSites.add(siteRow);
		  }

				m_sess.commit();
		}
		catch (SQLException sqle)
		{ 
			throw new RuntimeException(sqle);
		} 

		finally
		{
			try
			{
				if (rset != null)
				{
					rset.close();
					rset = null;
				}
				if (stmt != null)
				{
					stmt.close();
					stmt = null;
				}
			}
			catch (SQLException sqle)
			{}
		}

		return allSites;

	}

}
