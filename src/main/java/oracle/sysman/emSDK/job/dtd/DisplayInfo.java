package oracle.sysman.emSDK.job.dtd;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.TagException;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents a displayInfo XML tag. 
 * This class can do several things: allow a displayInfo tag to be constructed manually,
 * parse a displayInfo tag from an XML file via SAX, print the tag as SQL to create 
 * entries in the repository tables, and print the tag as XML.
 * 
 */
public class DisplayInfo implements XmlPrintable, XmlParseable
{
  public final static String TAGNAME = "displayInfo";

  private final static String ATTR_NLS_BUNDLE = "nlsBundle";
  private final static String ATTR_PARAM_NAMES = "paramNames";
  private final static String ATTR_SHOW_PARAM = "showParams";

  private final static Category m_log = Category.getInstance("em.jobs");

  /** the jobtype this displayInfo belongs to */
  private String m_jobTypeName = null;
  /** uris associated with this job, indexed by uri use */
  private UriSource [] m_uriSources = new UriSource[11];
  /** nlsBundle to use for this job type */
  private String m_nlsBundle = null;
  /** list of parameters to be disiplayed */
  private String [] m_paramNames = null;
  /** should params be disiplayed */
  private boolean m_showParams = true;

  private static final String uriSourceSQL =
      "INSERT INTO MGMT_JOB_TYPE_URI_INFO" +
      "(job_type, uri_use, uri, is_jsp, class) " + "VALUES " + " (?, ?, ?, ?, ?)";
  private static final String displayInfoSQL =
      "INSERT INTO MGMT_JOB_TYPE_DISPLAY_INFO" +
      "(job_type, show_param, nls_bundle) " + "VALUES " + " (?, ?, ?)";
  private static final String paramListSQL =
      "INSERT INTO MGMT_JOB_TYPE_DISPLAY_PARAM" +
      "(job_type, param_order, param_name) " + "VALUES " + " (?, ?, ?)";
  private static final String getUriSourceSQL =
      "select uri_use, uri, is_jsp, class " +
      " from MGMT_JOB_TYPE_URI_INFO where job_type = ?";
  private static final String getDisplayInfoSQL =
      "select job_type, show_param, nls_bundle " +
      " from MGMT_JOB_TYPE_DISPLAY_INFO where job_type = ?";
  private static final String getParamListSQL =
      "select param_name " +
      " from MGMT_JOB_TYPE_DISPLAY_PARAM where job_type = ?" +
      " order by param_order";

  //////////////////////////////////////////////////////////////////////////////////
  // METHODS USED FOR PUBLIC XML PARSE AND PRINT
  //////////////////////////////////////////////////////////////////////////////////
  /**
   *  Create a blank instance with just a name for this job type.
   */
  public DisplayInfo( String jobTypeName )
  {
    if (jobTypeName == null)
    {
      throw new IllegalArgumentException("jobTypeName cannot be null");
    }

    m_jobTypeName = jobTypeName;
  }

