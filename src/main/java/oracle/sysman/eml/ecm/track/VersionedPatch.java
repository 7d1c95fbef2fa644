/*
 * Holds one installed patch of an inventory component, filled from the attributes of a SAX
 * element.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BaseVersionedPatch;

import org.xml.sax.Attributes;

/**
 * Representation of an installed (versioned) patch for a particular target entry
 */
public class VersionedPatch extends BaseVersionedPatch
{
    public VersionedPatch(InventoryComponent invComp) { super(invComp); }

    /**
     * Copies each attribute into its field; an attribute that is absent leaves the field null.
     */
    public void init(Attributes attList)
    {
        m_name = attList.getValue("NAME");
        m_version = attList.getValue("VER");
        m_location = attList.getValue("INV_LOC");
        m_languages = attList.getValue("LANGS");
        m_installTime = attList.getValue("INSTALL_TIME");
        m_minDeinstallVersion = attList.getValue("DEINST_VER");
        m_installVersion = attList.getValue("INST_VER");
    }

    /**
     * Casts the base component and patch set to this package's types.
     */
    public InventoryComponent getComponent() { return (InventoryComponent)super.getBaseComponent(); }
    public PatchSet getPatchSet() { return (PatchSet)super.getBasePatchSet(); }
}
