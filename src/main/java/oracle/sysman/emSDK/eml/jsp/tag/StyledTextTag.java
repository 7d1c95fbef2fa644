package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;

/**
 * Text in a style class, a link when it has a destination; rendered unless rendered="false".
 */
public class StyledTextTag extends UINodeTag {

    String text;
    String styleClass;
    String destination;
    String rendered;

    public UINode createBean() {
	return new StyledTextBean();
    }

    public void initializeProperties() {
	super.initializeProperties();

	StyledTextBean bean = (StyledTextBean) getBean();
	if (text != null)
	    bean.setText(text);
	if (styleClass != null)
	    bean.setStyleClass(styleClass);
	if (destination != null)
	    bean.setDestination(destination);
	if (rendered != null)
	    bean.setRendered(rendered.equalsIgnoreCase("true"));
    }

    public void setText(String text) {
	this.text = text;
    }

    public void setStyleClass(String styleClass) {
	this.styleClass = styleClass;
    }

    public void setDestination(String destination) {
	this.destination = destination;
    }

    public void setRendered(String rendered) {
	this.rendered = rendered;
    }

    public void releaseBean() {
	super.releaseBean();
	text = null;
	styleClass = null;
	destination = null;
	rendered = null;
    }
}
