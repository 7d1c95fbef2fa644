/*
 * Shows the policy violations for one target, or for every member of a group or composite target,
 * as a sortable, paged ten-column table. initialize picks one of four SQL queries: one pair counts
 * ignored violation rows and the other leaves them out, and within each pair one query is for a
 * single target and one for a group. It can wrap the chosen query in a category filter, and it
 * turns each result row into a DictionaryData entry of m_policylist. getTableBean builds a
 * TableBean over that list and reads each header's sort marker from the list's sort state, while
 * setStartIndex and sortPolicyList change the same list for paging and sorting. The target name
 * and type must be set before initialize, syncShowIgnored must run before it for a new
 * show-ignored choice to take effect, and getTableBean needs a completed initialize.
 */
package oracle.sysman.eml.ecm.policy;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.collection.DataObjectListNodeList;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ecm.EcmEnglishMessages;
import oracle.sysman.eml.ecm.policy.util.PolicyMsg;
import oracle.sysman.eml.ecm.policy.util.PolicyUtil;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.NamedValueComparator;
import oracle.sysman.eml.mntr.util.TargetNameComparator;
import oracle.sysman.eml.mntr.util.TargetTypeComparator;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

public class RollupBean
{

    /**
     * Column positions shared by getTableBean, initPolicyTableColumns and the sort state. The
     * ColumnInfo array, the order of addIndexedChild calls and the sort index passed to
     * sortPolicyList all rely on these values, so they must stay 0..9 in table order.
     */
    public int PRIORITY_IDX       = 0;
    public int TARGET_NAME_IDX    = 1;
    public int TARGET_TYPE_IDX    = 2;
    public int POLICY_RULE_IDX    = 3;
    public int CATEGORY_IDX       = 4;
    public int RECOMMENDATION_IDX = 5;
    public int VIOLATION_COUNT_IDX = 6;
    public int DETAILS_IDX        = 7;
    public int LAST_EVALUATION_IDX = 8;
    public int NON_COMPLIANT_SINCE_IDX  = 9;
    /**
     * Equals the literal array size used in initPolicyTableColumns; both must change together if a
     * column is added.
     */
    public static final int NUM_COLUMNS = 10;

    /**
     * Locale used for every resource bundle lookup, the policy text lookups and date formatting in
     * this bean.
     */
    private Locale m_locale = null;
    /**
     * The user's pending show-ignored selection, written by setViolationsShownSetting; it has no
     * effect on queries until syncShowIgnored copies it into m_showIgnored.
     */
    private boolean m_showIgnoredChoice = false;
    /**
     * Active flag read by initialize, processKeyUrlDest and the drilldown links; true selects the
     * queries that also count ignored rows.
     */
    private boolean m_showIgnored = false;
    private String m_targetName = null;
    private String m_targetType = null;
    /**
     * Null means no category filter; any non-null value adds a third bind parameter and wraps the
     * query.
     */
    private String m_category = null;
    /**
     * Rebuilt from scratch by every initialize call and null before the first one, so getTableBean
     * and the list accessors need initialize to have run.
     */
    protected GenDataObjectList m_policylist = null; 
    /**
     * One-based position of the first shown row; the list's zero-based start index is always this
     * value minus one.
     */
    private int m_currentPolicylistTableVal = 1;

    private static Category logger = Category.getInstance("em.ecm.policy.bean");

