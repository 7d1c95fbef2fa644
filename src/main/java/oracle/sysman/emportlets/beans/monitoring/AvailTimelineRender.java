/*
 * Builds the detailed availability-timeline view for one selected composite target and its
 * members. The constructor first applies customization settings and then request parameters. It
 * then calls a database procedure that returns the reporting window and two cursors, and turns the
 * cursor rows into TargetAvailData objects whose down intervals carry image names and pixel
 * widths. renderTable later turns that vector, plus the window dates held in m_startTime and
 * m_endTime, into rows of HTML cells: a header, the group bar, scale rows and member bars. Because
 * renderTable reads the vector, the constructor must finish its query first.
 */
package oracle.sysman.emportlets.beans.monitoring;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emportlets.beans.util.PortletUtil;
import oracle.sysman.emportlets.beans.util.URLUtil;
import oracle.sysman.emportlets.beans.util.conn.ConnectionEngine;
import oracle.sysman.emportlets.beans.util.dataSource.CellContainer;
import oracle.sysman.emportlets.beans.util.dataSource.DownDetailsData;
import oracle.sysman.emportlets.beans.util.dataSource.NameGuidPair;
import oracle.sysman.emportlets.beans.util.dataSource.TableTwoDDataSource;
import oracle.sysman.emportlets.beans.util.dataSource.TargetAvailData;
import oracle.sysman.emportlets.beans.util.html.HTMLImage;
import oracle.sysman.emportlets.beans.util.html.table.Table;
import oracle.sysman.emportlets.beans.util.html.table.TableCell;
import oracle.sysman.emportlets.beans.util.html.table.TableRow;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Priority;

/**
 * AvailTimelineRender handles the display of the UI for the Monitoring: Avalanability Timeline Portlet detailed view. 
 * It extends BaseRender.  
 */
public class AvailTimelineRender extends BaseRender
{  // ---------------------------------------------------------
   //                    CLASS VARIABLES
   //----------------------------------------------------------

   private static long SECS_A_DAY = 86400;

   // ---------------------------------------------------------
   //                    INSTANCE VARIABLES
   //----------------------------------------------------------

   private String m_strInternalTarget = null;
   /**
    * Display name of the composite target, copied from its TargetAvailData while renderTable runs.
    */
   private String m_strDisplayTarget  = null;
   private String m_guid              = null;
   private String m_strInternalType   = null;
   /**
    * When 1, renderTable stops after the group bar and its scale rows and emits no member rows. It
    * has this effect only for groups that are not homogeneous.
    */
   private int m_compositeOnlyFlag    = 0;
   /**
    * Formatted start of the reporting window, filled by getAvailabilityInfo. It stays empty if the
    * query fails or never runs.
    */
   private String m_startTime         = "";
   private String m_endTime           = "";
   /**
    * Length of the reporting window in days. It is set to 1, 7 or 31 by the timepd request
    * parameter, or taken from a nonzero customization value.
    */
   private int m_iTimeframe           = 1;

   /**
    * One TargetAvailData per target returned by the procedure. It is null when no target name or
    * type is known.
    */
   private Vector m_vMemberTargets    = null;
   private AvailTimelineCustomization m_cust;
   /**
    * Set to true when renderTable returns one of its message-only tables; dataFound hands this
    * value back unchanged.
    */
   private boolean m_noData            = false;
   /**
    * Set by renderTable for host and database groups, whose header row names the group itself and
    * which get no separate member-targets header.
    */
   private boolean m_isHomogeniousGroup = false;

   /**
    * Total pixel width of every bar. Interval widths in getAvailabilityInfo and the divider scale
    * both add up to this value.
    */
   private static int IMAGE_WIDTH     = 480;
   private static String IMAGE_HEIGHT = "15";

   private static final int EMPTY_STATUS = -1;

   /**
    * Shared by every instance. SimpleDateFormat is not thread-safe, so each use is wrapped in a
    * synchronized block on the formatter.
    */
   private static final SimpleDateFormat uiDateTemplate = new SimpleDateFormat("EEE, MMM d, yyyy hh:mm aaa");
   private static final SimpleDateFormat flyoverDateTemplate = new SimpleDateFormat("MMM d, yyyy hh:mm aaa");

