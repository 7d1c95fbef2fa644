package oracle.sysman.eml.webapp.data;

import java.io.IOException;

import javax.servlet.ServletException;

import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * A page whose chart can be correlated with other metrics of the web application. The page
 * registers itself with WebappCorrelationPageHandler, which asks it for the item being
 * correlated, the request parameters that bring the page back, and its chart.
 */
public interface WebappCorrelateChartDataProvider
{
  public Object getCorrelateItem(PageInfo pageInfo, Webapp webapp, WebappTimeContext context);

  public String[] getCorrelateContextParameters(PageInfo pageInfo, Webapp webapp, WebappTimeContext context);

  public WebappCorrelateChartData getCorrelateChartData(PageInfo pageInfo, Webapp webapp, WebappTimeContext context,
                                                        String subtitle, boolean refresh)
    throws ServletException, IOException;
}
