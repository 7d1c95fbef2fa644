package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.health.HealthConstants;
import oracle.sysman.eml.mntr.Constants;

import org.apache.log4j.Category;

/**
 * The bean of the management system's home tab: the repository, its hosts and tablespaces, the
 * management agent and the loader, as SystemHealthBeanBase reads them.
 */
public class HealthHomeBeanInfo extends SystemHealthBeanBase implements Constants, HealthConstants
{
    private static final Category m_log = Category.getInstance(HealthHomeBeanInfo.class);

    public HealthHomeBeanInfo(HttpServletRequest request)
    {
        ResourceBundle healthResourceBundle = NLSUtil.getBundle(
            "oracle.sysman.resources.health.HealthResourceBundle", request);
        this.header = healthResourceBundle.getString("OMS_AND_REP");
        this.selectedTab = 0;
        m_request = request;
    }

    /**
     * Reads the home tab's data and keeps the home tab as the session's faint tab.
     */
    public void getData(HttpServletRequest request, ServletContext context, Connection connection, PageInfo pageInfo)
    {
        if (m_log.isInfoEnabled())
            m_log.info("Entry");
        initializeHome(context, request, connection);
        faintTab = HealthConstants.OVERVIEW_TAB;
        request.getSession().setAttribute("faintTab", faintTab);
    }
}
