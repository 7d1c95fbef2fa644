package oracle.sysman.emSDK.svc;

import javax.servlet.ServletContext;

/**
 * A service of the web application: ServiceUtil creates it, calls init,
 * keeps it in the servlet context under its name and calls destroy when the
 * application stops.
 */
public interface Service
{
  public void init(ServletContext svltCtx) throws Exception;

  public void destroy();
}
