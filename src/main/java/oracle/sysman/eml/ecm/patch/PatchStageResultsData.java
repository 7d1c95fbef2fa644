/*
 * Builds the data objects behind the patch staging result pages. populateStageResultsTable reads
 * the execId page property, resolves the job id and job type through PatchStageResults, and turns
 * each summary row into a dictionary entry of a TableDOL, along with header text and render flags.
 * When there are no rows or something is thrown, it returns an error message object instead.
 * getPageTitle builds the title from the jobName page property. populateConfirmMessage builds the
 * confirmation text from the PatchWizardObject held in the HTTP session.
 */
package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.TableDOL;
import oracle.sysman.util.cabo.PageUtil;

public class PatchStageResultsData
{
   /**
    * tableQualifier and tableModel are not read. The result carries the table rows plus the keys
    * tableHdr, targetHdr, listenerHdr, renderDBTargets and renderListeners, or it is an error
    * message object.
    */
   public static DataObject populateStageResultsTable(RenderingContext rc, String tableQualifier,
                                                     String tableModel)
   {
      DictionaryData retData            = new DictionaryData();
      TableDOL       tableResultsData   = new TableDOL();

      BajaContext      bajaContext         = BajaRenderingContext.getBajaContext(rc);
      HttpServletRequest request           = bajaContext.getServletRequest();
      Page             pageObj             = BajaRenderingContext.getPage(rc);
      Connection       conn                = EcmSessionUtil.getConnection(rc, bajaContext);
      ResourceBundle   patchBundle         = NLSUtil.getBundle(PatchResourceBundle.class.getName(), bajaContext.getServletRequest());

      // Decode properties used by this page.
      PageUtil.decodePageProperties(pageObj);
      String hostName                  = null;
      String stageLoc                  = null;
      String errTitle                  = null;
      String errMsg                    = null;
      String addTargets                = null;
      String addListeners              = null;
      String targetType                = null;
      String jobType                   = null;
      // Each flag turns true once any row has a value for it and stays true for the rest of the
      // loop.
      boolean bRenderDBTargets         = false;
      boolean bRenderListener          = false;

      // The returned job name is discarded.
      pageObj.getProperty("jobName");
      String scheduleId     = pageObj.getProperty("execId");
      String jobId = null;

      // This call sits outside the try, so anything it throws reaches the caller instead of
      // becoming an error message.
      jobId = PatchStageResults.getJobId(conn, scheduleId, false);

      try
      {
         // An empty job type keeps the equals checks below from failing and leaves tableHdr unset.
         if(jobId != null)
            jobType  = PatchStageResults.getJobType(conn, jobId);
         else
            jobType = "";

         // Both apply job types get the apply results header, and the stage type gets the stage
         // header. Any other type adds no tableHdr.
         if( jobType.equals("PatchAgentTargets"))
         {
            retData.put("tableHdr",patchBundle.getString("SUM_APPLYRESULTS"));
         }
         else if(jobType.equals("PatchDatabaseTargets"))
         {
            retData.put("tableHdr",patchBundle.getString("SUM_APPLYRESULTS"));
         }
         else if(jobType.equals("StageDatabasePatchTargets"))
         {
            retData.put("tableHdr",patchBundle.getString("SUM_STAGERESULTS"));
         }

         
         
         // Fetch the results summary for the job
         ArrayList resultsArray  = PatchStageResults.getSummary(request, patchBundle, conn, jobId, scheduleId);


         // A null or empty summary falls through to the error branch.
         if( resultsArray != null && resultsArray.size() > 0)
         {
            int rowCount   = 0;
            ArrayList rowData = null;
            for( int i = 0; i < resultsArray.size(); i++ )
            {
               // Each row is a list of at least seven Strings in a fixed order: host, stage
               // location, target type, additional targets, listeners, status image and severity
               // status.
               rowData              = (ArrayList)resultsArray.get(i);
               hostName             = (String)rowData.get(0);
               stageLoc             = (String)rowData.get(1);
               targetType           = (String)rowData.get(2);
               addTargets           = (String)rowData.get(3);
               addListeners       = (String)rowData.get(4);
               String statusImage   = (String)rowData.get(5);
               String sevStatus     = (String)rowData.get(6);

               DictionaryData dialogData = new DictionaryData();
               dialogData.put("hostName", hostName);
               dialogData.put("stageLoc", stageLoc);

               // A null value leaves both the image key and the value key out of this row's
               // dictionary.
               if( addTargets != null )
               {
                  bRenderDBTargets = true;
                  String dbImage = "/ecm/images/oracle_sysman_database.gif";
                  dialogData.put("databaseImage", EcmSessionUtil.getImageContextPath(rc, dbImage));
                  dialogData.put("addTargets", addTargets);
               }
               if( addListeners != null )
               {
                  bRenderListener = true;
                  String listenerImage = "/ecm/images/oracle_sysman_listener.gif";
                  dialogData.put("listenerImage", EcmSessionUtil.getImageContextPath(rc, listenerImage));
                  dialogData.put("addListeners", addListeners);
               }

               // An empty image path is skipped, so no severity image is rendered for that row.
               if( statusImage != null &&  statusImage.length() > 0)
                  dialogData.put("severityImage", EcmSessionUtil.getImageContextPath(rc, statusImage));

               if( sevStatus != null)
                  dialogData.put("sevStatus", sevStatus);
               
               // Telnet link icon for the host
               String llHost = hostName;
               String telnetString = "telnet://" + llHost;
               dialogData.put("telnetImage", EcmSessionUtil.getImageContextPath(rc, "/ecm/images/telnet.gif"));
               dialogData.put("telnetDest", telnetString);
               

               tableResultsData.addItem(dialogData);

            }

            // targetType holds the last row's value, because the loop overwrites it on each pass.
            // Only "oracle_emd" selects the agents header.
            if( targetType.equals("oracle_emd") )
               retData.put("targetHdr", patchBundle.getString("SUM_AGENTS"));
            else
               retData.put("targetHdr",patchBundle.getString("SUM_TARGETS"));

            // The flag is stored only when it is false. If any row had targets, the key is absent.
            if( bRenderDBTargets == false )
                retData.put("renderDBTargets", Boolean.FALSE);

            // The listener header is always set, even when renderListeners is false.
            retData.put("listenerHdr", patchBundle.getString("SUM_LISTENERS"));

            if( bRenderListener == false )
               retData.put("renderListeners", Boolean.FALSE);

            retData.put("tableResultsData", tableResultsData);

         } else {
            errTitle = patchBundle.getString("ERRHDR_POPULATESTAGERESULTS");
            errMsg   = patchBundle.getString("ERRMSG_POPULATESTAGERESULTS");

            // This replaces retData, which drops any tableHdr stored earlier.
            retData = EcmSessionUtil.createErrorMessage(errTitle, errMsg, null);
         }
      } catch (Throwable t) {
         errTitle = patchBundle.getString("ERRHDR_POPULATESTAGERESULTS");
         errMsg   = patchBundle.getString("ERRMSG_POPULATESTAGERESULTS");

         // This catches failures from getJobType, getSummary, the row casts and the bundle
         // lookups, and passes the throwable into the error message.
         retData = EcmSessionUtil.createErrorMessage(errTitle, errMsg, t);
      }
      return retData;
   }

