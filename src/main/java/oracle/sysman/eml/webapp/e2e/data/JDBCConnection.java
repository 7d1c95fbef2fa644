package oracle.sysman.eml.webapp.e2e.data;

import java.util.ArrayList;

import org.apache.log4j.Category;

/**
  * Class which maintains data while building the j2eetrace tree. 
  * @see J2EEComponent
  */

public class JDBCConnection extends J2EEComponent
{
  private static final Category m_log = Category.getInstance("console.csm.target");
  //
  public static final String CREATE_STATEMENT = "CreateStatement";
  public static final String CREATE_NEW_STATEMENT = "CreateNewStatement";
  //
  private long connectionTime = 0;
  private boolean isNewConn = false;
  private String schema;
  private String dataSource;

  /**
    * Constructor called by builder to create jconnection node
    */
  public JDBCConnection(String nodeType, String nodeName, String nodeSensor, long startTime)
                        throws Exception
  {
    super(nodeType, nodeName, nodeSensor, startTime);
  }

  /**
    * Overridden super class method. In case of jdbcconnection, we consider createStatement also 
    * a child node.
    */
  public boolean isCountableSensor()
  {
    // For a connection, only the two create-statement sensors count as new instances when the node
    // is reused; all other sensors leave the count unchanged.
    if (getSensor().equalsIgnoreCase(CREATE_STATEMENT) || getSensor().equalsIgnoreCase(CREATE_NEW_STATEMENT))
      return true;
    return false;
  }
  
  /**
    * Sets the connection time in case of Create Connection Sensor
    * @param long conntime Connection Time
    */
  public void setConnectionTime(long conntime)
  {
    connectionTime = conntime;
  }
  /**
    * Adds connection time in case of more than one “Create connection” is executed within one Jdbc Connection node
    * @param long conntime Connection Time
    */
  public void addConnectionTime(long conntime)
  {
    // This is used when several connection creations are recorded on the same connection node, so
    // their times add up.
    connectionTime += conntime;
  }
  /**
    * Returns the connection time 
    */
  public long getConnectionTime()
  {
    return connectionTime;
  }

  /**
    * Sets if the Jdbc Connection is a new Connection or obtained from pool.
    * @param boolean isnew Indicates if the jdbc connection is new
    */
  public void setIsNewConnection(boolean isnew)
  {
    isNewConn = isnew;
  }
  
  /**
    * Returns if the connection corresponds to a new physical connection or is obtained from a pool
    */
  public boolean getIsNewConnection()
  {
    return isNewConn; 
  }

  /**
    * Returns a J2EEcomponent representing the jdbc connection object
    * @param J2EEComponent
    */
  public static JDBCConnection getChildJDBCConnItem(J2EEComponent j2eeComponent)
  {
    JDBCConnection child = null;
    if (j2eeComponent == null) return child;
    J2EEComponent item = j2eeComponent; 
    //
    ArrayList children = item.getChildNodeList();
    J2EEComponent childComp = null;
    if (children == null) return null;
    // The loop does not stop at the first match, so the last JDBC connection child is returned. A
    // child of connection type that is not a JDBCConnection fails the cast. With no children, the
    // result is null.
    for (int index = 0; index < children.size(); index++)
    {
      childComp = (J2EEComponent)children.get(index);
      if (J2EEComponent.getType(childComp.getTypeString()) == J2EEComponent.JDBC_CONNECTION_TYPE)
      {
        child = (JDBCConnection)childComp;
      }
    }
    return child;
  }


  /**
    * Returns the data source name (datasource to which the connection belongs)
  */
  public String getDataSource()
  {
    return dataSource;
  }
  /**
    * Sets the  data source name (datasource to which the connection belongs)
  */
  public void setDataSource(String dsource)
  {
    dataSource = dsource;
  }

  /**
    * Returns the schema to which the jdbc connection belongs
    */
  public String getConnSchema()
  {
    return schema;
  }

  /**
    * Sets the schema to which the jdbc connection belongs
    */
  public void setConnSchema(String sch)
  {
    schema = sch;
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
      catg.debug(prefixStr+"Connection Time = "+connectionTime);
      catg.debug(prefixStr+"Is New Connection = "+isNewConn);
      catg.debug(prefixStr+"Schema = "+schema);
      catg.debug(prefixStr+"Datasource = "+dataSource);
      super.dump(catg, level);
    }
  }
}
