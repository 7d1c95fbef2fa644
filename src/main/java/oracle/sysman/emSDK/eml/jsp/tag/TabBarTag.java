package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.nav.TabBarBean;

/**
 * The page's tabs: one link each, the one at selectedIndex shown as selected.
 */
public class TabBarTag extends MutableUINodeTag {

    String selectedIndex;

    public UINode createBean() {
	return new TabBarBean();
    }

    public void initializeProperties() {
	super.initializeProperties();
	if (selectedIndex != null)
	    ((TabBarBean) getBean()).setSelectedIndex(Integer.parseInt(selectedIndex));
    }

    public void setSelectedIndex(String selectedIndex) {
	this.selectedIndex = selectedIndex;
    }

    public void releaseBean() {
	super.releaseBean();
	selectedIndex = null;
    }
}
