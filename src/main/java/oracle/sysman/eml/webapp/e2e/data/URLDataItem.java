/*
 * Holds the timing and component data gathered for one traced URL request. Start and stop times
 * give the server time, and updateTotalTime adds per-category totals by numeric type code.
 * addJ2EEComponent keeps the first component as the tree root and files each later one into a
 * per-type list. Each per-type list holds inner lists that group components with the same name and
 * type string, so a group's size is its number of occurrences. dump and dumpList write all of
 * this, including the root's tree, to a debug log.
 */
package oracle.sysman.eml.webapp.e2e.data;

import java.util.ArrayList;

import org.apache.log4j.Category;

public class URLDataItem {

	private static final Category m_log = Category
			.getInstance("console.csm.target");

	private String URL = null;

	private long startTime = 0;
	private long stopTime = 0;
	private long totalServerTime = 0;
	private long totalStmtTime = 0;
	private long totalEJBTime = 0;
	private long totalSvltJSPTime = 0;
	private long totalOtherTime = 0;
	private boolean isTraceDataAvail = false;

	private long totalConnectionTime = 0;

	/**
	 * Each of these lists is created on first use by getJ2EEComponentList and holds inner
	 * ArrayLists, one per distinct name and type pair.
	 */
	private ArrayList connItemList = null;
	private ArrayList jdbcItemList = null;

	private ArrayList ejbItemList = null;
	private ArrayList svltJSPItemList = null;
	private ArrayList otherItemList = null;

	private J2EEComponent rootJ2EEComponent = null;

	private boolean isInvalidData = false;
	private boolean isTruncatedData = false;

	private String ECID = null;
	private String traceContext;
	private int jvmId = 0;
        
	URLDataItem() {
	}

	public void setJVMID(int jvmId) {
		this.jvmId = jvmId;
	}

	public int getJVMID() {
		return jvmId;
	}

