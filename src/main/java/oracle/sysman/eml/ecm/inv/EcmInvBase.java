/*
 * Base for inventory table pages that are built either from a JSP PageInfo or from a UIX rendering
 * context, with m_pageType choosing the branch that getCommonParams and getTableDest take. Request
 * parameters and page properties are gathered into a map of event, table and sort/navigation
 * values; getPreservedParams keeps the subset that must survive a round trip, and getTableDest
 * merges it with the subclass's getParamsMap into a destination URL. doSortAndNav reads
 * m_commonParams, sorts a GenDataObjectList and sets the paging state of a TableBean. Subclasses
 * supply the columns, labels, table node and parameter map.
 */
package oracle.sysman.eml.ecm.inv;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.partial.PartialPageEventUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.FunctionsData;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;

public abstract class EcmInvBase
  implements EcmInvBaseInterface
{
  private String[] m_colNames;
  private PageInfo m_pageInfo;
  protected String m_configType;
  private String   m_targetName;
  private String   m_targetType;
  protected ResourceBundle m_ecmRB;
  protected ResourceBundle m_ecmEngRB;
  protected ResourceBundle m_mntrRB;
  protected ResourceBundle m_trackRB;
  protected ResourceBundle m_hostRB;
  protected Map m_paramsMap;
  protected Map m_commonParams;
  protected ResourceBundle m_ecmInvRB;
  protected Page m_page;
  protected HttpServletRequest m_request;
  /**
   * True when built from a PageInfo (JSP branch), false when built from a RenderingContext (UIX
   * branch) or by the request-only constructor, where it keeps its default.
   */
  protected boolean m_pageType;
  protected String m_consoleServletPath;
  protected ServletContext m_context;
  /**
   * The PageInfo and RenderingContext constructors set this to -1; only setBlockSize changes it
   * afterwards.
   */
  protected int m_blockSize;


  public EcmInvBase()
  {
  }

  /**
   * Sets only the config type, the request and two bundles, so the target fields, page info, page
   * and the other bundles stay null.
   */
  public EcmInvBase(String configType,HttpServletRequest request)
  {
    m_configType=configType;
    m_request=request;

    m_ecmInvRB = NLSUtil.getBundle(EcmInvResourceBundle.class.getName(),m_request);
    m_ecmEngRB = NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(),m_request);
  }


  public EcmInvBase(PageInfo pageInfo,String configType,String targetName, String targetType)
  {
    m_configType=configType;
    m_pageInfo=pageInfo;
    m_targetName=targetName;
    m_targetType=targetType;
    m_paramsMap = null;
    m_commonParams = null;
    m_page = null;
    m_blockSize= - 1;
    m_pageType=true;

    // Both the context and the request come from the PageInfo, so pageInfo must be non-null here.
    m_context = m_pageInfo.getServletContext();
    // The trailing slash lets getJSPTableDest append the page path directly.
    m_consoleServletPath = (EMServletUtil.getConsoleServletPath(m_context) + "/");
    m_request=m_pageInfo.getServletRequest();

    m_ecmRB = NLSUtil.getBundle(oracle.sysman.eml.ecm.util.EcmResourceBundle.class.getName(),m_request);
    m_ecmEngRB = NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(),m_request);
    m_trackRB  = NLSUtil.getBundle(oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),m_request);
    m_mntrRB = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(),m_request);
    m_hostRB  = NLSUtil.getBundle(oracle.sysman.resources.HostResourceBundle.class.getName(),m_request);
    m_ecmInvRB = NLSUtil.getBundle(EcmInvResourceBundle.class.getName(),m_request);
  }
  
  
  public EcmInvBase(RenderingContext rc,String configType,String targetName, String targetType)
  {
    m_configType=configType;
    m_pageInfo=null;
    m_targetName=targetName;
    m_targetType=targetType;
    m_paramsMap = null;
    m_commonParams = null;
    m_blockSize= - 1;
    
    //get servlet request
    BajaContext bajaContext=BajaRenderingContext.getBajaContext(rc);
    // Both the request and the page are taken from the Baja context of the rendering context,
    // unlike the JSP constructor, which gets them from PageInfo.
    m_request=bajaContext.getServletRequest();  
    m_page=BajaRenderingContext.getPage(rc); //now get page
    m_pageType=false;
    
    //get servlet context
    m_context = (ServletContext)bajaContext.getService(ServletContext.class, null);
                
    //get console servlet path
    m_consoleServletPath = (EMServletUtil.getConsoleServletPath(m_context) + "/");
    
            
    //set rbs
    m_ecmRB = NLSUtil.getBundle(oracle.sysman.eml.ecm.util.EcmResourceBundle.class.getName(),m_request);
    m_ecmEngRB = NLSUtil.getBundle(oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(),m_request);
    m_trackRB  = NLSUtil.getBundle(oracle.sysman.eml.ecm.resources.TrackResourceBundle.class.getName(),m_request);
    m_mntrRB = NLSUtil.getBundle(oracle.sysman.resources.MntrResourceBundle.class.getName(),m_request);
    m_hostRB  = NLSUtil.getBundle(oracle.sysman.resources.HostResourceBundle.class.getName(),m_request);
    m_ecmInvRB = NLSUtil.getBundle(EcmInvResourceBundle.class.getName(),m_request);    
  }    
  
  

  /**
   * Builds a new map on each call from the current request (and, for UIX, page properties);
   * nothing is cached.
   */
  public Map getCommonParams()
  {
    if (m_pageType)
       return getJSPCommonParams();
    else
       return getUIXCommonParams();
  }
  
  private Map getJSPCommonParams()
  {
    Map props= m_pageInfo.getProperties();
    Map commonParams = new HashMap();

    String event = null;
     
    event= m_request.getParameter("event");
    if (event!=null)
       commonParams.put("event",event);

    String showTable = m_request.getParameter("showTable");
    if (showTable != null)
      commonParams.put("showTable",showTable);

    String configChoice = m_request.getParameter("configChoice");    
    if(configChoice != null)
      commonParams.put("configChoice",configChoice);


    //If "typeSelect" has been selected, clear out the Inventory table parameters.
    boolean ok = true;
    // A typeSelect event starts a fresh inventory table, so earlier sort and navigation values are
    // not carried over.
    if (event != null && event.equals("typeSelect"))
      ok = false;

    if (ok)
    {
      String invSortValue = m_request.getParameter("invSortValue");
      if (invSortValue != null)
         commonParams.put("invSortValue",invSortValue);
         
      String invSortState = m_request.getParameter("invSortState");
      if (invSortState != null)
         commonParams.put("invSortState",invSortState);
      
      String invNavValue = m_request.getParameter("invNavValue");
      if (invNavValue != null)
         commonParams.put("invNavValue",invNavValue);
      
    }
       
    // "value" has a meaning that depends on the event: with sort it becomes invSortValue, with
    // goto it becomes invNavValue, overwriting anything copied above, and with no event it is kept
    // as "value"; under any other event it is dropped. For example, event=goto&value=3 yields
    // invNavValue=3.
    String value= m_request.getParameter("value");
    if (value!=null)
    {
       if (event!=null)
       {
          if (event.equals("sort"))  
               commonParams.put("invSortValue",value);
          else if (event.equals("goto"))
               commonParams.put("invNavValue",value);
       }
       else
           commonParams.put("value",value);
     }
       
     // The sort direction is taken only with a sort event, so event=sort&value=2&state=descending
     // gives invSortValue=2 and invSortState=descending.
     String state= m_request.getParameter("state");
     if (state!=null)
       if ((event!=null) && event.equals("sort"))
           commonParams.put("invSortState",state);

    return commonParams;
  }

  /**
   * Same rules as the JSP variant, except that showTable and the carried-over sort/navigation
   * values come from the page's properties rather than the request.
   */
  private Map getUIXCommonParams()
  {
    HashMap commonParams = new HashMap();
    
    String event= m_request.getParameter("event");
    if (event!=null)
       commonParams.put("event",event);

    String showTable = (String)m_page.getProperty("showTable");
    if (showTable != null)    
      commonParams.put("showTable",showTable);

    // The request value takes priority; the page property is used only when the request has no
    // configChoice.
    String configChoice = m_request.getParameter("configChoice");    
    if(configChoice != null)
      commonParams.put("configChoice",configChoice);
    else
    {
      configChoice = (String)m_page.getProperty("configChoice");
      if (configChoice != null)
         commonParams.put("configChoice", configChoice);
    }
      
       

    //If "typeSelect" has been selected, clear out the Inventory table parameters.
    boolean ok = true;
    if (event != null && event.equals("typeSelect"))
    {
      ok = false;

    }
    if (ok)
    {
      String invSortValue = (String)m_page.getProperty("invSortValue");      
      
      if (invSortValue != null)
         commonParams.put("invSortValue",invSortValue);
         
      String invSortState = (String)m_page.getProperty("invSortState");
      if (invSortState != null)
         commonParams.put("invSortState",invSortState);
      
      String invNavValue = (String)m_page.getProperty("invNavValue");
      if (invNavValue != null)
         commonParams.put("invNavValue",invNavValue);

    }
       
    // Same event-dependent handling of "value" and "state" as in getJSPCommonParams, so a sort or
    // goto in the current request overrides values read from page properties.
    String value= m_request.getParameter("value");
    if (value!=null)
    {
       if (event!=null)
       {
          if (event.equals("sort"))  
               commonParams.put("invSortValue",value);
          else if (event.equals("goto"))
               commonParams.put("invNavValue",value);
       }
       else
           commonParams.put("value",value);
    }
       
      
    String state= m_request.getParameter("state");
    if (state!=null)
    {
       if ((event!=null) && event.equals("sort"))
           commonParams.put("invSortState",state);
           
           
    }


    return commonParams;
  }

  /**
   * Chooses the destination builder by m_pageType, just as getCommonParams does.
   */
  public String getTableDest()
  {
    if (m_pageType)
      return getJSPTableDest();
    else
      return getUIXTableDest();
  }

  private String getJSPTableDest()
  {
    String contextPath = m_request.getContextPath();
    String baseName = m_request.getServletPath();
    String pageName = m_pageInfo.getPath();
    HashMap hchain = null;
    ArrayMap model = new ArrayMap(10);
    ArrayMap params = new ArrayMap(10);
    Map commonParams = getPreservedParams();
    Map props= m_pageInfo.getProperties();
    Map query = m_pageInfo.getQueryParams();

    // configChoice and showTable are written into the map returned by the page's properties so
    // they also reach the destination.
    String configChoice = (String)commonParams.get("configChoice");
    if (configChoice != null)
      props.put("configChoice", configChoice);

    String showTable = (String)commonParams.get("showTable");
    if (showTable != null)
      props.put("showTable", showTable);

    // Preserved parameters, then the subclass's parameters, then the page properties are applied
    // to the model in that order before the URL is built.
    ContextUtil.setContext(model,commonParams);

    ContextUtil.setContext(model,getParamsMap());
    ContextUtil.setContext(model,props);

    // The URL is the console servlet path plus the page path, with the model supplying its
    // parameters.
    String destination = PageUtil.getDestination(m_consoleServletPath + pageName, params, model);
    return destination;
  }

  private String getUIXTableDest()
  {
     String contextPath = m_request.getContextPath();
     String baseName = m_request.getServletPath();
     HashMap hchain = null;
     ArrayMap model = new ArrayMap(10);
     ArrayMap params = new ArrayMap(10);
     Map commonParams = getPreservedParams();
     // This cast requires the page's properties to be an ArrayMap.
     ArrayMap props= (ArrayMap)m_page.getProperties();


     String configChoice = (String)commonParams.get("configChoice");
     if (configChoice != null)
       props.put("configChoice", configChoice);

     String showTable = (String)commonParams.get("showTable");
     if (showTable != null)
       props.put("showTable", showTable);


     // Here the preserved and subclass parameters are merged into the page properties themselves,
     // which then serve as the query parameters of the page's base destination.
     ContextUtil.setContext(props,commonParams);
     ContextUtil.setContext(props,getParamsMap());

     String prepDest = PageUtil.getDestination(m_page);
     String fullDest = PageUtil.getDestination(prepDest,props,null);

     return fullDest;     
  }

  public void setBlockSize(int blockSize)
  {
    m_blockSize = blockSize;
  }

  /**
   * m_commonParams must be assigned before this is called, since it is dereferenced without a null
   * check.
   */
  protected TableBean doSortAndNav(GenDataObjectList dataList)
  {
      String sortValueAsString;
      String sortStateAsString;

  
    sortValueAsString = (String)m_commonParams.get("invSortValue");
    sortStateAsString= (String)m_commonParams.get("invSortState");
    String event= (String)m_commonParams.get("event");
    int sortValue=0;

    PartialPageEventUtils.createPartialPageContext(m_request);
  


    // The value from getAscending is inverted before it is passed as the sort flag to the
    // two-argument sort.
    boolean ascendingState = FunctionsData.getAscending(sortStateAsString);
    boolean sortState = !ascendingState;

    // With no invSortValue the sort column stays 0.
    if (sortValueAsString != null)
    {
           sortValue = FunctionsData.getSortColumn(sortValueAsString);
              
                   
    }

    // A missing or blank sort state falls back to the one-argument sort on the chosen column.
    if (sortStateAsString != null && !("".equals(sortStateAsString.trim())))
    {    
      // now we actually do the sort
      dataList.sort(sortValue,sortState);
    }
    else
    {
      dataList.sort(sortValue);
    }



    TableBean tableBean = new TableBean("inventoryTable",dataList); 
    //navigation begins
  
    String param1 = (String)m_commonParams.get("invNavValue");    
    // Navigation has three cases: a page number, "all", or no value at all, which shows the first
    // block.
    if (param1!=null)
    {
           if (!param1.equals("all"))
           {
                  // Paging is configured only when the rows exceed one block; otherwise the number
                  // is ignored and the table keeps its defaults.
                  if (dataList.getMax() > dataList.getBlockSize())
                  {
                         int pageNumb =1;
                         try
                         {
                           // A non-numeric value leaves pageNumb at 1. For invNavValue "3",
                           // setStart gets 2 while the table value shows 3.
                           pageNumb = Integer.parseInt(param1);        
                         }
                         catch(NumberFormatException e)
                         {
                         }                                           
                         dataList.setStart(pageNumb-1);    
                         tableBean.setBlockSize(dataList.getBlockSize());       
                         tableBean.setMaxValue(dataList.getMax());
                         tableBean.setMinValue(1);
                         tableBean.setValue(pageNumb);                         
                  }
           }                   
           else
           {     
             // "all" makes the list's block as large as its row count so every row is shown, while
             // the table bean is given a block size of 10.
             dataList.setBlockSize(dataList.getMax());                   
             tableBean.setMinValue(1);
             tableBean.setMaxValue(dataList.getMax());          
             tableBean.setValue(1);   
             tableBean.setBlockSize(10);			   
          }  
                       
    }
    
    else
    {
      // With no navigation value, a list larger than one block starts at the beginning with the
      // table on value 1.
      if (dataList.getMax() > dataList.getBlockSize())
      {
             dataList.setStart(0);                         
             tableBean.setBlockSize(dataList.getBlockSize());
             tableBean.setMaxValue(dataList.getMax());
             tableBean.setMinValue(1);
             tableBean.setValue(1);    
             
      }             
    }
    
    // Set after createPartialPageContext above so the table can take part in partial page
    // rendering.
    tableBean.setPartialRenderMode("self");				
    tableBean.setID("foo");		
    tableBean.setShowAll("yes");
    return tableBean;			


  }
  
  /**
   * Recomputes the common parameters and keeps only configChoice, showTable and the three
   * inventory sort/navigation keys, adding target and type only when both are non-null.
   */
  protected Map getPreservedParams()
  {
    Map commonParams = getCommonParams();
    Map preservedParams = new HashMap();

    String configChoice = (String)commonParams.get("configChoice");
    if ( configChoice != null)
      preservedParams.put("configChoice", configChoice);

    String showTable = (String)commonParams.get("showTable");
    if (showTable != null)
      preservedParams.put("showTable", showTable);

    String param = (String)commonParams.get("invSortState");
    if (param != null)
      preservedParams.put("invSortState", param);

    param = (String)commonParams.get("invSortValue");
    if (param != null)
      preservedParams.put("invSortValue", param);

    param = (String)commonParams.get("invNavValue");
    if (param != null)
      preservedParams.put("invNavValue", param);

    if (getTargetName() != null && getTargetType() != null)
    {
      preservedParams.put("target", getTargetName());
      preservedParams.put("type", getTargetType());
    }

    return preservedParams;

  }

  public abstract String[] getColumnNames();
  public abstract String getPullDownLabel();
  public PageInfo getPageInfo()
  {
    return m_pageInfo;
  }

  public String getConfigType()
  {
    return m_configType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }
  public String getTargetType()
  {
    return m_targetType;
  }
  /**
   * Along with the other abstract methods, supplied by each inventory type; getParamsMap is merged
   * into the table destination by getTableDest.
   */
  public abstract UINode createInventoryTable();
  public abstract Map getParamsMap();
  public abstract String getPageTitle();
  public abstract int getNumClients();
}
