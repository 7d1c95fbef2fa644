/*
 * Runs a ping or a route trace from a remote agent against one host and turns the agent's answer
 * into a table for a page. Callers set the host, packet count, hop limit, time limit, mode and
 * agent URL through the string setters. They then call initialize(), which builds the column
 * headers, queries the agent through a metric query and fills resultTbl. The result is read back
 * with getResultTbl(). The ping flag and the advancedMode text pick the table layout and the mode
 * number sent to the agent. Agent failures are caught and turned into error messages instead of
 * being thrown, and getTblVisible() hides the table once error is set.
 */
package oracle.sysman.eml.beacon.data;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.MetricValue;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.eml.chronos.data.TransactionData;

import org.apache.log4j.Category;

public class BeaconPing extends MetricBaseObject
{

  private static final Category m_log = Category.getInstance("console.csm.beacon");
  /**
   * Markers used by parseErrMsg: pieces starting with EM_ERROR or WARNING are dropped, and PING or
   * TRACEROUTE is the delimiter the agent's error text is split on.
   */
  private static final String EM_ERROR   = "em_error";
  private static final String WARNING   = "Warning:";
  private static final String TRACEROUTE = "traceroute:";
  private static final String PING       = "ping:";
  /**
   * Mode values sent to the agent: 1 and 2 go with the ping metric, 3 and 4 with the traceroute
   * metric; parseErrMsg splits on "ping:" for 1 and 4 and on "traceroute:" for 2 and 3.
   */
  private static final String NUMBER_1   = "1"; 
  private static final String NUMBER_2   = "2";  
  private static final String NUMBER_3   = "3";
  private static final String NUMBER_4   = "4";
  /**
   * Defaults kept until a setter or the TransactionData constructor replaces them; they give the
   * option string "-numpackets 1 -maxttl 30 -maxtime 20".
   */
  private static final Integer DEF_NUM_PACKETS = new Integer(1);
  private static final Integer DEF_MAX_TTL     = new Integer(30);
  private static final Integer DEF_TIMEOUT     = new Integer(20);
  /**
   * Sent as the txnName property on every query.
   */
  private static final String  PROP_TRANS_NM_VAL                    = "FreeFormTrans";

  /**
   * Rebuilt from scratch on each initialize(); null until then.
   */
  private TableUIDataSourceImpl resultTbl = null;

  // type: normal ping or advanced include intermediate hops
  private boolean ping = true;
  /**
   * Null means no host has been given; both table methods then return headers only, without
   * querying the agent.
   */
  private String hostname = null;
  /**
   * Kept as the text "true" or "false"; initialize() compares it with "true" to choose the
   * hop-by-hop table.
   */
  private String advancedMode = "false";
  private Integer numPackets = DEF_NUM_PACKETS;
  private Integer maxTtl     = DEF_MAX_TTL;
  private Integer timeout    = DEF_TIMEOUT;

  // agent url and the results of the last ping
  private String  emdUrl = null;
  /**
   * Filled by ping() from the first value row and read by getNormalTbl(); they stay null until a
   * query succeeds.
   */
  private String  status = null;
  private String  avgTm  = null;
  private String  packetDropPct = null;
  private String  numHops = null;
  private String  lastHop = null;

  // buttons
  private String pingBtnEvent = null;
  private String tracerouteBtnEvent = null;

  public BeaconPing()
  {
    super();
  }

  //construct an instance with default value
  public BeaconPing(TransactionData txnData)
  {
    super();
    // Only the first step is read, so the transaction must have at least one step; a ping mode of
    // 2 turns advancedMode on, and any other value leaves it "false".
    TransactionData.Step step = (TransactionData.Step)txnData.getSteps().get(0);

    setTargetContext(txnData.getTargetContext());
    hostname = step.getPingHostname();
    // ping mode 2 is the advanced mode
    if( step.getPingMode() == 2 )
      advancedMode = "true";
    numPackets = new Integer(step.getPingNumPackets());
    maxTtl = new Integer(step.getPingMaxTtl()); 
    timeout = new Integer(step.getPingTimeout());
  }


