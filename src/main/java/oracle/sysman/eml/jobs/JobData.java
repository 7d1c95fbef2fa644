package oracle.sysman.eml.jobs;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.util.VectorDOL;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * JobData.java provides a DataObject for each of the Log pages
 * in the Jobs UI.
 *
 */
public class JobData implements JobConstants
{
  // our log
  private static final Category m_log = Category.getInstance(JobData.class);

  // default number of lines of stdout/stderr to return
  private static final int BLOCK_SIZE = 5000;

  // indices in stepVector of step status data items
  private static final int STARTED_FIELD = 0;
  private static final int ENDED_FIELD = 1;
  private static final int STEP_FIELD = 2;
  private static final int STEPS_COMPL_FIELD = 3;

/**
 * This method adds a label/text pair to a DOL
 * @param dol The DOL to be updated
 * @param index The index in the DOL where the element is to be added
 * @param label Label of the DOL item
 * @param text Text of the DOL item
 */
  private static void addToDOL(VectorDOL dol, int index, String label,
                               String text)
  {
    // A null destination makes the item plain text rather than a link.
    addToDOL(dol, index, label, text, null);
  }

/**
 * This method adds a label/text pair to a DOL
 * @param dol The DOL to be updated
 * @param index The index in the DOL where the element is to be added
 * @param label Label of the DOL item
 * @param text Text of the DOL item
 * @param dest Destination of the link. If provided, text will be included as link.
 */
  private static void addToDOL(VectorDOL dol, int index, String label,
                               Object text, String dest)
  {
    // The index argument is not used; items are appended in call order, so callers must add them
    // in display order.
    DictionaryData dd = new DictionaryData();
    dd.put("label", label);
    dd.put("text", text);
    // Only plain String text gets the data text style; link items and non-String values keep the
    // default style.
    if (dest != null)
      dd.put("dest", dest);
    else if (text instanceof String)
      dd.put("style", "OraDataText");

    dol.addItem(dd);
  }

/**
 * This method adds a label and vector of text to a DOL
 * @param dol The DOL to be updated
 * @param index The index in the DOL where the element is to be added
 * @param label Label of the DOL item
 * @param vector Vector of text
 * @param dests Vector of link destinations
 * @return the number of elements in the vector
 */
  private static int addVectorToDOL(VectorDOL dol, int index, String label,
                                    Vector vector, Vector dests)
  {
    Object text = null;
    String dest = null;

    // The dests vector, when given, must have at least as many elements as the vector, or
    // elementAt throws.
    for (int i = 0; i < vector.size(); i++)
    {
      text = vector.elementAt(i);
      if (dests != null)
      {
        // set link destination if provided
        dest = (String)dests.elementAt(i);
      }

      // add DOL item
      addToDOL(dol, index + i, label, text, dest);

      // blank out label
      label = "";
    }
    // Returns the number of items added; an empty vector adds nothing and returns 0.
    return vector.size();
  }

/**
 * This method computes the 4 variable titles for step summary information
 * @param request HttpServletRequest for locale
 * @param bundle JobsResource bundle
 * @param status step status
 * @return String array containing the variable titles:
 *         Started, Ended, In Status, Steps Completed
 */
  private static String[] getStatusLables(HttpServletRequest request,
                                          ResourceBundle bundle, int status)
  {
    String started = ""; // Started:
    String ended = ""; // Ended:
    String inStatus = ""; // In Status
    String stepsComplete = "";

    // compute which labels appear for status set
    switch (status)
    {
      // Status 1 gets no date or progress labels at all, so the caller shows no Started, Ended or
      // running time rows.
      case 1:
        started = ended = inStatus = stepsComplete = null;
        break;

      case 2:
        ended = null;
        break;

      // Statuses 3, 9 and 10 are shown under the wording of another status. The remapped value
      // only feeds the In Status text below; the caller still uses the status it read.
      case 3:
        status = 4;
        break;

      case 5:
        inStatus = null;
        break;

      case 9:
      case 10:
        status = 6;
        break;
    }

    // status only
    String nlsStatus = SchedulableEntity.getNLSStatus(request, status);

    // *** Get and/or format labels ***

    if (started != null)
    {
      started = bundle.getString("SUMMARY_STARTED");
    }
    if (ended != null)
    {
      ended = bundle.getString("JOBS_TABLE_HEADER_ENDED");
    }
    if (inStatus != null)
    {
      // In Status Steps: {0}
      inStatus = MessageFormat.format(
                        bundle.getString("SUMMARY_IN_STATUS_STEPS_FMT"),
                        nlsStatus);
    }
    if (stepsComplete != null)
    {
      stepsComplete = bundle.getString("SUMMARY_STEPS_COMPLETED");
    }

    String[] idxs =
    {
      started, ended, inStatus, stepsComplete
    };
    return idxs;
  }

/**
 * This method gets part of a text file as a list of lines. The size
 * of the return table is limited by the size parameter, starting at the
 * line specified by start.
 * @param reader The BufferedReader to use to read file
 * @param start The number of lines to skip before returning rows
 * @param size The number of rows to return (-1 for entire input)
 * @param bundle JobsResource bundle
 * @param buffer StringBuffer to write contents Of file
 * @return true if the end of the input was reached
 */
  private static boolean getTableList(BufferedReader reader, int start,
                                      int size, ResourceBundle bundle,
                                      StringBuffer buffer)
  throws IOException

