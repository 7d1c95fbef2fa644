/*
 * Drives a manual end-to-end exercise of snapshot handling. main opens a repository connection,
 * imports a snapshot from an XML file and exports it again. It then captures the snapshot into the
 * repository, lists the stored snapshots without their components, finds the captured one by its
 * RAW id, fills in its components from the repository and exports that copy to a third file. When
 * an argument equals "-export" and at least two arguments are given, main instead hands every
 * argument to exportFromRepository, which connects with command-line values and writes the single
 * matching snapshot to a file. The remaining private helpers each exercise one area and share only
 * the static connection settings and file names.
 */
package oracle.sysman.eml.ecm.track;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.comm.ecm.trk.hc.BaseHostConfigurationType;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.ConnectionHelper;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.xml.sax.SAXException;

public class Test {
  /**
   * All debug and error output goes through this category; main attaches a console appender
   * through BasicConfigurator before the first message.
   */
  private final static Category s_log = Category.getInstance(Test.class.getName());

  /**
   * The first file is read by the import step in main and written by the fetchlet test; the other
   * two receive the exports made before and after the repository round trip, so the pair can be
   * compared.
   */
  private static String OUTPUT_FILENAME1 = "L:\\out.xml";
  private static String OUTPUT_FILENAME2 = "L:\\out2.xml";
  private static String OUTPUT_FILENAME3 = "L:\\out3.xml";

  /**
   * Used only by the no-argument openConnection; the command-line export path ignores these and
   * takes its own connect string and credentials.
   */
  public static String USERNAME = "SYSMAN";
  public static String PASSWORD = "<password>";
  /**
   * Agent endpoint that only testFetchletMechanism uses to build a remote client.
   */
  public static String EMD_URL = "http://devuser-host.example:5125/emd/main/";
  public static String CONNECTSTRING = "jdbc:oracle:thin:@hostname:1521:sid";
  /**
   * Target identity passed to live snapshot creation and to the metric request;
   * COLLECT_SNAPSHOT_METRIC names the metric requested.
   */
  public static String TARGET_NAME = "devuser-host";
  public static String TARGET_TYPE = "host";
  public static String COLLECT_SNAPSHOT_METRIC = "collectSnapshot";

  public static void main(String[] args) {
    // configure log4j logging
    BasicConfigurator.configure();

    s_log.debug("Starting testing backend...");

    // if option -export is specified, only export the snapshot from repository
    // cmd line options:
    // -export
    // -hostPortSid
    // -username
    // -password
    // -targetName
    // -targetType
    // -filename
    if (null != args && args.length > 1) {
      // The scan runs only when more than one argument is given, so a lone "-export" falls through
      // to the full test sequence. Once the flag is found, the export path receives all arguments
      // and main returns without opening its own connection.
      for (int i = 0; i < args.length; i++) {
        if (args[i].equals("-export")) {
          exportFromRepository(args);
          return;
        }
      }
    }

    OracleConnection conn = null;

    try {
      // The connection is opened before the file steps, so a connection failure ends the run
      // before any file is read or written.
      conn = openConnection();
    }
    catch (Exception e) {
      s_log.debug("Caught exception when opening connection to DB: {" + e + "}");
      return;
    }

    try {
      // test import
      Snapshot s;

      // A parse failure propagates as SAXException to the catch below, which logs and returns; the
      // finally block still closes the connection.
      s = testImport(OUTPUT_FILENAME1);

      s_log.debug("Imported a snapshot.");

      // test export
      testExport(s, OUTPUT_FILENAME2);

      s_log.debug("Export complete.");

      // test capturing of the snapshot into the repository
      RAW savedSnapshotID = testRepositoryCapture(s, conn);

      s_log.debug("Saving into repository complete.");

      // test retrieving the snapshots from repository
      Vector snapshots = testRetrievingSnapshotsFromRepository(conn, true);

      s_log.debug("Got snapshots info from repository");

      // The id returned by the capture step is the only link between the saved snapshot and the
      // listing; findSnapshot throws when the list is empty or lacks that id, which aborts the
      // run.
      Snapshot s2 = findSnapshot(snapshots, savedSnapshotID);

      s_log.debug("Found the snapshot that we saved");

      // test getting of snapshot's components from repository
      SnapshotFactory.populateSnapshotComponentsFromRepository(conn, s2);

      s_log.debug("Populated contents of the snapshot from repository");

      // The repository copy goes to a separate file so it can be compared with OUTPUT_FILENAME2,
      // the export of the imported copy.
      testExport(s2, OUTPUT_FILENAME3);

      s_log.debug("Export complete.");
    }
    catch (Exception e) {
      s_log.debug("Caught Exception: {" + e + "}: " + e.getMessage());
      return;
    }
    finally {
      // Runs both on success and after the early return from the catch, so the connection is
      // closed on either path.
      JDBCUtil.close(conn);
    }

    s_log.debug("Finishing testing backend...");
  }

