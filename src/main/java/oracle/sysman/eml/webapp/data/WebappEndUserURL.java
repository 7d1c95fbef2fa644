/*
 * Holds one end-user URL with its average total and server times, query string and full URL, on
 * top of the inherited URL.
 */
package oracle.sysman.eml.webapp.data;

public class WebappEndUserURL extends WebappURL 
{
  private double avgTime;
  private double avgServerTime;
  private String queryString;
  private String fullyQualifiedURL;

  
  public WebappEndUserURL(String urlStr)
  {
    this.setURL(urlStr);
  }
    
  public void setAvgTime (double avgTime)
  {
    this.avgTime = avgTime;
  }
  public double getAvgTime()
  {
    return avgTime;
  }
  /**
   * Client time is the part of the total that is not server time, so 5.0 total and 1.5 server give
   * 3.5.
   */
  public double getAvgClientTime()
  {
    return avgTime - avgServerTime;
  }

  public void setAvgServerTime(double avgServerTime)
  {
    this.avgServerTime = avgServerTime;
  }
  public double getAvgServerTime()
  {
    return avgServerTime;
  }
  
  public void setQueryString(String qs)
  {
    this.queryString = qs;
  }
  public String getQueryString()
  {
    return queryString;
  }

  public void setFullyQualifiedURL(String url)
  {
    this.fullyQualifiedURL = url;
  }
  public String getFullyQualifiedURL()
  {
    return fullyQualifiedURL;
  }
}
