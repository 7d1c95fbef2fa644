package oracle.sysman.eml.health.data;

import java.sql.Connection;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.health.HealthConstants;

import org.apache.log4j.Category;

/**
 * Dispatcher for the health pages. Each method builds one bean, loads its data through the given
 * connection, and stores it under the request attribute defaultBean. Each call replaces any bean
 * stored there earlier in the same request.
 */
public class SystemHealthData implements HealthConstants {

   // Debug log4j category
   private static final Category m_log = Category.getInstance(SystemHealthData.class);

    /**
     * Only get and set here; nothing in this class reads it.
     */
    private String headerAndTitle = null;

    public String getHeaderAndTitle() {
        return headerAndTitle;
    }

    public void setHeaderAndTitle(String headerAndTitle) {
        this.headerAndTitle = headerAndTitle;
    }

   /**
     * Loads the System Health home bean into the request.
     *
     * @param request  Servlet request
     * @param pageinfo   Page info
     * @param connection JDBC connection to repository
     *  @return             null
     */
    public PageForward getHomeData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

        if (m_log.isInfoEnabled())
           m_log.info("entry");

        ServletContext ctx = pageinfo.getServletContext();
        PageForward pf = null;

        // Bean order matters: initialize runs before getData, and the bean is published only after
        // getData returns. If either throws, defaultBean is left unset.
        HealthHomeBeanInfo hhbi = new HealthHomeBeanInfo(request);
        hhbi.initialize(ctx, request);
        hhbi.getData(request,ctx,connection,pageinfo);
        request.setAttribute("defaultBean", hhbi);

