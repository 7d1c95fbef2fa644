/*
 * Aggregates executions of one SQL text. The constructor records the first run, and update adds
 * each later run's duration and count to the totals and to a per-URL sub-total in m_urlMap.
 * getSqlWithBinds rebuilds the text with bind values put in place. getOutputString turns the
 * totals into delimited text records. flushSqlHashMap appends the records of every entry in a
 * shared map to a history file and then empties the map. The instance methods do no locking;
 * flushSqlHashMap locks only the map it is given.
 */
package oracle.sysman.util.jdbc;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import oracle.bali.share.util.IntegerUtils;

import org.apache.log4j.Category;

public class StatementInfo
{
  /**
   * These separate columns inside a record, and the record delimiter ends each record before its
   * newline.
   */
  private static final String COLUMN_DELIMITER = "~~";
  private static final String RECORD_DELIMITER = "~%~";
  
  protected String  m_sql           = null;
  protected long    m_duration      = 0;
  /**
   * Time of the latest execution, overwritten by each update; m_firstTimestamp keeps the
   * constructor's value.
   */
  protected long    m_timestamp;
  protected String  m_url           = null;
  protected HashMap m_bindVars      = null;
  protected long    m_firstTimestamp;
  /**
   * Starts at 1 because the constructor itself stands for the first execution.
   */
  protected int     m_executionCount= 1;

  /**
   * Per-URL totals keyed by URL string with url_stats values; it stays null until a non-null URL
   * is seen.
   */
  protected HashMap m_urlMap = null;
  
  public StatementInfo(String sql, long timestamp, long duration, String url, HashMap bindVars)
  {
    m_sql = sql;
    m_timestamp = timestamp;
    m_firstTimestamp = timestamp;
    m_duration = duration;
    m_url = url;
    m_bindVars = bindVars;

    if(url != null)
    {
      url_stats stats = new url_stats();
      stats.duration = duration;
      m_urlMap = new HashMap();
      m_urlMap.put(url,stats);
    }
  }

  public String getSql()
  {
    return m_sql;
  }

  /**
   * Folds one more execution into the totals. m_url is never changed here, so getUrl keeps the
   * constructor's URL. Example: built with URL A and 10 ms, then update(t, 5, A) gives a total of
   * 15 ms, a count of 2 and A at 15 ms over 2 runs; update(t, 3, B) then gives 18 ms, a count of 3
   * and a new B entry at 3 ms over 1 run.
   */
  public void update(long timestamp, long duration, String url)
  {
    url_stats stats = null;
    m_duration += duration;
    m_timestamp = timestamp;
    m_executionCount++;
    
    if(url != null)
    {
      if(m_urlMap != null)
      {
        stats = (url_stats)m_urlMap.get(url);
        if(stats != null)
        {
          stats.duration += duration;
          stats.executionCount++;
        }
      }
      else
      {
        m_urlMap = new HashMap();
      }
      // stats is still null when the map was just created or has no entry for this URL; the new
      // entry's count starts at 1 from its field initializer.
      if(stats == null)
      {
        stats = new url_stats();
        stats.duration = duration;
        m_urlMap.put(url,stats);
      }
    }
  }
  
  public long getDuration()
  {
    return m_duration;
  }

  public long getTimestamp()
  {
    return m_timestamp;
  }

  public long getFirstTimestamp()
  {
    return m_firstTimestamp;
  }

  public int getExecutionCount()
  {
    return m_executionCount;
  }
  
  public String getUrl()
  {
    return m_url;
  }

  public HashMap getBindVars()
  {
    return m_bindVars;
  }

