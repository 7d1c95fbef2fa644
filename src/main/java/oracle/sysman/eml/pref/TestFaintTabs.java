/*
 * Builds fixed sample data for the four pages of a notification-rule wizard: properties, targets,
 * metrics and actions. Each static method takes a rendering context, fills a new DictionaryData
 * with a page header, a browser title and rows for list or checkbox controls, and returns it as a
 * DataObject for the page to bind to. The methods share no mutable state, and none needs another
 * to run first. Only the metrics method reads the three parallel severity arrays. Only the
 * properties method reads a page property ("mode"), and only the actions method reads caller
 * privileges.
 */
package oracle.sysman.eml.pref;

import java.util.ArrayList;
import java.util.Vector;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;

import org.apache.log4j.Category;

/** General class for testing faint tabs.
  */
public class TestFaintTabs implements Constants {
  /**
   * Parallel arrays: index i in each gives one severity's checkbox name, display text and bit
   * value. The metrics loop runs to m_sevNames.length and indexes the other two arrays by the same
   * i, so all three must keep the same length and order.
   */
  private static String[]          m_sevNames     = { "Critical", "Warning", "Clear" };
  private static String[]          m_sevTextNames = { "Critical", "Warning", "Clear" };
  /**
   * Each value is a distinct single bit (2, 4, 8), so each can be tested on its own against one
   * combined mask.
   */
  private static String[]          m_sevValues    = { "2", "4", "8" };
  private static final  Category   m_log          = Category.getInstance(TestFaintTabs.class);

  /*
    @param context RenderingContext - Context for page flow calls
    @param pageContext
    @param userState
    @return NotifRuleDetail object
  */
  public static DataObject testGetNotifRuleInfoData (RenderingContext context
                                                    ,String pageContext
                                                    , String userState
                                                    ){
    // The isDebugEnabled guard skips building the log string when debug output is off; the same
    // pattern is used at every entry and exit.
    if (m_log.isDebugEnabled())
    m_log.debug("TestFaintTabs.testGetNotifRuleInfoData(): IN");
    BajaRenderingContext.getBajaContext(context);
    DictionaryData  NotifRuleDetail = new DictionaryData();
    String  name = "";
    String  targetSelection = "0";

      // The page's "mode" property is null when the page does not set it, and the check below then
      // falls back to "create".
      String mode = BajaRenderingContext.getPage(context).getProperty("mode");
      // Order matters: the first type in this array is the one marked selected in the type list
      // built below.
      String [] typesWanted = {"Host","OC4J","HTTP Server","Database","Agent","Application Server","JServ","OID LDAP Server","Listener","Web Cache","Website"} ;

          if ( mode == null )
          {
            mode = "create";
          }

          if (m_log.isDebugEnabled())
          m_log.debug("mode: " + mode);

          NotifRuleDetail.put("mode",mode);

          NotifRuleDetail.put("createEditHeader", "Create Notification Rule: Properties");

          NotifRuleDetail.put("browserTitle", "Oracle Enterprise Manager - Create Notification Rule ");

          NotifRuleDetail.put("disabled", "false");
        NotifRuleDetail.put("required", "uiOnly");

            NotifRuleDetail.put("notifRuleName",  "Test rule");
            NotifRuleDetail.put("notifRuleDesc",  "Rule for severities on all metrics of host");
            NotifRuleDetail.put("publicRule", "true");
            GenDataObjectList typelist = new GenDataObjectList(false);

                    // blank first entry, then the target types with the first one selected
                    DictionaryData  row3 = new DictionaryData();
                    // A blank row goes first, so the list holds typesWanted.length + 1 = 12 rows.
                    // The preselected type, "Host", is therefore row 1 of the list, not row 0.
                    row3.put("available", "");
                    row3.put("selected", "false");
                    typelist.addItem(row3);
                    
                    int     numtypes  = typesWanted.length;
                    for (int i = 0; i < numtypes; i++)
                    {
                            DictionaryData  row4 = new DictionaryData();

                            row4.put("available", typesWanted[i]);
                            // Only the first real type gets "true", so at most one row is
                            // preselected.
                            if ( i == 0 )
                            {
                                row4.put("selected", "true");
                            }
                            else
                                row4.put("selected", "false");
                            typelist.addItem(row4);
                    }           


            NotifRuleDetail.put( "typerow", typelist);

        // With targetSelection set to "0", the else branch runs. The two flags are always set
        // opposite, so exactly one target-selection choice is on.
        if (targetSelection.equals("1")) {
            NotifRuleDetail.put("selectAllTargets", "false");
            NotifRuleDetail.put("selectIndividualTargets", "true");
        } else {
            NotifRuleDetail.put("selectAllTargets", "true");
            NotifRuleDetail.put("selectIndividualTargets", "false");
        }

    if (m_log.isDebugEnabled())
        m_log.debug("TestFaintTabs.testGetNotifRuleInfoData(): OUT");
    return NotifRuleDetail;
  } // end testGetNotifRuleInfoData

