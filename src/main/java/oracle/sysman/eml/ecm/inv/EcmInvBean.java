/*
 * Builds configuration-inventory page content and a critical patch advisory summary for a console
 * page. Configuration type codes registered into m_map are looked up in
 * EcmInvConstants.getAvailInvTypes() to find a class name. That class is then created by
 * reflection through one of three constructor shapes, and the resulting EcmInvBaseInterface object
 * supplies the page title, the inventory table and the pull-down label. The bean is stateful:
 * register, setFormName, setBlockSize and the target setters must run before rendering, and the
 * PageInfo-based title and table methods store m_pageInfo, which getCriticalPatchWarning(PageInfo)
 * reads later. The warning summary is independent of the registered types; it is scoped by the
 * host/home or composite-target fields, queries repository tables over one pooled connection, and
 * returns a layout table or an error TextNode.
 */
package oracle.sysman.eml.ecm.inv;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.TextNode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.EcmEnglishMessages;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EcmInvBean 
{
    /**
     * Config type codes in registration order; duplicates are kept, and the pull-down is built by
     * walking this list.
     */
    private Vector m_map;
    private String m_targetName;
    private String m_targetType;
    /**
     * Type used when neither the request parameter nor the page property configChoice is present;
     * register(type, true) replaces it, so the last such call wins.
     */
    private String m_defaultConfigType = "HW";
    /**
     * Forwarded unchanged to each created inventory object's setBlockSize before its table is
     * built; the constructor starts it at -1.
     */
    private int m_blockSize;
    /**
     * Set only by the PageInfo overloads of getPageTitle and createInventoryTable;
     * getCriticalPatchWarning(PageInfo) reads its request from here.
     */
    private PageInfo m_pageInfo;
    private ServletContext m_context;
    /**
     * Host name and home location together narrow the critical patch warning to one home; both
     * must be non-null for that scope.
     */
    private String m_hostName  = null;
    private String m_oracleHomeLocation = null;
    /**
     * Composite target name and type together narrow the warning to a group's members; they are
     * used only when the host/home pair is incomplete.
     */
    private String m_compositeTargetName = null;
    private String m_compositeTargetType = null;    
    /**
     * Form name embedded in the pull-down's onChange script, so it must be set before the header
     * is built.
     */
    private String m_formName;

    /**
     * Scope codes for getCriticalPatchWarning; ENTERPRISE_WIDE matches that method's initial
     * targetScope of 0, which applies when neither filter pair is complete.
     */
    private static final int ENTERPRISE_WIDE = 0;
    private static final int HOST_HOME_FILTERED = 1;
    private static final int GROUP_FILTERED = 2;

    /**
     * Filled only by createInventoryTable(PageInfo) from the created object; stays 0 otherwise.
     */
    private int m_numClients = 0;

    public EcmInvBean()
    {
        m_map = new Vector();
        m_blockSize = -1;
    }

    /**
     * Builds the header row of "View" label, spacer and config-type choice. Each registered type
     * is instantiated with the request-based constructor so its own pull-down label can be shown.
     * Any reflection exception abandons the whole row and returns a TextNode with an error text in
     * its place.
     */
    private UINode createPullDownEtc( String currentPageChoice, HttpServletRequest request)
    {
        SubmitButtonBean go = new SubmitButtonBean();
        go.setName("event");
        go.setValue("TypeSelect");
        go.setText("Go");

        ChoiceBean pullDown = new ChoiceBean();
        pullDown.setName("configChoice");
        pullDown.setID("selConfig");

        EcmInvBaseInterface inv = null;

        for(int i=0; i<m_map.size(); i++)
        {
            String configType = (String) m_map.elementAt(i);

            try
            {
                // A type whose class name is unmapped or whose class cannot be loaded yields null
                // here and gets no option, without raising an error.
                inv = getTypeObject(configType, request );
            }
            catch(InstantiationException ie)
            {
                return(new TextNode("InstantiaionException caught"));
            }
            catch(IllegalAccessException iae)
            {
                return(new TextNode("IllegalAccessException"));
            }
            catch(InvocationTargetException iet)
            {
                return(new TextNode(iet.getTargetException().toString()));
            }
            catch(IllegalArgumentException iae)
            {
                return(new TextNode("IllegalArgumentException"));
            }

            if(inv != null)
            {
                pullDown.addOption(inv.getPullDownLabel(), configType);
                // Selection rule: an explicit choice wins, otherwise the default type is selected.
                // Example: m_map is HW, OS, DB, IAS (from register("default")), the choice is null
                // and the default is DB, so index 2 is selected.
                if(currentPageChoice != null && configType.equals(currentPageChoice))
                    pullDown.setSelectedIndex(i);
                else if(currentPageChoice == null && configType.equals(m_defaultConfigType))
                    pullDown.setSelectedIndex(i);
            }
        }
       // Changing the choice submits the form named by m_formName with event typeSelect, so the
       // page reloads with configChoice set in the request.
       String onChange = "submitForm('" + m_formName + "', true, {'event':'typeSelect'})";
       pullDown.setOnChange(onChange);

        // Make the view label for the pulldown
        ResourceBundle commonBundle = NLSUtil.getBundle( CommonResourceBundle.class.getName(), request);


        String viewLabelStr = commonBundle.getString("VIEW");
        StyledTextBean viewLabel = new StyledTextBean();
        viewLabel.setText(viewLabelStr);
        // Ties the label to the choice through the ID "selConfig" set on the pull-down above; the
        // two strings must change together.
        viewLabel.setLabeledNodeID("selConfig");
        viewLabel.setStyleClass("OraFieldText");

        SpacerBean spacer = new SpacerBean();
        spacer.setWidth(5);

        RowLayoutBean row  = new RowLayoutBean();
        row.addIndexedChild(viewLabel);
        row.addIndexedChild(spacer);
        row.addIndexedChild(pullDown);

        return row;

    }

    /**
     * Returns the UINode object containing the critical patch warning content.
     *
     * @param     info   The PageInfo object for the target home page.
     *
     * @return    The UINode for the critical patch warning content.
     */
    public UINode getCriticalPatchWarning(PageInfo info)
    {
        // Takes the ServletContext from the argument but the request from m_pageInfo, so a
        // PageInfo-based getPageTitle or createInventoryTable call on this bean must come first.
        return getCriticalPatchWarning(info.getServletContext(),
                                       m_pageInfo.getServletRequest());
    }

    /**
     * Returns the critical patch warning content for the Baja framework.
     * 
     * @param context
     *            The RenderingContext
     * @return The UINode for the critical patch warning content.
     */

    public UINode getCriticalPatchWarning(RenderingContext context)
    {
        // Extracts the servlet request and ServletContext from the Baja rendering context, then
        // delegates to the shared builder.
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

        HttpServletRequest request = bajaContext.getServletRequest();

        Page page = BajaRenderingContext.getPage(context);

        ServletContext servletContext = (ServletContext) bajaContext.getService(ServletContext.class, null);

        return getCriticalPatchWarning(servletContext, request);
    }


    /**
     * Returns the UINode object containing the critical patch warning content.
     * 
     * @param context    ServletContext for the request. 
     * @param request    The HTTP request.
     *
     * @return    The UINode for the critical patch warning content.
     */
    private UINode getCriticalPatchWarning(ServletContext context,
                                           HttpServletRequest request)
    {
        // Builds a summary table. Row one is the count of distinct violated advisories, with a
        // warning icon and message when credentials or a recent refresh job are missing. Row two
        // is the count of affected homes, shown unless the scope is a single host/home. A last
        // note row links to credential setup or to the job pages. Any exception is returned as a
        // TextNode instead of the table.
        OracleConnection conn = null;

        // Get request locale (NLS) based resource bundle and
        // english resource bundle of the page. The english bundle is used 
        // for fields that have been set to english only.
        ResourceBundle nlsBundle = 
           NLSUtil.getBundle(EcmInvResourceBundle.class.getName(), request);
        // English-only bundle for the credential and job messages; the request-locale bundle above
        // supplies the count labels.
        ResourceBundle engBundle = 
           NLSUtil.getBundle(EcmEnglishMessages.class.getName(), request);

        PreparedStatement ps = null;
        ResultSet rs = null;

        // Both counts stay 0 when the aggregate query returns no row.
        int violatedAdvisoriesCount = 0;
        int violatedHomesCount = 0;
        int targetScope = 0;
        boolean isMetalinkCredentialsMissing = false;
        // Starts true so that, when credentials are missing and the job queries are skipped, the
        // job-specific branches are not triggered on their own.
        boolean hasCurrentRefreshJob = true;
        boolean hasAnyRefreshJob = false;
        
        // detemine target scope
        if (getOracleHomeLocation() != null && getHostName() != null)
        {
           targetScope = HOST_HOME_FILTERED;
        } 
        else if (getCompositeTargetName() != null && getCompositeTargetType() != null)
        {
           targetScope = GROUP_FILTERED;
        }

        // Ends with "/" so the relative page paths appended below form valid destinations.
        String contextPath = EMServletUtil.getConsoleServletPath(context) + "/";

        // Get a connection.
        ConnectionService connSvc = 
            (ConnectionService)ServiceUtil.getService(context, 
                                                      ConnectionService.class.getName());

        try
        {
            // One connection serves all queries below; it and the last statement and result set
            // are released in the finally block.
            conn = (OracleConnection) connSvc.getConnection(request);

            // Count the violated advisories and the affected homes
            String sqlStmt =
                "select count(unique arv.column_value) as unique_violated_advs_count, " +
                "count(unique orv.column_value ||  hrv.column_value) as violated_advs_by_home_count " +
                "from mgmt_policy_rule p, " + 
                "mgmt_policy_violations v, " + 
                "mgmt_policy_violation_rows r, " +
                "mgmt_policy_violation_values arv, " +
                "mgmt_policy_violation_values hrv, " +
                "mgmt_policy_violation_values orv, " + 
                "mgmt_targets t " +
                "where p.author = 'Oracle' " +
                "and p.target_type = 'host' " +
                "and p.category = 'Configuration' "  +
                "and p.rule_name = 'Critical Patch Advisories for Oracle Homes' " + 
                "and p.rule_id = v.rule_id " +
                "and v.violation_id = r.violation_id " +
                "and nvl(r.ignored_flag,'N') <> 'Y' " +
                "and r.row_Id = arv.row_id " +
                "and arv.column_name = 'ADVISORY_NAME' " +
                "and r.row_Id = hrv.row_id " +
                "and hrv.column_name = 'HOME_LOCATION' " +
                "and r.row_Id = orv.row_id " +
                "and orv.column_name = 'HOST_NAME' " +
                "and t.target_guid = v.target_guid";

            // Host/home scope reuses the enterprise query and adds two bind variables that match
            // the violation row's HOST_NAME and HOME_LOCATION values exactly.
            if (targetScope == HOST_HOME_FILTERED)
            { 
               sqlStmt =
                "select count(unique arv.column_value) as unique_violated_advs_count, " +
                "count(unique orv.column_value ||  hrv.column_value) as violated_advs_by_home_count " +
                "from mgmt_policy_rule p, " + 
                "mgmt_policy_violations v, " + 
                "mgmt_policy_violation_rows r, " +
                "mgmt_policy_violation_values arv, " +
                "mgmt_policy_violation_values hrv, " +
                "mgmt_policy_violation_values orv, " + 
                "mgmt_targets t " +
                "where p.author = 'Oracle' " +
                "and p.target_type = 'host' " +
                "and p.category = 'Configuration' "  +
                "and p.rule_name = 'Critical Patch Advisories for Oracle Homes' " + 
                "and p.rule_id = v.rule_id " +
                "and v.violation_id = r.violation_id " +
                "and nvl(r.ignored_flag,'N') <> 'Y' " +
                "and r.row_Id = arv.row_id " +
                "and arv.column_name = 'ADVISORY_NAME' " +
                "and r.row_Id = hrv.row_id " +
                "and hrv.column_name = 'HOME_LOCATION' " +
                "and r.row_Id = orv.row_id " +
                "and orv.column_name = 'HOST_NAME' " +
                "and t.target_guid = v.target_guid " +
                "and orv.column_value = ? " +
                "and hrv.column_value = ? ";
            }
            else if (targetScope == GROUP_FILTERED)
            {
               // Group scope replaces the target join with an inline view of the group's flattened
               // members. Each member contributes its host target and its OracleHome property, and
               // violations count only when raised on that host and recorded for that home.
               // Example: a group holding two databases under the same host and home yields one
               // row in the view, since the view selects unique.
               sqlStmt = 
                "select count(unique arv.column_value) as unique_violated_advs_count, " +
                "count(unique orv.column_value ||  hrv.column_value) as violated_advs_by_home_count " +
                "from mgmt_policy_rule p, " + 
                "mgmt_policy_violations v, " + 
                "mgmt_policy_violation_rows r, " +
                "mgmt_policy_violation_values arv, " +
                "mgmt_policy_violation_values hrv, " +
                "mgmt_policy_violation_values orv, " + 
                "(select unique h.target_guid as host_guid, " +
                "h.host_name as host_name, " +
                "p.property_value as home_location " +
                "from mgmt_targets t, " +
                "mgmt_targets h, " +
                "mgmt_target_properties p, " +
                "mgmt$group_flat_memberships m " +
                "where m.composite_target_name = ? " +
                "and m.composite_target_type = ? " +
                "and m.member_target_guid = t.target_guid " +
                "and t.host_name = h.target_name " +
                "and h.target_type = 'host' " +
                "and p.target_guid = t.target_guid " +
                "and p.property_name = 'OracleHome') t " +
                "where p.author = 'Oracle' " +
                "and p.target_type = 'host' " +
                "and p.category = 'Configuration' "  +
                "and p.rule_name = 'Critical Patch Advisories for Oracle Homes' " + 
                "and p.rule_id = v.rule_id " +
                "and v.target_guid = t.host_guid " +
                "and v.violation_id = r.violation_id " +
                "and nvl(r.ignored_flag,'N') <> 'Y' " +
                "and r.row_Id = arv.row_id " +
                "and arv.column_name = 'ADVISORY_NAME' " +
                "and r.row_Id = hrv.row_id " +
                "and hrv.column_name = 'HOME_LOCATION' " +
                "and hrv.column_value = t.home_location " +
                "and r.row_Id = orv.row_id " +
                "and orv.column_name = 'HOST_NAME' " +
                "and orv.column_value = t.host_name ";
            }

            // Bind order must follow placeholder order: host then home, or composite name then
            // composite type; the enterprise query has no placeholders.
            ps = conn.prepareStatement(sqlStmt);

            if (targetScope == HOST_HOME_FILTERED)
            {
                ps.setString(1, getHostName());
                ps.setString(2, getOracleHomeLocation());
            }
            else if (targetScope == GROUP_FILTERED)
            {
                ps.setString(1, getCompositeTargetName());
                ps.setString(2, getCompositeTargetType());
            }

            rs = ps.executeQuery();

            // The aggregate query returns one row of two counts. The first counts distinct
            // advisory names. The second counts distinct host-and-home concatenations. Example:
            // violations (hostA,/u01,ADV1), (hostA,/u01,ADV2) and (hostB,/u01,ADV1) give 2
            // advisories and 2 homes.
            if (rs.next())
            {
                violatedAdvisoriesCount = rs.getInt(1);
                violatedHomesCount = rs.getInt(2);
            }

            // Closed here so the variables can be reused for the later queries; the finally block
            // closes whatever they hold last.
            rs.close();
            ps.close();

            // Credentials count as missing if the array is null or either of its first two entries
            // is null; in that case both job queries are skipped.
            String[] creds = TargetsSql.getMetalinkCredentials(conn);
            // If any of them is missing
            if (creds == null || creds[0] == null || creds[1] == null )
            { 
              isMetalinkCredentialsMissing = true;
            }

            if (!isMetalinkCredentialsMissing) {
                // Looks for a RefreshFromMetalink job execution with a non-null scheduled time no
                // earlier than three days before the database's current date and the status code
                // given in the query.
                sqlStmt = 
                 "select j.job_name from mgmt_job j, mgmt_job_exec_summary s " + 
                 "where s.job_id=j.job_id " +
                 "and j.job_type = 'RefreshFromMetalink' " +
                 "and s.status = 5 " +
                 "and s.scheduled_time IS not null " +
                 "and s.scheduled_time >= (sysdate - 3)";
                  
                ps = conn.prepareStatement(sqlStmt);
                rs = ps.executeQuery();

                // If no results obtained from query, there are no current refresh jobs
                hasCurrentRefreshJob = (rs.next()) ? true : false;

                rs.close();
                ps.close();

                // Verify at least 1 job (past or present) exists
                if (!hasCurrentRefreshJob) 
                {
                    // Runs only when no recent job exists, to choose between linking to the job
                    // list and linking to job creation; the comment inside the SQL is an optimizer
                    // index hint.
                    sqlStmt = 
                     "select /*+ INDEX(MGMT_JOB MGMT_JOB_IDX02) */ j.job_name from mgmt_job j where j.job_type = 'RefreshFromMetalink' ";

                    ps = conn.prepareStatement(sqlStmt);
                    rs = ps.executeQuery();

                    // If no results obtained from query, there are no refresh jobs
                    hasAnyRefreshJob = (rs.next()) ? true : false;

                    rs.close();
                    ps.close();
                }
            }

            // Make UINodes

            // Table 
            TableLayoutBean table = new TableLayoutBean();
            // The label and value cells split the width 35% and 65% in every row below.
            table.setWidth("100%");
            table.setCellSpacing(5);

            // Critical patch count row
            RowLayoutBean row = new RowLayoutBean();

            // Critical patch count label cell
            CellFormatBean labelCell = new CellFormatBean();
            labelCell.setHAlign("right");
            labelCell.setWidth("35%");

            FlowLayoutBean flow = new FlowLayoutBean();
 
            // If either credentials or refresh jobs missing, add warning icon
            if (isMetalinkCredentialsMissing || !hasCurrentRefreshJob)
            {
                labelCell.setVAlign("top");

                // Image 
                ImageBean imageBean = new ImageBean();
                imageBean.setSource(EMServletUtil.getContextPath(context) + 
                                    "/" + "images/warning.gif");
                flow.addIndexedChild(imageBean);
                
                // Spacer 
                SpacerBean spacer = new SpacerBean();
                spacer.setWidth(5);
                flow.addIndexedChild(spacer);
            }

            // Critical patch count label
            StyledTextBean styledTextLabel = new StyledTextBean();
            styledTextLabel.setText(nlsBundle.getString("CRITICAL_PATCH_COUNT"));
            styledTextLabel.setStyleClass("OraPromptText");
            flow.addIndexedChild(styledTextLabel);

            labelCell.addIndexedChild(flow);
 
            // Critical patch count value
            CellFormatBean valueCell = new CellFormatBean();
            valueCell.setHAlign("left");
            valueCell.setWidth("65%");
            StyledTextBean styledTextValue = null;
            LinkBean linkBean = null;

            // Make count value or link bean depending upon if it is non-zero or zero
            if (violatedAdvisoriesCount == 0)
            {
                styledTextValue = new StyledTextBean();
                styledTextValue.setText(Integer.toString(violatedAdvisoriesCount));
                styledTextValue.setStyleClass("OraDataText");
            }
            else
            {
                linkBean = new LinkBean();
                linkBean.setText(Integer.toString(violatedAdvisoriesCount));
                
                // Enterprise and group scopes link to the advisories page with the composite name
                // and type, which are null when enterprise-wide. Host/home scope instead links to
                // the policy rule drilldown filtered to that host, home and non-ignored
                // violations.
                if (targetScope != HOST_HOME_FILTERED)
                {
                    ArrayMap linkArgs = new ArrayMap(2);
                    linkArgs.put("composite_target_name", getCompositeTargetName());
                    linkArgs.put("composite_target_type", getCompositeTargetType());
                    linkBean.setDestination(PageUtil.getDestination(contextPath + "ecm/patch/critical/patchAdvisories", linkArgs, null));
                }
                else
                {
                    Map linkArgs = new HashMap();
                    linkArgs.put("rule", "Critical Patch Advisories for Oracle Homes");
                    linkArgs.put("location", getOracleHomeLocation());
                    linkArgs.put("target", getHostName());
                    linkArgs.put("type", "host");
                    linkArgs.put("ignored", "N");
                    linkArgs.put("pageName", "/ecm/policy/ruleDrilldown");
                    linkArgs.put("event", "ruleDrilldown");
                    linkBean.setDestination(URLUtil.getURL(request.getContextPath() + "/console/ecm/policy", linkArgs));
                }
            }


            // Add count value or link bean depending upon if it is missing credentials or refresh job
            if (isMetalinkCredentialsMissing || !hasCurrentRefreshJob)
            {
                // Table 
                TableLayoutBean valueTable = new TableLayoutBean();

                // First row
                RowLayoutBean valueTableRow1 = new RowLayoutBean();

                // First row cell
                CellFormatBean valueTableCell1 = new CellFormatBean();
      
                // Add count value or link to first row cell
                if (violatedAdvisoriesCount == 0)
                    valueTableCell1.addIndexedChild(styledTextValue);
                else
                    valueTableCell1.addIndexedChild(linkBean);

                // The value cell then holds a two-row inner table: the count or link, then a
                // one-line explanation.
                valueTableRow1.addIndexedChild(valueTableCell1);

                valueTable.addIndexedChild(valueTableRow1);
        
                // Second row
                RowLayoutBean valueTableRow2 = new RowLayoutBean();

                // Second row cell
                CellFormatBean valueTableCell2 = new CellFormatBean();

                StyledTextBean msgText = new StyledTextBean();
                // Missing credentials take precedence over a missing recent job when choosing the
                // message, since the job check never ran in that case.
                msgText.setText(isMetalinkCredentialsMissing ? 
                                engBundle.getString("MISSING_CREDENTIALS") :
                                 engBundle.getString("NO_CURRENT_JOB") );

                msgText.setStyleClass("OraInlineInfoText ");
                valueTableCell2.addIndexedChild(msgText);

                valueTableRow2.addIndexedChild(valueTableCell2);

                valueTable.addIndexedChild(valueTableRow2);

                // Add table to containing cell
                valueCell.addIndexedChild(valueTable);
            }
            else
            {
                // With no problems the count or link goes straight into the value cell, with no
                // inner table.
                if (violatedAdvisoriesCount == 0)
                    valueCell.addIndexedChild(styledTextValue);
                else
                    valueCell.addIndexedChild(linkBean);
            }

            row.addIndexedChild(labelCell);
            row.addIndexedChild(valueCell);
            table.addIndexedChild(row);
 
            // Adding homes row 
            if (targetScope != HOST_HOME_FILTERED)
            {

               // The homes row is omitted for host/home scope, because that scope already names a
               // single home.
               row = new RowLayoutBean();

               // Homes count label cell
               labelCell = new CellFormatBean();
               labelCell.setHAlign("right");
               labelCell.setWidth("35%");

               // Homes count label
               styledTextLabel = new StyledTextBean();
               styledTextLabel.setText(nlsBundle.getString("CRITICAL_PATCH_HOMES"));
               styledTextLabel.setStyleClass("OraPromptText");
               labelCell.addIndexedChild(styledTextLabel);

               row.addIndexedChild(labelCell);

               // Homes count value
               valueCell = new CellFormatBean();
               valueCell.setHAlign("left");
               valueCell.setWidth("65%");

               styledTextValue = new StyledTextBean();
               styledTextValue.setText(Integer.toString(violatedHomesCount));
               styledTextValue.setStyleClass("OraDataText");

               valueCell.addIndexedChild(styledTextValue);

               row.addIndexedChild(valueCell);
         
               table.addIndexedChild(row);
            }

            // If missing credentials, add credentials note row 
            if (isMetalinkCredentialsMissing)
            {
                // Credential note links to the patch configuration parameters page; it is
                // exclusive with the job note below.
                row = new RowLayoutBean();

                // Cred note label cell
                labelCell = new CellFormatBean();
                labelCell.setHAlign("right");
                labelCell.setWidth("35%");

                // Cred note values
                styledTextLabel = new StyledTextBean();
                styledTextLabel.setText(engBundle.getString("CPA_CRED_LBL"));
                styledTextLabel.setStyleClass("OraPromptText");
                labelCell.addIndexedChild(styledTextLabel);

                row.addIndexedChild(labelCell);

                // Cred note link cell
                valueCell = new CellFormatBean();
                valueCell.setHAlign("left");
                valueCell.setWidth("65%");
                linkBean = new LinkBean();
                linkBean.setText(engBundle.getString("CPA_CRED_NOT_CONFIGURED"));
                linkBean.setDestination(PageUtil.getDestination(contextPath + "ecm/patch/patchConfigParams", null, null));
                valueCell.addIndexedChild(linkBean);

                row.addIndexedChild(valueCell);

                table.addIndexedChild(row);
            }
            // If not missing credentials, but there is no recent refresh patch 
            // job, add job note 
            else if (!hasCurrentRefreshJob)
            {
                // Reached only when credentials exist but no recent refresh job was found.
                row = new RowLayoutBean();

                // Job note label cell
                labelCell = new CellFormatBean();
                labelCell.setHAlign("right");
                labelCell.setWidth("35%");

                // Job note labels
                styledTextLabel = new StyledTextBean();
                styledTextLabel.setText(engBundle.getString("CPA_JOB_LBL"));
                styledTextLabel.setStyleClass("OraPromptText");
                labelCell.addIndexedChild(styledTextLabel);

                row.addIndexedChild(labelCell);

                // Job note link cell
                valueCell = new CellFormatBean();
                valueCell.setHAlign("left");
                valueCell.setWidth("65%");
                linkBean = new LinkBean();
                // If any refresh job ever existed, the link opens the jobs table filtered to
                // RefreshFromMetalink executions; otherwise it opens job creation with that job
                // type preselected. Both cases show the same link text.
                if (hasAnyRefreshJob) 
                {
                     Map linkArgs = new HashMap();
                     linkArgs.put("runsOrExecutionsChoice", "exec");
                     linkArgs.put("ctxType", "ctxAll");
                     linkArgs.put("filterType", "RefreshFromMetalink");
                     linkArgs.put("filterTgtType", "0");
                     linkArgs.put("startRow", "1");
                     linkArgs.put("filterStatus", "-999");
                     linkArgs.put("filterTimeframe", "0");
                     linkArgs.put("filterOwner", "All Owners");
                     linkArgs.put("showAdvSearch", "false");
                     linkBean.setText(engBundle.getString("CPA_JOB_LINK"));
                     linkBean.setDestination(URLUtil.getURL(contextPath + "jobs/jobsTable", linkArgs, null));
                }
                else
                {
                     ArrayMap linkArgs = new ArrayMap(1);
                     linkArgs.put("jobType", "RefreshFromMetalink");
                     linkBean.setText(engBundle.getString("CPA_JOB_LINK"));
                     linkBean.setDestination(PageUtil.getDestination(contextPath + "jobs/jobCreateDef", linkArgs, null));
                }

                valueCell.addIndexedChild(linkBean);

                row.addIndexedChild(valueCell);

                table.addIndexedChild(row);
            }
            // Contains one count row, the homes row unless host/home scoped, and at most one note
            // row.
            return (table);
        }
        catch (SQLException sqle)
        {
            // SQL and any other failure are both rendered as the exception's text in place of the
            // table.
            return(new TextNode(sqle.toString()));
        }
        catch (Exception e)
        { 
            return(new TextNode(e.toString()));
        }
        finally
        {
            // Runs on success and failure alike, releasing the connection together with the most
            // recently assigned statement and result set.
            JDBCUtil.close(conn, ps, rs);
        }
    }





    // This method is used to set the target name
    public void setTargetName(String targetName)
    {
        // Passed as the third constructor argument by the RenderingContext and PageInfo overloads
        // of getTypeObject, so set it before rendering.
        m_targetName = targetName;
    }

    // This method is used to set the target type
    public void setTargetType(String targetType)
    {
        // Passed as the fourth constructor argument by the same two getTypeObject overloads.
        m_targetType = targetType;
    }

    public void setFormName(String formName)
    {
        // Read only when the pull-down header builds its onChange script.
        m_formName = formName;
    }

    public static EcmInvBean getInvBean(PageInfo pageInfo)
    {
        // Returns a fresh bean on each call, with no types registered and the HW default; the
        // PageInfo argument is not read.
        return(new EcmInvBean());
    }

    // Register the availble configuration types for the bean
    public void register(String configType)
    {
        // The keyword "default" expands to HW, OS, DB and IAS in that order and makes DB the
        // default; any other value is registered as given, without becoming the default.
        if("default".equals(configType))
        {
            register("HW",false);
            register("OS", false);
            register("DB", true);
            register("IAS",false);
        }
        else
        {
            register( configType,false);
        }
    }


    // Register the availble configuration types for the bean with
    // option of what the default type is


    public void register(String configType, boolean isDefault)
    {
        // Appends without checking for duplicates, so registering a type twice makes it appear
        // twice in the pull-down.
        m_map.addElement(configType);
        if(isDefault)
            m_defaultConfigType = configType;
    }

    public void setBlockSize(int blockSize)
    {
        // Stored here and applied to each created inventory object just before its table is built.
        m_blockSize = blockSize;
    }

    /**
     * Creates the inventory object for the pull-down through a (String, HttpServletRequest)
     * constructor. Returns null when the type has no mapped class name or the class cannot be
     * loaded. An exception thrown inside the constructor surfaces as InvocationTargetException.
     */
    public EcmInvBaseInterface getTypeObject(String configType, HttpServletRequest request )
        throws InstantiationException, IllegalAccessException, InvocationTargetException,
        IllegalArgumentException
    {
        String className = null;

        className = getClassNameUsingConfigType(configType);
        Constructor constr = null;

        if(className == null) return(null);

        Class classObject = null;
        try
        {
            classObject = Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            return null;
        }

        try
        {
            constr = classObject.getConstructor(new Class[]{String.class, HttpServletRequest.class});
        }
        catch(NoSuchMethodException e)
        {
        }

        // The cast requires the mapped class to implement EcmInvBaseInterface, otherwise a
        // ClassCastException is thrown.
        return((EcmInvBaseInterface)constr.newInstance(new Object[]{configType, request}));
    }

    /**
     * Same lookup as the request-based overload, but uses a (RenderingContext, String, String,
     * String) constructor. It receives the type plus the current m_targetName and m_targetType.
     */
    public EcmInvBaseInterface getTypeObject(RenderingContext renderContext, String configType)
        throws InstantiationException, IllegalAccessException, InvocationTargetException,
        IllegalArgumentException
    {
        String className = null;

        className = getClassNameUsingConfigType(configType);
        Constructor constr = null;

        if(className == null) return(null);

        Class classObject = null;
        try
        {
            classObject = Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            return null;
        }

        try
        {
            constr = classObject.getConstructor
                (new Class[]
                    {
                        RenderingContext.class,
                        String.class,
                        String.class,
                        String.class
                    }
                );
        }
        catch(NoSuchMethodException e)
        {
        }

        // Target name and type are read at this moment, so setTargetName and setTargetType must
        // already have been called.
        return((EcmInvBaseInterface)constr.newInstance
            (new Object[]
                    {
                        renderContext, 
                        configType, 
                        m_targetName, 
                        m_targetType
                    }
                ));
    }


    /**
     * PageInfo variant of the reflective creation, using a (PageInfo, String, String, String)
     * constructor with the same type and target arguments.
     */
    public EcmInvBaseInterface getTypeObject(PageInfo info, String configType)
        throws InstantiationException, IllegalAccessException, InvocationTargetException,
        IllegalArgumentException
    {
        String className = null;

        className = getClassNameUsingConfigType(configType);
        Constructor constr = null;

        if(className == null) return(null);

        Class classObject = null;
        try
        {
            classObject = Class.forName(className);
        }
        catch(ClassNotFoundException cnfe)
        {
            return null;
        }

        try
        {
            constr = classObject.getConstructor
                (new Class[]
                    {
                        PageInfo.class,
                        String.class,
                        String.class,
                        String.class
                    }
                );
        }
        catch(NoSuchMethodException e)
        {
        }

        return((EcmInvBaseInterface)constr.newInstance
            (new Object[]
                    {
                        info,
                        configType,
                        m_targetName,
                        m_targetType
                    }
                ));
    }

    // this method maps the allowed config types to the names and
    // associated package location.


    public String getClassNameUsingConfigType(String configType)
    {
        // The table's rows pair a config type code (column 0) with a fully qualified class name
        // (column 1).
        return (searchForClassName( EcmInvConstants.getAvailInvTypes(), configType));
    }

    /**
     * Linear scan with case-sensitive String.equals; the first matching row wins, and no match
     * yields null.
     */
    private String  searchForClassName( String [][] map,String configType)
    {
        for( int i=0; i<map.length; i++)
        {
            if(map[i][0].equals(configType))
                return(map[i][1]);
        }
        return(null);
    }

    /**
     * Resolves the type in order: configChoice request parameter, then the Baja page property,
     * then m_defaultConfigType. The inventory object for that type supplies the title.
     */
    public String getPageTitle(RenderingContext renderContext)
    {
        HttpServletRequest servletRequest =
            BajaRenderingContext.getBajaContext( renderContext).getServletRequest();
        Page bajaPage = BajaRenderingContext.getPage(renderContext);

        String configType =null;

        if( servletRequest.getParameter("configChoice") != null )
        {
            configType = servletRequest.getParameter("configChoice");
        }
        else if(bajaPage.getProperty("configChoice") != null)
        {
            configType = bajaPage.getProperty("configChoice");
        }
        else
            configType = m_defaultConfigType;
        
        // get the object to do the inventory
        EcmInvBaseInterface inv =null;
        try
        {
            // Reflection failures are returned as the title text itself rather than thrown.
            inv = getTypeObject( renderContext, configType);
        }
        catch(InstantiationException ie)
        {
            return("InstantiaionException caught");
        }
        catch(IllegalAccessException iae)
        {
            return("IllegalAccessException");
        }
        catch(InvocationTargetException iet)
        {
            return(new String(iet.getTargetException().toString()));
        }
        catch(IllegalArgumentException iae)
        {
            return("IllegalArgumentException");
        }

        // Null when the type has no mapped or loadable class.
        if (inv == null)
            return null;
        else
            return inv.getPageTitle();
    }

    /**
     * Stacks the pull-down header, a 10-pixel spacer and the chosen type's inventory table; the
     * type is resolved with the same precedence as getPageTitle(RenderingContext).
     */
    public UINode createInventoryTable(RenderingContext renderContext)
    {
        HttpServletRequest servletRequest =
            BajaRenderingContext.getBajaContext( renderContext).getServletRequest();
        Page bajaPage = BajaRenderingContext.getPage(renderContext);

        String configType =null;

        if( servletRequest.getParameter("configChoice") != null )
        {
            configType = servletRequest.getParameter("configChoice");
        }
        else if(bajaPage.getProperty("configChoice") != null)
        {
            configType = bajaPage.getProperty("configChoice");
        }
        else
            configType = m_defaultConfigType;
        
        // get the object to do the inventory
        EcmInvBaseInterface inv =null;
        try
        {
            // Any reflection exception returns a TextNode in place of the whole stack.
            inv = getTypeObject( renderContext, configType);
        }
        catch(InstantiationException ie)
        {
            return(new TextNode("InstantiaionException caught"));
        }
        catch(IllegalAccessException iae)
        {
            return(new TextNode("IllegalAccessException"));
        }
        catch(InvocationTargetException iet)
        {
            return(new TextNode(iet.getTargetException().toString()));
        }
        catch(IllegalArgumentException iae)
        {
            return(new TextNode("IllegalArgumentException"));
        }


        UINode theTable = null;
        UINode theHeader = null;
        if(inv != null)
        {
            // The block size must reach the object before createInventoryTable, which builds the
            // table from it.
            inv.setBlockSize(m_blockSize);
            theTable = inv.createInventoryTable();

            String pageName = configType;
            // The header preselects the type being shown, so the pull-down matches the table after
            // a typeSelect submit.
            theHeader = createPullDownEtc(pageName, servletRequest);
        }

        // determine if only the table should be returned
        boolean justTheTable = false;
        // When no table is produced, placeholder text nodes replace both the header and the table,
        // so the stack is never empty.
        if(theTable == null)
        {
            if(inv == null)
            {
                theTable = new TextNode("the inv is null");
            }
            else
                theTable = new TextNode("the table is null");
            theHeader = new TextNode("no header");

        }
        else if( inv != null )
        {
            // Any non-null showTable entry in the object's common params, whatever its value,
            // suppresses the header and spacer.
            Map map = inv.getCommonParams();
            String showTable = (String) map.get("showTable");
            if(showTable != null)
                justTheTable = true;
            else
                justTheTable = false;
        }

        // stack the header, a spacer and the table


        StackLayoutBean theStack = new StackLayoutBean();
        if (justTheTable == false)
        {
            theStack.addIndexedChild(theHeader);
            SpacerBean spacer = new SpacerBean();
            spacer.setHeight(10);
            theStack.addIndexedChild(spacer);
        }

       // The table goes last, after the header and spacer when they are included.
       theStack.addIndexedChild(theTable);

        return (theStack);

            
    }
        
    /**
     * Same resolution as getPageTitle(RenderingContext), but the page property comes from the
     * PageInfo properties map and the object is built through the PageInfo constructor. Storing
     * m_pageInfo here enables getCriticalPatchWarning(PageInfo).
     */
    public String getPageTitle(PageInfo info)
    {
        m_pageInfo = info;
        m_context = m_pageInfo.getServletContext();
        HttpServletRequest servletRequest = m_pageInfo.getServletRequest();
        Map bajaPage = m_pageInfo.getProperties();

        String pageName =null;

        if( servletRequest.getParameter("configChoice") != null )
        {
            pageName = servletRequest.getParameter("configChoice");
        }
        else if(bajaPage.get("configChoice") != null)
        {
            pageName = (String) bajaPage.get("configChoice");
        }
        else
            pageName = m_defaultConfigType;

        // get the object to do the inventory
        EcmInvBaseInterface inv =null;
        try
        {
            // Reflection failures become the returned title text.
            inv = getTypeObject( m_pageInfo, pageName);
        }
        catch(InstantiationException ie)
        {
            return("InstantiaionException caught");
        }
        catch(IllegalAccessException iae)
        {
            return("IllegalAccessException");
        }
        catch(InvocationTargetException iet)
        {
            return(iet.getTargetException().toString());
        }
        catch(IllegalArgumentException iae)
        {
            return("IllegalArgumentException");
        }

        if (inv == null)
            return null;
        else
            return inv.getPageTitle();
    }


    /**
     * PageInfo counterpart of createInventoryTable(RenderingContext); it also stores m_pageInfo
     * and records the object's client count.
     */
    public UINode createInventoryTable(PageInfo info)
    {
        m_pageInfo = info;
        m_context = m_pageInfo.getServletContext();
        HttpServletRequest servletRequest = m_pageInfo.getServletRequest();
        Map bajaPage = m_pageInfo.getProperties();

        String pageName =null;

        if( servletRequest.getParameter("configChoice") != null )
        {
            pageName = servletRequest.getParameter("configChoice");
        }
        else if(bajaPage.get("configChoice") != null)
        {
            pageName = (String) bajaPage.get("configChoice");
        }
        else
            pageName = m_defaultConfigType;
        
        // get the object to do the inventory
        EcmInvBaseInterface inv =null;
        try
        {
            inv = getTypeObject( m_pageInfo, pageName);
        }
        catch(InstantiationException ie)
        {
            return(new TextNode("InstantiaionException caught"));
        }
        catch(IllegalAccessException iae)
        {
            return(new TextNode("IllegalAccessException"));
        }
        catch(InvocationTargetException iet)
        {
            return(new TextNode(iet.getTargetException().toString()));
        }
        catch(IllegalArgumentException iae)
        {
            return(new TextNode("IllegalArgumentException"));
        }


        UINode theTable = null;
        UINode theHeader = null;
        if(inv != null)
        {
            inv.setBlockSize(m_blockSize);
            theTable = inv.createInventoryTable();
            // Sets m_numClients only when the inventory object was created; a failed lookup leaves
            // the previous value.
            m_numClients = inv.getNumClients();
            
            theHeader = createPullDownEtc(pageName, servletRequest);
        }

        // determine if only the table should be returned
        boolean justTheTable = false;
        if(theTable == null)
        {
            if(inv == null)
            {
                theTable = new TextNode("the inv is null");
            }
            else
                theTable = new TextNode("the table is null");
            // Placeholder nodes keep the stack non-empty when the object or its table is missing.
            theHeader = new TextNode("no header");

        }
        else if( inv != null )
        {
            // Presence of showTable alone, regardless of value, drops the header and spacer.
            Map map = inv.getCommonParams();
            String showTable = (String) map.get("showTable");
            if(showTable != null)
                justTheTable = true;
            else
                justTheTable = false;
        }

        // stack the header, a spacer and the table


        StackLayoutBean theStack = new StackLayoutBean();
        if (justTheTable == false)
        {
            theStack.addIndexedChild(theHeader);
            SpacerBean spacer = new SpacerBean();
            spacer.setHeight(10);
            theStack.addIndexedChild(spacer);
        }

       // The table is always added last.
       theStack.addIndexedChild(theTable);
            
        return (theStack);

            
    }

    public int getNumClients() {
        // Reports the value recorded by the last createInventoryTable(PageInfo) call that produced
        // an object, or 0 if none did.
        return m_numClients;
    }
    
    public void setHostName(String hostName)
    {
       // Needs setOracleHomeLocation as well; only with both values set is the warning scoped to
       // one host/home.
       m_hostName = hostName;
    }
    
    public void setOracleHomeLocation(String oracleHomeLocation)
    {
       // Paired with setHostName; a home location without a host name leaves the scope at group or
       // enterprise-wide.
       m_oracleHomeLocation = oracleHomeLocation;
    }
    
    public String getHostName()
    {
       return m_hostName;
    }

    public String getOracleHomeLocation()
    {
        return m_oracleHomeLocation;
    }
    
    public void setCompositeTargetName(String compositeTargetName)
    {
        // Group scope needs setCompositeTargetType too, and applies only when the host/home pair
        // is incomplete.
        m_compositeTargetName = compositeTargetName;
    }
    
    public void setCompositeTargetType(String compositeTargetType)
    {
        // Also supplied as a link argument to the advisories page when the count is non-zero.
        m_compositeTargetType = compositeTargetType;
    }
    
     public String getCompositeTargetName()
    {
       // Bound as the first group-query parameter and passed on as the composite_target_name link
       // argument.
       return m_compositeTargetName;
    }

    public String getCompositeTargetType()
    {
        // Bound as the second group-query parameter and passed on as the composite_target_type
        // link argument.
        return m_compositeTargetType;
    }   
}
