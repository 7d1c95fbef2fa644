/*
 * Reads and writes named values in the MGMT_PARAMETERS table over a JDBC connection that the
 * caller supplies. getParameterValue runs a SELECT that takes the name as a bind value and returns
 * the stored value. setParameterValue runs a PL/SQL block that inserts a row; if the insert raises
 * error -1, a unique-constraint violation, the block updates that row's value instead. Both
 * methods pass their statement to JDBCUtil.close in a finally block, so any SQLException reaches
 * the caller after that step.
 */
package oracle.sysman.eml.ecm.patch.repaccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Static methods provide the sql statements.
 *
 */
public class ParametersSql
{
    /**
     * Name of a parameter row, for use as the name argument of getParameterValue and
     * setParameterValue.
     */
    public final static String PATCH_SEARCH_URL = "Patch_Search_URL";

    public final static String PATCH_CACHE_MAX = "Patch_Cache_Max";

    /**
     * Inserts a parameter, or updates its value if it already exists.
     */
    final static private String setParameter = ""
        + "DECLARE"
            + "  vName VARCHAR2(32) := ?;"
            + "  vValue VARCHAR(256) := ?;"
            + "  vComment VARCHAR(256) := ?;"
            + "  unique_constraint EXCEPTION;"
            + "  PRAGMA EXCEPTION_INIT(unique_constraint, -1); "
        + "BEGIN"
            + "  INSERT INTO MGMT_PARAMETERS ("
            + "    parameter_name, parameter_value, parameter_comment "
            + ")"
            + "  VALUES ("
            + "    vName, vValue, vComment );"
            + "  EXCEPTION "
            + "  WHEN unique_constraint THEN"
            + "  UPDATE MGMT_PARAMETERS"
            + "   SET parameter_value = vValue"
            + "  WHERE parameter_name = vName; "
            + "  WHEN OTHERS THEN RAISE; "
        + "END;";

    /**
     * Matches the exact name bound to the one placeholder; only the second selected column becomes
     * the result.
     */
    final static private String getParameter = ""
        + "SELECT parameter_name, parameter_value "
        + " FROM MGMT_PARAMETERS WHERE parameter_name = ? ";

    public static String getParameterValue(Connection aConnection,
            String name) throws java.sql.SQLException
    {
        PreparedStatement  ps     = null;
        ResultSet          rs     = null;
        String             sql    = getParameter;
        Object[]           binds  = null;
        String             rc     = null;
        try {
            // execute the statement
            ps = aConnection.prepareStatement(sql);
            ps.setString(1, name );
            rs = ps.executeQuery ();

            // If several rows match, each one overwrites rc and the last row read is returned;
            // with no match the method returns null.
            while (rs.next()) {
                String key = rs.getString(1);
                rc         = rs.getString(2);

            }
        }
        finally {
            JDBCUtil.close(ps, rs);
            ps = null;
            rs = null;
        }

        return rc;
    }

    public static void setParameterValue(Connection aConnection,
            String name, String value) throws java.sql.SQLException
    {
        PreparedStatement  ps     = null;
        String             sql    = setParameter;
        Object[]           binds  = null;

        // Don't reset the value if it is null or empty
        if (null == value || 0 == value.length()) return;

        try {
            // execute the statement
            ps = aConnection.prepareStatement(sql);
            // The block's variables hold at most 32 characters of name and 256 of value; longer
            // strings fail inside PL/SQL and surface as a SQLException.
            ps.setString(1, name );
            ps.setString(2, value );
            // Oracle stores this empty comment as NULL on insert; on a duplicate name the block
            // changes only parameter_value, so an existing comment is kept.
            ps.setString(3, "");
            ps.executeUpdate ();
        }
        finally {
            JDBCUtil.close(ps);
            ps = null;
        }
    }
}
