package oracle.sysman.emSDK.img;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

import org.apache.log4j.Category;

/**
 * Implementation of ImageFactory interface which calls a specified static method of a
 * specified class.
 *
 * @see oracle.sysman.emSDK.img.ImageFactory
 **/
public class MethodImageFactory
             implements ImageFactory

{
  private static final Category m_log =
    Category.getInstance(MethodImageFactory.class);
  /**
   * Stays null when the class or method cannot be resolved. getImage then logs the failure and
   * returns null.
   */
  private Method  method = null;
  private String  name = null;

  /**
   * Constructor that takes a name, class name and method name to create
   * a MethodImageFactory.
   *
   * @param name Name of the image factory
   * @param className Name of the class with the implementation of the getImage method.
   * @param methodName Name of the method to create the dynamic image.
   */
  public  MethodImageFactory (String name, String className, String methodName)
  {
    this.name = name;
    try
    {
      // The target must be public with the signature (DynamicImageContext, Properties), and it is
      // invoked as static, so an instance method fails at invoke time.
      method = Class.forName(className).getMethod(methodName, 
                                                  new Class[] {DynamicImageContext.class, 
                                                               Properties.class});
    }
    catch (ClassNotFoundException e)
    {
      m_log.error("ClassNotFoundException message: " + e.getMessage(), e);
    }
    catch (NoSuchMethodException e)
    {
      m_log.error("NoSuchMethodException message: " + e.getMessage(), e);
    }
  }

  /**
   * This method calls the mehtod configured for a particular instance using
   * reflection.
   *
   * @see oracle.sysman.emSDK.img.ImageFactory
   */
  public DynamicImage getImage (DynamicImageContext dynImgCtx, Properties initProps)
  {
    Object [] methodArgs = new Object[2];
    DynamicImage dynImg = null;

    methodArgs [0] = dynImgCtx;
    methodArgs [1] = initProps;

    try
    {
      // The null receiver requires a static method, and the returned object must be a DynamicImage
      // or the cast throws ClassCastException.
      dynImg = (DynamicImage)method.invoke(null, methodArgs);
    }
    catch (IllegalAccessException e)
    {
      m_log.error("IllegalAccessException message: " + e.getMessage(), e);
    }
    catch (InvocationTargetException e)
    {
      // The target method threw. That is logged and the factory returns null instead of
      // rethrowing.
      m_log.error("InvocationTargetException message: " + e.getMessage(), e);
    }
    catch (NullPointerException e)
    {
      // method stays null when the constructor could not resolve it
      String methodDesc = (method == null) ? "null"
                          : method.getDeclaringClass().getName() + "." + method.getName();
      m_log.error("No such static method: " + methodDesc, e);
    }
    return dynImg;
  }

  /**
   * Get the name of the image factory.
   *
   * @see oracle.sysman.emSDK.img.ImageFactory
   */
  public String getName()
  {
    return name;
  }
}
