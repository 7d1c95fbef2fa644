package oracle.sysman.eml.ecm.snap;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * Metadata for a specific kind of a snapshot.
 */
public class Metadata {

  // Tracing
  private static final Category s_log =
      Category.getInstance(Metadata.class.getName());

  // -------------------- Constants --------------------------

  // Default date format
  static final String DEFAULT_DATE_FORMAT = "YYYY-MM-DD HH:MI:SS PM";

  // XML
  public static final String TAG = "METADATA";
  static final String METADATA_LIST = "METADATAS";
  static final String VERSION = "VER";
  static final String KIND = "KIND";
  static final String UI_IGNORE = "UI_IGNORE";
  static final String COMPARE_IGNORE = "COMPARE_IGNORE";
  static final String HISTORY_IGNORE = "HISTORY_IGNORE";
  static final String METADATA_UI_NAME = "METADATA_UI_NAME";
  static final String LINK_TABLE_NAME = "LINK_TABLE_N";
  static final String LINK_TABLE_NAME_CASE_INSENSITIVE = "LINK_TABLE_NAME";
  static final String AFTER_LOAD_PROCEDURE = "AFTER_LOAD_PROCEDURE";
  static final String AFTER_IMPORT_PROCEDURE = "AFTER_IMPORT_PROCEDURE";
  static final String VIEW_URL = "VIEW_URL";
  static final String COMPARE_URL = "COMPARE_URL";
  static final String HISTORY_URL = "HISTORY_URL";
  static final String SAME_TARGET_COMPARE = "SAME_TARGET_COMPARE";

  // Metadata kinds
  public static final short LOADER = 0;
  public static final short PRESENTATION = 1;
  public static final short UNKNOWN_KIND = -1;

  // Repository string representation of metadata kinds
  static final String LOADER_STR = "L";
  static final String PRESENTATION_STR = "P";

  // Possible values of the metadata's SAME_TARGET_COMPARE flag
  static final String USE_HISTORY_FLAGS = "H";
  static final String USE_COMPARE_FLAGS = "C";

  // -------------------- Members ----------------------------

  // Metadata signature
  private String m_snapshotType = null;
  private String m_targetType = null;

  // Metadata id
  private String m_id = null;

  // Metadata kind
  private short m_kind = LOADER;

  // Human-friendly name for the snapshot type
  private String m_displaySnapshotType = null;

  // 'Link' table that may be used to reference other metadatas
  private Table m_linkTable = null;

  // Name of the link table (used while the metadata is being loaded)
  private String m_linkTableName = null;

  // Whether the UI is on for the snapshot
  private boolean m_uiOn = false;

  // Whether compare is on for the snapshot
  private boolean m_compareOn = false;

  // Whether history is on for the snapshot
  private boolean m_historyOn = false;

  // Load procedure
  private String m_afterLoadProcedure = null;

  // After Import procedure
  private String m_afterImportProcedure = null;

  // Version information
  private String m_version = null;

  // URL's for some of the 'standard' operations
  private String m_viewURL = null;
  private String m_compareURL = null;
  private String m_historyURL = null;

  // Internal data structures
  // 1-to-1 mapping between table names/Table objects
  private HashMap m_allTables = null;

  // Root table(s)
  private ArrayList m_rootTables = null;

  // Which flags to use when comparing two snapshots of the same metadata type,
  // which were taken for the same target
  private boolean m_useHistoryFlagsForSameTargetCompare = true;

  // Initial capacity of the table map
  private static final int EXPECTED_NUMBER_OF_TABLES = 4;


  // ---------------------------------------------------------
  // Constructors
  // ---------------------------------------------------------

  /**
   * Snapshot metadata constructor. Creates the metadata in its preliminary form
   * (i.e. without populated link table, ids and display names)
   * 
   * @param targetType Name of the target type.
   * @param snapshotType Name of the snapshot type.
   * @param kind Metadata kind.
   * @exception <code>IllegalArgumentException</code> Thrown if the metadata is
   *            initialized for an undefined snapshot type.
   */
  public Metadata(String targetType, String snapshotType, short kind) {
    m_snapshotType = snapshotType;
    m_targetType = targetType;
    m_kind = kind;

    // Both fields are assigned before this check, but the exception stops the object from being
    // returned.
    if (m_snapshotType == null || m_targetType == null) {
      throw new IllegalArgumentException("Internal Error: Tried to initialize "
          + "metadata with unknown snapshot type or target type.");
    }

    // Initialize internal data structures
    m_allTables = new HashMap(EXPECTED_NUMBER_OF_TABLES);
    m_rootTables = new ArrayList(1);

  } // End: Metadata()


  // ---------------------------------------------------------
  // Getters
  // ---------------------------------------------------------

  /**
   * Get the corresponding target type name.
   * 
   * @return The name of the target type.
   */
  public String getTargetType() {
    return m_targetType;
  }

  /**
   * Get the corresponding snapshot type.
   * 
   * @return The name of the snapshot type.
   */
  public String getSnapshotType() {
    return m_snapshotType;
  }


  /**
   * Get the metadata kind.
   * 
   * @return Metadata kind.
   */
  public short getKind() {
    return m_kind;
  }

  /**
   * Get the metadata kind as a repository string.
   * 
   * @return Metadata kind as a repository string.
   */
  public String getKindAsRepString() {

    if (m_kind == LOADER) {
      return LOADER_STR;
    }
    else if (m_kind == PRESENTATION) {
      return PRESENTATION_STR;
    }

    s_log.error("ECM: Internal Error: unknown metadata kind ("
        + m_kind + ") in metadata " + getDisplaySnapshotType()
        + " for target type " + getTargetType() + " and snapshot type "
        + getSnapshotType() + ": "
        + TrackUtilities.getMessageAndStackTrace(null));
    // Reached only for a kind other than LOADER or PRESENTATION, such as UNKNOWN_KIND. The error
    // is logged before the exception is thrown.
    throw new IllegalStateException("Unknown metadata kind: " + m_kind);
  }