   /**
    * Logging category passed to log for every caught exception in this class.
    */
   private static final String cat = "emportlets.beans.monitoring.AvailTimelineRender";
   // ---------------------------------------------------------
   //    CONSTRUCTORS, INIT                 
   //----------------------------------------------------------

   /**
    * Constructs this class with a customization object, app context, portlet session, 
    * and request for storing the parameters and methods used to generate the HTML
    */
   public AvailTimelineRender(AvailTimelineCustomization cust, ServletContext app, HttpSession session, ServletRequest request)
    {
       // The order matters: defaults come from the customization, request parameters then override
       // them, and only after that does the query run with the final target, type and timeframe.
       super(app, session, request);
       initDefaults(cust);
       initPageParams(cust);
       m_vMemberTargets = getAvailabilityInfo();
   }

   /**
    * Constructs this class with app context, portlet session, and request 
    * for storing the parameters and methods used to generate the HTML
    */
   public AvailTimelineRender(ServletContext app, HttpSession session, ServletRequest request)
    {
       // With a null customization both init methods skip their own settings, so the query finds
       // no target and returns null.
       this(null, app, session, request);
   }


   // ---------------------------------------------------------
   //                Functions required by BaseRender
   //----------------------------------------------------------

   protected void handleData(ResultSet rs) {
   }

   /**
    * Returns an empty string because this view gets its rows from the procedure call in
    * getAvailabilityInfo, not from a base-class query.
    */
   protected String getSQL() {
      return "";
   }

   protected void initDefaults(AvailTimelineCustomization cust) {
      super.initDefaults(cust);
      // Stored even when null; the later test on m_cust in this method relies on the earlier null
      // return.
      m_cust = cust;

      if (cust == null)
         return;

      if (m_cust.getInternalTargetName() != null)
         m_strInternalTarget = m_cust.getInternalTargetName();

      if (m_cust.getInternalTargetType() != null)
         m_strInternalType = m_cust.getInternalTargetType();

      // A zero from the customization keeps the one-day default instead of producing a zero-length
      // window.
      if (m_cust.getSelectedTimeframeDays() != 0)
         m_iTimeframe = m_cust.getSelectedTimeframeDays();

      m_compositeOnlyFlag = m_cust.getOnlyCompositesFlag();

      // The legend is hidden unless the customization value is exactly the string "true".
      if (m_cust != null && !m_cust.getShowLegend().equals("true"))
         setShowLegend(false);

   }

   protected void initPageParams(AvailTimelineCustomization cust) {
      // Request parameters are read only when a customization exists, so the plain constructor
      // ignores them entirely.
      if (cust == null)
         return;

      super.initPageParams(cust);

      // A nonblank target or type parameter replaces the value taken from the customization.
      String tgt = PortletUtil.getParameter(m_request, "em1191avtm_tgt");
      if (tgt != null && tgt.trim().length() > 0)
         m_strInternalTarget = tgt;
         
      String t = PortletUtil.getParameter(m_request, "em1191avtm_type");
      if (t != null && t.trim().length() > 0)
         m_strInternalType = t;

      String s = PortletUtil.getParameter(m_request, "em1191timepd");
      // Any value other than the three known period names leaves the current timeframe unchanged.
      if (s != null && s.trim().length() > 0) {
         if(s.equals("byDay")) {
            m_iTimeframe = 1;
         }
         else if(s.equals("byWeek")) {
            m_iTimeframe = 7;
         }
         else if(s.equals("byMonth")) {
            m_iTimeframe = 31;
         }
      }         
      String sl = PortletUtil.getParameter(m_request, "em1191avtm_showlegend");
      // A missing parameter leaves the legend setting alone; any value other than "true" hides it.
      if (sl != null && !sl.equals("true"))
         setShowLegend(false);      
      
    }


   // ---------------------------------------------------------
   //                        ACCESSORS
   //----------------------------------------------------------
   public int getTimeframeInt() {
      return m_iTimeframe;
   }

