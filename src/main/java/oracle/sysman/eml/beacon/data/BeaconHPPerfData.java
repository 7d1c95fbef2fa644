/*
 * Supplies display values for a beacon performance page: a link path to the beacon home page, a
 * combined host-and-URL column label, and the list of interactive test choices. Labels come from
 * the beacon resource bundle through the inherited localized getString, so their text follows the
 * page locale while the choice values stay fixed.
 */
package oracle.sysman.eml.beacon.data;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

public class BeaconHPPerfData extends MetricBaseObject
{
  private static final Category m_log =  Category.getInstance("console.csm.beacon");

  /**
   * Public pass-through to the inherited lookup, taking a bundle class name and a key.
   */
  public String getString(String bundle, String key)
  { return super.getString(bundle,key); }

  public String getBeaconHmPgName()
	{ 
    return getBasePath() + "monitoring/beacon/beaconHomePage"; 
	}

  public String getHostURLLabel()
  {
    String name = null;
    if (name == null) {
      // The result joins two labels, as in "Host/URL".
      name = getString(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(),"HOST") + "/" + getString(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(),"URL");
    }
    return name;
  }

  /**
   * Lists the interactive choices: network response, HTTP response and network route.
   */
  public GenDataObjectList getInteractiveChoices()
  {
    // Each entry pairs a localized "text" with a fixed English "value", so the value stays the
    // same in every locale.
    GenDataObjectList interactiveChoices = new GenDataObjectList(false);

    DictionaryData item1 = new DictionaryData();

    item1.put("text",  getString(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(),"PINGPROP"));
    item1.put("value", "Network Response");
    
    interactiveChoices.addItem(item1);
    
    DictionaryData item2 = new DictionaryData(); 

    item2.put("text",  getString(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(),"HTTPRESPONSEPROP"));
    item2.put("value", "HTTP Response");
    
    interactiveChoices.addItem(item2);
    
    DictionaryData item3 = new DictionaryData(); 

    item3.put("text",  getString(oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName(),"TRACEROUTEPROP"));
    item3.put("value", "Network Route");
    
    interactiveChoices.addItem(item3);
    
    return interactiveChoices;
  }
}
