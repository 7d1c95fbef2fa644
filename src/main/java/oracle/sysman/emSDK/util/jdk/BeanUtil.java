package oracle.sysman.emSDK.util.jdk;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

import org.apache.log4j.Category;

/**
 * Utility class to set bean properties. All the methods are static.
 */
public class BeanUtil {
    // constants
    /**
     * Uninitialized value.
     */
    public static final int UNINITIALIZED = -1;
    // request parameter names that are never set on a bean
    private static Hashtable specialParameters;
    private static Category logger;

    static {
        // Request parameters with these names are skipped by the setPropertiesFromRequest methods.
        // Only the keys matter, so each value is an empty string.
        final String[] names = {"event", "value", "size", "source", "state",};
        specialParameters = new Hashtable();
        for (int i = 0; i < names.length; i++) {
            specialParameters.put(names[i], "");
        }
        logger = Category.getInstance("em.db.adm.misc");
    }

    /** Not allowed */
    protected BeanUtil()
    {
      // Throwing here blocks instantiation even through a subclass, which the protected
      // constructor would otherwise allow.
      throw new IllegalStateException();
    }

    /**
     * Sets properties of the specified bean from the request parameters named
     * in parameterNames. Processing stops after the first name that matches a
     * bean property. Exceptions are not propagated; they are collected per
     * parameter name.
     *
     * @param bean Bean whose attributes are to be modified
     * @param request The servlet request we are processing
     * @param parameterNames The array of String with attributes to be set
     *
     * @return a map of parameter names to the exceptions raised, or null if there were none
     */
    public static final Map setProperties(Object bean, ServletRequest request, String[] parameterNames) {

        // the return value
        HashMap retval = new HashMap(3);
        
        // the information about the bean to be passed to PropertyDescriptors
        BeanInfo beanInfo = null;
        // Introspection failure is reported under the first parameter name, so parameterNames must
        // hold at least one entry.
        try {
            beanInfo = Introspector.getBeanInfo(bean.getClass());
        } catch (Throwable ex) {
            // return with error
            retval.put(parameterNames[0], ex);
            return retval;
        }

        // the descriptors which can be iterated
        PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();
        // The map is keyed by property name, so each parameter name is one lookup instead of a
        // scan of all descriptors.
        HashMap descriptorMap = new HashMap(15);
        for (int i = 0; i < descriptors.length; i++) {
            descriptorMap.put(descriptors[i].getName(), descriptors[i]);
        }

        // Names are tried in array order. The first name that matches a property ends the loop
        // even when the request has no value for it, so later names are never set. Names without a
        // matching property are passed over silently.
        for (int i = 0; i < parameterNames.length; i++) {
            try {
                // get the matching descriptor
                PropertyDescriptor descriptor = (PropertyDescriptor) descriptorMap.get(parameterNames[i]);
                if (descriptor != null) {
                    Method method = descriptor.getWriteMethod();
                    Class type = descriptor.getPropertyType();

                    // a potential match
                    String value = request.getParameter(parameterNames[i]);
                    if (value != null) {
                        Object tvalue = convertType(type, value, false);
                        // A read-only property has a null write method. The resulting exception is
                        // caught below and recorded under the parameter name, as are conversion
                        // failures.
                        method.invoke(bean, new Object[] {tvalue});
                    }
                    break;
                }
            } catch (Exception ex) {
                retval.put(parameterNames[i], ex);
            }
        }
        // Callers get null rather than an empty map when every step succeeded.
        if (retval.size() > 0) {
            return retval;
        }

        return null;
    }

    /** Type matching.
     */
    private static final Object convertType(Class type, String value, boolean nullOnFail) {
        // now deal with all possibilities
        if (type.equals(Boolean.class) || type.equals(boolean.class)) {
            // Any other text, including an empty string, converts to false.
            if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on")) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } else if (type.equals(Byte.class) || type.equals(byte.class)) {
            // The numeric branches throw NumberFormatException for text that does not parse, for
            // example "12a", or "300" for a byte.
            return new Byte(value);
        } else if (type.equals(Character.class) || type.equals(char.class)) {
            // An empty string yields null. Longer text keeps only its first character, so "xyz"
            // becomes 'x'.
            return value.length() > 0 ? new Character(value.charAt(0)) : null;
        } else if (type.equals(Short.class) || type.equals(short.class)) {
            return new Short(value);
        } else if (type.equals(Integer.class) || type.equals(int.class)) {
            return new Integer(value);
        } else if (type.equals(Float.class) || type.equals(float.class)) {
            return new Float(value);
        } else if (type.equals(Long.class) || type.equals(long.class)) {
            return new Long(value);
        } else if (type.equals(Double.class) || type.equals(double.class)) {
            return new Double(value);
        } else if (type.equals(String.class)) {
            return value;
        } else {
            // For other property types, nullOnFail chooses between null, which makes the caller
            // skip the setter, and the raw String. Reflection accepts the raw String only if the
            // setter's parameter type can hold a String.
            if (nullOnFail) {
                return null;
            } else {
                return value;
            }
        }
    }

