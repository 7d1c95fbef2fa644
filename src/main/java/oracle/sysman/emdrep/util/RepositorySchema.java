package oracle.sysman.emdrep.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Creates the tables of the script oracle/sysman/emdrep/repository.sql (the plainest form of the
 * tables that the repository services use with their own SQL) that the repository does not have
 * yet. Each statement runs on its own; one that fails is logged and skipped.
 */
public class RepositorySchema
{
  private static final Category s_log = Category.getInstance("emdrep.RepositorySchema");

  public static void create(Connection conn)
  {
    StringBuffer script = new StringBuffer();
    try
    {
      BufferedReader in = new BufferedReader(new InputStreamReader(
        RepositorySchema.class.getResourceAsStream("/oracle/sysman/emdrep/repository.sql"), "UTF-8"));
      String line;
      while ((line = in.readLine()) != null)
        if (!line.trim().startsWith("--"))
          script.append(line).append('\n');
      in.close();
    }
    catch (IOException e)
    {
      s_log.error("Could not read the repository schema: " + e);
      return;
    }
    String[] statements = script.toString().split(";\\s*\n");
    Statement st = null;
    try
    {
      st = conn.createStatement();
      for (int i = 0; i < statements.length; i++)
      {
        if (statements[i].trim().length() == 0)
          continue;
        try
        {
          st.execute(statements[i]);
        }
        catch (SQLException e)
        {
          s_log.warn("Schema statement skipped: " + e.getMessage());
        }
      }
      if (!conn.getAutoCommit())
        conn.commit();
    }
    catch (SQLException e)
    {
      s_log.error("Could not create the repository schema: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(st);
    }
  }
}
