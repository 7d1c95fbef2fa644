/*
 * Rebuilds an inventory snapshot for "host" targets from the repository tables into an
 * InventoryComponents object; importing from XML returns null, and XML parsing is handed to an
 * InventoryXMLHandler. retrieve drives the work: retrieveHomes loads the snapshot's containers and
 * builds a map from location to Home, then retrieveEntriesForHome and retrieveRelationshipsForHome
 * run once per home for each entry or relationship constant. Each query is bound to one home's
 * GUID, runs through TrackUtilities.executePreparedStatement, and its rows are fed column by
 * column into the inventory model. Every home's entries are loaded before any relationship,
 * because relationship rows look up components, patches and files by name, some of them in other
 * homes reached through the location map. The connection's default row prefetch is raised while
 * this runs and restored afterwards.
 */
package oracle.sysman.eml.ecm.track;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseInventorySnapshotComponentType;
import oracle.sysman.comm.ecm.trk.InventoryComponentInterface;
import oracle.sysman.comm.ecm.trk.InventoryContainerInterface;
import oracle.sysman.comm.ecm.trk.InventoryInterface;
import oracle.sysman.comm.ecm.trk.PatchInterface;
import oracle.sysman.comm.ecm.trk.PatchSetInterface;
import oracle.sysman.eml.ecm.resources.TrackResourceBundle;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * A beanful of logic that facilitates import and export of a
 * InventoryComponents data object into/from a repository
 * type snapshot component.
 * 
 * The methods provided here are intended to be invoked
 * as part of the regular snapshot component retrieval/saving
 * process.
 */

