package oracle.sysman.emSDK.eml.jsp.tlb;

import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

public class TextInputTag extends oracle.sysman.emSDK.eml.jsp.tag.TextInputTag {
    private String beanKey;
    private String textProp;
    private String disabledProp;
    private String suppressedValuesDelimiter;
    private String suppressedValues;
    private String msgBundleKey;
    private String textNLS;

    protected void init() {
        beanKey = "defaultBean";
        textProp = null;
        disabledProp = null;
        suppressedValuesDelimiter = ",";
        suppressedValues = null;
        disabledProp = null;
        msgBundleKey = "defaultMsgBundle";
        textNLS = null;
    }

    /**
     * Constructor.
     */
    public TextInputTag() {
        init();
    }

    /**
     * Release the private variables of this tag and invokes the superclass
     * method.
     */
    public void release() {
        super.release();
        init();
    }

    /**
     * chop the suppressedValues into an array of tokens
     *
     * @return array of tokens in suppressedValues
     */
    protected String[] getSuppressedValuesArray() {
        if (suppressedValues == null) {
            return null;
        }

        // Empty tokens are skipped, so "a,,b" yields two values. With false, the delimiters
        // themselves are not returned.
        StringTokenizer st = new StringTokenizer(suppressedValues,
                suppressedValuesDelimiter,
                false);
        int countTokens = st.countTokens();

        String[] ret = new String[countTokens];

        for (int i = 0; i < countTokens; i++) {
            ret[i] = st.nextToken();
        }

        return ret;
    }

    /**
     * Called at render time, after all the nested tag has been processed.  If
     * textProp is specified, the real bean (specified by beanKey) must exist.
     * We read the property and convert it into the text value of this bean.
     *
     * @return the result of the superclass method
     *
     * @exception JspException could not read text property
     */
    public int doEndTag()
            throws JspException {
        // if textProp is specified, we must resolve it here.
        if (textProp != null) {
            // find the bean
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

            Object bean = request.getAttribute(beanKey);

            if (bean == null) {
                throw new JspException(new StringBuffer().append("bean \"")
                        .append(beanKey)
                        .append("\" not found in request scope")
                        .toString());
            }

            //       Get the property of the bean
            Object textObj = Utils.readBeanProperty(bean, textProp);

            if (textObj == null) {
                // A null property renders as empty text rather than failing.
                setText("");
            } else {
                String textStr = textObj.toString();

                String[] suppressedValuesArray = getSuppressedValuesArray();
                boolean isSuppressed = false;

                if (suppressedValuesArray != null) {
                    for (int i = 0; i < suppressedValuesArray.length; i++) {
                        // Matching ignores case, so "N/A" suppresses "n/a" too.
                        if (textStr.equalsIgnoreCase(suppressedValuesArray[i])) {
                            isSuppressed = true;

                            break;
                        }
                    }
                }

                setText(isSuppressed ? "" : textStr);
            }
        }

        // if disabledProp is set,
        if (disabledProp != null) {
            // find the bean
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
            Object bean = request.getAttribute(beanKey);

            if (bean == null) {
                throw new JspException(new StringBuffer().append("bean \"")
                        .append(beanKey)
                        .append("\" not found in request scope")
                        .toString());
            }

            Object disabledObj = Utils.readBeanProperty(bean, disabledProp);

            if (disabledObj == null) {
                throw new JspException(new StringBuffer().append("Property \"")
                        .append(disabledProp)
                        .append("\" of ")
                        .append(bean.getClass().getName())
                        .append(" returned null")
                        .toString());
            }

            // Only the exact lowercase string "true" disables the field. "TRUE" or "yes" leave it
            // enabled.
            if (disabledObj.toString().equals("true")) {
                setDisabled("true");
            } else {
                setDisabled("false");
            }
        }

        // textNLS runs last, so its localized text overrides any value taken from textProp.
        if (textNLS != null) {
            HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

            // get the bundle name
            String msgBundleName = (String) request.getAttribute(msgBundleKey);

            // The request attribute holds the bundle's base name, not the bundle itself. Any
            // non-String value throws ClassCastException here.
            if (msgBundleName == null) {
                throw new JspException(new StringBuffer()
                        .append("Can't find \"")
                        .append(msgBundleKey)
                        .append("\" in request scope")
                        .toString());
            }

            // getBundle throws MissingResourceException when no bundle is found, so this null
            // check never fires in practice.
            ResourceBundle msgBundle = ResourceBundle.getBundle(msgBundleName,
                    request.getLocale());

            if (msgBundle == null) {
                throw new JspException(new StringBuffer()
                        .append("Resource bundle (")
                        .append(msgBundleName)
                        .append(", ")
                        .append(request.getLocale())
                        .append(") not found")
                        .toString());
            }

            // retrieve the correct value
            String textValue = msgBundle.getString(textNLS);

            if (textValue == null) {
                throw new JspException(new StringBuffer()
                        .append("Can't find \"")
                        .append(textNLS)
                        .append("\" in ")
                        .append(msgBundle.getClass()
                                             .getName())
                        .toString());
            }

            setText(textValue);
        }

        return super.doEndTag();
    }

    /**
     * Set the beanKey attribute.
     */
    public void setBeanKey(String key) {
        beanKey = key;
    }

    /**
     * Set the textProp attribute.
     *
     * @param property the name of the property
     */
    public void setTextProp(String property) {
        textProp = property;
    }

    /**
     * Set the disabledProp attribute.
     *
     * @param property the name of the property
     */
    public void setDisabledProp(String property) {
        disabledProp = property;
    }

    /**
     * Set the suppressedValues attribute.
     *
     * @param values comma (by default ",") separated string of values.
     */
    public void setSuppressedValues(String values) {
        suppressedValues = values;
    }

    /**
     * Set the suppressedValuesDelimiter attribute.
     *
     * @param delimiter seperator for suppressedValues.
     */
    public void setSuppressedValuesDelimiter(String delimiter) {
        suppressedValuesDelimiter = delimiter;
    }

    /**
     * Set the message bundle key name.
     *
     * @param bundleKey key name for the bundle in request attributes
     */
    public void setMsgBundleKey(String bundleKey) {
        msgBundleKey = bundleKey;
    }

    /**
     * Set the NLS key for text.
     */
    public void setTextNLS(String textNLS) {
        this.textNLS = textNLS;
    }
}
