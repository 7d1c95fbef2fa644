/*
 * Computes, once per target, a daily availability summary of the previous day for targets whose
 * local clock is in the 2 am hour, inserts it into mgmt_availability_1day and deletes older raw
 * rows from mgmt_availability. doRollup drives the run: getAllTargets loads every target into
 * m_vAllTargets, getRollupTargets works out each target's local time from the database's GMT time
 * and keeps the 2 am ones in m_vTargets, rollupOneTarget summarizes each of those, and one commit
 * follows. Prepared statements are created lazily in fields and reused for every target of a run.
 * SQL errors are logged through logJobError and processing carries on instead of propagating.
 */
package oracle.sysman.emdrep.dbjava.availability;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Engine class responsible for computing & storing the daily availability rollup information for all the targets in the repository
 *
 */

public class EmdAvailRollupEngine
{       
    /**
    * Constructor
    */

    public EmdAvailRollupEngine(Connection sess)
    {
        // The connection serves every query, insert, delete and the final commit; the engine never
        // closes it.
        m_sess = sess;
    }


    /**
    * This function is called to compute & store the daily rollup for all the targets for the previous day
    */

    protected void doRollup()
    {            
        // Get all the targets from the repository

        getAllTargets();

        // Get a list of targets that need to be rolled up for previous day        

        getRollupTargets();            
                
        // A failure for one target is logged inside rollupOneTarget, so the loop still reaches the
        // remaining targets.
        for (int i = 0; i < m_vTargets.size(); i++)
        {
            rollupOneTarget((EmdTargetDesc)m_vTargets.elementAt(i));
        }
               

        // One commit after all targets makes every target's inserts and purges of this run visible
        // together; if the commit fails the error is only logged and the work stays uncommitted on
        // the connection.
        try
        {
            // Commit the changes

            m_sess.commit();            
        }
        catch(SQLException e)
        {
            logJobError(e);
        }

        // Emptying the list keeps the next doRollup from processing this run's targets again.
        m_vTargets.removeAllElements();        
        
        // After this, each lazily prepared statement that was closed is prepared again on the next
        // run.
        closePreparedStmts();
        
    }


     /**
     * This function gets all targets from the targets table
     */

    protected void getAllTargets()
    {
        String sTarget;
        String sTargetType;
        String sTargetGuid;
        int nTZDelta;
        EmdTargetDesc targetDesc = null;
        ResultSet rsAllTargets = null;

        // The statement is prepared on first use and reused afterwards; clearParameters is
        // harmless here because the query has no parameters.
        try
        {
            if (psGetAllTargets == null)
                psGetAllTargets = m_sess.prepareStatement(SEL_ALL_TARGETS);
            else
                psGetAllTargets.clearParameters();

            rsAllTargets = psGetAllTargets.executeQuery();
            
            // Descriptors are appended, not replaced; getRollupTargets empties this list
            // afterwards, which keeps targets from piling up across runs.
            while(rsAllTargets.next())
            {
                sTarget = rsAllTargets.getString(1);
                sTargetType = rsAllTargets.getString(2);
                sTargetGuid = rsAllTargets.getString(3);
                // The fourth column is timezone_delta divided by 60 in SEL_ALL_TARGETS, and
                // getRollupTargets adds it as an hour offset.
                nTZDelta = rsAllTargets.getInt(4);

                // Create the descriptor for the target

                targetDesc = new EmdTargetDesc(sTarget, sTargetType, sTargetGuid,  nTZDelta);

                // Finally add it to the list of targets in the repository
                        
                m_vAllTargets.addElement(targetDesc);
            }            
               
        }
        catch(SQLException e)
        {
            logJobError(e);
        }
     
     }

    /**
    * This function is called to get a list of targets that need to be rolled up,
    * i.e. the targets whose local time is in the 2 am hour.
    */

