package oracle.sysman.eml.ecm.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.eml.ecm.patch.critical.PatchAdvisorySql;
import oracle.sysman.eml.ecm.patch.site.StandInPatchSite;
import oracle.sysman.emdrep.util.RepositorySchema;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Patch search on the patch site (its stand-in, over the sample catalog) and the patch cache in
 * the repository.
 */
public class PatchSearchTest
{
  private static StandInPatchSite s_site;
  private static String s_url;

  @BeforeClass
  public static void startSite() throws Exception
  {
    s_site = new StandInPatchSite(new File("src/test/resources/ecm/patchsite"));
    s_url = s_site.start(0);
  }

  @AfterClass
  public static void stopSite()
  {
    s_site.stop();
  }

  @Test
  public void aBugSearchFindsItsPatch() throws Exception
  {
    ARUConnection aru = new ARUConnection(s_url, "user", "pw");
    ArrayList found = aru.getPatchData(2384289, 453, 0, -1);
    assertEquals(1, found.size());
    ARUPatchData patch = (ARUPatchData)found.get(0);
    assertEquals(514510, patch.getAruId());
    assertEquals("Listener restarts when the log fills", patch.getAbstract());
  }

  @Test
  public void theSiteErrorIsReportedWhenNothingMatches() throws Exception
  {
    ARUConnection aru = new ARUConnection(s_url, "user", "pw");
    assertNull(aru.getPatchData(1, 453, 0, -1));
    assertEquals("No patches found", aru.getErrorList().get(0));
  }

  @Test
  public void aFoundPatchIsCachedOnceWithoutItsFileYet() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("patch", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "sysman");
    try
    {
      RepositorySchema.create(conn);
      ARUPatchData patch = new ARUConnection(s_url, "user", "pw").getPatchData(514510);
      assertEquals(514510, PatchCache.postPatch(conn, patch, false));
      CachePatchData cached = PatchCache.getCachePatchData(conn, 514510);
      assertEquals(2384289, cached.getBugNo());
      assertEquals(187, cached.getSize());
      assertFalse(cached.getFileDownloaded());
      assertEquals(1, PatchCache.getPatchAll(conn).size());
      try
      {
        PatchCache.postPatch(conn, patch, false);
        fail("a patch cached twice");
      }
      catch (PatchCacheUniquenessException e)
      {
        // already cached: the repository's unique key
      }
    }
    finally
    {
      conn.close();
    }
  }

  @Test
  public void anUnknownPatchIsReportedAndNotCached() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("patch", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "sysman");
    try
    {
      RepositorySchema.create(conn);
      ARUConnection aru = new ARUConnection(s_url, "user", "pw");
      PatchCache.checkAndDownload(aru, conn, s_url, 1, "pw");
      assertFalse(aru.getErrorList().isEmpty());
      assertEquals(0, PatchCache.getPatchAll(conn).size());
    }
    finally
    {
      conn.close();
    }
  }

  @Test
  public void theProgramCachesABugsPatchWithItsFile() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("patch", "").getPath());
    System.setProperty("EM_REPOS_HOST", "localhost");
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "SYSMAN");
    try
    {
      RepositorySchema.create(conn);
      conn.createStatement().execute("INSERT INTO mgmt_parameters (parameter_name, parameter_value) VALUES ('Patch_Search_URL', '" + s_url + "')");
      PatchCache.main(new String[] { "2384289", "user", "pw" });
      CachePatchData cached = PatchCache.getCachePatchData(conn, 514510);
      assertEquals(2384289, cached.getBugNo());
      assertTrue(cached.getFileDownloaded());
    }
    finally
    {
      conn.close();
    }
  }

  @Test
  public void anAdvisorysPatchGuidGivesThePatchToSearchFor() throws Exception
  {
    System.setProperty("oracle.sysman.repository.file", File.createTempFile("patch", "").getPath());
    Class.forName("oracle.jdbc.driver.OracleDriver");
    Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1521:emrep", "SYSMAN", "sysman");
    try
    {
      RepositorySchema.create(conn);
      Statement s = conn.createStatement();
      s.execute("INSERT INTO mgmt_bug_available_patch VALUES (HEXTORAW('A1'), 2384289, 453, 8100, 0, 'Patch')");
      s.execute("INSERT INTO mgmt_bug_patch_platform (ap_guid, platform_id) VALUES (HEXTORAW('A1'), 46)");
      ResultSet rs = s.executeQuery("SELECT patch_guid FROM mgmt_bug_patch_platform");
      rs.next();
      HashMap params = PatchAdvisorySql.getPatchParams(conn, rs.getString(1));
      assertEquals("2384289", params.get("bugNo"));
      assertEquals("46", params.get("platform"));
      assertEquals("453", params.get("patchProduct"));
      assertEquals("8100", params.get("patchRelease"));
      assertEquals("Patch", params.get("patchType"));
    }
    finally
    {
      conn.close();
    }
  }
}
