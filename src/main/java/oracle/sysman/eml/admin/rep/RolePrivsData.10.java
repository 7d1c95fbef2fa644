package oracle.sysman.eml.admin.rep;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdk.SortVector;

/**
 * Static helpers that read and write the role wizard's state in a cached Hashtable, which
 * getCachedObject and setCachedObject load and store.
 */
public class RolePrivsData
  implements Constants, RepConstants
{


  /**
   * Gets the list of available users for a role/user mapping
   *
   * @param context      context to use
   * @param selectedUserIds the array of selected users
   * @param roleName name of the role
   * @return  generic list data object representing the available users
   */
  public static GenDataObjectList getAvailableUsers(BajaContext context,
                                                    String[] selectedUserIds,
                                                    String roleName)
  {

    if (m_log.isInfoEnabled()) m_log.info("entry");

    DictionaryData availUserData = null;

    int counterOne = 0, counterTwo=0, counterThree=0;

    // get the cached object
    Hashtable cachedObject = getCachedObject(context);

    // used to hold data objects
    GenDataObjectList sortableNls =
        new GenDataObjectList(false);

    // get the columns of data
    String[] availUserIds =
        (String[])cachedObject.get("availUser");


    // If the cache has no "availUser" entry, the list is empty and the method returns an empty
    // list.
    if (availUserIds == null)
    {
      // if no data available use an empty array
      availUserIds = new String[0];
    }

    if (selectedUserIds == null)
    {
      // if no data available use an empty array
      selectedUserIds = new String[0];
    }

    // Filtering runs only when both lists have entries. With no selection, the cached available
    // users are returned in their existing order.
    if (selectedUserIds.length > 0 && availUserIds.length > 0)
    {
      // remove selected from available
      Vector newAvail = new Vector();

      // setup sorters
      Collator sorter = Collator.getInstance(Locale.getDefault());
      // Each key array runs parallel to its id array. quickSortItemsByCollKey reorders both
      // together, so after the sort ids[i] still matches keys[i].
      CollationKey[] availKeys = new CollationKey[availUserIds.length];
      CollationKey[] selectKeys = new CollationKey[selectedUserIds.length];

      // default key
      CollationKey nullKey = sorter.getCollationKey("");

      // build keys for avail
      for(counterTwo = 0; counterTwo < availUserIds.length; counterTwo++)
      {
        availKeys[counterTwo] =
            sorter.getCollationKey(availUserIds[counterTwo]);

        // getCollationKey returns null for a null id. The empty-string key stands in so the sort
        // never sees a null key.
        if (availKeys[counterTwo] == null)
        {
          // if no key use empty string as key
          availKeys[counterTwo] = nullKey;
        }
      }

      // sort keys and elements
      SortVector.quickSortItemsByCollKey(availKeys, availUserIds);

      // build keys for select
      for(counterOne = 0; counterOne < selectedUserIds.length; counterOne++)
      {
        selectKeys[counterOne] =
            sorter.getCollationKey(selectedUserIds[counterOne]);

        if (selectKeys[counterOne] == null)
        {
          // if no key use empty string as key
          selectKeys[counterOne] = nullKey;
        }
      }

      // sort keys and elements
      SortVector.quickSortItemsByCollKey(selectKeys, selectedUserIds);

      // This is a sorted-merge difference, and it relies on both arrays being in the same collator
      // order. For example, available [A,B,C] with selected [B,D] gives: A<B so A is kept, B==B so
      // both advance, C<D so C is kept. The result is [A,C].
      for(counterTwo=0, counterOne=0;
          counterTwo < availUserIds.length &&
          counterOne < selectedUserIds.length; )
      {
        // The comparison must use the same collator as the sort. Otherwise the merge walks past
        // equal names without matching them.
        int res =
            sorter.compare(availUserIds[counterTwo],
                               selectedUserIds[counterOne]);

        // Only one available entry is removed per matching selected entry. A duplicated available
        // user survives once, and a duplicated selected user just advances at the else branch.
        if (res == 0)
        {
          // equal so skip both selected and available
          if (m_log.isDebugEnabled()) m_log.debug("Found selected user " +
                                                      selectedUserIds[counterOne]);
          ++counterTwo;
          ++counterOne;
        }
        else if (res < 0)
        {
          if (m_log.isDebugEnabled()) m_log.debug("Found available user " +
                                                      availUserIds[counterTwo]);

          // add available since comparisom returned less than current available
          newAvail.addElement(availUserIds[counterTwo]);

          // go to next available
          ++counterTwo;
        }
        else
        {
          // go to next selected
          ++counterOne;
        }
      }

      // add and remaining available entires to the new list
      while(counterTwo < availUserIds.length)
      {
        if (m_log.isDebugEnabled()) m_log.debug("Found available user " +
                                                      availUserIds[counterTwo]);

        newAvail.addElement(availUserIds[counterTwo]);
        ++counterTwo;
      }

      // set available array to new array
      availUserIds = new String[newAvail.size()];
      // The filtered list is in collation order, not in the original cached order.
      newAvail.copyInto(availUserIds);
    }

    // Each user becomes one row whose only key is "availUser".
    for(counterThree = 0; counterThree < availUserIds.length; counterThree++)
    {
      availUserData = new DictionaryData();

      // put the user name in dictionary
      availUserData.put("availUser",
                        availUserIds[counterThree]);

      // add to list
      sortableNls.addItem(availUserData);

      if (m_log.isDebugEnabled()) m_log.debug("Adding available user " +
                                                  availUserIds[counterThree]);
    }

    return sortableNls;
  }


/**
 * Used to process data collected from a page.  When called by a handler it performs the following:
 *    <ul>
 *    <li>decodes pageproperties to allow page-state retrieval
 *    <li>retrieves current cached data-structures used to hold data in global DataObject cache
 *    <li>retrieves event parameters and page state property values for processing
 *    <li>stores values in cached data structures according to the page from which the call originated
 *    </ul>
 *
 * @param context  context to use
 * @param page the current page object
 * @param event the current event object determines which page caused action
 *
 * @return will contain error message string (if necessary) if errors occured
 */
  private static String setData(BajaContext context,
                                Page page, PageEvent event)

  {
    if (m_log.isInfoEnabled()) m_log.info("Entry");

    // The page properties must be decoded before any getDecodedProperty call below.
    PageUtil.decodePageProperties(page);

    int sysPrivTableLength = 0;

    String thisPage = page.getName();

    String operation = PageUtil.getDecodedProperty(page, "operation");

    // used to collect data for cachd objects
    Hashtable cachedObject = null;
    String[][] tempTwo = null;
    String[][] tempMulti = null;

    int targetPrivLength = 0;

    String[] tempOne = null;

    Vector temp_selected_vector;

    String roleName = "";
    String desStart = "";

    // string used to hold error message content if errors occured during processing
    String errMsg = "";

    CacheManager cacheManager =
        (CacheManager)ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

    HttpServletRequest request = context.getServletRequest();
    // getSession() creates a session if none exists. The returned session is not kept.
    request.getSession();

    // retrieve resourceBundle
    ResourceBundle bundle =
        NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);

    int selectColumnLength = 0;

    PageUtil.getDecodedProperty(page, "typeChoice");

    String actionCommand = event.getName();

    // retrieve cached data
    cachedObject = getCachedObject(context);

    // This column count sizes every row of "selected_target_privs". Rows built below write index
    // 5, so the count must be at least 6.
    selectColumnLength = getColumnSize(context,
                                     cachedObject);

    if (m_log.isInfoEnabled()) m_log.info("pageName=" + thisPage);

    // system page stores the role description
   if (thisPage.equals("admin/rep/rolePrivsSystem"))
    {
      // A missing description is stored as "" so later pages read a String, not null. tempName is
      // only logged.
      String save = event.getParameter("roleDescription");
        String tempName;
        // When editing, the role name comes from the page property instead of a posted field.
        if (operation.equals("edit"))
        {
          tempName =
          PageUtil.getDecodedProperty(page, "roleName");
        }
        else
        {
          tempName = event.getParameter("roleName");
        }

        if (save == null)
        {
          save = "";
        }
        if (m_log.isInfoEnabled()) m_log.info("roleName=" + tempName +
                                              " roleDesc=" + save);

        cachedObject.put("roleDescription", save);
    }
    else
    {
          roleName =
          PageUtil.getDecodedProperty(page, "roleName");

        // desStart is only logged here.
        desStart = (String)cachedObject.get("roleDescription");

        if (m_log.isInfoEnabled()) m_log.info("roleName=" + roleName +
                                                  " roleDesc=" + desStart);

        // if current page is role or user page must get appropriate data
        if (thisPage.equals("admin/rep/rolePrivsRoles"))
        {
          // if roles page get role names

          // retrieve available roles
          tempMulti =
              (String[][])cachedObject.get("availRole");

          // Available roles are loaded once and kept in the cache. cachedObject is then re-read so
          // the puts below go to the table that was just stored.
          if (tempMulti == null)
          {
            // get available roles and add to cached data
            tempMulti = getAvailableRoles(context,
                                          cachedObject);

            // set cached objects and retrieve them
            Hashtable tempYes = getCachedObject(context);
            tempYes.put("availRole",
                        tempMulti);
            setCachedObject(context,
                            tempYes);
            cachedObject =
                getCachedObject(context);
          }

          // Each posted shuttle value may contain several items. getShuttleItems appends them to
          // the vector it is given.
          tempOne =
              event.getParameterValues("roleShuttle:trailing:items");


          temp_selected_vector = new Vector();

          // build an initial list from the posted data
          if (tempOne == null)
          {
            tempOne = new String[0];
          }

          // add to selected stuff
          for (int counterTwo = 0; counterTwo < tempOne.length; counterTwo++)
          {
            temp_selected_vector =
                AdminUtil.getShuttleItems(tempOne[counterTwo],
                                          temp_selected_vector);
          }

          tempOne =
              new String[temp_selected_vector.size()];

          // copy results into string array
          temp_selected_vector.copyInto(tempOne);

          // get collator for comparison
          Collator sorter = Collator.getInstance(Locale.getDefault());
          CollationKey[]
              keys = new CollationKey[tempOne.length];

          CollationKey nullKey = sorter.getCollationKey("");

          // build keys for selected
          for(int counterTwo = 0; counterTwo < tempOne.length; counterTwo++)
          {
            keys[counterTwo] =
                sorter.getCollationKey(tempOne[counterTwo]);
            if (keys[counterTwo] == null)
            {
              // if no key use empty string as key
              keys[counterTwo] = nullKey;
            }
          }

          // sort keys and tempOne
          SortVector.quickSortItemsByCollKey(keys, tempOne);

          // Available role rows are sorted by column 0, the role name, so they line up with the
          // sorted selection.
          CollationKey[]
              availRKeys = new CollationKey[tempMulti.length];

          // build keys for avail
          for(int counterTwo = 0; counterTwo < tempMulti.length; counterTwo++)
          {
            availRKeys[counterTwo] =
                sorter.getCollationKey(tempMulti[counterTwo][0]);
            if (availRKeys[counterTwo] == null)
            {
              // if no key use empty string as key
              availRKeys[counterTwo] = nullKey;
            }
          }

          // sort keys and elements
          SortVector.quickSortItemsByCollKey(availRKeys, tempMulti);
           // loop through the data and add to data structure

          tempTwo = new String[tempOne.length][2];

          int counterTwo, counterThree;
          // Every selected role gets exactly one row in tempTwo, which has the same length as
          // tempOne. A matched role takes its whole available row; an unmatched one gets [name,
          // ""]. For example, selected [R1,X] with available [[R1,d1]] gives [[R1,d1],[X,""]].
          for(counterTwo=0, counterThree=0;
              counterTwo < tempOne.length &&
              counterThree < tempMulti.length; )
          {
            if (m_log.isDebugEnabled()) m_log.debug("comparing temp " +
                                                        tempOne[counterTwo] +
                                                        " to " +
                                                        tempMulti[counterThree][0]);

            // compare the role names
            int res = tempOne[counterTwo].
                compareTo(tempMulti[counterThree][0]);

            if (res == 0)
            {
              // Add to combined array
              tempTwo[counterTwo] = tempMulti[counterThree];

              // equal so skip both
              ++counterTwo;

              // go to next available
              ++counterThree;
            }
            else if (res < 0)
            {
              // the currently selected does not appear in available then build new object
              // with default display name
              tempTwo[counterTwo][0] = tempOne[counterTwo];
              tempTwo[counterTwo][1] = "";

              // move to next selected
              ++counterTwo;
            }
            else
            {
              // This available role was not selected, so nothing is added.
              ++counterThree;
            }
          }

          // Any selected roles left have no available row, so they get an empty second column.
          while(counterTwo < tempOne.length)
          {
            tempTwo[counterTwo][0] = tempOne[counterTwo];
            tempTwo[counterTwo][1] = "";
            ++counterTwo;
          }

          // set form value to combined vector
          cachedObject.put("roles", tempTwo);
        }
        else if (thisPage.equals("admin/rep/rolePrivsSystemPriv"))
        {
          // SYSTEM Privilege PAGE - get system privileges

          try
          {
            // The defaults are copied in first, and only checked boxes overwrite them with "true".
            // An unchecked box leaves the default in place rather than setting "false".
            String[] sys_privs = new String[RepConstants.SYS_PRIV_LEN];

            System.arraycopy(RepConstants.DEFAULT_SYSTEM_PRIVS, 0, sys_privs, 0, RepConstants.SYS_PRIV_LEN);

            // A missing or non-numeric length throws NumberFormatException. In that case
            // "sys_privs" is not updated and an error text is appended. The loop below is bounded
            // by SYS_PRIV_LEN, not by this length.
            sysPrivTableLength = Integer.parseInt(event.
                                                  getParameter("roleAdminSysPrivsTable:length"));

            for(int counterTwo = 0; counterTwo < sys_privs.length; counterTwo++)
            {
              String tempfalse_priv =
                  event.getParameter("roleAdminSysPrivsTable:value:" +
                                     new Integer(counterTwo).toString());

              String privSel =
                  event.getParameter("roleAdminSysPrivsTable:sysPriv:" +
                                     new Integer(counterTwo).toString());

              // Browsers post a checkbox only when it is checked, so a non-null value means
              // selected.
              if (privSel != null)
              {
                if (m_log.isDebugEnabled()) m_log.debug("found system priv " +
                                                            tempfalse_priv +
                                                            " privSel "  +
                                                            privSel);
                sys_privs[counterTwo] = "true";
              }
            }

            cachedObject.put("sys_privs", sys_privs);
          }
          catch (NumberFormatException cnf)
          {
            // cannot find table length
            errMsg = errMsg + bundle.getString("ERROR_NO_OPERATION");

            m_log.warn("errMsg=" + errMsg +
                       " len=" + sysPrivTableLength);
          }

        }
        else if (thisPage.equals("admin/rep/rolePrivsTarget"))
        {
          // targets page get selected targets (targets to add or delete)

          tempOne = event.getParameterValues("targetShuttle:trailing:items");

         temp_selected_vector = new Vector();

          // build an initial list from the posted data
          if (tempOne == null)
          {
            tempOne = new String[0];
          }

          // add to selected stuff
          for (int counterTwo = 0; counterTwo < tempOne.length; counterTwo++)
          {
            // Nested shuttle items are expected to be String[2] arrays of {name, type}. copyInto
            // into String[][] throws ArrayStoreException for any other element type.
            temp_selected_vector =
                AdminUtil.getNestedShuttleItems(tempOne[counterTwo],
                                          temp_selected_vector);
          }

          // Available target rows hold five columns: 2 is the name and 3 is the type. Columns 0, 1
          // and 4 are copied into new rows below.
          tempMulti =
              (String[][])cachedObject.get("availTargets");

          // retrieve is from cache

          if (tempMulti == null)
          {
            // get available and add to cached data
            Vector tempThree = getAvailableTargets(context);

            // set cached object
            tempMulti = new String[tempThree.size()][5];
            tempThree.copyInto(tempMulti);

            cachedObject.put("availTargets",
                             tempMulti);
          }

          if (m_log.isInfoEnabled()) m_log.info("temp_selected_vector.size()=" + temp_selected_vector.size());
          if (m_log.isInfoEnabled()) m_log.info("tempTargets.length=" + tempOne.length);

          tempTwo = new String[temp_selected_vector.size()][2];
          temp_selected_vector.copyInto(tempTwo);

          // compare the current target privilege rows with the selected targets:
          // rows of targets no longer selected are removed, newly selected targets are added

          // get the list of targets from cached object

          String[][] currentTargetData =
              (String[][])cachedObject.get("selected_target_privs");

          if (currentTargetData == null)
          {
            // With no earlier selection, every selected target is treated as new.
            currentTargetData = new String[0][selectColumnLength];
          }

          Collator sorter = Collator.getInstance(Locale.getDefault());

          // build keys for selected
          CollationKey[]
              selectedKeys = new CollationKey[currentTargetData.length];

          CollationKey[]
              availKeys = new CollationKey[tempTwo.length];

          //default empty key
          CollationKey nullKey = sorter.getCollationKey("");

          Vector currTargets = new Vector();

          // BUILD KEYS FOR CURRENT TARGETS
          for(int counterTwo = 0; counterTwo < currentTargetData.length; counterTwo++)
          {
            // The sort key is type followed by name, which is columns 3+2 here and 1+0 for the
            // posted pairs. Both lists must use this same order for the merge to match.
            selectedKeys[counterTwo] =
                sorter.getCollationKey(currentTargetData[counterTwo][3] +
                                       currentTargetData[counterTwo][2]);
            if (selectedKeys[counterTwo] == null)
            {
              // if no key use empty string as key
              selectedKeys[counterTwo] = nullKey;
            }
          }

          // sort keys and elements
          SortVector.quickSortItemsByCollKey(selectedKeys, currentTargetData);

          // build keys for temp target strings
          for(int counterTwo = 0; counterTwo < tempTwo.length; counterTwo++)
          {
            availKeys[counterTwo] =
                sorter.getCollationKey(tempTwo[counterTwo][1] +
                                       tempTwo[counterTwo][0]);

            if (availKeys[counterTwo] == null)
            {
              // if no key use empty string as key
              availKeys[counterTwo] = nullKey;
            }
          }

          // sort keys and elements
          SortVector.quickSortItemsByCollKey(availKeys, tempTwo);

          // loop through the data and add to data structure
          int counterTwo, counterThree;
          // Rows still selected keep their existing privilege values, rows no longer selected are
          // dropped, and newly selected targets get fresh rows. For example, current [HostA] with
          // selected [HostA,DbB] keeps HostA's row unchanged and adds a DbB row.
          for(counterTwo=0, counterThree=0;
                      counterTwo < currentTargetData.length &&
                      counterThree < tempTwo.length; )
          {
            // compare the target type AND name
            int res = sorter.compare(currentTargetData[counterTwo][3] +
                                                                              currentTargetData[counterTwo][2],
                                                                              tempTwo[counterThree][1] +
                                                                              tempTwo[counterThree][0]);

            if (res == 0)
            {
              // result; current is equal to selected so don't remove
              // add object to VECTOR

              if (m_log.isDebugEnabled()) m_log.debug("Found existing target " +
                                                        tempTwo[counterThree][0] + " " +
                                                        tempTwo[counterThree][1]);
              currTargets.addElement(currentTargetData[counterTwo]);
              counterTwo++;
              counterThree++;
            }
            else if (res < 0)
            {
              // no match found so remove entry
              // since sorted can increment current targets
              ++counterTwo;
            }
            else // IF (res > 0)
            {
              // the selected target does not exist in the list
              // must add using availble list to add other attributes

              // build an array
             String[] availData = new String[selectColumnLength];

             // copy name and type from temp two
             availData[2] = tempTwo[counterThree][0];
             availData[3] = tempTwo[counterThree][1];

             // get information from available list
             for(int counterTen =0; counterTen < tempMulti.length; counterTen++)
             {
               // check name/type
               if (availData[2].equals(tempMulti[counterTen][2]) &&
                   availData[3].equals(tempMulti[counterTen][3]))
               {
                 // send data
                 availData[0] = tempMulti[counterTen][0];
                 availData[1] = tempMulti[counterTen][1];

                 availData[4] = tempMulti[counterTen][4];
                 // The first available row with the same name and type is used. If there is none,
                 // columns 0, 1 and 4 stay null.
                 break;
               }
             }

             // build data object with default values for new
             availData[5] = "true";

             // set the rest to false
             for(int counterTen = 6; counterTen < selectColumnLength; counterTen++)
             {
               // A new row starts with column 5 set to "true" and every later privilege column set
               // to "false".
               availData[counterTen] = "false";
             }

             // add to vector
             currTargets.addElement(availData);

             if (m_log.isDebugEnabled()) m_log.debug("Adding selected target " +
                                                        tempTwo[counterThree][0] + " " +
                                                        tempTwo[counterThree][1]);
              // increment to next element
              ++counterThree;
            }
          }

          // add and ramaining entries to the vector
          while(counterThree < tempTwo.length)
          {
               // build an array
              String[] availData = new String[selectColumnLength];

              // copy name and type from temp two
              availData[2] = tempTwo[counterThree][0];
              availData[3] = tempTwo[counterThree][1];

              // get information from available list
              for(int counterTen =0; counterTen < tempMulti.length; counterTen++)
              {
                // check name/type
                if (availData[2].equals(tempMulti[counterTen][2]) &&
                    availData[3].equals(tempMulti[counterTen][3]))
                {
                  // send data
                  availData[0] = tempMulti[counterTen][0];
                  availData[1] = tempMulti[counterTen][1];

                  availData[4] = tempMulti[counterTen][4];
                  break;
                }
              }

              availData[5] = "true";

              // set the rest to false
              for(int counterTen = 6; counterTen < selectColumnLength; counterTen++)
              {
                availData[counterTen] = "false";
              }

              // add to vector
              currTargets.addElement(availData);

              // increment to next element
              ++counterThree;
              ++counterTwo;
           }

          // set the list of current targets to cached object
          currentTargetData = new String[currTargets.size()][selectColumnLength];
          // The stored rows end up in type+name collation order.
          currTargets.copyInto(currentTargetData);

          cachedObject.put("selected_target_privs", currentTargetData);

          if (m_log.isInfoEnabled()) m_log.info("Setting SELECTED_TARGET_PRIVS length=" + currentTargetData.length);

        }
         else if (thisPage.equals("admin/rep/rolePrivsTargetPriv"))
        {
          // from target privileges page
          if (m_log.isInfoEnabled()) m_log.info("from target privileges page");
          // groupKey is compared with column 0 of each row to set the group privilege column.
          String groupKey = event.getParameter("groupKey");

          if (m_log.isInfoEnabled()) m_log.info("groupPriv is " + groupKey);

          String[][] tempDataF =
              (String[][])cachedObject.get("selected_target_privs");

          String tableLengthValString = page.getProperty("size");
          String startValString = page.getProperty("privTableValue");

          String tableLengthParam = event.getParameter("size");
          String startParam = event.getParameter("privTableValue");

          boolean targetPrivTableLengthPresent = false;

          // A posted size means the table size changed. Every row on the shown page is then kept
          // regardless of its boxes.
          if (tableLengthParam != null && tableLengthParam.length() > 0)
          {
            // found
            targetPrivTableLengthPresent = true;
          }

          if (tempDataF == null)
          {
            tempDataF = new String[0][selectColumnLength];
          }

          if (m_log.isInfoEnabled()) m_log.info("size=" + tableLengthValString +
                                                " val=" + startValString +
                                                " eventSize=" + tableLengthParam +
                                                " eventVal=" + startParam);

          if (tableLengthValString != null &&
              tableLengthValString.length() > 0)
          {
            if (startValString != null && startValString.length() > 0)
            {
              try
              {
              // privTableValue is the index of the first row shown on the current table page. It
              // is read only when the size property is also set, and a negative value is clamped
              // to 0.
              targetPrivLength = Integer.parseInt(startValString);
              }
              catch (NumberFormatException cnf)
              {
                // cannot find start value
                errMsg = errMsg + bundle.getString("ERROR_NO_OPERATION");

                m_log.warn("errMsg=" + errMsg +
                           " val=" + startValString);
              }
            }

            if (targetPrivLength < 0 )
            {
              targetPrivLength = 0;
            }
          }

          Vector finalRefine = new Vector();

          try
          {

          // This is the exclusive end of the shown page. For example, start 10 with a posted
          // length of 10 means rows 10 to 19 are updated from the request. A missing or
          // non-numeric length jumps to the catch, which clears every target row.
          int targetMaxLengthReq = Integer.parseInt(event.
                                                  getParameter("roleAdminTargetPrivsTable:length")) + targetPrivLength;

          // index of the group privilege column
          int groupPriv = selectColumnLength - 2;

          if (m_log.isInfoEnabled()) m_log.info("roleAdminTargetPrivsTable:length=" +
                                                Integer.parseInt(event.
                                                               getParameter("roleAdminTargetPrivsTable:length")) +
                                                " privLen=" +
                                                targetMaxLengthReq + " start=" + targetPrivLength + " privData.length=" +
                                                tempDataF.length);
            // pageRow counts the rows shown on the current table page
            for(int counterOne = 0, pageRow = 0; counterOne < tempDataF.length; counterOne++)
            {
               // Only rows on the shown page have checkboxes in the request. Replacing the other
               // rows' values would clear privileges the user never saw.
               if (counterOne < targetPrivLength || counterOne >= targetMaxLengthReq)
               {
                 // row is not on the current table page, keep it unchanged
                 finalRefine.addElement(tempDataF[counterOne]);
                 continue;
               }

             boolean targetTableInteraction = false;

             String tempPriv;

             // privilege columns start at index 5, their check boxes are numbered from 1
             for(int j = 5, privIndex = 1; j < selectColumnLength; j++, privIndex++)
             {
              // Checkbox names use the position on the page, not the absolute row. For example,
              // row 12 with start 10 reads "tarPri1:2".
              tempPriv = event.getParameter("roleAdminTargetPrivsTable:tarPri" +
                                            String.valueOf(privIndex) + ":" + new Integer(pageRow).toString());

              if (m_log.isDebugEnabled()) m_log.debug("found j=" + j + " " + "roleAdminTargetPrivsTable" + ":" +
                                                      "tarPri" + String.valueOf(privIndex) + ":" +
                                                      new Integer(counterOne).toString() + " = " + tempPriv);

              if (tempPriv != null)
              {
                // add priv
                if (m_log.isDebugEnabled()) m_log.debug("Setting privData[" +
                                                        counterOne +
                                                        "][" + j +
                                                        "] true");

                // since field is not null it must be selected
                tempDataF[counterOne][j] = "true";
                targetTableInteraction = true;
              }
              else
              {
                if (m_log.isDebugEnabled()) m_log.debug("Setting privData[" +
                                                        counterOne +
                                                        "][" + j +
                                                        "] false");
                // Unlike system privileges, an unchecked box here explicitly sets "false". The
                // loop also covers the group column at selectColumnLength - 2.
                tempDataF[counterOne][j] = "false";
              }
            }

            // after individual privileges are added/removed set group privilege value
            if (tempDataF[counterOne][0] != null &&
                ( tempDataF[counterOne][0].equals(groupKey)))
            {
              // The group column is set after the checkbox loop, so a groupKey match overrides the
              // value posted for that column.
              tempDataF[counterOne][groupPriv] = "true";

              if (m_log.isInfoEnabled()) m_log.info("Set add target to group for " + tempDataF[counterOne][0] + " " + tempDataF[counterOne][2] +
                                                    " index=" + groupPriv);
              targetTableInteraction = true;
            }
            else
            {
              if (m_log.isInfoEnabled()) m_log.info("name=" + tempDataF[counterOne][0] + " groupPriv=" + groupKey);
            }

            // add to vector
            if (targetTableInteraction || actionCommand.equals("sort") ||
                targetPrivTableLengthPresent)
            {
              // A shown row with no checked box and no group match is removed from the selection,
              // unless the event is "sort" or a size was posted.
              finalRefine.addElement(tempDataF[counterOne]);
            }

            // pageRow counts only rows inside the shown page, so it stays in step with the posted
            // checkbox indexes.
            ++pageRow;
          }

         tempDataF = new String[finalRefine.size()][selectColumnLength];
         finalRefine.copyInto(tempDataF);
          }
          catch (NumberFormatException cnf)
          {
            // Without a table length, all target privilege rows are discarded.
            targetPrivLength = 0;
            tempDataF = new String[0][selectColumnLength];
            // ignore - table was empty
          }

          // set final value to cached object
          cachedObject.put("selected_target_privs",
                           tempDataF);

        }
        else if (thisPage.equals("admin/rep/rolePrivsUsers"))
        {
          // users page get selected users
          if (m_log.isInfoEnabled()) m_log.info("from users page");

          tempOne = event.getParameterValues("userShuttle:trailing:items");

          temp_selected_vector = new Vector();

          // build an initial list from the posted data
          if (tempOne == null)
          {
            tempOne = new String[0];
          }

          // add to selected stuff
          for (int counterTwo = 0; counterTwo < tempOne.length; counterTwo++)
          {
            temp_selected_vector =
                AdminUtil.getShuttleItems(tempOne[counterTwo],
                                          temp_selected_vector);
          }

          // copy user selection into string array
          tempOne =
              new String[temp_selected_vector.size()];

          // The selected users replace the earlier "selected_users" list entirely.
          temp_selected_vector.copyInto(tempOne);

          if (m_log.isDebugEnabled())
          {
            for(int counterTwo = 0; counterTwo < tempOne.length; counterTwo++)
            {
              m_log.debug("user[" + counterTwo + "]=" + tempOne[counterTwo]);
            }
          }

          // add selected users to cached object
          cachedObject.put("selected_users", tempOne);
        }
        else
        {
          // The summary page posts nothing to store, but the cache is still written back below.
          if (m_log.isDebugEnabled()) m_log.debug("from summary page");
        }
    }

    // store the data back to cached data structures
    setCachedObject(context, cachedObject);

    // An empty string means no error occurred. Several error texts are concatenated with no
    // separator.
    return errMsg;
  }

}