    protected void getRollupTargets()
    {
        java.util.Calendar cal = new java.util.GregorianCalendar();
        java.util.Calendar cal2 = new java.util.GregorianCalendar();
        
        java.util.Date GMTLocalDate = null;
        java.util.Date localDate = null;
        EmdTargetDesc targetDesc = null;
        ResultSet rsLocalDate = null;


        try
        {
            // Get the date in GMT timezone

            if (psGMTLocalTime == null)
                psGMTLocalTime = m_sess.prepareStatement(SEL_GMT_TIME);
            else
                psGMTLocalTime.clearParameters();

            // SEL_GMT_TIME shifts sysdate back by the database timezone hour offset and formats it
            // as 'mm-dd-yyyy hh:mi am', which dateTemplate in getJavaDate can parse.
            rsLocalDate = psGMTLocalTime.executeQuery();
            // A query on dual yields one row, so the result of next is not checked.
            rsLocalDate.next();

            GMTLocalDate = getJavaDate(rsLocalDate.getString(1));                        
            cal.setTime(GMTLocalDate);
                                                                                
            rsLocalDate = null;

            // Every loaded target gets its local date set here, whether or not it is selected for
            // rollup.
            for (int i =0; i < m_vAllTargets.size(); i++)
            {
                // Get a specific target

                targetDesc = (EmdTargetDesc)m_vAllTargets.elementAt(i);

                // now add the difference in timezone to get the localDate for the target

                cal2.setTime(GMTLocalDate);
                // Local hour is GMT plus the target's offset; for example GMT 00:30 with offset 2
                // gives 02:30, and GMT 07:15 with offset -5 also gives 02:15, so both targets are
                // selected.
                cal2.add(java.util.Calendar.HOUR_OF_DAY, targetDesc.getTZDelta());
               
                // The stored local date is used later by getLastDailyRollupState for the lookup
                // and by purgeRawTargetAvailData as the base for the purge cutoff.
                localDate = cal2.getTime();

                // Save the local date in the date object associated with the target

                targetDesc.setLocalDate(localDate);

                // Compare with 2 am

                if (cal2.get(java.util.Calendar.HOUR_OF_DAY) == ROLLUP_HOUR_2AM )
                {
                    // Only targets whose local hour equals ROLLUP_HOUR_2AM are rolled up in this
                    // call; the others are dropped when m_vAllTargets is emptied below.
                    m_vTargets.addElement(targetDesc);                   
                }
            }
                  
        }
        catch(SQLException e)
        {
            // On an SQL error no target is selected, and the list of all targets is still emptied
            // below.
            logJobError(e);
        }

        // We no longer need this anymore

        m_vAllTargets.removeAllElements();
        // A fresh list is left for the next run's getAllTargets.
        m_vAllTargets = new Vector();        
    }

    /**
    * This function is used to summarise the availability stats for the previous day for a particular target 
    * @param targetDesc - target to summarize
    */

