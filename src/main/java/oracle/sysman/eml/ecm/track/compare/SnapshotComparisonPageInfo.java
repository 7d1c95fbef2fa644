/*
 * Gathers everything a two-sided host configuration comparison page needs: target and file names,
 * timestamps, OS and hardware summaries, the two snapshot GUIDs and the selected rows of the
 * related-fields tables. The constructor first reads the session id, then fills names from the
 * repository when the page's "compGUID" converts to a non-null RAW, and from plain page properties
 * otherwise. Next it resolves each snapshot GUID, looking up or creating a live snapshot when
 * needed. The gathered values are read through getters or written back as URL parameters, under
 * the same property names the constructor reads, so a page can pass its comparison state on to the
 * next request.
 */
package oracle.sysman.eml.ecm.track.compare;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.GettingComponentException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;
import oracle.sysman.eml.ecm.track.DuplicateSnapshotException;
import oracle.sysman.eml.ecm.track.RemoteAccessException;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotDesc;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.util.PersistenceUtil;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * All fields are set only inside the constructor and the private helpers it calls, so an instance
 * reflects one request and does not change afterwards.
 */
public class SnapshotComparisonPageInfo
{

    // Constructors
    public SnapshotComparisonPageInfo( 
        OracleConnection connection, BajaContext context, Page page,
        PageEvent event  ) 
        throws Exception
    {
        // This method does not guard against null pages, bcontexts etc..
        m_sessionId = TrackUtilities.getSessionId( connection, 
                                                   context.getServletRequest().getSession(true) );
        
        // Get the properties of this page having to do with comparisons
        m_savedComparisonGuid = 
            TrackUtilities.convertHexToRaw(connection, page.getProperty("compGUID") );
        
        // If there is a comparison GUID then pick up the properties from the repository.
        // If not then pick them up from the page
        if ( m_savedComparisonGuid != null )
        {
            // A "compGUID" with no saved rows throws RepositoryOperationException here, so
            // construction fails instead of falling back to page properties.
            _setSavedComparisonPropertiesFromRepository( context, connection);
        }
        else
        {
            // On this path the timestamps, the OS and hardware summaries and the saved property
            // map all stay null.
            _setSavedComparisonPropertiesFromPage( context, page );
        }
        
        // Pick up the relevant snapshot GUIDs
        m_firstTargetSnapshotGuid = 
            _getSnapshotGuid( context, connection, page, event, 
                              "host",
                              "fguid", m_firstTargetName, m_firstFileName );
        // Names and file names must already be set above, because _getSnapshotGuid uses them to
        // decide whether to look up or create a snapshot; both sides pass "host" as the snapshot
        // type.
        m_secondTargetSnapshotGuid = 
            _getSnapshotGuid( context, connection, page, event, 
                              "host", 
                              "sguid", m_secondTargetName, m_secondFileName );
        
        // Pick up any selected index values on the Related Fields table which should be maintained
        m_firstTargetRelatedTableSelectedIndex = 
            page.getProperty("firstTargetRelatedTableSelectedIndex");
        // The selected indexes are copied from the page as strings and are not checked here.
        m_secondTargetRelatedTableSelectedIndex = 
            page.getProperty("secondTargetRelatedTableSelectedIndex");
    }
    
    // Getters
    public String getFirstTargetName() { return m_firstTargetName; }
    public String getSecondTargetName() { return m_secondTargetName; }
    public String getFirstFileName() { return m_firstFileName; }
    public String getSecondFileName() { return m_secondFileName; }
    public String getFirstTargetTimestamp() { return m_firstTargetTimestamp; }
    public String getSecondTargetTimestamp() { return m_secondTargetTimestamp; }
    /**
     * Null when the page carried no comparison GUID, which is also the signal that the
     * page-property path was taken.
     */
    public RAW getComparisonGUID() { return m_savedComparisonGuid; }
    public String getFirstTargetSnapshotGUID() { return m_firstTargetSnapshotGuid; }
    public String getSecondTargetSnapshotGUID() { return m_secondTargetSnapshotGuid; }
    public String getFirstTargetRelatedTableSelectedIndex(){ return m_firstTargetRelatedTableSelectedIndex; }
    public String getSecondTargetRelatedTableSelectedIndex(){ return m_secondTargetRelatedTableSelectedIndex; }
    /**
     * The OS and hardware summaries, and the timestamps above them, are non-null only when the
     * values came from a saved comparison in the repository.
     */
    public String getFirstTargetOsSummary() { return m_firstTargetOsSummary; }
    public String getSecondTargetOsSummary() { return m_secondTargetOsSummary; }
    public String getFirstTargetHwSummary() { return m_firstTargetHwSummary; }
    public String getSecondTargetHwSummary() { return m_secondTargetHwSummary; }
    