  /**
   * Get the display name for the snapshot type.
   * 
   * @return The name of the snapshot type.
   */
  public String getDisplaySnapshotType() {
    return m_displaySnapshotType;
  }

  /**
   * Set the display name for this snapshot type
   * 
   * @param displaySnapshotType Display name of the snapshot type
   */
  void setDisplaySnapshotType(String displaySnapshotType) {
    m_displaySnapshotType = displaySnapshotType;
  } // End: setDisplaySnapshotType()

  /**
   * Get the 'link' table from this metadata (the table that can be used to
   * reference other metadatas)
   * 
   * @return Link table
   */
  public Table getLinkTable() {
    return m_linkTable;
  }

  /**
   * Set the link table to this metadata. Note that the link table should be
   * already populated (as a Table object) within this metadata before using
   * this method.
   * 
   * @param linkTable Link table for this metadata (i.e. the table with
   *          columns for referencing other metadatas)
   */
  void setLinkTable(Table linkTable) {
    m_linkTable = linkTable;
  } // End: setLinkTable()


  /**
   * Get the string representation of the link table (used during the load)
   * 
   * @return String representation of the link table used during the load.
   */
  String getLinkTableName() {
    return m_linkTableName;
  }

  /**
   * Set the name of the 'link' table for this metadata.
   * 
   * @param linkTableName Name of the 'link' table (that now will contain the
   *          foreign-keys to other metadatas)
   */
  void setLinkTableName(String linkTableName) {
    m_linkTableName = linkTableName;
  } // End: setLinkTableName()


  /**
   * Get the metadata id (unique identifier).
   * 
   * @return Metadata id.
   */
  public String getId() {
    return m_id;
  }

  /**
   * Set the id (unique identifier) for this metadata.
   * 
   * @param id ID of the metadata.
   */
  void setId(String id) {
    m_id = id;
  } // End: setId()


  /**
   * Check whether the UI is on for this metadata.
   * 
   * @return <code>true</code> if UI is enabled (i.e. if the default value for
   *         "UI ignore" flag is OFF), <code>false</code> (default) otherwise.
   */
  public boolean isUIOn() {
    return m_uiOn;
  }

  /**
   * Set the 'UI On' flag for this metadata.
   * 
   * @param uiOn <code>true</code> if UI is to be made 'on' (i.e. the default
   *          value that corresponds to "UI ignore" flag turned off), or
   *          <code>false</code> if UI 'on' the ignore flag is to be turned
   *          'off' (default)
   */
  void setUIOn(boolean uiOn) {
    m_uiOn = uiOn;
  } // End: setUIOn()


  /**
   * Check whether Compare is on for this metadata.
   * 
   * @return <code>true</code> if Compare is enabled (i.e. if the default value
   *         for "Compare ignore" flag is OFF), <code>false</code> (default)
   *         otherwise.
   */
  public boolean isCompareOn() {
    return m_compareOn;
  }


  /**
   * Set the 'Compare On' flag for this metadata.
   * 
   * @param compareOn <code>true</code> if Compare is to be made 'on' (i.e. the
   *          default value that corresponds to "Compare ignore" flag turned
   *          off), or <code>false</code> if Compare 'on' the ignore flag is
   *          to be turned 'off' (default)
   */
  void setCompareOn(boolean compareOn) {
    m_compareOn = compareOn;
  } // End: setCompareOn()


  /**
   * Check whether Historical search is on for this metadata.
   * 
   * @return <code>true</code> if History is enabled (i.e. if the default value
   *         for "History ignore" flag is OFF), <code>false</code> (default)
   *         otherwise.
   */
  public boolean isHistoryOn() {
    return m_historyOn;
  }


  /**
   * Set the 'Historical Search on' flag for this metadata.
   * 
   * @param historyOn <code>true</code> if Historical Search is to be made 'on'
   *          (i.e. the default value that corresponds to "History ignore" flag
   *          turned off), or <code>false</code> if Historical Search 'on' the
   *          ignore flag is to be turned 'off' (default)
   */
  void setHistoryOn(boolean historyOn) {
    m_historyOn = historyOn;
  } // End: setHistoryOn()


  /**
   * Get load procedure. This procedure is run during the 'load', after the
   * snapshot is loaded into the repository.
   * 
   * @return Load procedure.
   */
  public String getAfterLoadProc() {
    return m_afterLoadProcedure;
  }

  /**
   * Set the name of the procedure to run immediately after 'load' of the
   * snapshot into the repository is completed.
   * 
   * @param afterLoadProcedure Load procedure.
   */
  void setAfterLoadProc(String afterLoadProcedure) {
    m_afterLoadProcedure = afterLoadProcedure;
  } // End: setAfterLoadProc()

  /**
   * Get AfterImport procedure. This procedure is run when the snapshot is
   * imported.
   * 
   * @return AfterImport procedure.
   */
  public String getAfterImportProcedure() {
    return m_afterImportProcedure;
  }

  /**
   * Set the name of the procedure to run immediately after Import of the
   * snapshot is completed.
   * 
   * @param afterImportProcedure AfterImport procedure.
   */
  void setAfterImportProcedure(String afterImportProcedure) {
    m_afterImportProcedure = afterImportProcedure;
  } // End: setAfterImportProcedure()

  /**
   * Get the Metadata Version.
   * 
   * @return Metadata Version.
   */
  public String getVersion() {
    return m_version;
  }

  /**
   * Set the Metadata Version.
   * 
   * @param version Metadata Version.
   */
  void setVersion(String version) {
    m_version = version;
  } // End: setVersion()

