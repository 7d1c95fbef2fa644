package oracle.sysman.eml.mntr.client;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Bean backing the client search page.
 */

public class SearchBean extends BaseBean 
{
  public void init( PageInfo pageInfo)
  {
    super.init( pageInfo);
  }


  /**
   * Tell whether search results should be shown.
   *
   * @return String "true" or "false"
   */
  public String getShowResults()
  {
    // if all search vars are blank 
    // don't show results
    if (getSearchOsUserid().length()==0 &&
        getSearchClientNode().length()==0 &&
        getSearchIPAddress().length()==0)
      return "false";
    // one or more search vars have data 
    // show results
    else
      return "true";
  }


} //  end of class
