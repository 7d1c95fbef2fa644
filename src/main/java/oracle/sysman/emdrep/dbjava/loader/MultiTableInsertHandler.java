package oracle.sysman.emdrep.dbjava.loader;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OraclePreparedStatement;

import org.apache.log4j.Category;

/**
 * Loads one XML row per call through cached insert/update statements, committing every
 * m_commitInterval rows on the shared context connection.
 */
public class MultiTableInsertHandler {
    private int m_rowsProcessed = 0;
    private XMLLoaderContext m_ctxt = null;
    private int m_commitInterval;

    public MultiTableInsertHandler(XMLLoaderContext ctxt, int iCommitInterval)
    {
        m_ctxt = ctxt;
        m_commitInterval = iCommitInterval;
    }

    public void init()
    {
        m_rowsProcessed = 0;
    }

    /*
     * Handle each XML document
     */
    public void handleDocument(String targetType, String loadFileName, int iBatchSize) throws RetryLoadException, Exception
    {
        try {
            //get a connection
            m_ctxt.getConnection();
            //call db java
            handle(targetType, loadFileName);

            m_rowsProcessed++;

            // With m_commitInterval of 50, rows 50, 100, 150 trigger a flush and commit. A zero
            // interval makes this modulo throw ArithmeticException.
            if ( m_rowsProcessed % m_commitInterval == 0) {
                // Pending batched statements are flushed before the commit so that queued rows go
                // into this transaction.
                m_ctxt.flushAllStatements();
                m_ctxt.getConnection().commit();
            }

        } catch (SQLException se) {
            int iSqlErrorNumber = se.getErrorCode();

            //if we are batching > 1 and we get one of these
            // we are going to have to do each one over one
            if ( iBatchSize > 1 &&
                 ( iSqlErrorNumber == 1 ||
                   iSqlErrorNumber == 20601 ) ) {
                if ( m_log.isInfoEnabled() ) {
                    m_log.info ("PK Error returned on batch larger than 1."+
                        " Exception is: "+se.toString());
                }
                throw new RetryLoadException("PK Error returned on batch larger than 1.",se);
            }else{
                throw se;
            }
        }catch(RetryLoadException rle)
        {
            throw rle;
        }
        catch (Exception ex)
        {
            m_log.error(ex.getMessage(),ex);
            throw ex;
        }
    }

