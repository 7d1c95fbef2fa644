/*
 * Resolves the chart data source for a bound data source tag during initDataSource. It either
 * calls a static method named by the data class and data method attributes, or takes a
 * ChartDataSource set as the dataSource attribute and initializes it. The result is kept in
 * m_resolvedDataSource, which getChartDataSource returns. setChartDataSource only writes the
 * attribute, so its value takes effect only at the next initDataSource. The rendering context is
 * held in a field only while initDataSource runs, and the attribute getters resolve against it
 * only during that call.
 */
package oracle.sysman.emSDK.chart;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;

import org.apache.log4j.Category;

public class EmChartBoundDataSourceBean extends EmChartDataSourceBean
{
  //-----------------------------------------------------------
  /**
   *   constructor -- calls super with the appropriate tag name
   */
  //-----------------------------------------------------------
  public EmChartBoundDataSourceBean() throws Exception
  {
    super("boundChartDataSource");
  }

  public void initDataSource(RenderingContext rCtx) throws Exception
  {
    try {
      m_rCtx = rCtx;

      String className  = (String)getAttributeValue(rCtx, EmChartConstants.CHARTDATACLASS_ATTR);
      String methodName = (String)getAttributeValue(rCtx, EmChartConstants.CHARTDATAMETHOD_ATTR);

      // The class and method names take precedence; the dataSource attribute is used only when
      // either name is missing.
      if ((className != null) && (methodName != null))
      {
        m_resolvedDataSource = initFromMethod(rCtx, className, methodName);
      }
      else
      {
        Object dataSource = getAttributeValue(rCtx, EmChartConstants.CHARTDATASOURCE_ATTR);

        if (dataSource == null)
          throw new Exception("Invalid BoundDataSource: no class, method or dataSource provided.");
        else
        {
          if (dataSource instanceof ChartDataSource)
          {
            m_resolvedDataSource = (ChartDataSource) dataSource;

            // A source supplied directly is initialized here on every call to initDataSource.
            m_resolvedDataSource.init();
          }
          else
             throw new Exception("Invalid BoundDataSource: dataSource provided is not a ChartDataSource.");
        }
      }
    }
    finally
    {
      // Cleared on success and failure alike.
      m_rCtx = null;
    }
  }

//-----------------------------------------------------------
  /**
   * Helper method when initializing a datasource
   */
//-----------------------------------------------------------
  private ChartDataSource initFromMethod(RenderingContext rCtx, String className, String methodName) throws Exception
  {
    ChartDataSource ds  = null;

    try
    {
      // look up the data method by reflection
      Class dataClass = Class.forName(className);
      // The target must be public and take exactly (RenderingContext, EmChartBean); it is invoked
      // with a null receiver, so it must be static.
      Method method = dataClass.getMethod(methodName,
                                          new Class[] {Class.forName("oracle.cabo.ui.RenderingContext"),
                                                       Class.forName("oracle.sysman.emSDK.chart.EmChartBean")});

      // verify that the return type is java.util.Vector
      if (!method.getReturnType().equals(Class.forName("java.util.Vector")))
      {
        // The return type must be Vector itself, not a subclass; this exception is caught below
        // and rewrapped with the common prefix.
        throw new Exception("method "+method+" does not return java.util.Vector");
      }

      // invoke the data method to get the data vector
      Vector data = (Vector) method.invoke(null, new Object[] {rCtx, getChartBean()});

      SimpleChartDataSource noDS = null;
      // An existing SimpleChartDataSource from an earlier resolution is reused and given the new
      // vector; any other kind, or none, is replaced by a new SimpleChartDataSource.
      if (getChartDataSource() instanceof SimpleChartDataSource)
      {
         noDS = (SimpleChartDataSource)getChartDataSource();
      }

      if (noDS == null)
         noDS = new SimpleChartDataSource(data);
      else
         noDS.setData(data);
      ds = noDS;
    }
    catch (InvocationTargetException ite)
    {
      // Reports the exception thrown inside the called method rather than the reflective wrapper
      // around it.
      throw new Exception("Error initializing chart data source: "+ite.getTargetException().toString());
    }
    catch (Exception e)
    {
      throw new Exception("Error initializing chart data source: "+e.toString());
    }

    return ds;
  }

  //-----------------------------------------------------------
  /**
   *   Sets the CHARTDATASOURCE_ATTR attribute.
   *
   *   @param   cds A chartDataSource
   *
   *   (BeanInfoGen managed comment)
   *
   *   @see oracle.sysman.emSDK.chart.ChartDataSource
   */
  //-----------------------------------------------------------
  public void setChartDataSource(ChartDataSource cds)
  {
    setAttributeValue(EmChartConstants.CHARTDATASOURCE_ATTR, cds);
  }

  /**
   * Returns the resolved source, not the attribute; it is null until initDataSource or
   * setResolvedChartDataSource has run.
   */
  public ChartDataSource getChartDataSource()
  {
    return m_resolvedDataSource;
  }

  /**
   * Sets the resolved source directly, bypassing initDataSource; a later initFromMethod run reuses
   * it if it is a SimpleChartDataSource.
   */
  public void setResolvedChartDataSource(ChartDataSource cds)
  {
    m_resolvedDataSource = cds;
  }

  //-----------------------------------------------------------
  /**
   *   Sets the CHARTDATACLASS_ATTR attribute.
   *
   *   @param   dataClass The name of a class
   *
   *   (BeanInfoGen managed comment)
   *
   *   Attribute: Used with the boundChartDataSourceBeans
   */
  //-----------------------------------------------------------
  public void setDataClass(String dataClass)
  {
    setAttributeValue(EmChartConstants.CHARTDATACLASS_ATTR, dataClass);
  }

  //-----------------------------------------------------------
  /**
   *   Gets the CHARTDATACLASS_ATTR attribute.
   *   @see #setDataClass(String)
   */
  //-----------------------------------------------------------
  public String getDataClass()
  {
    // Reads with the context held during initDataSource; outside that call the field is null.
    return (String)getAttributeValue(m_rCtx, EmChartConstants.CHARTDATACLASS_ATTR);
  }


  //-----------------------------------------------------------
  /**
   *   Sets the CHARTDATAMETHOD_ATTR attribute.
   *
   *   @param   dataMethod The name of a method
   *
   *   (BeanInfoGen managed comment)
   *
   *   Attribute: Used with the boundChartDataSourceBeans
   */
  //-----------------------------------------------------------
  public void setDataMethod(String dataMethod)
  {
    setAttributeValue(EmChartConstants.CHARTDATAMETHOD_ATTR, dataMethod);
  }

  //-----------------------------------------------------------
  /**
   *   Gets the CHARTDATAMETHOD_ATTR attribute.
   *   @see #setDataMethod(String)
   */
  //-----------------------------------------------------------
  public String getDataMethod()
  {
    return (String)getAttributeValue(m_rCtx, EmChartConstants.CHARTDATAMETHOD_ATTR);
  }


  private static final Category s_log =
    Category.getInstance(EmChartBoundDataSourceBean.class);

  private RenderingContext m_rCtx;
  private HashMap     m_resolvedAttributes;
  private ChartDataSource m_resolvedDataSource;
}
