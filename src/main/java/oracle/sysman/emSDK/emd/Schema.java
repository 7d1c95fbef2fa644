/*
 * Builds the XML text that uploads rows into named database tables, and the framing bytes that
 * wrap those rows. Each print_ method first fixes the table name, then opens a ROW element, writes
 * one element per column into the shared m_buffer, and closes the row. The static helpers build
 * the ROWSET opening tag, primary-key and date-column lists, and the closing tags, which a caller
 * places around the bytes from toBytes. One instance holds rows for one table until reset clears
 * both the buffer and the table name. Target, metric and column GUIDs are derived from type, name
 * and id strings and stored back on the passed objects.
 */
package oracle.sysman.emSDK.emd;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

/**
 * Because setTable rejects a second table, one instance collects rows for a single table between
 * resets; call reset before printing rows of another table.
 */
public class Schema
{
   /**
    * Only the closing tag of this outermost element is built here, in s_upload_close.
    */
   public static final String TAG_UPLOAD =              "UPLOAD";
   private static final String TAG_ROWSET =             "ROWSET";
   private static final String TAG_ROW =                "ROW";

   public static final String  UPLOAD_VERSION =         "1.0";

   /**
    * Length limits passed as maxLength to printColumn; LEN_COLUMN_MAX applies to every value
    * written through printRawColumn and the array form of printColumns.
    */
   private static final int LEN_COLUMN_MAX =            4000;
   private static final int LEN_TARGET_NAME =           64;
   private static final int LEN_TARGET_TYPE =           64;
   private static final int LEN_TARGET_GUID =           32;
   private static final int LEN_METRIC_NAME =           64;
   private static final int LEN_METRIC_COLUMN =         64;
   private static final int LEN_METRIC_GUID =           32;
   private static final int LEN_KEY_VALUE =             256;

   /**
    * Column element names, also joined with commas to form the primary-key and date-column
    * constants below.
    */
   private static final String TARGET_NAME =            "TARGET_NAME";
   private static final String TARGET_TYPE =            "TARGET_TYPE";
   private static final String TARGET_GUID =            "TARGET_GUID";
   private static final String METRIC_NAME =            "METRIC_NAME";
   private static final String COLLECTION_TIMESTAMP =   "COLLECTION_TIMESTAMP";
   private static final String METRIC_COLUMN =          "METRIC_COLUMN";
   private static final String METRIC_GUID =            "METRIC_GUID";
   private static final String KEY_VALUE =              "KEY_VALUE";

   /**
    * Accumulates ROW elements across print calls; toString and toBytes read it without clearing
    * it, so only reset empties it.
    */
   private StringBuffer m_buffer = new StringBuffer();
   /**
    * Null means no row has been printed since construction or the last reset, so the next setTable
    * accepts any name.
    */
   private String m_tableName = null;

   public Schema()
   {
   }

   public void reset()
   {
      // setLength(0) drops the text but keeps the buffer's capacity for the next batch of rows.
      m_buffer.setLength(0);
      m_tableName = null;
   }
   
   /**
    * The first call fixes the table; after that any name that is not the same reference as the
    * stored one throws a RuntimeException. Each print_ method passes its own static constant, so
    * repeating one print_ method works, while mixing two print_ methods on one instance throws at
    * the second.
    */
   public void setTable(String name)
   {
      if ((m_tableName != null) && (m_tableName != name))
         throw new RuntimeException("In setName: " + m_tableName + "!=" + name);
      
      m_tableName = name;
   }


   public String toString()
   {
      return m_buffer.toString();
   }
   
   public String getTableName()
   {
      return m_tableName;
   }
 
   /**
    * getBytes() without an argument encodes with the platform default charset.
    */
   public byte[] toBytes()
   {
      return toString().getBytes();
   }


   /**
    * Writes a bare opening tag with no attributes and no newline, so the value can follow on the
    * same line.
    */
   private void beginTag(String tag)
   {
      m_buffer.append('<');
      m_buffer.append(tag);
      m_buffer.append('>');
   }

   /**
    * The trailing newline puts each column, and each closing ROW tag, on its own line.
    */
   private void endTag(String tag)
   {
      m_buffer.append("</");
      m_buffer.append(tag);
      m_buffer.append(">\n");
   }