    /**
     * Tries the insert first. A single-row duplicate key (error 1 or 20601) falls through to the
     * update. Error 20617 asks the context to discard state and then also falls through. Other
     * errors get one retry before the transaction is rolled back.
     */
    private void handle(String targetType, String loadFileName) throws RetryLoadException, Exception {
        PreparedStatement insertPS = null;
        PreparedStatement updatePS = null;

        int insertRows = 0;
        int updateRows = 0;

        Connection conn = m_ctxt.getConnection();

        XMLDocumentSplitter ds = m_ctxt.getDocumentSplitter();

        // Get the cached insert/update statements for this load file
        TableStatements tableStmt = (TableStatements) m_ctxt.getTableStatements(loadFileName, ds.getColumnValueList());

        insertPS = tableStmt.insertPS;

        if (tableStmt.isUpdatePossible) {
            updatePS = tableStmt.updatePS;
        }


        try {

            insertRows = insertPS.executeUpdate();
            return;
        }catch(SQLException se)
        {
            // The batch size is read from the Oracle statement itself, not from the caller's
            // argument, because only the statement knows how many rows are pending.
            int batch_size = ((OraclePreparedStatement)insertPS).getExecuteBatch();
            int iSqlErrorNumber = se.getErrorCode();

            //if we are batching > 1 and we get one of these
            // we are going to have to do each one over one
            if ( iSqlErrorNumber == 1 ||
                 iSqlErrorNumber == 20601 ) {
                if ( batch_size > 1 ) {
                    if ( m_log.isInfoEnabled() ) {
                        m_log.info ("PK Error returned on batch larger than 1."+
                            " Exception is: "+se.toString());
                    }
                    //rollback any rows we may have inserted
                    m_ctxt.clearAllStatements();
                    conn.rollback();
                    m_log.debug("RetryLoadException thrown from MultitableInsertHandler...");

                    throw new RetryLoadException("PK Error returned on batch larger than 1.",se);
                }
                // a single existing row falls through to the update below
            }
            else if ( iSqlErrorNumber == 20617 ) {

                // The TARGET_GUID column value from the current document identifies which target's
                // state is discarded.
                String targetGUID = (String) ds.getColumnValueList().get("TARGET_GUID");
                m_log.warn("Severity received out of sequence. Requesting discard state." );
                m_ctxt.discardState( targetGUID );

            }
            else
            {
                // When processInsertException reports the error as handled, it has already dealt
                // with it (logged it or recorded a duplicate target), and the row is finished
                // without any update.
                boolean isHandled = processInsertException( m_ctxt, se, loadFileName );
                if ( ! isHandled )
                {
                    // Retry the insert once
                    try
                    {
                        insertRows = insertPS.executeUpdate();
                        return;

                    }catch(SQLException se2)
                    {
                        // Now handle the exception
                        isHandled = processInsertException( m_ctxt, se2, loadFileName );
                        if ( !isHandled )
                        {
                            m_ctxt.clearAllStatements();
                            conn.rollback();

                            throw se2;
                        }else{
                            return;

                        }

                    }

                }
                else{
                    return;

                }
            }

        }

        // Reached only after a duplicate-key or out-of-sequence insert error. When no update
        // statement exists for this file, the row is dropped silently.
        if (tableStmt.isUpdatePossible)
        {
            try {
                updateRows = -1;

                // Zero updated rows is not an error. It is only reported when debug logging is on,
                // and then at error level.
                if (( updateRows = updatePS.executeUpdate()) == 0)
                {
                    StringBuffer buf = new StringBuffer("Zero Rows Updated for SQL = ");
                    buf.append(updatePS.toString());
                    if ( m_log.isDebugEnabled())
                     {
                        m_log.error(buf.toString());
                     }
                }

            }catch(SQLException se)
            {
                // The batch size is taken from insertPS and is used only for the debug message.
                int batch_size = ((OraclePreparedStatement)insertPS).getExecuteBatch();
                int iSqlErrorNumber = se.getErrorCode();
                if ( m_log.isDebugEnabled())
                {
                    m_log.debug("SQLException received on UPDATE : "+
                                " batch_size = "+batch_size+
                                " sql error = "+iSqlErrorNumber+
                                " sql msg = "+se.toString()+
                                " update SQL = "+updatePS.toString() );
                }

                boolean isHandled = processUpdateException( m_ctxt, se, loadFileName );
                if ( ! isHandled ) {
                    // Retry the update once
                    try
                    {
                        updateRows = -1;
                        if(( updateRows = updatePS.executeUpdate()) == 0)
                        {
                            StringBuffer buf = new StringBuffer("Zero Rows Updated for SQL = ");
                            buf.append(updatePS.toString());
                            if ( m_log.isDebugEnabled() )
                            {
                                m_log.error(buf.toString());
                            }
                        }

                    }catch(SQLException se2)
                    {
                        // If the retried update is handled, or raises no exception, the method
                        // returns normally with the transaction still open.
                        isHandled = processUpdateException( m_ctxt, se2, loadFileName );
                        if ( ! isHandled )
                        {
                            m_ctxt.clearAllStatements();
                            conn.rollback();

                            throw se2;

                        }
                    }

                }else {
                    return;
                }

            }

        }

    }
 /**
  *
  * @param ctxt
  * @param se
  * @param emdURL
  * @return - true indicates the sql exception was handled
  * @throws Exception
  */
    private static boolean  processInsertException( XMLLoaderContext ctxt, SQLException se, String emdURL  ) throws Exception
    {
        boolean isHandled = true ;
        int sqlError = se.getErrorCode();

        XMLDocumentSplitter ds = ctxt.getDocumentSplitter();
        String targetName = ds.getEMDURL();

        if ( m_log.isDebugEnabled() )
        {
            StringBuffer buf = new StringBuffer();
            buf.append("Process Insert SQL Exception " + se.getMessage());
            buf.append(" loadFile = "+ctxt.getLoadFile());
            buf.append(" emdURL = "+ctxt.getEMDURL());
            m_log.debug(buf.toString());
        }

        // Check depending on the error type -- what happens
        if ( se.getErrorCode() > 20000 )
        {
            // application error
            if( XMLLoader.isDuplicateTargetError(emdURL,sqlError) )
            {
                isHandled = true;
                XMLLoader.insertDuplicateTarget( ctxt.getConnection(), targetName, ds.getColumnValueList() );
                ds.addDuplicateTarget();
            }else if ( XMLLoader.isTargetDeletionInProgressError( emdURL, sqlError ) )
            {
                // target deletion in progress
                isHandled = false;
            }
            else if ( XMLLoader.isFatalApplicationError(se.getErrorCode()) )
            {
                // this will log the error to the table and throw an exception
                // if the error should cancel the run
                ctxt.logLoadError( se, null );
            }
        }
        else
        {
            if ( XMLLoader.isFatalOracleError( se.getErrorCode()) )
            {
                // this will log the error to the table and throw an exception
                // if the error should cancel the run
                ctxt.logLoadError( se, null );
            }else{
                // error was not fatal, let the caller retry
                isHandled = false;
            }
        }

        return isHandled;

    }

