/*
 * Builds and caches the time-selector strip drawn with a chart: a row of time bands along the x
 * axis, some of them flagged as selected. resolveTimeSelector turns a UI node into this bean,
 * copies layout settings from the parent chart and stores the bean in a session cache keyed by its
 * bean id, so later renders reuse it. Bands come from getTimeIntervals, which builds them from the
 * interval attribute, the intervalTimeSec attribute or a timeband data source, keeps the first
 * non-null result, and marks the selected range through resolveSelection. getSelectedStart and
 * getSelectedEnd read that range back as dates, falling back to the selected min and max date
 * attributes when no band index applies.
 */
package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;

import org.apache.log4j.Category;

/**
 * Most settings live as chart attributes written with setAttributeValue and read back against
 * m_rCtx; only the chart link, the band array and the resolved data source are held in fields.
 */
public class EmChartTimeSelectorBean extends EmChartBean implements EmChartConstants
{
    private static final Category        s_log   =
            Category.getInstance(EmChartTimeSelectorBean.class);

    /**
     * Parent chart of this selector; resolveTimeSelector sets it only when it creates a new bean,
     * so a cached bean keeps the chart from its first render.
     */
    private EmChartBean              m_chartBean;
    /**
     * Bands built by getTimeIntervals; once non-null the array is returned as is and the interval
     * attributes are not read again for it.
     */
    private EmChartTimebandItem[]    m_intervals;
    /**
     * Data source found by getResolvedTimebandDataSource, kept so the attribute lookup or
     * reflective call is not repeated once it succeeds.
     */
    private EmChartTimebandDataSource m_TimebandDataSource;

    public EmChartTimeSelectorBean() throws Exception
    {
        // Both the bean name and the chart type are timeSelector, and the legend is switched off
        // for the strip.
        super("timeSelector");
        setChartType("timeSelector");
        setLegendVisible("false");
    }

    /**
     * Returns the selector for chartBean from the session cache, or builds one from uiNode and
     * caches it. The copying and attribute resolution below run on every call, because the cache
     * key comes from resolveBeanId on the freshly resolved bean; when a cached bean is found, the
     * fresh one is dropped and the cached one returned unchanged.
     */
    protected static EmChartTimeSelectorBean resolveTimeSelector(EmChartBean chartBean, UINode uiNode,
                                      RenderingContext rCtx) throws Exception 
    {
            EmChartTimeSelectorBean timeSelectorBean = null;

            //-----------------
            // Pick out the timeSelector element of the chart and make it into a timeSelector bean object
            //-----------------

            if ( uiNode instanceof oracle.sysman.emSDK.chart.EmChartTimeSelectorBean )
            {
                // A node that is already this bean type only needs its attribute values resolved;
                // any other node is copied into a new bean named by class.
                timeSelectorBean = (EmChartTimeSelectorBean) EmChartUtils.resolveAttributeValues(uiNode, rCtx);
            }
            else 
            {
                timeSelectorBean = (EmChartTimeSelectorBean)
                                   EmChartUtils.copyUINodeToBean("oracle.sysman.emSDK.chart.EmChartTimeSelectorBean",
                                                                 uiNode, rCtx, false);
            }

            //-----------------
            // Set properties from chart to sub embedded charts as needed
            //-----------------

            timeSelectorBean.setFontName(chartBean.getFontName());
            timeSelectorBean.setLocale(chartBean.getLocale());

            // Width is a string attribute, so the parent's width is turned into text.
            timeSelectorBean.setWidth(chartBean.getWidth()+"");

            // Set the Y axis width of the sub-chart to match the Y axis width of the master chart
            timeSelectorBean.setYAxisWidth(chartBean.getYAxisWidth());

            // Axis bounds come from the parent only when the selector sets none of its own, so an
            // explicit min or max on the selector wins.
            if ( timeSelectorBean.getXAxisMin() == null )
            {
                timeSelectorBean.setXAxisMin(chartBean.getXAxisMin());
            }

            if ( timeSelectorBean.getXAxisMax() == null )
            {
                timeSelectorBean.setXAxisMax(chartBean.getXAxisMax());
                    if (s_log.isDebugEnabled())
                    {
                        s_log.debug("*** setXAxisMax(chartBean.getXAxisMax()" + chartBean.getXAxisMax());
                    }
            }
            // The selector keeps its own y-axis label unless the parent has one.
            if ( chartBean.getYAxisLabel() != null )
            {
                timeSelectorBean.setYAxisLabel(chartBean.getYAxisLabel());
            }

            // Set the right border width of the timeSelector. This is the amount of space 
            // that the timeSelector has for its scroll next button to fit into from its container.
            if ( (timeSelectorBean.getXAxisScrollNext() != null) &&
                 (chartBean.hasXAxisRightBorder() == false) )
            {
                // Reserves the value 25 only when a next-scroll image is set and the parent has no
                // right border of its own to hold it.
                timeSelectorBean.setBorderRight("25");
            }

            //-----------------
            // Resolve the timeSelector's attributes
            //-----------------

            timeSelectorBean.resolveAttributes(rCtx);

            // see if we already have a selector bean for this one....
          
            // resolve to get the uniqueId
            String key = timeSelectorBean.resolveBeanId(rCtx);
                             
            // get session
            HttpSession session = EmChartUtils.getServletRequest(rCtx).getSession(false);

            // get from cache
            CacheManager cm = (CacheManager) ServiceUtil.getService(EmChartUtils.getServletContext(rCtx), "oracle.sysman.emSDK.svc.cache.CacheManager");
            // getSession(false) never creates a session, so the lookup uses only a session the
            // request already has.
            EmChartTimeSelectorBean tmp = 
                    (EmChartTimeSelectorBean) cm.getCachedObject(session, key);
         
            // The chart link, data source and image map are set up only on a cache miss, so they
            // are kept with the cached bean across renders.
            if (null == tmp)
            {
                // not found in cache, first time here.
            
                //use current object, we've already used it above.
                tmp = timeSelectorBean;                
            
                // set chart bean and data source.
                tmp.setChartBean(chartBean);

                EmChartBoundDataSourceBean boundInfo = new EmChartBoundDataSourceBean();
                // The selector gets a bound data source around a SimpleChartDataSource built from
                // a null list rather than row data.
                oracle.sysman.emSDK.chart.SimpleChartDataSource sds =
                            new SimpleChartDataSource ((ArrayList) null);
                boundInfo.setChartDataSource(sds);
                tmp.setDataSource(boundInfo, rCtx);


                // image map, if we need one.
                if (null != tmp.getSelectionDest() )
                {
                    // An image map is attached only when a selection destination is set, and it
                    // points back at this selector bean, not at the parent chart.
                    EmChartImageMapBean imageMapBean = new EmChartImageMapBean();
                    tmp.setImageMap(imageMapBean);
              
                    imageMapBean.setChartBean(tmp);
                }

                // cache the bean.
                tmp.cacheBean(rCtx);
            }
            
            //return the bean, either from the cache or the new one.
            return tmp;
     }

