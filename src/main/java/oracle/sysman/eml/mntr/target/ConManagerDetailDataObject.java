/*
 * Builds and pages a Concurrent Manager metric detail table. getRequestsInfo reads the target,
 * type and metric page properties and fetches that metric's current rows from the EMD located for
 * the target. It turns each row into a dictionary keyed by column name and wraps the rows in a
 * paged TableBean. That table goes into a result dictionary along with a refresh URL, a timestamp
 * and a node selector. Successful results are cached in the HTTP session under the key from
 * getCacheName, and doGoto later finds the cached table under that same key to move its visible
 * range.
 */
package oracle.sysman.eml.mntr.target;

import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataTextNode;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.ColumnDescriptor;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TableDescriptor;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.EMDLocator;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 *  Metric detail's data object for Concurrent Manager performance page.
 */

public class ConManagerDetailDataObject implements Constants
{
  /**
   * Shared logger; every debug and error call is guarded by an isEnabledFor check, so message
   * strings are only built when that level is on.
   */
  private static final Category m_log = Category.getInstance (ConManagerDetailDataObject.class);

  /**
   * Load handler: a true return from checkParams is treated as a failure, and the error page is
   * rendered with the messages checkParams put into errMsgData.
   */
  public static EventResult doLoad (oracle.cabo.servlet.BajaContext bajaCtx, oracle.cabo.servlet.Page page, oracle.cabo.servlet.event.PageEvent event) throws Throwable {

    if (m_log.isEnabledFor(Priority.DEBUG)) {
      m_log.debug ("ConManagerDetailDataObject:doLoad: IN");
    }

    EventResult result = null;

    // check required parameters ==========================
    String[] requiredParams = {"target", "type", "metric"};

    MessageData errMsgData = new MessageData();
    if (PageUtil.checkParams(page, requiredParams, errMsgData)) {
      Page errPage = new Page("error");
      UIEventResult uiResult = new UIEventResult(errPage);
      uiResult.setDataProvider(errMsgData.toDataProvider());
      result = uiResult;
    } else {
      // Only on the success path are the page properties decoded before the same page is returned
      // for rendering.
      PageUtil.decodePageProperties(page);
      result = new EventResult(page);
    }
    // ====================================================

    if (m_log.isEnabledFor(Priority.DEBUG)) {
      m_log.debug ("ConManagerDetailDataObject:doLoad: OUT");
    }
    return (result);
  }

  /**
   * Range-navigation handler: the event's value parameter is a 1-based start row, and parseInt
   * throws NumberFormatException when it is missing or not numeric.
   */
  public static EventResult doGoto (oracle.cabo.servlet.BajaContext bajaCtx, oracle.cabo.servlet.Page page, oracle.cabo.servlet.event.PageEvent event) throws Throwable {

    if (m_log.isEnabledFor(Priority.DEBUG)) {
      m_log.debug ("ConManagerDetailDataObject:doGoto");
      m_log.debug ("page: " + page);
      m_log.debug ("page.getName(): " + page.getName());
    }

    PageUtil.decodePageProperties(page);

	int start = Integer.parseInt (event.getParameter ("value"));

	if (m_log.isEnabledFor(Priority.DEBUG)) {
		m_log.debug ("start: " + start);
	}

    // get the instance of the cacheManager
    CacheManager cacheMan = 
      (CacheManager) oracle.sysman.emSDK.svc.ServiceUtil.getService (bajaCtx, "oracle.sysman.emSDK.svc.cache.CacheManager");

    // The key is built from the page name and its type, target and metric properties, so it finds
    // the dictionary only if these match what getRequestsInfo used when caching.
    String cacheKey = getCacheName(page);

    // get cached data
    DictionaryData cachedData = (DictionaryData) cacheMan.getCachedObject (bajaCtx.getServletRequest().getSession(),
                                                             cacheKey);

	// With nothing cached, no range is moved and the page simply re-renders, so getRequestsInfo
	// rebuilds the data.
	if (cachedData != null) {

      TableBean table = (TableBean) cachedData.selectValue (null, "table");

      // The table's value is 1-based and the data list's start is 0-based; for example, value 11
      // sets the table to 11 and the list start to 10.
      if (table != null && start > 0) {
		  table.setValue (start);

	      GenDataObjectList data = (GenDataObjectList) table.getTableData();
		  data.setStart (start - 1);
		}
	}

    EventResult result = new EventResult (page);
    return (result);
  }