    protected void rollupOneTarget(EmdTargetDesc targetDesc)
    {            
        ResultSet rs = null;
        float fPrevDayUpTime = 0;
        float fPrevDayDownTime = 0;
        float fPrevDayUnknown = 0;
        float fPrevDayBlackout = 0;
        float fErrorTime = 0;
        float fAgentDown = 0;
        float fUnreachable = 0;            
        int nTimesDown = 0;
        int nLastKnownState = -1;
        int nCurrentState = -1;

        // Either a summary from raw data or a whole-day record from the last known state is
        // inserted, then old raw data is purged; an SQL error anywhere is logged and the target is
        // left without a record.
        try
        {
            // Execute the query

            if (psGetTargetDayData == null)
               psGetTargetDayData = m_sess.prepareStatement(SEL_TARGET_YESTERDAY_DATA);                
            else
                psGetTargetDayData.clearParameters();

            // The GUID string is bound into HEXTORAW, so it must be in hex form.
            psGetTargetDayData.setString(1, targetDesc.getGuid());
            // Grouping on one GUID yields at most one row, and no row when no raw interval
            // overlaps the previous day.
            rs = psGetTargetDayData.executeQuery();
       
            // Get the current state of the agent for the particular target

            nCurrentState = getCurrentState(targetDesc);
                  
            // If no row fetched then check which state is the agent currently in

            if (rs.next())
            {
                // Get the data fetched from the database

                fPrevDayUpTime = rs.getFloat(UPTIME_COLM);
                
                 // Values are fractions of a day, so an uptime of exactly 1 means the whole day
                 // was up; in that case the method returns at the inner return without inserting
                 // or purging.
                 if (fPrevDayUpTime != 1)
                {
                    fPrevDayDownTime = rs.getFloat(DOWN_COLM);
                    fPrevDayUnknown = rs.getFloat(UNKNOWN_COLM);
                    fPrevDayBlackout = rs.getFloat(BLACKOUT_COLM);
                    fErrorTime = rs.getFloat(ERROR_COLM);
                    fAgentDown = rs.getFloat(AGENT_DOWN_COLM);
                    fUnreachable = rs.getFloat(UNREACHABLE_COLM);
                    nTimesDown = rs.getInt(TIMES_DOWN_COLM);

                    // With raw data, the stored last known state is the current state fetched
                    // above, not the previous rollup's state.
                    insDailyRollupRecord(targetDesc, fPrevDayUpTime, fPrevDayDownTime , fPrevDayUnknown , fPrevDayBlackout, 
                                         fErrorTime , fAgentDown, fUnreachable, nTimesDown, nCurrentState );

                    // Purging runs only after the insert, so the raw rows used for the summary are
                    // read first.
                    purgeRawTargetAvailData(targetDesc);
                    
                    return;
                }

                return;
            }                  
                           
            // If no data fetched it means the agent belongs completely to last known state


            nLastKnownState = getLastDailyRollupState(targetDesc);

            // If the last known state was UP no down time, etc. to calculate

            if (nLastKnownState == STATE_UP)
            {
                // A target that stayed up needs no new record and no purge.
                return;
            }

            // Times are fractions of a day

            switch(nLastKnownState)
            {
              case STATE_UP:
                fPrevDayUpTime = 1;
                break;

              // A day spent wholly down counts as one outage.
              case STATE_DOWN:
                fPrevDayDownTime = 1;
                nTimesDown = 1;
                break;

              case STATE_UNKNOWN:
                fPrevDayUnknown = 1;
                break;

              case STATE_ERROR:
                fErrorTime = 1;
                break;

              case STATE_UNREACHABLE:
                fUnreachable = 1;
                break;

              case STATE_AGENT_DOWN:
                fAgentDown = 1;
                break;

            case STATE_BLACKOUT:
                fPrevDayBlackout = 1;
                break;

            // This covers -1 (no earlier rollup, or a failed lookup) and any unlisted code: the
            // day is recorded as fully up with state UP.
            default:
                fPrevDayUpTime = 1;
                nLastKnownState = STATE_UP;
            }                       
            
            // Insert the rollup record

            insDailyRollupRecord(targetDesc, fPrevDayUpTime, fPrevDayDownTime , fPrevDayUnknown , fPrevDayBlackout, 
                                 fErrorTime , fAgentDown, fUnreachable , nTimesDown, nLastKnownState);

            // As with raw data, the purge follows the insert.
            purgeRawTargetAvailData(targetDesc);
          
        }
        catch(SQLException e)
        {
            logJobError(e);
        }                
    }

