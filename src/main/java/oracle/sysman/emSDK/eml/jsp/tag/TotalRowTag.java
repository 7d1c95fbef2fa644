/*
 * Configures a TotalRowBean from the destination, readOnly and text attributes, then at the end
 * tag installs it as the column footer of the nearest enclosing TableTag's container bean.
 * doEndTag returns EVAL_PAGE itself instead of calling the base doEndTag. Without an enclosing
 * TableTag the bean is configured but attached nowhere.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TotalRowBean;

public class TotalRowTag extends MutableUINodeTag {
    String destination;
    String readOnly;
    String text;
    
    public int doEndTag() throws JspException {
	try {
	    // Set Properties

	    initializeProperties();

	    // Get Parent

	    TableTag tableTag = (TableTag) findAncestorWithClass(this,
		TableTag.class);
	    
	    // If no parent, then skip 

	    if (tableTag != null) {
		 // Set column footer

		(((TableBean) tableTag.getContainer())).setColumnFooter((TotalRowBean) getBean());
	    }

	    return EVAL_PAGE;
	} catch (Exception e) {
	    // Any failure, including a failed cast, surfaces as a JspException carrying only the
	    // localized message.
	    throw new JspException(e.getLocalizedMessage());
	}

    }

    public UINode createBean() {
	return new TotalRowBean();
    }

    public void releaseBean() {
	super.releaseBean();

	// Clearing the attributes keeps values from one use of this handler from leaking into the
	// next.
	destination = null;
	readOnly = null;
	text = null;
    }

    public String getDestination() {
	return destination;
    }

    public void setDestination(String destination) {
	this.destination = destination;
    }

    public String getReadOnly() {
	return readOnly;
    }

    public void setReadOnly(String readOnly) {
	this.readOnly = readOnly;
    }

    public String getText() {
	return text;
    }

    public void setText(String text) {
	this.text = text;
    }

    public void initializeProperties() {
	super.initializeProperties();

	TotalRowBean bean = (TotalRowBean) getBean();

	if (destination != null)
	    bean.setDestination(destination);

	// Only a case-insensitive "true" gives true; any other non-null string, e.g. "yes", sets
	// false.
	if (readOnly != null)
	    bean.setReadOnly(readOnly.equalsIgnoreCase("true"));

	if (text != null)
	    bean.setText(text);
    }

}
