package oracle.sysman.emSDK.chart;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.eml.mntr.util.EMDLocator;

/**
 * EmChartEMDDataSourceBean is a special ChartDataSourceBean that represents data from an
 * Oracle Enterprise Manager Agent.  <BR>
 *
 * @see  EmChartBean#setDataSource ( EmChartDataSourceBean )
 *
 */

public class EmChartEMDDataSourceBean extends EmChartDataSourceBean
{


  /**  Creates a new EmChartEMDDataSourceBean  */

  public EmChartEMDDataSourceBean() throws Exception
  {
    super("emdChartDataSource");
  }


  /**
   * Sets up the EMD chart data source for the target, using the emd url,
   * the emd location or the target to find the EMD.
   * NOTE: If you are subclassing this one you need to call it too as this
   * sets up the data source.
   * @param rCtx A passed Rendering Context
   */

  public void initDataSource(RenderingContext rCtx) throws Exception
  {
    try
    {
      // m_rCtx is held only while this method runs so the attribute getters below can resolve
      // bound values; the finally block clears it even when setup throws.
      m_rCtx = rCtx;

      // get the BajaContext

      BajaContext bCtx = BajaRenderingContext.getBajaContext(rCtx);
 
      // Lookup order is emd url, then emd location, then the target; an empty string counts as
      // unset at each step.
      String emdUrl = getEmdUrl();

      // First look for emd url
      // If not, look for emd location
      // If neither of these is specified, then use the standard approach to find emd.

      if ((emdUrl == null) || (emdUrl.length() == 0))
      {
        String emdLocation = getEmdLocation();
        if ((emdLocation != null) && (emdLocation.length() > 0))
         emdUrl = "http://" + emdLocation + "/emd/main/";
      }
      
      // if the emdUrl is still not found, then use the target to find it
      
      if ((emdUrl == null) || (emdUrl.length() == 0))
      {
      
      // now we get the emdUrl
      
      emdUrl = EMDLocator.locateEMD(bCtx,
                                    getTarget(rCtx),
                                    getTargetType(rCtx));
      }
                                                                
       
      // The target and type are read again here with the same context, so they match the values
      // used to locate the EMD.
      EMDChartTarget emdChartTarget = new EMDChartTarget(getTarget(rCtx),
                                                         getTargetType(rCtx),
                                                         emdUrl,true);


// Set up the EMDDAtaSource and install it.  The metric Name is a group:metric
// pair
      EMDChartDataSource dataSource = new EMDChartDataSource(emdChartTarget,
                                                            getMetricId());
      // Subclasses that override initDataSource must still reach this call, or the bean has no
      // data source.
      setChartDataSource(dataSource);
    }
    finally
    {
      m_rCtx = null;
    }
  }


/**
 * Sets the emd metric Id for getting the data
 * @param metricId The metric Id in the form group:metric
 */

  public void setMetricId(String metricId)
  {
    setAttributeValue(METRICID_ATTR, metricId);
  }

/**
 * Gets the metric name.
 * @return String metric id
 */

  public String getMetricId()
  {
    // Outside initDataSource m_rCtx is null, so only a value set directly is returned, not a bound
    // one.
    return (String)getAttributeValue(m_rCtx, METRICID_ATTR);
  }

/**
 * Sets the emdUrl  The bit of the URL before the target name/type etc.  If this is set, then it
 * takes over the job of finding the right EMD for the data.
 * @param url The url before the target name in the standard URL
 *
 */

  public void setEmdUrl(String url)
  {
    setAttributeValue(EMDURL_ATTR, url);
  }

/**
 * Gets the emdUrl.
 * @return String url
 */

  public String getEmdUrl()
  {
    // Read with the same transient context as the other getters; null or empty means the location
    // or the target is used instead.
    return (String)getAttributeValue(m_rCtx, EMDURL_ATTR);
  }

/**
 * The emd location as a host:port.
 * This can be used if the standard EMD location fails; it is only used if the emdURL is not found.
 * @param emdLocation String the emd location
 */

  public void setEmdLocation(String emdLocation)
  {
    setAttributeValue(EMDLOCATION_ATTR,emdLocation);
  }

/**
 * Gets the EMD Location
 * @return String emd location
 */

  public String getEmdLocation()
  {
    return (String)getAttributeValue(m_rCtx, EMDLOCATION_ATTR);
  }

// Rendering context for gets

 private RenderingContext m_rCtx;

}
