/*
 * Provides the data objects that the patch search pages bind to, built from the page's properties,
 * the session's PatchWizardObject and repository queries through ARUSearchCriteriaSql. The
 * data-provider methods take a rendering context and return a DictionaryData whose keys the page
 * reads. loadProducts and loadReleases narrow their lists by a case-insensitive substring of the
 * typed value, after its carets are turned into spaces. populateResultsTable pages through the
 * patches the wizard holds, ten at a time. The target-type getters read rows of
 * S_KNOWN_TARGET_TYPES.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.repaccess.ARUSearchCriteriaSql;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.Formatter;
import oracle.sysman.eml.ecm.util.TableDOL;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.eml.ecm.util.VectorDOL;
import oracle.sysman.util.cabo.PageUtil;

/**
 * This is the data model for patch search.
 */
public class PatchSearchData
{  
  //indexes into S_KNOWN_TARGET_TYPES entries. When building new entries, make sure to update 
  //appropriate getter (i.e. getFamilyNameByTargetType changes for making S_FNAME_INDEX returning
  //a different element).
  public static final int S_TTYPE_INDEX = 0;
  /**
   * Each of these constants is a column position within one row of S_KNOWN_TARGET_TYPES.
   */
  public static final int S_FNAME_INDEX = 1;
  public static final int S_FID_INDEX = 2;
  public static final int S_PNAME_INDEX = 3;
  public static final int S_PID_INDEX = 4;

  /**
   * Each row holds five strings, in the column order given by the S_*_INDEX constants, so a new
   * row must keep that order. Rows are matched on the first column by getIndexByTargetType.
   */
  public static final String[][] S_KNOWN_TARGET_TYPES =
    {
      {"oracle_database", "Oracle Database", "9480", 
          "RDBMS Server", "9481"},
      {"oracle_emd", "Oracle System Management Products", "9800", 
          "Intelligent Agent", "9801"},
      {"oracle_ias", "Oracle Application Server Products (iAS)", "10120",
         "Oracle Application Server Products (iAS)", "10120"}
    };

    /**
     * Holds the same "-1" that loadReleases and loadProducts use as a literal to mean no family or
     * product filter.
     */
    public static final String S_ALL_VALUES = "-1";

