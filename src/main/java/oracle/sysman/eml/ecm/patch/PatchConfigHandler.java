package oracle.sysman.eml.ecm.patch;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.UIEventResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ecm.cloneHome.util.CloneHomeResourceBundle;
import oracle.sysman.eml.ecm.patch.repaccess.ParametersSql;
import oracle.sysman.eml.ecm.patch.repaccess.TargetsSql;
import oracle.sysman.eml.ecm.patch.util.PatchResourceBundle;
import oracle.sysman.eml.ecm.util.EcmResourceBundle;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.Trace;
import oracle.sysman.util.cabo.BajaUtil;

/**
 * Controller for the Patch Configuration Page Flow.
 *
 */

public class PatchConfigHandler
{

   // String const for the path to the path config params jsp
   private static final String PATCH_CONFIG_PARAMS_PAGE = "ecm/patch/patchConfigParams";

   /**
    * Action method for the event fired on OK button click on Patch Configuration page.
    * (patchConfigParams.jsp) Saves the cache threshold, the Metalink credentials
    * and the patch search URL given on the page in the repository.
    *
    * @param inCtx       BajaContext object
    * @param inPage      Page object
    * @param inEvent     PageEvent object
    *
    * @return EventResult with an error message, or null on success
    *
    * @see   oracle.cabo.servlet.BasePageFlow
    * @see   oracle.cabo.servlet.event.PageEvent
    * @see   oracle.cabo.servlet.event.EventResult
    */

