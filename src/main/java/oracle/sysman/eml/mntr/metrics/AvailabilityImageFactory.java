/*
 * Renders availability pie charts as GIF images. getImage picks one of three builders by the
 * "targetType" property: "host" charts up, blackout and unmonitored time; "oracle_emd" charts up
 * and down time; any other value charts five categories. Each builder reads the time values as
 * strings from the properties, substitutes "0" when a value is absent, and turns each value into a
 * percentage of their sum. It appends each percentage to a localized label from the request's
 * resource bundle and renders a 400x175 chart. On any exception the builder logs it and returns
 * null instead of an image. The class shares no mutable state between calls; the only fields are
 * the static logger and the fixed name.
 */
package oracle.sysman.eml.mntr.metrics;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.chart.EMPieChart;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageFactory;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.util.TmpFilenameFactory;

import org.apache.log4j.Category;

/**
 * Has no instance state, so one instance can serve concurrent requests as long as the chart
 * classes it creates are not shared.
 */
public class AvailabilityImageFactory implements ImageFactory {

    /**
     * The logger is named after this class.
     */
    private static final Category m_log
        = Category.getInstance(AvailabilityImageFactory.class);

    /**
     * Fixed string handed back by getName; the dispatch in getImage does not use it.
     */
    private static final String name = "monitoring/availOverview";

    public AvailabilityImageFactory() {
    }

    public String getName() {
        return name;
    }

    /**
     * The comparison is exact and case-sensitive: a missing type becomes "" and, like "Host",
     * falls through to the five-slice builder.
     */
    public DynamicImage getImage(DynamicImageContext ctx, Properties props) {
        if (m_log.isDebugEnabled())
            m_log.debug("AvailabilityImageFactory.getImage IN");

        String targetType = props.getProperty("targetType");
        if (targetType == null)
            targetType = "";

        DynamicImage img = null;
        if (targetType.equals("host")) {
            img = getImageForHostType(ctx, props);
        } else if (targetType.equals("oracle_emd")) {
            img = getImageForAgentType(ctx, props);
        } else {
            img = getImageForOtherTypes(ctx, props);
        }

        if (m_log.isDebugEnabled())
            m_log.debug("AvailabilityImageFactory.getImage OUT");

        return img;
    }

    /**
     * Host charts have no down-time slice; the "schDownTime" property is shown as blackout time
     * here.
     */
    private DynamicImage getImageForHostType(DynamicImageContext ctx, Properties props) {
        if (m_log.isDebugEnabled())
            m_log.debug("AvailabilityImageFactory.getImageForHostType IN");

        String upTimePref = props.getProperty("uptime");
        String downTimePref = props.getProperty("schDownTime");
        String unmonTimePref = props.getProperty("totUnmonTime");

        DynamicImage img = null;
        ByteArrayOutputStream baos = null;
        try {
            // One row per slice: column 0 holds the label text, and column 1 holds the raw time
            // string that Double.valueOf parses below.
            Object[][] pieData = new Object[3][2];

            HttpServletRequest req = ctx.getHttpServletRequest();
                ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req);

            pieData[0][0] = rb.getString("UP_TIME");
            pieData[0][1] = (upTimePref!=null)?upTimePref:"0";

            pieData[1][0] = rb.getString("BLACKOUT_TIME");
            pieData[1][1] = (downTimePref!=null)?downTimePref:"0";

            pieData[2][0] = rb.getString("UNMONITORED_TIME");
            pieData[2][1] = (unmonTimePref!=null)?unmonTimePref:"0";

            // A non-numeric property such as "abc" makes Double.valueOf throw
            // NumberFormatException. The generic catch below logs it, and the method returns null.
            double upTime = Double.valueOf((String)pieData[0][1]);
            double downTime = Double.valueOf((String)pieData[1][1]);
            double unmonTime = Double.valueOf((String)pieData[2][1]);

            double totTime = upTime + downTime + unmonTime;

            // Example: uptime 90, schDownTime 6 and totUnmonTime 4 give a total of 100, so the
            // labels get 90%, 6% and 4%. If every value is 0 the total is 0, each division is 0/0,
            // and the results are NaN rather than an exception.
            double upPer = (upTime/totTime)*100D;
            double downPer = (downTime/totTime)*100D;
            double unmonPer = (unmonTime/totTime)*100D;

            // Uses the JVM default locale rather than the request's, so the decimal separator may
            // not match the label language. At most two fraction digits are kept, so 2 out of 3
            // formats as 66.67.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);
            String upPerStr = nf.format(upPer);
            pieData[0][0] = pieData[0][0] + " (" + upPerStr + "%)";

            String downPerStr = nf.format(downPer);
            pieData[1][0] = pieData[1][0] + " (" + downPerStr + "%)";

            String unmonPerStr = nf.format(unmonPer);
            pieData[2][0] = pieData[2][0] + " (" + unmonPerStr + "%)";

            TmpFilenameFactory.getInstance().getName("pie_" + System.currentTimeMillis());
            // The percentages only decorate the labels; the value column still holds the original
            // time strings from the properties.
            SimpleChartDataSource ds = new SimpleChartDataSource(pieData);
            ds.setKey(0, "Label", "String");
            ds.addColumn(1, "", "Number");
            EMPieChart chart = new EMPieChart(ds);
            chart.setSize(400, 175);
            chart.setTitle((String)null);
            chart.setExternalLabel(false, false);
            // Colours are bound to row indexes, so reordering the rows means changing these
            // indexes. Each category keeps the same colour in all three builders: green for up,
            // grey for blackout, light cyan for unmonitored.
            chart.setSliceColor(0, new Color(0x00, 0xCC, 0x00));
            chart.setSliceColor(1, new Color(0x67, 0x67, 0x67));
            chart.setSliceColor(2, new Color(0x99, 0xFF, 0xFF));
            chart.getData();

            // The renderer's GIF bytes are wrapped directly as the image returned to the caller.
            baos = chart.getRenderer("pie.gif").getChartGIF();
            img = new DynamicImage(baos);
        } catch (FileNotFoundException fnfex) {
            m_log.error(fnfex.getMessage(), fnfex);
        } catch (IOException ioex) {
            m_log.error(ioex.getMessage(), ioex);
        } catch (Exception ex) {
            m_log.error(ex.getMessage(), ex);
        }

