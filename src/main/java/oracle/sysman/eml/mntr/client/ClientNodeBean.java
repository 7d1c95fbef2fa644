/*
 * Backs the page that shows one client node's collected configuration, using the property map,
 * request and resource bundle inherited from HostTable. Most getters look a property up by its key
 * and return the stored string as is. Numeric keys go through getLongVal, and flag keys become the
 * localized YES or NO text, so missing or malformed data shows as 0 or NO instead of failing.
 * getDiskSpaceDataSource builds a two-slice used/available chart from the same disk-space values.
 */
package oracle.sysman.eml.mntr.client;

import java.text.MessageFormat;
import java.util.Vector;

import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.sec.auth.LoginUtil;

import org.apache.log4j.Category;

public class ClientNodeBean extends HostTable
{

  /**
   * Fills pattern CLIENT_PAGE_TITLE with the logged-in user's name from the session as {0} and the
   * current client node as {1}.
   */
  public String getTitle()
  {
    String[] args = new String[2];
    args[0] = LoginUtil.getUserName(getRequest().getSession());
    args[1] = getClientNode();
    return MessageFormat.format(getBundle().getString("CLIENT_PAGE_TITLE"),args);
  }

  /**
   * Fills pattern CLIENT_MAIN_HEADER with the client node name as its only argument, {0}.
   */
  public String getPageHeader()
  {
    String[] args = new String[1];
    args[0] = getClientNode();
    return MessageFormat.format(getBundle().getString("CLIENT_MAIN_HEADER"),args);
  }

  public String getProperty_OS_USERID(){return (String)getPropertyMap().get("OS_USERID");}
  public String getProperty_SW_OS_NAME(){return (String)getPropertyMap().get("SW_OS_NAME");}
  public String getProperty_HW_CLOCKSPEED_MHZ(){return (String)getPropertyMap().get("HW_CLOCKSPEED_MHZ");}
  public String getProperty_CC_COLL_TIMESTAMP(){return (String)getPropertyMap().get("CC_COLL_TIMESTAMP");}


  /**
   * Returns the value stored under the given key, cast to String; the single-key getters below all
   * delegate here.
   */
  public String getProperty(String name){return (String)getPropertyMap().get(name);}

  /**
   * Parses a property string as a long and falls back to 0 on any exception, including a missing
   * (null) value; for example "2048" gives 2048, while "12.5", "" or null give 0.
   */
  private long getLongVal(String val)
  {
    long rc=0;
    try
    {
      rc = Long.valueOf(val).longValue();
    }
    catch(Exception e){}
    return rc;
  }

  public long getVal_HW_TOTAL_DISKSPACE()  {return getLongVal(getProperty("HW_TOTAL_DISKSPACE"));}
  public long getVal_HW_AVAIL_DISKSPACE()  {return getLongVal(getProperty("HW_AVAIL_DISKSPACE"));}

  /**
   * Unlike the plain getters, these two return the parsed number as text, so a missing or
   * non-numeric value shows as "0" rather than null.
   */
  public String getProperty_HW_TOTAL_DISKSPACE(){return ""+getVal_HW_TOTAL_DISKSPACE();}
  public String getProperty_HW_AVAIL_DISKSPACE(){return ""+getVal_HW_AVAIL_DISKSPACE();}


  public String getProperty_SW_BROWSER_TYPE(){return (getProperty("SW_BROWSER_TYPE"));}
  public String getProperty_SW_BROWSER_VERSION(){return (getProperty("SW_BROWSER_VERSION"));}
  public String getProperty_SW_BROWSER_PROXY_SERVER(){return (getProperty("SW_BROWSER_PROXY_SERVER"));}
  public String getProperty_SW_BROWSER_PROXY_OVERRIDE(){return (getProperty("SW_BROWSER_PROXY_OVERRIDE"));}
  public String getProperty_SW_BROWSER_JAVA_VENDOR(){return (getProperty("SW_BROWSER_JAVA_VENDOR"));}
  public String getProperty_SW_BROWSER_JAVA_VERSION(){return (getProperty("SW_BROWSER_JAVA_VERSION"));}
  public String getProperty_SW_BROWSER_CACHE_UPDATE(){return (getProperty("SW_BROWSER_CACHE_UPDATE"));}
  public String getProperty_SW_BROWSER_AVAIL_CACHEDISK(){return (getProperty("SW_BROWSER_AVAIL_CACHEDISK"));}

  /**
   * Only a value that parses to exactly 1 gives the localized YES; "0", a missing value or
   * non-numeric text all give NO. The other flag getters below follow the same rule.
   */
  public String getProperty_SW_BROWSER_HTTP_1_1()
  {
    String rc;
    if(getLongVal(getProperty("SW_BROWSER_HTTP_1_1")) == 1)
      rc = getBundle().getString("YES");
    else
      rc = getBundle().getString("NO");
    return rc;
  }

  public String getProperty_SW_BROWSER_JINI_AVAIL_CACHEDISK(){return (getProperty("SW_BROWSER_JINI_AVAIL_CACHEDISK"));}