   /**
    * Example: beginRow, one column X with value v, then endRow appends
    * "\t<ROW>\n\t\t<X>v</X>\n\t</ROW>\n".
    */
   public void beginRow()
   {
      m_buffer.append("\t");
      beginTag(TAG_ROW);
      m_buffer.append('\n');
   }

   public void endRow()
   {
      m_buffer.append('\t');
      endTag(TAG_ROW);
   }

   /**
    * The length-limited overloads hand the value and its column's limit to
    * XmlPrintWriter.substring, then pass the result on to the String form.
    */
   private void printColumn(String name, String value, int maxLength)
   {
      printColumn(name, XmlPrintWriter.substring(value, maxLength));
   }

   private void printColumn(String name, String value, 
                            int maxLength, boolean force)
   {
      printColumn(name, XmlPrintWriter.substring(value, maxLength), force);
   }

   /**
    * Converts the value with XmlPrintWriter.getPCData. When that gives null or an empty string,
    * the element is skipped unless force is true, in which case an empty element such as
    * <NAME></NAME> is written, so the row still carries that column.
    */
   private void printColumn(String name, String value, boolean force)
   {
      String pcdata = XmlPrintWriter.getPCData(value);

      if (pcdata == null || pcdata.length() == 0)
      {
         if (force == false)
            return;

         pcdata = ""; // Nuke out null and substitute ""
      }
      
      // Two tabs indent columns one level inside the ROW tags written by beginRow and endRow.
      m_buffer.append("\t\t");
      beginTag(name);
      m_buffer.append( pcdata );
      endTag(name);
   }


   /**
    * Non-forced default: a column whose PCDATA is null or empty is left out of the row entirely.
    */
   private void printColumn(String name, String value)
   {
      printColumn(name, value, false);
   }

   /**
    * The int goes through String.valueOf, so for example -5 becomes the text "-5" before the
    * PCDATA conversion.
    */
   private void printColumn(String name, int value)
   {
      printColumn(name, String.valueOf(value));
   }

   /**
    * Public entry for writing one column of arbitrary name inside a row the caller has opened;
    * every value gets the 4000-character limit.
    */
   public void printRawColumn(String name, String value)
   {
      printColumn(name, value, LEN_COLUMN_MAX);
   }

   /**
    * excluded runs parallel to TARGET_GUID, METRIC_NAME, COLLECTION_TIMESTAMP and needs at least
    * three entries. Example: {false, true, false} gives "TARGET_GUID,COLLECTION_TIMESTAMP"; all
    * true gives "".
    */
   private static String getBasePrimaryKey(boolean[] excluded)
   {
      String[] cols = { TARGET_GUID, METRIC_NAME, COLLECTION_TIMESTAMP };

      String base = "";

      for (int counter=0; counter<cols.length; ++counter)
      {
         if (excluded[counter] == false)
            base = addPKCol(base, cols[counter]);
      }

      return base;
   }

   /**
    * A null or empty base becomes just col, which keeps a leading comma out of the list; otherwise
    * col is appended after a comma.
    */
   private static String addPKCol(String base, String col)
   {
      if (base == null || base.length() == 0)
         base = col;
      else
         base = base + "," + col;

      return base;
   }
 
   /**
    * Appends the extra column names in vector order after the base list; elements are cast to
    * String, so any other type throws ClassCastException. Example: all base columns excluded and
    * extra ["KEY_VALUE"] gives "KEY_VALUE" with no leading comma.
    */
   public static String getPrimaryKey(boolean[] excludedBaseCols, 
                                      Vector       extra)
   {
      String base = getBasePrimaryKey(excludedBaseCols);

      if (extra == null)
         return base;

      for (int counter=0; counter < extra.size(); ++counter)
         base = addPKCol(base, (String)extra.elementAt(counter));
 
      return base;
   }