  /**
   * Get URL of the view driver that is part of snapshot's presentation
   * metadata.
   * 
   * @return URL of the view driver.
   */
  public String getViewURL() {
    return m_viewURL;
  }

  /**
   * Set URL of the view driver that is part of snapshot's presentation
   * metadata.
   * 
   * @param viewURL URL of the view driver.
   */
  void setViewURL(String viewURL) {
    m_viewURL = viewURL;
  } // End: setViewURL()

  /**
   * Get URL of the comparison driver that is part of snapshot's presentation
   * metadata.
   * 
   * @return URL of the comparison driver.
   */
  public String getCompareURL() {
    return m_compareURL;
  }

  /**
   * Set URL of the comparison driver that is part of snapshot's presentation
   * metadata.
   * 
   * @param compareURL URL of the comparison driver.
   */
  void setCompareURL(String compareURL) {
    m_compareURL = compareURL;
  } // End: setCompareURL()

  /**
   * Get URL of the history driver that is part of snapshot's presentation
   * metadata.
   * 
   * @return URL of the history driver.
   */
  public String getHistoryURL() {
    return m_historyURL;
  }

  /**
   * Set URL of the History driver that is part of snapshot's presentation
   * metadata.
   * 
   * @param historyURL URL of the history driver.
   */
  void setHistoryURL(String historyURL) {
    m_historyURL = historyURL;
  } // End: setHistoryURL()

  /**
   * Check whether history flags should be used to determine 'On' status of
   * tables and columns when comparing two snapshots of the same type that were
   * taken for the same target.
   * 
   * @return <code>true</code> (default) if history flags should be used,
   *         <code>false</code> if Compare flags should be used.
   */
  public boolean useHistoryFlagsForSameTargetCompare() {
    return m_useHistoryFlagsForSameTargetCompare;
  } // End: useHistoryFlagsForSameTargetCompare()

  /**
   * Set whether History flags are used when comparing two snapshots of the
   * same type taken on the same target.
   * 
   * @param flag <code>true</code> if History flags should be used when
   *          comparing two snapshots of the same type taken on the same target,
   *          or <code>false</code> if Compare flags are to be used instead
   */
  public void setUseHistoryFlagsForSameTargetCompare(boolean flag) {
    m_useHistoryFlagsForSameTargetCompare = flag;
  } // End: setUseHistoryFlagsForSameTargetCompare


  // ---------------------------------------------------------
  // Interface methods
  // ---------------------------------------------------------

  /**
   * Initializes Snapshot metadata with corresponding attributes. This method
   * only reads some of the general metadata attributes. It does not read
   * table/column metadata.
   * 
   * @param attributes This metadata's attributes <code>Attributes</code>.
   * @param documentLocator XML document's locator <code>Locator</code>.
   * @exception <code>SAXParseException</code> Thrown if attribute value is
   *            illegal.
   */
  public void init(Attributes attributes,
      Locator documentLocator) throws SAXParseException {

    // Initialize version
    m_version = attributes.getValue(VERSION);

    // Initialize link table name, if any
    m_linkTableName = attributes.getValue(LINK_TABLE_NAME);

    // The exact-case attribute wins. Only when it is absent is the other spelling read, and its
    // value is then upper-cased to match table names, which are looked up case-sensitively in the
    // table map.
    if (m_linkTableName == null) {
      m_linkTableName = attributes.getValue(LINK_TABLE_NAME_CASE_INSENSITIVE);

      if (m_linkTableName != null) {
        m_linkTableName = m_linkTableName.toUpperCase();
      }
    }

    // Initialize load procedure name
    m_afterLoadProcedure = attributes.getValue(AFTER_LOAD_PROCEDURE);
    // Initialize AfterImport procedure name
    m_afterImportProcedure = attributes.getValue(AFTER_IMPORT_PROCEDURE);

    // Determine values of some boolean flags

    // Those flags have different defaults depending on the metadata kind:
    // loader metadata is 'on' only if the ignore flag is explicitly "N",
    // other kinds are 'on' unless the ignore flag is explicitly "Y".
    if (m_kind == LOADER) {
      // For loader metadata a missing ignore attribute leaves the feature off; only an explicit
      // "N" turns it on.
      m_uiOn = "N".equals(attributes.getValue(UI_IGNORE));
      m_compareOn = "N".equals(attributes.getValue(COMPARE_IGNORE));
      m_historyOn = "N".equals(attributes.getValue(HISTORY_IGNORE));
    }
    else {
      // For every other kind a missing ignore attribute leaves the feature on; only an explicit
      // "Y" turns it off.
      m_uiOn = !"Y".equals(attributes.getValue(UI_IGNORE));
      m_compareOn = !"Y".equals(attributes.getValue(COMPARE_IGNORE));
      m_historyOn = !"Y".equals(attributes.getValue(HISTORY_IGNORE));
    }

    // Initialize the metadata's "Use History flags for same type, same target
    // snapshots comparison" flag
    m_useHistoryFlagsForSameTargetCompare = !USE_COMPARE_FLAGS
        .equals(attributes.getValue(SAME_TARGET_COMPARE));

  } // End: init()


  // ---------------------------------------------------------
  // Other methods
  // ---------------------------------------------------------

