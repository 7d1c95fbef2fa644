/*
 * Runs the chart cache as a servlet service. init registers the chart UI extension, resolves the
 * cache folder on disk and its URL under the web context, and applies an optional chartImageFormat
 * override. It then empties the folder and starts a daemon EmChartCacheWorker. The set methods
 * hand chart images and descriptions to that worker, which writes them off the request thread, and
 * getCachedChart reads a stored chart back through it. init must run before any set or get call,
 * because those calls go straight to the worker it creates, and the name helpers use the folder
 * and URL it resolves.
 */
package oracle.sysman.emSDK.chart;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.laf.LookAndFeelManager;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

/**
 * Service for creating, storing, and managing cached charts
 */
public class EmChartCacheManager implements Service, EmChartConstants {
    /**
     * Session attribute name under which the worker keeps each session's
     * EmChartCacheSessionElements, so the session's cached entries are cleaned up when it drops
     * that attribute.
     */
    protected static final String SESSION_ELEMENTS_NAME =
            "EmChartCacheSessionElements";
    /**
     * Relative to the web application root and resolved with getRealPath in init; with a
     * forward-slash separator this is /images/chartCache.
     */
    protected static final String REL_CACHE_DIRECTORY =
            File.separator + "images" + File.separator + "chartCache";
    protected static final String IMG_DIRECTORY =
            File.separator + "images";
    public static final String SERVICE_NAME =
            "oracle.sysman.emSDK.chart.EmChartCacheManager";
    private String m_cacheDirectory;
    private String m_cacheURLPath;
    private String m_imagesDirectory;
    private EmChartCacheWorker m_worker;
    /**
     * Assigned the instance in init, so after several inits it refers to the most recent one.
     */
    protected static EmChartCacheManager chartCacheManager = null;

    private static final Category s_log = Category.getInstance(EmChartCacheManager.class);
    protected static final String DESC = "_desc.xml";

    /**
     * Initialization for the Service.
     */
    public void init(ServletContext context) throws Exception {
        // Register the chart UI extension
        LookAndFeelManager laf = LookAndFeelManager.getDefaultLookAndFeelManager();
        laf.registerUIExtension(new EmChartUIExtension());

        chartCacheManager = this;

        // getRealPath returns null when the container cannot map the path to disk; the File
        // constructor below then throws, and the exception is logged and rethrown so init fails.
        m_cacheDirectory = context.getRealPath(REL_CACHE_DIRECTORY);
        // Built with fixed forward slashes, unlike the disk path, because getCacheImageURL must
        // give a browser path whatever File.separator is.
        m_cacheURLPath = EMServletUtil.getContextPath(context) +
                "/images/chartCache";
        m_imagesDirectory = context.getRealPath(IMG_DIRECTORY);

        // See if there's a global chart format override
        String chartFormat = context.getInitParameter("chartImageFormat");
        if (chartFormat != null) {
            // Only the exact lowercase values png, gif and svg are accepted; PNG, for example, is
            // logged at info level and the existing default is kept.
            if ((chartFormat.compareTo("png") != 0) &&
                (chartFormat.compareTo("gif") != 0) &&
                (chartFormat.compareTo("svg") != 0))
            {
                if (s_log.isInfoEnabled())
                    s_log.info("EmChartCacheManager.initialize: unsupported value for chartImageFormat using default of " +
                                EmChartBean.CHART_FORMAT_DEFAULT);
            }
            else {
                // This is a static field on EmChartBean, so the override applies to every chart
                // bean in the application.
                EmChartBean.CHART_FORMAT_DEFAULT = chartFormat;
            }
        }

        if (s_log.isInfoEnabled()) {
            s_log.info("EmChartCacheManager.initialize: CACHE_DIRECTORY = " + m_cacheDirectory);
            s_log.info("EmChartCacheManager.initialize: CHART_FORMAT_DEFAULT = " +
                        EmChartBean.CHART_FORMAT_DEFAULT);
        }

        try {
            // Create the cache directory if it doesn't exist
            File cacheDir = new File(m_cacheDirectory);
            // mkdir creates only the final chartCache level, so the images folder must already
            // exist for it to succeed.
            if (!cacheDir.exists()) cacheDir.mkdir();
        }
        catch (Exception e) {
            s_log.error("EmChartCacheManager.initialize: EXCEPTION CREATING CACHE DIRECTORY = " + e.toString(), e);
            throw e;
        }

        // Clean up from previous
        destroy();

        // Start up the worker thread
        m_worker = new EmChartCacheWorker(this);
        // As a daemon, the worker thread does not keep the JVM alive at shutdown.
        m_worker.setDaemon(true);
        m_worker.start();
    }