   /**
    * TABLE and PRIMARYKEY are written in every case, and the values go into the attributes as
    * given. Example: ("MGMT_TARGETS", "TARGET_NAME,TARGET_TYPE", null, null) yields <ROWSET
    * TABLE="MGMT_TARGETS" PRIMARYKEY="TARGET_NAME,TARGET_TYPE"> followed by a newline.
    */
   public static byte[] getRowsetHeader(String table, String pk, 
                                        String dateCols, String custom)
   {
      StringBuffer buffer = new StringBuffer();

      buffer.append('<');
      buffer.append(TAG_ROWSET);

      buffer.append(" TABLE=\"");
      buffer.append(table);
      buffer.append('"');

      buffer.append(" PRIMARYKEY=\"");
      buffer.append(pk);
      buffer.append('"');

      // Only null leaves this attribute out; an empty string still writes DATECOLUMNS="". CUSTOM,
      // below, is skipped for both null and empty.
      if (dateCols != null)
      {
         buffer.append(" DATECOLUMNS=\"");
         buffer.append(dateCols);
         buffer.append('"');
      }

      if (custom != null && custom.length() != 0)
      {
         buffer.append(" CUSTOM=\"");
         buffer.append(custom);
         buffer.append('"');
      }

      buffer.append(">\n");

      return buffer.toString().getBytes();
   }

   /**
    * Built once when the class loads; each call returns freshly encoded bytes of the same text.
    */
   static private String s_upload_close = "</" + TAG_UPLOAD + ">\n";
   
   public static byte[] getUploadCloseTag()
   {
      return s_upload_close.getBytes();
   }
   
   /**
    * The closing ROWSET tag is followed by a blank line, which separates consecutive rowsets in
    * the output.
    */
   static private String s_rowsetClose = "</" + TAG_ROWSET + ">\n\n";

   public static byte[] getRowsetCloseTag()
   {
      return s_rowsetClose.getBytes();
   }

   /**
    * Builds the date-column list: COLLECTION_TIMESTAMP comes first unless nodate is true, then
    * each set entry in HashSet iteration order, which is unspecified. A comma is added only when
    * the buffer already has text. Example: nodate true and set {A} gives "A"; nodate true with a
    * null set gives "", which still writes DATECOLUMNS="" because getRowsetHeader skips that
    * attribute only on null.
    */
   static public byte[] getRawRowsetHeader(String table, 
                                           String primaryKey, 
                                           HashSet dateColumns, 
                                           String custom,
                                           boolean nodate)
   {
      StringBuffer buffer = new StringBuffer();

      if (nodate == false)
         buffer.append(COLLECTION_TIMESTAMP);

      if (dateColumns != null)
      {
         Iterator it = dateColumns.iterator();

         while(it.hasNext())
         {
            String col = (String)it.next();

            if (buffer.length() > 0)
               buffer.append(',');

            buffer.append(col);
         }
      }

      return getRowsetHeader(table, primaryKey, buffer.toString(), custom);
   }

   /////////////////////////public interfaces////////////////////////

   
   public void printColumns(TargetInstance trgt, 
                            String         ts)
   {
      // Writes the target GUID and the timestamp; print_TARGET_PROPERTIES and
      // print_METRIC_THRESHOLDS pass a null ts, and the timestamp then goes through the non-forced
      // path that leaves out null or empty PCDATA.
      String target_guid = getTargetGuid(trgt);

      printColumn(TARGET_GUID, target_guid, 32);
      printColumn(COLLECTION_TIMESTAMP, ts);
   }

   /**
    * Reads excludes[0] for TARGET_GUID, excludes[1] for METRIC_NAME and excludes[3] for
    * COLLECTION_TIMESTAMP, so the array needs at least four entries or an
    * ArrayIndexOutOfBoundsException follows. A true flag leaves that column out.
    */
   public void printRawKeyColumns(boolean[]      excludes,
                                  TargetInstance trgt,
                                  String         metricName,
                                  String         ts)
   {
      String target_guid = getTargetGuid(trgt);

      if (excludes[0] == false)
         printColumn(TARGET_GUID, target_guid, 32);

      if (excludes[1] == false)
         printColumn(METRIC_NAME, metricName, LEN_METRIC_NAME);

      if (excludes[3] == false)
         printColumn(COLLECTION_TIMESTAMP, ts);
   }

   /**
    * Neither setTable nor beginRow is called here, so the caller must already have opened a row. A
    * null array writes nothing, and mismatched lengths throw before any column is written.
    */
   public void printColumns(String[] cols, String vals[])
   {
      if (cols == null || vals == null)
         return;

      if (cols.length != vals.length)
         throw new RuntimeException("Number of Columns != Number of Values");

      int counter = 0;

      while (counter < cols.length)
      {
         printRawColumn(cols[counter], vals[counter]);
         ++counter;
      }
   }


