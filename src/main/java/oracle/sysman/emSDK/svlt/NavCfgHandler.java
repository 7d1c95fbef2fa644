/*
 * Reads a navigation configuration XML document through SAX callbacks and registers what each
 * element describes with services kept in the servlet context: link factories, arbitrary services,
 * page handlers, image factories and URL generators for target types. All the work happens in
 * startElement, which branches on the element's local name. The only state kept between callbacks
 * is the targetType and urlGenerator pair: a targetDisplay element opens it, nested request-param
 * elements add to it, and endElement for targetDisplay registers it and clears it.
 */
package oracle.sysman.emSDK.svlt;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.img.ImageFactory;
import oracle.sysman.emSDK.img.ImageFactoryManager;
import oracle.sysman.emSDK.img.MethodImageFactory;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.LinkFactory;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.SimpleLinkFactory;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class NavCfgHandler extends DefaultHandler
{
  private ServletContext svltCtx = null;
  private URLGenerator urlGenerator = null;
  private String targetType = null;

  public NavCfgHandler(ServletContext svltCtx)
  {
    this.svltCtx = svltCtx;
  }

  public void startDocument() {}

  public void endDocument() {}

  /**
   * Joins the console servlet path and a relative or absolute destination with exactly one slash,
   * so "home" and "/home" both become the servlet path followed by "/home". A null path is
   * returned as null.
   */
  private String prependServletPath (String path)
  {
    if (path != null)
    {
      String svltPath = EMServletUtil.getConsoleServletPath(this.svltCtx);
      if(path.startsWith("/"))
        path = new StringBuffer().append(svltPath).append(path).toString();
      else
        path = new StringBuffer().append(svltPath).append("/").append(path).toString();
    }
    return path;
  }

  public void startElement(String namespaceURI,
                           String localName,
                           String qName,
                           Attributes atts)
  {
    try
    {
      // Looked up for every element, including those that never use it.
      LinkFactoryManager linkFactoryMgr =
       (LinkFactoryManager)ServiceUtil.getService(svltCtx,"oracle.sysman.emSDK.nav.LinkFactoryManager");

      if (localName.equals("webAppConfig"))
      {
        //Nothing is configured from this element.
      }
      else if (localName.equals("simpleLinkFactory"))
      {
        SimpleLinkFactory simpLinkFactory = new SimpleLinkFactory();
        String name = atts.getValue("name");
        String labelStr = atts.getValue("label");
        int i = (labelStr == null)?-1:labelStr.indexOf("@");
        if (i>=0)
        {
          String key = labelStr.substring(0, i);
          String rbName = labelStr.substring(i+1);
          String localeStr = null;
          // If the bundle or key cannot be found, the failure is ignored and the raw "key@bundle"
          // string stays the label.
          try
          {
            ResourceBundle rb = ResourceBundle.getBundle(rbName, Locale.getDefault());
            localeStr = rb.getString(key);
          }
          catch(Exception e)
          {}
          if (localeStr != null)
            labelStr = localeStr;
        }

        String destinationStr = atts.getValue("destination");
        String renderedStr = atts.getValue("rendered");

        destinationStr = this.prependServletPath(destinationStr);

        String parentName = atts.getValue("parentName");

        simpLinkFactory.setName(name);
        simpLinkFactory.getLink().setText(labelStr);
        simpLinkFactory.getLink().setDestination(destinationStr);
        if (renderedStr != null)
           simpLinkFactory.getLink().setProperty("rendered",renderedStr);

        String url = destinationStr;
        simpLinkFactory.getLink().setDestination(url);
        linkFactoryMgr.addLinkFactory(simpLinkFactory);
        linkFactoryMgr.addIntegratedFactory(parentName, simpLinkFactory.getName());
      }
      else if (localName.equals("linkFactory"))
      {
        String className = atts.getValue("class");
        String parentName = atts.getValue("parentName");

        // The class needs a public no-argument constructor. The factory is registered under
        // whatever name it reports for itself.
        LinkFactory linkFactory = (LinkFactory)Class.forName(className).newInstance();
        linkFactoryMgr.addLinkFactory(linkFactory);
        if (parentName != null)
          linkFactoryMgr.addIntegratedFactory(parentName, linkFactory.getName());
      }
      else if (localName.equals("service"))
      {
        String className = atts.getValue("class");
        String name = atts.getValue("name");

        Object obj = Class.forName(className).newInstance();
        // Objects that are not a Service are still registered, just without init being called.
        if (obj instanceof Service)
          ((Service)obj).init(this.svltCtx);

        ServiceUtil.setService(this.svltCtx, name, obj);
      }
      else if (localName.equals("targetDisplay"))
      {
        // Assigned before the encodeType check, so a rejected encodeType still leaves targetType
        // set. urlGenerator stays null, and endElement therefore registers nothing.
        targetType  = atts.getValue("targetType");
        String pageName    = atts.getValue("pageName");
        String encodeType   = atts.getValue("encodeType");

        if ((encodeType != null) &&
           (!encodeType.equals("PATHINFO")) &&
           (!encodeType.equals("REQUEST_PARAMETER")))
        {
          throw new IllegalArgumentException("Illegal encodeType: "+
                 encodeType + ", only REQUEST_PARAMETER or PATHINFO "+
                 "is allowed");
        }

        if (encodeType != null)
          urlGenerator = URLGenerator.create(pageName, encodeType);
        else
          urlGenerator = URLGenerator.create(pageName);
      }
      else if (localName.equals("request-param"))
      {
        String paramName = atts.getValue("name");
        String paramValue = atts.getValue("value");
        // Relies on an enclosing targetDisplay having created urlGenerator. Outside one,
        // urlGenerator is null, and the resulting exception is caught at the bottom of this method
        // and only printed.
        urlGenerator.addRequestParam(paramName, paramValue);
      }
      else if (localName.equals("targetDisplayBase"))
      {
        IntegrationManager manager = IntegrationManager.getInstance(svltCtx);

        String pageName = atts.getValue("pageName");
        String typeName = atts.getValue("type");
        String defaultEvent = atts.getValue("defaultEvent");

        // Unlike targetDisplay, the encoding is fixed to PATHINFO, and the generator is registered
        // at once rather than in endElement.
        URLGenerator baseURLGen = URLGenerator.create(pageName, "PATHINFO");
        if (defaultEvent != null)
          baseURLGen.addRequestParam("event", defaultEvent);
        manager.setTargetURLGenerator(typeName, baseURLGen);
      }
      else if (localName.equals("pageHandler"))
      {
        PageHandlerManager pageMgr = (PageHandlerManager)
           ServiceUtil.getService(this.svltCtx, PageHandlerManager.SERVICE_NAME);

        String className = atts.getValue("class");

        // Handlers are keyed by the path attribute, which PageHandlerManager.getPageHandler later
        // matches against request paths by prefix.
        pageMgr.setPageHandler(atts.getValue("path"),
           (PageHandler)Class.forName(className).newInstance());
      }
      else if (localName.equals("imageFactory"))
      {
        String imageFactoryName = atts.getValue("name");
        String imageFactoryClass = atts.getValue("class");
        String imageFactoryMethod = atts.getValue("method");
        ImageFactoryManager imageFactoryMgr = (ImageFactoryManager)
                ServiceUtil.getService(this.svltCtx, "oracle.sysman.emSDK.img.ImageFactoryManager");
        // A non-empty method attribute means the image is produced by that named method of the
        // given class. Otherwise the class itself is instantiated as the ImageFactory.
        if (imageFactoryMethod != null && !(imageFactoryMethod.equals("")))
          imageFactoryMgr.addImageFactory(imageFactoryName,
            new MethodImageFactory(imageFactoryName, imageFactoryClass, imageFactoryMethod));
        else
        {
          ImageFactory imageFactoryObj = (ImageFactory)Class.forName(imageFactoryClass).newInstance();
          imageFactoryMgr.addImageFactory(imageFactoryName, imageFactoryObj);
        }
      }
    }
    catch (Throwable e) {
      // Any exception or error from one element is printed and swallowed, so parsing continues
      // with the next element.
      e.printStackTrace();
    }
  }

  public void endElement(String namespaceURI,
                         String localName,
                         String qName)
  {
    if (localName.equals("targetDisplay"))
    {
      IntegrationManager manager = IntegrationManager.getInstance(svltCtx);
      if (urlGenerator != null)
        manager.setTargetURLGenerator(targetType, urlGenerator);

      // Resetting both fields means a later request-param cannot add to a generator that has
      // already been registered.
      targetType = null;
      urlGenerator = null;
    }
  }
}
