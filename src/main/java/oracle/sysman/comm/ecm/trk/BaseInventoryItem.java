package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

/**
 * What the items of an inventory share: the description and name shown to users, and their
 * description in messages (a list of "what: value" strings, the item's own first).
 */
abstract class BaseInventoryItem implements ObjectDescriptionBuilderInterface {
    protected String m_description = null;
    protected String m_externalName = null;

    public String getDescription() { return m_description; }
    public void setDescription(String description) { m_description = description; }
    public String getExternalName() { return m_externalName; }
    public void setExternalName(String externalName) { m_externalName = externalName; }

    public String shortObjectDescription() {
	ArrayList lists = objectDescriptionLists();
	return (lists == null || lists.isEmpty()) ? toString() : lists.get(0).toString();
    }

    /** The item's own description list followed by the lists of what holds it. */
    static ArrayList lists(String[] own, ObjectDescriptionBuilderInterface parent) {
	ArrayList lists = new ArrayList();
	ArrayList l = new ArrayList();
	for (int i = 0; i < own.length; i++)
	    l.add(own[i]);
	lists.add(l);
	if (parent != null && parent.objectDescriptionLists() != null)
	    lists.addAll(parent.objectDescriptionLists());
	return lists;
    }
}
