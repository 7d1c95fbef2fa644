package oracle.sysman.eml.ecm.patch;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;

import oracle.sysman.eml.ecm.patch.repaccess.ARUTableSql;

import org.xml.sax.SAXException;

/**
 * Refreshes the repository's copy of the patch site's tables (products, releases, platforms,
 * languages, product releases and groups, installer components, advisories) from the site.
 */
public class ARUTable
{
  /**
   * Replaces each table with what the site sends, in one transaction; a table the site sends
   * nothing for (its error is in the connection's error list) is left as it was.
   */
  public static void updateARUTables(ARUConnection arucon, Connection con)
    throws SQLException, SAXException, IOException, ParseException
  {
    boolean autoCommit = con.getAutoCommit();
    con.setAutoCommit(false);
    try
    {
      ARUTableSql.lockARUTables(con);
      ArrayList rows;
      if ((rows = arucon.getTableData(ARUConnection.ARU_PRODUCTS_API, 1)) != null)
      {
        ARUTableSql.deleteARUProducts(con);
        for (int i = 0; i < rows.size(); i++)
          ARUTableSql.insertARUProducts(con, (ARUTableData)rows.get(i));
      }
      if ((rows = arucon.getTableData(ARUConnection.ARU_PLATFORMS_API, 2)) != null)
      {
        ARUTableSql.deleteARUPlatforms(con);
        for (int i = 0; i < rows.size(); i++)
          ARUTableSql.insertARUPlatforms(con, (ARUTableData)rows.get(i));
      }
      if ((rows = arucon.getTableData(ARUConnection.ARU_LANGUAGES_API, 3)) != null)
      {
        ARUTableSql.deleteARULanguages(con);
        for (int i = 0; i < rows.size(); i++)
          ARUTableSql.insertARULanguages(con, (ARUTableData)rows.get(i));
      }
      if ((rows = arucon.getTableData(ARUConnection.ARU_RELEASES_API, 4)) != null)
      {
        ARUTableSql.deleteARUReleases(con);
        for (int i = 0; i < rows.size(); i++)
          ARUTableSql.insertARUReleases(con, (ARUTableData)rows.get(i));
      }
      if ((rows = arucon.getTableData(ARUConnection.ARU_PRODUCT_RELEASES_API, 5)) != null)
      {
        ARUTableSql.deleteARUProductReleases(con);
        for (int i = 0; i < rows.size(); i++)
          ARUTableSql.insertARUProductReleases(con, (ARUTableData)rows.get(i));
      }
      if ((rows = arucon.getTableData(ARUConnection.ARU_PRODUCT_GROUPS_API, 6)) != null)
      {
        ARUTableSql.deleteARUProductGroups(con);
        for (int i = 0; i < rows.size(); i++)
          ARUTableSql.insertARUProductGroups(con, (ARUTableData)rows.get(i));
      }
      if ((rows = arucon.getTableData(ARUConnection.ARU_OUI_COMPONENTS_API, 7)) != null)
      {
        ARUTableSql.deleteARUOuiComponents(con);
        for (int i = 0; i < rows.size(); i++)
          ARUTableSql.insertARUOuiComponents(con, (ARUTableData)rows.get(i));
      }
      ARUTableSql.updateECMmappings(con);
      ArrayList advisories = new ArrayList();
      ArrayList patches = new ArrayList();
      arucon.getAdvisoryData(advisories, patches);
      if (!advisories.isEmpty())
      {
        ARUTableSql.deleteARUAdvisories(con);
        ARUTableSql.insertARUAdvisories(con, advisories, patches);
      }
      con.commit();
    }
    catch (Exception e)
    {
      con.rollback();
      throw e;
    }
    finally
    {
      con.setAutoCommit(autoCommit);
    }
    ARUTableSql.runAdvisoryPolicyCheck(con);
  }
}
