/*
 * Backs the region administration pages. Static event handlers react to add, modify, delete and
 * save actions, and static data providers build the dictionaries those pages render. Handlers and
 * providers share state through properties in the "chronos.admin" scope of the BajaContext. A
 * handler writes the region, the typed-in table rows, an operation type and a state, and
 * getRegionDetails or getRegionDeleteWarningData reads them back when the next page renders.
 * Edited element rows are checked row by row and then stored through RegionDBHelper, over a
 * connection that each opening method closes in a finally block. Failures become either an error
 * page or a "ProcessingError" entry carrying a localized message.
 */
package oracle.sysman.eml.chronos.admin;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.eml.mntr.user.UserMntrUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.webapp.WebappHelpTopics;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Every member is static, so the class keeps no state of its own between calls. Anything that must
 * survive from an event to the next render is kept in the context properties written by the two
 * addInputToContext overloads.
 */
public class RegionEventHandler implements MetaDataConstants {
  private static final Category m_log = Category.getInstance("eml.chronos.admin.RegionEventHandler");

  /**
   * This constant and CH_RES_BUNDLE hold the same name, that of ChronosResourceBundle. This one is
   * passed for the column title lookups (SUB_DOM_TXT, NAME_TXT). The other is passed for the
   * messages shown on error pages.
   */
  private static final String CLASS_NAME = ChronosResourceBundle.class.getName();
  private static final String CH_RES_BUNDLE = ChronosResourceBundle.class.getName();

  /**
   * this method is used to dynamically add rows to the region detail table
   * 
   */
  public static EventResult addMoreRows(BajaContext pCntxt, Page pPage, PageEvent pEvt) throws Throwable {
    {
      // Each handler starts with this guard. Without both the decoded target and type page
      // properties it answers with TGT_NAME_TYPE_MISSING_MSG on an error page, and passes no page
      // or error key to return to.
      final String pName = PageUtil.getDecodedProperty(pPage, "target");
      final String pType = PageUtil.getDecodedProperty(pPage, "type");
      if (pName != null && pType != null) {

        final String id = pEvt.getParameter("RegionId");
        final String name = pEvt.getParameter("RegionName");
        final String opType = pEvt.getParameter("OperationType");

        final HttpServletRequest req = pCntxt.getServletRequest();
        // The element rows arrive in the request under the RegionDetailTable name. length counts
        // every posted row, blank ones included, and that count is what later goes into the
        // context.
        final ServletRequestDataSet srdsIn = new ServletRequestDataSet(req, "RegionDetailTable");

        final int length = srdsIn.getLength();

        m_log.debug("Id = " + id);
        m_log.debug("Name = " + name);
        m_log.debug("opType = " + opType);
        m_log.debug("Number of rows = " + length);

        final Vector elementsVector = new Vector();
        String invalidRows = null;
        boolean isAddOperation = true; // initial value

        // A missing OperationType is refused. The typed input is still saved to the context as an
        // Add under state RGNDetailError, so the page that comes back keeps what the user entered.
        if (opType == null) {
          m_log.debug("Operation type = null ");
          addInputToContext(pCntxt, true, id, name, srdsIn, length, "RGNDetailError");
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "INVALID_OPERATION_TYPE"),
                                                pPage, "ProcessingError");
        }
        else if (opType.equalsIgnoreCase("Modify")) {
          // The match is case-insensitive, and only "Modify" turns off add mode. Any other
          // non-null operation type is treated as an add.
          isAddOperation = false;
        }

        // Get the elements
        for (int count = 0; count < length; count++) {

          // Get an element's value
          final DataObject element = srdsIn.getItem(count);
          final String elementName = (String) element.selectValue(null, "RegionElement");
          final String elementId = (String) element.selectValue(null, "RegionElementId");

          m_log.debug("Element " + count + " = " + elementName);

          // Blank or absent names are skipped without complaint, so empty rows never count against
          // the user. Rows with an invalid name are collected as 1-based row numbers. For example,
          // invalid names at indices 1 and 4 give the text "2, 5", which is later substituted into
          // RGN_INVALID_ELEMENTS.
          if (elementName != null && !elementName.equals("")) {
            if (Region.isValidRegionElement(elementName)) {
              elementsVector.addElement(elementName);
            }
            else {
              m_log.debug("This element is not valid");
              if (invalidRows == null) {
                invalidRows = new String();
                invalidRows += (count + 1);
              }
              else {
                invalidRows += (", " + (count + 1));
              }
            }
          }

        } // for

        // The invalid-row check runs before the empty check. A table holding only invalid names
        // therefore gets the invalid-rows message, not the empty-region one.
        if (invalidRows != null) {
          m_log.error("Enter valid region elements for the rows:" + invalidRows);
          addInputToContext(pCntxt, isAddOperation, id, name, srdsIn, length, "RGNDetailError");
          final String errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                               "RGN_INVALID_ELEMENTS");
          final Object[] args = new Object[1];
          args[0] = invalidRows;
          return MetaDataCaboUtil.sendErrorPage(MessageFormat.format(errorMsgToDisplay, args),
                                                pPage, "ProcessingError");
        }

