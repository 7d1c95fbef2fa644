package oracle.sysman.emSDK.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import oracle.sysman.emSDK.svc.conn.ConsoleBrowser;
import oracle.sysman.emSDK.svc.conn.ConsolePages;

import org.junit.Test;

/**
 * Charts on a console page: the page (emsdk/chart.jsp, the chart tags) caches each chart bean in
 * the session and points its image at the image servlet, whose factory draws the bean; the chart
 * cache serves it after that.
 */
public class ChartPageTest
{
	private static HttpURLConnection get(String url) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection)new URL(url).openConnection();
		c.setRequestProperty("User-Agent", "Mozilla/5.0");
		assertEquals(url, 200, c.getResponseCode());
		return c;
	}

	@Test
	public void pageChartIsServedByTheImageServletWithItsBars() throws Exception
	{
		CookieHandler.setDefault(new CookieManager());
		// the console the tests share: a console of its own would take over the login servlet, a static, and end it when stopped
		String host = "http://localhost:" + ConsolePages.port();
		String page = new String(get(host + "/em/emsdk/chart.jsp").getInputStream().readAllBytes(), "UTF-8");
		Matcher m = Pattern.compile("<img src=\"(/em/image/emSDK/chart/EmChartBean[^\"]*beanId=[^\"]*)\"").matcher(page);
		assertTrue(page, m.find());
		// the second chart, of the other tag library (emjsp), points at the image servlet too
		assertTrue(page, page.indexOf("/em/image/emSDK/chart/EmChartBean", m.end()) > 0);
		HttpURLConnection c = get(host + m.group(1));
		assertEquals("Image/png", c.getContentType());
		byte[] png = c.getInputStream().readAllBytes();
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
		assertEquals(400, img.getWidth());
		// vertical blue bars, left to right: web1 62, db1 17, mail 35
		List bars = new ArrayList();
		int last = 0;
		for (int x = 0; x < img.getWidth(); x++)
		{
			int run = 0, longest = 0;
			for (int y = 0; y < img.getHeight(); y++)
			{
				run = (img.getRGB(x, y) & 0xffffff) == 0x0000ff ? run + 1 : 0;
				longest = Math.max(longest, run);
			}
			if (longest > 20 && Math.abs(longest - last) > 3)
				bars.add(new Integer(longest));
			last = longest;
		}
		assertEquals(bars.toString(), 3, bars.size());
		double web1 = ((Integer)bars.get(0)).intValue(), db1 = ((Integer)bars.get(1)).intValue(), mail = ((Integer)bars.get(2)).intValue();
		assertEquals(17.0 / 62, db1 / web1, 0.03);
		assertEquals(35.0 / 62, mail / web1, 0.03);
		// drawn once: the bean leaves the session, and the image comes again from the chart cache
		// once the cache's worker has written it
		byte[] again = new byte[0];
		for (int i = 0; i < 50 && again.length == 0; i++, Thread.sleep(100))
			again = get(host + m.group(1)).getInputStream().readAllBytes();
		assertTrue(Arrays.equals(png, again));
	}

	@Test
	public void chartLinksToItsValuesAsText() throws Exception
	{
		ConsoleBrowser b = ConsoleBrowser.login();
		String host = "http://localhost:" + ConsolePages.port();
		String page = b.get(host + "/em/emsdk/chart.jsp");
		b.get(host + ConsoleBrowser.find(page, "<img src=\"(/em/image/emSDK/chart/EmChartBean[^\"]*)\""));
		// drawing the chart has the chart cache's worker write its description
		String desc = "";
		for (int i = 0; i < 50 && !desc.contains("mail"); i++, Thread.sleep(100))
			desc = ConsoleBrowser.text(b.get(host + ConsoleBrowser.find(page, "<a href=\"(/em/console/chartTextDescription[^\"]*)\"")));
		assertTrue(desc, desc.contains("Text description of the CPU by host chart Bar chart Name CPU % web1 62 db1 17 mail 35"));
	}
}
