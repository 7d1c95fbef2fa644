package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;

/**
 * Lays out the beans of its body in a row.
 */
public class FlowLayoutTag extends MutableUINodeTag {

    public UINode createBean() {
	return new FlowLayoutBean();
    }
}