    /**
     * Writes the whole stack trace of the throwable as one error entry. Exceptions logged here are
     * swallowed, so callers just go on with whatever data they have.
     */
    protected static void logException(Throwable t)
    {
        StringWriter swTrace = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(swTrace));
        logger.error(swTrace.toString());
    }

    /**
     * The locale is kept for later lookups; ResourceBundle.getBundle throws NullPointerException
     * for a null locale, so a null here fails at the first title or table build.
     */
    public RollupBean(Locale locale)
    {
        super();
        m_locale = locale;
    }

    /**
     * For group rollups this is the group or composite name, bound as the first query parameter;
     * for a single target it is that target's name.
     */
    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }
    
    public String getTargetName()
    {
        return m_targetName;
    }

    /**
     * Compared by isGroupRollup and its siblings with equals, so it must be non-null before
     * initialize or getTableBean runs.
     */
    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }
    
    public String getTargetType()
    {
        return m_targetType;
    }

    /**
     * The raw category value as stored in the database, not the localized text, because the
     * wrapping query compares it to the category column directly.
     */
    public void setCategory(String category)
    {
        m_category = category;
    }
    
    /**
     * Looks up the title from the PolicyMsg bundle on each call; a missing key throws
     * MissingResourceException.
     */
    public String getTitle()
    {
        ResourceBundle msgs = ResourceBundle.getBundle (PolicyMsg.class.getName(), m_locale);
        return msgs.getString("POLICY_VIOLATIONS_TITLE");
    }

    /**
     * Formats the current clock time, not the time initialize ran, so it only matches the data
     * when called on the same request.
     */
    public String getRefreshedAt()
    {
        return NLSUtil.getFormattedDate(m_locale, new Date());
    }

    /**
     * True for exactly three type strings. For example "host_group" gives true and selects the
     * membership-based queries, while "host" gives false and the single-target queries.
     */
    public boolean isGroupRollup()
    {
        boolean isGroup = false;
        if (m_targetType.equals("oracle_database_group") ||
            m_targetType.equals("host_group") ||
            m_targetType.equals("composite"))
        {
            isGroup = true;
        }

        return isGroup;
    }

    /**
     * Only composites get the target type column, since database and host groups hold members of
     * one kind.
     */
    public boolean isHeterGroupRollup()
    {
        return m_targetType.equals("composite");
    }

    public boolean isDBGroupRollup()
    {
        return m_targetType.equals("oracle_database_group");
    }

    public boolean isHostGroupRollup()
    {
        return m_targetType.equals("host_group");
    }

    /**
     * Any non-null value counts, so the filter applies whenever setCategory received a non-null
     * string.
     */
    private boolean hasCategory()
    {
        return m_category != null;
    }
    
    /**
     * Returns the live list itself, so changes made through it are seen by the table and by later
     * sorting.
     */
    public DataObjectList getPolicyListData()
    {
        return m_policylist;
    }

    /**
     * Builds the table from scratch on each call, so sort markers and paging reflect
     * m_policylist's current state. initialize must run first or every getSortedColumnIndex call
     * fails on a null list.
     */
    public UINode getTableBean()
    { 
        TableBean table = new TableBean("rollupTable", m_policylist);
        table.setShowAll("yes");
        String[] attributeNames = { UIConstants.TEXT_ATTR.getAttributeName(), UIConstants.SORTABLE_ATTR.getAttributeName() };
        ResourceBundle msgs = ResourceBundle.getBundle (PolicyMsg.class.getName(), m_locale);

        // column0 -- priority
        ColumnBean priorityColumn = new ColumnBean();
        // Priority is always shown, in both single-target and group rollups.
        priorityColumn.setRendered (true);

        SortableHeaderBean pHeader = new SortableHeaderBean();
        pHeader.setText(msgs.getString("PRIORITY"));
        // The priority header also shows a sort direction when no column is sorted (index -1), so
        // it is the default sort. After initialize sets sort state (0, false), this header shows
        // "descending".
        if (m_policylist.getSortedColumnIndex() != -1 && m_policylist.getSortedColumnIndex() != PRIORITY_IDX)
        {
            pHeader.setSortable("yes");
        }
        else
        {
            pHeader.setSortable(m_policylist.isSortedColumnAscending() ?  "ascending" : "descending" );
        }
        priorityColumn.setColumnHeader(pHeader);

        // Icon format, fixed 10% width and no wrapping keep the priority icon in a narrow column.
        DictionaryData pFormat = new DictionaryData();
        pFormat.put("columnDataFormat", "iconButtonFormat");
        pFormat.put("width", "10%");
        pFormat.put("cellNoWrapFormat", Boolean.TRUE);
        priorityColumn.setColumnFormat(pFormat);
        
        ImageBean pImageBean = new ImageBean();
        // Each row supplies "priorityImg" and "priorityShortDesc", both filled in by initialize
        // from the numeric priority.
        pImageBean.setSourceBinding("priorityImg");
        pImageBean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, new DataBoundValue("priorityShortDesc"));
        priorityColumn.addIndexedChild(pImageBean);
        
        table.addIndexedChild(priorityColumn);

        // column1 -- target name
        ColumnBean targetColumn = new ColumnBean();
        // Hidden for a single target, where every row belongs to that target; shown for the three
        // group types.
        targetColumn.setRendered (isGroupRollup());

        SortableHeaderBean tHeader = new SortableHeaderBean();
        tHeader.setText(msgs.getString("TARGET_NAME"));
        // Each remaining header shows a direction only when it is the sorted column, and otherwise
        // "yes" to stay sortable.
        if (m_policylist.getSortedColumnIndex() == TARGET_NAME_IDX)
        {
            tHeader.setSortable(m_policylist.isSortedColumnAscending() ?  "ascending" : "descending" );
        }
        else
        {
            tHeader.setSortable("yes");
        }
        targetColumn.setColumnHeader(tHeader);
        DictionaryData tFormat = new DictionaryData();
        tFormat.put("columnDataFormat", "textFormat");
        targetColumn.setColumnFormat(tFormat);
        
        LinkBean t = new LinkBean();
        // Link text and destination come from the row's "targetName" and "targetDest", the
        // member's homepage URL built in initialize.
        t.setTextBinding("targetName");
        t.setDestinationBinding("targetDest");
        targetColumn.addIndexedChild(t);
        
        table.addIndexedChild(targetColumn);

        // column2 -- target type
        ColumnBean typeColumn = new ColumnBean();
        // Rendered only for composites, whose members can be of different types.
        typeColumn.setRendered (isHeterGroupRollup());

        SortableHeaderBean typeHeader = new SortableHeaderBean();
        typeHeader.setText(msgs.getString("TARGET_TYPE"));
        if (m_policylist.getSortedColumnIndex() == TARGET_TYPE_IDX)
        {
            typeHeader.setSortable(m_policylist.isSortedColumnAscending() ?  "ascending" : "descending" );
        }
        else
        {
            typeHeader.setSortable("yes");
        }
        typeColumn.setColumnHeader(typeHeader);
        DictionaryData typeFormat = new DictionaryData();
        typeFormat.put("columnDataFormat", "textFormat");
        typeColumn.setColumnFormat(typeFormat);
        StyledTextBean typeText = new StyledTextBean();
        // Bound to "typeName", the localized type label, or the database display name when no
        // label is found.
        typeText.setTextBinding("typeName");
        typeColumn.addIndexedChild(typeText);
        table.addIndexedChild(typeColumn);
        
        // column3 -- policy rule
        ColumnBean ruleColumn = new ColumnBean();
        ruleColumn.setRendered (true);

        SortableHeaderBean ruleHeader = new SortableHeaderBean();
        ruleHeader.setText(msgs.getString("POLICY_RULE"));
        if (m_policylist.getSortedColumnIndex() == POLICY_RULE_IDX)
        {
            ruleHeader.setSortable(m_policylist.isSortedColumnAscending() ?  "ascending" : "descending" );
        }
        else
        {
            ruleHeader.setSortable("yes");
        }
        ruleColumn.setColumnHeader(ruleHeader);
        DictionaryData ruleFormat = new DictionaryData();
        ruleFormat.put("columnDataFormat", "textFormat");
        ruleColumn.setColumnFormat(ruleFormat);
        StyledTextBean ruleText = new StyledTextBean();
        // Shows the localized rule name; the raw name is still used for the drilldown URL.
        ruleText.setTextBinding("rule_name");
        ruleColumn.addIndexedChild(ruleText);
        table.addIndexedChild(ruleColumn);;

        // column4 -- category
        ColumnBean catColumn = new ColumnBean();
        catColumn.setRendered (true);

        SortableHeaderBean catHeader = new SortableHeaderBean();
        catHeader.setText(msgs.getString("CATEGORY"));
        if (m_policylist.getSortedColumnIndex() == CATEGORY_IDX)
        {
            catHeader.setSortable(m_policylist.isSortedColumnAscending() ?  "ascending" : "descending" );
        }
        else
        {
            catHeader.setSortable("yes");
        }
        catColumn.setColumnHeader(catHeader);
        DictionaryData catFormat = new DictionaryData();
        catFormat.put("columnDataFormat", "textFormat");
        catColumn.setColumnFormat(catFormat);
        StyledTextBean catText = new StyledTextBean();
        // The localized category text, which is also the sort key for this column.
        catText.setTextBinding("category");
        catColumn.addIndexedChild(catText);
        table.addIndexedChild(catColumn);

        // column5 -- recommendation
        ColumnBean recommColumn = new ColumnBean();
        recommColumn.setRendered (true);

        SortableHeaderBean recommHeader = new SortableHeaderBean();
        recommHeader.setText(msgs.getString("RECOMMENDATION"));
        if (m_policylist.getSortedColumnIndex() == RECOMMENDATION_IDX)
        {
            recommHeader.setSortable(m_policylist.isSortedColumnAscending() ?  "ascending" : "descending" );
        }
        else
        {
            recommHeader.setSortable("yes");
        }
        recommColumn.setColumnHeader(recommHeader);
        DictionaryData recommFormat = new DictionaryData();
        recommFormat.put("columnDataFormat", "textFormat");
        // Unlike the narrow columns, recommendation text may wrap, since it can be long.
        recommFormat.put("cellNoWrapFormat", Boolean.FALSE);
        recommColumn.setColumnFormat(recommFormat);
        StyledTextBean recommText = new StyledTextBean();
        recommText.setTextBinding("recomm");
        recommColumn.addIndexedChild(recommText);
        table.addIndexedChild(recommColumn);

        // column6 -- violation count
        ColumnBean vctColumn = new ColumnBean();
        vctColumn.setRendered (true);

        SortableHeaderBean vctHeader = new SortableHeaderBean();
        vctHeader.setText(msgs.getString("VIOLATION_COUNT"));
        if (m_policylist.getSortedColumnIndex() == VIOLATION_COUNT_IDX)
        {
            vctHeader.setSortable(m_policylist.isSortedColumnAscending() ?  "ascending" : "descending" );
        }
        else
        {
            vctHeader.setSortable("yes");
        }
        vctColumn.setColumnHeader(vctHeader);
        DictionaryData vctFormat = new DictionaryData();
        // Number format with a fixed width, as for priority; the cell holds links, not a bare
        // number.
        vctFormat.put("columnDataFormat", "numberFormat");
        vctFormat.put("width", "10%");
        vctColumn.setColumnFormat(vctFormat);
        // it holds up to two entries: one for the violation count, and another for the ignored count
        FlowLayoutBean vctList  = new FlowLayoutBean (); 
        SpacerBean vctSp = new SpacerBean();
        vctSp.setWidth(3); 
        vctList.setSeparator (vctSp); 
        LinkBean vctText = new LinkBean();
        vctText.setTextBinding("violation_ct");
        vctText.setDestinationBinding("violation_ctdest");
        // The node list reads each entry's "violation_ct" and "violation_ctdest" keys, the same
        // keys initialize writes.
        vctList.setIndexedNodeList (new DataObjectListNodeList(vctText, new DataBoundValue("violation_ctlist")));
        vctColumn.addIndexedChild(vctList);
        table.addIndexedChild(vctColumn);

        // column7 - violation details
        ColumnBean detailsColumn = new ColumnBean();
        detailsColumn.setRendered (true);

        SortableHeaderBean detailsHeader = new SortableHeaderBean();
        detailsHeader.setText(msgs.getString("DETAILS"));
        if (m_policylist.getSortedColumnIndex() == DETAILS_IDX)
        {
            detailsHeader.setSortable(m_policylist.isSortedColumnAscending() ?  "ascending" : "descending" );
        }
        else
        {
            detailsHeader.setSortable("yes");
        }
        detailsColumn.setColumnHeader(detailsHeader);
        DictionaryData detailsFormat = new DictionaryData();
        detailsFormat.put("columnDataFormat", "textFormat");
        detailsColumn.setColumnFormat(detailsFormat);

        // Same repeating layout as the count column, driven by "violationlist": first the key
        // column's display name, then one entry per key value.
        FlowLayoutBean detailsList  = new FlowLayoutBean (); 
        SpacerBean detailsSp = new SpacerBean();
        detailsSp.setWidth(3); 
        detailsList.setSeparator (detailsSp); 
       
        LinkBean detailsText = new LinkBean();
        detailsText.setTextBinding("violation");
        detailsText.setDestinationBinding("violationdest");
        // Entries without "violationdest" (the title entry, the "..." marker and any value when
        // the rule has no key URL) get no destination.
        detailsList.setIndexedNodeList (new DataObjectListNodeList(detailsText, new DataBoundValue("violationlist")));
        detailsColumn.addIndexedChild(detailsList);
        table.addIndexedChild(detailsColumn);
        
        // column8 -- last evaluation
        ColumnBean lastEvalColumn = new ColumnBean();
        lastEvalColumn.setRendered (true);

        SortableHeaderBean lastEvalHeader = new SortableHeaderBean();
        lastEvalHeader.setText(msgs.getString("LAST_EVALUATION"));
        if (m_policylist.getSortedColumnIndex() == LAST_EVALUATION_IDX)
        {
            lastEvalHeader.setSortable(m_policylist.isSortedColumnAscending() ?  "ascending" : "descending" );
        }
        else
        {
            lastEvalHeader.setSortable("yes");
        }
        lastEvalColumn.setColumnHeader(lastEvalHeader);
        DictionaryData lastEvalFormat = new DictionaryData();
        lastEvalFormat.put("columnDataFormat", "textFormat");
        lastEvalColumn.setColumnFormat(lastEvalFormat);
        StyledTextBean lastEvalText = new StyledTextBean();
        lastEvalText.setTextBinding("last_eval");
        lastEvalColumn.addIndexedChild(lastEvalText);
        table.addIndexedChild(lastEvalColumn);

        //column9 -- non compliant since
        ColumnBean nonCompliantColumn = new ColumnBean();
        nonCompliantColumn.setRendered (true);

        SortableHeaderBean nonCompliantHeader = new SortableHeaderBean();
        nonCompliantHeader.setText(msgs.getString("NON_COMPLIANT_SINCE"));
        if (m_policylist.getSortedColumnIndex() == NON_COMPLIANT_SINCE_IDX)
        {
            nonCompliantHeader.setSortable(m_policylist.isSortedColumnAscending() ?  "ascending" : "descending" );
        }
        else
        {
            nonCompliantHeader.setSortable("yes");
        }
        nonCompliantColumn.setColumnHeader(nonCompliantHeader);
        DictionaryData nonCompliantFormat = new DictionaryData();
        nonCompliantFormat.put("columnDataFormat", "textFormat");
        nonCompliantColumn.setColumnFormat(nonCompliantFormat);
        StyledTextBean nonCompliantText = new StyledTextBean();
        nonCompliantText.setTextBinding("non_compliant");
        nonCompliantColumn.addIndexedChild(nonCompliantText);
        table.addIndexedChild(nonCompliantColumn);
        
       // we only put maximum 25 (at most) rows on a page
      
        table.setMinValue (1);
        // Table range is 1 to the list's maximum, matching getPolicyListMinValue and
        // getPolicyListMaxValue.
        table.setMaxValue (m_policylist.getMax());
        // The table's current position is the one-based value kept in m_currentPolicylistTableVal,
        // so paging survives a rebuild of the table.
        table.setValue (m_currentPolicylistTableVal);
    
        // A list block size equal to getMax() gives a table block size of 25; any other list block
        // size, such as the 25 set by initialize, is passed through unchanged.
        if (m_policylist.getBlockSize() != m_policylist.getMax() )
            table.setBlockSize  (m_policylist.getBlockSize());
        else
            table.setBlockSize  (25);
        table.setFormSubmitted(true);
        table.setWidth("100%");

        DictionaryData tableFormat = new DictionaryData();
        // Row banding alternates row shading; the alternate text is shown when the list has no
        // rows.
        tableFormat.put("tableBanding" , "rowBanding");
        table.setTableFormat(tableFormat);
        table.setAlternateText(msgs.getString("NO_RESULT_FOUND"));
  
        return table;
    }

    /**
     * Column header data comes from the ColumnInfo array set by initPolicyTableColumns, so it is
     * only filled after initialize reaches the query.
     */
    public DataObjectList getPolicyListColHeaderData()
    {
        return m_policylist.getColumnData();
    }

    /**
     * Reruns the whole query and replaces m_policylist; the table's position in
     * m_currentPolicylistTableVal is kept and reapplied at the end.
     */
    public void initialize(PageInfo pageInfo)
    {
        ServletContext context = pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // get the ignore count message 
        ResourceBundle msgs = ResourceBundle.getBundle (EcmEnglishMessages.class.getName(), m_locale);
        String ignoredCtIndicator = msgs.getString("IGNORED_CT_INDICATOR");

        // The trailing slash lets getViolationKeyUrlDest put this path directly in front of
        // relative key URLs.
        String consolePath = EMServletUtil.getConsoleServletPath(context) + "/";
        
        // Created before the try, so a failed connection or query still leaves an empty list, and
        // a failure partway through the loop keeps the rows already added.
        m_policylist = new GenDataObjectList();
        OracleConnection conn = null;
        PreparedStatement pstmt  = null;
        ResultSet rs = null;
        try
        {
            conn = TrackUtilities.getConnection(context, request);
            
            String sql;
            // All four queries return the same 17 columns in the same order, which the row loop
            // reads by position, so any change must keep the positions. In these show-ignored
            // queries vr counts every row of a violation, whatever its flag. icvr counts only rows
            // flagged 'Y', and the (+) outer join with nvl gives 0 for violations that have no
            // ignored rows. Subquery k picks, for each rule, the visible key column with the
            // lowest column_position; rules with none drop out of the inner join.
            if (m_showIgnored)
            {
                // The single-target query matches mgmt_targets by name and type. The group query
                // binds the group's name and type against mgmt$group_flat_memberships and joins
                // the member through th, so each row reports the member target and rows are also
                // ordered by member name.
                if (!isGroupRollup())
                {
                    // target rollup page
                    sql="SELECT r.priority"+
                            ", r.display_id"+
                            ", r.rule_name"+
                            ", r.category"+
                            ", r.recommendation"+
                            ", vr.violation_count as violation_count" +
                            ", nvl(icvr.ignored_count, 0) as ignored_count" +
                            ", k.column_name" +
                            ", k.display_name" +
                           ", ecm_util.concat_col ('ivv.COLUMN_VALUE', " +
                            "  'MGMT_POLICY_VIOLATION_ROWS ivr, MGMT_POLICY_VIOLATION_VALUES ivv', " +
                            "  'ivr.VIOLATION_ID = ''' || vr.violation_id || ''' " +
                            "  AND ivv.ROW_ID = ivr.ROW_ID AND ivv.COLUMN_NAME = ''' || k.column_name || ''' " +
                            "  ORDER BY ivr.ROW_ID', ',', 10)" +
                            ", k.url" +
                            ", vr.last_date" +
                            ", vr.initial_date" +
                            ", v.violation_id" +
                            ", t.target_name" +
                            ", t.type_display_name" +
                            ", t.target_type" +
                            " FROM mgmt_policy_violations v" +
                            ", mgmt_policy_rule r" +
                            ", (SELECT c.rule_id, c.column_name, c.display_name, c.url FROM mgmt_policy_rule_def_columns c, " +
                            "      (SELECT rule_id, min(column_position) first_key_position FROM mgmt_policy_rule_def_columns WHERE is_key = 'Y' and is_visible = 'Y' GROUP BY rule_id) m " +
                            "  WHERE c.rule_id = m.rule_id and c.column_position = m.first_key_position) k" +
                            ", mgmt_targets t" +
                            ", (SELECT violation_id, max(last_date) as last_date, min(initial_date) as initial_date, count(*) as violation_count FROM mgmt_policy_violation_rows GROUP BY violation_id) vr" +
                            ", (SELECT violation_id, count(*) as ignored_count FROM mgmt_policy_violation_rows WHERE ignored_flag = 'Y' GROUP BY violation_id) icvr" +
                            " WHERE t.target_name = ?" +
                            " and t.target_type = ?" +
                            " and v.target_guid = t.target_guid" +
                            " and v.violation_id = vr.violation_id" +
                            " and v.violation_id = icvr.violation_id(+)" + 
                            " and v.rule_id = r.rule_id" +
                            " and v.rule_id = k.rule_id " + 
                            " ORDER BY r.priority desc, violation_count+ignored_count desc ";
                }
                else 
                {
                    // group/composite-level rollup page
                    sql="SELECT r.priority" +
                            ", r.display_id" +
                            ", r.rule_name" +
                            ", r.category" +
                            ", r.recommendation" +
                            ", vr.violation_count as violation_count" +
                            ", nvl(icvr.ignored_count, 0) as ignored_count" + 
                            ", k.column_name" +
                            ", k.display_name" +
                            ", ecm_util.concat_col ('ivv.COLUMN_VALUE', " +
                            "  'MGMT_POLICY_VIOLATION_ROWS ivr, MGMT_POLICY_VIOLATION_VALUES ivv', " +
                            "  'ivr.VIOLATION_ID = ''' || vr.violation_id || ''' " +
                            "  AND ivv.ROW_ID = ivr.ROW_ID AND ivv.COLUMN_NAME = ''' || k.column_name || ''' " +
                            "  ORDER BY ivr.ROW_ID', ',', 10)" +
                            ", k.url" +
                            ", vr.last_date" + 
                            ", vr.initial_date" +
                            ", v.violation_id" + 
                            ", th.target_name" +
                            ", th.type_display_name" +
                            ", th.target_type" +
                            " FROM mgmt_policy_violations v" +
                            ", mgmt_policy_rule r" +
                            ", (SELECT c.rule_id, c.column_name, c.display_name, c.url FROM mgmt_policy_rule_def_columns c, " +
                            "      (SELECT rule_id, min(column_position) first_key_position FROM mgmt_policy_rule_def_columns WHERE is_key = 'Y' and is_visible = 'Y' GROUP BY rule_id) m " +
                            "  WHERE c.rule_id = m.rule_id and c.column_position = m.first_key_position) k" +
                            ", mgmt$group_flat_memberships t" +
                            ", mgmt_targets th" +
                            ", (SELECT violation_id, max(last_date) as last_date, min(initial_date) as initial_date, count(*) as violation_count FROM mgmt_policy_violation_rows GROUP BY violation_id) vr" +
                            ", (SELECT violation_id, count(*) as ignored_count FROM mgmt_policy_violation_rows WHERE ignored_flag = 'Y' GROUP BY violation_id) icvr" +
                            " WHERE t.composite_target_name = ?" +
                            " and t.composite_target_type = ?" +
                            " and t.member_target_guid = th.target_guid" +
                            " and v.target_guid = t.member_target_guid" +
                            " and v.violation_id = vr.violation_id" + 
                            " and v.violation_id = icvr.violation_id(+)" + 
                            " and v.rule_id = r.rule_id" +
                            " and v.rule_id = k.rule_id " +
                            " ORDER BY r.priority desc, violation_count+ignored_count desc, th.target_name asc ";
                }
                
            }
            else
            {
                // The default queries leave out ignored rows in both the count subquery and the
                // concatenated key values, treating a null flag as 'N'. A violation whose rows are
                // all ignored has no group in vr and drops out. Column 7 is the literal 0, so the
                // ignored count is always 0 here.
                if (!isGroupRollup())
                {
                    // target rollup page
                    sql="SELECT r.priority"+
                            ", r.display_id"+
                            ", r.rule_name"+
                            ", r.category"+
                            ", r.recommendation"+
                            ", vr.violation_count" +
                            ", 0" +
                            ", k.column_name" +
                            ", k.display_name" +
                            ", ecm_util.concat_col ('ivv.COLUMN_VALUE', " +
                            "  'MGMT_POLICY_VIOLATION_ROWS ivr, MGMT_POLICY_VIOLATION_VALUES ivv', " +
                            "  'ivr.VIOLATION_ID = ''' || vr.violation_id || ''' " +
                            "  AND nvl(ivr.IGNORED_FLAG, ''N'') = ''N'' " +
                            "  AND ivv.ROW_ID = ivr.ROW_ID AND ivv.COLUMN_NAME = ''' || k.column_name || ''' " +
                            "  ORDER BY ivr.ROW_ID', ',', 10)" +
                            ", k.url" +
                            ", vr.last_date" +
                            ", vr.initial_date" +
                            ", v.violation_id" +
                            ", t.target_name" +
                            ", t.type_display_name" +
                            ", t.target_type" +
                            " FROM mgmt_policy_violations v" +
                            ", mgmt_policy_rule r" +
                            ", (SELECT c.rule_id, c.column_name, c.display_name, c.url FROM mgmt_policy_rule_def_columns c, " +
                            "      (SELECT rule_id, min(column_position) first_key_position FROM mgmt_policy_rule_def_columns WHERE is_key = 'Y' and is_visible = 'Y' GROUP BY rule_id) m " +
                            "  WHERE c.rule_id = m.rule_id and c.column_position = m.first_key_position) k" +
                            ", mgmt_targets t"+
                            ", (select violation_id, max(last_date) as last_date, min(initial_date) as initial_date, count(*) as violation_count from mgmt_policy_violation_rows where nvl(ignored_flag, 'N') = 'N' group by violation_id) vr WHERE" +
                            " t.target_name = ?" +
                            " and t.target_type = ?" +
                            " and v.target_guid = t.target_guid" +
                            " and v.violation_id = vr.violation_id" + 
                            " and v.rule_id = r.rule_id" +
                            " and v.rule_id = k.rule_id " + 
                            " ORDER BY r.priority desc, vr.violation_count desc ";
                }
                else
                {
                    // group/composite-level rollup page
                    sql="SELECT r.priority" +
                            ", r.display_id" +
                            ", r.rule_name" +
                            ", r.category" +
                            ", r.recommendation" +
                            ", vr.violation_count" +
                            ", 0" + 
                            ", k.column_name" +
                            ", k.display_name" +
                            ", ecm_util.concat_col ('ivv.COLUMN_VALUE', " +
                            "  'MGMT_POLICY_VIOLATION_ROWS ivr, MGMT_POLICY_VIOLATION_VALUES ivv', " +
                            "  'ivr.VIOLATION_ID = ''' || vr.violation_id || ''' " +
                            "  AND nvl(ivr.IGNORED_FLAG, ''N'') = ''N'' " +
                            "  AND ivv.ROW_ID = ivr.ROW_ID AND ivv.COLUMN_NAME = ''' || k.column_name || ''' " +
                            "  ORDER BY ivr.ROW_ID', ',', 10)" +
                            ", k.url" +
                            ", vr.last_date" + 
                            ", vr.initial_date" +
                            ", v.violation_id" + 
                            ", th.target_name" +
                            ", th.type_display_name" +
                            ", th.target_type" +
                            " FROM mgmt_policy_violations v" +
                            ", mgmt_policy_rule r" +
                            ", (SELECT c.rule_id, c.column_name, c.display_name, c.url FROM mgmt_policy_rule_def_columns c, " +
                            "      (SELECT rule_id, min(column_position) first_key_position FROM mgmt_policy_rule_def_columns WHERE is_key = 'Y' and is_visible = 'Y' GROUP BY rule_id) m " +
                            "  WHERE c.rule_id = m.rule_id and c.column_position = m.first_key_position) k" +
                            ", mgmt$group_flat_memberships t" +
                            ", mgmt_targets th" +
                            ", (select violation_id, max(last_date) as last_date, min(initial_date) as initial_date, count(*) as violation_count from mgmt_policy_violation_rows where nvl(ignored_flag, 'N') = 'N' group by violation_id) vr" +
                            " WHERE t.composite_target_name = ?" +
                            " and t.composite_target_type = ?" +
                            " and t.member_target_guid = th.target_guid" +
                            " and v.target_guid = t.member_target_guid" +
                            " and v.violation_id = vr.violation_id" + 
                            " and v.rule_id = r.rule_id" +
                            " and v.rule_id = k.rule_id " +
                            " ORDER BY r.priority desc, vr.violation_count desc, th.target_name asc ";
                 }
            }
            
            // Wraps the chosen query as an inline view so one outer WHERE can filter on the raw
            // category column for all four queries, adding the third bind parameter.
            if (hasCategory())
            {
                StringBuffer sb = new StringBuffer(500);
                sb.append("SELECT * FROM ( ");
                sb.append(sql);
                sb.append(") WHERE category = ?");
                
                sql = sb.toString();
            }
            
            // Parameters 1 and 2 are the target name and type in every query; for group queries
            // they are the group's own name and type.
            pstmt = conn.prepareStatement(sql);
            pstmt.clearParameters(); 
            pstmt.setString(1, m_targetName);
            pstmt.setString(2, m_targetType);
            
            if (hasCategory())
            {
                pstmt.setString(3, m_category);
            }
            
            // execute the SQL
            rs=pstmt.executeQuery();

            // figure out the column names once, before the loop below
            initPolicyTableColumns(context, request);

            // populate the GenDataObjectList
            while (rs.next())
            {
                DictionaryData data = new DictionaryData();
                // Columns are read by position: priority, display id, rule name, category,
                // recommendation, counts, key column name and label, concatenated key values, key
                // URL, the two dates, violation id, and the target's name, type label and internal
                // type.
                int priority = rs.getInt(1);
                String displayId = rs.getString(2);
                String ruleName = rs.getString(3);
                // Rule name and recommendation are localized through the display id with the
                // "_NAME" and "_RECOM" suffixes; the raw rule name is kept for the drilldown URL.
                String ruleDisplayName = PolicyUtil.getPolicyDisplayText(ruleName, displayId, "_NAME", m_locale);  
                String rawRecom = rs.getString(5);
                String recomText = PolicyUtil.getPolicyDisplayText(rawRecom, displayId, "_RECOM", m_locale);
                
                String categoryId = rs.getString(4);
                // The category key is "CATEGORY_" plus the upper-cased id. A null category makes
                // toUpperCase throw; the generic catch logs it and stops reading, keeping the rows
                // added so far.
                String categoryDisp = PolicyUtil.getPolicyDisplayText(categoryId, "CATEGORY_" + categoryId.toUpperCase(), null, m_locale);
                
                int violationCon = rs.getInt(6);
                // Always 0 under the default queries, where column 7 is the literal 0.
                int ignCon = rs.getInt(7);
                String columnName = rs.getString(8);
                String columnDisplayName = PolicyUtil.getPolicyDisplayText(rs.getString(9), columnName, null, m_locale);
                
                // Comma-separated values of the rule's first key column; the token loop below
                // splits them and treats a "..." token as a continuation marker.
                String rawKeyValues = rs.getString(10);
                String keyUrl = rs.getString(11);
                
                // Both dates are read as strings and later parsed by Timestamp.valueOf in
                // getFormattedDate. A value in any other format throws IllegalArgumentException,
                // which the generic catch logs, ending the loop.
                String lastEval = rs.getString(12);
                String nonCompliantSince = rs.getString(13);
                
                String violationId = rs.getString(14);
                String targetName = PolicyUtil.checkNull(rs.getString(15));
                String typeDisplayName = PolicyUtil.checkNull(rs.getString(16));
                String typeInternalName = PolicyUtil.checkNull(rs.getString(17));
                
                // localized target type label, falling back to the type display name from the database
                String targetDisplayName = null;
                // Uses the localized label when one exists and otherwise the type display name
                // from the query.
                targetDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(request, typeInternalName);
                if (targetDisplayName == null)
                    targetDisplayName = typeDisplayName;
                
                // The numeric priority is kept as a string under "priority", the key the priority
                // column's comparator is given.
                data.put("priority", String.valueOf(priority));
                data.put("priorityImg", PolicyUtil.getPriorityImageSrc(priority));
                data.put("priorityShortDesc", PolicyUtil.getPriorityImageAltText(priority, m_locale));
                
                // The homepage URL is built from the member's internal type and name, so in group
                // rollups each row links to its own member.
                HashMap params = new HashMap();
                params.put("type", typeInternalName);
                params.put("target", targetName);
                String homepageURL = IntegrationManager.getTargetHomepageURL(context, request, typeInternalName, params);

                data.put("targetName", targetName);
                data.put("targetDest", homepageURL);                       
                data.put("typeName", targetDisplayName);

                data.put("rule_name", ruleDisplayName);        
                data.put("category", categoryDisp);
                data.put("recomm", recomText);
               
                // the violation count is always the first entry; the ignored count
                // may follow as a second entry
                GenDataObjectList vctList = new GenDataObjectList();
                
                // The first entry of every row's count list carries the count and the rule
                // drilldown link; ViolationCtComparator reads item 0 relying on this order.
                DictionaryData vctEntry = new DictionaryData();
                vctEntry.put("violation_ct", String.valueOf(violationCon));
                // The link carries the active show-ignored flag as "ignored", so the drilldown
                // applies the same filter as this table.
                vctEntry.put("violation_ctdest", getViolationCountUrlDest(ruleName, targetName, typeInternalName, getShowIgnored()));
                vctList.addItem(vctEntry);
                
                // if we are asked to show the showIgnored as well, we will put it in the list as one additional entry
                if (m_showIgnored)
                {
                    // localize the message and "fill in the blank" with the string representing numIgnored
                    String entry = MessageFormat.format(ignoredCtIndicator, String.valueOf(ignCon));
                    // For example an ignored count of 3 fills the indicator pattern's placeholder
                    // with "3". This entry has no destination, so it is not a link.
                    DictionaryData altVctEntry = new DictionaryData();
                    altVctEntry.put("violation_ct", entry);
                    vctList.addItem(altVctEntry);
                }

                data.put("violation_ctlist", vctList); 
               
                HashMap urlDestVal = new HashMap();
                // Collects, once for each row, the values of any extra placeholders in the key
                // URL, keyed by name plus row number. This costs one more query per extra
                // placeholder per violation.
                processKeyUrlDest (conn, urlDestVal, violationId, keyUrl, columnName);
                
                // for the key column, we may have more than one rows as the key values
                // we'll show up to the beginning 10 rows such as: key1, key2, key3, ... key10, ...
                StringTokenizer st = new StringTokenizer(rawKeyValues, ",");
                
                // The first entry is the title: the key column's display name, with no
                // destination.
                GenDataObjectList detailsList = new GenDataObjectList();
                DictionaryData detailsEntry = new DictionaryData();
                
                // Each displayed value gets a soft hyphen (U+00AD) appended; the details
                // comparator concatenates these strings including that character.
                String key = (new StringBuffer()).append(columnDisplayName).append('\u00AD').toString();
                detailsEntry.put("violation", key);
                
                // this is the title, not drilling down yet
                detailsList.addItem(detailsEntry);
                
                
                // nTek counts every token, "..." included, and is the row number used to look up
                // placeholder values. With tokens "a" and "b", "a" uses index 0 and "b" uses index
                // 1.
                int nTek = 0;
                while (st.hasMoreTokens())
                {
                    detailsEntry = new DictionaryData();
                    
                    String raw = st.nextToken();
                    key = (new StringBuffer()).append(raw).append('\u00AD').toString();
                    
                    detailsEntry.put("violation", key);
                    // no drilldown link for the "..." continuation marker
                    if (keyUrl != null && !raw.equals("..."))
                    {
                        // Replaces each placeholder in the key URL for this value; the matching
                        // row's values from urlDestVal fill any extra placeholders.
                        String dest = getViolationKeyUrlDest (consolePath, keyUrl, columnName, raw, targetName, typeInternalName, urlDestVal, nTek);
                        detailsEntry.put("violationdest", dest); 
                    }
                    nTek ++;
          
                    detailsList.addItem(detailsEntry);
                }    
           
               data.put("violationlist", detailsList);

               // evaluation date
               data.put("last_eval", getFormattedDate(lastEval));
                
               // non-compliant since
               data.put("non_compliant", getFormattedDate(nonCompliantSince));
    
               // A row is added only after all its fields are set, so an exception partway leaves
               // no half-built row.
               m_policylist.addItem(data);
            }
        }
        catch (SQLException e)
        {
            // Errors are logged and not rethrown; the page then shows whatever rows were added, or
            // none.
            logException(e);
        }
        catch (Exception e)
        {
            logException(e);
        }
        finally
        {
          // Runs on success and failure alike, closing the connection, statement and result set
          // opened above.
          JDBCUtil.close (conn, pstmt, rs);
        }
        
        // default sorting
        m_policylist.setSortState(0, false);
        // Default paging of 25 rows, starting at the kept one-based position. For example a value
        // of 26 gives a zero-based start of 25, the second page.
        m_policylist.setBlockSize (25);
        m_policylist.setStart (m_currentPolicylistTableVal - 1);
    }

    /**
     * Relative drilldown URL with base "policy". Unlike the static overload it also passes the
     * current category, so the drilldown can keep the same filter.
     */
    private String getViolationCountUrlDest(String ruleName, String targetName, String typeInternalName, boolean showIgnored)
    {
        String retURL = "policy";
        HashMap urlParameters = new HashMap ();
        urlParameters.put ("pageName", "/ecm/policy/ruleDrilldown");
        urlParameters.put ("rule", ruleName);
        urlParameters.put("ignored", showIgnored ? "Y" : "N");
        urlParameters.put("event", "ruleDrilldown");
        urlParameters.put("target", targetName);
        urlParameters.put("type", typeInternalName);
        urlParameters.put("category", m_category);
        
        // URLUtil.getURL combines the base and the parameter map into the final URL string.
        retURL = URLUtil.getURL(retURL, urlParameters);
        return retURL;
    }
    
    // builds the rule drilldown URL relative to the ecm/policy servlet context,
    // for callers that have no RollupBean instance
    public static String getViolationCountUrlDest(String ruleName, String targetName, String typeInternalName, boolean showIgnored, BajaContext ebc)
    {
        // Builds the same drilldown parameters as the instance method but leaves out category, and
        // resolves the base through ServletUtil so the URL points into the "ecm/policy" context.
        String contextName = "ecm/policy";
        String retURL = null;
        HashMap urlParameters = new HashMap ();
        urlParameters.put ("pageName", "/ecm/policy/ruleDrilldown");
        urlParameters.put ("rule", ruleName);
        urlParameters.put("ignored", showIgnored ? "Y" : "N");
        urlParameters.put("event", "ruleDrilldown");
        urlParameters.put("target", targetName);
        urlParameters.put("type", typeInternalName);
        
        // get the composite URL for the related pages servlet context
        retURL = ServletUtil.getServletContextPath(ebc.getServletRequest(), contextName);
        retURL = URLUtil.getURL (retURL, urlParameters);  
        
        return retURL;
    }
    
    /**
     * Scans the key URL template for ^NAME^ placeholders. For each one that is not the key column,
     * TARGET_NAME, TARGET_TYPE or CANCEL_URL, it loads up to 10 values of that column for the
     * violation into urlDestVal as NAME0, NAME1 and so on. Ordering by row_id and filtering on the
     * ignored flag in the same way as the main query's key values keeps index n matched to the
     * n-th displayed key token.
     */
    private void processKeyUrlDest (OracleConnection conn, HashMap urlDestVal, String violationId, String keyUrl, String compareColumnName)
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        if (keyUrl == null)
        {
            return;
        }
     
        // After each placeholder the search resumes past its closing caret, so text between
        // placeholders is never taken as a name. A lone trailing caret ends the scan.
        int indexPrev = keyUrl.indexOf('^');
        while (indexPrev >= 0)
        {
            // search for keys, then look up their values
            int indexNext = keyUrl.indexOf ('^', indexPrev + 1);
            if (indexNext < 0)
            {
                break;
            }
            
            // For a template like "page?h=^HOST^&t=^TARGET_NAME^", the first pass yields "HOST",
            // which is queried, and the second yields "TARGET_NAME", which is skipped.
            String key = keyUrl.substring(indexPrev+1, indexNext);
           
            // These names are filled in per token or from the target in getViolationKeyUrlDest, so
            // no query is needed for them.
            if (key.equals(compareColumnName) || 
                key.equals("TARGET_NAME") || 
                key.equals("TARGET_TYPE") ||
                key.equals("CANCEL_URL"))
            {
                // skip the redundant key
                indexPrev = keyUrl.indexOf('^', indexNext + 1);
                continue;
            }
           
            try
            {
                // execute the SQL
                int n = 0;
                // The statement is prepared for each placeholder and closed in the finally below,
                // so only one is open at a time.
                pstmt=conn.prepareStatement("SELECT column_value FROM (SELECT vv.column_value" +
                        " FROM mgmt_policy_violation_rows vr, mgmt_policy_violation_values vv WHERE vr.violation_id = ?" + 
                        " and nvl(vr.ignored_flag, 'N') in (?, ?)" + 
                        " and vr.row_id = vv.row_id" + 
                        " and vv.column_name = ?" + 
                        " ORDER BY vr.row_id)" + 
                        " WHERE rownum <= 10");
                pstmt.clearParameters(); 
                pstmt.setString(1, violationId);
                pstmt.setString(2, "N");
                // With show-ignored the pair of binds is ('N','Y'), matching both flags; otherwise
                // ('N','N'), so only non-ignored rows count, as in the default queries.
                pstmt.setString(3, m_showIgnored ? "Y" : "N");
                pstmt.setString(4, key);
                
                rs = pstmt.executeQuery();
                
                while (rs.next())
                {
                    String column_value = PolicyUtil.checkNull(rs.getString(1));
                    // Row numbers start at 0 again for each placeholder name, giving keys such as
                    // HOST0 and HOST1.
                    urlDestVal.put(key+String.valueOf(n), column_value);
                    n++;
                }
            }
            catch (SQLException e)
            {
                // A failure for one placeholder is logged and the loop goes on with the next one,
                // leaving that name's values missing.
                logException(e);
            }
            catch (Exception e)
            {
                logException(e);
            }
            finally
            {
              JDBCUtil.close (pstmt, rs);
            }
            
            indexPrev = keyUrl.indexOf('^', indexNext + 1);
        }
    }
    
    /**
     * Replaces each ^NAME^ in the template, one per pass. After each replacement the search starts
     * again from the front of the rebuilt string, so placeholders are resolved left to right until
     * none remain.
     */
    private String getViolationKeyUrlDest(String consolePath, String keyUrl, String compareColumnName, String curv, String target, String type, HashMap v, int num)
    {
        // No template means no drilldown; initialize only calls this when keyUrl is non-null.
        if (keyUrl == null)
        {
            return "";
        }
        
        int indexPrev = keyUrl.indexOf('^');
        while (indexPrev >= 0)
        {
            int indexNext = keyUrl.indexOf ('^', indexPrev + 1);
            if (indexNext < 0)
            {
                // An unmatched caret makes the whole link empty rather than leaving a partly
                // filled URL.
                return "";
            }
            
            String prefix = keyUrl.substring (0, indexPrev);
            String key = keyUrl.substring(indexPrev+1, indexNext);
            String replace = null;
            
            if (key.equals(compareColumnName))
            {
                // The key column's placeholder takes the current token value, so each key value
                // links to its own drilldown.
                replace = curv;
            }
            else if (key.equals("TARGET_NAME"))
            {
                replace = target;
            }
            else if (key.equals("TARGET_TYPE"))
            {
                replace = type;
            }
            else if (key.equals("CANCEL_URL"))
            {
                try
                {
                    String urlForRollupPage = PolicyUtil.getRollupURL(target, type);
                    // CANCEL_URL becomes the rollup page path under "/em/console/", URL-encoded as
                    // UTF-8 so it can sit inside another URL's query; on any failure it becomes
                    // empty.
                    replace = URLUtil.encode("/em/console/" + urlForRollupPage, "UTF-8");
                }
                catch (Exception e)
                {
                    logException(e);
                    replace = "";
                }
            }
            else
            {
                // Other names use the value stored by processKeyUrlDest for row num. A missing
                // entry gives null, which StringBuffer.append writes as the text "null".
                replace = (String)v.get(key+String.valueOf(num));
            }
            
            keyUrl = (new StringBuffer()).append(prefix).append(replace).append(keyUrl.substring(indexNext + 1)).toString();
            indexPrev = keyUrl.indexOf('^');
        }
        
        if (keyUrl.toLowerCase().startsWith("http://"))
        {
           // do nothing
        }
        else
        {
           keyUrl = (new StringBuffer()).append(consolePath).append(keyUrl).toString();
        }
        
        return keyUrl;
    }
    
    /**
     * pos is the table's one-based position. Show-all makes the block size the list's maximum so
     * every row fits in one block; otherwise it goes back to 25.
     */
    public void setStartIndex(int pos, boolean isShowAll)
    {
        m_currentPolicylistTableVal = pos;
      
        // reset the start index
        m_policylist.setStart(m_currentPolicylistTableVal - 1);
        if (!isShowAll)
        {
            // resume to the default state
            m_policylist.setBlockSize(25);
        }
        else
            m_policylist.setBlockSize(m_policylist.getMax()); 
    }

    /**
     * Reports the list's current block size, which setStartIndex and initialize change.
     */
    public int getPolicyListBlockSize()
    {
        return m_policylist.getBlockSize();
    }
    
    /**
     * One-based position last set by setStartIndex, or 1 before any paging.
     */
    public int getPolicyListValue()
    {
        return m_currentPolicylistTableVal;
    }

    /**
     * Fixed lower bound that matches table.setMinValue(1) in getTableBean.
     */
    public int getPolicyListMinValue()
    {
        return 1;
    }

    /**
     * Upper bound of the table range, from the list, so it needs initialize to have run.
     */
    public int getPolicyListMaxValue()
    {
        return m_policylist.getMax();
    }
    
    /**
     * Gives each column its localized header and the comparator that sortPolicyList will use, with
     * the index constants placing each entry. initialize calls it after the query runs and before
     * rows are added.
     */
    private void initPolicyTableColumns (ServletContext context, HttpServletRequest request)
    {
        ResourceBundle msgs = ResourceBundle.getBundle (PolicyMsg.class.getName(), m_locale);

        ColumnInfo[] columns = new ColumnInfo[10];

        // Sortable columns use comparators keyed on the row fields initialize writes, such as
        // "priority", "rule_name", "category" and "recomm".
        columns[PRIORITY_IDX]       = new ColumnInfo(msgs.getString("PRIORITY"), new NamedValueComparator("priority"), true);
        columns[TARGET_NAME_IDX]    = new ColumnInfo(msgs.getString("TARGET_NAME"), new TargetNameComparator(), true);
        columns[TARGET_TYPE_IDX]    = new ColumnInfo(msgs.getString("TARGET_TYPE"), new TargetTypeComparator(), true);
        columns[POLICY_RULE_IDX]    = new ColumnInfo(msgs.getString("POLICY_RULE"), new NamedStringComparator("rule_name"), true);
        columns[CATEGORY_IDX]       = new ColumnInfo(msgs.getString("CATEGORY"), new NamedStringComparator("category"), true);
        columns[RECOMMENDATION_IDX] = new ColumnInfo(msgs.getString("RECOMMENDATION"), new NamedStringComparator("recomm"), true);
        columns[VIOLATION_COUNT_IDX] = new ColumnInfo(msgs.getString("VIOLATION_COUNT"), new ViolationCtComparator(), true);
        columns[DETAILS_IDX]        = new ColumnInfo(msgs.getString("DETAILS"), new ViolationDetailsComparator(), true);
        // The two date columns sort by parsing the formatted display text back into dates, using
        // the current request and context.
        columns[LAST_EVALUATION_IDX] = new ColumnInfo(msgs.getString("LAST_EVALUATION"), new FormattedTimestampComparator("last_eval", context, request), true);
        columns[NON_COMPLIANT_SINCE_IDX] = new ColumnInfo(msgs.getString("NON_COMPLIANT_SINCE"), new FormattedTimestampComparator("non_compliant", context, request), true);

        m_policylist.setColumnInfo(columns);
    }

    /**
     * colNo is one of the *_IDX values; sorting changes the list in place, and the next
     * getTableBean shows the new header markers.
     */
    public void sortPolicyList(int colNo, boolean isAscending)
    {
        m_policylist.sort(colNo, isAscending);
    }

    /**
     * Reports the pending choice, not the active flag, so the selector shows what the user picked
     * even before syncShowIgnored runs.
     */
    public String getViolationsShownSetting()
    {
        String setting;
        if (m_showIgnoredChoice)
            setting = "showIgnored";
        else
            setting = "default";
        return setting;
    }

    /**
     * Only the exact string "showIgnored" turns the choice on; null or any other value resets it
     * to default.
     */
    public void setViolationsShownSetting(String showIgnoredSetting)
    {
        m_showIgnoredChoice = false;
        if (showIgnoredSetting != null && showIgnoredSetting.equals("showIgnored"))
            m_showIgnoredChoice = true;
    }

    /**
     * Must run before initialize for a changed choice to alter the queries and drilldown links.
     */
    public void syncShowIgnored()
    {
        m_showIgnored = m_showIgnoredChoice;
    }

    public boolean getShowIgnored()
    {
        return m_showIgnored;
    }

    /**
     * Null or empty values are returned as they are. Other values must be in the JDBC timestamp
     * escape format for Timestamp.valueOf, which throws IllegalArgumentException for other
     * formats; the result is formatted for m_locale.
     */
    public String getFormattedDate(String dateFromDb)
    {
        String returnValue = dateFromDb;
        if (dateFromDb != null && dateFromDb.length() != 0)
        {
            Timestamp date = Timestamp.valueOf(dateFromDb);
            returnValue = NLSUtil.getFormattedDate(m_locale, date);
        }
        return returnValue;
    }

    /**
     * Orders rows by the number in the first entry of "violation_ctlist", so the ignored-count
     * entry plays no part. Rows with no list sort before rows that have one.
     */
    public class ViolationCtComparator implements Comparator, Serializable 
    {
        public int compare (Object o1, Object o2) 
        {
            DataObject row1 = (DataObject)o1;
            DataObject row2 = (DataObject)o2;
            
            GenDataObjectList l1 = (GenDataObjectList)row1.selectValue(null, "violation_ctlist");
            GenDataObjectList l2 = (GenDataObjectList)row2.selectValue(null, "violation_ctlist");
            
            if ((l1 == null) && (l2 == null)) return 0;
            if (l1 == null)  return -1;
            if (l2 == null)  return 1;
            
            // initialize always adds the count entry first, so item 0 exists for every row it
            // built.
            String val1 = (String) l1.getItem(0).selectValue(null, "violation_ct");
            String val2 = (String) l2.getItem(0).selectValue(null, "violation_ct");
            int c1 = -1;
            int c2 = -1;
            
            try
            {
                c1 = Integer.parseInt(val1);
            }
            catch (NumberFormatException e)
            {
                // Text that does not parse as an integer counts as -1, below any real count.
                c1 = -1;
            }
            
            try
            {
                c2 = Integer.parseInt(val2);
            }
            catch (NumberFormatException e)
            {
                c2 = -1;
            }
            
            // Both values are at least -1, so the difference cannot overflow. For counts 7 and 3
            // it returns 4, putting the first row after the second in ascending order.
            return (c1 - c2);
        }
    }
    
    /**
     * Orders rows by the case-insensitive concatenation of every "violation" string in the details
     * list. Since the first entry is the key column's display name, rows group by key column first
     * and then by their key values.
     */
    public class ViolationDetailsComparator implements Comparator, Serializable 
    {
        public int compare (Object o1, Object o2) 
        {
            DataObject row1 = (DataObject)o1;
            DataObject row2 = (DataObject)o2;
            
            GenDataObjectList l1 = (GenDataObjectList)row1.selectValue(null, "violationlist");
            GenDataObjectList l2 = (GenDataObjectList)row2.selectValue(null, "violationlist");
            
            if ((l1 == null) && (l2 == null)) return 0;
            if (l1 == null)  return -1;
            if (l2 == null)  return 1;
            
            StringBuffer sb1 = new StringBuffer();
            StringBuffer sb2 = new StringBuffer();
            for (int i=0; i<l1.getLength(); i++)
            {
                String violation = (String)l1.getItem(i).selectValue(null, "violation");
                sb1.append(violation);
            }
            
            for (int i=0; i<l2.getLength(); i++)
            {
                String violation = (String)l2.getItem(i).selectValue(null, "violation");
                sb2.append(violation);
            }
            
            return String.CASE_INSENSITIVE_ORDER.compare(sb1.toString(), sb2.toString());
        }
    }
    
    /**
     * Sorts a date column by parsing its localized display text back into a Date with the
     * request's settings, since rows store only formatted strings.
     */
    public class FormattedTimestampComparator implements Comparator, Serializable 
    {
        private String m_keyName;
        private ServletContext m_context;
        private HttpServletRequest m_request;

        public FormattedTimestampComparator(String key, ServletContext context, HttpServletRequest request)
        {
            m_keyName = key;
            m_context = context;
            m_request = request;
            
            // A null key is replaced by an empty name, so selectValue is never called with a null
            // key.
            if (m_keyName == null) m_keyName = "";
        }

        public int compare (Object o1, Object o2) 
        {
            String val1;
            String val2;
            DataObject row1 = (DataObject)o1;
            DataObject row2 = (DataObject)o2;
            Date d1 = null;
            Date d2 = null;
            val1 = (String) row1.selectValue(null, m_keyName);

            try
            {
                // Any parse failure on the first value gives null, and the row then compares equal
                // to everything.
                d1 = NLSUtil.parseDate(m_context, m_request, val1);
            }
            catch (Exception ne)
            {
                d1 = null;
            }
            val2 = (String) row2.selectValue(null, m_keyName);

            try
            {
                d2 = NLSUtil.parseDate(m_context, m_request, val2);
            }
            catch (NumberFormatException ne)
            {
                d2 = null;
            }

            // Only two parsed dates are compared, in chronological order; if either is missing the
            // rows count as equal and keep their relative order when the sort is stable.
            if (d1 != null && d2 != null) {
                return  d1.compareTo(d2);
            }
            else
                return 0;      
        }
    }
}