  /**
   * This is responsible for setting up the results table, when the
   * user does a search. 
   */
  public static DataObject populateResultsTable(RenderingContext ctx1, String key, String val)
  {
    // Created before the try so that the catch block can still mark the result as failed.
    DictionaryData objData = new DictionaryData();
    boolean buildTable = false;
    
    try
    {
      Connection con = null; 
      BajaContext bctx = BajaRenderingContext.getBajaContext(ctx1);
      Page page = BajaRenderingContext.getPage(ctx1);
      PatchWizardObject wizObj = PatchWizardObject.getHandle(EcmSessionUtil.getHttpSession(ctx1));
      con = EcmSessionUtil.getConnection(ctx1, bctx);
      
      // Sets how many rows the table shows at once; the same value is reported to the page as the
      // block size.
      int pageSize = 10;
      TableDOL dol = new TableDOL(pageSize);
      
      // rowNum is one-based and comes from the table's navigation; it is turned into a zero-based
      // index below.
      String displayRowCount = page.getProperty("rowNum"); //first row to be displayed.
      String startPos = null;
      String selected = null;
      
      int firstRow = 0;
      int lastRow = 0;

      String patchTargetType = wizObj.getPatchTargetType();
      ARUPatchData aruPatch = null;
      ArrayList aruPatches = wizObj.getARULookupPatches();
      // When the wizard has no lookup results, the single patch chosen through the UI is shown
      // instead, but only if its bug number is non-zero.
      if (0 == aruPatches.size()) //no table set up? check if patches were set up through UI
      {
        //check if there were any patches set up.
        ARUPatchData patchToApply = wizObj.getARUPatchToApply();
        if ((null != patchToApply) && (patchToApply.getBugNo() != 0L))
        { //ok, looks like we have one patch
          aruPatches.add(patchToApply);
        }
      }
      else
      {
        //check if there was a specific location the user was looking for.
        startPos = wizObj.getPatchStart();
        // startPos and aruPatch are read only when lookup results exist; aruPatch decides which
        // displayed row is marked selected.
        aruPatch = wizObj.getARUPatchToApply();
      }

      //parse out values of from-to range.
      try
      {
    	  
        // rowNum wins over startPos; with neither, the table starts at row 0 with the first row
        // selected. For example, rowNum "11" gives firstRow 10, the second block of ten.
        if (null != displayRowCount)
          //turn rowNum into index in our patch table.
          firstRow = Integer.parseInt(displayRowCount) - 1; 
        else if (null != startPos)
          //got the row we're asked to start with
          firstRow = Integer.parseInt(startPos); 
        else
          //first row is the selected row (unless else is requested later on)
          selected = "0"; 
      }
      catch(Exception e)
      {
        // A value that fails to parse sends the table back to row 0 with the first row selected.
        firstRow = 0;
        selected = "0";
      }

      // blockStart is zero-based, while the value attribute put below is one-based.
      objData.put("blockStart", String.valueOf(firstRow));

      // Clips the block to the list's end: with 23 patches and firstRow 20, lastRow is 23. If
      // firstRow is at or past the size, lastRow is not above it and no rows are added.
      lastRow = Math.min(firstRow + pageSize, aruPatches.size());

      if ((null != aruPatches) && (0 != aruPatches.size()))
      {
        for(int row = firstRow; row < lastRow; row++)
        {
          ARUPatchData patchData = (ARUPatchData) aruPatches.get(row);
          
          Boolean doReadme = Boolean.FALSE;
          // selected is relative to the block: a match at row 14 with firstRow 10 gives "4". When
          // more than one row matches, the last one wins.
          if ((null != aruPatch) &&
              (patchData.getAruId() == aruPatch.getAruId()))
              selected = Integer.toString(row - firstRow);
          
          // Each row is wrapped with its readme flag set to false.
          dol.addItem(new PatchARUDataObject(patchData, doReadme));
        }

        objData.put("anchor", "displayResults");
        objData.put("tabledata", dol);
        // These three attributes drive the table's navigation: the one-based first row (firstRow
        // 10 gives "11"), the block size and the total count.
        objData.put(UIConstants.VALUE_ATTR.getAttributeName(), Integer.toString(firstRow + 1));
        objData.put(UIConstants.BLOCK_SIZE_ATTR.getAttributeName(), Integer.toString(pageSize));
        objData.put(UIConstants.MAX_VALUE_ATTR.getAttributeName(), Integer.toString(aruPatches.size()));
        objData.put("status", "success");
        
        int patchIndex = 0;

        // selected is still null when rowNum or startPos was given and no displayed row matched,
        // so the first row is marked instead.
        if (null != selected)
        {
        	objData.put("selected", selected);
        }
        else
          objData.put("selected", "0");
      }
      else
      { //nothing to display
        // An empty list still reports success, but no tabledata or navigation keys are set.
        objData.put("status", "success");
      }
    }
    catch (Throwable thr)
    {
      if (objData == null)
	  {
        objData = new DictionaryData();
	  }
      // Any Throwable, including one from the session or page lookups, ends here. Entries such as
      // blockStart that were put before the failure stay in the result.
      objData.put("status", "failure");
    } 

    return objData;
  }

  /**
   * This method determines the search type from the page or the wizard session.
   */
  public static DataObject getSearchType(RenderingContext ctx1, String key, String val)
  {
    DictionaryData objData = new DictionaryData();

    BajaContext bctx = null;
    Connection con = null;
    Page page = null;
    PatchWizardObject wizObj = null;
    boolean hasError = false;
    String searchType;
    
    page = BajaRenderingContext.getPage(ctx1);
    bctx = BajaRenderingContext.getBajaContext(ctx1);
    con = EcmSessionUtil.getConnection(ctx1, bctx);
    wizObj = PatchWizardObject.getHandle(EcmSessionUtil.getHttpSession(ctx1));
    // Page properties are decoded before any of them are read. loadReleases, loadProducts and
    // populateSearchAdvanced do the same.
    PageUtil.decodePageProperties(page);
    String fromForward=page.getProperty("init");

    // The page's searchType wins over the one saved in the wizard. "simple" is used only when both
    // are null, and "and" is set to "true" only when one of them supplied a type.
    searchType = page.getProperty("searchType");
    if (searchType == null)
		searchType = wizObj.getSearchType();
    
    if (searchType == null)
      searchType = "simple"; //app default	    		
    else
    //a search type was given
    	objData.put("and", "true");
    // And this is what is communicated back
    objData.put("searchType", searchType);

    // The quoted table name is the single argument filled into the PW_NOICONN message pattern.
    Object[] argArray = { "\"patchCacheTable\"" };
    String msg = MessageFormat.format(NLSUtil.getBundle(oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(), bctx.getServletRequest()).getString("PW_NOICONN"), argArray);
    objData.put("noInternetConn", msg);

    return objData;
  }