   public static final String TARGETS_TABLE_NAME =           "MGMT_TARGETS";
   private static final String DISPLAY_NAME =                "DISPLAY_NAME";
   private static final String TYPE_DISPLAY_NAME =           "TYPE_DISPLAY_NAME";
   private static final String TIMEZONE_DELTA =              "TIMEZONE_DELTA";
   private static final String HOSTNAME =                    "HOST_NAME";
   private static final String EMD_URL =                     "EMD_URL";

   private static final int LEN_DISPLAY_NAME =               64;
   private static final int LEN_TYPE_DISPLAY_NAME =          128;
   private static final int LEN_HOSTNAME =                   128;
   private static final int LEN_EMD_URL =                    2000;

   /**
    * Comma-joined column list in the same form getPrimaryKey returns, suitable as the pk argument
    * of getRowsetHeader.
    */
   public static final String TARGETS_PRIMARY_KEY =          TARGET_NAME + "," + TARGET_TYPE;

   /**
    * Writes one target row with eight columns in a fixed order. The GUID may come from the one
    * cached on trgt, or be generated and stored there.
    */
   public void print_TARGETS(TargetInstance trgt, 
                             String         displayName, 
                             String         typeDisplayName,
                             int            tzDelta,
                             String         hostname,
                             String         emdUrl)
   {
      setTable(TARGETS_TABLE_NAME);
      beginRow();

      String name = trgt.getName();
      String type = trgt.getType();
      String guid = getTargetGuid(trgt);

      printColumn(TARGET_NAME, name, LEN_TARGET_NAME);
      printColumn(TARGET_TYPE, type, LEN_TARGET_TYPE);
      printColumn(TARGET_GUID, guid, LEN_TARGET_GUID);

      printColumn(DISPLAY_NAME,      displayName,      LEN_DISPLAY_NAME);
      printColumn(TYPE_DISPLAY_NAME, typeDisplayName, LEN_TYPE_DISPLAY_NAME);
      // The timezone delta is written as decimal text with no length limit.
      printColumn(TIMEZONE_DELTA,    tzDelta);

      printColumn(HOSTNAME,          hostname,         LEN_HOSTNAME);

      printColumn(EMD_URL,           emdUrl,           LEN_EMD_URL);

      endRow();
   }



   public static final String TARGET_MEMBERSHIPS_TABLE_NAME = "MGMT_TARGET_MEMBERSHIPS";
   private static final String MEMBER_TARGET_NAME =           "MEMBER_TARGET_NAME";
   private static final String MEMBER_TARGET_TYPE =           "MEMBER_TARGET_TYPE";
   private static final String MEMBER_TARGET_GUID =           "MEMBER_TARGET_GUID";
   private static final String COMPOSITE_TARGET_NAME =        "COMPOSITE_TARGET_NAME";
   private static final String COMPOSITE_TARGET_TYPE =        "COMPOSITE_TARGET_TYPE";
   private static final String COMPOSITE_TARGET_GUID =        "COMPOSITE_TARGET_GUID";
   private static final String ASSOCIATION =                  "ASSOCIATION";

   private static final int LEN_ASSOCIATION =                 512;

   public static final String TARGET_MEMBERSHIPS_PRIMARY_KEY = MEMBER_TARGET_NAME + 
      "," + MEMBER_TARGET_TYPE + "," + COMPOSITE_TARGET_NAME + "," + COMPOSITE_TARGET_TYPE;

   /**
    * Both GUIDs are generated from name and type without touching any TargetInstance, using the
    * same "type;name" input as the TargetInstance overload of getTargetGuid.
    */
   public void print_TARGET_MEMBERSHIPS(String memberName, 
                                        String memberType, 
                                        String compName, 
                                        String compType, 
                                        String association)
   {
      setTable(TARGET_MEMBERSHIPS_TABLE_NAME);
      beginRow();

      String mbr_guid = getTargetGuid(memberName, memberType);
      String cmp_guid = getTargetGuid(compName,   compType);

      printColumn(MEMBER_TARGET_NAME,    memberName, LEN_TARGET_NAME);
      printColumn(MEMBER_TARGET_TYPE,    memberType, LEN_TARGET_TYPE);
      printColumn(MEMBER_TARGET_GUID,    mbr_guid,   LEN_TARGET_GUID);

      printColumn(COMPOSITE_TARGET_NAME, compName,   LEN_TARGET_NAME);
      printColumn(COMPOSITE_TARGET_TYPE, compType,   LEN_TARGET_TYPE);
      printColumn(COMPOSITE_TARGET_GUID, cmp_guid,   LEN_TARGET_GUID);

      printColumn(ASSOCIATION,           association, LEN_ASSOCIATION);

      endRow();
   }


