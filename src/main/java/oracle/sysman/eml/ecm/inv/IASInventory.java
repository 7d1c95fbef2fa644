/*
 * Specializes the EcmInvSW inventory view for the IAS configuration type by supplying its
 * pull-down label, its config type string, four localized column headers and the single target
 * type oracle_ias. The two rendering constructors register that target type right after the
 * superclass is built; the request-based constructor does not.
 */
package oracle.sysman.eml.ecm.inv;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;

public class IASInventory extends EcmInvSW {

  public IASInventory(PageInfo pageinfo, String engId, String query,
                      String views)
  {
    super(pageinfo, engId, query, views);
    addTargetTypes();
  }

  public IASInventory(String engId, HttpServletRequest request)
  {
    // Unlike the other two constructors, this one adds no target types.
    super(engId, request);
  }

  public IASInventory(RenderingContext context, String engId, String query,
                      String views)
  {
    super(context, engId, query, views);
    addTargetTypes();
  }

  @Override
  public String getPullDownLabel()
  {
    return m_ecmEngRB.getString("IAS_LABEL");
  }

  @Override
  public String getConfigType()
  {
    return "IAS";
  }

  public String[] getColumnNames()
  {
     // The headers come from three resource bundles: the first from m_ecmEngRB, the middle two
     // from m_ecmRB and the last from m_ecmInvRB. A new array is built on each call.
     String collist[] = { m_ecmEngRB.getString("IAS_LABEL"),
                           m_ecmRB.getString("FUNC_INSTANCES_LBL"),
                           m_ecmRB.getString("FUNC_INSTALLATIONS_LBL"),
                           m_ecmInvRB.getString("INTERIM_PATCHES_APPLIED_COL") };
    return collist;
  }

  public void addTargetTypes()
  {
    addTargetType("oracle_ias");
  }

}
