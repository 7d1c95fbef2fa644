package oracle.sysman.eml.jobs;

import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;

/**
 * The access table of a job's Access page: the grants the job's access bean
 * holds, with the type and access level shown in the user's language.
 */
public class AccessTableDataSource extends AccessTableDataSourceBase
{
    private AccessBean m_bean;
    private String m_phase;
    private ResourceBundle m_bundle;
    private String m_contextPath;
    private String m_emUserType;
    private String m_emUserAccessLevel;

    public AccessTableDataSource(AccessBean bean, String phase, ResourceBundle bundle)
    {
        m_bean = bean;
        m_phase = phase;
        m_bundle = bundle;
        setRowVector(bean.getAccessTable());
    }

    public void setContextPath(String contextPath)
    {
        m_contextPath = contextPath;
    }

    public void setEmUserTypeAndAccessLevel(String emUserType, String accessLevel)
    {
        m_emUserType = emUserType;
        m_emUserAccessLevel = accessLevel;
    }

    /**
     * Grants may be changed by a super administrator or the job's owner or
     * full-access user, except on the view page.
     */
    public boolean isEditable()
    {
        if ("viewJob".equals(m_phase))
            return false;
        return "SUPER".equals(m_emUserType) || "OWNER_JOB".equals(m_emUserAccessLevel)
            || "FULL_JOB".equals(m_emUserAccessLevel) || "createNew".equals(m_phase)
            || "createLike".equals(m_phase);
    }

    public Object selectValue(RenderingContext context, Object key)
    {
        if (key.equals("nameColumn"))
            return getDataAt(getSelectedIndex(), 1);
        else if (key.equals("typeColumn"))
            return getDataAt(getSelectedIndex(), 2);
        else if (key.equals("accessColumn"))
            return getDataAt(getSelectedIndex(), 3);
        else if (key.equals("accessLevel"))
            return ((AccessTableRow) getRowVector().elementAt(getSelectedIndex())).accessLevel;
        else if (key.equals("rowCount"))
            return Integer.valueOf(getRowCount());
        else if (key.equals("startIndex"))
            return Integer.valueOf(getStartIndex());
        else if (key.equals("editable"))
            return Boolean.valueOf(isEditable());
        else if (key.equals("contextPath"))
            return m_contextPath;
        return null;
    }

    /**
     * Sets the access level of a row (column 3) from the page.
     */
    public void setDataAt(int index, int column, Object data)
    {
        if (column == 3 && data != null)
        {
            AccessTableRow row = (AccessTableRow) getRowVector().elementAt(index);
            if (!data.equals(row.accessLevel))
            {
                row.accessLevel = data.toString();
                row.isChanged = true;
            }
        }
    }

    protected Object getDataAt(int index, int column)
    {
        AccessTableRow row = (AccessTableRow) getRowVector().elementAt(index);
        switch (column)
        {
            case 1:
                return row.name;
            case 2:
                if ("SUPER".equals(row.type))
                    return m_bundle.getString("SUPERADMINISTRATOR");
                else if ("ADMIN".equals(row.type))
                    return m_bundle.getString("ADMINISTRATOR");
                else if ("ROLE".equals(row.type))
                    return m_bundle.getString("ROLE");
                return row.type;
            case 3:
                if ("FULL_JOB".equals(row.accessLevel))
                    return m_bundle.getString("FULL");
                else if ("VIEW_JOB".equals(row.accessLevel))
                    return m_bundle.getString("VIEW");
                else if ("OWNER_JOB".equals(row.accessLevel))
                    return m_bundle.getString("OWNER");
                return row.accessLevel;
        }
        return null;
    }
}
