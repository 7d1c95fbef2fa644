package oracle.sysman.eml.webapp.data;

import java.util.Date;

/**
 * A member target of a web application (application server, web cache, database ...), with its
 * status and open alerts.
 */
public interface WebappComponent
{
  public void setGuid(String guid);

  public String getGuid();

  public void setName(String name);

  public String getName();

  public void setType(String type);

  public String getType();

  public Webapp getWebapp();

  public void setDisplayLabels(String displayName, String displayType);

  public String getDisplayName();

  public String getDisplayType();

  public void setCurrentStatus(String currentStatus);

  public int getCurrentStatus();

  public void setLoadTime(Date data);

  public Date getLoadTime();

  public void setAlertCounts(int warningCount, int criticalCount);

  public int getWarningCount();

  public int getCriticalCount();
}
