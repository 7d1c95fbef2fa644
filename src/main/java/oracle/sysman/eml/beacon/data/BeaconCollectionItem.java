package oracle.sysman.eml.beacon.data;

import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.ItemProperty;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.Schedule;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

/**
 * Collection item that is flagged for adding or removing, and records whether the operation
 * failed.
 */
public class BeaconCollectionItem extends CollectionItem
{
	private static final Category m_log =  Category.getInstance("console.csm.beacon");
	private boolean isAddCollection = true;
	private boolean  operFailed = false;
	private String   message = null;

  public BeaconCollectionItem(String name, String status)
  {
    super(name, status);
  }

  /**
   * Sets the schedule of this Collection Item.
   * @param seconds The execution interval length.
   */
  public void setSchedule(int seconds)
  {
    IntervalSchedule sched = new IntervalSchedule();
    // A SAXException from setTimeLength is only logged; the schedule is still attached afterwards.
    try { sched.setTimeLength(seconds); } 
    catch (SAXException err) { m_log.error("SAXException", err); } 
    Schedule defSched = new Schedule();
    defSched.setScheduleable(sched);
    super.setSchedule(defSched);
  }
	
	/**
	 * Adds a Metric Collection to this Collection Item.
 	 */
	public void addMetricColl(String type, String name,
							  String granularity, ItemProperty[] props,
							  Condition[] conds) throws SAXException
	{
 		MetricColl mc = new MetricColl(type, name, granularity);

  		// Both arrays must be non-null; pass empty arrays when there are no properties or
  		// conditions.
  		int nbrProps = props.length;
  		int nbrConds = conds.length;
  	
		// Add Collection Item Properties
		for (int j = 0; j < nbrProps; j++) {
			mc.addItemProperty(props[j]);
 		}
 	
		// Add Metric Conditions
		for (int j = 0; j < nbrConds; j++) {
			mc.addCondition(conds[j]);
		}
  	
 		// Put Metric Collection in the parent
		this.addMetricColl(mc);
	}

  public boolean isProxy()
  { 
    // True only when both the proxy target name and the proxy target type are set.
    return 
    (this.getProxyTargetName() != null && 
     this.getProxyTargetType() != null); 
  }

  /**
   * Indicates whether this collection item describes a collection to add or
   * collection to remove. By default, every collection is to be added.
   */ 
  public void isAddCollection(boolean f) { this.isAddCollection = f; }
  public boolean isAddCollection() { return this.isAddCollection; }

  public void setOperFailed() { this.operFailed = true; }
  public boolean operFailed() { return this.operFailed; }
  public String getMessage(){ return this.message; }
  public void setMessage(String m) { this.message = m; }
}