  /**
   * Returns either the session-cached dictionary or a freshly built one; its node entry is okNode
   * with a table, or errNode with errMsg.
   */
  public static DataObject getRequestsInfo (RenderingContext rCtx, String sessionId, String savedDataKey) {
    if (m_log.isEnabledFor(Priority.DEBUG)) {
      m_log.debug ("ConManagerDetailDataObject:getRequestsInfo: IN");
    }

    BajaContext bajaCtx               = BajaRenderingContext.getBajaContext(rCtx);
    ServletContext servletContext     = (ServletContext) bajaCtx.getService(ServletContext.class, null);
    bajaCtx.getServletRequest();
    Page page                         = BajaRenderingContext.getPage(rCtx);
    ContextUtil.getContext(page);
    DictionaryData dict               = new DictionaryData();

    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String metricName = page.getProperty("metric");

	// A missing cache property counts as true; only the exact string true allows reuse, and any
	// other value forces a fresh EMD query.
	String isCached   = page.getProperty("cache");
	if (isCached == null) {
		isCached = "true";
	}

    if (m_log.isEnabledFor(Priority.DEBUG)) {
      m_log.debug ("target name: " + targetName);
      m_log.debug ("target type: " + targetType);
      m_log.debug ("metric name: " + metricName);
    }
	
    // get cached data
    HttpSession httpSession = bajaCtx.getServletRequest().getSession();
    CacheManager cacheMan =
      (CacheManager) ServiceUtil.getService (bajaCtx, "oracle.sysman.emSDK.svc.cache.CacheManager");
    String cacheKey = getCacheName(page);

    DictionaryData cachedData = (DictionaryData) cacheMan.getCachedObject (httpSession, cacheKey);
    if (cachedData != null && isCached.equals("true")) {
      if (m_log.isEnabledFor(Priority.DEBUG)) {
        m_log.debug ("ConManagerDetailDataObject:getRequestsInfo: OUT - use cached data");
      }
      return (DataObject) cachedData;
    }

    // The refresh URL is added only to a freshly built dictionary, since a cached one already
    // holds its own.
    dict.put("refreshUrl", ConManagerOverviewDataObject.getMetricRealTimeUrl(rCtx, metricName, false));

    // Create data object to hold metric data
    GenDataObjectList gdol = new GenDataObjectList();
    DictionaryData dd = null;
    Vector vVectors = new Vector();

    Exception ex     = null;
    String errMsg = "";

    String timeStamp = null;

    if (m_log.isEnabledFor(Priority.DEBUG)) {
      m_log.debug("ConManagerDetailDataObject:getRequestsInfo - Begin EMD Access..");
    }

    // A failure here is recorded in ex, which makes every later EMD step skip and the result take
    // the error branch.
    String emdUrl = null;
    try {
      emdUrl = EMDLocator.locateEMD (bajaCtx, targetName, targetType);
    } catch (Exception exx) {
      if (m_log.isEnabledFor(Priority.ERROR)) {
        m_log.error (exx.getMessage(), exx);
      }
      ex = exx;
      errMsg = "Unable to obtain the EMD URL for target: " + targetName;
    }

    if (m_log.isEnabledFor(Priority.DEBUG)) {
      m_log.debug ("ConManagerDetailDataObject:getRequestsInfo - Using EMD: " + emdUrl);
    }

    // The client is created even when locating failed and emdUrl is still null; it is only used
    // when ex is null.
    EMDClient  client = EMDClient.createRemoteEMDClient (emdUrl);
    MetricResult result = null;
    Vector vColTypes = null;

	String metricLabel = null;

	TargetMetadata metaData = null;
	TableDescriptor tblDesc = null;

    if (ex == null) {

      try {

	    MetricQuery mQuery = new MetricQuery (targetType, targetName, metricName);

        result  = client.getMetric (mQuery, false);

		metaData = client.getTargetMetadata (targetType, targetName);

        // Get all the column header names
        Vector vColHdrs  = result.getTypeHdr().getColTypes();
        // With no header columns, col_count is zero, so every row becomes an empty dictionary.
        int    col_count = vColHdrs != null ? vColHdrs.size() : 0;
        // Get all the value rows
        Vector vValueRows = result.getValueRows();

        vColTypes = new Vector();

        for (int i = 0; i < col_count; i++) {
          ColType ct = (ColType) vColHdrs.elementAt (i);
          vColTypes.addElement (ct.getName());
        }

        if (vValueRows != null && vValueRows.size() != 0) {

          int count = vValueRows.size();

          ValueRow vr = null;
          for (int j = 0; j < count; j++) {
            vr = (ValueRow) vValueRows.elementAt (j);
            if (vr != null) {
              dd = new DictionaryData();

              // Values are read by column index and stored under that column's header name; null
              // values become empty strings and all values are trimmed.
              for ( int k = 0; k < col_count; k++) {
                String cval = vr.getValue (k);

				if (cval == null) {
					cval = "";
				}
			    cval  = cval.trim();
                dd.put ((String) vColTypes.elementAt (k) , cval);
              }
              vVectors.addElement (dd);
            }
          }
        }

        // Compute the formatted time stamp
        Date date = new Date(result.getComputeTime());
        String formattedDate = NLSUtil.getFormattedDate(bajaCtx, date);
        timeStamp = formattedDate;

      } catch (Exception exx) {
        if (m_log.isEnabledFor(Priority.ERROR)) {
          m_log.error (exx.getMessage(), exx);
        }
        ex = exx;
        errMsg = "Error getting current data for target: " + targetName;
      }
    }

	// metaData can be set even if a later step threw, so the label and column headers may still
	// come from it.
	if (metaData != null) {

		Metric metricDef = metaData.getMetric (metricName);
		tblDesc = metricDef.getTblDesc();

		metricLabel = metricDef.getDisplayLabel();
	}

	String [] rightLabels = null;

	// Without a table descriptor, a single Metric Value header is used, whatever the number of
	// data columns.
	if (tblDesc == null) {
		rightLabels = new String[1];
		rightLabels[0] = "Metric Value";
	} else {
		Vector colDescs = (Vector) tblDesc.getColDescs();

		rightLabels = new String[colDescs.size()];

		for (int i=0; i < colDescs.size(); i++) {
			ColumnDescriptor colDesc = (ColumnDescriptor) colDescs.elementAt(i);
			rightLabels[i] = colDesc.getDisplayLabel();
		}
	}

    // showtime is true only when a non-blank timestamp was produced, which happens only if the
    // whole EMD block finished.
    if (timeStamp != null && timeStamp.trim().length() != 0) {
      dict.put("showtime", "true");
      dict.put("timestamp", timeStamp);
    } else {
      dict.put("showtime", "false");
    }

    if (ex == null) {

      dict.put("node", "okNode");
      dict.put ("reqHeader", metricLabel);

      int size = vVectors.size();

      for (int i = 0; i < size; i++) {
        gdol.addItem ( (DictionaryData) vVectors.elementAt(i));
      }

      // Column headers come from rightLabels through an array data set, and each header is
      // rendered from its text key.
      TableBean tbl = new TableBean("metricDetailTable", gdol, null, null, new DataTextNode("text"), new oracle.cabo.ui.data.ArrayDataSet(rightLabels, "text"));

      // Paging controls are set only when there are more rows than one block; for example, 45 rows
      // with a block size of 10 give a range of 1 to 45, starting at getStart()+1.
      if (gdol.getMax() > gdol.getBlockSize()) {
        tbl.setBlockSize(gdol.getBlockSize());
        tbl.setMinValue (1);
        tbl.setMaxValue (gdol.getMax());
        tbl.setValue (gdol.getStart() + 1);
      }

      tbl.setTableFormat (oracle.cabo.ui.beans.table.TableStyle.getRowBandingFormat());

      // One LinkBean column per header name, bound to the same keys used when filling each row
      // dictionary, so cells line up with values.
      for (int i=0; i < vColTypes.size(); i++) {
        LinkBean col = new LinkBean();
        col.setTextBinding ((String) vColTypes.elementAt(i));

        tbl.addIndexedChild (col);
      }
      tbl.setWidth ("100%");
      dict.put("table", tbl);

	  // Only successful results are cached; error dictionaries are not stored, so the next render
	  // retries the EMD.
	  cacheMan.setCachedObject (httpSession, cacheKey, dict);

    } else {
      dict.put("node", "errNode");
      dict.put ("errMsg", errMsg + "\n Exception: " + ex.toString());
    }

	if (m_log.isEnabledFor(Priority.DEBUG)) {
	  m_log.debug("ConManagerDetailDataObject:getRequestsInfo: OUT");
	}

    return (DataObject) dict;
  }

  /**
   * Joins the page name and its type, target and metric properties with $, giving
   * name$type$target$metric; a missing property appears as the text null.
   */
  private static String getCacheName (Page page) {

    StringBuffer name = new StringBuffer();

    name.append (page.getName()).append("$").append (page.getProperty ("type"))
      .append ("$").append (page.getProperty ("target"))
      .append ("$").append (page.getProperty ("metric"));

    return name.toString();
  }
}
