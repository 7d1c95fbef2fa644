/*
 * Backs a page that runs one interactive network test for a transaction and shows the results: a
 * ping, a traceroute or an HTTP ping. Callers set the event, the TransactionData and the emdUrl,
 * then call initialize. initialize hands the work to BeaconPingHttp for HTTP pings and to
 * BeaconPing otherwise, then copies back the result tables, chart data and error table. The
 * getters then feed the page: a lazily built properties table from the transaction's first step,
 * headers and labels from the beacon resource bundle, and form fields that return an empty string
 * instead of null.
 */
package oracle.sysman.eml.beacon.data;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.eml.chronos.data.TransactionData;

import org.apache.log4j.Category;

public class BeaconInteractive extends MetricBaseObject{

	private static final Category m_log =  Category.getInstance("console.csm.beacon");
  /**
   * Bundle name used by the one-argument getString for the labels in this class.
   */
  private static final String className = oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();

  private String mode=null;
  private String transactionType=null;
  private String transactionGUID=null;
  private String okButtonLabel=null;
  private String okEvent=null;
  private String objectID=null;
  private String formDestination=null;
  private String emdUrl = null;
  private Vector barChartData = null;

	private static final int[] pingPropsColumnTypes = {
		0,  // Property Name
		0   // Property Value
	};

  private TableUIDataSourceImpl resultTbl    = null;
  private TableUIDataSourceImpl contentTbl    = null;
  private TableUIDataSourceImpl brokenContentTbl    = null;
  private TableUIDataSourceImpl propsTbl = null;
  /**
   * Stays "false" for ping and traceroute runs; only an HTTP ping run copies a value from
   * BeaconPingHttp.
   */
  private String                showBrokenContent = "false";

  private String event = null;
  private TransactionData txnData = null;


  public String getString(String name){
    return super.getString(className,name);
  }

public void setMode(String mode){
  this.mode=mode;
}
/**
 * Sets the TransactionData whose details are to be shown.
 **/
public void setTxnData(TransactionData txnData){
  this.txnData=txnData;
}

/**
 * Sets the event type: event_traceroute, event_ping or event_http_ping
 *
 * @param event_traceroute | event_ping | event_http_ping
 **/
public void setEvent(String event){
  // Any other value, including null, leaves the previous event in place and flags an internal
  // error instead.
  if(event!= null && 
     (event.equals("event_traceroute") || 
      event.equals("event_ping") || 
      event.equals("event_http_ping"))) this.event = event;
  else 
    setInternalError();
}

public String getEvent()
{
  return this.event;
}
public String getPingType()
{
  // Traceroute and plain ping both map to "event_ping"; only the HTTP ping keeps its own name.
  if(this.event.equals("event_http_ping")
      ) return "event_http_ping";
  return "event_ping";
}
  
public void setTransactionType(String transactionType){
  this.transactionType=transactionType;
}

public void setTransactionGUID(String transactionGUID){
  this.transactionGUID=transactionGUID;
}

public void setOkEvent(String okEvent){
    // Only the first non-null value sticks; once a value is set, later calls are ignored.
    if(this.okEvent==null)
  this.okEvent=okEvent;
}
public void setObjectID(String objectID){
  // Same first-value-wins rule as setOkEvent.
  if(this.objectID==null)
  this.objectID=objectID;
}

public void setFormDestination(String basePath){
  // For example, a base path "/em" gives "/em/monitoring/beacon/beaconInteractive".
  formDestination = basePath + "/" + "monitoring/beacon/beaconInteractive";
}

public void setEmdUrl(String emdUrl)
{
  this.emdUrl = emdUrl;
}

public TableUIDataSourceImpl getResultTbl()
{
  return resultTbl;
}

public void initialize()
{
  if(m_log.isDebugEnabled()) m_log.debug("Entering initialize()");
 // Without a valid event there is nothing to run, so the page is marked in error and no tables are
 // built.
 if(this.event == null)
 {
    m_log.debug("event is null");
   setInternalError();
   return;
 }
 if(m_log.isDebugEnabled()) m_log.debug("event: " + event);
 if(this.event.equals("event_http_ping"))
 {
   // The tester gets the locale and emdUrl before its initialize call, and its results are read
   // only after that call.
   BeaconPingHttp bPing = new BeaconPingHttp(txnData);
   bPing.setLocale(this.getLocale());
   bPing.setEmdUrl(this.emdUrl); 
   bPing.initialize();
   this.resultTbl    = bPing.getResultTbl();
   this.contentTbl    = bPing.getContentTbl();
   this.brokenContentTbl    = bPing.getBrokenContentTbl();
   this.showBrokenContent    = bPing.getShowBrokenContent();
   this.barChartData = bPing.getBarChartData();
   this.errHashTable = bPing.getErrorHashTable();
 }
 else
 {
   BeaconPing bPing = new BeaconPing(txnData);
   bPing.setLocale(this.getLocale());
   // Traceroute runs in advanced mode; a plain ping does not.
   if(this.event.equals("event_traceroute"))
   {
     bPing.setAdvancedMode("true");
     bPing.setTraceroute();
   }
   else
   {
     bPing.setAdvancedMode("false");
     bPing.setPing();
   }
   bPing.setEmdUrl(this.emdUrl); 
   bPing.initialize();
   this.resultTbl    = bPing.getResultTbl();
   // A ping or traceroute yields one table, so the content and broken-content views point to the
   // same table; barChartData stays null on this path.
   this.contentTbl    = this.resultTbl;
   this.brokenContentTbl    = this.resultTbl;
   this.errHashTable = bPing.getErrorHashTable();
 }
}

