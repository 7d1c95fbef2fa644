package oracle.sysman.emdrep.dbjava.csm;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.driver.OracleDriver;

/**
 * The top of the Owner Mining process
*/

public class OwnerMiningSetup
{

	public OwnerMiningSetup()
	{
	}

	public static void doReports() throws Exception
	{
			// The connection is kept in a static field, so it is shared by all instances.
			OwnerMiningSetup mine = new OwnerMiningSetup();

			try 
			{
				// If opening fails, the error is passed on to the caller.
				mine.openConnection();
			}
			catch (Exception e) 
			{
				throw e;
			}

			try
			{
				//start generation;
				OwnerMiningEngine engine = new OwnerMiningEngine(m_sess);
	
				engine.doMining();
			}
			catch (Exception e)
			{
				throw e;
			}

	}


	private void openConnection() throws SQLException
	{
		//open the connection
		OracleDriver d= new OracleDriver();
		// defaultConnection returns the session's own server-side connection, so this code is
		// meant to run inside the database.
		m_sess = d.defaultConnection();
	}


	//connection
	private static Connection m_sess = null;
}