  public String getProperty_SW_BROWSER_JINI_INSTALLED()
  {
    String rc;
    if(getLongVal(getProperty("SW_BROWSER_JINI_INSTALLED")) == 1)
      rc = getBundle().getString("YES");
    else
      rc = getBundle().getString("NO");
    return rc;
  }

  public String getProperty_SW_BROWSER_JINI_PARAMETERS(){return (getProperty("SW_BROWSER_JINI_PARAMETERS"));}
  public String getProperty_SW_BROWSER_JINI_PROXY_SETTINGS(){return (getProperty("SW_BROWSER_JINI_PROXY_SETTINGS"));}

  public String getProperty_SW_BROWSER_JINI_USEBROWSERSETTINGS()
  {
    String rc;
    if(getLongVal(getProperty("SW_BROWSER_JINI_USEBROWSERSETTINGS")) == 1)
      rc = getBundle().getString("YES");
    else
      rc = getBundle().getString("NO");
    return rc;
  }

    public String getProperty_SW_BROWSER_JINI_VERSION(){return (getProperty("SW_BROWSER_JINI_VERSION"));}

    public String getProperty_HW_CPU_COUNT() {return getProperty("HW_CPU_COUNT");}
    public String getProperty_HW_BIOS_VERSION() {return getProperty("HW_BIOS_VERSION");}
    public String getProperty_NET_NICDESCRIPTION() {return getProperty("NET_NICDESCRIPTION");}
    public String getProperty_HW_TOTAL_MEMORY() {return getProperty("HW_TOTAL_MEMORY");}
    public String getProperty_HW_AVAIL_MEMORY() {return getProperty("HW_AVAIL_MEMORY");}
    public String getProperty_NET_LATENCY() {return getProperty("NET_LATENCY");}
    public String getProperty_NET_MEASUREDRATE() {return getProperty("NET_MEASUREDRATE");}
    public String getProperty_NET_SUBNET() {return getProperty("NET_SUBNET");}

  public String getProperty_NET_ENABLE_DHCP()
    {
        String rc;
        if(getLongVal(getProperty("NET_ENABLE_DHCP")) == 1)
            rc = getBundle().getString("YES");
        else
            rc = getBundle().getString("NO");
        return rc;
    }

    public String getProperty_HW_TOTAL_VIRTUAL() {return getProperty("HW_TOTAL_VIRTUAL");}
    public String getProperty_HW_AVAIL_VIRTUAL() {return getProperty("HW_AVAIL_VIRTUAL");}
    public String getProperty_HW_TOTAL_PAGEFILE() {return getProperty("HW_TOTAL_PAGEFILE");}
    public String getProperty_NET_SUBNET_MASK() {return getProperty("NET_SUBNET_MASK");}
    public String getProperty_SW_OS_SERVICEPACK() {return getProperty("SW_OS_SERVICEPACK");}
    public String getProperty_CLIENT_DOMAIN() {return getProperty("CLIENT_DOMAIN");}
    public String getProperty_HW_VENDOR() {return getProperty("HW_VENDOR");}
    public String getProperty_HW_MODEL() {return getProperty("HW_MODEL");}
    public String getProperty_NET_IPADDRESS() {return getProperty("NET_IPADDRESS");}
    public String getProperty_NET_IPADDRESS_EFFECTIVE() {return getProperty("NET_IPADDRESS_EFFECTIVE");}

    /**
     * Builds a two-row chart source, one row per slice, with a formatted label in column 0 and the
     * raw number in column 1. Both slices come from the parsed disk-space properties, so missing
     * values count as 0.
     */
    public SimpleChartDataSource getDiskSpaceDataSource()
    {
	Vector diskData = new Vector();
	SimpleChartDataSource diskDataSource=null;
	Object objData[][] = null;

	long totSpace = getVal_HW_TOTAL_DISKSPACE();
	long availSpace = getVal_HW_AVAIL_DISKSPACE();

	try
	{
	    objData=new Object[2][2];
	    String values[]=new String[1];

	    // Used space is derived, not stored: with total 500 and available 120, the used slice is
	    // 380. If only total is missing, used comes out as minus the available value.
	    long usedSpace = totSpace - availSpace;

	    values[0] = usedSpace+"";
	    // The label pattern gets the number as {0}, so the legend text carries the value; the same
	    // number is stored again as plain text for the chart column.
	    objData[0][0]=MessageFormat.format(getBundle().getString("USED_DISK_SPACE"),values);
	    objData[0][1]=usedSpace+"";

	    values[0] = availSpace+"";
	    objData[1][0]=MessageFormat.format(getBundle().getString("AVAIL_DISK_SPACE"),values);
	    objData[1][1]=availSpace+"";

	    diskDataSource=new SimpleChartDataSource(objData);
	    // Column 0 is marked as the String key holding the labels, and column 1 as the Number
	    // series the chart plots.
	    diskDataSource.setKey(0, "Label", "String");
	    diskDataSource.addColumn(1, "", "Number");
    	}
	catch (Exception ex)
	{
	    // Errors are ignored; the caller gets null or a partly built source
	}

	return diskDataSource;
    }


    private static final Category m_log = Category.getInstance("eml.mntr.client." + "ClientNodeBean");

}
