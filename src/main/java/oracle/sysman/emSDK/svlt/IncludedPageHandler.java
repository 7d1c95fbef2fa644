package oracle.sysman.emSDK.svlt;

/**
 * A special page handler that is called by an IncludingPageHandler.
 *
 * IncludedPageHandler is a page handler that is called by an
 * IncludingPageHandler.
 *
 * This class does not have a handleRequest(), but it does 
 * handleEvent(), prepareData() and cleanup().
 */
public abstract class IncludedPageHandler {

  public IncludedPageHandler() {
  }

  /**
   * Handles an event within the included page.
   */
  public PageForward handleEvent(
    PageInfo pageInfo,
    PageForward handleParentEventResults)
  {
    // By default the parent's result passes through unchanged.
    return handleParentEventResults;
  }

  /**
   * Prepare data for building the page. 
   * May save the data as request attributes for the page renderer to access later.
   */
  public boolean prepareData(PageInfo pageInfo)
  {
    return true;
  }

  /**
   * Clean up any data that is used by the included page.
   */
  public void cleanup(PageInfo pageInfo)
  {
  }

  

}
