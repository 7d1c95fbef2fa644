package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/** Tag for UIX InlineMessage. Extends oracle.sysman.emSDK.eml.jsp.tag.InlineMessageTag
 *  adding the following attributes:
 *  <table border="1">
 *      <tr><th>attribute</th><th>type</th></tr>
 *      <tr><td>errorTableKey</td><td>String</td></tr>
 *      <tr><td>errorKey</td><td>String</td></tr>
 *  </table>
 */

public class InlineMessageTag extends oracle.sysman.emSDK.eml.jsp.tag.InlineMessageTag
{

    protected String errorKey;
    protected String errorTableKey;

    /**
     * Both keys must be set for the message to be looked up.
     */
    protected void init()
    {
        errorKey = null;
        errorTableKey = null;
    }

    /** Options used by the tag InlineMessageTag  */
    public InlineMessageTag()
    {
        init();
    }


    /** Called by the tag factory when reusing the tag */
    public void releaseBean()
    {
        // The reset runs in releaseBean(), the hook this base class uses when the tag is reused.
        super.releaseBean();
        init();
    }


    /** Initializes  the properties used by the InlineMessageTag
     * @return EVAL_PAGE to continue evaluating the JSP page.
     **/
    public int doEndTag() throws JspException
    {


        if (errorTableKey != null && errorKey != null) {
            // The attribute must be a Hashtable if present, otherwise the cast throws; an absent
            // table leaves the message unchanged.
            Hashtable errorTable =  (Hashtable)((HttpServletRequest)pageContext.getRequest()).getAttribute(errorTableKey);

            String error = null;
            if (errorTable != null)
                error = (String)errorTable.get(errorKey);

            // No entry for errorKey leaves the base tag's message as it is.
            if (error != null)
                setMessage(error);
        }

        return super.doEndTag();
    }



    /**The key of the error Table attribute in the request scope*/
    public void setErrorTableKey(String errorTableKey)
    {
        this.errorTableKey = errorTableKey;
    }

    /**The key of the error Table associated to the InLineMessage */
    public void setErrorKey(String errorKey)
    {
        this.errorKey = errorKey;
    }

}