    // Utilities
    public void setPagePropertiesOnDestinationURL( HashMap destinationURL )
    {
        // Only non-null values are put, so an entry the caller already placed under one of these
        // keys is kept rather than cleared when the matching field is null.
        if ( m_firstTargetName != null )
        {
            destinationURL.put("firstCompareTarget", m_firstTargetName );
        }
        if ( m_secondTargetName != null )
        {
            destinationURL.put("secondCompareTarget", m_secondTargetName );
        }
        if ( m_firstFileName != null )
        {
            destinationURL.put("firstCompareFile", m_firstFileName );
        }
        if ( m_secondFileName != null )
        {
            destinationURL.put("secondCompareFile", m_secondFileName );
        }
        if ( m_savedComparisonGuid != null )
        {
            // The RAW is written in its string form, which the constructor converts back with
            // TrackUtilities.convertHexToRaw on the next request.
            destinationURL.put("compGUID", ( m_savedComparisonGuid != null ) ? m_savedComparisonGuid.stringValue() : null );
        }
        if ( m_firstTargetSnapshotGuid != null )
        {
            destinationURL.put("fguid", m_firstTargetSnapshotGuid );
        }
        if ( m_secondTargetSnapshotGuid != null)
        {
            destinationURL.put("sguid", m_secondTargetSnapshotGuid);
        }
        if ( m_firstTargetRelatedTableSelectedIndex != null )
        {
            destinationURL.put("firstTargetRelatedTableSelectedIndex", m_firstTargetRelatedTableSelectedIndex);
        }
        if ( m_secondTargetRelatedTableSelectedIndex != null)
        {
            destinationURL.put("secondTargetRelatedTableSelectedIndex", m_secondTargetRelatedTableSelectedIndex);
        }
    }
    
    /**
     * A null map is replaced by a new one; otherwise the caller's map is modified in place before
     * the URL is built from it and the given events.
     */
    public String getPagePathWithPagePropertiesAndEvent( BajaContext context,
                                                        String URLBase,
                                                        HashMap destinationURL,
                                                        HashMap eventsToAppendAsParameters )
    {
        if ( destinationURL == null )
        {
            destinationURL = new HashMap();
        }
        
        setPagePropertiesOnDestinationURL( destinationURL );
        return EcmUIUtil.constructURLWithPageProperties( context, 
                                                         URLBase, 
                                                         destinationURL, 
                                                         eventsToAppendAsParameters );
    }
    
