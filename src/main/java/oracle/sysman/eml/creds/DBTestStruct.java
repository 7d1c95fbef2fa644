package oracle.sysman.eml.creds;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.ConnectionFactory;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Test of database credentials: logs in to the database target, in the role given as mode, at
 * the address the repository (oc) holds for it.
 */
public class DBTestStruct extends TestStruct
{
  private static ConnectionFactory s_connFactory = new ConnectionFactory();

  private OracleConnection repConn;
  private ResourceBundle msgBundle;

  public DBTestStruct(String testType, String testTarget, String mode, BajaContext bjctx,
                      OracleConnection oc)
  {
    super(testType, testTarget, mode);
    repConn = oc;
    msgBundle = NLSUtil.getBundle("oracle.sysman.resources.eml.creds.PrefCredsMsg", bjctx.getServletRequest());
  }

  public String run(String[] creds)
  {
    Object[] args = {testType, testTarget, creds[0]};
    try
    {
      String tnsAddr = "rac_database".equals(testType) ? CredsUtil.getRacTNSAddr(repConn, testTarget)
                                                         : CredsUtil.getTNSAddr(repConn, testTarget, testType);
      if (tnsAddr == null)
      {
        return MessageFormat.format(msgBundle.getString("NO_CONNECT_DESC_ERROR"), new Object[] {testTarget, testType});
      }
      JDBCUtil.close(s_connFactory.createConnection(CredsUtil.formDescriptor(tnsAddr), creds[0], creds[1], mode, false));
      return null;
    }
    catch (SQLException e)
    {
      return MessageFormat.format(msgBundle.getString("CONNECT_ERROR"), args) + e.getMessage();
    }
  }
}
