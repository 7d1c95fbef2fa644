/*
 * Builds and edits the grantee list of a job for the access pages and writes it back to the
 * repository. The constructor fills the inherited access table according to the page phase, from
 * the super-user grants for a new job or from a job's stored grants when copying, editing or
 * viewing, and then builds the table data sources. Rows chosen on the add-access page are merged
 * in through addRowsFromAddAccessPage. submitAccessPart later sends changed, selected and removed
 * rows to MODIFY_JOB_GRANTS, reading this bean back through the session job bean.
 */
package oracle.sysman.eml.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

public class AccessBean extends AccessBaseBean {
    /**
     * Model for the main access table; built at the end of the constructor, with the phase,
     * context path and editing user's type and level.
     */
    private AccessTableDataSource m_accessTableDataSource = null;
    /**
     * Model for the add-access page; replaced by resetAddAccessPageTableDataSource.
     */
    private AddAccessTableDataSource m_addAccessTableDataSource = null;
    private ResourceBundle  m_bundle = null;

    public AccessBean( ConnectionService svc, 
                       HttpServletRequest request, 
                       String name, 
                       String type, 
                       String phase, 
                       String edit_userName, 
                       String edit_emUserType, 
                       String edit_accessLevel, 
                       String context, 
                       String likeJobName,
                       ResourceBundle bundle) {
        super();

        m_bundle = bundle;

        JobBean JobBeanObj = getJobBean(request);

        // An SQLException in any branch is caught and construction continues with whatever rows
        // were read before it; a phase other than the four listed leaves the table empty.
        if(phase.equals("createNew")) {
            try { 
                populateTableWithSuperAdministrators(svc, request, edit_userName);
            }
            catch(SQLException sqlexception) {}
        }
        else if (phase.equals("createLike")) {
            // Copying reads the grants of the source job, and the like flag marks every row
            // changed so that all of them are later submitted for the new job.
            String jobid = JobBeanObj.getJobCreateLikeJobID();
            try {
                populateTable(svc, request, likeJobName, type, true, edit_userName, edit_emUserType, jobid);
            }
            catch(SQLException sqlexception) {}
        }
        else if((phase.equals("editJob")) 
                || (phase.equals("viewJob"))) {
            String jobid = JobBeanObj.getJobID();
            try
            {
                populateTable(svc, request, name, type, false, null, null, jobid);
            }
            catch(SQLException sqlexception) {}
        }

        // The data sources are built in every phase, after the table is filled.
        m_accessTableDataSource = new AccessTableDataSource(this, phase, m_bundle);
        m_accessTableDataSource.setContextPath(context);
        m_accessTableDataSource.setEmUserTypeAndAccessLevel(edit_emUserType, edit_accessLevel);
        m_addAccessTableDataSource = new AddAccessTableDataSource(m_bundle, edit_userName);
    }

    Hashtable removeRow(int row){
        super.removeRow(row);
        return null;
    }

    Hashtable accessColumnCheck(){
        return null;
    }
    
    boolean isTargetListModified(){
        return false;
    }
    
    
    /**
     * Membership is tested with indexOf, so it relies on AccessTableRow equality; rows already
     * present are skipped, and the result is true if at least one was skipped.
     */
    protected boolean addRows(Vector row){
        int i = -1;
        int size = row.size();
        AccessTableRow r = null;
        boolean duplicate = false;
        for (i=0; i < size; i++) {
            r = (AccessTableRow) row.elementAt(i);
            if (getAccessTable().indexOf(r) != -1) duplicate = true;
            else addRow(r);
        }
        return duplicate;
    }
    
