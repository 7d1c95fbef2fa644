/*
 * Configures a chart data source bean from tag attributes. createBean supplies an
 * EmChartBoundDataSourceBean, and initializeProperties copies the data class, data method and
 * chart data source onto the bean obtained from getBean before the inherited properties are
 * applied. doEndTag first resolves those three values from bound values through Utils, using the
 * inherited beanKey, and only then calls super.doEndTag. init clears every field and is run by the
 * constructor and by release.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.jsp.JspException;

import oracle.cabo.ui.UINode;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean;

import org.apache.log4j.Category;

/**
 * EmChartBoundDataSourceTag corresponds to EmChartBoundDataSource bean.
 * 
 * @see oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean
 */

public class EmChartBoundDataSourceTag extends EmChartDataSourceTag
{	  

  /**
   * Shared logger used to report failures while constructing the bean.
   */
  private static final Category m_log          =
      Category.getInstance(EmChartBoundDataSourceTag.class);
	
  private String dataClass;
  private String dataClassKey;
  private String dataClassProp;
  private String dataMethod;
  private String dataMethodKey;
  private String dataMethodProp;
  private ChartDataSource chartDataSource; 
  private String chartDataSourceKey;
  private String chartDataSourceProp;
	
  public EmChartBoundDataSourceTag() 
  {
    init();
  }
  
  /**
   * If construction throws, the error is logged and null is returned instead of propagating.
   */
  public UINode createBean()
  {
    EmChartBoundDataSourceBean bean = null;
    try
    {
      bean = new EmChartBoundDataSourceBean();
    }
    catch(Exception e)
    {
      m_log.error("EmChartBoundDataSourceTag.createBean Exception: " +
                  e.getMessage(), 
		  e);      
    }
    
    return bean;
  }

  /**
   * Calls super.init first so inherited attributes are cleared as well as the fields declared
   * here.
   */
  public void init()
  {
    super.init();
    dataClass = null;
    dataClassKey = null;
    dataClassProp = null;
    dataMethod = null;
    dataMethodKey = null;
    dataMethodProp = null;
    chartDataSource = null;
    chartDataSourceKey = null;
    chartDataSourceProp = null;
  }
  
  public void release()
  {
    super.release();
    init();
  }
  
  /**
   * Only non-null fields are copied, so attributes left unset keep the bean's own values; the
   * inherited properties are applied last.
   */
  public void initializeProperties()
  {
    EmChartBoundDataSourceBean bean = 
	(EmChartBoundDataSourceBean)getBean();
    if( dataClass != null )
      bean.setDataClass(this.dataClass);	
    if( dataMethod != null )
      bean.setDataMethod(this.dataMethod);   
    if( chartDataSource != null )
	bean.setChartDataSource(this.chartDataSource);
    super.initializeProperties();
  }
  
  public int doEndTag() throws JspException
  {
    // Utils receives this tag, the inherited beanKey and the property name "dataClass"; dataMethod
    // follows with the same call.
    Utils.setBeanPropertyFromBoundValue( pageContext,
    			                 this,
			                 this.beanKey,
			                 "dataClass" );

    Utils.setBeanPropertyFromBoundValue( pageContext,
    			                 this,
			                 this.beanKey,
			                 "dataMethod" );

    // A non-null result is cast to ChartDataSource, so a bound value of another type fails with
    // ClassCastException; a null result leaves any value set through setChartDataSource in place.
    Object objChartDataSource = 
	Utils.getAttributeBoundValue(pageContext,
				     this,
				     this.beanKey,
				     "chartDataSource");
    if(objChartDataSource != null)
	this.setChartDataSource((ChartDataSource)objChartDataSource);
    
    // Runs after the three values are resolved on the tag.
    return super.doEndTag();  
  }

  /**
   * Accessor - getDataClass
   */
  public String getDataClass()
  {
    return this.dataClass;
  }

  /**
   * Accessor - setDataClass
   */
  public void setDataClass(String dataClass)
  {
    this.dataClass = dataClass;
  }

  /**
   * Accessor - getDataClassKey
   */
  public String getDataClassKey()
  {
    return this.dataClassKey;
  }

  /**
   * Accessor - setDataClassKey
   */
  public void setDataClassKey(String dataClassKey)
  {
    this.dataClassKey = dataClassKey;
  }

  /**
   * Accessor - getDataClassProp
   */
  public String getDataClassProp()
  {
    return this.dataClassProp;
  }

  /**
   * Accessor - setDataClassProp
   */
  public void setDataClassProp(String dataClassProp)
  {
    this.dataClassProp = dataClassProp;
  }

  /**
   * Accessor - getDataMethod
   */
  public String getDataMethod()
  {
    return this.dataMethod;
  }

  /**
   * Accessor - setDataMethod
   */
  public void setDataMethod(String dataMethod)
  {
    this.dataMethod = dataMethod;
  }

  /**
   * Accessor - getDataMethodKey
   */
  public String getDataMethodKey()
  {
    return this.dataMethodKey;
  }

  /**
   * Accessor - setDataMethodKey
   */
  public void setDataMethodKey(String dataMethodKey)
  {
    this.dataMethodKey = dataMethodKey;
  }

  /**
   * Accessor - getDataMethodProp
   */
  public String getDataMethodProp()
  {
    return this.dataMethodProp;
  }

  /**
   * Accessor - setDataMethodProp
   */
  public void setDataMethodProp(String dataMethodProp)
  {
    this.dataMethodProp = dataMethodProp;
  }

  /**
   * Accessor - getChartDataSourceKey
   */
  public String getChartDataSourceKey()
  {
    return this.chartDataSourceKey;
  }
  
  /**
   * Accessor - setChartDataSourceKey
   */
  public void setChartDataSourceKey(String chartDataSourceKey)
  {
    this.chartDataSourceKey = chartDataSourceKey;
  }
    
  /**
   * Accessor - getChartDataSourceProp
   */
  public String getChartDataSourceProp()
  {
    return this.chartDataSourceProp;
  }
  
  /**
   * Accessor - setChartDataSourceProp
   */
  public void setChartDataSourceProp(String chartDataSourceProp)
  {
    this.chartDataSourceProp = chartDataSourceProp;
  }
  
  /**
   * Accessor - getChartDataSource
   */
  public ChartDataSource getChartDataSource()
  {
    return this.chartDataSource;
  }
  
  /**
   * Accessor - setChartDataSource
   */
  public void setChartDataSource(ChartDataSource chartDataSource)
  {
    this.chartDataSource = chartDataSource;
  }
}