  /**
   * Export the snapshot metadata as an XML document.
   * 
   * @param writer <code>XmlPrintWriter</code> to write to
   * @param full <code>true</code> to write all metadata attributes and
   *          elements, <code>false</code> to write only the version and the
   *          tables.
   */
  void exportTo(XmlPrintWriter writer, boolean full) {

    // Print metadata opening tag and version
    writer.printIndent();
    writer.print('<');
    writer.print(TAG);
    writer.printAttr(VERSION, m_version);

    // Print metadata's detail only for a full export
    if (full) {
      writer.printAttr(KIND, m_kind);
      // The stored flags mean "on", while the attributes mean "ignore", so the value written is
      // inverted: on gives "N".
      writer.printAttr(UI_IGNORE, (m_uiOn) ? "N" : "Y");
      writer.printAttr(COMPARE_IGNORE, (m_compareOn) ? "N" : "Y");
      writer.printAttr(HISTORY_IGNORE, (m_historyOn) ? "N" : "Y");

      if (m_afterLoadProcedure != null) {
        writer.printAttr(AFTER_LOAD_PROCEDURE, m_afterLoadProcedure);
      }
      if (m_afterImportProcedure != null) {
        writer.printAttr(AFTER_IMPORT_PROCEDURE, m_afterImportProcedure);
      }
      if (m_linkTable != null) {
        // The name comes from the resolved Table, so nothing is written until afterLoad has set
        // the link table.
        writer.printAttr(LINK_TABLE_NAME, m_linkTable.getName());
      }

      writer.printAttr(SAME_TARGET_COMPARE, (m_useHistoryFlagsForSameTargetCompare) ? 
                                              USE_HISTORY_FLAGS : USE_COMPARE_FLAGS);
    }

    writer.println('>');
    writer.indentIn();

    // Full export only
    if (full) {
      // Write out snapshot's UI name
      if (m_displaySnapshotType != null) {
        writer.printIndent();
        writer.print('<');
        writer.print(METADATA_UI_NAME);
        writer.print('>');
        writer.printPCData(m_displaySnapshotType);
        writer.print("</");
        writer.print(METADATA_UI_NAME);
        writer.println('>');
      }
      // Write out view URL
      if (m_viewURL != null) {
        writer.printIndent();
        writer.print('<');
        writer.print(VIEW_URL);
        writer.print('>');
        writer.printPCData(m_viewURL);
        writer.print("</");
        writer.print(VIEW_URL);
        writer.println('>');
      }
      // Write out Compare URL
      if (m_compareURL != null) {
        writer.printIndent();
        writer.print('<');
        writer.print(COMPARE_URL);
        writer.print('>');
        writer.printPCData(m_compareURL);
        writer.print("</");
        writer.print(COMPARE_URL);
        writer.println('>');
      }
      // Write out History URL
      if (m_historyURL != null) {
        writer.printIndent();
        writer.print('<');
        writer.print(HISTORY_URL);
        writer.print('>');
        writer.printPCData(m_historyURL);
        writer.print("</");
        writer.print(HISTORY_URL);
        writer.println('>');
      }
    }

    // Write out root tables
    ArrayList rootTables = getRootTables();
    if (rootTables != null) {
      int size = rootTables.size();
      for (int n = 0; n < size; n++) {
        ((Table) rootTables.get(n)).exportTo(writer, full);
      }
    }

    writer.indentOut();
    writer.printIndent();
    writer.print("</");
    writer.print(TAG);
    writer.println('>');

  } // End: exportTo()


  /**
   * Check the existence of a specific table.
   * 
   * @param tableName Name of the table to be found.
   * @return <code>Table</code> object if found. Returns <code>null</code>
   *         otherwise.
   */
  public Table getTable(String tableName) {
    return (Table) m_allTables.get(tableName);
  } // End: getTable()


  /**
   * Get all root tables in the snapshot.
   * 
   * @return Array of root tables or <code>null</code> if there are none.
   */
  public ArrayList getRootTables() {
    // An empty list is returned as null, so every caller checks for null rather than for size
    // zero.
    if (m_rootTables.isEmpty()) {
      return null;
    }
    return m_rootTables;
  } // End: getRootTables()


  /**
   * Add a parsed table to this snapshot.
   * 
   * @param table Parsed table.
   * @param parentName Name of the parent table or <code>null</code> if this
   *          table is not a child of any other table.
   * @exception <code>IllegalStateException</code> Thrown if parent table has
   *            not been defined, yet.
   */
  void addTable(Table table, String parentName) {

    // Add the table to the all list
    m_allTables.put(table.getName(), table);

    // Add the table either to the root tables list or to the corresponding
    // 'parent' child list depending on this, if the table has 'expected' parent
    // table.
    if (parentName == null) {
      m_rootTables.add(table);
    }
    else {
      // A parent must be added before its children, because the parent is found by name among the
      // tables already added.
      Table parent = (Table) m_allTables.get(parentName);
      if (parent == null) {
        throw new IllegalStateException("Internal Error: parent table \""
            + parentName + "\" was not populated into metadata object before "
            + "the child table \"" + table.getName() + "\".");
      }
      else {
        // Setup references
        table.setParentTable(parent);
        parent.addChild(table);
      }
    } // End: else

    // Set the table's owning metadata
    table.setMetadata(this);

  } // End: addTable()


  /**
   * Compute and set ancestor key columns for each of the tables in the
   * metadata.
   */
  void computeAncestorKeyColumns() {
    ArrayList rootTables = getRootTables();
    if (rootTables != null) {
      int size = rootTables.size();
      for (int n = 0; n < size; n++) {
        ((Table) rootTables.get(n)).computeAncestorKeyColumns(null);
      }
    }
  } // End: computeAncestorKeyColumns()


