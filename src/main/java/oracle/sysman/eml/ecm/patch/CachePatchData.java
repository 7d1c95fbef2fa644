package oracle.sysman.eml.ecm.patch;

import java.sql.Timestamp;

/**
 * A patch of the patch cache (a row of MGMT_ECM_PATCH_CACHE): what the patch site says of it,
 * its language, and whether its file is in the cache.
 */
public class CachePatchData extends ARUPatchData
{
  public CachePatchData(long aruId, String status, String type, long bugNo, long product,
                        long platform, long language, String release, String description,
                        Timestamp patchDate, String readmeUrl, String patchUrl, String comments,
                        long size, String automated, String manuallyPosted,
                        Timestamp lastReferenced, boolean fileDownloaded)
  {
    super(aruId, status, type, bugNo, product, platform, -1, release, description, patchDate,
          readmeUrl, patchUrl, comments, size, automated, manuallyPosted, lastReferenced, fileDownloaded);
    setLanguage(language);
  }
}