    /**
     * Creates a snapshot through SnapshotDesc, marks it current, then asks PersistenceUtil for the
     * GUID stored under the name, type, "host_configuration" category, file and session, and
     * returns it as a string.
     */
    static String createLiveSnapshotAndReturnGUID
        ( BajaContext context, OracleConnection connection, Page page, PageEvent event, 
          String primaryName, String snapShotType, String snapshotFile,
          RAW sessionId ) 
        throws RemoteAccessException, RepositoryOperationException, 
        GettingComponentException, DuplicateSnapshotException, SQLException 
    {
        String newSnapshotGUID = null;
        oracle.sysman.eml.ecm.track.Snapshot newSnapShot = 
            SnapshotDesc.createSnapshotInRepos( 
                TrackUtilities.getServletContext(context), context.getServletRequest(), 
                page, event, primaryName, snapShotType );
        newSnapShot.setCurrent( true );
        RAW sguid = 
            PersistenceUtil.getSnapshotGuid( 
                connection, primaryName, snapShotType, "host_configuration", 
                snapshotFile, sessionId );
        // The result stays null when the lookup finds nothing, so a caller can get null even
        // though a snapshot was just created.
        if ( sguid != null )
        {
            newSnapshotGUID = sguid.stringValue();
        }

        return newSnapshotGUID;
    }
    
    
    // Private utilities
    private String _getSavedComparisonProperty( String propertyName, int propertyIndex )
    {
        // Each saved property maps to a two-element array: for example "TargetName" -> {"hostA",
        // "hostB"} gives "hostB" for index 1. The map must already be loaded, so this is only
        // called on the repository path.
        String[] propertyValues = (String[])
            m_savedComparisonProperties.get( propertyName );
        String propertyValue = null;
        // A property name the repository did not return yields null rather than an exception.
        if ( propertyValues != null)
        {
            propertyValue = propertyValues[propertyIndex];
        }
        return propertyValue;
    }
    
    /**
     * Mirrors setPagePropertiesOnDestinationURL but writes onto the page itself and leaves out
     * "compGUID", so only the names, files, snapshot GUIDs and selected indexes are set.
     */
    private void _setPagePropertiesOnPage( Page page )
    {
        if ( m_firstTargetName != null )
        {
            page.setProperty("firstCompareTarget", m_firstTargetName);
        }
        if ( m_secondTargetName != null )
        {
            page.setProperty("secondCompareTarget", m_secondTargetName );
        }
        if ( m_firstFileName != null )
        {
            page.setProperty("firstCompareFile", m_firstFileName );
        }
        if ( m_secondFileName != null )
        {
            page.setProperty("secondCompareFile", m_secondFileName );
        }
        if ( m_firstTargetSnapshotGuid != null )
        {
            page.setProperty("fguid", m_firstTargetSnapshotGuid );
        }
        if ( m_secondTargetSnapshotGuid != null )
        {
            page.setProperty("sguid", m_secondTargetSnapshotGuid );
        }
        if ( m_firstTargetRelatedTableSelectedIndex != null )
        {
            page.setProperty("firstTargetRelatedTableSelectedIndex", m_firstTargetRelatedTableSelectedIndex );
        }
        if ( m_secondTargetRelatedTableSelectedIndex != null )
        {
            page.setProperty("secondTargetRelatedTableSelectedIndex", m_secondTargetRelatedTableSelectedIndex );
        }
    }
    
    private static HashMap _getSavedComparisonProperties( 
        OracleConnection conn, RAW comparisonGuid, HttpServletRequest servletRequest )
            throws SQLException, RepositoryOperationException
    {
        HashMap savedComparisonProperties = new HashMap();
        // Runs the PL/SQL procedure with the comparison GUID as input and reads back rows holding
        // the property name in column 1, the left value in column 2 and the right value in column
        // 3.
        ResultSet propertyResultSet =
        
       SnapshotComparisonUtil.getResultSetFromCallableStatement( 
            conn, "begin host_config_comparison.get_comparison_properties( ?, ? ); end;",
           new Object[] { comparisonGuid }, new int[] { 5 },
           new int[] { 1 },
           new int[] { 2 } );
        try
        {
            while ( propertyResultSet.next() )
            {
                String propertyName = propertyResultSet.getString( 1 );
                String lhsValue = propertyResultSet.getString( 2 );
                String rhsValue = propertyResultSet.getString( 3 );
                String[] propertyValues = { lhsValue, rhsValue };
                // If the procedure returns the same property name twice, the later row replaces
                // the earlier one.
                savedComparisonProperties.put( propertyName, propertyValues );
            }
        }
        finally
        {
            // The result set is closed even when reading a row throws.
            JDBCUtil.close( propertyResultSet );
        }
        
        // If we don't find any records then throw an exception
        if ( savedComparisonProperties.size() == 0 )
        {
            // Because an empty result throws here, the map this method returns always holds at
            // least one property.
            throw new RepositoryOperationException(
                "SQLException: The comparison results are no longer available in the repository. Please perform the comparison again.",
                TrackResourceBundle.class.getName(), "ERROR_IN_COMP_GUID", null, null);
        }
            
        
        return savedComparisonProperties;
    }
    
