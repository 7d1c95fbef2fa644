package oracle.sysman.eml.pref;

import oracle.sql.RAW;

/**
 * A target folder as the folder customization page holds it: its name, its
 * place among the shown folders (-1 when not shown) and, for a folder made
 * from a group, the group's GUID (null for a system folder).
 */
public class FolderInfo
{
    private String m_folderName;
    private int m_displayOrder;
    private RAW m_targetGUID;

    public FolderInfo(String folderName, int displayOrder, RAW targetGUID)
    {
        m_folderName = folderName;
        m_displayOrder = displayOrder;
        m_targetGUID = targetGUID;
    }

    public String getFolderName()
    {
        return m_folderName;
    }

    public RAW getTargetGUID()
    {
        return m_targetGUID;
    }
}
