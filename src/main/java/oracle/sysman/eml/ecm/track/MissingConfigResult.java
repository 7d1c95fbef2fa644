/*
 * Builds a sortable four-column table of hosts with configuration collection problems. It lists
 * hosts whose current host configuration snapshot has a failed or messaged component, plus hosts
 * with no current snapshot together with any current collection metric error. The constructor runs
 * one query, and getRows turns each result into display strings. It stores the raw target name and
 * the untruncated message in two maps keyed by a text key built from the row's own displayed
 * values. Because that key is rebuilt from whatever row sits at an index, getTargetName and
 * getMessageText stay correct after sort reorders m_rows in place with the inner Comparator.
 */
package oracle.sysman.eml.ecm.track;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.resources.eml.ecm.track.MissingConfigMsg;

public class MissingConfigResult extends AbstractTwoDDataSource
{
   /*
     Column constants MUST match column names in the query
   */
   public static final int MAX_MSG_SIZE = 60;

   public static final int NAME_COLUMN         = 0;
   public static final int PROBLEM_TYPE_COLUMN = 1;
   public static final int TIME_COLUMN         = 2;
   public static final int MESSAGE_COLUMN      = 3;

   /**
    * Number of displayed columns; it sizes the name, type and sorting arrays and every row array
    * built in getRows.
    */
   public static final int MAX_COLUMN_INDEX    = 4;

   /*
    * Data variables
    */
   private int      m_columnCount = MAX_COLUMN_INDEX;
   private int []   m_columnTypes;
   private String[] m_columnNames;
   private List     m_rows; // elements are String arrays
   /**
    * Maps each row's text key to the raw target name; rows with the same display name, problem
    * text and time share a key, so the later row's value replaces the earlier one.
    */
   private HashMap  m_targetNames;
   /**
    * Uses the same keys as m_targetNames and holds the full collection message before truncation,
    * or null when the message was empty.
    */
   private HashMap  m_messageTexts;
   
   /*
    * Sorting variables
    * (status values: 0 not sortable, 1 sortable, 2 ascending, 3 descending)
    */
   protected int[]      m_sortingStatus;
   /**
    * -1 matches no real column, so the first call to sort always takes the full Collections.sort
    * path.
    */
   protected int        m_sortedColumnIndex = -1; 
   protected boolean    m_sortedColumnAscending = true;
   protected Comparator m_comparator = new Comparator();

   /*
    * Strings for i18n
    */
   private ResourceBundle m_bundle = null;
   /**
    * Loaded on first use in getRows and getDataAt from the bundle set in the constructor.
    */
   private String         S_ERROR = null;
   private String         S_WARNING = null;
   private String         S_NOT_AVAILABLE = null;

   MissingConfigResult (PageInfo pageInfo)
   {
      /*
        Get ConnectionService
      */
      ConnectionService cSvc = (ConnectionService)
         ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
      OracleConnection conn = null;

      HttpServletRequest request = pageInfo.getServletRequest();

      /*
        Set locale
      */
      setLocale(NLSUtil.getClientLocale(request));
      // The bundle must be set before initColumnNames runs, because every column label is fetched
      // through getString.
      m_bundle = NLSUtil.getBundle(MissingConfigMsg.class.getName(), request);

      m_columnNames = initColumnNames();
      m_columnTypes = initColumnTypes();
      m_sortingStatus = initSortingStatus();

      /*
        Get all rows
      */
      m_rows = new ArrayList();
      m_targetNames = new HashMap();
      m_messageTexts = new HashMap();

      // Stays null if the query throws, which leaves m_rows as the empty list created above, so
      // the table shows no rows.
      ArrayList missingConfigList  = null;
      try
      {
         /*
           Query for data
         */
         String query =
            "SELECT t.target_name, t.display_name, s.start_timestamp, " +
            " i.component_name, i.collection_message, " +
            " decode(i.collection_status, 'COLLECTION_FAILED', 'Y', 'N') " +
            " FROM mgmt_targets t, " +
            "      mgmt_ecm_snapshot s, mgmt_ecm_snap_component_info i " +
            " WHERE s.snapshot_guid     = i.snapshot_guid " +
            "   and s.is_current        = 'Y' " +
            "   and s.snapshot_type     = 'host_configuration' " +
            "   and s.target_name       = t.target_name " +
            "   and s.target_type       = t.target_type " +
            "   and (i.collection_status = 'COLLECTION_FAILED' " +
            "       or i.collection_message IS NOT NULL) " +
            " UNION " +
            " SELECT t.target_name, t.display_name, et.collection_timestamp, " +
            " null, et.metric_error_message, 'Y' " +
            " FROM mgmt_targets t, " +
            "      (SELECT me.target_guid as guid, me.collection_timestamp, " +
            "              me.metric_error_message " +
            "       FROM mgmt_current_metric_errors me, mgmt_metrics m " +
            "       WHERE me.metric_guid = m.metric_guid " +
            "         and m.target_type  = 'host' " +
            "         and m.metric_name in ('collectSnapshot', 'Inventory') " +
            "      ) et " +
            " WHERE t.target_type        = 'host' " +
            "   and NOT EXISTS " +
            "      (SELECT * " +
            "       FROM mgmt_ecm_snapshot s " +
            "       WHERE s.target_name   = t.target_name " +
            "         and s.target_type   = t.target_type " +
            "         and s.is_current    = 'Y' " +
            "         and s.snapshot_type = 'host_configuration' " +
            "      ) " +
            "   and t.target_guid = et.guid (+) ";
         int[] values        = null;
         // One type and one maximum length per selected column, in select order; getRows reads the
         // six values back in that same order.
         int[] datatypes     = {1, 1, 4, 1, 1, 1};
         int[] datalengths   = {256, 256, 0, 64, Math.max(2048,4000), 1};
         conn = (OracleConnection) cSvc.getConnection(pageInfo.getServletRequest());
         missingConfigList =
            TrackUtilities.executePreparedStatement(conn,
                                                    query,
                                                    values,
                                                    null,
                                                    datatypes,
                                                    datalengths,
                                                    false);
      }
      catch(SQLException sqle)
      {
         // Failures are only traced; construction still completes with an empty table.
         Trace.displayException(sqle);
      }
      catch(RepositoryOperationException roe)
      {
         Trace.displayException(roe);
      }

      if (missingConfigList != null)
      {
         // getRows also fills m_targetNames and m_messageTexts, so both maps stay empty when the
         // query fails.
         m_rows = getRows(missingConfigList, m_columnCount); 
      }
   }

