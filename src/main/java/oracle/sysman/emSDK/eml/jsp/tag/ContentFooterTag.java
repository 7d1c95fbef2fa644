package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.layout.ContentFooterBean;

public class ContentFooterTag extends MutableUINodeTag {

    String width;

    public ContentFooterTag() {
    }

    public UINode createBean() {
        return new ContentFooterBean();
    }    

    /**
     * Initialize bean's properties based on the tag's
     * properties.
     */
    public void initializeProperties() {        
        super.initializeProperties();

        // The name is fixed here, overriding any name given on the tag.
        setName("contentFooter");

        ContentFooterBean cf = (ContentFooterBean) getBean();

        if (width != null) {
            cf.setWidth(width);
        }
    }
    
        
    public String getWidth() {
        return width;
    }

    public void setWidth(String newWidth) {
        width = newWidth;
    }

    /**
     * Clear all the properties that are retrieved from the tag
     * but are not reseted.
     */
    public void releaseBean()
    {
        super.releaseBean();

        // Make sure to reset subclass properties!
        width = null;       
    }


    /**
     * Embed the content footer into the parent node,
     * or render it directly when there is no parent node.
     */
    public int doEndTag() throws JspException {
        
        try {
           initializeProperties();         
           MutableUINodeTag parentNode = 
              (MutableUINodeTag) findAncestorWithClass (this, MutableUINodeTag.class);           
           // A PageLayoutTag parent takes the footer as a named child; other parents add it
           // through addChildNode.
           if (parentNode != null) {
              if (parentNode instanceof PageLayoutTag) {
                 parentNode.getContainer().setNamedChild(getName (), getBean ()); 
              }
              else {              
                 parentNode.addChildNode(getName(), getBean());
              }
           }
           else {
              // With no parent tag the footer renders itself straight away using the page's shared
              // context.
              RenderingContext context = CaboUtil.getCaboRenderingContext(pageContext, this);
              getContainer().render(context);
           }                     
           // Returns 2, which the JSP Tag interface defines as SKIP_PAGE, so the rest of the page
           // is not evaluated.
           return 2;
        }
        catch (Exception e) {
              throw new JspException(e.getLocalizedMessage());  
        }          
    }
}
