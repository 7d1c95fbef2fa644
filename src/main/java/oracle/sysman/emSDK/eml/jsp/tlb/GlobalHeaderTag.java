/*
 * Fills a UIX global header bean at end tag with one link child per Link object, then hands off to
 * the parent's doEndTag. The links come from a getter on a request-scope bean or from a request
 * attribute. An optional second getter on that same bean supplies the selected index. The bean key
 * defaults to "defaultBean", and release() restores every lookup setting.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.beans.nav.GlobalHeaderBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.emSDK.nav.Link;

public class GlobalHeaderTag extends oracle.sysman.emSDK.eml.jsp.tag.GlobalHeaderTag
{
    protected String beanKey;
    protected String linksProp;
    protected String linksKey;
    protected String selectedIndexProp;


    protected void init()
    {
        beanKey = "defaultBean";
        linksProp = null;
        linksKey = null;
        selectedIndexProp  = null;
    }

    public GlobalHeaderTag()
    {
        init();
    }

    /** release() is called by JSP engine when reusing the tag
     */
    public void release()
    {
        super.release();
        init();
    }


    /** Initializes all the properties of the bean.
     * @return EVAL_PAGE to continue evaluating the JSP page.
     */
    public int doEndTag() throws JspException
    {
        Enumeration elements = null;
        // linksProp wins over linksKey. If neither is set, no links are added.
        if (linksProp != null){
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
            if (o == null)
                throw new JspException("bean \"" + beanKey + "\" not found in request scope");

            Object linkList = null;

            try {
                // The getter is called with no arguments, and any failure is rethrown as a
                // JspException with the cause's text.
                linkList = Utils.getReadMethod(o.getClass(), linksProp).invoke(o, null);
            }   catch (Exception e) {
                throw new JspException(e.toString());
            }

            elements = Utils.getEnumeration(linkList);
        } else if (linksKey != null) {
            // This branch does not check the attribute for null, so the outcome of an absent
            // linksKey attribute rests on Utils.getEnumeration.
            Object linkList = (HttpServletRequest)pageContext.getRequest();
            elements = Utils.getEnumeration(((HttpServletRequest)linkList).getAttribute(linksKey));
        }

        if (elements != null) {
            GlobalHeaderBean headerBean = (GlobalHeaderBean)getBean();
            while (elements.hasMoreElements()) {
                Object obj = elements.nextElement();
                // Each element must be a Link; the first one that is not aborts the tag with a
                // JspException.
                if (!(obj instanceof Link))
                    throw new JspException(obj.getClass().getName() +
                                           " is not an instance of " +  Link.class.getName());


                Link link = (Link)obj;
                LinkBean linkBean = new LinkBean(link.getText(), link.getDestination());
                // A link is marked selected only when its "selected" property equals "true"
                // ignoring case, for example "TRUE". Null or any other value leaves it unselected.
                if ("true".equalsIgnoreCase(link.getProperty("selected")))
                    linkBean.setSelected(true);
                headerBean.addIndexedChild(linkBean);
            } // while
        } // if (elements != null)

        // Read and assign the index of the selected link
        if (selectedIndexProp != null){
            // This runs after the links are added and reads the same beanKey bean, so that bean
            // must be present even when the links came from linksKey.
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
            if (o == null)
                throw new JspException("bean \"" + beanKey + "\" not found in request scope");

            Object selectedIndex = null;
            try {
                selectedIndex = Utils.getReadMethod(o.getClass(), selectedIndexProp).invoke(o, null);
                // The index is passed in string form, so an Integer 2 becomes "2". A null result
                // fails inside the try and surfaces as a JspException.
                setSelectedIndex(selectedIndex.toString());
            }   catch (Exception e) {
                throw new JspException(e.toString());
            }
        }

        return super.doEndTag();
    }


     /** Sets the key that retrieves the bean needed to initialize
     *  the properties of this tag. Default values is "defaultBean".
     */
    public void setBeanKey(String beanKey)
    {
        this.beanKey = beanKey;
    }


    public void setLinksProp(String linksProp)
    {
        this.linksProp = linksProp;
    }


    public void setSelectedIndexProp(String selectedIndexProp)
    {
        this.selectedIndexProp = selectedIndexProp;
    }



    public void setLinksKey(String linksKey)
    {
        this.linksKey = linksKey;
    }

}