  public String getDestination()
  {
    StringBuffer sb = new StringBuffer();

    sb.append(getBasePath());
    sb.append("monitoring/beacon/beaconPing");    

    return sb.toString();
  }


  /**
   * Header label for the host, read from the beacon bundle.
   */
  public String getPingHostHdr() { return getString("PINGHDR"); }


  /**
   * Returns an empty string instead of null, so callers never receive null.
   */
  public String getHostname()
  {
    if(hostname != null)
      return hostname;
    else
      return "";
  }


  public void setHostname(String value)
  {
    hostname = value;
  }


  public String getNumPackets()
  {
    return numPackets.toString();
  }


  /**
   * Null is ignored. Text that is not a positive whole number records an error message and keeps
   * the old count, so "0" or "abc" leaves the default of 1 in place.
   */
  public void setNumPackets(String value)
  {
    if( value == null )
      return;

    int val = getInteger(value);
    if( val == -1 )
    {
      setErrorMsg(getString("INVALID_TRACE_PING_INPUT"));
      return;
    }
    numPackets = new Integer(val);
  }


  /**
   * Maps any text that is not a positive int to -1, which the setters treat as invalid: "5" gives
   * 5, while "0", "-3", "" and "x" all give -1.
   */
  private int getInteger(String value)
  {
    int num = -1;

    try
    {
      num = Integer.parseInt(value);
    }
    catch(NumberFormatException ex)
    {
      num = -1;
    }

    if( num <= 0 )
      num = -1;

    return num;
  }


  public String getMaxTtl()
  {
    return maxTtl.toString();
  }


  /**
   * Same rule as setNumPackets: null is ignored, and invalid text sets an error message and keeps
   * the previous hop limit.
   */
  public void setMaxTtl(String value)
  {
    if( value == null )
      return;

    int val = getInteger(value);
    if( val == -1 )
    {
      setErrorMsg(getString("INVALID_TRACE_PING_INPUT"));
      return;
    }
    maxTtl = new Integer(val);
  }


  public String getTimeout()
  {
    return timeout.toString();
  }


  /**
   * Same rule as setNumPackets: null is ignored, and invalid text sets an error message and keeps
   * the previous time limit.
   */
  public void setTimeout(String value)
  {
    if( value == null )
      return;

    int val = getInteger(value);
    if( val == -1 )
    {
      setErrorMsg(getString("INVALID_TRACE_PING_INPUT"));
      return;
    }
    timeout = new Integer(val);
  }


  public String getAdvancedMode()
  {
    return advancedMode;
  }


  /**
   * Any letter case of "true" turns the mode on, any other non-null text turns it off, and null
   * leaves it unchanged.
   */
  public void setAdvancedMode(String value)
  {
    if( value == null )  return;

    if( value.compareToIgnoreCase("true") == 0 )
      advancedMode = "true";
    else
      advancedMode = "false";
  }


  /**
   * Clears the ping flag and advancedMode, so initialize() builds the six-column summary table and
   * ping() sends mode 2.
   */
  public void setPing()
  {
    ping = false; 
    advancedMode = "false"; 
  }


  /**
   * Clears the ping flag and sets advancedMode, so initialize() goes to the hop-by-hop table and
   * the traceroute metric with mode 3.
   */
  public void setTraceroute()
  {
    ping = false;
    advancedMode = "true";
  }


  private String getEmdUrl()
  {
    return emdUrl;
  }


  /**
   * Must be set before initialize(), since both agent calls build their client from this URL.
   */
  public void setEmdUrl(String value)
  {
    emdUrl = value;
  }


  public String getTblVisible()
  {
    // hide table if error, show if normal
    return error ? "no" : "yes";
  }



  public TableUIDataSourceImpl getResultTbl()
  {
    return resultTbl;
  }


  // call initailize to get results of ping or traceroute
  public void initialize() 
  { 
    // Each call replaces resultTbl and queries the agent again, unless the host is missing or an
    // error is already set.
    if(advancedMode.equals("true"))
      resultTbl = getAdvancedTbl(); 
    else
      resultTbl = getNormalTbl();
  }


  // table showing the results of normal ping
  private TableUIDataSourceImpl getNormalTbl()
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Entering getNormalTbl()");