   //---------------------------------------------------------------------
   // Implementation of TwoDDataSource methods
   //---------------------------------------------------------------------

   public int getColumnCount() 
   {
      return m_columnCount;
   }

   public int getRowCount() 
   {
      return m_rows.size();
   }

   public String[] getColumnNames() 
   {
      return m_columnNames;
   }
   
   public int getColumnType(int i) 
   {
      return m_columnTypes[i];
   }

   public int getColumnSortingStatus(int colIdx) 
   {
      // A missing or empty status array makes every column report 0.
      if (m_sortingStatus == null || m_sortingStatus.length == 0)
      {
         return 0;
      }
  
      return m_sortingStatus[colIdx];
   }

   public Object getDataAt(int i, int j) 
   {
      Object value = null;

      // Loaded lazily on the first cell request rather than in the constructor.
      if (S_NOT_AVAILABLE == null)
         S_NOT_AVAILABLE = getString("MSG_NOT_AVAILABLE");

      // Out-of-range row or column indexes return null instead of throwing; a null or empty cell,
      // such as a host with no time, shows the not-available label.
      if (i < m_rows.size())
      {
         String[] row = (String[]) m_rows.get(i);
         if ((row != null) && (j < row.length))
         {
            value = row[j];
            if (value == null || ((String)value).length() == 0)
              value = S_NOT_AVAILABLE;
         }
      }

      return value;
   }

   public String getTargetName(int row)
   {
      String targetName = null;      
      if (row < m_rows.size())
      {
         // The key is recomputed from the row now at this index, so lookups follow rows after
         // sorting.
         targetName = (String) m_targetNames.get(getTextKey(row));
      }
    
      return targetName;
   }

   public String getMessageText(int row)
   {
      String message = null;      
      if (row < m_rows.size())
      {
         message = (String) m_messageTexts.get(getTextKey(row));
      }
    
      return message;
   }

   private String getTextKey(int row)
   {
      return getTextKey((String[])m_rows.get(row));
   }

   private String getTextKey(String[] rowData)
   {
      // Example: name "hostA", problem "P" and time "T" give "hostAPT"; with a null time only
      // "hostAP" is used.
      String textKey = rowData[MissingConfigResult.NAME_COLUMN] + 
         rowData[MissingConfigResult.PROBLEM_TYPE_COLUMN];

      if (rowData[MissingConfigResult.TIME_COLUMN] != null)
        textKey = textKey +
           rowData[MissingConfigResult.TIME_COLUMN];

      return textKey;
   }

   //---------------------------------------------------------------------
   // Other protected methods
   //---------------------------------------------------------------------

   private String[] initColumnNames()
   {
      String[] columnNames = new String[m_columnCount];

      columnNames[NAME_COLUMN]         = getString("LBL_NAME");
      columnNames[PROBLEM_TYPE_COLUMN] = getString("LBL_PROBLEM_TYPE");
      columnNames[TIME_COLUMN]         = getString("LBL_TIME");
      columnNames[MESSAGE_COLUMN]      = getString("LBL_MESSAGE");

      return columnNames;
   }