   public static final String TARGET_PROPERTIES_TABLE_NAME = "MGMT_TARGET_PROPERTIES";
   private static final String PROPERTY_NAME =         "PROPERTY_NAME";
   private static final String PROPERTY_TYPE =         "PROPERTY_TYPE";
   private static final String PROPERTY_VALUE =        "PROPERTY_VALUE";
   private static final int LEN_PROPERTY_NAME =        64;
   private static final int LEN_PROPERTY_TYPE =        64;
   private static final int LEN_PROPERTY_VALUE =       1024;

   public static final String TARGET_PROPERTIES_PRIMARY_KEY = TARGET_GUID + 
      "," + PROPERTY_NAME + "," +PROPERTY_TYPE;

   /**
    * printColumns with a null timestamp supplies just the TARGET_GUID column at the start of the
    * row.
    */
   public void print_TARGET_PROPERTIES(TargetInstance trgt,
                                       String         name, 
                                       String         type, 
                                       String         value)
   {
      setTable(TARGET_PROPERTIES_TABLE_NAME);
      beginRow();

      printColumns(trgt, null);
      printColumn(PROPERTY_NAME,  name,  LEN_PROPERTY_NAME);
      printColumn(PROPERTY_TYPE,  type,  LEN_PROPERTY_TYPE);
      printColumn(PROPERTY_VALUE, value, LEN_PROPERTY_VALUE);

      endRow();
   }



   public static final String TARGET_BLACKOUTS_TABLE_NAME = "MGMT_TARGET_BLACKOUTS";
   private static final String BLACKOUT_CODE =         "BLACKOUT_CODE";
   private static final int BLACKOUT_START =           0;
   private static final int BLACKOUT_END =             1;

   public static final String TARGET_BLACKOUTS_PRIMARY_KEY = 
      TARGET_GUID + "," + BLACKOUT_CODE + "," + COLLECTION_TIMESTAMP;

   public static final String TARGET_BLACKOUTS_DATE_COLUMNS = COLLECTION_TIMESTAMP;

   /**
    * The GUID is computed before setTable, so a null trgt fails before any text reaches the
    * buffer.
    */
   public void print_TARGET_BLACKOUTS(TargetInstance trgt, 
                                      String         collTs, 
                                      boolean        start)
   {
      String target_guid = getTargetGuid(trgt);

      setTable(TARGET_BLACKOUTS_TABLE_NAME);
      beginRow();
   
      printColumn(TARGET_GUID, target_guid, 32);
   
      // Start events write code 0 and end events write code 1.
      printColumn(BLACKOUT_CODE, 
                  start ? BLACKOUT_START : BLACKOUT_END);
      printColumn(COLLECTION_TIMESTAMP, collTs);

      endRow();
   }

 
   public static final String LONG_TEXT_TABLE_NAME = "MGMT_LONG_TEXT";
   private static final String PREFIX =               "PREFIX";
   private static final String DIGEST =               "DIGEST";
   public static final String LONG_TEXT_PRIMARY_KEY = DIGEST;
   private static final int LEN_PREFIX =              4000;

   /**
    * Package-private. The digest is written without a length limit, while the message text is
    * limited to LEN_PREFIX.
    */
   void print_LONG_TEXT(String digest, String msg)
   {
      setTable(LONG_TEXT_TABLE_NAME);
      beginRow();

      printColumn(DIGEST, digest);
      printColumn(PREFIX, msg, LEN_PREFIX);

      endRow();
   }


   public static final String  METRIC_ERRORS_TABLE_NAME      = "MGMT_METRIC_ERRORS";
   private static final String METRIC_ERROR_MESSAGE          = "METRIC_ERROR_MESSAGE";
   private static final int    LEN_METRIC_ERROR_MESSAGE      = 1024;

   public static final String  METRIC_ERRORS_PRIMARY_KEY     = 
      TARGET_GUID + "," + METRIC_GUID + "," + COLLECTION_TIMESTAMP; 

   public static final String  METRIC_ERRORS_DATE_COLLUMN    = 
      COLLECTION_TIMESTAMP;

