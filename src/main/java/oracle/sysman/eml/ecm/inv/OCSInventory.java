/*
 * Specializes the EcmInvSW inventory view for the OCS configuration type and covers eight target
 * types. The two rendering constructors register those types right after the superclass is built,
 * while the request-based constructor registers none. The column headers follow the IAS layout,
 * with the OCS label in first place.
 */
package oracle.sysman.eml.ecm.inv;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svlt.PageInfo;

public class OCSInventory extends EcmInvSW
{
  public OCSInventory(PageInfo pageinfo, String id, String table, String css)
  {
    super(pageinfo, id, table, css);
    addTargetTypes();
  }

  public OCSInventory(String engId, HttpServletRequest request)
  {
    // No addTargetTypes call here, so this instance starts with no OCS target types added.
    super(engId, request);
  }

  @Override
  public String getPullDownLabel()
  {
    return m_ecmEngRB.getString("OCS_LABEL");
  }

  public OCSInventory(RenderingContext context, String title, String table, String css)
  {
    super(context, title, table, css);
    addTargetTypes();
  }

  @Override
  public String getConfigType()
  {
    return "OCS";
  }

  public void addTargetTypes()
  {
    // oracle_database is the only type passed the extra arguments "infoStore" and "Y"; the other
    // seven use the single-argument form.
    addTargetType("oracle_database", "infoStore", "Y");
    addTargetType("oracle_sso");
    addTargetType("oracle_oid");
    addTargetType("oracle_oca");
    addTargetType("oracle_das");
    addTargetType("oracle_imap_inst");
    addTargetType("oracle_smtp_inst");
    addTargetType("oracle_files");
  }

  public String[] getColumnNames()
  {
    // A new array is built on each call; only the first header differs from the IAS view.
    String collist[] = { m_ecmEngRB.getString("OCS_LABEL"),
                         m_ecmRB.getString("FUNC_INSTANCES_LBL"),
                         m_ecmRB.getString("FUNC_INSTALLATIONS_LBL"),
                         m_ecmInvRB.getString("INTERIM_PATCHES_APPLIED_COL") };
    return collist;
  }

}
