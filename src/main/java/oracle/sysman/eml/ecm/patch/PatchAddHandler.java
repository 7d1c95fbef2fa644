/*
 * Handles events from the page that adds a patch to the cache. submitJob parses the multipart
 * upload and builds a CachePatchData with -1 placeholder ids. It stores that patch in the
 * session's PatchCacheCriteriaObject so the form can be refilled, then runs validateCacheEntries,
 * which parses each field into the same patch and criteria object. When validation passes,
 * submitJob derives the ARU id, stores the patch again and posts the patch row and its file
 * content through PatchCache. It then sends the user to the cache table page with an info message,
 * and the uploaded temporary file is deleted on every exit. returnToCaller redirects to the
 * previous page.
 */
package oracle.sysman.eml.ecm.patch;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.HelpNoTopicFoundException;
import oracle.sysman.eml.ecm.OnlineHelp;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.eml.ecm.util.Trace;

public class PatchAddHandler
{

  public static EventResult submitJob(BajaContext bc, Page p,
      PageEvent actionevent)
  {
    // Set only on success, because every error path returns early.
    UIEventResult xurleventresult = null;
    HttpSession httpsession = EcmSessionUtil.getHttpSession(bc);
    Connection conn = EcmSessionUtil.getConnection(bc);
    ResourceBundle prb = NLSUtil.getBundle(
        oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class
            .getName(), bc.getServletRequest());
    // Marks this page as a redisplay, so that populateAddData restores the user's entries from the
    // session instead of resetting them.
    p.setProperty("init", "false");
    // Receives the text fields by name. An uploaded file is later looked up under the value of the
    // patchFileName field.
    Hashtable formValues = new Hashtable();
    File uploadedFile = null;
    try
    {

      String familyLov = null;
      String patchName = null;
      String patchType = null;
      String patchCreatedDate = null;
      String patchDesc = null;
      String products = null;
      String releases = null;
      String patchPlatforms = null;
      String patchLangs = null;
      String patchComments = null;
      // -1 marks ids that are not yet known. Validation fills in the bug number, product, platform
      // and language, and the ARU id is derived after validation.
      long aruId = -1l;
      long bugNo = -1l;
      long familyId = -1l;
      long productId = -1l;
      long platformId = -1l;
      long languageId = -1l;
      String patchState = "available";
      String undefinedAttr1 = "undefined";
      String undefinedAttr2 = "undefined";
      long platLang = 0;
      String patchStatus = "C";
      String patchAvailability = "Y";
      boolean isPatchCached = true;

      // Parse Multi-part form and get request parameters.
      EcmUtil.parseFileUploadRequest(bc, formValues, null);

      // Mandatory fields
      patchName = (String) formValues.get("patchName");
      patchType = (String) formValues.get("patchType");
      patchCreatedDate = (String) formValues.get("createdDate");
      patchDesc = (String) formValues.get("patchDesc");
      familyLov = (String) formValues.get("product_family");
      products = (String) formValues.get("productLov");
      releases = (String) formValues.get("releaseLov");
      patchPlatforms = (String) formValues.get("platform");
      patchLangs = (String) formValues.get("language");
      patchComments = (String) formValues.get("comments");

      java.util.Date date = new java.util.Date();
      java.sql.Timestamp tstamp = new java.sql.Timestamp(date.getTime());

      // The upload time is used for both timestamps, and validation later replaces the patch date
      // with the date the user entered.
      CachePatchData uppatch = new CachePatchData(aruId, patchState, patchType, bugNo, productId,
          platformId, languageId, releases, patchDesc, tstamp, undefinedAttr1, undefinedAttr2,
          patchComments, platLang, patchStatus, patchAvailability, tstamp, isPatchCached);

      PatchCacheCriteriaObject pco = PatchCacheCriteriaObject
          .getHandle(httpsession);

      // Stored before validation, with family -1, so that if validation returns an error,
      // loadSelections can redisplay the fields that were already parsed into this object.
      pco.setARUPatchToCache(conn, uppatch, familyId);

      // Validate mandatory fields
      EventResult evtResult = validateCacheEntries(pco, uppatch, bc, p,
          formValues);
      // A non-null result is a field error. The temporary file is still deleted by the finally
      // block.
      if (evtResult != null) return evtResult;

      String filename = (String) formValues.get("patchFileName");
      uploadedFile = (File) formValues.get(filename);
      InputStream instream = new FileInputStream(uploadedFile);

      InputStreamReader reader = new InputStreamReader(instream);
      // An upload with nothing ready to read is rejected against the patchFileName field before
      // any size or id is set.
      if (!reader.ready()) return EcmSessionUtil.createErrorMessage(p,
          "patchFileName", prb.getString("MSGHDR_PATCHEXISTS"), prb
              .getString("MSG_PATCHEXISTS"), null);

      // available() is taken as the patch size before any bytes are read from the stream.
      uppatch.setSize(instream.available());

      // The ARU id is the decimal platform id followed by the bug number. For example, platform 46
      // and bug 1234567 give 461234567.
      uppatch.setAruId(Long.parseLong(Long.toString(uppatch.getPlatform())
          + Long.toString(uppatch.getBugNo())));

      // Stored again, now with the family id that validation recorded, so the session copy carries
      // the derived ARU id.
      pco.setARUPatchToCache(conn, uppatch, pco.getProductFamilyId());

    int findex = filename.lastIndexOf('\\');
    int firstDot = filename.indexOf('.', findex + 1);
      if (firstDot == -1) firstDot = filename.length();

      filename.substring(findex + 1, firstDot);
      String patchName1 = filename;

      try
      {
      java.util.Date doc = new java.util.Date();
      java.sql.Timestamp otime = new java.sql.Timestamp(doc.getTime());

        // The patch row is posted before its file content, and the content is cached under the
        // derived ARU id from the still-unread stream.
        PatchCache.postPatch(conn, uppatch, true);
        
       PatchCache.cachePatchFile(conn, uppatch.getAruId(), null, null,instream , null,0,0);
        instream.close();

        Page tbPage = new Page("ecm/patch/patchCacheTable");
        tbPage.setProperty("init", "true");
        httpsession.removeAttribute("PATCH_patchSQLObject");
        httpsession.removeAttribute("PATCH_CacheTable");
        try
        {
          // A missing help topic is only traced and does not fail the upload.
          OnlineHelp.setPatchHelpTopic(bc, tbPage);
        }
        catch (HelpNoTopicFoundException ex)
        {
          Trace.println(ex.getMessage());
        }
        // The message shows the patch name as it was typed, because validation trims only its own
        // local copy.
        Object msgArgs[] =
        { patchName};
        xurleventresult = EcmSessionUtil.createInfoMessage(tbPage, null, prb
            .getString("MSGHDR_FILEUPLOAD"), java.text.MessageFormat.format(prb
            .getString("MSG_FILEUPLOAD"), msgArgs), null);
      }
      catch (PatchCacheUniquenessException ex)
      {
        // A uniqueness failure is reported as a duplicate patch. SQL and other exceptions from
        // posting add their own message to the failure text.
        String patchName2 = null;
        patchName2 = prb.getString("ERRMSG_ADDPATCHFAILED");
        String str2 = prb.getString("ERRMSG_DUPPATCH");
        return EcmSessionUtil.createErrorMessage(bc, p, patchName2 + str2, null);
      }
      catch (SQLException sqlex)
      {
        String errmsg = null;
        errmsg = prb.getString("ERRMSG_ADDPATCHFAILED");
        return EcmSessionUtil.createErrorMessage(bc, p, errmsg
            + sqlex.getMessage(), null);
      }
      catch (Exception ex)
      {
        String errmsg = prb.getString("ERR_ADDPATCH");
        return EcmSessionUtil.createErrorMessage(bc, p, errmsg
            + ex.getMessage(), null);
      }

    }
    catch (Throwable th)
    {
      // Catches failures outside the posting block, such as parse errors, number format errors
      // from validation, or a missing uploaded file.
      String errormessage = prb.getString("ERR_ADDPATCH");
      return EcmSessionUtil.createErrorMessage(bc, p, errormessage
          + th.getMessage(), null);
    }
    finally
    {
      // Delete temporary file created. 
      if (uploadedFile != null) uploadedFile.delete();
    }
    // Reached only on success, carrying the cache table page with the info message.
    return xurleventresult;
  }