  /**
   * Takes the connection from the servlet framework's ConnectionService for the current request
   * instead of the static settings. Driver loading, SQL failures and a null connection are all
   * turned into RepositoryOperationException, so a caller gets either an open OracleConnection or
   * that exception.
   */
  public static OracleConnection openConnection(BajaContext bcontext)
      throws RepositoryOperationException {
    Connection conn = null;
    try {
      // Loading the driver class registers it with DriverManager; a missing class is reported
      // before any connection attempt.
      Class.forName("oracle.jdbc.driver.OracleDriver");
    }
    catch (ClassNotFoundException e) {
      s_log.debug("devuser: Test: openConnection(): caught exception while " +
                  "loading oracle jdbc driver: '" + e + "'\n");

      throw new RepositoryOperationException("Could not load Oracle jdbc driver: " + e);
    }
    try {
      ConnectionService connSrvce = (ConnectionService) ServiceUtil.getService(bcontext,
          ConnectionService.class.getName());
      conn = connSrvce.getConnection(bcontext.getServletRequest());
    }
    catch (SQLException e) {
      System.out.println("devuser: Test: " +
                         "goToSelectInstallations(): caught exception while getting database connection: '" +
                         e + "'\n");
      throw new RepositoryOperationException("Could not get a connection to the repository: " + e);
    }

    if (conn == null) {
      // connection was not obtained
      throw new RepositoryOperationException("Could not get a connection to the repository.");
    }
    return (OracleConnection) conn;
  }

  /**
   * Same sequence as the servlet variant, but connects with the static CONNECTSTRING, USERNAME and
   * PASSWORD; main and testA use this form.
   */
  public static OracleConnection openConnection()
      throws RepositoryOperationException {
    Connection conn = null;
    try {
      Class.forName("oracle.jdbc.driver.OracleDriver");
    }
    catch (ClassNotFoundException e) {
      s_log.debug("devuser: Test: openConnection(): caught exception while " +
                  "loading oracle jdbc driver: '" + e + "'\n");

      throw new RepositoryOperationException("Could not load Oracle jdbc driver: " + e);
    }
    try {

      conn = ConnectionHelper.getConnection(CONNECTSTRING, USERNAME, PASSWORD);

    }
    catch (SQLException e) {
      System.out.println("devuser: Test: " +
                         "goToSelectInstallations(): caught exception while getting database connection: '" +
                         e + "'\n");
      throw new RepositoryOperationException("Could not get a connection to the repository: " + e);
    }

    if (conn == null) {
      // connection was not obtained
      throw new RepositoryOperationException("Could not get a connection to the repository.");
    }
    return (OracleConnection) conn;
  }

  private static void testXMLConverter() {
  }

  /**
   * Builds a snapshot of the configured target from live host data. Any failure is logged and null
   * is returned, so a caller must check for null before use.
   */
  private static Snapshot getLiveSnapshot(OracleConnection conn, boolean includeElapsedTime) {
    Snapshot s = null;
    try {
      s = SnapshotFactory.createLiveSnapshot(BaseHostConfigurationType.getInstance(),
                                             TARGET_NAME, TARGET_TYPE,
                                             conn);
      // description containing XML-escaped text
      s.setDescription("This is some description ]]&gt;");
    }
    catch (Exception e) {
      s_log.error("Caught exception while creating a snapshot: {" + e + "}");
    }

    return s;
  }