  /*
    @param context RenderingContext - Context for page flow calls
    @param pageContext
    @param userState
    @return NotifRuleTargetsDetail object
  */
  public static DataObject testGetTargetsDetailData (RenderingContext context
                                                    ,String pageContext
                                                    , String userState) {
    if (m_log.isDebugEnabled())
    m_log.debug("TestFaintTabs.testGetTargetsDetailData(): IN");
    BajaRenderingContext.getBajaContext(context);
    DictionaryData  NotifRuleTargetsDetail = new DictionaryData();
    String  targetTypeName = "Host";
    Vector  targetNames = new Vector();

        NotifRuleTargetsDetail.put("createEditHeader", "Create Notification Rule: Targets");

        NotifRuleTargetsDetail.put("browserTitle", "Oracle Enterprise Manager - Create Notification Rule ");

        GenDataObjectList assignlist = new GenDataObjectList(false);


        //..............................
        // SET UP AVAILABLE TARGETS HERE
        //..............................
        DictionaryData drow = new DictionaryData();
        // Target rows carry only an "available" key and no "selected" flag, unlike the type rows
        // in the properties method.
        drow.put("available", "target1");
        assignlist.addItem(drow);


        drow   = new DictionaryData();
        drow.put("available", "target2");
        assignlist.addItem(drow);


        drow   = new DictionaryData();
        drow.put("available", "target3");
        assignlist.addItem(drow);


        drow   = new DictionaryData();
        drow.put("available", "target4");
        assignlist.addItem(drow);


        drow   = new DictionaryData();
        drow.put("available", "target5");
        assignlist.addItem(drow);


      // The list is stored under "rowitem", the same key the metrics method uses for its list, so
      // one page layout can bind either result.
      NotifRuleTargetsDetail.put( "rowitem", assignlist);


    if (m_log.isDebugEnabled())
        m_log.debug("TestFaintTabs.testGetTargetsDetailData(): OUT");
    return NotifRuleTargetsDetail;
  } // end testGetTargetsDetailData