    /**
     * Deletes raw availability rows for the target that ended before a cutoff date: the target's
     * local date moved back by the purge interval.
     */
    private void purgeRawTargetAvailData(EmdTargetDesc targetDesc)
    {      
        ResultSet rs  = null;
        // DEFAULT_PURGE_INTERVAL days are used when mgmt_parameters has no mgmt_avail_purge_days
        // row.
        int nPurgeInterval = DEFAULT_PURGE_INTERVAL;

        try
        {
            if (psGetPurgeInterval == null)
               psGetPurgeInterval = m_sess.prepareStatement(GET_PURGE_INTERVAL);                
            else
                psGetPurgeInterval.clearParameters();

            rs = psGetPurgeInterval.executeQuery();

            // Only the first row is read; the value becomes a day count.
            if (rs.next())
                nPurgeInterval = rs.getInt(1);

            // Move the date back by the purge interval


            Date date = targetDesc.getLocalDate();
           
            java.util.Calendar cal = new java.util.GregorianCalendar();
            cal.setTime(date);
            
            // With the default 32 days, a local time of 2:10 becomes 2:10 thirty-two days earlier,
            // and the delete then uses that calendar day.
            cal.add(cal.DATE, -nPurgeInterval);
            
            // The descriptor's local date is overwritten; the purge is the last step of a target's
            // rollup, so nothing later for that target reads the old value.
            targetDesc.setLocalDate(cal.getTime());
            
            // Now get the date as a string

            String sDate = targetDesc.getLocalDateStr();

            // Finally, execute the statement and delete the older date

            if (psPurgeRawData == null)
               psPurgeRawData = m_sess.prepareStatement(PURGE_RAW_DATA);
            else
                psPurgeRawData.clearParameters();
            
            // The date string is bound against 'MM-DD-YYYY' in PURGE_RAW_DATA, so getLocalDateStr
            // must produce that form.
            psPurgeRawData.setString(1,targetDesc.getGuid());
            psPurgeRawData.setString(2,sDate);
                                    
            // Rows with a null end_collection_timestamp fail the comparison and are never deleted,
            // so open intervals survive the purge.
            psPurgeRawData.execute();

        }
        catch(SQLException e)
        {
            logJobError(e);
        }
    }

    /**
     * Returns the current_status of the newest raw row started before the start of the database
     * day, or -1 when no such row exists or the query fails.
     */
    private int getCurrentState(EmdTargetDesc targetDesc)
    {
        ResultSet rs = null;
        int currentStatus = -1;

        try
        {
            // Execute the query

            if (psGetCurrentState == null)
               psGetCurrentState= m_sess.prepareStatement(GET_CURRENT_STATE);                
            else
                psGetCurrentState.clearParameters();

            psGetCurrentState.setString(1, targetDesc.getGuid());
            rs = psGetCurrentState.executeQuery();

            if (rs.next())
                currentStatus = rs.getInt(1);
        }
        catch (SQLException e)
        {
            logJobError(e);
        }
        
        return currentStatus;
    }

