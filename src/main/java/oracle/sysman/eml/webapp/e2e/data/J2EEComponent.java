package oracle.sysman.eml.webapp.e2e.data;

import java.util.ArrayList;

import org.apache.log4j.Category;

/**
  * The class maintains the information about a particular J2EE component for 
  * a request processed by the OC4J instance. The information is generally 
  * obtained from the J2EETrace data. 
  *
  */

public class J2EEComponent extends TraceTreeNode
{
  private static final Category m_log = Category.getInstance("console.csm.target");
  // Type string description
  /**
    * Type for the top node of the tree which represents the request
    */
  public static final String REQUEST_BEGIN          = "RequestBegin";
  /**
    * Servlet/JSP type
    */
  public static final String OC4J_SERVLET           = "OC4J_SERVLET";
  /**
    * JSP Type
    */
  public static final String OC4J_JSP               = "OC4J_JSP";
  /**
    * Enterprise Java Bean type
    */
  public static final String OC4J_EJB               = "OC4J_EJB";
  /**
    * JDBC statement type
    */
  public static final String JDBC_STATEMENT         = "JDBC_STATEMENT";
  /**
    * JDBC connection type. Jdbc connection is specific to OC4J environment because
    * OC4J does optimization on jdbc Connection. For e.g. a Jdbc Connection can have 
    * the same underlying physical connection if its audit attributes are same. 
    * If there there two Connection objects with different audit attributes, 
    * the physical connection is not shared. 
    */
  public static final String JDBC_CONNECTION        = "JDBC_CONNECTION";
  /** 
    * Jdbc connection source obtained through a JNDI lookup
    */
  public static final String JDBC_CONNECTION_SOURCE = "JDBC_CONNECTIONSOURCE";
  /** 
    * Jdbc datasource obtained through a JNDI lookup.
    * Datasource has its own pool of connections from which the Connections 
    * are obtained.
    */
  public static final String JDBC_DATA_SOURCE       = "JDBC_DATASOURCE";
  /**
    * Jdbc drivers
    */
  public static final String JDBC_DRIVER            = "JDBC_DRIVER";
  // Sensor string description
  /**
    * Sensor string description to indicate if a new Jdbc Connection is created
    * and not obtained from pool.
    */
  public static final String CREATE_CONN_SENSOR     = "ConnectionCreate";
  /**
    * Sensor to indicate the generation of wrapper class for a EJB
    */
  public static final String EJB_WRAPPER_SENSOR     = "wrapper";
  /**
    * Sensor indicating generation of client wrapper  for a EJB
    */
  public static final String EJB_CLIENT_SENSOR      = "client";
  // Type constants for internal use
  /**
    * Servlet/Jsp Type
    */
  public static final int SERVLETJSP_TYPE           = 1;
  /**
    * EJB Type
    */
  public static final int EJB_TYPE                  = 2;
  /**
    * Jdbc Connection source and jdbc datasource
    */
  public static final int JDBC_CONN_DATASOURCE_TYPE = 3;
  /**
    * Jdbc connection
    */
  public static final int JDBC_CONNECTION_TYPE      = 4;
  /**
    * Jdbc statement 
    */
  public static final int JDBC_STATEMENT_TYPE       = 5;
  /**
    * None of the above types
    */
  public static final int OTHER                     = 6;
  // Computation based
  public static final int COMPUTE_JDBC_EJB          = 1;
  //
  private long  totalJDBCTime = -1;  // Aggregate Jdbc time for the node & his immediate children
  /**
   * Both totals use -1 as "not yet computed", so the first child assigns instead of adding; the
   * getters report -1 as 0.
   */
  private long  totalEJBTime = -1;   // Aggregate EJB time for the node & his immediate children
  // Public Instance Data
  private String            type   = null; // RequestBegin, OC4J_SERVLET, OC4J_EJB, JDBC_CONNECTIONSOURCE, JDBC_DATASOURCE,
                                           // JDBC_CONNECTION, JDBC_DRIVER, JDBC_STATEMENT, JDBC_RESULTSET
  private String            name   = null;
  private String            sensor = null; 
  /**
   * Every constructor increments this, so a new node starts at 1; a reused node adds more through
   * resetStartTime or updateCount.
   */
  private int               count  = 0;    // Count of instances
 
