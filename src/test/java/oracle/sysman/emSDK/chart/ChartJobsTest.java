package oracle.sysman.emSDK.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Assume;
import org.junit.Test;

/**
 * The chart programs, each run from its main (which ends in System.exit) in a JVM of its own; the
 * image each writes must show the series of its data. They run once the chart classes are in the
 * build (they wait on classes of other parts).
 */
public class ChartJobsTest
{
	private static BufferedImage run(String program, String image, String[] props) throws Exception
	{
		try
		{
			Class.forName("oracle.sysman.emSDK.chart." + program);
		}
		catch (ClassNotFoundException e)
		{
			Assume.assumeTrue(program + " is not in the build yet", false);
		}
		File dir = Files.createTempDirectory("chart").toFile();
		List cmd = new ArrayList();
		cmd.add(System.getProperty("java.home") + "/bin/java");
		cmd.add("-Djava.awt.headless=true");
		for (int i = 0; i < props.length; i++)
			cmd.add(props[i]);
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add("oracle.sysman.emSDK.chart." + program);
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		File f = new File(dir, image);
		assertTrue(out, f.exists());
		return ImageIO.read(f);
	}

	/** How many pixels of each colour (rgb) the image has. */
	private static Map count(BufferedImage img)
	{
		Map m = new HashMap();
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
			{
				Integer c = new Integer(img.getRGB(x, y) & 0xffffff);
				Integer n = (Integer)m.get(c);
				m.put(c, new Integer(n == null ? 1 : n.intValue() + 1));
			}
		return m;
	}

	private static int count(BufferedImage img, int rgb)
	{
		Integer n = (Integer)count(img).get(new Integer(rgb));
		return n == null ? 0 : n.intValue();
	}

	@Test
	public void pieChartShowsUpTimeAndUnscheduledDowntime() throws Exception
	{
		BufferedImage img = run("testPieChart", "pie.gif", new String[] {"-DDATASOURCE=SIMPLE"});
		assertEquals(350, img.getWidth());
		assertEquals(250, img.getHeight());
		int green = count(img, 0x00ff00), red = count(img, 0xff0000);
		// 98 up, 2 unscheduled down (the legend chips add the same small square to each)
		assertTrue(green + " " + red, red > 0 && green > 20 * red);
	}

	@Test
	public void barChartBarsAreAsLongAsTheSalaries() throws Exception
	{
		BufferedImage img = run("testBarChart", "bar.gif", new String[] {"-DDATASOURCE=SIMPLE"});
		assertEquals(500, img.getWidth());
		// horizontal bars: the longest blue run of each bar, top (Joe) to bottom (Bill)
		List runs = new ArrayList();
		int last = 0;
		for (int y = 0; y < img.getHeight(); y++)
		{
			int run = 0, longest = 0;
			for (int x = 0; x < img.getWidth(); x++)
			{
				run = (img.getRGB(x, y) & 0xffffff) == 0x0000ff ? run + 1 : 0;
				longest = Math.max(longest, run);
			}
			if (longest > 50 && Math.abs(longest - last) > 3)
				runs.add(new Integer(longest));
			last = longest;
		}
		assertEquals(runs.toString(), 3, runs.size());
		double joe = ((Integer)runs.get(0)).intValue(), jim = ((Integer)runs.get(1)).intValue(), bill = ((Integer)runs.get(2)).intValue();
		assertEquals(100.0 / 130, joe / bill, 0.03);
		assertEquals(120.0 / 130, jim / bill, 0.03);
	}

	@Test
	public void timeSeriesChartDrawsTheThreeBandsOfItsData() throws Exception
	{
		BufferedImage img = run("genChart", "time.gif", new String[0]);
		assertEquals(600, img.getWidth());
		assertEquals(300, img.getHeight());
		// the three most frequent line colours (not white, grey or black) and their mean heights
		Map counts = count(img);
		List lines = new ArrayList();
		for (Iterator i = counts.keySet().iterator(); i.hasNext();)
		{
			int c = ((Integer)i.next()).intValue();
			int r = c >> 16, g = (c >> 8) & 0xff, b = c & 0xff;
			if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > 40 && ((Integer)counts.get(new Integer(c))).intValue() > 500)
				lines.add(new Integer(c));
		}
		assertEquals(lines.toString(), 3, lines.size());
		double[] mean = new double[3];
		for (int k = 0; k < 3; k++)
		{
			long sum = 0, n = 0;
			int c = ((Integer)lines.get(k)).intValue();
			for (int y = 0; y < 250; y++)
				for (int x = 50; x < img.getWidth(); x++)
					if ((img.getRGB(x, y) & 0xffffff) == c) { sum += y; n++; }
			mean[k] = (double)sum / n;
		}
		java.util.Arrays.sort(mean);
		// bands 100-130, 200-230 and 300-330 lie equally far apart
		assertTrue(mean[0] + " " + mean[1] + " " + mean[2], mean[1] - mean[0] > 20);
		assertEquals(mean[1] - mean[0], mean[2] - mean[1], 5);
	}

	@Test
	public void timeSeriesHoverTextSkipsTheSamplesDroppedFromThePlot() throws Exception
	{
		java.util.Date t = new java.util.Date(1000000000000L);
		SimpleChartDataSource cds = new SimpleChartDataSource(new Object[][] {
			{ new Double(1), t, "k" }, { new Double(2), t, "k" }, { new Double(3), new java.util.Date(t.getTime() + 60000), "k" } });
		cds.addColumn(0, "v", "Number");
		cds.setTimeSeriesColumn(1, "Date", "String", null);
		cds.setKey(2, "Key", "String");
		EMTimeSeriesChart chart = new EMTimeSeriesChart(cds, 12);
		chart.setSize(400, 200);
		chart.getData(null, null);
		chart.getRenderer().getChartGIF();
		EmChartBoundDataSourceBean source = new EmChartBoundDataSourceBean();
		source.setResolvedChartDataSource(cds);
		EmChartBean bean = new EmChartBean();
		bean.setDataSource(source);
		EmChartImageMapBean map = new EmChartImageMapBean();
		map.setChartBean(bean);
		map.setDefaultLabelling("true");
		// the repeated time is not plotted: the second point is the third sample, 3
		String html = chart.substituteImageMap(map, null, null, null);
		assertTrue(html, html.contains(" 1\"") && html.contains(" 3\"") && !html.contains(" 2\""));
	}

	@Test
	public void pieChartLinksItsSlicesWhenOneHasNoItem() throws Exception
	{
		SimpleChartDataSource ds = new SimpleChartDataSource(new Object[][] { { "Up", "98" }, { "Down", "2" } });
		ds.setKey(0, "Name", "String");
		ds.addColumn(1, "Share", "Number");
		EMPieChart pie = new EMPieChart(ds);
		EmChartImageMapItem[][] items = { { new EmChartImageMapItem("up.jsp"), null } };
		pie.substituteSeriesDesc(new EmChartImageMapBean(), new EmChartImageMapDataSource(items), null, null);
	}
}
