package oracle.sysman.eml.chronos.admin;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.util.cabo.PageUtil;

/**
 * This class contains Cabo utility methods common to JSPs and JRFs used in the chronos console.
 */
public class MetaDataCaboUtil
  implements oracle.sysman.eml.chronos.admin.MetaDataConstants
{
  /**
   * Helper method to load a page after checking and decoding its target and type parameters.
   */
  public static EventResult doLoad(BajaContext pContext, Page pPage, PageEvent pEvent)
    throws Throwable
  {
    // Returns either an error page carrying the messages, or the requested page with its
    // properties decoded.
    EventResult result = null;

    String[] params = { "target", "type"};
    MessageData messages = new MessageData();

    // If the parameter check reports a problem, an error page is displayed.
    if (PageUtil.checkParams(pPage, params, messages))
    {
      Page errPage = new Page("error");
      UIEventResult uiResult = new UIEventResult(errPage);
      uiResult.setDataProvider(messages.toDataProvider());
      result = uiResult;
    }
    else
    {
      // Properties are decoded before the page is returned, so handlers downstream see decoded
      // values.
      PageUtil.decodePageProperties(pPage);
      result = new EventResult(pPage);
      WebappHelpTopics.setHelpTopic(pContext.getServletRequest(),
                                    pPage.getName());
    }

    return result;
  }

  /**
   * Helper method to load HTML pages for the "source" JSP/JRF.
   * It sets the help topic to the page name.
   */
  public static EventResult doNull(BajaContext pContext, Page pPage, PageEvent pEvent)
    throws Throwable
  {
    // Unlike doLoad, no parameter check or decoding is done here.
    WebappHelpTopics.setHelpTopic(pContext.getServletRequest(),
                                  pPage.getName());


    EventResult result = new EventResult(pPage);

    return result;
  }

  /**
   * Helper method to fill up a dictionary for the "source" JSP/JRF.
   *
   */
  public static DataObject getPageDetails(RenderingContext pContext, String pDataSet, String pVariable)
    throws Exception
  {
    // Returns null when the page lacks either "target" or "type", so the caller must handle a
    // missing dictionary.
    BajaContext bCtx = BajaRenderingContext.getBajaContext(pContext);
    Page currPage = BajaRenderingContext.getPage(pContext);

    // Get the target and type properties
    String target = PageUtil.getDecodedProperty(currPage, "target");
    if (target == null)
    {
      return null;
    }
    String type = PageUtil.getDecodedProperty(currPage, "type");
    if (type == null)
    {
      return null;
    }

    // Set the target Id based on the target and type
    String targetId = MetaDataUtil.getTargetId(target, type, MetaDataUtil.getConnection(bCtx));

    DictionaryData pageDetails = new DictionaryData();

    pageDetails.put("PageHeader", target);

    pageDetails.put("TargetIdValue", targetId);

    return pageDetails;
  }

  /** 
   * Helper method to return/forward an error message and code to a JSP/JRF page.
   * 
   * @param pErrorMsg the error message to display
   * @param pHTTPPage The calling HTTP Page that might be returned.
   * @param pErrorKey The error key for the data provider
   *                  
   */
  public static EventResult sendErrorPage(String pErrorMsg, Page pHTTPPage, String pErrorKey)
  {
    MessageData messages = new MessageData();

    Page returnPage = null;
    String key = null;
    
    // The calling page is reused only when it is non-null and the key is not the empty string; a
    // null key passes this check. Otherwise the generic "error" page is used.
    if (pHTTPPage != null && !"".equals(pErrorKey))
    {
      returnPage = pHTTPPage;
      key = pErrorKey;
    }
    else
    {      
      String errorKey = "target";
      returnPage = new Page("error");
    }
     
    // Add the error message for the returned page
    messages.addError(key, pErrorMsg, null);
    UIEventResult error = new UIEventResult(returnPage);
    error.setDataProvider(messages.toDataProvider());
    
    return error;
  }

   
  /** 
   * This method returns the page object with the page name passed plus
   * some of the relevant properties (decoded) from the input page.
   */
  public static Page getPageWithMntrProps(Page pHTTPPage, String pPageName) throws Throwable
  { 
    
    // Copies target and type as given and fills defaults for the rest: pageType "byDay", metric
    // "latency", objType "byReg".
    Page destpage = new Page(pPageName);

    destpage.setProperty("target", PageUtil.getDecodedProperty(pHTTPPage, "target"));
    destpage.setProperty("type", PageUtil.getDecodedProperty(pHTTPPage, "type"));

    String pageType = PageUtil.getDecodedProperty(pHTTPPage, "pageType");
    if (pageType == null)
    {
      pageType = "byDay";
    }
    destpage.setProperty("pageType", pageType);

    String metricType = PageUtil.getDecodedProperty(pHTTPPage, "metric");
    if (metricType == null)
    {
      metricType = "latency";
    }
    destpage.setProperty("metric", metricType);
    String objType = PageUtil.getDecodedProperty(pHTTPPage, "objType");
    if (objType == null)
    {
      objType = "byReg";
    }
    destpage.setProperty("objType", objType);

    return destpage;

  }

}