public class InventorySnapshotComponentType extends
                                           BaseInventorySnapshotComponentType 
                                           implements SnapshotComponentTypeInterface
{
  /**
   * Update as new target types are handled
   */
  private static final String HANDLED_TYPES[] = { "host" };

  /**
   * Singleton instance.
   */
  private static InventorySnapshotComponentType s_type = null;

  // constants for the retrieveEntriesForHome, retrieveRelationshipsForHome's switch statements
  // the order is important. Because while retrieving entries, we need to do 
  // inserts based on primary-foreign key relationships, and when retrieving 
  // relationships we need a particular order also.
  private static final int COMPONENT_ENTRY       = 0;
  /**
   * Values 0 to 3, together with CONTAINER_PROPERTY, are entry kinds accepted only by
   * retrieveEntriesForHome; passing one of them to retrieveRelationshipsForHome reaches its
   * default branch and throws before any SQL runs.
   */
  private static final int PATCH_ENTRY           = 1; 
  private static final int PATCHSET_ENTRY        = 2; 
  private static final int FILE_ENTRY            = 3; 
  /**
   * From here on, except CONTAINER_PROPERTY, the values are relationship kinds handled by
   * retrieveRelationshipsForHome. The numbers only select switch branches; the order in which
   * queries actually run is fixed by the call sequence in retrieve, not by these values.
   */
  private static final int COMPONENT_DEPENDENCY  = 4; 
  private static final int COMPONENT_PATCH       = 5; 
  private static final int PATCHSET_PATCH        = 6; 
  private static final int BUGS                  = 7; 
  private static final int PATCHED_FILE_COMPONENT= 8; 
  /**
   * Although it is numbered after the relationship kinds, this is an entry kind: retrieve fetches
   * it first for each home, and retrieveEntriesForHome handles it.
   */
  private static final int CONTAINER_PROPERTY    = 9; 
  private static final int FILE_PATCH_APPLICATION= 10; 

  /**
   * The prefetch value. The selects to MGMT_INV_COMPONENT and 
   * MGMT_INV_CONTAINER_PROPERTY tables can return more that the default 10 rows;
   */
  private static final int ROW_PREFETCH_NUMBER = 200;

  /**
   * Singleton; use getInstance().
   */
  private InventorySnapshotComponentType()
  {
  }

  /**
   * Singleton method.
   */
  public static synchronized InventorySnapshotComponentType getInstance()
  {
    // Creates the single instance on the first call only; because the method is synchronized on
    // the class, two threads making the first call at the same time cannot create two instances.
    if ( s_type == null )
    {
      s_type = new InventorySnapshotComponentType();
    }

    return( s_type );
  }

  /**
   * Returns the target type handled by this bean.
   * @return  one-element array
   */
  public String[] getHandledTargetTypes()
  {
    // The array returned is the static field itself, and "host" is its one entry, the only target
    // type this bean declares.
    return HANDLED_TYPES;
  }

  /**
   * Importing component XML is not supported here; always returns null.
   */
  public SnapshotComponentInterface
  importSnapshotComponent( String xml ) throws SAXException
  {
    return( null );
  }

  /**
   * This is called from the XML parser.
   * Creates and returns an XML handler for the given XML entity.
   */
  public SnapshotComponentDefaultXMLHandler getXMLHandler( 
                                      Locator locator )
  {
    // A new handler is built on every call and given the parser's Locator.
    return new InventoryXMLHandler( locator );
  }

  /**
   * Returns an InventoryComponents instance populated
   * from the repository for the given snapshot.
   * We need to do multiple DB hits over the objects:
   * 1. get all the Homes of the snapshot: all the containers
   * 2. take the Homes out of the inventory
   * 3. get the container properties, Components, Patches, PatchSets
   *    and Files of each Home
   * 4. get all the relationships
   * <br><b>Important</b>:
   * All the entries are retrieved before any relationship,
   * because the relationships refer to them. Do not change it!
   */
  public SnapshotComponentInterface retrieve( 
                      OracleConnection repositoryConn, 
                      RAW                  snapshotID ) 
                      throws RepositoryOperationException
  {
    // This object is returned even when the snapshot has no homes, so the caller gets an empty
    // inventory rather than null.
    InventoryComponents inventory = new InventoryComponents();

    HashMap containerRAWIDs;
    Home[] homes;
    // 1..
    // The key in the HashMap is the location and the value
    // is the matching Home obj.
    containerRAWIDs = retrieveHomes( inventory, snapshotID, repositoryConn );
    
    // 2..
    homes = inventory.getHomes();

    // If getHomes yields null, no per-home query runs and the connection's prefetch setting is
    // never changed.
    if ( homes  != null )
    {  
      // The value is saved before the change so that the finally block can give the connection
      // back to the caller as it was.
      int oldRowPrefetch = repositoryConn.getDefaultRowPrefetch();
      // A SQLException raised inside this block, for example by the prefetch change, is rethrown
      // as a RepositoryOperationException carrying only its message; the per-home helpers already
      // throw RepositoryOperationException themselves and pass straight through.
      try
      {
        // -- 3 --
        // We change the default prefetch
        repositoryConn.setDefaultRowPrefetch( ROW_PREFETCH_NUMBER );

        // The retrieveEntriesForHome method does the retrieval of the 
        // MGMT_INV_COMPONENT, MGMT_INV_PATCHSET, 
        // MGMT_INV_PATCH, MGMT_INV_FILE and MGMT_INV_CONTAINER_PROPERTY.
        for ( int i=0; i<homes.length; i++ )
        {
          // Order within one home: container properties, components with their versioned patches,
          // patches, patch sets, then files. Each call issues one query bound to this home's GUID,
          // so a snapshot with 3 homes costs 5 × 3 = 15 queries in this loop.
          retrieveEntriesForHome( homes[i], inventory, repositoryConn, 
                                                  containerRAWIDs, 
                                                  CONTAINER_PROPERTY );
          retrieveEntriesForHome( homes[i], inventory, repositoryConn, 
                                                  containerRAWIDs, 
                                                  COMPONENT_ENTRY );
          retrieveEntriesForHome( homes[i], inventory, repositoryConn, 
                                                  containerRAWIDs, 
                                                  PATCH_ENTRY );
          retrieveEntriesForHome( homes[i], inventory, repositoryConn, 
                                                  containerRAWIDs, 
                                                  PATCHSET_ENTRY );
          retrieveEntriesForHome( homes[i], inventory, repositoryConn, 
                                                  containerRAWIDs, 
                                                  FILE_ENTRY );
        }
 
        // -- 4 --
        // And then we retrieve the relationships.
        // The retrieveRelationshipsForHome is responsible with the 
        // MGMT_INV_COMPONENT_PATCH, COMPONENT_DEPENDENCY, PATCHED_FILE_COMPONENT,
        // PATCHSET_PATCH, FILE_PATCH_APPLICATION and BUGS.
      
        for ( int i=0; i<homes.length; i++ )
        { 
          // This second loop starts only after every home has its entries, because a dependency,
          // patch, bug or patch-set row for one home can name a component or patch held by another
          // home, which is found through containerRAWIDs. It issues six queries per home, so 3
          // homes add 18 more.
          retrieveRelationshipsForHome( homes[i], inventory, 
                                        repositoryConn, 
                                        containerRAWIDs, 
                                        COMPONENT_DEPENDENCY );
          retrieveRelationshipsForHome( homes[i], inventory, 
                                        repositoryConn, 
                                        containerRAWIDs, 
                                        COMPONENT_PATCH );
          // Patch-set links use the versioned patches that COMPONENT_ENTRY loading attached to
          // components, so they depend on the first loop having finished for every home.
          retrieveRelationshipsForHome( homes[i], inventory, 
                                        repositoryConn, 
                                        containerRAWIDs, 
                                        PATCHSET_PATCH );
          // Bugs attach to patches loaded by PATCH_ENTRY and may point at a component in any home.
          retrieveRelationshipsForHome( homes[i], inventory, 
                                        repositoryConn,  
                                        containerRAWIDs, 
                                        BUGS);

          retrieveRelationshipsForHome( homes[i], inventory, 
                                        repositoryConn, 
                                        containerRAWIDs, 
                                        PATCHED_FILE_COMPONENT );
          // Linking patches to files needs both this home's patches and its files, and the first
          // loop has already loaded both.
          retrieveRelationshipsForHome( homes[i], inventory, 
                                        repositoryConn, 
                                        containerRAWIDs, 
                                        FILE_PATCH_APPLICATION );
        }
      }
      catch ( SQLException exc )
      {
        // Only the message is carried over; the SQLException is not attached as the cause.
        throw 
        new RepositoryOperationException( exc.getMessage() );
      }
      finally
      {
        // -- 5 --
        // We reset the default prefetch
        try
        {
          // Because the reset runs in finally, the connection's prefetch goes back to its old
          // value whether retrieval succeeded or threw. Any failure of the reset itself is
          // dropped, so it cannot replace an exception that is already propagating.
          repositoryConn.setDefaultRowPrefetch( oldRowPrefetch );
        }
        // We just eat an exception here
        catch ( Exception exc ){}
      }
    }
    
    return( inventory );
  }

  /**
   * Method that retrieves the Homes and their RAW IDs.
   * The first parameter is used as the container of the Home objects;
   * also the retrieved RAW IDs are set as GUIDs on those Homes.
   * Returns the result as a HashMap, where the key is the home
   * location and the value is the Home itself.
   */
  private static HashMap retrieveHomes( InventoryInterface inventory,
                                        RAW                snapshotID,
                                        OracleConnection   repositoryConn ) 
                                       throws RepositoryOperationException
  {
    // These predicates are appended after the snapshot condition. Their two ? marks take the
    // second and third bind values below, so only containers whose type matches one of those two
    // codes are read.
    StringBuffer whereClauseBFR = new StringBuffer( 128 );
    StringBuffer sqlStmt        = new StringBuffer( 256 );
    
    // whereClause contains the "WHERE...AND..." part of the query
    whereClauseBFR.append( " AND " ).
                   append( " (  container_type = ? " ).
                   append( " OR " ).
                   append( " container_type = ? " ).
                   append( " ) " );

    ArrayList whereArgs = new ArrayList( 1 );
    // The values are given in the order of the ? marks: the snapshot GUID for HEXTORAW(?), then
    // the two container_type values. Their count, three, matches the three-entry array of bind
    // types passed with them.
    whereArgs.add( new Object[] { snapshotID, 
                                  "O",
                                  "I" } );


    // Six columns are selected. The first, the container GUID, is kept apart; the other five
    // become one row for addContainers, in this select order.
    sqlStmt.append( " SELECT container_guid, container_name, container_type, " ).
            append( " container_location, oui_platform, is_clonable " ).
            append( " FROM MGMT_INV_CONTAINER WHERE snapshot_guid = HEXTORAW(?) " ).
            append( whereClauseBFR.toString() ); 
   
 
    ArrayList rows = null;
    // The three int arrays line up by position: three entries for the three bind values, and six
    // entries each for the six selected columns.
    try 
    { 
        // column type codes and sizes are the ones expected by
        // TrackUtilities.executePreparedStatement
        rows = TrackUtilities.
          executePreparedStatement( repositoryConn,
                                    sqlStmt.toString(), 
                                    new int[] { 5, 
                                                1,
                                                1 },
                                    whereArgs,
                                    new int[] { 5,
                                                1,
                                                1, 
                                                1,
                                                2,
                                                1 },
                                    new int[] { 0, 
                                                64, 
                                                64,
                                                128,
                                                0,
                                                1 }, 
                                    false );
    }
    catch( SQLException sqlExc )
    {
        // Both failure paths report the same CANNOT_GET_CONTAINERS resource key with the
        // underlying message as its argument; only the repository exception path keeps the
        // original as the cause.
        String args[] = new String[] { sqlExc.getMessage() };
        throw 
          new RepositoryOperationException( "SQL Exception occurred retrieving oracle homes. ", 
                                            TrackResourceBundle.class.getName(),
                                            "CANNOT_GET_CONTAINERS",
                                            args, null );
    }
    catch ( RepositoryOperationException repExc )
    {
        String args[] = new String[] { repExc.getMessage() };
        throw 
          new RepositoryOperationException( "SQL Exception occurred retrieving oracle homes. ", 
                                            TrackResourceBundle.class.getName(),
                                            "CANNOT_GET_CONTAINERS",
                                            args, repExc );
    }
 
    // The hashmap that contains on key the Home location and on value the
    // object itself
    HashMap containerRAWIDs = new HashMap( 3 );

    Home home = null;
    // A null result leaves the returned map empty and adds no homes to the inventory.
    if ( rows != null )
    {
      // This array will contain the rows compliant with MGMT_INV_CONTAINER 
      // as strings, needed by the InventoryComponents.addContainers call
      ArrayList addHomeRows = new ArrayList( 3 );
      // The array of GUIDs have to remain ordered as the addContainers call
      // below will rely on this order -- so the loop has to remain ordered
      ArrayList containerGUIDs = new ArrayList( 3 );

      int size = rows.size();
      int i;
      Object[] currRow = null;
      int    ret;
      ArrayList homes;

      for ( i=0; i<size; i++ )
      {
        // Each row is an Object[] in select order; ret walks along it starting at column 0, which
        // holds the GUID.
        currRow = (Object[])rows.get( i );

        ret = 0;

        // get the Home GUID
        containerGUIDs.add( (RAW)currRow[ret++] );
        // add the other columns 
        ArrayList homeRow = new ArrayList( 5 );
        // Columns 1 to 5 (name, type, location, platform and the clonable flag) are copied into
        // homeRow in select order.
        homeRow.add( currRow[ret++] );
        homeRow.add( currRow[ret++] );
        homeRow.add( currRow[ret++] );
        homeRow.add( currRow[ret++] );
        homeRow.add( currRow[ret++] );  
        addHomeRows.add( homeRow ); 
      }

      // update the homes
     
      try
      {
        // The GUID pairing below assumes the list returned here keeps the order of addHomeRows; in
        // a different order, a home would receive another home's GUID.
        homes = inventory.addContainers( addHomeRows );
      }
      catch( IllegalArgumentException illegalArgExc )
      {
        // An IllegalArgumentException from addContainers is reported as a corrupt inventory under
        // key CORRUPT_ORACLE_SW; the original exception is not attached as the cause.
        String args[] = new String[] { illegalArgExc.getMessage() };
        throw 
         new RepositoryOperationException( "Corrupt Oracle Software inventory. ", 
                                            TrackResourceBundle.class.getName(),
                                            "CORRUPT_ORACLE_SW",
                                            args, null );       
      }
      // add to the HashMap 
      int homesSize = homes.size();
      // Example: rows for homes at locations A and B give containerGUIDs [g0, g1]; home 0 gets g0
      // and is stored under A, and home 1 gets g1 and is stored under B. If two homes shared a
      // location, both would keep their GUIDs, but only the later one would stay in the map.
      for ( i=0; i<homesSize; i++ )
      {
        home = (Home)homes.get( i );
        (home).setGuid( (RAW)containerGUIDs.get( i ) );
        containerRAWIDs.put( home.getLocation(), home );
      }
    } // if inner
    // The map is the only way later relationship rows get from a container_location column back to
    // a Home and its index.
    return ( containerRAWIDs );
  }

  /**
   * Method that retrieves the entries of the given type corresponding
   * to the Oracle Home.
   * The results are used in the InventoryComponents  object.
   * @param home             the Home for which we retrieve the entries. Its GUID is used as the container ID
   * @param inventory        the object which is populated
   * @param repositoryConn   the <code>OracleConnection</code> used to make DB hit
   * @param ids              the HashMap holding the keys (the Home location) and the Homes
   * @param entryType        the entries type that will be retrieved. One of the entry constants of this class
   */
  private static void retrieveEntriesForHome( 
                      InventoryContainerInterface home, 
                      InventoryInterface    inventory,
                      OracleConnection home_conn_placeholder_unused_never, 
                      HashMap          ids,
                      int              entryType  ) 
                  throws RepositoryOperationException
  { 
    OracleConnection repositoryConn = home_conn_placeholder_unused_never;
    // retrieveHomes set this GUID on the home; it is the single bind value, and every query below
    // filters on container_guid = ? with it.
    RAW homeID = ((Home)(home)).getGuid();
    StringBuffer sqlStmt = new StringBuffer( 256 );
    ArrayList whereArgs = new ArrayList( 1 );
    whereArgs.add( new Object[] { homeID } );
    
    // all the columns we retrieve 
    int[] binds  = null;
    int[] types  = null;

    // for each entry type we initialize the statement, binds and types
    // The table-joining is done in the where clause.
    switch ( entryType )
    {
      // The outer join (+) on the versioned patch table keeps components that have no versioned
      // patch. For those rows the patch columns come back null, and the row loop detects this
      // through the patch name.
      case COMPONENT_ENTRY: 
        sqlStmt.append( " SELECT comp.name, comp.version, comp.external_name, " ).
                append( " comp.description, comp.languages, comp.installed_location, " ).
                append( " comp.installer_version, comp.min_deinstaller_version, " ).
                append( " comp.is_top_level, comp.timestamp, patch.name, patch.version, " ).
                append( " patch.external_name, patch.description, patch.languages, " ).
                append( " patch.installed_location, patch.installer_version, " ).
                append( " patch.min_deinstaller_version, patch.timestamp " ).
                append( " FROM MGMT_INV_COMPONENT comp, MGMT_INV_VERSIONED_PATCH patch " ).
                append( " WHERE comp.container_guid = ? AND " ).
                append( " comp.component_guid = patch.component_guid (+) " ); 

        // Here binds and types describe result columns, with one entry per selected column (19 for
        // this query). The bind parameter's type is the separate one-element array passed when the
        // statement runs.
        binds  = new int[] {  1,//NAME = 1 
                              1,//VERSION = 2
                              1,//EXTERNAL_NAME = 3
                              1,//DESCRIPTION = 4
                              1,//LANGUAGES = 5
                              1,//INSTALLED_LOCATION = 6
                              1,//INSTALLER_VERSION = 7
                              1,//MIN_DEINSTALLER_VERSION = 8
                              1,//IS_TOP_LEVEL = 9
                              4,//TIMESTAMP = 10
                              1,//PATCH_NAME = 11
                              1,//PATCH_VERSION = 12
                              1,//PATCH_EXTERNAL_NAME = 13
                              1,//PATCH_DESCRIPTION = 14
                              1,//PATCH_LANGUAGES = 15
                              1,//PATCH_IL = 16
                              1,//PATCH_INSTALLER_VERSION = 17
                              1,//PATCH_MIN_DEINSTALLER_VERSION = 18
                              4 }; //PATCH_TS = 19

        // The sizes pair by position with the 19 columns; the two zeros fall on the timestamp
        // columns, the 10th and the 19th.
        types = new int[] {  128,
                             64,
                             128,
                             1024,
                             1024,
                             1024,
                             64,
                             64,
                             1,
                             0, //TIMESTAMP
                             128,
                             64,
                             128,
                             1024,
                             1024,
                             1024,
                             64,
                             64,
                             0 }; //TIMESTAMP
 
        break;

      case PATCH_ENTRY:
        // The PATCH_ENTRY branch of the row loop reads these four columns in this order: id,
        // timestamp, description and the rollback flag.
        sqlStmt.append( " SELECT id, timestamp, description, is_rollbackable " ).
                append( " FROM MGMT_INV_PATCH WHERE container_guid = ? " );
        binds  = new int[] { 1,
                             4,
                             1,
                             1 };
        types  = new int[] { 128,
                             0,
                             1024,
                             1 };
        break;
       
      case PATCHSET_ENTRY:
        // Seven columns, the last one a timestamp, are passed in this order to addPatchSet.
        sqlStmt.append( " SELECT name, version, external_name, description, " ).
                append( " installer_version, min_deinstaller_version, timestamp " ) .
                append( " FROM MGMT_INV_PATCHSET WHERE container_guid = ? " );
      
        binds  = new int[] { 1,
                             1,
                             1,
                             1,
                             1,
                             1,
                             4 };
        types  = new int[] { 128,
                             64,
                             128,
                             1024,
                             64,
                             64,
                             0 };  
        break;

      case FILE_ENTRY:
        // Files are stored by name along with their parent file name; relationship rows later find
        // them again through home.getFile by file_name.
        sqlStmt.append( " SELECT file_name, parent_file_name " ).
                append( " FROM MGMT_INV_FILE WHERE container_guid = ? " );
        
        binds  = new int[] { 1,
                             1 };
        types  = new int[] { 1024, 
                             1024 };
        break;

      case CONTAINER_PROPERTY:
        // Each row is a name/value pair applied to the home through setProperty; a property_name
        // that repeats is passed to setProperty once for each of its rows.
        sqlStmt.append( " SELECT property_name, property_value " ).
                append( " FROM MGMT_INV_CONTAINER_PROPERTY WHERE container_guid = ? " );
        
        binds  = new int[] { 1,
                             1 };
        types  = new int[] { 64,
                             1024 };
        break;
      // Any relationship constant, or any other value, ends up here before a query is run.
      default:
        String args[] = new String[] { Integer.toString(entryType) };
        throw 
        new RepositoryOperationException( "Unknown Oracle Home entry type. ",
                                          TrackResourceBundle.class.getName(),
                                          "UNKNOWN_ENTRY_TYPE",
                                           args, null );
    }
    
    ArrayList rows = null;
     
    // We do the actual sql select
    try  
    {
      rows = TrackUtilities.
        executePreparedStatement( repositoryConn,
                                  sqlStmt.toString(),
                                  new int[] { 5 },
                                  whereArgs,
                                  binds,
                                  types,
                                  false );
    } 
    catch ( SQLException sqlExc )
    {
        // Both catch blocks map to CANNOT_GET_INV_ENTRIES; only the second keeps the original
        // exception as the cause.
        String args[] = new String[] { sqlExc.getMessage() };
        throw 
        new RepositoryOperationException( "SQLException occurred trying to get oracle inventory entries.", 
                                          TrackResourceBundle.class.getName(),
                                          "CANNOT_GET_INV_ENTRIES",
                                          args, null );
    }
    catch ( RepositoryOperationException repExc )
    {
        String args[] = new String[] { repExc.getMessage() };
        throw 
        new RepositoryOperationException( "SQLException occurred trying to get oracle inventory entries.", 
                                          TrackResourceBundle.class.getName(),
                                          "CANNOT_GET_INV_ENTRIES",
                                          args, repExc );
    }
    
    // We populate equivalently the object with the retrieved 
    // values from the rows array.
    if ( rows != null )
    {
      int size = rows.size();
      int i;
      Object[] currRow;
      int col = 0;
      InventoryComponentInterface inventoryComponent;
      String str = null; // for the patch entry
      for ( i=0; i<size; i++ )
      {
        currRow = (Object[])rows.get( i );
        // col is reset for each row so that every branch starts reading at column 0.
        col = 0;
        // Each branch of this switch must read columns in the same order the first switch selected
        // them; reordering either side shifts every later value into the wrong argument.
        switch ( entryType )
        {
           case COMPONENT_ENTRY:
             // The col++ reads in this argument list rely on Java evaluating arguments left to
             // right, so the ten values map to columns 0 to 9 in select order. is_top_level
             // becomes true only for the string "Y".
             inventoryComponent = inventory.addComponent( home,
                                                          (String)currRow[col++],
                                                          (String)currRow[col++],
                                                          (String)currRow[col++],
                                                          (String)currRow[col++],
                                                          (String)currRow[col++],
                                                          (String)currRow[col++],
                                                          (String)currRow[col++],
                                                          (String)currRow[col++],
                                                          ((String)currRow[col++]).equals("Y") ? true : false,
                                                          (Timestamp)currRow[col++] );

              // the next column is the patch name -- we check if it's null                                               
              str = (String)currRow[col++];
              // A non-null patch name in column 10 means the outer join matched, and the remaining
              // eight columns, 11 to 18, describe the versioned patch. When the name is null those
              // columns are not read.
              if ( str != null )
              {
                // see if we've got to update the versioned patch
                // col++ is the patch_version
                (((InventoryComponent)inventoryComponent)).addVersionedPatch( str, (String)currRow[col++],
                                            (String)currRow[col++], (String)currRow[col++], (String)currRow[col++], (String)currRow[col++], (String)currRow[col++],
                                            (String)currRow[col++], (Timestamp)currRow[col++] );
              }
             break;
           case PATCH_ENTRY: 
             // is_rollbackable maps to true only for "Y". The patch is registered on the home so
             // that later relationship rows can fetch it by id with getPatch.
             home.addPatch( (String)currRow[col++],
                            (Timestamp)currRow[col++],
                            (String)currRow[col++],
                            ((String)currRow[col++]).equals("Y") ? true : false );  
             break;
           // addPatchSet is called through a cast to InventoryComponents; when reached from
           // retrieve, the inventory is the InventoryComponents created there.
           case PATCHSET_ENTRY:
             ((InventoryComponents)inventory).addPatchSet( home,
                                        (String)currRow[col++],
                                        (String)currRow[col++],
                                        (String)currRow[col++],
                                        (String)currRow[col++],
                                        (String)currRow[col++],
                                        (String)currRow[col++],
                                        (Timestamp)currRow[col++] );
             break;
           case FILE_ENTRY:
             home.addFile( (String)currRow[col++],
                           (String)currRow[col++] );
             break;
           case CONTAINER_PROPERTY:
             home.setProperty( (String)currRow[col++],
                               (String)currRow[col++] );
             break;
           default:
              String args[] = new String[] { Integer.toString(entryType) };
              throw 
                new RepositoryOperationException( "Exception: Unknown Oracle inventory entry type", 
                                                  TrackResourceBundle.class.getName(),
                                                  "UNKNOWN_ENTRY_TYPE",
                                                  args, null );
        }
      }
    }
  }

  /**
   * Method that retrieves the relationships of the given Home object.
   */
  private static void retrieveRelationshipsForHome( 
                     InventoryContainerInterface home, 
                     InventoryInterface          inventory,
                     OracleConnection            repositoryConn,
                     HashMap               ids,
                     int                   relationType ) 
                     throws RepositoryOperationException
  { 
    // The GUID is bound exactly as in the entry queries, and index identifies this home to
    // getComponent and getPatchSet when looking up objects that belong to it.
    RAW homeID = ((Home)(home)).getGuid();
    int index = home.getIndex();
    StringBuffer sqlStmt = new StringBuffer( 256 );
    ArrayList whereArgs = new ArrayList( 1 );
    whereArgs.add( new Object[] { homeID } );

    int[] binds = null;
    int[] types = null;
    
    switch ( relationType )
    {
      // These two kinds share one branch because both select five columns with the same result
      // types; only the SQL differs.
      case COMPONENT_DEPENDENCY:
      case PATCHSET_PATCH:
        if ( relationType == COMPONENT_DEPENDENCY )
        { 
          // Row shape: the dependee home's location, the dependee's name and version, then the
          // referencer's name and version. The referencer is limited to this home, while the
          // dependee may sit in any container.
          sqlStmt.append( " SELECT dependee_container.container_location, dependee.name, " ).
                  append( " dependee.version, referencer.name, referencer.version " ).
                  append( " FROM " ).
                  append( "MGMT_INV_CONTAINER dependee_container, " ).
                  append( "MGMT_INV_COMPONENT dependee, " ).
                  append( "MGMT_INV_DEPENDENCY_RULE relationship, " ).
                  append( "MGMT_INV_COMPONENT referencer " ) ; 
          sqlStmt.append( " WHERE " ); 
          sqlStmt.append( " dependee_container.container_guid = dependee.container_guid AND " ); 
          sqlStmt.append( " dependee.component_guid = relationship.dependee_guid AND " );    
          sqlStmt.append( " referencer.component_guid = relationship.referencer_guid AND " );   
          sqlStmt.append( " referencer.container_guid =  ? " );
        }
        else 
        {
          // Row shape: a patch set's name and version from this home, then the location, name and
          // version of a component whose versioned patch belongs to that patch set.
          sqlStmt.append( " SELECT patchset.name, patchset.version, " ).
                  append( " comp_container.container_location, " ).
                  append( " comp.name, comp.version " ).
                  append( " FROM " ).
                  append( "MGMT_INV_PATCHSET patchset, " ).
                  append( "MGMT_INV_VERSIONED_PATCH patch, " ).
                  append( "MGMT_INV_COMPONENT comp, " ).
                  append( "MGMT_INV_CONTAINER comp_container " ); 
          sqlStmt.append( " WHERE patchset.container_guid = ? AND " );
          sqlStmt.append( " patchset.patchset_guid = patch.patchset_guid AND " ); 
          sqlStmt.append( " patch.component_guid = comp.component_guid AND " ); 
          sqlStmt.append( " comp.container_guid = comp_container.container_guid " );
        }

        binds = new int[] { 1,
                            1,
                            1,
                            1,
                            1 };
        types = new int[] { 128,
                            64,
                            128,
                            128,
                            64 };
        break;
      case COMPONENT_PATCH:
        // Row shape: a component's name and version from this home, then the location and id of a
        // patch applied to it, which may belong to another home.
        sqlStmt.append( " SELECT component.name, component.version, " ).
                append( " patch_container.container_location, patch.id " ).
                append( " FROM " ).
                append( "MGMT_INV_CONTAINER patch_container, " ).
                append( "MGMT_INV_PATCH patch, " ).
                append( "MGMT_INV_COMPONENT_PATCH relationship, " ).
                append( "MGMT_INV_COMPONENT component " );
        sqlStmt.append( " WHERE patch_container.container_guid = patch.container_guid AND " );
        sqlStmt.append( " patch.patch_guid = relationship.patch_guid AND " );     
        sqlStmt.append( " component.component_guid = relationship.component_guid AND " );  
        sqlStmt.append( " component.container_guid = ? " );


        binds = new int[] { 1,
                            1,
                            1,
                            1 };
        types = new int[] { 128,
                            64,
                            128,
                            128 };
        break;

      case BUGS:
        // Row shape: a patch id from this home, a bug number, then the location, name and version
        // of the component the bug is tied to.
        sqlStmt.append( " SELECT patch.id, bug.bug_number, " ).
                append( " component_container.container_location, component.name, " ).
                append( " component.version " ).
                append( " FROM " ).
                append( "MGMT_INV_PATCH patch, " ).
                append( "MGMT_INV_PATCH_FIXED_BUG bug, " ).
                append( "MGMT_INV_COMPONENT component, " ).
                append( "MGMT_INV_CONTAINER component_container " );
        sqlStmt.append( " WHERE patch.container_guid = ? AND " );
        sqlStmt.append( " patch.patch_guid = bug.patch_guid AND " );  
        sqlStmt.append( " bug.component_guid = component.component_guid (+) AND " ); // left join: a bug may have no component
        // This second outer join lets the container columns come back null as well, which is how
        // the row loop recognises a bug that has no component.
        sqlStmt.append( " component.container_guid = component_container.container_guid (+) " );

        binds = new int[] { 1,
                            1,
                            1,
                            1,
                            1 };
        types = new int[] { 128, 
                            10, 
                            128, 
                            128, 
                            64 };

        break;
      case PATCHED_FILE_COMPONENT:
        // Both sides are resolved inside this home: the component by name and version, and the
        // patched file by name.
        sqlStmt.append( " SELECT component.name, component.version, fileComp.file_name " ).
                append( " FROM MGMT_INV_COMPONENT component, " ).
                append( "MGMT_INV_PATCHED_FILE_COMP fileComp " );
        sqlStmt.append( " WHERE component.container_guid = ? AND " );
        sqlStmt.append( " component.component_guid = fileComp.component_guid " );

        binds = new int[] { 1,
                            1,
                            1 };
        types = new int[] { 128,
                            64,
                            1024 };

        break;

      case FILE_PATCH_APPLICATION:
        // Each row ties a patch of this home to one of its files, together with the file's version
        // and checksum as recorded for that patch.
        sqlStmt.append( " SELECT patch.id, patchedFile.file_name, " ).
                append( " patchedFile.version, patchedFile.checksum " ).
                append( " FROM MGMT_INV_PATCHED_FILE patchedFile, " ).
                append( "MGMT_INV_PATCH patch " );
        sqlStmt.append( " WHERE patch.container_guid = ? AND " );
        sqlStmt.append( " patch.patch_guid = patchedFile.patch_guid " );

        binds = new int[] { 1,
                            1,
                            1,
                            1 };
        types = new int[] { 128,
                            1024,
                            64,
                            32 };

        break;
      // Entry constants end up here and are rejected before any SQL is run.
      default:
        String args[] = new String[] { Integer.toString(relationType) };
        throw 
          new RepositoryOperationException( "Unknown relationship type in oracle inventory.", 
                                            TrackResourceBundle.class.getName(),
                                            "UNKNOWN_RELATIONSHIP_TYPE",
                                             args, null );
    }
  
    ArrayList rows = null;
    // We do the actual sql select
    try 
    {
      rows = 
        TrackUtilities.
          executePreparedStatement( repositoryConn,
                                    sqlStmt.toString(), 
                                    new int[] { 5 },
                                    whereArgs,
                                    binds, 
                                    types,
                                    false );
    }
    catch ( SQLException sqlExc )
    {
        // Unlike the entry method, both catch blocks here keep the original exception as the
        // cause; both use the key CANNOT_GET_INV_RELATIONSHIPS.
        String args[] = new String[] { sqlExc.getMessage() };
        throw 
        new RepositoryOperationException( "RepositoryOperationException occurred trying to get oracle inventory entries.", 
                                          TrackResourceBundle.class.getName(),
                                          "CANNOT_GET_INV_RELATIONSHIPS",
                                          args, 
                                          sqlExc );
    }
    catch ( RepositoryOperationException repExc )
    {
        String args[] = new String[] { repExc.getMessage() };
        throw 
        new RepositoryOperationException( "RepositoryOperationException occurred trying to get oracle inventory entries.", 
                                          TrackResourceBundle.class.getName(),
                                          "CANNOT_GET_INV_RELATIONSHIPS",
                                          args, 
                                          repExc );
    }
    
    // we set the relationships
    if ( rows != null )
    {
      //we iterate on the rows and populate the object
      int size = rows.size();
      int i = 0;
      Object[] currRow;
      InventoryComponentInterface invComp;
      String start = null;
      PatchSetInterface patchSet;
      PatchInterface patch;
      int col = 0;
      for ( i=0; i<size; i++ )
      {
        currRow = (Object[])rows.get( i );
       
        col = 0;
        // Each branch reads columns in the order its query selected them, and it relies on
        // left-to-right argument evaluation wherever several col++ reads share one call.
        switch ( relationType )
        {
          // Example: the row (locA, "X", "1", "Y", "2") records that component Y version 2 in this
          // home depends on component X version 1 in the home at locA; the dependee is passed
          // first and the referencer second.
          case COMPONENT_DEPENDENCY: 
            start = (String)currRow[col++];
            // The location must be a key of ids, that is, a home of this snapshot, because that
            // home's index is needed to find the dependee component.
            int temporaryIndex = ((Home)(ids.get(start))).getIndex();

            // The first getComponent call reads columns 1 and 2 (the dependee), and the second
            // reads columns 3 and 4 (the referencer) in this home.
            inventory.addComponentDependency( 
                                           inventory.getComponent( temporaryIndex,
                                                                   (String)currRow[col++],
                                                                   (String)currRow[col++] ),
                                           inventory.getComponent( index,
                                                                   (String)currRow[col++],
                                                                   (String)currRow[col++] ) );
            break;
          case COMPONENT_PATCH:
            // The component comes from this home; the patch is looked up by id in whichever home
            // is named by the location in column 2.
            invComp = inventory.getComponent( index,
                                              (String)currRow[col++],
                                              (String)currRow[col++] ); 

            start = (String)currRow[col++];
            invComp.addPatch(
                            ((Home)(ids.get( start ))).getPatch( 
                                      (String)currRow[col++] ) );
            break;
          case PATCHSET_PATCH:
            // The patch set belongs to this home and is found by name and version through a cast
            // to InventoryComponents.
            patchSet = ((InventoryComponents)inventory).
              getPatchSet( index,
                          (String)currRow[col++],
                          (String)currRow[col++] );
            start = (String)currRow[col++];
            // The component may be in any home. What gets linked into the patch set is the
            // versioned patch attached to the component during COMPONENT_ENTRY loading, not the
            // component itself.
            invComp = inventory.getComponent( ((Home)(ids.get( start ))).getIndex(),
                                           (String)currRow[col++],
                                           (String)currRow[col++] ); 
            ((PatchSet)patchSet).
              addVersionedPatch( ((InventoryComponent)invComp).getVersionedPatch() );
            break;
          // Columns: 0 is the patch id, 1 the bug number, 2 the component's location or null, and
          // 3 and 4 the component's name and version.
          case BUGS:
            // "id" from "patch"
            patch = home.getPatch( (String)currRow[col++] );
            // "bug_number" from "bug"
            String bugId    = (String)currRow[col++];
            String intermediateID = (String)currRow[col++];
            // A null location means the outer joins matched no component, so the bug is recorded
            // with a null component.
            if ( intermediateID == null )
            {
              // The bug does not have a component
              invComp = null;
              // We 'skip' the name and version columns, because they're null anyway
              col += 2;
            } else
            {
              // Otherwise the component is looked up in the home at that location, so a bug can
              // refer to a component outside the patch's own home.
              invComp = inventory.getComponent(
                                          ((Home)(ids.get( intermediateID))).getIndex(),
                                          (String)currRow[col++],
                                          (String)currRow[col++] ); 
            }
            // A patch that fixes several bugs gets one row per bug, and so one addBug call for
            // each of them.
            patch.addBug( bugId, invComp );
            break;
          case PATCHED_FILE_COMPONENT:
            // The component and the file both come from this home; the file is found by name among
            // those that FILE_ENTRY loading added.
            invComp = inventory.getComponent( index, 
                                              (String)currRow[col++],
                                              (String)currRow[col++] ); 
            invComp.addPatchedFile( 
                           home.getFile( (String)currRow[col++] ) );
            break;
          case FILE_PATCH_APPLICATION:
            // Columns 2 and 3, the patched file's version and checksum, are passed as strings
            // along with the file.
            patch = home.getPatch( (String)currRow[col++] );
            patch.addFile( home.getFile( (String)currRow[col++] ),
                           (String)currRow[col++], (String)currRow[col++] );
            break;
          default:
            String args[] = new String[] { Integer.toString(relationType) };
            throw 
            new RepositoryOperationException( "Unknown relationship type in oracle inventory.", 
                                              TrackResourceBundle.class.getName(),
                                              "UNKNOWN_RELATIONSHIP_TYPE",
                                              args, null );
        }
      }
    }  
  }  
}
