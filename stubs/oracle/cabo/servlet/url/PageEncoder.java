// Stand-in for the UI framework's PageEncoder: page and event URLs, and their decoding.
package oracle.cabo.servlet.url;

import java.util.Dictionary;

import oracle.cabo.servlet.Page;
import oracle.cabo.share.url.URLEncoder;

public interface PageEncoder extends URLEncoder
{
  public String encodePageURL(Page page);

  public String encodePage(Page page);

  public String encodeEventURL(String eventName, Dictionary payload);

  public String encodePageAndEvent(boolean includePage, Page page, String eventName,
                                   Dictionary payload);

  public String encodePageAndEvent(String name, Page page, String eventName, Dictionary payload);

  public String encodeResponsePage();

  public void setResponsePage(Page page);

  /** Encoders that can also decode (DefaultPageEncoder) read an encoded page back. */
  default Page decodePage(String encoded)
  {
    throw new UnsupportedOperationException("This encoder does not decode");
  }
}
