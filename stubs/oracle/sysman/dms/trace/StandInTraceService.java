// Stand-in for the performance service of a monitored application server (it can't be had): a
// small HTTP server on localhost that answers the trace requests TraceFetch sends,
// GET PATH?ecid=ECID, with the trace XML document DIR/ECID.xml (404 when there is none).
// With a user and password given, a request without those Basic credentials gets 401.
package oracle.sysman.dms.trace;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInTraceService
{
  /** Serves DIR on localhost:PORT at PATH until stopped. */
  public static HttpServer start(final File dir, int port, String path, String user, String password)
    throws java.io.IOException
  {
    final String auth = user == null ? null
      : "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes("UTF-8"));
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext(path, (HttpExchange ex) -> {
      String query = ex.getRequestURI().getRawQuery();
      String ecid = null;
      for (String p : query == null ? new String[0] : query.split("&"))
        if (p.startsWith("ecid="))
          ecid = URLDecoder.decode(p.substring(5), "UTF-8");
      File file = ecid == null ? null : new File(dir, new File(ecid).getName() + ".xml");
      int status = 200;
      byte[] body = new byte[0];
      if (auth != null && !auth.equals(ex.getRequestHeaders().getFirst("Authorization")))
      {
        status = 401;
        ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"transtrace\"");
      }
      else if (file == null || !file.isFile())
        status = 404;
      else
        body = Files.readAllBytes(file.toPath());
      ex.getResponseHeaders().set("Content-Type", "text/xml");
      ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
      if (body.length > 0)
      {
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
      }
      ex.close();
    });
    server.start();
    return server;
  }

  /** Arguments: DIR PORT [PATH [USER PASSWORD]]. */
  public static void main(String[] args) throws Exception
  {
    String path = args.length > 2 ? args[2] : "/dmstrace";
    start(new File(args[0]), Integer.parseInt(args[1]), path,
          args.length > 4 ? args[3] : null, args.length > 4 ? args[4] : null);
    System.out.println("trace service on http://localhost:" + args[1] + path + " serving " + args[0]);
  }
}
