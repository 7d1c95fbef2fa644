package oracle.sysman.emSDK.chart;

import java.io.ByteArrayOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.RawTextBean;

import org.apache.log4j.Category;

/**
 * EmChartImageMapBean collects the coordinates and drill-down destinations for an LCD chart.
 * These are used to generate the image map used to implement the chart drill down capability.
 * <BR>
 *
 * Drill down data is collected using a callback into the class defined by setImageMapClass(String).
 * The the class passed to this method must reside on the classpath of the original request.  The
 * callback causes a method defined by setImageMapMethod to be invoked.  This method is expected
 * to be a static method that returns a 2 dimensional array of EmChartImageMapItem ojects.
 * These will correspond to the elements in the chart.
 * <BR>
 * 
 * If the callback mechanism is not appropriate for your application, the developer can use
 * setImageMapDataSource(EmChartImageMapDataSource) to set the drill down coordinates and destinations
 * programatically.
 * <BR>
 *
 * @see EmChartImageMapItem
 * @see EmChartImageMapDataSource
 */

public class EmChartImageMapBean extends BaseWebBean implements EmChartConstants
{

/**
 * Create a new EmChartImageMapBean bean. <BR>
 *
 */

  public EmChartImageMapBean() throws Exception
  {
    super("http://emchart.us.oracle.com/ui",
          "imageMap",
          null);
  }

  protected RawTextBean getImageMapText(RenderingContext rCtx) throws Exception
  {
      ServletContext servletCtx = EmChartUtils.getServletContext(rCtx);
      HttpServletRequest req = EmChartUtils.getServletRequest(rCtx);
      // Held so the attribute getters can resolve bound values; getResolvedImageMapDataSource
      // clears it in its finally block.
      m_rCtx = rCtx;

      // Resolve before rendering, because the resolve step clears m_rCtx and the chart render
      // below does not need it.
      EmChartImageMapDataSource iMDS = getResolvedImageMapDataSource();


      //Substitute values into image map.
      // (1) render chart to get proper axis coordinates
      // (2) substitute destination values into the text generated
      //     by the LCD.
      
      //render the image in this objects image buffer so we can set
      //the height of the chart later
      //also set the image map text
      EmChartBean.getChartImage(m_chartBean, this, servletCtx, req);
      
      //Now substitute any descriptions and destinations that
      //have been set programatically into the imagemap
      substituteImageMap(iMDS,servletCtx, req);
              
      RawTextBean txtBean =  new RawTextBean(m_imageMapText);
      return txtBean;
  }
  
  protected String getPreImageMapText()
  {
     return m_imageMapText;
  }
  
  

  /* 
   * iMDS is used to get the data drill down destinations.
   * chart coordinates and descriptions are from the chart bean
   */
  private void substituteImageMap(EmChartImageMapDataSource iMDS, ServletContext servletCtx, HttpServletRequest req) throws Exception
  {
    // The LCD needs to render the chart in order
    // to get the post rendered coordinates for the
    // image map
    if (m_chartBean != null)
    {
        if (m_chartBean.getChart() !=null)
        {
            // The chart rewrites the whole map text, so any text set during the render is replaced
            // by the substituted result.
            m_imageMapText = m_chartBean.getChart().substituteImageMap(this,
                iMDS, servletCtx, req);
        }            
    }
  }



  static protected void startMap(StringBuffer sb, String mapName)
  {
     String openMap = "<map name=\"" + mapName +"\">";
     sb.append(openMap);
  }

  /**
   * Adds nothing when the items array is null, too short for indexOfItem, or holds null at that
   * slot.
   */
  static protected void addArea(StringBuffer sb, int[] coords, String shape, EmChartImageMapItem[] iMDSItems, int indexOfItem)
  {
      //get destination
      if (iMDSItems != null && iMDSItems.length > indexOfItem)
      {
          if (iMDSItems[indexOfItem] != null)
              {
              addArea(sb, coords, shape,  iMDSItems[indexOfItem].getDescription(),  iMDSItems[indexOfItem].getDestination());
              }
      }

  }


  /**
   * Writes one area tag, e.g. coords {0,0,10,20} with shape rect gives <area shape=rect
   * coords=0,0,10,20 >. alt and href are added only when not null and are not escaped.
   */
  static protected void addArea(StringBuffer sb,
                                int[] coords,
                                String shape,
                                String alt,
                                String href)
  {

      //shape=shape coords=
      int len = coords.length;
      // An empty coords array writes no tag and logs a warning, so an area is never left without
      // coordinates.
      if (len > 0)
      {
      sb.append("<area shape="+shape+" coords=");
      for(int i=0; i<len-1; i++)
      {
          sb.append(coords[i]);sb.append(",");
      }
      sb.append(coords[len-1]);
      if (alt != null)
          sb.append(" alt=\"" +alt+ "\" ");
      if (href != null)           
          sb.append(" href=\"" +href+ "\"");
      sb.append(" >");
      } else
      {
          s_log.warn("EmChartImageMapBean.addArea: no coordinates for column");
      }
  }


