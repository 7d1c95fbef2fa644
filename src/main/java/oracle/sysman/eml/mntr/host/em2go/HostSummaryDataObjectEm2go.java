package oracle.sysman.eml.mntr.host.em2go;

import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.state.MutableState;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.host.HostUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class HostSummaryDataObjectEm2go implements Constants 
{
  private static final Category m_log;
  static
  {
    m_log = Category.getInstance(oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.class);

  }

  /**
   * Sends the request to the error page, with the check's messages, when checkParams reports a
   * problem with the target and type parameters; otherwise the page renders as is.
   */
  public static EventResult doLoad(BajaContext bajaContext, Page page, PageEvent pageevent)
  {
    m_log.debug("HostOverviewDataObject.doLoad: IN");
    Object result = null;
    String aReqstParam[] = {
      "target", "type"
    };
    MessageData messagedata = new MessageData();
    if(PageUtil.checkParams(page, aReqstParam, messagedata))
    {
      Page page1 = new Page("error");
      UIEventResult uieventresult = new UIEventResult(page1);
      uieventresult.setDataProvider(messagedata.toDataProvider());
      result = uieventresult;
    } else
    {
      result = new EventResult(page);
    }
    m_log.debug("HostOverviewDataObject.doLoad: OUT");
    return ((EventResult) (result));
  }

  public static EventResult doSummaryRefresh(BajaContext bajaContext, Page page, PageEvent pageevent)
  {
    // Maps the chosen overview to its page and option number (0 summary, 1 CPU, 2 memory, 3 disk
    // I/O). An unknown or missing choice keeps the current page.
    String s = pageevent.getParameter("sumryChoice");
    Page page1 = null;
    if(s != null && s.equals("sumryOverviewOpt"))
    {
      page1 = new Page("monitoring/em2go/hostSummary", page.getProperties());
      page1.setProperty("overviewOption", "0");
    }
    // Not an else-if of the summary branch, but the values cannot match both, so the result is the
    // same.
    if(s != null && s.equals("cpuOverviewOpt"))
    {
      page1 = new Page("monitoring/em2go/hostCPUOverview", page.getProperties());
      page1.setProperty("overviewOption", "1");
    } else
    if(s != null && s.equals("memoryOverviewOpt"))
    {
      page1 = new Page("monitoring/em2go/hostMemoryOverview", page.getProperties());
      page1.setProperty("overviewOption", "2");
    } else
    if(s != null && s.equals("diskIOOverviewOpt"))
    {
      page1 = new Page("monitoring/em2go/hostDiskIOOverview", page.getProperties());
      page1.setProperty("overviewOption", "3");
    }
    if(page1 == null)
      page1 = new Page(page.getName(), page.getProperties());
    // "auto" and "manual" both mean the live view; any other value is taken as a historical
    // pageType such as byDay, and the refresh mode stays manual.
    String s1 = pageevent.getParameter("refChoice");
    String s2 = "manual";
    if(s1 != null && s1.equals("auto"))
    {
      s2 = "auto";
      page1.setProperty("pageType", "current");
    } else
    if(s1 != null && s1.equals("manual"))
    {
      s2 = "manual";
      page1.setProperty("pageType", "current");
    } else
    if(s1 != null)
    {
      page1.setProperty("pageType", s1);
    } else
    {
      s2 = "manual";
      page1.setProperty("pageType", "current");
    }
    // The refresh mode is kept in page state so that getSummaryRefreshData can read it when the
    // page renders.
    MutableState mutablestate = (MutableState)PageUtil.getPageState(bajaContext, page1, true);
    mutablestate.putValue("refreshMode", s2);
    EventResult eventresult = doLoad(bajaContext, page1, pageevent);
    return eventresult;
  }

  /**
   * Fills the refresh controls. refreshSelection is 0 for manual current, 1 for auto current
   * (30-second refresh), and 2, 3 or 4 for day, week or month. An unknown pageType gives 0.
   */
  private static void getSummaryRefreshData(BajaContext bajaContext, Page page, DictionaryData dictionarydata, String s)
  {
    String s1 = "0";
    String s3 = "false";
    dictionarydata.put("showRefreshTag", s3);
    if("current".equals(s))
    {
      MutableState mutablestate = (MutableState)PageUtil.getPageState(bajaContext, page, true);
      String s2 = (String)mutablestate.getValue("refreshMode");
      String s4 = "-1";
      // First visit: defaults the stored mode to manual, and refreshRate stays -1.
      if(s2 == null)
      {
        mutablestate.putValue("refreshMode", "manual");
        s1 = "0";
      } else
      if(s2.equals("auto"))
      {
        s4 = "30";
        s1 = "1";
        s3 = "true";
        dictionarydata.put("showRefreshTag", s3);
      }
      dictionarydata.put("refreshRate", s4);
    } else
    if("byDay".equals(s))
      s1 = "2";
    else
    if("byWeek".equals(s))
      s1 = "3";
    else
    if("byMonth".equals(s))
      s1 = "4";
    dictionarydata.put("refreshSelection", s1);
  }

  /**
   * Builds the data for the em2go host pages. Thresholds and severities come from the repository,
   * and in the current view live values come from the agent. Any failure in the live path degrades
   * the page to the daily view and records an error message.
   */
  public static DataObject getHostSummary(RenderingContext renderingcontext, String s, String s1)
  {
	   
    m_log.debug("HostSummaryDataObjectEm2go.getHostSummary: IN");
    BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
    ServletContext servletcontext = (ServletContext)bajacontext.getService(oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.servletContextClass != null ? oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.servletContextClass : (oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.servletContextClass = oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.loadClass("javax.servlet.ServletContext")), null);
    HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
    Page page = BajaRenderingContext.getPage(renderingcontext);
    Map map = ContextUtil.getContext(page);
    DictionaryData dictionarydata = new DictionaryData();
    String s3 = page.getProperty("target");
    String s4 = page.getProperty("type");
    String s15 = page.getProperty("pageType");
    ResourceBundle resourcebundle = NLSUtil.getBundle((oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.mntrBundleClass != null ? oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.mntrBundleClass : (oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.mntrBundleClass = oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.loadClass("oracle.sysman.resources.MntrResourceBundle"))).getName(), httpservletrequest);
    String s21 = page.getProperty("showBy");
    if(s21 == null)
      s21 = "CPU";
    EMDClient emdclient = null;
    Object obj = null;
    GenDataObjectList genDataObjectList = new GenDataObjectList(false);
    GenDataObjectList genDataObjectList8 = new GenDataObjectList(false);
    Vector vector = new Vector();
    Vector vector1 = new Vector();
    Exception e = null;
    String s22 = "";
    Date date1 = null;
    Object obj1 = null;
    String s23 = s4;
    // "metric|column" -> current severity
    Hashtable hashtable2 = new Hashtable();
    // "metric|column" -> warning threshold
    Hashtable hashtable3 = new Hashtable();
    // "metric|column" -> critical threshold
    Hashtable hashtable4 = new Hashtable();
    // Upper bound on top-process rows; reduced to the actual row count when fewer are returned.
    int i = 10;
    // True only for the current (real-time) view. Every later step that reads live agent data is
    // gated on it; failures clear it to fall back to stored data.
    boolean flag = "current".equals(s15);
    boolean flag1 = false;
    boolean flag2 = false;
    // In the real-time view exactly one of the CPU and memory process lists is built; any showBy
    // value other than "Mem" selects CPU.
    if(flag)
    {
      flag2 = "Mem".equals(s21);
      flag1 = !flag2;
    }
    dictionarydata.put("showBy", s21);
    boolean flag3 = EMServletUtil.isSingleNodeMode(servletcontext);
    // Single-node real-time reads the local agent directly and skips the repository, so the
    // threshold and severity tables stay empty and no status icons are shown.
    if(flag && flag3)
    {
      emdclient = EMDClient.createLocalEMDClient(servletcontext);
      String s24 = "host/summary";
    } else
    {
      ConnectionService connectionservice = (ConnectionService)ServiceUtil.getService(renderingcontext, (oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.connectionServiceClass != null ? oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.connectionServiceClass : (oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.connectionServiceClass = oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.loadClass("oracle.sysman.emSDK.svc.conn.ConnectionService"))).getName());
      OracleConnection oracleconnection = null;
      OracleCallableStatement oraclecallablestatement = null;
      ResultSet resultset = null;
      ResultSet resultset1 = null;
      // Seven binds: target name and type in, then out values for a string, a timestamp, the agent
      // URL, and two cursors (thresholds, then severities).
      String s26 = "begin emd_mntr_host.getHostSummaryInfo(?,?,?,?,?,?,?); end;";
      m_log.debug(">>> sql = " + s26);
      try
      {
        oracleconnection = (OracleConnection)connectionservice.getConnection(httpservletrequest);
        oraclecallablestatement = (OracleCallableStatement)oracleconnection.prepareCall(s26);
        oraclecallablestatement.clearParameters();
        oraclecallablestatement.setString(1, s3);
        oraclecallablestatement.setString(2, s4);
        // SQL type codes from java.sql.Types: 12 is VARCHAR and 91 is DATE; -10 is the Oracle
        // driver's cursor type.
        oraclecallablestatement.registerOutParameter(3, 12);
        oraclecallablestatement.registerOutParameter(4, 91);
        oraclecallablestatement.registerOutParameter(5, 12);
        oraclecallablestatement.registerOutParameter(6, -10);
        oraclecallablestatement.registerOutParameter(7, -10);
        boolean flag7 = oraclecallablestatement.execute();
        m_log.debug("ignore: " + flag7);
        oraclecallablestatement.getString(3);
        // The repository timestamp is used until a real-time query replaces it with the agent's
        // compute date.
        date1 = oraclecallablestatement.getTimestamp(4);
        String s49 = oraclecallablestatement.getString(5);
        resultset1 = oraclecallablestatement.getCursor(6);
        // Thresholds are keyed "metric|column", the same form used for later lookups such as
        // "Load|cpuUtil". A null threshold is not stored, so a missing key means no threshold.
        while(resultset1 != null && resultset1.next())
        {
          String s31 = resultset1.getString(1);
          String s31b = resultset1.getString(2);
          String s32 = resultset1.getString(3);
          if(s32 != null)
            hashtable3.put((new StringBuffer()).append(s31).append("|").append(s31b).toString(), s32);
          String s33 = resultset1.getString(4);
          if(s33 != null)
            hashtable4.put((new StringBuffer()).append(s31).append("|").append(s31b).toString(), s33);
          m_log.debug("-" + s31b + "-" + s32 + "-" + s33 + "-");
        }

        resultset = oraclecallablestatement.getCursor(7);
        while(resultset != null && resultset.next())
        {
          String s34 = resultset.getString(1);
          String s35 = resultset.getString(2);
          String s36 = resultset.getString(3);
          if(s36 != null)
            hashtable2.put((new StringBuffer()).append(s34).append("|").append(s35).toString(), s36);
        }

        // The agent URL read from the repository decides which agent the real-time query goes to;
        // it is set only if every step above succeeded.
        emdclient = EMDClient.createRemoteEMDClient(s49);
        m_log.debug((new StringBuffer()).append("Using EMD: ").append(s49).toString());
      }
      catch(Exception exception2)
      {
        m_log.error(exception2.getMessage(), exception2);
        e = exception2;
        s22 = MessageFormat.format(resourcebundle.getString("ERR_GET_DATA"), new Object[] {
          s3, e.toString()
        });
      }
      finally
      {
        // The cursors close before the statement and connection that own them.
        JDBCUtil.close(resultset);
        JDBCUtil.close(resultset1);
        JDBCUtil.close(oracleconnection, oraclecallablestatement);
      }
      String s25 = "monitoring/em2go/hostSummary";
    }
    double d2 = -1D;
    double d3 = -1D;
    double d4 = -1D;
    double d5 = -1D;
    double d6 = -1D;
    double d7 = -1D;
    double d8 = -1D;
    double d9 = -1D;
    int k11 = -1;
    int l11 = -1;
    // An error from the repository call also skips the agent query; the error message is then
    // shown through the errNode branch.
    if(flag && e == null)
    {
      m_log.debug("Begin EMD Access..");
      Object obj2 = null;
      Vector vector2 = new Vector();
      vector2.addElement(new MetricQuery(s4, s3, "Load"));
      if(flag1 || flag2)
        vector2.addElement(new MetricQuery(s4, s3, "Processes"));
      String s37 = "0";
      String s38 = "0";
      String s39 = "0";
      String s40 = "0";
      String s41 = "0";
      String s42 = "0";
      String s43 = "0";
      String s44 = "0";
      String s45 = "-1";
      String s46 = "-1";
      MetricResultSet metricresultset = null;
      try
      {
        // The second argument is passed as false; the batch holds Load and, when a process list is
        // wanted, Processes.
        metricresultset = emdclient.getMetrics(vector2, false);
      }
      catch(Exception exception3)
      {
        m_log.error(exception3.getMessage(), exception3);
        e = exception3;
        s22 = MessageFormat.format(resourcebundle.getString("ERR_OBTAIN_EMD_DATA"), new Object[] {
          s3
        });
        if(!flag3)
          s22 = (new StringBuffer()).append(s22).append(resourcebundle.getString("ERR_SWITCH_24H_VIEW")).toString();
        dictionarydata.put("error", "true");
        dictionarydata.put("errMsg", s22);
        s15 = "byDay";
        flag = false;
      }
      if(e == null)
      {
        try
        {
          // Result 0 belongs to the Load query, the first one added to the batch.
          MetricResult metricresult = metricresultset.getResult(0);
          date1 = metricresult.getComputeDate();
          Vector vector3 = metricresult.getTypeHdr().getColTypes();
          // Column positions are looked up by name rather than assumed, so a reordered agent
          // header still maps correctly. A missing column leaves its index at -1.
          int j1 = vector3 != null ? vector3.size() : 0;
          int l2 = -1;
          int l3 = -1;
          int l4 = -1;
          int l5 = -1;
          int l6 = -1;
          int l7 = -1;
          int j8 = -1;
          int k8 = -1;
          int l8 = -1;
          int j9 = -1;
          for(int k9 = 0; k9 < j1; k9++)
          {
            String s47 = ((ColType)vector3.elementAt(k9)).getName();
            m_log.debug((new StringBuffer()).append("Col name : ").append(s47).toString());
            if("cpuUtil".equals(s47))
              l2 = k9;
            else
            if("cpuIOWait".equals(s47))
              l3 = k9;
            else
            if("cpuLoad".equals(s47))
              l4 = k9;
            else
            if("memUsedPct".equals(s47))
              l5 = k9;
            else
            if("swapUtil".equals(s47))
              l6 = k9;
            else
            if("longestServ".equals(s47))
              j8 = k9;
            else
            if("pgScanRate".equals(s47))
              l7 = k9;
            else
            if("totIO".equals(s47))
              k8 = k9;
            else
            if("noOfProcs".equals(s47))
              l8 = k9;
            else
            if("noOfUsers".equals(s47))
              j9 = k9;
          }

          Vector vector4 = metricresult.getValueRows();
          int i9 = vector4.size();
          // Only the last value row survives; each iteration overwrites every field. A missing
          // column index of -1 is passed to getValue as is.
          for(int k10 = 0; k10 < i9; k10++)
          {
            ValueRow valuerow2 = (ValueRow)vector4.elementAt(k10);
            s37 = valuerow2.getValue(l2);
            if(s37 == null)
              s37 = "0";
            s38 = valuerow2.getValue(l3);
            if(s38 == null)
              s38 = "0";
            s39 = valuerow2.getValue(l4);
            if(s39 == null)
              s39 = "0";
            s40 = valuerow2.getValue(l5);
            if(s40 == null)
              s40 = "0";
            s41 = valuerow2.getValue(l6);
            if(s41 == null)
              s41 = "0";
            s42 = valuerow2.getValue(l7);
            if(s42 == null)
              s42 = "0";
            s43 = valuerow2.getValue(j8);
            if(s43 == null)
              s43 = "0";
            s44 = valuerow2.getValue(k8);
            if(s44 == null)
              s44 = "0";
            s45 = valuerow2.getValue(l8);
            if(s45 == null)
              s45 = "-1";
            s46 = valuerow2.getValue(j9);
            if(s46 == null)
              s46 = "-1";
          }

          // One unparsable field resets all ten values to -1, so the page then shows none of the
          // Load figures rather than a partial set.
          try
          {
            // Values parsed here stay -1 when the agent query failed or was skipped, and later
            // blocks test for -1 to decide whether to show a figure.
            d3 = Double.parseDouble(s38);
            d2 = Double.parseDouble(s37);
            d4 = Double.parseDouble(s39);
            d5 = Double.parseDouble(s40);
            d6 = Double.parseDouble(s41);
            d7 = Double.parseDouble(s43);
            d8 = Double.parseDouble(s42);
            d9 = Double.parseDouble(s44);
            k11 = Integer.parseInt(s45);
            l11 = Integer.parseInt(s46);
          }
          catch(NumberFormatException numberformatexception1)
          {
            d3 = -1D;
            d2 = -1D;
            d4 = -1D;
            d5 = -1D;
            d6 = -1D;
            d8 = -1D;
            d7 = -1D;
            d9 = -1D;
            k11 = -1;
            l11 = -1;
          }
          if(flag1 || flag2)
          {
            // Result index 1 exists only because the Processes query was added to the same batch
            // after Load; the order of the queries fixes these indexes.
            MetricResult metricresult1 = metricresultset.getResult(1);
            Vector vector5 = metricresult1.getTypeHdr().getColTypes();
            int i3 = vector5 != null ? vector5.size() : 0;
            int i4 = -1;
            int i5 = -1;
            int i6 = -1;
            int i7 = -1;
            int k7 = -1;
            int i8 = -1;
            for(int j2 = 0; j2 < i3; j2++)
            {
              String s52 = ((ColType)vector5.elementAt(j2)).getName();
              m_log.debug((new StringBuffer()).append("Col name : ").append(s52).toString());
              if("pid".equals(s52))
                i4 = j2;
              else
              if("pcpu".equals(s52))
                i5 = j2;
              else
              if("pmem".equals(s52))
                i6 = j2;
              else
              if("pvmsize".equals(s52))
                i7 = j2;
              else
              if("pressize".equals(s52))
                k7 = j2;
              else
              if("tottime".equals(s52))
                i8 = j2;
            }

            // Every process column is needed to build a row; throwing here routes to the shared
            // handler below, which switches the page to the daily view.
            if(i4 == -1 || i6 == -1 || i5 == -1 || i7 == -1 || k7 == -1 || i8 == -1)
              throw new RuntimeException("Required Columns not found in metric result.");
            Vector vector6 = metricresult1.getValueRows();
            // Caps the number of top-process rows shown at 10, or fewer when the agent returned
            // fewer rows.
            if(vector6.size() < 10)
              i = vector6.size();
            Object obj5 = null;
            Object obj6 = null;
            int l10 = vector6.size();
            for(int i11 = 0; i11 < l10; i11++)
            {
              ValueRow valuerow3 = (ValueRow)vector6.elementAt(i11);
              String s51 = valuerow3.getValue(i4);
              // The null check on the row comes after getValue has already been called on it, so a
              // null row still fails here.
              if(valuerow3 == null || s51 == null || s51.trim().equals(""))
                continue;
              boolean flag5 = true;
              DictionaryData dictionarydata1 = new DictionaryData();
              DictionaryData dictionarydata2 = new DictionaryData();
              dictionarydata1.put("pid", s51);
              dictionarydata2.put("pid", s51);
              // A row with any other blank column is dropped whole, so a partial process entry
              // never reaches the sorted lists.
              for(int i2 = 0; i2 < i3; i2++)
              {
                if(i2 == i4)
                  continue;
                String s55 = valuerow3.getValue(i2);
                if(s55 == null || s55.trim().equals(""))
                {
                  flag5 = false;
                  break;
                }
                String s48 = ((ColType)vector5.elementAt(i2)).getName();
                dictionarydata2.put(s48, s55);
                dictionarydata1.put(s48, s55);
              }

              if(!flag5)
                continue;
              // sortInsert keeps each list ordered by the named column as rows are added, so the
              // first i entries later taken are the top ones by CPU or memory.
              if(flag1)
                HostUtil.sortInsert(vector, dictionarydata1, "pcpu");
              if(flag2)
                HostUtil.sortInsert(vector1, dictionarydata2, "pmem");
            }

          }
        }
        catch(Exception exception4)
        {
          m_log.error(exception4.getMessage(), exception4);
          e = exception4;
          s22 = MessageFormat.format(resourcebundle.getString("ERR_GET_DATA"), new Object[] {
            s3, e.toString()
          });
          if(!flag3)
            s22 = (new StringBuffer()).append(s22).append(resourcebundle.getString("ERR_SWITCH_24H_VIEW")).toString();
          dictionarydata.put("error", "true");
          dictionarydata.put("errMsg", s22);
          s15 = "byDay";
          flag = false;
        }
      }
    }
    // Every chart URL sends type, target, pageType, image name and selChoice to the host image
    // servlet. The live value and timestamp are added only in real-time mode.
    ArrayMap arraymap = new ArrayMap(9);
    arraymap.put("type", s4);
    arraymap.put("target", s3);
    arraymap.put("pageType", s15);
    arraymap.put("imageName", "hostSummaryImage");
    String s5;
    if(page.getName().equals("monitoring/em2go/hostCPUOverview"))
      s5 = "hostSummaryCpuUtilOnly";
    else
      s5 = "hostSummaryCpuUtil";
    arraymap.put("selChoice", s5);
    if(flag)
    {
      arraymap.put("timestamp", NLSUtil.getFormattedDate(bajacontext, date1));
      arraymap.put("cpuUtil", normalizeNumStr(d2));
    }
    // Warning and critical limits ride along on the chart URL when the repository has them; with a
    // local agent neither is found.
    String s17 = (String)hashtable3.get("Load|cpuUtil");
    if(s17 != null)
      arraymap.put("warning", s17);
    String s18 = (String)hashtable4.get("Load|cpuUtil");
    if(s18 != null)
      arraymap.put("critical", s18);
    dictionarydata.put("cpuUtil", normalizeNumStr(d2));
    dictionarydata.put("cpuUtilUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "cpuUtil"));
    dictionarydata.put(s5, PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, arraymap));
    s17 = (String)hashtable3.get("Load|cpuIOWait");
    if(s17 != null)
      arraymap.put("warning", s17);
    s18 = (String)hashtable4.get("Load|cpuIOWait");
    if(s18 != null)
      arraymap.put("critical", s18);
    // Here s17 and s18 still hold the cpuIOWait thresholds looked up just above, which decide
    // whether a severity icon is shown.
    if(d3 != -1D)
    {
      dictionarydata.put("cpuIOWait", normalizeNumStr(d3));
      dictionarydata.put("cpuIOWaitUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "cpuIOWait"));
      if(s17 != null || s18 != null)
      {
        String s28 = (String)hashtable2.get("Load|cpuIOWait");
        // Severity 15 is used when no severity row or a bad number is found. With that value the
        // status link is left out, though the icon and label are still set.
        int j6 = 15;
        if(s28 != null)
          try
          {
            j6 = Integer.parseInt(s28);
          }
          catch(Exception exception) { j6 = 15; }
        dictionarydata.put("cpuIOWaitSev", MetricUtil.getSeverityIconDest(httpservletrequest, j6));
        dictionarydata.put("cpuIOWaitSevDesc", MetricUtil.getSeverityLabel(httpservletrequest, j6));
        if(j6 != 15)
          dictionarydata.put("cpuIOWaitSevDest", HostUtil.getMetricStatusDest(renderingcontext, "Load", "cpuIOWait", null));
      }
    }
    if(page.getName().equals("monitoring/em2go/hostCPUOverview"))
    {
      ArrayMap arraymap1 = new ArrayMap(9);
      arraymap1.put("type", s4);
      arraymap1.put("target", s3);
      arraymap1.put("pageType", s15);
      arraymap1.put("imageName", "hostSummaryImage");
      arraymap1.put("selChoice", "hostSummaryCpuIOWait");
      if(flag)
      {
        arraymap1.put("timestamp", NLSUtil.getFormattedDate(bajacontext, date1));
        arraymap1.put("cpuIOWait", (new StringBuffer()).append(d3).append("").toString());
      }
      s17 = (String)hashtable3.get("Load|cpuIOWait");
      if(s17 != null)
        arraymap1.put("warning", s17);
      s18 = (String)hashtable4.get("Load|cpuIOWait");
      if(s18 != null)
        arraymap1.put("critical", s18);
      dictionarydata.put("cpuIOWaitUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "cpuIOWait"));
      dictionarydata.put("hostSummaryCpuIOWait", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, arraymap1));
    }
    // Outside real-time mode the load chart carries no live value. Inside it, the chart is built
    // only on the CPU overview page.
    if(!flag)
    {
      ArrayMap arraymap2 = new ArrayMap(9);
      arraymap2.put("type", s4);
      arraymap2.put("target", s3);
      arraymap2.put("pageType", s15);
      arraymap2.put("imageName", "hostSummaryImage");
      arraymap2.put("selChoice", "hostSummaryCpuLoad");
      s17 = (String)hashtable3.get("Load|cpuLoad");
      if(s17 != null)
        arraymap2.put("warning", s17);
      s18 = (String)hashtable4.get("Load|cpuLoad");
      if(s18 != null)
        arraymap2.put("critical", s18);
      dictionarydata.put("hostSummaryCpuLoad", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, arraymap2));
    } else
    if(page.getName().equals("monitoring/em2go/hostCPUOverview"))
    {
      ArrayMap arraymap2 = new ArrayMap(9);
      arraymap2.put("type", s4);
      arraymap2.put("target", s3);
      arraymap2.put("pageType", s15);
      arraymap2.put("imageName", "hostSummaryImage");
      arraymap2.put("selChoice", "hostSummaryCpuLoad");
      arraymap2.put("timestamp", NLSUtil.getFormattedDate(bajacontext, date1));
      arraymap2.put("cpuLoad", normalizeNumStr(d4));
      s17 = (String)hashtable3.get("Load|cpuLoad");
      if(s17 != null)
        arraymap2.put("warning", s17);
      s18 = (String)hashtable4.get("Load|cpuLoad");
      if(s18 != null)
        arraymap2.put("critical", s18);
      dictionarydata.put("hostSummaryCpuLoad", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, arraymap2));
    }
    dictionarydata.put("avgLoadUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "cpuLoad"));
    // s17 and s18 are reassigned only within the branch taken above. When no cpuLoad chart was
    // built, they still hold the cpuIOWait thresholds.
    if(d4 != -1D)
    {
      dictionarydata.put("cpuLoad", normalizeNumStr(d4));
      if(s17 != null || s18 != null)
      {
        String s29 = (String)hashtable2.get("Load|cpuLoad");
        int k6 = 15;
        if(s29 != null)
          try
          {
            k6 = Integer.parseInt(s29);
          }
          catch(Exception exception1) { k6 = 15; }
        dictionarydata.put("avgLoadSev", MetricUtil.getSeverityIconDest(httpservletrequest, k6));
        dictionarydata.put("avgLoadSevDesc", MetricUtil.getSeverityLabel(httpservletrequest, k6));
        if(k6 != 15)
          dictionarydata.put("avgLoadSevDest", HostUtil.getMetricStatusDest(renderingcontext, "Load", "cpuLoad", null));
      }
    }
    // Records whether any memory threshold exists; the memory severity icon is shown only when one
    // does.
    boolean flag4 = false;
    ArrayMap arraymap4 = new ArrayMap(9);
    arraymap4.put("type", s4);
    arraymap4.put("target", s3);
    arraymap4.put("pageType", s15);
    arraymap4.put("imageName", "hostSummaryImage");
    arraymap4.put("selChoice", "hostSummaryMemUtilOnly");
    if(flag)
    {
      arraymap4.put("timestamp", NLSUtil.getFormattedDate(bajacontext, date1));
      arraymap4.put("memUsedPct", normalizeNumStr(d5));
    }
    s17 = (String)hashtable3.get("Load|memUsedPct");
    if(s17 != null)
    {
      arraymap4.put("warning", s17);
      flag4 = true;
    }
    s18 = (String)hashtable4.get("Load|memUsedPct");
    if(s18 != null)
    {
      arraymap4.put("critical", s18);
      flag4 = true;
    }
    dictionarydata.put("memUtilUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "memUsedPct"));
    dictionarydata.put("hostSummaryMemUtilOnly", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, arraymap4));
    // Repeats the same lookups, which only set flag4 again; arraymap5 is used only when not in
    // real time.
    if(page.getName().equals("monitoring/em2go/hostSummary"))
    {
      ArrayMap arraymap5 = new ArrayMap(9);
      s17 = (String)hashtable3.get("Load|memUsedPct");
      if(s17 != null)
      {
        arraymap5.put("warning", s17);
        flag4 = true;
      }
      s18 = (String)hashtable4.get("Load|memUsedPct");
      if(s18 != null)
      {
        arraymap5.put("critical", s18);
        flag4 = true;
      }
      if(!flag)
      {
        arraymap5.put("type", s4);
        arraymap5.put("target", s3);
        arraymap5.put("pageType", s15);
        arraymap5.put("imageName", "hostSummaryImage");
        arraymap5.put("selChoice", "hostSummaryMemUtil");
        dictionarydata.put("hostSummaryMemUtil", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, arraymap5));
      }
      dictionarydata.put("memUtilUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "memUsedPct"));
    }
    if(page.getName().equals("monitoring/em2go/hostMemoryOverview"))
    {
      ArrayMap arraymap6 = new ArrayMap(9);
      arraymap6.put("type", s4);
      arraymap6.put("target", s3);
      arraymap6.put("pageType", s15);
      arraymap6.put("imageName", "hostSummaryImage");
      arraymap6.put("selChoice", "hostSummarySwapUtil");
      if(flag)
      {
        arraymap6.put("timestamp", NLSUtil.getFormattedDate(bajacontext, date1));
        arraymap6.put("swapUtil", normalizeNumStr(d6));
      }
      String s19 = (String)hashtable3.get("Load|swapUtil");
      if(s19 != null)
        arraymap6.put("warning", s19);
      String s20 = (String)hashtable4.get("Load|swapUtil");
      if(s20 != null)
        arraymap6.put("critical", s20);
      dictionarydata.put("swapUtilUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "swapUtil"));
      dictionarydata.put("hostSummarySwapUtil", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, arraymap6));
    }
    if(d5 != -1D)
    {
      dictionarydata.put("memUtil", normalizeNumStr(d5));
      if(flag4)
      {
        String s34 = (String)hashtable2.get("Load|memUsedPct");
        int l6 = 15;
        if(s34 != null)
          try
          {
            l6 = Integer.parseInt(s34);
          }
          catch(Exception exception5) { l6 = 15; }
        dictionarydata.put("memUtilSev", MetricUtil.getSeverityIconDest(httpservletrequest, l6));
        dictionarydata.put("memUtilSevDesc", MetricUtil.getSeverityLabel(httpservletrequest, l6));
        if(l6 != 15)
          dictionarydata.put("memUtilSevDest", HostUtil.getMetricStatusDest(renderingcontext, "Load", "memUsedPct", null));
      }
    }
    if(d6 != -1D)
    {
      dictionarydata.put("swapUtil", normalizeNumStr(d6));
      dictionarydata.put("swapUtilUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "swapUtil"));
      String s35 = (String)hashtable3.get("Load|swapUtil");
      String s36 = (String)hashtable4.get("Load|swapUtil");
      if(s35 != null || s36 != null)
      {
        String s66 = (String)hashtable2.get("Load|swapUtil");
        int i7 = 15;
        if(s66 != null)
          try
          {
            i7 = Integer.parseInt(s66);
          }
          catch(Exception exception6) { i7 = 15; }
        dictionarydata.put("swapUtilSev", MetricUtil.getSeverityIconDest(httpservletrequest, i7));
        dictionarydata.put("swapUtilSevDesc", MetricUtil.getSeverityLabel(httpservletrequest, i7));
        if(i7 != 15)
          dictionarydata.put("swapUtilSevDest", HostUtil.getMetricStatusDest(renderingcontext, "Load", "swapUtil", null));
      }
    }
    ArrayMap arraymap7 = new ArrayMap(9);
    arraymap7.put("type", s4);
    arraymap7.put("target", s3);
    arraymap7.put("pageType", s15);
    arraymap7.put("imageName", "hostSummaryImage");
    arraymap7.put("selChoice", "hostSummaryPgScanRate");
    if(flag)
    {
      arraymap7.put("timestamp", NLSUtil.getFormattedDate(bajacontext, date1));
      arraymap7.put("pgScanRate", normalizeNumStr(d8));
    }
    String s21a = (String)hashtable3.get("Load|pgScanRate");
    if(s21a != null)
      arraymap7.put("warning", s21a);
    String s21b = (String)hashtable4.get("Load|pgScanRate");
    if(s21b != null)
      arraymap7.put("critical", s21b);
    dictionarydata.put("pgScanRate", normalizeNumStr(d8));
    dictionarydata.put("pgScanRateUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "pgScanRate"));
    dictionarydata.put("hostSummaryPgScanRate", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, arraymap7));
    // Tracks whether longestServ has any threshold, which gates its severity icon below.
    boolean flag6 = false;
    ArrayMap arraymap8 = new ArrayMap(9);
    s17 = (String)hashtable3.get("Load|longestServ");
    if(s17 != null)
    {
      arraymap8.put("warning", s17);
      flag6 = true;
    }
    s18 = (String)hashtable4.get("Load|longestServ");
    if(s18 != null)
    {
      arraymap8.put("critical", s18);
      flag6 = true;
    }
    // The longest-service chart appears on every historical page but only on the disk I/O page in
    // real time.
    if(!flag || page.getName().equals("monitoring/em2go/hostDiskIOOverview"))
    {
      arraymap8.put("type", s4);
      arraymap8.put("target", s3);
      arraymap8.put("pageType", s15);
      arraymap8.put("imageName", "hostSummaryImage");
      arraymap8.put("selChoice", "hostSummaryLongestServ");
      if(flag)
      {
        arraymap8.put("timestamp", NLSUtil.getFormattedDate(bajacontext, date1));
        arraymap8.put("longestServ", normalizeNumStr(d7));
      }
      dictionarydata.put("hostSummaryLongestServ", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, arraymap8));
    }
    dictionarydata.put("longestServUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "longestServ"));
    if(d7 != -1D)
    {
      dictionarydata.put("longestServ", normalizeNumStr(d7));
      if(flag6)
      {
        String s42 = (String)hashtable2.get("Load|longestServ");
        int j7 = 15;
        if(s42 != null)
          try
          {
            j7 = Integer.parseInt(s42);
          }
          catch(Exception exception7) { j7 = 15; }
        dictionarydata.put("longestServSev", MetricUtil.getSeverityIconDest(httpservletrequest, j7));
        dictionarydata.put("longestServSevDesc", MetricUtil.getSeverityLabel(httpservletrequest, j7));
        if(j7 != 15)
          dictionarydata.put("longestServSevDest", HostUtil.getMetricStatusDest(renderingcontext, "Load", "longestServ", null));
      }
    }
    ArrayMap arraymap9 = new ArrayMap(9);
    arraymap9.put("type", s4);
    arraymap9.put("target", s3);
    arraymap9.put("pageType", s15);
    arraymap9.put("imageName", "hostSummaryImage");
    arraymap9.put("selChoice", "hostSummaryTotIO");
    if(flag)
    {
      arraymap9.put("timestamp", NLSUtil.getFormattedDate(bajacontext, date1));
      arraymap9.put("totIO", normalizeNumStr(d9));
      // totIO is shown only in real time, unlike pgScanRate, which is always put even when it is
      // -1.
      dictionarydata.put("totIO", normalizeNumStr(d9));
    }
    String s22a = (String)hashtable3.get("Load|totIO");
    if(s22a != null)
      arraymap9.put("warning", s22a);
    String s22b = (String)hashtable4.get("Load|totIO");
    if(s22b != null)
      arraymap9.put("critical", s22b);
    dictionarydata.put("totIOUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "totIO"));
    dictionarydata.put("hostSummaryTotIO", PageUtil.getDestination((new StringBuffer()).append(ImageUtil.getImageServletPath(servletcontext, bajacontext.getServletRequest())).append("/").append("monitoring/host").toString(), null, arraymap9));
    // Process and user counts come only from the live agent row; -1 marks them absent.
    if(flag)
    {
      if(k11 != -1)
      {
        dictionarydata.put("noOfProcs", normalizeNumStr(k11));
        dictionarydata.put("noOfProcsUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "noOfProcs"));
      }
      if(l11 != -1)
      {
        dictionarydata.put("noOfUsers", normalizeNumStr(l11));
        dictionarydata.put("noOfUsersUrl", HostUtil.getMetricDetailUrl(renderingcontext, "Load", "noOfUsers"));
      }
    }
    if(page.getName().equals("monitoring/em2go/hostSummary"))
    {
      dictionarydata.put("header", "");
      dictionarydata.put("title", MntrUtil.getFormattedPageTitle(httpservletrequest, MessageFormat.format(resourcebundle.getString("HOST_SUMMARY"), new Object[] {
        s3
      })));
    } else
    {
      String s37 = "";
      ResourceBundle resourcebundle1 = NLSUtil.getBundle((oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.hostBundleClass != null ? oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.hostBundleClass : (oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.hostBundleClass = oracle.sysman.eml.mntr.host.em2go.HostSummaryDataObjectEm2go.loadClass("oracle.sysman.eml.host.HostResourceBundle"))).getName(), httpservletrequest);
      if(page.getName().equals("monitoring/em2go/hostCPUOverview"))
        s37 = resourcebundle1.getString("CPU_UTILIZATION");
      else
      if(page.getName().equals("monitoring/em2go/hostMemoryOverview"))
        s37 = resourcebundle1.getString("MEMORY_USAGE");
      else
      if(page.getName().equals("monitoring/em2go/hostDiskIOOverview"))
        s37 = resourcebundle1.getString("DISK_IO_USAGE");
      else
      if(page.getName().equals(Em2goUtil.getEm2goPathForLink("monitoring/hostFilesystemOverview")))
        s37 = resourcebundle1.getString("FILE_SYSTEM");
      dictionarydata.put("header", s37);
      dictionarydata.put("title", MntrUtil.getFormattedPageTitle(httpservletrequest, MessageFormat.format(resourcebundle.getString("HOST_OVERVIEW"), new Object[] {
        s3, s37
      })));
    }
    // Tells the page whether it shows live data; the value is false after a downgrade to byDay.
    dictionarydata.put("realtime", (new StringBuffer()).append(flag).append("").toString());
    if(date1 == null)
    {
      dictionarydata.put("showtime", "false");
    } else
    {
      dictionarydata.put("showtime", "true");
      dictionarydata.put("timestamp", NLSUtil.getFormattedDate(bajacontext, date1));
    }
    // Runs after any downgrade, so a failed real-time load reports the byDay selection and no
    // auto-refresh.
    getSummaryRefreshData(bajacontext, page, dictionarydata, s15);
    if(e == null)
    {
      dictionarydata.put("node", "okNode");
      dictionarydata.put("showByCPU", (new StringBuffer()).append(flag1).append("").toString());
      if(!flag1)
      {
        // These context maps are filled but never stored, so they have no effect on the output.
        ArrayMap arraymap13 = new ArrayMap(8 + map.size());
        ContextUtil.setContext(arraymap13, map);
        arraymap13.put("type", s4);
        arraymap13.put("target", s3);
        arraymap13.put("pageType", s15);
        arraymap13.put("showBy", "CPU");
      }
      dictionarydata.put("showByMem", (new StringBuffer()).append(flag2).append("").toString());
      if(!flag2)
      {
        ArrayMap arraymap14 = new ArrayMap(8 + map.size());
        ContextUtil.setContext(arraymap14, map);
        arraymap14.put("type", s4);
        arraymap14.put("target", s3);
        arraymap14.put("pageType", s15);
        arraymap14.put("showBy", "Mem");
      }
      if(flag)
      {
        if(flag1)
        {
          // Takes at most i entries from the already sorted list, giving the top 10 or fewer.
          for(int l7 = 0; l7 < i && l7 < vector.size(); l7++)
          {
            DictionaryData dictionarydata3 = (DictionaryData)vector.elementAt(l7);
            genDataObjectList.addItem(dictionarydata3);
          }

          dictionarydata.put("rowCPU", genDataObjectList);
        }
        if(flag2)
        {
          for(int i8 = 0; i8 < i && i8 < vector1.size(); i8++)
          {
            DictionaryData dictionarydata4 = (DictionaryData)vector1.elementAt(i8);
            genDataObjectList8.addItem(dictionarydata4);
          }

          dictionarydata.put("rowMEM", genDataObjectList8);
        }
      }
      dictionarydata.put("diskActivityDest", TargetUtil.getDestination(httpservletrequest, page, s3, s4, map, "monitoring/hostDiskDetail", null));
      dictionarydata.put("logonUserDest", TargetUtil.getDestination(httpservletrequest, page, s3, s4, map, "monitoring/hostUsers", null));
      dictionarydata.put("pagingActivityDest", TargetUtil.getDestination(httpservletrequest, page, s3, s4, map, "monitoring/hostPagingActivity", null));
      dictionarydata.put("diskActivityDest", TargetUtil.getDestination(httpservletrequest, page, s3, s4, map, "monitoring/hostDiskDetail", null));
      dictionarydata.put("cpuUsageDest", TargetUtil.getDestination(httpservletrequest, page, s3, s4, map, "monitoring/hostCPUUsage", null));
      dictionarydata.put("refreshIcon", (new StringBuffer()).append(httpservletrequest.getContextPath()).append("/").append("images/refresh.gif").toString());
      // This map differs from doSummaryRefresh: option 0 is matched on "monitoring/hostOverview",
      // not the em2go summary page, so the em2go summary sets no option here.
      if(page.getName().equals("monitoring/hostOverview"))
        dictionarydata.put("overviewOption", "0");
      else
      if(page.getName().equals("monitoring/em2go/hostCPUOverview"))
        dictionarydata.put("overviewOption", "1");
      else
      if(page.getName().equals("monitoring/em2go/hostMemoryOverview"))
        dictionarydata.put("overviewOption", "2");
      else
      if(page.getName().equals("monitoring/em2go/hostDiskIOOverview"))
        dictionarydata.put("overviewOption", "3");
      else
      if(page.getName().equals("monitoring/hostFilesystemOverview"))
        dictionarydata.put("overviewOption", "4");
    } else
    {
      dictionarydata.put("node", "errNode");
      dictionarydata.put("error", "true");
      dictionarydata.put("errMsg", s22);
    }
    m_log.debug("HostSummaryDataObjectEm2go.getHostSummary: OUT");
    return dictionarydata;
  }

  /**
   * Formats a metric value with at most two decimals, dropping the fraction when it is whole.
   * Products beyond the int range clamp, so very large values print wrongly.
   */
  private static String normalizeNumStr(double d)
  {
    // Truncates toward zero to two decimals. Example: 12.345 gives 1234, printed as 12.34; 7.0
    // gives 700, printed as 7. A value of -1 (metric missing) gives -100 and prints as -1.
    int i = (int)(d * 100D);
    if(i % 100 == 0)
      return Integer.toString((int)d);
    else
      return Double.toString((double)i / 100D);
  }

  static Class ownClass;
  static Class servletContextClass;
  static Class mntrBundleClass;
  static Class connectionServiceClass;
  static Class hostBundleClass;

  /**
   * Resolves a class by name for the cached Class fields. A missing class becomes
   * NoClassDefFoundError, an unchecked error, so callers need no catch.
   */
  static Class loadClass(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

}
