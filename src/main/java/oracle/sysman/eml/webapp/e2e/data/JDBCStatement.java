package oracle.sysman.eml.webapp.e2e.data;

import org.apache.log4j.Category;

/**
  * Class which maintains data while building the j2eetrace tree. 
  * @see J2EEComponent
  */

public class JDBCStatement extends J2EEComponent
{
  private static final Category m_log = Category.getInstance("console.csm.target");
  //
  public static final String EXECUTE = "Execute";
  public static final String FETCH   = "Fetch"; 
  public static final String STATEMENT = "STATEMENT_";
  // Begin sensor data
  private long executeStartTime = 0; 
  private long executeStopTime = 0;
  private long fetchStartTime = 0; 
  private long fetchStopTime = 0;
  // Compute sensor data
  private long totalExecuteTime = 0; 
  private long totalFetchTime = 0;
  // Other data 
  private String schema = null;
  private String dataSource = null;
  //
  private String sqlMD5Value = null; 
 
  
  /**
    * Constructor called by builder to create j2eetrace item node
    */
  public  JDBCStatement(String nodeType, String nodeName, String nodeSensor, long startTime)
                        throws Exception
  {
    super(nodeType, nodeName, nodeSensor, startTime);
    // The start time is sent again so that it goes to the execute or fetch start time, based on
    // the sensor just set by the constructor.
    this.setStartTime(startTime);
  }

  /**
    * Sets the start time when a sensor.begin() is encountered by the builder 
    * @param long startTime Start time of the sensor    
    */
  public void setStartTime(long startTime)
  {
    // Any sensor other than "Execute" is treated as a fetch.
    if (getSensor().equals(EXECUTE))
      this.setExecuteStartTime(startTime);
    else
      this.setFetchStartTime(startTime);
  }

  /**
    * Sets the start time for Execute Sensor
    */
  public void setExecuteStartTime(long sTime)
  {
    if (this.getIsOpen() == false)
      setIsOpen(true);
   
    this.executeStartTime = sTime;
  }
  
  /**
    * Sets the start time for fetch sensor.  
    */
  public void setFetchStartTime(long sTime)
  {
    if (this.getIsOpen() == false)
      setIsOpen(true);

    this.fetchStartTime = sTime;
  }

  /**
    * This method is specific to JDBCStatement class. Some sensors like Execute are count able whereas sensors like 
    * fetch are not.
    */
  public boolean isCountableSensor()
  {
    // Only Execute adds to the count; a fetch on the same statement does not.
    if (getSensor().equals(EXECUTE))
      return true;
    return false;
  }

  /**
    * Sets the stop time when a sensor.end() is encountered by the builder 
    * @param long stopTime Stop time of the sensor  
    * @exception Exception 
    */
  public void setStopTime(long stopTime) throws Exception
  { 
    // The node is closed before the stop time is recorded; the stop time goes to the execute or
    // fetch pair, based on the current sensor.
    setIsOpen(false); 
    if (getSensor().equals(EXECUTE))
      this.setExecuteStopTime(stopTime);
    else
      this.setFetchStopTime(stopTime);
    // 
    computeChildNodesTime();
  }
  
  /**
    * Sets the stop time for ExecuteSensor
    * @param long execute time 
    * @exception Exception 
    */
  public void setExecuteStopTime(long eStopTime) throws Exception
  {
    // The stop time may not come before the execute start. For example, start 100 and stop 150 add
    // 50 to both the node time and totalExecuteTime.
    if (eStopTime < executeStartTime)
    {
      throw new Exception("Invalid Stop Time for this JDBCStatement"+this.getNodeDump());
    }
    this.executeStopTime = eStopTime;
    long sTime = this.executeStopTime - executeStartTime;
    updateTime(sTime);
    //
    totalExecuteTime = totalExecuteTime + sTime;
  }
  
  /**
    * Returns the time associated with Execute sensor for this node.  
    */
  public long getTotalSQLTime()
  {
    return totalExecuteTime; 
  }

  /**
    * Returns the time associated with Fetch sensor.
    */
  public long getTotalFetchTime()
  {
    return totalFetchTime;
  }

