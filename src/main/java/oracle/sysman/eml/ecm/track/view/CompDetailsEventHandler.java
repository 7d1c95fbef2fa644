/*
 * Builds the detail page for one installed component, or one patch on it, inside a host
 * configuration snapshot. doLoad reads the page properties, resolves the snapshot GUID and loads
 * the snapshot header for its capture time. It then reads one row of details, either from
 * getPatchsetPatchDetails when a patchName property is present or from
 * ComponentEventHandler.getComponentDetails otherwise. getHeader and displayProperties turn those
 * values into entries of a DictionaryData, which is stored as session data for the page to render.
 * Any exception replaces the result with an error page.
 */
package oracle.sysman.eml.ecm.track.view;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sql.RAW;
import oracle.sysman.comm.ecm.trk.CommonSnapshotInterface;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.track.Constants;
import oracle.sysman.eml.ecm.track.RepositoryOperationException;
import oracle.sysman.eml.ecm.track.SnapshotFactory;
import oracle.sysman.eml.ecm.track.SnapshotStaleException;
import oracle.sysman.eml.ecm.track.TrackUtilities;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.track.util.PersistenceUtil;
import oracle.sysman.eml.ecm.track.util.SnapshotUrls;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.util.cabo.PageUtil;

public class CompDetailsEventHandler implements Constants
{