    String[] cols = null;
    int[] colSize = null;

    // With the ping flag cleared, the table also gets hop count and last hop columns; otherwise it
    // has only the four ping columns.
    if ( !ping )
    {
      if(m_log.isDebugEnabled()) m_log.debug("ping");
      colSize = new int[6];
      colSize[0] = 0;
      colSize[1] = 0;
      colSize[2] = 0;
      colSize[3] = 0;
      colSize[4] = 0;
      colSize[5] = 0;

      cols = new String[6];
      cols[0] = getString("HOSTNAME");
      cols[1] = getString("AVGTIME");
      cols[2] = getString("STATUS");
      cols[3] = getString("PKTDROPPCT");
      cols[4] = getString("NUMHOPS");
      cols[5] = getString("LASTHOP");
    }
    else
    {
      colSize = new int[4];
      colSize[0] = 0;
      colSize[1] = 0;
      colSize[2] = 0;
      colSize[3] = 0;

      cols = new String[4];
      cols[0] = getString("HOSTNAME");
      cols[1] = getString("AVGTIME");
      cols[2] = getString("STATUS");
      cols[3] = getString("PKTDROPPCT");
    }
    
    resultTbl = new TableUIDataSourceImpl(colSize);  
    resultTbl.setColumnNames(cols);
 
    // A missing host, or an error set earlier (for instance by a setter given bad input), returns
    // the header-only table without calling the agent.
    if( hostname == null )
      return resultTbl;

    if( error )
    {
      return resultTbl;
    }

    // ping() records failures instead of throwing, so error is checked again before the fields it
    // fills are read.
    ping();
    if( error )
      return resultTbl;

    if(m_log.isDebugEnabled())
    {
      if(status != null)
        m_log.debug("status: " + status);
      else
        m_log.debug("status is null");
    }

    // single row with the ping results
    resultTbl.addRows(1);
    resultTbl.setDataAt(0, 0, getHostname());
    resultTbl.setDataAt(0, 1, avgTm);

    // Status text 1, 0 and -1 maps to the reachable, unreachable and failed labels; any other
    // value leaves the status cell unset.
    if(status.equals(NUMBER_1))
      resultTbl.setDataAt(0, 2, getString("REACH"));
    else if(status.equals("0"))
      resultTbl.setDataAt(0, 2, getString("UNREACH"));    
    else if(status.equals("-1"))
      resultTbl.setDataAt(0, 2, getString("FAILED"));  

    resultTbl.setDataAt(0, 3, packetDropPct);

    // Columns 4 and 5 exist only in the six-column layout chosen above, so this test has to match
    // the one that built the headers.
    if ( !ping )
    {
      resultTbl.setDataAt(0, 4, numHops);
      resultTbl.setDataAt(0, 5, lastHop);
    }

    if(m_log.isDebugEnabled())
      m_log.debug("Leaving getNormalTbl()");
    