  {
    try
    {
      String s = null;

      // ignore first "start" lines of text
      Vector v = new Vector();

      // read enough lines from the file
      for (int i = 0; size < 0  || i < size + start; i++)
      {
        s = reader.readLine();
        if (s == null)
          break;

        if (i >= start)
          v.addElement(s);
      }
      // Done is true only if a readLine returned null. If the input ends exactly on the last
      // requested line, done stays false and the caller still offers a "show more" link.
      boolean done = (s == null);

      // note how many lines were skipped
      if (start > 0)
      {
        String firstTxt = MessageFormat.format(
                            bundle.getString("FIRST_N_LINES_NOT_SHOWN"),
                            NumberFormat.getInstance().format(start));
        buffer.append(firstTxt + "\n\n");
      }

      // add strings to StringBuffer
      for (int i = 0; i < v.size(); i++)
      {
        buffer.append((String)v.elementAt(i) + "\n");
      }

      return done;
    }
    finally
    {
      // close even if an Exception occurred
      try
      {
        if (reader != null)
          reader.close();
      }
      catch (IOException ignore) { }
    }
  }


/**
 * This method generates the data object for displaying the step log
 * for an execution step.
 * @param ctx the RenderingContext
 * @param namespaceURI namespaceURI
 * @param name name, only logged
 * @return the DataObject
 */
  public static DataObject getStepLogInfo(RenderingContext ctx,
                                           String namespaceURI, String name)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("*** JobData: namespaceURI is: " + namespaceURI +
                  ", name is: " + name);
    }

    DictionaryData data = new DictionaryData();

    // get objects needed for this page
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
    ServletContext servletCtx = (ServletContext)bajaCtx.getService(
                                                         ServletContext.class,
                                                         null);
    HttpServletRequest request = bajaCtx.getServletRequest();
    Page page = BajaRenderingContext.getPage(ctx);

    ResourceBundle bundle = NLSUtil.getBundle(
                                           JobsResource.class.getName(),
                                           request);

    String jobName = page.getProperty("jobName");
    String schedDate = page.getProperty("schedDate");
    String execId = page.getProperty("execId");
    String stepId = page.getProperty("stepID");
    String stepName = page.getProperty("stepName");
    String showStepsetsString = page.getProperty("showStepsets");
    // Any value other than a case-insensitive "true", including a missing property, gives false.
    Boolean showStepsets = new Boolean(showStepsetsString);

    int listSize = BLOCK_SIZE;     // default size for log display
    int startRow = 0;
    // A malformed number leaves the defaults. Because listSize is parsed first, a bad listSize
    // also leaves startRow at 0, even if startRow is well formed.
    try
    {
      String listSizeStr = page.getProperty("listSize");
      if (listSizeStr != null && listSizeStr.length() > 0)
      {
        listSize = (new Integer(listSizeStr)).intValue();
      }

      String startRowStr = page.getProperty("startRow");
      if (startRowStr != null && startRowStr.length() > 0)
      {
        startRow = (new Integer(startRowStr)).intValue();
      }
    }
    catch (Exception ignore) { } // silently use default values

    // variables to fill in for various fields
    Connection connection = null;
    Exception exceptionDuringQuery = null;
    OracleResultSet rset = null;
    OraclePreparedStatement pstmt = null;

    String commandName, iterateParam,
           iterateParamIndex;

    String sql = null;
    String destination = null;

    // dynamically set paths to this servlet based on where it was installed
    String selfPath = ServletUtil.getServletContextPath(
                                     bajaCtx.getServletRequest(), "jobs/stepLog");

    // get handle on database connection
    ConnectionService connSvc = (ConnectionService)
                                 ServiceUtil.getService(bajaCtx,
                                         ConnectionService.class.getName());

    try
    {
      // use connection associated with this request
      connection = connSvc.getConnection(request);

      // run_time_seconds is the date difference in days times 86400. For example, half a day gives
      // 43200. A step without an end time is measured up to the current UTC time.
      sql = "SELECT " +
            "JobExec.step_name, " +
            " Job.job_name, " +
            " JobExec.step_status, " +
            " JobExec.step_type, " +
            " JobExec.output_id, " +
            " JobExec.error_id, " +
            " JobExec.start_time, " +
            " JobExec.end_time, " +
            " JobExec.timezone_region, " +
            " (( DECODE ( JobExec.end_time, NULL, " +
            "MGMT_GLOBAL.sysdate_utc, JobExec.end_time ) " +
            "        -JobExec.start_time)*24*60*60) " +
            "    run_time_seconds, " +
            " MGMT_JOB_UI.get_step_targets_str(JobExec.step_id) targets, "+
            " JobExec.iterate_param," +
            " JobExec.iterate_param_index, " +
            " ExecPlan.command_name " +
            " FROM MGMT_JOB_HISTORY JobExec, " +
            "      MGMT_JOB_EXECPLAN ExecPlan, MGMT_JOB Job " +
            "  WHERE step_id=? AND ExecPlan.step_name=JobExec.step_name "+
            "    AND ExecPlan.job_type=Job.job_type AND " +
            "        Job.job_id=JobExec.job_id ";

      if (m_log.isDebugEnabled())
      {
        m_log.debug("SQL >>>> " + sql);
      }

      // execute step summary query
      pstmt = (OraclePreparedStatement) connection.prepareStatement(sql);
      pstmt.setString(1, stepId);
      rset = (OracleResultSet) pstmt.executeQuery();

      // find indices of returned value
      rset.findColumn("step_name");
      int statusIdx = rset.findColumn("step_status");
      int stepTypeIdx = rset.findColumn("step_type");
      int targetsIdx = rset.findColumn("targets");
      int startIdx = rset.findColumn("start_time");
      int endIdx = rset.findColumn("end_time");
      int tzIdx = rset.findColumn("timezone_region");
      int runTimeIdx = rset.findColumn("run_time_seconds");
      int outputIdx = rset.findColumn("output_id");
      int errorIdx = rset.findColumn("error_id");
      int commandNameIdx = rset.findColumn("command_name");
      int iterateIdx = rset.findColumn("iterate_param");
      int indexIdx = rset.findColumn("iterate_param_index");

      Vector errCmdVector = null;
      Vector logCmdVector = null;

      VectorDOL dol = new VectorDOL();
      VectorDOL leftDol = new VectorDOL();
      int leftIdx = 0;
      int rightIdx = 0;
      PreparedStatement logPstmt = null;

      // get step data for summary table
      if (rset != null && rset.next())
      {
        String targets = rset.getString(targetsIdx);

        // treat missing targets as empty
        if (targets == null)
        {
          targets = "";
        }
        int status = rset.getInt(statusIdx);
        String nlsStepType =
                   SchedulableEntity.getNLSStepType(request,
                                                    rset.getInt(stepTypeIdx));
        commandName = rset.getString(commandNameIdx);
        iterateParam = rset.getString(iterateIdx);
        iterateParamIndex = rset.getString(indexIdx);

        String started, ended;

        // convert to client time
        Locale clientLocale = NLSUtil.getClientLocale(request);
        started = JobUtil.getFormattedReposUTCDate(rset, startIdx, tzIdx,
                                                   clientLocale);

        ended = JobUtil.getFormattedReposUTCDate(rset, endIdx, tzIdx,
                                                 clientLocale);
        // Fractions of a second are dropped by the int cast before formatting.
        float runTime = rset.getFloat(runTimeIdx);

        // for accessing step's stdout and stderr
        String outputId = rset.getString(outputIdx);
        String errorId = rset.getString(errorIdx);

        String[] stepsDurationArray = getStatusLables(request, bundle, status);

        String statusLabel = bundle.getString("SUMMARY_STATUS");
        addToDOL(leftDol, rightIdx++, statusLabel,
                 SchedulableEntity.getNLSStatus(request, status));

        // The Started, Ended and running time rows appear only when getStatusLables kept the
        // Started label, that is, for every status except 1.
        if ((stepsDurationArray[STARTED_FIELD] != null))
        {
          // dates, if status warrants
          addToDOL(dol, leftIdx++, stepsDurationArray[STARTED_FIELD], started);
          if ((stepsDurationArray[ENDED_FIELD] != null) && (ended != null))
          {
            // only if an end time exists
            addToDOL(dol, leftIdx++, stepsDurationArray[ENDED_FIELD], ended);
          }

          // duration time
          String jobRunningTimeLabel = bundle.getString("SUMMARY_RUNNING_TIME");
          addToDOL(dol, leftIdx++, jobRunningTimeLabel,
                   JobUtil.getTimeFormat((int)runTime, bundle));
        }

        String label = bundle.getString("SUMMARY_JOB_TARGETS");
        // Targets arrive as one comma-separated string. An empty string comes from a null column
        // above.
        Vector targetsVector = JobUtil.getVector(targets, ",");

        // load step targets
        addVectorToDOL(leftDol, rightIdx++, label, targetsVector, null);

        // add section of text to long fields table
        data.put("leftField", leftDol);
        data.put("rightField", dol);

        // The header uses the stepName page property, not the step_name column read from the
        // database.
        data.put("header", nlsStepType + ": " + stepName);
        bajaCtx.getServletRequest().setAttribute("stepName", stepName);

        //** Stepset Information **
        data.put("showStepset", showStepsets);

        if (showStepsets.booleanValue())
        {
          data.put("stepsetInfo", MessageFormat.format(
                    bundle.getString("STEP_LOG_STEPSET_HEADER_FMT"),
                    nlsStepType));

          // load step specific information
          VectorDOL stepsetDol = new VectorDOL();
          int i=0;
          addToDOL(stepsetDol, i++, bundle.getString("STEP_LOG_STEP_ID"),
                   stepId);

          if (iterateParam != null)
            addToDOL(stepsetDol, i++,
                     bundle.getString("STEP_LOG_ITERATE_PARAM"), iterateParam);

          // An index of "-1" is treated as no index and is not shown.
          if (iterateParamIndex != null && !iterateParamIndex.equals("-1"))
            addToDOL(stepsetDol, i++,
                     bundle.getString("STEP_LOG_ITERATE_PARAM_INDEX"),
                     iterateParamIndex);
          if (commandName != null)
            addToDOL(stepsetDol, i++, bundle.getString("STEP_LOG_COMMAND"),
                     commandName);

          data.put("stepsetField", stepsetDol);
        } // stepsets

        // Map with current args for control links on job log page
        ArrayMap controlArgs = new ArrayMap(6);
        controlArgs.put("jobName", jobName);
        controlArgs.put("execId", execId);
        controlArgs.put("stepID", stepId);
        controlArgs.put("stepName", stepName);
        // Command block links always request the stepset view, whatever this page was showing.
        controlArgs.put("showStepsets", "true");
        if (schedDate != null)
        {
          controlArgs.put("schedDate", schedDate);
        }

        // *** get command blocks ***
        String selfBlockPath = ServletUtil.getServletContextPath(
                                                bajaCtx.getServletRequest(),
                                                "jobs/commandBlock");

        // Command block entries are links only when stepsets are shown; otherwise they are plain
        // status text.
        boolean useLinks = showStepsets.booleanValue();
        VectorDOL cbDol = populateCommandBlocksTable(0, useLinks, connection,
                                                     stepId, controlArgs,
                                                     selfBlockPath, request);

        if (cbDol.getLength() == 0)
        {
          data.put("showCommandBlock", Boolean.FALSE);
        }
        else
        {
          data.put("commandBlockTitle", bundle.getString("STEP_LOG_COMMAND_BLOCKS"));

          // load step specific information
          data.put("commandBlockField", cbDol);
        }

        if (cbDol.getLength() > 0 ||
            showStepsets.booleanValue())
        { // content shown above -> no spacer
          data.put("showSpacer", Boolean.FALSE);
        }

        // label to use for "show all output/errors" link
        String showAll = bundle.getString("STEP_LOG_SHOW_MORE");

        // A listSize of 0 hides output, errors and the no-output message alike.
        if (listSize == 0)
        {
          // will not display any text (output, error, or no output)
          data.put("showLogText", Boolean.FALSE);
          data.put("showErrorText", Boolean.FALSE);
          data.put("showNoOutput", Boolean.FALSE);
        }
        else
        {
          // set up parameters for "Show all" links
          ArrayMap tableArgs = new ArrayMap(8);
          tableArgs.put("jobName", jobName);
          tableArgs.put("execId", execId);
          tableArgs.put("stepID", stepId);
          tableArgs.put("stepName", stepName);
          if (schedDate != null)
          {
            tableArgs.put("schedDate", schedDate);
          }
          if (showStepsetsString != null)
          {
            tableArgs.put("showStepsets", showStepsetsString);
          }


          // get and set output text
          BufferedReader reader = getJobExecOutput(connection, outputId);

          if (reader == null)
          {
            data.put("showLogText", Boolean.FALSE);
          }
          else
          {
            StringBuffer text = new StringBuffer();
            boolean done = getTableList(reader, startRow, listSize,
                                        bundle, text);

            data.put("outputField", text.toString());

            // add "show all" link if output is incomplete
            if (!done)
            {
              // The "show more" link starts where this page stopped. For example, startRow 0 with
              // listSize 5000 links to startRow 5000.
              startRow += listSize;
              data.put("showAllOutput", showAll);

              tableArgs.put("startRow", String.valueOf(startRow));
              tableArgs.put("listSize", String.valueOf(listSize));
              destination = PageUtil.getDestination(selfPath, tableArgs, null);
              data.put("allOutputDest", destination);
            }
          }

          // *** get step stderr ***
          BufferedReader errorReader = getJobExecOutput(connection, errorId);

          if (errorReader == null)
          {
            data.put("showErrorText", Boolean.FALSE);
          }
          else
          {
            StringBuffer text = new StringBuffer();

            boolean done = getTableList(errorReader, 0, listSize, bundle, text);

            data.put("errorsField", text.toString());

            // add "Show all" link if error output is incomplete
            if (!done)
            {
              data.put("showAllErrors", showAll);

              // If an output link was built, the errors link reuses it and so carries the advanced
              // startRow and listSize. Otherwise it carries no paging arguments, and the default
              // sizes apply.
              if (destination == null)
              {
                destination = PageUtil.getDestination(selfPath, tableArgs,
                                                      null);
              }

              data.put("allErrorsDest", destination);
            }
          }

          if (reader == null && errorReader == null)
          {
            // no step output was displayed
            boolean active = status == 1
                             || status == 2;

            String nyo = active ? "STEP_LOG_NO_OUTPUT_YET"
                         : "STEP_LOG_NO_OUTPUT";
            data.put("noOutputText", bundle.getString(nyo));
          }
          else
          {
            // output displayed -> turn off message elem.
            data.put("showNoOutput", Boolean.FALSE);
          }
        }
      }
    }
    catch (IOException exIO)
    {
      m_log.error("IOException message: " +
                  JobUtil.getExceptionMessage(exIO), exIO);
      exceptionDuringQuery = exIO;
    }
    catch (SQLException sqle)
    {
      m_log.error("SQLException message: " +
                  JobUtil.getExceptionMessage(sqle), sqle);

      exceptionDuringQuery = sqle;
    }
    finally
    {
      // close connection, resources, and result set
      JDBCUtil.close(connection, pstmt, rset);
    }

    data.put("errorOccurred", Boolean.FALSE);

    return data;
  }


