package oracle.sysman.comm.ecm.trk;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * An exception whose text for the customer comes from a resource bundle, in the customer's
 * locale; the message given is the text for the log, and the customer's text when the
 * bundle or key can't be found.
 */
public class NLSException extends Exception {
    private String m_bundleName;
    private String m_key;
    private Object[] m_args;

    public NLSException() {
	super();
    }

    public NLSException(String message) {
	super(message);
    }

    public NLSException(String message, String bundleName, String key, Object[] args, Throwable cause) {
	super(message, cause);
	m_bundleName = bundleName;
	m_key = key;
	m_args = args;
    }

    /**
     * The text for the customer in the given locale.
     */
    public String getCustomerString(Locale locale) {
	if (m_bundleName == null || m_key == null)
	    return getMessage();
	try {
	    String text = ResourceBundle.getBundle(m_bundleName, locale == null ? Locale.getDefault() : locale).getString(m_key);
	    return (m_args == null) ? text : MessageFormat.format(text, m_args);
	} catch (MissingResourceException e) {
	    return getMessage();
	}
    }

    public String getLocalizedMessage() {
	return getCustomerString(Locale.getDefault());
    }
}
