package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.nav.GlobalButtonBarBean;
import oracle.cabo.ui.beans.nav.GlobalButtonBean;
import oracle.cabo.ui.data.help.OracleHelpProvider;
import oracle.sysman.emSDK.eml.jsp.tag.CaboUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.util.help.Help;

/** Tag for UIX global navigation button bar.
 *  Extends oracle.sysman.emSDK.eml.jsp.tag.GlobalButtonBarTag
 *  adding the following attributes:
 *  <table border="1">
 *      <tr><th>attribute</th><th>type</th></tr>
 *      <tr><td>beanKey</td><td>String</td></tr>
 *      <tr><td>linksProp</td><td>String</td></tr>
 *      <tr><td>linksKey</td><td>String</td></tr>
 *  </table>
 */


public class GlobalButtonBarTag extends oracle.sysman.emSDK.eml.jsp.tag.GlobalButtonBarTag
{
    protected String beanKey;
    protected String linksProp;

    protected String linksKey;


    protected void init()
    {
        beanKey = "defaultBean";
        linksProp = null;

        linksKey = null;
    }

    public GlobalButtonBarTag()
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
        // Stays null when neither linksProp nor linksKey is set, and then no buttons are added.
        Enumeration elements = null;
        if (linksProp != null){
            Object o = ((HttpServletRequest)pageContext.getRequest()).getAttribute(beanKey);
            if (o == null)
                throw new JspException("bean \"" + beanKey + "\" not found in request scope");

            Object linkList = null;
            try {
                linkList = Utils.getReadMethod(o.getClass(), linksProp).invoke(o, null);
            }   catch (Exception e) {
                throw new JspException(e.toString());
            }
            // The property may be any type Utils.getEnumeration accepts; its result is walked in
            // order.
            elements = Utils.getEnumeration(linkList);
        } else if (linksKey != null) {
            Object linkList = ((HttpServletRequest)pageContext.getRequest()).getAttribute(linksKey);
            // linksKey must name an existing request attribute, or the tag fails.
            if (linkList == null)
                throw new JspException("Key \"" + linksKey + "\" not found in request");

            elements = Utils.getEnumeration(linkList);
        }

        if (elements != null) {
            GlobalButtonBarBean buttonBarBean = (GlobalButtonBarBean)getBean();
            while (elements.hasMoreElements()) {
                Object obj = elements.nextElement();
                // Every element must be a Link; the first element of another type aborts the tag.
                if (!(obj instanceof Link))
                    throw new JspException("Expecting Link, found " + obj.getClass().getName());

                Link link = (Link)obj;
                String name = link.getName();
                String help;
                // Implicitly set help destination based on the context
                if (name != null && name.equals("help")) {
                    RenderingContext rc = CaboUtil.getCaboRenderingContext(pageContext, this);
                    // The servlet context must hold a Configuration under "ORACLE_HELP"; if it is
                    // absent, caboConfig is null and the next line throws.
                    Configuration caboConfig = (Configuration)pageContext.getServletContext().getAttribute("ORACLE_HELP");
                    OracleHelpProvider provider = (OracleHelpProvider)caboConfig.getProperty(Configuration.HELP_PROVIDER);
                    HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
                    help = Help.getHelpTopic(request);
                    // With no help provider, the help link keeps its own destination.
                    if (provider != null) {
                        String destURL = null;
                        if (help != null) {
                            destURL = (String)provider.selectHelpTopicsValue(rc, help);
                        } else {
                            // no topic for this request: fall back to the help front page
                            destURL = (String)provider.selectHelpSystemValue(rc,"frontPage");
                        }
                        // If the provider yields no URL, the link keeps its current destination.
                        if (destURL != null)
                            link.setDestination(destURL);
                    }
                }


                // Buttons are added in enumeration order, after any help destination has been
                // swapped in.
                buttonBarBean.addIndexedChild(new GlobalButtonBean(link.getText(), null, link.getDestination()));
            } // while
        } // if (elements != null)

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

    public void setLinksKey(String linksKey)
    {
        this.linksKey  = linksKey;
    }

}
