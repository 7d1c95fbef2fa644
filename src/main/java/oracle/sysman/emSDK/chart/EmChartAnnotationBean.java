/*
 * Supplies annotation items for a chart from one of three sources, tried in this order: a data
 * source cached on an earlier call, an EmChartAnnotationDataSource set as an attribute, or a
 * static method named by the class and method attributes. That method is called by reflection with
 * the rendering context, the owning chart bean and that chart's data vector. getAnnotations is the
 * public entry point; it wraps getResolvedAnnotationDataSource and turns any failure into a logged
 * error and a null result. The reflective path reads chart data through the bean given to
 * setChartBean, so that call must come first.
 */
package oracle.sysman.emSDK.chart;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;

import org.apache.log4j.Category;

//*****************************************************************************/
/**
 *   (BeanInfoGen managed comment)
 *
 *   Back-end: oracle.sysman.emSDK.chart.EmChartAnnotationBean
 *
 */
//*****************************************************************************/
public class EmChartAnnotationBean extends BaseWebBean
  implements EmChartConstants
{

  //-----------------------------------------------------------
  /**
   *   constructor
   */
  //-----------------------------------------------------------
  public EmChartAnnotationBean() throws Exception
  {
    super("http://emchart.us.oracle.com/ui", "annotation", null);
  }

  //-----------------------------------------------------------
  /**
   *   Sets the ANNOTATIONDATASOURCE_ATTR attribute.
   *
   *   @param   annotationDataSource An annotationDataSource
   *
   *   (BeanInfoGen managed comment)
   *
   *   Attribute: Used with the EmChartAnnotationBean
   *
   *   @see oracle.sysman.emSDK.chart.EmChartAnnotationDataSource
   */
  //-----------------------------------------------------------
  public void setAnnotationDataSource(EmChartAnnotationDataSource annotationDataSource)
  {
    // Stores the object under the attribute key; getResolvedAnnotationDataSource prefers it over
    // the class and method attributes.
    setAttributeValue(EmChartConstants.ANNOTATIONDATASOURCE_ATTR, annotationDataSource);
  }

  //-----------------------------------------------------------
  /**
   *   Gets the ANNOTATIONDATASOURCE_ATTR attribute.
   *   @see #setAnnotationDataSource(EmChartAnnotationDataSource)
   */
  //-----------------------------------------------------------
  public EmChartAnnotationDataSource getAnnotationDataSource()
  {
    Object attrVal = getAttributeValue(m_rCtx, EmChartConstants.ANNOTATIONDATASOURCE_ATTR);

    // A missing value or a value of any other type yields null rather than a ClassCastException.
    if (attrVal instanceof EmChartAnnotationDataSource)
      return (EmChartAnnotationDataSource) attrVal;
    else
      return null;
  }

//-----------------------------------------------------------
  /**
   * Gets the resolved annotation data source.  Will resolve the
   * data source if necessary.
   */
//-----------------------------------------------------------
  protected EmChartAnnotationDataSource getResolvedAnnotationDataSource() throws Exception
  {
    // Once resolved, the source is reused on every later call without re-reading attributes or
    // re-invoking the method.
    if (m_annotationDataSource != null)
      return m_annotationDataSource;

    try {
      EmChartAnnotationDataSource ds = getAnnotationDataSource();

      if (ds != null)
      {
        m_annotationDataSource = ds;
        return m_annotationDataSource;
      }

      String aClass = getAnnotationClass();
      String aMethod = getAnnotationMethod();

      // With either name missing there is nothing to call, so null is returned and nothing is
      // cached; a later call tries again.
      if ((aClass == null) || (aMethod == null))
        return null;

      // use reflection to invoke the given method
      try {
        Class aClz = Class.forName(aClass);
        // The target must be public and take exactly (RenderingContext, EmChartBean, Vector); it
        // is invoked with a null receiver, so it must be static.
        Method aMeth = aClz.getMethod(aMethod,
                                     new Class[] {Class.forName("oracle.cabo.ui.RenderingContext"),
                                                  Class.forName("oracle.sysman.emSDK.chart.EmChartBean"),
                                                  Class.forName("java.util.Vector") });

        // Requires setChartBean to have been called and the chart bean's data source to be
        // resolved; otherwise this throws, and the failure is reported through the wrapper below.
        Vector chartData = m_chartBean.getDataSource().getChartDataSource().getData();

        // The returned object is cast to an annotation item array, so any other return type fails
        // here.
        EmChartAnnotationItem[] items = (EmChartAnnotationItem[]) aMeth.invoke(null, new Object[] {m_rCtx, m_chartBean, chartData});
        m_annotationDataSource = new EmChartAnnotationDataSource(items);

        return m_annotationDataSource;
      }
      catch (Exception e)
      {
        // Every failure in the reflective path, whether lookup, invocation or cast, is rethrown as
        // a plain Exception carrying only the original's text.
        throw new Exception("Error getting Annotation items: "+e.toString());
      }
    }
    finally
    {
      // Runs on every exit, including the early returns, so the context field never outlives one
      // resolution.
      m_rCtx = null;
    }
  }

  public void setChartBean(EmChartBean ecb)
  {
    m_chartBean = ecb;
  }

  //-----------------------------------------------------------
  /**
   *   Sets the ANNOTATIONCLASS_ATTR attribute.
   *
   *   @param   className The name of a class
   *
   *   (BeanInfoGen managed comment)
   *
   *   Attribute: Used with the EmChartAnnotationBean
   */
  //-----------------------------------------------------------
  public void setAnnotationClass(String className)
  {
    setAttributeValue(EmChartConstants.ANNOTATIONCLASS_ATTR, className);
  }

  //-----------------------------------------------------------
  /**
   *   Gets the ANNOTATIONCLASS_ATTR attribute.
   *   @see #setAnnotationClass(String)
   */
  //-----------------------------------------------------------
  public String getAnnotationClass()
  {
    return (String)getAttributeValue(m_rCtx, EmChartConstants.ANNOTATIONCLASS_ATTR);
  }


  //-----------------------------------------------------------
  /**
   *   Sets the ANNOTATIONMETHOD_ATTR attribute.
   *
   *   @param   methodName The name of a method
   *
   *   (BeanInfoGen managed comment)
   *
   *   Attribute: Used with the EmChartAnnotationBean
   */
  //-----------------------------------------------------------
  public void setAnnotationMethod(String methodName)
  {
    setAttributeValue(EmChartConstants.ANNOTATIONMETHOD_ATTR, methodName);
  }

  //-----------------------------------------------------------
  /**
   *   Gets the ANNOTATIONMETHOD_ATTR attribute.
   *   @see #setAnnotationMethod(String)
   */
  //-----------------------------------------------------------
  public String getAnnotationMethod()
  {
    return (String)getAttributeValue(m_rCtx, EmChartConstants.ANNOTATIONMETHOD_ATTR);
  }

  /**
   * Never throws: a null result means either that no source could be resolved or that resolution
   * failed and was logged.
   */
  public EmChartAnnotationItem[] getAnnotations()
  {
    EmChartAnnotationItem[] outItems = null;

    try
    {
      EmChartAnnotationDataSource annotationDataSource = getResolvedAnnotationDataSource();

      if (annotationDataSource != null)
      {
        outItems = annotationDataSource.getDataItems();
      }
    }
    catch (Exception e)
    {
      s_log.error("Exception while adding Annotations", e);
    }

    return outItems;
  }

  private static final Category s_log =
    Category.getInstance(EmChartAnnotationBean.class);



  private ByteArrayOutputStream    m_chartImage;
  private EmChartBean              m_chartBean;
  private RenderingContext         m_rCtx;

  private EmChartAnnotationDataSource      m_annotationDataSource;
}