/**
 * This method adds the rows to the command block table.
 * @param start index for first added element
 * @param useLinks will include links if true
 * @param connection connection to use for query
 * @param stepId step id value
 * @param linkArgs arguments for building per-command-block link
 * @param destination link destination path
 * @param request HttpServletRequest for client locale
 * @return VectorDOL for command block ids and status
 */
  private static VectorDOL populateCommandBlocksTable(int start, boolean useLinks,
                                                     Connection connection,
                                                     String stepId,
                                                     ArrayMap linkArgs,
                                                     String destination,
                                                     HttpServletRequest request)
  {
    PreparedStatement pstmt = null;

    // for storing the KV pairs for the Stepsets DOL
    VectorDOL dol = new VectorDOL();
    ResultSet rset = null;

    // get values from DB
    try
    {
      // Rows come back in no fixed order, since the query has no ORDER BY.
      pstmt = connection.prepareStatement(
         "SELECT command_block_id, " +
         "    command_block_status " +
         " FROM MGMT_JOB_STEP_COMMAND_LOG " +
         " WHERE step_id=? ");

      pstmt.setString(1, stepId);
      rset = pstmt.executeQuery();

      // find indices of returned value
      int idIdx = rset.findColumn("command_block_id");
      int statusIdx = rset.findColumn("command_block_status");

      // walk through row data to populate the VectorDOL
      while (rset.next())
      {
        String id = rset.getString(idIdx);

        String status = SchedulableEntity.getNLSStatus(request, rset.getInt(statusIdx) );

        // link to command block entry
        linkArgs.put("commandBlockID", id);
        // Without links the item is plain status text styled as data.
        String path = null;
        if (useLinks)
        {
          path = PageUtil.getDestination(destination, linkArgs, null);
        }

        addToDOL(dol, start++, id, status, path);
      }
    }
    catch (SQLException sqle)
    {
      m_log.error(new StringBuffer()
        .append("SQLException message: ")
        .append(JobUtil.getExceptionMessage(sqle))
        .toString(),
        sqle);
    }
    finally
    {
      // close connection, resources, and result set
      JDBCUtil.close(connection, pstmt, rset);
    }

    return dol;
  }

