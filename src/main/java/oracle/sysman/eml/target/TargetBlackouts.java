/*
 * Builds the blackout table for one target. getBlackoutsList calls a repository procedure that
 * returns a cursor of blackouts for the page's target and type, and turns each row into a display
 * map with repeat, duration and status text. It then sorts and pages the list using settings kept
 * in a per-session cache entry. doSort and handleGoto write the sort column and state, or the
 * navigation start and show-all flag, into that entry and then hand off to doNull, which
 * re-renders the page. The cache key is built from the target and type, so each target's table
 * keeps its own sort and paging state.
 */
package oracle.sysman.eml.target;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.admin.rep.blackout.BlackoutData;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.MntrUtil;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TargetBlackouts
{
    private static final Category m_log = Category.getInstance(TargetBlackouts.class);
    /**
     * Cache keys written by handleGoto; getBlackoutsList reads the same keys as string literals,
     * so both places must change together.
     */
    static final String TABLE_NAV_START  = "tableNavStart";
    static final String TABLE_NAV_SHOW_ALL = "tableNavShowAll";

    public TargetBlackouts()
    {
    }

    /**
     * Default page handler, and also the last step of handleGoto and doSort. When
     * PageUtil.checkParams returns true for the required target and type properties, an error page
     * carrying the collected messages replaces the requested page. Otherwise the help topic is set
     * and the same page is rendered.
     */
    public static EventResult doNull(BajaContext bajacontext, Page page, PageEvent pageevent)
    {
        Object args[] = null;
        String requiredParams[] = {
            "target", "type"
        };
        MessageData messagedata = new MessageData();
        if(PageUtil.checkParams(page, requiredParams, messagedata))
        {
            Page errorPage = new Page("error");
            UIEventResult uieventresult = new UIEventResult(errorPage);
            uieventresult.setDataProvider(messagedata.toDataProvider());
            return uieventresult;
        }
        Help.setHelpTopic(bajacontext, "alert_cs_blackouts_page");
        return new EventResult(page);
    }

    /**
     * Returns the whole model for the table: rows, column headers, paging values, a timestamp and
     * a title. Sort and paging come from the cached settings, or from defaults when there are
     * none.
     */
    public static DataObject getBlackoutsList(RenderingContext renderingcontext, String namespace, String name)
    {
        BajaContext bajacontext = BajaRenderingContext.getBajaContext(renderingcontext);
        Page page = BajaRenderingContext.getPage(renderingcontext);
        HttpServletRequest httpservletrequest = bajacontext.getServletRequest();
        String target = page.getProperty("target");
        String targetType = page.getProperty("type");
        DictionaryData data = new DictionaryData();
        DictionaryData blkCache = null;
        // Read before the query runs; it is null until doSort or handleGoto has stored settings
        // for this target and type.
        blkCache = getBlkMainCache(bajacontext, page);
        GenDataObjectList list = new GenDataObjectList(true);
        Object args[] = null;
        ResourceBundle blackoutBundle = NLSUtil.getBundle(oracle.sysman.eml.admin.rep.blackout.BlackoutResourceBundle.class.getName(), httpservletrequest);
        ResourceBundle adminBundle = NLSUtil.getBundle(oracle.sysman.eml.admin.rep.AdminResourceBundle.class.getName(), httpservletrequest);
        ResourceBundle sdkBundle = NLSUtil.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(), httpservletrequest);
        Object args1[] = null;
        ResultSet resultset = null;
        OracleConnection oracleconnection = null;
        OracleCallableStatement oraclecallablestatement = null;
        try
        {
            // The connection is obtained per request through ConnectionService and is closed in
            // the finally block, together with the statement and the cursor.
            oracleconnection = (OracleConnection)((ConnectionService)ServiceUtil.getService((ServletContext)bajacontext.getService(ServletContext.class, null), ConnectionService.class.getName())).getConnection(httpservletrequest);
            String sql = "begin mgmt_blackout_ui.get_target_blackouts(?,?,?); end; ";
            oraclecallablestatement = (OracleCallableStatement)oracleconnection.prepareCall(sql);
            oraclecallablestatement.clearParameters();
            oraclecallablestatement.setString(1, target);
            oraclecallablestatement.setString(2, targetType);
            // The third argument is an out ref cursor; columns are found by name below, so the
            // order of the cursor's columns does not matter.
            oraclecallablestatement.registerOutParameter(3, OracleTypes.CURSOR);
            oraclecallablestatement.execute();
            resultset = oraclecallablestatement.getCursor(3);
            ArrayMap unusedRow = new ArrayMap(6, 6);
            if(resultset != null)
            {
                resultset.getMetaData();
                // If any named column is absent, findColumn throws SQLException, which skips the
                // loop and reaches the catch block with an empty list.
                int nameCol = resultset.findColumn("blackout_name");
                int reasonCol = resultset.findColumn("reason");
                int createdByCol = resultset.findColumn("created_by");
                int createdThruCol = resultset.findColumn("created_thru");
                int lastUpdatedByCol = resultset.findColumn("last_updated_by");
                int descCol = resultset.findColumn("blackout_desc");
                int tzOffsetCol = resultset.findColumn("timezone_offset");
                int startTimeCol = resultset.findColumn("start_time");
                int durationCol = resultset.findColumn("duration");
                int durationSourceCol = resultset.findColumn("duration_source");
                int endTimeCol = resultset.findColumn("end_time");
                int statusCol = resultset.findColumn("blackout_status");
                int lastEndTimeCol = resultset.findColumn("last_end_time");
                int intervalCol = resultset.findColumn("interval");
                int scheduledTimeCol = resultset.findColumn("scheduled_time");
                int frequencyCol = resultset.findColumn("frequency_code");
                while(resultset.next()) 
                {
                    ArrayMap row = new ArrayMap(6, 6);
                    String blkName = resultset.getString(nameCol);
                    String reason = resultset.getString(reasonCol);
                    String createdBy = resultset.getString(createdByCol);
                    String createdThru = resultset.getString(createdThruCol);
                    String description = resultset.getString(descCol);
                    String lastUpdatedBy = resultset.getString(lastUpdatedByCol);
                    int tzOffset = resultset.getInt(tzOffsetCol);
                    java.sql.Timestamp startTime = resultset.getTimestamp(startTimeCol);
                    int duration = resultset.getInt(durationCol);
                    int durationSource = resultset.getInt(durationSourceCol);
                    java.sql.Timestamp endTime = resultset.getTimestamp(endTimeCol);
                    int status = resultset.getInt(statusCol);
                    java.sql.Timestamp lastEndTime = resultset.getTimestamp(lastEndTimeCol);
                    java.sql.Timestamp scheduledTime = resultset.getTimestamp(scheduledTimeCol);
                    int interval = resultset.getInt(intervalCol);
                    int frequency = resultset.getInt(frequencyCol);
                    row.put("blkoutName", blkName);
                    // Query parameters for the link to the blackout view page; createdThru is
                    // added only when the row has a value.
                    Hashtable viewParams = new Hashtable();
                    viewParams.put("blkName", blkName);
                    viewParams.put("blkCreator", createdBy);
                    viewParams.put("blkCreator", createdBy);
                    if(createdThru != null)
                    {
                        viewParams.put("createdThru", createdThru);
                    }
                    viewParams.put("target", target);
                    viewParams.put("type", targetType);
                    row.put("blkoutDest", PageUtil.getDestination(BajaUtil.getServletContextPath(bajacontext, "admin/rep/blackout/blackoutView"), viewParams, null));
                    row.put("blkoutReason", reason);
                    row.put("lastUpdatedBy", lastUpdatedBy);
                    row.put("createdBy", createdBy);
                    row.put("comments", description);
                    // frequency code 1 is a one-time blackout
                    if(frequency != 1)
                    {
                        // A repeating blackout shows scheduled_time as its start, while a one-time
                        // blackout below shows start_time.
                        row.put("repeat", "true");
                        Object repeatDef = null;
                        String unit;
                        // Frequency 2 is interval based. The interval is treated as minutes and
                        // shown in the largest unit that divides it exactly, checked from weeks
                        // down. For example, 20160 gives 2 weeks, 2880 gives 2 days, 180 gives 3
                        // hours, and 90 stays 90 minutes.
                        if(frequency == 2)
                        {
                            unit = sdkBundle.getString("MINUTES");
                            int amount = interval;
                            if(interval % 10080 == 0)
                            {
                                amount = interval / 10080;
                                unit = sdkBundle.getString("WEEKS");
                            } else
                            if(interval % 1440 == 0)
                            {
                                amount = interval / 1440;
                                unit = sdkBundle.getString("DAYS");
                            } else
                            if(interval % 60 == 0)
                            {
                                amount = interval / 60;
                                unit = sdkBundle.getString("HOURS");
                            }
                            repeatDef = MessageFormat.format(blackoutBundle.getString("REPEAT_INTERVAL_DEF"), new Object[] {
                                new Integer(amount), unit
                            });
                        } else
                        if(frequency == 4)
                        {
                            repeatDef = sdkBundle.getString("WEEKLY");
                        } else
                        if(frequency == 5)
                        {
                            repeatDef = sdkBundle.getString("MONTHLY");
                        } else
                        {
                            // Any frequency code other than 1, 2, 4 and 5 gets the yearly label.
                            repeatDef = sdkBundle.getString("YEARLY");
                        }
                        row.put("repeatDef", repeatDef);
                        // startTime is display text; startTimeActual keeps the raw Timestamp so
                        // the TimestampComparator on the next-scheduled column sorts by time, not
                        // by formatted text.
                        row.put("startTime", NLSUtil.getFormattedDate(bajacontext, scheduledTime));
                        row.put("startTimeActual", scheduledTime);
                        // Duration minutes are split into hours and a remainder. For example, 150
                        // gives 2 and 30 with DURATION_DESC, 120 gives DUR_HOURS_DESC with 2, and
                        // 45 gives DUR_MINUTES_DESC with 45. A duration of 0 takes the hours
                        // branch with 0.
                        int hours = duration / 60;
                        int minutes = duration % 60;
                        Object durationObj = null;
                        String durationDesc;
                        if(minutes == 0)
                        {
                            durationDesc = MessageFormat.format(blackoutBundle.getString("DUR_HOURS_DESC"), new Object[] {
                                new Integer(hours)
                            });
                        } else
                        if(hours == 0)
                        {
                            durationDesc = MessageFormat.format(blackoutBundle.getString("DUR_MINUTES_DESC"), new Object[] {
                                new Integer(minutes)
                            });
                        } else
                        {
                            durationDesc = MessageFormat.format(blackoutBundle.getString("DURATION_DESC"), new Object[] {
                                new Integer(hours), new Integer(minutes)
                            });
                        }
                        row.put("duration", durationDesc);
                    } else
                    {
                        row.put("repeat", "false");
                        row.put("repeatDef", sdkBundle.getString("DO_NOT_REPEAT"));
                        row.put("startTime", NLSUtil.getFormattedDate(bajacontext, startTime));
                        row.put("startTimeActual", startTime);
                        // One-time blackouts choose their duration text by durationSource: 3 shows
                        // the indefinite label, and 2 shows hours and minutes in the same way as
                        // above. Any other source shows the formatted end time, or leaves the
                        // duration key unset when end_time is null.
                        if(durationSource == 3)
                        {
                            row.put("duration", sdkBundle.getString("INDEFINITE_LABEL"));
                        } else
                        if(durationSource == 2)
                        {
                            long endMillis = startTime.getTime() + (long)duration * 60L * 1000L;
                            java.sql.Timestamp computedEnd = new java.sql.Timestamp(endMillis);
                            int hours = duration / 60;
                            int minutes = duration % 60;
                            Object durationObj = null;
                            String durationDesc;
                            if(minutes == 0)
                            {
                                durationDesc = MessageFormat.format(blackoutBundle.getString("DUR_HOURS_DESC"), new Object[] {
                                    new Integer(hours)
                                });
                            } else
                            if(hours == 0)
                            {
                                durationDesc = MessageFormat.format(blackoutBundle.getString("DUR_MINUTES_DESC"), new Object[] {
                                    new Integer(minutes)
                                });
                            } else
                            {
                                durationDesc = MessageFormat.format(blackoutBundle.getString("DURATION_DESC"), new Object[] {
                                    new Integer(hours), new Integer(minutes)
                                });
                            }
                            row.put("duration", durationDesc);
                        } else
                        if(endTime != null)
                        {
                            row.put("duration", NLSUtil.getFormattedDate(bajacontext, endTime));
                        }
                    }
                    // The numeric status is turned into localized text by BlackoutData using the
                    // blackout bundle.
                    row.put("blkoutStatus", BlackoutData.getBlkStatusString(blackoutBundle, status));
                    // Each row is wrapped as a DictionaryData so the comparators and the table can
                    // read it by key.
                    list.addItem(new DictionaryData(row));
                }
            }
        }
        catch(SQLException sqlexception)
        {
            // The failure is logged and a localized error message is placed in the model; any rows
            // added before the exception remain in the list.
            m_log.error(sqlexception.getMessage(), sqlexception);
            data.put("node", "errNode");
            data.put("errMsg", blackoutBundle.getString("ERR_GETTING_BLACKOUTS"));
        }
        finally
        {
            // Runs on both success and failure, so the connection, statement and cursor are
            // released even when the query or a row read throws.
            JDBCUtil.close(oracleconnection, oraclecallablestatement, resultset);
        }
        // Column positions here are the numbers that sortValue selects. The default sort value 3
        // matches the position of the next-scheduled-date column.
        ColumnInfo columns[] = new ColumnInfo[8];
        columns[0] = new ColumnInfo(sdkBundle.getString("NAME"), new NamedStringComparator("blkoutName"), true);
        columns[1] = new ColumnInfo(sdkBundle.getString("STATUS"), new NamedStringComparator("blkoutStatus"), true);
        columns[2] = new ColumnInfo(blackoutBundle.getString("REASON"), new NamedStringComparator("blkoutReason"), true);
        columns[3] = new ColumnInfo(blackoutBundle.getString("NEXT_SCHEDULED_DATE"), new TimestampComparator("startTimeActual"), true);
        columns[4] = new ColumnInfo(sdkBundle.getString("DURATION"), new NamedStringComparator("duration"), true);
        columns[5] = new ColumnInfo(sdkBundle.getString("REPEAT_HEADER"), new NamedStringComparator("repeatDef"), true);
        columns[6] = new ColumnInfo(blackoutBundle.getString("CREATED_BY"), new NamedStringComparator("createdBy"), true);
        columns[7] = new ColumnInfo(blackoutBundle.getString("LAST_UPDATED_BY"), new NamedStringComparator("lastUpdatedBy"), true);
        list.setColumnInfo(columns);
        // Defaults used when there is no cache entry or a key is missing from it: sort on column 3
        // ascending, start at row 1, paged.
        String sortValue = "3";
        String sortState = "ascending";
        String navStart = "1";
        Boolean showAllObj = Boolean.FALSE;
        if(blkCache != null)
        {
            sortValue = (String)blkCache.selectValue(null, "value");
            sortState = (String)blkCache.selectValue(null, "state");
            navStart = (String)blkCache.selectValue(null, "tableNavStart");
            showAllObj = (Boolean)blkCache.selectValue(null, "tableNavShowAll");
            if(sortValue == null)
            {
                sortValue = "3";
            }
            if(sortState == null)
            {
                sortState = "ascending";
            }
            if(navStart == null)
            {
                navStart = "1";
            }
            if(showAllObj == null)
            {
                showAllObj = Boolean.FALSE;
            }
        }
        // Integer.parseInt throws NumberFormatException on a non-numeric value; handleGoto
        // normalizes the start to digits or "1", but doSort stores the sort value as received.
        int sortColumn = Integer.parseInt(sortValue);
        // Any state other than exactly "ascending" sorts descending.
        boolean descending = !"ascending".equals(sortState);
        int start = Integer.parseInt(navStart);
        boolean showAll = false;
        showAll = showAllObj.booleanValue();
        if(m_log.isDebugEnabled())
        {
            String msg = "start: " + start + " showAll: " + showAll + " sort value: " + sortValue + " -- sort state: " + sortState;
            m_log.debug(msg);
        }
        // sortState cannot be null here because of the defaults above, so this test only separates
        // a blank state, which sorts without a direction flag.
        if(sortState != null && !"".equals(sortState.trim()))
        {
            list.sort(sortColumn, descending);
        } else
        {
            list.sort(sortColumn);
        }
        // The cached start is 1-based and the list start is 0-based. For example, navStart "11"
        // calls setStart(10). The start is applied only when rows exceed one block and the start
        // is nonzero; show-all ignores it.
        if(!showAll)
        {
            if(list.getMax() > list.getBlockSize() && start != 0)
            {
                list.setStart(start - 1);
            }
        } else
        {
            list.setShowAll(true);
        }
        // Paging values are stored as strings; value converts the 0-based list start back to
        // 1-based, so setStart(10) yields "11".
        data.put("blockSize", list.getBlockSize() + "");
        data.put("value", list.getStart() + 1 + "");
        data.put("maxValue", list.getMax() + "");
        data.put("minValue", "1");
        data.put("node", "okNode");
        data.put("column", list.getColumnData());
        data.put("row", list);
        // Render time, formatted in the long date and time style for the request's locale.
        data.put("timestamp", DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, httpservletrequest.getLocale()).format(new Date()));
        data.put("title", MntrUtil.getFormattedPageTitle(httpservletrequest, adminBundle.getString("BLACKOUT_TITLE")));
        return data;
    }

    /**
     * Table navigation handler. The target value "all" turns on show-all and resets the start to
     * "1". A blank or non-numeric value also becomes "1"; any other number is stored as given.
     */
    public static EventResult handleGoto(BajaContext context, Page page, PageEvent event)
    {
        HttpServletRequest req = context.getServletRequest();
        String tableSel = event.getParameter("source");
        String value = event.getParameter("value");
        boolean all = false;
        if (value == null || value.trim().length() == 0)
            value = "1";
        if ("all".equals(value)) 
        {
            all = true;
            value = "1";
        }
        int min = 1;
        try 
        {
            // Parsed only to validate; the result is discarded and a failure resets value to "1".
            int num = Integer.parseInt(value);
        }
        catch (Exception ex)
        {
            value = "1";
        }
        
        // The existing entry is reused when present, so sort settings stored by doSort survive
        // paging.
        DictionaryData cache = getBlkMainCache(context, page);
        if (cache == null)
        {
            cache = new DictionaryData();
        }
        cache.put(TABLE_NAV_START, value);
        cache.put(TABLE_NAV_SHOW_ALL,all ? Boolean.TRUE : Boolean.FALSE);
        // Stored again under the per-target key, with the 300000 ms lifetime passed to the cache
        // manager.
        setBlkMainCache(context, page, cache);
        
        return doNull(context, page, event);
    }

    /**
     * Sort handler: stores the requested column and direction as received, with no validation. A
     * null read is later replaced by a default in getBlackoutsList, while a non-numeric column
     * value makes its parseInt throw.
     */
    public static EventResult doSort(BajaContext context, Page page, PageEvent event)
    {
        HttpServletRequest req = context.getServletRequest();
        String value = event.getParameter("value");
        String state = event.getParameter("state");
        DictionaryData cache = getBlkMainCache(context, page);
        if (cache == null)
        {
            cache = new DictionaryData();
        }
        cache.put("value", value);
        cache.put("state", state);
        setBlkMainCache(context, page, cache);
        return doNull(context, page, event);
    }
    /**
     * Reads this target's sort and paging entry, whose key comes from getCacheName.
     */
    static DictionaryData getBlkMainCache(BajaContext bajacontext, Page page)
    {
        String cacheName = getCacheName(page);
        return getCachedData(bajacontext, page, cacheName);
    }

    /**
     * Writes this target's sort and paging entry under the key from getCacheName.
     */
    static void setBlkMainCache(BajaContext bajacontext, Page page, DictionaryData dictionarydata)
    {
        String cacheName = getCacheName(page);
        setCachedData(bajacontext, page, cacheName, dictionarydata);
    }

    static DictionaryData getCachedData(BajaContext bajacontext, Page page, String cacheName)
    {
        // Looks up the CacheManager service and reads the object stored in the current HTTP
        // session under cacheName, cast to DictionaryData.
        CacheManager cachemanager = (CacheManager)ServiceUtil.getService(bajacontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        return (DictionaryData)cachemanager.getCachedObject(bajacontext.getServletRequest().getSession(), cacheName);
    }

    static void setCachedData(BajaContext bajacontext, Page page, String cacheName, DictionaryData dictionarydata)
    {
        CacheManager cachemanager = (CacheManager)ServiceUtil.getService(bajacontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Stored in the current HTTP session with a 300000 ms lifetime; readers must handle a
        // missing entry once it lapses.
        cachemanager.setCachedObject(bajacontext.getServletRequest().getSession(), cacheName, dictionarydata, 300000L);
    }

    /**
     * Builds a per-target key. For example, target "db1" and type "host" give
     * "targetBlackoutsCache$target=db1$type=host". A missing property leaves out its segment, so
     * pages lacking both share the bare prefix.
     */
    static String getCacheName(Page page)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("targetBlackoutsCache");
        String target = page.getProperty("target");
        if(target != null)
        {
            stringbuffer.append("$target=" + target);
        }
        String type = page.getProperty("type");
        if(type != null)
        {
            stringbuffer.append("$type=" + type);
        }
        return stringbuffer.toString();
    }
}