  /**
   * Add a uriSource to the collection of uris associated with this job type.
   * 
   * @param source the uriSource to be added
   * @exception SAXException 
   */
  public void addUriSource(UriSource source) throws SAXException
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Adding uriSource to DisplayInfo tag " + source);
    }

    // The uri use index picks the array slot, so each uri use can be held at most once and the
    // index has to fall in 0..10 or the array access throws.
    int uriUseIndex = source.getUriUseIndex();

    // A second source for the same uri use is reported as a duplicate child tag before the
    // conflict checks below are run.
    if ( m_uriSources[uriUseIndex] != null)
    {
      TagException.duplicateChildTag(TAGNAME, "uriSource",
        source.getUriUse());
    } //..end if

    // check that no conflicting tag sets have been added
    int index = -1;
    int relatedIndex = -1;

    // index: uri use that may not be combined with this one;
    // relatedIndex: uri use that, when hidden along with this one, hides all result pages
    switch( uriUseIndex)
    {
    // Uses 1 to 3 and 4 to 6 exclude each other in pairs, and each pairing is listed in both
    // directions, so the check holds whichever tag of a pair arrives first.
    case 1: index = 4;      break;
    case 2: index = 5;      break;
    case 3: index = 6;      break;
    case 4: index = 1;      break;
    case 5: index = 2;
            relatedIndex = 6;
            break;
    case 6: index = 3;
            relatedIndex = 5;
            break;
    }
      
    if (m_log.isDebugEnabled())
    {
      m_log.debug("Check index = " + index);
    }

    if (index >= 0 && m_uriSources[index] != null)
    {
      String uriUse = source.getUriUse();
      UriSource conflictingSource = m_uriSources[index];
      TagException.incompatableTags("uriSource", uriUse, 
        "uriSource", m_uriSources[index].getUriUse() );
    } 

    // This only applies to uses 5 and 6. Hiding both of them, each with a null uri, is rejected
    // unless slot 4 or slot 1 has already been filled.
    if (relatedIndex >= 0 && source.getUri() == null && 
        m_uriSources[relatedIndex] != null && 
        m_uriSources[relatedIndex].getUri() == null && 
        m_uriSources[4] == null && 
        m_uriSources[1] == null  )
    {
      TagException.invalidAttribute( "uriSource", source.getUriUse(),
        "",
        "results, summary and logs pages can't all be hidden");
    }

    // The source is stored only after the checks; when a TagException method throws, the array is
    // left unchanged.
    m_uriSources[uriUseIndex] = source;
  }

  /**
   * If the create URI (index 7) is set, copies it into each of the other
   * create URIs (indexes 8, 9 and 10) that haven't already been set.
   * This is done before writing out the URIs.
   */
  private static final int[] otherURI = {
    8,
    9,
    10
  };
  private void fillinCreateURIs()
  {
    // Create URIs are copied from slot 7 into slots 8, 9 and 10 only when those slots are still
    // empty, so a URI set explicitly for one of them is kept.
    UriSource create = m_uriSources[7];
    if (create != null)
    {
      for (int i=0; i < otherURI.length; i++)
      {
        // Each copy is a new UriSource built for its own index, so it carries that slot's uri use
        // while sharing the uri, jsp flag and class of the create entry.
        if (null == m_uriSources[otherURI[i]])
          m_uriSources[otherURI[i]] = 
            new UriSource(otherURI[i], create.getUri(), create.isJsp(), create.getClassName());
      }
    }
  }

  /**
   * Set the parameters and how they should be displayed.
   * An empty list is stored as null, meaning all parameters are displayed.
   */
  public void setParamsDisplayed(String[] paramNames, boolean showParams)
      throws SAXException
  {
    m_paramNames = paramNames;
    m_showParams = showParams;

    // An empty array is stored as null, so a later write or print treats it as "show all
    // parameters" and not as an empty list.
    if (m_paramNames != null && m_paramNames.length == 0)
    {
      m_paramNames = null;
    }
  }  

  /**
   * Set the parameters and how they should be displayed.
   */
  public void setParamsDisplayed(Vector paramNames, boolean showParams)
      throws SAXException
  {
    m_showParams = showParams;
    if (paramNames == null || paramNames.size() == 0)
    {
      m_paramNames = null;
    }
    else
    {
      m_paramNames = new String[paramNames.size()];
      paramNames.copyInto(m_paramNames);
    }
  }

  /**
   * Set the parameters and how they should be displayed.
   */
  public void setParamsDisplayed(String paramNameList, boolean showParams)
      throws SAXException
  {
    m_showParams = showParams;
   
    if (paramNameList == null || paramNameList.trim().length() == 0)
    {
      m_paramNames = null;
    }
    else
    {
      // Commas split the names and each name is trimmed. For "a, ,b", the middle token trims to ""
      // and is rejected as an empty param name.
      StringTokenizer tokenizer = new StringTokenizer(paramNameList, ",");
      m_paramNames = new String[tokenizer.countTokens()];

      int i = 0;
      while (tokenizer.hasMoreTokens())
      {
        m_paramNames[i] = tokenizer.nextToken().trim();
        if (m_paramNames[i].length() == 0)
          TagException.invalidAttribute(TAGNAME, DisplayInfo.ATTR_PARAM_NAMES, paramNameList, "empty param name");
        ++i;
      }
    }
  }

  /**
   * Set the nls bundle for this item.
   */
  public void setNlsBundle(String nlsBundle)
      throws SAXException
  {
    m_nlsBundle = nlsBundle;
  }

  /**
   * Initialize this instance from an attribute list.
   */
  public void init(Attributes attributes) throws SAXException
  {
    // parse attributes
    String paramNames = null;
    String showParams = null;

    m_nlsBundle = attributes.getValue(ATTR_NLS_BUNDLE);
    paramNames = attributes.getValue(ATTR_PARAM_NAMES);
    showParams = attributes.getValue(ATTR_SHOW_PARAM);
    boolean showParamsB = true;

    // When the attribute is missing, showParams stays true. Any value other than a
    // case-insensitive "true" gives false.
    if (showParams != null)
    {
      showParamsB = Boolean.valueOf(showParams).booleanValue();
    }

    setParamsDisplayed(paramNames, showParamsB);
  }

  /**
   * Get the job type name
   */
  public String getJobTypeName()
  {
    return( m_jobTypeName);
  } //..end getJobTypeName

  /**
   * Gets all uriSources specified for this job.
   */
  public UriSource[] getUriSources()
  {
    Vector tempVec = new Vector();

    // Slots are scanned in index order, so the written SQL and XML list uri sources by ascending
    // uri use.
    for (int i=0; i<m_uriSources.length; i++)
    {
      if (m_uriSources[i] != null)
      {
        tempVec.addElement(m_uriSources[i]);
      }
    }

    // Null, not an empty array, is returned when no uri source is set, and callers test for that.
    if (tempVec.size() == 0)
    {
      return null;
    }

    UriSource [] sources = new UriSource[tempVec.size()];
    tempVec.copyInto(sources);
    return sources;
  }

    /**
     * Gets a particular uri source specified.
     */
    public UriSource getUriSource(String uriUse) {  
        // The name is mapped to its slot index; the value returned is null when no source is held
        // for that use.
        int uriIndex = UriSource.getUriIndex(uriUse);
        UriSource aUri = m_uriSources[uriIndex];
        return aUri;
    }

  /** 
   * Set a particular uri source to the given value
   *
   */
  public void setUriSource( int uriIndex, UriSource aUri)
  {
    // Unlike addUriSource, this setter skips the duplicate and conflict checks.
    m_uriSources[uriIndex] = aUri;
  } //..end setUriSource

  /**
   * Get a particular uri source 
   */
  public UriSource getUriSource( int uriIndex)
  {
    return( m_uriSources[uriIndex]);
  } //..end getUriSource

  /**
   * Get the nlsBundle to use for the text on this page.
   */
  public String getNlsBundle()
  {
    return(m_nlsBundle);
  }

  /**
   * Get the list of parameter names to be displayed.
   * If null, then all the parameters for this jobtype should be disiplayed
   */
  public String[] getParamNames()
  {
    return m_paramNames;
  }


  /**
   * Get the list of parameter names to be displayed as a comma-delimited string.
   */
  public String getParamNameList()
  {
    if (m_paramNames == null)
    {
      return  null;
    }

    // This relies on a non-null m_paramNames never being empty, which the setters ensure. For
    // {"a","b"} the result is "a,b".
    StringBuffer nameList = new StringBuffer(m_paramNames[0]);
    for (int i = 1; i < m_paramNames.length; i++)
    {
      nameList.append(",");
      nameList.append(m_paramNames[i]);
    }

    return nameList.toString();
  }

  /**
   *  return if params should be displayed 
   */
  public boolean showParams()
  {
    return m_showParams; 
  } //.end showParams

  /**
   * Format this displayInfo as SQL statements for inserting into repository
   * 
   * @param writer output stream to use for writing
   * @exception IOException
   */
  public void writeSQL(Writer writer) throws IOException
  {
    // processing
    fillinCreateURIs(); // fill in the rest of the create* URIs - iff this has a create URI
    
    StringBuffer finalSQL = new StringBuffer();
    JobType.comment(finalSQL, "DISPLAYINFO ENTRIES", 0);

    finalSQL.append("INSERT INTO MGMT_JOB_TYPE_DISPLAY_INFO(job_type, show_param, nls_bundle) ");
    finalSQL.append(" VALUES\n\t( ");
    JobType.appendValue(finalSQL, m_jobTypeName, true);
    JobType.appendValue(finalSQL, m_showParams, true);
    JobType.appendValue(finalSQL, m_nlsBundle, false);
    finalSQL.append(" );\n\n");

    // Param order is the array position starting at 0, and it matches the order by param_order
    // used when reading back.
    if (m_paramNames != null)
    {
      for (int i=0; i < m_paramNames.length; i++) 
      {
        finalSQL.append("INSERT INTO MGMT_JOB_TYPE_DISPLAY_PARAM(job_type, param_order, param_name) ");
        finalSQL.append(" VALUES\n\t( ");
        JobType.appendValue(finalSQL, m_jobTypeName, true);
        JobType.appendValue(finalSQL, i, true);
        JobType.appendValue(finalSQL, m_paramNames[i], false);
        finalSQL.append(" );\n\n");
      }
    }

    UriSource uris[] = getUriSources();

    if (uris != null)
    {
      for (int i=0; i < uris.length; i++) 
      {
        finalSQL.append("INSERT INTO MGMT_JOB_TYPE_URI_INFO(job_type, uri_use, uri, is_jsp, class) ");
        finalSQL.append(" VALUES\n\t( ");
        JobType.appendValue(finalSQL, m_jobTypeName, true);
        JobType.appendValue(finalSQL, uris[i].getUriUseIndex(), true);
        JobType.appendValue(finalSQL, uris[i].getUri(), true);
        JobType.appendValue(finalSQL, uris[i].isJsp(), true);
        JobType.appendValue(finalSQL, uris[i].getClassName(), false);
        finalSQL.append(" );\n\n");
      }
    }

    writer.write(finalSQL.toString());
  }

  /**
   * Build this DisplayInfo from an existing data source.
   * If no display info is found in the data source, then just return false.
   * 
   * @param csJob connection to use
   * @exception SQLException
   * @exception SAXException
   */
  public boolean initFromDataSource(Connection csJob)
      throws SQLException, SAXException
  {
    String sql = null;
    PreparedStatement stmt1 = null;
    PreparedStatement stmt2 = null;
    PreparedStatement stmt3 = null;
    ResultSet rs1 = null;
    ResultSet rs2 = null;
    ResultSet rs3 = null;

    /////////////////////////////////////////
    //		Load Display info
    /////////////////////////////////////////
    try
    {
      // create  statement
      sql = getDisplayInfoSQL;

      if (m_log.isDebugEnabled())
      {
        m_log.debug("SQL >>>> " + sql);
        m_log.debug("jobType >>>> " + m_jobTypeName);
      }

      stmt1 = csJob.prepareStatement(sql);
      stmt1.setString(1, m_jobTypeName);
      rs1 = stmt1.executeQuery();

      // if there is no data then assume no such job type exists and return
      if (!rs1.next())
      {
        return false;
      }

      // create second statement
      sql = getParamListSQL;

      if (m_log.isDebugEnabled())
      {
        m_log.debug("SQL >>>> " + sql);
        m_log.debug("jobType >>>> " + m_jobTypeName);
      }

      stmt2 = csJob.prepareStatement(sql);
      stmt2.setString(1, m_jobTypeName);
      rs2 = stmt2.executeQuery();

      // create third statement - get urls
      sql = getUriSourceSQL;

      if (m_log.isDebugEnabled())
      {
        m_log.debug("SQL >>>> " + sql);
        m_log.debug("jobType >>>> " + m_jobTypeName);
      }

      stmt3 = csJob.prepareStatement(sql);
      stmt3.setString(1, m_jobTypeName);
      rs3 = stmt3.executeQuery();

      // finally build the type
      initFromDataSource(rs1, rs2, rs3);
    }
    finally
    {
      // All three statement and result set pairs are closed even if a query or the parse throws;
      // pairs that were never opened are still null.
      JDBCUtil.close(stmt1, rs1);
      JDBCUtil.close(stmt2, rs2);
      JDBCUtil.close(stmt3, rs3);
    }

    return true;
  }


  /**
   * Build a DisplayInfo definition from an existing data source.
   * 
   * @param rs1 resultset containing basic info
   * @param rs2 resultset containing param list
   * @param rs3 resultset containing uri list
   * @exception SQLException
   * @exception SAXException
   */
  public void initFromDataSource(ResultSet rs1, ResultSet rs2, ResultSet rs3)
      throws SQLException, SAXException
  {
    // column ids
    int idShowParam = rs1.findColumn("show_param");
    int idNlsBundle = rs1.findColumn("nls_bundle");
    m_showParams  =     rs1.getBoolean(idShowParam);
    m_nlsBundle   =     rs1.getString(idNlsBundle);

    // get param list
    int idParamName = rs2.findColumn("param_name");
    Vector tempList = new Vector();
    /// get the list
    while (rs2.next())
    {
      // Rows come back ordered by param_order, which keeps the order they were written in.
      tempList.add( rs2.getString( idParamName));
    }

    // This goes through the Vector setter, so zero param rows become null, meaning "all
    // parameters".
    setParamsDisplayed( tempList, m_showParams);
    
    // column ids
    int idUriUse = rs3.findColumn("uri_use");
    int idUri = rs3.findColumn("uri");    
    int idIsJsp = rs3.findColumn("is_jsp");    
    int idClassName = rs3.findColumn("class");    

    UriSource aUri = null;
    String uriUseName = null;
    int uriUseIndex = -1;
    String uriString = null;
    boolean isJsp = true;
    String uriClassName = null;
    

    /// get the list of uris
    while (rs3.next())
    {
      uriUseIndex = rs3.getInt( idUriUse);
      uriString = rs3.getString(idUri);
      isJsp = rs3.getBoolean( idIsJsp);
      uriClassName = rs3.getString( idClassName);
      aUri = new UriSource( uriUseIndex, uriString, isJsp, uriClassName);
      // Stored rows pass through addUriSource, so duplicate or conflicting uri uses in the
      // repository raise the same errors as parsed XML.
      addUriSource(aUri);
    }

    if (m_log.isDebugEnabled())
    {
      m_log.debug("initFromDataSource() " + toString());
    }
  }

   /**
    * Print this instance as xml to the given print writer.
    */
  public void printXml(XmlPrintWriter xmlw)
  {
    xmlw.printIndent();
    xmlw.print('<');
    xmlw.print(TAGNAME);
    xmlw.printAttr(ATTR_NLS_BUNDLE, m_nlsBundle);
    // When the attribute value is null, it stands for "all parameters shown".
    xmlw.printAttr(ATTR_PARAM_NAMES, getParamNameList());
    xmlw.printAttr(ATTR_SHOW_PARAM, m_showParams);
    xmlw.println('>');
    xmlw.indentIn();

    UriSource uriList[] = getUriSources();

    if (uriList != null)
    {
      for (int i=0; i<uriList.length; i++)
      {
        xmlw.printXml(uriList[ i]);
      }
    }

    xmlw.indentOut();
    xmlw.printIndent();
    xmlw.endTag(TAGNAME);
  }

  /* 
   * Dump contents in XML format as a String.
   */
  public String toString()
  {
    return XmlPrintWriter.getXmlStr(this);
  }
}
