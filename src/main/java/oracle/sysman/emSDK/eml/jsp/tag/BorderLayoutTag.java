/*
 * Wraps a BorderLayoutBean, and every child node is appended as an indexed child, ignoring the
 * property name passed in.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.BorderLayoutBean;

public class BorderLayoutTag extends MutableUINodeTag {

    public BorderLayoutTag() {
    }

    public UINode createBean() {
       return new BorderLayoutBean();
    }
    
    public void addChildNode(String propName, UINode node) {
          ((BorderLayoutBean) getBean()).addIndexedChild(node);
    }
}
