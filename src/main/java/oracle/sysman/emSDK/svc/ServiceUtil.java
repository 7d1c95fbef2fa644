package oracle.sysman.emSDK.svc;

import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;

/**
 * Utility class for plugging in and retrieving services
 */
public final class ServiceUtil
{
    /** attribute name for storing the service registration order */
    private static final String SERVICE_REGISTRATION_ORDER =
        "oracle.sysman.emSDK.svc.ServiceUtil#ORDER";

    /**
     * Get the named service from the container
     *
     * @param sctx servlet context
     * @param name name of the service
     */
    public static Object getService(ServletContext sctx, String name)
    {
        return sctx.getAttribute(name);
    }

    /**
     * Initialize a 'named' service
     *
     * @param sctx   servlet context
     * @param name   name of the service
     * @param clazz  fully qualified name of the service class
     */
    public static void initService(ServletContext sctx,
        String name, String clazz)
    {
        try
        {
            // Needs a public no-argument constructor; any failure here, in init or in setService
            // is printed and swallowed, so the service is simply absent afterwards.
            Object o = Class.forName(clazz).newInstance();

            if (o instanceof Service)
            {
                ((Service)o).init(sctx);
            }
    
            // Registered only after init returns, so a service whose init throws is never visible
            // to getService.
            setService(sctx, name, o);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * Set the named service from the container
     *
     * @param sctx servlet context
     * @param name name of the service
     */
    public static void setService(ServletContext sctx, String name,
        Object object)
    {
        // Names are unique per context: registering a second service under an existing name is
        // rejected rather than replacing it.
        if (sctx.getAttribute(name) != null)
        {
            throw new IllegalArgumentException("Service"
                + " already exists: " + name);
        }
        
        /*
         * Get the order that services should be destroyed.
         */
        Vector v = (Vector)sctx.getAttribute(SERVICE_REGISTRATION_ORDER);
        // The order list is created lazily on the first registration and lives in the same context
        // as the services.
        if (v == null)
        {
            v = new Vector();
            sctx.setAttribute(SERVICE_REGISTRATION_ORDER, v);
        }
        
        /*
         * Set the attribute and register the name according to the
         * order it was registered in
         */
        sctx.setAttribute(name, object);
        // Recording the name after the attribute is set keeps the list in registration order,
        // which cleanupServices walks backwards.
        v.addElement(name);
    }

   /**
    * Get the named service from the container
    *
    * @param bctx baja context
    * @param name name of the service
    */
    public static Object getService(BajaContext bctx, String name)
    {
        // The servlet context is fetched from the Baja context by its ServletContext class key.
        return getService((ServletContext)bctx.getService(ServletContext.class, null), name);
    }

    /**
     * Set the named service from the container
     *
     * @param bctx baja context
     * @param name name of the service
     */
    public static void setService(BajaContext bctx, String name,
        Object object)
    {
        setService((ServletContext)bctx.getService(ServletContext.class, null), name, object);
    }

    /**
     * Get the named service from the container.  This method will extract
     * the servletContext from RenderingContext.  The RenderingContext has to
     * be a BajaRenderingContext type for this call to work.
     *
     * @param ctx Baja RenderingContext
     * @param name name of the service
     */
     public static Object getService(RenderingContext ctx, String name)
     {
         // Only works when ctx is a BajaRenderingContext, as the context must be extracted from
         // it.
         return getService(BajaRenderingContext.getBajaContext(ctx), name);
     }

     /**
      * Set the named service from the container.  This method will extract
      * the servletContext from RenderingContext.  The RenderingContext has to
      * be a BajaRenderingContext type for this call to work.
      *
      * @param ctx Baja RenderingContext
      * @param name name of the service
      * @param object service
      */
     public static void setService(RenderingContext ctx, String name,
         Object object)
     {
         setService(BajaRenderingContext.getBajaContext(ctx), name, object);
     }

    /**
     * Cleanup the services attached to the <code>ServletContext</code>.
     *
     * @param sctx servlet context
     */
    public static void cleanupServices(ServletContext sctx)
    {
        Vector v = (Vector)sctx.getAttribute(SERVICE_REGISTRATION_ORDER);
        if (v != null)
        {
            // Clean up in the reverse order that they were registered in.
            //
            for(int i = v.size() - 1; i >= 0; i--)
            {
                String name = (String)v.elementAt(i);
                Object o = sctx.getAttribute(name);
                if (o instanceof Service)
                {
                   
                    // A failing destroy is logged and the loop continues, so one bad service does
                    // not stop the rest from being removed.
                    try
                    {
                        // Destroy the service...
                        ((Service)o).destroy();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                // Remove the service...
                v.removeElementAt(i);
                sctx.removeAttribute(name);
            }
            // Remove the service registration order from the context...
            sctx.removeAttribute(SERVICE_REGISTRATION_ORDER);
        }
    }

}
