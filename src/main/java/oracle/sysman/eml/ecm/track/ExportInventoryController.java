package oracle.sysman.eml.ecm.track;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.ecm.util.EcmSessionUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;

import org.apache.log4j.Category;

/**
 * The <CODE>ExportInventoryController</CODE> class is a subclass of
 * <CODE>PageHandler</CODE> and provides the ability to export a configuration
 * snapshot from the repository into an XML file.
 */
public class ExportInventoryController extends PageHandler implements Constants
{
  // Class Level Variables
  
   private static final Category s_log = Category.getInstance(ExportInventoryController.class.getName());

  /**
   * Streams the first snapshot of the target as an XML attachment and returns null, since the
   * response has already been written. When nothing is found or any error occurs, it forwards to
   * the error page instead.
   */
  public PageForward handleRequest(
                                   String handlerName,
                                   Map destinationParameters, 
                                   Map pageState, 
                                   ServletContext servletContext, 
                                   HttpServletRequest request, 
                                   HttpServletResponse response
                                  ) throws IOException, ServletException
  {
     String errorMessage;
     String targetName = (String) destinationParameters.get("target"); 
     String targetType = (String) destinationParameters.get("type");
     
    try
    {
      // Obtains the session, if none exists it starts a new one
      request.getSession(true);

       // Never assigned or read.
       Vector components = null;

      // Fetch the snapshots of the target without their components
      Vector snapshotsWithoutComponents = SnapshotFactory.getSnapshotsWithoutComponentsFromRepository(
                                                                                                     targetName, 
                                                                                                     targetType, 
                                                                                                     null, 
                                                                                                     null, 
                                                                                                     null, 
                                                                                                     null, 
                                                                                                     true, 
                                                                                                     true, 
                                                                                                     TrackUtilities.getConnection(servletContext, request)
                                                                                                    );
      // if snapshots exist
      if (snapshotsWithoutComponents != null && snapshotsWithoutComponents.size() > 0)
      {
         // For now we use only the first snapshot
         Snapshot snapshot = (Snapshot)snapshotsWithoutComponents.firstElement();

         //populate snapshot components
         SnapshotFactory.populateSnapshotComponentsFromRepository(TrackUtilities.getConnection(servletContext, request), snapshot);

         String contentDispositionValue = "attachment; filename=";
         // The file is named after the snapshot's target, for example host1 gives
         // HostConfiguration_host1.xml.
         String fileName = "HostConfiguration_" + snapshot.getTargetName();
         contentDispositionValue += (fileName + ".xml");

         // Headers must be set before getWriter and exportTo commit the response.
         response.setContentType("application/text; charset=UTF-8");
         response.setHeader("Content-Disposition", contentDispositionValue);

         snapshot.exportTo(response.getWriter());

         response.flushBuffer();
         response.getWriter().close();

         return null;
      }
      else
      {
         s_log.error("ECM: Snapshot Export Error: host configuration is not found." );

         // Now get the message bundle to display an error message
         errorMessage = EcmUtil.getTrkMsgBundle(request).getString("HOSTCONFIG_NOT_FOUND");
      }
    }
    catch (Throwable otherException)
    {
      // Set the error message that is displayed
      errorMessage = otherException.getMessage() != null ? otherException.getMessage() : otherException.toString();

       s_log.error("ECM: Snapshot Export Error: "  + errorMessage);
    }

     // The url argument is accepted here but not stored by setErrorMessage.
     setErrorMessage(request,
             EcmUtil.formatMessage(EcmUtil.getTrkMsgBundle(request).getString("EXPORT_FAILED_TITLE"), new Object[] { targetName }),
             errorMessage,
             EcmSessionUtil.prevPageURL(request, "")
                    );
      return new PageForward("/error.jsp", false);
  }

   private void setErrorMessage(HttpServletRequest request, String titleText, String mainText, String url)
   {
      // Create the hashtable to use to display the error or informational messages
      Hashtable errorTable = new Hashtable();

      // Put in the title text
      errorTable.put("titleText", titleText);

      // Put in the main text
      errorTable.put("mainText", mainText);

      // Set the object in the request
      request.setAttribute("errorTable", errorTable);
   }

  /**
   * Returns three entries that are the same empty Link object.
   */
  public Link[] getNavigatorPath (PageInfo pageInfo)
  {
     Vector paths = new Vector();
     Link link = new Link();
     link.setDestination("");
     link.setName("");
     link.setText("");

     paths.addElement(link);
     paths.addElement(link);
     paths.addElement(link);
     Link[] returnValue = new Link[paths.size ()];
     paths.copyInto(returnValue);

     return returnValue;
  }
}