   /**
    * Neither parameter is read. The title is the localized PW_HDR_JOB text, then ": ", then the
    * job name. A missing jobName property yields a title ending in "null" through string
    * concatenation.
    */
   public static DataObject getPageTitle(RenderingContext rc, String dataViewQualifier,
                                                             String dataViewFields)
   {
      DictionaryData retData = new DictionaryData();

      String pageTitle = "";
      BajaContext  bajaContext = BajaRenderingContext.getBajaContext(rc);
      ResourceBundle bundle = NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                                                bajaContext.getServletRequest());
      String space  = bundle.getString("PW_HDR_JOB") + ": ";
     
      Page pageObj = BajaRenderingContext.getPage(rc);
      // The results of this call and the getHandle call below are discarded.
      pageObj.getName();
      HttpSession session = EcmSessionUtil.getHttpSession(rc);
      PageUtil.decodePageProperties(pageObj);
      String jobName = pageObj.getProperty("jobName");
      PatchWizardObject.getHandle(session);
      
      pageTitle = space+
                   jobName;

      retData.put("pageTitle",   pageTitle);
      retData.put("jobName",       jobName);

      return retData;

   }

   // --------------------------------------------------------------------------
   // populateConfirmMessage
   // --------------------------------------------------------------------------

   public static DataObject populateConfirmMessage(RenderingContext rc, String handlerClass, String params)
   {
      // The session must hold a PatchWizardObject whose summary status is non-null, or this method
      // throws a NullPointerException.
      String edTitle    = null;
      DictionaryData retData = new DictionaryData();
      BajaContext bajaContext   = BajaRenderingContext.getBajaContext(rc);
      BajaRenderingContext.getPage(rc);

      //Get the object to retrieve the job name and summary status
      HttpSession session = EcmSessionUtil.getHttpSession(rc);
      PatchWizardObject pwo = PatchWizardObject.getHandle(session);

      ResourceBundle patchBundle = NLSUtil.getBundle(PatchResourceBundle.class.getName(),
                                                bajaContext.getServletRequest());

      String confString = null;

      //The job type is always the staging job
      String jobType= "StageDatabasePatchTargets";

      //get the job name
      String jobName = pwo.getPatchJobName();
      // If none is supplied from the user, use the default name
      if( jobName == null )
         jobName = patchBundle.getString("JOBTYPE_PATCH");

      // MessageFormat fills placeholder {0} of HDR_JOBCONFIRM with the job name, which is either
      // the user's choice or the default.
      Object [] mfArgs  = new Object[1];
      mfArgs[0]  = jobName;
      confString  = patchBundle.getString("HDR_JOBCONFIRM");
      confString =  MessageFormat.format(confString,mfArgs);


      String summaryStatus = pwo.getSummaryStatus();
      // The warning key is added only when the status is exactly "error". Otherwise the key is
      // absent.
      if(summaryStatus.equals("error"))
         retData.put("warning", patchBundle.getString("ERR_DISCLAIMER"));

      Object [] mfArgs2 = new Object[1];
      mfArgs2[0] = jobType;
      // The header is formatted with the internal job type string, not a localized name.
      String msg = MessageFormat.format(patchBundle.getString("HDR_JOBCONFHEADER"), mfArgs2);
      edTitle = patchBundle.getString("BTN_JOBCONFIRM");
      retData.put("confHeader",confString);
      retData.put("message", msg);
      retData.put("viewJobBtn", edTitle);
      retData.put("confirmIcon",
                  EcmSessionUtil.getImageContextPath(rc,"/ecm/images/confirmicon_pagetitle.gif"));

      // jobType is always "StageDatabasePatchTargets" here, because this page only confirms
      // staging jobs.
      retData.put("jobType", jobType);
      retData.put("jobName", jobName);
      return retData;

   }

}
