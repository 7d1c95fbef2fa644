/*
 * Runs a standalone collection loop against one target. main splits fixed sample credentials,
 * builds a target through the factory, and then collect polls one metric up to 100 times. Each
 * poll asks the target for the current MetricResult through one shared session and formats every
 * value row into a line of text. For TEST_QUERY it also fetches per-row details keyed by the row's
 * first value. Polls are spaced by a 30 second wait on the object's own monitor.
 */
package oracle.sysman.emSDK.emd.rt;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

import org.apache.log4j.Category;

////////////////////////////////////////////////////
// MetricCollectorCLI
////////////////////////////////////////////////////
public class MetricCollectorCLI
{
  /**
   * Obtained once in the constructor and queried on every poll.
   */
  private MetricCollectorTarget target;
  /**
   * A session with no HttpSession, reused by every getMetricResult call in collect.
   */
  private MetricCollectorSession session = new MetricCollectorSession(null);
  private String metricId;
  private int    numColumns;

   public static void main(String[] args)
   {
      // The arguments are not used; the sample values below are fixed.
      if (args != null && args.length < 5)
        {
        }

      String targetName, targetType, target3, metricId;
      int tknCnt, numCol;

      targetName = "emd";
      targetType = "oracle_database";
      target3 = "system,PASSWORD,normal,dbhost.example:1521:ora817";
      metricId = "sp_sysstat";
      numCol = 16;

      String[] credentials = new String[4];
      StringTokenizer stParm3 = new StringTokenizer(target3, ",");
      // Counts tokens as they are copied, and that count drives the check below.
      for (tknCnt=0; stParm3.hasMoreTokens(); tknCnt++)
        credentials[tknCnt] = stParm3.nextToken();

      // Parm 3 must contain 4 comma delimited tokens 
      if (tknCnt < 4 && targetType.compareTo("oracle_database") == 0)
        {
          String sError = "Insufficient credentials in parameter # 3, expecting \"username,password,connectas,service\"";
          m_log.error(sError);
          System.exit(1);
        }

      // collect the metric repeatedly
      try
        {
          MetricCollectorCLI cli = new MetricCollectorCLI(targetName, targetType, credentials, metricId, numCol);
          cli.collect();
        }
      catch (Exception e)
        {
          m_log.error("Error in CLI: " + e.toString());
        }

      System.exit(1);
  }

  public MetricCollectorCLI(String targetName, String targetType, String[] credentials, String metricId, int numCol) throws Exception
  {
    // No ServletContext or HTTP session exists in this command-line run, so both the factory
    // lookup and the target lookup get null.
    MetricCollectorTargetFactory factory = MetricCollectorTargetFactory.getFactory((ServletContext)null);
    target = factory.getTarget(null, targetName, targetType, credentials);

    this.metricId = metricId;
    numColumns = numCol;
  }
     
  public synchronized void collect() throws Exception
  {
    // Null results also use up a sample, so 100 passes with a 30 second wait each take at least
    // 3000 seconds, or 50 minutes.
    for (int i=0; i<100; i++)  // take 100 samples
      {
        MetricResult result = target.getMetricResult(session, metricId);
        if (result == null)
          {
            m_log.debug("No MetricResult available...");
            // wait is legal here only because collect is synchronized and the thread owns this
            // object's monitor; without a notify it returns after the full timeout.
            wait(30000); // 30 seconds
            continue;
          }

        // Get the ColTypes.
        TypeHeader typHdr = result.getTypeHdr();
        // Stays null when the result has no type header, and the column loop then appends raw
        // values instead.
        Vector colTypes = null;
        if (typHdr != null)
          colTypes = typHdr.getColTypes();

        // Iterate through the Value Rows.
        Vector valRows = result.getValueRows();
        if (valRows != null)
          {
            for (int valRowCnt = 0; valRowCnt < valRows.size(); ++valRowCnt)
              {
                ValueRow val = (ValueRow)valRows.elementAt(valRowCnt);
                StringBuffer valRowBfr = new StringBuffer("\n*** " + metricId + ": ");

                // Iterate through Value Row columns.
                String value;
                int colCnt = 0;
                // Reads columns until getValue returns null, so a row ends at its first null
                // value; colCnt advances inside both branches.
                while (val.getValue(colCnt) != null)
                  {
                    value = null;
                    if (typHdr != null)
                      {
                        // Formats the value by column name, taking the name from the header's
                        // ColType at the same index as the value.
                        value = MetricCached.getFormattedValue(typHdr, val, ((ColType)colTypes.elementAt(colCnt++)).getName());

                        valRowBfr.append(" " + value + " ");
                      }
                    else
                      valRowBfr.append(" " + val.getValue(colCnt++) + " ");
                  }

                // This is specifically for "TEST_QUERY" to get detailed results as well
                if (metricId.compareTo("TEST_QUERY") == 0)
                  {
                    // The first column is parsed as a double and truncated, so "42.0" gives SID
                    // 42, which becomes the context for the details metric.
                    int sid = (new Double(val.getValue(0))).intValue();
                    MetricResult res;
                    res = target.getMetricResult(session, "TEST_QUERY_DETAILS", new Integer(sid));
                    // Only the first value row of the details result is read.
                    ValueRow detVal = (ValueRow)res.getValueRows().elementAt(0);
                    StringBuffer detValRowBfr = new StringBuffer("***     V$SESS_IO for SID(" + sid + ") = ");
                    detValRowBfr.append(" " + detVal.getValue("block_gets"));
                    detValRowBfr.append(" " + detVal.getValue("consistent_gets"));
                    detValRowBfr.append(" " + detVal.getValue("physical_reads"));
                    detValRowBfr.append(" " + detVal.getValue("block_changes"));
                    detValRowBfr.append(" " + detVal.getValue("consistent_changes"));
                  }

              } // for (int valRowCnt...
          }  // if (valRows != null)
        wait(30000); // 30 seconds
     } // for (i)...
  }

  /**
   * Static so that the static main can log as well.
   */
  private static Category m_log = Category.getInstance(MetricCollectorCLI.class);
    
}
