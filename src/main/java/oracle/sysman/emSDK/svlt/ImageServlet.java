/*
 * Serves dynamically generated images: the path after the servlet mapping selects an ImageFactory
 * from the ImageFactoryManager service, and the factory builds a DynamicImage from the request's
 * image properties. The image bytes are then streamed to the response. Every request uses the
 * servlet context captured in init, and a finally block hands a pooled connection back in
 * enterprise or embedded DB console mode.
 */
package oracle.sysman.emSDK.svlt;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;
import oracle.sysman.emSDK.img.ImageFactoryManager;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.http.ESIUtil;
import oracle.sysman.emSDK.util.performance.PerformanceLog;

public class ImageServlet extends HttpServlet
{
  public final static int OUTPUT_BLOCK_SIZE = 8192; // 8K
  private static PerformanceLog pLog = (PerformanceLog)PerformanceLog.getInstance("em.performance");

  /**
   * Set in init; doGet depends on init having run first.
   */
  ServletContext servletContext = null;

  public ImageServlet()
  {
  }

  public void init(ServletConfig config)
    throws ServletException
  {
    super.init(config);
    servletContext = config.getServletContext();
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    pLog.info("BEGIN: ImageServlet: "+request.getRequestURL());    
    try {
        request.setCharacterEncoding("UTF-8");
    }
    catch(UnsupportedEncodingException e) {
        pLog.error("UnsupportedEncodingException message: " + e.getMessage(), e);
    }

    long startTime = pLog.getCurrentTime();
    long stopTime  = 0;
    
    ESIUtil.noCache(request, response);
    ImageFactoryManager imgfmgr = (ImageFactoryManager)ServiceUtil.getService(
      servletContext, "oracle.sysman.emSDK.img.ImageFactoryManager");

    // A path info of "/bar" becomes the factory key "bar"; a null path info is passed on as null.
    String details = request.getPathInfo();
    if (details != null && details.startsWith("/"))
      details = details.substring(1);

    ImageFactory imgFactory = imgfmgr.getImageFactory(details);
    DynamicImageContext imageContext = new DynamicImageContext(
      servletContext, request, response);
    try
    {
    // Throwing here still runs the finally block, so the connection is returned even when no
    // factory matches.
    if (imgFactory == null)
    {
      throw new ServletException("No image factory found for \""
                                 + details + "\"");
    }

    DynamicImage img = imgFactory.getImage(
      imageContext, ImageUtil.extractImageProperties(request));

    // A null image produces no body and no content type, and the request still completes normally.
    if (img != null)
    {
      response.setContentType(img.getImageType());
      if (img.getContentEncodingType() != null)
      {
        response.setHeader("Content-Encoding", img.getContentEncodingType());
      }
      // No-cache headers are skipped only for secure requests whose type is exactly
      // "Image/svg+xml", a case-sensitive match; every other image is marked uncacheable.
      if (!request.isSecure() || !img.getImageType().equals("Image/svg+xml"))
      {
        response.setHeader("Pragma","no-cache"); //HTTP 1.0
        response.setHeader("Cache-Control","no-cache"); //HTTP 1.1
        response.setDateHeader ("Expires", 0); 
      }
      OutputStream out = response.getOutputStream();

      // Write the image data in blocks of OUTPUT_BLOCK_SIZE bytes.
      byte[] imgDataOut = img.getImageOutputStream().toByteArray();
      int offset = 0;      
      // Full blocks are written and flushed one at a time; for a 20000-byte image, 20000/8192 = 2
      // blocks cover bytes 0 to 16383.
      for (int i=0; i < imgDataOut.length/OUTPUT_BLOCK_SIZE; i++)
      { 
        out.write(imgDataOut, offset, OUTPUT_BLOCK_SIZE);
        out.flush();
        offset += OUTPUT_BLOCK_SIZE;
      }
      // The remainder, 20000 - 16384 = 3616 bytes in that example, is written without its own
      // flush before close; an exact multiple of 8192 skips this step.
      if (imgDataOut.length%OUTPUT_BLOCK_SIZE > 0)
        out.write(imgDataOut, offset, imgDataOut.length-offset);

      out.close();
    }
    }
    finally
    {
      // Return the connection in enterprise or embedded DB console mode.
      if (EMServletUtil.isEnterpriseMode(servletContext) || EMServletUtil.isEmbeddedDBConsoleMode(servletContext))
      {
        // Release connection from pool
        // Check if the service is available
        ConnectionService connService = (ConnectionService)ServiceUtil.getService(servletContext,ConnectionService.class.getName());
        // The service lookup can yield null, in which case no connection is returned.
        if (connService != null) 
        {
           connService.returnConnection(request);
        }
      }
    }
    
    // Reached only when no exception escapes, so failed requests log no END timing entry.
    stopTime = pLog.getCurrentTime();
    pLog.log(startTime, stopTime, "END: ImageServlet: ", 0);    

  }
}