  /**
   * Returns a UIEventResult for the same page on success. On SnapshotStaleException it sends the
   * user to the destination from SnapshotUrls; on any other exception it sends them to the
   * previous page.
   */
  public static EventResult doLoad(BajaContext bajaCtx, Page page, PageEvent pageEvent)
  {
    // Declared before the try so the stale-snapshot handler can build its error destination from
    // them; they are still null if the failure comes before they are read.
    String targetGuid = null;
    String targetType = null;
    String importedFileName = null;

    HttpServletRequest request = bajaCtx.getServletRequest();

    try
    {
      // Runs before any getProperty call below, so each property is read after decoding.
      PageUtil.decodePageProperties(page);

      OnlineHelp.setHelpTopic(bajaCtx, page);

      targetGuid = page.getProperty("target");
      targetType = page.getProperty("type");
      importedFileName = page.getProperty("importedFilename");

      String snapshotGuid = page.getProperty("snapshotguid"); // load as per the snapshot guid

      String instanceId = page.getProperty("location");

      String patchName = page.getProperty("patchName");
      page.getProperty("patchVersion");

      String inventoryName = page.getProperty("compName");
      String inventoryVersion = page.getProperty("compVersion");

      DictionaryData dd = new DictionaryData();
      OracleConnection con = TrackUtilities.getConnection(bajaCtx);

      SnapshotPageInfo pageInfo = new SnapshotPageInfo(page, con, bajaCtx, "host_configuration");
      // Derives the snapshot GUID as a RAW from the snapshot GUID property, the target GUID and
      // type, and the imported file name, for the host_configuration snapshot type.
      RAW targetGuidR = PersistenceUtil.getRAWSnapshotGuid(con, snapshotGuid, targetGuid,
          targetType, "host_configuration", importedFileName);

      targetGuidR.stringValue();

      // get header details
      CommonSnapshotInterface snapshot = SnapshotFactory.getSnapshotWithoutComponentsFromRepository(
          targetGuidR, pageInfo.getSessionId(), con);

      // The hex string form goes to both detail queries, and the patch query binds it through
      // HEXTORAW.
      String snapshotGuidStr = targetGuidR.stringValue();

      dd.put("capturedTime",
          TrackUtilities.convertTimetoUIFormat(request, snapshot.getTimestamp()));

      String compName = null;
      String compVersion = null;
      String compLocation = null;

      Timestamp compInstallTime = null;
      String compLanguages = null;
      String compInstallLocation = null;
      String compInstallerVersion = null;
      String compMinDeInstallerVersion = null;

      // A patchName property selects the patch path; without one, the component's own details are
      // shown.
      if (patchName != null)
      {
        ArrayList al = getPatchsetPatchDetails(bajaCtx, snapshotGuidStr, instanceId, inventoryName,
            inventoryVersion);
        // An empty list makes al.get(0) throw, and the generic handler below turns that into the
        // error page.
        if (al != null)
        {
          // The row whose patch name matches patchName is used; the first row if none matches.
          Object[] temp = (Object[]) al.get(0);
          for (int i = 0; i < al.size(); i++)
          {
            Object[] row = (Object[]) al.get(i);
            // Index 4 is vp.name and index 5 is vp.external_name, so a patch matches on either
            // name. If the rows hold patches A and B and patchName is B, B's row is used; if
            // patchName is C, A's row stays.
            if (patchName.equals(row[4]) || patchName.equals(row[5]))
            {
              temp = row;
              break;
            }
          }

          /* From index 5 on:
           * Patch External Name **
           * Patch Version **
           * Description **
           * Languages **
           * Installed location **
           * Installed time **
           * Installer Version **
           * Min Deinstaller version */

          compName = (String) temp[5];
          compVersion = (String) temp[6];
          // Index 7 is vp.description, so compLocation actually carries the description and is
          // passed as displayProperties' description argument.
          compLocation = (String) temp[7];
          compLanguages = (String) temp[8];
          compInstallLocation = (String) temp[9];
          // Column 10 is the timestamp column, the only one given its own data type code and a
          // zero max length in getPatchsetPatchDetails.
          compInstallTime = (Timestamp) temp[10];
          compInstallerVersion = (String) temp[11];
          compMinDeInstallerVersion = (String) temp[12];

        }
      }
      else
      {
        ArrayList al = ComponentEventHandler.getComponentDetails(bajaCtx, snapshotGuidStr,
            instanceId, inventoryName, inventoryVersion);
        if (al != null)
        {
          // Only the first row is used; its column order differs from the patch row, with
          // installed time before languages.
          Object temp[] = (Object[]) al.get(0);

          /* External Name **
           * Version **
           * Description **
           * Installed time **
           * Languages **
           * Installed location **
           * Installer Version **
           * Min Deinstaller version */

          compName = (String) temp[0];
          compVersion = (String) temp[1];
          // As on the patch path, compLocation holds the description column.
          compLocation = (String) temp[2];

          compInstallTime = (Timestamp) temp[3];
          compLanguages = (String) temp[4];
          compInstallLocation = (String) temp[5];
          compInstallerVersion = (String) temp[6];
          compMinDeInstallerVersion = (String) temp[7];
        }
      }

      // If no row was found, both values are null and string concatenation yields "null null" as
      // the header argument.
      String headerString = getHeader(request, compName, compVersion);
      // The display name is kept in the HTTP session as well as in the page data below.
      request.getSession().setAttribute("compDisplayName", compName);

      dd.put("hTxt", headerString);

      dd.put("compDisplayName", compName);

      displayProperties(dd,
          TrackUtilities.convertValidTimetoUIFormat(request, compInstallTime), compLocation,
          compInstallLocation, compInstallerVersion, compLanguages, compMinDeInstallerVersion);

      dd.put("title_str", EcmUIUtil.getPageTitle(bajaCtx, headerString));
      dd.put("node", "okNode");

      // The key is "dataHandlerResult" joined directly to the page name; for a page named P it is
      // "dataHandlerResultP".
      CommonUtility.setSessionData(bajaCtx, "dataHandlerResult" + page.getName(), dd);

      return new UIEventResult(page);
    }
    catch (SnapshotStaleException sse)
    {
      DictionaryData dd = new DictionaryData();
      dd.put("node", "errNode");

      // The message comes from the ERROR_VIEWING_COMPONENT resource; the destination is rebuilt
      // from the target and imported file values read at the start of doLoad.
      return EcmUtil.displayError(EcmUIUtil.getResourceString(bajaCtx, oracle.sysman.eml.ecm.resources.TrackResourceBundle.class
              .getName(), "ERROR_VIEWING_COMPONENT", null), SnapshotUrls.getDestinationOnError(
          request, targetGuid, targetType, importedFileName), sse, bajaCtx.getServletRequest());
    }
    catch (Exception e)
    {
      DictionaryData dd = new DictionaryData();
      dd.put("node", "errNode");

      return EcmUtil.displayError(EcmUIUtil.getResourceString(bajaCtx, oracle.sysman.eml.ecm.resources.TrackResourceBundle.class
              .getName(), "ERROR_VIEWING_COMPONENT", null), EcmSessionUtil.getPreviousPage(bajaCtx,
          page), e, bajaCtx.getServletRequest());
    }

  }

