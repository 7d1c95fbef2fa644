package oracle.sysman.emSDK.svlt;

import java.util.Dictionary;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.PageEncoder;

/**
 * An extended <code>oracle.cabo.servlet.url.PageEncoder</code> that handles
 * special encoding in the EM Framework.  The class handles standard EM request
 * parameters as well as encoding any specific Context Parameters if there are
 * any.
 *
 */

class EMPageEncoder extends EMURLEncoder implements PageEncoder
{
  /**
   * Every page and event method below passes straight to the delegate and adds nothing to the URL.
   */
  private String        contextPath;
  private PageEncoder delegate;



  /**
   * Both arguments also go to EMURLEncoder.
   */
  public
  EMPageEncoder(String contextPath, PageEncoder delegate)
  {
    super(contextPath, delegate);
    this.contextPath = contextPath;
    this.delegate = delegate;
  }

  /**
   * Returns the url to the page.
   *
   * @param p the <code>oracle.cabo.servlet.Page</code> for which to generate the url
   *
   * @return the url
   *
   * @see oracle.cabo.servlet.Page
   */
  public String
  encodePageURL(Page p)
  {
    return delegate.encodePageURL(p);
  }

  /**
   * Returns the url to which to send an event when responding to a browser
   * event.
   *
   * @param eventName name of the event
   * @param payload the Dictionary of event parameters
   *
   * @return the url that will supply the payload to eventName in a later
   * invocation.
   */

  public String
  encodeEventURL(String eventName, Dictionary payload)
  {
    return delegate.encodeEventURL(eventName, payload);
  }

  /**
   * Returns the url to which to send an event when responding to a browser
   * event.
   *
   * @param eventName name of the event
   * @param payload the Dictionary of event parameters
   *
   * @return the url that will supply the payload to eventName in a later
   * invocation.
   */
  public String
  encodePageAndEvent(boolean bPage, Page target, String eventName,
                    Dictionary payload)
  {
    return delegate.encodePageAndEvent(bPage, target, eventName, payload);
  }


  /**
   * Returns the url to which to send an event when responding to a browser
   * event.
   *
   * @param eventName name of the event
   * @param payload the Dictionary of event parameters
   *
   * @return the url that will supply the payload to eventName in a later
   * invocation.
   */

  public String
  encodePageAndEvent(String name, Page target, String eventName,
                    Dictionary payload)
  {
    return delegate.encodePageAndEvent(name, target, eventName, payload);
  }


  /**
   * Returns the url to the page.
   *
   * @return the url
   */

  public String
  encodePage(Page target)
  {
    return delegate.encodePage(target);
  }

  /** Encode the response page (for Page code snippets) **/
  public String
  encodeResponsePage()
  {
    return delegate.encodeResponsePage();
  }

  public void
  setResponsePage(Page target)
  {
    delegate.setResponsePage(target);
  }

}
