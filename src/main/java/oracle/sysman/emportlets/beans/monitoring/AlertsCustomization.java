package oracle.sysman.emportlets.beans.monitoring;

import oracle.portal.provider.v2.personalize.PortletReference;

public class AlertsCustomization extends BaseCustomization
{

  public void init(PortletReference pr1)
  {
      // common init for generic portlet
      super.init(pr1);
  }

  public String getSelectedSeverityStr()
  {
    String sVal = this.getString("SEVERITY_KEY");
    if (sVal == null)
      sVal = "25";  // default severity selection
    return sVal;
  }

  public void setSelectedSeverityStr(String sSev)
  {
    this.putString("SEVERITY_KEY", sSev);
  }

    /**
     * Returns the stored display target type, "Database" if none is stored.
     */
    public String getDisplayTargetType()
    {
        String sDispTargetType = this.getString("DISP_TARGET_TYPE_KEY");
        if (sDispTargetType == null)
            sDispTargetType = "Database";

        return sDispTargetType;
    }
}