    /**
     * Turns each day fraction into minutes and inserts one row into mgmt_availability_1day; its
     * parameters follow the table's column order rather than the argument order, so blackout goes
     * in position 5 and error time last among the times.
     */
    private void insDailyRollupRecord(EmdTargetDesc targetDesc, float fPrevDayUpTime, float fPrevDayDownTime , float fPrevDayUnknown , 
                                      float fPrevDayBlackout, float fError , float fAgentDown, float fUnreachable,int nTimesDown, int nLastKnownState)
    {
        try
        {
            // Two fixed decimals without grouping give text such as 1440.00 for a whole day.
            NumberFormat nf = NumberFormat.getNumberInstance(java.util.Locale.US);
            nf.setGroupingUsed(false);
            nf.setMinimumFractionDigits(2);
            nf.setMaximumFractionDigits(2);

            if (psInsDailyRecord == null)
               psInsDailyRecord= m_sess.prepareStatement(INS_DAILY_RECORD);                
            else
                psInsDailyRecord.clearParameters();

                                                         
            // The fraction of a day becomes minutes rounded to two decimals, for example 0.25
            // times 1440 gives 360.00. Grouping is off and the decimal point fixed so that the Float
            // constructor can parse the text whatever the default locale.
            Float fUpTime = new Float(nf.format(fPrevDayUpTime * MINUTES_IN_A_DAY));
            Float fDownTime = new Float(nf.format(fPrevDayDownTime * MINUTES_IN_A_DAY));
            Float fBlackout = new Float(nf.format(fPrevDayBlackout * MINUTES_IN_A_DAY));
            Float fUnknownTime = new Float(nf.format(fPrevDayUnknown * MINUTES_IN_A_DAY));                         
            Float fErrorTime = new Float(nf.format(fError * MINUTES_IN_A_DAY));                         
            Float fAgentDownTime = new Float(nf.format(fAgentDown * MINUTES_IN_A_DAY));                         
            Float fUnreachableTime = new Float(nf.format(fUnreachable * MINUTES_IN_A_DAY));
                            
            psInsDailyRecord.setString(1, targetDesc.getGuid());
            // The rollup date string is parsed with 'MM-DD-YYYY' by INS_DAILY_RECORD.
            psInsDailyRecord.setString(2, targetDesc.getRollupDateStr());
            psInsDailyRecord.setFloat(3, fUpTime.floatValue());
            psInsDailyRecord.setFloat(4, fDownTime.floatValue());
            psInsDailyRecord.setFloat(5, fBlackout.floatValue());
            psInsDailyRecord.setFloat(6, fUnknownTime.floatValue());
            psInsDailyRecord.setFloat(7, fAgentDownTime.floatValue());
            psInsDailyRecord.setFloat(8, fUnreachableTime.floatValue());
            psInsDailyRecord.setFloat(9, fErrorTime.floatValue());
            // The outage count and the state code are integers bound through setFloat into
            // num_downtimes and last_known_state.
            psInsDailyRecord.setFloat(10, nTimesDown);
            psInsDailyRecord.setFloat(11,nLastKnownState);

            psInsDailyRecord.executeUpdate();                
        }
        catch (SQLException e)
        {
           logJobError(e);
        }              
    }


    /**
     * Finds the last_known_state of the newest daily rollup strictly before the target's local
     * time, or -1 when there is none or the query fails.
     */
    private int getLastDailyRollupState(EmdTargetDesc targetDesc)
    {
        int nState = -1;
        ResultSet rs = null;

        FieldPosition fp = new FieldPosition(0);

        StringBuffer sb = new StringBuffer();
        // dateTemplate24HR gives 24-hour text that matches 'MM-DD-YYYY HH24:MI' in
        // GET_LAST_DAY_REC.
        sb = dateTemplate24HR.format(targetDesc.getLocalDate(), sb, fp);
       
        try
        {
            // Execute the query

            if (psGetLastDayRec == null)
               psGetLastDayRec= m_sess.prepareStatement(GET_LAST_DAY_REC);                
            else
                psGetLastDayRec.clearParameters();

            psGetLastDayRec.setString(1, sb.toString());
            psGetLastDayRec.setString(2, targetDesc.getGuid());

            rs = psGetLastDayRec.executeQuery();

            // If no rollup record exists for the target then it is just being added to the repository

            if (rs.next() == false)
            {
                // No earlier rollup marks the descriptor as initial, and the -1 returned makes
                // rollupOneTarget record a fully up day.
                targetDesc.setInitialDailyForTarget();          
                return nState;
            }
    
            // Otherwise get the information from the table

           nState = rs.getInt(1);
                                
        }
        catch (SQLException e)
        {
            logJobError(e);            
        }                        

        return nState;
    }
    
    /**
     * Helper method to close any prepared statements that were created during the rollup process.
     */    