   public boolean dataFound() {
      // Returns m_noData, which is true only after renderTable produced a "no group" or "no data"
      // message table.
      return m_noData;
   }

   /**
    * Each data row is an ArrayList of three cells: a label, a bar or scale, and an uptime string.
    * An early return yields a single one-cell row holding a localized message.
    */
   public TableTwoDDataSource renderTable() {

      TableTwoDDataSource ds = new TableTwoDDataSource();
      ArrayList al           = new ArrayList();
      TargetAvailData compositeTarget = null;
      CellContainer c        = null;
      StringBuffer title     = new StringBuffer("<B>");
      StringBuffer groupTitle  = new StringBuffer("<B>");
      String gif             = null;

      title.append(getDisplayTimeframe(m_iTimeframe));
      title.append("</B>");

      if (m_strInternalTarget == null || m_strInternalType == null) 
       {
         m_noData = true;
         c = new CellContainer("<FONT CLASS=PortletText1>" + PortletUtil.getString(m_rb, "NO_GROUP_SELECTED") + "</FONT>");
         al.add(c);
         ds.addDataRow(al);
         return ds;
       }

      if (m_vMemberTargets == null || m_vMemberTargets.size() == 0)
       {
         m_noData = true;
         c = new CellContainer("<FONT CLASS=PortletText1>" + PortletUtil.getString(m_rb, "NO_DATA_AVAILABLE") + "</FONT>");
         al.add(c);
         ds.addDataRow(al);
         return ds;
       }

      // The base link is set before any images are built, because getGifHTML and the scale
      // builders resolve image paths through getBaseLink.
      setBaseLink(URLUtil.getLink(m_request));

      StringBuffer groupStr = new StringBuffer();
      groupStr.append("<B>");
      groupStr.append(PortletUtil.getString(m_rb, "GROUP"));
      groupStr.append("</B>");

      StringBuffer targetsStr = new StringBuffer();
      targetsStr.append("<B>");
      targetsStr.append(PortletUtil.getString(m_rb, "MEMBER_TARGETS"));
      targetsStr.append("</B>");

      StringBuffer uptime = new StringBuffer();
      uptime.append("<B>");
      uptime.append(PortletUtil.getString(m_rb, "UPTIME_PCT"));
      uptime.append("</B>");

      CellContainer emptyContainer = new CellContainer(" ");
      // Both scale fragments are built once and reused for the scale rows under the group and
      // under the members.
      String scaleHTMLDividers = getDividerScaleHTML();
      String scaleHTMLDates = getScaleHTMLDates();

      TargetAvailData t = null;
      // Finds the entry that getAvailabilityInfo flagged as composite, which is the selected
      // target itself. After the break, t still refers to that same entry.
      for(int chk = 0; chk < m_vMemberTargets.size(); chk++) {
         t = (TargetAvailData)m_vMemberTargets.elementAt(chk);
         if(t.isComposite()) {
           compositeTarget = t;
           break;
         }
      }

      m_strDisplayTarget = compositeTarget.getDisplayName();

      // Homogeneous groups get a single header row that shows the group's name in the first
      // column. They get no separate group bar or scale rows, so their members are listed right
      // away.
      if(compositeTarget.getType().equals("host_group") || compositeTarget.getType().equals("oracle_database_group"))
       {
         m_isHomogeniousGroup = true;
         groupTitle.append(t.getDisplayName());
         groupTitle.append("</B>");
         al.add(new CellContainer(groupTitle.toString()));
         al.add(new CellContainer(title.toString()));
         al.add(new CellContainer(uptime.toString()));
         ds.addDataRow(al);
       }
      else {
         // Other composites get a generic header, then a row with the group bar and its group
         // percentage, then the divider scale and date scale under it.
         al = new ArrayList();
         al.add(new CellContainer(groupStr.toString()));
         al.add(new CellContainer(title.toString()));
         al.add(new CellContainer(uptime.toString()));
         ds.addDataRow(al);

         al = new ArrayList();
         String targetType = "";
         targetType = compositeTarget.getDisplayType();

         StringBuffer nameType = new StringBuffer(compositeTarget.getDisplayName());
         nameType.append("<BR>");
         nameType.append("(");
         nameType.append(targetType);
         nameType.append(")");

         // The timezone offset string is appended in italics after the type, so each row shows
         // which offset its times assume.
         nameType.append("<I>&nbsp;");
         nameType.append(compositeTarget.getTZDeltaStr());
         nameType.append("</I>");

         al.add(new CellContainer(nameType.toString()));

         gif = getGifHTML(compositeTarget);
         al.add(new CellContainer(gif));
         al.add(new CellContainer(compositeTarget.getGroupPctStr()));
         ds.addDataRow(al);

         al = new ArrayList();
         al.add(emptyContainer);
         al.add(new CellContainer(scaleHTMLDividers));
         al.add(emptyContainer);
         ds.addDataRow(al);

         al = new ArrayList();
         al.add(emptyContainer);
         al.add(new CellContainer(scaleHTMLDates));
         al.add(emptyContainer);
         ds.addDataRow(al);

         // Stops here when only the composite is wanted, leaving out the member section and the
         // trailing scale rows.
         if(m_compositeOnlyFlag == 1)
           return ds;

         }

        if(!m_isHomogeniousGroup) {
          al = new ArrayList();

          al.add(new CellContainer(targetsStr.toString()));

          al.add(emptyContainer);
          al.add(new CellContainer(uptime.toString()));
          ds.addDataRow(al);
        }

        for(int i = 0; i < m_vMemberTargets.size(); i++)
          {
            t = (TargetAvailData)m_vMemberTargets.elementAt(i);

            // A member gets a row only if it is not the composite and isMemberComposite returns
            // false for its type. That happens only when its type defines a Response/Status metric
            // and the lookup did not fail.
            if(!t.isComposite() && !isMemberComposite(t.getType())) {
              al = new ArrayList();
              StringBuffer nameTypeLabel = new StringBuffer(t.getDisplayName());
              nameTypeLabel.append("<BR>");
              nameTypeLabel.append("(");
              nameTypeLabel.append(t.getDisplayType());
              nameTypeLabel.append(")");

              nameTypeLabel.append("<I>&nbsp;");
              nameTypeLabel.append(t.getTZDeltaStr());
              nameTypeLabel.append("</I>");

              al.add(new CellContainer(nameTypeLabel.toString()));

              String gifStr = getGifHTML(t);
              al.add(new CellContainer(gifStr));
              al.add(new CellContainer(t.getRawAvailStr()));
              ds.addDataRow(al);
            }
         }

         // A divider scale and a date scale close the table under the member bars, lining up with
         // the 480-pixel bars above.
         al = new ArrayList();
         al.add(emptyContainer);
         al.add(new CellContainer(scaleHTMLDividers));
         al.add(emptyContainer);
         ds.addDataRow(al);

         al = new ArrayList();
         al.add(emptyContainer);
         al.add(new CellContainer(scaleHTMLDates));
         al.add(emptyContainer);
         ds.addDataRow(al);

         return ds;
   }