  /**
   * Puts six values into dd under fixed keys, writing "--" for any null so every key is always
   * set; for example, a null languages gives compLanguages = "--". A null dd leaves everything
   * unchanged.
   */
  public static void displayProperties(DictionaryData dd, String installTime, String description,
      String installLocation, String installerVersion, String languages,
      String minDeInstallerVersion)
  {
    if (dd == null)
      return;

    if (description != null)
    {
      dd.put("compDescription", description);
    }
    else
    {
      dd.put("compDescription", "--");
    }

    if (installLocation != null)
    {
      dd.put("compInstallLocation", installLocation);
    }
    else
    {
      dd.put("compInstallLocation", "--");
    }

    if (installerVersion != null)
    {
      dd.put("compInstallerVersion", installerVersion);
    }
    else
    {
      dd.put("compInstallerVersion", "--");
    }

    if (languages != null)
    {
      dd.put("compLanguages", languages);
    }
    else
    {
      dd.put("compLanguages", "--");
    }

    if (minDeInstallerVersion != null)
    {
      dd.put("compMinDeInstallerVersion", minDeInstallerVersion);
    }
    else
    {
      dd.put("compMinDeInstallerVersion", "--");
    }

    if (installTime != null)
    {
      dd.put("compInstallTime", installTime);
    }
    else
    {
      dd.put("compInstallTime", "--");
    }

  }

  /**
   * al first holds the bind values as a single Object[] row and is then replaced by the result
   * rows. Each result row has the 13 selected columns in query order, indexed 0 to 12.
   */
  public static ArrayList getPatchsetPatchDetails(BajaContext bajaCtx, String snapshotguid,
      String instanceid, String compName, String version) throws RepositoryOperationException,
      SQLException, SnapshotStaleException
  {
    String query = "";
    ArrayList al = new ArrayList(1);
    // The order must match the four placeholders in the query: snapshot GUID, container location,
    // component name, component version.
    al.add(new Object[] {snapshotguid, instanceid, compName,
        version});

    // dataTypes and maxLengths each have 13 entries, one per selected column in the same order, so
    // adding or moving a column means editing both arrays.
    int[] dataTypes = {1, 1, 1, 1,
        1, 1, 1, 1, 1, 1,
        4, 1, 1};
    int[] maxLengths = {128, 128,
        64,
        64,
        128,
        128, 64,
        1024, 1024,
        1024, 0, 64, 64};

    // Run the query for host ...
    query = " SELECT " + "   c.name, " + "c.external_name,    "
        + "decode(vp.version, NULL, c.version, vp.version) as version,    "
        + "c.version as base_version,    "
        + "vp.name,    "
        + "vp.external_name,    "
        +

        "vp.version, " + "vp.description, " + "vp.languages, " + "vp.installed_location,    "
        + "vp.timestamp, " + "vp.INSTALLER_VERSION, " + "vp.MIN_DEINSTALLER_VERSION  " + "FROM "
        + "MGMT_INV_VERSIONED_PATCH" + " vp, " + "MGMT_INV_CONTAINER" + " home, " + "MGMT_INV_COMPONENT"
        + " c " + "  WHERE " + "       home.snapshot_guid = HEXTORAW(?) " + "   AND "
        + "home.container_location = ? " + "   and c.name = ? " + "   and c.version = ? "
        + "   and vp.component_guid = c.component_guid "
        + "   and c.container_guid = home.container_guid ";

    // The query joins versioned patches to their component and that component's container, keeping
    // only the container at the given location in the given snapshot. The third column uses the
    // patch version when present, else the component version. The four-entry array gives one type
    // code per bind parameter, and snapshotguid is passed again for the stale-snapshot check.
    al = TrackUtilities.executePreparedStatementWithStaleSnapshotCheck(TrackUtilities
        .getConnection(bajaCtx), query, new int[] {1, 1, 1,
        1}, al, dataTypes, maxLengths, false, snapshotguid);

    return al;
  }

  /**
   * Joins name and version with one space into the single argument of the COMP_DETAILS message;
   * for "db" and "1.0" the argument is "db 1.0".
   */
  public static String getHeader(HttpServletRequest request, String compName, String version)
  {
    String header = null;
    String[] msgArgs = new String[1];
    msgArgs[0] = compName +
        " " + version;
    header = EcmUIUtil.getResourceString(request, oracle.sysman.eml.ecm.resources.TrackResourceBundle.class
            .getName(), "COMP_DETAILS", msgArgs);
    return header;
  }

}