    protected void closePreparedStmts()
    {
        // All closes share one try, so an error while closing one statement skips the closes after
        // it.
        try
        {
            // Each closed statement is set to null so its method prepares a fresh one when next
            // called.
            if ( psGMTLocalTime != null)
            {
                psGMTLocalTime.close();
                psGMTLocalTime= null;
            }

             if ( psGetAllTargets != null)
            {
                psGetAllTargets.close();
                psGetAllTargets= null;
            }
            
            if ( psGetTargetDayData != null)
            {
                psGetTargetDayData.close();
                psGetTargetDayData= null;
            }

            if ( psInsDailyRecord != null)
            {
                psInsDailyRecord.close();
                psInsDailyRecord= null;
            }

            if ( psGetLastDayRec != null)
            {
                psGetLastDayRec.close();
                psGetLastDayRec= null;
            }

             if ( psGetCurrentState != null)
            {
                psGetCurrentState.close();
                psGetCurrentState= null;
            }
        }
        catch (SQLException e)
        {
            logJobError(e);
        }
    }

    /**
     *  Parses a date string in MM-d-yyyy h:m a format into a java Date
     */

    public static Date getJavaDate(String sDate)
    {
        // The 12-hour pattern with an AM/PM marker matches the text from SEL_GMT_TIME; parse with
        // a ParsePosition returns null instead of throwing when the text does not match.
        Date date;
        
        ParsePosition pp = new ParsePosition(0);
        pp.setIndex(0);
        date = dateTemplate.parse(sDate,pp);
        
        return date;
    }

    /**
     * Writes the error to the repository log under ROLLUP_JOB_NAME: an SQLException is tagged
     * "ORA" with its vendor error code, and any other Throwable is tagged "MGMT" with code 0.
     */
    public void logJobError(Throwable t)
    {
        String  src = "MGMT";
        int code = 0;
        CallableStatement   cs=null;

        if (t instanceof SQLException) {
          src = "ORA";
          code = ((SQLException)t).getErrorCode();
        }
        try
        {
            // A new callable statement is made for each error and closed in the finally block, and
            // a failure to log is swallowed, so logging never throws to the caller.
            cs = m_sess.prepareCall("CALL mgmt_log.log_error(:1, :2, :3, :4)");
            cs.setString( 1, ROLLUP_JOB_NAME );
            cs.setInt( 2, code );
            cs.setString( 3, t.getMessage() );
            cs.setString( 4, src );
            cs.execute();
        }
        catch ( SQLException sqle ) {
          // Oops - we can't even log the error out to the DB!
      }
      finally
      {
        if ( cs != null )
        {
          try
          {
            cs.close();
          } 
          catch ( SQLException e ){}
          cs = null;
        }
      }
    }

    // private data members

    public static final SimpleDateFormat dateTemplate = new SimpleDateFormat("MM-d-yyyy h:m a");
    /**
     * Used only to format the target's local time for GET_LAST_DAY_REC.
     */
    public static final SimpleDateFormat dateTemplate24HR = new SimpleDateFormat("MM-d-yyyy H:m");
    /**
     * Compared against the target's local HOUR_OF_DAY, a 0 to 23 value, so this means 2 am.
     */
    private static final int ROLLUP_HOUR_2AM = 2;
    /**
     * Day fractions are multiplied by this to store minutes, so a fraction of 0.5 becomes 720.00.
     */
    private static final int MINUTES_IN_A_DAY = 1440;
    /**
     * Days of raw data kept when mgmt_parameters has no purge setting.
     */
    private static final int DEFAULT_PURGE_INTERVAL = 32;

    // Possible states of the agent

    private static final int STATE_UP = 1;
    /**
     * These codes match the current_status values decoded in SEL_TARGET_YESTERDAY_DATA: 1 up, 0
     * down, 5 scheduled downtime, 6 unknown, 2 error, 3 agent down, 4 unreachable.
     */
    private static final int STATE_DOWN = 0;
    private static final int STATE_ERROR = 2;
    private static final int STATE_AGENT_DOWN = 3;
    private static final int STATE_UNREACHABLE = 4;
    private static final int STATE_BLACKOUT = 5;
    private static final int STATE_UNKNOWN = 6;