  /**
    * Constructor which creates a new J2EEComponent node in the tree.
    *
    * @param String type type of the node 
    * @param String noun Noun associated with the current node
    * @param String sensor sensor associated with the current node
    * @param long startTime Start time of the node
    * @exception Exception
    */
  public J2EEComponent (String type, String noun, 
      String sensor, long startTime) throws Exception
  {
    super(startTime);
    //
    if (type == null || noun == null) 
      throw new Exception("Invalid Arguments ( type, noun) "+type+", "+noun);
    //
    this.type = type;
    this.name = noun;
    this.sensor = sensor;
    // The first occurrence counts as one instance.
    count++;
  }

  /**
    * Constructor used to indicate the top node, RequestBegin, to the tree.
    *
    * @param String url Url of the request
    * @param long startTime Begin time of the request
    * @param boolean jdbcEjb To indicate if the jdbc and ejb have to be computed
    * @exception Exception
    */
  public J2EEComponent (String url, long startTime, boolean jdbcEjb) 
           throws Exception
  {
    super(startTime);
    if (url == null) 
      throw new Exception("Invalid Arguments for RequestBegin J2EEComponent( url) "+url);

    this.type = REQUEST_BEGIN;
    this.name = url;
    this.sensor = REQUEST_BEGIN;
    count++;
  }

  /** 
    * Returns the noun or name of the node
    */
  public String getName()
  {
    return name;
  } 

  /**
    * Returns the type of the node
    */
  public String getTypeString()
  {
    return type;
  }

  /**
    * Returns the sensor associated with the current node
    */
  public String getSensor()
  {
    return sensor;
  }

  /**
    * Sets the sensor for the node
    * @param String sensor Sensor data
    */
  public void setSensor(String sensor)
  {
    if (sensor == null) return;
    this.sensor = sensor;
  }

  /**
    * Used to reset the start time of an existing node. 
    * An existing node is reused when Begin and corresponding End has not happened.
    */
  public void resetStartTime(String sensor, long startTime)
  {
    // The sensor is set first because isCountableSensor decides from the current sensor whether
    // this reuse adds to the count.
    this.setSensor(sensor);
    if (isCountableSensor())
      count++;
    this.setStartTime(startTime);
    // A reused node is open again until its matching End closes it.
    this.setIsOpen(true);
  }

  /**
    * This method is specific to J2EEComponent class. Some sensors like Execute are count able whereas sensors like 
    * fetch are not.
    */
  public boolean isCountableSensor()
  {
     // The base class counts every reuse; subclasses restrict this to particular sensors.
     return true;
  }
  
  /**
    * Updates the count of the object.
    */
  public void updateCount()
  {
     count++;
  }

  /** 
    * Returns the count of similar instances for the same node
    */
  public int getCount()
  {
     return count;
  }

  /**
    * Overridden implementation of the super class
    */
  public String getNodeDump()
  {
    return "Type, Noun, Sensor : "+type+", "+name+", "+sensor;
  }
 
  /**
    * Returns the J2EEComponent node with the specified type and noun
    * @param String type Type of the child node to be returned
    * @param String noun Name of the child node
    */
  public J2EEComponent getChildNode(String type, String noun)
  {
    // Children are cast to J2EEComponent, so every child of this node is expected to be one; a
    // match needs both type and noun equal.
    if (type == null || noun == null) return null;
    //
    J2EEComponent child = null;
    ArrayList children = this.getChildNodeList();
    if (children != null)
    {
      for (int index = 0; index < children.size(); index++)
      {
        child = (J2EEComponent)children.get(index);
        if (child.getTypeString().equals(type) && child.getName().equals(noun))
          return child;
      }
    }

    return null;
  }

  /**
    * Returns the total jdbc time 
    */
  public long getTotalJDBCTime()
  {
    // A node that never had a JDBC or EJB child reports 0 rather than the -1 marker.
    if (totalJDBCTime == -1) return 0;
    return totalJDBCTime;
  }

  /**
    * Returns the total ejb time 
    */
  public long getTotalEJBTime()
  {
    if (totalEJBTime == -1) return 0;
    return totalEJBTime;
  }