    public void setChartBean(EmChartBean bean)
    {
        m_chartBean = bean;
    }
    
    public EmChartBean getChartBean() 
    {
        return m_chartBean;
    }
    
    public void setInterval(String interval)
    {
        setAttributeValue(INTERVAL_ATTR,interval);
    }
    
    /**
     * Each local getter here passes m_rCtx, which getResolvedTimebandDataSource sets to null;
     * getters called after that pass a null context.
     */
    public String getInterval()
    {
        return (String) getLocalAttributeValue(m_rCtx, INTERVAL_ATTR);
    }

    public void setIntervalTimeSec(String sec)
    {
        setAttributeValue(INTERVALTIMESEC_ATTR,sec);
    }

    public String getIntervalTimeSec()
    {
        return (String) getLocalAttributeValue(m_rCtx, INTERVALTIMESEC_ATTR);
    }

    /**
     * Holds either a band index as text or the word maximumIndex, which getHardSelectedIndex maps
     * to the last band.
     */
    public void setSelectedIndex(String i)
    {
        setAttributeValue(SELECTEDINDEX_ATTR,i);
    }

    public String getSelectedIndex()
    {
        return (String) getLocalAttributeValue(m_rCtx, SELECTEDINDEX_ATTR);
    }
    
    /**
     * Count of consecutive bands to select, as text; each use parses it with Integer.parseInt, so
     * non-numeric text throws NumberFormatException there.
     */
    public void setNumBandsSelected(String i)
    {
        setAttributeValue(NUMBANDSSELECTED_ATTR, i);
    }
    
    public String getNumBandsSelected()
    {
        return (String) getLocalAttributeValue(m_rCtx, NUMBANDSSELECTED_ATTR);
    }

    public void setSelectionDest(String select)
    {
        setAttributeValue(SELECTIONDEST_ATTR,select);
    }
    
    public String getSelectionDest() 
    {
        return (String) getLocalAttributeValue(m_rCtx, SELECTIONDEST_ATTR);
    }

