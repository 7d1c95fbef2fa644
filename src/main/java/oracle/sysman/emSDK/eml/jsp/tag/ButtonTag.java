/*
 * Same attribute handling as LinkTag, but the node it creates is a ButtonBean.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.nav.ButtonBean;

public class ButtonTag extends LinkTag {
    public ButtonTag() {
    }

    public UINode createBean() {
        return new ButtonBean();
    }
}
