package oracle.sysman.eml.ecm.snap;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import oracle.jdbc.OracleConnection;
import oracle.sysman.comm.ecm.trk.BaseTrackUtilities;
import oracle.sysman.comm.ecm.trk.BaseTypeRegistry;
import oracle.sysman.comm.ecm.trk.UnsupportedVersionException;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.XMLUtilities;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML handler for parsing in snapshot XML documents and loading them into the repository.
 */
public class SnapshotXMLHandler
     extends DefaultHandler
{
  private static final Category s_log = Category.getInstance(
                                        SnapshotXMLHandler.class.getName());

  /**
   * Snapshot imported by the current XML. This object is constructed once the GEN_SNAPSHOT tag is
   * encountered.
   */
  private Snapshot          m_snapshot = null;

  /**
   * Registered loader metadata for the snapshot imported by the current XML. This is only
   * constructed once metadata is parsed in and intersected with this metadata.
   *
   * @see #endElement
   */
  private Metadata          m_existingMetadata = null;

  /**
   * Metadata parsed in the current XML. This is only constructed once it is parsed in from the
   * METADATA tag.
   *
   * @see #endElement
   */
  private Metadata          m_parsedMetadata = null;

  /**
   * Intersection metadata containing all the tables and columns from existing metadata and the
   * parsed in metadata that can be worked on. This is only constructed once metadata is parsed in
   * and intersected with this metadata.
   *
   * @see #endElement
   */
  private Metadata          m_intersectionMetadata = null;

  /**
   * Temporary variable for collecting text that represents the value of a tag within an XML to be
   * loaded into the tracking repository. This variable is set to <code>null</code> once the tag is
   * closed, and also when not collecting nothing meaningful.
   */
  private String            m_tempText = null;

  /**
   * Tells whether the parser is in the process of collecting values for the current tag.
   */
  private boolean           m_collectText = false;

  /**
   * Provides location information for debugging exceptions.
   */
  private Locator           m_locator = null;

  /**
   * Helper metadata XML handler for parsing in a loader metadata XML.
   */
  private MetadataXMLHandler m_metadataXMLHandler = null;

  /**
   * Flags whether the loader metadata XML parser is currently activated.
   */
  private boolean           m_useMetadataXMLHandler = false;

  /**
   * Tells whether the current tag encountered is the first one in the XML.
   */
  private boolean           m_isFirstTag = true;

  /**
   * Table which is currently used for composing data rows in the repository.
   */
  private Table             m_intersectionTable = null;

  /**
   * In-memory presentation of the rows for a table.
   */
  private DataRows          m_dataRows = null;

  /**
   * In-memory presentation of a data row collected while parsing a data row from the XML.
   */
  private ArrayList         m_row = null;

  /**
   * Column types to read in for a row.
   */
  private int[]             m_parsedInColumnTypes = null;

  /**
   * Column types to load into the repository for a row.
   */
  private int[]             m_intersectionColumnTypes = null;

  /**
   * All columns parsed in from parsed in metadata.
   */
  private ArrayList         m_parsedInColumns = null;

  /**
   * Size of the row parsed in.
   */
  private int               m_parsedInRowSize = 0;

  /**
   * Size of the row for putting data into tables.
   */
  private int               m_intersectionRowSize = 0;

  /**
   * So far number of values parsed in for a row.
   */
  private int               numOfReadInValuesInARow = 0;

  /**
   * Estimate of the total size of data parsed in.
   */
  private int               m_readSize = 0;

  private boolean           m_skipTable = false;

  private OracleConnection  m_connection = null;

  public SnapshotXMLHandler(OracleConnection connection)
  {
    m_connection = connection;
  }

  public Snapshot getSnapshot()
  {
    return m_snapshot;
  }

  public Metadata getMetadata()
  {
    return m_parsedMetadata;
  }

  public void startDocument()
  {
    m_isFirstTag = true;
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes)
          throws SAXException
  {
    // While METADATA is open, every start tag goes to the metadata handler, including nested tags
    // that share a name with data tags.
    if (m_useMetadataXMLHandler)
    {
      m_metadataXMLHandler.startElement(uri, localName, qName, attributes);
    }
    else if (qName.equals("V") && !m_skipTable)
    {
      // value
      if (m_row == null)
      {
        throw new SAXParseException("Could not parse snapshot: found data value tag \"V\" outside of the row tag \"R\"", m_locator);
      }

      // Guards the index into m_parsedInColumnTypes. The element for a V at position n is read at
      // n, so a row may hold at most m_parsedInRowSize values.
      if (numOfReadInValuesInARow + 1 > m_parsedInRowSize)
      {
        throw new SAXParseException("Could not parse snapshot: number of values in a row for " +
                                    "table \"" + m_intersectionTable.getName() + "\" exceeds the " +
                                    "expected " + m_parsedInRowSize + " values.", m_locator);
      }

      // type 0 marks a parsed in column that is not loaded
      if (m_parsedInColumnTypes[numOfReadInValuesInARow] != 0)
      {
        // m_tempText is reset so text from a previous value cannot carry over into this one.
        m_tempText = null;
        m_collectText = true;
      }
      else
      {
        // Dropped columns do not collect text, so their content is never buffered.
        m_tempText = null;
        m_collectText = false;
      }
    }
    else if (qName.equals("R") && !m_skipTable)
    {
      // row
      if (m_intersectionTable == null)
      {
        throw new SAXParseException("Could not parse snapshot: found row tag \"R\" outside of the table tag \"T\"", m_locator);
      }

      // Sized for the loaded values only, because values of dropped columns are never added.
      m_row = new ArrayList(m_intersectionRowSize);

      numOfReadInValuesInARow = 0;
    }
    else if (qName.equals("T"))
    {
      // table

      if (m_parsedMetadata == null)
      {
        throw new SAXParseException("Could not parse snapshot: found table value tag \"T\" before " +
                                    "the metadata tag \"METADATA\"", m_locator);
      }

      String tableName = attributes.getValue("N");

      if (tableName == null)
      {
        throw new SAXParseException("Could not parse snapshot: found table tag \"T\" with unknown " +
                                    "name attribute \"N\"", m_locator);
      }

      m_intersectionTable = m_intersectionMetadata.getTable(tableName);

      Table parsedInTable = m_parsedMetadata.getTable(tableName);

      // A table missing from the intersection is read past. All of its R and V tags are ignored
      // until the table ends.
      if (m_intersectionTable == null)
      {
        m_skipTable = true;
      }
      else
      {
        if (parsedInTable == null)
        {
          throw new SAXParseException("Could not parse snapshot: found table \"" + tableName + "\" without a description in the parsed in metadata.", m_locator);
        }

        m_skipTable = false;

        // Each table starts a fresh row buffer. Rows are flushed at the 500K threshold and at the
        // table's end.
        m_dataRows = new DataRows(m_intersectionMetadata, tableName, true);

        // The size estimate restarts for each table because any earlier rows were flushed when the
        // previous table ended.
        m_readSize = 0;

        ArrayList cIntersectionCols = m_intersectionTable.getAllColumns();

        m_parsedInColumns = parsedInTable.getAllColumns();

        // A table with no column list on either side is also skipped, not reported.
        if ((cIntersectionCols == null || m_parsedInColumns == null))
        {
          m_skipTable = true;
        }
        else
        {
          // populate arrays of column types
          m_parsedInRowSize = m_parsedInColumns.size();
          m_intersectionRowSize = cIntersectionCols.size();

          m_parsedInColumnTypes = new int[m_parsedInRowSize];
          m_intersectionColumnTypes = new int[m_intersectionRowSize];
          int icolumn = 0;

          for (int i = 0; i < m_parsedInRowSize; i++)
          {
            // Maps each parsed-in column onto the table's columns by name. Type 0 marks a column
            // absent from the intersection, whose values are read past and dropped. Only matched
            // columns advance icolumn, so m_intersectionColumnTypes keeps the parsed-in order of
            // the loaded columns. For example, parsed-in columns A,B,C with only A and C
            // registered give parsed-in types [t,0,t] and two intersection slots.
            Column tempColumn = m_intersectionTable.getColumnFromAllColumns(((Column)m_parsedInColumns.get(i)).getName());

            if (tempColumn == null)
            {
              m_parsedInColumnTypes[i] = 0;
            }
            else
            {
              // Type 0 is reserved for unmatched columns, so a registered column whose own type
              // were 0 would also be dropped.
              m_parsedInColumnTypes[i] = tempColumn.getType();

              // type 4 is a timestamp
              if (m_parsedInColumnTypes[i] == 4)
              {
                m_intersectionColumnTypes[icolumn] = 4;
              }
              else
              {
                // everything else is a string.
                m_intersectionColumnTypes[icolumn] = 1;
              }

              icolumn++;
            }
          }
        }
      }
    }
    else if (qName.equals("GEN_SNAPSHOT"))
    {
      // a GEN_SNAPSHOT tag. This is the root tag for the XML document.

      m_snapshot = new Snapshot(attributes.getValue("SNAP_TYPE"),
                                attributes.getValue("TARGET_NAME"),
                                attributes.getValue("TARGET_TYPE"));

      m_snapshot.init(attributes, m_locator);

      try
      {
        // Version support is checked after the snapshot object is built so the error can name the
        // generating product.
        BaseTypeRegistry.checkVersionSupport(attributes.getValue("VERSION"), attributes.getValue("UNDERSTOOD_BY"));
      }
      catch (UnsupportedVersionException e)
      {
        String productName = m_snapshot.getGeneratedByProductName();
        String productVersion = m_snapshot.getGeneratedByVersion();
        throw new SAXParseException("Could not parse snapshot since it was generated by unsupported version of software" + (productName == null || productVersion == null ? "" : " (" + productName + " " + productVersion + ")") +
                                    (e.getMessage() == null ? "" : ": " + e.getMessage()), m_locator);
      }

      m_isFirstTag = false;
    }
    else
    {
      // The first element must be GEN_SNAPSHOT. Any other tag, apart from the data-tag branches
      // above, is rejected until it has been seen.
      if (m_isFirstTag)
      {
        throw new SAXParseException("Expected GEN_SNAPSHOT tag but encountered " + qName + " tag.", m_locator);
      }
      else if (qName.equals("SNAP_DESCRIPTION") || qName.equals("UI_TGT_NAME") ||
          qName.equals("UI_TGT_TYPE") || qName.equals("SNAP_MESSAGE"))
      {
        // Starts collecting text for the simple snapshot fields. The text is stored when the
        // matching end tag arrives.
        m_tempText = null;
        m_collectText = true;
      }
      else if (qName.equals("METADATA"))
      {
        // Needs the GEN_SNAPSHOT root to have been seen already, since m_snapshot supplies the
        // target and snapshot types.
        m_metadataXMLHandler = new MetadataXMLHandler(  m_locator,
                                                        m_snapshot.getTargetType(),
                                                        m_snapshot.getSnapshotType(),
                                                        (short) 0);

        m_metadataXMLHandler.startDocument();
        m_metadataXMLHandler.startElement(uri, localName, qName, attributes);

        m_useMetadataXMLHandler = true;
      }
      else if (qName.equals("DATA"))
      {
        String targetGUID = null;

        ArrayList bindValues = new ArrayList(1);
        bindValues.add(new Object[] {m_snapshot.getTargetName(), m_snapshot.getTargetType()});

        ArrayList result = null;

        try
        {
          // Looks up the target by name and type. When no row comes back, the snapshot is stored
          // without a target ID.
          result = TrackUtilities.executePreparedStatement(
                                                            m_connection,
                                                            " SELECT RAWTOHEX(TARGET_GUID)" +
                                                            " FROM MGMT_TARGETS" +
                                                            " WHERE TARGET_NAME = ?" +
                                                            " AND TARGET_TYPE = ? ",
                                                            new int[] { 1, 1 },
                                                            bindValues,
                                                            new int[] { 1 },
                                                            new int[] { 0 },
                                                            false);
        }
        catch (Exception e)
        {
          s_log.error("ECM: Failed to determine whether the target ID exists for target " +
                      m_snapshot.getTargetName() + " of type " + m_snapshot.getTargetType() +
                      ": " +
                      TrackUtilities.getMessageAndStackTrace(e));
          throw new SAXParseException("Failed to determine whether the target ID exists: " + e.getMessage(), m_locator);
        }

        if (result != null && !result.isEmpty())
        {
          targetGUID = (String)((Object[])result.get(0))[0];
          m_snapshot.setTargetId(targetGUID);
        }

        boolean success = false;

        try
        {
          // The snapshot row is committed before any data rows. importDataRows relies on the
          // snapshot ID that this sets, so DATA must come before the tables.
          m_snapshot.captureSnapshotRowIntoRepository(m_connection, "I");

          m_connection.commit();

          // Queries again after the commit. If the target disappeared or changed GUID in between,
          // the stored snapshot must not point at a stale GUID.
          if (targetGUID != null)
          {
            // check if the target still exists
            try
            {
              result = TrackUtilities.executePreparedStatement(
                                                                m_connection,
                                                                " SELECT RAWTOHEX(TARGET_GUID)" +
                                                                " FROM MGMT_TARGETS" +
                                                                " WHERE TARGET_NAME = ?" +
                                                                " AND TARGET_TYPE = ? ",
                                                                new int[] { 1, 1 },
                                                                bindValues,
                                                                new int[] { 1 },
                                                                new int[] { 0 },
                                                                false);
            }
            catch (Exception e)
            {
              s_log.error("ECM: Failed to determine whether the target ID still exists for " +
                          "target " +
                          m_snapshot.getTargetName() + " of type " + m_snapshot.getTargetType() +
                          " after imported row is inserted: " +
                          TrackUtilities.getMessageAndStackTrace(e));
              throw new SAXParseException("Failed to determine whether the target ID exists: " + e.getMessage(), m_locator);
            }

            // A missing row or a different GUID both count as the target being removed.
            if (result == null || result.isEmpty() || !targetGUID.equals((String)((Object[])result.get(0))[0]))
            {
              // target removed, set target ID to the default null one
              try
              {
                bindValues = new ArrayList();
                bindValues.add(new Object[] {m_snapshot.getId()});

                TrackUtilities.executePreparedStatement(
                                                            m_connection,
                                                            " UPDATE MGMT_ECM_GEN_SNAPSHOT" +
                                                            " SET TARGET_GUID = NULL " +
                                                            " WHERE SNAPSHOT_GUID = HEXTORAW(?) ",
                                                            new int[] { 1 },
                                                            bindValues,
                                                            null,
                                                            null,
                                                            true);

                m_connection.commit();
              }
              catch (Exception e)
              {
                s_log.error("ECM: Failed to unset target ID when discovered that target is " +
                            "removed for imported snapshot of type " +
                            m_snapshot.getSnapshotType() + " for target " +
                            m_snapshot.getTargetName() + " of type " + m_snapshot.getTargetType() +
                            ": " +
                            TrackUtilities.getMessageAndStackTrace(e));
                throw new SAXParseException("Failed to unset target ID when discovered that " +
                                            "target is removed for the imported snapshot: " + e.getMessage(), m_locator);
              }
            }
          }

          success = true;
        }
        catch (Exception e)
        {
          throw new SAXParseException("Failed to insert snapshot information into repository: " + e.getMessage(), m_locator);
        }
        finally
        {
          // Rolls back only uncommitted work. The snapshot row is already committed once the first
          // commit succeeds.
          if (!success)
          {
            JDBCUtil.forceTransactionRollback(m_connection);
          }
        }
      }
    }
  }

  public void endElement(String uri, String localName, String qName)
          throws SAXException
  {
    // This check comes before the m_useMetadataXMLHandler branch so the closing METADATA tag both
    // reaches the metadata handler and deactivates it.
    if (qName.equals("METADATA"))
    {
      m_metadataXMLHandler.endElement(uri, localName, qName);
      m_metadataXMLHandler.endDocument();

      // done. deactivate the metadata parser
      m_useMetadataXMLHandler = false;

      // get the parsed-in metadata
      m_parsedMetadata = m_metadataXMLHandler.getMetadata();

      try
      {
        // Registered metadata must be fetched after METADATA is parsed. The intersection, and with
        // it every T tag, depends on it.
        m_existingMetadata = MetadataRegistry.getMetadata(m_snapshot.getTargetType(), m_snapshot.getSnapshotType(), (short) 0, m_connection);
      }
      catch (InvalidStateException e)
      {
        throw new SAXException(e);
      }
      catch (RepositoryOperationException e)
      {
        throw new SAXException(new RepositoryOperationException("Could not get current loader metadata for target type \"" + m_snapshot.getTargetType() + "\" " +
                                          "and snapshot type \"" + m_snapshot.getSnapshotType() + "\": " + e.getMessage()));
      }

      // intersect existing metadata with the parsed in metadata
      m_intersectionMetadata = m_existingMetadata.intersect(m_parsedMetadata);

      if (m_intersectionMetadata == null)
      {
        throw new SAXException("None of the parsed in metadata fits into repository-registered " +
                               "loader metadata for target type \"" + m_snapshot.getTargetType() + "\" " +
                               "and snapshot type \"" + m_snapshot.getSnapshotType() + "\".");
      }

      // display snapshot type is derived from existing metadata
      m_parsedMetadata.setDisplaySnapshotType(m_existingMetadata.getDisplaySnapshotType());
    }
    else if (m_useMetadataXMLHandler)
    {
      m_metadataXMLHandler.endElement(uri, localName, qName);
    }
    else if (qName.equals("V") && !m_skipTable)
    {
      // end of a value
      // add value to m_row

      if (m_parsedInColumnTypes[numOfReadInValuesInARow] != 0)
      {
        if (m_tempText != null)
        {
          // Only the text length is counted. Timestamps count by their string form and null values
          // count as zero.
          m_readSize += m_tempText.length();
        }

        // A null value of a timestamp column is added as null without parsing. Only non-null text
        // is converted.
        if (m_parsedInColumnTypes[numOfReadInValuesInARow] == 4 && m_tempText != null)
        {
          // convert string to timestamp
          try
          {
            m_row.add(BaseTrackUtilities.convertStringToTS(m_tempText));
          }
          catch (ParseException e)
          {
            throw new SAXParseException("Failed to parse in timestamp \"" + m_tempText +
                                        "\": " + e.getMessage(), m_locator);
          }
        }
        else
        {
          m_row.add(m_tempText);
        }
      }
      // Advances even for dropped columns, so positions keep matching the parsed-in column order.
      numOfReadInValuesInARow = numOfReadInValuesInARow + 1;

      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("R") && !m_skipTable)
    {
      // end of a row
      // add the row to the table

      if (m_row.size() != m_intersectionRowSize)
      {
        throw new SAXParseException("Expected to parse " + m_intersectionRowSize + " out of " +
                                    m_parsedInRowSize + " values to load into the tables. " +
                                    "However, only parsed in " + m_row.size() + " values that " +
                                    "can be loaded in before the row ended.",
                                    m_locator);
      }

      m_dataRows.addDataRow(m_row.toArray(new Object[0]));

      // if total estimated string size of collected rows exceeds 500K then import them to repos.
      if (m_readSize > 500000)
      {
        importDataRows(m_locator);
      }

      m_row = null;
      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("T"))
    {
      // end of table

      if (!m_skipTable)
      {
        importDataRows(m_locator);
      }

      // Clears the per-table state whether or not the table was skipped. m_skipTable itself is
      // left as it was and is only reset by the next T tag.
      m_intersectionTable = null;
      m_row = null;
      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("SNAP_DESCRIPTION"))
    {
      m_snapshot.setDescription(m_tempText);

      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("UI_TGT_NAME"))
    {
      m_snapshot.setDisplayTargetName(m_tempText);

      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("UI_TGT_TYPE"))
    {
      m_snapshot.setDisplayTargetType(m_tempText);

      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("SNAP_MESSAGE"))
    {
      m_snapshot.setMessage(m_tempText);

      m_collectText = false;
      m_tempText = null;
    }
    else if (qName.equals("DATA"))
    {
      // run procedure to postprocess data from imported snapshots

      String procedureNameToRun = m_existingMetadata.getAfterImportProcedure();

      if (procedureNameToRun != null)
      {
        // procedure to run has been designated.  run it
        try
        {
          TrackUtilities.executeCallableStatement(
                                            m_connection,
                                            "begin " + procedureNameToRun + " (HEXTORAW(?), ?); end; ",
                                            new int[] { 1, 1 },
                                            new Object[] { m_snapshot.getId(), m_parsedMetadata.getVersion() },
                                            0);
        }
        catch (Throwable e)
        {
          // error.  throw back error message to client
          throw new SAXParseException("Failed to insert snapshot information because execution " +
                                      "of \"" + procedureNameToRun + "\" procedure failed at the end: " + e.getMessage(), m_locator);
        }
      }

      m_collectText = false;
      m_tempText = null;
    }
  }

  public void characters(char ch[], int start, int length)
          throws SAXException
  {
    if (m_useMetadataXMLHandler)
    {
      m_metadataXMLHandler.characters(ch, start, length);
    }
    else if (m_collectText)
    {
      // SAX may deliver one text node in several calls, so the chunks are accumulated into
      // m_tempText.
      m_tempText = XMLUtilities.characters(ch, start, length, m_tempText);
    }
  }

  public void setDocumentLocator(Locator locator)
  {
    this.m_locator = locator;
  }

  /**
   * Imports the rows collected in #m_dataRows
   *
   * @param locator Locator for reporting error locations.
   * @throws SAXParseException If the procedure to insert determined rows into the repository fails.
   */
  private void importDataRows(Locator locator)
    throws SAXParseException
  {
    String snapshotId = m_snapshot.getId();

    // The ID is only set once the DATA tag inserts the snapshot row, so table data found before
    // DATA is rejected here.
    if (snapshotId == null)
    {
      throw new SAXParseException("Data rows are encountered before the beginning of the data " +
                                  "section designated by DATA", locator);
    }

    String query = m_dataRows.composeInsertQuery();
    ArrayList tempResult = m_dataRows.getDataRows();
    ArrayList result = null;
    int rowSize = m_dataRows.getRowSize();

    if (tempResult != null)
    {
      // add the snapshot ID to each row
      int numOfRows = tempResult.size();
      result = new ArrayList(numOfRows);

      for (int i = 0; i < numOfRows; i++)
      {
        Object[] tempRow = (Object[]) tempResult.get(i);
        Object[] modifiedRow = new Object[rowSize + 1];

        // Each row keeps its column order, shifted one place so the snapshot ID can go first. For
        // example, a row {a,b} with rowSize 2 becomes {id,a,b}.
        System.arraycopy(tempRow, 0, modifiedRow, 1, rowSize);

        modifiedRow[0] = snapshotId;
        result.add(modifiedRow);
      }
    }

    int[] colType = new int[rowSize + 1];

    // Copies only rowSize entries and shifts them right by one to make room for the snapshot ID
    // bind in slot 0. This relies on rowSize never exceeding the length of
    // m_intersectionColumnTypes.
    System.arraycopy(m_intersectionColumnTypes, 0, colType, 1, rowSize);
    // Slot 0 holds the snapshot ID, which is bound as a string (type 1), like the non-timestamp
    // columns.
    colType[0] = 1;
    boolean success = false;

    try
    {
      TrackUtilities.executePreparedStatement(m_connection, query, colType, result, null,
                                                              null, true);
      m_connection.commit();
      success = true;
    }
    catch (SQLException se)
    {
      throw new SAXParseException("Failed to insert data into table \"" + m_dataRows.getTable().getName() + "\": " + se.getMessage(),
                                  locator);
    }
    catch (RepositoryOperationException e)
    {
      throw new SAXParseException("Failed to insert data into table \"" + m_dataRows.getTable().getName() + "\": " + e.getMessage(),
                                  locator);
    }
    finally
    {
      if (!success)
      {
        JDBCUtil.forceTransactionRollback(m_connection);
      }
    }

    // The buffer is cleared only after a successful commit. On failure the exception leaves the
    // rows in place.
    m_dataRows.removeData();
  }
}
