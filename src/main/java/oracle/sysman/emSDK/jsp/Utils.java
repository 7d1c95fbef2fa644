/*
 * Reflection helpers for JSP tags that resolve a tag attribute's value, convert it to a bean
 * property's type and write it through the setter, plus enumeration and URL-building utilities.
 * setBeanPropertyFromBoundValue chains getAttributeBoundValue into setBeanProperty.
 * getAttributeBoundValue reads the bean's "<base>Prop" and "<base>Key" properties through
 * readBeanProperty and getReadMethod, then looks in request scope. setBeanProperty relies on
 * convertType. Failures reach callers as JspException, and most catch blocks print the stack trace
 * first.
 */
package oracle.sysman.emSDK.jsp;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.eml.jsp.tlb.ArrayEnumeration;

public class Utils
{
  /**
   * Accepts only an Enumeration, Vector or object array. Any other type throws RuntimeException,
   * and a null argument matches no branch, so data.getClass() throws NullPointerException.
   */
  public static Enumeration getEnumeration(Object data)
  {
    if (data instanceof Enumeration)
      return (Enumeration)data;
    else
    if (data instanceof Vector)
      return ((Vector)data).elements();
    else
    if (data instanceof Object[])
      return new ArrayEnumeration((Object[])data);

    throw new RuntimeException(
      "Expecting Vector, Enumeration or array, found " + 
      data.getClass().getName());
  }

  /**
   * Returns the raw bound value, which is null when the bean configures no binding, and then no
   * property is written. For example, baseName "text" consults textProp/textKey and writes the
   * result's toString() through setText.
   */
  public static Object setBeanPropertyFromBoundValue(
    PageContext context, 
    Object      bean, 
    String      defaultBeanName,
    String      baseName
    ) throws JspException
  {
    Object boundValue = 
      Utils.getAttributeBoundValue(context, bean, defaultBeanName, baseName);

    if (boundValue != null)
      Utils.setBeanProperty(bean, baseName, boundValue.toString());

    return boundValue;
  }
    
  /**
   * Matches the property descriptor by exact name, converts stringValue to the property's declared
   * type and invokes its setter. A JspException thrown inside the try, such as for a missing
   * setter, is caught by the generic handler and rewrapped with its toString() as the message.
   */
  public static void setBeanProperty(
    Object bean, 
    String propertyName, 
    String stringValue
    ) throws JspException
  {
    Method       writeMethod = null;
    Class        typeClass   = null;

    try 
    {
      BeanInfo           info = Introspector.getBeanInfo(bean.getClass());
      PropertyDescriptor pds[] = info.getPropertyDescriptors();

      for (int i = 0; i < pds.length; i++)
      {
        if (pds[i].getName().equals(propertyName) == false)
          continue;

        writeMethod = pds[i].getWriteMethod();
        typeClass   = pds[i].getPropertyType();
        break;
      }

      if (writeMethod == null)
        throw new JspException(
          "Utils: " + bean.getClass() + " has no write method for property \"" +
          propertyName + "\"");

      // empty values are only applied to String properties
      if (stringValue.equals("") && 
          !typeClass.equals(
           String.class))
        return;

      // convertType returns null only for an empty char property; in that case nothing is written
      // and the property keeps its current value.
      Object valueObject = convertType(propertyName, stringValue, typeClass);

      if (valueObject != null)
        writeMethod.invoke(bean,new Object[] { valueObject });
    }
    catch(InvocationTargetException exc)
    {
      // Unwraps the setter's own exception so the message names the real cause and the method that
      // failed.
      Throwable target = exc.getTargetException();

      target.printStackTrace();

      throw new JspException(
        exc.toString() + 
        ": " + 
        target.toString() + 
        ": when calling " +
        bean.getClass().getName() +
        "." +
        writeMethod.getName());
    }
    catch(Exception exc)
    {
      exc.printStackTrace();

      throw new JspException(exc.toString());
    }
  }

