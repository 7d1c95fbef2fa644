package oracle.sysman.eml.mntr.util;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The used/total bar of a filesystem row (host sitemap): the used part is as wide as the used
 * share of the bar, the free part the rest; a size that is no number shows an empty bar.
 */
public class CigarTest
{
  @Test
  public void barWidthsFollowTheUsedShare()
  {
    // a request of the console at /em
    HttpServletRequest request = (HttpServletRequest)Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
      (proxy, method, args) -> "getContextPath".equals(method.getName()) ? "/em" : null);
    Hashtable row = new Hashtable();
    Cigar.getCigarData(request, row, "30", "120");
    assertEquals("25", row.get("img1Width"));
    assertEquals("75", row.get("img2Width"));
    assertEquals("/em/images/bar1.gif", row.get("img1Src"));

    Cigar.getCigarData(request, row, "30", "n/a");
    assertEquals("0", row.get("img1Width"));
    assertEquals("100", row.get("img2Width"));
  }
}
