package oracle.sysman.emSDK.img;

import java.util.Hashtable;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Image factory manager.
 * This class is a singleton which manages all the image
 *  factories available in the product. An ImageFactory
 *  is handed in to exactly one instance of this object.
 *  This object keeps the ImageFactory(ies) in a hashtable and
 *  serves its demand.<br><br>
 * See also {@link ImageServlet} 
 **/
public class ImageFactoryManager
       implements Service
{
  private static final Category m_log =
    Category.getInstance(ImageFactoryManager.class);
  
  private Hashtable imageFactories = new Hashtable();

  public static final String SERVICE_NAME = "oracle.sysman.emSDK.img.ImageFactoryManager";

  /**
   * This is a void method named like the class, not a constructor, so the default constructor is
   * what gets used.
   */
  public void ImageFactoryManager() { }

  public void init(ServletContext ctx)
    throws Exception
  { }


  /**
   * The destroy method drops all the ImageFactory(ies)
   * that are present in the imageFactories field.
   */
  public void destroy()
  {
    // After destroy the table is null, so any later add, remove or get throws
    // NullPointerException.
    imageFactories = null;
  }


  /**
   *
   * Adds an image factory to the imageFactories hashtable. Image factories
   * are registered under the name provided in that factory's
   * code behinds's getName() function
   */
  public synchronized void addImageFactory(ImageFactory imgFactory)
  {
    // Registers under the factory's own name. A null name hits the mismatch check and the log, and
    // then Hashtable.put throws on the null key.
    addImageFactory(imgFactory.getName(), imgFactory);
  }


  /**
   *
   * Adds an image factory to the imageFactories hashtable. Image factories
   * are registered under the name provided in the registerName
   * parameter. If the name provided in the code behind's
   * getName() function is not the same as this registerName,
   * that could result in some problems - typically
   * charts not showing up.
   *
   */

  public synchronized void addImageFactory(String registerName, ImageFactory imgFactory)
  {
    /* The factory's getName() should return exactly the registerName.
       If it is null, empty or different, an error is logged, since
       this may keep charts from showing up. The factory is registered
       under registerName in any case, replacing any factory that was
       registered earlier under the same name. */
    if ((imgFactory.getName() == null) ||
        (imgFactory.getName().trim().equals("")) ||
        (!imgFactory.getName().equals(registerName)))
    {
      if (m_log.isEnabledFor(Priority.ERROR))
      {
        m_log.error("The name provided by the image factory: " +
                    imgFactory.getClass().getName() + ": " + imgFactory.getName() + " " +
                    "is null, empty or mismatched with the name: " + registerName + " used to register the image factory. " +
                    "This may result in some charts not showing up - but does not affect the overall product.");
      }
    }
    // Hashtable rejects null keys and values, so a null registerName or factory throws here after
    // any logging.
    imageFactories.put(registerName, imgFactory);
  }


  /**
   * Removes an image factory identified by the given name from the
   * imageFactories hashtable. If no such image factory exists,
   * this method will return a null, otherwise the ImageFactory
   * that was stored under the given name is returned.
   */
  public synchronized ImageFactory removeImageFactory(String name)
  {
    return (ImageFactory)imageFactories.remove(name);
  }



  /**
   * fetches an image factory with the given name from the
   * imageFactories hashtable. If no such image factory exists,
   * the reference returned will be null.
   */
  public ImageFactory getImageFactory(String name)
  {
    // This read is not synchronized. Hashtable's own locking still makes the lookup consistent.
    return (ImageFactory)imageFactories.get(name);
  }



  public static ImageFactoryManager getInstance(ServletContext ctx)
  {
    return (ImageFactoryManager)ServiceUtil.getService(ctx, SERVICE_NAME);
  }
}
