// Stand-in for the patch download site (a web service of the software's maker that can't be
// had): a small HTTP server on localhost answering what ARUConnection and PatchCache request,
// from the files of a directory, laid out as the code's own offline mode reads them:
//   aru_products.xml, aru_releases.xml, ... (the download_seed_data tables, by table name)
//   query_patches.xml    every patch (patch elements); query_patches answers those matching the
//                        query's bug, aru (id), product, platform, language, patch_type and
//                        release ("all" or -1: any; release: ids, comma separated, each standing
//                        for the release_name aru_releases.xml gives it, so an id it doesn't name
//                        matches no patch); none: an error element
//   query_advisories.xml the advisories
//   any other file       served at its path, e.g. the patch and readme URLs of the patches
//   site.properties      optional user and password: then requests must carry them (Basic
//                        authentication), else the site answers with its invalid login page
// Usage: StandInPatchSite DIRECTORY [PORT]   (prints the URL to set as Patch_Search_URL)
package oracle.sysman.eml.ecm.patch.site;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StandInPatchSite
{
  private static final String API = "/ARULink/XMLAPI/";
  private static final String[][] FILTERS = {
    { "bug", "bug" }, { "aru", "id" }, { "product", "product" }, { "platform", "platform" },
    { "language", "language" }, { "patch_type", "type" } };

  private final File m_dir;
  private final String m_authorization;
  private HttpServer m_server;

  public StandInPatchSite(File dir) throws IOException
  {
    m_dir = dir;
    File props = new File(dir, "site.properties");
    if (props.isFile())
    {
      Properties p = new Properties();
      FileInputStream in = new FileInputStream(props);
      try { p.load(in); } finally { in.close(); }
      String pair = p.getProperty("user") + ":" + p.getProperty("password");
      m_authorization = "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
    }
    else
      m_authorization = null;
  }

  /** Starts serving on the port (0: any free one) of localhost; returns the site's URL. */
  public String start(int port) throws IOException
  {
    m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    m_server.createContext("/", this::answer);
    m_server.start();
    return "http://localhost:" + m_server.getAddress().getPort();
  }

  public void stop()
  {
    m_server.stop(0);
  }

  private void answer(HttpExchange ex) throws IOException
  {
    try
    {
      String path = ex.getRequestURI().getPath();
      System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
      Map query = query(ex.getRequestURI().getRawQuery());
      if (m_authorization != null && !m_authorization.equals(ex.getRequestHeaders().getFirst("Authorization")))
        send(ex, 200, "<HTML><HEAD><TITLE>Invalid Login</TITLE></HEAD><BODY>Invalid Login</BODY></HTML>", "text/html");
      else if (path.equals(API + "download_seed_data"))
        sendFile(ex, new File(m_dir, ((String)query.get("table")).trim() + ".xml"));
      else if (path.equals(API + "query_patches"))
        send(ex, 200, patches(query), "text/xml");
      else if (path.equals(API + "query_advisories"))
        sendFile(ex, new File(m_dir, "query_advisories.xml"));
      else
        sendFile(ex, new File(m_dir, path));
    }
    catch (Exception e)
    {
      send(ex, 500, "<HTML><HEAD><TITLE>500 " + e + "</TITLE></HEAD></HTML>", "text/html");
    }
  }

  /** The patches of the catalog that match every filter the query gives. */
  private String patches(Map query) throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setIgnoringComments(true);
    Document doc = f.newDocumentBuilder().parse(new File(m_dir, "query_patches.xml"));
    Element root = doc.getDocumentElement();
    Map releases = releaseNames();
    for (Node n = root.getFirstChild(); n != null; )
    {
      Node next = n.getNextSibling();
      if (n.getNodeType() != Node.ELEMENT_NODE || !matches((Element)n, query, releases))
        root.removeChild(n);
      n = next;
    }
    if (root.getElementsByTagName("patch").getLength() == 0)
      root.appendChild(doc.createElement("error")).setTextContent("No patches found");
    StringWriter out = new StringWriter();
    javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
    t.transform(new DOMSource(doc), new StreamResult(out));
    return out.toString();
  }

  private static boolean matches(Element patch, Map query, Map releases)
  {
    for (int i = 0; i < FILTERS.length; i++)
    {
      String wanted = (String)query.get(FILTERS[i][0]);
      if (any(wanted))
        continue;
      org.w3c.dom.NodeList l = patch.getElementsByTagName(FILTERS[i][1]);
      if (l.getLength() == 0 || !wanted.equalsIgnoreCase(l.item(0).getTextContent().trim()))
        return false;
    }
    String wanted = (String)query.get("release");
    if (any(wanted))
      return true;
    org.w3c.dom.NodeList l = patch.getElementsByTagName("release");
    for (String id : wanted.split(","))
      if (l.getLength() > 0 && l.item(0).getTextContent().trim().equals(releases.get(id.trim())))
        return true;
    return false;
  }

  /** Whether a query's value asks for no filter: none given, "all" or -1. */
  private static boolean any(String wanted)
  {
    return wanted == null || wanted.equals("-1") || wanted.equalsIgnoreCase("all");
  }

  /** The release_name of each release_id of the site's aru_releases table. */
  private Map releaseNames() throws Exception
  {
    Map names = new HashMap();
    File file = new File(m_dir, "aru_releases.xml");
    if (!file.isFile())
      return names;
    org.w3c.dom.NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("row");
    for (int i = 0; i < rows.getLength(); i++)
    {
      Element row = (Element)rows.item(i);
      names.put(row.getElementsByTagName("release_id").item(0).getTextContent().trim(),
        row.getElementsByTagName("release_name").item(0).getTextContent().trim());
    }
    return names;
  }

  private static Map query(String raw) throws IOException
  {
    Map m = new HashMap();
    if (raw != null)
      for (String pair : raw.split("&"))
      {
        int eq = pair.indexOf('=');
        if (eq > 0)
          m.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    return m;
  }

  private static void sendFile(HttpExchange ex, File file) throws IOException
  {
    if (!file.isFile())
      send(ex, 404, "<html><head><title>404 Not Found</title></head></html>", "text/html");
    else
      send(ex, 200, Files.readAllBytes(file.toPath()), file.getName().endsWith(".xml") ? "text/xml" : "application/octet-stream");
  }

  private static void send(HttpExchange ex, int status, String text, String type) throws IOException
  {
    send(ex, status, text.getBytes(StandardCharsets.UTF_8), type);
  }

  private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException
  {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, body.length);
    OutputStream out = ex.getResponseBody();
    out.write(body);
    out.close();
  }

  public static void main(String[] args) throws IOException
  {
    if (args.length < 1)
    {
      System.err.println("Usage: StandInPatchSite DIRECTORY [PORT]");
      System.exit(1);
    }
    String url = new StandInPatchSite(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
    System.out.println("Patch site stand-in at " + url);
  }
}
