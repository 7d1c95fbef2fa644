package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.SingleSelectionBean;
import oracle.cabo.ui.beans.table.TableBean;

/**
 * The radio button column of the enclosing table, the row at selectedIndex selected.
 */
public class SingleSelectionTag extends UINodeTag {

    String selectedIndex;

    public UINode createBean() {
	return new SingleSelectionBean();
    }

    public void initializeProperties() {
	super.initializeProperties();
	if (selectedIndex != null)
	    ((SingleSelectionBean) getBean()).setSelectedIndex(Integer.parseInt(selectedIndex));
    }

    /** Sets the selection on the enclosing TableTag's table; outside a table it does nothing. */
    public int doEndTag() throws JspException {
	initializeProperties();
	TableTag tableTag = (TableTag) findAncestorWithClass(this, TableTag.class);
	if (tableTag != null)
	    ((TableBean) tableTag.getTableBean()).setTableSelection(getBean());
	return EVAL_PAGE;
    }

    public void setSelectedIndex(String selectedIndex) {
	this.selectedIndex = selectedIndex;
    }

    public void releaseBean() {
	super.releaseBean();
	selectedIndex = null;
    }
}