    /**
     * Fills the table from the stored grants of jobid, then makes sure one row holds OWNER_JOB:
     * the stored owner for edit or view, or the copying user when like is true.
     */
    private void populateTable(ConnectionService svc, HttpServletRequest request, String jobname, String jobtype, boolean like, String username, String usertype, String jobid)
    throws SQLException
    {
        OracleCallableStatement oraclecallablestatement = null;
        ResultSet resultset = null;
        OracleConnection oracleconnection = null;

        String qryStmt4 = null;
        AccessTableRow access;
        String owner = null;
        try {
            oracleconnection = JobUtil.getConnection(svc, request);
            // Parameter 1 is the job id, out parameter 2 returns the owner name and out parameter
            // 3 a cursor of grantee name, access level and type.
            qryStmt4 = "BEGIN MGMT_USER.GET_JOB_GRANTS(?,?,?); END; ";
            oraclecallablestatement = (OracleCallableStatement)oracleconnection.prepareCall(qryStmt4);
            oraclecallablestatement.setString(1, jobid);
            oraclecallablestatement.registerOutParameter(2, OracleTypes.VARCHAR);
            oraclecallablestatement.registerOutParameter(3, OracleTypes.CURSOR);
            oraclecallablestatement.execute();
            resultset = (ResultSet)oraclecallablestatement.getCursor(3);
            owner = oraclecallablestatement.getString(2);
            // The update clause adds each row after its body has filled it, so every cursor row is
            // appended in cursor order.
            for(; resultset.next(); addRow(access))
            {
                access = new AccessTableRow();
                access.name = resultset.getString(1);    // Grantee name
                access.isChanged = false;
                access.type = resultset.getString(3);
                if (like) {
                    access.isChanged = true;
                }
                access.accessLevel = resultset.getString(2);   // Grantee_job_access
            }

        }
        finally
        {
            // The connection is released here, before the owner fix-up, which only works on the
            // in-memory table.
            JDBCUtil.close(oracleconnection, oraclecallablestatement, resultset);
        }

        // Make sure the job owner has owner access
        Vector temp = getAccessTable();
        if(temp != null) {
            // The owner is looked up through a row that carries only the name. For example, when
            // user B copies a job owned by A and A's row is found, B's row is given OWNER_JOB, or
            // a new row for B is appended, while A keeps its stored level.
            int i = temp.indexOf(new AccessTableRow(owner, null, null, false));
            if(i > -1) {    
                AccessTableRow accesstablerow = (AccessTableRow)temp.elementAt(i);
                if (like) {
                    if ("SUPER".equals(usertype)) {
                        accesstablerow = (AccessTableRow)temp.elementAt(temp.indexOf(new AccessTableRow(username, null, null, false)));
                        accesstablerow.accessLevel = "OWNER_JOB"; 
                    } else {
                        int j = temp.indexOf(new AccessTableRow(username, null, null, false));
                        if (j > -1) {     
                            accesstablerow = (AccessTableRow)temp.elementAt(j);
                            accesstablerow.accessLevel = "OWNER_JOB";
                        } else {
                            access = new AccessTableRow();
                            access.name = username;
                            access.type = usertype;
                            access.accessLevel = "OWNER_JOB";
                            access.isChanged = false;
                            temp.add(access);                             
                        }
                    } 
                } else {
                    accesstablerow.accessLevel = "OWNER_JOB";
                }             
            } else {
                // With no owner row present, the new one is the copying user with the given type
                // when like is true, otherwise the stored owner typed ADMIN.
                AccessTableRow newaccesstablerow = new AccessTableRow();
                newaccesstablerow.accessLevel = "OWNER_JOB";
                newaccesstablerow.isChanged = false;
                if (like) {
                    newaccesstablerow.name = username;
                    newaccesstablerow.type = usertype;
                } else {
                    newaccesstablerow.name = owner;
                    newaccesstablerow.type = "ADMIN";
                }
                temp.add(newaccesstablerow);                
            }                
        }                                       
    }

