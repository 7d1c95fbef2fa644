package oracle.sysman.emSDK.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

/**
 * Decides whether an integrated item (a link, a page part) applies to the
 * page of the given type and context.
 */
public interface Condition
{
  public boolean isSatisified(ServletContext sc, ServletRequest req,
                              String pageType, Map context);
}