  // Export snapshot to file
  private static void testExport(Snapshot s, String filename) throws IOException {
    try {
      // The failure is logged here and rethrown unchanged, so main's catch still stops the run.
      s.exportTo(filename);
    }
    catch (IOException e) {
      s_log.error("Caught IOException: could not export the file: {" + e + "}");
      throw e;
    }

  }

  // Import a snapshot from file
  private static Snapshot testImport(String filename) throws org.xml.sax.SAXException {
    Snapshot s = null;
    try {

      // Parses the XML file into a Snapshot; a SAX error is logged and rethrown so the caller sees
      // the original exception.
      s = SnapshotFactory.importSnapshotFrom(filename);
    }
    catch (SAXException e) {
      s_log.error("Caught SAXException: could not import the file: {" + e + "}");
      throw e;
    }

    return s;
  }

  // Import a file into the repository
  private static void testLoaderImport(String filename, OracleConnection conn) throws
      org.xml.sax.SAXException {
    // Unlike the Snapshot-based capture, this feeds the raw file stream straight to the factory.
    // File-open failures are rethrown as SAXException, keeping a single checked exception type.
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(new File(filename));
    }
    catch (FileNotFoundException e) {
      throw new SAXException("File not found exception: '" + e.getMessage() + "'");
    }
    catch (SecurityException e) {
      throw new SAXException("Security exception caught: '" + e.getMessage() + "'");

    }

    if (fis == null) {
      s_log.error("Test.java: testLoaderImport: Could not create an input stream " +
                  "given a file name");
    }