    private Connection m_sess = null;

    // Vector holding all the targets

    private Vector m_vAllTargets = new Vector();    
    /**
     * Holds only the targets chosen for this run's rollup; doRollup empties it after the commit.
     */
    private Vector m_vTargets = new Vector();
    
    // List of all targets

    private PreparedStatement psGetAllTargets = null;
    private static final String SEL_ALL_TARGETS = "select distinct target_name, target_type, target_guid, (timezone_delta/60) from mgmt_targets";

    // Get GMT time static variables

    private PreparedStatement psGMTLocalTime = null;
    /**
     * Returns the database time shifted by its own timezone hour offset, as 12-hour text with an
     * AM/PM marker.
     */
    private static final String SEL_GMT_TIME = "select to_char (sysdate + (-(to_number(to_char(SYSTIMESTAMP, 'TZH'))/24)), 'mm-dd-yyyy hh:mi am') from dual";

    // Static variables for inserting daily rollup record

    private PreparedStatement psInsDailyRecord = null;
    private static final String INS_DAILY_RECORD = "insert into mgmt_availability_1day " +  
                                                   "(target_guid, rollup_timestamp, uptime, downtime, scheduled_downtime, unknown_time, agent_downtime, unreachable_time, error_time, num_downtimes, last_known_state) " + 
                                                   "values (HEXTORAW(?), to_date(?, 'MM-DD-YYYY'), ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    // What is the last state of the target
                                                   
    private PreparedStatement psGetLastDayRec = null;
    /**
     * Ordering newest first inside the subquery and taking rownum below 2 returns only the latest
     * rollup before the given time.
     */
    private static final String GET_LAST_DAY_REC = "select last_known_state from " +
                                                   "(select last_known_state from mgmt_availability_1day where rollup_timestamp < TO_DATE(?, 'MM-DD-YYYY HH24:MI') and target_guid = HEXTORAW(?) order by rollup_timestamp DESC) where rownum < 2";

    // find out the current state of the agent
                                                   
                                                                                                      
    private PreparedStatement psGetCurrentState = null;
    /**
     * The same newest-first subquery with rownum below 2 picks the latest raw row that started
     * before today's date boundary.
     */
    private static final String GET_CURRENT_STATE = "select current_status from " + 
                                                    "(select current_status from mgmt_availability where start_collection_timestamp < TRUNC(sysdate) and target_guid = HEXTORAW(?) " +
                                                    "order by start_collection_timestamp desc) where rownum < 2";

    // Get purge interval

    private PreparedStatement psGetPurgeInterval = null;
    /**
     * The value is read as an int by purgeRawTargetAvailData.
     */
    private static final String GET_PURGE_INTERVAL = "select parameter_value from mgmt_parameters where parameter_name = 'mgmt_avail_purge_days'";

    // Purge raw data

    private PreparedStatement psPurgeRawData = null;
    private static final String PURGE_RAW_DATA = "delete from mgmt_availability where target_guid = ? and end_collection_timestamp < to_date(?, 'MM-DD-YYYY')";

    // Column indices in the result of SEL_TARGET_YESTERDAY_DATA

    private static final int TARGET_GUID_COLM = 1;
    /**
     * Indices are positions in the select list of SEL_TARGET_YESTERDAY_DATA; column 1 is the GUID,
     * and column 4 (scheduled_downtime) is read as blackout time.
     */
    private static final int UPTIME_COLM = 2;
    private static final int TIMES_DOWN_COLM = 3;
    private static final int BLACKOUT_COLM = 4;
    private static final int DOWN_COLM = 5;
    private static final int UNKNOWN_COLM = 6;
    private static final int ERROR_COLM = 7;
    private static final int AGENT_DOWN_COLM = 8;
    private static final int UNREACHABLE_COLM = 9;
 
