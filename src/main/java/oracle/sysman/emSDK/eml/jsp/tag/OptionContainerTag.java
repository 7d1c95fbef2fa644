package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;

/**
 * A form element whose body holds option tags; each option becomes the next indexed child of
 * the bean.
 */
public abstract class OptionContainerTag extends FormElementTag {

    public void addChildNode(String propName, UINode node) {
	getContainer().addIndexedChild(node);
    }
}