    /**
     * Return <code>true</code> if the specified name is the name for
     * a special parameter that is never set on the bean.
     */
    private static boolean isSpecialParameter(String name) {
        return specialParameters.containsKey(name);
    }

    public static void dumpErrors(Hashtable table) {
        Enumeration e = table.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            // processParameter stores only String values. Any other value placed in the table by a
            // caller would fail this cast.
            String value = (String) table.get(key);
            if (logger.isDebugEnabled()) {
                logger.debug("## BeanUtil: error logged: " + key + ": " + value);
            }
        }
    }

    /**
     * Sets the properties of the specified bean from the request parameters.
     * Every name in checkBoxNames that is missing from the request is set to false.
     *
     * @param bean Bean whose attributes are modified
     * @param request The servlet request we are processing
     * @param errors A Hashtable of errors, suitable for jsp:setProperty.
     * @param checkBoxNames A Vector of check box ids that will be set to false
     * @param encoding The character encoding scheme
     */
    public static void setPropertiesFromRequest(Object bean, ServletRequest request, Hashtable errors, Vector checkBoxNames, String encoding) {

        // The general pass runs first. The loop below touches only names absent from the request,
        // so it never overrides a submitted value. An unchecked HTML check box sends no parameter
        // at all, so without this loop its property would keep its previous true value.
        setPropertiesFromRequest(bean, request, errors, encoding);

        // set unmodified checkboxes to false
        if (checkBoxNames != null) {
            int count = checkBoxNames.size();
            for (int idx = 0; idx < count; ++idx) {
                String name = (String) checkBoxNames.elementAt(idx);
                String value = request.getParameter(name);
                if (value == null) {
                    processParameter(bean, name, "false", errors);
                }
            }
        }
    }

    public static void setPropertiesFromRequest(Object bean, ServletRequest request, Hashtable errors, Vector checkBoxNames) {
        setPropertiesFromRequest(bean, request, errors, checkBoxNames, "UTF-8");
    }

    public static void setPropertiesFromRequest(Object bean, ServletRequest request, Hashtable errors) {
        setPropertiesFromRequest(bean, request, errors, "UTF-8");
    }

    public static void setPropertiesFromRequest(Object bean, ServletRequest request, Hashtable errors, String encoding) {
        try {
            // The encoding has to be set before any parameter is read, because the container
            // ignores it afterwards. A failure is logged and processing continues with whatever
            // encoding the request already has.
            request.setCharacterEncoding(encoding);
        } catch (UnsupportedEncodingException e) {
            // handle the error.
            // we don't let the error propagate.
            logger.error("UnsupportedEncodingException message: " + e.getMessage(), e);
        }
        // process each parameter
        Enumeration e = request.getParameterNames();
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            if (isSpecialParameter(name)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("## BeanUtil: skipping cabo parameter \"" + name + "\"");
                }
                continue;
            }
            // getParameter returns only the first value of a multi-valued parameter.
            processParameter(bean, name, request.getParameter(name), errors);
        }
        if (logger.isDebugEnabled()) {
            dumpErrors(errors);
        }
    }

    /**
     * This is a method to process a parameter in a servlet request
     * and specify that parameter onto the target bean.
     */
    public static void processParameter(Object bean, String name, String value, Hashtable errors) {
        try {
            // A colon marks a table cell reference of the form property:column:row. Plain names
            // are bean properties.
            if (name.indexOf(':') == -1) {
                // set simple bean property
                setBeanProperty(bean, name, value, errors);
            } else {
                // set table value
                setTableCellValue(bean, name, value, errors);
            }
        } catch (NumberFormatException nf) {
            // Parse failures from either path get this fixed message instead of the exception
            // text.
            errors.put(name, "Please enter a valid number");
        } catch (InvocationTargetException ie) {
            // Exceptions thrown by the setter itself arrive wrapped. Their own message is stored,
            // or their toString when the message is null.
            Throwable item = ie.getTargetException();
            String msg = item.getMessage();
            if (msg == null) {
                msg = item.toString();
            }
            errors.put(name, msg); // put the target exception's message
        } catch (Exception ie) {
            if (logger.isDebugEnabled()) {
                logStackTrace(ie);
            }
            // Anything else is stored as the exception's toString. This includes a
            // NoSuchElementException when a table cell name lacks its row token.
            errors.put(name, ie.toString());
        }
    }

    /**
     * This method processes the input of a table cell.
     * The parameter name looks like this:
     * propertyName:column:row
     */
    public static void setTableCellValue(Object bean, String name, String value, Hashtable errors)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException {
        // extract table name from request parameter
        String propertyName = new StringTokenizer(name, ":").nextToken();

        // find the TwoDDataSource with the name
        Object attr = readBeanProperty(bean, propertyName);
        // readBeanProperty returns null both for a missing read method and for a null value.
        // Either way the cell is left alone without an error.
        if (attr == null) {
            // the property is missing or null
            return;
        }
        if (!(attr instanceof TwoDDataSource)) {
            // property is not a table
            if (logger.isDebugEnabled()) {
                logger.debug("## BeanUtil: warning: property " + propertyName + " of " + bean.getClass().getName() + " is not an instance of TwoDDataSource");
            }
            return;
        }

        // set values
        setCellValue((TwoDDataSource) attr, name, value, errors);
    }

    public static void setCellValue(TwoDDataSource table, String name, String value, Hashtable errors)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException {
        // get the value
        StringTokenizer tokens = new StringTokenizer(name, ":");
        // discard the first
        tokens.nextToken();
        String key = tokens.nextToken();
        // These second tokens name table state rather than a column index. They are skipped before
        // the integer parse would fail on them.
        if (key.equals("length") || key.equals("selected") || key.equals("selectMode")) {
            if (logger.isDebugEnabled()) {
                logger.debug("## BeanUtil: skipping cabo parameter \"" + name + "\"");
            }
            return;
        }

        // modify values
        int columnIdx = Integer.parseInt(key);
        String keyString = tokens.nextToken();
        int rowIdx = Integer.parseInt(keyString);

        // calculate the real row index for the table data source
        int baseIdx = 0;
        if (table instanceof TableUIDataSource) {
            TableUIDataSource tbl = (TableUIDataSource) table;
            int firstVisRowIdx = tbl.getIndexOfFirstVisibleRow();
            // use the base index if everything is ok.
            if (firstVisRowIdx != UNINITIALIZED) {
                baseIdx = firstVisRowIdx;
            }
        }

        table.setDataAt(baseIdx + rowIdx, columnIdx, value);
    }

    // ================================================================================
    // Get/Set Property Values
    // ================================================================================
    public static Object readBeanProperty(Object bean, String name)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException {
        Method readMethod = null;
        // Introspection runs again on every call, because descriptors are not kept between
        // parameters.
        BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass());
        // the descriptors which can be iterated
        PropertyDescriptor[] descriptors = beanInfo.getPropertyDescriptors();

        for (int i = 0; i < descriptors.length; i++) {
            if (descriptors[i].getName().equals(name)) {
                readMethod = descriptors[i].getReadMethod();
                break;
            }
        }
        if (readMethod == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("## BeanUtil: warning: " + bean.getClass().getName() + " has no read method for property \"" + name + "\"");
            }
            return null;
        }

        // A null argument array invokes the getter with no arguments.
        Object value = readMethod.invoke(bean, null);
        if (value == null && logger.isDebugEnabled()) {
            logger.debug("## BeanUtil: warning: Property \"" + name + "\" of " + bean.getClass().getName() + " is null");
        }
        return value;
    }

    /**
     * This method sets the value of a bean property.
     * An empty value is ignored unless the property is a String.
     */
    public static void setBeanProperty(Object bean, String name, String value, Hashtable errors)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException {
        PropertyDescriptor[] p;
        Class type = null;

        // start by retrieving the descriptor from the bean to which we are
        // pointing, and walking it down looking for an appropriate setter method
        p = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
        Method method = null;
        for (int i = 0; i < p.length; i++) {
            if (p[i].getName().equals(name)) {
                method = p[i].getWriteMethod();
                type = p[i].getPropertyType();
                break;
            }
            
        }
        
        if (method == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("## BeanUtil: warning: " + bean.getClass() + " has no write method for property \"" + name + "\"");
            }
            return;
        }
        // An empty value leaves a non-String property unchanged, so a cleared numeric field keeps
        // its old value instead of failing to parse.
        if (value.equals("") && !type.equals(String.class)) {
            return;
        }
        Object args[] = new Object[1];
        args[0] = convertType(name, value, type, errors);
        // A null conversion result means the setter is not called. This happens for an unsupported
        // type or an empty char value.
        if (args[0] != null) {
            method.invoke(bean, args);
        }
        return;
    }

    // ================================================================================
    // Type Conversion
    // ================================================================================
    public static Object convertType(String name, String value, Class type, Hashtable errors) {
        // nullOnFail is true here, so an unsupported property type gives null and only a debug
        // message, never an entry in errors.
        Object retval = convertType(type, value, true);
        if (retval == null && logger.isDebugEnabled()) {
            logger.debug("## BeanUtil: \"" + name + "\": Don't know how to convert String to " + type.toString());
        }
        return retval;
    }

    // ================================================================================
    // Logging
    // ================================================================================
    protected final static void logStackTrace(Throwable e) {
        // This is called only when debug logging is enabled, yet it logs at error level.
        StringWriter sw = new StringWriter(1000);
        e.printStackTrace(new PrintWriter(sw));
        logger.error(sw.toString());
    }

    /**
     * Same as setPropertiesFromRequest, but table cells are set through
     * setCellValueEm2go.
     */
    public static void setPropertiesFromRequestEm2go(Object bean, ServletRequest request, Hashtable errors, String encoding) {
        // As in setPropertiesFromRequest, the encoding has to be set before the first parameter is
        // read.
        try {
            request.setCharacterEncoding(encoding);
        } catch (UnsupportedEncodingException e) {
            // handle the error.
            // we don't let the error propagate.
            logger.error("UnsupportedEncodingException message: " + e.getMessage(), e);
        }
        // process each parameter
        Enumeration e = request.getParameterNames();
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            if (isSpecialParameter(name)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("## BeanUtil: skipping cabo parameter \"" + name + "\"");
                }
                continue;
            }
            processParameterEm2go(bean, name, request.getParameter(name), errors);
        }
        if (logger.isDebugEnabled()) {
            dumpErrors(errors);
        }
    }

    /**
     * The error handling is identical to processParameter; only the table cell path differs.
     */
    public static void processParameterEm2go(Object bean, String name, String value, Hashtable errors) {
        try {
            if (name.indexOf(':') == -1) {
                // set simple bean property
                setBeanProperty(bean, name, value, errors);
            } else {
                // set table value
                setTableCellValueEm2go(bean, name, value, errors);
            }
        } catch (NumberFormatException nf) {
            errors.put(name, "Please enter a valid number");
        } catch (InvocationTargetException ie) {
            Throwable item = ie.getTargetException();
            String msg = item.getMessage();
            if (msg == null) {
                msg = item.toString();
            }
            errors.put(name, msg); // put the target exception's message
        } catch (Exception ie) {
            if (logger.isDebugEnabled()) {
                logStackTrace(ie);
            }
            errors.put(name, ie.toString());
        }
    }

    public static void setTableCellValueEm2go(Object bean, String name, String value, Hashtable errors)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException {
        // extract table name from request parameter
        String propertyName = new StringTokenizer(name, ":").nextToken();

        // find the TwoDDataSource with the name
        Object attr = readBeanProperty(bean, propertyName);
        if (attr == null) {
            // the property is missing or null
            return;
        }
        if (!(attr instanceof TwoDDataSource)) {
            // property is not a table
            if (logger.isDebugEnabled()) {
                logger.debug("## BeanUtil: warning: property " + propertyName + " of " + bean.getClass().getName() + " is not an instance of TwoDDataSource");
            }
            return;
        }

        // set values
        setCellValueEm2go((TwoDDataSource) attr, name, value, errors);
    }

    public static void setCellValueEm2go(TwoDDataSource table, String name, String value, Hashtable errors)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException {
        // get the value
        StringTokenizer tokens = new StringTokenizer(name, ":");
        // discard the first
        tokens.nextToken();
        String key = tokens.nextToken();
        if (key.equals("length") || key.equals("selected") || key.equals("selectMode")) {
            if (logger.isDebugEnabled()) {
                logger.debug("## BeanUtil: skipping cabo parameter \"" + name + "\"");
            }
            return;
        }

        // modify values
        int columnIdx = Integer.parseInt(key);
        String keyString = tokens.nextToken();
        int rowIdx = Integer.parseInt(keyString);

        // calculate the real row index for the table data source
        int baseIdx = 0;
        // The row mapping matches setCellValue, but the column passed to setDataAt is one higher.
        // For example, "rows:2:3" with first visible row 10 writes row 13, column 3.
        if (table instanceof TableUIDataSource) {
            TableUIDataSource tbl = (TableUIDataSource) table;
            int firstVisRowIdx = tbl.getIndexOfFirstVisibleRow();
            // use the base index if everything is ok.
            if (firstVisRowIdx != UNINITIALIZED) {
                baseIdx = firstVisRowIdx;
            }
        }
        // the column index is shifted by one here
        table.setDataAt(baseIdx + rowIdx, columnIdx + 1, value);
    }
}