  /**
   * Method to handle mandatory fields validation.
   * */
  private static EventResult validateCacheEntries(
      PatchCacheCriteriaObject pco, CachePatchData cpd, BajaContext bc,
      Page p, Hashtable ht)
  {
    // Checks the fields in a fixed order and returns the first error. Each value that passes is
    // written into cpd or pco right away, so fields checked before a failure are kept for
    // redisplay. Returns null when every check passes.
    Connection conn = EcmSessionUtil.getConnection(bc);
    Locale locale = bc.getLocaleContext().getLocale();
    ResourceBundle prb = NLSUtil.getBundle(
    oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class
            .getName(), bc.getServletRequest());
    
    ResourceBundle bundle = NLSUtil.getBundle(
    oracle.sysman.eml.ecm.util.EcmResourceBundle.class
            .getName(), bc.getServletRequest());
    
    String title = prb.getString("ERRHDR_INVALIDDATA");
    String patchFileName = "";
    long pctId = -1l;
    long family = -1l;
    long prod = -1l;
    long rel = -1l;
    long pfid = -1l;
    long lid = -1l;
    try
    {

      String patchName = (String) ht.get("patchName");

      long patchId = -1;

      // A missing name throws here and is reported as an invalid patch name, just like a
      // non-numeric one. For example, " 1234 " trims to bug 1234.
      patchName = patchName.trim();

      patchId = Long.parseLong(patchName);

      cpd.setBugNo(patchId);
    }
    catch (Exception patchNameEx)
    {
      return EcmSessionUtil.createErrorMessage(p, "patchName", title, prb
          .getString("ERRMSG_INVPATCHNAME"), null);

    }

    String dateStr = null;
    dateStr = (String) ht.get("createdDate");

    try
    {
      // The verdict from Formatter.dateOK is checked first. The SHORT locale parse then yields the
      // stored date, and a parse failure becomes an invalid-date error that names the entered
      // text.
      EventResult res = validateDate(p, dateStr, "createdDate", bc);
      if (res != null) return res;

      java.util.Date curDate = DateFormat.getDateInstance(DateFormat.SHORT,
          locale).parse(dateStr);
      cpd.setPatchDate(new Timestamp(curDate.getTime()));
    }
    catch (Exception ex)
    {
      String key = "createdDate";
      Object args[] =
      { dateStr};
      return EcmSessionUtil.createErrorMessage(p, key, title, java.text.MessageFormat
          .format(bundle.getString("ERR_INVDATE"), args), null);
    }

    String language = null;
    language = (String) ht.get("language");
    // The language, family and platform ids are parsed outside any try block here, so a bad value
    // propagates to submitJob's outer handler as a generic add failure.
    lid = Long.parseLong(language);
    cpd.setLanguage(lid);

    String familyLov = null;
    familyLov = (String) ht.get("product_family");
    family = Long.parseLong(familyLov);

    // The family goes to the criteria object, not the patch, and loadSelections reads it back from
    // there.
    pco.setProductFamilyId(family);

    String productName = null;
    productName = (String) ht.get("productLov");
    // The typed product is first matched to a known name and then resolved to an id. No match and
    // an id of -1 produce different messages.
    String prodName = ARUSearchCriteriaSql.validateProductName(conn,
        productName.trim());
    if (prodName == null)
    {
      Object args[] =
      { productName};
      return EcmSessionUtil.createErrorMessage(p, "productLov", title, java.text.MessageFormat
          .format(prb.getString("ERR_PRODEXISTS"), args), null);
    }
    else
      prod = ARUSearchCriteriaSql.getProductId(conn, prodName.trim());

    if (prod == -1)
      return EcmSessionUtil.createErrorMessage(p, "productLov", title, prb
          .getString("ERR_NOPRODUCT"), null);

    cpd.setProduct(prod);

    String pidStr = null;
    pidStr = (String) ht.get("platform");
    pfid = Long.parseLong(pidStr);
    cpd.setPlatform(pfid);

    // The family check runs last, after the product and platform are already stored, so a mismatch
    // still redisplays those values.
    boolean prodInProductFamily = ARUSearchCriteriaSql.isProductinProductFamily(
        conn, prod, family);

    EventResult evtResult = null;

    if (!prodInProductFamily) evtResult = EcmSessionUtil
        .createErrorMessage(p,
            "productLov",
            title,
            prb.getString("ERR_NOPRODUCTINFAMILY"),
            null);

    return evtResult;
  }