   private Vector getAvailabilityInfo() {

      if (m_strInternalTarget == null || m_strInternalType == null) {
         return null;
      }
      String scope                    = "allTargets";
      // Window length in seconds, used to scale interval durations into pixels; for example, 7
      // days gives 7 × 86400 = 604800.
      long iStatDate                  = m_iTimeframe * SECS_A_DAY;
      Timestamp sysdate               = null;
      Timestamp enddate               = null;      
      ResultSet detailsRS             = null;
      ResultSet memberTargetsRS       = null;
      TargetAvailData targetAvailData = null;
      String targetName               = null;
      String targetType               = null;
      Vector v                        = new Vector();
      String filter                   = "";
      OracleConnection conn           = null;
      OracleCallableStatement ocstmt  = null;

      try {
         // The connection is cast to OracleConnection because the callable statement must return
         // REF CURSOR out parameters through getCursor.
         conn = (OracleConnection)ConnectionEngine.getConnection(m_app, m_session, m_request);

         // Parameters 1 to 5 are inputs (target, type, days, an empty filter, scope "allTargets").
         // Parameters 6 and 7 return the window start and end dates, 8 returns the member cursor
         // and 9 the interval cursor.
         ocstmt = (OracleCallableStatement)conn.prepareCall("begin emd_mntr_comptgt.get_cmpt_target_availability(?,?,?,?,?,?,?,?,?); end;");
          
         ocstmt.clearParameters();
  
         ocstmt.setString(1, this.m_strInternalTarget);
         ocstmt.setString(2, this.m_strInternalType);
         ocstmt.setInt(3, this.m_iTimeframe);
         ocstmt.setString(4,filter);
         ocstmt.setString(5, scope);
         ocstmt.registerOutParameter(6, Types.DATE);
         ocstmt.registerOutParameter(7, Types.DATE);
         ocstmt.registerOutParameter(8, OracleTypes.CURSOR);
         ocstmt.registerOutParameter(9, OracleTypes.CURSOR);
         ocstmt.execute();

         sysdate             = ocstmt.getTimestamp(6);
         enddate             = ocstmt.getTimestamp(7);
         memberTargetsRS     = (ResultSet)ocstmt.getCursor(8);
         detailsRS           = (ResultSet)ocstmt.getCursor(9);
         // The window bounds are formatted while the shared formatter is locked; getScaleHTMLDates
         // later shows these strings under the bars.
         synchronized (uiDateTemplate) {
            m_startTime      = uiDateTemplate.format(sysdate);
            m_endTime        = uiDateTemplate.format(enddate);
         }
         
         // loop through the cursor   
         while (memberTargetsRS != null && memberTargetsRS.next())
         {
	    // Each row gives name, type and a raw availability string. Only the first row for a name
	    // and type pair creates an entry, so duplicates are ignored. Each new entry costs an extra
	    // timezone lookup on its own connection.
	    targetName = memberTargetsRS.getString(1);
            targetType = memberTargetsRS.getString(2);
            String rawAvail = memberTargetsRS.getString(3);
            
            //check the vector and init a new target availability object
            if (getTargetObject(targetName, targetType, v) == null) {
               TargetAvailData targetAvail = new TargetAvailData(targetName, targetType);
               targetAvail.setRawAvailStr(rawAvail);
               targetAvail.setTZDelta(getTargetTimezone(targetName, targetType));
               v.addElement(targetAvail);
            }
	 }
         
         // Interval rows give name, type, display name, display type, GUID, status, duration in
         // seconds, and start and end times. They are attached to the entry built from the member
         // cursor.
         while (detailsRS != null && detailsRS.next())
         {
            String tgtName                    = detailsRS.getString(1);
            String tgtType                    = detailsRS.getString(2);
            String displayName                = detailsRS.getString(3);
            String displayType                = detailsRS.getString(4);
	    String tgtGuid                    = detailsRS.getString(5);
            int status                        = detailsRS.getInt(6);
	    double duration                   = detailsRS.getDouble(7);
	    
            // Intervals with zero or negative duration are dropped, so they never take up bar
            // width.
            if (duration > 0) {
               Timestamp startDate            = detailsRS.getTimestamp(8);
               Timestamp ed                   = detailsRS.getTimestamp(9);

               targetAvailData = getTargetObject(tgtName, tgtType, v);
	       
               // Display data is copied onto the entry from each interval row, so a target's names
               // come from its last interval row.
               targetAvailData.setGuid(tgtGuid);
               targetAvailData.setDisplayName(displayName);
               targetAvailData.setDisplayType(displayType);

               // Start and end are kept as preformatted strings for the image tooltip, built under
               // a lock on the shared formatter.
               synchronized (flyoverDateTemplate) {
                  targetAvailData.addADowntimeInternal(new DownDetailsData(tgtGuid, duration, status, 
									flyoverDateTemplate.format(startDate), flyoverDateTemplate.format(ed)));
               }
            }
         }
         // end while
      } catch (Exception e) {
         // The error is only logged. Entries collected before the failure still get their images
         // and widths below and are returned.
         log(Priority.ERROR, cat, "Exception: "+e.fillInStackTrace());
      } finally {
         // Both cursors are closed before the statement and connection, and this runs whether or
         // not the call succeeded.
         JDBCUtil.close(memberTargetsRS);
         JDBCUtil.close(detailsRS);
         JDBCUtil.close(conn, ocstmt);
      }

	TargetAvailData targetData = null;

        /**
         * Loop through all targets, determine the ratio of minutes 
         * per time interval (based on total number of pixels available for use)
         */

      int seed = 0;
      for (int h = 0; h < v.size(); h++) {
         targetData = (TargetAvailData)v.elementAt(h);

         // Only the entry whose name and type match the selected target is flagged composite;
         // renderTable looks for that flag.
         if(m_strInternalTarget.equals(targetData.getName()) && m_strInternalType.equals(targetData.getType()))
           targetData.isComposite(true);
         else
           targetData.isComposite(false);

         Vector Intervals = targetData.getDownIntervals();

         seed = 0;
         for (int iter = 0; iter < Intervals.size(); iter++) {
            DownDetailsData info = (DownDetailsData)Intervals.elementAt(iter);
            int status = info.getCurrentStatus();

            // Each status code picks a bar image; codes 0 and 4 share the same image, and any code
            // not listed falls back to the unknown bar.
            switch(status) {
            case -1:
               info.setImageName("blank.gif");
               break;
            case 0:
               info.setImageName("bar_down.gif");
               break;
            case 1:
               info.setImageName("bar_up.gif");
               break;
            case 2:
               info.setImageName("bar0.gif");
               break;
            case 3:
               info.setImageName("bar_agent_down.gif");
               break;
            case 4:
               info.setImageName("bar_down.gif");
               break;
            case 5:
               info.setImageName("bar_blackout.gif");
               break;
            case 6:
               info.setImageName("bar_unknown.gif");
               break;
            default:
               info.setImageName("bar_unknown.gif");
            }

            int num = -1;
            // on all but last interval, we calculate the graph length (scaled to whether or not time has elapsed so far)
            if (iter != Intervals.size()-1) {
	       // Pixel width is duration ÷ window × 480, rounded. A 3600-second interval in a one-day
	       // window gives 3600/86400 × 480 = 20 pixels. A 60-second interval rounds to 0 and is
	       // raised to 1, so no interval vanishes.
	       num = (int)Math.rint((info.getDblDuration()/iStatDate * IMAGE_WIDTH));
	       if (num == 0)
	          num = 1;
	      
	       seed += num;
	    } else { // on the last interval we always set to be the remainder of the total length of the chart
	       // The last interval takes whatever width is left, so the bar totals exactly 480. If the
	       // earlier widths add up to 460, the last one gets 20.
	       num = (IMAGE_WIDTH - seed);
            }

            info.setImageWidth(num);	
         }
      }           
      return v;
   }