  /*
  * Load the list of releases
  */  
  public static DataObject loadReleases(RenderingContext ctx1, String key, String val)
  {
    BajaContext bctx = BajaRenderingContext.getBajaContext(ctx1);
    DictionaryData objData = new DictionaryData();
    Page page = null;
    Connection con = null;
    boolean hasError = false; // if error occurs while doing the search
    PatchWizardObject wizObj = null;
    ResourceBundle msgBundle = NLSUtil.getBundle(
        oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(), bctx.getServletRequest());

    page = BajaRenderingContext.getPage(ctx1);
    con = EcmSessionUtil.getConnection(ctx1, bctx);

    PageUtil.decodePageProperties(page);
    
    objData.put("status", "success");

    try
    {
      // "-1" makes the release query below cover every product.
      String productSel = "-1"; //assume everything
      String familySel = page.getProperty("familyId");
      String productLOVVal =page.getProperty("productName");
      String releaseLov = page.getProperty("releaseName");
      String chooseReleaseStr = msgBundle.getString("CHOOSE_RELEASE");
      String productName = null;
      String isCache = page.getProperty("isCache");
      VectorDOL vdol = new VectorDOL();
      boolean doValidation = true;
      
      // A product name is required. A null or blank value yields a missing-data error object and
      // skips the release lookup.
      if (null != productLOVVal && productLOVVal.trim().length() != 0)
      {
         // The name is checked against the repository. A name that does not validate is rejected
         // unless it is "any".
         String trimmedName = delimCaretToSpace(productLOVVal).trim();	
        
         productName = ARUSearchCriteriaSql.validateProductName(con, trimmedName);
         if ((null == productName) && 
             (!trimmedName.equalsIgnoreCase("any")))
         {
           objData.put("status", "failure");
           Object[] argArray = {productName};
           objData = EcmSessionUtil.createErrorMessage(msgBundle.getString("ERRHDR_INVALIDDATA"),
                                                       msgBundle.getString("ERR_NOPRODUCT"), null);
           doValidation = false;// skip any further processing
         }
         else if ((null != productName) && (!productName.equalsIgnoreCase("any")))
         //productId is string
           productSel = Long.toString(ARUSearchCriteriaSql.getProductId(con, productName));
         else
           productSel = familySel;
      }
      else
      {
        objData.put("status", "failure");
        objData = EcmSessionUtil.createErrorMessage(msgBundle.getString("ERRHDR_MISSINGDATA"), msgBundle.getString("MSG_PRODUCTREQ"), null);
        doValidation = false;
      }
      
      if (doValidation)
      {// proceed with getting the releases
        if ((null != releaseLov) && (releaseLov.trim().length() > 0))
          releaseLov = delimCaretToSpace(releaseLov).trim();
        
        // For "any", the heading uses the family's name, looked up from familyId, and the
        // family-wide release message.
        if (productName.equalsIgnoreCase("any"))
          {
            productName = ARUSearchCriteriaSql.getFamilyName(con, Long.parseLong(familySel));
            //no single product: list the releases of the whole family.
            chooseReleaseStr = msgBundle.getString("CHOOSE_PF_RELEASE");
          }
        
        String displayChooseStr = MessageFormat.format(chooseReleaseStr, productName);
        
        VectorDOL fullVdol = new VectorDOL();
        vdol = new VectorDOL();

        //query on the cache
        boolean isCacheBool = true;
        // Only the presence of isCache matters: any value, even "true", turns the cache flag off.
        if(isCache != null)
        {
           isCacheBool = false;
        }
        // A specific product id lists only that product's releases; "-1" lists all releases.
        if (false == productSel.equals("-1"))
        {
          fullVdol = ARUSearchCriteriaSql.getReleases_Product(con, Integer.parseInt(productSel), isCacheBool);
        }
        else
        { //everything representation
          fullVdol = ARUSearchCriteriaSql.getReleasesAll(con, isCacheBool);
        }

        boolean found = false;
        if (null != releaseLov && releaseLov.trim().length() > 0 && !releaseLov.equalsIgnoreCase("any"))
        {
          for (int ix = 0; ix < fullVdol.getLength(); ix ++)
          { //todo: do case insensitive searching and move lower casing out of the loop?
            DataObject obj = fullVdol.getItem(ix);
            String str = (String) obj.selectValue(ctx1, "releaseName");
            

            if (str.toLowerCase().indexOf(releaseLov.toLowerCase()) >= 0) {
            	vdol.addItem(obj);
             	found = true;
            }
          }
          if (false == found)
          {
            // On no match, objData becomes an error object. That object still receives the heading
            // and the full, unfiltered list below.
            objData.put("status", "failure");
            Object[] argArray = { releaseLov };
            objData = EcmSessionUtil.createErrorMessage(msgBundle.getString("ERRHDR_NOMATCH"), 
                                                        MessageFormat.format(msgBundle.getString("ERRMSG_NORELEASEFOUND"), argArray), null);
          }
          else
          {
            Object[] argArray = { productName, releaseLov };
            displayChooseStr = MessageFormat.format(msgBundle.getString("CHOOSE_RELEASECONTAINING"), argArray);
          }
        }

        objData.put("chooseRelease", displayChooseStr);

        // The filtered list is returned only when at least one release matched.
        if (found)
        {
          objData.put("releaseList", vdol);
        }
        else
        {
          objData.put("releaseList", fullVdol);
        }
      }// end else execute valiation
    }
    catch (Throwable thr)
    {
      // Any Throwable is traced and replaced by an error object that carries it.
      objData.put("status", "failure");
      Trace.println(thr.getMessage());
      objData = EcmSessionUtil.createErrorMessage(msgBundle.getString("ERRHDR_LOADRELEASES"),
                                                  msgBundle.getString("ERRMSG_LOADRELEASES"), thr);
    }
    return objData;
  }
  