    try {

      // Every Throwable from the capture is only logged, so the caller cannot tell success from
      // failure.
      SnapshotFactory.captureSnapshotIntoRepository(fis, conn);

    }
    catch (Throwable e) {
      s_log.error("Caught Throable while trying to save exported snapshot into repository: {" + e +
                  "}");
    }
  }

  // Print out info about snapshot
  private static void printOutSnapshotInfo(Snapshot s) {
    // Logs the header fields of a snapshot in one message, one field per line.
    s_log.debug("Description of snapshot: {" + s.getDescription() + "};\n" +
                "Type of snapshot: {" + s.getType() + "};\n" +
                "Target Name of snapshot: {" + s.getTargetName() + "};\n" +
                "Target Type of snapshot: {" + s.getTargetType() + "};\n" +
                "Display target name of snapshot: {" + s.getDisplayTargetName() + "};\n" +
                "Display target type name of snapshot: {" + s.getDisplayTargetType() + "};\n" +
                "Start timestamp of snapshot: {" + s.getTimestamp() + "};\n");

  }

  // Save snapshot into the repository
  private static RAW testRepositoryCapture(Snapshot s, OracleConnection conn)
      throws Exception {
    // Only a non-null id is logged; main relies on the returned id to find the snapshot again in
    // the listing.
    RAW id = s.captureIntoRepository(conn, false);
    if (id != null) {
      s_log.debug("captured snapshot with id = " + id.stringValue());
    }
    return id;
  }

  // Retrieve snapshots without components from the repository
  private static Vector testRetrievingSnapshotsFromRepository(OracleConnection conn,
      boolean printSnapshots) throws Exception {
    ParsePosition pos = new ParsePosition(0);
    SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Lenient parsing rolls out-of-range fields over instead of rejecting them, so a value such as
    // month 13 becomes January of the next year.
    formater.setLenient(true);

    Date d1 = formater.parse("2001-06-26 16:30:00", pos);
    Date d2 = formater.parse("2001-06-27 00:40:23", new ParsePosition(0));

    // parse with a ParsePosition returns null instead of throwing, so a failure on either date is
    // caught here before the repository is queried.
    if (d1 == null || d2 == null) {
      s_log.error("Could not parse in the dates");
      throw new Exception("Error");
    }

    // Called with every object argument null and both flags false; the returned Vector holds
    // Snapshot objects, which main later fills with components separately.
    Vector snapshots = SnapshotFactory.getSnapshotsWithoutComponentsFromRepository(null,
        null, null,
        null, null,
        null, false, false,
        conn);
    if (printSnapshots) {
      if (snapshots != null) {
        int i = 0;
        Snapshot s = null;
        int count = snapshots.size();

        for (i = 0; i < count; i++) {
          s = (Snapshot) snapshots.elementAt(i);
          // getId() is dereferenced for each element, so every returned snapshot is expected to
          // carry an id.
          s_log.debug(" Retrieved snapshot [" + i + "]: id = {" + s.getId().stringValue() +
                      "}; snapshot type = {" + s.getType() + "}; targetName = {" + s.getTargetName() +
                      "}; targetType = {" + s.getTargetType() + "}; timestamp = {" + s.getTimestamp() +
                      "}; elapsed time = {" + s.getElapsedTime() + "}");
        }
      }
    }

    return snapshots;
  }

  // Checks deletion of the snapshot from the repository
  private static void testSnapshotDeletion(Snapshot s, OracleConnection conn) throws Exception {
    s_log.debug("Deleting snapshot with timestamp = " + s.getTimestamp());

    s.delete(conn);
  }

  // Helper: find snapshot in a list of snapshots
  private static Snapshot findSnapshot(Vector snapshots, RAW s_snapshotID) throws Exception {
    // A null or empty list counts as failure before any search is made.
    if (snapshots == null || snapshots.isEmpty()) {
      throw new Exception("Did not get any snapshots...");
    }

    Snapshot snapshot = null;
    int size = snapshots.size();
    // The loop does not stop at the first match, so when several elements share the id the last
    // one is returned; ids are compared with RAW.equals.
    for (int i = 0; i < size; i++) {
      if ( ( (Snapshot) snapshots.elementAt(i)).getId().equals(s_snapshotID)) {
        snapshot = (Snapshot) snapshots.elementAt(i);
      }
    }

    if (snapshot == null) {
      throw new Exception("Did not find snapshot with id " + s_snapshotID.stringValue());
    }

    return snapshot;
  }

  /**
   * Checks that turning off auto-commit takes effect and that an insert into table a is not kept.
   * The finally block forces a rollback before closing, on both the success and the failure path.
   */
  private static void testA() {
    OracleConnection conn = null;
    try {
      conn = openConnection();

      s_log.debug("auto commit mode is " + conn.getAutoCommit());
      conn.setAutoCommit(false);
      s_log.debug("auto commit mode is now " + conn.getAutoCommit());
    }
    catch (Exception e) {
      s_log.debug("Caught exception when opening connection to DB: {" + e + "}");
      return;
    }

    try {
      OraclePreparedStatement stmt = null;

      stmt = (OraclePreparedStatement) conn.prepareStatement("insert into a values (1)");
      stmt.executeUpdate();
    }
    catch (Exception e) {
      s_log.debug("Caught Exception: {" + e + "}");
      return;
    }
    finally {
      JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(conn);
    }

    s_log.debug("Finishing test A...");

  }

  /**
   * Asks the agent for the snapshot-collection metric, parses the first string of the result as
   * snapshot XML and exports it to OUTPUT_FILENAME1, the file main later imports. Parse and export
   * errors are logged and end the method; RemoteAccessException from the metric call is caught at
   * the outer level.
   */
  private static void testFetchletMechanism() {
    EMDClient client = EMDClient.createRemoteEMDClient(EMD_URL);

    try {
      // fetchlet args: TARGET_NAME and TARGET_TYPE of the target on which fetchlet should be applied
      Vector args = new Vector();
      args.addElement(new NVProperty("TARGET_NAME", "<Target Name>"));
      args.addElement(new NVProperty("TARGET_TYPE", "<Target Type>"));

      String[] result = TrackUtilities.getMetric(client, TARGET_NAME, TARGET_TYPE,
                                                 COLLECT_SNAPSHOT_METRIC, args);

      SnapshotXMLHandler handler = new SnapshotXMLHandler();

      try {
        // Only result[0] is parsed; an empty result array would raise
        // ArrayIndexOutOfBoundsException, which none of these catch clauses handles.
        XMLUtilities.parseXMLString(result[0], handler);
      }
      catch (SAXException e) {
        s_log.debug("Caught Exception while parsing result from fetchlet: " + e.getMessage());
        s_log.debug("Full exception: " + e);
        return;
      }

      Snapshot s = handler.getSnapshot();

      try {
        s.exportTo(OUTPUT_FILENAME1);
      }
      catch (IOException e) {
        s_log.debug("Caught Exception while exporting snapshot: " + e.getMessage());
        s_log.debug("Full exception: " + e);
        return;
      }

    }
    catch (RemoteAccessException e) {
      s_log.debug("Caught exception while testing snapshot collection metric: " + e.getMessage());
    }
  }

  /**
   * Pulls each component type listed by the snapshot's type from the repository one call at a
   * time, passing the caller's Snapshot each time. main instead uses
   * populateSnapshotComponentsFromRepository for all components at once.
   */
  private static void testRepositoryRetrievalOfOneByOneComponent(OracleConnection conn,
      Snapshot s_orig)
      throws RepositoryOperationException {
    Snapshot s = s_orig;

    String[] components = s.getType().getComponentTypes();

    for (int i = 0; i < components.length; i++) {
      SnapshotFactory.extractSnapshotComponentFromRepository(conn,
          s,
          components[i]);
    }
  }

  /**
   * Submits one collection job for two host targets, using the host configuration type's internal
   * name, and returns the execution name. A SQLException is logged with its error code and yields
   * null.
   */
  private static String testJobSubmission(OracleConnection conn, String jobName) {
    String execName = null;
    try {
      execName = SnapshotFactory.submitSnapshotCollectionJob(conn, "Snapshot Collection 24",
          null,
          new Target[] {
          new Target("otheruser-host", "host"),
          new Target("devuser-host", "host")
      },
          BaseHostConfigurationType.getInstance().getInternalName(),
          jobName);
    }
    catch (SQLException e) {
      s_log.debug("Caught exception while submitting a job: error code = " + e.getErrorCode() +
                  "; message: " + e.getMessage());
      return null;
    }
    return execName;
  }

  /**
   * Reads only the first row of the job output table. The column is defined as CLOB before
   * execution, then its ASCII stream is read byte by byte and each byte is cast to a char, so
   * multibyte text is not decoded. Errors are logged, the statement is closed in finally, and
   * errors from closing the stream are ignored.
   */
  private static void printOutputOfJob(OracleConnection conn) {
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try {
      stmt = (OraclePreparedStatement) conn.
          prepareStatement("select output from smp_mgmt_job_output");
      stmt.defineColumnType(1, java.sql.Types.CLOB);
      rs = (OracleResultSet) stmt.executeQuery();

      if (rs != null && rs.next()) {
        InputStream is = null;
        try {
          is = rs.getCLOB(1).asciiStreamValue();

          int c = 0;
          StringBuffer b = new StringBuffer();
          while ( (c = is.read()) != -1) {
            b.append((char) c);
          }

          s_log.debug("CLOB result is " + b.toString());
        }
        finally {
          try {
            is.close();
          }
          catch (Exception e) {}
        }
      }
    }
    catch (Exception e) {
      s_log.debug("caught exception: " + e);
    }
    finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns a new list sorted by patch id in String order, which compares character by character:
   * ids "10", "9", "123" come out as "10", "123", "9". Null input gives null, and an element that
   * is not a OneOffPatch makes toArray throw ArrayStoreException.
   */
  public static ArrayList sortOneOffPatches(ArrayList oneOffs) {
    if (oneOffs == null) {
      return null;
    }

    OneOffPatch[] patchArray = (OneOffPatch[]) oneOffs.toArray(new OneOffPatch[0]);
    Arrays.sort(patchArray, (Comparator) new OneOffPatchComparator());
    return new ArrayList(Arrays.asList(patchArray));
  }

  /**
   * Orders OneOffPatch objects by getId(). Null arguments, other classes and null ids are all
   * reported as ClassCastException, so a sort stops at the first bad element instead of placing
   * it.
   */
  private static class OneOffPatchComparator
      implements Comparator {

    public int compare(Object o1, Object o2) {
      if (o1 == null || o2 == null || !(o1 instanceof OneOffPatch) ||
          !(o2 instanceof OneOffPatch)) {
        throw new ClassCastException(
            "Internal Error: Tried to comparing inventory one-off patches but found either null's or objects of other classes...");
      }
      String name1 = ( (OneOffPatch) o1).getId();
      String name2 = ( (OneOffPatch) o2).getId();

      if (name1 == null || name2 == null) {
        throw new ClassCastException(
            "Internal Error: Tried to compare inventory one-off patches but their (external) names are null...");
      }

      return name1.compareTo(name2);
    }
  }

  /**
   * Export from the repository.
   *
   * @param args
   */
  public static void exportFromRepository(String[] args) {
    String hostPortSid = null;
    String username = null;
    String password = null;
    String targetName = null;
    String targetType = null;
    String filename = null;
    Connection conn = null;

    try {
      // get  cmd line parameters
      if (null != args && args.length > 1) {
        // Each recognized flag consumes the next argument as its value and skips past it. A flag
        // in last position, or any unrecognized token, throws IOException, which the catch below
        // turns into exit status -1. For example, "-export -hostPortSid host:port:sid -username u
        // -password p -targetName t -targetType host -filename out.xml" sets all six values.
        for (int i = 0; i < args.length; i++) {
          if (args[i].equals("-hostPortSid") && i < args.length - 1) {
            hostPortSid = args[i + 1];
            i++;
          }
          else if (args[i].equals("-username") && i < args.length - 1) {
            username = args[i + 1];
            i++;
          }
          else if (args[i].equals("-password") && i < args.length - 1) {
            password = args[i + 1];
            i++;
          }
          else if (args[i].equals("-targetName") && i < args.length - 1) {
            targetName = args[i + 1];
            i++;
          }
          else if (args[i].equals("-targetType") && i < args.length - 1) {
            targetType = args[i + 1];
            i++;
          }
          else if (args[i].equals("-filename") && i < args.length - 1) {
            filename = args[i + 1];
            i++;
          }
          else if (args[i].equals("-export") && i < args.length - 1) {
            // this argument should be there
          }
          else {
            throw new IOException("Invalid arguments");
          }
        }
      }

      // All six values are required; one missing value is an error even when the others are
      // present.
      if (null == hostPortSid || null == username || null == password
          || null == targetName || null == targetType || null == filename) {
        s_log.debug("Invalid arguments");
        throw new IOException("Invalid arguments");
      }

      // connect to repository
      Class.forName("oracle.jdbc.driver.OracleDriver");
      // hostPortSid is appended to the thin-driver prefix, so it must be given in host:port:sid
      // form.
      conn = ConnectionHelper.getConnection("jdbc:oracle:thin:@" + hostPortSid,
          username, password);

      // get a snapshot
      Vector snapshots = null;
      // The search is narrowed by target name and type; the other object filters are null.
      snapshots = SnapshotFactory.getSnapshotsWithoutComponentsFromRepository(targetName,
          targetType,
          null,
          null,
          null,
          null,
          true,
          false,
          (OracleConnection) conn);

      // check that only one snapshot found
      if (snapshots.size() != 1) {
        // Both zero and several matches abort the export, since exactly one snapshot is written.
        Exception ex = new RepositoryOperationException("get snapshot failed");
        throw ex;
      }

      // Components are loaded before the export so the file holds the full snapshot, not just the
      // header fields from the listing.
      SnapshotFactory.populateSnapshotComponentsFromRepository((OracleConnection) conn,
          (Snapshot) snapshots.get(0));

      // persist the snapshot
      ( (Snapshot) snapshots.get(0)).exportTo(filename);

      // done
      s_log.debug("Export complete.");

    }
    catch (Throwable e) {
      // Any failure, including bad arguments, prints the stack trace and ends the JVM with status
      // -1, which gives a calling script a nonzero exit code.
      System.out.println("Exception: " + e);
      e.printStackTrace();
      System.exit( -1);
      return;
    }
    finally {
      // close the connection
      JDBCUtil.close(conn);
    }
  }

  /**
   * Logs each file of the home with its checksum and version, plus the timestamp of the one-off
   * patch behind getLatest, or a fixed message when getLatest returns null.
   */
  private static void testLatestFileInfo(Home h) {
    ArrayList files = h.getFiles();
    for (int i = 0, size = files.size(); i < size; i++) {
      PatchedFile file = (PatchedFile) files.get(i);
      OneOffPatchedFile latest = file.getLatest();

      s_log.debug("Test for latest info: " +
                  "file {" + file.getFileName() + "}: " +
                  "checksum = {" + file.getChecksum() + "}; " +
                  "version = {" + file.getVersion() + "}; " +
                  "latest timestamp = {" + (latest == null ? "no latest patch is found" :
                                            latest.getOneOff().getTimestamp()) + "}");

    }
  }

  /**
   * Logs the TrackUtilities description of the home and of each top-level component, patch set,
   * patched file, its latest one-off file, that file's patch and the patch's bugs.
   * buildObjectDescription is also called with null when a file has no latest patch.
   */
  private static void testCompareObjectDescriptions(Home h) {
    s_log.debug("home description: " + TrackUtilities.buildObjectDescription(h));

    ArrayList components = h.getTopLevelComponents();
    if (components != null) {
      for (int i = 0; i < components.size(); i++) {
        s_log.debug("Component desc: " +
                    TrackUtilities.buildObjectDescription( (InventoryComponent) components.get(i)));
      }
    }

    ArrayList sets = h.getPatchSets();
    if (sets != null) {
      for (int i = 0; i < sets.size(); i++) {
        s_log.debug("Patchsets: " +
                    TrackUtilities.buildObjectDescription( (PatchSet) sets.get(i)));
      }
    }

    ArrayList f = h.getFiles();
    if (f != null) {
      for (int i = 0, size = f.size(); i < size; i++) {
        PatchedFile file = (PatchedFile) f.get(i);
        OneOffPatchedFile latest = file.getLatest();
        OneOffPatch p = (latest == null ? null : latest.getOneOff());

        s_log.debug("PatchedFile file desc: " + TrackUtilities.buildObjectDescription(file));
        s_log.debug("Oneoffpatched file desc: " +
                    TrackUtilities.buildObjectDescription(latest));
        s_log.debug("OneOff patch desc: " +
                    TrackUtilities.buildObjectDescription(p));
        if (p != null) {
          ArrayList bugs = p.getBugs();
          for (int z = 0; z < bugs.size(); z++) {
            s_log.debug("Bug desc: " + TrackUtilities.buildObjectDescription( (Bug) bugs.get(z)));
          }
        }
      }
    }
  }

  /**
   * Stress test for timestamp conversion under concurrency. It starts 100 threads, each given the
   * current timestamp and its string form and told to convert both ways 10000 times. The method
   * returns without waiting, so failures appear only on stderr from each thread.
   */
  private static void testConversions() {
    for (int i = 0; i < 100; i++) {
      Timestamp ts = BaseTrackUtilities.getCurrentTimestamp();
      new TestThread(ts, BaseTrackUtilities.convertTSToString(ts), 10000).start();
    }
  }

  private static class TestThread extends Thread {
    private Timestamp m_timestamp = null;
    private String m_strTimestamp = null;
    private int m_num = 0;

    public TestThread(Timestamp ts, String strTS, int num) {
      m_timestamp = ts;
      m_strTimestamp = strTS;
      m_num = num;
    }

    /**
     * Repeats both conversions m_num times and discards the results, so only exceptions matter. A
     * Throwable ends the loop for this thread alone and is printed with its stack trace.
     */
    public void run() {
      System.err.println("thread " + this + " started.");

      try {
        for (int i = 0; i < m_num; i++) {
          // Either input may be null, in which case that direction of conversion is skipped.
          if (m_timestamp != null) {
            BaseTrackUtilities.convertTSToString(m_timestamp);

          }
          if (m_strTimestamp != null) {
            BaseTrackUtilities.convertStringToTS(m_strTimestamp);
          }
        }
      }
      catch (Throwable e) {
        System.err.println("Caught throwable!.. " +
                           BaseTrackUtilities.getMessageAndStackTrace(e));

      }

      System.err.println("thread " + this + " done.");

    }
  }
}
