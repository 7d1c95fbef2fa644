package oracle.sysman.eml.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * DownloadEmd copies what a URL serves into the output file.
 */
public class DownloadEmdTest
{
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void downloadsTheUrlIntoTheFile() throws Exception
  {
    final byte[] body = Files.readAllBytes(new File("src/test/resources/sec/b64certificate.txt").toPath());
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/emd.txt", ex -> {
      ex.sendResponseHeaders(200, body.length);
      try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    });
    server.start();
    File out = new File(tmp.getRoot(), "emd.txt");
    try
    {
      DownloadEmd.doit("http://localhost:" + server.getAddress().getPort() + "/emd.txt", out.getPath());
    }
    finally
    {
      server.stop(0);
    }
    assertEquals(new String(body), new String(Files.readAllBytes(out.toPath())));
  }

  @Test
  public void copiesABinaryArchiveByteForByte() throws Exception
  {
    byte[] body = new byte[256];
    for (int i = 0; i < body.length; i++)
      body[i] = (byte) i;
    File in = new File(tmp.getRoot(), "emd.zip");
    Files.write(in.toPath(), body);
    File out = new File(tmp.getRoot(), "out.zip");
    DownloadEmd.doit(in.toURI().toString(), out.getPath());
    assertArrayEquals(body, Files.readAllBytes(out.toPath()));
  }
}