   public static EventResult setConfigParams(BajaContext inCtx,
                                             Page        inPage,
                                             PageEvent   inEvent)
   {
      // vars to receive property values stored as page URL parameters/attributes
      String  metalinkUsername;       // property: "metalinkUsername"
      String  metalinkPassword;       // property: "metalinkPassword"
      String  metalinkURL;            // property: "metalinkURL"
      String  threshold;              // property: "threshold"

      String  fieldName   = null;     // field name in the page

      // Search URL currently saved in the repository
      String  savedSearchURL = null;

      // Define connection object to the Repository
      Connection conn = EcmSessionUtil.getConnection(inCtx);

      // result returned to the caller; null on success
      UIEventResult   uIEventResult = null;

      // Get servlet context path
      BajaUtil.getServletContextPath(inCtx, PATCH_CONFIG_PARAMS_PAGE);

      // Get the resource bundles.  The Clone_Home one specifically has the string for the
      // error message in case both Metalink username/password is not present.
      ResourceBundle patchRB   =
                       NLSUtil.getBundle(
                                                      PatchResourceBundle.class.getName(),
                                                      inCtx.getServletRequest());
      ResourceBundle clonehomeRB   =
                        NLSUtil.getBundle(
                                                      CloneHomeResourceBundle.class.getName(),
                                                      inCtx.getServletRequest());
      ResourceBundle ecmRB   =
                        NLSUtil.getBundle(
                                                      EcmResourceBundle.class.getName(),
                                                      inCtx.getServletRequest());
      ResourceBundle engRB
          = NLSUtil.getBundle(
                 oracle.sysman.eml.ecm.EcmEnglishMessages.class.getName(),
                                                      inCtx.getServletRequest());

      // Get the properties/attributes from the page.

      metalinkUsername = inEvent.getParameter("metalinkUsername");
      metalinkPassword = inEvent.getParameter("metalinkPassword");
      metalinkURL = inEvent.getParameter("metalinkURL");
      threshold = inEvent.getParameter("threshold");

      // The page displays this fixed string in place of the stored password, so getting it back
      // unchanged means the user did not retype the password.
      final String                 MASKED_PASSWORD   = "**********";

      // Cache maximum size
      try
      {
         // If thresholds are modified
         if(threshold != null && threshold.length() != -1)
         {
            // Validate the threshold is a number
            Integer.parseInt(threshold);

            // Set the Threshold in the parameters table
            ParametersSql.setParameterValue(conn, "Patch_Cache_Max", threshold);
         }
         else
         {
           // Reached only when the threshold parameter is absent. The error is returned before any
           // credential or URL is touched.
           return EcmSessionUtil.createErrorMessage(inPage,
                                                    "threshold",
                                                    patchRB.getString("ERRHDR_UNAMEPWREQ"),
                                                    patchRB.getString("ERR_INVTHRESHOLD"),
                                                    null);
         }



         // If Username and Password both not provided delete the creds from the table,
         // else do the validation and saving.
         if ((metalinkUsername == null || metalinkUsername.trim().length() == 0) &&
             (metalinkPassword == null || metalinkPassword.trim().length() == 0))
         {
            // This will delete data as both parameters are null
            TargetsSql.setMetalinkCredentials(conn, null, null);
         }
         else if (metalinkUsername != null && metalinkUsername.length() > 0 &&
                  metalinkPassword != null && metalinkPassword.length() > 0)
         {
            // If password we get from the UI is same as what we flatten on screen
            // do not set the password.  Read it from database and authenticate.
            if (metalinkPassword.equals(MASKED_PASSWORD))
            {
               // Index 1 of the stored credentials holds the password. It is paired with the
               // username typed on the page, not with the stored one.
               metalinkPassword = TargetsSql.getMetalinkCredentials(conn)[1];
            }

            // The username and password given must be valid at this point, else
            // an exception gets thrown from this call.
            ARUConnection.authenticate(metalinkUsername, metalinkPassword);

            // Set Metalink Credentials in the database table
            TargetsSql.setMetalinkCredentials(conn, metalinkUsername, metalinkPassword);
            // Fetch the saved URL and compare with New one - if they're the same, skip
            // test connection
            savedSearchURL = ParametersSql.getParameterValue(conn, "Patch_Search_URL");


            // A blank or missing URL with valid credentials is reported as an error below. By then
            // the threshold and the credentials have already been written.
            if (metalinkURL != null && metalinkURL.length() != 0)
            {
               // An unchanged URL skips the network test and keeps the saved value as it is.
               if (savedSearchURL != null && savedSearchURL.equals(metalinkURL))
               {
                  // Url is not modified hence do not test the search.
                  uIEventResult = null;
               }

               // If Search URL fields text has been modified then perform Test
               // connection on it and if successful simply save the URL in the table
               else
               {

                  // This throws when the test fails, so the URL is stored only after a successful
                  // test. An ARUAuthException from here is handled by the catch below.
                  ARUConnection.testURL(EcmSessionUtil.getHttpSession(inCtx).getServletContext(),
                                        metalinkUsername, metalinkPassword, metalinkURL);

                  // save the URL in table

                  ParametersSql.setParameterValue(conn, "Patch_Search_URL", metalinkURL);
               }

            } // end of if test needed
            else
            {
               // If UserName & Password have been provided but Search URL field is blank then
               // throw an error message

               fieldName = "metalinkURL";
               uIEventResult = EcmSessionUtil.createErrorMessage(inPage, fieldName,
                                            patchRB.getString("ERRHDR_UNAMEPWREQ"),engRB.getString("ERRMSG_SEARCHURL"),
                                            null);
               // The threshold and the credentials saved above stay written when this error is
               // returned.
               return uIEventResult;
            }

         }
         else
         {
            // Here exactly one of username and password is present, so the empty one is the field
            // flagged.
            if (metalinkUsername == null || metalinkUsername.length() == 0)
            {
               fieldName = "metalinkUsername";
            }
            else
            {
               fieldName = "metalinkPassword";
            }
            // else throw error message as one is there but other not given
            uIEventResult = EcmSessionUtil.createErrorMessage(inPage, fieldName,
                                         patchRB.getString("ERRHDR_UNAMEPWREQ"),clonehomeRB.getString("ERRMSG_MISSINGCRED"),
                                         null);
            return uIEventResult;
         }
      }
      catch (NumberFormatException mue_nfe)
      {
         // Illegal running thresholds text alert user
         fieldName = "threshold";
         // Parsing happens before the threshold is stored, so a non-numeric value leaves the
         // stored threshold unchanged.
         uIEventResult = EcmSessionUtil.createErrorMessage(inPage, fieldName,
                                      patchRB.getString("ERRHDR_INVALIDDATA"),patchRB.getString("ERR_INVTHRESHOLD"),
                                      null);
      }

      // Metalink authentication failed; error codes 2, 3 and 4 suggest a proxy is needed
      catch (ARUAuthException aue)
      {
         // Error code 0 is reported as a bad password. Codes 2, 3 and 4 are reported as needing a
         // proxy.
         if (aue.getErrorCode() == 0)
         {
            uIEventResult = EcmSessionUtil.createErrorMessage(inPage, "metalinkUsername",
                                                           ecmRB.getString("PDL_METALINK_AUTH_FAILED"),
                                                           patchRB.getString("MORE_BADPASSWORD"),
                                                           null);
         }
         else if( (aue.getErrorCode() == 2) ||
                  (aue.getErrorCode() == 3) ||
                  (aue.getErrorCode() == 4)
                )
         {
            uIEventResult = EcmSessionUtil.createErrorMessage(inPage, "metalinkUsername",
                                                            ecmRB.getString("PDL_METALINK_AUTH_FAILED"),
                                                            patchRB.getString("MORE_PROXYNEEDED"),
                                                            null);
         }
         else
         {
            // Any other code gets the proxy text plus connection setup advice, attached to the URL
            // field, with the exception passed along for detail.
            String  errMessage  = patchRB.getString("MORE_PROXYNEEDED") +
                                  " " + engRB.getString("ERRMSG_ARUCONNECTSETUP");
            uIEventResult =
                 EcmSessionUtil.createErrorMessage(inPage, "metalinkURL",
                                    ecmRB.getString("PDL_METALINK_AUTH_FAILED"),
                                    errMessage, aue);

         }
      }
      catch(Throwable otherErrors)
      {
         // Every other failure, including repository errors, is shown against the password field
         // and traced.
         fieldName = "metalinkPassword";
         uIEventResult = EcmSessionUtil.createErrorMessage(inPage, fieldName,
                                          patchRB.getString("ERRHDR_INVALIDDATA"),patchRB.getString("STATUS_FAILED_APPLY"),
                                          otherErrors);

         Trace.println("setConfigParams "+ otherErrors.getMessage());
      }


      // A null result means success; every failure path sets a result or returns early.
      return uIEventResult;
   } // end of  setConfigParams

   }   // end of PatchConfigHandler controller
