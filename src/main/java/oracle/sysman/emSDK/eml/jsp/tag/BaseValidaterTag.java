package oracle.sysman.emSDK.eml.jsp.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cabo.ui.validate.ClientValidater;

/**
 * The base class of all the validater tags used for client side validation.
 */
public abstract class BaseValidaterTag extends TagSupport {
	
    /**
     * The logger is keyed on this class.
     */
    private static final org.apache.log4j.Category m_log =
            org.apache.log4j.Category.getInstance(BaseValidaterTag.class);
	protected abstract ClientValidater createValidater() ;

	/**
	 * Hands a new validater to the nearest ValidaterContainerTag; with no such ancestor the tag
	 * does nothing.
	 */
	public int doEndTag() throws JspException {

		try {
			ValidaterContainerTag container =
				 (ValidaterContainerTag) findAncestorWithClass(this,
                          ValidaterContainerTag.class);
			if (container != null) 
				container.setValidater(createValidater());

		} catch(Exception e) {
            // Failures are only logged, so page processing goes on without the validater.
            m_log.error(((new StringBuffer()).append("Exception message: ").append(e.getMessage())).toString(), e);
        }
	  
		return super.doEndTag();
	}
}
