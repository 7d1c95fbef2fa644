/*
 * Builds a BreadCrumbsBean whose orientation is copied from the tag attribute only when one was
 * given; releaseBean clears it for the tag's next use.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.nav.BreadCrumbsBean;

public class BreadCrumbsTag extends MutableUINodeTag {

    String orientation;
    
    public BreadCrumbsTag() {
    }

    public UINode createBean() {
        // The new bean is also kept in the inherited container field, not only returned.
        container = new BreadCrumbsBean();
        return container;
    }
    
    public void initializeProperties() {
        super.initializeProperties();
        
        BreadCrumbsBean mf = (BreadCrumbsBean) getBean();                
   
        if (orientation != null) {
           mf.setOrientation(orientation);
        }
    }
    
    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String newOrientation) {
        orientation = newOrientation;
    }
    
    public void releaseBean() {        
        super.releaseBean();     
        orientation = null;
    }
    
}