  /**
   * Recompute and set 'UI ON', 'Compare On', and 'History On' flags for this
   * metadata by looking at same flags for each of the tables within the
   * metadata.
   */
  void recomputeIgnores() {
    // Reset the original ones
    m_uiOn = m_compareOn = m_historyOn = false;
    // Get root tables
    ArrayList rootTables = getRootTables();
    if (rootTables != null) {
      int size = rootTables.size();
      Table table = null;
      // Check each root table and its descendants and set the corresponding
      // flag 'higher up' if any of the tables have it set.
      for (int n = 0; n < size; n++) {
        table = (Table) rootTables.get(n);
        // Recompute for each of the table's children.
        table.recomputeIgnores();
        // Set the flags
        if (table.isUIOn()) {
          m_uiOn = true;
        }
        if (table.isCompareOn()) {
          m_compareOn = true;
        }
        if (table.isHistoryOn()) {
          m_historyOn = true;
        }
      }
    }
  } // End: recomputeIgnores()


  /**
   * Builds and returns a new loader metadata that has the tables and columns
   * common to this metadata and a specified metadata. All tables of the new
   * metadata are added as root tables.
   * 
   * @param metadata Metadata to be intersected with this metadata.
   * @return Metadata with the common tables, or <code>null</code> if there
   *         are no common tables.
   */
  Metadata intersect(Metadata metadata) {
    // Create a new metadata
    Metadata newMetadata =
        new Metadata(m_targetType, m_snapshotType, Metadata.LOADER);

    // Intersect metadata starting with a root list
    // Note: we pass 'null' to signal root tables list
    if (!intersectTableLists(null, // Root table list marker
        this,              // Current metadata
        metadata, // Input metadata
        newMetadata // New intersected metadata (to which the tables will be added)
        )) {
      // No common tables found
      return null;
    }

    // Return the new (intersected) metadata
    return newMetadata;

  } // End: intersect()


  /**
   * Build an intersection of tables between the parent table of the current
   * metadata and a given metadata, and add it into the specified metadata.
   * Descend each of the child tables in the current metadata recursively and
   * check for the descendants in the other metadata.
   * 
   * @param parentTableName Name of the parent table with respect to the current
   *          metadata's parent table that is to be used to intersect its child
   *          table lists. Specify <code>null</code> to intersect root tables.
   * @param metadata1 First metadata to do intersection for.
   * @param metadata2 Second metadata to do intersection for.
   * @param newMetadata Metadata into which the intersected common tables are to
   *          be added.
   * @return <code>true</code> if any common table was added,
   *         <code>false</code> otherwise.
   */
  private static boolean intersectTableLists(String parentTableName,
      Metadata metadata1, Metadata metadata2, Metadata newMetadata) {

    // Get child tables list for the current parent table of each metadata
    ArrayList table1Children = null;
    ArrayList table2Children = null;

    if (parentTableName != null) {
      // Get the parent table within metadata1. There is no need to get it
      // within metadata2, since this parent table is already known to be there
      // (as it is also a descendant of the table with a 'parentTableName'
      // in the metadata2).
      table1Children = metadata1.getTable(parentTableName).getChildren();
    }
    else {
      // Root list
      table1Children = metadata1.getRootTables();
    }

    // Validate
    if (table1Children == null) {
      return false;
    }

    boolean common = false;
    Table table1 = null;
    Table table2 = null;
    Table newTable = null;

    int size1 = table1Children.size();
    for (int i = 0; i < size1; i++) {
      table1 = (Table) table1Children.get(i);

      // Find the table of the same name in the metadata2
      table2 = metadata2.getTable(table1.getName());
      if (table2 == null) {
        if (s_log.isDebugEnabled()) {
          s_log.debug("ECM: Metadata intersection: No table with name \""
              + table1.getName() + "\" is found in the input metadata for "
              + "target type \"" + metadata1.getTargetType() + "\" and "
              + "snapshot type \"" + metadata1.getSnapshotType()
              + "\". The table will not be populated.");
        }
        // A table missing from metadata2 is skipped together with its whole subtree.
        continue;
      }

      // Every common table is added as a root in the new metadata, so the parent and child links
      // of the source are not kept.
      if ((newTable = intersectTables(table1, table2)) != null) {
        // Add the table to the new metadata (no children relationships will be
        // added since we will take care of them below)
        newMetadata.addTable(newTable, null);
        common = true;
      }
      else if (s_log.isDebugEnabled()) {
        s_log.debug("ECM: Metadata intersection: Tables with name \""
            + table1.getName() + "\" conflict for input and current "
            + "metadata for target type \"" + metadata1.getTargetType()
            + "\" and snapshot type \"" + metadata1.getSnapshotType()
            + "\". Skipping the table.");
      }

      // Now do the children
      common |= intersectTableLists(table1.getName(), metadata1,
          metadata2, newMetadata);

    } // End: for(i)

    return common;
  } // End: intersectTableLists()