  /** 
    * Computes the jdbc and ejb dependent data such as the totaljdbc time and totalejb
    * time for the current node.
    */
  protected void computeFromChild(TraceTreeNode childNode)
  {
    // Children are folded in one at a time, so the totals hold the sum over the children seen
    // since the last resetChildDependentData.
    if (childNode == null) return;
    //
    J2EEComponent childComp = (J2EEComponent)childNode;
    //
    int childType = getType(childComp.getTypeString());
    //
    if (childType == JDBC_STATEMENT_TYPE || childType == JDBC_CONNECTION_TYPE ||
        childType == JDBC_CONN_DATASOURCE_TYPE)
    {
      // A JDBC child adds its own pure time plus whatever JDBC time it gathered from its own
      // children. For example, a statement with pure time 40 under a connection with no other JDBC
      // time adds 40; the connection then passes its pure time plus 40 up.
      if ( totalJDBCTime == -1)
        totalJDBCTime = childComp.getPureNodeTime() + childComp.getTotalJDBCTime();
      else
        totalJDBCTime += childComp.getPureNodeTime() + childComp.getTotalJDBCTime();
    }    
    else if (childType == EJB_TYPE)
    {
      // Compute total Ejb time
      if (totalEJBTime == -1)
          totalEJBTime = childComp.getPureNodeTime() + childComp.getTotalEJBTime();
      else 
        totalEJBTime += childComp.getPureNodeTime() + childComp.getTotalEJBTime();
      //  
      // Compute total jdbc time
      if (totalJDBCTime == -1)
          totalJDBCTime = childComp.getTotalJDBCTime();
      else 
        totalJDBCTime += childComp.getTotalJDBCTime();
    }
  }

  /**
   * Both totals go back to the -1 marker so the next pass over the children starts fresh instead
   * of adding to old sums.
   */
  protected void resetChildDependentData()
  {
    totalEJBTime = -1;
    totalJDBCTime = -1;
  }
 
  /**
    * Checks if a node is the same as the current node.
    * @param J2EEComponent aNode J2EEComponent
    */
  public boolean isEquals(J2EEComponent aNode)
  {
    if (aNode == null) return false;
    //
    if (type.equals(aNode.getTypeString()) && name.equals(aNode.getName()))
    {
      return true;
    }
    return false;
  }

  /**
    * Checks if the noun and type specified in the arguments same as the current node.
    * @param String noun Name associated with the node
    * @param String type Type of the node
    */
  public boolean isEquals(String noun, String type)
  {
    if (noun == null || type == null) return false;
    //
    if (this.type.equals(type) && name.equals(noun))
    {
      return true;
    }
    return false;
  }

  /**
    * Static utility function which converts the type of node from string format to integer
    * @param String typeStr Type of the noun
    */
  public static int getType(String typeStr)
  {
    if (typeStr == null ) return -1;
    //
    if (typeStr.toUpperCase().startsWith(OC4J_SERVLET) || 
        typeStr.toUpperCase().startsWith(OC4J_JSP))
    {
      return SERVLETJSP_TYPE;
    }
    else if (typeStr.toUpperCase().startsWith(OC4J_EJB))
    {
      return EJB_TYPE;
    }
    else if (typeStr.toUpperCase().startsWith(JDBC_CONNECTION_SOURCE) ||
             typeStr.toUpperCase().startsWith(JDBC_DATA_SOURCE) ||
             typeStr.toUpperCase().startsWith(JDBC_DRIVER ))
    {
      return JDBC_CONN_DATASOURCE_TYPE;
    }
    else if (typeStr.toUpperCase().startsWith(JDBC_CONNECTION))
    {
      return JDBC_CONNECTION_TYPE;
    }
    else if (typeStr.toUpperCase().startsWith(JDBC_STATEMENT))
    {
      return JDBC_STATEMENT_TYPE;
    }
    return OTHER;
  }

 /**
   * Static utility function to check if a node of type OC4J_Servlet is servlet or JSP.
   * Returns true if the noun of node is servlet/jsp.
   */
  public static boolean isJSPServlet(String type, String noun)
  {
    if (type == null || noun == null) return false;

    // A servlet node counts as a JSP node only when its noun, trimmed and upper-cased, ends with
    // "/SERVLETS/JSP".
    if (type.toUpperCase().equals(J2EEComponent.OC4J_SERVLET) && 
        noun.trim().toUpperCase().endsWith("/SERVLETS/JSP")) return true;
    //
    return false;
  }

  /**
    * Debug method for printing J2EEComponent data
    */
  public void dump(Category catg, int level)
  {
    // A null category falls back to this class's logger.
    if (catg == null)
      catg = m_log;
    //
    if(catg.isDebugEnabled())
    {
      String prefixStr = this.getLevelPrefixStr(level);
      catg.debug(prefixStr+"Type = "+type);
      catg.debug(prefixStr+"Name = "+name);
      catg.debug(prefixStr+"Sensor = "+sensor);
      catg.debug(prefixStr+"Count = "+count);
      catg.debug(prefixStr+"Total JDBC Time = "+totalJDBCTime);
      catg.debug(prefixStr+"Total EJB Time = "+totalEJBTime);
      super.dump(catg, level);
    }
  }
}
