/*
 * Abstract holder for an identifier, a name, a display name and an integer status, set and read
 * through plain accessors with no validation.
 */
package oracle.sysman.emportlets.beans.util.dataSource;

public abstract class BaseData
{

    public BaseData()
    {
        m_guid = null;
        m_name = null;
        m_dispname = null;
    }

    /**
     * Only the name is set; the status stays at the int default 0.
     */
    public BaseData(String name)
    {
        m_guid = null;
        m_name = null;
        m_dispname = null;
        m_name = name;
    }

    public void setGuid(String guid)
    {
        m_guid = guid;
    }

    public String getGuid()
    {
        return m_guid;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getName()
    {
        return m_name;
    }

    public void setDisplayName(String displayname)
    {
        m_dispname = displayname;
    }

    public String getDisplayName()
    {
        return m_dispname;
    }

    public void setCurStatus(int curStatus)
    {
        m_curStatus = curStatus;
    }

    public int getCurStatus()
    {
        return m_curStatus;
    }

    private String m_guid;
    private String m_name;
    private String m_dispname;
    private int m_curStatus;
}
