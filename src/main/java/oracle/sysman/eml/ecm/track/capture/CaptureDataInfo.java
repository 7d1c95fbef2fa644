package oracle.sysman.eml.ecm.track.capture;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 ** CaptureDataInfo
 **
 ** Holds the capture wizard data kept in a session
 **
 **/

public class CaptureDataInfo
{
  private String      m_snapshotId;
  private String      m_snapshotOwner;         // owner of the snap shot.
  private String      m_snapshotDescr;         // description for the snapshot
  private String      m_jobDesc;               // description for the job
  private Schedule    m_snapshotSchedule;      // schedule for the jobs.

  /**
   * Keyed by display name, so two targets sharing a display name keep only the last one read; each
   * search drops the entries that are not selected.
   */
  private TreeMap     m_sources = new TreeMap();    // available targets, keyed by display name

  private Vector      m_selectedTargets;          // selected targets
  private String      m_retURL = null;
  private Vector      m_successTargets;           // targets whose submission succeeded
  private Vector      m_failedTargets;            // targets whose submission failed

  private String       m_targetType;              // type of targets being selected.

  /**
   ** Constructor creates the data info object
   **/
  public CaptureDataInfo()
  {
    // The constructor and reset share one path so a new object and a reset one start in the same
    // state.
    reset();
  }

  /**
   ** reset
   **
   ** Clear the contents of the info object to default values
   **/
	public void reset()
	{
    m_snapshotDescr  = "";
    m_jobDesc = "";
    m_snapshotSchedule = null;
    m_selectedTargets = new Vector(1,1);
    m_successTargets = new Vector(1,1);
    m_failedTargets = new Vector(1,1);

    try {
      // The schedule starts at the current time; if building it throws, the schedule stays null.
      m_snapshotSchedule = new Schedule(new Timestamp(Calendar.getInstance().getTime().getTime()),
                new TimeZoneInfo()); 
    }
    catch (Exception se) {
	}
  }

  /**
    * setSelectedTargets
    *
    * set the selected targets
  **/
  public void setSelectedTargets(Vector pSelectedTargets)
  {
    m_selectedTargets = pSelectedTargets;
  }

  public void setSelectedTargets(String pSelected)
  {
    // Empty tokens are skipped by the tokenizer, so "a;;b" gives two entries.
    StringTokenizer   lTokens = new StringTokenizer(pSelected, ";");
    Vector            lSelectedTargets = new Vector();

    while (lTokens.hasMoreElements())
    {
      String lNextToken = lTokens.nextToken();
      lSelectedTargets.addElement(lNextToken);
    }
    this.setSelectedTargets(lSelectedTargets);
  }

	/**
		* getSelectedTargets
    *
		* get the list of selected targets contained in this object. for display purpose.
	**/
  public Vector getSelectedTargets()
  {
    return m_selectedTargets;
  }

  /**
    * getSelectedDtdTargets
    *
    * get the list of selected targets contained in this object.
    * convert them to DTD target type
  **/
  public Target[] getSelectedDtdTargets()
  {
    return this.getSelectedDtdTargets(m_selectedTargets);
  }

  /**
    * getSelectedDtdTargets
    *
    * get the list of selected targets contained in this object.
    */
	private Target[] getSelectedDtdTargets(Vector pSelected)
	{
		Target[] lTargets;

    lTargets = new Target[pSelected.size()];
		for(int lCount=0;lCount<pSelected.size();lCount++)
		{
			Object lSelected = pSelected.elementAt(lCount);
			// Selected entries are display names; one missing from the sources map gives a null
			// here and the next line throws.
			TargetInfo lTargetInfo = (TargetInfo)m_sources.get(lSelected);
			lTargets[lCount] = new Target(lTargetInfo.getTargetName(),lTargetInfo.getTargetType());
		}
		return lTargets;
	}

  /**
    * getAvailableTargets
    * 
    * Get the host targets from the repository,
    * filtered by the display name the user passed
  **/
  public TreeMap getAvailableTargets( BajaContext pCtx, String pFiltStr )
  {
     return this.getAvailableTargets(pCtx,null,pFiltStr);
  }

