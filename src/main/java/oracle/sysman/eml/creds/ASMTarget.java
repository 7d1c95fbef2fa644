/*
 * Supplies the preferred-credentials page behaviour for one target type. It sets a help topic at
 * construction and reads its display name from the inherited prefBundle under ASM_TARGET. It turns
 * on both the host and test columns, and builds credential tests with the database test structure.
 */
package oracle.sysman.eml.creds;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.util.jdbc.ConnectionFactory;

import org.apache.log4j.Category;

public class ASMTarget extends DefaultTarget
{
    private static ConnectionFactory s_connFactory = new ConnectionFactory();
    public static final Category m_log = Category.getInstance("eml.creds");

    public ASMTarget(HttpServletRequest request, String user)
    {
        super(request, user);
        Help.setHelpTopic(request, "oem_admin_cs_pc_dbprefcred");
    }

    public String getTargetType()
    {
        return prefBundle.getString("ASM_TARGET");
    }

    public boolean showHostCol()
    {
        return true;
    }

    public boolean showTestCol()
    {
        return true;
    }

    /**
     * All five arguments pass unchanged into a new DBTestStruct on each call.
     */
    public TestStruct getTestStruct(String testType, String testTarget, String mode, BajaContext bajacontext, OracleConnection oracleconnection)
    {
        return new DBTestStruct(testType, testTarget, mode, bajacontext, oracleconnection);
    }
}