  /**
   * Build an intersection of two tables having the same name. This new table
   * that is returned has a common core of set columns from the two. Each of
   * the common columns has its attributes taken from the second table.
   * 
   * @param table1 First table to obtain common set of columns from.
   * @param table2 Second table to obtain common set of columns from.
   * @return Table having a common subset of columns build of the two input
   *         tables.
   */
  private static Table intersectTables(Table table1, Table table2) {

    // New table of the same name
    Table table = new Table(table1.getName());

    // Whether any common column was found
    boolean common = false;
    Column column1 = null;
    Column column2 = null;
    Column newColumn = null;

    String colName = null;

    // Iterate through table1's list of columns, as we have to ignore columns in
    // table2 that are not found in table1.
    ArrayList table1Columns = table1.getAllColumns();
    if (table1Columns != null) {
      int size = table1Columns.size();
      for (int i = 0; i < size; i++) {
        column1 = (Column) table1Columns.get(i);

        // Check if there's column of the same name and type
        colName = column1.getName();
        // Check whether there's a regular column of this name in table2
        column2 = table2.getColumn(colName);
        // If not, there may be an ancestor key column in table2
        if (column2 == null) {
          // A column of table1 can match either a regular column or an ancestor key column of
          // table2, checked in that order.
          column2 = table2.getAncestorKeyColumn(colName);
        }

        if (column2 != null) {
          if (matchColumnTypes(column1, column2)) {
            // Create a new column based on this
            newColumn = createColumnLike(column2);
            // Add it to the new table
            table.addColumn(newColumn);
            common = true;
          }
          else if (s_log.isDebugEnabled()) {
            s_log.debug("ECM: Metadata intersection: columns \"" + colName
                + "\" in tables \"" + table1.getName() + "\" have types "
                + "that mismatch: input table's type: \""
                + column2.getTypeAsRepString() + "\"; current table's type: "
                + "\"" + column1.getTypeAsRepString() + "\". Skipping the "
                + "column.");
          }
        }
        else {
          if (s_log.isDebugEnabled()) {
            s_log.debug("ECM: Metadata intersection: did not find column "
                + "\"" + colName + "\" in input table \"" + table1.getName()
                + "\". Thus, it is not going to be set.");
          }
        }

      } // End: for(i)
    } // End: if(table1Columns)

    // If there are common columns (and/or ancestor key columns between this
    // table and the table of the same name in table2), return it. Otherwise
    // return 'null'.
    if (common) {
      return table;
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("ECM: Metadata intersection: none of the columns in "
          + "current metadata table \"" + table1.getName() + "\" matched "
          + "with the same-named table in the input metadata. Thus, the "
          + "current table is not going to be populated.");
    }
    return null;
  } // End: intersectTables()


  /**
   * Determine whether two columns of the same name match in their types.
   * 
   * @param column1 First column to be compared.
   * @param column2 Second column to be compared.
   * @return <code>true</code> if the first column is of type 1 or both
   *         columns have the same type, <code>false</code> otherwise.
   */
  private static boolean matchColumnTypes(Column column1, Column column2) {
    // Get column types
    int colType1 = column1.getType();
    int colType2 = column2.getType();

    // A first column of type 1 matches any type
    if (colType1 == 1) {
      return true;
    }

    // Otherwise the types must not mismatch
    if (colType1 == colType2) {
      return true;
    }

    return false;
  } // End: matchColumnTypes()


  /**
   * Create a 'copy' column for a given column, copying only its name and type
   * information.
   * 
   * @param column Column to be 'copied'.
   * @return Copied column.
   */
  private static Column createColumnLike(Column column) {
    Column newColumn = new Column(column.getName());
    // Copy its type information
    newColumn.setType(column.getType());
    newColumn.setTypeFormat(column.getTypeFormat());

    return newColumn;

  } // End: createColumnLike()


  /**
   * Finish up the load of metadata. This method verifies/corrects the contents
   * of metadata/table columns, calling post-load methods on the columns/tables
   * themselves.
   */
  void afterLoad() {
    // Check each table
    for (Iterator itr = m_allTables.values().iterator(); itr.hasNext();)
    {
      ((Table) itr.next()).afterLoad(m_kind == PRESENTATION);
    }

    // If the metadata did have a link table, then check if the table can be
    // found in the metadata (if not, this is a source metadata load failure)
    if (m_linkTableName != null) {
      String linkTableName = m_linkTableName;
      Table linkTable = getTable(m_linkTableName);
      if (linkTable == null) {
        s_log.error("ECM: Metadata load failed: Could not find link table " +
          linkTableName + " for target type " + m_targetType + " and " +
          "snapshot type " + m_snapshotType + ".");
        // A link table name that names no table is a load failure; no partial link state is kept.
        throw new IllegalStateException("Metadata load failed: Could not "
            + "find link table " + linkTableName + " for target type "
            + m_targetType + " and snapshot type " + m_snapshotType + ".");
      }

      // If the link table was found, its name at this point is not relevant,
      // so clear it
      setLinkTable(linkTable);
      // Once resolved, the name is cleared so only the Table reference remains; exportTo and
      // register read the name from that Table, not from this field.
      setLinkTableName(null);

      // Also validate if the link table is a single row table, and if it has
      // no parent (i.e. a link table has to be a root table)
      if (!linkTable.isSingleRow()) {
        s_log.error("ECM: Metadata load failed: Link table " + linkTableName +
          " for target type " + m_targetType + " and snapshot type " +
          m_snapshotType + " has to be marked as a single-row table.");
        throw new IllegalStateException("Metadata load failed: Link table "
            + linkTableName + " for target type " + m_targetType + " and "
            + "snapshot type " + m_snapshotType + " has to be marked as a "
            + "single-row table.");
      }
      if (linkTable.getParentTable() != null) {
        s_log.error("ECM: Metadata load failed: Link table " + linkTableName +
          " for target type " + m_targetType + " and snapshot type " +
          m_snapshotType + " cannot be a child table. It must be a root " +
          "table.");
        throw new IllegalStateException("Metadata load failed: Link table " +
            linkTableName + " for target type " + m_targetType + " and " +
            "snapshot type " + m_snapshotType + " cannot be a child table. " +
            "It must be a root table.");
      }
    }

    // Finally, compute key columns inherited from all ancestors
    computeAncestorKeyColumns();

  } // End: afterLoad()


  /**
   * Validates metadata/table definition for any inconsistencies and errors.
   * This method recursively validates all tables and overall metadata.
   * 
   * @exception IllegalStateException Thrown if any metadata validation problems
   *              are found.
   */
  void validate() throws IllegalStateException {
    // Check each table
    for (Iterator itr = m_allTables.values().iterator(); itr.hasNext();)
    {
      ((Table) itr.next()).validate();
    }

    // Check snapshot display name for presence if UI is on
    if (m_uiOn) {
      if (m_displaySnapshotType == null || m_displaySnapshotType.length() == 0) {
        throw new IllegalStateException("Unspecified display name for the " +
          "snapshot type \"" + getSnapshotType() + "\" that should appear " +
          "in UI.");
      }
    }

  } // End: validate()