  /*
  * Load the list of products
  */  
  public static DataObject loadProducts(RenderingContext ctx1, String key, String val)
  {
    BajaContext bctx = BajaRenderingContext.getBajaContext(ctx1);
    DictionaryData objData = new DictionaryData();
    Page page = null;
    Connection con = null;
    boolean hasError = false;
    PatchWizardObject wizObj = null;
    ResourceBundle msgBundle = NLSUtil.getBundle(
               oracle.sysman.eml.ecm.patch.util.PatchResourceBundle.class.getName(), 
               bctx.getServletRequest());
    page = BajaRenderingContext.getPage(ctx1);
    con = EcmSessionUtil.getConnection(ctx1, bctx);

    PageUtil.decodePageProperties(page);
    
    objData.put("status", "success");

    try
    {
      String familySel = page.getProperty("familyId");
      String familyName = page.getProperty("familyName");
      String productLOVVal = page.getProperty("productName");
      String isCache = page.getProperty("isCache");

      if(null != familyName)
      {
        // Both typed values have carets turned into spaces and are trimmed before use, and only if
        // they are present.
        familyName = delimCaretToSpace(familyName).trim();	  		
      }
      if(null != productLOVVal)
      {
        productLOVVal = delimCaretToSpace(productLOVVal).trim();
      }
      
      // Without a family id, products of every family are listed.
      if ((null == familySel) || (familySel.trim().length() == 0))
      	 //assume everything
         familySel = "-1";

      Object[] argArray = { familyName };
      String chooseProductStr = MessageFormat.format(msgBundle.getString("CHOOSE_PRODUCT"), argArray);

      VectorDOL fullVdol = new VectorDOL();
      VectorDOL vdol = new VectorDOL();
      
      //query on the cache
      boolean isCacheBool = true;
      // As in loadReleases, any isCache value turns the cache flag off.
      if(isCache != null)
      {
         isCacheBool = false;
      }
      if (true == !familySel.equals("-1"))
      {
        fullVdol = ARUSearchCriteriaSql.getProducts_ProductFamily(con, Integer.parseInt(familySel), isCacheBool);
      }
      else // everything representation
        fullVdol = ARUSearchCriteriaSql.getProductsAll(con, isCacheBool);

	  boolean found = false;
      // Same substring filter as for releases, here on productName. When no product matches, an
      // error object replaces objData but still gets the heading and the full list below.
      if ((null != productLOVVal) && (productLOVVal.trim().length() > 0) && (false == productLOVVal.equalsIgnoreCase("any")))
      {
          for (int ix = 0; ix < fullVdol.getLength(); ix ++)
          { 
            DataObject obj = fullVdol.getItem(ix);
            String str = (String) obj.selectValue(ctx1, "productName");
            if (str.toLowerCase().indexOf(productLOVVal.toLowerCase()) >= 0)
            {
              vdol.addItem(obj);
              found = true;
            }
          }
          if (found)
          {
            argArray = new Object[] { familyName, productLOVVal };
            chooseProductStr = MessageFormat.format(msgBundle.getString("CHOOSE_PRODUCTCONTAINING"), argArray);
          }
          else // nothing found
          {
            objData.put("status", "failure");
            Object [] eArgArray = { productLOVVal };
            objData = EcmSessionUtil.createErrorMessage(msgBundle.getString("ERRHDR_NOMATCH"),
                                        MessageFormat.format(msgBundle.getString("ERRMSG_NOPRODUCTFOUND"), eArgArray), null);
          }
      }
			
      objData.put("chooseProduct", chooseProductStr);
      
      if (found)
      	objData.put("productList", vdol);
      else
      	objData.put("productList", fullVdol);
    }
    catch (Exception thr)
    {
      objData.put("status", "failure");
      Trace.println(thr.getMessage());
      objData = EcmSessionUtil.createErrorMessage(msgBundle.getString("ERRHDR_LOADPRODUCTS"),
                                                  msgBundle.getString("ERRMSG_LOADPRODUCTS"), thr);
    }
    return objData;
  }
  
