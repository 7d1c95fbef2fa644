/*
 * Deletes the file snapshots stored under one session id from the repository when this listener is
 * unbound from its HTTP session, which the servlet container does when the attribute is removed or
 * the session is invalidated. The connection service and session id are set at construction.
 * valueUnbound gets a connection, deletes under the session's lock, and then closes the
 * connection. The failures it catches are logged and not thrown.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.SQLException;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

class FileCleaner implements HttpSessionBindingListener
{
	private static final Category s_log = Category.getInstance(FileCleaner.class.getName());
	
   public FileCleaner(ConnectionService connectionService, RAW sessionId)
   {
      m_connectionService = connectionService;
      m_sessionId = sessionId;
   }

   // For HttpSessionBindingListener interface
   public void valueBound(HttpSessionBindingEvent event) { } 

   public void valueUnbound(HttpSessionBindingEvent event)
   {
      // Obtain the session object
      HttpSession session = event.getSession();

      // Without the service no connection can be had, so nothing is deleted and the files stay in
      // the repository.
      if (m_connectionService == null)
      {
    	  s_log.error("ECM: Internal Error: Connection Service is null. Thus, cannot clean out loaded configuration files from repository." );

         return;
      }


      OracleConnection oracleConnection = null;

      // Attempt to get a connection to the repository
      try 
      {
         oracleConnection = TrackUtilities.getConnection(m_connectionService, null);
      }
      catch (RepositoryOperationException e)
      {
    	  s_log.error("ECM: Internal Error: Cannot clean out loaded configuration files from repository: Could not get connection to repository: " + TrackUtilities.getMessageAndStackTrace(e));

         return;
      }

      // Minimize process between threads
      synchronized (session)
      {
         // The lock serializes this cleanup with other code synchronizing on the same session
         // object; catching Throwable lets the finally block still close the connection.
         try
         {
            // Delete the files
            SnapshotFactory.deleteFileSnapshots(m_sessionId, oracleConnection, 0);
         }
         catch (Throwable throwable)
         {
        	s_log.error("ECM: Error occurred while cleaning out files at the end of a session: " + TrackUtilities.getMessageAndStackTrace(throwable));
         }
         finally
         {
            try
            {
               if (oracleConnection != null)
                  oracleConnection.close();
            }
            catch (SQLException e)
            {
               s_log.error("ECM: Error occurred while closing repository connection: " + TrackUtilities.getMessageAndStackTrace(e));
            }
         }
      }

   }

   /**
    * Field initializers run before the constructor body, so these null defaults do not overwrite
    * the values passed in.
    */
   private ConnectionService m_connectionService = null;
   private RAW m_sessionId = null;
}