   /**
    * Matches when the entry's key equals the name, an ampersand and the type joined together. It
    * returns null when no entry matches, which the member loop uses to detect new targets.
    */
   private TargetAvailData getTargetObject(String tgt, String type, Vector v) 
    {
      // check to see if the target has been initialized yet
      StringBuffer key = new StringBuffer(tgt);
      key.append("&");
      key.append(type);
      TargetAvailData availData = null;
      String temp = null;
      for (int i = 0; i < v.size(); i++) 
       {
         availData = (TargetAvailData)v.elementAt(i);
         temp = key.toString();
         temp = temp.toString();

         if (temp.equals(availData.getKey()))
            return availData;
       }
      return null;
   }

   public Vector getMemberTargets()
    {
      Vector v = new Vector();
      TargetAvailData t = null;
      Connection conn         = null;
      PreparedStatement stmt  = null;
      ResultSet rs            = null;
      String sql              = null;
      String targetName       = null;
      String targetType       = null;
      String guid             = null;
      String displayName      = null;
      String typeDisplayName  = null;

      // The first element is always the composite itself, looked up by name and type. Members from
      // the membership join follow it.
      NameGuidPair tgt = BaseCustomization.getTargetNGP(m_strInternalTarget, m_strInternalType, m_app, m_session, m_request);
      t = new TargetAvailData(tgt.getName(), tgt.getType(), tgt.getGuid(), tgt.getDisplayName(), tgt.getDisplayType());
      t.setTimeframe(m_iTimeframe);
      v.addElement(t);
      
      try 
       {
         conn = ConnectionEngine.getConnection(m_app, m_session, m_request);

         sql = "select tm.member_target_name, tm.member_target_type, tm.member_target_guid, t.target_name, t.type_display_name from mgmt_target_memberships tm, mgmt_targets t where tm.composite_target_name = ? and tm.composite_target_type = ? and tm.member_target_guid = t.target_guid";
         stmt = conn.prepareStatement(sql);

         stmt.setString(1, m_strInternalTarget);
         stmt.setString(2, m_strInternalType);

         rs = stmt.executeQuery();
         rs.setFetchSize(100);         
       
         while (rs != null && rs.next())
          {
            targetName      = rs.getString(1);
            targetType      = rs.getString(2);
            guid            = rs.getString(3);
            displayName     = rs.getString(4);
            typeDisplayName = rs.getString(5);
            t               = new TargetAvailData(targetName, targetType, guid, displayName, typeDisplayName);
            t.setTimeframe(m_iTimeframe);
            v.addElement(t);
          }
       }
      catch (Exception e)
       {
         log(Priority.ERROR, cat, "Exception: "+e.fillInStackTrace());
         // On failure the vector is returned with whatever was gathered, which always includes at
         // least the composite.
         return v;
       }
      finally 
       {
            JDBCUtil.close(conn, stmt, rs);
          }
      return v;
   }