  /**
   * Boolean values are true only for "on" or "true" in any case, so "yes" yields false. Numeric
   * types use the wrapper string constructors, so text like "12a" throws NumberFormatException,
   * which setBeanProperty turns into a JspException. A char takes the first character, or null for
   * "". Unlisted types throw.
   */
  public static Object convertType(
    String propertyName, 
    String stringValue,
    Class  typeClass
    ) throws JspException
  {
    if (typeClass.equals(
      Boolean.class) ||
      typeClass.equals(boolean.class))
    {
      if (stringValue.equalsIgnoreCase("on") || stringValue.equalsIgnoreCase("true"))
        return new Boolean(true);
      else
        return new Boolean(false);
    }
    else
    if (typeClass.equals(
      Byte.class) ||
      typeClass.equals(byte.class))
    {
      return new Byte(stringValue);
    }
    else
    if (typeClass.equals(
      Character.class) ||
      typeClass.equals(char.class))
    {
      return stringValue.length() > 0 ? new Character(stringValue.charAt(0)) : null;
    }
    else
    if (typeClass.equals(
      Short.class) ||
      typeClass.equals(short.class))
    {
      return new Short(stringValue);
    }
    else
    if (typeClass.equals(
      Integer.class) ||
      typeClass.equals(int.class))
    {
      return new Integer(stringValue);
    }
    else
    if (typeClass.equals(
      Float.class) ||
      typeClass.equals(float.class))
    {
      return new Float(stringValue);
    }
    else
    if (typeClass.equals(
      Long.class) ||
      typeClass.equals(long.class))
    {
      return new Long(stringValue);
    }
    else
    if (typeClass.equals(
      Double.class) ||
      typeClass.equals(double.class))
    {
      return new Double(stringValue);
    }
    else
    if (typeClass.equals(
     String.class))
    {
      return stringValue;
    }

    throw new JspException(
      "Utils: \"" + propertyName + 
      "\": Don't know how to convert String to " + 
      typeClass.toString());
  }

  /**
   * Resolves the bound value in a fixed order. If the bean's "<baseName>Prop" is non-null, the
   * value is that property of the request attribute named defaultBeanName. Otherwise, if
   * "<baseName>Key" is non-null, the value is the request attribute of that name. If neither is
   * set, the result is null. Both properties must exist with getters, and a non-String value fails
   * the cast. Every failure is rewrapped with the bean class and baseName.
   */
  static public Object getAttributeBoundValue(
    PageContext pageContext, 
    Object      bean, 
    String      defaultBeanName,
    String      baseName
    ) throws JspException
  {
    String bindingToBeanProp = null; 
    String bindingToParamName = null;
    Object rc = null;

    try
    {
      bindingToBeanProp = 
        (String)readBeanProperty(
          bean, 
          baseName + 
          "Prop");

      bindingToParamName = 
        (String)readBeanProperty(
          bean, 
          baseName + 
          "Key");

      // Prop takes precedence over Key when the bean sets both.
      if (bindingToBeanProp != null)
      {
        Object looseBean = 
          ((HttpServletRequest)pageContext.getRequest()).getAttribute(
            defaultBeanName);
      
        if (looseBean == null)
          throw new JspException("bean \"" + defaultBeanName + "\" not found in request scope");

        rc = readBeanProperty(looseBean, bindingToBeanProp);

        // A null property value is treated as an error rather than as "no value".
        if (rc == null)
        {
          throw new JspException(
            "Property \"" + 
            bindingToBeanProp + 
            "\" of " + 
            looseBean.getClass().getName() + 
            " returned null");
        }
      }
      else
      if (bindingToParamName != null)
      {
        rc = 
          ((HttpServletRequest)pageContext.getRequest()).getAttribute(
              bindingToParamName);

        if (rc == null)
        {
          throw new JspException(
            "Attribute \"" + 
            bindingToParamName + 
            "\" not found in request scope");
        }
      }
    }
    catch(Exception exc)
    {
      throw new JspException(
        "Error attempting to inspect " + 
        bean.getClass().getName() + 
        " for attribute " + 
        baseName + 
        " for bound values: " + 
        exc.toString());
    }

    return rc;
  }
  
