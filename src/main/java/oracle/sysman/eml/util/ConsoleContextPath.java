/*
 * Wraps the web application's context path, read from the servlet request behind the current
 * rendering context, in a one-entry data object under the key contextPath.
 */
package oracle.sysman.eml.util;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

public class ConsoleContextPath
{

  public static DataObject getConsoleContextPath(RenderingContext context, 
                                                          String src,
                                                          String dest)
  {
    oracle.cabo.servlet.BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);

    HttpServletRequest request = bajaContext.getServletRequest();
    DictionaryData data = new DictionaryData();

    // A trailing slash is added, so a context path of /em is stored as /em/, and the root context,
    // whose path is the empty string, is stored as /.
    data.put("contextPath", request.getContextPath() + "/");

    return data;
  }
}
