package oracle.sysman.emSDK.svlt;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * A special page handler that includes other pages.
 *
 * An IncludingPageHandler is a page handler that includes
 * other pages, handled by IncludedPageHandlers.
 *
 * By default, handleEvent() calls handleParentEvent() to process
 * its own code, and handleIncludedEvent() for its included
 * pages.
 *
 * Subclasses must implement getIncludedPageHandler().
 * Subclasses may override the following:
 *
 *
 * <ul>
 * <li>handleParentEvent() - default implementation does nothing
 * <li>handleIncludedEvent() - default implementation calls getIncludedPageHandler() and
 *     applies handleEvent() to the corresponding IncludedPageHandler.
 * <li>cleanup() - default implementation calls the inherited cleanup() and
 *     cleanup() of the corresponding IncludedPageHandler.
 * </ul>
 *
 * Subclasses may call the following:
 *
 * <ul>
 * <li>prepareIncludedData() - prepare data required by included pages. <b>NOTE: this method does not call
 * nested included pages and will not prepare the necessary data for these pages.</b>
 * </ul>
 *
 */
public abstract class IncludingPageHandler extends PageHandler
{
  public IncludingPageHandler()
  {
    super();
  }

/** 
 * Returns the handler for the included page.
 * Subclasses implement this method with their own decision logic
 * about which IncludedPageHandler to use.
 * They may store this data beforehand in the
 * request, for quicker look-up.
 */
  abstract protected IncludedPageHandler
    getIncludedPageHandler(PageInfo pageInfo, String path);


  /**
   * Final, so parent handling always runs before the included handler.
   */
  protected final PageForward handleEvent(PageInfo pageInfo)
    throws IOException, ServletException
  {
    return handleIncludedEvent(pageInfo, handleParentEvent(pageInfo));
  }

  /** 
   * Handles an event within the parent page.
   * 
   * Default implementation does nothing.
   * Override this method to handle the event within the parent page.
   */
  protected PageForward handleParentEvent(PageInfo pageInfo)
    throws IOException, ServletException
  {
    return null;
  }

  /**
   * Handles an event within the included pages.
   */
  protected PageForward handleIncludedEvent(
    PageInfo pageInfo,
    PageForward handleParentEventResults)
  {
    // A non-null parent result always wins over the included handler's result, even though the
    // included handler still runs.
    String path = pageInfo.getPath();
    PageForward pageforward = null;
    IncludedPageHandler ip = getIncludedPageHandler(pageInfo, path
      );
    if (ip != null)
      pageforward = ip.handleEvent(
        pageInfo, handleParentEventResults);
    if (handleParentEventResults != null)
      pageforward = handleParentEventResults;
    return pageforward;
  }

  /**
   * Prepares data for the included pages.
   */ 
  protected boolean prepareIncludedData(PageInfo pageInfo)
  {
    IncludedPageHandler ip = getIncludedPageHandler(pageInfo,
                                                    pageInfo.getPath());
    // Returns false when there is no included handler, which callers see as a failure to prepare.
    if (ip != null)  
      return ip.prepareData(pageInfo);
    else return false;
  }

  /**
   * Cleans up data for included and parent pages.
   *
   * This method will call IncludedPageHandler.cleanup() for pages that 
   * were included, and this page's cleanup() method.
   * 
   * NOTE: in the case where there are multiple levels of inclusion
   * nested pages will do their own cleanup.
   *
   */
  protected void cleanup(PageInfo pageInfo)
  {
    // The parent cleanup runs first. Any exception from the included cleanup is swallowed, so
    // cleanup never throws.
    super.cleanup(pageInfo);
    String path = pageInfo.getPath();
    try
    {
      IncludedPageHandler ip = getIncludedPageHandler(pageInfo, path
        );
      if (ip != null)
        ip.cleanup(pageInfo);
    }
    catch (Exception e)
    {
    }
  }
}