        return pf;
    }

   /**
     * Loads the repository operations bean into the request.
     *
     * @param request  Servlet request
     * @param pageinfo   Page info
     * @param connection JDBC connection to repository
     *  @return             null
     */
   public PageForward getRepOpData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

        if (m_log.isInfoEnabled())
           m_log.info("entry");

        ServletContext ctx = pageinfo.getServletContext();
        PageForward pf = null;

        HealthRepOpsBeanInfo hsbi = new HealthRepOpsBeanInfo(request);
        hsbi.initialize(ctx, request, connection);

        hsbi.getData(request,ctx,connection,pageinfo);
        request.setAttribute("defaultBean", hsbi);

        return pf;
    }

    /**
   * Loads the services bean into the request.
   *
   * @param request  Servlet request
   * @param pageinfo   Page info
   * @param connection JDBC connection to repository
   *  @return             null
   */
    public PageForward getServicesData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

        if (m_log.isInfoEnabled())
           m_log.info("entry");

        ServletContext ctx = pageinfo.getServletContext();
        PageForward pf = null;

        HealthServicesBeanInfo hsbi = new HealthServicesBeanInfo(request);
        hsbi.initialize(ctx, request, connection);

        hsbi.getData(request,ctx,connection,pageinfo);
        request.setAttribute("defaultBean", hsbi);

        return pf;
    }

    /**
   * Loads the system errors bean into the request.
   *
   * @param request  Servlet request
   * @param pageinfo   Page info
   * @param connection JDBC connection to repository
   * @return             null
   *
   */
   public PageForward getErrorData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

        if (m_log.isInfoEnabled())
           m_log.info("entry");

        ServletContext ctx = pageinfo.getServletContext();
        PageForward pf = null;

        HealthSystemErrorBeanInfo hsebi = new HealthSystemErrorBeanInfo(request);
        hsebi.initialize(ctx, request, connection);

        hsebi.getData(request,ctx,connection,pageinfo);
        request.setAttribute("defaultBean", hsebi);

        return pf;
    }

   /**
     * Loads the OMS details bean into the request.
     *
     * @param request  Servlet request
     * @param pageinfo   Page info
     * @return             null
     *
     */
   public PageForward getOMSData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

        if (m_log.isInfoEnabled())
           m_log.info("entry");

        ServletContext ctx = pageinfo.getServletContext();
        PageForward pf = null;

        Map tbAttrs = pageinfo.getProperties();

        // Initialize bean info
        HealthOMSDetailBeanInfo hmbi = new HealthOMSDetailBeanInfo(request, tbAttrs);
        hmbi.initialize(ctx, request, connection);

        hmbi.getData(request, ctx, connection, pageinfo);
        request.setAttribute("defaultBean", hmbi);

        return pf;
    }

   /**
     * Loads the duplicate targets bean into the request.
     *
     * @param request  Servlet request
     * @param pageinfo   Page info
     * @return             null
     *
     */
   public PageForward getDupTargetData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

        if (m_log.isInfoEnabled())
           m_log.info("entry");

        ServletContext ctx = pageinfo.getServletContext();
        PageForward pf = null;

        Map tbAttrs = pageinfo.getProperties();

        // Initialize bean info
        HealthDupTargetBeanInfo hdtbi = new HealthDupTargetBeanInfo(request, tbAttrs);
        hdtbi.initialize(ctx, request, connection);

        hdtbi.getData(request, ctx, connection, pageinfo);
        request.setAttribute("defaultBean", hdtbi);

        return pf;
    }

   /**
     * Loads the metric errors bean into the request.
     *
     * @param request  Servlet request
     * @param pageinfo   Page info
     * @return             null
     *
     */
   public PageForward getMetricErrorData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

        if (m_log.isInfoEnabled())
           m_log.info("entry");

        ServletContext ctx = pageinfo.getServletContext();
        PageForward pf = null;

        Map tbAttrs = pageinfo.getProperties();

        // Initialize bean info
        HealthMetricErrorBeanInfo hmebi = new HealthMetricErrorBeanInfo(request, tbAttrs);
        hmebi.initialize(ctx, request, connection);

        hmebi.getData(request, ctx, connection, pageinfo);
        request.setAttribute("defaultBean", hmebi);

        return pf;
    }

   /**
     * Loads the Web Cache bean into the request.
     *
     * @param request  Servlet request
     * @param pageinfo   Page info
     * @return             null
     *
     */
   public PageForward getWebCacheData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

        if (m_log.isInfoEnabled())
           m_log.info("entry");

        ServletContext ctx = pageinfo.getServletContext();
        PageForward pf = null;

        Map tbAttrs = pageinfo.getProperties();

        // Initialize bean info
        HealthWebCacheBeanInfo hwcbi = new HealthWebCacheBeanInfo(request, tbAttrs);
        hwcbi.initialize(ctx, request, connection);

        hwcbi.getData(request, ctx, connection, pageinfo);
        request.setAttribute("defaultBean", hwcbi);

        return pf;
    }

   /**
     * Loads the loader details bean into the request.
     *
     * @param request  Servlet request
     * @param pageinfo   Page info
     * @return             null
     *
     */
   public PageForward getLoaderDetData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

        if (m_log.isInfoEnabled())
           m_log.info("entry");

        ServletContext ctx = pageinfo.getServletContext();
        PageForward pf = null;

        Map tbAttrs = pageinfo.getProperties();

        // Initialize bean info
        HealthLoaderDetailsBeanInfo hldbi = new HealthLoaderDetailsBeanInfo(request, tbAttrs);
        hldbi.initialize(ctx, request, connection);

        hldbi.getData(request, ctx, connection, pageinfo);
        request.setAttribute("defaultBean", hldbi);

        return pf;
    }

   /**
     * Loads the confirmation bean into the request.
     *
     * @param request  Servlet request
     * @param pageinfo   Page info
     * @return             null
     *
     */
   public PageForward getConfirmData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

        if (m_log.isInfoEnabled())
           m_log.info("entry");

        ServletContext ctx = pageinfo.getServletContext();
        PageForward pf = null;

        Map tbAttrs = pageinfo.getProperties();

        // Initialize bean info
        HealthConfirmBeanInfo hcbi = new HealthConfirmBeanInfo(request);
        hcbi.initialize(ctx, request, connection);

        hcbi.getData(request, ctx, connection, pageinfo);
        request.setAttribute("defaultBean", hcbi);

        return pf;
    }

    /**
   * Get deleted targets details
   *
   * @param request  Servlet request
   * @param pageinfo   Page info
   * @return             null
   *
   */
  public PageForward getDeletedTargetsData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

       if (m_log.isInfoEnabled())
          m_log.info("entry");

       ServletContext ctx = pageinfo.getServletContext();
       PageForward pf = null;

       Map tbAttrs = pageinfo.getProperties();

       // Initialize bean info
       HealthDeletedTargets hdebi = new HealthDeletedTargets(request, tbAttrs);
       hdebi.initialize(ctx, request, connection);

       hdebi.getData(request, ctx, connection, pageinfo);
       request.setAttribute("defaultBean", hdebi);

       return pf;
   }

  /**
       * Get targets not uploading details
       *
       * @param request  Servlet request
       * @param pageinfo   Page info
       * @return             null
       *
       */
      public PageForward getTargetsNotUploadingData(HttpServletRequest request, PageInfo pageinfo, Connection connection) {

           if (m_log.isInfoEnabled())
              m_log.info("entry");

           ServletContext ctx = pageinfo.getServletContext();
           PageForward pf = null;

           Map tbAttrs = pageinfo.getProperties();

           // Initialize bean info
           HealthTargetsNotUploading htnubi = new HealthTargetsNotUploading(request, tbAttrs);
           htnubi.initialize(ctx, request, connection);

           htnubi.getData(request, ctx, connection, pageinfo);
           request.setAttribute("defaultBean", htnubi);

           return pf;
       }

}
//end class SystemHealthData
