/*
 * Adapts one ARU patch record to the UIX DataObject interface so that a table row can read its
 * cells by key. selectValue maps each column key to a patch field. It turns product and platform
 * ids into names through a database connection that it fetches once and keeps on the instance. It
 * also builds a link to the patch view page that carries the current page's searchType. Unknown
 * keys yield null, and any failure comes back as an "Error: ..." string instead of being thrown.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.util.HashMap;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.util.cabo.BajaUtil;

public class PatchARUDataObject implements DataObject
{
  private ARUPatchData m_patch;
  private Boolean m_selected;
  /**
   * Fetched on the first selectValue call and reused for the later product and platform lookups of
   * this instance.
   */
  private Connection m_conn;


  public PatchARUDataObject(ARUPatchData patch , Boolean isSelected)
  {
    m_patch = patch;
    m_selected = isSelected;
  }

  public Object selectValue(RenderingContext rc, Object key)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(rc);
    Page patchPage = BajaRenderingContext.getPage(rc);
    String searchType = patchPage.getProperty("searchType");
    

    // The connection is obtained before the key is examined, so even a key that needs no lookup
    // fetches it on the first call.
    if(m_conn == null) {
      m_conn = EcmSessionUtil.getConnection(rc, bajaContext);
    }
    try
    {
      if(key.equals("isSelected"))
        return m_selected;
      else if (key.equals("patchEntryDate"))
      {
        return m_patch.getPatchDisplayDate(bajaContext);
      }
      else if (key.equals("patchId"))
      {
        return Long.toString(m_patch.getBugNo());
      }
      else if (key.equals("patchType"))
      {
        return m_patch.getType(); 
      }
      else if (key.equals("patchProduct"))
      {
         return ARUSearchCriteriaSql.getProductName(m_conn, m_patch.getProduct());
      }
      else if (key.equals("patchRelease"))
      {
        return m_patch.getRelease();
      }
      else if (key.equals("patchPlatform"))
      {
        return ARUSearchCriteriaSql.getPlatformName(m_conn, m_patch.getPlatform());
      }
      else if (key.equals("patchDescription"))
      {
        return m_patch.getAbstract();
      }
      else if (key.equals("patchStatus"))
      {
        return m_patch.getStatus();
      }
      else if (key.equals("viewPatchAttr"))
      {
        String bajaPage = "ecm/patch/patchViewCriteria";
        String contextPath = BajaUtil.getServletContextPath(bajaContext, bajaPage);
        java.util.HashMap params = new java.util.HashMap();
        // The link passes the bug number as "patch" and the ARU id as "entryId". searchType is
        // added only when the rendering page defines that property.
        params.put("patch", new Long(m_patch.getBugNo()).toString());
        params.put("entryId", new Long(m_patch.getAruId()).toString());
        if(searchType != null)
          params.put("searchType", searchType);
	
        return URLUtil.getUixURL(bajaContext, contextPath, params, null);
      }
      return null;
    }
    catch(Throwable t)
    {
      // Exceptions from name lookups or URL building are rendered into the cell as text instead of
      // propagating to the renderer.
      return "Error: " + t.getMessage();
    }
  }
}
