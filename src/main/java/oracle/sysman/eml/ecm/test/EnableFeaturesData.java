/*
 * Builds a dictionary of three feature switches, disableCloning, disablePatching and
 * disableBaseline, from the ECM init settings Cloning, Patching and Baseline, read through
 * PrefUtil with the servlet context taken from the rendering context. Each flag starts as true and
 * is replaced by the parsed setting only when the read succeeds.
 */
package oracle.sysman.eml.ecm.test;

import javax.servlet.ServletContext;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.util.pref.PrefUtil;

public class EnableFeaturesData
{
  public static DataObject getIntParams(RenderingContext rctx, String path, String type)
  {
    DictionaryData dict = new DictionaryData();
    BajaContext ctx = BajaRenderingContext.getBajaContext(rctx);
    ServletContext servletContext = (ServletContext)ctx.getService(ServletContext.class, null);
    Boolean disableCloning = null;
    disableCloning = new Boolean("true");
    try {
      // Boolean.valueOf gives true only for the text true in any letter case, so a value such as
      // yes gives false; if the read throws, or returns null so toLowerCase throws, the catch
      // keeps the flag true.
      disableCloning = Boolean.valueOf(PrefUtil.getInitData(servletContext, "ECM", "Cloning").toLowerCase());
    } catch (Exception disableCloningException) {
      disableCloning = new Boolean("true");
    }
    dict.put("disableCloning", disableCloning);
    Boolean disablePatching = null;
    disablePatching = new Boolean("true");
    try {
      disablePatching = Boolean.valueOf(PrefUtil.getInitData(servletContext, "ECM", "Patching").toLowerCase());
    } catch (Exception disablePatchingException) {
      disablePatching = new Boolean("true");
    }
    dict.put("disablePatching", disablePatching);
    Boolean disableBaseline = null;


    disableBaseline = new Boolean("true");

    try {
      disableBaseline = Boolean.valueOf(PrefUtil.getInitData(servletContext, "ECM", "Baseline").toLowerCase());
    }
    catch (Exception e) {
      disableBaseline = new Boolean("true");
    }

    dict.put("disableBaseline", disableBaseline);
    return dict;
  }

}