    private PreparedStatement psGetTargetDayData = null;
    /**
     * For each status, every raw interval is clipped to the previous day: GREATEST raises its
     * start to TRUNC(x-1,'DD') and LEAST lowers its end to TRUNC(x,'DD'), a null end counts as the
     * day end, and x is TGT_SYSDATE_WTZ of the target's timezone_delta. Date subtraction yields
     * days, so an up interval running from before the day start until 06:00 adds 0.25. times_down
     * counts overlapping rows with status 0 or 5.
     */
    private static final String SEL_TARGET_YESTERDAY_DATA = "select " + 
                                                            "t.target_guid, " + 
                                                            "SUM(DECODE(a.current_status, 1, NVL(LEAST(a.end_collection_timestamp, TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD')), TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD'))- " +  
                                                            "GREATEST(a.start_collection_timestamp, TRUNC((TGT_SYSDATE_WTZ(t.timezone_delta)-1), 'DD')), 0)) up_time, " +
                                                            "SUM(DECODE(a.current_status, 0, 1, 5, 1, 0)) times_down, " +
                                                            "SUM(DECODE(a.current_status, 5, NVL(LEAST(a.end_collection_timestamp, TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD')), TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD'))- " +
                                                            "GREATEST(a.start_collection_timestamp, TRUNC((TGT_SYSDATE_WTZ(t.timezone_delta)-1), 'DD')), 0)) scheduled_downtime, " +
                                                            "SUM(DECODE(a.current_status, 0, NVL(LEAST(a.end_collection_timestamp, TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD')), TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD'))- " + 
                                                            "GREATEST(a.start_collection_timestamp, TRUNC((TGT_SYSDATE_WTZ(t.timezone_delta)-1), 'DD') ), 0)) downtime, " +
                                                            "SUM(DECODE(a.current_status, 6, NVL(LEAST(a.end_collection_timestamp, TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD')), TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD'))- " +  
                                                            "GREATEST(a.start_collection_timestamp, TRUNC((TGT_SYSDATE_WTZ(t.timezone_delta)-1), 'DD')), 0)) unknown_time, " +
                                                            "SUM(DECODE(a.current_status, 2, NVL(LEAST(a.end_collection_timestamp, TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD')), TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD'))- " + 
                                                            "GREATEST(a.start_collection_timestamp, TRUNC((TGT_SYSDATE_WTZ(t.timezone_delta)-1), 'DD')), 0)) error_time, " + 
                                                            "SUM(DECODE(a.current_status, 3, NVL(LEAST(a.end_collection_timestamp, TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD')), TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD'))- " + 
                                                            "GREATEST(a.start_collection_timestamp, TRUNC((TGT_SYSDATE_WTZ(t.timezone_delta)-1), 'DD')), 0)) agent_downtime, " +
                                                            "SUM(DECODE(a.current_status, 4, NVL(LEAST(a.end_collection_timestamp, TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD')), TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD'))- " + 
                                                            "GREATEST(a.start_collection_timestamp, TRUNC((TGT_SYSDATE_WTZ(t.timezone_delta)-1), 'DD')), 0)) unreachable_time " + 
                                                            "from " + 
                                                            " mgmt_availability a, mgmt_targets t " +                                                            
                                                            "where " + 
                                                            "   t.target_guid = HEXTORAW(?) and " +                                                                 
                                                            " a.target_guid = t.target_guid and " +                                                            
                                                            "(a.end_collection_timestamp IS NULL OR a.end_collection_timestamp >= TRUNC((TGT_SYSDATE_WTZ(t.timezone_delta) - 1), 'DD')  ) " +
                                                            "and a.start_collection_timestamp < TRUNC(TGT_SYSDATE_WTZ(t.timezone_delta), 'DD') " +
                                                            "group by t.target_guid ";

    // Static variables

    public static final String ROLLUP_JOB_NAME = "AVAILABILITY"; 


}
