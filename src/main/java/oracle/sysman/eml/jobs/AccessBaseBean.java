/*
 * Keeps a job's grantee rows in one vector and, separately, the rows taken out of it, so that
 * subclasses can later send removals apart from current grants. Removing an index moves that row
 * across, and the job bean is read from the HTTP session.
 */
package oracle.sysman.eml.jobs;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class AccessBaseBean {

    private Vector m_accessTable = null;
    private Vector m_removeTable = null;

    public AccessBaseBean() {
        m_accessTable = new Vector();
        m_removeTable =new Vector();
    }

    protected Vector getAccessTable() {
        return m_accessTable;
    }
    
    protected Vector getRemoveTable() {
        return m_removeTable;
    }

    /**
     * Copies each incoming row's accessLevel onto the table row at the same index, for as many
     * rows as the argument holds; returns null.
     */
    Hashtable updateAccessColumn(Vector row)  {
        for (int i=0; i<row.size();i++){
            ((AccessTableRow)m_accessTable.elementAt(i)).accessLevel=
            ((AccessTableRow)row.elementAt(i)).accessLevel;
        }
        return null;
    }
    
    boolean addRows(Vector rows){
        return false;
    }
    
    void addRow(AccessTableRow row){
        m_accessTable.add(row);
    }

    /**
     * The row is recorded in the remove table before it leaves the access table, so the removal
     * can still be submitted later.
     */
    Hashtable removeRow(int row){
        m_removeTable.add(m_accessTable.elementAt(row));
        m_accessTable.removeElementAt(row);
        return null;
    }

    /**
     * Get the "JobBean" object.
     * 
     * @param request HTTP request
     * @return a "JobBean" object
     */
    protected JobBean getJobBean(HttpServletRequest request) {
        return((JobBean)request.getSession().getAttribute("eml.jobs.jobUIBean"));
    }
 
}