  // Convert "^" to space in the given lov value.
  private static String delimCaretToSpace(String lovVal) {
      // retVal always ends exactly where the part of lovVal already processed ends, because each
      // caret becomes one space. That is why preIndex can be taken from retVal's length.
      String retVal = "";          
      String tempVal = ""; 
      int preIndex = 0, index = lovVal.indexOf("^"); 

      // index is relative to tempVal, which starts at preIndex in lovVal. For "a^b^c" the passes
      // build "a " and then "a b ", and the leftover "c" is appended to give "a b c".
      while(index > -1)
      {           
          retVal = retVal + lovVal.substring(preIndex,preIndex+index) + " "; 
          tempVal = lovVal.substring(preIndex+index+1);
          index = tempVal.indexOf("^");
          preIndex = retVal.length(); 
      }  
      if(tempVal.length() > 0)
        retVal = retVal + tempVal;   
      // Input with no caret leaves retVal empty, so lovVal is returned unchanged. "a^" gives "a "
      // and "^" alone gives " ".
      if(retVal.length() > 0)
        return retVal;
      else
        return lovVal;  
  }    

  /**
   * Copies the search criteria saved in the wizard into dict under the keys the page uses, so the
   * advanced form shows the previous choices.
   */
  private static void resetParams(Connection con, PatchWizardObject wizObj, DictionaryData dict,
                                  String searchType)
  {
    String anyStr = "any";
    String sel = wizObj.getItemSearchCriteria("bugNo");
    String sel__familyIdSel = wizObj.getItemSearchCriteria("product_family");
    String sel__productId = wizObj.getItemSearchCriteria("product");
    String sel__productLovName = wizObj.getItemSearchCriteria("productName");
    String sel__patchPlatformSel = wizObj.getItemSearchCriteria("platform");
    String sel__patchLanguageSel = wizObj.getItemSearchCriteria("language");
    String langName = null;
    if (sel__patchLanguageSel != null)
      langName = ARUSearchCriteriaSql.getLanguageName(con, Long.parseLong(sel__patchLanguageSel));
    String sel__patchReleaseSel = wizObj.getItemSearchCriteria("release");
    String sel__releaseLovName = wizObj.getItemSearchCriteria("releaseName");
    String sel__sinceSel = wizObj.getItemSearchCriteria("since");
    String sel__untilSel = wizObj.getItemSearchCriteria("until");
    // Defaults used only in advanced mode so that a family and a platform are always selected.
    // "9480" is the same value as the family id in the oracle_database row of
    // S_KNOWN_TARGET_TYPES.
    String family = "9480";
    String platform = "453";
    
    if (sel != null)
      dict.put("bugNo", sel);
    if (sel__familyIdSel != null) 
      dict.put("familyIdSel", sel__familyIdSel);
    else if (null != searchType && searchType.equalsIgnoreCase("advanced"))
      //default selection to ensure one is selected
      dict.put("familyIdSel", family);
    if (sel__productId != null) 
      dict.put("productId", sel__productId); 
    // The product and release names default to "any" in every mode, unlike the family and platform
    // selections.
    if (null != sel__productLovName)
      dict.put("productLovName", sel__productLovName);
		else 
      dict.put("productLovName", anyStr);
    
    if (sel__patchPlatformSel != null)
       dict.put("platformIdSel", sel__patchPlatformSel);
    else if (null != searchType && searchType.equalsIgnoreCase("advanced"))
       //default selection to ensure one is selected
       dict.put("platformIdSel", platform);
    if (sel__patchLanguageSel != null)  
      dict.put("languageIdSel", sel__patchLanguageSel);
    if (sel__patchReleaseSel != null) 
      dict.put("releaseId", sel__patchReleaseSel);
    if (null != sel__releaseLovName)
      dict.put("releaseLovName", sel__releaseLovName);
      else dict.put("releaseLovName", anyStr);
      
    if (sel__sinceSel != null) 
      dict.put("since", sel__sinceSel); 
    if (sel__untilSel != null) 
      dict.put("until", sel__untilSel); 
  }
  