        if (m_log.isDebugEnabled())
            m_log.debug("AvailabilityImageFactory.getImageForHostType OUT");

        return img;
    }

    /**
     * Agent charts read "totDownTime" as down time and ignore blackout, unmonitored and error
     * time.
     */
    private DynamicImage getImageForAgentType(DynamicImageContext ctx, Properties props) {

        if (m_log.isDebugEnabled())
            m_log.debug("AvailabilityImageFactory.getImageForAgentType IN");

        String upTimePref = props.getProperty("uptime");
        String downTimePref = props.getProperty("totDownTime");

        DynamicImage img = null;
        ByteArrayOutputStream baos = null;
        try {
            // Two rows only: up time and down time.
            Object[][] pieData = new Object[2][2];

            HttpServletRequest req = ctx.getHttpServletRequest();
                ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req);

            pieData[0][0] = rb.getString("UP_TIME");
            pieData[0][1] = (upTimePref!=null)?upTimePref:"0";

            pieData[1][0] = rb.getString("DOWN_TIME");
            pieData[1][1] = (downTimePref!=null)?downTimePref:"0";

            double upTime = Double.valueOf((String)pieData[0][1]);
            double downTime = Double.valueOf((String)pieData[1][1]);

            // Example: uptime 3 and totDownTime 1 give a total of 4, labelled 75% and 25%. Both
            // values 0 gives NaN for each percentage.
            double totTime = upTime + downTime;

            double upPer = (upTime/totTime)*100D;
            double downPer = (downTime/totTime)*100D;

            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);
            String upPerStr = nf.format(upPer);
            pieData[0][0] = pieData[0][0] + " (" + upPerStr + "%)";

            String downPerStr = nf.format(downPer);
            pieData[1][0] = pieData[1][0] + " (" + downPerStr + "%)";

            TmpFilenameFactory.getInstance().getName("pie_" + System.currentTimeMillis());
            SimpleChartDataSource ds = new SimpleChartDataSource(pieData);
            ds.setKey(0, "Label", "String");
            ds.addColumn(1, "", "Number");
            EMPieChart chart = new EMPieChart(ds);
            chart.setSize(400, 175);
            chart.setTitle((String)null);
            chart.setExternalLabel(false, false);
            chart.setSliceColor(0, new Color(0x00, 0xCC, 0x00));
            // Red-orange marks down time, the same colour the five-slice chart uses for its down
            // row.
            chart.setSliceColor(1, new Color(0xFF, 0x33, 0x00));
            chart.getData();

            baos = chart.getRenderer("pie.gif").getChartGIF();
            img = new DynamicImage(baos);
        } catch (FileNotFoundException fnfex) {
            m_log.error(fnfex.getMessage(), fnfex);
        } catch (IOException ioex) {
            m_log.error(ioex.getMessage(), ioex);
        } catch (Exception ex) {
            m_log.error(ex.getMessage(), ex);
        }

        if (m_log.isDebugEnabled())
            m_log.debug("AvailabilityImageFactory.getImageForAgentType OUT");

        return img;
    }

    /**
     * Covers every target type other than "host" and "oracle_emd", including the empty type.
     */
    private DynamicImage getImageForOtherTypes(DynamicImageContext ctx, Properties props) {

        if (m_log.isDebugEnabled())
            m_log.debug("AvailabilityImageFactory.getImageForOtherTypes IN");

        String upTimePref = props.getProperty("uptime");
        String downTimePref = props.getProperty("totDownTime");
        String blackTimePref = props.getProperty("schDownTime");
        String unmonTimePref = props.getProperty("totUnmonTime");
        String errTimePref = props.getProperty("totErrorTime");

        DynamicImage img = null;
        ByteArrayOutputStream baos = null;
        try {
            // Five rows in the fixed order up, down, blackout, unmonitored, error; the slice
            // colours below depend on this order.
            Object[][] pieData = new Object[5][2];

            HttpServletRequest req = ctx.getHttpServletRequest();
                ResourceBundle rb = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(), req);

            pieData[0][0] = rb.getString("UP_TIME");
            pieData[0][1] = (upTimePref!=null)?upTimePref:"0";

            pieData[1][0] = rb.getString("DOWN_TIME");
            pieData[1][1] = (downTimePref!=null)?downTimePref:"0";

            pieData[2][0] = rb.getString("BLACKOUT_TIME");
            pieData[2][1] = (blackTimePref!=null)?blackTimePref:"0";

            pieData[3][0] = rb.getString("UNMONITORED_TIME");
            pieData[3][1] = (unmonTimePref!=null)?unmonTimePref:"0";

            pieData[4][0] = rb.getString("ERROR_TIME");
            pieData[4][1] = (errTimePref!=null)?errTimePref:"0";

            double upTime = Double.valueOf((String)pieData[0][1]);
            double downTime = Double.valueOf((String)pieData[1][1]);
            double blackTime = Double.valueOf((String)pieData[2][1]);
            double unmonTime = Double.valueOf((String)pieData[3][1]);
            double errTime = Double.valueOf((String)pieData[4][1]);

            // Example: values 80, 10, 5, 3 and 2 sum to 100, giving labels of 80%, 10%, 5%, 3% and
            // 2%. The percentages are formatted separately, so after rounding their displayed sum
            // can differ slightly from 100.
            double totTime = upTime + downTime + blackTime + unmonTime + errTime;

            double upPer = (upTime/totTime)*100D;
            double downPer = (downTime/totTime)*100D;
            double blackPer = (blackTime/totTime)*100D;
            double unmonPer = (unmonTime/totTime)*100D;
            double errPer = (errTime/totTime)*100D;

            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(2);
            String upPerStr = nf.format(upPer);
            pieData[0][0] = pieData[0][0] + " (" + upPerStr + "%)";

            String downPerStr = nf.format(downPer);
            pieData[1][0] = pieData[1][0] + " (" + downPerStr + "%)";

            String blackPerStr = nf.format(blackPer);
            pieData[2][0] = pieData[2][0] + " (" + blackPerStr + "%)";

            String unmonPerStr = nf.format(unmonPer);
            pieData[3][0] = pieData[3][0] + " (" + unmonPerStr + "%)";

            String errPerStr = nf.format(errPer);
            pieData[4][0] = pieData[4][0] + " (" + errPerStr + "%)";

            TmpFilenameFactory.getInstance().getName("pie_" + System.currentTimeMillis());
            SimpleChartDataSource ds = new SimpleChartDataSource(pieData);
            ds.setKey(0, "Label", "String");
            ds.addColumn(1, "", "Number");
            EMPieChart chart = new EMPieChart(ds);
            chart.setSize(400, 175);
            chart.setTitle((String)null);
            chart.setExternalLabel(false, false);
            chart.setSliceColor(0, new Color(0x00, 0xCC, 0x00));
            chart.setSliceColor(1, new Color(0xFF, 0x33, 0x00));
            chart.setSliceColor(2, new Color(0x67, 0x67, 0x67));
            chart.setSliceColor(3, new Color(0x99, 0xFF, 0xFF));
            // Dark blue marks error time, which only this five-slice chart shows.
            chart.setSliceColor(4, new Color(0x00, 0x66, 0x99));
            chart.getData();

            baos = chart.getRenderer("pie.gif").getChartGIF();
            img = new DynamicImage(baos);
        } catch (FileNotFoundException fnfex) {
            m_log.error(fnfex.getMessage(), fnfex);
        } catch (IOException ioex) {
            m_log.error(ioex.getMessage(), ioex);
        } catch (Exception ex) {
            m_log.error(ex.getMessage(), ex);
        }

        if (m_log.isDebugEnabled())
            m_log.debug("AvailabilityImageFactory.getImageForOtherTypes OUT");

        return img;
    }
}
