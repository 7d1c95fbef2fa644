/*
 * Holds one beacon target's identity, emdUrl, sync state, error message and its pending collection
 * items, kept in two lists: items to add and items to remove. collListAdd routes each
 * BeaconCollectionItem into one of the lists by its isAddCollection flag. The array getters and
 * printCollLists read the lists back, with add items before remove items. The list getters and
 * setters hand out and accept the list objects themselves, so a caller's changes to a returned
 * list show up in this beacon.
 */
package oracle.sysman.eml.beacon.data;

import java.util.ArrayList;

import oracle.sysman.emSDK.emd.dtd.Target;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;

public class Beacon extends Target 
{
	private static final Category m_log =  Category.getInstance("console.csm.beacon");

	private String	 id = null;
	private String   emdUrl = null;
	/**
	 * A new beacon counts as in sync until setOutOfSync is called.
	 */
	private boolean  inSync = true;
	private String   errMsg = null;
	private ArrayList addCollList = new ArrayList();
	private ArrayList rmCollList  = new ArrayList();

  // Default constructor.
  public Beacon () { super(); }

	public void setName(String name) 
	{
		// A SAXException from the parent setter is logged and swallowed, so this call always
		// returns normally; setType below does the same.
		try { super.setName(name); } 
		catch (SAXException sx) { m_log.error(sx.getMessage(), sx); }
	}

	public void setType(String type) 
	{
		try { super.setType(type); } 
		catch (SAXException sx) { m_log.error(sx.getMessage(), sx); }
	}

	public void setId(String id) { this.id = id; }
	public String getId() { return this.id; }

	public void setEmdUrl(String url) { this.emdUrl = url; }
	public String getEmdUrl() { return this.emdUrl; }

  public boolean inSync() { return this.inSync; }
  public void setOutOfSync() { this.inSync = false; }
  public void setInSync() { this.inSync = true; }

	public void setErrMsg(String msg) { this.errMsg = msg; }
	public String getErrMsg() { return this.errMsg; }

	public boolean hasAddColl()
  { return addCollList.size() != 0; }
	
	public boolean hasRmColl()
  { return rmCollList.size() != 0; }
	
	public BeaconCollectionItem[] getAddCollArray()
	{
    BeaconCollectionItem answer[] = 
      (BeaconCollectionItem[])addCollList.toArray(
        new BeaconCollectionItem[addCollList.size()]);
      
	  return answer;
	}

	/**
	 * Returns only the collection names of the remove items, in list order; each element must be a
	 * BeaconCollectionItem or the cast throws ClassCastException.
	 */
	public String[] getRmCollArray()
	{
    int s = rmCollList.size();
    String answer[] = new String[s];
    for(int i=0;i<s;i++)
      answer[i] = ((BeaconCollectionItem)rmCollList.get(i)).getCollName();
    
	  return answer;
	}
  
  /**
   * Builds a fresh array with all add items first, then all remove items; for example, 2 add items
   * and 1 remove item give a 3-element array with the remove item last.
   */
  public BeaconCollectionItem[] getCollArray()
  {
    int s = addCollList.size() + rmCollList.size();
    ArrayList temp = new ArrayList(s);
    temp.addAll(addCollList);
    temp.addAll(rmCollList);
    
    return (BeaconCollectionItem[])temp.toArray(new BeaconCollectionItem[s]);   
  }    

	public ArrayList getAddCollList() {
		return addCollList;
	}
	
	/**
	 * Replaces the list outright; later collListAdd calls append to the list passed in here.
	 */
	public void setAddCollList(ArrayList addCollList) {
		this.addCollList = addCollList;
	}

	public ArrayList getRmCollList() {
		return rmCollList;
	}
	
	public void setRmCollList(ArrayList rmCollList) {
		this.rmCollList = rmCollList;
	}

  /*
   * Add the BeaconCollectionItem to the correct list 
   * based on its isAddCollection() value.
   */
	public void collListAdd(BeaconCollectionItem clItem)
	{
		if (clItem.isAddCollection())
      addCollList.add(clItem);
    else
      rmCollList.add(clItem);
	}

  public void printCollLists()
  {
  	// Returns at once unless debug logging is on; when it is on, the XML itself goes to standard
  	// output and only the start and end messages go to the log.
  	if (!m_log.isDebugEnabled())
      return;
      
    m_log.debug("About to print XML (check Std Out for print).");
    
    XmlPrintWriter out = new XmlPrintWriter(System.out, true);

		for (int i = 0; i < addCollList.size(); i++)
      ((BeaconCollectionItem)addCollList.get(i)).printXml(out);

		for (int i = 0; i < rmCollList.size(); i++)
      ((BeaconCollectionItem)rmCollList.get(i)).printXml(out);

		m_log.debug("Done printing XML.");
  }
}
