package oracle.sysman.emSDK.img;

import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Utility methods to access images.
 **/
public class ImageUtil {
  /**
   * Extracts properties from request given.
   *
   */
  public static Properties extractImageProperties(HttpServletRequest req) {
    // For a repeated parameter only the first value is kept, because getParameter returns the
    // first one.
    Properties imageProperties = new Properties();

    Enumeration parms = req.getParameterNames();
    String propertyName;

    while (parms.hasMoreElements()) {
      propertyName = (String)parms.nextElement();
      imageProperties.put(propertyName,(Object)req.getParameter(propertyName));
    }

    return imageProperties;
  }

  /**
   * This method creates the 'src' path of the &lt;img&gt; tag that is used for the dynamic images
   *
   * @param servletContext servletContext
   * @param req HttpServletRequest
   * @return imagePath is the complete path of the image server
  **/
  public static String getImageServletPath(ServletContext servletContext, HttpServletRequest req)
  {
    // Produces "<contextPath>/<init param>". If the init parameter is missing, the path ends in
    // "/null".
    String imagePath = req.getContextPath() + "/"
                              + servletContext.getInitParameter("oracle.sysman.emSDK.svlt.ImageServletPath");
    return imagePath;
  }

}