    /**
     * Only the four name and file properties exist on the page; nothing else is read on this path.
     */
    private void _setSavedComparisonPropertiesFromPage( BajaContext bcontext, Page page )
    {
        // Collect the relevant page properties
        m_firstTargetName = page.getProperty("firstCompareTarget");
        m_secondTargetName = page.getProperty("secondCompareTarget");
        m_firstFileName = page.getProperty("firstCompareFile");
        m_secondFileName = page.getProperty("secondCompareFile");
    }
    
    private void _setSavedComparisonPropertiesFromRepository( 
        BajaContext bcontext, OracleConnection conn )
            throws SQLException, RepositoryOperationException
    {
        // The map must be stored in the field before the lookups below, since
        // _getSavedComparisonProperty reads the field rather than a parameter.
        m_savedComparisonProperties = 
            _getSavedComparisonProperties( conn, m_savedComparisonGuid, bcontext.getServletRequest() );
        
        // Set up name, file name and time stamp properties
        m_firstTargetName = 
            _getSavedComparisonProperty( TARGET_NAME_COMPARISON_PROPERTY, LHS_COMPARISON_PROPERTY_INDEX );
        m_secondTargetName = 
            _getSavedComparisonProperty( TARGET_NAME_COMPARISON_PROPERTY, RHS_COMPARISON_PROPERTY_INDEX );
        m_firstFileName = 
            _getSavedComparisonProperty( FILE_NAME_COMPARISON_PROPERTY, LHS_COMPARISON_PROPERTY_INDEX );
        m_secondFileName = 
            _getSavedComparisonProperty( FILE_NAME_COMPARISON_PROPERTY, RHS_COMPARISON_PROPERTY_INDEX );
        m_firstTargetTimestamp = 
            _getSavedComparisonProperty( TARGET_TIME_STAMP_COMPARISON_PROPERTY, LHS_COMPARISON_PROPERTY_INDEX );
        // The stored string is replaced by its display form; a missing timestamp stays null.
        m_firstTargetTimestamp = _convertTimeStampIntoUIDisplayFormat( bcontext, m_firstTargetTimestamp );
        m_secondTargetTimestamp = 
            _getSavedComparisonProperty( TARGET_TIME_STAMP_COMPARISON_PROPERTY, RHS_COMPARISON_PROPERTY_INDEX );
        m_secondTargetTimestamp = _convertTimeStampIntoUIDisplayFormat( bcontext, m_secondTargetTimestamp );
        
        // Set up the Operating System summary properties
        m_firstTargetOsSummary = 
            _getSavedComparisonProperty( TARGET_OS_SUMMARY_COMPARISON_PROPERTY, LHS_COMPARISON_PROPERTY_INDEX );
        m_secondTargetOsSummary = 
            _getSavedComparisonProperty( TARGET_OS_SUMMARY_COMPARISON_PROPERTY, RHS_COMPARISON_PROPERTY_INDEX );
        
        // Set up the Hardware summary properties
        m_firstTargetHwSummary = 
            _getSavedComparisonProperty( TARGET_HW_SUMMARY_COMPARISON_PROPERTY, LHS_COMPARISON_PROPERTY_INDEX );
        m_secondTargetHwSummary = 
            _getSavedComparisonProperty( TARGET_HW_SUMMARY_COMPARISON_PROPERTY, RHS_COMPARISON_PROPERTY_INDEX );
    }
    
    private static String _convertTimeStampIntoUIDisplayFormat
        ( BajaContext bcontext, String oracleTimeStampString )
    {
        if ( oracleTimeStampString == null )
        {
            return null;
        }
        
        // Timestamp.valueOf accepts only the JDBC escape form "yyyy-mm-dd hh:mm:ss[.f...]" and
        // throws IllegalArgumentException otherwise, which would propagate out of the constructor.
        Timestamp oracleTimeStamp = 
            Timestamp.valueOf( oracleTimeStampString );
        // NLSUtil formats the value for the request's locale, so the same stored timestamp can
        // display differently per user.
        return NLSUtil.getFormattedDate( 
            bcontext, oracleTimeStamp );
    }
    
