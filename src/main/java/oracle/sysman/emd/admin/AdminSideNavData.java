/*
 * Supplies the side navigation data for the admin pages, flagging the selected entry from the
 * current page name.
 */
package oracle.sysman.emd.admin;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emd.Constants;

public class AdminSideNavData implements Constants
{

  /**
   * Return Admin Side Navigation data object, marking the selected admin page
   */
  public static DataObject getAdminSideNavData(RenderingContext arc, String as1, String as2)
  {
    BajaRenderingContext.getBajaContext(arc);
    Page                 l_page            = BajaRenderingContext.getPage(arc);
    DictionaryData       l_navDict         = new DictionaryData();
    
    // Only these two page names set a flag. For any other page the dictionary comes back empty, so
    // no entry is marked selected.
    String l_pageName = l_page.getName();
    if(l_pageName.equals("admin"))
    l_navDict.put("adminSelected",Boolean.TRUE);
    else if(l_pageName.equals("admin/security/changePassword"))
    l_navDict.put("passwordSelected", Boolean.TRUE);
    return l_navDict;
  }
}