   /**
    * A null errorMsg becomes "", and the message column is forced. Because of that, the
    * METRIC_ERROR_MESSAGE element is written on every call, empty when there is no text.
    */
   public void print_METRIC_ERRORS(TargetInstance trgt, 
                                   Metric         metric, 
                                   String         timestamp, 
                                   String         errorMsg)
   {
      if (errorMsg == null)
         errorMsg = "";

      setTable(METRIC_ERRORS_TABLE_NAME);
      beginRow();

      String metric_name = metric.getMetricId();
      String metric_guid = getMetricGuid(trgt, metric);

      printColumn(TARGET_GUID,               getTargetGuid(trgt), LEN_TARGET_GUID);
      printColumn(METRIC_GUID,               metric_guid,         LEN_METRIC_GUID);
      printColumn(COLLECTION_TIMESTAMP,      timestamp);
      printColumn(METRIC_ERROR_MESSAGE,      errorMsg, 
                  LEN_METRIC_ERROR_MESSAGE, true);

      endRow();
   }



   public static final String METRICS_METADATA_TABLE_NAME =  "MGMT_METRICS";
   private static final String METRIC_TYPE =                 "METRIC_TYPE";
   private static final String KEY_COLUMN =                  "KEY_COLUMN";
   private static final String KEY_ORDER =                   "KEY_ORDER";
   private static final String NUM_KEYS =                    "NUM_KEYS";
   private static final String LABEL =                       "LABEL";
   private static final String METRIC_LABEL =                "METRIC_LABEL";
   private static final String COLUMN_LABEL =                "COLUMN_LABEL";
   private static final String SHORT_NAME =                  "SHORT_NAME";
   private static final String IS_FOR_SUMMARY =              "IS_FOR_SUMMARY";
   private static final String EVAL_FUNC =                   "EVAL_FUNC";
   private static final String CATEGORY_PROP_1 =             "CATEGORY_PROP_1";
   private static final String CATEGORY_PROP_2 =             "CATEGORY_PROP_2";
   private static final String CATEGORY_PROP_3 =             "CATEGORY_PROP_3";
   private static final String CATEGORY_PROP_4 =             "CATEGORY_PROP_4";
   private static final String CATEGORY_PROP_5 =             "CATEGORY_PROP_5";
                         
   private static final int    LEN_LABEL                =    64;
   private static final int    LEN_SHORT_NAME           =    14;

   public static final String METRICS_METADATA_PRIMARY_KEY = 
      TARGET_TYPE + "," + 
      METRIC_NAME + "," + 
      METRIC_COLUMN + "," + 
      CATEGORY_PROP_1 + "," + 
      CATEGORY_PROP_2 + "," + 
      CATEGORY_PROP_3 + "," + 
      CATEGORY_PROP_4 + "," + 
      CATEGORY_PROP_5;

   /**
    * When columnName is null it falls back to the column's own name. With no col the metric-level
    * GUID is used; otherwise the column GUID is built from columnName, so an explicit columnName
    * also changes the GUID input. Example: col named "cpu" and columnName null gives the input
    * "targetType;metricId;cpu".
    */
   public void print_METRICS_METADATA(TargetInstance trgt, 
                                      Metric         metric, 
                                      ColumnDescriptor col, 
                                      String         columnName, 
                                      int            type_, 
                                      String         keyColumns,
                                      int            keyOrder,
                                      int            numKeys,
                                      String         label,
                                      String         defaultColumnLabel,
                                      boolean        isForSummary,
                                      String         shortName,
                                      String         func)
   {
      setTable(METRICS_METADATA_TABLE_NAME);
      beginRow();

      String metric_name =   metric.getMetricId();
      String metric_guid;

      if (columnName == null)
         columnName = ( (col != null) ? col.getName() : null );

      if (col == null)
         metric_guid = getMetricGuid(trgt, metric);
      else
         metric_guid = getMetricColGuid(trgt, metric, col, columnName);

      printColumn(TARGET_TYPE,       trgt.getType(),   LEN_TARGET_TYPE);
      printColumn(METRIC_NAME,       metric_name,      LEN_METRIC_NAME);
      printColumn(METRIC_COLUMN,     columnName,   LEN_METRIC_COLUMN);
      printColumn(METRIC_TYPE,       type_);
      printColumn(METRIC_GUID,       metric_guid,      LEN_METRIC_GUID);

      printColumn(KEY_COLUMN, keyColumns,   LEN_METRIC_COLUMN);
      printColumn(KEY_ORDER,         keyOrder);
      printColumn(NUM_KEYS,          numKeys);

      printColumn(METRIC_LABEL,      label, LEN_LABEL);
      printColumn(COLUMN_LABEL,      defaultColumnLabel, LEN_LABEL);
      
      // When isForSummary is false, neither IS_FOR_SUMMARY nor SHORT_NAME is written. When true,
      // the flag is "1" and a missing short name falls back to defaultColumnLabel, limited to 14
      // characters.
      if (isForSummary == true)
      {
         printColumn(IS_FOR_SUMMARY,    "1");
         
         if (shortName == null)
            shortName = defaultColumnLabel;

         printColumn(SHORT_NAME,        shortName, LEN_SHORT_NAME);
      }
 
      // The evaluation function has no length limit, and a null func leaves the column out.
      printColumn(EVAL_FUNC,         func);
         
      // Each of the five category columns, all part of METRICS_METADATA_PRIMARY_KEY, receives a
      // one-space value.
      printColumn(CATEGORY_PROP_1,   " ");
      printColumn(CATEGORY_PROP_2,   " ");
      printColumn(CATEGORY_PROP_3,   " ");
      printColumn(CATEGORY_PROP_4,   " ");
      printColumn(CATEGORY_PROP_5,   " ");

      endRow();
   }