  /**
   * Generates a script dropping and creating all tables within the metadata.
   * 
   * @param writer Print writer to write the script to.
   */
  void generateDropCreateStatements(PrintWriter writer) {
    // Print nothing if there are no root tables
    ArrayList rootTables = getRootTables();
    if (rootTables != null) {
      writer.println("-- Drop tables");
      writer.println();
      int size = rootTables.size();
      // All drop statements are written before any create statement, across every root tree.
      for (int i = 0; i < size; i++) {
        ((Table) rootTables.get(i)).generateDropStatements(writer);
      }
      writer.println();
      writer.println("-- Create tables");
      for (int i = 0; i < size; i++) {
        ((Table) rootTables.get(i)).generateCreateStatements(writer);
      }
    }

  } // End: generateDropCreateStatements()


  /**
   * Populates metadata information into the repository. The metadata has to be
   * validated before.
   * 
   * @param writer Print writer for plain text file PL/SQL statements to be
   *          output into.
   * @param all <code>true</code> if all metadatas of this target type and
   *          snapshot type are to be removed and the metadata registered as
   *          both loader and presentation metadata, <code>false</code> to
   *          handle only the metadata's own kind.
   * @exception IOException Thrown if write out to a specific print writer
   *              fails.
   * @see #validate
   */
  void register(PrintWriter writer, boolean all) throws IOException {

    if (writer == null) {
      throw new IOException("Internal Error: tried to write out into " +
        "unknown print writer.");
    }

    // The writer error check in the finally block runs even when writing throws partway, so a
    // half-written script is reported as an IOException.
    try {
      // Print header PL/SQL block
      writer.println("DECLARE");
      // One SYS_GUID is drawn per script, so when both kinds are registered their rows share one
      // METADATA_ID.
      writer.println("  metadata_id RAW(16) := SYS_GUID();");
      writer.println("BEGIN");

      // Delete any snapshot type-specific contents

      String deleteTable = "  DELETE FROM MGMT_ECM_SNAPSHOT_MD_TABLES "
          + "WHERE METADATA_ID IN "
          + "(SELECT METADATA_ID FROM MGMT_ECM_SNAPSHOT_METADATA WHERE "
          + "TARGET_TYPE = '"
          + Utilities.stringToSQLliteral(m_targetType)
          + "' AND "
          + "SNAPSHOT_TYPE = '"
          + Utilities.stringToSQLliteral(m_snapshotType) + "'";
      String deleteTableEnd = ");";

      String deleteSQL = "  DELETE FROM MGMT_ECM_SNAPSHOT_METADATA WHERE "
          + "TARGET_TYPE = '"
          + Utilities.stringToSQLliteral(m_targetType)
          + "' AND "
          + "SNAPSHOT_TYPE = '"
          + Utilities.stringToSQLliteral(m_snapshotType) + "'";
      String deleteSQLend = ";";
      String andKindEqual = " AND KIND = '";
      String andKindEnd = "'";

      // With all set, rows of every kind for this target type and snapshot type are deleted.
      // Otherwise only rows of this metadata's own kind are deleted.
      if (all) {

        writer.println("  -- Remove all related metadatas");
        // Table rows are deleted before the metadata rows, because their subquery finds the
        // metadata ids through those metadata rows.
        writer.println(deleteTable + deleteTableEnd);
        writer.println(deleteSQL + deleteSQLend);

      }
      else {

        if (m_kind == LOADER) {
          writer.println("  -- Remove loader metadata");
          writer.println(deleteTable
            + andKindEqual + LOADER_STR + andKindEnd + deleteTableEnd);
          writer.println(deleteSQL
            + andKindEqual + LOADER_STR + andKindEnd + deleteSQLend);
        }
        else {
          writer.println("  -- Remove presentation metadata");
          writer.println(deleteTable
            + andKindEqual + PRESENTATION_STR + andKindEnd + deleteTableEnd);
          writer.println(deleteSQL
            + andKindEqual + PRESENTATION_STR + andKindEnd + deleteSQLend);
        }

      }

      // Insert snapshot information into the 'metadata' table
      String insertMetadata = "  INSERT INTO MGMT_ECM_SNAPSHOT_METADATA (" +
        "SNAPSHOT_TYPE, TARGET_TYPE, KIND, METADATA_ID, UI_NAME, UI_ON, " +
        "COMPARE_ON, HISTORY_ON, LINK_TABLE_NAME, AFTER_LOAD_PROC_NAME, " +
        "AFTER_IMPORT_PROC_NAME, METADATA_VERSION, " +
        "VIEW_URL, COMPARE_URL, HISTORY_URL, SAME_TARGET_COMPARE) ";

      String insertMetadataLast = "    VALUES ('"
          + Utilities.stringToSQLliteral(m_snapshotType)
          + "', "
          + "'"
          + Utilities.stringToSQLliteral(m_targetType)
          + "', "
          + "'";

      // The kind string goes between insertMetadataLast and this tail, so one statement text
      // serves both the loader and the presentation insert.
      String insertMetadataLastEnd = "', metadata_id, "
          + (m_displaySnapshotType == null
                ? "NULL"
                : "'" + Utilities.stringToSQLliteral(m_displaySnapshotType) + "'")
          + ", "
          + "'"
          + ((m_uiOn) ? "Y" : "N")
          + "', "
          + "'"
          + ((m_compareOn) ? "Y" : "N")
          + "', "
          + "'"
          + ((m_historyOn) ? "Y" : "N")
          + "', "
          + ((m_linkTable == null)
                ? "NULL"
                : ("'" + Utilities.stringToSQLliteral(m_linkTable.getName()) + "'"))
          + ", "
          + ((m_afterLoadProcedure == null)
                ? "NULL"
                : ("'" + Utilities.stringToSQLliteral(m_afterLoadProcedure) + "'"))
          + ", "
          + ((m_afterImportProcedure == null)
                ? "NULL"
                : ("'" + Utilities.stringToSQLliteral(m_afterImportProcedure) + "'"))
          + ", "
          + ((m_version == null)
                ? "NULL"
                : ("'" + Utilities.stringToSQLliteral(m_version) + "'"))
          + ", "
          + ((m_viewURL == null)
                ? "NULL"
                : ("'" + Utilities.stringToSQLliteral(m_viewURL) + "'"))
          + ", "
          + ((m_compareURL == null)
                ? "NULL"
                : ("'" + Utilities.stringToSQLliteral(m_compareURL) + "'"))
          + ", "
          + ((m_historyURL == null)
                ? "NULL"
                : ("'" + Utilities.stringToSQLliteral(m_historyURL) + "'"))
          + ", "
          + "'"
          + (m_useHistoryFlagsForSameTargetCompare ? USE_HISTORY_FLAGS
                                                  : USE_COMPARE_FLAGS)
          + "'"
          + ");";

      // With all set, both the loader insert and the presentation insert are written, whatever
      // this metadata's kind.
      if (m_kind == LOADER || all) {
        writer.println();
        writer.println("  -- Register metadata as loader metadata");
        writer.println(insertMetadata);
        writer.println(insertMetadataLast + LOADER_STR + insertMetadataLastEnd);
      }

      if (m_kind == PRESENTATION || all) {
        writer.println();
        writer.println("  -- Register metadata as presentation metadata");
        writer.println(insertMetadata);
        writer.println(insertMetadataLast + PRESENTATION_STR
            + insertMetadataLastEnd);
      }

      // Write out table metadata
      ArrayList rootTables = getRootTables();

      // Table ids are numbered across all root trees. Each register call returns the last id it
      // used, and the next tree starts one after it; for example, a first tree that uses ids 0 to
      // 2 makes the second tree start at 3.
      int tableId = 0;
      if (rootTables != null) {
        int size = rootTables.size();
        for (int i = 0; i < size; i++) {
          tableId = ((Table) rootTables.get(i)).register(writer, tableId);
          tableId++;
        }
      }

      // Print closing block
      writer.println("END;");
      writer.println("/");
    }

    finally {
      // Check for exceptions on the print writer, which tells us if the
      // script was written out with no problems or not.
      if (writer != null && writer.checkError()) {
        throw new IOException("Some error occurred during write out of " +
          "metadata registration script.");
      }
    }

  } // End: register()