    public void setSelectionDestType(String selectType)
    {
        setAttributeValue(SELECTIONDESTTYPE_ATTR,selectType);
    }
    
    public String getSelectionDestType() 
    {
        return (String) getLocalAttributeValue(m_rCtx, SELECTIONDESTTYPE_ATTR);
    }
    
    public void setSelectionAltText(String altText)
    {
        setAttributeValue(SELECTIONALTTEXT_ATTR,altText);
    }

    public String getSelectionAltText() 
    {
        return (String) getLocalAttributeValue(m_rCtx, SELECTIONALTTEXT_ATTR);
    }
    
    public void setPosition(String position)
    {
        setAttributeValue(POSITION_ATTR, position);
    }
    
    public String getPosition() 
    {
        return (String) getLocalAttributeValue(m_rCtx, POSITION_ATTR);
    }

    public void setDynamicTimeSelector(String dynamicTimeSelector)
    {
        setAttributeValue(DYNAMICTIMESELECTOR_ATTR, dynamicTimeSelector);
    }

    public String getDynamicTimeSelector()
    {
        return (String) getLocalAttributeValue(m_rCtx, DYNAMICTIMESELECTOR_ATTR);
    }

    public void setDynamicTimeSelectorColor(Object color)
    {
        // Values that are not a Color, including null, are ignored and leave any earlier color in
        // place.
        if ( color instanceof  Color )
        {
            setAttributeValue(DYNAMICTIMESELECTORCOLOR_ATTR, color);
        }
    }

    public Color getDynamicTimeSelectorColor()
    {
        return (Color) getLocalAttributeValue(m_rCtx, DYNAMICTIMESELECTORCOLOR_ATTR);
    }

    public void setDynamicTimeSelectorEdgeColor(Object color)
    {
        if ( color instanceof  Color )
        {
            setAttributeValue(DYNAMICTIMESELECTOREDGECOLOR_ATTR, color);
        }
    }

    public Color getDynamicTimeSelectorEdgeColor()
    {
        return (Color) getLocalAttributeValue(m_rCtx, DYNAMICTIMESELECTOREDGECOLOR_ATTR);
    }

    /**
     * The selected min date overrides selectedIndex in resolveSelection, anchors band edges in
     * getTimeIntervalsSec and is the fallback for getSelectedStart.
     */
    public void setSelectedMinDate(Date date)
    {
        setAttributeValue(SELECTEDMINDATE_ATTR, date);
    }
    
    public Date getSelectedMinDate()
    {
        return (Date) getLocalAttributeValue(m_rCtx, SELECTEDMINDATE_ATTR);
    }

    public void setSelectedMaxDate(Date date)
    {
        setAttributeValue(SELECTEDMAXDATE_ATTR, date);
    }

    public Date getSelectedMaxDate()
    {
        return (Date) getLocalAttributeValue(m_rCtx, SELECTEDMAXDATE_ATTR);
    }

    public void setTimebandClass(String value)
    {
        setAttributeValue(TIMEBANDCLASS_ATTR,value);
    }
    
    public String getTimebandClass()
    {
        return (String) getLocalAttributeValue(m_rCtx, TIMEBANDCLASS_ATTR);
    }

    public void setTimebandMethod(String value)
    {
        setAttributeValue(TIMEBANDMETHOD_ATTR,value);
    }
    
    public String getTimebandMethod()
    {
        return (String) getLocalAttributeValue(m_rCtx, TIMEBANDMETHOD_ATTR);
    }

    public void setTimebandDataSource(EmChartTimebandDataSource ds)
    {
        setAttributeValue(TIMEBANDDATASOURCE_ATTR, ds);
    }

    public EmChartTimebandDataSource getTimebandDataSource()
    {
        // Unlike the other getters this one uses getAttributeValue, and it returns null for a
        // missing value or any value of another type.
        Object x = getAttributeValue(m_rCtx,TIMEBANDDATASOURCE_ATTR);
        if (x instanceof  EmChartTimebandDataSource)
        {
            return (EmChartTimebandDataSource) x;
        }

        return null;
    }
    
    public void setXAxisScrollDest(String xAxisDest)
    {
        setAttributeValue(XAXISSCROLLDEST_ATTR,xAxisDest);
    }
    
    public String getXAxisScrollDest()
    {
        return (String) getLocalAttributeValue(m_rCtx, XAXISSCROLLDEST_ATTR);
    }
    
