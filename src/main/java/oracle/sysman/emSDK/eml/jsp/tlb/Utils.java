/*
 * Static helpers that JSP tag handlers use to reach JavaBeans through reflection: reading and
 * writing properties by name, converting attribute strings to property types, and turning Vectors,
 * Enumerations or arrays into an Enumeration. Property access goes through Introspector
 * descriptors: getReadMethod finds a getter and readBeanProperty invokes it, while setBeanProperty
 * finds the setter and passes it a value from convertType. getAttributeBoundValue resolves a tag
 * attribute indirectly from request scope, and setBeanPropertyFromBoundValue writes that result
 * back onto the tag. Failures surface as JspException, and reflective errors are logged to the
 * class's log4j category first.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import org.apache.log4j.Category;

public class Utils
{
  private static final Category m_log                    = Category.getInstance(Utils.class);

  /**
   * Request attribute that tags read their bean from when no beanKey is given, as TitleTag does.
   */
  public static final String    DEFAULT_BEAN_KEY         = "defaultBean";

  /**
   * Request attribute holding the resource bundle base name when no msgBundleKey is given.
   */
  public static final String    DEFAULT_MSG_BUNDLE_KEY   = "defaultMsgBundle";

  /**
   * Accepts an Enumeration as is, a Vector through its elements view, or an object array wrapped
   * in ArrayEnumeration; any other type raises JspException, and a null argument fails with
   * NullPointerException at getClass.
   */
  @SuppressWarnings("rawtypes")
  public static Enumeration getEnumeration(Object obj) throws JspException
  {
    if (obj instanceof Enumeration)
    {
      return (Enumeration) obj;
    }
    else if (obj instanceof Vector)
    {
      Vector vec = (Vector) obj;
      return vec.elements();
    }
    else if (obj instanceof Object[])
    {
      Object[] arr = (Object[]) obj;
      return new ArrayEnumeration(arr);
    }
    else
    {
      throw new JspException("Expecting Vector, Enumeration or array, found "
                             + obj.getClass().getName());
    } // else (enumerable type test)
  } // getEnumeration

  /**
   * Resolves the value bound for propertyPrefix through getAttributeBoundValue and stores its
   * toString form into the bean property named propertyPrefix. Returns the resolved object, or
   * null when the bean sets neither binding, in which case the property is left untouched.
   */
  public static Object setBeanPropertyFromBoundValue(PageContext pageContext, Object bean,
                                                     String key, String propertyPrefix)
      throws JspException
  {
    Object o;
    o = getAttributeBoundValue(pageContext, bean, key, propertyPrefix);
    if (o != null)
      setBeanProperty(bean, propertyPrefix, o.toString());
    return o;
  } // setBeanPropertyFromBoundValue

  public static void setBeanProperty(Object bean, String propertyName, String value)
      throws JspException
  {
    Class propCls;
    Method mtd;
    PropertyDescriptor propDesrcs[];
    mtd = null;
    try
    {
      BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass());
      propDesrcs = beanInfo.getPropertyDescriptors();
      propCls = null;
      // Linear match on property name; if no descriptor matches, or the match has no setter, mtd
      // stays null and the check below rejects it.
      for (int i = 0; i < propDesrcs.length; ++i)
      {
        if (propDesrcs[i].getName().equals(propertyName))
        {
          mtd = propDesrcs[i].getWriteMethod();
          propCls = propDesrcs[i].getPropertyType();
          break;
        } // if (name macthes property)
      } // for

      // This JspException is thrown inside the try, so the catch-all below logs it and rethrows it
      // wrapped in a new JspException carrying its toString.
      if (mtd == null)
        throw new JspException("Utils: " + bean.getClass() + " has no write method for property \""
                               + propertyName + "\"");

      // Empty values are only set on String properties
      if (value.equals("")
          && !propCls.equals(String.class))
      {
        // If property is not a string, assume that no match is better than converting from to a
        // null string
        return;
      } // if value is empty

      Object[] newArgs = new Object[1];
      // A parse failure, such as "12a" for an int property, throws NumberFormatException, which
      // the catch-all reports as a JspException.
      newArgs[0] = convertType(propertyName, value, propCls);
      if (newArgs[0] != null)
        mtd.invoke(bean, newArgs);
    } // try
    catch (java.lang.reflect.InvocationTargetException ite)
    {
      // The setter's own exception is logged with its stack trace and named in the message,
      // together with the bean class and setter.
      Throwable cause = ite.getTargetException();
      m_log.error("targetException message: " + cause.getMessage(), cause);
      throw new JspException(ite.toString() + ": " + cause.toString() + ": when calling "
                             + bean.getClass().getName() + "." + mtd.getName());
    } // catch InvocationTargetException
    catch (Exception e)
    {
      m_log.error("Exception message: " + e.getMessage(), e);
      throw new JspException(e.toString());
    } // catch Exception

    return;
  } // setBeanProperty

  public static Object convertType(String pname, String pval, Class pcls) throws JspException
  {
    // Any value other than on or true, ignoring case, yields false, so "yes" or "1" sets false
    // rather than failing.
    if (pcls.equals(Boolean.class) || pcls.equals(boolean.class))
    {
      if (pval.equalsIgnoreCase("on") || pval.equalsIgnoreCase("true"))
      {
        return new Boolean(true);
      } // if pval is on or true
      else
      {
        return new Boolean(false);
      } // else pval isn't on or true
    } // if expect Boolean
    else if (pcls.equals(Byte.class)
             || pcls.equals(byte.class))
    {
      // Numeric types use the wrapper's String constructor, which parses decimal text and throws
      // NumberFormatException for "abc", for "1.5" where an integer type is expected, or for
      // out-of-range text such as "300" for a byte.
      return new Byte(pval);
    } // else if expect byte
    else if (pcls.equals(Character.class) || pcls.equals(char.class))
    {
      // Only the first character is kept, so "xyz" gives 'x'; empty text yields null.
      return pval.length() > 0 ? new Character(pval.charAt(0)) : null;
    } // else if expect char
    else if (pcls.equals(Short.class)
             || pcls.equals(short.class))
    {
      return new Short(pval);
    } // else if expect short
    else if (pcls.equals(Integer.class) || pcls.equals(int.class))
    {
      return new Integer(pval);
    } // else if expect integer
    else if (pcls.equals(Float.class)
             || pcls.equals(float.class))
    {
      return new Float(pval);
    } // else if expect float
    else if (pcls.equals(Long.class)
             || pcls.equals(long.class))
    {
      return new Long(pval);
    } // else if expect long
    else if (pcls.equals(Double.class) || pcls.equals(double.class))
    {
      return new Double(pval);
    } // else if expect double
    else if (pcls.equals(String.class))
    {
      return pval;
    } // else if expect string
    else
      // must be some other type
      throw new JspException("Utils: \"" + pname + "\": Don't know how to convert String to "
                             + pcls.toString());
  } // convertType

  /**
   * Reads the bean's two binding properties, named propertyPrefix plus Prop and propertyPrefix
   * plus Key; for prefix "text" these are textProp and textKey, and both must exist as readable
   * properties. A Prop value wins: the bean stored under the request attribute named by key is
   * fetched, and that property is read from it. Otherwise a Key value names a request attribute
   * that is returned directly. With neither set the result is null.
   */
  public static Object getAttributeBoundValue(PageContext pageContext, Object bean, String key,
                                              String propertyPrefix) throws JspException
  {
    Object boundValue = null;
    try
    {
      // The cast means a binding property that holds a non-String value fails here and surfaces
      // through the catch below.
      String propertyName = (String) readBeanProperty(bean, propertyPrefix + "Prop");
      String attrName = (String) readBeanProperty(bean, propertyPrefix + "Key");
      if (propertyName != null)
      {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        Object indBean = request.getAttribute(key);
        if (indBean == null)
          throw new JspException("bean \"" + key + "\" not found in request scope");
        boundValue = readBeanProperty(indBean, propertyName);
        if (boundValue == null)
          throw new JspException("Property \"" + propertyName + "\" of "
                                 + indBean.getClass().getName() + " returned null");
      } // if property name is set
      else if (attrName != null)
      {
        boundValue = ((HttpServletRequest) pageContext.getRequest()).getAttribute(attrName);
        if (boundValue == null)
          throw new JspException("Attribute \"" + attrName + "\" not found in request scope");
      } // else if attribute name is set
    } // try
    catch (Exception e)
    {
      // Every failure in the try, including the JspExceptions thrown above, is rewrapped here with
      // the bean class and prefix in the message.
      throw new JspException("Error attempting to inspect " + bean.getClass().getName()
                             + " for attribute " + propertyPrefix + " for bound values: "
                             + e.toString());
    } // catch Exception

    return boundValue;
  } // getAttributeBoundValue

  public static Object readBeanProperty(Object bean, String property) throws JspException
  {
    Object returnValue = null;
    Method readMethod = null;
    try
    {
      readMethod = getReadMethod(bean.getClass(), property);
      Object[] methodArgs = null;
      // A null argument array invokes the getter with no arguments.
      returnValue = readMethod.invoke(bean, methodArgs);
      return returnValue;
    } // try
    catch (java.lang.reflect.InvocationTargetException ite)
    {
      Throwable cause = ite.getTargetException();
      m_log.error("targetException message: " + cause.getMessage(), cause);
      throw new JspException(ite.toString() + ": " + cause.toString() + ": when calling "
                             + bean.getClass().getName() + "." + readMethod.getName());
    } // catch InvocationTargetException
    catch (Exception e)
    {
      // A JspException from getReadMethod is also caught here, logged, and rewrapped.
      m_log.error("Exception message: " + e.getMessage(), e);
      throw new JspException(e.toString());
    } // catch Exception
  } // readBeanProperty

  /**
   * Scans the Introspector descriptors of cls for one named propertyName and returns its getter.
   * Otherwise it throws JspException, reporting an unknown property when no property type was
   * found and a missing read method when one was.
   */
  public static Method getReadMethod(Class cls, String propertyName) throws JspException
  {
    Method readMethod = null;
    Class propertyCls = null;
    BeanInfo beanInfo = null;
    PropertyDescriptor propDescs[];
    try
    {
      beanInfo = Introspector.getBeanInfo(cls);
      if (beanInfo == null)
        throw new JspException("Can't get BeanInfo for " + cls.getName());
      propDescs = beanInfo.getPropertyDescriptors();
      for (int i = 0; i < propDescs.length; ++i)
      {
        if (propDescs[i].getName().equals(propertyName))
        {
          readMethod = propDescs[i].getReadMethod();
          propertyCls = propDescs[i].getPropertyType();
          break;
        } // if property name matches
      } // for all property descriptors
    } // try
    catch (Exception e)
    {
      throw new JspException(e.toString());
    } // catch Exception

    if (readMethod != null)
      return readMethod;
    else
    {
      if (propertyCls == null)
        throw new JspException("" + cls.getName() + " has no property named \"" + propertyName
                               + "\"");
      else
        throw new JspException("" + cls.getName() + " has no read method for property "
                               + propertyName);
    } // else if cause of failure should be reported
  } // getReadMethod

} // Utils
