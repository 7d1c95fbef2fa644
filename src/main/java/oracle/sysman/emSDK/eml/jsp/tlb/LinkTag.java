package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;

/**
 * The link tag of this library: text, destination and rendered can also come from a property
 * of the request bean (textProp, ...) or from a request attribute (textKey, ...).
 */
public class LinkTag extends oracle.sysman.emSDK.eml.jsp.tag.LinkTag
{
    protected String beanKey;
    protected String textProp;
    protected String textKey;
    protected String destinationProp;
    protected String destinationKey;
    protected String renderedProp;
    protected String renderedKey;

    protected void init()
    {
        beanKey = Utils.DEFAULT_BEAN_KEY;
        textProp = null;
        textKey = null;
        destinationProp = null;
        destinationKey = null;
        renderedProp = null;
        renderedKey = null;
    }

    public LinkTag()
    {
        init();
    }

    public void release()
    {
        super.release();
        init();
    }

    public int doEndTag() throws JspException
    {
        Utils.setBeanPropertyFromBoundValue(pageContext, this, beanKey, "text");
        Utils.setBeanPropertyFromBoundValue(pageContext, this, beanKey, "destination");
        Utils.setBeanPropertyFromBoundValue(pageContext, this, beanKey, "rendered");
        return super.doEndTag();
    }

    public void setBeanKey(String beanKey) { this.beanKey = beanKey; }
    public String getTextProp() { return textProp; }
    public void setTextProp(String textProp) { this.textProp = textProp; }
    public String getTextKey() { return textKey; }
    public void setTextKey(String textKey) { this.textKey = textKey; }
    public String getDestinationProp() { return destinationProp; }
    public void setDestinationProp(String destinationProp) { this.destinationProp = destinationProp; }
    public String getDestinationKey() { return destinationKey; }
    public void setDestinationKey(String destinationKey) { this.destinationKey = destinationKey; }
    public String getRenderedProp() { return renderedProp; }
    public void setRenderedProp(String renderedProp) { this.renderedProp = renderedProp; }
    public String getRenderedKey() { return renderedKey; }
    public void setRenderedKey(String renderedKey) { this.renderedKey = renderedKey; }
}