   public int[] getColumnTypes()
    {
      int[] iTypes = new int[0];
      return iTypes;
    }

   public void generateTable() {}

   /**
    * Builds one image per down interval and concatenates them into a single strip. Each image uses
    * the width computed in getAvailabilityInfo, a fixed height, and a tooltip with the status
    * label, dates and length.
    */
   private String getGifHTML(TargetAvailData tad) {
      StringBuffer sb = new StringBuffer(); ;
      Vector v =  tad.getDownIntervals();
      for (int i = 0; i < v.size(); i++) {
         DownDetailsData ddd = (DownDetailsData)v.elementAt(i);
         HTMLImage gif = new HTMLImage(ImageFilenames.getFilePath(ddd.getImageName(), getBaseLink(), ""));

         gif.setProperty("width", String.valueOf(ddd.getImageWidth()));
         gif.setProperty("height", String.valueOf(IMAGE_HEIGHT));
         gif.setProperty("border", "0");

         // Duration is rounded to whole minutes for the tooltip; for example, 5400 seconds gives
         // 90 minutes.
         int minutes = (int)Math.rint(ddd.getDblDuration()/60);
         String availLabel = MetricUtil.getAvailabilityLabel((HttpServletRequest)m_request, ddd.getCurrentStatus());
         
         gif.setProperty("ALT", new StringBuffer().append(availLabel).append(": ").append(ddd.m_strDateStart).append("-").append(ddd.m_strDateEnd).append(" (").append(ddd.getHrsAndMinsString(minutes, false)).append(")").toString());
         sb.append(gif.toString());
      }
      return sb.toString();
   }

