/*
 * Abstract body tag that, at its end tag, hands its ClientValidater to the bean of the nearest
 * enclosing TextInputTag through the subclass's addValidaterToBean. With no enclosing
 * TextInputTag, nothing is attached.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.validate.ClientValidater;

public abstract class ValidaterContainerTag extends BodyTagSupport {
    /**
     * Stays null unless setValidater is called, and a null value is still passed to
     * addValidaterToBean.
     */
    ClientValidater validater = null;

    public ValidaterContainerTag() {
	super();
    }

    public void setValidater(ClientValidater validater) {
	this.validater = validater;
    }

    public ClientValidater getValidater() {
	return validater;
    }

    protected abstract void addValidaterToBean(TextInputBean bean,
	    ClientValidater validater);

    public int doEndTag() throws JspException {
	try {
	    // Find parent text input tag and add the validater to its bean

	    TextInputTag textInputTag = (TextInputTag) findAncestorWithClass(
		    this,
		    TextInputTag.class);

	    if (textInputTag != null) {
		addValidaterToBean((TextInputBean) textInputTag.getBean(),
			validater);
	    }
	} catch (Exception e) {
	    // The original exception is replaced by one holding only its localized message.
	    throw new JspException(e.getLocalizedMessage());
	}

	return super.doEndTag();
    }
}
