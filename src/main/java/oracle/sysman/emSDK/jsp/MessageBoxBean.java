package oracle.sysman.emSDK.jsp;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.data.BoundValue;

/**
 * Message box bean for error messages.  This class takes a hashtable
 * of error messages and displays them in a link list.  Each message has
 * an optional anchor associated with it used to connect that message to
 * a related entity (such as a form field on another page).
 *
 * This class differs from the OCAS version where the list of error messages
 * is added explicitly as indexed children.
 */
public class MessageBoxBean extends oracle.cabo.ui.beans.message.MessageBoxBean
{
    /**
     * The two keys are held only for this bean. Entries under these keys are shown as the box's
     * message and title instead of as links.
     */
    private String mainTextKey  = null;
    private String titleTextKey = null;
    private ResourceBundle bundle = null;
    private Locale locale = null;

    /**
     * This bean maintains a main message text keyed by a special message that
     * is not installed as a indexed child bean.
     *
     * @param key the special hashtable key
     */
    public void setMainTextKey(
		    String key
	)
    {
        mainTextKey = key;
    }

    /**
     * Set the key for the special title text.
     *
     * @param key the special title text hashtable key
     */
    public void setTitleTextKey(
		    String key
	)
    {
        titleTextKey = key;
    }

    /**
     * Set the application locale to use for message localization.
     *
     * @param l an application locale
     */
    public void setLocale(
	    Locale l
	)
    {
	locale = l;
    }

    /**
     * Adds all error messages in the <code>table</code> hashtable
     * to this list.
     *
     * @param table
     * @param destTable
     */
    private void setErrorMessages(
		    RenderingContext context,
		    Hashtable table,
		    Hashtable destTable
    )
    {
        boolean visible = false;

        // remove all old indexed children
        //
        clearIndexedChildren();

        // Every entry, including the main and title keys, makes the box visible, even when no link
        // is produced.
        Enumeration e = table.keys();

        while (e.hasMoreElements())
        {
            visible = true;

            String key =
                (String)e.nextElement();

            // The key is compared by calling equals on the entry's key, so null main or title keys
            // never match and are simply not skipped.
            if (key.equals(mainTextKey) ||
                key.equals(titleTextKey))
                continue;

            String msg =
                (String)table.get(key);

            // n.b.: #key should never happen in normal operation.
            //       defaulting to key is a developer aid.

            String translation = 
                bundle == null ? key : bundle.getString(key); 

            String keyVal;

            // With no destination table, each link points to an in-page anchor named after its
            // key. With a table, every key must have an entry, since the value is used without a
            // null check.
            if (destTable == null)
                keyVal = "#" + key;
            else
                keyVal = (String)destTable.get(key); 
            
            String link = "";

            // A destination beginning with onClick= is placed as an attribute on a dummy href, so
            // the link runs script instead of navigating.
            if (keyVal.startsWith("onClick="))
                link = "<a href=\"#\" " + keyVal + ">" + translation + "</a>";
            else
                link = "<a href=\"" + keyVal +"\">" + translation + "</a>";
            // The message text becomes the link's long description. The link HTML itself is
            // emitted raw.
            addIndexedChild(new RawLinkBean(this,
                                            link,
                                            msg));
        }

        if (mainTextKey != null)
        {
            String msg = (String) table.get(mainTextKey);
            if(msg != null)
            {
                setMessage(msg);
                visible = true;
            }
        }

        if (titleTextKey != null)
        {
            String msg = (String) table.get(titleTextKey);
            if(msg != null)
            {
                setText(msg);
                visible = true;
            }
        }

        // An empty table leaves the box hidden.
        setRendered(visible);
    }

    /**
     * Renders the component to the specified array and root.
     *
     * @param context the context to use for rendering
     * @param root the UINode with respect to which the
     *          rendering is to be done
     */
    public void render(RenderingContext context, UINode root) throws IOException
    {
        Object errorTableObj = null;

        Object o = getAttributeValue(Constants.ERROR_TABLE_ATTR);

        if(o instanceof BoundValue)
            errorTableObj = ((BoundValue) o).getValue(context);
        else
            errorTableObj = o;

        // A missing error table hides the box. Any non-Hashtable value is rejected with an
        // exception further down.
        if (errorTableObj == null)
            setRendered(false);
        else if(errorTableObj instanceof Hashtable)
        {
            Hashtable errorTable = (Hashtable) errorTableObj;

            Object resourceBundleObj = null;
	     
	    o = getAttributeValue(Constants.RESOURCE_BUNDLE_ATTR);

            if (o instanceof BoundValue)
	        resourceBundleObj = ((BoundValue) o).getValue(context);
	    else
                resourceBundleObj = o;    
	     
            // The bundle is looked up with the locale set on this bean. It stays in the field and
            // is reused on later renders if no bundle attribute is given.
            if (resourceBundleObj != null)
                bundle = ResourceBundle.getBundle(resourceBundleObj.toString(), 
						  locale);

            Object destObj = null;

            o = getAttributeValue(Constants.ERROR_TABLE_DESTINATIONS_ATTR);	

            if (o instanceof BoundValue)
                destObj = ((BoundValue) o).getValue(context);
            else
                destObj = o;

            // Destinations are optional, but when present they must be a Hashtable keyed like the
            // error table.
            if ((destObj != null) && !(destObj instanceof Hashtable))
                throw new RuntimeException("destTable is not an instanceof Hashtable");

            setErrorMessages(context, errorTable, (Hashtable)destObj);
        }
        else
        {
            throw new RuntimeException("errorTable is not an instanceof Hashtable");
        }

    // Rendering is skipped entirely when setErrorMessages found nothing to show.
    if (isRendered())
        super.render(context, root);
    }

    /**
     * A text bean which renders an anchor associated with a error message
     * installed a a single indexed child of <code>MessageBoxBean</code>.
     */
    static class RawLinkBean extends RawTextBean
    {
        private final MessageBoxBean outer;

        /**
         * Base constructor.
         */
        RawLinkBean(MessageBoxBean outer,
                    String textInHTML,
                    String msg)
        {
            super(textInHTML);
            this.outer = outer;

            // Empty or null messages add no long description.
            if ((msg != null) && !msg.equals(""))
                setAttributeValue(UIConstants.LONG_DESC_ATTR,
                                  msg);
        }

    }
}
