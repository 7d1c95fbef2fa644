/*
 * Keeps the open-alert filter as an integer flag in the customization store and turns it into the
 * "on" or null string that the edit form's checkbox value uses; it also supplies a default display
 * target type.
 */
package oracle.sysman.emportlets.beans.monitoring;

import oracle.portal.provider.v2.personalize.PortletReference;

public class ExecutiveSummaryCustomization
    extends BaseCustomization
{

   public void init (PortletReference pRef)
   {
        super.init(pRef);
   }

   /**
   * @return the showOnlyTargetsWOpenAlertFlag
   */
   public int getOnlyTargetsWOpenAlertFlag()
   {
                Integer flag = getInteger("ONLY_TARGETS_WOPEN_ALERT_KEY");
                // A missing key reads as 0, so the filter starts off.
                if (flag == null) return 0;
                else
                        return flag.intValue();
   }


   public String getOnlyTargetsWOpenAlertStr()
   {
                int flag = getOnlyTargetsWOpenAlertFlag();
                // Any nonzero flag gives "on"; for example 1 gives "on" and 0 gives null.
                if ( flag == 0) return null;
                else
                        return "on";
   }

   /**
   * @param flag The new flag
   */
   public void setOnlyTargetsWOpenAlertFlag(int flag)
   {
                putInteger("ONLY_TARGETS_WOPEN_ALERT_KEY", new Integer(flag) );
   }

    public String getDisplayTargetType()
    {
       String displayType = getString("DISP_TARGET_TYPE_KEY");
       // Falls back to "Database" when no display type has been stored.
       if ( displayType == null ) displayType = "Database";
       return displayType;
    }


}
