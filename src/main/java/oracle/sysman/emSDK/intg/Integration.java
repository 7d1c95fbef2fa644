package oracle.sysman.emSDK.intg;

import javax.servlet.ServletContext;

/**
 * A part of the console that plugs itself in at startup (page handlers,
 * link factories, target home pages). ContextInitializer creates each
 * integration that the configuration names and calls init.
 */
public abstract class Integration
{
  public abstract void init(ServletContext context);

  public void destroy(ServletContext context)
  {
  }
}
