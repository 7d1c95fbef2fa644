package oracle.sysman.eml.ecm.track;

import java.io.File;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;
import oracle.sysman.comm.ecm.trk.UnsupportedVersionException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**

 * This class is responsible for creation of  Snapshot objects

 */
public class SnapshotFactory
{
    /**
     * log4j reference variable.
     */
    private static final Category s_log = Category.getInstance(
            SnapshotFactory.class.getName());

    private static final String  COLLECT_SNAPSHOT_METRIC = "collectSnapshot";
    private static final int     COLLECT_SNAPSHOT_TIMEOUT = 3600;
    private static final String  SNAPSHOT_COLLECTION_JOB_TYPE = "ConfigurationCollection";
    private static final int     DEFAULT_FILE_TIMEOUT = 43200;

    /**
     * Name of the session attribute that stores the file cleaner - see
     * {@link FileCleaner} and {@link #registerSessionFileCleaner(HttpSession,
     * ConnectionService, RAW)}.
     */
    public static final String  SESSION_CLEANER =
        "ECM_CHANGE_TRACKING_SESSION_CLEANER";

    /**
     * Create "live" Snapshot object.
     * Invokes the collectSnapshot metric of the specified target through
     * its agent, then parses the result and instantiates Snapshot.
     * @param sti - type of snapshot to collect
     * @param targetName
     * @param targetType
     * @param connection
     * @return snapshot
     * @exception RepositoryOperationException
     * @exception RemoteAccessException
     */
    public static Snapshot createLiveSnapshot(SnapshotTypeInterface sti,
                                              String targetName,
                                              String targetType,
                                              OracleConnection connection)
        throws RepositoryOperationException, RemoteAccessException
    {
        /**Check if repository connection exists*/
        if (connection!=null)
          {
            /**chek if type of snapshot is known*/
            if (sti!=null)
              {
                /**Check if target name is null*/
                if (targetName!=null)
                  {
                    /**Check if target type is null*/
                    if (targetType!=null)
                      {
                        // The two binds are target name and target type. One column, emd_url, is
                        // selected with a maximum size of 2000.
                        int bindT[] = {1,1},
                        selTL[] = {1},
                        selSizes[] = {2000};

                        ArrayList bindBuffT = new ArrayList(1);
                        bindBuffT.add(new Object[]{targetName,targetType});

                        ArrayList resultT = null;
                        Object result[] = null;
                        EMDClient emdClient = null;


                        try
                          {
                            resultT = TrackUtilities.executePreparedStatement(connection,
                                      "SELECT emd_url "+
                                      "FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ",
                                      bindT,
                                      bindBuffT,
                                      selTL,
                                      selSizes,
                                      false);
                          }
                        catch(SQLException e)
                          {
                            String[] emArguments = {e.getMessage()};
                            throw new RepositoryOperationException("Cannot get requested target information",
                                                                   oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                                   "CANNOT_GET_TARGET_INFO",
                                                                   emArguments, null);
                          }
                        catch(RepositoryOperationException e)
                          {
                            String[] emArguments = {e.getMessage()};
                            throw new RepositoryOperationException("Cannot get requested target information",
                                                                   oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                                   "CANNOT_GET_TARGET_INFO",
                                                                   emArguments, null);
                          }

                        /**
                        * If the query has returned some results set the first result
                        * as the result for the following operations.
                        */
                        if (resultT!=null)
                          {
                            // Only the first matching target row is used.
                            result = (Object[])resultT.get(0);
                          }

                        /**OK - got target info*/
                        if (result!=null)
                          {
                            /*
                             * Create snapshot object
                             */
                            emdClient = EMDClient.createRemoteEMDClient((String)result[0]);

                            Vector nvplist = new Vector();
                            // The collectSnapshot metric is told which snapshot type to collect
                            // through the SNAPSHOT_TYPE property.
                            nvplist.addElement(new NVProperty("SNAPSHOT_TYPE",sti.getInternalName()));
                            String output[] = TrackUtilities.getMetric(emdClient,
                                                                       targetName,
                                                                       targetType,
                                                                       COLLECT_SNAPSHOT_METRIC,
                                                                       nvplist,
                                                                       COLLECT_SNAPSHOT_TIMEOUT);
                        /*
                        * Parse snapshot message in order to create regular ECM Snapshot object.
                        */
                        SnapshotXMLHandler snapxmlhandler = new SnapshotXMLHandler();
                        try
                          {
                            // Element 0 of the metric output is the snapshot XML, and element 1 is
                            // the collection error stream, which may be null.
                            XMLUtilities.parseXMLString(output[0],snapxmlhandler);
                          }
                        catch (org.xml.sax.SAXException e)
                          {
                            s_log.error("ECM: Error occurred while parsing obtained snapshot: "+
                                        e.getMessage());
                            // The message gets a leading space only when it is non-null, so a null
                            // message adds nothing.
                            Object[] emArguments = {(e.getMessage()==null)?"":(" "+e.getMessage())};
                            throw new RemoteAccessException("Snapshot parse error.",
                                                            oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                            "SNAPSHOT_PARSE_ERROR",
                                                            emArguments, null);
                          }

                        Snapshot snapshot = snapxmlhandler.getSnapshot();

                        if (output[1]!=null)
                          {
                            snapshot.setCollectionErrorStreamMsg(output[1]);
                          }

                        //  Live snapshot
                        snapshot.setSource(2);
                        return snapshot;
                      }
                    else
                      {
                        String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                                      oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                                      "NO_TARGET_INFO_IN_REPOS",
                                                                      null);
                        String emArguments[] = {resource};
                        throw new RepositoryOperationException("Cannot capture snapshot",
                                                               oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                               "CANNOT_CAPTURE_SNAP",
                                                               emArguments, null);
                      }

                  }
                else
                  {

                    String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                                  oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                                  "UNKNOWN_TARGET_TYPE",
                                                                  null);
                    String emArguments[] = {resource};
                    throw new RepositoryOperationException("Cannot get requested information: snapshot type missing: unknown snapshot type",
                                                           oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                           "CANNOT_GET_REQUESTEDINFO",
                                                           emArguments, null);
                  }
              }
            else
              {
                String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                              oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                              "UNKNOWN_TARGET_NAME",
                                                              null);
                String emArguments[] = {resource};
                throw new RepositoryOperationException("Cannot get requested information: snapshot type missing: unknown snapshot type",
                                                       oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                       "CANNOT_GET_REQUESTEDINFO",
                                                       emArguments, null);
              }
          }
        else
          {
            String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                          oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                          "UNKNOWN_SNAP_TYPE",
                                                          null);
            String emArguments[] = {resource};
            throw new RepositoryOperationException("Cannot get requested information: snapshot type missing: unknown snapshot type",
                                                   oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                   "CANNOT_GET_REQUESTEDINFO",
                                                   emArguments, null);
          }
          }
        else
          {
            throw new RepositoryOperationException("Repository Connection missing.",
                                                   oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                   "REP_CONN_MISSING",
                                                   null,
                                                   null);
          }

      }



    /**Create Snapshot object based on XML file.*/
  public static Snapshot importSnapshotFrom(String filename) throws org.xml.sax.SAXException
    {
    return importSnapshotFrom(new File(filename));
    }

  /**Create Snapshot object based on XML file.*/
  public static Snapshot importSnapshotFrom(File file) throws org.xml.sax.SAXException
    {
    return SnapshotFactory.importSnapshot(file,true);
    }

  /**Create Snapshot object based on stream.*/
  public static Snapshot importSnapshotFrom(InputStream inputStream)
    throws org.xml.sax.SAXException
    {
    return SnapshotFactory.importSnapshot(inputStream,false);
    }

  /**Create Snapshot object based on XML file or stream.*/
  private static Snapshot importSnapshot(Object obtainedValue, boolean isFile)
    throws org.xml.sax.SAXException
    {
    // The handler is created outside the try so that a partly built snapshot can name the type and
    // target in the error prefix.
    SnapshotXMLHandler snapxmlhandler = new SnapshotXMLHandler();
    try
      {
      if (isFile)
        {
      XMLUtilities.parseXMLFile((File)obtainedValue,snapxmlhandler);
        }
      else
        {
        XMLUtilities.parseInputStream((InputStream)obtainedValue,snapxmlhandler);
        }
      }
    catch (org.xml.sax.SAXParseException e)
      {
    String msg = e.getMessage();
    // A null message is replaced by an empty string so the prefix is not followed by the word
    // "null".
    if (msg==null)
      {
      msg = "";
      }
    throw new SAXParseException(SnapshotFactory.getErrorMessagePrefix(snapxmlhandler.getSnapshot(), "Parsing")+
                      msg,e.getPublicId(),e.getSystemId(),e.getLineNumber(),e.getColumnNumber(),e);
      }
    catch (org.xml.sax.SAXException e)
      {
    String msg = e.getMessage();
    if (msg==null)
      {
      msg = "";
      }
    throw new SAXException(SnapshotFactory.getErrorMessagePrefix(snapxmlhandler.getSnapshot(), "Parsing")+
                   msg,e);
      }

    return snapxmlhandler.getSnapshot();
    }


  /**
   * This method loads the uploaded configuration file
   * into EM repository, recording the session ID of the user
   * that has loaded the file.
   *
   * @param inputStream - Input stream that represents configuration file.
   * @param filename    - Name of the configuration file.
   * @param sessionId   - User's sesssion ID that has loaded the file.
   * @param connection  - Repository database connection.
   *
   * @exception RepositoryOperationException is thrown whenever loading or extracting data from repository
   *                                         fails.
   * @exception IllegalArgumentException is thrown whenever one of the following parameters is null:
   *                                     inputStream, filename, sessionId, connection.
   * @exception SAXException is thrown whenever XML parsing errors are encountered.
   */
  public static RAW loadSnapshot(InputStream inputStream,
                                 String filename,
                                 RAW sessionId,
                                 OracleConnection connection)
    throws org.xml.sax.SAXException, RepositoryOperationException
    {

    // All four arguments are required. The null values are logged before the exception is thrown.
    if ((inputStream==null)||(filename==null)||(sessionId==null)||(connection==null))
      {
      s_log.error("ECM: Internal Error: could not load configuration file due to one of the following being null: "+
      "inputStream = {"+inputStream+"}; "+
      "filename = {"+filename+"}; "+
      "sessionId = {"+sessionId+"}; "+
      "connection = {"+connection+"}. "
      );
      String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
        oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                     "CANNOT_LOAD_CONFIG_FILE",
                     null);
      throw new IllegalArgumentException(resource);
      }

    Snapshot snapshot = importSnapshotFrom(inputStream);

    // The snapshot is stored under the given session and file name. The returned RAW comes from
    // captureIntoRepository.
    return snapshot.captureIntoRepository(connection,false,sessionId,filename);

    }

    /**
      * Returns the first encountered snapshot that matches criteria.
    * If no such snapshot was found null is returned.
    *
      * @param snapshotGuid - GUID of the required snapshot
      * @param sessionId
      * @param connection
      * @return (note that this method does not return the components of the snapshot,
    * to get them use SnapshotFactory.populateSnapshotComponentsFromRepository)
      */
    public static Snapshot getSnapshotWithoutComponentsFromRepository(RAW snapshotGuid,
                                                                      RAW sessionId,
                                                                      OracleConnection connection)
      throws RepositoryOperationException, SnapshotStaleException
      {

      if ((snapshotGuid!=null)&&(connection!=null))
        {
        /**Get info about snapshot for the repository*/
      ArrayList resultT = null;
          // A snapshot row is returned only if it was loaded from a file in this session, or its
          // target still exists in MGMT_TARGETS. The outer join leaves f.filename null for
          // snapshots that have no loaded-file row.
          String selStrT =
                  " SELECT s.snapshot_type, s.snapshot_type_version, "+
                  " s.target_name, s.target_type, s.display_target_name, "+
                  " s.display_target_type, s.description, s.start_timestamp, "+
                  " s.elapsed_time, s.collection_error_stream, s.is_current, "+
                  " f.filename "+
                  " FROM MGMT_ECM_SNAPSHOT s, MGMT_ECM_LOADED_FILES f "+
                  " WHERE s.snapshot_guid = HEXTORAW(?) "+

          // Allow both disk-based and DB-based snapshots:
          // if the snapshot was obtained from DB, the outer join
          // associates f.filename with null;
          // if the snapshot was obtained from disk, it is not related to any
          // target in mgmt_targets table
          "   AND s.snapshot_guid = f.file_contents_guid (+) "+
          "   AND (f.session_id = ? OR "+
          "        EXISTS (SELECT * FROM MGMT_TARGETS t "+
          "                WHERE s.target_name = t.target_name "+
          "                  AND s.target_type = t.target_type)) ";


      // There are two binds, the GUID and the session ID, in the order of the two question marks
      // in the query.
      int insValL[] = {5,5};

      // The type codes and the sizes in the next array pair up with the twelve selected columns in
      // order. A size of 0 goes with the timestamp and elapsed-time columns.
      int selTL[] = {1,1,1,1,1,1,1,4,3,1,1,1};

      int selSizes[] = {64,16,256,64,256,128,1024,0,0,2048,1,1024 };

                  ArrayList insBuffT = new ArrayList(1);

                  Object bindBuff[] = {snapshotGuid,sessionId};
          insBuffT.add(bindBuff);

          Object retBuff[] = null;


          try
            {
            // The stale-snapshot variant is given the GUID string so it can detect a snapshot
            // deleted since it was listed.
            resultT = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(connection,
                                      selStrT,
                                      insValL,
                                      insBuffT,
                                      selTL,
                                      selSizes,
                                      false,
                                      snapshotGuid.stringValue());
            }
          catch(SQLException e)
            {
            String[] emArguments = {e.getMessage()};
            throw new RepositoryOperationException("Cannot retrieve configuration information.",
                oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                          "CANNOT_RETRIEVE_CONFIG_INFO", emArguments, null);
            }
          catch(RepositoryOperationException e)
            {
            String[] emArguments = {e.getMessage()};
            throw new RepositoryOperationException("Cannot retrieve configuration information.",
                oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                          "CANNOT_RETRIEVE_CONFIG_INFO", emArguments, null);
            }

          Snapshot snapshot = null;

            /**If the query has returned some results set the first result
            * as the result for the following operations.
              */
            if (resultT!=null)
              {
              retBuff = (Object[])resultT.get(0);

                /**Construct new snapshot object based on the obtained ECM repository info*/
              snapshot = new Snapshot();
              snapshot.setId(snapshotGuid);

              // ic walks retBuff in the order of the SELECT list, so a change to the column list
              // must be mirrored here.
              int ic = 0;

            /**Retrieve necessary information about snapshot.*/
            SnapshotTypeInterface sti = null;
            try
              {
              sti = TypeRegistry.getInstance().getSnapshotType((String)retBuff[ic++]);
              TypeRegistry.checkVersionSupport((String)retBuff[ic++],null);
              }
            catch (UnsupportedVersionException e)
              {
              // ic has already advanced past the type columns here, so ic+2 and ic+3 do not point
              // at target_name and target_type. The message may therefore show other columns.
              s_log.error("ECM: Internal Error: Encountered UnsupportedVersionException while extracting configuration information from repository. "+
                 "Target name: "+(String)retBuff[ic+2]+"; target type: "+(String)retBuff[ic+3]);
              // An unsupported type version gives null rather than an exception, the same result
              // as when no row is found.
              return null;
              }
            if (sti==null)
              {
              s_log.error("ECM: Internal Error: Encountered unknown type of configuration information. "+
                  "Target name: "+(String)retBuff[ic+2]+"; target type: "+(String)retBuff[ic+3]);
                return null;
              }

            snapshot.setType(sti);

              snapshot.setTargetName((String)retBuff[ic++]);
              snapshot.setTargetType((String)retBuff[ic++]);
              snapshot.setDisplayTargetName((String)retBuff[ic++]);
              snapshot.setDisplayTargetType((String)retBuff[ic++]);
              snapshot.setDescription((String)retBuff[ic++]);
              snapshot.setTimestamp(TrackUtilities.convertTSToString((Timestamp)retBuff[ic++]));
              snapshot.setElapsedTime((Long)retBuff[ic++]);
              snapshot.setCollectionErrorStreamMsg((String)retBuff[ic++]);
              snapshot.setCurrent("Y".equals((String)retBuff[ic++]));

              String filename = null;
              // A file name marks the snapshot as loaded from a file, source 1. Otherwise it is
              // source 2.
              if ((filename = (String)retBuff[ic++])!=null)
                {
                snapshot.setFilename(filename);
                snapshot.setSource(1);
                }
              else
                {
                snapshot.setSource(2);
                }

            /**This snapshot was generated by the same product version*/
            snapshot.setGeneratedByProduct(VersionUtil.getTitle("oracle.sysman.eml.app"),
                                 VersionUtil.getVersion("oracle.sysman.eml.app"));
              }
        // This is null when the query returned no row.
        return snapshot;
        }
      else
        {
      s_log.error("ECM: Internal Error: Cannot retrieve configuration information: either connection or snapshot guid is null. "+
            TrackUtilities.getMessageAndStackTrace(null));

        //A connection with the repository cannot be found. Configuration data cannot be retrieved.
        String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                      oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                                      "NO_REPOS_CONN",
                                                      null);
      String emArguments[] = {resource};
        throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                               oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                               "CANNOT_RETRIEVE_CONFIG_INFO",
                                               emArguments, null);
        }
      }

  /**Returns the snapshots that match the criteria.
      *
      * @param targetName - snapshot target name
      * @param targetType - snapshot target type
      * @param sti - snapshot type
      * @param displayTargetName - part of the display target name
      * @param timeFrom - lower bound of the snapshot start timestamp
      * @param timeTo - upper bound of the snapshot start timestamp
      * @param isCurrent  - whether current snapshots are requested
      * @param ascending  - sort order by start timestamp
      * @param connection - repository connection
      * @return (note that this method does not return the components of the snapshots,
    * to get them use SnapshotFactory.populateSnapshotComponentsFromRepository)

      * @throws RepositoryOperationException
   */
  public static Vector getSnapshotsWithoutComponentsFromRepository(String targetName,
                                                       String targetType,
                       SnapshotTypeInterface sti,
                       String displayTargetName,
                       Timestamp timeFrom,
                       Timestamp timeTo,
                       boolean isCurrent,
                       boolean ascending,
                       OracleConnection connection)
    throws RepositoryOperationException
    {
    /**Check if repository connection exists*/
    if (connection==null)
      {
      /**A connection with the repository cannot be found. Configuration data cannot be retrieved.*/
      String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                    oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                        "NO_REPOS_CONN",
                        null);
      String emArguments[] = {resource};
      throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                             oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                       "CANNOT_RETRIEVE_CONFIG_INFO", emArguments, null);
      }

      /**If target name was specified, target type should be specified as well*/
      if ((targetName!=null)&&(targetType==null))
        {
      /** Invalid parameters values. Configuration data cannot be retrieved.*/
      String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                    oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                          "NO_TARGET_INFO_IN_REPOS",
                          null);
      String emArguments[] = {resource};
      throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                               oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                       "CANNOT_RETRIEVE_CONFIG_INFO",
                       emArguments, null);
        }

    // This is the table list and WHERE clause appended after FROM MGMT_ECM_SNAPSHOT. With
    // isCurrent set, the join to MGMT_TARGETS keeps only snapshots whose target still exists.
    StringBuffer buf = null;
    // It starts at 1 for the always-present is_current bind. Each optional filter below adds one,
    // so the arrays sized from it match the number of question marks.
    int buffIndex = 1;

      if (isCurrent)
        {
      buf = new StringBuffer(" , MGMT_TARGETS t ") ;
      buf.append(" WHERE s.target_name = t.target_name ");
      buf.append(" AND s.target_type = t.target_type ");
      buf.append(" AND ");
      }
    else
      {
      buf = new StringBuffer(" WHERE ");
      }


    // Every later filter starts with AND, so this condition must stay first.
    buf.append(" s.is_current = ? ");

    if(sti != null)
      {
      buf.append(" AND  s.snapshot_type = ? ");
      buffIndex++;
      }

    if(targetName != null)
      {
      buf.append(" AND  s.target_name = ? ");
      buffIndex++;
      }

    if(targetType != null)
      {
      buf.append(" AND  s.target_type = ? ");
      buffIndex++;
      }

    if(displayTargetName != null)
      {
      buf.append(" AND  s.display_target_name like ? ");
      buffIndex++;
      }

    if(timeFrom != null)
      {
      // Both bounds are exclusive, so a snapshot stamped exactly at timeFrom or timeTo is left
      // out.
      buf.append(" AND  s.start_timestamp > ? ");
      buffIndex++;
      }

    if(timeTo != null)
      {
      buf.append(" AND  s.start_timestamp < ? ");
      buffIndex++;
      }

      int[] insValL = new int[buffIndex];
      Object[] bindBuff = new Object[buffIndex];

      // The binds must be filled in the same order the filters were appended above, or values land
      // on the wrong placeholders.
      int i = 0;

      insValL[i] = 1;
      bindBuff[i] = (isCurrent?"Y":"N");
      i++;

      if(sti != null)
        {
        insValL[i] = 1;
        bindBuff[i] = sti.getInternalName();
        i++;
        }

      if(targetName != null)
        {
        insValL[i] = 1;
        bindBuff[i] = targetName;
        i++;
        }

      if(targetType != null)
        {
        insValL[i] = 1;
        bindBuff[i] = targetType;
        i++;
        }

      if(displayTargetName != null)
        {
        insValL[i] = 1;
      //Let's use extended search syntax
      bindBuff[i] = "%"+displayTargetName+"%";
        i++;
        }

      if(timeFrom != null)
        {
        insValL[i] = 4;
        bindBuff[i] = timeFrom;
        i++;
        }

      if(timeTo != null)
        {
        insValL[i] = 4;
        bindBuff[i] = timeTo;
        i++;
        }

      String selStrT =
              " SELECT s.snapshot_guid, s.snapshot_type, s.snapshot_type_version, "+
              " s.target_name, s.target_type, s.display_target_name, "+
              " s.display_target_type, s.description, s.start_timestamp, "+
              " s.elapsed_time, s.collection_error_stream "+
              " FROM MGMT_ECM_SNAPSHOT s "+
        buf.toString() +
        (ascending?" ORDER BY s.start_timestamp ASC ":" ORDER BY s.start_timestamp DESC ");


              // The first column is the snapshot GUID, read as RAW at shift 0 below. The type
              // codes and sizes follow the SELECT list in order.
              int selTL[] = {5,1,1,1,1,1,1,1,4,3,1};

              int selValSizes[] = {0,
                                   64,
                                   16,
                                   256,
                   64,
                   256,
                                   128,
                   1024,
                                   0,
                                   0,
                                   2048
                                   };


      ArrayList resultT = null;

        ArrayList insBuffT = new ArrayList(1);

              insBuffT.add(bindBuff);

      /**
         * List of obtained snapshots.
         */
      Vector snapshotsVect = new Vector();


        try
          {
          resultT = TrackUtilities.executePreparedStatement(connection,selStrT,insValL,insBuffT,selTL,selValSizes,false);
          }
        catch(SQLException e)
          {
          String[] emArguments = {e.getMessage()};
          throw new RepositoryOperationException("Cannot retrieve configuration information.",
                  oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                  "CANNOT_RETRIEVE_CONFIG_INFO", emArguments, null);
          }
        catch(RepositoryOperationException e)
          {
          String[] emArguments = {e.getMessage()};
          throw new RepositoryOperationException("Cannot retrieve configuration information.",
                  oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                  "CANNOT_RETRIEVE_CONFIG_INFO", emArguments, null);
        }

      if (resultT != null)
      {
      SnapshotTypeInterface snapshotType = null;
      Object[] retBuff = null;

      for (int j=0,jheight=resultT.size(),shift;j<jheight;j++)
        {
        Snapshot snapshot = new Snapshot();

        retBuff = (Object[])resultT.get(j);

        shift=0;
        snapshot.setId((RAW)retBuff[shift++]);

        // is_current is not selected, so the flag is taken from the filter. All rows match it.
        snapshot.setCurrent(isCurrent);

        snapshotType = null;
        try
          {
          snapshotType = TypeRegistry.getInstance().getSnapshotType((String)retBuff[shift++]);
          TypeRegistry.checkVersionSupport((String)retBuff[shift++],null);
          }
        catch (UnsupportedVersionException e)
          {
          // Rows with an unsupported type version, and rows with an unknown type below, are
          // silently dropped from the result.
          continue;
          }

        if (snapshotType!=null)
          {
          snapshot.setType(snapshotType);

          snapshot.setTargetName((String)retBuff[shift++]);
          snapshot.setTargetType((String)retBuff[shift++]);
          snapshot.setDisplayTargetName((String)retBuff[shift++]);
          snapshot.setDisplayTargetType((String)retBuff[shift++]);
          snapshot.setDescription((String)retBuff[shift++]);
          snapshot.setTimestamp(TrackUtilities.convertTSToString((Timestamp)retBuff[shift++]));
          snapshot.setElapsedTime((Long)retBuff[shift++]);
          snapshot.setCollectionErrorStreamMsg((String)retBuff[shift++]);

          /**Snaphsot kept in repository*/
          snapshot.setSource(2);

          /**This snapshot was generated by the same product version*/
          snapshot.setGeneratedByProduct(VersionUtil.getTitle("oracle.sysman.eml.app"),
                                         VersionUtil.getVersion("oracle.sysman.eml.app"));

          snapshotsVect.addElement(snapshot);
          }
        else
          {
          continue;
          }
        }
      }

      return snapshotsVect;
    }

  /**
  * This method allows to display to the user what components of the
  * snapshot were actually collected.
  *
  * @param connection
  * @param snapshot - snapshot for which information should be retrieved.
  *
  * @exception RepositoryOperationException is thrown when there is
    * an error in extracting data from repository.
  */
  public static void populateSnapshotComponentsFromRepository(OracleConnection connection,
                                                              Snapshot snapshot)
    throws RepositoryOperationException
    {
    /**Check if repository connection exists*/
    if (connection==null)
      {
      /**A connection with the repository cannot be found. Configuration data cannot be retrieved.*/
      String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                    oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                        "NO_REPOS_CONN",
                        null);
      String emArguments[] = {resource};
      throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                             oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                       "CANNOT_RETRIEVE_CONFIG_INFO",
                       emArguments, null);
      }

      SnapshotComponentInterface[] componentsArray = null;
      RAW snapshotGuidRaw = null;
      SnapshotTypeInterface sti = null;

      if ((snapshot!=null)&&
          ((snapshotGuidRaw = snapshot.getId())!=null)&&
          ((sti = snapshot.getType())!=null))
        {
        /**Get component types for snapshot*/
        SnapshotComponentTypeInterface[] componentTypes =
          TypeRegistry.getInstance().getSnapshotComponentTypes(sti);

        /**Initialize components array in snapshot object*/
        int componentsNum = componentTypes.length;
        // The array has one slot per registered component type. A slot stays null unless its row
        // reports COLLECTED.
        componentsArray = new SnapshotComponentInterface[componentsNum];
        snapshot.setComponents(componentsArray);



        int selTL[] = {1,1,1};
        int selSizes[] = {64,32,2048};

        int insValL[] = {5};

        ArrayList insBuffT = new ArrayList(1);
        insBuffT.add(new Object[]{snapshotGuidRaw});


        ArrayList resultT = null;



          try
            {
            resultT = TrackUtilities.executePreparedStatement(connection,
                                      " SELECT component_name, collection_status, collection_message "+
                                      " FROM MGMT_ECM_SNAP_COMPONENT_INFO WHERE snapshot_guid = HEXTORAW(?) ",
                                      insValL,
                                      insBuffT,
                                      selTL,
                                      selSizes,
                                      false);
            }
          catch(SQLException e)
            {
            String[] emArguments = {e.getMessage()};
            throw new RepositoryOperationException("Cannot retrieve configuration information.",
                oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                          "CANNOT_RETRIEVE_CONFIG_INFO", emArguments, null);
            }


        String componentName = "";
        boolean notFound = true;
        String collectionStatusString = "";
        String collectionMessage = "";


        /**Loop through all the returned query results*/
        if (resultT!=null)
          {
          Object resultTempArray[] = null;
          for (int j=0,jheight=resultT.size(),shift;j<jheight;j++)
            {
            resultTempArray = (Object[])resultT.get(j);

            /**Get information about given snapshot component*/
            shift = 0;

            componentName = (String)resultTempArray[shift++];
            collectionStatusString = (String)resultTempArray[shift++];
            collectionMessage = (String)resultTempArray[shift++];

            /**Map retrieved information to currently known snapshot component types*/
            notFound = true;
            for (int snapTypeIndex = 0;
                 (snapTypeIndex<componentsNum)&&
                 (notFound);
                 snapTypeIndex++)
              {
              // Component names from the repository that match no registered type are ignored.
              if (componentName.equals(componentTypes[snapTypeIndex].
                                          getInternalName()))
                {
                notFound = false;
                /**Store collection status in snapshot object*/
                snapshot.setComponentStatus(snapTypeIndex,collectionStatusString);
                snapshot.setCollectionMessage(snapTypeIndex,collectionMessage);
                if (collectionStatusString.equals("COLLECTED"))
                  {
                  // A COLLECTED status with nothing retrievable is treated as an inconsistent
                  // repository, and the whole call fails.
                  componentsArray[snapTypeIndex] =
                    componentTypes[snapTypeIndex].retrieve(connection,snapshotGuidRaw);
                  if (componentsArray[snapTypeIndex]==null)
                    {
                            String msg =
                              "Cannot retrieve snapshot component: "+
                      "Internal Error or potentially invalid repository: "+
                      "successfully collected component is null (component index = "+
                      snapTypeIndex+")";

                      s_log.error("ECM: Internal Error: "+msg);

                            /**An unexpected error has occurred.*/
                            String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                      oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                               "UNEXPECTED_COMP_ERROR",
                               null);
                            String emArguments[] = {resource};
                            throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                                                   oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                   "CANNOT_RETRIEVE_CONFIG_INFO",
                                   emArguments, null);
                    }
                  }
                // This break already ends the search loop, so notFound is not what stops it.
                break;
                }
              }
            }
          }

        /**Check that snapshot was not deleted by somebody else*/
      if (TrackUtilities.isSnapshotStale(connection,snapshotGuidRaw.stringValue()))
        {
      /**Selected snapshot is stale.*/
      String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                              oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                 "STALE_SNAPSHOT",
                 null);
      String emArguments[] = {resource};
      throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                             oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                       "CANNOT_RETRIEVE_CONFIG_INFO",
                       emArguments, null);
        }

        }
      else
        {
        /**Insufficient snapshot information was provided.*/
        String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                      oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                          "INSUFFICIENT_SNAP_INFO",
                          null);
        String emArguments[] = {resource};
        throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                               oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                       "CANNOT_RETRIEVE_CONFIG_INFO",
                       emArguments, null);
        }
    }

    /**Returns the component with the specified name for the given snapshot. */
  public static SnapshotComponentInterface extractSnapshotComponentFromRepository(OracleConnection connection,
                                                                                  Snapshot snapshot,
                                                                                  String componentName)
    throws RepositoryOperationException
    {
    /**Check if repository connection exists*/
    if (connection==null)
      {
      /**A connection with the repository cannot be found. Configuration data cannot be retrieved.*/
      String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                    oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                        "NO_REPOS_CONN",
                        null);
      String emArguments[] = {resource};
      throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                             oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                       "CANNOT_RETRIEVE_CONFIG_INFO", emArguments, null);
      }

      SnapshotComponentInterface[] componentsArray = null;
      RAW snapshotGuidRaw = null;
      SnapshotTypeInterface sti = null;

      if ((snapshot!=null)&&
          ((snapshotGuidRaw = snapshot.getId())!=null)&&
          ((sti = snapshot.getType())!=null))
        {
        /**Get component types for snapshot*/
        SnapshotComponentTypeInterface[] componentTypes =
              TypeRegistry.getInstance().getSnapshotComponentTypes(sti);

        int componentsNum = componentTypes.length;

        boolean notFound = true;
        SnapshotComponentInterface componentResult = null;

            for (int snapTypeIndex = 0;
                (snapTypeIndex<componentsNum)&&
                     (notFound); snapTypeIndex++)
              {
              if (componentTypes[snapTypeIndex].
                    getInternalName().equals(componentName))
                {
                notFound=false;

                // Existing components of the snapshot are kept, and only the requested slot is
                // filled.
                componentsArray = snapshot.getComponents();

                /**Initialize components array in snapshot object*/
                if (componentsArray == null)
                  {
                  componentsArray = new SnapshotComponentInterface[componentsNum];
                  snapshot.setComponents(componentsArray);
                  }

                int selTL[] = {1,1};
                int selSizes[] = {32,2048};

                int insTL[] = {5,1};

                ArrayList insBuffT = new ArrayList(1);
                insBuffT.add(new Object[]{snapshotGuidRaw,componentName});

                ArrayList resultT = new ArrayList(1);

                Object result[] = null;



                  try
                    {
                    resultT = TrackUtilities.executePreparedStatement(connection,
                                              " SELECT collection_status, collection_message "+
                                              " FROM MGMT_ECM_SNAP_COMPONENT_INFO WHERE snapshot_guid = HEXTORAW(?) and component_name = ? ",
                                              insTL,
                                              insBuffT,
                                              selTL,
                                              selSizes,
                                              false);
                    }
                  catch(SQLException e)
                    {
                    String[] emArguments = {e.getMessage()};
                    throw new RepositoryOperationException("Cannot retrieve configuration information.",
                        oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                  "CANNOT_RETRIEVE_CONFIG_INFO", emArguments, null);
                    }


                  /**
                  * If the query has returned some results set the first result
                  * as the result for the following operations.
                  */
                  if ((resultT!=null)&&(resultT.size()>=1))
                    {
                    String collectionString = null;
                    String collectionMessage = null;

                    result = (Object[])resultT.get(0);

                    int j = 0;
                    collectionString  = (String)result[j++];
                    collectionMessage = (String)result[j++];



                    /**Map retrieved information to currently known snapshot component types*/

                    snapshot.setCollectionMessage(snapTypeIndex,collectionMessage);
                    snapshot.setComponentStatus(snapTypeIndex,collectionString);
                            if (collectionString.equals("COLLECTED"))
                              {


                                componentsArray[snapTypeIndex] =
                          componentTypes[snapTypeIndex].retrieve(connection,snapshotGuidRaw);
                                if (componentsArray[snapTypeIndex]==null)
                                  {
                          String msg =
                            "Cannot retrieve snapshot component: "+
                          "Internal Error or potentially invalid repository: "+
                          "successfully collected component is null (component index = "+
                          snapTypeIndex+")";

                                    s_log.error("ECM: Internal Error: "+msg);

                                    /**An unexpected error has occurred.*/
                                    String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                              oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                               "UNEXPECTED_COMP_ERROR",
                               null);
                                    String emArguments[] = {resource};
                                    throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                                                           oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                           "CANNOT_RETRIEVE_CONFIG_INFO",
                                           emArguments, null);
                                  }
                                // A component is returned only when its status is COLLECTED. Any
                                // other status gives null, with the status and message still
                                // recorded on the snapshot.
                                componentResult = componentsArray[snapTypeIndex];
                              }
                  }
              // The loop stops at the first type whose internal name matches. An unknown
              // componentName gives null after the staleness check.
              break;
              }
            }

            /**Check that snapshot was not deleted by somebody else*/
      if (TrackUtilities.isSnapshotStale(connection,snapshotGuidRaw.stringValue()))
        {
      /**Selected snapshot is stale.*/
      String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                              oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                 "STALE_SNAPSHOT",
                 null);
      String emArguments[] = {resource};
      throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                             oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                       "CANNOT_RETRIEVE_CONFIG_INFO",
                       emArguments, null);
        }

      return componentResult;
        }
      else
        {
        /**Insufficient snapshot information was provided.*/
        String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                      oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                          "INSUFFICIENT_SNAP_INFO",
                          null);
        String emArguments[] = {resource};
        throw new RepositoryOperationException("Cannot retrieve configuration information.",
                                               oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                       "CANNOT_RETRIEVE_CONFIG_INFO",
                       emArguments, null);
        }
    }

  /**
   *  Submits snapshot collection job.
   *
      * @param con - OracleConnection
      * @param jobName - internal name of job
      * @param jobDescription - description of job
      * @param targets - targets to be collected
      * @param snapshotTypeInternalName - name of the snapshot type
      * @param snapshotKind - snapshot kind for incremental collection,
    *   null if full (non-incremental collection) is performed
      * @return - recently submitted job guid
      *
      * @throws SQLException
   */
  public static String submitSnapshotCollectionJob(OracleConnection con,
                                     String jobName,
                                     String jobDescription,
                                     Target[] targets,
                         String snapshotTypeInternalName,
                         String snapshotKind) throws SQLException
    {
      String jobId = null;

      // Only the first element of the submit result is returned as the job ID. snapshotKind is
      // passed even when it is null, which means a full collection.
      jobId =
          JobManager.instance().submitJob(con,
                                                      jobName,
                                                      SNAPSHOT_COLLECTION_JOB_TYPE,
                                                      jobDescription,
                                                      targets,
                                                      new Parameter[] {
        new Parameter("snapshotType", snapshotTypeInternalName),
          new Parameter("snapshotKind", snapshotKind)
            })[0];

         return jobId;
    }


  /**
   * This method loads XML stream
   * into EM repository.
   *
   * @param inputStream - Input stream that represents configuration file.
   * @param connection  - Repository database connection.
   *
   * @exception Throwable is thrown whenever loading or extracting data from repository
   *                      fails.
   */
  public static void captureSnapshotIntoRepository(InputStream inputStream,
                                                   OracleConnection connection)
    throws Throwable
    {
  Snapshot snapshot = null;

  try
      {
      snapshot = importSnapshotFrom(inputStream);

      // Here a non-null file name is taken to mean the incoming snapshot equals the stored current
      // one. In that case only the current row's start time and elapsed time are updated, matched
      // on target name, target type and snapshot type.
      if (snapshot.getFilename()!=null)
        {
        if (s_log.isDebugEnabled())
          {
          s_log.debug("ECM: "+snapshot.shortObjectDescription()+" is the same as older snapshot. "+
            "Updating the stored snapshot.");
          }
      /**Old snapshot is identical to new one, so just update timestamp.
      * Don't insert new MGMT_ECM_LOADED_FILES record or new snapshot into repository.*/
      int insValL[] = {4,
                       3,
                       1,1,1};
      ArrayList bindBuff = new ArrayList();

      bindBuff.add(new Object[]{TrackUtilities.convertStringToTS(snapshot.getTimestamp()),
                                new Long(snapshot.getElapsedTime()),
                                snapshot.getTargetName(),
                                snapshot.getTargetType(),
                                snapshot.getType().getInternalName()});

      TrackUtilities.executePreparedStatement(connection,
                                              "UPDATE MGMT_ECM_SNAPSHOT "+
                                              "SET start_timestamp = ? ,  "+
                                              "elapsed_time = ?  "+
                                              "WHERE target_name = ? AND target_type = ?  AND snapshot_type = ? AND is_current = 'Y' ",
                                              insValL,
                                              bindBuff,
                                              null,
                                              null,
                                              true);
        }
      else
        {
      snapshot.captureIntoRepository(connection,true);
        }
  }
  catch(Throwable e)
      {
      // For parse errors, the line number is added when the parser knows it. A line number of -1
      // means unknown and adds nothing.
      String parseErrorLine = "";
      if (e instanceof SAXParseException)
        {
        int errNumber = ((SAXParseException)e).getLineNumber();
        parseErrorLine = (errNumber==-1?"":(" (Line number: "+errNumber+".) "));
        }

      // The snapshot may still be null if the import failed, and the prefix then falls back to
      // generic wording. Example: "Load of snapshot failed: ".
      String msg =
    SnapshotFactory.getErrorMessagePrefix(snapshot,"Load")+parseErrorLine+
      TrackUtilities.getMessageAndStackTrace(e);
      s_log.error("ECM: "+msg);
      // The original exception is not chained. Only its message, with the prefix and line number,
      // reaches the caller, and the full stack trace is only logged.
      throw new Throwable(
    SnapshotFactory.getErrorMessagePrefix(snapshot,"Load")+
      e.getMessage()+parseErrorLine);
      }
    }

  /**
   * Deletes the unused snapshots that were loaded by current user
   * and the unused snapshots that were loaded before the timeout.
   *
   * @param sessionId - session id of the current user,
           if null - only timed out snapshots are deleted
   * @param connection  - Repository database connection.
   * @param timeout - timeout for snapshot in seconds,
           if 0 default timeout is used
   *
   * @exception RepositoryOperationException is thrown whenever deleting data from repository
   *                      fails.
   * @return - number of deleted unused snapshots
   */
  public static int deleteFileSnapshots(RAW sessionId,
                                        OracleConnection connection,
                      int timeout)
    throws RepositoryOperationException
    {
    /**Check if repository connection exists*/
    if (connection==null)
      {
      /**A connection with the repository cannot be found. File snapshots cannot be deleted.*/
      String resource = EcmUIUtil.getResourceString((javax.servlet.http.HttpServletRequest)null,
                                                    oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                        "NO_REPOS_CONN",
                        null);
      String emArguments[] = {resource};
      throw new RepositoryOperationException("Cannot delete file snapshots.",
                                             oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                       "CANNOT_DELETE_SNAPS", emArguments, null);
      }

    // This is the total number of snapshot rows deleted, from the session pass plus the timeout
    // pass. Saved comparison deletes are not counted.
    int result = 0;

    // This is set only after every delete has committed. The finally block uses it to decide
    // whether to roll back.
    boolean success = false;

      /**Create a new array list that will keep
      * bind information for the statement.*/
    ArrayList insBuffT = new ArrayList();

    int count;
      Integer intCount;

    boolean autoCommit = false;

      try
        {
        // The caller's auto-commit mode is saved so that it can be put back at the end.
        autoCommit = connection.getAutoCommit();
        // set the auto commit
        connection.setAutoCommit(false);

      if (sessionId!=null)
        {
      /**Delete unused snapshots and new snapshots from the given sessions*/
      insBuffT.add(new Object[]{sessionId});

      // A loaded-file snapshot is kept while any job parameter named fileGUID still refers to it.
      // The result of a DML call is read as an ArrayList whose first element is the Integer row
      // count.
      intCount = (Integer) TrackUtilities.executePreparedStatement(connection,
          "DELETE FROM MGMT_ECM_SNAPSHOT snapshot "+
          " WHERE EXISTS (SELECT * FROM MGMT_ECM_LOADED_FILES f "+
          "   WHERE f.FILE_CONTENTS_GUID = snapshot.SNAPSHOT_GUID AND "+
          "     f.SESSION_ID = ?) AND NOT EXISTS ("+
          " SELECT * FROM MGMT_JOB_PARAMETER j "+
          "   WHERE snapshot.SNAPSHOT_GUID = j.SCALAR_VALUE "+
          "     AND j.PARAMETER_NAME = 'fileGUID')",
          new int[]{5},
          insBuffT,
          null,
          null,
          true).get(0);
      count = intCount.intValue();
      result += count;

          /**Delete all results of deleted snapshots*/
      TrackUtilities.executePreparedStatement(connection,
          "DELETE FROM MGMT_DELTA_SAVED_COMPARISON saved_comp "+
          " WHERE saved_comp.SESSION_ID = ?  "+
          " AND NOT EXISTS ("+
          " SELECT * FROM MGMT_COMP_RESULT_TO_JOB_MAP map "+
          "  WHERE saved_comp.DELTA_COMP_GUID = map.DELTA_COMP_GUID)",
          new int[]{5},
          insBuffT,
          null,
          null,
          true);

      // Each block commits on its own. If the timeout block then fails, the session deletes stay
      // committed and only the later work is rolled back.
      connection.commit();
        }

      // A timeout of 0 means the default, 43200 seconds. The SQL divides the bound value by 24 *
      // 3600 because Oracle date subtraction yields days, so 43200 / 86400 = 0.5 day. A negative
      // timeout skips both time-based deletes.
      int realTimeout = timeout;
      if (timeout==0)
        {
        realTimeout = DEFAULT_FILE_TIMEOUT;
        }

      // This runs whether or not sessionId is null, so a call with a session ID deletes that
      // session's files and then the timed-out files of every session.
      if (realTimeout>0)
        {
      insBuffT = new ArrayList();
      insBuffT.add(new Object[]{new Integer(realTimeout)});

          /**Delete all snapshot results for old snapshots
          * that are not in use any more*/
      TrackUtilities.executePreparedStatement(connection,
          "DELETE FROM MGMT_DELTA_SAVED_COMPARISON saved_comp "+
          " WHERE SYSDATE - saved_comp.SAVED_TIMESTAMP > ? / (24 * 3600) "+
          " AND NOT EXISTS ("+
          " SELECT * FROM MGMT_COMP_RESULT_TO_JOB_MAP map "+
          "  WHERE saved_comp.DELTA_COMP_GUID = map.DELTA_COMP_GUID )",
          new int[]{2},
          insBuffT,
          null,
          null,
          true);

          /**Delete all old snapshots that are not in use*/
      intCount = (Integer) TrackUtilities.executePreparedStatement(connection,
          "DELETE FROM MGMT_ECM_SNAPSHOT snapshot "+
          " WHERE EXISTS ("+
          " SELECT * FROM MGMT_ECM_LOADED_FILES f "+
          "   WHERE f.FILE_CONTENTS_GUID = snapshot.SNAPSHOT_GUID AND "+
          "     SYSDATE - f.LOAD_TIMESTAMP > ? / (24 * 3600) ) "+
          " AND NOT EXISTS (SELECT * FROM MGMT_JOB_PARAMETER j "+
          "   WHERE snapshot.SNAPSHOT_GUID = j.SCALAR_VALUE "+
          "     AND j.PARAMETER_NAME = 'fileGUID')",
          new int[]{2},
          insBuffT,
          null,
          null,
          true).get(0);
      count = intCount.intValue();
      result += count;

      connection.commit();
        }

      success = true;
      }
      catch(SQLException e)
      {
      /**"A problem occurred while deleting files snapshots from repository."*/
      String[] emArguments = {e.getMessage()};
      throw new RepositoryOperationException("Cannot delete files snapshots.",
        oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),
                                  "CANNOT_DELETE_FILESNAPS", emArguments, null);
      }
    finally
      {
    // The transaction is rolled back only on failure. Auto-commit is restored either way.
    if (!success)
      {
      // rollback the transaction
      JDBCUtil.forceTransactionRollback(connection);
      }
      // reset auto commit
      try
      {
        connection.setAutoCommit(autoCommit);
      }
      catch(Exception e)
      {
      }
      }

      return result;
    }


  /**
   * Adds a special <i>session cleaner</i> object to the session that
   * holds the SessionID of the current user.
   * This information will be used to delete unused snapshots
   * when session is invalidated.
   *
   * @param session - The <code>HttpSession</code> object of current
                    user's session.
   * @param service - <code>ConnectionService</code> that creates
                  connection to EM repository.
   * @param sessionId - session ID of current user's session.
   */
  public static void registerSessionFileCleaner(HttpSession session,
                                                ConnectionService service,
                        RAW sessionId)
    {
    if (session==null)
      {
      return;
      }

    // Locking on the session keeps two concurrent requests from each installing a cleaner.
    synchronized(session)
      {
      // A cleaner already present is kept, even if it was created with a different service or
      // session ID.
      if (session.getAttribute(SnapshotFactory.SESSION_CLEANER)==null)
        {
        session.setAttribute(SnapshotFactory.SESSION_CLEANER,
                             new FileCleaner(service,sessionId));
        }
      }
    }

    /**
     * This builds a message prefix from whatever the snapshot holds so far. For example, type
     * "Host" and target "h1" give "Parsing of Host failed for h1: ", and a null snapshot gives
     * "Parsing of snapshot failed: ".
     */
    private static String getErrorMessagePrefix(Snapshot snapshot, String messagePart)
    {
    String targetName = snapshot==null?null:snapshot.getTargetName();
    SnapshotTypeInterface sti = snapshot==null?null:snapshot.getType();
    String snapshotTypeString = sti==null?null:sti.getExternalName();
    return messagePart+" of "+(snapshotTypeString==null?"snapshot":(snapshotTypeString))+
                 " failed"+
                 (targetName==null?": ":(" for "+targetName+": "));
  }


}
