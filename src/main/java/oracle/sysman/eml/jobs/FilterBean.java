/*
 * Collects the job filter settings, namely name, status, target name and whether advanced search
 * is on, from the page properties, request attributes and request parameters. Missing filter
 * values become empty strings, and the values are published as request attributes together with
 * the search-mode flags and the bean itself. prepareData must run before the getters return useful
 * values, and ExecutionsInRunBean reads the status and target filters this way.
 */
package oracle.sysman.eml.jobs;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

/**
 * This class controls the display of the filter section of the Summary
 * page.
 */
public class FilterBean
{
  
  private static final Category m_log = Category.getInstance(
    FilterBean.class);

  public static final String BEAN_NAME =  "jobFilterBean";

  private String advSearch = null;  

  private String filterName = null;

  private String filterStatus= null;

  private String filterTgtName= null;
  
  public FilterBean() { }
  
  public void showFilters (HttpServletRequest request, boolean showDefSearch) 
  {
    // Sets defaults only when no search mode is known; once prepareData has chosen a mode, the
    // request is left as it is.
    if (advSearch == null)
    {
       request.setAttribute("showAdvSearch", new Boolean(false));
       request.setAttribute("showDefSearch", new Boolean(showDefSearch)); 
    }
    
  }

  /**
   * Reads the filter values from the page and stores them, together
   * with the search mode flags and this bean, in the request.
   * 
   * @param   pageInfo  The page information
   * @return  Always true   
   */
  public boolean prepareData(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();   
     advSearch = JobUtil.getProperty(pageInfo, "showAdvSearch");
     filterName = JobUtil.getProperty(pageInfo, "filterName" );
     // A filter status set as a request attribute takes precedence over the page property.
     filterStatus = (String)request.getAttribute("filterStatus");
     if(filterStatus==null || filterStatus.length()==0)
        filterStatus = JobUtil.getProperty(pageInfo, "filterStatus");   
     // Unlike the other filters, the target name comes from a request parameter.
     filterTgtName = JobUtil.getRequestParam(pageInfo, "filterTgtName");
     
     if ( filterName == null)
     {
        filterName = "";
     }
     if (filterStatus == null)
     {
       filterStatus = "";
     }
     if (filterTgtName == null)
     {
       filterTgtName = "";
     }

    pageInfo.getServletContext();

     request.setAttribute("filterName", filterName);
     request.setAttribute("filterStatus", filterStatus);
     request.setAttribute("filterTgtName", filterTgtName);
    // Any non-empty filter with no chosen mode forces basic search: "false" leads below to
    // showAdvSearch false and showDefSearch true.
    if ( advSearch == null && (filterName.length() > 0 || filterStatus.length() > 0 ||
      filterTgtName.length() > 0))
     {
        advSearch = "false";
     }
     
      if(advSearch == null)
      {
          // With no mode and no filters, showDefSearch is not set here.
          request.setAttribute("showAdvSearch", new Boolean(false)); 
      }
      else
      {
        // Only "true" in any case turns advanced search on, and showDefSearch is always its
        // opposite.
        Boolean showAdvSearchB = new Boolean(advSearch);
        Boolean showDefSearchB = showAdvSearchB.booleanValue() ? new Boolean(false) : new Boolean(true);
        request.setAttribute("showAdvSearch", showAdvSearchB);
        request.setAttribute("showDefSearch", showDefSearchB);
      }
      request.setAttribute(BEAN_NAME, this);
      return true;
  }

  public PageForward handleEvent(PageInfo pageInfo, PageForward pageForward)
  {
    return null;
  }

  public String getAdvancedSearch()
  {
    return advSearch;
  }
  
  public String getNameFilter()
  {
    return filterName;
  }
  
  public String getStatusFilter()
  {
    return filterStatus;
  }
  
  public String getTargetNameFilter()
  {
    return filterTgtName;
  }
}