	public void setECID(String cid) {
		ECID = cid;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public String getURL() {
		return this.URL;
	}

	public void setIsInvalidData(boolean flag){
		this.isInvalidData = flag;
	}
	public boolean getIsInvalidData(){
		return this.isInvalidData;
	}
	public void setTraceTruncated(boolean flag){
		this.isTruncatedData = flag;
	}
	public boolean getIsTraceTruncated(){
		return this.isTruncatedData;
	}

	public int getTotalNumberOfConn() {
		if (connItemList == null)
			return 0;

		return connItemList.size();
	}

	public boolean getIsTraceDataAvail() {
		return isTraceDataAvail;
	}

	/**
	 * Any start time, even zero, marks trace data as available.
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
		isTraceDataAvail = true;
	}

	/**
	 * Example: start 1000 and stop 1250 give a server time of 250; a stop before the start throws
	 * and leaves the earlier values in place.
	 */
	public void setStopTime(long stopTime) throws Exception {
		if (stopTime < startTime)
			throw new Exception("Invalid Stop Time for this URL" + URL);

		this.stopTime = stopTime;
		totalServerTime = this.stopTime - startTime;
	}

	public long getTotalServerTime() {
		return this.totalServerTime;
	}

	public long getTotalSvltJSPTime() {
		return this.totalSvltJSPTime;
	}

	public long getTotalEJBTime() {
		return this.totalEJBTime;
	}

	/**
	 * JDBC time counts both connection time (code 4) and statement time (code 5).
	 */
	public long getTotalJDBCTime() {
		return this.totalStmtTime + this.totalConnectionTime;
	}

	public long getTotalOtherTime() {
		return this.totalOtherTime;
	}

	
	public void setRootJ2EEComponent(J2EEComponent rootJ2EEComponent){
		this.rootJ2EEComponent = rootJ2EEComponent;
	}
	public J2EEComponent getRootJ2EEComponent(){
		return this.rootJ2EEComponent;
	}
	
	public void addJ2EEComponent(J2EEComponent j2eeComp) {

		try {

			if (j2eeComp == null)
				return;
	
			// The first non-null component becomes the root and is not filed in any per-type list.
			if (this.rootJ2EEComponent == null){
				this.rootJ2EEComponent = j2eeComp;
				return;
			}
					
					
			int type = J2EEComponent.getType(j2eeComp.getTypeString());
			ArrayList list = getJ2EEComponentList(type);
			if (list == null){
				if (m_log.isDebugEnabled())
					m_log.debug("Invalid list ");
				return;
			}

			// Components are grouped by exact match on name and type string, and a new group is
			// started when none matches.
			ArrayList existingCompList = getJ2EERefList(list, j2eeComp);
			if (existingCompList == null) {
				existingCompList = new ArrayList();
				list.add(existingCompList);
			}
			existingCompList.add(j2eeComp);
		} catch (Exception e) {
			m_log.error("Unable to add the J2EEComponent to URLDataItem."
					+ " Beacuse " + e.getMessage());
		}
	}

	private ArrayList getJ2EERefList(ArrayList mainList, J2EEComponent comp) {

		if (mainList == null || mainList.size() == 0)
			return null;

		if (comp == null)
			return null;

		J2EEComponent otherComp = null;

		ArrayList existingCompList;
		// Only the first element of each group is compared, because every element in a group was
		// filed under the same name and type.
		for (int i = 0; i < mainList.size(); i++) {
			existingCompList = (ArrayList) mainList.get(i);
			if (existingCompList != null && existingCompList.size() > 0) {
				otherComp = (J2EEComponent) existingCompList.get(0);
				if (otherComp.getName().equals(comp.getName())
						&& otherComp.getTypeString().equals(
								comp.getTypeString())) {
					return existingCompList;
				}
			}
		}

		return null;
	}

	/**
	 * The name argument is not used; codes 1, 2, 4 and 5 go to their own totals and every other
	 * code goes to totalOtherTime.
	 */
	public void updateTotalTime(int timeType, String name, long totalTime) {
		switch (timeType) {
		case 1: // servlet / JSP
			totalSvltJSPTime += totalTime;
			break;
		case 2: // EJB
			totalEJBTime += totalTime;
			break;
		case 4: // connection
			totalConnectionTime += totalTime;
			break;
		case 5: // statement
			totalStmtTime += totalTime;
			break;
		default:
			totalOtherTime += totalTime;
		}
	}

	/**
	 * Lists are created lazily, so this never returns null; codes 3 and 5 share the JDBC list, and
	 * any unlisted code maps to the list of other components.
	 */
	public ArrayList getJ2EEComponentList(int type) {

		switch (type) {
		case 1:
			if (svltJSPItemList == null) {
				svltJSPItemList = new ArrayList();
			}
			return svltJSPItemList;
		case 2:
			if (ejbItemList == null)
				ejbItemList = new ArrayList();
			return ejbItemList;

		case 4:
			if (connItemList == null)
				connItemList = new ArrayList();
			return connItemList;

		case 3:
		case 5:
			if (jdbcItemList == null)
				jdbcItemList = new ArrayList();
			return jdbcItemList;

		default:
			if (otherItemList == null)
				otherItemList = new ArrayList();
			return otherItemList;
		}
	}

	public void setTraceContext(String traceContext){
		this.traceContext = traceContext;
	}
	public String getTraceContext(){
		return this.traceContext;
	}
	
	/**
	 * Searches every group in order and returns the first connection whose name equals the given
	 * name. Elements are cast to JDBCConnection, so the connection list must hold only that type.
	 */
	public JDBCConnection getConnectionItem(String name) {
		if (name == null)
			return null;

		if(connItemList == null || connItemList.size() == 0)
			return null;
		
		ArrayList innerList;
		JDBCConnection connItem = null;
		for (int i = 0; i < connItemList.size(); i++) {
			innerList = (ArrayList) connItemList.get(i);
			if (innerList == null || innerList.size() == 0)
				continue;

			for (int j = 0; j < innerList.size(); j++) {
				connItem = (JDBCConnection) innerList.get(j);
				if (connItem != null) {
					if (connItem.getName().equals(name))
						return connItem;
				}
			}
		}

		// If no name matches, this returns null.
		return null;
	}

	public void dump(Category log) {
		
		if(log == null)
			log = m_log;

		// All output is skipped unless debug logging is on, so none of the strings below are built
		// otherwise.
		if(! log.isDebugEnabled())
			return;
		
		log.debug(" URL Details Start");

		log.debug(" URL = " + URL);
		log.debug(" ECID = " + ECID);
		log.debug(" startTime = " + startTime);
		log.debug(" stopTime = " + stopTime);
		log.debug(" totalServerTime = " + totalServerTime);
		log.debug(" totalStmtTime = " + totalStmtTime);
		log.debug(" totalEJBTime = " + totalEJBTime);
		log.debug(" totalSvltJSPTime = " + totalSvltJSPTime);
		log.debug(" totalOtherTime = " + totalOtherTime);

		log.debug(" isTraceDataAvail = " + isTraceDataAvail);
		log.debug(" totalNumberOfConn = " + getTotalNumberOfConn());

		log.debug(" totalConnectionTime = " + totalConnectionTime);

		log.debug(" Dumping J2EEComponent Lists Start");
		log.debug(" Dumping Servlet JSP List");
		dumpList(log, 1);
		log.debug(" Dumping EJB List");
		dumpList(log, 2);
		log.debug(" Dumping JDBC List");
		dumpList(log, 5);
		log.debug(" Dumping Connection List ");
		dumpList(log, 4);
		log.debug(" Dumping Other List");
		// Code 6 is not one of the named cases, so it reaches the default list of other
		// components.
		dumpList(log, 6);
		log.debug(" Dumping J2EEComponent Lists End");

		if (rootJ2EEComponent != null) {
			log.debug(" Dumping J2EEComponent Tree");
			rootJ2EEComponent.dump(log, 1);
			log.debug(" Dumping J2EEComponent Tree End");
		} else
			log.debug(" Root J2EEComponent is null ");

		log.debug(" URL Details End");
	}

	public void dumpList(Category log, int type) {

		if(log == null)
			log = m_log;
		
		if(log.isDebugEnabled()){
			// This call allocates an empty list for the type if none exists yet.
			ArrayList list = getJ2EEComponentList(type);
			if (list == null)
				return;
			
			log.debug(" List size = " + list.size());
			ArrayList list2 = null;
			for (int i = 0; i < list.size(); i++) {
				list2 = (ArrayList) list.get(i);
				if (list2 != null) {
					log.debug(" Number of Occurences of "
							+ ((J2EEComponent) list2.get(0)).getName() + ", "
							+ ((J2EEComponent) list2.get(0)).getTypeString()
							+ " are: " + list2.size());
					J2EEComponent j2eeComp = null;
					for (int j = 0; j < list2.size(); j++) {
						log.debug(" Occurence " + (j + 1));
						j2eeComp = (J2EEComponent) list2.get(j);
						// statements also report fetch and execute times
						if (J2EEComponent.getType(j2eeComp.getTypeString()) == 5) {
							JDBCStatement jdbcItem = (JDBCStatement)j2eeComp;
							log.debug(" FETCH TIME "
									+ jdbcItem.getTotalFetchTime());
							log.debug(" EXECUTE TIME "
									+ jdbcItem.getTotalSQLTime());
						}
					}
				}
			}
		}else
			log.debug(" List is NULL");
	}

}