  /**
    * getAvailableTargets
    * 
    * Get the targets of the given type (host if none) from the repository,
    * filtered by the display name the user passed
  **/
  public TreeMap getAvailableTargets( BajaContext pCtx,String pType, String pFiltStr)
  {
    String                    lSQL = null;
    String                    lTType = null;
    String                    lTName = null;
    String                    lTDisplayName = null;
    Connection                lConn = null;
    OracleCallableStatement   lStmt = null;
    ResultSet                 lRset = null;
    TargetInfo                lTInfo=null;
	ConnectionService		  lConnSrv = null;
	
	lConnSrv = (ConnectionService)ServiceUtil.getService(pCtx,ConnectionService.class.getName());

    // Initialize variables
    lConn = null;
    lStmt = null;
    lRset = null;

    /*
     * Get all visible targets
     */
    lSQL = "select target_type, display_name, target_name "+
               " from mgmt_targets where target_type = ? ";
    // The filter parameter is bound only when present, so parameter 2 exists only in that case.
    if(pFiltStr!=null )
      lSQL=lSQL + " AND  display_name like ? ";
    lSQL=lSQL+"order by display_name ";

    try
    {
      lConn = lConnSrv.getConnection(
                          pCtx.getServletRequest() );

      if(lConn != null)
      {
        lStmt = (OracleCallableStatement)lConn.prepareCall(lSQL);
        lStmt.clearParameters();

		// With no type given, host targets are loaded and the chosen type is remembered in the
		// target type field.
		if(pType==null)
		   lTType="host";
		else
		   lTType = pType;
		   m_targetType = lTType;
        lStmt.setString(1, lTType);

		if(pFiltStr!=null)
          lStmt.setString(2, "%" + pFiltStr + "%");

        lStmt.execute();
        lRset = lStmt.getResultSet();
        // Entries from earlier searches are dropped unless selected, so selected names still resolve.
        m_sources.keySet().retainAll(m_selectedTargets);
        
        while(lRset.next())
        {
          lTType    = lRset.getString(1);
          lTDisplayName = lRset.getString(2);
          lTName = lRset.getString(3);
          
		  lTInfo = new TargetInfo();
		  lTInfo.setTargetName(lTName);
 		  lTInfo.setDisplayTargetName(lTDisplayName);
          lTInfo.setTargetType(lTType);
          // Rows are added to the map, which keeps only selected targets from earlier searches.
          m_sources.put(lTDisplayName,lTInfo);
        }
      }
    }
    catch (Exception lSQLExp)
    {

    }
    finally
    {
      JDBCUtil.close(lConn, lStmt, lRset);
    }

    // The live map is returned, not a copy, so callers share the object's state.
    return m_sources;
  }

  /**
   * getTargets
   * calculate the list of targets which are not selected but retrieved from repository.
   * This is done to display list of available targets
   */

  public Vector getTargets()
  {
	
	 Vector         lReturn = new Vector(1,1);
	 // A clone is taken so removing selected names does not drop them from the sources map.
	 TreeMap clone = (java.util.TreeMap)m_sources.clone();

	 if(clone!=null)
	 {
		 Enumeration en =m_selectedTargets.elements();
		 while ( en.hasMoreElements() )
		 {
			 Object lObject = en.nextElement();
			 // Selected entries are removed by display name, matching the map keys.
			 clone.remove((String)lObject);
		 }
		 if(clone!=null)
		   lReturn = CaptureDataInfo.hashTableToVector(clone);
	 }

	 return lReturn;
  }

  /**
   * copy the values of the map into a vector
   */
  public static Vector hashTableToVector(TreeMap lTable)
  {
	  Vector lReturn = new Vector(1,1);

	  if(lTable!=null)
	  {
		  // Values come back in display name order because the map is a TreeMap.
		  Iterator iter = lTable.values().iterator();
		  while(iter.hasNext())
		  {
			  lReturn.addElement(iter.next());
		  }
	  }
	  return lReturn;
  }

	/**
		* setSnapshotId
		*
		*
	**/
	public void setSnapshotId(String pValue)
	{
		m_snapshotId = pValue;
	}


	/**
		* getSnapshotId
		*
		*
	**/
	public String getSnapshotId()
	{
		return m_snapshotId;
	}

		/**
	* returnURL
	*
		* get the return URL
	**/
	public String getReturnURL()
	{
		return m_retURL;
	}


	/**
		* setReturnURL
		*
	**/
	public void setReturnURL(String pURL)
	{
		m_retURL = pURL;
	}

	/**
	*
	* getSuccessTargets
	**/
	public Vector getSuccessTargets()
	{
		return m_successTargets;
	}

	/**
	*
	* getFailedTargets
	**/
	public Vector getFailedTargets()
	{
		return m_failedTargets;
	}

  }