   public static final String METRICS_RAW_TABLE_NAME = "MGMT_METRICS_RAW";

   private static final String VALUE =            "VALUE";
   private static final String STRING_VALUE =     "STRING_VALUE";

   private static final int LEN_STRING_VALUE =    4000;

   public static final String METRICS_RAW_PRIMARY_KEY = 
      TARGET_GUID + 
         "," + METRIC_GUID + 
         "," + KEY_VALUE +
         "," + COLLECTION_TIMESTAMP;

   public static final String METRICS_RAW_DATECOLUMN = COLLECTION_TIMESTAMP;

   /**
    * col must be non-null because its name feeds the column GUID. When isString is true the value
    * goes to STRING_VALUE with a 4000 limit; otherwise it goes to VALUE with no limit.
    */
   public void print_METRICS_RAW(TargetInstance trgt, 
                                 Metric         metric, 
                                 ColumnDescriptor col,
                                 String         ts, 
                                 String         keyValue, 
                                 String         value,
                                 boolean        isString)
   {
      setTable(METRICS_RAW_TABLE_NAME);
      beginRow();

      String metricName = metric.getMetricId();

      String metricGuid = getMetricColGuid(trgt, metric, col, col.getName());

      printColumn(TARGET_GUID, getTargetGuid(trgt), LEN_TARGET_GUID);
      printColumn(METRIC_GUID, metricGuid,          LEN_METRIC_GUID);
      printColumn(KEY_VALUE,   keyValue,            LEN_KEY_VALUE);
      printColumn(COLLECTION_TIMESTAMP, ts);
      
      if (isString == true)
         printColumn(STRING_VALUE, value, LEN_STRING_VALUE);
      else
         printColumn(VALUE, value);

      endRow();
   }

   public static final String SEVERITY_TABLE_NAME = "MGMT_SEVERITY";
   private static final String SEVERITY_CODE =                "SEVERITY_CODE";
   private static final String MESSAGE =                      "MESSAGE";

   private static final int LEN_MESSAGE =                     1024;

   public static final String SEVERITY_PRIMARY_KEY = 
      TARGET_GUID + 
         "," + METRIC_GUID + 
         "," + KEY_VALUE +
         "," + COLLECTION_TIMESTAMP;

   public static final String SEVERITY_DATE_COLUMN = COLLECTION_TIMESTAMP;

   /**
    * Uses the same key columns as print_METRICS_RAW, followed by the int severity code and the
    * message limited to LEN_MESSAGE.
    */
   public void print_SEVERITY(TargetInstance trgt, 
                              Metric         metric, 
                              ColumnDescriptor col,
                              String         ts, 
                              String         keyValue, 
                              int            code,
                              String         message)
   {
      setTable(SEVERITY_TABLE_NAME);
      beginRow();

      String metricName = metric.getMetricId();

      String metricGuid = getMetricColGuid(trgt, metric, col, col.getName());

      printColumn(TARGET_GUID, getTargetGuid(trgt), LEN_TARGET_GUID);
      printColumn(METRIC_GUID, metricGuid,          LEN_METRIC_GUID);
      printColumn(KEY_VALUE,   keyValue,            LEN_KEY_VALUE);
      printColumn(COLLECTION_TIMESTAMP, ts);
      
      printColumn(SEVERITY_CODE, code);
      printColumn(KEY_VALUE, keyValue, LEN_KEY_VALUE);
      printColumn(MESSAGE, message, LEN_MESSAGE);

      endRow();
   }