  /*
    @param context RenderingContext - Context for page flow calls
    @param pageContext
    @param userState
    @return NotifRuleMetricsDetail object
  */
  public static DataObject testGetMetricsDetailData (RenderingContext context
                                                        ,String pageContext
                                                        , String userState){
    if (m_log.isDebugEnabled())
    m_log.debug("TestFaintTabs.testGetMetricsDetailData(): IN");
    BajaRenderingContext.getBajaContext(context);
    BajaRenderingContext.getPage(context);
    DictionaryData  NotifRuleMetricsDetail = new DictionaryData();
    String  severityMask = "2";
    Vector  metricNames = new Vector();
        ArrayList checkLi = new ArrayList();
        int severityValue;

        // Integer.decode turns "2" into 2. It also accepts 0x or # (hex) and leading-0 (octal)
        // forms, and throws NumberFormatException on text it cannot parse.
        int mask = Integer.decode(severityMask).intValue();
        int i;

        // one checkbox per severity, checked when its bit is set in the mask
      for ( i = 0; i < m_sevNames.length; i++) {
          // Sized for the four keys each checkbox gets: name, text, checked and value.
          ArrayMap        checkbox = new ArrayMap(4, 4);
          checkbox.put("name", m_sevNames[i]);
          checkbox.put("text", m_sevTextNames[i]);
          severityValue = Integer.decode(m_sevValues[i]).intValue();
          // A severity is checked only when all of its bits are in the mask. With mask 2: Critical
          // 2&2=2 is checked, Warning 2&4=0 is unchecked, and Clear 2&8=0 is unchecked. A mask of
          // 6 would check Critical and Warning.
          if ( (mask & severityValue) == severityValue) {
              checkbox.put("checked", "true");
          } else {
             checkbox.put("checked",        "false");
          }
          checkbox.put("value",          m_sevValues[i]);
          // Wrapping the map in DictionaryData makes each checkbox a DataObject, which the array
          // conversion below needs.
          checkLi.add(new DictionaryData(checkbox));
      }

    // Passing a DataObject[] of matching size makes toArray return that runtime type, so the cast
    // holds. The data set keeps the order Critical, Warning, Clear.
    DataObject[]  dataObjArray = (DataObject[])checkLi.toArray(new DataObject[checkLi.size()]);
      ArrayDataSet  checks       = new ArrayDataSet(dataObjArray);
      NotifRuleMetricsDetail.put( "checkbox", checks);


        NotifRuleMetricsDetail.put("createEditHeader", "Create Notification Rule: Metrics");

        NotifRuleMetricsDetail.put("browserTitle", "Oracle Enterprise Manager - Create Notification Rule ");

        GenDataObjectList metriclist = new GenDataObjectList(false);
        if (m_log.isDebugEnabled())
            m_log.debug("all metrics in any of all targets to be obtained");


        DictionaryData row;
        DictionaryData row1;
        DictionaryData row2;
        DictionaryData row3;
        DictionaryData row4;


        // Metric rows have the same single-key shape as target rows, added in order metric1 to
        // metric5.
        row   = new DictionaryData();
        row.put("available", "metric1");
        metriclist.addItem(row);

        row1   = new DictionaryData();
        row1.put("available", "metric2");
        metriclist.addItem(row1);


        row2   = new DictionaryData();
        row2.put("available", "metric3");
        metriclist.addItem(row2);

        row3   = new DictionaryData();
        row3.put("available", "metric4");
        metriclist.addItem(row3);

        row4   = new DictionaryData();
        row4.put("available", "metric5");
        metriclist.addItem(row4);


      NotifRuleMetricsDetail.put( "rowitem", metriclist);

    if (m_log.isDebugEnabled())
        m_log.debug("TestFaintTabs.testGetMetricsDetailData(): OUT");
    return NotifRuleMetricsDetail;
  } // end testGetMetricsDetailData

  /*
    @param context RenderingContext - Context for page flow calls
    @param pageContext
    @param userState
    @return NotifRuleActionsDetail object
  */
  public static DataObject testGetActionsDetailData (RenderingContext context
                                                        ,String pageContext
                                                        , String userState){
    if (m_log.isDebugEnabled())
    m_log.debug("TestFaintTabs.testGetActionsDetailData(): IN");
    BajaRenderingContext.getBajaContext(context);
    DictionaryData  NotifRuleActionsDetail = new DictionaryData();

        // Unlike the properties page, mode here is fixed at "create" and is not read from the
        // page.
        NotifRuleActionsDetail.put("mode",  "create");

        NotifRuleActionsDetail.put("createEditHeader", "Create Notification Rule: Actions");

        NotifRuleActionsDetail.put("finishButtonLabel", "Finish");

        NotifRuleActionsDetail.put("hasPrivileges", "true");

        NotifRuleActionsDetail.put("browserTitle", "Oracle Enterprise Manager - Create Notification Rule ");

            NotifRuleActionsDetail.put("sendEmail", "true");
            NotifRuleActionsDetail.put("emailAddress", "notify@mail.example");
            NotifRuleActionsDetail.put("sendTrap", "true");
            NotifRuleActionsDetail.put("executeCommand", "true");
            NotifRuleActionsDetail.put("commandName", "/private/oracle/bin/logSev.sh");

        // showProgram is the only value in this method that depends on the caller, taken from
        // LoginUtil.isUserPrivileged for this context. hasPrivileges stays "true" either way.
        if ( LoginUtil.isUserPrivileged(context))
            NotifRuleActionsDetail.put( "showProgram", "true");
        else
            NotifRuleActionsDetail.put( "showProgram", "false");


  if (m_log.isDebugEnabled())
      m_log.debug("TestFaintTabs.testGetActionsDetailData(): OUT");
  return NotifRuleActionsDetail;
    } // end testGetActionsDetailData
}