    /**
     * Lists every grantee of the SUPER_USER privilege as a SUPER row with VIEW_JOB, then SYSTEM
     * and SYS; whichever name equals username gets OWNER_JOB instead. No row is marked changed.
     */
    private void populateTableWithSuperAdministrators(ConnectionService svc, HttpServletRequest request, String username) throws SQLException
    {
        PreparedStatement preparedstatement = null;
        ResultSet resultset = null;
        Connection connection = null;
        AccessTableRow accesstablerow;

        NLSUtil.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), request);
        try
        {
            connection = oracle.sysman.eml.jobs.JobUtil.getConnection(svc, request);
            preparedstatement = connection.prepareStatement("SELECT GRANTEE,PRIV_NAME FROM MGMT_PRIV_GRANTS WHERE PRIV_NAME='SUPER_USER'");
            resultset = preparedstatement.executeQuery();
            int granteeColumn = resultset.findColumn("GRANTEE");
            resultset.findColumn("PRIV_NAME");
            for(; resultset.next(); addRow(accesstablerow))
            {
                accesstablerow = new AccessTableRow();
                accesstablerow.name = resultset.getString(granteeColumn);
                accesstablerow.type = "SUPER";
                accesstablerow.accessLevel = "VIEW_JOB";
                if(accesstablerow.name.equals(username)) {
                    accesstablerow.accessLevel = "OWNER_JOB";
                }
                accesstablerow.isChanged = false;
            }

            // SYSTEM and SYS are appended through addRow without a duplicate check.
            accesstablerow = new AccessTableRow();
            accesstablerow.name = "SYSTEM";
            accesstablerow.type = "SUPER";
            accesstablerow.accessLevel = "VIEW_JOB";
            if(accesstablerow.name.equals(username)) {
                accesstablerow.accessLevel = "OWNER_JOB";
            }
            accesstablerow.isChanged = false;
            addRow(accesstablerow);

            accesstablerow = new AccessTableRow();
            accesstablerow.name = "SYS";
            accesstablerow.type = "SUPER";
            accesstablerow.accessLevel = "VIEW_JOB";
            if(accesstablerow.name.equals(username)) {
                accesstablerow.accessLevel = "OWNER_JOB";
            }
            accesstablerow.isChanged = false;
            addRow(accesstablerow);

            // If the creating user is not a super user, it is added as an ADMIN owner, so a new
            // job always has an owner row.
            int i = getAccessTable().indexOf(new AccessTableRow(username));
            if(i == -1)
            {
                AccessTableRow ownerRow = new AccessTableRow();
                ownerRow.name = username;
                ownerRow.type = "ADMIN";
                ownerRow.accessLevel = "OWNER_JOB";
                ownerRow.isChanged = false;
                addRow(ownerRow);
            }
        }
        finally
        {
            JDBCUtil.close(connection, preparedstatement, resultset);
        }
    }

    /**
     * The caller owns the connection and only the statement is closed here; when no access bean is
     * stored in the session job bean, nothing is sent.
     */
    protected static void submitAccessPart(HttpServletRequest request, OracleConnection oracleconnection, String jobid, boolean all) throws SQLException {
        NLSUtil.getBundle(oracle.sysman.resources.eml.jobs.JobsResource.class.getName(), request);
        JobBean jobbean = (JobBean)request.getSession().getAttribute("eml.jobs.jobUIBean");
        OracleCallableStatement oraclecallablestatement = null;
        String qryStmt = null;
        AccessBean accessbean = jobbean.getAccessBean();
        if(accessbean == null)
            return;
        Vector accessTable = accessbean.getAccessTable();
        Vector removeTable = accessbean.getRemoveTable();
        Vector grants = new Vector();

        jobbean.getJobName();
        jobbean.getJobType();
        int count = accessTable.size();

        for(int i = 0; i < count; i++)
        {
            AccessTableRow accesstablerow = (AccessTableRow)accessTable.elementAt(i);

            // With all false, only rows that are selected or changed are sent. For example, three
            // rows with one changed and one removed grantee give two pairs.
            if(!accesstablerow.isSelected && !accesstablerow.isChanged && !all)
                continue;
            Object grant[] = {
                accesstablerow.name, accesstablerow.accessLevel
            };
            grants.add(grant);
        }

        // Removed grantees are sent with an empty access level
        count = removeTable.size();
        for(int i = 0; i < count; i++)
        {
            AccessTableRow accesstablerow = (AccessTableRow)removeTable.elementAt(i);
            Object removal[] = {
                accesstablerow.name, ""
            };
            grants.add(removal);
        }

        count = grants.size();
        // When there are no pairs the procedure is not called.
        if(count == 0) {
            return;
        }
        // The pairs are copied into a two-column array because that is the shape bound to the
        // SMP_EMD_NVPAIR_ARRAY parameter.
        Object grantArray[][] = new Object[count][2];
        for(int k = 0; k < count; k++) {
            grantArray[k] = new Object[2];
            Object pair[] = (Object[])grants.elementAt(k);
            grantArray[k][0] = pair[0];
            grantArray[k][1] = pair[1];
        }

        try {
            // Binds the job id, the flag "N" and the array of name and access-level pairs, in that
            // order.
            qryStmt = " BEGIN MGMT_USER.MODIFY_JOB_GRANTS(?,?,?); END; ";
            oraclecallablestatement = (OracleCallableStatement)oracleconnection.prepareCall(qryStmt);
            oraclecallablestatement.setString(1, jobid);
            oraclecallablestatement.setString(2, "N");
            ArrayDescriptor arraydescriptor = ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", oracleconnection);
            oraclecallablestatement.setARRAY(3, new ARRAY(arraydescriptor, oracleconnection, grantArray));
            oraclecallablestatement.execute();
        } finally {
            JDBCUtil.close(oraclecallablestatement);
        }
    }

    protected AccessTableDataSource getAccessPageTableDataSource()   {
        return m_accessTableDataSource;
    }

    protected AddAccessTableDataSource getAddAccessPageTableDataSource()   {
        return m_addAccessTableDataSource;
    }
    
    /**
     * Discards the old add-access model and its selections, starting again for edit_username.
     */
    protected AddAccessTableDataSource resetAddAccessPageTableDataSource(String edit_username) {
        m_addAccessTableDataSource = new AddAccessTableDataSource(m_bundle, edit_username);
        return m_addAccessTableDataSource;
    }

    /**
     * A grantee that was removed and is now chosen again is dropped from the remove table, so it
     * is not sent with an empty level, before the chosen rows are added.
     */
    protected boolean addRowsFromAddAccessPage() {     
        Vector vtSelected = getAddAccessPageSelectedRows();
        Vector vtRemove = getRemoveTable();
        // The loop reads from a copy so that removals from vtRemove do not shift the indices still
        // to be visited.
        Vector vtTemp = (Vector) vtRemove.clone();
        int size = vtRemove.size();
        for (int i=0; i < size; i++) {
            if (vtSelected.indexOf(vtTemp.elementAt(i)) > -1)
                vtRemove.remove(vtTemp.elementAt(i));
        }        
        return addRows(vtSelected);
    }    

    /**
     * Returns as soon as one row on the add-access page is selected.
     */
    protected boolean isSelectedRowsAddAccess() {     
        Vector vtAll = getAddAccessPageTableDataSource().getRowVector();
        Vector vtSelected = new Vector();
        for (int i=0; i < vtAll.size(); i++) {
            if (((AccessTableRow)vtAll.elementAt(i)).isSelected)
                return true;
        }
        return false;
    }        

    /**
     * Keeps the selected add-access rows in their original order.
     */
    protected Vector getAddAccessPageSelectedRows() {     
        Vector vtAll = getAddAccessPageTableDataSource().getRowVector();
        Vector vtSelected = new Vector();
        for (int i=0; i < vtAll.size(); i++) {
            AccessTableRow row =  (AccessTableRow)vtAll.elementAt(i);
            if (row.isSelected) 
                vtSelected.addElement(row);
        }
        return vtSelected;
    }    
}
