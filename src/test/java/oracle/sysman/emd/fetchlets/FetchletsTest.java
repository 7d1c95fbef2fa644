package oracle.sysman.emd.fetchlets;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

import org.junit.Test;

/**
 * The fetchlets as the agent calls them, on the sample page and log.
 */
public class FetchletsTest
{
    static final File R = new File("src/test/resources/agent");

    static Properties props(String[] nv)
    {
        Properties p = new Properties();
        for (int i = 0; i < nv.length; i += 2)
            p.setProperty(nv[i], nv[i + 1]);
        return p;
    }

    static String row(MetricResult mr, int i)
    {
        return ((ValueRow)mr.getValueRows().elementAt(i)).getValues().toString();
    }

    @Test
    public void linesFetchletKeepsTheLinesThatStartWithThePrefix() throws Exception
    {
        MetricResult mr = new URLLinesFetchlet().getMetric(props(new String[] {
            "url", new File(R, "pages/status.txt").toURI().toString(), "startsWith", "Uptime: "}));
        assertEquals(1, mr.getValueRows().size());
        assertEquals("[12 days]", row(mr, 0));
    }

    @Test
    public void tokenFetchletGivesABlankValueForAnEmptyField() throws Exception
    {
        MetricResult mr = new URLLineTokenFetchlet().getMetric(props(new String[] {
            "url", new File(R, "pages/status.txt").toURI().toString(), "startsWith", "Load: ", "delimiter", "|"}));
        assertEquals("[0.52, 0.61, 0.70]", row(mr, 0));
        assertEquals("[1.10, , 0.90]", row(mr, 1));
    }

    @Test
    public void logFetchletReturnsTheLatestRowOfEachMetric() throws Exception
    {
        MetricResult mr = new LogReadFetchlet().getMetric(props(new String[] {
            "LRFDir", new File(R, "logs").getPath(), "logFile", "app.log"}));
        Vector rows = mr.getValueRows();
        assertEquals(2, rows.size());
        assertEquals("[diskErrors, 2, WARNING, 2026-12-12 10:05:00]", row(mr, 1));
    }
}
