/*
 * Specializes the EcmInvSW inventory view for database software. It reports config type "DB",
 * takes its pull-down label and four column headings from inherited resource bundles, and, through
 * two of its constructors, adds oracle_database as the target type.
 */
package oracle.sysman.eml.ecm.inv;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;

// Referenced classes of package oracle.sysman.eml.ecm.inv:
//            EcmInvSW

public class DBInventory extends EcmInvSW
{

    public DBInventory(PageInfo pageinfo, String first, String second, String third)
    {
        super(pageinfo, first, second, third);
        addTargetTypes();
    }

    public DBInventory(RenderingContext renderingcontext, String first, String second, String third)
    {
        super(renderingcontext, first, second, third);
        addTargetTypes();
    }

    /**
     * Unlike the other two constructors, this one does not call addTargetTypes, so no
     * oracle_database target type is added.
     */
    public DBInventory(String value, HttpServletRequest httpservletrequest)
    {
        super(value, httpservletrequest);
    }

    public String getConfigType()
    {
        return "DB";
    }

    public String getPullDownLabel()
    {
        return m_ecmEngRB.getString("DB_TYPE_LABEL");
    }

    public String[] getColumnNames()
    {
        // The first heading reuses the pull-down label key; the other three come from two further
        // bundles.
        return (new String[] {
            m_ecmEngRB.getString("DB_TYPE_LABEL"), m_ecmRB.getString("FUNC_INSTANCES_LBL"), m_ecmRB.getString("FUNC_INSTALLATIONS_LBL"), m_ecmInvRB.getString("INTERIM_PATCHES_APPLIED_COL")
        });
    }

    public void addTargetTypes()
    {
        addTargetType("oracle_database");
    }
}