  /**
   * Retrieve the data corresponding to a specified metadata and according to
   * the specifications provided.
   * 
   * @param snapshotId "system"-ID/GUID for a snapshot whose data is to be
   *          retrieved.
   * @param loadMode Load mode flag passed on to the data rows.
   * @param criteria Search criteria against the snapshot.
   * @param bindData Information about the column types to bind values of.
   * @param con JDBC connections to use to execute SQL statements.
   * @return Data row set.
   * @exception <code>SQLException</code> Thrown if there is a problem with
   *            retrieving data from the database.
   */
  public DataRows retrieveData(String snapshotId,
      boolean loadMode,
      ArrayList criteria,
      ArrayList bindData,
      OracleConnection con) throws SQLException {

    DataRows dataRows = new DataRows(this, snapshotId, loadMode, criteria);
    // Compose a complete query
    String query = dataRows.composeQuery(bindData);

    OraclePreparedStatement stm = null;
    OracleResultSet rset = null;

    try {
      // Prepare a statement
      stm = (OraclePreparedStatement) con.prepareStatement(query);

      // Set bind values and retrieve column types to format retrieved results.
      dataRows.bindParamsAndReturnColumnTypes(bindData, stm);

      // Execute and retrieve the result set
      rset = (OracleResultSet) stm.executeQuery();

      // There may be no rows returned (and that's OK!)
      if (rset == null) {
        return dataRows;
      }

      // Push the retrieved rows into the data rows
      dataRows.addDataRows(rset, -1);

    }

    finally {
      JDBCUtil.close(stm, rset);
    }

    return dataRows;

  } // End: retrieveData()


  /**
   * Checks whether this metadata (by id and kind) is no longer in the
   * repository.
   * 
   * @param repConn Repository connection.
   * @return <code>true</code> if no metadata with this id and kind is found
   *         in the repository.
   * @exception <code>RepositoryOperationException</code> Thrown if the
   *            staleness check fails.
   */
  boolean isStale(OracleConnection repConn)
      throws RepositoryOperationException {

    ArrayList bindParams = new ArrayList(1);
    // The single bind row carries the id and then the kind, in the order of the two placeholders.
    bindParams.add(new Object[] { getId(), getKindAsRepString() });

    Object results = null;

    String query = " SELECT 1 FROM MGMT_ECM_SNAPSHOT_METADATA WHERE METADATA_ID = ?" +
      " AND KIND = ? ";

    try {
      results =
          TrackUtilities.executePreparedStatement(repConn, query, new int[] {
                                                    1, 1 },
              bindParams, new int[] { 2 }, new int[] { 0 }, false);
    }
    catch (Exception e) {
      s_log.error("ECM: Staleness check failed for metadata of kind " +
                  getKindAsRepString() + " for target type " + getTargetType() +
                  " and snapshot type " + getSnapshotType() + ": " +
                  TrackUtilities.getMessageAndStackTrace(e));
      throw new RepositoryOperationException("Metadata staleness check "
          + "failed: " + e.getMessage());
    }

    // If nothing was found, the metadata is no longer in the repository and
    // thus stale.
    return (results == null);
  } // End: isStale()

} // End: class Metadata
