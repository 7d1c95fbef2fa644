/*
 * Renders a configurable chart as a web bean in two phases that share state through the session
 * cache. During page rendering, constructLayout reads the bean's child elements (data source,
 * columns, image map, annotation, time selectors, related links), copies its attribute values into
 * a resolved map, caches the bean under a digest-based bean id and emits an img or embed tag
 * pointing at the image servlet. When the browser fetches that URL, the static getChartImage looks
 * the bean up by id, switches it to read only the resolved map, builds the EMChart subtype named
 * by chartType and renders the bytes, storing them in the chart cache so later requests for that
 * id read the cache instead. SVG output can carry generated ECMAScript for legend highlighting,
 * dragging a time-selector band and periodic self-refresh through the same servlet with a
 * dynamicUpdate flag. A failure during layout becomes an error message box, and a failure during
 * rendering becomes an image that carries the message text.
 */
package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ImmutableArray;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.share.config.AccessibilityMode;
import oracle.cabo.style.Style;
import oracle.cabo.style.StyleConstants;
import oracle.cabo.style.StyleMap;
import oracle.cabo.style.util.GraphicsUtils;
import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.MarlinBean;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.message.MessageBoxBean;
import oracle.cabo.ui.beans.nav.ButtonBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.img.DynamicImage;
import oracle.sysman.emSDK.img.DynamicImageContext;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.util.cabo.PageUtil;
import oracle.viz.util.svg.SVGGraphics;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class EmChartBean
extends BaseWebBean
implements EmChartConstants
{
  /**
   * log4j category shared by every instance; debug level widens the exception text shown in the
   * layout's error box to the full stack trace, and info level logs the byte size of each image
   * served.
   */
  private static final Category s_log = Category.getInstance(EmChartBean.class);

  /**
   * Set as a side effect of getTextDescriptionDestination while the related links are built during
   * layout, and later handed to the chart cache together with the image, so it records whether a
   * text-description link was offered for this chart.
   */
  private boolean m_chartDetailsSupport;
  /**
   * True when the session reports an SVG plugin or the request forces SVG; getChartFormat turns a
   * requested svg into gif while this is false, which also changes the bean id extension and the
   * MIME type served.
   */
  private boolean m_isSvgReady;

  // locale instance variable. Used to find a bundle containing the correct language (ja, fr, es).
  private Locale m_locale;

  // font
  private String m_fontName;

  // colorTable instance variable
  private ChartColorTable m_chartColorTable;

  // controls translation of chart properties
  private boolean m_isImageServlet;

  // store resolved attributes in HashMap
  private HashMap m_resolvedAttributes;

  // Beans referenced by EmChartBean
  private EmChartDataSourceBean    m_dataSourceBean;
  /**
   * Created lazily by addRelatedLink, so it stays null until the first relatedLink child is seen;
   * createRelatedLinks reads each stored node's text and destination attributes to build plain
   * links.
   */
  private Vector                   m_relatedLinks;
  private Vector                   m_contextSensitiveContent;
  /**
   * Set from an imageMap child in processChildren; when present the img tag gets a usemap
   * attribute, the external legend takes labels and links from it, and rendering goes through the
   * map bean instead of returning bytes directly.
   */
  private EmChartImageMapBean      m_imageMapBean;
  /**
   * Set from an annotation child; its annotations reach the chart only for the timeSeriesChart and
   * lineChart types.
   */
  private EmChartAnnotationBean m_annotationBean;
  /**
   * The dynamic time selector, a timeSelector child whose dynamicTimeSelector attribute is true; a
   * later such child replaces an earlier one, and constructLayout takes the chart's X axis range,
   * selection band and slider colors from it.
   */
  private EmChartTimeSelectorBean m_timeSelectorBean;
  /**
   * Static time selectors, in child order; each is drawn as its own row next to the chart, and
   * constructLayout takes no X axis range from them.
   */
  private ArrayList  m_timeSelectorBeans = new ArrayList();

  // combination chart bean & chart object
  private EMChart m_chart;

  // time in milliseconds a bean stays in the cache
  private static final long CACHE_TIMEOUT = 120000L;

  // Item used to generate image file name.
  private String m_beanId;

  /**
   * A fresh String object rather than the literal, so each bean instance has its own monitor;
   * isGenerated, setGenerated and the render block in getChartImage all lock on it, which
   * serializes concurrent image requests for one bean.
   */
  private String m_lock = new String("EmChartBean:Lock");

  // indicates if the chart was generated (used in producing image maps)
  private boolean                  m_isGenerated = false;

  // Default setting for chartFormat property
  protected static String CHART_FORMAT_DEFAULT = "png";

  public static final boolean PERF_TRACE = false;

 	// rendering context, only set while the layout is constructed
 	protected RenderingContext m_rCtx;
	
	// dynamic update support
	private HttpSession m_ctxSession = null;
	/**
	 * Set by getChartImageAndDescription during a refresh render, so data-source code can read the
	 * refresh request through getDynamicUpdateRequest while re-initializing.
	 */
	private HttpServletRequest m_ctxRequest = null;
	/**
	 * Path info of the page request captured by saveDynamicUpdateState, stored as a single slash
	 * when the request had none.
	 */
	private String m_ctxPathInfo = null;
	/**
	 * Page properties decoded from the path info; filled only when the path contains a dollar
	 * sign, otherwise left as an empty map.
	 */
	private HashMap m_ctxProperties = null;
	/**
	 * Parameters of the page request: a parameter with one value is stored as a String, one with
	 * several values as the whole String array, and one with no values is left out.
	 */
	private HashMap m_ctxQueryParams = null;
	/**
	 * Raw query string of the page request, possibly null, returned by
	 * getDynamicUpdateCtxQueryString for later refreshes.
	 */
	private String m_ctxQueryString = null;
	/**
	 * Name of a client-side JavaScript function that the generated refresh code calls after each
	 * successful update; null leaves the call out of the script.
	 */
	private String m_dynamicUpdateJSMethodName = null;
	/**
	 * Optional JavaScript source appended to the SVG script; when it is set the named method is
	 * called directly, otherwise the call is passed as a string to browserEval.
	 */
	private String m_dynamicUpdateJSMethodBody = null;
	/**
	 * When true, refresh renders write the marker element below into the SVG, which is what lets
	 * the refresh script find it and call the update method.
	 */
	private boolean m_invokeDynamicUpdateMethod = false;
	/**
	 * Argument given to the update method, wrapped in single quotes in the generated call; null
	 * produces a call with no arguments.
	 */
	private String m_dynamicUpdateJSParam = null;
	/**
	 * Hidden SVG group used as a marker: the update script looks for an element with this id in
	 * freshly fetched content and calls the update method only if it is there.
	 */
	private static final String m_dynamicUpdateKey = "<g id=\"calldynamicupdatemethod\" style=\"visibility:hidden\"/>";

	/**
	 * Line thickness passed to addThresholdLine for both the warning and the critical threshold
	 * lines.
	 */
	private static final int _sLINE_THICKNESS = 2;


  /**
   * Creates the bean under the chart namespace URI with the local name emChart, the name
   * processChildren-style lookups and pages use for this element.
   */
  public EmChartBean()
  throws Exception
  {
    super("http://emchart.us.oracle.com/ui", "emChart", null);
  }

  /**
   * Construct an <code>EmChartBean</code> with an alternate local name.
   */
  public EmChartBean(String localName)
  throws Exception
  {
    // Same namespace as the default constructor; only the element's local name differs.
    super("http://emchart.us.oracle.com/ui", localName, null);
		
  }

  /**
     * Method that is called during rendering to construct the child layout.
     */
  protected StackLayoutBean constructLayout(RenderingContext context)
  throws Exception
  {
    // Stays null when the bean is not rendered, so the caller receives no layout at all in that
    // case.
    StackLayoutBean root = null;
    try
    {
	// save rendering context
	m_rCtx = context;
	
      // The result is discarded on purpose: getSession() creates a session when none exists, and
      // cacheBean later asks for it with getSession(false), which would otherwise return null and
      // leave nothing to cache the bean in.
      EmChartUtils.getServletRequest(context).getSession();

      // compute svg flag
      setIsSvgReady(context);

      // save info needed to dynamically update SVG charts
      if (isSvgReady() && (getSvgUpdateFrequency() != null))
	{
	  // Captures the session, path info, page properties and parameters while the page request is
	  // still live, because a later refresh request reaches the image servlet without them.
	  saveDynamicUpdateState(context);
	}

      // use the server font family ("DefaultServerFontFamily") if it is an available font,
      // else pass null and let the chart use its default font
      m_fontName = getBrowserSpecifiedFont(context);

      // set the locale
      Locale l = NLSUtil.getClientLocale(EmChartUtils.getServletRequest(m_rCtx));
      // Stored for the renderer, which runs later in the image servlet with no rendering context
      // from which to read the client locale.
      m_locale = l;


      // Don't bother trying to render non-rendered beans;
      if (!isRendered(context))
      {
        // Returns before resolveAttributes and initChart, so an unrendered bean is not resolved,
        // cached or rendered by this call.
        return root;
      }

			//resolve attributes
			resolveAttributes(context);
			
      // Allow child beans to initialize themselves and return
      // any non-EmChart child beans unknown to this bean.
      Vector childBeans = processChildren(context);

      // Create the root pseudo bean.
      root = new StackLayoutBean();

      // The container that receives subtitle, chart, time selectors and extra children: the inner
      // stack of a HeaderBean when a visible title exists, otherwise root itself.
      StackLayoutBean bean;
      // Add headers and footers, if any.
      HeaderBean barTitle = null;
      bean = null;

      if ((getTitle() != null) && (!getTitle().equals("")))
      {
        // new Boolean(String) is true only for the text true in any letter case, so any other
        // titleVisible value drops the header while the title still feeds alt text and error
        // messages.
        if ((new Boolean(getTitleVisible())).booleanValue())
        {
          barTitle = new HeaderBean(getTitle());

          barTitle.setIcon(getIcon());
          root.addIndexedChild(barTitle);
          bean = new StackLayoutBean();
          barTitle.addIndexedChild(bean);
        }
        else
        {
          bean = root;
        }
      }
      else
      {
        bean = root;
      }

      // Null when the subtitle is null or empty, in which case nothing is added.
      MarlinBean subtitleBean = createSubtitle(context);
      if (subtitleBean != null)
        bean.addIndexedChild(subtitleBean);

      // Create the main chart image bean
      MarlinBean chartBean = initChart(context);

      // Taken from the dynamic selector when present, else from the first static one, and true
      // when there is no selector; it decides whether selector rows go before or after the chart
      // in each legend layout.
      boolean isNorth = isTimeSelectorNorth();

      
      // Traced through the checks below, this ends false only when the format is svg, the page is
      // in inaccessible mode without ADA support and neither scroll flag is "true"; with no
      // dynamic selector it stays false and only static selectors are drawn.
      boolean renderTimeSelector = false;

      if (getTimeSelectorBean() != null)
      {
        renderTimeSelector = true;

        // getChartFormat reports svg only when the client can show SVG, so this clears the flag
        // only for real SVG output, and the accessibility check below can set it again.
        if (getChartFormat().equals("svg"))
          renderTimeSelector = false;
        // time selector is rendered unless in inaccessible mode without ADA support
        if (!AccessibilityMode.isInaccessibleMode(context.getConfiguration())
        || ((new Boolean(getAdaSupport())).booleanValue()) )
          renderTimeSelector = true;

        // when X axis scroll data is present, we display the time selector panels.
        if (getTimeSelectorBean().getXAxisScrollNext() != null && getTimeSelectorBean().getXAxisScrollNext().equals("true"))
          renderTimeSelector = true;
        if (getTimeSelectorBean().getXAxisScrollPrev() != null && getTimeSelectorBean().getXAxisScrollPrev().equals("true"))
          renderTimeSelector = true;

        // use the time selector's X axis range for the chart
        setResolvedAttribute(XAXISMIN_ATTR, getTimeSelectorBean().getXAxisMin());
        // Both writes land in the map filled by resolveAttributes above, which is why that call
        // must come first; setResolvedAttribute silently drops values while the map is still null.
        setResolvedAttribute(XAXISMAX_ATTR, getTimeSelectorBean().getXAxisMax());

        // The selector's right border must match the main chart's right border plus its legend
        // offset, values that exist only after the chart has been rendered, so the image is
        // produced here during layout when needed.
        if (renderTimeSelector && hasXAxisRightBorder())
        {
              // The render sets the generated flag on a normal render, so this check avoids a
              // second render when the external legend or another branch already produced the
              // chart.
              if (!isGenerated())
              {
                  getChartImage(this,
                                null,
                                EmChartUtils.getServletContext(context),
                                EmChartUtils.getServletRequest(context));
              }

              if (getChart() != null)
              {
                 // The casts require a time series chart whenever a selector is drawn beside an
                 // east, default or external legend; e.g. a chart border of 60 and a legend offset
                 // of 15 give the selector a border of 75.
                 int borderRight = ((EMTimeSeriesChart) getChart()).getChartBorderRight()
                                     + ((EMTimeSeriesChart) getChart()).getChartLegendOffsetY();

                 // Stored as a String because getBorderRight parses String values; the selector
                 // reads it when its own chart is configured in getChartImageAndDescription.
                 getTimeSelectorBean().setResolvedAttribute(BORDERRIGHT_ATTR, borderRight + "");
              }
        }
        getTimeSelectorBean().initChart(context);
        getTimeSelectorBean().createImageMap(context);
      }
      else if ((m_timeSelectorBeans.size() > 0) &&
               (hasXAxisRightBorder()))
      {
        if (!isGenerated())
        {
            getChartImage(this,
                          null,
                          EmChartUtils.getServletContext(context),
                          EmChartUtils.getServletRequest(context));
        }

        if (getChart() != null)
        {
           int borderRight = ((EMTimeSeriesChart) getChart()).getChartBorderRight()
                             + ((EMTimeSeriesChart) getChart()).getChartLegendOffsetY();

          // Every static selector receives the same border value, so all their right edges line up
          // with the main chart.
          for ( int i = 0 ; i < m_timeSelectorBeans.size() ; i++ )
          {
            ((EmChartTimeSelectorBean)m_timeSelectorBeans.get(i)).setResolvedAttribute(BORDERRIGHT_ATTR, borderRight + "");
          }
        }
      }
      // create image map bean (null if no image map)
      RawTextBean imageMapBean = createImageMap(context);
      
      // Built only when legendVisible is exactly external; getExternalLegend can still return null
      // when the chart has no legend entries or the image-map override step fails.
      UINode externalLegendBean=null;
      if (getLegendVisible() != null && getLegendVisible().equals("external"))
      {
	  externalLegendBean=getExternalLegend(context);
      }
      
      // Get data and layout options for the bean.
      if (getLegendPosition().equals("north"))
      {
        // North and south stack chart and selector rows vertically; the external legend goes first
        // for north and last for south, so it sits next to the side named by the position.
        StackLayoutBean northLayout = new StackLayoutBean();

        RowLayoutBean rowBean = null;
        if (externalLegendBean != null)
	    {
		northLayout.addIndexedChild(externalLegendBean);
	    }
        
        if (isNorth)
        {
          constructTimeSelectorRowLayout(context, northLayout, renderTimeSelector);
        }

        // With an image map the chart markup and its map markup share one left-aligned cell, so
        // the map text follows the image inside the same cell.
        if (imageMapBean != null)
        {
          CellFormatBean cell = new CellFormatBean();
          cell.setHAlign("left");
          cell.addIndexedChild(chartBean);
          cell.addIndexedChild(imageMapBean);

          rowBean = new RowLayoutBean();
          rowBean.addIndexedChild(cell);
          northLayout.addIndexedChild(rowBean);
        }
        else
          northLayout.addIndexedChild(chartBean);

        if (!isNorth)
        {
          constructTimeSelectorRowLayout(context, northLayout, renderTimeSelector);
        }

        bean.addIndexedChild(northLayout);
      }
      else if (getLegendPosition().equals("south"))
      {
        StackLayoutBean southLayout = new StackLayoutBean();
        RowLayoutBean rowBean = null;

        if (isNorth)
        {

         constructTimeSelectorRowLayout(context, southLayout, renderTimeSelector);
        }

        if (imageMapBean != null)
        {
          CellFormatBean cell = new CellFormatBean();
          cell.setHAlign("left");
          cell.addIndexedChild(chartBean);
          cell.addIndexedChild(imageMapBean);

          rowBean = new RowLayoutBean();
          rowBean.addIndexedChild(cell);
          southLayout.addIndexedChild(rowBean);
        }
        else
          southLayout.addIndexedChild(chartBean);

        if (!isNorth)
        {
          constructTimeSelectorRowLayout(context, southLayout, renderTimeSelector);
        }

        if (externalLegendBean != null)
		{
		    southLayout.addIndexedChild(externalLegendBean);
		}
        bean.addIndexedChild(southLayout);
      }
      else if (getLegendPosition().equals("east") || getLegendPosition().equals("default"))
      {
        // East and default lay out in one horizontal row: the chart, then its image map, then the
        // external legend, with selector rows placed directly in the container above or below that
        // row.
        if (isNorth)
        {
           constructTimeSelectorRowLayout(context, bean, renderTimeSelector);
        }

        RowLayoutBean eastLayout = null;

        if (imageMapBean != null)
        {
          // Whichever of this block and the external-legend block runs first creates the row and
          // adds the chart, so the chart appears exactly once whatever combination is present.
          if (eastLayout == null)
          {
            eastLayout = new RowLayoutBean();
            eastLayout.addIndexedChild(chartBean);
          }
          eastLayout.addIndexedChild(imageMapBean);
        }
        
        if (externalLegendBean != null)
	    {
	        if (eastLayout == null)
			{
			    eastLayout = new RowLayoutBean();
	            eastLayout.addIndexedChild(chartBean);
			}
	        eastLayout.addIndexedChild(externalLegendBean);
	    }
        
        // without image map or external legend the chart is added on its own
        if (eastLayout != null)
        {
          bean.addIndexedChild(eastLayout);
        }
        else
          bean.addIndexedChild(chartBean);

        if (!isNorth)
        {
          constructTimeSelectorRowLayout(context, bean, renderTimeSelector);
        }

      }
      else if (getLegendPosition().equals("west"))
      {
        // West puts the external legend to the left of the chart, and the image map, if any, after
        // the chart in the same row.
        if (isNorth)
        {
           constructTimeSelectorRowLayout(context, bean, renderTimeSelector);
        }

        RowLayoutBean westLayout = null;

        if (externalLegendBean != null)
        {
          if (westLayout == null)
          {
            westLayout = new RowLayoutBean();
          }
          westLayout.addIndexedChild(externalLegendBean);
          westLayout.addIndexedChild(chartBean);
        }
        
        if (imageMapBean != null)
        {
          if (westLayout == null)
          {
            westLayout = new RowLayoutBean();
            westLayout.addIndexedChild(chartBean);
          }
          westLayout.addIndexedChild(imageMapBean);
        }

        if (westLayout != null)
          bean.addIndexedChild(westLayout);
        else
          bean.addIndexedChild(chartBean);

        if (!isNorth)
        {
          constructTimeSelectorRowLayout(context, bean, renderTimeSelector);
        }

      }

      // Children this bean does not recognise are appended after the chart and selectors, in their
      // original order.
      if ( childBeans != null )
      {
        // Add additional bean children, if any.
        for ( int i = 0; i < childBeans.size(); i++ )
        {
          bean.addIndexedChild((UINode)childBeans.elementAt(i));
        }
      }

    }
    catch (Throwable t)
    {
      // Any Throwable, including runtime exceptions and errors, replaces the partly built layout
      // with a fresh root that holds only an error message box, so the page still renders around
      // the chart's slot.
      root = new StackLayoutBean();

      MessageBoxBean msgBean = new MessageBoxBean();
      msgBean.setMessageType("error");

      HttpServletRequest request = EmChartUtils.getServletRequest(context);
      ResourceBundle rb = NLSUtil.getBundle(ChartMsg.class.getName(), request);

      String unhandledExceptionMsg = null;
      String title = getTitle();

      if ((title == null) || (title.length() == 0))
      {
        unhandledExceptionMsg = rb.getString("UNHANDLED_EXCEPTION_NO_TITLE");
      }
      else
      {
        String[] args  = {title};
        unhandledExceptionMsg = MessageFormat.format(rb.getString("UNHANDLED_EXCEPTION"), args);

      }
      msgBean.setMessage(unhandledExceptionMsg);

      // holdAll is true so every stack-trace line is captured; the loop then shows two lines, or
      // all of them when debug logging is on. E.g. a 40-line trace shows only the exception text
      // and its top frame.
      ArrayList detMsgArray = getExceptionText(t, true);
      int maxlines = 2; // only the first lines of the exception text
      if (s_log.isDebugEnabled())
        maxlines = detMsgArray.size() ;
      for (int i = 0 ; i < maxlines && i < detMsgArray.size(); i++)
      {
        String detMsg = (String) detMsgArray.get(i);
        if (detMsg != null)
        {
          StyledTextBean  text = new StyledTextBean(detMsg, "OraErrorText");
          msgBean.addIndexedChild(text);
        }
      }
      root.addIndexedChild(msgBean);

      s_log.error(t);
    }
    finally
    {
	// release rendering context
	m_rCtx = null;
    }

    // Getters read attributes through m_rCtx, so once this method returns they see a null context
    // unless the bean has been switched to image servlet mode.
    return root;
  }

  /**
     * Is the time selector at the top
     */
  private  boolean isTimeSelectorNorth()
  {
        // Defaults to true when there is no selector at all; only the first static selector is
        // consulted, so later static selectors cannot move the rows.
        boolean  isNorth = true;

        if (getTimeSelectorBean() != null)
        {
            isNorth = getTimeSelectorBean().isNorth();
        } else if (m_timeSelectorBeans.size() > 0) {
            EmChartTimeSelectorBean firstStartchartBean = (EmChartTimeSelectorBean)m_timeSelectorBeans.get(0);
            if (firstStartchartBean != null)
            {
                isNorth = firstStartchartBean.isNorth();
            }
        }

        return isNorth;
    }

  /*
     * Helper function that adds the time selector rows to the layout.
     */
  private void constructTimeSelectorRowLayout(RenderingContext context,
                                              StackLayoutBean layoutBean,
                                              boolean renderTimeSelector)
  throws Exception
  {
      // The dynamic selector's row is added only when renderTimeSelector is true; each static
      // selector in m_timeSelectorBeans then gets its own row, in list order, after it.
      RowLayoutBean rowBean = null;
      RawTextBean imageMapBean = null;
      MarlinBean chartBean = null;

      if (renderTimeSelector)
      {
        chartBean = getTimeSelectorBean().initChart(context);
        imageMapBean = getTimeSelectorBean().createImageMap(context);
        rowBean = new RowLayoutBean();
        rowBean.addIndexedChild(chartBean);

        if (imageMapBean != null)
        {
          rowBean.addIndexedChild(imageMapBean);
        }
        layoutBean.addIndexedChild(rowBean);

      }

      for( int i = 0; i < m_timeSelectorBeans.size(); i++){
          chartBean = null;
          rowBean = new RowLayoutBean();
          EmChartTimeSelectorBean timeSelector = (EmChartTimeSelectorBean) m_timeSelectorBeans.get(i);

          // Each static selector renders its own chart markup and optional image map into a
          // separate row.
          chartBean = timeSelector.initChart(context);
          imageMapBean = timeSelector.createImageMap(context);
          rowBean = new RowLayoutBean();
          rowBean.addIndexedChild(chartBean);

          if (imageMapBean != null)
            {
              rowBean.addIndexedChild(imageMapBean);
            }
          layoutBean.addIndexedChild(rowBean);

    }
  }
  
  /**
   * Builds the legend drawn outside the chart image from the rendered chart's legend entries, with
   * image-map legend items overriding labels and links; returns null when the chart has no entries
   * or the override step throws.
   */
  private UINode getExternalLegend(RenderingContext context)
  {
      // Legend entries exist only after the chart is rendered, so the image is generated first
      // when this bean has not produced it yet.
      if (!isGenerated())
      {
	  getChartImage(this,
                        null,
                        EmChartUtils.getServletContext(context),
                        EmChartUtils.getServletRequest(context));
      }
      
      boolean legendHorizontal = false;
      // A numeric orientation gives the column count; a value that fails to parse counts as
      // horizontal only when it equals "horizontal". E.g. "3" gives three columns, "horizontal"
      // puts every entry in one row, and "diagonal" gives a single column.
      int legendNumColumns = 0;
      if (getExternalLegendOrientation() != null)
      {
	  {
	      String num=getExternalLegendOrientation();
	      try
	      {
		  legendNumColumns = Integer.valueOf(num);
	      }
	      catch (Exception ne)
	      {
		  legendHorizontal = getExternalLegendOrientation().equals("horizontal");
	      }
	  }
      }
      else 
      {
	  // Without an explicit orientation, a north or south legend position implies a horizontal
	  // legend and any other position a vertical one.
	  legendHorizontal=(getLegendPosition().equals("south") || getLegendPosition().equals("north"));
      }
      
      ArrayList legendData = getChart().getLegendEntries();
      if (legendData == null)
      {
          return null;
      }

      try
      {
          //loop thru the legend table
          if (getImageMap() != null
              && getImageMap().getResolvedImageMapDataSource() != null
              && getImageMap().getResolvedImageMapDataSource().getLegendItems() != null
              )
          {
              // Items are matched to legend entries by index and the loop stops at the shorter of
              // the two lists; a non-empty item description replaces the entry's label and a
              // non-empty item destination replaces its link.
              EmChartImageMapItem[] mapItems = getImageMap().getResolvedImageMapDataSource().getLegendItems();

              for(int i = 0; i < mapItems.length && i < legendData.size(); i++)
              {
                  ChartLegendEntry entry = (ChartLegendEntry) legendData.get(i);
                  if (entry != null && mapItems[i] != null)
                  {
                      String status = entry.getLabel();
                      if (mapItems[i].getDescription() != null &&
                          mapItems[i].getDescription().length() > 0)
                          status = mapItems[i].getDescription();

                      String link = entry.getDestination();
                      if (mapItems[i].getDestination() != null &&
                          mapItems[i].getDestination().length() > 0)
                          link = mapItems[i].getDestination(); // use legend item

                      entry.update(status, link);
                  }
              }
          }
      }
      catch (Exception npe)
      {
          s_log.error(npe, npe);
          return null;
      }

      // Resets the shared color table before the legend is built, as getChartImageAndDescription
      // does before drawing, so both start from the same state.
      getChartColorTable().reset();

      if (legendNumColumns > 0)
	  {
	      return ChartExternalLegend.getLegend(null,
	                    				   legendData,
	                    				   legendNumColumns,
	                    				   getChart().getPdaDisplay(),
	                    				   getChartColorTable());
	  }
      else if (legendHorizontal) 
      {
          // Horizontal means one column per entry, e.g. 5 entries give a single row of 5.
          return ChartExternalLegend.getLegend(null,
                                               legendData,
                                               legendData.size(),
                                               getChart().getPdaDisplay(),
                                               getChartColorTable());
      }
      else if (!getFill().equals("cumulative") && !getStacked().equals("true"))
      {
          // Otherwise a single column in the chart's own entry order.
          return ChartExternalLegend.getLegend(null,
                                               legendData,
                                               1,
                                               getChart().getPdaDisplay(),
                                               getChartColorTable());
      }
      else
      {
          // cumulative and stacked charts show the legend entries in reversed order
          ArrayList reversedLegendData = new ArrayList(legendData);

          Collections.reverse(reversedLegendData);

          return ChartExternalLegend.getLegend(null,
                                               reversedLegendData,
                                               1,
                                               getChart().getPdaDisplay(),
                                               getChartColorTable());
      }
  }
  /**
   * Captures a throwable's printed stack trace as trimmed lines; with holdAll false only the first
   * line is returned. A null throwable gives null, and a read failure returns the lines collected
   * so far.
   */
  private static java.util.ArrayList getExceptionText(Throwable t,
                                                      boolean holdAll)
  {
    if (t == null) return null;
    java.io.PrintStream ps = null;
    java.io.ByteArrayOutputStream fos = null;
    java.io.ByteArrayInputStream fis = null;
    java.io.BufferedReader br = null;
    java.util.ArrayList  list = new java.util.ArrayList();
    try
    {
      fos = new java.io.ByteArrayOutputStream();
      ps = new java.io.PrintStream(fos);
      // printStackTrace writes into the in-memory buffer, which is then read back line by line
      // through the reader chain.
      t.printStackTrace(ps);
      fis = new java.io.ByteArrayInputStream(fos.toByteArray());
      br  = new BufferedReader(new java.io.InputStreamReader(fis));
      String line = null;
      while ((line = br.readLine()) != null)
      {
        list.add(line.trim());
        if (! holdAll) return list;
      }
    }
    catch (Throwable t1)
    {
      ; // return the lines read so far
    }
    finally
    {
      try
      {
        if (br != null) br.close();
        if (fis != null) fis.close();
        if (ps != null) ps.close();
        if (fos != null) fos.close();
      }
      catch (Throwable t2)
      {
        ; // ignore
      }
    }
    return list;
  }

  /**
     * Process any child beans that the chart bean may have at design time.
     */
  private Vector processChildren(RenderingContext context)
  throws java.lang.Exception
  {
    UINode child = null;
    Vector childBeanVector = new Vector();
    // Children are matched by local name; for data sources, the image map and the annotation, a
    // child already of the target class only has its attribute values resolved, while any other
    // node is copied into a new instance of that class.
    for (int i = 0; i < getIndexedChildCount(context); i++)
    {
      child = getIndexedChild(context, i);
      String name = child.getLocalName();

      UINode starterChartBean = null;

      if (name.equals("sqlChartDataSource"))
      {
        if (child instanceof EmChartSqlDataSourceBean)
          starterChartBean = EmChartUtils.resolveAttributeValues(child, context);
        else
          starterChartBean =
          EmChartUtils.copyUINodeToBean("oracle.sysman.emSDK.chart.EmChartSqlDataSourceBean",
          child,
          context,
          false);
      }
      else if (name.equals("emdChartDataSource"))
      {
        if (child instanceof EmChartEMDDataSourceBean)
          starterChartBean = EmChartUtils.resolveAttributeValues(child, context);
        else
          starterChartBean =
          EmChartUtils.copyUINodeToBean("oracle.sysman.emSDK.chart.EmChartEMDDataSourceBean",
          child,
          context,
          false);
      }
      else if (name.equals("rtChartDataSource"))
      {
        if (child instanceof EmChartRtDataSourceBean)
          starterChartBean = EmChartUtils.resolveAttributeValues(child, context);
        else
          starterChartBean =
          EmChartUtils.copyUINodeToBean("oracle.sysman.emSDK.chart.EmChartRtDataSourceBean",
          child,
          context,
          false);
      }
      else if (name.equals("boundChartDataSource"))
      {
        if (child instanceof EmChartBoundDataSourceBean)
          starterChartBean = EmChartUtils.resolveAttributeValues(child, context);
        else
          starterChartBean =
          EmChartUtils.copyUINodeToBean("oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean",
          child,
          context,
          false);
      }
      else if (name.equals("metricHistoryDataSource"))
      {
        if (child instanceof EmChartMetricHistoryDataSourceBean)
          starterChartBean = EmChartUtils.resolveAttributeValues(child, context);
        else
          starterChartBean =
          EmChartUtils.copyUINodeToBean("oracle.sysman.emSDK.chart.EmChartMetricHistoryDataSourceBean",
          child,
          context,
          false);
      }
      else if (name.equals("chartColumn"))
      {
        // Columns attach to whichever data source an earlier child has set, so a data source
        // element must precede its chartColumn children; a column whose rendered attribute is
        // false is skipped.
        if (isRendered(child, context))
          getDataSource().addColumn(context, child);
      }
      else if (name.equals("relatedLink"))
      {
        addRelatedLink(child);
      }
      else if (name.equals("imageMap"))
      {
        UINode imageMapBean = null;
        if (child instanceof EmChartImageMapBean)
          imageMapBean = EmChartUtils.resolveAttributeValues(child, context);
        else
          imageMapBean =
          EmChartUtils.copyUINodeToBean("oracle.sysman.emSDK.chart.EmChartImageMapBean",
          child,
          context,
          false);
        // The image map bean and, below, the annotation bean each receive a back reference to this
        // chart bean after being stored.
        setImageMap((EmChartImageMapBean)imageMapBean);
        ((EmChartImageMapBean)imageMapBean).setChartBean(this);
      }

      else if (name.equals("annotation"))
      {
        UINode annotationBean = null;
        if (child instanceof EmChartAnnotationBean)
          annotationBean = EmChartUtils.resolveAttributeValues(child, context);
        else
          annotationBean =
            EmChartUtils.copyUINodeToBean("oracle.sysman.emSDK.chart.EmChartAnnotationBean",
                         child,
                         context,
                         false);
        setAnnotationBean((EmChartAnnotationBean)annotationBean);
        ((EmChartAnnotationBean)annotationBean).setChartBean(this);

      }
      else if (name.equals("timeSelector"))
      {
        // A selector marked dynamic becomes the single controlling selector, a later one replacing
        // an earlier; every other selector is kept as a static row.
        EmChartTimeSelectorBean selectorBean = EmChartTimeSelectorBean.resolveTimeSelector(this, child, context);
        String dynamicTimeSelector = selectorBean.getDynamicTimeSelector();
        if ((dynamicTimeSelector != null) && (dynamicTimeSelector.equals("true")))
        {
           this.setTimeSelectorBean(selectorBean);
        }
        else
        {
          m_timeSelectorBeans.add(selectorBean);
        }
      }

      else
      {
        childBeanVector.addElement(child);
      }

      // Connect the resolved chart datasource and initialize it.
      if (starterChartBean != null)
        setDataSource((EmChartDataSourceBean)starterChartBean, context);
    }
    // Runs after the loop so a real-time data source sees every column added by later children
    // before it loads its content.
    if (m_dataSourceBean!=null && m_dataSourceBean instanceof EmChartRtDataSourceBean)
	{
	    // real-time data-source concept.
	    ((EmChartRtDataSourceBean)m_dataSourceBean).initDataSourceContent(context);
	}
    return childBeanVector;
  }

  private MarlinBean createSubtitle(RenderingContext context)
  {
    String str = getSubtitle();
    StyledTextBean bean = null;

    // A null or empty subtitle yields null, which the layout simply skips.
    if ((str != null) && (str.length() != 0))
    {
      bean = new StyledTextBean(str, "OraInstructionText");
    }
    return bean;
  }

  /*
   * Create a chart
   */
  protected MarlinBean initChart(RenderingContext context)
  {
    HttpServletRequest request = EmChartUtils.getServletRequest(context);
    ResourceBundle rb = NLSUtil.getBundle(ChartMsg.class.getName(), request);
    RawTextBean chartBean = null;

    try

    {
      StringBuffer sb = new StringBuffer(1000);

      StringBuffer bean = null;

      // svg produces an embed element and every other format an img element; getChartFormat has
      // already replaced svg with gif when the client cannot show SVG.
      if (getChartFormat().equals("svg"))
      {
        bean = initChartEmbedTag(context, sb);
      }
      else
      {
         bean = initChartImgTag(context, sb);
      }

      // Internationalized alt attribute value.
      String altAttrText;
      String title = getTitle();

      if (title == null)
      {
        altAttrText = rb.getString("CHART_ALT_TEXT_NOT_TITLE");
      }
      else
      {
        String[] args = {title};
        altAttrText = MessageFormat.format(rb.getString("CHART_ALT_TEXT"), args);

      }


      chartBean = new RawTextBean(new String(bean));
      MarlinBean relatedLinks = createRelatedLinks(context);
      // Without related links or a text-description link the bare chart markup is returned;
      // otherwise chart and links sit side by side in one table row.
      if (relatedLinks == null)
      {
        return chartBean;
      }
      else
      {
        TableLayoutBean tableLayout = new TableLayoutBean();
        RowLayoutBean rowLayout = new RowLayoutBean();

        tableLayout.addIndexedChild(rowLayout);
        rowLayout.addIndexedChild(chartBean);
        rowLayout.addIndexedChild(relatedLinks);
        return(MarlinBean)tableLayout;
      }
    }

    catch (Exception e)
    {
      s_log.error(e, e);
    }

    return null;

  }

  private StringBuffer initChartImgTag(RenderingContext context, StringBuffer sb)
  {
    String dest = null;

    // When a destination is set the whole image is wrapped in a link to it.
    if (getDestination() != null)
    {
      dest = context.getURLEncoder().encodeURL(getDestination());
      sb.append("<a href=\"").append(dest).append("\">");
    }

    // This call caches the bean and resolves its bean id as a side effect, which must happen
    // before the usemap attribute below reads getBeanId.
    dest = context.getURLEncoder().encodeURL(getChartImageDest(context));
    sb.append("<img src=\"").append(dest).append("\"");

    // An explicit short description wins; otherwise the alt text is the localized text built from
    // the title, or the no-title text.
    if (getAttributeValue(context, UIConstants.SHORT_DESC_ATTR) != null)
    {
      sb.append(" alt=\"").append(getAttributeValue(context, UIConstants.SHORT_DESC_ATTR)).append("\"");
    }
    else
    {
        HttpServletRequest request = EmChartUtils.getServletRequest(context);
        ResourceBundle rb = NLSUtil.getBundle(ChartMsg.class.getName(), request);

        String altAttrText;
        String title = getTitle();

        if (title == null)
        {
            altAttrText = rb.getString("CHART_ALT_TEXT_NOT_TITLE");
        }
        else
        {
            String[] args = {title};
            altAttrText = MessageFormat.format(rb.getString("CHART_ALT_TEXT"), args);
        }

        sb.append(" alt=\"").append(altAttrText).append("\"");
    }

    // output bean height and width
    sb.append(" width=\"").append(getWidth()).append("\"");
    sb.append(" height=\"").append(getHeight()).append("\"");

    // usemap refers to "#" followed by the bean id, so the image map markup emitted for this chart
    // has to carry the bean id as its name.
    if (getImageMap() != null)
    {
      sb.append(" usemap=\"#").append(getBeanId()).append("\"");
    }

    sb.append(" border=\"0\">");

    if (getDestination() !=null)
    {
      sb.append("</a>");
    }
    return sb;
  }


  private StringBuffer initChartEmbedTag(RenderingContext context, StringBuffer sb)
  {
    // the source is the image servlet URL carrying the beanId parameter

    String dest = context.getURLEncoder().encodeURL(getChartImageDest(context));
    // The bean id was just resolved by getChartImageDest, so its extension decides the type
    // written here, e.g. an id ending in .svg gives Image/svg+xml.
    sb.append("<embed");
    sb.append(" src=\"").append(dest).append("\"");
    sb.append(" type=").append(getImageType(getBeanId()));

    // output bean height and width

    if (getSvgWidth() != null)
      sb.append(" width=\"").append(getSvgWidth()).append("\"");
    else
      sb.append(" width=\"").append(getWidth()).append("\"");

    // svgHeight, like svgWidth above, overrides the plain size for the embed element when it is
    // set.
    if (getSvgHeight() != null)
      sb.append(" height=\"").append(getSvgHeight()).append("\"");
    else
      sb.append(" height=\"").append(getHeight()).append("\"");

    if (getTitle() != null)
      sb.append(" name=\"").append(getTitle()).append("\"");

    sb.append(" pluginspage=\"http://www.adobe.com/svg/viewer/install/\"");

    sb.append(" >");

    return sb;
  }

  // returns image URL suitable for <img src= or <embed src= attribute
  private String getChartImageDest(RenderingContext context)
  {
     // cache the bean so the image servlet can render it
     cacheBean(context);

     // Must follow cacheBean, which sets the bean id that the URL carries as its beanId parameter.
     String chartImageDestination = getChartImageURL(EmChartUtils.getServletRequest(context));
     return chartImageDestination;
  }



  // cache this bean in the session under its bean id
  protected void  cacheBean(RenderingContext context)
  {
      HttpServletRequest request = EmChartUtils.getServletRequest(context);
      HttpSession session = request.getSession(false); // returns session if one exists
      CacheManager mgr = (CacheManager)ServiceUtil.getService(EmChartUtils.getServletContext(context),
                                                              "oracle.sysman.emSDK.svc.cache.CacheManager");
      // The bean itself is stored under the resolved id for 120000 ms (two minutes); the image
      // servlet later fetches it with the same id from the beanId request parameter.
      mgr.setCachedObject(session,
                          resolveBeanId(context),
                          this,
                          CACHE_TIMEOUT);
  }

/**
  * Resolves beanId if null, for image rendering. Assumes renderingcontext non-null
*/
  protected String  resolveBeanId(RenderingContext context)
  {
      // With an explicit cacheKey every rendering that uses the key maps to the same id and cache
      // entry; otherwise the id depends on the request, the session and the bean's state.
      HttpServletRequest request = EmChartUtils.getServletRequest(context);

      // the cache key is used if set explicitly, otherwise it is computed from
      // the request URL, query string, session and the bean's resolved state

      if ((getCacheKey() != null) && (getCacheKey().length() > 0))
         m_beanId = getCacheKey();
      else
         m_beanId = createBeanId(context, request);
       
      return getBeanId();
  }



  private String createBeanId(RenderingContext context, HttpServletRequest request)
  {
      request.getSession(false);
      String pid = getStringBean(context);
      // Concatenates request URL, query string, session toString and the bean's state string; a
      // null query string contributes the text null. The same page reloaded in the same session
      // with unchanged attributes and columns yields the same id.
      String beanId = request.getRequestURL() + request.getQueryString() +
          request.getSession().toString() + pid;

      // The digest is suffixed with the current chart format, e.g. a digest followed by .png;
      // getImageType later reads the text after the first dot to choose the MIME type served.
      beanId = EmChartUtils.digestMessage(beanId) + "." + getChartFormat();
      return beanId;
  }

  public String getChartImageURL(HttpServletRequest request)
  {
    return getChartImageURL(request,false);
  }

  /*
     * Return a URL of the chart bean using the imageServlet and modified PageBean.createDestination utility method
     */
  public String getChartImageURL(HttpServletRequest request , boolean bDynamicUpdate)
  {
    // request.getSession() creates a session if the request has none.
    javax.servlet.ServletContext context = request.getSession().getServletContext();

    Hashtable t = new Hashtable();
    // When called outside layout, e.g. while building the SVG refresh script, the id may still be
    // unset; it is then derived with a null context, so attribute values are read without one.
    if (getBeanId() == null)
    {
        setBeanId(createBeanId(null, request));
    }
    t.put("beanId", getBeanId());

    // The dynamicUpdate parameter is present only for refreshes; getChartImage treats any non-null
    // value as a refresh and renders with re-initialized data and no embedded script.
    if (bDynamicUpdate) {
      t.put("dynamicUpdate", "true");
    }

    // imgServlet returns formatted images as specified by chartFormat tag
    String servletDest = ImageUtil.getImageServletPath(context, request);

    servletDest += "/" + "emSDK/chart/EmChartBean";

    String absBeanDest = PageUtil.getDestination(servletDest, null, t);

    return absBeanDest;
  }

  /**
   * Creates the spacer bean separator between the bar chart and image map beans.
   */
  private SpacerBean createSpacer()
  {
    return new SpacerBean(5,1);
  }


  protected RawTextBean createImageMap(RenderingContext context)
  throws java.lang.Exception
  {
    // Markup is returned only for raster formats; for SVG the map text is produced only for its
    // side effect on the external legend, and nothing is returned.
    EmChartImageMapBean copyOfImageMapBean = getImageMap();

    if (copyOfImageMapBean == null)
    {
      return null;
    }

    if (!getChartFormat().equals("svg"))
      {
        return copyOfImageMapBean.getImageMapText(context);
      }
    else
      {
	  if (getLegendVisible() != null && getLegendVisible().equals("external"))
	  {
	      // for the external legend, go and generate the image map (which will initialize the legend)
	      // this does not actually generate any image map text so the return is null.
	      copyOfImageMapBean.getImageMapText(context);
	  }
      }

    return null;
  }

  /* Returns the destination of the chart's text description page, or null if
   * chart details are not supported (inaccessible mode without ADA support, or a time selector).
     */

  private String getTextDescriptionDestination(RenderingContext context)
  {
      // Returns null and records that details are unsupported in inaccessible mode unless
      // adaSupport is true, and for time-selector beans; the recorded flag later goes to the chart
      // cache with the image.
      if (AccessibilityMode.isInaccessibleMode(context.getConfiguration())
          && (! ((new Boolean(getAdaSupport())).booleanValue())) ){
          setChartDetailsSupport(false);
          return null;
      }
      
      if(this instanceof EmChartTimeSelectorBean){
        setChartDetailsSupport(false);
        return null;        
      }
      setChartDetailsSupport(true);
      EmChartUtils.getServletContext(context);
      HttpServletRequest request = EmChartUtils.getServletRequest(context);
      request.getSession(false);
      String cacheKey = null;
      // The id is derived exactly as in resolveBeanId and createBeanId but not stored, so the
      // description link and the image point at the same cache entry.
      if ((getCacheKey() != null) && (getCacheKey().length() > 0))
         cacheKey = getCacheKey();
      else
      {
         String pid = getStringBean(context);
         String beanId = request.getRequestURL() + request.getQueryString() +
              request.getSession().toString() + pid;

          beanId = EmChartUtils.digestMessage(beanId) + "." + getChartFormat();
          cacheKey = beanId;
      }

      Hashtable t = new Hashtable();
      t.put("beanId", cacheKey);
      // Links to the chartTextDescription console page under the request's context path, with the
      // bean id as its beanId parameter.
      String servletDest = request.getContextPath() + "/console/chartTextDescription";

      String  destination = PageUtil.getDestination(servletDest, t, null);
      return destination;
  }
  /**
     * A static cache key method.
     */
  public static String  getCacheKey(HttpServletRequest request, String s)
  {
     // Puts the caller's string first and appends the current default format, png unless
     // CHART_FORMAT_DEFAULT was changed, so ids made here ignore the bean's own chartFormat.
     String beanId = s + request.getRequestURL() + request.getQueryString() +
          request.getSession().toString();

     beanId = EmChartUtils.digestMessage(beanId) + "." + CHART_FORMAT_DEFAULT;
     return beanId;
  }


  public static String getCacheKey(RenderingContext context, String s)
  {
      EmChartUtils.getServletContext(context);
      return getCacheKey(EmChartUtils.getServletRequest(context), s);
  }
  /**
   * Using resolved attributes, create a string representation of the bean's current state.
   * This is used as a key into the cache. If a bean with the same key is in cache (ie a
   * previous attribute configuration), the cached version is going to be returned. If not,
   * the new state with this unique key is going to be updated into the cache.
   */
protected String getStringBean(RenderingContext context)
  {
      StringBuffer propString = new StringBuffer();
      // Iterate through resolved attributes
      Enumeration _enum =  getAttributeNames(context);

      // Every attribute name the bean reports contributes its value's toString, in enumeration
      // order; null values add nothing.
      while (_enum.hasMoreElements())
      {
         AttributeKey key = (AttributeKey)_enum.nextElement();
         Object attrValue=null;

         // A null context occurs when the id is computed outside layout; the context-free
         // attribute read is used then.
         if (context != null)
         {
             attrValue = getAttributeValue(context, key);
         }
         else
         {
             attrValue = getAttributeValue(key);
         }

         if (attrValue != null)
	  propString.append(attrValue.toString());
      }
      // The data source's attributes, key column, time-series column and every column are appended
      // as well, so changing data-source settings or columns changes the bean id.
      if (m_dataSourceBean != null)
     {
         Enumeration _enum2 =  m_dataSourceBean.getAttributeNames(context);

           while (_enum2.hasMoreElements())
           {
                AttributeKey key = (AttributeKey)_enum2.nextElement();
                Object attrValue=null;

	         if( context != null)
	             attrValue = m_dataSourceBean.getAttributeValue(context, key);
	         else
                {
                   attrValue = m_dataSourceBean.getAttributeValue(key);
                }
                // The chartDataSource attribute is replaced by its class name, so two different
                // data-source objects of the same class produce the same key text.
                if (key.getAttributeName().compareTo("chartDataSource") == 0)
                {
                   // use the datasource class so the key changes when the datasource changes
                   attrValue = attrValue.getClass().toString();
                }
	         propString.append(attrValue.toString());
           }
           ChartDataSource tempChartDataSource = this.m_dataSourceBean.getChartDataSource();
           ChartColumn tempChartCol = tempChartDataSource.getKey();
           // A missing key or time-series column adds the literal text NULL in its place.
           if (tempChartCol == null)
                propString.append("NULL");
           else
                propString.append(tempChartCol.toString());

           tempChartCol = tempChartDataSource.getTimeSeriesColumn();
           if (tempChartCol == null)
                propString.append("NULL");
           else
                propString.append(tempChartCol.toString());

           Enumeration values = tempChartDataSource.getColumnTable().elements();
           
           while(values.hasMoreElements())
           {
                ChartColumn col = (ChartColumn) values.nextElement();
                propString.append(col.toString());
           }
	}
        
      return new String(propString);
  }

  private MarlinBean createContextChoice()
  {
    MarlinBean sequence = new MarlinBean("flowLayout");

    if (isContextSensitiveContent())
    {
      sequence.addIndexedChild(new StyledTextBean("Help and Links for", "OraHeaderSubSub"));
      ChoiceBean choice = new ChoiceBean("contextChoice");

      choice.addOption("context choice 1");
      choice.addOption("context choice 2");
      choice.addOption("context choice 3");
      choice.addOption("context choice 4");
      choice.addOption("context choice 5");
      sequence.addIndexedChild(choice);

      ButtonBean bean = new ButtonBean("Go");

      sequence.addIndexedChild(bean);
    }
    return sequence;
  }

  private MarlinBean createAdvice(StackLayoutBean bean)
  {
    MarlinBean sequence = new MarlinBean("stackLayout");

    boolean hasShortHelp = (getShortHelp() != null) &&
      (getShortHelp().length() > 0);

    boolean hasHelpLink = (getHelpLink() != null) &&
      (getHelpLink().length() > 0);

    // create spacer
    if ( hasShortHelp || hasHelpLink )
    {
      bean.addIndexedChild(createSpacer());
      sequence.addIndexedChild(new StyledTextBean("Help", "OraHeaderSubSub"));
    }

    if ( hasShortHelp )
    {
      sequence.addIndexedChild(new StyledTextBean(getShortHelp(), "OraInstructionText"));
    }

    if ( hasHelpLink )
    {
      sequence.addIndexedChild(new LinkBean("more detailed advice...",
      getHelpLink()));
    }

    return sequence;
  }

  private MarlinBean createRelatedLinks(RenderingContext context)
  {
    UINode bean;
    EmChartUtils.getServletContext(context);
    HttpServletRequest request = EmChartUtils.getServletRequest(context);
    CellFormatBean frame = null;
    // Called during layout; besides the link destination it sets the chart-details flag through
    // getTextDescriptionDestination, before the image is rendered and cached.
    String textDescriptionDestination = getTextDescriptionDestination(context);

    // The frame is built when there is at least one related link or a description link; otherwise
    // null is returned and initChart uses the chart markup alone.
    if (((getRelatedLinks() != null) && (getRelatedLinks().size() > 0))
    ||  (textDescriptionDestination != null))
    {
      // create a vertical table to hold the links
      frame = new CellFormatBean("left", "bottom");

      StackLayoutBean related = new StackLayoutBean();
      frame.addIndexedChild(related);

      if (getRelatedLinks() != null)
      {
        for ( int i = 0; i < getRelatedLinks().size(); i++ )
        {
          bean = (UINode)getRelatedLinks().elementAt(i);

          // Each stored link node contributes its text and destination attribute values, read
          // through the current rendering context.
          String title =
          (String)bean.getAttributeValue(context, UIConstants.TEXT_ATTR);

          String destination =
          (String)bean.getAttributeValue(context, UIConstants.DESTINATION_ATTR);

          LinkBean linkBean =
          new LinkBean(title, destination);

          related.addIndexedChild(linkBean);
        }
      }

      // append icon link for full text description
      if (textDescriptionDestination != null)
      {
        ResourceBundle rb = NLSUtil.getBundle(ChartMsg.class.getName(), request);

        // The description link is an image link to a small icon under the context path, with
        // localized alt text that names the chart title when there is one.
        String imageBean = request.getContextPath() + "/images/smallTextDetails.gif";
        String altAttrText;
        String title = getTitle();

        if (title == null)
        {
          altAttrText = rb.getString("TEXT_DESCRIPTION_NO_TITLE");
        }
        else
        {
          String[] args = {title};
          altAttrText = MessageFormat.format(rb.getString("5005"), args);

        }
        ImageBean ibean = new ImageBean(imageBean);
        ibean.setAttributeValue(UIConstants.SHORT_DESC_ATTR, altAttrText);
        ibean.setAttributeValue(UIConstants.DESTINATION_ATTR, textDescriptionDestination);
        related.addIndexedChild(ibean);
      }
    }
    // frame is null if no links
    return frame;
  }

  // Internal instance setter/getters

  protected EMChart getChart()
  {
    return m_chart;
  }

  private void setChart(EMChart chart)
  {
    m_chart = chart;
  }

  /**
   * Only stores the bean; unlike the protected overload it neither sets the back reference nor
   * initializes the data source.
   */
  public void setDataSource(EmChartDataSourceBean dataSourceBean)
  {
    m_dataSourceBean = dataSourceBean;
  }

  protected void setDataSource(EmChartDataSourceBean dataSourceBean, RenderingContext context)
  throws Exception
  {

    // The back reference is set before initDataSource, so the data source is bound to this chart
    // when it initializes.
    m_dataSourceBean = dataSourceBean;
    m_dataSourceBean.setChartBean(this);
    m_dataSourceBean.initDataSource(context);
  }

  public EmChartDataSourceBean getDataSource()
  {
    return m_dataSourceBean;
  }

  public void setImageMap(EmChartImageMapBean imageMapBean)
  {
    m_imageMapBean = imageMapBean;
  }


  public EmChartImageMapBean getImageMap()
  {
    return m_imageMapBean;
  }



  public void setAnnotationBean(EmChartAnnotationBean annotationBean)
  {
    m_annotationBean = annotationBean;
  }

  public EmChartAnnotationBean getAnnotationBean()
  {
    return m_annotationBean;
  }

  public void setTimeSelectorBean(EmChartTimeSelectorBean timeSelectorBean)
  {
    m_timeSelectorBean = timeSelectorBean;
  }

  public EmChartTimeSelectorBean getTimeSelectorBean()
  {
    return m_timeSelectorBean;
  }

  public Vector getRelatedLinks()
  {
    return m_relatedLinks;
  }

  public void addRelatedLink(UINode child)
  {
    if (m_relatedLinks == null)
    {
      m_relatedLinks = new Vector();
    }
    m_relatedLinks.addElement(child);
  }

  /**
   * Whether the chart has a legend at its right side (east, default or external),
   * to which the time selectors align their right border.
   */
  protected boolean hasXAxisRightBorder()
  {
      // True for an east or default legend position, or for an external legend whatever its
      // position; e.g. position west with legendVisible external still returns true.
      if (getLegendPosition().equals("east") || getLegendPosition().equals("default")||getLegendVisible().equals("external"))
      {
          return true;
      }

      return false;
  }

  public boolean isContextSensitiveContent()
  {
    return false;
  }

  protected boolean isRendered(RenderingContext context)
  {
	return isRendered(this, context);
  }

  protected static boolean isRendered(UINode node, RenderingContext context)
  {
    // A null node counts as not rendered, and a node without a rendered attribute counts as
    // rendered.
    if (node == null) return false;

    Object renderedAttr = node.getAttributeValue(context,
    UIConstants.RENDERED_ATTR);

    if (renderedAttr == null) return true;

    // A String goes through Boolean.valueOf, so only true in any letter case renders and e.g.
    // "yes" hides the node; a value of any type other than String or Boolean renders.
    if (renderedAttr instanceof String)
    {
      Boolean rendered =
      Boolean.valueOf((String)renderedAttr);
      return rendered.booleanValue();
    }
    else if (renderedAttr instanceof Boolean)
    {
      return ((Boolean)renderedAttr).booleanValue();
    }
    else
    {
      return true;
    }
  }



  /*
     * generically return either chart attributes or resolved attributes( if imgServlet)
     */
  public Object getLocalAttributeValue(RenderingContext context, AttributeKey key)
  {
      if (isImageServlet())
      {
          // in the image servlet there is no rendering context, use the resolved attributes
          return getResolvedAttributeValue(key);
      }

      // Outside constructLayout m_rCtx is null, so callers reach this read with a null context
      // unless image servlet mode is on.
      return getAttributeValue(context,key);
  }

  protected Object getResolvedAttributeValue(AttributeKey key)
  {
      // Returns null before resolveAttributes has filled the map, so in image servlet mode each
      // getter then falls back to its default.
      if (m_resolvedAttributes == null)
          return null;

      return (m_resolvedAttributes.get(key));
  }

  protected void setResolvedAttributes(HashMap attrs)
  {
      m_resolvedAttributes = attrs;
  }
  protected void setResolvedAttribute(AttributeKey key, Object value)
  {
      // Silently ignored until the map exists; setDynamicUpdateProperty writes the same map
      // without this check.
      if (m_resolvedAttributes == null)
          return;
      m_resolvedAttributes.put(key,value);
  }
  protected boolean isImageServlet()
  {
      return m_isImageServlet;
  }
  /**
   * Switched on by getChartImage just before rendering; from then on every getter reads the map
   * captured during layout.
   */
  protected void setImageServlet(boolean imageServlet)
  {
      m_isImageServlet = imageServlet;
  }
  
 public void setNoDataMessage(String msg)
  {
    setAttributeValue(NODATAMESSAGE_ATTR, msg);
  }
  public String getNoDataMessage()
  {
      // An unset message becomes the empty string, which getChartImage treats as a request for the
      // localized default no-data message.
      String msg = (String)getLocalAttributeValue(m_rCtx, EmChartConstants.NODATAMESSAGE_ATTR);
      if (msg == null)
          msg = "";
      return msg;
  }
    
  public String getTitle()
  {
    return (String)getLocalAttributeValue(m_rCtx, UIConstants.TITLE_ATTR);
  }

  public void setTitle(Object title)
  {
    setAttributeValue(UIConstants.TITLE_ATTR, title);
  }

  public void setSubChartHeight(String subChartHeight)
  {
    setAttributeValue(SUBCHARTHEIGHT_ATTR, subChartHeight);
  }

  public String getSubChartHeight()
  {
     return (String)getLocalAttributeValue(m_rCtx, SUBCHARTHEIGHT_ATTR);
  }

  public void setBorderTop(String borderTop)
  {
    setAttributeValue(BORDERTOP_ATTR, borderTop);
  }

  public String getBorderTop()
  {
     return (String)getLocalAttributeValue(m_rCtx, BORDERTOP_ATTR);
  }
  
  public String getIcon()
  {
    return (String)getLocalAttributeValue(m_rCtx, UIConstants.ICON_ATTR);
  }

  public void setIcon(String icon)
  {
    setAttributeValue(UIConstants.ICON_ATTR, icon);
  }

  public String getSubtitle()
  {
    return (String)getLocalAttributeValue(m_rCtx, SUBTITLE_ATTR);
  }

  public void setSubtitle(String str)
  {
    setAttributeValue(SUBTITLE_ATTR, str);
  }

  public String getChartType()
  {
    // Unset or empty values read as barChart; getChartImageAndDescription throws for a type it
    // does not know.
    String chartType = (String)getLocalAttributeValue(m_rCtx, CHARTTYPE_ATTR);
    if ((chartType == null) || (chartType.length() == 0) )
      chartType =  "barChart";

    return chartType;
  }

  public void setChartType(String str)
{
    // Null, empty or unknown types are all stored as barChart, e.g. "areaChart" becomes barChart.
    if ((str == null) || (str.length() == 0) )
      str =  "barChart";
    
    if(!str.equals("barChart") && 
	!str.equals("pieChart")&& 
	!str.equals("timeSeriesChart")&&
	!str.equals("timeSeriesBarChart")&&
	!str.equals("lineChart")&&
	!str.equals("timeSelector"))
    {
	str = "barChart";
    }

    setAttributeValue(CHARTTYPE_ATTR, str);
  }

  public void setWidth(String str)
  {
      // Parsing first means a non-numeric width throws NumberFormatException before anything is
      // stored; the parsed number itself is not kept.
      Integer.parseInt(str);
      setAttributeValue(UIConstants.WIDTH_ATTR, str);
  }

  public int getWidth()
  {
      String _width = (String)getLocalAttributeValue(m_rCtx, UIConstants.WIDTH_ATTR);
      // Unset or empty gives 0; the value sizes the img and embed elements and the rendered chart.
      if ((_width == null) || (_width.length() == 0))
          _width = "0";

      return Integer.parseInt(_width);
  }

  public void setHeight(String str)
  {
      // Same numeric check as setWidth, so a non-numeric height is never stored.
      Integer.parseInt(str);
      setAttributeValue(UIConstants.HEIGHT_ATTR, str);
  }

  public int getHeight()
  {
      String _height = (String)getLocalAttributeValue(m_rCtx, UIConstants.HEIGHT_ATTR);
      if ((_height == null) || (_height.length() == 0))
          _height = "0";

      return Integer.parseInt(_height);


  }

  public void setCacheKey(String str)
  {
      setAttributeValue(CACHEKEY_ATTR, str);
  }

  public String getCacheKey()
  {
      return (String)getLocalAttributeValue(m_rCtx, CACHEKEY_ATTR);
  }

  public void setOrientation(String str)
  {
    if ((str == null) || (str.length() == 0) )
      str =  "vertical";

      // Anything other than horizontal or vertical, including null and empty, is stored as
      // vertical.
      if(!str.equals("horizontal") &&
	     !str.equals("vertical"))
	  {
	      str = "vertical";
	  }

    setAttributeValue(UIConstants.ORIENTATION_ATTR, str);
  }

  public String getOrientation()
  {
      String orientation = (String)getLocalAttributeValue(m_rCtx, UIConstants.ORIENTATION_ATTR);

    if ((orientation == null) || (orientation.length() == 0) )
      orientation =  "vertical";

    return orientation;
  }

  public void setShortHelp(String str)
  {
      setAttributeValue(SHORTHELP_ATTR, str);
  }

  public String getShortHelp()
  {
      return (String)getLocalAttributeValue(m_rCtx, SHORTHELP_ATTR);
  }

  public void setPieSlicesFromColumns(String str)
  {
      setAttributeValue(PIESLICESFROMCOLUMN_ATTR, str);
  }

  public String getPieSlicesFromColumns()
  {
    String str = (String)getLocalAttributeValue(m_rCtx, PIESLICESFROMCOLUMN_ATTR);

      // The default is the string FALSE; the pie chart receives the string rather than a boolean.
      if (str == null)
          str = "FALSE";

      return str;
  }

   public void setPieValuesInLegend(String str)
   {
       setAttributeValue(PIEVALUESINLEGEND_ATTR, str);
   }

   public String getPieValuesInLegend()
   {
       String str = (String)getLocalAttributeValue(m_rCtx, PIEVALUESINLEGEND_ATTR);

       // Only value and percent pass through; null or any other string becomes none.
       if (str == null ||
           (!str.equals("value") &&
            !str.equals("percent")))
           str = "none";

       return str;
   }

  public void setShowSlicePercentLabels(String str)
  {
    setAttributeValue(PIESLICESLABELPCT_ATTR, str);
  }

  public String getShowSlicePercentLabels()
  {
   String str = (String)getLocalAttributeValue(m_rCtx, PIESLICESLABELPCT_ATTR);

      if (str == null)
          str = "FALSE";

      return str;
  }

  public void setBarLabelling(String barLabelling)
  {
    setAttributeValue(BARLABELLING_ATTR, barLabelling);
  }

  public String getBarLabelling()
  {
      String barLabelling = (String)getLocalAttributeValue(m_rCtx, BARLABELLING_ATTR);

      if (barLabelling == null)
          barLabelling = "none";
  
      return barLabelling;
  }

  public void setBarWidthFraction(String str)
  {
    setAttributeValue(BARWIDTHFRACTION_ATTR, str);
  }

  public String getBarWidthFraction()
  {
   String str = (String)getLocalAttributeValue(m_rCtx, BARWIDTHFRACTION_ATTR);

      return str;
  }

  public void setBarWidth(String str)
  {
    setAttributeValue(BARWIDTH_ATTR, str);
  }

  public String getBarWidth()
  {
      String str = (String)getLocalAttributeValue(m_rCtx, BARWIDTH_ATTR);

      return str;
  }

  public void setLegendWidthFraction(String str)
  {
    setAttributeValue(LEGENDWIDTHFRACTION_ATTR, str);
  }

  public String getLegendWidthFraction()
  {
   String str = (String)getLocalAttributeValue(m_rCtx, LEGENDWIDTHFRACTION_ATTR);

      return str;
  }

  public void setLegendHeightFraction(String str)
  {
    setAttributeValue(LEGENDHEIGHTFRACTION_ATTR, str);
  }

  public String getLegendHeightFraction()
  {
   String str = (String)getLocalAttributeValue(m_rCtx, LEGENDHEIGHTFRACTION_ATTR);

      return str;
  }

  public void setShadowEffect(String shadowEffect)
  {
    setAttributeValue(SHADOWEFFECT_ATTR, shadowEffect);
  }

  public String getShadowEffect()
  {
       String shadowEffect = (String)getLocalAttributeValue(m_rCtx, SHADOWEFFECT_ATTR);

      if (shadowEffect == null)
          shadowEffect = "default";

      return shadowEffect;
  }

  /**
     * Set whether x axis labels are shown
     */
  public void setShowXAxisLabels(String showXAxisLabels)
  {
    setAttributeValue(SHOWXAXISLABELS_ATTR, showXAxisLabels);
  }

  /**
     * Return whether x axis labels are shown
     */
  public String getShowXAxisLabels()
  {
      String showXAxisLabels = (String)getLocalAttributeValue(m_rCtx, SHOWXAXISLABELS_ATTR);

      if (showXAxisLabels== null)
          showXAxisLabels = "true";

      return showXAxisLabels;
  }

  public void setXAxisLabel(String str)
  {
      setAttributeValue(XAXISLABEL_ATTR, str);
  }

  public String getXAxisLabel()
  {
      String str = (String)getLocalAttributeValue(m_rCtx, XAXISLABEL_ATTR);

      return str;
  }

  public void setYAxisLabel(String str)
  {
      setAttributeValue(YAXISLABEL_ATTR, str);
  }

  public String getYAxisLabel()
  {
      String str = (String)getLocalAttributeValue(m_rCtx, YAXISLABEL_ATTR);

      return str;
  }

  public void setYAxisLabel2(String str)
  {
      setAttributeValue(YAXISLABEL2_ATTR, str);
  }

  public String getYAxisLabel2()
  {
      String str = (String)getLocalAttributeValue(m_rCtx, YAXISLABEL2_ATTR);

      return str;
  }

  public void setYAxisWidth(Integer width)
  {
      setAttributeValue(YAXISWIDTH_ATTR, width);
  }

  public void setYAxisWidth(String width)
  {
      setAttributeValue(YAXISWIDTH_ATTR, width);
  }

  public Integer getYAxisWidth()
  {
    Object  yAxisWidth = getLocalAttributeValue(m_rCtx, YAXISWIDTH_ATTR);
      // Accepts the String or Integer form written by the two overloads; a non-numeric String
      // throws NumberFormatException and any other type gives null.
      if (yAxisWidth != null)
      {
         if (yAxisWidth instanceof String)
             return new Integer(Integer.parseInt((String)yAxisWidth));
         if (yAxisWidth instanceof Integer)
             return (Integer)yAxisWidth;
       }

       return null;
  }
  
  public void setBorderRight(String str)
  {
    setAttributeValue(BORDERRIGHT_ATTR, str);
  }
  public int getBorderRight()
  {
      Object borderRight = getLocalAttributeValue(m_rCtx,BORDERRIGHT_ATTR);
      // Accepts the String that constructLayout writes for time selectors or an Integer; unset
      // gives 0, and a non-numeric String throws NumberFormatException.
      if (borderRight != null)
      {
         if (borderRight instanceof String)
             return Integer.parseInt((String)borderRight);
         if (borderRight instanceof Integer)
             return ((Integer)borderRight).intValue();
      }
      return 0;
  }
  
  public void setShowSliceValueLabels(String str)
  {
      setAttributeValue(PIESLICESLABELVAL_ATTR, str);
  }

  public String getShowSliceValueLabels()
  {
   String str = (String)getLocalAttributeValue(m_rCtx,PIESLICESLABELVAL_ATTR);

      if (str == null)
          str = "FALSE";

      return str;
  }

  public void setLegendVisible(String str)
  {
      setAttributeValue(LEGENDVISIBLE_ATTR, str);
  }

  public String getLegendVisible()
  {
      String str = (String)getLocalAttributeValue(m_rCtx,LEGENDVISIBLE_ATTR);

      // Defaults to TRUE; Boolean.valueOf of external is false, so an external legend also turns
      // off the legend inside the image in getChartImageAndDescription.
      if (str == null)
          str = "TRUE";

      return str;
  }

  public void setHelpLink(String helpLink)
  {
    setAttributeValue(HELPLINK_ATTR, helpLink);
  }

  public String getHelpLink()
  {
      return (String)getLocalAttributeValue(m_rCtx,HELPLINK_ATTR);

  }

  public void setTimeGranularity(String str)
  {
    setAttributeValue(TIMEGRANULARITY_ATTR, str);
  }

  public int getTimeGranularity()
  {
   String granularity = (String)getLocalAttributeValue(m_rCtx,TIMEGRANULARITY_ATTR);

      // Maps a granularity name to a Calendar field: unset gives HOUR, WEEK and DAY both give
      // DAY_OF_MONTH, and an unrecognised name such as QUARTER falls through to YEAR. Matching is
      // case-sensitive.
      if ((granularity == null) || (granularity.length() == 0) )
          granularity =  "HOUR";

      int grainType = Calendar.YEAR;
      if (granularity.compareTo("SECOND") == 0)
      {
          grainType = Calendar.SECOND;
      }
      else      if (granularity.compareTo("MINUTE") == 0)
      {
          grainType = Calendar.MINUTE;
      }
      else if (granularity.compareTo("HOUR") == 0)
      {
          grainType = Calendar.HOUR;
      }
      else if (granularity.compareTo("MONTH") == 0)
      {
          grainType = Calendar.MONTH;
      }
      else if (granularity.compareTo("YEAR") == 0)
      {
          grainType = Calendar.YEAR;
      }
      else if (granularity.compareTo("DAY") == 0)
      {
          grainType = Calendar.DAY_OF_MONTH;
      }
      else if (granularity.compareTo("WEEK") == 0)
      {
          grainType = Calendar.DAY_OF_MONTH;
      }


      return grainType;
  }

  public String getDestination()
  {
      return (String)getLocalAttributeValue(m_rCtx,UIConstants.DESTINATION_ATTR);
  }

  public void setDestination(String destination)
  {
      setAttributeValue(UIConstants.DESTINATION_ATTR, destination);
  }
  
  public void setWarningThreshold(Double warning)
  {
      setAttributeValue(WARNINGTHRESHOLD_ATTR, warning);
  }

  public Double getWarningThreshold()
  {
      Object warningThreshold = getLocalAttributeValue(m_rCtx,WARNINGTHRESHOLD_ATTR);

      // A String value is parsed with new Double, so a non-numeric string throws
      // NumberFormatException; types other than Double and String give null.
      if (warningThreshold == null)
          return null;

      if (warningThreshold instanceof Double)
          return (Double)warningThreshold;

      if (warningThreshold instanceof String)
      {
          return new Double((String)warningThreshold);
      }

      return null;
  }

  public void setCriticalThreshold(Double critical)
  {
      setAttributeValue(CRITICALTHRESHOLD_ATTR, critical);
  }

  public Double getCriticalThreshold()
  {
      Object criticalThreshold = getLocalAttributeValue(m_rCtx,CRITICALTHRESHOLD_ATTR);

      // Same conversion rules as getWarningThreshold.
      if (criticalThreshold == null)
          return null;

      if (criticalThreshold instanceof Double)
          return (Double)criticalThreshold;

      if (criticalThreshold instanceof String)
      {
          return new Double((String)criticalThreshold);
      }

      return null;
  }
    
    public void setSeriesColorsAutomatic(String seriesColorsAutomatic)
  {
    setAttributeValue(SERIESCOLORSAUTOMATIC_ATTR, seriesColorsAutomatic);
  }

  public String getSeriesColorsAutomatic()
  {
      String seriesColorsAutomatic = (String)getLocalAttributeValue(m_rCtx, SERIESCOLORSAUTOMATIC_ATTR);

      if (seriesColorsAutomatic == null)
          seriesColorsAutomatic = "FALSE";

      return seriesColorsAutomatic;
  }

  public void setSeriesSymbolsAutomatic(String seriesSymbolsAutomatic)
  {
    setAttributeValue(SERIESSYMBOLSAUTOMATIC_ATTR, seriesSymbolsAutomatic);
  }

  public String getSeriesSymbolsAutomatic()
  {
      String seriesSymbolsAutomatic = (String)getLocalAttributeValue(m_rCtx, SERIESSYMBOLSAUTOMATIC_ATTR);

      if (seriesSymbolsAutomatic == null)
          seriesSymbolsAutomatic = "FALSE";

      return seriesSymbolsAutomatic;
  }

  public void setLabeledThresholdText(String labeledThresholdText)
  {
    setAttributeValue(LABELEDTHRESHOLDTEXT_ATTR, labeledThresholdText);
  }

  public String getLabeledThresholdText()
  {
      String labeledThresholdText = (String)getLocalAttributeValue(m_rCtx, LABELEDTHRESHOLDTEXT_ATTR);

      if (labeledThresholdText == null)
          labeledThresholdText = "";

      return labeledThresholdText;
  }

  public void setTimebandTip(String tip)
  {
      setAttributeValue(SVGTIMEBANDTIP_ATTR, tip);
  }

  public String getTimebandTip()
  {
      return (String)getLocalAttributeValue(m_rCtx, SVGTIMEBANDTIP_ATTR);
  }

  public void setLabeledThresholdValue(String labeledThresholdValue)
  {
      setAttributeValue(LABELEDTHRESHOLDVALUE_ATTR, labeledThresholdValue);
  }

  public Double getLabeledThresholdValue()
  {
      Object labeledThresholdValue = getLocalAttributeValue(m_rCtx, LABELEDTHRESHOLDVALUE_ATTR);

      // Same conversion rules as the two threshold getters; a non-null result adds a labeled line
      // in getChartImageAndDescription.
      if (labeledThresholdValue == null)
          return null;

      if (labeledThresholdValue instanceof Double)
          return (Double)labeledThresholdValue;

      if (labeledThresholdValue instanceof String)
      {
          return new Double((String)labeledThresholdValue);
      }

      return null;
  }
    
  /**
     * return if button beans are supported
     */
  protected boolean getButtons()
  {
    // Buttons count as supported whenever button image-map items are set; time series charts then
    // add buttons and getSvgScriptText emits at least a minimal script.
    if (getButtonImageMapItems() != null)
        return true;

    return false;
  }

  public void setButtonImageMapItems(Object items)
  {
      // A value that is not an EmChartImageMapItem array is ignored, leaving any earlier value in
      // place.
      if (items instanceof EmChartImageMapItem[])
          setAttributeValue(BUTTONIMAGEMAPITEMS_ATTR, (EmChartImageMapItem[]) items);
  }

  public EmChartImageMapItem[] getButtonImageMapItems()
  {
      Object items = getLocalAttributeValue(m_rCtx, BUTTONIMAGEMAPITEMS_ATTR);

      if ((items != null) && (items instanceof EmChartImageMapItem[]))
          return (EmChartImageMapItem[]) items;

      return null;
  }

  public void setPieSliceColors(Object itemData)
  {
      // Only an ArrayList is stored; any other type is dropped.
      if (itemData instanceof ArrayList)
          setAttributeValue(PIESLICECOLORS_ATTR, (ArrayList) itemData);
  }

  /**
     * method to get the color palette for pie slices
     */
  public ArrayList getPieSliceColors()
  {
    Object sliceColorsValue = getLocalAttributeValue(m_rCtx, PIESLICECOLORS_ATTR);

      if (sliceColorsValue != null && sliceColorsValue instanceof ArrayList)
          return (ArrayList) sliceColorsValue;

      return null;
  }
    
  /**
     * method to set the color palette for series in multiply series charts
     */
  public void setColorPalette(Object itemData)
  {
      if (itemData instanceof ArrayList)
          setAttributeValue(COLORPALETTE_ATTR, (ArrayList) itemData);
  }

  /**
     * method to get the color palette for series in multiply series charts
     */
  public ArrayList  getColorPalette()
  {
    Object paletteValue = getLocalAttributeValue(m_rCtx, COLORPALETTE_ATTR);

        if (paletteValue != null && paletteValue instanceof ArrayList)
          return ((ArrayList) paletteValue);

      return null;      // colors are optional
  }

  /**
  * returns cached value , previously computed.
  */
   public ChartColorTable getChartColorTable()
  {
    // Computed once and reused for the bean's lifetime, so palette changes after the first call
    // have no effect; an empty palette counts as none and selects the default table.
    if (m_chartColorTable != null)
    {
       return m_chartColorTable;
    }

    if ((getColorPalette() != null) && (getColorPalette().size() > 0) )
          m_chartColorTable = ChartColorTable.getCustom(getColorPalette());
    else
          m_chartColorTable = ChartColorTable.getDefault();

    return m_chartColorTable;
  }
    
    /*
      This method allows to specify how to arrange legend items in case of the external legend:
      "horizontal", or the number of columns.
    */
   public void setExternalLegendOrientation(String orientation)
   {
       setAttributeValue(EXTLEGENDORIENTATION_ATTR, orientation);
   }
    
   public String getExternalLegendOrientation()
   {
       return (String)getLocalAttributeValue(m_rCtx, EXTLEGENDORIENTATION_ATTR);
   }
   
  public void setLegendPosition(String position)
  {
      setAttributeValue(LEGENDPOSITION_ATTR, position);
  }

  public void setStacked(String stacked)
  {
      setAttributeValue(STACKED_ATTR, stacked);
  }

  public String getStacked()
  {
        String stacked = (String)getLocalAttributeValue(m_rCtx, STACKED_ATTR);

      if (stacked == null)
          stacked = "false";

      return stacked;
  }

  public void setHideZeroSlices(String stacked)
  {
    setAttributeValue(HIDEZEROSLICES_ATTR, stacked);
  }

  public String getHideZeroSlices()
  {
        String hideZeros = (String)getLocalAttributeValue(m_rCtx, HIDEZEROSLICES_ATTR);

      if (hideZeros == null)
          hideZeros = "false";

      return hideZeros;
  }

    
  public void setTitleVisible(String str)
  {
      setAttributeValue(TITLEVISIBLE_ATTR, str);
  }

  public String getTitleVisible()
  {
      String str = (String)getLocalAttributeValue(m_rCtx, TITLEVISIBLE_ATTR);

      if (str == null)
          str = "true";

      return str;
  }

  public void setAdaSupport(String str)
  {
      setAttributeValue(ADASUPPORT_ATTR, str);
  }

  public String getAdaSupport()
  {
      String str = (String)getLocalAttributeValue(m_rCtx, ADASUPPORT_ATTR);

      // Defaults to false; callers wrap it in new Boolean, so only true in any letter case enables
      // ADA support.
      if (str == null)
          str = "false";
      

      return str;
  }

  public void setYAxisVisible(String str)
  {
      setAttributeValue(YAXISVISIBLE_ATTR, str);
  }

  public String getYAxisVisible()
  {
      String str = (String)getLocalAttributeValue(m_rCtx, YAXISVISIBLE_ATTR);

      if (str == null)
          str = "true";

      return str;
  }

  public void setYAxisPrefix(String str)
  {
      setAttributeValue(YAXISPREFIX_ATTR, str);
  }

  public String getYAxisPrefix()
  {
      return (String)getLocalAttributeValue(m_rCtx, YAXISPREFIX_ATTR);
  }

  public void setYAxisPrefix2(String str)
  {
      setAttributeValue(YAXISPREFIX2_ATTR, str);
  }

  public String getYAxisPrefix2()
  {
      return (String)getLocalAttributeValue(m_rCtx, YAXISPREFIX2_ATTR);
  }

  public void setYAxisSuffix(String str)
  {
      setAttributeValue(YAXISSUFFIX_ATTR, str);
  }

  public String getYAxisSuffix()
  {
   return (String)getLocalAttributeValue(m_rCtx, YAXISSUFFIX_ATTR);
  }

  public void setYAxisSuffix2(String str)
  {
      setAttributeValue(YAXISSUFFIX2_ATTR, str);
  }

  public String getYAxisSuffix2()
  {
   return (String)getLocalAttributeValue(m_rCtx, YAXISSUFFIX2_ATTR);
  }

  public void setYAxisNumberFormat(NumberFormat str)
  {
      setAttributeValue(YAXISNUMBERFORMAT_ATTR, str);
  }

  public NumberFormat getYAxisNumberFormat()
  {
   return (NumberFormat)getLocalAttributeValue(m_rCtx, YAXISNUMBERFORMAT_ATTR);
  }

  public void setYAxisNumberFormat2(NumberFormat str)
  {
      setAttributeValue(YAXISNUMBERFORMAT2_ATTR, str);
  }

  public NumberFormat getYAxisNumberFormat2()
  {
   return (NumberFormat)getLocalAttributeValue(m_rCtx, YAXISNUMBERFORMAT2_ATTR);
  }
  
  public void setYAxisLabelIncrement (String str)
  {
      setAttributeValue(YAXISLABELINCREMENT_ATTR, str);
  }

  public String getYAxisLabelIncrement()
  {
   return (String)getLocalAttributeValue(m_rCtx, YAXISLABELINCREMENT_ATTR);
  }

  public void setYAxisLabelIncrement2 (String str)
  {
      setAttributeValue(YAXISLABELINCREMENT2_ATTR, str);
  }

  public String getYAxisLabelIncrement2()
  {
   return (String)getLocalAttributeValue(m_rCtx, YAXISLABELINCREMENT2_ATTR);
  }
  
  public void setXAxisNumberFormat(NumberFormat str)
  {
      setAttributeValue(XAXISNUMBERFORMAT_ATTR, str);
  }

  public NumberFormat getXAxisNumberFormat()
  {
   return (NumberFormat)getLocalAttributeValue(m_rCtx, XAXISNUMBERFORMAT_ATTR);
  }

  public void setTextDataSourceClass(String str)
  {
      setAttributeValue(TEXTDATASOURCECLASS_ATTR, str);
  }

  public String getTextDataSourceClass()
  {
      return (String)getLocalAttributeValue(m_rCtx, TEXTDATASOURCECLASS_ATTR);
  }

  public void setTextDataSourceMethod(String str)
  {
      setAttributeValue(TEXTDATASOURCEMETHOD_ATTR, str);
  }

  public String getTextDataSourceMethod()
  {
      return (String)getLocalAttributeValue(m_rCtx, TEXTDATASOURCEMETHOD_ATTR);
  }
     
  public void setFill(String accumulate)
{
    setAttributeValue(EmChartConstants.FILL_ATTR, accumulate);
}

public String getFill()
{
    String fill = (String) getLocalAttributeValue(m_rCtx, FILL_ATTR);
    // Only cumulative and absolute pass through and anything else reads as none; a cumulative
    // fill, like stacked true, reverses the external legend's entry order.
    if (fill == null)
        return "none";
    if (fill.equals("cumulative") ||
	fill.equals("absolute"))
	return fill;
    else return "none";
}
    
  public void setShowKeyInLegend(String str)
  {
      setAttributeValue(SHOWKEYINLEGEND_ATTR, str);
  }

  public String getShowKeyInLegend()
  {
      String str = (String)getLocalAttributeValue(m_rCtx, SHOWKEYINLEGEND_ATTR);

      if (str == null)
          str = "true";

      return str;
  }

  public void setBackgroundColor(Object str)
  {
      // Accepts a color name string or a Color; other types are ignored.
      if (str instanceof String ||
          str instanceof Color)
          setAttributeValue(EmChartConstants.BACKGROUNDCOLOR_ATTR, str);
  }

  public Color getBackgroundColor()
  {
      Object colorValue = getLocalAttributeValue(m_rCtx, BACKGROUNDCOLOR_ATTR);

       Color str = null;

      // A string is converted through ChartColorTable; if that conversion gives null, or nothing
      // is set, white is used.
      if (colorValue != null && colorValue instanceof String)
      {
          str = ChartColorTable.getColorFromString((String)colorValue);
      }

      if (colorValue != null && colorValue instanceof Color)
      {
          str = (Color) colorValue;
      }

      if (str == null)
          str = Color.white; // default value

      return str;
  }

  public void setAxisMin(String str)
  {
      setAttributeValue(AXISMIN_ATTR, str);
  }

  public String getAxisMin()
  {
      return (String)getLocalAttributeValue(m_rCtx, AXISMIN_ATTR);
  }

  public void setYAxisMin2(String str)
  {
      setAttributeValue(YAXISMIN2_ATTR, str);
  }

  public String getYAxisMin2()
  {
      return (String)getLocalAttributeValue(m_rCtx, YAXISMIN2_ATTR);
  }
      
  public void setAxisMax(String str)
  {
      setAttributeValue(AXISMAX_ATTR, str);
  }

  public String getAxisMax()
  {
      return (String)getLocalAttributeValue(m_rCtx, AXISMAX_ATTR);
  }

  public void setYAxisMax2(String str)
  {
      setAttributeValue(YAXISMAX2_ATTR, str);
  }

  public String getYAxisMax2()
  {
      return (String)getLocalAttributeValue(m_rCtx, YAXISMAX2_ATTR);
  }

  public void setXAxisMin(Object xAxisMin)
  {
      setAttributeValue(XAXISMIN_ATTR, xAxisMin);
  }

  public Object getXAxisMin()
  {
      // Returned as Object because the value may be a Date; constructLayout overwrites it in the
      // resolved map with the dynamic selector's range.
      return getLocalAttributeValue(m_rCtx, XAXISMIN_ATTR);
  }

  public void setXAxisMax(Object xAxisMax)
  {
      setAttributeValue(XAXISMAX_ATTR, xAxisMax);
  }

  public Object getXAxisMax()
  {
      return getLocalAttributeValue(m_rCtx, XAXISMAX_ATTR);
  }

  public void setSvgUpdateFrequency(String str)
  {
      setAttributeValue(SVGUPDATEFREQUENCY_ATTR, str);
  }

  public String getSvgUpdateFrequency()
  {
      // Seconds between SVG refreshes, as a string; getSvgScriptText multiplies it by 1000, e.g.
      // 30 gives a 30000 ms interval, and a non-empty value also keeps the bean ungenerated after
      // each render.
      return (String)getLocalAttributeValue(m_rCtx, SVGUPDATEFREQUENCY_ATTR);
  }

  public void setSvgHighlightLegend(String str)
  {
      setAttributeValue(SVGHIGHLIGHTLEGEND_ATTR, str);
  }

  public String getSvgHighlightLegend()
  {
      return (String)getLocalAttributeValue(m_rCtx, SVGHIGHLIGHTLEGEND_ATTR);
  }

  public void setSvgHeight(String svgHeight)
  {
      setAttributeValue(SVGHEIGHT_ATTR, svgHeight);
  }

  public String getSvgHeight()
  {
      return (String) getLocalAttributeValue(m_rCtx, SVGHEIGHT_ATTR);
  }

  public void setSvgWidth(String svgWidth)
  {
      setAttributeValue(SVGWIDTH_ATTR, svgWidth);
  }

  public String getSvgWidth()
  {
           return (String) getLocalAttributeValue(m_rCtx, SVGWIDTH_ATTR);
  }
  public void setPdaDisplay(String pdaDisplay)
  {
      setAttributeValue(PDADISPLAY_ATTR, pdaDisplay);
  }

  public String getPdaDisplay()
  {
      String str = (String)getLocalAttributeValue(m_rCtx, PDADISPLAY_ATTR);

      if (str == null)
          str = "false";

      return str;
  }

  public String getLegendPosition()
  {
      // Defaults to default, which the layout treats the same as east.
      String pos = (String)getLocalAttributeValue(m_rCtx, LEGENDPOSITION_ATTR);

      if (pos == null)
          pos = "default";

      return pos;
  }

  /*
     * Only the supported image formats are accepted.
     */
  public void setChartFormat(String format)
    {
      // Any other value, e.g. bmp, is ignored and the previous or default format stays; a null
      // format throws NullPointerException.
      if ((format.equals("gif")) ||
          (format.equals("png")) ||
          (format.equals("svg")) ||
          (format.equals("jpg")) ||
          (format.equals("wbmp")))
          setAttributeValue(CHARTFORMAT_ATTR, format);
  }

  /*
     * Returns the chart format; svg falls back to gif when the browser has no svg support.
     */
  public String getChartFormat()
  {
      String chartFormat = (String)getLocalAttributeValue(m_rCtx,CHARTFORMAT_ATTR);

      // Falls back to CHART_FORMAT_DEFAULT; a requested svg becomes gif when isSvgReady is false,
      // so bean ids and served image types follow what the client can show.
      if (chartFormat == null)
          chartFormat = CHART_FORMAT_DEFAULT;

      if (chartFormat.equals("svg") &&
          !isSvgReady())
        chartFormat = "gif";

      return chartFormat;
  }


  // local beanId property. Its only purpose is to generate a constant bean id. It is not exposed
  // as the chartkey attribute, which is already in use elsewhere.
  protected String getBeanId()
  {
  return m_beanId;
  }

  private void setBeanId(String beanId)
  {
  m_beanId = beanId;
  }

  private boolean isGenerated()
  {
    // Locked so threads rendering and serving the same cached bean see the flag's current value.
    synchronized (m_lock)
    {
    return m_isGenerated;
    }
  }

  private void setGenerated(boolean val)
  {
    synchronized (m_lock)
    {
    m_isGenerated = val;
    }
  }


  /* return the image encoding type sent to the client; none is used
  */
  protected static String getImageEncodingType(String beanId)
  {
  // Returns null for every bean id, so DynamicImage receives no encoding type.
  return null;
  }

  protected static void trace(String msg)
  {

  }

  /**
   * Image servlet entry point: returns the chart image for the beanId property, generating it
   * from the cached bean or reading it from the chart cache.
   */
  public static DynamicImage getChartImage(DynamicImageContext context, Properties imgProps)
  {
      // beanId comes from the img or embed URL built by getChartImageURL; without it there is
      // nothing to look up.
      String beanId = imgProps.getProperty("beanId");

       // dynamic update of the chart
      String dynamicUpdate = imgProps.getProperty("dynamicUpdate");
     
      HttpServletRequest request = context.getHttpServletRequest();

      // No bean is passed, so the worker looks it up in the session cache by id and falls back to
      // the chart cache.
      ByteArrayOutputStream  chartBos = getChartImage(null, null, beanId, dynamicUpdate, context.getServletContext(), request);

      // Null when neither rendering nor the chart cache produced bytes; the MIME type comes from
      // the id's extension.
      if (chartBos != null)
        return new DynamicImage(chartBos,
                                getImageType(beanId),
                                getImageEncodingType(beanId));
    else
      return null;
  }

  private static String getImageType(String beanId)
  {
      // Takes the text after the first dot: an id ending in .svg gives Image/svg+xml, one ending
      // in .jpg gives Image/jpeg; an id without a dot yields the whole id, which matches nothing
      // and gives Image/gif.
      String fileType = beanId.substring((beanId.indexOf(".") + 1));

      String result = "Image/gif";
      if (fileType.compareTo("png") == 0)
      {
          result = "Image/png";
      }
      else if (fileType.compareTo("svg") == 0)
      {
          result = "Image/svg+xml";
      }
      else if (fileType.compareTo("jpg") == 0)
      {
          result = "Image/jpeg";
      }
      else if (fileType.compareTo("wbmp") == 0)
      {
          result = "Image/vnd.wap.wbmp";
      }
      return result;
  }
  protected static ByteArrayOutputStream getChartImage(EmChartBean chartBean, EmChartImageMapBean imageMapBean,
   ServletContext servletContext, HttpServletRequest request)
  {
        // chartBean must be non-null here; its current bean id selects the cache entries.
        return EmChartBean.getChartImage(chartBean, imageMapBean, chartBean.getBeanId(), servletContext, request);
  }

  protected static ByteArrayOutputStream getChartImage(String beanId, ServletContext servletContext, HttpServletRequest request)
  {
      return EmChartBean.getChartImage(null,null,beanId,servletContext,request);
  }


    /**
     * Generates the chart image, or retrieves it from the cache given a beanId.
     */
  public static ByteArrayOutputStream getChartImage(EmChartBean chartBean, EmChartImageMapBean imageMapBean, String beanId,
                                                   ServletContext servletContext, HttpServletRequest request)

    {

	return getChartImage(chartBean, imageMapBean, beanId, null, servletContext, request);
    }

  public static ByteArrayOutputStream getChartImage(EmChartBean chartBean, EmChartImageMapBean imageMapBean, String beanId, String dynamicUpdate,
                                                   ServletContext servletContext, HttpServletRequest request)
  {
    // cacheUpdateFlag becomes 1 only after a normal, non-refreshing render; the finally block then
    // drops the bean from the session cache, since its image now lives in the chart cache.
    CacheManager mgr = null;
    int   cacheUpdateFlag = 0;
    ByteArrayOutputStream  bos = null;

    // getSession(false) creates no session; without one the bean cannot be looked up and the image
    // must come from the chart cache.
    HttpSession session = request.getSession(false);

    try
    {
	mgr = (CacheManager)ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.svc.cache.CacheManager");

	EmChartCacheManager cacheMgr = (EmChartCacheManager)ServiceUtil.getService(servletContext,"oracle.sysman.emSDK.chart.EmChartCacheManager");

	// get the bean from the session cache if not given
	if ((chartBean == null) && (session != null))
	    chartBean = (EmChartBean)mgr.getCachedObject(session, beanId );
	boolean imageNotInCache = false;
	// Holding the bean's lock for the whole render means a second request for the same bean waits,
	// then finds it generated and reads the cached image instead.
	if ((chartBean != null))
	{
            synchronized(chartBean.m_lock)
            {
                if (chartBean.isGenerated())
                    imageNotInCache = true;
                else
                {

                    // From here the getters read the resolved-attribute map, because the image
                    // servlet has no rendering context.
                    chartBean.setImageServlet(true);
                    boolean bDynamicUpdate = false;
                    // Any non-null dynamicUpdate value, not only true, counts as a refresh.
                    if (dynamicUpdate != null) bDynamicUpdate = true;
                    EmChartBeanContainer chartBeanCont = chartBean.getChartImageAndDescription(imageMapBean,
                                                                                               servletContext,
                                                                                               request, bDynamicUpdate);
                    bos = chartBeanCont._image;
                    // Image, chart, details flag and format are stored under the bean id before
                    // the generated flag is set, so a waiting request finds them in the chart
                    // cache.
                    cacheMgr.setCachedChart(session, beanId, chartBean, chartBeanCont._chart,
                                            chartBeanCont._image, chartBean.getChartDetailsSupport(), chartBean.getChartFormat());
                    // A refreshing SVG chart drops its cached data and stays ungenerated, so each
                    // refresh request renders new data; the flag stays 0, which keeps the bean in
                    // the session cache.
                    if (chartBean.getChartFormat().equals("svg")
                        && (chartBean.getSvgUpdateFrequency() != null)
                        && (chartBean.getSvgUpdateFrequency().length() > 0))
                    {
                        cacheUpdateFlag = 0;
                        chartBean.getDataSource().getChartDataSource().setCachedData(null);
                        chartBean.setGenerated(false);
                    }
                    else
                    {
                        cacheUpdateFlag = 1;
                        chartBean.setGenerated(true);
                
                    }
                }
            }
	}
	else
	{
	    imageNotInCache = true;
	}

	if (imageNotInCache)
	{
	    // Reached when the bean is already generated or not in the session cache; a miss here
	    // becomes the exception handled below.
	    bos = cacheMgr.getCachedChart(beanId);
	 
	    if (bos == null)
	    {
		// didn't find the object in the cache.
		throw new Exception("Error attempting to retrieve chart image from disk cache using chart key \""+beanId+"\"");
	    }
	}
    }
    catch (Exception e)
    {
	if (chartBean != null)
	    s_log.error("EXCEPTION while generating chart image: "+chartBean.getTitle());
	else
	    s_log.error("EXCEPTION while generating chart image [id]: "+beanId);
	s_log.error(e);

	try
	{
		s_log.error("ERROR generating chart image: "+e.toString(), e);

		// For an EmChartNoDataException, construct an image with the no data message.

                if (e instanceof EmChartNoDataException)
                {
                    // An empty no-data message selects the localized default message from the
                    // chart message bundle.
                    String msg = chartBean.getNoDataMessage();
                    if (msg.equals("")){
                        // get default message for no data
                        ResourceBundle rb = NLSUtil.getBundle(ChartMsg.class.getName(), request);
                        msg = rb.getString("5001");
                    }

                    s_log.error("EmChartBean.getChartImage: EmChartNoDataException: " + msg);

                    // With no bean there is nothing to draw the message with, so bos stays null
                    // and the caller gets no image.
                    if (chartBean != null)
                        bos = chartBean.generateMessageImage(request, msg, false);
                }
                else
                {	    
                    // All other Exceptions get logged.
                    s_log.error("EmChartBean.getChartImage: Exception generating image!", e);

                    // Then build an image with the error message
                    String msg = getExceptionMessage(e);

                    if (chartBean != null)
                        bos = chartBean.generateMessageImage(request, msg, true);
                }
	}

	catch (Exception e2)
	{
	    s_log.error(e2, e2);
	}
    }

    finally
    {
	// Runs after exceptions too, but the flag is 1 only after a successful normal render.
	if (cacheUpdateFlag != 0 && mgr != null && session != null && beanId != null)
	    mgr.removeCachedObject(session,beanId);
    }

    if (s_log.isInfoEnabled())
    {
       if (chartBean != null && bos != null)
             s_log.info("EmChartBean.getChartImage: generated image of " + bos.size() + " bytes for chart "+chartBean.getTitle());
       else if (chartBean == null && bos != null)
             s_log.info("EmChartBean.getChartImage: generated image of " + bos.size() + " bytes for chart [id]"+beanId);
       else if (chartBean == null && bos == null)
           s_log.info("EmChartBean.getChartImage: chartBos and chartBean are null, beanId = " + beanId);
    }   
    
    return bos;
  }

  
private static String getExceptionMessage(Exception e)
{
    // Uses the exception's toString, falling back to its class name and then to a fixed English
    // text when the result is empty.
    String msg = e.toString();
    if ((msg == null) || (msg.length() == 0))
    {
        msg = e.toString().trim();
    }
    if ((msg == null) || (msg.length() == 0))
    {
        msg = e.getClass().toString().trim();
    }
    if ((msg == null) || (msg.length() == 0))
    {
        msg = "Unknown error generating the chart.";
    }
    return msg;

}
    
  /**
     * Retrieves current RenderingContext.
    */
  protected RenderingContext getRenderingContext()
  {
      return m_rCtx;
  }

  private ByteArrayOutputStream generateMessageImage(HttpServletRequest request,
                                                     String              msg,
                                                     boolean             bUnhandledException)
  throws Exception
  {
      ResourceBundle rb = NLSUtil.getBundle(ChartMsg.class.getName(), request);

      // if unhandled exception, include bean title in top warning msg
      ArrayList msgLines = new ArrayList();
      // For unhandled exceptions a localized heading naming the chart title comes first, giving
      // two lines: heading, then the exception text; the no-data case draws its message alone.
      if (bUnhandledException)
      {
        String unhandledExceptionMsg = null;
        String title = getTitle();

        if ((title == null) || (title.length() == 0))
        {
          unhandledExceptionMsg = rb.getString("UNHANDLED_EXCEPTION_NO_TITLE");
        }
        else
        {
          String[] args  = {title};
          unhandledExceptionMsg = MessageFormat.format(rb.getString("UNHANDLED_EXCEPTION"), args);
        }

        msgLines.add(unhandledExceptionMsg);
      }

      msgLines.add(msg);

      return ChartRenderer.generateMessageImage(this, msgLines, bUnhandledException);
  }
  /**
   * This method gives external clients access to the chart image and description. These are
   * also stored by the caching layer so it is OK for the application to discard them.
   */
  protected EmChartBeanContainer getChartImageAndDescription(EmChartImageMapBean imageMapBean,
                                                             ServletContext  servletContext,
                                                             HttpServletRequest request)
    throws Exception
  {
      return getChartImageAndDescription(imageMapBean, servletContext, request, false);
  }
   /**
   * This method gives external clients access to the chart image and description. These are
   * also stored by the caching layer so it is OK for the application to discard them.
   */
  protected EmChartBeanContainer getChartImageAndDescription(EmChartImageMapBean imageMapBean,
                                                             ServletContext  servletContext,
                                                             HttpServletRequest request,
                                                             boolean bDynamicUpdate) 
  throws Exception
  {
      // for dynamic SVG update the bound datasource must be initialized again with the new request
      if (bDynamicUpdate && (m_dataSourceBean instanceof EmChartBoundDataSourceBean) )
      {
    	  if (s_log.isDebugEnabled()) s_log.debug("*** in bDynamicUpdate calling initDataSource");
    	  // The refresh request is stored first so the data source can read its parameters while
    	  // re-initializing; getRenderingContext returns null here, as it does outside layout.
    	  setDynamicUpdateRequest(request);
    	  m_dataSourceBean.initDataSource(getRenderingContext());
      }
      
      EMChart chart = null;
      // The data source was initialized during layout; its data feeds whichever chart class the
      // type selects below.
      ChartDataSource chartData = m_dataSourceBean.getChartDataSource();
      ByteArrayOutputStream bos  = null;

      // Falls back to the bean's own image map when the caller passed none.
      if (imageMapBean == null)
          imageMapBean = getImageMap();

      // Bar and line charts share EMBarChart, which is told which of the two it draws through
      // setChartType.
      if (getChartType().equals("barChart") ||
           getChartType().equals("lineChart"))
      {
         chart = new EMBarChart(chartData);
           ((EMBarChart)chart).setChartType(getChartType());
           ((EMBarChart)chart).setLocale(m_locale);
      }
      else if (getChartType().equals("pieChart"))
      {
         chart = new EMPieChart(chartData);
          ((EMPieChart)chart).setLocale(m_locale);
          ((EMPieChart)chart).setSlicesAreColumns(getPieSlicesFromColumns());
          ((EMPieChart)chart).setExternalLabel(getShowSlicePercentLabels(), getShowSliceValueLabels());
	      ((EMPieChart)chart).setPieLegendLabel(getPieValuesInLegend());
          ((EMPieChart)chart).setSliceColors(getPieSliceColors());
	      ((EMPieChart)chart).setHideZeroSlices(getHideZeroSlices());
          ((EMPieChart)chart).setNumberFormat(getYAxisNumberFormat());
      }
      else if ((getChartType().equals("timeSeriesChart")) || (getChartType().equals("timeSeriesBarChart")) )
      {
         // Time series charts take their Calendar field from getTimeGranularity, e.g. HOUR for an
         // unset granularity.
         chart = new EMTimeSeriesChart(chartData, getTimeGranularity());
         ((EMTimeSeriesChart)chart).setLocale(m_locale);
          ((EMTimeSeriesChart)chart).setChartType(getChartType());
          ((EMTimeSeriesChart)chart).setShowKeyInLegend(getShowKeyInLegend());
          ((EMTimeSeriesChart)chart).setSubChartHeight(getSubChartHeight());
          ((EMTimeSeriesChart)chart).setImageMapBean(getImageMap());

          if ((getSeriesColorsAutomatic() != null) &&
              (Boolean.valueOf(getSeriesColorsAutomatic()).booleanValue()))
          {
              ((EMTimeSeriesChart)chart).setSeriesColorsAutomatic(true);
          }
	 Date start = null;
	 Date end = null;
         int borderRight = 0;
         Color dynColor = null;
         Color dynEdgeColor = null;

          // With a dynamic selector the chart shows its selected band and borrows its border and
          // slider colors; otherwise start and end stay null and the border is 0.
          if (getTimeSelectorBean() != null)
          {
            start = getTimeSelectorBean().getSelectedStart();
            end = getTimeSelectorBean().getSelectedEnd();
              borderRight = getTimeSelectorBean().getBorderRight();
              dynColor = getTimeSelectorBean().getDynamicTimeSelectorColor();
              dynEdgeColor = getTimeSelectorBean().getDynamicTimeSelectorEdgeColor();
          }

          ((EMTimeSeriesChart)chart).setTimeBand(start, end);
          ((EMTimeSeriesChart)chart).setYAxisWidth(getYAxisWidth());
          // The selector's border is applied only when the legend is not on the right; with a
          // right-side legend the chart keeps its own border and the selectors are aligned to it
          // instead.
          if (!hasXAxisRightBorder())
          {
              ((EMTimeSeriesChart)chart).setBorderRight(borderRight);
          }
          ((EMTimeSeriesChart)chart).setTimeBandSliderColor(dynColor,dynEdgeColor);
          if (getButtons())
          {
              ((EMTimeSeriesChart)chart).addButtons(getButtonImageMapItems());
          }
          if (getTimeSelectorBean() != null)
          {
              ((EMTimeSeriesChart)chart).setShowTimeSelector(true);
      }
      }
      else if ((getChartType().equals("timeSelector")) &&
                (this instanceof EmChartTimeSelectorBean))
      {
          // Only a time-selector bean can use the timeSelector type; the chart is configured
          // entirely from that bean's selector attributes.
          EmChartTimeSelectorBean tsBean =  (EmChartTimeSelectorBean)this;
          chart       = new EMTimeSelectorChart(tsBean);
          ((EMTimeSelectorChart)chart).setInterval(tsBean.getInterval());
          ((EMTimeSelectorChart)chart).setIntervalTimeSec(tsBean.getIntervalTimeSec());
          ((EMTimeSelectorChart)chart).setDateRange((Date)tsBean.getXAxisMin(), (Date)tsBean.getXAxisMax());
          ((EMTimeSelectorChart)chart).setNumBandsSelected(tsBean.getNumBandsSelected());
          ((EMTimeSelectorChart)chart).setInterval(tsBean.getInterval());
          ((EMTimeSelectorChart)chart).setDest(tsBean.getSelectionDest());
          ((EMTimeSelectorChart)chart).setDestType(tsBean.getSelectionDestType());
          ((EMTimeSelectorChart)chart).setYAxisWidth(tsBean.getYAxisWidth());
          ((EMTimeSelectorChart)chart).setSelectionAltText(tsBean.getSelectionAltText());

          ((EMTimeSelectorChart)chart).setXAxisScrollDest(tsBean.getXAxisScrollDest());
          ((EMTimeSelectorChart)chart).setXAxisScrollDestType(tsBean.getXAxisScrollDestType());
          ((EMTimeSelectorChart)chart).setXAxisScrollPrev(tsBean.getXAxisScrollPrev());
          ((EMTimeSelectorChart)chart).setXAxisScrollNext(tsBean.getXAxisScrollNext());
          ((EMTimeSelectorChart)chart).setXAxisScrollPrevAltText(tsBean.getXAxisScrollPrevAltText());
          ((EMTimeSelectorChart)chart).setXAxisScrollNextAltText(tsBean.getXAxisScrollNextAltText());

          ((EMTimeSelectorChart)chart).setSelectionIndicator(tsBean.getSelectionIndicator());
          ((EMTimeSelectorChart)chart).setBorderRight(tsBean.getBorderRight());
          ((EMTimeSelectorChart)chart).setYAxisLabel(tsBean.getYAxisLabel());
          ((EMTimeSelectorChart)chart).setTimeBandSliderColor(tsBean.getDynamicTimeSelectorColor(),tsBean.getDynamicTimeSelectorEdgeColor());
          ((EMTimeSelectorChart)chart).setShowBorder(tsBean.getShowBorder());

      }
      else
      {
        // Reached for unknown types and for timeSelector on a plain chart bean; getChartImage
        // turns the exception into an error image.
        throw new Exception("Unknown chart type specified ["+getChartType()+"]");
      }
      // Bar options apply to barChart and timeSeriesBarChart; for the latter the time series chart
      // is cast to EMBarChart.
      if (getChartType().equals("barChart") ||
          getChartType().equals("timeSeriesBarChart") )
      {
          ((EMBarChart)chart).setBarLabel(getBarLabelling());
          ((EMBarChart)chart).setBarWidth(getBarWidth());
          ((EMBarChart)chart).setBarWidthFraction(getBarWidthFraction());
          ((EMBarChart)chart).setStacked(getStacked());
      }

      // Automatic series symbols apply only to EMBarChart instances; other chart types ignore the
      // setting.
      if ((getSeriesSymbolsAutomatic() != null) &&
          (Boolean.valueOf(getSeriesSymbolsAutomatic()).booleanValue()))
      {
	  if(chart instanceof EMBarChart)
	      ((EMBarChart)chart).setSeriesSymbolsAutomatic(true);
      }
        // the color table is shared so colors are preserved across charts
        getChartColorTable().reset();
          // The same table instance is used later by the external legend, which resets it again so
          // both start alike.
          chart.setChartColorTable(getChartColorTable());

         // Width and height read 0 when unset.
         chart.setSize(getWidth(), getHeight());

        if (m_fontName != null) 
            chart.setFontName(m_fontName);
            
        // orientation: 0 = horizontal, 1 = vertical
        if (getOrientation().equals("horizontal"))
        {
            chart.setOrientation(0);
        }
        else
      {
            chart.setOrientation(1);
      }
                  
        chart.setBackgroundColor(getBackgroundColor());
	 chart.setShadowEffect(getShadowEffect());

	 chart.setShowXAxisLabels(getShowXAxisLabels());

         chart.setTitle((String)null); // title handled in the layout
         chart.setLegendPosition(getLegendPosition());
         chart.setLegendWidthFraction(getLegendWidthFraction());
         chart.setLegendHeightFraction(getLegendHeightFraction());

         chart.setChartFormat(getChartFormat());

         chart.setTextDataSourceClass(getTextDataSourceClass());
         chart.setTextDataSourceMethod(getTextDataSourceMethod());
         chart.setBorderTop(getBorderTop());

        // add svg tip box sized to the tip text
        String timebandTip = getTimebandTip();
        // The tip box width is the tip text's measured width plus 24, scaled by 1.3 for Chinese,
        // Japanese and Korean locales; e.g. a text 100 wide gives a box of 124, or 161.2 under a
        // Japanese locale.
        if (timebandTip != null)
        {
            Font rawFont = new Font("Dialog", Font.PLAIN, 12);
            Font font = new Font(rawFont.getFamily(m_locale), Font.PLAIN, 12);
            // A small scratch image only supplies a Graphics2D for font measurement; nothing is
            // drawn into it.
            BufferedImage bImage = new BufferedImage(100, 100, BufferedImage.TYPE_BYTE_INDEXED);
            Graphics2D  graphics2D = bImage.createGraphics();
            SVGGraphics svgGraphics = new SVGGraphics();
            svgGraphics.setGraphicsBuffer(graphics2D);
            svgGraphics.setFont(font);
            java.awt.FontMetrics fontMetrics = svgGraphics.getFontMetrics();
            Rectangle2D rect = fontMetrics.getStringBounds(timebandTip, graphics2D);
            double boxLen = rect.getWidth() + 24;
            if (m_locale != null && (m_locale.getLanguage().equals("zh") || m_locale.getLanguage().equals("ja") || m_locale.getLanguage().equals("ko")))
            {
                boxLen *= 1.3;
            }


            // Both elements start hidden; the generated mouseover listener moves and shows them by
            // these ids.
            String tipSVG = "\n<rect id=\"tip_box\" x=\"0\" y=\"0\" width=\"" + boxLen +  "\" height=\"20\" "
                     + "style=\"stroke:none; fill: #FFFF33; fill-opacity:.5; visibility:hidden\"/>\n"
                     + "<text id=\"tip_message\" x=\"0\" y=\"0\" xml:space=\"preserve\" "
                     + "style=\"fill:#000000; font-size:12; font-weight:normal; font-family:Dialog; visibility:hidden;\">"
                     + timebandTip + "</text>\n";

            chart.setAdditionalSvgElements(tipSVG);
        }

        chart.setSvgDynamicUpdate(bDynamicUpdate);
	// The marker element is written only on refresh renders when the caller enabled it, so the
	// first render does not trigger the update method.
	if (m_invokeDynamicUpdateMethod && bDynamicUpdate)
	    chart.setSvgDynamicUpdateMethodKey(m_dynamicUpdateKey);
	else chart.setSvgDynamicUpdateMethodKey(null);
	
	// Threshold labels come from the chart message bundle in the bean's stored locale, not from
	// the refresh request.
	ResourceBundle msgRB = ResourceBundle.getBundle(ChartMsg.class.getName(), m_locale);
        
        // labeled threshold line
        if (getLabeledThresholdValue() != null)
        {
			  chart.addLabeledThreshold(getLabeledThresholdText(), getLabeledThresholdValue());
        }
        //Indicator line for Warning threshold.
	 if(getWarningThreshold() != null)
         {
          Double warningThreshold = getWarningThreshold();

		  Color warningColor = ChartColorTable.getColorFromString("warningLineColor");

	       chart.addThresholdLine(msgRB.getString("5006"), warningThreshold.doubleValue(),
				      warningColor, _sLINE_THICKNESS, "warningThreshold");

			  // Threshold lines are kept out of the legend.
			  chart.disableThresholdsInLegend();
        }

        //Indicator line for Critical threshold.
        if(getCriticalThreshold() != null)
        {
          Double criticalThreshold = getCriticalThreshold();
		  Color criticalColor = ChartColorTable.getColorFromString("criticalLineColor");

	       chart.addThresholdLine(msgRB.getString("5007"), criticalThreshold.doubleValue(),
				      criticalColor, _sLINE_THICKNESS, "criticalThreshold");
          chart.disableThresholdsInLegend();
        }


      // scale the axis so the threshold lines are visible
      boolean maxSet = false;
      boolean minSet = false;

      // With both thresholds the axis extends past the farther one by their gap: warning 80 and
      // critical 90 set the max to 100; critical 20 and warning 50 set the min to -10, clamped to
      // 0 because critical is not negative. An explicit axis limit on that side wins.
      if(getWarningThreshold() != null && getCriticalThreshold() != null)
      {
          double warn = ((getWarningThreshold())).doubleValue();
          double crit = ((getCriticalThreshold())).doubleValue();

          if (crit > warn)
          {
              if (getAxisMax() == null)
              {
                String auto = Double.toString (crit + (crit - warn));
                ((EMBarChart) chart).setAxisExtents(null, auto);
                maxSet = true;
              }
          }
          else if (crit < warn)
          {
              if (getAxisMin() == null)
              {
                double min = crit - (warn - crit);
                if ((crit >= 0) && (min < 0))
                    min = 0;
                String auto = Double.toString (min);
                ((EMBarChart) chart).setAxisExtents(auto, null);
                minSet = true;
              }
          }
      }
      else if(getWarningThreshold() != null)
      {
	  // A single threshold raises the max to 110 percent of it, e.g. 80 gives 88.0, unless axisMax
	  // is set.
	  if (getAxisMax() == null)
          {
            String auto = Double.toString (((getWarningThreshold())).doubleValue() * 1.1);
            ((EMBarChart) chart).setAxisExtents(null, auto);
            maxSet = true;
          }
      }
     else if(getCriticalThreshold() != null)
     {
	 if (getAxisMax() == null)
         {
          String auto = Double.toString (((getCriticalThreshold())).doubleValue() * 1.1);
          ((EMBarChart) chart).setAxisExtents(null, auto);
          maxSet = true;
         }

      }
      // Each side is set separately so an auto-scaled side is not overwritten by the configured
      // axisMin or axisMax.
      if (chart instanceof EMBarChart)
      {
          if (!maxSet)
          ((EMBarChart) chart).setAxisExtents(null, getAxisMax());

          if (!minSet)
          ((EMBarChart) chart).setAxisExtents(getAxisMin(), null);

	  ((EMBarChart) chart).setYAxisExtents2(getYAxisMin2(), getYAxisMax2());

          ((EMBarChart) chart).setXAxisExtents(getXAxisMin(), getXAxisMax());

          ((EMBarChart) chart).setXAxisLabel(getXAxisLabel());
          ((EMBarChart) chart).setYAxisLabel(getYAxisLabel());
	  ((EMBarChart) chart).setYAxisLabel2(getYAxisLabel2());
          ((EMBarChart) chart).setYAxisVisible(getYAxisVisible());
          ((EMBarChart) chart).setYAxisPrefix(getYAxisPrefix());
          ((EMBarChart) chart).setYAxisSuffix(getYAxisSuffix());
          ((EMBarChart) chart).setYAxisNumberFormat(getYAxisNumberFormat());
	  ((EMBarChart) chart).setYAxisLabelIncrement(getYAxisLabelIncrement());
          ((EMBarChart) chart).setYAxisPrefix2(getYAxisPrefix2());
          ((EMBarChart) chart).setYAxisSuffix2(getYAxisSuffix2());	  
          ((EMBarChart) chart).setYAxisNumberFormat2(getYAxisNumberFormat2());
	  ((EMBarChart) chart).setYAxisLabelIncrement2(getYAxisLabelIncrement2());
          ((EMBarChart) chart).setXAxisNumberFormat(getXAxisNumberFormat());
	  ((EMBarChart) chart).setFill(getFill());
      }

      // disable the legend drawn in the chart image when legendVisible is false
      if (getLegendVisible() != null && !Boolean.valueOf(getLegendVisible()).booleanValue())
      {

        chart.setDisableLegend();
      }



       if (imageMapBean != null )
       {
           EmChartImageMapDataSource imageMapDS = imageMapBean.getResolvedImageMapDataSource();
           // Legend entries are styled as links as soon as one legend item has a non-null
           // destination.
           if ( imageMapDS != null && imageMapDS.getLegendItems() != null)
           {
         // set to true if we find a non-null URL
         boolean   urlFound=false;
         EmChartImageMapItem[] legendMap = imageMapDS.getLegendItems();

         for (int i = 0; (i < legendMap.length); i++)
         {
         if(legendMap[i] != null)
         {

           if (legendMap[i].getDestination() != null)
           {
             urlFound=true;
           }

           if (urlFound)
           {
             break;
           }
         }
         }

         if(urlFound) chart.setLegendFontAsLink();
         }
       // pie chart legends link to the data items
       if (imageMapDS != null && imageMapDS.getDataItems() != null)
       {
         // Pie chart legends are styled as links whenever the image map has data items.
         if (getChartType().equals("pieChart"))
         {
         chart.setLegendFontAsLink();
         }
       }

           // handling of axis font linking
           if ((imageMapDS != null) && (imageMapDS.getAxisItems() != null) )
           {
               chart.setXAxisFontAsLink();
           }
       }


        // Annotations are applied only to timeSeriesChart and lineChart, not to the bar variants.
        if ((getAnnotationBean() != null) && (getChartType().equals("timeSeriesChart") || (getChartType().equals("lineChart"))))
        {
          ((EMBarChart)chart).setAnnotations(getAnnotationBean().getAnnotations());
        }
        chart.setPdaDisplay(getPdaDisplay());
      chart.setSvgHighlightLegend(getSvgHighlightLegend());

      chart.setSvgWidth(getSvgWidth());
      chart.setSvgHeight(getSvgHeight());

       // Refresh renders carry no script; only the first render embeds it, under the chart id set
       // next.
       if(!bDynamicUpdate) 
	  chart.setSvgScriptText(getSvgScriptText(request, getSvgChartId()));
      
      chart.setSvgChartId(getSvgChartId());

      // Stored before rendering so getChart, used by the layout for borders and the external
      // legend, returns this chart.
      setChart(chart);

        // render the image
       ChartRenderer renderer = chart.getRenderer();
     
       try
       {

	   // Without an image map the renderer returns the bytes directly; with one it fills the map
	   // bean, which then holds the image.
	   if (imageMapBean == null)
	       bos = renderer.getChartImage(servletContext, request);
	   else
	   {
	       renderer.getImageMap(imageMapBean, servletContext, request);

	       bos = imageMapBean.getChartImage();
	   }

	   bos.flush();
	   
       }
       finally
       {
	   // The chart's debug state is emitted even when rendering throws.
	   chart.debugState();
       }

      // Callers receive both the bytes and the chart, which getChartImage caches together under
      // the bean id.
      EmChartBeanContainer chartBeanContainer = new EmChartBeanContainer();
      chartBeanContainer._image = bos;
      chartBeanContainer._chart = chart;
      return chartBeanContainer;

  }

    // scalable font logic - aka browser font size override requests
    protected String getFontName()
    {
        return m_fontName;
    }
    protected void setFontName(String fontName)
    {
        m_fontName = fontName;
    }

    /**
       *  returns the locale used by the chart
     */
    protected  Locale getLocale()
    {
        return m_locale;
    }
  protected void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  // returns the first available font of the server font family style, or null
  private String getBrowserSpecifiedFont(RenderingContext context)
  {
    StyleMap styleMap = (StyleMap)context.getProperty("http://xmlns.oracle.com/uix/style", 
                                                      StyleConstants.STYLE_MAP_PROPERTY);
    Style style = styleMap.getStyleByName(context.getStyleContext(), "DefaultServerFontFamily");
    ImmutableArray fontFamilies = (ImmutableArray)style.getParsedProperty(Style.FONT_FAMILIES_KEY);
    String fontFamily = null;
    // Walks the DefaultServerFontFamily style's families in order and keeps the first that
    // GraphicsUtils accepts as a font name; e.g. families A and B where only B exists give B, and
    // none gives null so the chart keeps its default font.
    for (int i = 0; i < fontFamilies.size(); i++)
    {
      fontFamily = (String)fontFamilies.get(i);
      if (GraphicsUtils.isFontName(null, fontFamily))
      {
        break;
      }
      fontFamily = null;
    }
    return fontFamily;
  }

  // write the detailed chart description as xml
  protected void getDetailedChartDescription(EMChart chart, OutputStream os)
  throws Exception
  {
    XmlPrintWriter msg_xml = new XmlPrintWriter(os, true);

       // The chart's text data source is initialized before any XML is written.
       chart.initTextDataSource(this);

     msg_xml.print("<");
     msg_xml.print("emChart");
     msg_xml.printAttr("title", getTitle());
     msg_xml.printAttr("subtitle", getSubtitle());
     msg_xml.printAttr("chartType", getChartType());
     msg_xml.printAttr("orientation", getOrientation());
     msg_xml.printAttr("shortHelp", getShortHelp());
     msg_xml.printAttr("helpLink", getHelpLink());
     msg_xml.printAttr("destination", getDestination());

     // These attributes complete the emChart start tag, then the chart writes its own XML content
     // before the element is closed.
     msg_xml.printAttr("dataAvailable", chart.isDataAvailable(null, null));
     msg_xml.print(">");

     msg_xml.printXml(chart);

    // write remaining tags and finish
    msg_xml.endTag("emChart");
    msg_xml.flush();
    msg_xml.close();

  }

  /**
     * Read Detailed Chart Description into a DictionaryData object.
   */
  protected static DictionaryData readDetailedChartDescription(String filename,
                                                                Locale locale )
  {
    ReaderFactory readerFactory = null;
    XMLReader     reader = null;
    FileInputStream  fis = null;
    
    try
    {
      // The handler is built with the given locale and yields the description table once parsing
      // finishes.
      EmChartBeanContentHandler contentHandler = new EmChartBeanContentHandler(locale);

      readerFactory = ReaderFactory.instance();
      reader = readerFactory.getReader();
      reader.setContentHandler(contentHandler);
      fis = new FileInputStream(filename);
      reader.parse(new InputSource(fis));
      DictionaryData dd = contentHandler.getChartDescTable();
      return dd;

    }
    catch (Exception  e)
    {
      s_log.error("EmChartBean.readDetailedChartDescription: EXCEPTION = " + e.toString(), e);
    }
    finally
    {
     // The reader goes back to the factory pool and the file is closed whether parsing succeeded
     // or not; failures during cleanup are ignored.
     try
     {
        // return to pool
        if(reader != null)
            readerFactory.returnReader(reader);
        // close file       
        if(fis != null)
            fis.close();
     }
     catch (Exception e)
     {
        //NOP
     }
    }

    // Null when parsing or opening the file failed.
    return null;
  }
    
  /**
     * Returns the cached chart description of the page's beanId as a data object.
   */
  public static DataObject getChartDataTable(RenderingContext context,
                                             String  _beanId_again,
                                             String  _beanID)
    {
	
	Locale localeUsed = null;

	try
	{
	  BajaRenderingContext.getBajaContext( context) ;
	  HttpServletRequest request =EmChartUtils.getServletRequest(context);
	  localeUsed = NLSUtil.getClientLocale(request);
	  Page page= BajaRenderingContext.getPage(context) ;
	  // The bean id is read from the current page's properties; the two string arguments are not
	  // consulted.
	  String beanId = (String) page.getProperty("beanId");

	  EmChartCacheManager cacheMgr = (EmChartCacheManager)ServiceUtil.getService(context,
                                                                               "oracle.sysman.emSDK.chart.EmChartCacheManager");
	 
          String descFileName = null;

	  //get emchart transformed description filename
	  descFileName = cacheMgr.getCacheChartFilename(beanId, "_desc.xml");

	  // Reads the description file stored beside the cached chart under the _desc.xml suffix; any
	  // exception yields null.
	  DictionaryData dd = readDetailedChartDescription(descFileName, localeUsed);

	  return dd;
    	}
	catch (Exception e)
	{
	   return null;
	}

    }

  public String getSvgChartId()
  {
      // the bean id without its file extension
      String name = getBeanId();
      if (name == null)
          return "";
      
      // E.g. an id ending in .svg loses its extension; the result suffixes every generated script
      // function name so several charts on one page do not clash, and an unset id gives an empty
      // suffix.
      int off = name.indexOf(".");
      if (off > 0) name = name.substring(0,off);
          
      return name;
  }

    /*
     * Generates the script embedded in SVG charts for dynamic update, time selection
     * and legend highlighting. Returns null if no script is needed.
     */
    protected String getSvgScriptText(HttpServletRequest request,  String svgChartId)
    {
	// Three independent features shape the script: refresh when svgUpdateFrequency is non-empty,
	// band dragging when the dynamic selector has a selection destination and type, and legend
	// highlighting when svgHighlightLegend is true.
	boolean bDynamicUpdate = true;
	String timebandTip = getTimebandTip();
        if ((getSvgUpdateFrequency() == null) || (getSvgUpdateFrequency().length() == 0))
	{
	    bDynamicUpdate = false;
	}

	boolean bSelector = false;
	if (getTimeSelectorBean()!=null && 
	    getTimeSelectorBean().getSelectionDest()!=null && 
	    getTimeSelectorBean().getSelectionDestType() != null) 
	{
	    bSelector = true;
	}

	
	boolean bHighLightLegend = isSvgHighlightLegend();
	
	// With none of them, only charts with buttons get a minimal script defining setFillColor;
	// otherwise null means no script is embedded.
	if (!bDynamicUpdate && !bSelector && !bHighLightLegend)
               {
        if(getButtons())
        {
        StringBuffer resultBuff = new StringBuffer();
	StringBuffer scriptBuff = resultBuff.append("<script type=\"text/ecmascript\">\n    <![CDATA[\n\n\n");

        scriptBuff.append("function init_" ).append(svgChartId).append("(evt) {\n");
        scriptBuff.append("   svgDoc = evt.getTarget() != null ? evt.getTarget().getOwnerDocument() : null;\n");
        scriptBuff.append(" }\n");
        scriptBuff.append("\n");
        scriptBuff.append(" function setFillColor(id, color) {\n");
        scriptBuff.append("  var obj = svgDoc.getElementById(id);\n");
        scriptBuff.append("  if (obj) {\n");
        scriptBuff.append("    var style = obj.getStyle();\n");
        scriptBuff.append("    style.setProperty('Fill', color);\n");
        scriptBuff.append("  }\n");
        scriptBuff.append(" }\n");
        scriptBuff.append("\n");
        scriptBuff.append("    ]]>\n");
        scriptBuff.append("  </script>\n");

        return resultBuff.toString();
        }

            return null;
               }


 	int dynamicUpdateTimeout = 100000000; /* default effectively no update */
	if (bDynamicUpdate)
	{
	    // Frequency in seconds becomes milliseconds for window.setTimeout, e.g. "15" gives 15000;
	    // a non-numeric frequency throws NumberFormatException.
	    dynamicUpdateTimeout = Integer.parseInt(getSvgUpdateFrequency()) * 1000;
	}


	// initial buffer size depending on the script parts generated
	int scriptlength = 2000;

	// Initial capacity only, the buffer grows as needed; with all three features it starts at
	// 23000 characters.
	if (bDynamicUpdate)
	    scriptlength += 4000;

	if (bHighLightLegend)
	    scriptlength += 2000;

	if (bSelector)
	    scriptlength += 15000;


        StringBuffer scriptBuff = new StringBuffer(scriptlength);
	
	// The drop-shadow filter is defined ahead of the script so setCurveFilter can reference it by
	// id.
	if (bHighLightLegend)
	{
	    scriptBuff.append(" <filter id=\"drop-shadow\">\n");
	    scriptBuff.append("    <feGaussianBlur in=\"SourceAlpha\" stdDeviation=\"2\" result=\"blur\"/>\n");
	    scriptBuff.append("    <feOffset in=\"blur\" dx=\"1\" dy=\"2\" result=\"offsetBlur\"/>\n");
	    scriptBuff.append("    <feMerge>\n");
	    scriptBuff.append("       <feMergeNode in=\"offsetBlur\"/>\n");
	    scriptBuff.append("       <feMergeNode in=\"SourceGraphic\"/>\n");
	    scriptBuff.append("    </feMerge>\n");
	    scriptBuff.append(" </filter>\n");
	    scriptBuff.append("\n");
	    scriptBuff.append("\n");
	}
        
        scriptBuff.append("<script type=\"text/ecmascript\"> \n");
        scriptBuff.append("<![CDATA[\n");
        
        //SVG dom
        scriptBuff.append("var svgDoc = null;\n");

	if (bDynamicUpdate)
	{
            scriptBuff.append("var interval = ").append(dynamicUpdateTimeout).append(";\n");
	}

        //Store the document and event Target
        scriptBuff.append("var doc;\n");
        scriptBuff.append("var docEvt;\n");


	// Selector state shared between the listeners: drag origin, band edges in minX and maxX, axis
	// limits, background bounds and the hidden element carrying the axis scale.
	if (bSelector)
	{
 	    scriptBuff.append("var dx;\n");  // for setting start and end date
	    scriptBuff.append("var hilight;\n");
	    scriptBuff.append("var hilightRectNodelist;\n");
	    scriptBuff.append("var hilightLineNodeList;\n");
	    scriptBuff.append("var xBg;\n");
	    scriptBuff.append("var yBg;\n");
	    scriptBuff.append("var hBg;\n");
	    scriptBuff.append("var wBg;\n");
	    scriptBuff.append("var dragActive;\n");
	    scriptBuff.append("var minX;\n");
	    scriptBuff.append("var maxX;\n");
	    scriptBuff.append("var minValue;\n");
	    scriptBuff.append("var maxValue;\n");
	    scriptBuff.append("var nodelist;\n");
	    scriptBuff.append("var axisline;\n");
	    scriptBuff.append("var milliScale;\n");
	    scriptBuff.append("var milliScaleStart;\n");
	    scriptBuff.append("var milliScaleEnd;\n");
	    scriptBuff.append("\n");

        // Tip state is declared only when a timeband tip exists.
        if ( timebandTip!= null)
        {
          scriptBuff.append("var tipMessageNode;\n");
          scriptBuff.append("var tipBoxNode;\n");
          scriptBuff.append("var tipSwitch;\n");
          scriptBuff.append("var lastTipX;\n");
          scriptBuff.append("var lastTipY;\n");
        }
	}


	//Initialization function. This is called when the SVG document is loaded on the client.
	scriptBuff.append(" function init_" );
	scriptBuff.append(svgChartId);
	scriptBuff.append("(evt) \n");
	scriptBuff.append("{\n");
	scriptBuff.append("   // set up the variables we will use throughout...\n");
        // Takes the SVG document from the event target unless the viewer exposes a global
        // svgDocument.
        scriptBuff.append("  if (!window.svgDocument) \n");
        scriptBuff.append("      svgDoc = evt.target.ownerDocument;\n");
        scriptBuff.append("  else\n");
        scriptBuff.append("      svgDoc = svgDocument;\n");

	scriptBuff.append("  doc = evt.getTarget() != null ? evt.getTarget().getOwnerDocument() : null;\n");
	scriptBuff.append("  docEvt = evt.getTarget();\n");

	// The first refresh is scheduled only in viewers providing getSVGViewerVersion, and the
	// callback prototype is wired to update_ with the chart id so getURL results land there.
	if (bDynamicUpdate)
	{
	    scriptBuff.append("  if (window.getSVGViewerVersion != null)\n");
	    scriptBuff.append("  {\n");
	    scriptBuff.append("      window.setTimeout('window.refresh_")
	              .append(svgChartId).append("()', interval);\n\n");
	    scriptBuff.append("      url_callback_")
	              .append(svgChartId).append(".prototype.operationComplete = update_")
	              .append(svgChartId).append(";\n \n");
	    scriptBuff.append("  }\n");
	}


	if (bSelector)
	{
           scriptBuff.append("   init_picker_").append(svgChartId).append("();\n");
	}

	scriptBuff.append(" }\n");


	// Initialize the picker code for the time selector. The function names carry the chart id
	// so that several SVG documents on one page each get their own listeners.
	if (bSelector)
	{
            // init_picker_ finds the band group cb_timeband, returns quietly if it is absent, and
            // collects its rects and lines so dragging can move them together.
            scriptBuff.append("function init_picker_").append(svgChartId).append("() \n");
            scriptBuff.append("{ \n");
            scriptBuff.append("   dragActive = false;\n");
            scriptBuff.append("   if (doc != null) {\n");

            scriptBuff.append("     hilight = doc.getElementById(\"cb_timeband\");\n");
            scriptBuff.append("     if (!hilight)\n");
            scriptBuff.append("       return;\n");
            if(timebandTip != null){
              scriptBuff.append("     tipMessageNode = doc.getElementById(\"tip_message\");\n");
              scriptBuff.append("     tipBoxNode = doc.getElementById(\"tip_box\");\n");
              scriptBuff.append("     hilight.setAttribute(\"onmouseover\", \"mouseover_listener_").append(svgChartId).append("(evt)\");\n");
              scriptBuff.append("     hilight.setAttribute(\"onmouseout\", \"mouseout_listener_").append(svgChartId).append("(evt)\");\n");
              //For getting over the box or the text.
              scriptBuff.append("     tipBoxNode.setAttribute(\"onmouseout\", \"mouseout_listener_").append(svgChartId).append("(evt)\");\n");
              scriptBuff.append("     tipMessageNode.setAttribute(\"onmouseout\", \"mouseout_listener_").append(svgChartId).append("(evt)\");\n");
              scriptBuff.append("     \n");
            }
            scriptBuff.append("     \n");
            scriptBuff.append("     hilightRectNodelist = hilight.getElementsByTagName(\"rect\");\n");
            scriptBuff.append("     hilightLineNodeList = hilight.getElementsByTagName(\"line\");\n");

            scriptBuff.append("     \n");
            // The timeaxisdimensions element is parked off-screen and hidden; its width and height
            // attributes carry the start and end values of the time axis, read back by
            // set_start_end_.
            scriptBuff.append("     milliScale = doc.getElementById(\"timeaxisdimensions\");\n");
            scriptBuff.append("     var style = milliScale.getStyle();\n");
            scriptBuff.append("     style.setProperty('fill', '#ffffff');\n");
            scriptBuff.append("     style.setProperty('fill-opacity', '0');\n");
            scriptBuff.append("     style.setProperty('visibility', 'hidden');\n");
            scriptBuff.append("     milliScale.setAttribute(\"onmousemove\", \"mousemove_listener_").append(svgChartId).append("(evt)\");\n");
            scriptBuff.append("     milliScale.setAttribute(\"onmouseup\", \"mouseup_listener_").append(svgChartId).append("(evt)\");\n");
            scriptBuff.append("     milliScale.setAttribute(\"x\", \"-100000\");\n");
            scriptBuff.append("     milliScale.setAttribute(\"y\", \"-100000\");\n");
            scriptBuff.append("     milliScaleStart = milliScale.getAttribute(\"width\");\n");
            scriptBuff.append("     milliScaleEnd = milliScale.getAttribute(\"height\");\n");

            scriptBuff.append("     \n");
            // Bounds of the first rect in cb_background limit where dragging is accepted.
            scriptBuff.append("     var background = doc.getElementById(\"cb_background\");\n");
            scriptBuff.append("     nodelist = background.getElementsByTagName(\"rect\");\n");
            scriptBuff.append("     for (i=0;(i < nodelist.length);i++) {\n");
            scriptBuff.append("       var tmpnode = nodelist.item(i);\n");
            scriptBuff.append("       if (tmpnode) {\n");
            scriptBuff.append("         xBg = tmpnode.getAttribute(\"x\");\n");
            scriptBuff.append("         yBg = tmpnode.getAttribute(\"y\");\n");
            scriptBuff.append("         wBg = tmpnode.getAttribute(\"width\");\n");
            scriptBuff.append("         hBg = tmpnode.getAttribute(\"height\");\n");
            scriptBuff.append("         i = nodelist.length; \n");
            scriptBuff.append("       }\n");
            scriptBuff.append("     }\n");
            scriptBuff.append("     \n");
            scriptBuff.append("     hilight.setAttribute(\"onmousedown\", \"mousedown_listener_").append(svgChartId).append("(evt)\");\n");
	    scriptBuff.append("     \n");
 	    // minValue and maxValue are the x ends of the axis line, the range the band may move
 	    // within.
 	    scriptBuff.append("     axisline = doc.getElementById(\"cb_axisline\");\n");
 	    scriptBuff.append("     nodelist = axisline.getChildNodes();\n");
 	    scriptBuff.append("     for (i=0;(i < nodelist.length);i++) {\n");
 	    scriptBuff.append("       node = nodelist.item(i);\n");
 	    scriptBuff.append("       if (node.viewportElement) {\n");
 	    scriptBuff.append("         minValue = node.getAttribute(\"x1\");\n");
 	    scriptBuff.append("         maxValue = node.getAttribute(\"x2\");\n");
 	    scriptBuff.append("         i = nodelist.length;\n");
 	    scriptBuff.append("       }\n");
 	    scriptBuff.append("     }\n");

	    // minX and maxX start at 900 and -1 and shrink or grow to the band's left and right edges
	    // over its rects; e.g. rects at x 100 width 20 and x 120 width 30 give 100 and 150.
	    scriptBuff.append("     minX = 900;\n");
	    scriptBuff.append("     maxX = -1;\n");
 	    scriptBuff.append("     var x;\n");
 	    scriptBuff.append("     var nodelist;\n");
 	    scriptBuff.append("     var node;\n");
	    scriptBuff.append("     nodelist = hilight.getElementsByTagName(\"rect\");\n");
 	    scriptBuff.append("     for (i=0;(i < nodelist.length);i++) {\n");
 	    scriptBuff.append("       node = nodelist.item(i);\n");
 	    scriptBuff.append("       if (node.viewportElement) {\n");
 	    scriptBuff.append("          x = Number(node.getAttribute(\"x\"));\n");
 	    scriptBuff.append("          if (x < minX)\n");
 	    scriptBuff.append("            minX = x;\n");
 	    scriptBuff.append("          x = x + Number(node.getAttribute(\"width\"));\n");
 	    scriptBuff.append("          if (x > maxX)\n");
 	    scriptBuff.append("            maxX = x;\n");
 	    scriptBuff.append("       }\n");
 	    scriptBuff.append("     }\n");
            scriptBuff.append("  }\n");
            scriptBuff.append("}\n\n");


            scriptBuff.append("function set_style_").append(svgChartId).append("(id, property, value)\n");
        scriptBuff.append("{\n");
        scriptBuff.append("  var obj = svgDoc.getElementById(id)\n");
        scriptBuff.append("  if (obj) {\n");
        scriptBuff.append("    var style = obj.getStyle();\n");
        scriptBuff.append("    style.setProperty(property, value);\n");
        scriptBuff.append("  }\n");
        scriptBuff.append("}\n");
        scriptBuff.append("\n");
	
 	// the mousedown listener starts dragging the time selector band over the chart
	scriptBuff.append("\n");
	scriptBuff.append("\n");
	// mousedown stores the pointer x and shows the scale element, which receives the mousemove and
	// mouseup events while dragging.
	scriptBuff.append("function mousedown_listener_").append(svgChartId).append("(evt) \n");
	scriptBuff.append("{ \n");
	scriptBuff.append("   \n");
       
	
	scriptBuff.append("   dx = evt.clientX;\n");
	scriptBuff.append("   dragActive = true;\n");
	scriptBuff.append("   set_style_").append(svgChartId).append("('timeaxisdimensions', 'visibility', 'visible');\n");


	scriptBuff.append("}  \n");
	scriptBuff.append("\n");
	scriptBuff.append("\n");
	
	if (timebandTip != null){
	  // The tip appears left of the pointer by its box width less 15, or 20 to the right near the
	  // left edge, and 10 above or 30 below near the top; it stays until the pointer leaves band,
	  // box and text.
	  scriptBuff.append("function mouseover_listener_").append(svgChartId).append("(evt) \n");
      scriptBuff.append("{ \n");
	  scriptBuff.append("   if (!tipSwitch) {\n");
	  scriptBuff.append("           if (evt.relatedTarget == hilight || evt.relatedTarget == tipBoxNode || evt.relatedTarget == tipMessageNode )return;\n");
	  //client x offset from tip message
	  scriptBuff.append("           var boxwidth = tipBoxNode.getAttribute(\"width\");\n");
      scriptBuff.append("           var xoffset = 15 - boxwidth;\n");
      scriptBuff.append("           if (evt.clientX < boxwidth) xoffset = 20;\n");
      scriptBuff.append("           var yoffset = -10\n");
      scriptBuff.append("           if (evt.clientY < 20) yoffset = 30;\n");
	  scriptBuff.append("       tipMessageNode.setAttribute(\"x\", evt.clientX + xoffset);\n");
	  scriptBuff.append("       tipMessageNode.setAttribute(\"y\", evt.clientY + yoffset);\n");
	  scriptBuff.append("       tipMessageNode.getStyle().setProperty('visibility', 'visible');\n");
	  //Tip box offset from message
      scriptBuff.append("       tipBoxNode.setAttribute(\"x\",  evt.clientX + xoffset - 8);\n");
      scriptBuff.append("       tipBoxNode.setAttribute(\"y\", evt.clientY + yoffset - 12);\n");
	  scriptBuff.append("       tipBoxNode.getStyle().setProperty('visibility', 'visible');\n"); 
	  scriptBuff.append("       tipSwitch = true;\n");
	  scriptBuff.append("    }  \n");
      scriptBuff.append("}  \n");
      scriptBuff.append("\n");
      scriptBuff.append("\n");

	  // Moving into any rect or line of the band, or into the tip itself, does not hide the tip.
	  scriptBuff.append("function mouseout_listener_").append(svgChartId).append("(evt) \n");
      scriptBuff.append("{ \n");
      scriptBuff.append("     if (tipSwitch) {\n");
      scriptBuff.append("            var target = evt.relatedTarget;\n");
      scriptBuff.append("            var curTarget = evt.getTarget();\n");
      scriptBuff.append("         if (target == hilight || target == tipBoxNode || target == tipMessageNode) return;\n");
      scriptBuff.append("     for (i=0;(i < hilightRectNodelist.length);i++) {\n");
      scriptBuff.append("       node = hilightRectNodelist.item(i);\n");
      scriptBuff.append("       if (node == target) return;\n");
      scriptBuff.append("     }\n");
      scriptBuff.append("     for (i=0;(i < hilightLineNodeList.length);i++) {\n");
      scriptBuff.append("       node = hilightLineNodeList.item(i);\n");
      scriptBuff.append("       if (node == target) return;\n");
      scriptBuff.append("     }\n");
      scriptBuff.append("         tipMessageNode.getStyle().setProperty('visibility', 'hidden');\n");
	  scriptBuff.append("         tipBoxNode.getStyle().setProperty('visibility', 'hidden');\n");
      scriptBuff.append("         tipSwitch = false;\n");
      scriptBuff.append("      }\n");
      scriptBuff.append("}\n");
      scriptBuff.append("\n");
      scriptBuff.append("\n");
	}
	
      // mouseup converts the band position into start and end values and ends the drag.
      scriptBuff.append("function mouseup_listener_").append(svgChartId).append("(evt)\n");
	scriptBuff.append("{");
	scriptBuff.append("   \n");
	scriptBuff.append("   set_start_end_").append(svgChartId).append("();\n");
	scriptBuff.append("   dragActive = false;\n");
	scriptBuff.append("   set_style_").append(svgChartId).append("('timeaxisdimensions', 'visibility', 'hidden');\n");
	scriptBuff.append("}\n");
	scriptBuff.append("\n");

	
	// mousemove moves the band while in drag mode (between mousedown and mouseup)
      scriptBuff.append("function mousemove_listener_").append(svgChartId).append("(evt)\n");
	scriptBuff.append("{\n");
	scriptBuff.append("   \n");

	scriptBuff.append("   evt.stopPropagation();\n");
	scriptBuff.append("   \n");
	
	scriptBuff.append("   // alternatively we could set the corresponding attributes:\n");

	scriptBuff.append("   // (slower method)\n");

	// Moves outside the background rectangle are ignored.
	scriptBuff.append("   if (dragActive) {\n");
	scriptBuff.append("     \n");
	scriptBuff.append("     if (evt.clientX < Number(xBg) || evt.clientX > (Number(xBg) + Number(wBg)) ||\n");
	scriptBuff.append("         evt.clientY < Number(yBg) || evt.clientY > (Number(yBg) + Number(hBg)))\n");
	scriptBuff.append("     {\n");
	scriptBuff.append("       return;\n");
	scriptBuff.append("     }\n");
	scriptBuff.append("     \n");


        // Pointer movement is divided by the viewer's zoom, so the band tracks the pointer in
        // document units.
        scriptBuff.append("     var curZoom = docEvt.getOwnerDocument().getDocumentElement().currentScale;\n");
	scriptBuff.append("     var moveX = (dx - evt.clientX)/curZoom;\n");

	scriptBuff.append("     dx = evt.clientX;\n");
	scriptBuff.append("     \n");
	scriptBuff.append("     var newMinX = minX - moveX;\n");
	scriptBuff.append("     var newMaxX = maxX - moveX;\n");
	scriptBuff.append("     \n");
	// The band is clamped to the axis: with minValue 50, minX 60 and a move of 20 to the left,
	// moveX becomes 10 and the band's left edge lands on 50.
	scriptBuff.append("     if (newMinX < minValue) {\n");
	scriptBuff.append("       moveX = minX - minValue;\n");
	scriptBuff.append("       newMinX = minValue;\n");
	scriptBuff.append("       newMaxX = maxX - moveX;\n");
	scriptBuff.append("     }\n");
	scriptBuff.append("     \n");
	scriptBuff.append("     if (newMaxX > maxValue) {\n");
	scriptBuff.append("       moveX = maxX - maxValue;\n");
	scriptBuff.append("       newMinX = minX - moveX;\n");
	scriptBuff.append("       newMaxX = maxValue;\n");
	scriptBuff.append("     }\n");
	scriptBuff.append("     \n");
	scriptBuff.append("     minX = newMinX;\n");
	scriptBuff.append("     maxX = newMaxX;\n");
	scriptBuff.append("     \n");
	scriptBuff.append("     var node;\n");
	scriptBuff.append("     var x;\n");
	// Each rect and line of the band is shifted by the same amount.
	scriptBuff.append("     for (i=0;(i < hilightRectNodelist.length);i++) {\n");
	scriptBuff.append("       node = hilightRectNodelist.item(i);\n");
	scriptBuff.append("       if (node.viewportElement) {\n");
	scriptBuff.append("         x = node.getAttribute(\"x\");\n");
	scriptBuff.append("         x = x - moveX;\n");
	scriptBuff.append("         node.setAttribute(\"x\", x);\n");
	scriptBuff.append("       }\n");
	scriptBuff.append("     }\n");
	scriptBuff.append("     for (i=0;(i < hilightLineNodeList.length);i++) {\n");
	scriptBuff.append("       node = hilightLineNodeList.item(i);\n");
	scriptBuff.append("       if (node.viewportElement) {\n");
	scriptBuff.append("         x = node.getAttribute(\"x1\");\n");
	scriptBuff.append("         x = x - moveX;\n");
	scriptBuff.append("         node.setAttribute(\"x1\", x);\n");
	scriptBuff.append("         x = node.getAttribute(\"x2\");\n");
	scriptBuff.append("         x = x - moveX;\n");
	scriptBuff.append("         node.setAttribute(\"x2\", x);\n");
	scriptBuff.append("       }\n");
	scriptBuff.append("     }\n");
	
	scriptBuff.append("   }\n");
	scriptBuff.append("}\n");
	scriptBuff.append("\n");

	scriptBuff.append("function set_start_end_"  ).append(svgChartId).append("()\n");
	scriptBuff.append("{\n");
	
	scriptBuff.append("   // not accounting for negatives on any scale...\n");
	scriptBuff.append("   var milliScaleStart = milliScale.getAttribute(\"width\");\n");
	scriptBuff.append("   var milliScaleEnd = milliScale.getAttribute(\"height\");\n");

	// Band edges map linearly onto the scale: with minValue 50, maxValue 450, minX 150 and a scale
	// from 1000 to 5000, the fraction is 0.25 and the start becomes 2000.
	scriptBuff.append("   var fraction = (minX - minValue) / (maxValue - minValue);\n");
	scriptBuff.append("   var newstartdate = Number((fraction * (milliScaleEnd - milliScaleStart))) + Number(milliScaleStart);\n");
	scriptBuff.append("   fraction = (maxX - minValue) / (maxValue - minValue);\n");
	scriptBuff.append("   var newenddate = Number((fraction * (milliScaleEnd - milliScaleStart))) + Number(milliScaleStart);\n");
	scriptBuff.append("   // protect against inverted dates \n");
	scriptBuff.append("   if (newstartdate > newenddate)\n");
	scriptBuff.append("   {\n");
	scriptBuff.append("     var tmpdate = newstartdate;\n");
	scriptBuff.append("     newstartdate = newenddate;\n");
	scriptBuff.append("     newenddate = tmpdate;\n");
	scriptBuff.append("   }\n");

        // A JavaScript destination is called with -1 and the two values through browserEval; any
        // other type navigates to the destination URL with tbsi, tbsvs and tbsve parameters.
        if (getTimeSelectorBean().getSelectionDestType().equals("JavaScript"))
	{
	    scriptBuff.append("   \n");
	    scriptBuff.append("   var jsDest = \"");
	    scriptBuff.append(getTimeSelectorBean().getSelectionDest());
	    scriptBuff.append("(-1, \" + newstartdate + \",\" + newenddate + \");\" \n");
	    scriptBuff.append("   browserEval(jsDest);\n");
	    scriptBuff.append("   \n");
	}
	else
	{
	    // append the selection parameters to the destination URL
	    String hrefText = getTimeSelectorBean().getSelectionDest();

	    String hrefchar = "?";

	    // The separator is & only when the destination already contains a question mark after its
	    // first character.
	    if (hrefText.indexOf("?") > 0)
	    {
		hrefchar = "&";
	    }

	    scriptBuff.append("    var hrefText = \"");
	    scriptBuff.append(hrefText);

	    scriptBuff.append(hrefchar);
	    scriptBuff.append("tbsi");
	    scriptBuff.append("=-1&");

	    scriptBuff.append("tbsvs");
	    scriptBuff.append("=\" + newstartdate + \"&");
	    scriptBuff.append("tbsve");
	    scriptBuff.append("=\" + newenddate ;\n");

	    scriptBuff.append("   window.location = hrefText; \n");
 	  }
	 scriptBuff.append("}\n");
	
	}

              
	
	// SVG dynamic update: periodically fetch the chart again by its bean id and replace the graphics
       if (bDynamicUpdate)
       {

              // Refresh fetches the chart URL with dynamicUpdate=true, then update_ replaces the
              // parent of cb_background with the parsed result and schedules the next refresh.
              scriptBuff.append("function url_callback_").append(svgChartId).append("(url) \n");
              scriptBuff.append(" {\n");
              scriptBuff.append("     this.url = url;\n");
              scriptBuff.append("}\n ");
              scriptBuff.append("\n");
              scriptBuff.append("function refresh_").append(svgChartId).append("()\n");
              scriptBuff.append("{");

              scriptBuff.append("  var chartUrl = ");
              scriptBuff.append("\"");
              scriptBuff.append(getChartImageURL(request, true));
              scriptBuff.append("\";\n");
              scriptBuff.append("  getURL(chartUrl, new url_callback_")
                            .append(svgChartId).append("(chartUrl));\n");
              scriptBuff.append("}\n\n");

              scriptBuff.append("function update_").append(svgChartId).append("(status) \n");
              scriptBuff.append("{\n");
              scriptBuff.append("  if (status.success) {\n");
              scriptBuff.append("    // remove old node graphics nodes\n");
              scriptBuff.append("    var backgroundNode = doc.getElementById(\"cb_background\");\n");
              scriptBuff.append("    var parNode = backgroundNode.parentNode;\n");
              scriptBuff.append("    var docNode = parNode.parentNode;\n");
              scriptBuff.append("    docNode.removeChild(parNode);\n");
              scriptBuff.append("    \n");
              scriptBuff.append("    \n");
              scriptBuff.append("    var newNode = parseXML(status.content, svgDoc);\n");
              scriptBuff.append("    docNode.appendChild(newNode);\n");
              scriptBuff.append("    \n");
              // must re-initialize as the listeners have changed
              scriptBuff.append("    docEvt = svgDoc.documentElement;\n");

              // call the dynamic update function
              if (m_dynamicUpdateJSMethodName != null)
              {
                  // The update method runs only if the new content contains the hidden marker
                  // element, which refresh renders include when setCallDynamicUpdateMethod is on.
                  scriptBuff.append("    var updateHint = doc.getElementById(\"calldynamicupdatemethod\"); \n");
                  scriptBuff.append("    if (updateHint) {\n");
                  StringBuffer updateJSMethod = new StringBuffer(100);
                  updateJSMethod.append(m_dynamicUpdateJSMethodName);
                  updateJSMethod.append("(");
                  if (m_dynamicUpdateJSParam != null)
                  {
                      updateJSMethod.append("'");
                      updateJSMethod.append(m_dynamicUpdateJSParam);
                      updateJSMethod.append("'");
                  }
                  updateJSMethod.append(")");

                  // With a supplied method body the function is defined in this script and called
                  // directly; otherwise the call text is passed to browserEval.
                  if (m_dynamicUpdateJSMethodBody != null)
                  {
                      scriptBuff.append("        ");
                      scriptBuff.append(updateJSMethod);
                      scriptBuff.append(";\n");
                  }
                  else
                  {
                      scriptBuff.append("        var jsDest = \"");
                      scriptBuff.append(updateJSMethod);
                      scriptBuff.append("\"; \n");
                      scriptBuff.append("        browserEval(jsDest);\n");
                  }
                  scriptBuff.append("    }\n");
              }

              scriptBuff.append("    window.setTimeout('window.refresh_")
                            .append(svgChartId).append("()', interval);\n");
              if (bSelector)
              { // the picker relies on the new document nodes, so re-initialize it
                  scriptBuff.append("    init_picker_").append(svgChartId).append("();\n");
              }

              scriptBuff.append("  }\n");
              scriptBuff.append("}\n\n\n");

              // The caller's method body is appended verbatim into the script.
              if (m_dynamicUpdateJSMethodBody != null)
                  scriptBuff.append(m_dynamicUpdateJSMethodBody);
       }

       // setFillColor is defined in every script this method returns.
       scriptBuff.append("\n");
       scriptBuff.append(" function setFillColor(id, color) {\n");
       scriptBuff.append("  var obj = svgDoc.getElementById(id);\n");
       scriptBuff.append("  if (obj) {\n");
       scriptBuff.append("    var style = obj.getStyle();\n");
       scriptBuff.append("    style.setProperty('Fill', color);\n");
       scriptBuff.append("  }\n");
       scriptBuff.append(" }\n");
       scriptBuff.append("\n");
       // Highlight helpers set stroke, visibility and filter styles on elements by id.
       if (bHighLightLegend)
       {

           scriptBuff.append(" function setStrokeColor(id, color) {\n");
           scriptBuff.append("  var obj = svgDoc.getElementById(id);\n");
           scriptBuff.append("  if (obj) {\n");
           scriptBuff.append("    var style = obj.getStyle();\n");
           scriptBuff.append("    style.setProperty('stroke', color);\n");
           scriptBuff.append("  }\n");
           scriptBuff.append(" }\n");
           scriptBuff.append("\n");

           scriptBuff.append(" function setVisibility(id, visibility) {\n");
           scriptBuff.append("  var obj = svgDoc.getElementById(id);\n");
           scriptBuff.append("  if (obj) {\n");
           scriptBuff.append("    var style = obj.getStyle();\n");
           scriptBuff.append("    style.setProperty('visibility', visibility);\n");
           scriptBuff.append("  }\n");
           scriptBuff.append("}\n");
           scriptBuff.append("\n");

           scriptBuff.append(" function setCurveFilter(id, filter) {\n");
           scriptBuff.append("  var obj = svgDoc.getElementById(id);\n");
           scriptBuff.append("  if (obj) {\n");
           scriptBuff.append("    var style = obj.getStyle();\n");
           scriptBuff.append("    style.setProperty('filter', filter);\n");
           scriptBuff.append("  }\n");
           scriptBuff.append("}\n");
           scriptBuff.append("\n");
       }

	scriptBuff.append("]]>\n");
	scriptBuff.append("</script>\n");
 	
        return scriptBuff.toString();

    }

private boolean isSvgHighlightLegend()
{
    // Only the exact lower-case string true enables highlighting.
    if (getSvgHighlightLegend() != null &&
             getSvgHighlightLegend().equals("true"))
    {
        return true;
    }
    return false;
}

    public void setIsSvgReady(RenderingContext context)
    {
        // Reset on each layout, then set from the session's SVG plugin flag or from a
        // forceSvg=true image property on the request.
        m_isSvgReady = false;
        
      HttpServletRequest request = EmChartUtils.getServletRequest(context);
      if (EmChartUtils.hasSvgPlugin(request.getSession()))
            m_isSvgReady = true;
        
        // check for image property to force svg
        Properties imageProps = ImageUtil.extractImageProperties(request);
        String imageFormat = imageProps.getProperty("forceSvg");
        if ((imageFormat != null) && imageFormat.equals("true"))
            m_isSvgReady = true;
    }
    public boolean isSvgReady()
    {
        return m_isSvgReady;
    }
    public void setChartDetailsSupport(boolean chartDetailsSupport)
    {
        m_chartDetailsSupport = chartDetailsSupport;
    }
    
    public boolean getChartDetailsSupport()
    {
        return m_chartDetailsSupport;
    }

    public void resolveAttributes(RenderingContext context)
    throws Exception
    {
      // Snapshot of attribute values taken while the rendering context exists; the image servlet
      // later reads only this map.
      HashMap resolvedValues = EmChartUtils.getResolvedAttributeValues(this, context);
      setResolvedAttributes(resolvedValues);
    }
    
    // cache dynamic update info
    private void saveDynamicUpdateState(RenderingContext context)
    {
	HttpServletRequest request = EmChartUtils.getServletRequest(context);
	HttpServletResponse response = EmChartUtils.getServletResponse(context);
	
	// session
	m_ctxSession = request.getSession();
		
	// request query string
	m_ctxQueryString = request.getQueryString();
	
	// path info
	m_ctxPathInfo = request.getPathInfo();
	if ((m_ctxPathInfo == null) || (m_ctxPathInfo.length() == 0))
	    m_ctxPathInfo = "/";

	// page properties encoded in the path info
	m_ctxProperties = new HashMap(7);

	// parameter map
	m_ctxQueryParams = new HashMap(23);
	if (m_ctxPathInfo.indexOf('$') >= 0)
	{
	    // The path info is decoded into a page whose properties are each copied as a String.
	    Page page = URLUtil.getDecodedPropertyPage(request, response, m_ctxPathInfo);
	    Enumeration propertyKeys = page.getProperties().keys();
	    if (propertyKeys != null)
	    {
		while (propertyKeys.hasMoreElements())
		{
		    String key = (String)propertyKeys.nextElement();
		    String value = (String)page.getProperty(key);
		    m_ctxProperties.put(key,value);
		}
	    }
	}
	
	Enumeration parameterKeys = request.getParameterNames();
	if (parameterKeys != null)
	{
	    while (parameterKeys.hasMoreElements())
	    {
		String key = (String)parameterKeys.nextElement();
		String[] values = request.getParameterValues(key);
		if ((values != null) && (values.length != 0))
		{
		    if (values.length == 1)
			m_ctxQueryParams.put(key,values[0]);	
		    else
			m_ctxQueryParams.put(key,values);
		}
	    }
	}
	
    }
    
    public HttpSession getDynamicUpdateSession()
    {
	return m_ctxSession;
    }

    public void setDynamicUpdateRequest(HttpServletRequest request)
    {
	m_ctxRequest = request;
    }

    public HttpServletRequest getDynamicUpdateRequest()
    {
	return m_ctxRequest;
    }
    
    
    public String getDynamicUpdateCtxPath()
    {
	return m_ctxPathInfo;
    }
    
    public String getDynamicUpdateCtxQueryString()
    {
	return m_ctxQueryString;
    }
    
    public HashMap getDynamicUpdateCtxProperties()
    {
	return m_ctxProperties;
    }
    
    public HashMap getDynamicUpdateCtxQueryParams()
    {
	return m_ctxQueryParams;
    }
    
    public void setDynamicUpdateProperty(AttributeKey key, Object value)
    {
	// Writes straight into the resolved map, so resolveAttributes must have run; unlike
	// setResolvedAttribute there is no null check.
	m_resolvedAttributes.put(key,value);
    }
    
    public void setDynamicUpdateMethod(String jsMethodName, String jsParam)
    {
    	// The two-argument form leaves the body null, so the generated script calls the method
    	// through browserEval.
    	setDynamicUpdateMethod(null,jsMethodName, jsParam);
    }
    
    public void setDynamicUpdateMethod(String jsMethodBody, String jsMethodName, String jsParam)
    {
    	m_dynamicUpdateJSMethodName = jsMethodName;
    	m_dynamicUpdateJSMethodBody = jsMethodBody;
    	m_dynamicUpdateJSParam = jsParam;
    }
    
    public void setCallDynamicUpdateMethod(boolean val)
    {
    	// Takes effect on the next refresh render, when getChartImageAndDescription decides
    	// whether to write the marker element.
    	m_invokeDynamicUpdateMethod = val;
    }

}
