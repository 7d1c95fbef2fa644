package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.nav.SubTabBarBean;

/**
 * The second level of tabs: one link each, the one at selectedIndex shown as selected.
 */
public class SubTabBarTag extends MutableUINodeTag {

    String selectedIndex;

    public UINode createBean() {
	return new SubTabBarBean();
    }

    public void initializeProperties() {
	super.initializeProperties();
	if (selectedIndex != null)
	    ((SubTabBarBean) getBean()).setSelectedIndex(Integer.parseInt(selectedIndex));
    }

    public void setSelectedIndex(String selectedIndex) {
	this.selectedIndex = selectedIndex;
    }

    public void releaseBean() {
	super.releaseBean();
	selectedIndex = null;
    }
}