  /**
   * The getter is invoked with no arguments; passing null as the varargs array means an empty
   * argument list.
   */
  static public Object readBeanProperty(
    Object bean, 
    String propertyName
    ) throws JspException
  {
    Object rc = null;
    Method readMethod = null;

    try 
    { 
      readMethod = 
        getReadMethod(
          bean.getClass(), 
          propertyName);

      rc = readMethod.invoke(bean, null);
    }
    catch(InvocationTargetException exc)
    {
      // Unwraps the getter's own exception so the message names the real cause and the getter that
      // failed.
      Throwable target = exc.getTargetException();

      target.printStackTrace();

      throw new JspException(
        exc.toString() + 
        ": " + 
        target.toString() + 
        ": when calling " +
        bean.getClass().getName() +
        "." +
        readMethod.getName());
    }
    catch(Exception exc)
    { 
      exc.printStackTrace();

      throw new JspException(exc.toString());
    }

    return rc;
  }

  /**
   * Introspection errors are converted to JspException. The typeClass found during the search is
   * used afterwards to choose the error message.
   */
  static public Method getReadMethod(
    Class  beanClass, 
    String propertyName
    ) throws JspException
  {
    Method readMethod = null; 
    Class  typeClass  = null; 

    try
    {
      BeanInfo 
          info = Introspector.getBeanInfo(beanClass);

      if (info == null)
        throw new JspException("Can't get BeanInfo for " + beanClass.getName());

      PropertyDescriptor 
          pds[] = info.getPropertyDescriptors();

      for (int i=0; i < pds.length; i++)
      {
        if (pds[i].getName().equals(propertyName) == false)
          continue;

        readMethod = pds[i].getReadMethod();
        typeClass  = pds[i].getPropertyType();
        break;
      }
    }
    catch(Exception exc)
    {
      throw new JspException(exc.toString());
    }

    // typeClass is set only when a descriptor matched, so a null value means the property is
    // absent, while a non-null value means it exists without a getter.
    if (readMethod == null)
    {
      if (typeClass == null)
      {
        throw new JspException(
          beanClass.getName() + 
          " has no property named \"" + 
          propertyName + "\"");
      }
      else
      {
        throw new JspException(
          beanClass.getName() + 
          " has no read method for property " + 
          propertyName);
      }
    }

    return readMethod;
  }

  public static final String DEFAULT_MSG_BUNDLE_KEY = "defaultMsgBundle";
  public static final String DEFAULT_BEAN_KEY = "defaultBean";

  /**
   * This method appends to the supplied URL the supplied parameters.  The
   * source of the parameters is the HttpServletRequest.
   * @param baseURL the source URL.  This may already have a query string on
   * it.
   * @param params a comma separated list of parameter names whose values are
   * specified by the request
   * @param request the request used to obtain the values for the parameters
   */
  static public String appendParams(
    String              baseURL, 
    String              params,
    HttpServletRequest  request)
  {
    // A null or empty name list returns the URL unchanged.
    if ((params == null) || params.equals(""))
      return baseURL;

    // The first appended pair uses '?' unless the URL already contains one, and later pairs use
    // '&'. For example, "page.jsp?a=1" with params "b, c", where only b is present, yields
    // "page.jsp?a=1&b=" followed by URLUtil.encode of b's value.
    boolean            hasParams = (baseURL.indexOf('?') != -1) ? true : false;
    StringBuffer       buffer    = new StringBuffer(baseURL);
    StringTokenizer    st        = new StringTokenizer(params, ",");

    while (st.hasMoreTokens())
    {
      String name  = st.nextToken().trim();
      // Request attributes win over request parameters, and names found in neither are skipped.
      // Names are trimmed but not encoded; only the values pass through URLUtil.encode.
      Object value = request.getAttribute(name);

      if (value == null)
        value = request.getParameter(name);

      if (value != null)
      {
        if (hasParams)
          buffer.append("&");
        else
        {
          buffer.append("?");
          hasParams = true;
        }

        String val = URLUtil.encode(value.toString());
        buffer.append(name).append("=").append(val);
      }
    }

    return buffer.toString();
  }
}