    return resultTbl;
  }


  /**
   * Builds the hop-by-hop table, with one row for each value row the traceroute metric returns.
   * Clearing the ping flag first fixes the six hop columns and makes fullPing() send mode 3.
   */
  private TableUIDataSourceImpl getAdvancedTbl()
  {
    if(m_log.isDebugEnabled())
      m_log.debug("Entering getAdvancedTbl()");

    ping = false;

    String[] cols = null;
    int[] colSize = null;

    if ( !ping )
    {
      colSize = new int[6];
      colSize[0] = 0;
      colSize[1] = 0;
      colSize[2] = 0;
      colSize[3] = 0;
      colSize[4] = 0;
      colSize[5] = 0;

      cols = new String[6];
      cols[0] = getString("HOP");
      cols[1] = getString("PACKETNUM");
      cols[2] = getString("INTERMEDIATE_HOST");
      cols[3] = getString("INTERMEDIATE_IP");
      cols[4] = getString("TIME");
      cols[5] = getString("STATUS");
    }
    else
    {
      colSize = new int[4];
      colSize[0] = 0;
      colSize[1] = 0;
      colSize[2] = 0;
      colSize[3] = 0;

      cols = new String[4];
      cols[0] = getString("HOSTNAME");
      cols[1] = getString("AVGTIME");
      cols[2] = getString("STATUS");
      cols[3] = getString("PKTDROPPCT");
    }

    resultTbl = new TableUIDataSourceImpl(colSize);
    resultTbl.setColumnNames(cols);

    // As in getNormalTbl(), a missing host or an earlier error leaves the table with headers only.
    if( hostname == null )
      return resultTbl;

    if( error )
    {
      return resultTbl;
    }

    // fullPing() adds its rows directly to the empty table built just above.
    fullPing();

    if(m_log.isDebugEnabled())
      m_log.debug("Leaving getAdvancedTbl()");

    return resultTbl;
  }


  public String getPingBtnStr()
  {
    return getString("TEST_RESPONSE");
  }


  /**
   * Fixed event name for the ping button.
   */
  public String getPingBtnEvent()
  {
    return "event_ping";
  }


  public String getTracerouteBtnStr()
  {
    return getString("TEST_ROUTE");
  }


  public String getTracerouteBtnEvent()
  {
    return "event_traceroute";
  }


  public String getGeneralMsg()
  {
    return getString("GENERAL");
  }


  public String getConfigMsg()
  {
    return getString("CONFIGURATION");
  }


  public String getResultsStr()
  {
    return getString("RESULTS");
  }

  private static final String className = oracle.sysman.resources.beacon.BeaconResourceBundle.class.getName();
  
  /**
   * Overrides the base lookup so that one-argument calls read labels from the beacon bundle.
   */
  public String getString(String key)
  {
    return super.getString(className, key);
  }

  /**
   * Reads its text from the website bundle rather than the beacon bundle.
   */
  public String getNoDataText()
  {
    return getString( oracle.sysman.resources.website.WebsiteResourceBundle.class.getName(),
	"NO_DATA_TEXT");
  }


  // ping will call a routines in EM SDK for community test 
  // The result parms were stored in the instance attributes
  private void ping()
  {
    if(m_log.isDebugEnabled()) 
      m_log.debug("hostname: "+ hostname);

    // Runs the ping metric on the current target, with the host, the transaction name and a
    // placeholder beacon name as properties.
    MetricQuery qry = new MetricQuery(getTargetType(), getTargetName(),"ping");

    qry.addNVProperty(new NVProperty("targetHost", hostname));
    qry.addNVProperty(new NVProperty("txnName", PROP_TRANS_NM_VAL));
    qry.addNVProperty(new NVProperty("beaconName", "-"));

    //set mode 
    String mode = NUMBER_1;
    // Mode 1 when the ping flag is set, 2 when it is cleared; the same mode later picks the
    // delimiter in parseErrMsg.
    if(!ping)
      mode = NUMBER_2;
    if(m_log.isDebugEnabled())
      m_log.debug("call mode: " + mode);

    qry.addNVProperty(new NVProperty("mode", mode));

    // set all optional params  
    StringBuffer optParamBuff = new StringBuffer();
    // Packs the three limits into one option string; with the defaults it reads "-numpackets 1
    // -maxttl 30 -maxtime 20".
    optParamBuff.append("-numpackets ");
    optParamBuff.append(numPackets);
    optParamBuff.append(" ");
    optParamBuff.append("-maxttl");
    optParamBuff.append(" ");
    optParamBuff.append(maxTtl);
    optParamBuff.append(" ");

    optParamBuff.append("-maxtime");
    optParamBuff.append(" ");
    optParamBuff.append(timeout);
    String optParamStr = optParamBuff.toString();
    
    qry.addNVProperty(new NVProperty("optionalProps", optParamStr));
    
    EMDClient emc = null;
 
    try
    {
      // The client talks to the agent at emdUrl, so that URL has to be set before the query.
      emc = EMDClient.createRemoteEMDClient(getEmdUrl());

      MetricResult mr = emc.getMetric(qry,false);

      if(m_log.isDebugEnabled())
        m_log.debug(mr.toString());
      
      // Only the first value row is read; its columns 2 to 6 hold average time, status, drop
      // percentage, hop count and last hop, in that order.
      ValueRow row = (ValueRow) mr.getValueRows().firstElement();

      Vector values = row.getValues();
      avgTm = ((MetricValue) values.elementAt(2)).getContents();
      status = ((MetricValue) values.elementAt(3)).getContents();
      packetDropPct = ((MetricValue) values.elementAt(4)).getContents();
      numHops = ((MetricValue) values.elementAt(5)).getContents();
      lastHop = ((MetricValue) values.elementAt(6)).getContents();
    }

    // should catch MetricException and CommException, but just not 
    // allow to break out of this layer. Use the error flag and setErrorMsg() 
    // to alert on the HTML layer the exception that occurred.

    catch (NoSuchTargetException ste)
    {
      // Each handler logs the exception and stores a message instead of rethrowing, so callers
      // learn of a failure only through the error state.
      m_log.error("NoSuchTargetException: " + ste.getMessage(), ste);
      setError("TARGET_INEXISTENT");
    }
    catch (NoSuchMetricException ste)
    {
      m_log.error("NoSuchMetricException: " + ste.getMessage(), ste);
      String errTxt = getString("BCN_GET_METRIC_DEFN_ERR_MSG");
      Object args[] = {"ping"};
      // The message pattern gets the metric name as its first argument.
      setErrorMsg(MessageFormat.format(errTxt,args));
    }
    catch(MetricGetException mge)
    {
      m_log.warn("MetricGetException: " + mge.getErrMsg(), mge);
      // The agent's raw error text is reduced by parseErrMsg to its readable lines.
      setErrorMsg(parseErrMsg(mge.getErrMsg(), mode));
    }
    catch (CommException ce)
    {
      m_log.warn("CommException: " + ce.getMessage(), ce);
      setError("COMMUNICATION_ERROR");
    }
  }
  
 
  // fullPing will call a routines in EM SDK for community test
  // The result parms should be stored in resultTbl
  private void fullPing()
  {
    if(m_log.isDebugEnabled())
      m_log.debug("hostname: "+ hostname);

    // Same properties and option string as ping(), but against the traceroute metric.
    MetricQuery qry = new MetricQuery(getTargetType(), getTargetName(),"traceroute");

    qry.addNVProperty(new NVProperty("targetHost", hostname));
    qry.addNVProperty(new NVProperty("txnName", PROP_TRANS_NM_VAL));
    qry.addNVProperty(new NVProperty("beaconName", "-"));

    //set mode
    String mode = NUMBER_4;
    // getAdvancedTbl() clears the ping flag before calling, so mode 3 is what gets sent from
    // there.
    if(!ping)
      mode = NUMBER_3;
    if(m_log.isDebugEnabled())
    {
      m_log.debug("call mode: " + mode);
      m_log.debug("getEmdUrl: "+ getEmdUrl());
    }

    qry.addNVProperty(new NVProperty("mode", mode));

    // set all optional params 
    StringBuffer optParamBuff = new StringBuffer();
    optParamBuff.append("-numpackets ");
    optParamBuff.append(numPackets);
    optParamBuff.append(" ");
    optParamBuff.append("-maxttl");
    optParamBuff.append(" ");
    optParamBuff.append(maxTtl);
    optParamBuff.append(" ");

    optParamBuff.append("-maxtime");
    optParamBuff.append(" ");
    optParamBuff.append(timeout);
    String optParamStr = optParamBuff.toString();

    qry.addNVProperty(new NVProperty("optionalProps", optParamStr));

    EMDClient emc = null;

    try
    {
      emc = EMDClient.createRemoteEMDClient(getEmdUrl());
      MetricResult mr = emc.getMetric(qry, false);
      if(m_log.isDebugEnabled())
        m_log.debug(mr.toString());

      Vector valRows = mr.getValueRows();

      int size = valRows.size();
      ValueRow row = null;
      // Row i of the table lines up with value row i because resultTbl is freshly built and empty
      // when fullPing() runs. Each row copies value columns 3 to 8 into table columns 0 to 5, so
      // value column 3 lands under the hop header.
      for(int i=0; i<size; i++)
      { 
        row =  (ValueRow)valRows.elementAt(i);
        Vector vals = row.getValues();
        resultTbl.addRows(1);
        for(int j=0; j<6; j++) 
          resultTbl.setDataAt(i, j, ((MetricValue)vals.elementAt(j+3)).getContents());
      }
    }

    // should catch MetricException and CommException, but just not
    // allow to break out of this layer. Use the error flag and setErrorMsg()
    // to alert on the HTML layer the exception that occurred.

    catch (NoSuchTargetException ste)
    {
      m_log.error("NoSuchTargetException: " + ste.getMessage(), ste);
      setError("TARGET_INEXISTENT");
    }
    catch (NoSuchMetricException ste)
    {
      m_log.error("NoSuchMetricException: " + ste.getMessage(), ste);
      String errTxt = getString("BCN_GET_METRIC_DEFN_ERR_MSG");
      Object args[] = {"traceroute"};
      setErrorMsg(MessageFormat.format(errTxt,args));
    }
    catch(MetricGetException mge)
    {
      m_log.warn("MetricGetException: " + mge.getErrMsg(), mge);
      setErrorMsg(parseErrMsg(mge.getErrMsg(), mode));
    }
    catch (CommException ce)
    {
      m_log.warn("CommException: " + ce.getMessage(), ce);
      setError("COMMUNICATION_ERROR");
    }

  }


  // return the error msg table
  public Hashtable getErrorHashTable()
  {
    if(m_log.isDebugEnabled())
      m_log.debug("in getErrorHashTable()");

    // errHashTable is inherited from the base class; this method only logs and hands it back.
    return errHashTable;
  }


  /**
   * Splits the agent's error text on "ping:" for modes 1 and 4, or on "traceroute:" otherwise. It
   * drops pieces starting with em_error or Warning: and joins the rest with a newline before each.
   * For example, "Warning: slow ping: host down" gives "\nhost down". If nothing is kept, the
   * INTERNAL_ERR text is returned.
   */
  private String parseErrMsg(String errMsg, String mode)
  {
    String errout = "";
    
    StringTokenizerHelper st;

    if( mode.equals(NUMBER_1) || mode.equals(NUMBER_4) )
      st = new StringTokenizerHelper( errMsg, PING );
    else
      st = new StringTokenizerHelper( errMsg, TRACEROUTE );

    if(m_log.isDebugEnabled())
      m_log.debug("errMsg : "+ errMsg);
    while( st.hasMoreTokens() )
    {
      String msg = (st.nextToken()).trim();
      if(m_log.isDebugEnabled())
        m_log.debug("Msg: "+msg);
      if( !( msg.startsWith(EM_ERROR) || msg.startsWith(WARNING) ) )
        errout = errout + "\n" + msg; 
    }
    
    if(errout.equals(""))
      errout = getString("INTERNAL_ERR");

    return errout;  
  }


  // Splits a string on a multi-character delimiter, in the manner of
  // StringTokenizer.
 
  private class StringTokenizerHelper
  {
    /**
     * Scan state: the next token starts at startPosition, and hasMore turns false once the last
     * token has been returned.
     */
    private String workString = null;
    private String tokenString = null;
    private int tokenStringLen = 0;
    private int startPosition = 0;
    private boolean hasMore = true;

    //constructor
    StringTokenizerHelper(String str, String delimeter)
    {
      workString = str;
      tokenString = delimeter;
      tokenStringLen = delimeter.length();
    }

    /**
     * Starts true, so even an empty input yields one empty token.
     */
    boolean hasMoreTokens()
    {
      return hasMore;
    }

    /**
     * Returns the text up to the next delimiter and moves past it; unlike StringTokenizer, empty
     * pieces are returned too. With "a ping: b" and "ping:", the first call returns "a " and moves
     * to 7, and the second returns " b" and ends the scan.
     */
    String nextToken()
    {
      if (!hasMore) return null;

      int end = workString.indexOf(tokenString, startPosition);

      if (end < 0)  
      {
        end = workString.length();
        hasMore = false;
      }

      String str = workString.substring(startPosition, end);
      startPosition = end + tokenStringLen;

      return str;
    }
  }
}
