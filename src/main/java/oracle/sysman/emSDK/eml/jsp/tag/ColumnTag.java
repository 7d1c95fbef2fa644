package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.PageContext;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.ColumnBean;

/**
 * Column bean shared through the request scope, keyed by the tag's id.
 */
public class ColumnTag extends UINodeTag {

    public ColumnTag() {        
    }
    
    public UINode createBean() {
        return new ColumnBean();
    }
    
    /**
     * This method adds the created column to the request scope under the tag's id.
     */        
    public void initializeProperties() {
        super.initializeProperties();

        // A null id makes setAttribute throw, so the tag needs an id.
        pageContext.setAttribute(getId(), getBean(), PageContext.REQUEST_SCOPE);  
    }
}
