/*
 * Holds one installed component's data, read from SAX element attributes by init, plus a GUID set
 * separately. Its getters narrow the base class's home, versioned-patch and component-list links
 * to this package's Home, VersionedPatch and InventoryComponents types, and its factory override
 * supplies VersionedPatch objects bound to this component.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.BaseInventoryComponent;
import oracle.sysman.comm.ecm.trk.BaseVersionedPatch;

import org.xml.sax.Attributes;

/**
 * Encapsulates data about a product like OuiHome.
 * It stores not only own data but also link to its Home,
 * VersionedPatch and all InventoryComponents attached to this Home.
 */

public class InventoryComponent extends BaseInventoryComponent
{
    /**
     * init never sets this, so it stays null until setGuid is called.
     */
    private   RAW               m_guid  = null;       // component GUID

    public InventoryComponent(int compId, String name, String version) 
    {
         super(compId, name, version);
    }

    void init(Attributes attrs)
    {
        m_installationLocation  = attrs.getValue("INST_LOC");
        m_installerVersion      = attrs.getValue("ACT_INST_VER");
        m_minDeinstallerVersion = attrs.getValue("DEINST_VER");
        m_timestamp             = attrs.getValue("TIMESTAMP");
        m_languages             = attrs.getValue("LANGS");

        // Only an exact "Y" marks the component top-level; a missing attribute (null) or "y"
        // clears the flag.
        if ("Y".equals(attrs.getValue("IS_TOP_LEVEL")))
            setTopLevel(true);
        else
            setTopLevel(false);
    }

    public RAW getGuid()
    {
        return m_guid;
    }

    public void setGuid(RAW guid)
    {
        m_guid = guid;
    }

    /**
     * The cast throws ClassCastException if the base link holds anything other than a Home.
     */
    public Home getHome()
    {
        return (Home)super.getBaseHome();
    }
    public VersionedPatch getVersionedPatch()
    {
        return (VersionedPatch)super.getBaseVersionedPatch();
    }

    public InventoryComponents getAllComponents()
    {
        return (InventoryComponents) super.getAllBaseComponents();
    }

    protected BaseVersionedPatch createBaseVersionedPatch() {
         return new VersionedPatch(this);
    }
}