   private int[] initColumnTypes()
   {
      int[] columnTypes = new int[m_columnCount];

      // Type 2 makes the Comparator parse the column as a date-time; types 100 and 0 fall through
      // to plain string comparison.
      columnTypes[NAME_COLUMN]         = 100;
      columnTypes[PROBLEM_TYPE_COLUMN] = 0;
      columnTypes[TIME_COLUMN]         = 2;
      columnTypes[MESSAGE_COLUMN]      = 100;

      return columnTypes;
   }

   private int[] initSortingStatus()
   {
      int[] sortingStatus = new int[m_columnCount];

      // All four columns start sortable but not yet sorted.
      sortingStatus[NAME_COLUMN]         = 1;
      sortingStatus[PROBLEM_TYPE_COLUMN] = 1;
      sortingStatus[TIME_COLUMN]         = 1;
      sortingStatus[MESSAGE_COLUMN]      = 1;

      return sortingStatus;
   }

   private List getRows(ArrayList missingConfigList,int columnCount)
   {
      List rows = new ArrayList();
      String[] rewData = null;
      String name   = null;
      String displayName = null;
      Timestamp time = null;
      String collMessage = null;
      boolean isErrorMsg = false;
      String compName = null;

      if (S_ERROR == null)
        S_ERROR = getString("MSG_ERROR");

      if (S_WARNING == null)
        S_WARNING = getString("MSG_WARNING");

      for (int i = 0; i < missingConfigList.size(); i++)
      {
         rewData = new String[columnCount];
         Object[] entry = (Object[]) missingConfigList.get(i);
         int curIdx = 0;
         // Entries follow the query's select order: target name, display name, timestamp,
         // component name, message, error flag.
         name = (String) entry[curIdx++];
         displayName = (String) entry[curIdx++];
         time = (Timestamp) entry[curIdx++];
         compName = (String) entry[curIdx++];
         collMessage = (String) entry[curIdx++];
         isErrorMsg = "Y".equals((String) entry[curIdx++]);

         for (int j = 0; j < columnCount; j++)
         {
            /*
              nls opt: rewData[*] generation 
            */
            switch (j)
            {
            case NAME_COLUMN:
               rewData[j] = displayName;
               break;

            case PROBLEM_TYPE_COLUMN:

               // Rows without a component, as every row of the second query branch is, report the
               // host-not-found message instead of a component problem.
               if (compName == null || compName.length() == 0)
               {                
                  rewData[j] = getString("MSG_HOST_NOT_FOUND");
               }
               else
               {                  
                  String externalName = TypeRegistry.getInstance()
                     .getSnapshotComponentType(compName).getExternalName();
                  // Component types without an external name show the internal name followed by a
                  // suffix label.
                  if (externalName == null)
                    externalName = compName + " " + getString("MSG_INTERNAL_NAME");
                  
                  Object msgDetails[] = {externalName};
                  // Prefixed with the error or warning label; MissingConfigResultUI tells warnings
                  // from errors by checking this prefix.
                  rewData[j] =
                     (isErrorMsg ? S_ERROR : S_WARNING) +
                     MessageFormat.format(getString("MSG_COLLECTION_OF"), msgDetails);
                  /* NLS: nls-ignore-2 */
               }
               break;
               
            case TIME_COLUMN:
               if (time == null)
               {
                  rewData[j] = null;
               }
               else
               {
                  // Formatted in the client locale; the Comparator later parses this text back
                  // with a medium date-time format of the same locale.
                  rewData[j] = NLSUtil.getFormattedDate(getLocale(), time);
               }
               break;

            case MESSAGE_COLUMN:
               // Empty messages become null, so the cell shows the not-available label and the
               // stored message is null as well.
               if (collMessage != null && collMessage.length() == 0)
                 collMessage = null;
               // Example: a 75-character message becomes its first 57 characters plus "...", which
               // is 60 in all.
               if (collMessage != null && collMessage.length() > MAX_MSG_SIZE)
                 rewData[j] = collMessage.substring(0,MAX_MSG_SIZE - 3) + "...";
               else
                 rewData[j] = collMessage;
               break;
            
            default:
               break;
            }
         }

         // The key uses the finished display values, which matches what getTextKey recomputes
         // later from m_rows.
         String textKey = getTextKey(rewData);
         m_targetNames.put(textKey, name);
         // Stores collMessage untruncated, because the truncation only went into rewData.
         m_messageTexts.put(textKey, collMessage);
         rows.add(rewData);
      }

      return rows;
   }

   /**
    * Get the string for the specified resource key.
    */
   public String getString(String key)
   {
      return getBundle().getString(key);
   }
   