/**
 * This method provides the data object, i.e. key-value pairs, for the
 * command_block view.
 * @param ctx the RenderingContext
 * @param namespaceURI namespaceURI
 * @param name not used
 * @return the DataObject
 */
  public static DataObject getCommandBlockInfo(RenderingContext ctx,
                                              String namespaceURI, String name)
  {
    DictionaryData dd = new DictionaryData();

    // get objects needed for this page
    BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
    Page page = BajaRenderingContext.getPage(ctx);

    // *** Get request parameters ***
    String stepId = page.getProperty("stepID");
    String commandBlockId = page.getProperty("commandBlockID");

    VectorDOL vectorDOL = new VectorDOL();

    // get NLS Bundle
    ResourceBundle bundle = NLSUtil.getBundle(
                                 JobsResource.class.getName(),
                                 bajaCtx.getServletRequest());

    // header
    String header = MessageFormat.format(
                        bundle.getString("LINK_COMMAND_BLOCK_FMT"),
                        commandBlockId);
    dd.put("header", header);

    ConnectionService connSvc = (ConnectionService)
                                ServiceUtil.getService(ctx,
                                       ConnectionService.class.getName());
    Connection connection = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      // use connection associated with this request
      connection =
          connSvc.getConnection(bajaCtx.getServletRequest());

      String sql =
      "SELECT command_block_status, " +
      "    command_block_text_id, " +
      "    command_block_error " +
      " FROM MGMT_JOB_STEP_COMMAND_LOG " +
      " WHERE step_id=? and command_block_id=?";

      // execute command block query
      pstmt = connection.prepareStatement(sql);
      pstmt.setString(1, stepId);
      pstmt.setString(2, commandBlockId);

      rset = pstmt.executeQuery();

      // find indices of returned value
      int statusIdx = rset.findColumn("command_block_status");
      int textIdIdx = rset.findColumn("command_block_text_id");
      int errorIdx = rset.findColumn("command_block_error");

      // If no row matches, only the header and an empty field list are returned.
      if (rset.next() )
      {
          int status = rset.getInt(statusIdx);
          String stepStatusStr = SchedulableEntity.getNLSStatus(bajaCtx.getServletRequest(), status);
          String textId = rset.getString(textIdIdx);
          String err = rset.getString(errorIdx);

          // label for DOL
          String statusColumnName =
              bundle.getString("COMMAND_BLOCK_STATUS");

          String textIdColumnName =
              bundle.getString("COMMAND_BLOCK_TEXT_ID");

          addToDOL(vectorDOL, 0, statusColumnName,stepStatusStr );
          addToDOL(vectorDOL, 1, textIdColumnName,textId );
          // The command block error text is shown only when present; otherwise the error region is
          // hidden.
          if (err != null)
          {
            dd.put("errorsField", err);
          }
          else
          {
            dd.put("showErrorText", Boolean.FALSE);
          }

          //**
          //* fetch commandTextField
          //**
          BufferedReader reader = getJobExecOutput(connection, textId);
          if (reader == null)
          {
            dd.put("showLogText", Boolean.FALSE);
          }
          else
          {
            StringBuffer text = new StringBuffer();
            // Size -1 reads the whole command text with no paging.
            getTableList(reader, 0, -1, bundle, text);

            dd.put("commandTextField", text.toString());
          }
      }
    }
    catch (Exception e)
    {
        m_log.error("Exception message: " + JobUtil.getExceptionMessage(e), e);
    }
    finally
    {
      // close connection, resources, and result set
      JDBCUtil.close(connection, pstmt, rset);
    }

    dd.put("commandBlockField", vectorDOL);

    return dd;
  }