  static protected String endMap(StringBuffer sb)
  {
    String closeMap = "</map>";
    sb.append(closeMap);

    // Returns the full buffer, including any text appended before startMap.
    return new String(sb);
  }



  // maps the LCD shape code (0 rectangle, 1 circle, 2 polygon) to the image map shape
  static protected String getImageMapShape(int shape)
  {
    // Any code other than 0, 1 or 2 gives null, which addArea would write as shape=null.
    String retVal = null;
    if(shape == 2)
      retVal = "poly";
    else if(shape == 1)
      retVal = "circle";
    else if(shape == 0)
      retVal = "rect";

    return retVal;
  }



 protected void substituteSeriesDesc(ServletContext servletCtx, HttpServletRequest req) throws Exception
 {
     // Resolving here also clears m_rCtx, so attribute getters afterwards see only values set
     // directly.
     EmChartImageMapDataSource iMDS = getResolvedImageMapDataSource();
     //Get the bean.  This must take the chart as a parameter since
     //the chart bean actually stores the descriptions.
     if (m_chartBean != null)
     {
         if (m_chartBean.getChart() !=null)
         {
          m_chartBean.getChart().substituteSeriesDesc(this,
                iMDS, servletCtx, req);
         }
     }

 }



 // call to initialize the image map bean

 protected void setImageMapText(String txt)
 {
    m_imageMapText = txt;
 }

// call to initialize the image map bean
 protected void setChartImage(ByteArrayOutputStream chartImage)
 {
    m_chartImage = chartImage;
 }
 
 protected ByteArrayOutputStream getChartImage()
 {
    return m_chartImage;
 }
 
 protected EmChartBean getChartBean()
 {
     return m_chartBean;
 }

/**
 * Set the destinations and descriptions programatically.
 * @param iMDSItems 2D array of EmChartImageMapItems.
 */

  public void setImageMapItems(EmChartImageMapItem[][] iMDSItems)
  {
    setAttributeValue(IMAGEMAPITEMS_ATTR,iMDSItems);
  }
  
/**
 * Get the descriptions and destinations which have been set programatically.
 * @return 2D array of EmChartImageMapItems.
 */

  public EmChartImageMapItem[][] getImageMapItems()
  {
    Object retVal = getAttributeValue(m_rCtx,IMAGEMAPITEMS_ATTR);

    if(retVal instanceof EmChartImageMapItem[][])
    {
      return (EmChartImageMapItem[][])retVal;
    }

    else
      return null;
  }


/**
 * Set the EmChartImageMapDataSource programatically.
 * This can be used to set the drill down data (coordinates and destinations)
 * if the callback methodology is not suitable.  Invoking this method is one
 * of the mechanisms to produce the drill down data.
 * @param iMDS EmChartImageMapDataSource 
 */

  public void setImageMapDataSource(EmChartImageMapDataSource iMDS)
  {
    setAttributeValue(IMAGEMAPDATASOURCE_ATTR,iMDS);
  }

  
/**
 * Get the drill down data (coordinates and destinations)
 * @return EmChartImageMapDataSource 
 */

  public EmChartImageMapDataSource getImageMapDataSource()
  {
    Object retVal = getAttributeValue(m_rCtx,IMAGEMAPDATASOURCE_ATTR);

    if(retVal instanceof EmChartImageMapDataSource)
    {
      return (EmChartImageMapDataSource)retVal;
    }

    else
      return null;
  }


/**
 * When this is "true" labels are off the image map and managed separately. 
 * Setting this to true tells this object not to look for the label elements for imagemap drill down. You only
 * want to use this behavior when you are using a pivot chart with the option 
 * to display labels off the map (setLabelPosition(DataChartBean.AS_A_LEGEND)). 
 * When laid out as a true legend , LCD does not know how to link the labels
 * to the data. The behavior of laying out labels horizontally across the bottom 
 * of the chart (setLabelLayout(DataChartBean.HORIZONTAL)) and drawing the colored blocks above them 
 * means that the LCD can't tell which is label and which is colored block. 
 * The customer must manage that themselves and use setLabelDrillDown(EmChartImageMapItem []) to 
 * link the 2 together.
 * @param overwriteLabels String "true" or "false"
 */

  public void setOverwriteLabels(String overwriteLabels)
  {
    setAttributeValue(OVERWRITELABELS_ATTR,overwriteLabels);
  }
  
/**
 * Are off-MAP labels to be tied to data?  Only relevant if using  
 * setLabelPosition(DataChartBean.AS_A_LEGEND)).  
 * @return String "true" or "false"
 */

  public String getOverwriteLabels()
  {
    return (String)getAttributeValue(m_rCtx,OVERWRITELABELS_ATTR);
  }



