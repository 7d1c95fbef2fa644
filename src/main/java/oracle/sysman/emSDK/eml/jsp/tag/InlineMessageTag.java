package oracle.sysman.emSDK.eml.jsp.tag;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.message.InlineMessageBean;

/**
 * A prompt with the beans of its body (the field it labels) and a message below them, e.g. the
 * error of that field.
 */
public class InlineMessageTag extends MutableUINodeTag {

    String prompt;
    String message;

    public UINode createBean() {
	return new InlineMessageBean();
    }

    public void initializeProperties() {
	super.initializeProperties();

	InlineMessageBean bean = (InlineMessageBean) getBean();
	if (prompt != null)
	    bean.setPrompt(prompt);
	if (message != null)
	    bean.setMessage(message);
    }

    public void setPrompt(String prompt) {
	this.prompt = prompt;
    }

    public void setMessage(String message) {
	this.message = message;
    }

    public void releaseBean() {
	super.releaseBean();
	prompt = null;
	message = null;
    }
}