/**
 * This method fetches the job execution output from a CLOB
 * attribute and puts the characters into a BufferedReader
 * for line-by-line access
 * @param connection to use for query
 * @param outputId internal ID of CLOB
 * @return BufferedReader for output
 */
  private static BufferedReader getJobExecOutput(Connection connection,
                                                 String outputId)
    throws SQLException, IOException
  {
    String sql =
      "SELECT jo.output " +
      " FROM MGMT_JOB_OUTPUT jo " +
      " WHERE jo.output_id= HEXTORAW( ? ) ";

    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt = connection.prepareStatement(sql);
      pstmt.setString(1, outputId);
      rset = pstmt.executeQuery();

      if (m_log.isDebugEnabled())
        m_log.debug("*** resultset is null? : " + (rset == null));

      if (!rset.next() )
        return null;

      CLOB clob = ((OracleResultSet)rset).getCLOB(1);
      return new BufferedReader(clob.getCharacterStream() );
    }
    finally
    {
      // close connection, resources, and result set
      JDBCUtil.close(connection, pstmt, rset);
    }
  }

/**
 * This method computes the page header for the given title key.
 * @param ctx the RenderingContext
 * @param titleKey view key
 * @return the formatted header, or the key itself if it is not known
 */
  private static String getJobHeader(RenderingContext ctx, String titleKey)
  {
    Page page = BajaRenderingContext.getPage(ctx);
    String name = page.getProperty("jobName");

    HttpServletRequest request =
                   BajaRenderingContext.getBajaContext(ctx).getServletRequest();

    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(),
                                              request);
    String nameKey = null;

    // compute <h1> page title, using formatted response when appropriate
    if (titleKey.equals("stepLogData"))
    {
      nameKey = "LINK_STEP_LOG_FMT";
      String stepName = page.getProperty("stepName");

      return MessageFormat.format(bundle.getString(nameKey), stepName);
    }

    // command block page
    if (titleKey.equals("cbData") )
    {
        String commandBlockId = page.getProperty("commandBlockID");

        return MessageFormat.format(bundle.getString("LINK_COMMAND_BLOCK_FMT"), commandBlockId);
    }

    // otherwise the key itself is used as header
    return titleKey;
  }

