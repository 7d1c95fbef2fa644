package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.TableBean;

/**
 * A table named by the tag's name; the tags in its body add its columns, selection, footer and
 * "add row" row. Subclasses choose the table bean through createTableBean.
 */
public class TableTag extends MutableUINodeTag {

    public UINode createBean() {
	return createTableBean();
    }

    protected TableBean createTableBean() {
	return new TableBean();
    }

    public UINode getTableBean() {
	return getBean();
    }

    public void initializeProperties() {
	super.initializeProperties();
	if (getName() != null)
	    ((TableBean) getBean()).setName(getName());
    }
}