  /**
   * Attempt to figure out the SQL Exception and if it can be ignored
   * @param ctxt
   * @param se
   * @param emdURL
     * @return boolean
   * @throws Exception
   */
    private static boolean processUpdateException( XMLLoaderContext ctxt, SQLException se, String emdURL ) throws Exception
    {
        boolean isHandled = true;

        XMLDocumentSplitter ds = ctxt.getDocumentSplitter();
        String targetName = ctxt.getEMDURL();


        if ( m_log.isDebugEnabled() )
        {
            StringBuffer buf = new StringBuffer();
            buf.append("Process Update SQL Exception " + se.getMessage());
            buf.append(" loadFile = "+ctxt.getLoadFile());
            buf.append(" emdURL = "+ctxt.getEMDURL());
            m_log.debug(buf.toString());
        }

        // Check depending on the error type -- what happens
        if ( se.getErrorCode() > 20000 )
        {
            // application error
            if( XMLLoader.isDuplicateTargetError(emdURL,se.getErrorCode() ) )
            {
                XMLLoader.insertDuplicateTarget( ctxt.getConnection(), targetName, ds.getColumnValueList() );
                ds.addDuplicateTarget();
            }
            else if ( XMLLoader.isFatalApplicationError(se.getErrorCode())  )
            {
                // this will log the error to the table and throw an exception
                // if the error should cancel the run
                ctxt.logLoadError( se, null );
            }
        }
        else
        {
            if ( XMLLoader.isFatalOracleError( se.getErrorCode()) )
            {
                // this will log the error to the table and throw an exception
                // if the error should cancel the run
                ctxt.logLoadError( se, null );

            }else{
                // error was not fatal, let the caller retry
                isHandled = false;
            }
        }

        return isHandled;
    }

    /**
     * @return the rowsProcessed
     */
    public int getRowsProcessed() {
        return m_rowsProcessed;
    }

    private Timestamp toTimestamp(String xmlDate)
    {
        // Appends nine zero digits of nanoseconds, so "2004-01-02 03:04:05" parses as a Timestamp.
        // Input that already has a fraction, or is in another format, makes valueOf throw
        // IllegalArgumentException.
        return Timestamp.valueOf(xmlDate+".000000000");
    }

    public static final Category m_log =
        Category.getInstance("eml.XMLLoader.Handler");
}