   public static final String METRIC_THRESHOLDS_TABLE_NAME = "MGMT_METRIC_THRESHOLDS";
   private static final String               CRITICAL_OPERATOR =    "CRITICAL_OPERATOR";
   private static final String               CRITICAL_THRESHOLD =   "CRITICAL_THRESHOLD";
   private static final String               WARNING_OPERATOR =     "WARNING_OPERATOR";
   private static final String               WARNING_THRESHOLD =    "WARNING_THRESHOLD";
   private static final String               NUM_OCCURENCES =       "NUM_OCCURENCES";

   public static final String METRIC_THRESHOLDS_PRIMARY_KEY = TARGET_GUID + 
      "," + METRIC_GUID + "," + KEY_VALUE;

   private static final int LEN_THRESHOLD = 256;

   /**
    * One operator value op is written for both the critical and the warning column. Each operator
    * and threshold pair appears only when its threshold string is non-null. NUM_OCCURENCES is
    * written regardless.
    */
   public void print_METRIC_THRESHOLDS(TargetInstance trgt, 
                                       Metric         metric, 
                                       ColumnDescriptor col, 
                                       String         keyValue,
                                       int            op,
                                       String         critical,
                                       String         warning,
                                       int            nOccurs)
   {
      setTable(METRIC_THRESHOLDS_TABLE_NAME);
      beginRow();

      String metric_name =   metric.getMetricId();
      String metric_guid =   getMetricColGuid(trgt, metric, col, col.getName());

      printColumns(trgt, null);
      printColumn(METRIC_GUID, metric_guid, LEN_METRIC_GUID);
      printColumn(KEY_VALUE, keyValue, LEN_KEY_VALUE);

      if (critical != null)
      {
         printColumn(CRITICAL_OPERATOR, op);
         printColumn(CRITICAL_THRESHOLD, critical, LEN_THRESHOLD);
      }

      if (warning != null)
      {
         printColumn(WARNING_OPERATOR, op);
         printColumn(WARNING_THRESHOLD, warning, LEN_THRESHOLD);
      }

      printColumn(NUM_OCCURENCES, nOccurs);

      endRow();
   }

   /**
    * The GUID input is type, a semicolon, then name; for example type "host" and name "h1" give
    * "host;h1". Nothing is cached.
    */
   static String getTargetGuid(String name, String type)
   {
      return GUIDGen.generateGUID(type + ";" + name);
   }

   /**
    * An existing GUID on trgt is returned as is. Otherwise one is generated from "type;name" and
    * stored with setGUID, so later rows for the same target reuse it.
    */
   static String getTargetGuid(TargetInstance trgt)
   {
      String guid = trgt.getGUID();

      if (guid == null)
      {
         guid = GUIDGen.generateGUID(trgt.getType() + ";" + trgt.getName());
         trgt.setGUID(guid);
      }

      return guid;
   }

   /**
    * The GUID input is "targetType;metricId", and the result is stored on the metric. Once stored,
    * later calls return it even when a different target type is passed.
    */
   static String getMetricGuid(TargetInstance trgt, Metric metric)
   {
      String guid = metric.getGUID();

      if (guid == null)
      {
         guid = GUIDGen.generateGUID(trgt.getType() + ";" + metric.getMetricId());
         metric.setGUID(guid);
      }

      return guid;
   }

   /**
    * The GUID input is "targetType;metricId;columnName", and the result is stored on col. Once
    * stored, later calls return it regardless of the columnName passed.
    */
   static String getMetricColGuid(TargetInstance  trgt,
                                  Metric          metric,
                                  ColumnDescriptor col,
                                  String          columnName)
   {
      String guid = col.getGUID();

      if (guid == null)
      {
         guid = GUIDGen.generateGUID(trgt.getType() + ";" + metric.getMetricId()
            + ";" + columnName);

         col.setGUID(guid);
      }

      return guid;
   }
}
