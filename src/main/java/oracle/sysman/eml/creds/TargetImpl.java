package oracle.sysman.eml.creds;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.ui.UINode;
import oracle.jdbc.OracleConnection;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

/**
 * What the preferred-credentials page needs of a target type; TargetClassMap gives the class for
 * each type, made with a (HttpServletRequest, String emUser) constructor.
 */
public interface TargetImpl
{
  /** Texts of the preferred-credentials pages. */
  public static final ResourceBundle prefBundle =
    ResourceBundle.getBundle("oracle.sysman.resources.eml.creds.PrefCredsMsg");

  public String getTargetType();

  /** Credential sets of the type that the page leaves out. */
  public Vector getCredSetFilter();

  /**
   * The table of the targets that have credentials of their own (overrideList, rows of
   * SetPrefCreds.getCredsData) with the credential columns attrs.
   */
  public UINode getExplicitTable(BajaContext bajaContext, Page bajaxPage,
                                 GenDataObjectList overrideList, Vector attrs) throws SQLException;

  /** The test of credentials for one target, or null when the type has none. */
  public TestStruct getTestStruct(String testType, String testTarget, String mode,
                                  BajaContext bjctx, OracleConnection oc);
}