  /**
    * Sets the stop time for FetchSensor
    * @param long fetch time 
    * @exception Exception 
    */
  public void setFetchStopTime(long fStopTime) throws Exception
  {
    // This is checked against executeStartTime, not fetchStartTime; the added duration, however,
    // is measured from fetchStartTime.
    if (fStopTime < executeStartTime)
    {
      throw new Exception("Invalid Stop Time for this JDBCStatement"+this.getNodeDump());
    }
    this.fetchStopTime = fStopTime;
    long sTime = this.fetchStopTime - fetchStartTime;
    updateTime(sTime);
    //
    totalFetchTime = totalFetchTime + sTime;
  }

  
  /** 
    * Returns the time associated with this node. For JDBC statement, the pure time is same as the total time since 
    * a statement is the last member in the tree. 
    */
  public long gePureNodeTime()
  {
    return getTotalTime(); 
  }

  
  /**
    * Returns the time associated with the node.  
    */
  public long geTotalTime()
  {
    return getTotalTime();
  }

  /**
    * Sets the schema for the statement node. 
    * The schema name is obtained from the createStatement sensor node of the Jdbc Connection.
    * @see JDBCConnection
    */
  public void setConnSchema(String sch)
  {
    schema = sch;
  }

  /**
    * Returns the schema for the statement node
  */
  public String getConnSchema()
  {
    return schema; 
  }

  /**
    * Sets the data source name (datasource to which the connection belongs)
  */
  public void setConnDataSource(String dsource)
  {
    dataSource = dsource;
  }
  /**
    * Returns the data source name (datasource to which the connection belongs)
  */
  public String getConnDataSource()
  {
    return dataSource;
  }

  /**
    * Sets the MD5 value of the sql statement associated with this jdbc statement. 
    */
  public void setSQLMD5(String md5)
  {
    sqlMD5Value = md5;
  }

  /**
    * Returns the MD5 value for the sql associated with JDBC statement. 
    * The argument is not used; the stored value is returned.
  */
  public String getSQLMD5(String sql)
  {
    String md5Value = sqlMD5Value;
    return md5Value;
  }
 
  /**
    * The method returns the Original SQL Statement of node corresponding to the Jdbc Statement for 
    * noun variable in the argument. In OC4J the nouns for the sql statements are of 2 forms. 
    * One type is user defined. For eg. select * from emp. The second type is generated by OC4J. 
    * Some sensors like execute and fetch (child nodes in tree) have OC4J generated noun whereas
    * the original jdbc statement node (parent node in tree) has user defined noun.
    */
  public static String getOriginalSQLStmtNoun(String noun, int type, String sensor)
  {
    if (noun == null || sensor == null) return noun;
    String newNoun = noun;  
    //
    if (type != J2EEComponent.JDBC_STATEMENT_TYPE) 
    { 
      return newNoun;
    }
    if (!sensor.equals(JDBCStatement.FETCH)) 
      return noun;
    //
    String trailingData = null;
    String stmtData = null;
    String tempNoun = null;
    //
    int lastIndex = noun.lastIndexOf("/");
    if (lastIndex < 0) return newNoun;
    trailingData = noun.substring(lastIndex+1);
    tempNoun = noun.substring(0, lastIndex);
    if (trailingData != null && trailingData.toUpperCase().startsWith(STATEMENT))
    {
      // Check if trailing is a Statement String
      lastIndex = tempNoun.lastIndexOf("/");
      stmtData = tempNoun.substring(lastIndex+1);
      //
      if (m_log.isDebugEnabled()) m_log.debug("Trailing part is "+stmtData);
      
      if (stmtData != null && stmtData.toUpperCase().startsWith(STATEMENT))
        newNoun = tempNoun;
    }
      
    //
    return newNoun; 
  }
 
  
  /**
    * Debug method for dumping the J2EETrace Data
    */
  public void dump(Category catg, int level)
  {
    if (catg == null)
      catg = m_log;
    //
    if(catg.isDebugEnabled())
    {
      String prefixStr = this.getLevelPrefixStr(level);
      catg.debug(prefixStr+"Execute Start Time = "+executeStartTime);
      catg.debug(prefixStr+"Execute Stop Time = "+executeStopTime);
      catg.debug(prefixStr+"Fetch Start Time = "+fetchStartTime);
      catg.debug(prefixStr+"Fetch Stop Time = "+fetchStopTime);
      catg.debug(prefixStr+"Total Execute Time = "+totalExecuteTime);
      catg.debug(prefixStr+"Total Fetch Time = "+totalFetchTime);
      catg.debug(prefixStr+"Schema = "+schema);
      catg.debug(prefixStr+"Datasource = "+dataSource);
      catg.debug(prefixStr+"SQL MD5 Hash = "+sqlMD5Value);
      super.dump(catg, level);
    }
  }
}