  public static EventResult returnToCaller(BajaContext bc, Page p,
      PageEvent actionevent)
  {
    UIEventResult xUIResult = null;
    // Sends the redirect and returns null. Only a failure to send yields the invalid-page result.
    String returnPath = EcmSessionUtil.getPreviousPage(bc, p);
    Page destPage = new Page(returnPath);
    try
    {
      // Redirect back to the previous page.
      EcmSessionUtil.getHttpServletResponse(bc).sendRedirect(returnPath);
    }
    catch (Exception ex)
    {
      xUIResult = EcmSessionUtil.showPageInvalid(bc);
    }
    return xUIResult;
  }

  private static EventResult validateDate(Page p, String dateStr,
      String key, BajaContext bc)
  {
    UIEventResult xurleventresult = null;
    ResourceBundle brb = null;
    String dateStatus = null;
    brb = NLSUtil.getBundle(
       oracle.sysman.eml.ecm.util.EcmResourceBundle.class
            .getName(), bc.getServletRequest());

    // Returns null when Formatter.dateOK answers "valid". Otherwise the returned text itself
    // becomes the error message for the given field.
    dateStatus = Formatter.dateOK(dateStr, null, bc, false);
    if (!dateStatus.equals("valid"))

      xurleventresult = EcmSessionUtil.createErrorMessage(p, key, brb
          .getString("ERRHDR_INVDATE"), dateStatus, null);
    return xurleventresult;
  }
}
