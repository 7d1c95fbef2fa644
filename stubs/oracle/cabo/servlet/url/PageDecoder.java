// Stand-in for the UI framework's page decoder: the page and event a request asks for.
package oracle.cabo.servlet.url;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;

public interface PageDecoder
{
  public Page decodePage(String encoded);

  public Page decodeRequestedPage();

  /** The event of the request with its parameters; its name is null when it sends none. */
  public PageEvent decodeRequestedPageEvent();
}