  public String getShowBrokenContent()
  {
    return showBrokenContent;
  }
    
  public TableUIDataSourceImpl getBrokenContentTbl()
  {
    return brokenContentTbl;
  }

  public TableUIDataSourceImpl getContentTbl()
  {
    return contentTbl;
  }
    
  public Vector getBarChartData()
  {
    return barChartData;
  }
    
  public TableUIDataSourceImpl getPropsTbl()
  {
    if(m_log.isDebugEnabled()) m_log.debug("Entering getPropsTbl()");
    // Built once and cached, so a later change of event or transaction does not rebuild it.
    if(propsTbl != null) return propsTbl;

    this.propsTbl = new TableUIDataSourceImpl(pingPropsColumnTypes);
		String[] propsHdrs = {this.getString("PROP_NAME"),  this.getString("PROP_VALUE")};
		this.propsTbl.setColumnNames(propsHdrs);

    // Requires txnData to be set with at least one step; only the first step's settings are shown.
    TransactionData.Step step = (TransactionData.Step)this.txnData.getSteps().get(0);

    // An HTTP ping shows one row with the URL; ping and traceroute show four rows: host, packet
    // count, maximum TTL and timeout.
    if(this.event.equals("event_http_ping"))
    {
			this.propsTbl.addRows(1);

			this.propsTbl.setDataAt(0, 0, this.getString("URL"));
			this.propsTbl.setDataAt(0, 1, step.getURL());
    }
    else
    {
			this.propsTbl.addRows(4);

			this.propsTbl.setDataAt(0, 0, this.getString("HOST"));
			this.propsTbl.setDataAt(0, 1, step.getPingHostname());

			this.propsTbl.setDataAt(1, 0, this.getString("NUMPACKETS"));
			this.propsTbl.setDataAt(1, 1, Integer.toString(step.getPingNumPackets()));

			this.propsTbl.setDataAt(2, 0, this.getString("TTL"));
			this.propsTbl.setDataAt(2, 1, Integer.toString(step.getPingMaxTtl()));

			this.propsTbl.setDataAt(3, 0, this.getString("TIMEOUT_SECONDS"));
			this.propsTbl.setDataAt(3, 1, Integer.toString(step.getPingTimeout()));
    }
    return propsTbl;
  }

  public String getTblVisible()
  {
    // Returns "no" to hide the results table when the inherited error flag is set.
    if(error) return "no";
    return "yes";
  }

  public Hashtable getErrorHashTable()
  {
    return errHashTable;
  }

public String getHeader(){
	// Traceroute gets the route title; ping and HTTP ping both get the response title. Each is
	// followed by the transaction name, e.g. "<title>: <name>".
	if (this.event.equals("event_traceroute"))
		return this.getString("TEST_ROUTE") +
				": " + this.txnData.getName();
	else
		return this.getString("TEST_RESPONSE") +
				": " + this.txnData.getName();
}

public String getResultHeader(){
  return this.getString("RESULTS");
}

public String getPropertiesHeader(){
  return this.getString("PROPERTIES");
}

public String getOkButtonLabel(){
  // Looked up once, then cached.
  if(this.okButtonLabel==null)
    this.okButtonLabel = getString("OK");
  return this.okButtonLabel;
}

public String getOkEvent(){
  return okEvent;
}

public String getFormDestination(){
  return formDestination;
}

public String getObjectID(){
  // A null field comes back as "" rather than null; the three getters below follow the same rule.
  if(objectID!=null)
    return objectID;
  else
    return "";
}

public String getMode(){
  if(mode != null)
    return this.mode;
  else
    return "";
}

public String getTransactionType(){
  if(transactionType != null)
    return this.transactionType;
  else
    return "";
}

public String getTransactionGUID(){
  if(transactionGUID != null)
    return this.transactionGUID;
  else
    return "";
}

public String getNoDataText()
{
  // Uses the website bundle, not the beacon bundle.
  return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(),"NO_DATA_TEXT");
}

public String getNoPropertiesText()
{
  return getString(oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(),"NO_PROPS_TEXT");
}
}