   /**
    * Get the ResourceBundle for this data source.
    */
   private ResourceBundle getBundle()
   {
      return m_bundle;
   }

   public void sort(int index, boolean ascending)
   {
      if (index == m_sortedColumnIndex) 
      {
         if (m_sortedColumnAscending != ascending)
         {
            return;
         }
         Collections.reverse(m_rows); 
         ascending = !m_sortedColumnAscending;
      }
      else
      {
         // A newly chosen column is fully sorted with the comparator configured for that column's
         // type and direction.
         m_comparator.setVals(m_columnTypes[index], index, ascending, getLocale());
         Collections.sort(m_rows, m_comparator);
      }
      // Records the column and direction so the next call can tell whether this column is already
      // sorted.
      setSortState(index, ascending);
   }
   
   /**
    * Sets the sorted column and sorting order.
    * @param columnIndex the index of the column used in sorting
    * @param ascending the sorting order
    */
   public void setSortState(int columnIndex, boolean ascending)
   {
      m_sortedColumnIndex     = columnIndex;
      m_sortedColumnAscending = ascending;

      // Every sortable column drops back to 1 before the chosen one is set to 2 or 3; unsortable
      // columns stay 0.
      for (int i = 0; i < m_sortingStatus.length; i++)
      {
          if (0 != m_sortingStatus[i])
          {
            m_sortingStatus[i] = 1;
          }
      }
      if (0 != m_sortingStatus[columnIndex])
      {
        m_sortingStatus[columnIndex] = ascending ? 2 : 3;
      }
   }

   /**
    * Compares date, number and String values
    */
   class Comparator implements java.util.Comparator
   {
      private int m_compType;
      private int m_columnIndex;
      private boolean m_ascending;
      private DateFormat m_dateFormatter;

      public void setVals(int compType,
                            int colIdx,
                            boolean ascending,
                            Locale locale)
      {            
         m_compType = compType;
         m_columnIndex = colIdx;
         m_ascending = ascending;            
         // A new medium date-time format for the given locale is built on each setVals call and
         // used to parse date columns.
         m_dateFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                          DateFormat.MEDIUM,
                                                          locale);
      }

      public int compare(Object row1, Object row2)
      {
         int retVal = 0;

         String values1[] = (String[]) row1;
         String values2[] = (String[]) row2;

         String value1 = values1[m_columnIndex];
         String value2 = values2[m_columnIndex];

         // Null values sort before non-null values when ascending and after them when descending.
         if (value1 == null && value2 == null)
         {
            return 0;
         }
         else if (value1 == null || value2 == null)
         {
            if (m_ascending)
            {
               retVal = (value1 == null) ? -1 :  1;
            }
            else
            {
               retVal = (value2 == null) ? -1 : 1;
            }               

            return retVal;
         }

         if (m_compType == 2)
         {
            Date date1 = null;
            Date date2 = null;

            // A failed parse is traced, leaves its date null, and falls into the null branch below
            // instead of throwing.
            try {
               date1 = m_dateFormatter.parse(value1);
               date2 = m_dateFormatter.parse(value2);                
            } catch(ParseException pe) {
               Trace.displayException(pe);
            }
            if (m_ascending)
            {
               if (date1 == null || date2 == null)
               {
                  retVal = (date1 == null) ? -1 : 1;
               }
               else
               {
                  retVal = date1.compareTo(date2);
               }
            }
            else
            {
               if (date2 == null || date1 == null)
               {
                  retVal = (date2 == null) ? -1 : 1;
               }
               else
               {
                  retVal = date2.compareTo(date1);
               }
            }
         }
         else if (m_compType == 1)
         {
            BigDecimal dec1 = null, dec2 = null;
            try
            {
               // Values are trimmed before parsing; a value that is not a number leaves its
               // BigDecimal null, which is then handled like an unparsable date.
               dec1 = new BigDecimal(value1.trim());
               dec2 = new BigDecimal(value2.trim());
            }
            catch (NumberFormatException e)
            {
               Trace.displayException(e);
            }

            if (m_ascending)
            {
               if (dec1 == null || dec2 == null)
               {
                  retVal = (dec1 == null) ? -1 : 1;
               }
               else
               {
                  retVal = dec1.compareTo(dec2);
               }
               
            }
            else
            {
               if (dec2 == null || dec1 == null)
               {
                  retVal = (dec2 == null) ? -1 : 1;
               }
               else
               {
                  retVal = dec2.compareTo(dec1);
               }
            }
         }
         else if (m_ascending)
         {
            // Other types use String.compareTo, so the order follows character codes rather than
            // locale collation.
            retVal = value1.compareTo(value2);
         }
         else
         {
            retVal = value2.compareTo(value1);
         }
            
         return retVal;
      }
   }
}