  /**
   * Binds are keyed by Integer ordinals starting at 1. Each '?' and each ':' followed by digits
   * takes the next ordinal, whatever the digits say, and the digits are dropped. A missing value
   * is written back as '?'. Example: "a=:7 and b=?" with binds {1:"x"} gives "a='x' and b=?".
   */
  public String getSqlWithBinds()
  {
    String sql = getSql();
    HashMap binds = getBindVars();

    if(binds == null)
    {
      return sql;
    }

    StringBuffer outputSql = new StringBuffer();
    int bindNum = 1;
    boolean foundBindPlaceholder = false;
    boolean gatheringBindNum = false;

    for(int i=0; i<sql.length(); i++)
    {
      char c = sql.charAt(i);
      if(foundBindPlaceholder)
      {
        // Digits after ':' are only consumed, never copied to the output.
        if(Character.isDigit(c))
        {
          gatheringBindNum = true;
        }
        else
        {
          if(gatheringBindNum)
          {
            Object obj = binds.get(IntegerUtils.getInteger(bindNum));
            if(obj != null)
            {
              outputSql.append("'").append(obj.toString()).append("'");
            }
            else
            {
              outputSql.append('?');
            }
            bindNum++;
          }
          else
          {
            // A ':' with no digits after it is not a placeholder, so the colon is restored.
            outputSql.append(':');
          }
          foundBindPlaceholder = false;
          gatheringBindNum = false;
          // The character that ended the placeholder is written after the substitution.
          outputSql.append(c);
        }
      }
      else if(c == ':')
      {
        foundBindPlaceholder = true;
      }
      else if(c == '?')
      {
        Object obj = binds.get(IntegerUtils.getInteger(bindNum));
        if(obj != null)
        {
          outputSql.append("'").append(obj.toString()).append("'");
        }
        else
        {
          outputSql.append('?');
        }
        bindNum++;
      }
      else
      {
        outputSql.append(c);
      }
    }

    //A placeholder at the end of the string has not been written yet
    if(foundBindPlaceholder)
    {
      if(gatheringBindNum)
      {
        Object obj = binds.get(IntegerUtils.getInteger(bindNum));
        if(obj != null)
        {
          outputSql.append("'").append(obj.toString()).append("'");
        }
        else
        {
          outputSql.append('?');
        }
      }
      else
      {
        outputSql.append(':');
      }
    }
    
    return outputSql.toString();
  }

  
  
