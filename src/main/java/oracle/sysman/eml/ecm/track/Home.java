/*
 * Represents an installation home read from XML attributes, with a separately set RAW GUID. It
 * supplies the base class's factory hooks with this package's OneOffPatch, PatchedFile and
 * PatchSet types.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseHome;
import oracle.sysman.comm.ecm.trk.BaseOneOffPatch;
import oracle.sysman.comm.ecm.trk.BasePatchSet;
import oracle.sysman.comm.ecm.trk.BasePatchedFile;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;

public class Home extends BaseHome
{
    private final static Category s_log = Category.getInstance(Home.class.getName());

    private RAW m_guid = null;

    /**
     * IDX must be present and numeric, or Integer.valueOf throws. A missing OUI_PLAT becomes 0,
     * and clonable is true only for exactly "Y".
     */
    public void init(Attributes atts)
    {
        m_name = atts.getValue("NAME");
        m_location = atts.getValue("LOC");
        m_type = atts.getValue("TYPE");
        m_index = Integer.valueOf(atts.getValue("IDX"));

        String strPlatform = atts.getValue("OUI_PLAT");
        m_ouiPlatform = (strPlatform == null ? 0 : Integer.valueOf(strPlatform).intValue());

        if ("Y".equals(atts.getValue("CLONABLE"))) {
            m_isClonable = true;
        } else {
            m_isClonable = false;
        }
    }

    public RAW getGuid()
    {
        return m_guid;
    }

    public void setGuid(RAW guid)
    {
        m_guid = guid;
    }

    public PatchSet getPatchSet(String strFamily, String strVer)
    {
        // Cast to PatchSet, the type createBasePatchSet creates.
        return (PatchSet) getBasePatchSet(strFamily, strVer);
    }

    protected BaseOneOffPatch createBaseOneOffPatch(String strId)
    {
        return new OneOffPatch(this, strId);
    }

    protected BasePatchedFile createBasePatchedFile(String strId)
    {
        return new PatchedFile(this, strId);
    }

    protected BasePatchSet createBasePatchSet(String strFamily, String strVer)
    {
        return new PatchSet(this, strFamily, strVer);
    }

    public String getHomeNameAndLocation()
    {
        return (getHomeLocationDisplayName(getName(), getLocation()));
    }

    /**
     * Formats a home as location followed by the name in parentheses, so "db1" at "/u01/app" gives
     * "/u01/app (db1)".
     */
    public static String getHomeLocationDisplayName(String strHomeName,
                                                    String strHomeLoc)
    {
        StringBuffer buf = new StringBuffer();
        buf.append(strHomeLoc).append(" ").append("(").append(strHomeName);
        buf.append(")");

        return buf.toString();
    }
}
