package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.nav.GlobalHeaderBean;

/**
 * The global header's links, the one at selectedIndex shown as selected.
 */
public class GlobalHeaderTag extends MutableUINodeTag {

    String selectedIndex;

    public UINode createBean() {
	return new GlobalHeaderBean();
    }

    public void initializeProperties() {
	super.initializeProperties();
	if (selectedIndex != null)
	    ((GlobalHeaderBean) getBean()).setSelectedIndex(Integer.parseInt(selectedIndex));
    }

    public void setSelectedIndex(String selectedIndex) {
	this.selectedIndex = selectedIndex;
    }

    public void releaseBean() {
	super.releaseBean();
	selectedIndex = null;
    }
}
