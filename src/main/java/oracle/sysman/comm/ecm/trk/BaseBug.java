package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

/**
 * A bug that a one-off patch fixes, in a component when the inventory names one.
 */
public abstract class BaseBug extends BaseInventoryItem {
    private BaseOneOffPatch m_patch;
    private String m_bugId;
    private BaseInventoryComponent m_component;

    protected BaseBug(BaseOneOffPatch patch, String bugId, BaseInventoryComponent component) {
	m_patch = patch; m_bugId = bugId; m_component = component;
    }

    public BaseOneOffPatch getBaseOneOff() { return m_patch; }
    public String getBugId() { return m_bugId; }
    public BaseInventoryComponent getBaseComponent() { return m_component; }

    public ArrayList objectDescriptionLists() {
	return lists(new String[] {"bug: " + m_bugId}, m_patch);
    }
}
