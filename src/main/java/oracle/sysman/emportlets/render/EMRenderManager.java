/*
 * Renders a portlet through the base RenderManager, first deciding whether to draw the container
 * around it. The container is shown by default. For request modes 6 and 1 only, it is turned off
 * when the edit preferences hold SHOWCONTAINER_KEY equal to "false" in any letter case.
 */
package oracle.sysman.emportlets.render;

import oracle.portal.provider.v2.PortletException;
import oracle.portal.provider.v2.preference.NameValuePreferenceDataObject;
import oracle.portal.provider.v2.render.PortletRenderRequest;
import oracle.portal.provider.v2.render.PortletRendererUtil;
import oracle.portal.provider.v2.render.RenderManager;
import oracle.portal.provider.v2.security.AccessControlException;

public class EMRenderManager extends RenderManager {

  public void render(PortletRenderRequest rRequest) throws PortletException , 
      AccessControlException {
    // Set on every call, so the flag never depends on what an earlier request chose.
    setRenderContainer(true);
    int mode = rRequest.getMode();

    if (mode == 6 || mode == 1) {
      try {
        Object eData = PortletRendererUtil.getEditData(rRequest);
        if (eData != null && eData instanceof NameValuePreferenceDataObject) {
          NameValuePreferenceDataObject nvPrefObj = (NameValuePreferenceDataObject)eData;
          String containerflag = 
            nvPrefObj.getString("SHOWCONTAINER_KEY");
          if (containerflag != null && 
              containerflag.equalsIgnoreCase("false"))
            setRenderContainer(false);
        }
      } catch (Exception e) {
      }
    }
    super.render(rRequest);

  }

}