  /**
   * Emits one type "0" record (sql, clob flag, sql with binds or "0", timestamp, duration in
   * seconds, execution count, URL count), then one type "1" record per URL (sql, url, seconds,
   * count). Each record ends with a column delimiter, the record delimiter and a newline.
   */
  public String getOutputString()
  {
    StringBuffer statementInfo = new StringBuffer("0");

    statementInfo.append(COLUMN_DELIMITER);

    // Text longer than 4000 chars is cut to 4000, and the flag column is set to 1 to mark the cut.
    if(m_sql.length() <= 4000)
    {
      statementInfo.append(m_sql);
      statementInfo.append(COLUMN_DELIMITER);
      // set clob flag to false
      statementInfo.append("0");
      statementInfo.append(COLUMN_DELIMITER);
    }
    else
    {
      statementInfo.append(m_sql.substring(0,4000));
      statementInfo.append(COLUMN_DELIMITER);
      // set clob flag to true
      statementInfo.append("1");
      statementInfo.append(COLUMN_DELIMITER);
    }
    
    if(getBindVars() != null)
    {
      String sqlWithBinds = getSqlWithBinds();
      if (sqlWithBinds.length() <= 4000)
      {
        statementInfo.append(sqlWithBinds);
      }
      else
      {
        statementInfo.append(sqlWithBinds.substring(0, 4000));
      }
    }
    else
    {
      statementInfo.append("0");
    }

    statementInfo.append(COLUMN_DELIMITER);
    // The default locale's medium date-time format is used, so this column's text varies with the
    // locale.
    statementInfo.append(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(new java.util.Date(getTimestamp())));
    statementInfo.append(COLUMN_DELIMITER);
    //Convert millisecs to seconds and format 
    //to only two decimal places.
    
    DecimalFormat df = (DecimalFormat)DecimalFormat.getInstance();
    // Exactly two decimals, in the default locale's number format: 1234 ms gives 1.23 and 500 ms
    // gives 0.50.
    df.setMaximumFractionDigits(2);
    df.setMinimumFractionDigits(2);
    statementInfo.append(df.format(getDuration()/1000.0));
    statementInfo.append(COLUMN_DELIMITER);
    statementInfo.append(IntegerUtils.getInteger(getExecutionCount()).toString());
    if(m_urlMap == null)
    {
      statementInfo.append(COLUMN_DELIMITER);
      //NUM URLs
      statementInfo.append("0");
      statementInfo.append(COLUMN_DELIMITER);
      statementInfo.append(RECORD_DELIMITER);
      statementInfo.append("\n");
    }
    else
    {
      //NUM URLs
      Integer num = IntegerUtils.getInteger(m_urlMap.size());
      statementInfo.append(COLUMN_DELIMITER);
      statementInfo.append(num.toString());
      statementInfo.append(COLUMN_DELIMITER);
      statementInfo.append(RECORD_DELIMITER);
      statementInfo.append("\n");
    }
      
    if(m_urlMap != null)
    {
      String url = null;
      url_stats stats = null;
      Iterator iter = m_urlMap.keySet().iterator();
      while(iter.hasNext())
      {
        url = (String)iter.next();
        if(url != null)
        {
          stats = (url_stats)m_urlMap.get(url);
          statementInfo.append("1");
          statementInfo.append(COLUMN_DELIMITER);
          // Per-URL records write the full SQL text without the 4000-char cut.
          statementInfo.append(m_sql);
          statementInfo.append(COLUMN_DELIMITER);
          statementInfo.append(url);
          statementInfo.append(COLUMN_DELIMITER);
          statementInfo.append(df.format(stats.duration/1000.0));
          statementInfo.append(COLUMN_DELIMITER);
          statementInfo.append(IntegerUtils.getInteger(stats.executionCount).toString());
          statementInfo.append(COLUMN_DELIMITER);
          statementInfo.append(RECORD_DELIMITER);
          statementInfo.append("\n");
        }
      }
    }
      
    return(statementInfo.toString());
  }

    
  /**
   * Appends to sql_history.txt, resolved against the working directory. If the file cannot be
   * opened, the method returns without clearing the map, so those entries wait for the next flush.
   * Write errors are only logged; the loop goes on and the map is still cleared. getBytes uses the
   * platform default charset.
   */
  public static void flushSqlHashMap(HashMap sqlHashMap)
  {
    if (sqlHashMap == null)
    {
      return;
    }

    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream("sql_history.txt", true);
    }
    catch (FileNotFoundException fnfEx)
    {
      if (s_log.isDebugEnabled())
        {
          s_log.debug("error opening SQL History File", fnfEx);
        }
      return;
    }

    if (s_log.isDebugEnabled())
      {
        StringBuffer debug = new StringBuffer("Flushing ");
        debug.append(sqlHashMap.size());
        debug.append(" statements to SQL History File");
        s_log.debug(debug);
      }  

    // The map stays locked for both the iteration and the clear, so this keeps out only other code
    // that also synchronizes on the same map.
    synchronized(sqlHashMap)
    {
      String sql = null;
      Iterator iter = sqlHashMap.keySet().iterator();
      while(iter.hasNext())
      {
        sql = (String)iter.next();
        StatementInfo stmtInfo = (StatementInfo)sqlHashMap.get(sql);
        if(stmtInfo != null)
        {
          String output = stmtInfo.getOutputString();
          try
          {
            fos.write(output.toString().getBytes());
          }
          catch (IOException ioEx)
          {
            if (s_log.isDebugEnabled())
              s_log.debug("error writing to SQL History File", ioEx);
          }

        }
      }
      sqlHashMap.clear();
    }

    try
    {
      if (fos != null)
        fos.close();

    }
    catch (IOException ioEx)
    {
      if (s_log.isDebugEnabled())
        {
          s_log.debug("error closing SQL History File", ioEx);
        }  
    }
  }

  /**
   * Per-URL sub-totals; executionCount starts at 1 because an entry is made only for an execution.
   */
  class url_stats
  {
    long duration = 0;
    long m_timestamp;
    protected int executionCount = 1;
  }

  private static final Category s_log = Category.getInstance(StatementInfo.class);
}
