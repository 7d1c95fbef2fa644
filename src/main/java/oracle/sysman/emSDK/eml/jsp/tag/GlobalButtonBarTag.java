package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.nav.GlobalButtonBarBean;

/**
 * The page's global buttons (home, help, logout ...), one global button bean each.
 */
public class GlobalButtonBarTag extends MutableUINodeTag {

    public UINode createBean() {
	return new GlobalButtonBarBean();
    }
}