   private String getDividerScaleHTML() {
      Table t                       = new Table();
      t.setProperty("cellpadding", "0");
      t.setProperty("cellspacing", "0");
      t.setProperty("border", "0");
      t.setProperty("summary", "");
      TableRow tr                   = new TableRow();
      HTMLImage divider             = new HTMLImage(ImageFilenames.getFilePath("/images/bar_blackout.gif", getBaseLink(), ""));
      divider.setProperty("width", "1");
      divider.setProperty("height", "5");
      divider.setProperty("border", "0");

      HTMLImage grey1               = new HTMLImage(ImageFilenames.getFilePath("/images/bar_grey.gif", getBaseLink(), ""));
      grey1.setProperty("width", "19");
      grey1.setProperty("height", "5");
      grey1.setProperty("border", "0");
      HTMLImage grey2               = new HTMLImage(ImageFilenames.getFilePath("/images/bar_grey.gif", getBaseLink(), ""));

      grey2.setProperty("width", "18");
      grey2.setProperty("height", "5");
      grey2.setProperty("border", "0");

      // Twenty-four ticks: 24 one-pixel dividers, 23 grey segments of 19 pixels, one of 18, and a
      // final divider. Together that is 24 + 437 + 18 + 1 = 480 pixels, the bar width.
      int iSpacers                  = 24;
      for (int i = 0; i < iSpacers; i++) {
         tr.addCell(new TableCell(divider.toString()));
         if (i == iSpacers -1)
            tr.addCell(new TableCell(grey2.toString()));
         else
            tr.addCell(new TableCell(grey1.toString()));
      }
      tr.addCell(new TableCell(divider.toString()));
      t.addRow(tr);
      return t.toString();
   }

