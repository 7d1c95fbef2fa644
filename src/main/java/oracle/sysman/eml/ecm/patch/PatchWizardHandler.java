package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.data.PageEventFlattenedDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;

/**
 * What the patch wizard's pages keep of their events when the user moves on: the hosts
 * selected to stage the patch to, the patch selected among those found, the script edited.
 */
public class PatchWizardHandler
{
  /**
   * Adds the hosts selected in the page's results table (each row's REMOVE_KEY) to the hosts
   * and directories the patch is staged to, and drops those unselected.
   */
  public static void saveMultiHostSelections(BajaContext bajaContext, Page page, PageEvent event)
  {
    PatchWizardObject wizard = PatchWizardObject.getHandle(EcmSessionUtil.getHttpSession(bajaContext));
    if (wizard == null)
      return;
    ArrayList hostDirs = (wizard.getHostDirList() == null) ? new ArrayList() : wizard.getHostDirList();
    PageEventFlattenedDataSet dataSet = new PageEventFlattenedDataSet(event, "resultsTable");
    String sLen = event.getParameter("resultsTable:length");
    int len = (sLen == null) ? 0 : Integer.parseInt(sLen);
    for (int i = 0; i < len; i++)
    {
      DataObject row = dataSet.getItem(i);
      String host = (String)row.selectValue(null, "REMOVE_KEY");
      if (host == null || host.length() == 0)
        continue;
      int at = indexOfHost(hostDirs, host);
      if (row.selectValue(null, "selected") != null && at == -1)
      {
        DictionaryData hostDir = new DictionaryData();
        hostDir.put("hostName", host);
        hostDir.put("directory", wizard.getDefaultDirectory());
        hostDirs.add(hostDir);
      }
      else if (row.selectValue(null, "selected") == null && at != -1)
        hostDirs.remove(at);
    }
    wizard.setHostDirList(hostDirs);
    wizard.setHostDirRowCount(Math.max(hostDirs.size(), 10));
  }

  private static int indexOfHost(ArrayList hostDirs, String host)
  {
    for (int i = 0; i < hostDirs.size(); i++)
      if (host.equals(((DataObject)hostDirs.get(i)).selectValue(null, "hostName")))
        return i;
    return -1;
  }

  /** Makes the patch selected in the search results (the event's "selected" row) the one to apply. */
  public static void preservePatchResultsSelection(BajaContext bajaContext, PageEvent event)
  {
    PatchWizardObject wizard = PatchWizardObject.getHandle(EcmSessionUtil.getHttpSession(bajaContext));
    String selected = event.getParameter("selected");
    if (wizard == null || selected == null || wizard.getARULookupPatches() == null)
      return;
    int idx = Integer.parseInt(selected);
    if (idx < 0 || idx >= wizard.getARULookupPatches().size())
      return;
    Connection conn = EcmSessionUtil.getConnection(bajaContext);
    try
    {
      wizard.setARUPatchToApply(conn, (ARUPatchData)wizard.getARULookupPatches().get(idx));
      wizard.setPatchIdx(selected);
    }
    catch (SQLException e)
    {
      // the patch stays the one chosen before
    }
  }

  /** Keeps the staging script as the user edited it (the event's "script"). */
  public static void preserveScriptChanges(BajaContext bajaContext, PageEvent event)
  {
    PatchWizardObject wizard = PatchWizardObject.getHandle(EcmSessionUtil.getHttpSession(bajaContext));
    if (wizard != null && event.getParameter("script") != null)
      wizard.setScript(event.getParameter("script"));
  }
}
