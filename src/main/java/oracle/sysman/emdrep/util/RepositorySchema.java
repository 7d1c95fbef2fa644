package oracle.sysman.emdrep.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.job.dtd.JobType;
import oracle.sysman.emSDK.job.dtd.JobTypeHandler;
import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.XmlUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Creates the tables of the script oracle/sysman/emdrep/repository.sql (the plainest form of the
 * tables that the repository services use with their own SQL) that the repository does not have
 * yet. Each statement runs on its own; one that fails is logged and skipped. Then it loads the job
 * types that ship with the code (JOB_TYPES: oracle/sysman/emdrep/jobs/NAME.xml, a job type XML).
 */
public class RepositorySchema
{
  private static final Category s_log = Category.getInstance("emdrep.RepositorySchema");

  private static final String[] JOB_TYPES = { "OSCommand" };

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
      for (int i = 0; i < JOB_TYPES.length; i++)
        loadJobType(conn, st, JOB_TYPES[i]);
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

  /**
   * Loads the job type in place of its rows already there: the rows of its job type SQL, as
   * JobTypeHandler writes it (MGMT_JOB_TYPE_INFO, MGMT_JOB_EXECPLAN, MGMT_JOB_STEP_PARAMS); the
   * PL/SQL blocks around them are for the repository's own engine.
   */
  private static void loadJobType(Connection conn, Statement st, String name)
  {
    PreparedStatement ps = null;
    try
    {
      MultiHandler m = JobTypeHandler.createJobTypeHandler();
      XMLReader reader = XmlUtil.createrXMLReader();
      reader.setContentHandler(m);
      reader.parse(new InputSource(RepositorySchema.class.getResourceAsStream("/oracle/sysman/emdrep/jobs/" + name + ".xml")));
      StringWriter sql = new StringWriter();
      ((JobType)m.getParsedObjects().get("jobtype")).writeSQL(sql, false);
      String[] tables = { "mgmt_job_execplan", "mgmt_job_step_params" };
      for (int i = 0; i < tables.length; i++)
      {
        ps = conn.prepareStatement("DELETE FROM " + tables[i] + " WHERE job_type = ?");
        ps.setString(1, name);
        ps.executeUpdate();
        JDBCUtil.close(ps);
      }
      String[] statements = sql.toString().split(";\\s*\n");
      Pattern row = Pattern.compile("(?im)^\\s*(INSERT|DELETE)\\s.*", Pattern.DOTALL);
      for (int i = 0; i < statements.length; i++)
      {
        Matcher r = row.matcher(statements[i]);
        if (r.find())
          st.execute(r.group().trim());
      }
    }
    catch (Exception e)
    {
      s_log.error("Could not load the job type " + name + ": " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(ps);
    }
  }
}
