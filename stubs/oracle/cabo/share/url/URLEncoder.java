// Stand-in for the UI framework's URLEncoder: turns the URLs and parameter names of a page into
// the ones sent to the browser.
package oracle.cabo.share.url;

public interface URLEncoder
{
  public String encodeURL(String url);

  public String encodeParameter(String name);

  public String getDefaultURL();
}
