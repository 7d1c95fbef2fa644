/*
 * Holds one URL of a web application with its owning Webapp and a hit count, and supplies a
 * shortened form of the URL for display.
 */
package oracle.sysman.eml.webapp.data;

import java.util.Date;

public class WebappURL
{
  private Webapp webapp;
  private String url;

  private java.util.Date loaded;
    private double         hitCount;

  public WebappURL()
  {
  }
  
  public WebappURL(Webapp webapp, String url)
  {
    this.webapp  = webapp;
    this.url     = url;
  }
  
  public void setWebapp(Webapp webapp)
  {
    this.webapp  = webapp;
  }

  public Webapp getWebapp()
  {
    return webapp;
  }
  
  public void setURL(String newURL)
  {
    url = newURL;
  }
  
  public String getURL()
  {
    return url;
  }

  /**
   * Requires a non-null url; anything over 60 characters keeps the first 60 plus "...", so a
   * 100-character URL becomes 63 characters.
   */
  public String getShortURL()
  {
    if (url.length() > 60)
    {
      return url.substring(0, 60)+"...";
    }
    
    return url;
  }
  
  public String getDisplayString()
  {
    return url;
  }
  
    public void setHitCount(double value)
    {
        hitCount = value;
    }
    
    public double getHitCount()
    {
        return hitCount;
    }
}
