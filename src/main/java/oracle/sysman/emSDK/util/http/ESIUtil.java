/*
 * Marks a servlet response as not storable by a surrogate cache, but only when the incoming
 * request carries a non-empty Surrogate-Capability header.
 */
package oracle.sysman.emSDK.util.http;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ESIUtil
{
  private static final String _SURROGATE_CAPABILITY_HEADER = "Surrogate-Capability";
  private static final String _SURROGATE_CONTROL_HEADER    = "Surrogate-Control";
  private static final String _SURROGATE_CONTROL_NOSTORE   = "no-store";

  //disable construction
  private ESIUtil()
  {
    super();
  }

  public static void noCache(HttpServletRequest request, HttpServletResponse response)
  {
    String surrCapability = request.getHeader(_SURROGATE_CAPABILITY_HEADER);
    // An absent or empty header leaves the response without any Surrogate-Control header.
    if (surrCapability != null && !"".equals(surrCapability))
    {
      response.setHeader(_SURROGATE_CONTROL_HEADER, _SURROGATE_CONTROL_NOSTORE);
    }
  }
}