    /**
     * Shuts down the Service, either for a restart or permanently.
     */
    public void destroy() {
        // Delete files in cache directory
        if (m_cacheDirectory != null) {
            File[] cacheFiles = null;
            try {
                // Get cache files
                File cacheDir = new File(m_cacheDirectory);
                // A missing folder means there is nothing to delete, so the method returns
                // quietly.
                if (!cacheDir.exists()) return;
                cacheFiles = cacheDir.listFiles();
            }
            catch (Exception e) {
                s_log.error("EmChartCacheManager.destroy: EXCEPTION getting cache files = " + e.toString(), e);
            }
            // listFiles returns null on an I/O error or when the path is not a folder. Each
            // deletion is tried on its own so one failure does not stop the rest, and a subfolder
            // that still has files is left in place.
            if (cacheFiles != null) {
                for (int i = 0; i < cacheFiles.length; i++) {
                    try {
                        // Delete the file
                        cacheFiles[i].delete();
                    }
                    catch (Exception e) {
                        s_log.error("EmChartCacheManager.destroy: EXCEPTION deleting cache file = " + e.toString(), e);
                    }
                }
            }
        }
    }

    /**
     * Tells the Service to create a cached chart based on the chart
     * item renderer passed in.
     */
    public void setCachedChart(HttpSession session,
                               String key,
                               EmChartBean chartBean,
                               EMChart chartItem,
                               ByteArrayOutputStream bOutstream,
                               boolean setDesc,
                               String format) {
        // Only queues the work and returns at once; the file is written later on the worker
        // thread, so it may not exist yet when this returns.
        m_worker.setCachedChart(session,
                                key,
                                chartBean,
                                chartItem,
                                bOutstream,
                                setDesc,
                                format);
    }

    /**
     * Tells the Service to cache the given chart image.
     */
    public void setCachedChartImage(HttpSession session,
                                    String key,
                                    EmChartBean chartBean,
                                    ByteArrayOutputStream bOutstream,
                                    String format) {
        // chartBean is not passed on; only the image bytes, key and format reach the worker.
        m_worker.setCachedChartImage(session,
                                     key,
                                     bOutstream,
                                     format);
    }

    /**
     * Tells the Service to create a cached chart description based on the chart
     * item renderer passed in.
     */
    public void setCachedChartDescription(HttpSession session,
                               String key,
                               EmChartBean chartBean,
                               EMChart chartItem) {
        m_worker.setCachedChartDescription(session,
                               key,
                               chartBean,
                               chartItem);
    }

    /**
     * Returns the ByteArrayOutputStream of the desired chart
     */
    public ByteArrayOutputStream getCachedChart(String chartName)
    throws Exception
    {
        // Unlike the set methods, this reads on the caller's thread and rethrows any failure.
        return (m_worker.getCachedChart(chartName));
    }

    protected String getCacheDirectory() {
        return m_cacheDirectory;
    }

    protected String getCacheURLPath() {
        return m_cacheURLPath;
    }

    protected String getImagesDirectory() {
        return m_imagesDirectory;
    }

    protected String getCacheChartFilename(String key, String imageType) {
        // Example: key abc.png with imageType .png gives <cache>/chartabc.png.png, since
        // getCachedChart passes the whole chart name plus its extension.
        return getCacheDirectory() + File.separator + "chart" +
                key + imageType;
    }

    public String getCacheImageFilename(String key, String imageType) {
        String basename = getCacheImageBasename(key, imageType);
        return getCacheDirectory() + File.separator + basename;
    }

    public String getCacheImageBasename(String key, String imageType) {
        // Example: key 42 and imageType .gif give image42.gif; the disk filename and the URL both
        // use this basename, so they always match.
        return "image" + key + imageType;
    }

    public String getCacheImageURL(String key, String imageType) {
        return getCacheURLPath() + "/" + getCacheImageBasename(key, imageType);
    }

}
