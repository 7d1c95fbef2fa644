/*
 * Builds the data for a filer group's home page. During page preparation it calls one repository
 * PL/SQL procedure for the group's volume and qtree capacity figures in GB. It formats each figure
 * as GB or TB text, adding a percent-used figure to the two "used" values, and exposes these
 * strings through getters. It also supplies the page's related links and sub tabs. If the
 * repository call fails, it puts a localized error into the request and switches the page file to
 * the error view instead of throwing.
 */
package oracle.sysman.eml.target.filer;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.home.HomePageModel;
import oracle.sysman.emSDK.tgt.home.HomeUtil;
import oracle.sysman.emSDK.tgt.home.RelatedLinks;
import oracle.sysman.emSDK.tgt.home.SubTabs;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.rsc.target.filer.FilerResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class FilerGroupHomePageModel extends HomePageModel {

    private static final Category m_log = Category.getInstance(FilerGroupHomePageModel.class);
    /**
     * Display strings filled in by getFilerGroupInfo; they stay empty if it fails before reaching
     * them.
     */
    private String m_volumeCapacityTotal = "";
    private String m_volumeUsedTotal = "";
    private String m_qtreeCapacityLimit = "";
    private String m_qtreeCapacityUsed = "";

    public FilerGroupHomePageModel( PageInfo pageInfo ) {
        super(pageInfo);

        if(m_log.isDebugEnabled()){
            m_log.debug("FilerGroupHomePageModel: IN");
        }

    }


    /**
     * Called by the base model during page preparation; everything this page shows comes from the
     * single procedure call in getFilerGroupInfo, whatever the type argument.
     */
    protected void prepareDataByPage( PageInfo pageInfo, OracleConnection conn, int type )
        throws Exception
    {
        getFilerGroupInfo(pageInfo, conn);
    }

    /**
     * Builds two links. The first opens the group definition view, addressed by this target's name
     * and type, with view set to true and a preLoad event. The second opens the filer version
     * page, passing the current page's properties and query parameters unchanged.
     */
    protected RelatedLinks getRelatedLinks(PageInfo pageInfo)
    {
        RelatedLinks relatedLinks = new RelatedLinks(pageInfo);
        HashMap subProps = new HashMap();

        subProps.put("event", "preLoad");
        HashMap destProps = new HashMap();
        destProps.put("target", this.getTargetName());
        destProps.put("type", this.getTargetType());
        destProps.put("view", "true");
        relatedLinks.addRelatedLink("View Definition", "View Group Definition", HomeUtil.getDestination(pageInfo,
            "target/compTargetDefView", destProps, subProps));

        relatedLinks.addRelatedLink("Version Info", "Version Info", HomeUtil.getDestination(pageInfo,
            "target/filer/filerVersion", pageInfo.getProperties(), pageInfo.getQueryParams()));


        return relatedLinks;
    }

    // This method is used to get list of sub tabs
    protected SubTabs getSubTabs(PageInfo pageInfo)
    {
        SubTabs subTabs = new SubTabs(pageInfo);

        // The first tab's label comes from the shared SDK message bundle and links back to this
        // home page; the second tab opens the member summary using the current page's parameters.
        ResourceBundle cfgBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), pageInfo.getServletRequest());
        subTabs.addSubTab(cfgBundle.getString("12"), HomeUtil.getHomePageLink(pageInfo));
        subTabs.addSubTab("Filer List", HomeUtil.getDestination(pageInfo, "target/compTargetSummaryUI",
            pageInfo.getProperties(), pageInfo.getQueryParams()));
        return subTabs;
    }

    public String getVolumeCapacityTotal() {
        return m_volumeCapacityTotal;
    }

    public String getVolumeUsedTotal() {
        return m_volumeUsedTotal;
    }

    public String getQtreeCapacityLimit() {
        return m_qtreeCapacityLimit;
    }

    public String getQtreeCapacityUsed() {
        return m_qtreeCapacityUsed;
    }

    /**
     * Reads the target name and type from the page properties, runs the capacity procedure and
     * turns its four GB figures into display text. Any exception, including a failed prepareCall,
     * is handled in this method rather than thrown, so prepareDataByPage never sees repository
     * errors.
     */
    public void getFilerGroupInfo(PageInfo pageInfo, OracleConnection conn) {

        String targetType = (String) pageInfo.getProperties().get("type");
        String targetName = (String) pageInfo.getProperties().get("target");
        // Retrieve the NLS resource bundle
        ResourceBundle rbf = NLSUtil.getBundle(FilerResourceBundle.class.getName(), pageInfo.getServletRequest());

        double volumeCapacityTotal = 0;
        double volumeCapacityUsed = 0;
        double qtreeCapacityLimit = 0;
        double qtreeCapacityUsed = 0;

        BigDecimal bigValue = null;
        // Each size block resets this before testing the 1024 threshold, because the previous
        // block may have left it set to TB.
        String units = " GB";
        String sql = "";

        if (m_log.isDebugEnabled()) {
            m_log.debug("target name: " + targetName);
            m_log.debug("target type: " + targetType);
        }

        OracleCallableStatement s = null;
        try {
            String product_name = "";
            sql = "begin emd_mntr_filer.getFilerGroupCapacity(?,?,?,?,?,?,?); end;";

            s = (OracleCallableStatement)conn.prepareCall(sql);
            s.clearParameters();

            int i = 1;
            s.setString(i++, targetName);
            s.setString(i++, targetType);

            // Third IN argument is fixed to this product name; the other two inputs are the target
            // name and type.
            product_name = "netapp_filer";

            s.setString(i++, product_name);
            // Out parameters take positions 4 to 7 in this order, and after execute they are read
            // by the same indices into the volume total, volume used, qtree limit and qtree used
            // variables.
            s.registerOutParameter(i++, OracleTypes.DOUBLE);
            s.registerOutParameter(i++, OracleTypes.DOUBLE);
            s.registerOutParameter(i++, OracleTypes.DOUBLE);
            s.registerOutParameter(i++, OracleTypes.DOUBLE);


            if (m_log.isDebugEnabled())
                m_log.debug("Query: " + sql);
            boolean isQryExecuted = s.execute();
            if (m_log.isDebugEnabled())
                m_log.debug("Execute Query: " + isQryExecuted);

            // Per JDBC, getDouble returns 0 for a SQL NULL, so a missing value reads as zero GB.
            volumeCapacityTotal= s.getDouble(4);
            volumeCapacityUsed= s.getDouble(5);
            qtreeCapacityLimit= s.getDouble(6);
            qtreeCapacityUsed= s.getDouble(7);


            if (m_log.isDebugEnabled()) {
            m_log.debug("Volume Capacity Total: " + volumeCapacityTotal);
            m_log.debug("Volume Capacity Used: " + volumeCapacityUsed);
            m_log.debug("Qtree Capacity Limit: " + qtreeCapacityLimit);
            m_log.debug("Qtree Capacity Used: " + qtreeCapacityUsed);
            }

            /* Convert from GB to TB */
            double ldVolumeCapacityTotal = volumeCapacityTotal;
            // Only values strictly above 1024 GB switch to TB. For example, 1024 shows as 1024.00
            // GB, while 1500 becomes 1500/1024 = 1.46484375, which rounds up to 1.47 TB.
            if (volumeCapacityTotal > 1024) {
                ldVolumeCapacityTotal = ldVolumeCapacityTotal / 1024;
                units = " TB";
            }
            bigValue = new BigDecimal(ldVolumeCapacityTotal);
            // ROUND_CEILING rounds positive values upward at the second decimal, so 2.001 displays
            // as 2.01, not 2.00.
            bigValue = bigValue.setScale(2, BigDecimal.ROUND_CEILING);
            m_volumeCapacityTotal = bigValue + units;

            /* Convert from GB to TB */
            units = " GB";
            double ldVolumeCapacityUsed = volumeCapacityUsed;
            if (volumeCapacityUsed > 1024) {
                ldVolumeCapacityUsed = ldVolumeCapacityUsed / 1024;
                units = " TB";
            }
            bigValue = new BigDecimal(ldVolumeCapacityUsed);
            bigValue = bigValue.setScale(2, BigDecimal.ROUND_CEILING);
            // The percent uses the raw GB figures, not the scaled ones, and Math.rint returns a
            // double. For example, 750 used of 1500 gives 100/1500*750 = 50.0, shown as "750.00 GB
            // (50.0%)".
            m_volumeUsedTotal = bigValue + units + " ("+Math.rint(100/volumeCapacityTotal*volumeCapacityUsed)+"%)";

            // A limit of zero or below, including a NULL read as 0, sets both qtree strings to the
            // localized not-enabled text instead of sizes.
            if (qtreeCapacityLimit > 0) {

                /* Convert from GB to TB */
                double ldQtreeCapacityLimit = qtreeCapacityLimit;
                units = " GB";
                if (qtreeCapacityLimit > 1024) {
                    ldQtreeCapacityLimit = ldQtreeCapacityLimit / 1024;
                    units = " TB";
                }
                bigValue = new BigDecimal(ldQtreeCapacityLimit);
                bigValue = bigValue.setScale(2, BigDecimal.ROUND_CEILING);
                m_qtreeCapacityLimit = bigValue + units ;

                /* Convert from GB to TB */
                double ldQtreeCapacityUsed = qtreeCapacityUsed;
                units = " GB";
                if (qtreeCapacityUsed > 1024) {
                    ldQtreeCapacityUsed = ldQtreeCapacityUsed / 1024;
                    units = " TB";
                }
                bigValue = new BigDecimal(ldQtreeCapacityUsed);
                bigValue = bigValue.setScale(2, BigDecimal.ROUND_CEILING);
                // Same percent rule as the volume line, with the qtree limit taken as the whole.
                m_qtreeCapacityUsed = bigValue + units + " ("+Math.rint(100/qtreeCapacityLimit*qtreeCapacityUsed)+"%)";
            } else {
                m_qtreeCapacityLimit = rbf.getString("FILER_NOT_ENABLED");
                m_qtreeCapacityUsed = rbf.getString("FILER_NOT_ENABLED");
            }

        } //try
        catch (Exception e) {
            // Build the error message; error code 20206 means the target does not exist
            ResourceBundle resourceBundle = NLSUtil.getBundle(FilerResourceBundle.class.getName(), pageInfo.getServletRequest());

            Object[] emObj = new Object[2];
            String errMsg;

            // Only SQL error code 20206 selects a distinct message, and every other exception, SQL
            // or not, gets the generic repository message. Both patterns receive the target name
            // as argument 0 and the exception text as argument 1.
            if (e instanceof SQLException) {
                SQLException sqlEx = (SQLException)e;
                if (sqlEx.getErrorCode() == 20206) {
                    emObj[0] = targetName;
                    emObj[1] = e.toString();
                    errMsg = (new MessageFormat(resourceBundle.getString("ERR_TARGET_DOES_NOT_EXIST"))).format(emObj);
                } else {
                    emObj[0] = targetName;
                    emObj[1] = e.toString();
                    errMsg = (new MessageFormat(resourceBundle.getString("ERR_GET_DATA_FROM_REPOS"))).format(emObj);
                }
            } else {
                emObj[0] = targetName;
                emObj[1] = e.toString();
                errMsg = (new MessageFormat(resourceBundle.getString("ERR_GET_DATA_FROM_REPOS"))).format(emObj);
            }

            // The message takes the place of the page, as the handler shows its own errors.
            Hashtable errorTable = new Hashtable();
            // Stored under the errorTable request attribute with a localized title from the SDK
            // bundle's ERROR key and the formatted message as main text; the page file is then
            // switched to error.
            errorTable.put("titleText", NLSUtil.getBundle(SDKUIMsg.class.getName(), pageInfo.getServletRequest()).getString("ERROR"));
            errorTable.put("mainText", errMsg);
            pageInfo.getServletRequest().setAttribute("errorTable", errorTable);
            pageInfo.setFileName("error");

            // Logged with its stack trace after the page is switched, so the failure is still
            // recorded although the caller gets no exception.
            m_log.error(e.getMessage(), e);
        }
        finally {
            // Runs on success and failure alike; s is still null here if prepareCall threw.
            JDBCUtil.close(s);
        }

    }


}