  /**
   * Resolution order is cached source, explicit data source, explicit item array, then the
   * reflective callback; the first one found is cached for later calls.
   */
  protected EmChartImageMapDataSource getResolvedImageMapDataSource() throws Exception
  {
      if (m_imageMapDataSource !=null)
          return m_imageMapDataSource;
      
      try
      {          
          EmChartImageMapDataSource iMDS = getImageMapDataSource();

          if (iMDS != null)
          {
          m_imageMapDataSource = iMDS;
          return m_imageMapDataSource;
          }
         
          EmChartImageMapItem[][] iMDSItems = getImageMapItems();
          if (iMDSItems != null)
          {
          m_imageMapDataSource = new EmChartImageMapDataSource(iMDSItems);
          return m_imageMapDataSource;
          }
          
          String taglibClass = getImageMapClass();
          String taglibMethod = getImageMapMethod();

          if (taglibClass == null || taglibMethod == null)
           {
             // With no callback class and method configured there is no drill-down data, and
             // callers get null.
             return null;
           }
          else
              {
                   try
      // get descriptions using callback method
                  {
                      Class clazzToInvoke =
                              Class.forName(taglibClass);
                      
                      // The callback must be a public static method taking (RenderingContext,
                      // EmChartBean, Vector) and returning EmChartImageMapItem[][].
                      java.lang.reflect.Method methodToInvoke =
                          clazzToInvoke.getMethod(taglibMethod, new Class[] {Class.forName("oracle.cabo.ui.RenderingContext"), Class.forName("oracle.sysman.emSDK.chart.EmChartBean"), Class.forName("java.util.Vector")});

                      
                        // Needs the chart bean and its data source to be set already, or this
                        // throws and is rethrown below as a generic Exception.
                        java.util.Vector v=m_chartBean.getDataSource().getChartDataSource().getData();
                        
                        // Invoked with a null receiver, so an instance method fails here.
                        EmChartImageMapItem[][] iMDSItems1 = (EmChartImageMapItem[][]) methodToInvoke.invoke(
                            null, new Object[] {m_rCtx, m_chartBean, v});
                      
                      m_imageMapDataSource = new EmChartImageMapDataSource(iMDSItems1);
                      return m_imageMapDataSource;                          

                  }
                  catch (Exception e) { throw new Exception("Error getting imagemap destinations: " + e.toString()); }
        }
      }
      finally
      {
          // Runs on every path, including the cached early return, so m_rCtx is always null
          // afterwards.
          m_rCtx = null;
      }
  }
  
   /**
   * Set the chart bean for this image map
   * @param chartBeanObject the chart bean
   */

  public void setChartBean(EmChartBean chartBeanObject)
  {
      m_chartBean = chartBeanObject;
  }


   
   /**
   * Set the drill down class for this bean
   * @param imageMapClass Class name for callback.
   */

  public void setImageMapClass(String imageMapClass)
  {
    setAttributeValue(IMAGEMAPCLASS_ATTR, imageMapClass);
  }

/**
 * Gets the imagemap class.
 * @return String imagemap class
 */

  public String getImageMapClass()
  {
    return (String)getAttributeValue(m_rCtx, IMAGEMAPCLASS_ATTR);
  }


     
   /**
   * Set the drill down Method for this bean
   * @param imageMapMethod 
   */

  public void setImageMapMethod(String imageMapMethod)
  {
    setAttributeValue(IMAGEMAPMETHOD_ATTR, imageMapMethod);
  }

/**
 * Gets the imagemap methods.
 * @return String imagemapmethods
 */

  public String getImageMapMethod()
  {
    return (String)getAttributeValue(m_rCtx, IMAGEMAPMETHOD_ATTR);
  }

   /**
   * Set the drill down default labelling setting for this bean
   * @param imageMapDefaultLabel 
   */

  public void setDefaultLabelling(String imageMapDefaultLabel)
  {
      // Any value other than "true" or "false" in any case becomes "false"; a null argument throws
      // NullPointerException.
      if (imageMapDefaultLabel.toLowerCase().compareTo("false") == 0
          ||imageMapDefaultLabel.toLowerCase().compareTo("true") == 0)
          ;
      else
          imageMapDefaultLabel= "false";
        
    setAttributeValue(IMAGEMAPDEFAULTLABEL_ATTR, imageMapDefaultLabel);
  }

/**
 * Gets the default labelling setting, "false" if not set.
 * @return String default labelling
 */

  public String getDefaultLabelling()
  {
      // An unset value reads as "false".
      String ret = (String)getAttributeValue(m_rCtx, IMAGEMAPDEFAULTLABEL_ATTR);
      if  (ret == null)
        return "false";
      else
        return ret;      
  }
  
  
   private ByteArrayOutputStream m_chartImage;
   private String m_imageMapText;

    private EmChartBean m_chartBean;
   
  // Rendering context place holder for gets. It's set in getImageMapText()
  // and nullified in getResolvedImageMapDataSource().

  private RenderingContext m_rCtx; 
  
  private EmChartImageMapDataSource m_imageMapDataSource;
  
  private static final Category s_log =
     Category.getInstance(EmChartImageMapBean.class);

}
