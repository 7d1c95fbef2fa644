/*
 * Builds a flow-layout node and, instead of adding it to a parent, publishes it as a request
 * attribute named by nodeID, so other code in the same request can fetch it.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import oracle.cabo.ui.UINode;

public class BuildTreeTag extends FlowLayoutTag {

    String nodeID;
    
    public BuildTreeTag() {
    }
    /** 
    * doEndTag()
    *
    * Stores the built node in the request scope under nodeID.
    *
    */
    public int doEndTag() throws JspException {
           
           try {
              initializeProperties();                                   
              // PageContext.setAttribute throws NullPointerException if nodeID was never set, and
              // that surfaces as a JspException.
              pageContext.setAttribute(nodeID, getBean(), PageContext.REQUEST_SCOPE);
              return EVAL_PAGE;              
           }
           catch (Exception e) {
                 throw new JspException(e.getLocalizedMessage());  
           }
    }
    public String getNodeID() {
        return nodeID;
    }

    public void setNodeID(String newNodeID) {
        nodeID = newNodeID;
    }
    
}