    /**
     * Returns the page property unchanged unless it is null or the live marker "A" and at least
     * one of name or file is known. For example "fguid" = "A" with name "hostA": a persisted
     * snapshot for "hostA" in this session is returned if found, otherwise a live one is created.
     * With both name and file null, the property value, possibly null or "A", is returned as is.
     */
    private String _getSnapshotGuid( BajaContext context, OracleConnection conn,
                                     Page page, PageEvent event, String targetType, String pageProperty,
                                     String primaryName, String fileName ) 
        throws Exception
    {
        String snapshotGUID=page.getProperty(pageProperty);
        // "A" marks a live snapshot
        if ( ( snapshotGUID == null || snapshotGUID.equals( "A" )) &&
             ( primaryName != null || fileName != null ) )
        {
            // If we are dealing in live snapshots then try and get a persisted snapshot for this target
            RAW snapshotGuidAsRaw = 
                    PersistenceUtil.getSnapshotGuid( conn, primaryName, null, null, fileName, m_sessionId );
            // An existing persisted snapshot for the target name and file is reused. A new live snapshot is
            // created only when none is found, so repeated requests do not keep creating snapshots
            // once one is persisted.
            if ( snapshotGuidAsRaw != null )
            {
                // Found SnapshotGUID
                snapshotGUID = snapshotGuidAsRaw.stringValue();
            }
            else
            {
                // None found so create a live snapshot
                snapshotGUID = 
                    createLiveSnapshotAndReturnGUID( context, conn, page, event, 
                                                     primaryName, targetType,
                                                     fileName, m_sessionId );
            }
        }
        // The value is a string GUID, "A", or null; callers pass it on as the "fguid" or "sguid"
        // parameter.
        return snapshotGUID;
    }

    
    // Members
    private String m_firstTargetName;
    private String m_secondTargetName;
    private String m_firstFileName;
    private String m_secondFileName;
    private String m_firstTargetTimestamp;
    private String m_secondTargetTimestamp;
    private String m_firstTargetOsSummary;
    private String m_secondTargetOsSummary;
    private String m_firstTargetHwSummary;
    private String m_secondTargetHwSummary;
    private String m_firstTargetSnapshotGuid;
    private String m_secondTargetSnapshotGuid;
    /**
     * Non-null only when the page named a saved comparison; getComparisonGUID and the URL writer
     * rely on that.
     */
    private RAW m_savedComparisonGuid;
    /**
     * Maps property name to a {left, right} String array; it stays null on the page-property path.
     */
    private HashMap m_savedComparisonProperties;
    private String m_firstTargetRelatedTableSelectedIndex;
    private String m_secondTargetRelatedTableSelectedIndex;
    /**
     * Read once in the constructor and passed to every snapshot lookup and creation, so snapshots
     * are matched within this session.
     */
    private RAW m_sessionId;
    
    // Constants
    private static final String TARGET_NAME_COMPARISON_PROPERTY = 
        "TargetName";
    /**
     * These names must match the property names returned by get_comparison_properties, or the
     * lookups give null.
     */
    private static final String FILE_NAME_COMPARISON_PROPERTY = 
        "FileName";
    private static final String TARGET_TIME_STAMP_COMPARISON_PROPERTY = 
        "TargetTimestamp";
    private static final String TARGET_OS_SUMMARY_COMPARISON_PROPERTY = 
        "OsSummary";
    private static final String TARGET_HW_SUMMARY_COMPARISON_PROPERTY = 
        "HwSummary";
    
    /**
     * Positions in each property's two-element array: the first target is index 0 and the second
     * is index 1.
     */
    private static final int LHS_COMPARISON_PROPERTY_INDEX = 0;
    private static final int RHS_COMPARISON_PROPERTY_INDEX = 1;
}