   private String getScaleHTMLDates() {
      Table t = new Table();
      t.setProperty("cellpadding", "0");
      t.setProperty("cellspacing", "0");
      t.setProperty("border", "0");
      t.setProperty("summary", "");
      // The date table is as wide as the bars, so the start date sits under the left end and the
      // end date under the right end.
      t.setProperty("width", String.valueOf(IMAGE_WIDTH));
      TableRow tr = new TableRow();

      TableCell left = new TableCell("<span><FONT SIZE=\"-1\">"+m_startTime+"</FONT></span>");
      left.setProperty("align", "left");
      tr.addCell(left);

      TableCell right = new TableCell("<span><FONT SIZE=\"-1\">" + m_endTime + "</FONT></span>");
      right.setProperty("align", "right");
      tr.addCell(right);
      t.addRow(tr);
      return t.toString();
   }

   /**
    * Returns the timezone_delta of the last matching row. It returns 0 when no row matches or the
    * query throws.
    */
   public int getTargetTimezone(String targetName, String targetType)
    {
      Connection conn        = null;
      PreparedStatement stmt = null;
      String sql             = null;
      ResultSet rs           = null;
      int tzdelta            = 0;
      try 
       {
         conn = ConnectionEngine.getConnection(m_app, m_session, m_request);

         sql = "select timezone_delta from mgmt_targets where target_name = ? and target_type = ?";
         stmt = conn.prepareStatement(sql);

         stmt.setString(1, targetName);
         stmt.setString(2, targetType);
         rs = stmt.executeQuery();
       
         while (rs != null && rs.next())
           tzdelta = rs.getInt(1);
       }
      catch (Exception e)
       {
         log(Priority.ERROR, cat, "Exception: "+e.fillInStackTrace());
         return tzdelta;
       }
      finally 
       {
           JDBCUtil.close(conn, stmt, rs);
          }
      return tzdelta;
    }
   /**
    * Counts the Response/Status metric definitions for the type and returns true when there are
    * none. Because count starts at 0, it also returns true when the query fails.
    */
   public boolean isMemberComposite(String targetType)
    {
      Connection conn        = null;
      PreparedStatement stmt = null;
      String sql             = null;
      ResultSet rs           = null;
      int count              = 0;
      try 
       {
         conn = ConnectionEngine.getConnection(m_app, m_session, m_request);

         sql = "select count (*) from mgmt_metrics where target_type = ? and metric_name = 'Response' and metric_column = 'Status'";
         stmt = conn.prepareStatement(sql);

         stmt.setString(1, targetType);
         rs = stmt.executeQuery();
       
         while (rs != null && rs.next())
           count = rs.getInt(1);
       }
      catch (Exception e)
       {
         log(Priority.ERROR, cat, "Exception: "+e.fillInStackTrace());
       }
      finally 
       {
            JDBCUtil.close(conn, stmt, rs);
          }
      if(count == 0)
       return true;
      else
       return false;
   }


}
