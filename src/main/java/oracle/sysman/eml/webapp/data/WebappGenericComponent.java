/*
 * Holds the identity, display labels, status, alert counts, group flag, availability and host name
 * of one component of a Webapp, filled through setters and read through getters. The status is
 * kept both as the raw string and as a parsed int. The host component is looked up lazily from the
 * owning Webapp by host name and the type "host", then cached.
 */
package oracle.sysman.eml.webapp.data;

import java.util.Date;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.webapp.WebappConstants;
import oracle.sysman.eml.webapp.WebappStr;
import oracle.sysman.eml.webapp.WebappUtil;

/**
 * Generic information for all Webapp components.
 */
public class WebappGenericComponent implements WebappComponent,
                                               WebappConstants
{
  public WebappGenericComponent(Webapp webapp, String name, String type)
  {
    this.type = type;
    this.name = name;
    this.webapp = webapp;
  }

  //-----------------------------------------------------------------
  // WebappComponent implementation.
  //-----------------------------------------------------------------
  public void setGuid(String guid)
  {
    this.guid = guid;
  }


  public String getGuid()
  {
    return guid;
  }


  public void setName(String name)
  {
    this.name = name;
  }


  public String getName()
  {
    return name;
  }


  public void setType(String type)
  {
    this.type = type;
  }


  public String getType()
  {
    return type;
  }


  public Webapp getWebapp()
  {
    return webapp;
  }


  public void setDisplayLabels(String displayName,
                               String displayType)
  {
    this.displayName = displayName;
    this.displayType = displayType;
  }


  public String getDisplayName()
  {
    return displayName;
  }


  public String getDisplayType()
  {
    return displayType;
  }


  /**
   * The raw string is kept as given, but the int falls back to -1 when parsing fails, so null or
   * "abc" gives -1 while "2" gives 2.
   */
  public void setCurrentStatus(String currentStatus)
  {
    this.currentStatusString = currentStatus;
    this.currentStatus = -1;
    try
    {
      this.currentStatus = Integer.parseInt(this.currentStatusString);
    }
    catch( Exception e)
    {
      this.currentStatus = -1;
    }
  }


  public int getCurrentStatus()
  {
    return currentStatus;
  }


  public void setLoadTime(Date data)
  {
    loaded = data;
  }


  public Date getLoadTime()
  {
    return loaded;
  }

  public void setAlertCounts(int warningCount, int criticalCount)
  {
    this.warningCount = warningCount;
    this.criticalCount = criticalCount;
  }


  public int getWarningCount()
  {
    return warningCount;
  }


  public int getCriticalCount()
  {
    return criticalCount;
  }


  /**
   * Only 0 clears the flag; any other value, such as 1, 2 or -1, marks the component as a group.
   */
  public void setGroup(int isGroup)
  {
    if (isGroup == 0 )
    {
      this.isGroup = false;
    }
    else
    {
      this.isGroup = true;
    }
  }

  public boolean isGroup()
  {
    return this.isGroup;
  }

  public void setAvailabilityPercentage(double availabilityPercentage)
  {
      this.availabilityPercentage = availabilityPercentage;
  }

  /**
   * A negative percentage shows the localized NOT_APPLICABLE text. Because the field defaults to
   * 0.0, a component whose percentage was never set shows a formatted zero rather than that text.
   */
  public String getAvailabilityPercentage(PageInfo info)
  {
    if(availabilityPercentage < 0.0)
    {
        return WebappStr.getMessage(info, "NOT_APPLICABLE");
    }
    return WebappUtil.formatNumber( info, availabilityPercentage, 0);
  }


  /**
   * Joins name and type with a dot, so name "db1" and type "host" give "db1.host"; a null part
   * appears as "null".
   */
  public String getComponentId()
  {
    return new StringBuffer().append(getName()).append(".").append(
        getType()).toString();
  }

  public void setHostName(String hostName)
  {
      this.hostName = hostName;
  }

  public String getHostName()
  {
      return this.hostName;
  }

  /**
   * The result is cached only when the lookup finds a component, so a null lookup is retried on
   * the next call. Changing hostName later does not clear an already cached host.
   */
  public WebappGenericComponent getHost()
  {
    if(host != null)
    {
      return host;
    }

    host = webapp.getComponentByNameType(hostName, "host");
    return host;
  }

  /**
   * -1 means no status was set or the status string was not an integer.
   */
  private int currentStatus = -1;
  private int warningCount = 0;
  private int criticalCount = 0;
  private boolean isGroup = false;
  private double availabilityPercentage;
  private String currentStatusString;
  private Date loaded;
  private String name;
  private String type;
  private String guid;
  private String displayName;
  private String displayType;
  private Webapp webapp;
  // Name of the host component.
  private String hostName;
  private WebappGenericComponent host;
}
