/*
 * Creates a TrainBean and, when selectedIndex was given, parses it as a decimal int into the
 * bean's selected index.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.nav.TrainBean;

public class TrainTag extends MutableUINodeTag {
    String selectedIndex = null;

    public TrainTag() {
    }

    public UINode createBean() {
	return new TrainBean();
    }

    public String getSelectedIndex() {
	return selectedIndex;
    }

    public void setSelectedIndex(String selectedIndex) {
	this.selectedIndex = selectedIndex;
    }

    public void initializeProperties() {
	super.initializeProperties();

	TrainBean bean = (TrainBean) getBean();

	// A non-numeric value such as "two" makes Integer.parseInt throw NumberFormatException.
	if (selectedIndex != null)
	    bean.setSelectedIndex(Integer.parseInt(selectedIndex));

    }

    public void releaseBean() {
	super.releaseBean();

	selectedIndex = null;
    }
}