  /*
  * This method handles the advance search screen, just after the page is loaded.
  */
  public static  DataObject populateSearchAdvanced(RenderingContext ctx1, String key, String val)
  {
    BajaContext bctx = BajaRenderingContext.getBajaContext(ctx1);
    DictionaryData objData = new DictionaryData();
    Page page = null;
    Connection con = null;
    boolean hasError = false; // if error occurs while doing the search
    PatchWizardObject wizObj = null;
    
    page = BajaRenderingContext.getPage(ctx1);
    con = EcmSessionUtil.getConnection(ctx1, bctx);
    
    wizObj = PatchWizardObject.getHandle(EcmSessionUtil.getHttpSession(ctx1));
    
    PageUtil.decodePageProperties(page);
    
    String searchType = page.getProperty("searchType");
    // Put before the try, so the date tip is present even when the lists fail to load.
    objData.put("dateTip", Formatter.getDateTip(bctx));
    
    try
    {
      objData.put("product_familyList", wizObj.getProductFamilyAll(con));

      boolean isSimpleMode = false;
      // A missing searchType counts as simple mode, and this flag is passed only to the platform
      // query.
      if ((null == searchType) || searchType.equalsIgnoreCase("simple"))
        isSimpleMode = true;

      objData.put("platformList", wizObj.getPlatformsAll(con, isSimpleMode));

      objData.put("languageList", wizObj.getLanguagesAll(con, true));
      
      // Runs last, so the three lists are already in objData if restoring the criteria fails.
      resetParams(con, wizObj, objData, searchType);
    }
    catch (Exception thr)
    {
    	  // Failures are only traced. The caller gets whatever was put so far, and this method
    	  // sets no status key.
    	  Trace.println(thr.getMessage());
    }

    return objData;
  }
  
  /**
   * Returns null for an unknown target type; "oracle_emd" gives "Oracle System Management
   * Products".
   */
  public static String getFamilyNameByTargetType(String targetType)
  {
    String retVal = null;
    int ix = -1;
    
    if (-1 != (ix = getIndexByTargetType(targetType)))
      retVal = S_KNOWN_TARGET_TYPES[ix][S_FNAME_INDEX];
    
    return retVal;
  }
  
  /**
   * Returns null for an unknown type. For "oracle_ias", the product name is the same string as the
   * family name.
   */
  public static String getProductNameByTargetType(String targetType)
  {
    String retVal = null;
    int ix = -1;
    
    if (-1 != (ix = getIndexByTargetType(targetType)))
      retVal = S_KNOWN_TARGET_TYPES[ix][S_PNAME_INDEX];
    
    return retVal;
  }
  
  /**
   * Linear scan that returns the first row whose type equals targetType exactly, or -1. A null
   * targetType throws NullPointerException at the equals call.
   */
  public static int getIndexByTargetType(String targetType)
  {
    int ix = -1; //assume unknown type
    
    for (int jx = 0; jx < S_KNOWN_TARGET_TYPES.length; jx ++)
    {
      if (targetType.equals(S_KNOWN_TARGET_TYPES[jx][S_TTYPE_INDEX]))
      {
        ix = jx;
        break;
      }
    }
    
    return ix;
  }
}