/**
 * This method provides the <title> data for the viewType jobTitle
 * @param ctx the RenderingContext
 * @param namespaceURI namespaceURI
 * @param name viewType
 * @return the DataObject
 */
  public static DataObject getJobTitle(RenderingContext ctx, String
                                       namespaceURI, String name)
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("*** JobData: namespaceURI is: " + namespaceURI +
                  ", name is: " + name);
    }
    ResourceBundle bundle =
                   NLSUtil.getBundle(CommonResourceBundle.class.getName(),
                                   (BajaRenderingContext.getBajaContext(ctx)).
                                   getServletRequest());

    // insert user name into template variables
    Object[] titleKeyArg =
    {
      LoginUtil.getUserName(ctx), getJobHeader(ctx, name)
    };

    String title = MessageFormat.format(bundle.getString("TITLE_WITH_USER"),
                                        titleKeyArg);

    DictionaryData dataObject = new DictionaryData();
    dataObject.put("title", title);
    return dataObject;
  }


  /**
   * This method generates the data object for displaying the
   * step log for an execution step.
   *
   * @param ctx the RenderingContext
   * @param namespaceURI namespaceURI
   * @param name name, only logged
   * @return the DataObject
   */
   public static DataObject getStepLogInfoEm2go(RenderingContext ctx,
                                              String namespaceURI, String name)
   {
     if (m_log.isDebugEnabled())
     {
       m_log.debug("*** JobData: namespaceURI is: " + namespaceURI +
                   ", name is: " + name);
     }

     DictionaryData data = new DictionaryData();

     // get objects needed for this page
     BajaContext bajaCtx = BajaRenderingContext.getBajaContext(ctx);
     ServletContext servletCtx = (ServletContext)bajaCtx.getService(
                                                          ServletContext.class,
                                                          null);
     HttpServletRequest request = bajaCtx.getServletRequest();
     Page page = BajaRenderingContext.getPage(ctx);

     ResourceBundle bundle = NLSUtil.getBundle(
                                            JobsResource.class.getName(),
                                            request);

     String jobName = page.getProperty("jobName");
     String schedDate = page.getProperty("schedDate");
     String jobTarget = page.getProperty("jobTarget");

     String execId = page.getProperty("execId");
     String stepId = page.getProperty("stepID");
     String stepName = page.getProperty("stepName");
     String showStepsetsString = page.getProperty("showStepsets");
     Boolean showStepsets = new Boolean(showStepsetsString);

     int listSize = BLOCK_SIZE;     // default size for log display
     int startRow = 0;
     // A malformed number leaves the defaults. A bad listSize also leaves startRow at 0.
     try
     {
       String listSizeStr = page.getProperty("listSize");
       if (listSizeStr != null && listSizeStr.length() > 0)
       {
         listSize = (new Integer(listSizeStr)).intValue();
       }

       String startRowStr = page.getProperty("startRow");
       if (startRowStr != null && startRowStr.length() > 0)
       {
         startRow = (new Integer(startRowStr)).intValue();
       }
     }
     catch (Exception ignore) { } // silently use default values

     // variables to fill in for various fields
     Connection connection = null;
     Exception exceptionDuringQuery = null;
     OracleResultSet rset = null;
     OraclePreparedStatement pstmt = null;

     String commandName, iterateParam,
            iterateParamIndex;

     String sql = null;
     String destination = null;

     // dynamically set paths to this servlet based on where it was installed
     String selfPath = ServletUtil.getServletContextPath(
                                      bajaCtx.getServletRequest(), "jobs/em2go/stepLog");

     // get handle on database connection
     ConnectionService connSvc = (ConnectionService)
                                  ServiceUtil.getService(bajaCtx,
                                          ConnectionService.class.getName());

     try
     {
       // use connection associated with this request
       connection = connSvc.getConnection(request);

       // run_time_seconds is the day difference times 86400. For example, 0.25 days gives 21600. A
       // step still running is measured up to the current UTC time.
       sql = "SELECT " +
             "JobExec.step_name, " +
             " Job.job_name, " +
             " JobExec.step_status, " +
             " JobExec.step_type, " +
             " JobExec.output_id, " +
             " JobExec.error_id, " +
             " JobExec.start_time, " +
             " JobExec.end_time, " +
             " JobExec.timezone_region, " +
             " (( DECODE ( JobExec.end_time, NULL, " +
             "MGMT_GLOBAL.sysdate_utc, JobExec.end_time ) " +
             "        -JobExec.start_time)*24*60*60) " +
             "    run_time_seconds, " +
             " MGMT_JOB_UI.get_step_targets_str(JobExec.step_id) targets, "+
             " JobExec.iterate_param," +
             " JobExec.iterate_param_index, " +
             " ExecPlan.command_name " +
             " FROM MGMT_JOB_HISTORY JobExec, " +
             "      MGMT_JOB_EXECPLAN ExecPlan, MGMT_JOB Job " +
             "  WHERE step_id=? AND ExecPlan.step_name=JobExec.step_name "+
             "    AND ExecPlan.job_type=Job.job_type AND " +
             "        Job.job_id=JobExec.job_id ";

       if (m_log.isDebugEnabled())
       {
         m_log.debug("SQL >>>> " + sql);
       }

       // execute step summary query
       pstmt = (OraclePreparedStatement) connection.prepareStatement(sql);
       pstmt.setString(1, stepId);
       rset = (OracleResultSet) pstmt.executeQuery();

       // find indices of returned value
       int stepNameIdx = rset.findColumn("step_name");
       int statusIdx = rset.findColumn("step_status");
       int stepTypeIdx = rset.findColumn("step_type");
       int targetsIdx = rset.findColumn("targets");
       int startIdx = rset.findColumn("start_time");
       int endIdx = rset.findColumn("end_time");
       int tzIdx = rset.findColumn("timezone_region");
       int runTimeIdx = rset.findColumn("run_time_seconds");
       int outputIdx = rset.findColumn("output_id");
       int errorIdx = rset.findColumn("error_id");
       int commandNameIdx = rset.findColumn("command_name");
       int iterateIdx = rset.findColumn("iterate_param");
       int indexIdx = rset.findColumn("iterate_param_index");

       Vector errCmdVector = null;
       Vector logCmdVector = null;

       VectorDOL dol = new VectorDOL();
       VectorDOL leftDol = new VectorDOL();
       int leftIdx = 0;
       int rightIdx = 0;
       PreparedStatement logPstmt = null;

       // get step data for summary table
       if (rset != null && rset.next())
       {
         String currentStepName = rset.getString(stepNameIdx);
         String targets = rset.getString(targetsIdx);

         // treat missing targets as empty
         if (targets == null)
         {
           targets = "";
         }
         int status = rset.getInt(statusIdx);
         String nlsStepType =
                    SchedulableEntity.getNLSStepType(request,
                                                     rset.getInt(stepTypeIdx));

         commandName = rset.getString(commandNameIdx);
         iterateParam = rset.getString(iterateIdx);
         iterateParamIndex = rset.getString(indexIdx);

         String started, ended;

         // convert to client time
         Locale clientLocale = NLSUtil.getClientLocale(request);
         started = JobUtil.getFormattedReposUTCDate(rset, startIdx, tzIdx,
                                                    clientLocale);

         ended = JobUtil.getFormattedReposUTCDate(rset, endIdx, tzIdx,
                                                  clientLocale);
         float runTime = rset.getFloat(runTimeIdx);

         // for accessing step's stdout and stderr
         String outputId = rset.getString(outputIdx);
         String errorId = rset.getString(errorIdx);

         String[] stepsDurationArray = getStatusLables(request, bundle, status);

         String statusLabel = bundle.getString("SUMMARY_STATUS");
         addToDOL(leftDol, rightIdx++, statusLabel,
                  SchedulableEntity.getNLSStatus(request, status));

         if ((stepsDurationArray[STARTED_FIELD] != null))
         {
           // dates, if status warrants
           addToDOL(dol, leftIdx++, stepsDurationArray[STARTED_FIELD], started);
           if ((stepsDurationArray[ENDED_FIELD] != null) && (ended != null))
           {
             // only if an end time exists
             addToDOL(dol, leftIdx++, stepsDurationArray[ENDED_FIELD], ended);
           }

           // duration time
           String jobRunningTimeLabel = bundle.getString("SUMMARY_RUNNING_TIME");
           addToDOL(dol, leftIdx++, jobRunningTimeLabel,
                    JobUtil.getTimeFormat((int)runTime, bundle));
         }

         String label = bundle.getString("SUMMARY_JOB_TARGETS");
         Vector targetsVector = JobUtil.getVector(targets, ",");

         // load step targets
         addVectorToDOL(leftDol, rightIdx++, label, targetsVector, null);

         // add section of text to long fields table
         data.put("leftField", leftDol);
         data.put("rightField", dol);

         // Unlike getStepLogInfo, this uses the name stored with the step rather than the request
         // property.
         data.put("header", nlsStepType + ": " + currentStepName);
         bajaCtx.getServletRequest().setAttribute("stepName", currentStepName);

         //** Stepset Information **
         data.put("showStepset", showStepsets);

         if (showStepsets.booleanValue())
         {
           data.put("stepsetInfo", MessageFormat.format(
                     bundle.getString("STEP_LOG_STEPSET_HEADER_FMT"),
                     nlsStepType));

           // load step specific information
           VectorDOL stepsetDol = new VectorDOL();
           int i=0;
           addToDOL(stepsetDol, i++, bundle.getString("STEP_LOG_STEP_ID"),
                    stepId);

           if (iterateParam != null)
             addToDOL(stepsetDol, i++,
                      bundle.getString("STEP_LOG_ITERATE_PARAM"), iterateParam);

           if (iterateParamIndex != null && !iterateParamIndex.equals("-1"))
             addToDOL(stepsetDol, i++,
                      bundle.getString("STEP_LOG_ITERATE_PARAM_INDEX"),
                      iterateParamIndex);
           if (commandName != null)
             addToDOL(stepsetDol, i++, bundle.getString("STEP_LOG_COMMAND"),
                      commandName);

           data.put("stepsetField", stepsetDol);
         } // stepsets

         // Map with current args for control links on job log page
         ArrayMap controlArgs = new ArrayMap(7);
         controlArgs.put("jobName", jobName);
         if (schedDate != null)
            controlArgs.put("schedDate", schedDate);
         controlArgs.put("execId", execId);
         controlArgs.put("stepID", stepId);
         controlArgs.put("stepName", stepName);
         controlArgs.put("showStepsets", "true");
         if (jobTarget != null)
         {
            controlArgs.put("jobTarget", jobTarget);
         }

         // *** get command blocks ***
         String selfBlockPath = ServletUtil.getServletContextPath(
                                                 bajaCtx.getServletRequest(),
                                                 "jobs/commandBlock");

         boolean useLinks = showStepsets.booleanValue();
         VectorDOL cbDol = populateCommandBlocksTable(0, useLinks, connection,
                                                      stepId, controlArgs,
                                                      selfBlockPath, request);

         if (cbDol.getLength() == 0)
         {
           data.put("showCommandBlock", Boolean.FALSE);
         }
         else
         {
           data.put("commandBlockTitle", bundle.getString("STEP_LOG_COMMAND_BLOCKS"));

           // load step specific information
           data.put("commandBlockField", cbDol);
         }

         if (cbDol.getLength() > 0 ||
             showStepsets.booleanValue())
         { // content shown above -> no spacer
           data.put("showSpacer", Boolean.FALSE);
         }

         // label to use for "show all output/errors" link
         String showAll = bundle.getString("STEP_LOG_SHOW_MORE");

         if (listSize == 0)
         {
           // will not display any text (output, error, or no output)
           data.put("showLogText", Boolean.FALSE);
           data.put("showErrorText", Boolean.FALSE);
           data.put("showNoOutput", Boolean.FALSE);
         }
         else
         {
           // set up parameters for "Show all" links
           ArrayMap tableArgs = new ArrayMap(9);
           tableArgs.put("jobName", jobName);
           if (schedDate != null)
             tableArgs.put("schedDate", schedDate);
           tableArgs.put("execId", execId);
           tableArgs.put("stepID", stepId);
           tableArgs.put("stepName", stepName);
           if (showStepsetsString != null)
           {
             tableArgs.put("showStepsets", showStepsetsString);
           }
           if (jobTarget != null)
           {
              tableArgs.put("jobTarget", jobTarget);
           }

           // get and set output text
           BufferedReader reader = getJobExecOutput(connection, outputId);

           if (reader == null)
           {
             data.put("showLogText", Boolean.FALSE);
           }
           else
           {
             StringBuffer text = new StringBuffer();
             boolean done = getTableList(reader, startRow, listSize,
                                         bundle, text);

             data.put("outputField", text.toString());

             // add "show all" link if output is incomplete
             if (!done)
             {
               // The next page begins right after this one. For example, startRow 5000 with
               // listSize 5000 links to startRow 10000.
               startRow += listSize;
               data.put("showAllOutput", showAll);

               tableArgs.put("startRow", String.valueOf(startRow));
               tableArgs.put("listSize", String.valueOf(listSize));
               destination = PageUtil.getDestination(selfPath, tableArgs, null);
               data.put("allOutputDest", destination);
             }
           }

           // *** get step stderr ***
           BufferedReader errorReader = getJobExecOutput(connection, errorId);

           if (errorReader == null)
           {
             data.put("showErrorText", Boolean.FALSE);
           }
           else
           {
             StringBuffer text = new StringBuffer();

             boolean done = getTableList(errorReader, 0, listSize, bundle, text);

             data.put("errorsField", text.toString());

             // add "Show all" link if error output is incomplete
             if (!done)
             {
               data.put("showAllErrors", showAll);

               // The errors link reuses the output link when there is one, and so carries its
               // advanced startRow.
               if (destination == null)
               {
                 destination = PageUtil.getDestination(selfPath, tableArgs,
                                                       null);
               }

               data.put("allErrorsDest", destination);
             }
           }

           if (reader == null && errorReader == null)
           {
             // no step output was displayed
             boolean active = status == 1
                              || status == 2;

             String nyo = active ? "STEP_LOG_NO_OUTPUT_YET"
                          : "STEP_LOG_NO_OUTPUT";
             data.put("noOutputText", bundle.getString(nyo));
           }
           else
           {
             // output displayed -> turn off message elem.
             data.put("showNoOutput", Boolean.FALSE);
           }
         }
       }
     }
     catch (IOException exIO)
     {
       m_log.error("IOException message: " +
                   JobUtil.getExceptionMessage(exIO), exIO);
       exceptionDuringQuery = exIO;
     }
     catch (SQLException sqle)
     {
       m_log.error("SQLException message: " +
                   JobUtil.getExceptionMessage(sqle), sqle);

       exceptionDuringQuery = sqle;
     }
     finally
     {
       // close connection, resources, and result set
       JDBCUtil.close(connection, pstmt, rset);
     }

     data.put("errorOccurred", Boolean.FALSE);

     return data;
   }

}
