/*
 * Lifecycle of a tag's UINode bean: create it, fill its properties, release it.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;

public interface CaboBeanTagInterface {

    public UINode createBean();
    public void initializeProperties();
    public void releaseBean();
    public UINode getBean();
}