        // At least one valid name must remain after validation. A table of only blank rows ends
        // here with RGN_EMPTY_REGION_ELEMENTS.
        if (elementsVector.size() == 0) {
          m_log.error("ERROR: Region must contain atleast one region elmenet. Do not delete all region elements.");
          addInputToContext(pCntxt, isAddOperation, id, name, srdsIn, length, "RGNDetailError");
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "RGN_EMPTY_REGION_ELEMENTS"),
                                                pPage, "ProcessingError");
        }

        // forward to the same RegionDetail page with added rows.

        addInputToContext(pCntxt, isAddOperation, id, name, srdsIn, length, "RGNAddMoreRows");
        // Nothing is written to the repository on this path. The input was put back into the
        // context with state RGNAddMoreRows, and on re-render getRegionDetails rebuilds the same
        // rows and appends one blank row.
        final UIEventResult ev = new UIEventResult(pPage);
        WebappHelpTopics.setHelpTopic(pCntxt.getServletRequest(), pPage.getName());
        return ev;
      }
      else {
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                  "TGT_NAME_TYPE_MISSING_MSG"),
                                              null, null);
      }
    }
  } // end of addMoreRows

  /**
   * Used to add more region element rows to the region detail table.
   */
  public static EventResult addMoreRegionElementRows(BajaContext pCntxt, Page pPage, PageEvent pEvt)
    throws Throwable {
    {
      final String pName = PageUtil.getDecodedProperty(pPage, "target");
      final String pType = PageUtil.getDecodedProperty(pPage, "type");

      // Unlike addMoreRows, this path saves the region first (event type 1). It then re-renders
      // the same page from the stored copy, whose table getRegionDetails ends with a blank row.
      if (pName != null && pType != null)
        return storeRegionDetails(pCntxt, pPage, pEvt, 1);
      else {
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                  "TGT_NAME_TYPE_MISSING_MSG"),
                                              null, null);
      }
    }
  } // end of addMoreRegionElementRows

  /**
   * Removing the ticked element rows goes through storeRegionDetails as event type 2. The region
   * is saved again without those rows.
   */
  public static EventResult deleteRegionElements(BajaContext pCntxt, Page pPage, PageEvent pEvt)
    throws Throwable {
    {
      final String pName = PageUtil.getDecodedProperty(pPage, "target");
      final String pType = PageUtil.getDecodedProperty(pPage, "type");

      if (pName != null && pType != null)
        return storeRegionDetails(pCntxt, pPage, pEvt, 2);
      else {
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                  "TGT_NAME_TYPE_MISSING_MSG"),
                                              null, null);
      }
    }
  } // end of deleteRegionElements

  /**
   * saves the regions and returns to the main regions page
   * 
   */
  public static EventResult saveRegionAndReturn(BajaContext pCntxt, Page pPage, PageEvent pEvt)
    throws Throwable {
    {
      final String pName = PageUtil.getDecodedProperty(pPage, "target");
      final String pType = PageUtil.getDecodedProperty(pPage, "type");

      // Event type 3 saves the region and, on success, moves to the main regions page instead of
      // re-rendering this one.
      if (pName != null && pType != null)
        return storeRegionDetails(pCntxt, pPage, pEvt, 3);
      else {
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                  "TGT_NAME_TYPE_MISSING_MSG"),
                                              null, null);
      }
    }
  }

  /**
   * private method called by the events to store the region detail to repository.
   * evtType: 1 = add element rows, 2 = delete element rows, 3 = save and return.
   */
  private static EventResult storeRegionDetails(final BajaContext pCntxt, final Page pPage,
                                                final PageEvent pEvt, final int evtType)
    throws Throwable {
    {
      // The event type picks how the method ends. Types 1 and 2 re-render this page from the saved
      // region, and type 3 goes to the main regions page. Type 2 also drops the ticked rows before
      // validation.
      m_log.debug("Event Type = " + evtType);

      final String pName = PageUtil.getDecodedProperty(pPage, "target");
      final String pType = PageUtil.getDecodedProperty(pPage, "type");

      if (pName != null && pType != null) {

        Connection conn = null;
        final String id = pEvt.getParameter("RegionId");
        final String name = pEvt.getParameter("RegionName");
        final String opType = pEvt.getParameter("OperationType");

        final HttpServletRequest req = pCntxt.getServletRequest();
        final ServletRequestDataSet srdsIn = new ServletRequestDataSet(req, "RegionDetailTable");

        final int length = srdsIn.getLength();

        int itemsSelectedForDelete[] = null;
        final Vector elementsVector = new Vector();
        boolean isAddOperation = true; // initial value
        Region regionObj = null;
        String invalidRows = null;

        // The order of these checks matters. A null operation type fails first and a Modify
        // passes. Any other operation type combined with a delete event is refused with
        // RGN_DELETE_BEFORE_ADD, because a region not yet saved has nothing stored to delete from.
        if (opType == null) {
          m_log.error("Operation type = null ");
          addInputToContext(pCntxt, true, id, name, srdsIn, length, "RGNDetailError");
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "INVALID_OPERATION_TYPE"),
                                                pPage, "ProcessingError");
        }
        else if (opType.equalsIgnoreCase("Modify")) {
          isAddOperation = false;
        }
        else if (evtType == 2) {
          m_log.error("The region must be saved successfully, before deleting the elements");
          addInputToContext(pCntxt, true, id, name, srdsIn, length, "RGNDetailError");
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "RGN_DELETE_BEFORE_ADD"),
                                                pPage, "ProcessingError");
        }

        // check if any items are selected
        if (evtType == 2) {

          // The ticked indices are read from the table's multiple-selection state in the same
          // request data set. If none are ticked, the delete stops with SELECT_ITEM_FOR_ACTION_MSG
          // and the input is kept for redisplay.
          itemsSelectedForDelete = MultipleSelectionBean.getSelectedIndices(srdsIn);
          if (itemsSelectedForDelete == null || itemsSelectedForDelete.length == 0) {
            m_log.debug("Items not selected for delete");
            addInputToContext(pCntxt, isAddOperation, id, name, srdsIn, length, "RGNDetailError");
            return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                      "SELECT_ITEM_FOR_ACTION_MSG"),
                                                  pPage, "ProcessingError");
          }
        } // if

        m_log.debug("Id = " + id);
        m_log.debug("Name = " + name);
        m_log.debug("opType = " + opType);
        m_log.debug("Number of rows = " + length);

        // get the elements from HTTP request.

        for (int count = 0; count < length; count++) {
          // check for removed item, if its selected for remove
          if ((evtType == 2)
              && isThisSelectedIndex(count, itemsSelectedForDelete)) {
            // A ticked row is skipped before it is read, so it neither joins the element list nor
            // counts as invalid. Reported row numbers still refer to positions in the posted
            // table, ticked rows included.
            continue;
          }

          // Get an element's value
          final DataObject element = srdsIn.getItem(count);
          final String elementName = (String) element.selectValue(null, "RegionElement");
          final String elementId = (String) element.selectValue(null, "RegionElementId");

          m_log.debug("Element " + count + " = " + elementName);

          if (elementName != null && !elementName.equals("")) {
            if (Region.isValidRegionElement(elementName)) {
              elementsVector.addElement(elementName);
            }
            else {
              m_log.debug("This element is not valid");
              if (invalidRows == null) {
                invalidRows = new String();
                invalidRows += (count + 1);
              }
              else {
                invalidRows += (", " + (count + 1));
              }
            }
          }

        }

        if (invalidRows != null) {
          m_log.error("Enter valid region elements for the rows:" + invalidRows);
          addInputToContext(pCntxt, isAddOperation, id, name, srdsIn, length, "RGNDetailError");
          final String errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                               "RGN_INVALID_ELEMENTS");
          final Object[] args = new Object[1];
          args[0] = invalidRows;
          return MetaDataCaboUtil.sendErrorPage(MessageFormat.format(errorMsgToDisplay, args),
                                                pPage, "ProcessingError");
        }

        if (elementsVector.size() == 0) {
          m_log.error("ERROR: Region must contain atleast one region elmenet. Do not delete all region elements.");
          addInputToContext(pCntxt, isAddOperation, id, name, srdsIn, length, "RGNDetailError");
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "RGN_EMPTY_REGION_ELEMENTS"),
                                                pPage, "ProcessingError");
        }

        try {

          // The region is built from the page's target name and type, the posted id and name, and
          // the valid element names in table order. The third argument is passed as null.
          regionObj = new Region(pName, pType, null, id, name, elementsVector);
          m_log.debug("Region Detail");
          m_log.debug("Id = " + regionObj.getId());
          m_log.debug("Name = " + regionObj.getName());
          final Vector vec = regionObj.getRegionElements();
          m_log.debug("Elements = ");
          for (int k = 0; k < vec.size(); k++) {
            m_log.debug(vec.elementAt(k));
          }

          // checking done. Proceed to insert the rows to repository.

          conn = MetaDataUtil.getConnection(pCntxt);

          // Whether the region is added or modified follows the posted operation type. Exceptions
          // from either call are handled by the catch blocks below. Each of them puts the input
          // back under RGNDetailError so the user can correct it.
          final RegionDBHelper helper = new RegionDBHelper(conn);

          if (isAddOperation) {
            helper.add(regionObj);
          }
          else {
            helper.modify(regionObj);
          }

          // if the event is save and return, return to the main regions page
          if (evtType == 3) {
            // The main page is built from the current page's monitoring properties, so the target
            // context carries over to the regions list.
            final Page mainpage = MetaDataCaboUtil.getPageWithMntrProps(pPage,
                                                                        "monitoring/regionmain");
            final UIEventResult ev = new UIEventResult(mainpage);
            WebappHelpTopics.setHelpTopic(pCntxt.getServletRequest(), mainpage.getName());
            return ev;
          }
          else {
            // retrieve the regions data from repository and forward to the same RegionDetail page.
            final Region newRegion = (Region) helper.retrieve(regionObj);
            // The freshly read region replaces RGNCTXData with operation Modify. The next save
            // from this page therefore updates the region instead of adding it a second time.
            addInputToContext(pCntxt, false, newRegion);
            final UIEventResult ev = new UIEventResult(pPage);
            WebappHelpTopics.setHelpTopic(pCntxt.getServletRequest(), pPage.getName());
            return ev;
          }

        } // inner try
        catch (final MetaDataException mex) {
          m_log.error("Exception :", mex);
          // MetaDataException error codes get specific messages through getErrorMsg.
          // InvalidArgumentException and any other exception fall back to UNKNOWN_ERROR.
          final String errorMsgToDisplay = getErrorMsg(pCntxt, mex);
          addInputToContext(pCntxt, isAddOperation, id, name, srdsIn, length, "RGNDetailError");
          return MetaDataCaboUtil.sendErrorPage(errorMsgToDisplay, pPage, "ProcessingError");
        } // catch ends here
        catch (final InvalidArgumentException mex) {
          m_log.error("ERROR :", mex);
          final String errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                               "UNKNOWN_ERROR");
          addInputToContext(pCntxt, isAddOperation, id, name, srdsIn, length, "RGNDetailError");
          return MetaDataCaboUtil.sendErrorPage(errorMsgToDisplay, pPage, "ProcessingError");
        } // catch ends here
        catch (final Exception mex) {
          m_log.error("Exception : ", mex);
          addInputToContext(pCntxt, isAddOperation, id, name, srdsIn, length, "RGNDetailError");
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "UNKNOWN_ERROR"),
                                                pPage, "ProcessingError");
        } // catch ends here
        finally {
          // This runs on every exit from the try, including the successful returns, so the
          // connection is closed on the error paths as well.
          JDBCUtil.close(conn);
        }
      }
      else {
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                  "TGT_NAME_TYPE_MISSING_MSG"),
                                              null, null);
      }

    }
  } // end of storeRegionDetails

  /**
   * constructs an error message that needs to appear on the error page. The parameters are: pCntxt
   * - context of the currently active session. mEx - the exception thrown from the operation.
   */
  private static String getErrorMsg(final BajaContext pCntxt, final MetaDataException mEx) {
    // Returns null when either argument is null. Callers pass the result straight to the error
    // page.
    if (mEx == null || pCntxt == null) {
      return null;
    }

    final int errorCode = mEx.getErrorCode();
    String errorMsgToDisplay = "";

    if (m_log.isDebugEnabled()) {
      m_log.error("Error code = " + errorCode + ", Message " + mEx.getMessage());
    }

    // Codes map to message keys as follows: 1 ITEM_NOT_AVAILABLE_MSG, 2
    // INCONSISTENT_DATA_STORAGE_MSG, 3 STORAGE_ERROR_MSG, 4 DUPLICATE_REGION_NAME_MSG, 5
    // TGT_NAME_TYPE_MISSING_MSG, 6 INSUFFICIENT_PRIVILEGES_MSG. Code 7 is handled separately.
    switch (errorCode) {

      case 4:
        errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE, "DUPLICATE_REGION_NAME_MSG");
      break;

      case 3:
        errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE, "STORAGE_ERROR_MSG");
      break;

      case 1:
        errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE, "ITEM_NOT_AVAILABLE_MSG");
      break;

      case 2:
        errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                "INCONSISTENT_DATA_STORAGE_MSG");
      break;

      case 5:
        errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE, "TGT_NAME_TYPE_MISSING_MSG");
      break;

      case 6:
        errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                "INSUFFICIENT_PRIVILEGES_MSG");
      break;

      case 7:
        // Code 7 puts the exception's own message into DUPLICATE_REGION_MEMBER_MSG as argument 0.
        // A null message is replaced by an empty string, so the placeholder still receives an
        // argument.
        final Object[] args = new Object[1];
        args[0] = mEx.getMessage();
        final String errMsgToFormat = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                          "DUPLICATE_REGION_MEMBER_MSG");
        if (args[0] == null) {
          args[0] = "";
        }
        errorMsgToDisplay = MessageFormat.format(errMsgToFormat, args);
      break;
    }

    // If the lookup for a matched code returns null, the text falls back to UNKNOWN_ERROR.
    if (errorMsgToDisplay == null) {
      errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE, "UNKNOWN_ERROR");
    }

    return errorMsgToDisplay;
  } // end of getErrorMsg

  /**
   * Checks if this particular item is present in the itemsSelectedForDelete array.
   */
  private static boolean isThisSelectedIndex(final int item, final int itemsSelectedForDelete[]) {
    // A null or empty array selects nothing. Otherwise the method does a linear scan. For example,
    // with selected indices {0, 2}, item 2 gives true and item 1 gives false.
    if (itemsSelectedForDelete == null || itemsSelectedForDelete.length == 0) {
      return false;
    }

    for (int i = 0; i < itemsSelectedForDelete.length; i++) {
      if (item == itemsSelectedForDelete[i]) {
        return true;
      }
    }

    return false;
  } // isThisSelectedIndex

  /**
   * This method obtains the region data from the context and returns the dictionary data that is
   * requested for the Region detail page. getRegionDetails
   */
  public static DataObject getRegionDetails(final RenderingContext rctx, final String contextName,
                                            final String contextType)
    throws Exception {
    {
      DictionaryData dd = null;

      // This provider runs at render time for the detail page. Which source fills the table
      // depends on RGNCTXState, which the row-based addInputToContext writes.
      final BajaContext pCntxt = BajaRenderingContext.getBajaContext(rctx);

      // These three values come from handlers that ran earlier. RGNCTXData and CTXOperationType
      // come from the region-object addInputToContext, and RGNCTXState comes from the row-based
      // one.
      final Region inputRegion = (Region) pCntxt.getProperty("chronos.admin", "RGNCTXData");
      final String opType = (String) pCntxt.getProperty("chronos.admin", "CTXOperationType");
      final String state = (String) pCntxt.getProperty("chronos.admin", "RGNCTXState");

      dd = new DictionaryData();

      // The two redisplay states rebuild the table from the posted data set stored in the context,
      // not from a region object. The user therefore sees exactly what was typed.
      if (state != null
          && (state.equalsIgnoreCase("RGNAddMoreRows") || state.equalsIgnoreCase("RGNDetailError"))) {
        // request returned from the same page. Need to list the current info for further modification.
        final String id = (String) pCntxt.getProperty("chronos.admin", "RGNCTXId");
        final String name = (String) pCntxt.getProperty("chronos.admin", "RGNCTXName");
        // RGNCTXNumberOfElements must be set whenever one of these states is. It must also be no
        // larger than the stored data set's length, because the loops below read that many items
        // by index.
        final int numElements = ((Integer) pCntxt.getProperty("chronos.admin",
                                                              "RGNCTXNumberOfElements")).intValue();
        final ServletRequestDataSet srdsIn = (ServletRequestDataSet) pCntxt.getProperty("chronos.admin",
                                                                                        "RGNCTXElements");

        dd.put("RegionIdValue", id);
        dd.put("RegionNameValue", name);
        dd.put("OperationTypeValue", opType);

        DataObject rows[] = null;

        m_log.debug("Adding Operation type =" + opType);

        if (state.equalsIgnoreCase("RGNAddMoreRows")) {

          // Add-more-rows keeps every posted row, blank ones included, and appends one empty row.
          // For example, three posted rows render as four.
          rows = new DataObject[numElements + 1];

          // transfer the old items
          for (int i = 0; i < numElements; i++) {
            final DataObject elemObj = srdsIn.getItem(i);

            final Hashtable tb = new Hashtable();
            final String elemEntry = (String) elemObj.selectValue(null, "RegionElement");
            // Both the id value and the display value of each rebuilt row are set to the element
            // name.
            tb.put("RegionElementIdValue", elemEntry);
            tb.put("RegionElementValue", elemEntry);
            m_log.debug("Adding RegionElementValue = " + elemEntry);

            rows[i] = new DictionaryData(tb);
          } // for i

          // add one more row for the displayed table

          for (int i = numElements; i < numElements + 1; i++) {
            final Hashtable tb = new Hashtable();
            tb.put("RegionElementValue", "");
            m_log.debug("Adding RegionElementValue = empty");

            rows[i] = new DictionaryData(tb);
          } // for i

        } // if addrows

        else {
          // Error redisplay keeps exactly the posted rows, without the extra blank row.
          rows = new DataObject[numElements];
          for (int i = 0; i < numElements; i++) {
            // add the element's values

            final DataObject elemObj = srdsIn.getItem(i);

            final Hashtable tb = new Hashtable();
            final String elemEntry = (String) elemObj.selectValue(null, "RegionElement");
            tb.put("RegionElementIdValue", elemEntry);
            tb.put("RegionElementValue", elemEntry);
            m_log.debug("Adding RegionElementValue = " + elemEntry);

            rows[i] = new DictionaryData(tb);

          } // for

        } // else

        DataObject finalRows = new ArrayDataSet(rows);
        dd.put("row", finalRows);
      }
      else {

        // Outside the redisplay states the page starts from RGNCTXData. An Add shows an empty id
        // and name, and any other operation type shows the stored region's id and name.
        if (opType.equals("Add")) {
          dd.put("RegionIdValue", "");
          dd.put("RegionNameValue", "");
        }
        else {
          dd.put("RegionIdValue", inputRegion.getId());
          dd.put("RegionNameValue", inputRegion.getName());
        }
        dd.put("OperationTypeValue", opType);

        DataObject rows[] = null;

        // Populate the list of region elements

        final Vector vecRegionElements = inputRegion.getRegionElements();

        // The element rows come from the region object even for an Add. The table always has one
        // more row than there are elements. For example, two stored elements give three rows, the
        // last of them blank.
        final int nElements = vecRegionElements.size();

        // Always add an empty row at the end
        rows = new DataObject[nElements + 1];

        int i = 0;
        for (i = 0; i < vecRegionElements.size(); i++) {
          final Hashtable tb = new Hashtable();
          tb.put("RegionElementValue", vecRegionElements.elementAt(i));
          rows[i] = new DictionaryData(tb);
        }
        // This loop starts where the first loop stopped and fills the one remaining slot with an
        // empty value.
        for (i = i; i < nElements + 1; i++) {
          final Hashtable tb = new Hashtable();
          tb.put("RegionElementValue", "");
          rows[i] = new DictionaryData(tb);
        }

        DataObject finalRows = new ArrayDataSet(rows);
        dd.put("row", finalRows);
      } // else

      // The detail table has a single column, titled with the SUB_DOM_TXT text.
      final GenDataObjectList gdol = new GenDataObjectList(false);
      DictionaryData dictData = new DictionaryData();
      String columnName = null;
      columnName = UserMntrUtil.getStr(rctx, CLASS_NAME, "SUB_DOM_TXT");
      dictData = new DictionaryData();
      dictData.put("columnName", columnName);
      gdol.addItem(dictData);
      dd.put("column", gdol);
      dd.put("alternateText", UserMntrUtil.getNoResultsString(pCntxt));

      // After the dictionary is built, RGNCTXData is replaced by an empty Region and the operation
      // is set to Modify. RGNCTXState and the stored rows are left unchanged.
      addInputToContext(pCntxt, false, null);
      return dd;
    }
  } // end of getRegionDetails

  /**
   * This method returns the global regions that have been defined. getAllRegions
   */
  public static DataObject getAllRegions(final RenderingContext rc, final String ctxName,
                                         final String ctxType)
    throws Exception {
    {
      DictionaryData dd = null;

      final BajaContext pCntxt = BajaRenderingContext.getBajaContext(rc);
      final Page pPage = BajaRenderingContext.getPage(rc);

      final String targetName = PageUtil.getDecodedProperty(pPage, "target");

      // Without a decoded target or type property the provider returns null, before any connection
      // is opened.
      if (targetName == null) {
        return null;
      }

      final String targetType = PageUtil.getDecodedProperty(pPage, "type");

      if (targetType == null) {
        return null;
      }

      Connection conn = null;

      DataObject finalRows = null;

      // The connection is acquired before the try, so a failure here reaches the caller as an
      // exception. Only failures inside the try turn into a ProcessingError entry, and the finally
      // still closes conn.
      conn = MetaDataUtil.getConnection(pCntxt);

      try {

        final TargetContext tCntxt = new TargetContext(targetName, targetType);

        final RegionDBHelper helper = new RegionDBHelper(conn);
        // This reads every region defined for this target name and type. Each region becomes one
        // table row.
        final Region[] allRegions1 = (Region[]) helper.retrieveAll(tCntxt);

        final DataObject rows[] = new DataObject[allRegions1.length];

        // maximum number of characters shown for the region members
        final int maxChars = 80;
        Region aRegion = null;

        String elementArray = "";

        m_log.debug("Number of Regions= " + allRegions1.length);

        for (int i = 0; i < allRegions1.length; i++) {

          final Hashtable tb = new Hashtable();
          aRegion = allRegions1[i];

          // RegionNameValue
          tb.put("RegionNameValue", aRegion.getName());

          // RegionElementValue
          final Vector regionElements = aRegion.getRegionElements();
          final StringBuffer elemBuf = new StringBuffer();

          // Members are joined with ", " until the next one would pass maxChars (80). A middle
          // member that does not fit ends the list. A last member that does not fit is replaced by
          // "...". For example, "east" and "west" give: j=0, 0+2+4=6 fits, so "east, " is added;
          // j=1 is last, 6+4=10 fits, so the result is "east, west".
          for (int j = 0; j < regionElements.size(); j++) {
            final int cur = elemBuf.length(); // the current size.
            final String curElem = (String) regionElements.elementAt(j);

            if (j == regionElements.size() - 1) // last element
            {
              if ((cur + curElem.length()) > maxChars) {
                elemBuf.append("...");
                break;
              }
              else {
                elemBuf.append(curElem);
              }
            }
            else {
              if ((cur + ", ".length() + curElem.length()) > maxChars) {
                break;
              }
              else {
                elemBuf.append(curElem + ", ");
              }
            }
          } // for j

          // Each row carries the region name, the shortened member text and the region id.
          tb.put("RegionElementValue", elemBuf.toString());
          tb.put("RegionIdValue", aRegion.getId());

          rows[i] = new DictionaryData(tb);

        } // for i

        finalRows = new ArrayDataSet(rows);

        // create a new dictionary data with this data as "row"

        dd = new DictionaryData("row", finalRows);

        // The column titles and formats are attached to the same dictionary that holds the rows.
        populateColumnTitles(pCntxt, dd);
        return dd;

      } // inner try
      catch (final MetaDataException mdex) {
        m_log.error("Got MetaDataException", mdex);
        // Code 5 keeps its specific TGT_NAME_TYPE_MISSING_MSG text through getErrorMsg. Every
        // other failure shows the generic RGN_TABLE_ERROR_MSG. In every case the returned
        // dictionary holds only a ProcessingError entry and no rows.
        final int errCode = mdex.getErrorCode();
        String errStr = null;
        if (errCode == 5) {
          errStr = getErrorMsg(pCntxt, mdex);
        }
        else {
          errStr = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE, "RGN_TABLE_ERROR_MSG");
        }
        final Hashtable tb = new Hashtable();
        tb.put("ProcessingError", errStr);
        return new DictionaryData(tb);
      } // catch ends here
      catch (final InvalidArgumentException iex) {
        m_log.error("Got InvalidArgumentException:  " + iex);
        final String errStr = UserMntrUtil.getStr(rc, CH_RES_BUNDLE, "RGN_TABLE_ERROR_MSG");
        final Hashtable tb = new Hashtable();
        tb.put("ProcessingError", errStr);
        return new DictionaryData(tb);
      } // catch ends here
      catch (final Exception mex) {
        m_log.error("Exception: ", mex);
        final String errStr = UserMntrUtil.getStr(rc, CH_RES_BUNDLE, "RGN_TABLE_ERROR_MSG");
        final Hashtable tb = new Hashtable();
        tb.put("ProcessingError", errStr);
        return new DictionaryData(tb);

      } // catch ends here
      finally {
        JDBCUtil.close(conn);
      }

    }
  } // end of getAllRegions

  /**
   * populate the column title models. This method is called by getAllRegions.
   */
  private static void populateColumnTitles(final BajaContext pCntxt, final DictionaryData dd) {
    // A null dictionary means nothing is added.
    if (dd == null) {
      return;
    }

    // The two lists are index-aligned: gdol1 holds the column titles and gdol2 the matching
    // formats. The name column (30% width) must be added before the members column (70%) in both
    // lists, or titles and widths will no longer line up.
    final GenDataObjectList gdol1 = new GenDataObjectList(false);
    final GenDataObjectList gdol2 = new GenDataObjectList(false);

    DictionaryData dictData = null;
    String columnName = null;

    // add column formats.
    // name column
    {

      dictData = new DictionaryData();
      dictData.put("columnDataFormat", "textFormat");
      dictData.put("width", "30%");
      gdol2.addItem(dictData);
    }
    columnName = UserMntrUtil.getStr(pCntxt, CLASS_NAME, "NAME_TXT");
    dictData = new DictionaryData();
    dictData.put("columnName", columnName);
    gdol1.addItem(dictData);
    // region memebers column.
    {

      dictData = new DictionaryData();
      dictData.put("columnDataFormat", "textFormat");
      dictData.put("width", "70%");
      gdol2.addItem(dictData);
    }
    columnName = UserMntrUtil.getStr(pCntxt, CLASS_NAME, "SUB_DOM_TXT");
    dictData = new DictionaryData();
    dictData.put("columnName", columnName);
    gdol1.addItem(dictData);
    dd.put("column", gdol1);

    // add the column formats
    dd.put("columnFormats", gdol2);

    dd.put("alternateText", UserMntrUtil.getNoResultsString(pCntxt));
  } // end of populateColumnTitles

  /**
   * This method obtains the region data from the context and returns the dictionary data that is
   * requested for the Region delete warning page. getRegionDeleteWarningData
   */
  public static DataObject getRegionDeleteWarningData(final RenderingContext rctx,
                                                      final String contextName,
                                                      final String contextType)
    throws Exception {
    {
      String msg = null;

      final BajaContext pCntxt = BajaRenderingContext.getBajaContext(rctx);
      final Page pPage = BajaRenderingContext.getPage(rctx);

      // This reads the region that deleteRegionWarning stored. With no region in the context the
      // provider returns null.
      final Region inputRegion = (Region) pCntxt.getProperty("chronos.admin", "RGNCTXData");

      if (inputRegion == null) {
        // no region in the context.
        return null;
      }

      final DictionaryData dd = new DictionaryData();

      // add the warning image for the page.
      dd.put("image", BajaUtil.getContextPath(pCntxt, "images/warning.gif"));
      dd.put("RegionIdValue", inputRegion.getId());

      // form the message.
      final Object[] args = new Object[1];
      args[0] = inputRegion.getName();
      // The message is read directly from the resource bundle in the rendering locale, with the
      // region name as argument 0.
      final Locale l = rctx.getLocaleContext().getLocale();
      msg = ResourceBundle.getBundle(ChronosResourceBundle.class.getName(),
                                     l).getString("RGN_DEL_WARN_PMPT");
      msg = MessageFormat.format(msg, args);
      dd.put("RGNdeleteWarnMsg", msg);

      // As in getRegionDetails, RGNCTXData is reset to an empty Region with operation Modify once
      // the page data is built.
      addInputToContext(pCntxt, false, null);
      return dd;
    }
  } // end of getRegionDeleteWarningData

  /**
   * This method is used to obtain user selection from the region table and then navigate to the
   * region delete warn page. deleteRegionWarning
   */
  public static EventResult deleteRegionWarning(BajaContext pCntxt, Page pPage, PageEvent pEvt)
    throws Throwable {
    {
      final String pName = PageUtil.getDecodedProperty(pPage, "target");
      final String pType = PageUtil.getDecodedProperty(pPage, "type");

      if (pName != null && pType != null) {

        // get the user selection and then continue

        final String selectedItemId = MetaDataUtil.getSelectedItem(pCntxt, "RegionTable",
                                                                   "RegionId");
        m_log.debug("Selected Item id = " + selectedItemId);

        // check if the user has enough privilege.
        Connection pConn = null;
        try {

          pConn = MetaDataUtil.getConnection(pCntxt);

          // Any nonzero result from the privilege lookup counts as insufficient privileges. A
          // MetaDataException during the check shows STORAGE_ERROR_MSG and is not mapped through
          // getErrorMsg. This first connection is closed before the region is loaded on a second
          // one.
          if (MetaDataUtil.getHasPrivilege(pName, pType, 12, pConn) != 0) {

            return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                      "INSUFFICIENT_PRIVILEGES_MSG"),
                                                  pPage, "ProcessingError");
          }
        } // inner try
        catch (final MetaDataException mEx) {
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "STORAGE_ERROR_MSG"),
                                                pPage, "ProcessingError");
        } // catch
        catch (final Exception mEx) {
          m_log.error(mEx);
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "UNKNOWN_ERROR"),
                                                pPage, "ProcessingError");
        }
        finally {
          JDBCUtil.close(pConn);
        }

        if (selectedItemId != null && !selectedItemId.equals("")) {
          final Page targetPage = MetaDataCaboUtil.getPageWithMntrProps(pPage,
                                                                        "monitoring/regiondeletewarn");
          // The result page is prepared first but is only returned if loading the region succeeds.
          // Otherwise one of the catch blocks returns an error page instead.
          final UIEventResult ev = new UIEventResult(targetPage);
          {
            // Add the required region data to the context, as we will be dealing with it for the
            // warning on page.

            String targetId = null;

            final Region selectedRegionObj = new Region();
            targetId = pEvt.getParameter("TargetId");

            RegionDBHelper helper = null;
            Connection conn = null;
            try {

              // The lookup key is the page's target name and type, the posted TargetId and the
              // selected region id.
              selectedRegionObj.setTargetName(pName);
              selectedRegionObj.setTargetType(pType);
              selectedRegionObj.setTargetId(targetId);
              selectedRegionObj.setId(selectedItemId);

              // real selection comes here.
              // open connection and get the JDBC connection

              conn = MetaDataUtil.getConnection(pCntxt);

              helper = new RegionDBHelper(conn);

              final Region regionObj = (Region) helper.retrieve(selectedRegionObj);

              // The region is stored with operation Modify so that getRegionDeleteWarningData can
              // show its name and id on the warning page.
              addInputToContext(pCntxt, false, regionObj);

            } // inner try ends here.
            catch (final InvalidArgumentException iex) {
              final String errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                   "UNKNOWN_ERROR");
              m_log.error("Got InvalidArgumentException ", iex);
              return MetaDataCaboUtil.sendErrorPage(errorMsgToDisplay, pPage, "ProcessingError");
            } // catch ends here
            catch (final MetaDataException mEx) {
              m_log.error("Got MetaDataException  ", mEx);
              final String errorMsgToDisplay = getErrorMsg(pCntxt, mEx);
              return MetaDataCaboUtil.sendErrorPage(errorMsgToDisplay, pPage, "ProcessingError");
            } // catch ends here
            catch (final Exception ex) {
              m_log.error("Exception: " + ex);
              return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                        "UNKNOWN_ERROR"),
                                                    pPage, "ProcessingError");
            } // catch ends here
            finally {
              JDBCUtil.close(conn);
            }

          }
          WebappHelpTopics.setHelpTopic(pCntxt.getServletRequest(), targetPage.getName());
          return ev;
        } // selectedItemId !=null

        else {
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "SELECT_ITEM_FOR_ACTION_MSG"),
                                                pPage, "ProcessingError");
        }

      } // pName,ptype != null

      else {
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                  "TGT_NAME_TYPE_MISSING_MSG"),
                                              null, null);
      }
    }
  } // end of deleteRegionWarning

  /**
   * This method is used to delete a region. deleteRegion
   */
  public static EventResult deleteRegion(BajaContext pCntxt, Page pPage, PageEvent pEvt)
    throws Throwable {
    {
      // navigate to the main page in any case.
      final Page mainPage = MetaDataCaboUtil.getPageWithMntrProps(pPage, "monitoring/regionmain");
      // The main page is built up front because every outcome that is not an error returns to it,
      // a declined confirmation included.
      final UIEventResult ev = new UIEventResult(mainPage);

      final String pName = PageUtil.getDecodedProperty(pPage, "target");
      final String pType = PageUtil.getDecodedProperty(pPage, "type");

      if (pName != null && pType != null) {

        final String eventName = pEvt.getName();

        // Only the confirmation event named Yes deletes anything. Any other event name skips
        // straight to the main regions page.
        if (eventName.equals("Yes")) {
          // go ahead with the event. delete the region.
          final String selectedId = pEvt.getParameter("RegionId");

          m_log.debug("Selected Item id = " + selectedId);

          // An empty or missing RegionId on a Yes is refused with SELECT_ITEM_FOR_ACTION_MSG, and
          // no connection is opened.
          if (selectedId == null || selectedId.equals("")) {
            return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                      "SELECT_ITEM_FOR_ACTION_MSG"),
                                                  pPage, "ProcessingError");

          }

          Connection conn = null;

          final Region delRegion = new Region();
          final String targetId = pEvt.getParameter("TargetId");

          try {

            delRegion.setTargetName(pName);
            delRegion.setTargetType(pType);
            delRegion.setTargetId(targetId);
            delRegion.setId(selectedId);

            // real deletion comes here.
            // open connection and get the helper

            conn = MetaDataUtil.getConnection(pCntxt);

            final RegionDBHelper helper = new RegionDBHelper(conn);
            helper.delete(delRegion);

          } // inner try ends here.
          catch (final MetaDataException mEx) {
            m_log.error("Excetion", mEx);
            // Error code 1, which getErrorMsg maps to ITEM_NOT_AVAILABLE_MSG, returns a null
            // result instead of an error page. Every other code shows its mapped message.
            if (mEx.getErrorCode() == 1) {
              return null;
            }
            else {
              final String errorMsgToDisplay = getErrorMsg(pCntxt, mEx);
              return MetaDataCaboUtil.sendErrorPage(errorMsgToDisplay, pPage, "ProcessingError");
            }
          } // catch ends here
          catch (final InvalidArgumentException iex) {
            m_log.error("Excetion", iex);
            final String errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                 "UNKNOWN_ERROR");
            return MetaDataCaboUtil.sendErrorPage(errorMsgToDisplay, pPage, "ProcessingError");
          } // catch ends here
          catch (final Exception mex) {
            m_log.error("Exception :", mex);
            final String errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                 "UNKNOWN_ERROR");
            return MetaDataCaboUtil.sendErrorPage(errorMsgToDisplay, pPage, "ProcessingError");
          } // catch ends here
          finally {
            JDBCUtil.close(conn);
          }

        } // if yes

        WebappHelpTopics.setHelpTopic(pCntxt.getServletRequest(), mainPage.getName());
        return ev;
      } // pname,ptype != null

      else {
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                  "TGT_NAME_TYPE_MISSING_MSG"),
                                              null, null);
      }
    }

  } // end of deleteRegion

  /**
   * Method to prepare the destination string for adding more rows to the region detail page.
   */
  public static String getAddMoreRowsDestination(final BajaContext pCntxt, final Page pPage,
                                                 final String operationType) {
    // This builds a URL back to the regiondetail page. It carries the page properties and the
    // operation type, and adds an addRows event.
    String url = ServletUtil.getServletContextPath(pCntxt.getServletRequest(),
                                                   "monitoring/regiondetail");

    final Hashtable uriParam = new Hashtable();
    Hashtable urlParam = null;
    String metricType = null;
    String objType = null;

    uriParam.put("target", PageUtil.getDecodedProperty(pPage, "target"));
    uriParam.put("type", PageUtil.getDecodedProperty(pPage, "type"));
    // pageType is given the decoded target property, the same value placed under target.
    uriParam.put("pageType", PageUtil.getDecodedProperty(pPage, "target"));

    metricType = PageUtil.getDecodedProperty(pPage, "metric");

    // A missing metric defaults to "latency", and a missing objType below defaults to "byReg".
    // Both keys are therefore always present in the URL.
    if (metricType == null) {
      metricType = "latency";
    }

    uriParam.put("metric", metricType);
    objType = PageUtil.getDecodedProperty(pPage, "objType");

    if (objType == null) {
      objType = "byReg";
    }
    uriParam.put("objType", objType);

    uriParam.put("OperationType", operationType);
    urlParam = new Hashtable();
    // The addRows event is placed in the separate URL-level table, not among the page properties
    // passed as uriParam.
    urlParam.put("event", "addRows");
    url = PageUtil.getDestination(url, uriParam, urlParam);
    return url;
  } // getAddMoreRowsDestination

  /**
   * Called when user selects the modify from the region table
   * 
   */
  public static EventResult showModifyPage(BajaContext pCntxt, Page pPage, PageEvent pEvt)
    throws Throwable {
    {
      final String pName = PageUtil.getDecodedProperty(pPage, "target");
      final String pType = PageUtil.getDecodedProperty(pPage, "type");

      if (pName != null && pType != null) {

        final Page targetPage = MetaDataCaboUtil.getPageWithMntrProps(pPage,
                                                                      "monitoring/regiondetail");

        final UIEventResult ev = new UIEventResult(targetPage);

        // Add the required region data to the context, as we will be dealing with it when at
        // region detail page.

        final String selectedItemId = MetaDataUtil.getSelectedItem(pCntxt, "RegionTable",
                                                                   "RegionId");
        m_log.debug("Selected Item id = " + selectedItemId);

        // A missing selection is refused before any connection is opened or any privilege is
        // checked.
        if (selectedItemId == null || selectedItemId.equals("")) {
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "SELECT_ITEM_FOR_ACTION_MSG"),
                                                pPage, "ProcessingError");
        }

        // variable declarations

        String targetId = null;

        final Region selectedRegionObj = new Region();
        targetId = pEvt.getParameter("TargetId");

        RegionDBHelper helper = null;
        Connection conn = null;
        try {

          selectedRegionObj.setTargetName(pName);
          selectedRegionObj.setTargetType(pType);
          selectedRegionObj.setTargetId(targetId);
          selectedRegionObj.setId(selectedItemId);

          // real selection comes here.
          // open connection and get the helper

          conn = MetaDataUtil.getConnection(pCntxt);

          // The privilege check reuses the connection that the region lookup then uses. Any
          // nonzero result stops the handler before the region is read.
          if (MetaDataUtil.getHasPrivilege(pName, pType, 12, conn) != 0) {

            return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                      "INSUFFICIENT_PRIVILEGES_MSG"),
                                                  pPage, "ProcessingError");
          }

          helper = new RegionDBHelper(conn);

          final Region regionObj = (Region) helper.retrieve(selectedRegionObj);

          // The region is stored with operation Modify, so getRegionDetails fills the id, name and
          // element rows from it, and a later save modifies it.
          addInputToContext(pCntxt, false, regionObj);

        } // inner try ends here.
        catch (final InvalidArgumentException iex) {
          m_log.error("Got InvalidArgumentException  ", iex);
          final String errorMsgToDisplay = UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                               "UNKNOWN_ERROR");
          return MetaDataCaboUtil.sendErrorPage(errorMsgToDisplay, pPage, "ProcessingError");
        } // catch ends here
        catch (final MetaDataException mEx) {
          m_log.error("Got MetaDataException  ", mEx);
          final String errorMsgToDisplay = getErrorMsg(pCntxt, mEx);
          return MetaDataCaboUtil.sendErrorPage(errorMsgToDisplay, pPage, "ProcessingError");
        } // catch ends here
        catch (final Exception ex) {
          m_log.error("Got Exception:", ex);
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "UNKNOWN_ERROR"),
                                                pPage, "ProcessingError");
        } // catch ends here
        finally {
          JDBCUtil.close(conn);
        }

        WebappHelpTopics.setHelpTopic(pCntxt.getServletRequest(), targetPage.getName());
        return ev;

      } // pName,ptype != null
      else {
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                  "TGT_NAME_TYPE_MISSING_MSG"),
                                              null, null);
      }
    }

  } // showModifyPage

  /**
   * Called when user selects 'Add' from the main regions page.
   * 
   */
  public static EventResult showAddPage(BajaContext pCntxt, Page pPage, PageEvent pEvt)
    throws Throwable {
    {
      final String pName = PageUtil.getDecodedProperty(pPage, "target");
      final String pType = PageUtil.getDecodedProperty(pPage, "type");

      if (pName != null && pType != null) {

        // check if the user has enough privilege.
        Connection pConn = null;
        try {

          pConn = MetaDataUtil.getConnection(pCntxt);

          // Any nonzero result means insufficient privileges. A MetaDataException during the check
          // shows STORAGE_ERROR_MSG.
          if (MetaDataUtil.getHasPrivilege(pName, pType, 12, pConn) != 0) {

            return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                      "INSUFFICIENT_PRIVILEGES_MSG"),
                                                  pPage, "ProcessingError");
          }
        } // inner try
        catch (final MetaDataException mEx) {
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "STORAGE_ERROR_MSG"),
                                                pPage, "ProcessingError");
        } // catch
        catch (final Exception mEx) {
          m_log.error(mEx);
          return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                    "UNKNOWN_ERROR"),
                                                pPage, "ProcessingError");
        }
        finally {
          JDBCUtil.close(pConn);
        }

        final Page targetPage = MetaDataCaboUtil.getPageWithMntrProps(pPage,
                                                                      "monitoring/regiondetail");

        // The context receives an empty Region with operation Add, so getRegionDetails shows an
        // empty id and name. RGNCTXState is not changed here.
        final UIEventResult ev = new UIEventResult(targetPage);

        // add blank to the context, so the page is displayed for adding regions.
        addInputToContext(pCntxt, true, null);
        WebappHelpTopics.setHelpTopic(pCntxt.getServletRequest(), targetPage.getName());
        return ev;
      } // pName,pType != null.
      else {
        return MetaDataCaboUtil.sendErrorPage(UserMntrUtil.getStr(pCntxt, CH_RES_BUNDLE,
                                                                  "TGT_NAME_TYPE_MISSING_MSG"),
                                              null, null);
      }
    }
  } // showAddPage

  /**
   * Stores the entered region detail input and its state in the context.
   * 
   */
  private static void addInputToContext(final BajaContext pCntxt, final boolean addOperation,
                                        final String id, final String name, final DataObject dd,
                                        final int length, final String regionState) {
    // A null context means nothing is stored.
    if (pCntxt == null) {
      return;
    }

    // The state tells getRegionDetails how to rebuild the table. RGNAddMoreRows appends a blank
    // row, and RGNDetailError redisplays the posted rows as they are.
    pCntxt.setProperty("chronos.admin", "RGNCTXState", regionState);

    // add the id, name, and elements info to the context.
    pCntxt.setProperty("chronos.admin", "RGNCTXId", id);
    pCntxt.setProperty("chronos.admin", "RGNCTXName", name);
    // The data set is stored as passed and read back by index in getRegionDetails. length must
    // therefore not exceed its row count.
    pCntxt.setProperty("chronos.admin", "RGNCTXElements", dd);
    pCntxt.setProperty("chronos.admin", "RGNCTXNumberOfElements", new Integer(length));

    // This records the operation so that the redisplayed page posts the same OperationType back,
    // keeping add and modify apart.
    if (addOperation) {
      pCntxt.setProperty("chronos.admin", "CTXOperationType", "Add");
    }
    else {
      pCntxt.setProperty("chronos.admin", "CTXOperationType", "Modify");
    }

  } // end of addInputToContext

  /**
   * add the region data to the context property.
   */
  private static void addInputToContext(final BajaContext pCntxt, final boolean addOperation,
                                        Region regionObj) {
    // A null region is replaced by a new empty Region, so this method always puts a non-null
    // object under RGNCTXData.
    if (regionObj == null) {
      regionObj = new Region();
    }

    // This overload leaves RGNCTXState, the id, the name and the stored rows untouched. Whatever
    // state the row-based overload wrote earlier still applies.
    pCntxt.setProperty("chronos.admin", "RGNCTXData", regionObj);

    if (addOperation) {
      pCntxt.setProperty("chronos.admin", "CTXOperationType", "Add");
    }
    else {
      pCntxt.setProperty("chronos.admin", "CTXOperationType", "Modify");
    }
  } // end of addInputToContext

}