    public void setXAxisScrollDestType(String xAxisDestType)
    {
        setAttributeValue(XAXISSCROLLDESTTYPE_ATTR,xAxisDestType);
    }
    
    public String getXAxisScrollDestType()
    {
        return (String) getLocalAttributeValue(m_rCtx, XAXISSCROLLDESTTYPE_ATTR);
    }
    
    public void setXAxisScrollPrev(String img)
    {
        setAttributeValue(XAXISSCROLLPREV_ATTR,img);
    }
    
    public String getXAxisScrollPrev()
    {
        return (String) getLocalAttributeValue(m_rCtx, XAXISSCROLLPREV_ATTR);
    }
    
    public void setXAxisScrollNext(String img)
    {
        setAttributeValue(XAXISSCROLLNEXT_ATTR,img);
    }
    
    public String getXAxisScrollNext()
    {
        return (String) getLocalAttributeValue(m_rCtx, XAXISSCROLLNEXT_ATTR);
    }
    
    public void setXAxisScrollPrevAltText(String prevAltText)
    {
        setAttributeValue(XAXISSCROLLPREVALTTEXT_ATTR,prevAltText);
    }
    
    public String getXAxisScrollPrevAltText()
    {
        return (String) getLocalAttributeValue(m_rCtx, XAXISSCROLLPREVALTTEXT_ATTR);
    }
    
    public void setXAxisScrollNextAltText(String nextAltText)
    {
        setAttributeValue(XAXISSCROLLNEXTALTTEXT_ATTR,nextAltText);
    }
    
    public String getXAxisScrollNextAltText()
    {
        return (String) getLocalAttributeValue(m_rCtx, XAXISSCROLLNEXTALTTEXT_ATTR);
    }
    public void setSelectionIndicator(String si)
    {
        setAttributeValue(SELECTIONINDICATOR_ATTR, si);
    }
    
    public String getSelectionIndicator()
    {
        return (String) getLocalAttributeValue(m_rCtx, SELECTIONINDICATOR_ATTR);
    }

    public void setShowBorder(String showBorder)
    {
        setAttributeValue(SHOWBORDER_ATTR, showBorder);
    }

    public String getShowBorder()
    {
        return (String) getLocalAttributeValue(m_rCtx, SHOWBORDER_ATTR);
    }

    public boolean isNorth()
    {
        // Only the exact text south gives false; null or any other text, such as north, counts as
        // north.
        if ( getPosition() == null )
        {
            return true;
        }
        if ( getPosition().equals("south") )
        {
            return false;
        }
        return true;
    }

    /**
     * Uses the hard selection only (selectedIndex and numBandsSelected), never the selected min
     * date override, and falls back to the selected min date when no band index results. Example:
     * 10 bands, selectedIndex 8 and 3 bands selected give start index 7 and that band's start
     * date.
     */
    public Date getSelectedStart()
    {
        Date result = null;
        EmChartTimebandItem[] intervals = getTimeIntervals();

        int selectedStart = getStartIndex(intervals, false);
        if ( selectedStart >= 0)
        {
            if ( selectedStart >= intervals.length )
            {
                return null;
            }
            result = intervals[selectedStart].getStartDate();
        }
        else
        {
            result = getSelectedMinDate();
        }
        return result;
    }

    /**
     * The end index is the start index plus numBandsSelected minus one, clamped to the last band:
     * with the same 10 bands, start 7 and 3 selected give index 9. A result of -1 falls back to
     * the selected max date.
     */
    public Date getSelectedEnd()
    {
        Date result;

        EmChartTimebandItem[] intervals = getTimeIntervals();
        int selectedEnd = getEndIndex(intervals, false);
        if ( selectedEnd >= 0)
        {
            result = intervals[selectedEnd].getEndDate() ;
        }
        else
        {
            result = getSelectedMaxDate() ;
        }
        return result;
    }

    /**
     * With useOverRideDates and a selected min date, the band holding that date is the start;
     * otherwise selectedIndex is. Either way adjustStart shifts it so the selected count fits, or
     * returns -1.
     */
    private int getStartIndex(EmChartTimebandItem[] intervals, boolean useOverRideDates)
    {
        int startIndex;

        if ( useOverRideDates && getSelectedMinDate() != null)
        {
            // take the Selected Min Date and go from there
            startIndex = adjustStart(intervals,findInterval(intervals,getSelectedMinDate()), getNumBandsSelected());
            if (s_log.isDebugEnabled())
            {
                s_log.debug("getStartIndex is returning " + startIndex);
            }
            return startIndex;
        }

        // look for selectedIndex (the hard selection) use it if found
        startIndex = adjustStart(intervals,getHardSelectedIndex(intervals), getNumBandsSelected());
        if (s_log.isDebugEnabled())
        {
            s_log.debug("getStartIndex is returning " + startIndex);
        }
        return startIndex;
    }

