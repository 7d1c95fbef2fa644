package oracle.sysman.emSDK.admObj;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 *
 * Contains information for an active session.
 * <p>
 * There is a java.util.Locale keyword to get/set the current locale for the
 * context.
 */
public class AdminObjectContext implements Cloneable {

    // private instance variables
    private Hashtable m_hashtable = null;


    // public constant strings, used to get/set attribute values.
    public static final String LOCALE = "java.util.Locale";

    // public constructors and methods
    /**
     * Constructor.
     *
     */
    public AdminObjectContext() {
        m_hashtable = new Hashtable();
    }

    /**
     * Get the value of a context variable.
     *
     * @param a_attribute String argument, name of the attribute of interest.
     *
     * @return Object retunred, value of the attribute.
     */
    public Object getContextAttribute(String a_attribute) {
        return m_hashtable.get(a_attribute);
    }

    /**
     * Set the value of a context variable.
     *
     * If an attribute does not exist it is created and initialized to the
     * indicated value.<br>
     *
     * @param a_attribute String argument, name of the attribute of interest.
     * @param a_value Object argument, value of the attribute.
     */
    public void setContextAttribute(String a_attribute, Object a_value) {
        m_hashtable.put(a_attribute, a_value);
    }

    /**
     * The copy has its own table, so adding keys to it does not touch this one, but the values
     * themselves are shared.
     */
    public Object clone() {
        AdminObjectContext newObj = null;
        try {
            newObj = (AdminObjectContext) super.clone();
            newObj.m_hashtable = new Hashtable();
            for (Enumeration e = m_hashtable.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                Object value = m_hashtable.get(key);
                newObj.m_hashtable.put(key, value);
            }
        } catch (CloneNotSupportedException e) {
        }
        return newObj;
    }
}
