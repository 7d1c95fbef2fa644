// Stand-in for the UI framework's HttpAgents: the browser type a request asks for, from its
// "_agent" parameter, else its User-Agent header.
package oracle.cabo.share.agent;

import javax.servlet.http.HttpServletRequest;

public class HttpAgents
{
  public static String getAgent(HttpServletRequest request)
  {
    String agent = request.getParameter("_agent");
    return (agent != null) ? agent : request.getHeader("User-Agent");
  }
}