    private int getEndIndex(EmChartTimebandItem[] intervals, boolean useOverRideDates)
    {
        int endIndex;
        
        // Recomputes the start with the same override flag, so the end always follows the start
        // that getStartIndex picks for that flag.
        endIndex = adjustEnd(intervals, getStartIndex(intervals, useOverRideDates), getNumBandsSelected());
        if (s_log.isDebugEnabled())
        {
            s_log.debug("getEndIndex is returning " + endIndex);
        }
   
        return endIndex;
    }

    private int getHardSelectedIndex(EmChartTimebandItem[] intervals)
    {
        // Returns -1 when no selectedIndex is set; maximumIndex becomes intervals.length - 1, and
        // any other text must parse as an integer.
        int si = -1;
        if (getSelectedIndex() != null)
        {
            if ( getSelectedIndex().equals("maximumIndex")) // set the last index to be the selectedIndex
            {
                si = intervals.length - 1;
            }
            else
            {
                si = Integer.parseInt(getSelectedIndex());
            }
        }
        return si;
    }

    /**
     * Scans from index 0 and returns the first band whose start and end both bound d inclusively,
     * or -1 when d lies in no band, such as before the axis min.
     */
    private static int findInterval(EmChartTimebandItem[] intervals, Date d)
    {
        int i;
        for ( i =0; i< intervals.length; i ++)
        {
            if ( (d.getTime() >= intervals[i].getStartDate().getTime()) &&
                 (d.getTime() <= intervals[i].getEndDate().getTime()) )
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Pulls the start back so the selected count still fits before the end: with 10 bands, start 8
     * and 3 selected give 7. A count above the band count, or a start already out of range, yields
     * -1; start -1 with 3 selected stays -1 because -1 + 3 does not pass 10.
     */
    private static int adjustStart(EmChartTimebandItem[] intervals, int startIndex, String numBandsSelected)
    {
        int result = startIndex;
        
        //make sure that if needed we adjust so start is a valid number of intervals from the end
        if ( numBandsSelected != null)
        {
            int nbs =  Integer.parseInt(numBandsSelected);
            if ( (result + nbs ) > intervals.length )
            {
                result = intervals.length - nbs;
            }
        }

        if ( (result < 0) || (result >= intervals.length))
        {
            result = -1;
        }
        return result;
    }

    /**
     * A negative start stays -1. Otherwise numBandsSelected - 1 is added (default one band, so end
     * equals start) and the result clamped to the last index: 10 bands, start 9 and 3 selected
     * give 11, clamped to 9.
     */
    private static int adjustEnd(EmChartTimebandItem[] intervals, int endIndex, String numBandsSelected)
    {
        int result = endIndex;

        if ( result >= 0 )
        {
            int nbs = 1;
            if (numBandsSelected != null)
            {
                nbs = Integer.parseInt(numBandsSelected);
            }
            result += nbs - 1;
            if ( result >= intervals.length )
            {
                result = intervals.length - 1;
            }
        }

        if ( (result < 0) || (result >= intervals.length))
        {
            result = -1;
        }
  
        return result;
    }

    /**
     * Passes true so a selected min date overrides selectedIndex; returns without marking anything
     * when no start applies. Bands outside start..end keep whatever selected flag they already
     * had.
     */
    private void resolveSelection(EmChartTimebandItem[] intervals)
    {
        int selectedStart, selectedEnd;

        //initialize the selection for each interval
        selectedStart = getStartIndex(intervals, true);

        if (selectedStart < 0) return;

        selectedEnd = getEndIndex(intervals, true);
        if (s_log.isDebugEnabled())
        {
            s_log.debug("selectedStart=" + selectedStart + "  selectedEnd=" + selectedEnd );
        }

        // Flip the bits for the selected items
        for ( int i=0; i<m_intervals.length;i++)
        {
            // Walks m_intervals rather than the argument; every caller assigns m_intervals to that
            // same array just before calling.
            if ( (i>= selectedStart) && (i<=selectedEnd) )
            {
                m_intervals[i].setSelected(true);
            }
        }
    }

    /**
     * Returns the cached bands when present. Otherwise tries interval, intervalTimeSec, then the
     * timeband data source in that order; each later source that runs replaces the array and
     * reruns resolveSelection. If the result is null, the next call tries again.
     */
    protected EmChartTimebandItem[] getTimeIntervals()
    {
        if ( m_intervals != null)
        {
            return m_intervals;
        }
        String interval = getInterval();
        if (interval != null)
        {
            m_intervals = getTimeIntervals(interval);
            resolveSelection(m_intervals);
        }

        String intervalTimeSec = getIntervalTimeSec();
        if ( intervalTimeSec != null)
        {
          m_intervals = getTimeIntervalsSec(intervalTimeSec);
          resolveSelection(m_intervals);
        }

        try 
        {
            // The data source step comes last, so a reflective timeband method receives the bands
            // the earlier steps built. An exception here is caught and dropped, leaving
            // m_intervals as those steps left it.
            EmChartTimebandDataSource ds = getResolvedTimebandDataSource();
            if ( ds != null )
            {
                m_intervals = ds.getDataItems();
                resolveSelection(m_intervals);
            }
        } catch(Exception e) {}

        return m_intervals;
    }

     /**
      * Looks in order at the cached field, the timebandDataSource attribute, then a method named
      * by timebandClass and timebandMethod, called by reflection. That method must take
      * (RenderingContext, EmChartTimeSelectorBean, Vector) and return an EmChartTimebandItem
      * array; it is invoked with a null target, so it has to be static. Returns null when either
      * name is unset.
      */
     protected EmChartTimebandDataSource getResolvedTimebandDataSource() throws Exception
     {
         if ( m_TimebandDataSource != null )
         {
             return m_TimebandDataSource;
         }

         try
         {
             //first try getting the datasource using the getTimebandDataSource()
             EmChartTimebandDataSource tbds =  getTimebandDataSource();
             if ( tbds != null )
             {
                 m_TimebandDataSource = tbds;
                 return m_TimebandDataSource;
             }
 
             String timebandClass  = getTimebandClass();
             String timebandMethod = getTimebandMethod();
     
             if ( (timebandClass == null) || (timebandMethod == null))
             {
                 return null;
             }

             try
             {
                 EmChartTimebandItem[] items;
                 Class myClass =  Class.forName(timebandClass);
                 // Any failure in loading classes, finding the method or running it is rethrown as
                 // a plain Exception carrying only the cause's text.
                 Method  method = myClass.getMethod(timebandMethod,
                                                    new Class[] { Class.forName("oracle.cabo.ui.RenderingContext"),
                                                                  Class.forName("oracle.sysman.emSDK.chart.EmChartTimeSelectorBean"),
                                                                  Class.forName("java.util.Vector") });
                 Vector b = new Vector();
                 // The current bands, if any, are copied into the Vector; with none it stays empty.
                 for ( int i = 0; m_intervals != null && i < m_intervals.length; i++ )
                 {
                     b.add(m_intervals[i]);
                 }
                 // Passes m_rCtx while it is still set, since the finally block below clears it.
                 items = (EmChartTimebandItem[]) method.invoke(null, new Object[]{m_rCtx, this, b});
                 m_TimebandDataSource = new EmChartTimebandDataSource(items);
                 return m_TimebandDataSource;
             }
             catch( Exception e)
             {
                 throw new Exception("Error getting Timeband items: "+e.toString());
             }
         }
         finally
         {
             // Runs on every return or throw past the cache check above, so after the first full
             // lookup the attribute getters read with a null rendering context.
             m_rCtx       = null;
         }
     }

     /**
      * Splits the x axis into bands of sec seconds. Both axis bounds must be Date values or the
      * casts throw ClassCastException, and a zero or negative size is replaced by the whole axis
      * length, giving one band.
      */
     private EmChartTimebandItem[] getTimeIntervalsSec(String sec)
     {
         EmChartTimebandItem[] intervals;

         double intervalTime = Long.parseLong(sec);
         intervalTime *= 1000;                 // change to millisec for the sDate and eDate Date math work

         Date minDate = (Date)getXAxisMin();
         Date maxDate = (Date)getXAxisMax();
         double xTimelength = maxDate.getTime() - minDate.getTime();

         if ( intervalTime <= 0 ) // set to the total of the x-axis and invalid value is supplied
         {
             if (s_log.isDebugEnabled())
             {
                 s_log.debug("invalid intervalTimeSec value supplied - setting intervalTimeSec(MS) to " + xTimelength);
             }

             intervalTime = xTimelength;
         }
         double totalIntervals = (xTimelength / intervalTime);

         // Rounding up gives a partial band its own slot: 10000 ms of axis in 3000 ms bands is
         // 3.33, so 4 slots.
         int numIntervals = (int) Math.ceil(totalIntervals);

         if ( totalIntervals <= 0 )
         {
             if (s_log.isDebugEnabled())
             {
                 s_log.debug("time interval seems bogus - setting number of intervals to 1 from " + totalIntervals);
             }

             totalIntervals = 1;
         }

         Date startTime = null;
         Date endTime   = null;
         
         if (s_log.isDebugEnabled())
         {
             s_log.debug("in getTimeIntervalsSec - minDate=" + minDate.toString() + " maxDate=" + maxDate.toString());
         }

         // With both selected dates set, band edges align to the selected min date: bands are laid
         // leftward from just before it down to the axis min, then rightward from it to the axis
         // max. The selected max date is only tested here and does not shape the bands.
         if ( (getSelectedMinDate() != null) && (getSelectedMaxDate() != null) )
         {
             // start at selectedMinDate and go to left and then right (in interval size) and then place in intervals
             ArrayList s = new ArrayList(numIntervals + 1);
             endTime = new Date(getSelectedMinDate().getTime() - 1);

             if (s_log.isDebugEnabled())
             {
                 s_log.debug("** Calculating intervals based on selected start and end dates");
                 s_log.debug("   getSelectedMinDate()= "+getSelectedMinDate());
                 s_log.debug("   getSelectedMaxDate()= "+getSelectedMaxDate());
             }
             
             // Each left band ends one millisecond before its right neighbour starts and is
             // inserted at the front to keep ascending order; the leftmost is clipped to the axis
             // min. Example: axis 0..10000 ms, 3000 ms bands, selected min 4000 add (999,3999)
             // then (0,998).
             while (endTime.getTime() > minDate.getTime())
             {
                 startTime = new Date((long) (endTime.getTime() - intervalTime));
                 if (startTime.getTime() < minDate.getTime())
                 {
                     if (s_log.isDebugEnabled())
                     {
                       s_log.debug("start time less than min date - setting to startTime to " + minDate);
                     }
                     startTime = minDate;
                 }

                 s.add(0,new EmChartTimebandItem(startTime, endTime));
                 endTime = new Date(startTime.getTime() - 1);
             }

             startTime = getSelectedMinDate();
             // Rightward bands run from start to start plus the size, the last clipped to the axis
             // max, and each next start is one millisecond later; the example continues with
             // (4000,7000) and (7001,10000), four bands in all.
             while (startTime.getTime() < maxDate.getTime())
             {
                 endTime = new Date((long)(startTime.getTime() + intervalTime));
                 if (startTime.getTime() < minDate.getTime())
                 {
                     if (s_log.isDebugEnabled())
                     {
                       s_log.debug("start time less than min date - setting to startTime to " + minDate);
                     }
                   startTime = minDate;
                 }
                 if ( endTime.getTime() > maxDate.getTime() )
                 {
                     if (s_log.isDebugEnabled())
                     {
                       s_log.debug("end time greater than max date - setting to endTime to " + maxDate);
                     }
                   endTime = maxDate;
                 }

                 s.add(new EmChartTimebandItem(startTime, endTime));
                 startTime = new Date(endTime.getTime() + 1);
             }

             intervals = new EmChartTimebandItem[s.size()];
             for ( int i =0; i <s.size(); i++)
             {
                 intervals[i] = (EmChartTimebandItem) s.get(i);
                 if (s_log.isDebugEnabled())
                 {
                   s_log.debug("New interval: " + i + " is start time=" + intervals[i].getStartDate() + " end time=" + intervals[i].getEndDate());
                 }
             }
         }
         else
         {
             // start at the end and go backwards in intervals size
             if (s_log.isDebugEnabled())
             {
               s_log.debug("** Calculate intervals starting at the endTime going backwards");
             }
             // Without both selected dates, slots are filled from the last one backward starting
             // at the axis max. Example: axis 0..10000 ms with 3000 ms bands gives (0,997),
             // (998,3998), (3999,6999), (7000,10000), the first clipped to the axis min.
             intervals = new EmChartTimebandItem[numIntervals];

             int idx = 0;
             endTime = maxDate;

             idx = numIntervals - 1;
             // The idx guard keeps writes inside the numIntervals slots; any slot the loop does
             // not reach stays null.
             while ( (endTime.getTime() >= minDate.getTime()) && (idx >= 0) )
             {
                 startTime = new Date((long) (endTime.getTime() - intervalTime));
                 if (startTime.getTime() < minDate.getTime())
                 {
                     if (s_log.isDebugEnabled())
                     {
                       s_log.debug("   start time less than min date - setting to startTime to " + minDate);
                     }
                   startTime = minDate;
                 }
                 if (s_log.isDebugEnabled())
                 {
                   s_log.debug("   New interval:   idx is " + idx + "start time=" + startTime.toString() + " end time=" + endTime.toString());
                 }
                 intervals[idx] = new EmChartTimebandItem(startTime, endTime);

                 endTime = new Date(startTime.getTime() - 1);
                 idx--;
             }

         }
         return intervals;
     }

     /**
      * Builds bands around the boundary times from getStartTimes, with half-widths of 30 minutes
      * for op 10 and 12 hours for op 5; any other value gives null. There is one more band than
      * there are boundaries, and no boundaries give null.
      */
     private EmChartTimebandItem[] getTimeIntervals(String interval)
     {
         Date startTime = null;
         Date endTime = null;
         EmChartTimebandItem[] items;

         int op = 0; // interval type input from the tag 10 = hourly 5 = daily;
         int intervalType = -1;
         int intervalSize = -1;

         op = Integer.parseInt(interval);
         Date minDate = (Date)getXAxisMin();
         Date maxDate = (Date)getXAxisMax();

         if (op == 10) // bands of 30 minutes around each hour start
         {
             intervalType = Calendar.MINUTE;
             intervalSize = 30;
         }
         else
             if (op == 5 ) // bands of 12 hours around each day start
             {
                 intervalType = Calendar.HOUR;
                 intervalSize = 12;
             }
             else
             {
                 items = null;
                 return items;
             }
         endTime = null;

         // getStartTimes reparses the interval and steps by the Calendar field with that number,
         // which is Calendar.HOUR for 10 and Calendar.DATE for 5.
         Date[] times = getStartTimes();

         if ((times == null) || (times.length == 0))
         {
             return null;
         }

         items = new EmChartTimebandItem[times.length + 1];
         startTime = null;
         endTime = null;

         Calendar c = Calendar.getInstance();

         // Band 0 runs from the axis min to the first boundary plus the half-width, each middle
         // band spans its boundary minus to plus the half-width, and the last starts at the last
         // boundary plus the half-width. Example: axis from 10:20 with hourly boundaries 11:00,
         // 12:00, 13:00, 14:00 starts with (10:20, 11:30), (11:30, 12:30), (12:30, 13:30), (13:30,
         // 14:30).
         for (int i = 0; i < items.length; i++)
         {
             if (i == 0)
             {
                 startTime = minDate;
                 c.setTime(times[i]);
                 c.add(intervalType,intervalSize);
                 endTime = c.getTime();
             }
             else
                 if (i == (items.length - 1))
                 {
                     endTime = maxDate;

                     c.setTime(times[i - 1]);
                     c.add(intervalType,intervalSize);
                     startTime = c.getTime();
                 }
                 else
                 {
                     c.setTime(times[i]);
                     c.add(intervalType,-1 * intervalSize);
                     startTime = c.getTime();

                     c.add(intervalType,2 * intervalSize);
                     endTime = c.getTime();
                 }

             items[i] = new EmChartTimebandItem(startTime, endTime);
         }
         return items;
     }

    /**
     * Returns successive calendar boundaries from the axis min onward. The start is the axis min
     * with its minute set to zero; this five-argument Calendar.set leaves seconds and milliseconds
     * as they were.
     */
    private Date[] getStartTimes()
    {
        // the interval value is used directly as the Calendar field to step by
        int intervalType = Integer.parseInt(getInterval());

        Date minDate = (Date) getXAxisMin();
        Date maxDate = (Date) getXAxisMax();

        Calendar c = Calendar.getInstance();
        c.setTime(minDate);
        c.set(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DATE), c.get(Calendar.HOUR_OF_DAY),0);

        ArrayList s = new ArrayList();
        Date temp = minDate;
        // The loop tests the previous value, so the last recorded time is the first boundary after
        // the axis max. Example: axis 10:20 to 13:05 stepped hourly records 11:00, 12:00, 13:00
        // and 14:00.
        while (temp.getTime() <= maxDate.getTime())
        {
            c.add(intervalType,1);
            temp = c.getTime();

            s.add(temp);
        }
        Date[] times = new Date[s.size()];
        for (int i = 0; i < s.size(); i++)
        {
            times[i] = (Date) s.get(i);
        }
        return times;
    }
}
