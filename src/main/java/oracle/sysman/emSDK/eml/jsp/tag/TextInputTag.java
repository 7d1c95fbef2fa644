package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.TextInputBean;

/**
 * A text field; its text is the field's value. Validater tags in its body add client side
 * checks to the field.
 */
public class TextInputTag extends FormElementTag {

    String text;
    String columns;

    public UINode createBean() {
	return new TextInputBean();
    }

    public void initializeProperties() {
	super.initializeProperties();

	TextInputBean bean = (TextInputBean) getBean();
	if (text != null)
	    bean.setValue(text);
	if (columns != null)
	    bean.setColumns(Integer.parseInt(columns));
    }

    public void setText(String text) {
	this.text = text;
    }

    public void setColumns(String columns) {
	this.columns = columns;
    }

    public void releaseBean() {
	super.releaseBean();
	text = null;
	columns = null;
    }
}
