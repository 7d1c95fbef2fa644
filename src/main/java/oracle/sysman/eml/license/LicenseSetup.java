package oracle.sysman.eml.license;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.license.LicenseManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Controller class for the LicenseSetup Page,
 * This class contains gathering,displaying and saving the Licensing info.
 *
 */
public class LicenseSetup
{
  static Class licenseSetupClass;
  static Class servletContextClass;
  static Class connectionServiceClass;

  /**
   * The class is looked up by name on first use and cached in the static field.
   */
  private static final Category m_log = Category.getInstance(licenseSetupClass == null ? (licenseSetupClass = classForName("oracle.sysman.eml.license.LicenseSetup")) : licenseSetupClass);

  private LicenseSetup()
  {
  }

  /**
   * Callback method called when the "OK" button is pressed.
   *
   * @param context  the bajaContext.
   * @param page     the current page.
   * @param event    the PageEvent.
   * @return         the EventResult.
   * @throws Throwable if something goes wrong with the method
   */
 public static EventResult doOK(BajaContext context, Page page, PageEvent event) throws Throwable
 {
   ServletContext servletContext = (ServletContext) context.getService(servletContextClass == null ? (servletContextClass = classForName("javax.servlet.ServletContext")) : servletContextClass, null);
   HttpServletRequest request = context.getServletRequest();
   HttpSession theSession = request.getSession();
   context.getServletResponse();
   // Collect up the values into a vector to pass through the save routine.
   Vector dataVector = getAdminSelection( request, event);
   // Save the selection in the repository.
   saveLicenseSetupData(request,dataVector);
   // The session gets the same Vector that was sent for saving. saveLicenseSetupData only logs a
   // SQLException, so this still runs when the save failed.
   theSession.setAttribute("licenseSetupDetails",dataVector);
   // Stay on the current page after saving the data.
   return new EventResult(page);
 }
                            
 /**
  * This method retrieves the License Setup data and passes it back
  * to the Baja UI layer.
  *
  * @param renderingContext  the rendering context of the page.
  * @param dataObject        unused.
  * @param s                 unused.
  * @return                  the data for the page.
  */
  public static DataObject getLicenseSetupData(RenderingContext renderingContext, String dataObject, String s)
  {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(renderingContext);
    ServletContext servletContext = (ServletContext) bajaContext.getService(servletContextClass == null ? (servletContextClass = classForName("javax.servlet.ServletContext")) : servletContextClass, null);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession() ;

    LicenseManager manager = LicenseManager.getInstance(servletContext);
    // Reload the licensing data from the repository; on failure the
    // data of the last query is used.
    try {
     // A failed reload is only logged, so the page shows whatever the manager last loaded.
     manager.initRepositoryData(request);
    } catch(Exception e) {
      m_log.error( "ignore any exception here and use the licensing info from last query");
    }
    Vector vect =  manager.getLicenseSetupDetails(request); 
    if(m_log.isDebugEnabled()) m_log.debug("vect="+vect);

    DictionaryData dataDicObject = new DictionaryData();
    ResourceBundle resourceBundle = NLSUtil.getBundle(LicenseMsg.class.getName(), request);

    // For each licensed pack name X the keys XSelected=X and noXSelected=FALSE are set; a pack "p"
    // gives pSelected=p and nopSelected=FALSE. Packs not in the Vector get no keys.
    if (vect != null)
    {
      Object[] licData = vect.toArray();
      // Mark each licensed pack as selected.
      for(int i=0;i<licData.length;i++)
      {
        dataDicObject.put(licData[i]+"Selected",licData[i]);
        dataDicObject.put("no"+licData[i]+"Selected",Boolean.FALSE);
      }
    }
    // These grid texts are defaults; DB console mode overwrites both keys and sets ASPacks to
    // FALSE.
    dataDicObject.put("instrText", resourceBundle.getString("INSTR_TEXT"));
    dataDicObject.put("bottomInstrText", resourceBundle.getString("GRID_PACKS_DOC_LOC"));
    if(EMServletUtil.isEmbeddedDBConsoleMode(servletContext))
    {
            dataDicObject.put("ASPacks",Boolean.FALSE);
            dataDicObject.put("instrText", resourceBundle.getString("INSTR_TEXT_DBCONTROL"));
            dataDicObject.put("bottomInstrText", resourceBundle.getString("DB_PACKS_DOC_LOC"));
    }
    // Users who are not privileged get disabled as the String "true", not a Boolean.
    if(!LoginUtil.isUserPrivileged(bajaContext))
    {
      dataDicObject.put("disabled", "true");
    }
    return dataDicObject;
  }

  /**
   * This method is responsible to construct a Vector of all packs 
   * admin selected from the UI.
   *
   * @param theHttpRequest the request
   * @param event          the PageEvent holding the pack parameters
   * @return the Vector containing the selected Packs through admin GUI
   */
  public static Vector getAdminSelection(HttpServletRequest theHttpRequest, PageEvent event)
  {
     ServletContext theServletContext = theHttpRequest.getSession().getServletContext();
    String pack1 = event.getParameter("pack1");
    String pack2 = event.getParameter("pack2");
    String pack3 = event.getParameter("pack3");
    String pack4 = event.getParameter("pack5");
    String pack5 = event.getParameter("pack4");

    // Create a Vector to hold strings called dataVector
    LicenseManager manager = LicenseManager.getInstance(theServletContext);
    // The Vector returned by the manager is cleared and refilled here rather than copied, so its
    // earlier contents are discarded.
    Vector dataVector =  manager.getLicenseSetupDetails(theHttpRequest);
    // Start with a clean slate.
    dataVector.clear();
    // Collect up which packs were selected or not.
    if ((pack1 != null) && (!pack1.startsWith("no")))
    {
      dataVector.add(pack1);
    }
    if ((pack2 != null) && (!pack2.startsWith("no")))
    {
      dataVector.add(pack2);
    }
    if ((pack3 != null) && (!pack3.startsWith("no")))
    {
      dataVector.add(pack3);
    }
    if ((pack4 != null) && (!pack4.startsWith("no")))
    {
      dataVector.add(pack4);
    }
    if ((pack5 != null) && (!pack5.startsWith("no")))
    {
      dataVector.add(pack5);
    }
    return dataVector;
  }

  /**
    * This method sends the packs the admin selected to the database
    * to be saved in the repository.
    *
    * @param    request          request
    * @param    dataVector       data that will be saved
    */
   private static void saveLicenseSetupData(HttpServletRequest request, Vector dataVector)
   {
    HttpSession session = request.getSession() ;
    ServletContext servletContext = request.getSession().getServletContext();
    
    OracleConnection connection = null;
    OracleCallableStatement theOracleCallableStatement = null;
    ConnectionService theConnectionService = (ConnectionService) ServiceUtil.getService(servletContext, (connectionServiceClass == null ? (connectionServiceClass = classForName("oracle.sysman.emSDK.svc.conn.ConnectionService")) : connectionServiceClass).getName());
    // The array size is taken from the Vector before the connection is obtained; an empty
    // selection saves an empty array.
    Object[] columnValues = new Object[dataVector.size()];

    try
    {
      connection = (OracleConnection) theConnectionService.getConnection(request);
      for (int i=0; i<columnValues.length; i++)
      {
        columnValues[i] = dataVector.elementAt(i);
      }
      // SMP_EMD_STRING_ARRAY must exist as a collection type in the repository schema, or creating
      // the descriptor throws SQLException.
      ArrayDescriptor desc = ArrayDescriptor.createDescriptor("SMP_EMD_STRING_ARRAY", connection);
      ARRAY targetMetaData = new ARRAY( desc , connection, columnValues );

      // The whole selection is sent in one call, bound as a single array parameter.
      theOracleCallableStatement = (OracleCallableStatement) connection.prepareCall("begin mgmt_license.save_setup_data(" + "?" + "); end; ");
      theOracleCallableStatement.clearParameters();
      theOracleCallableStatement.setARRAY(1, targetMetaData);
      theOracleCallableStatement.execute();
    }
    catch (SQLException anException)
    {
      // Only SQLException is caught and it is only logged; other exceptions propagate after the
      // finally block runs.
      m_log.error(anException.getMessage());
    }
    finally
    {
      // Runs on every path, so the connection is released even when prepareCall or execute fails.
      JDBCUtil.close(connection, theOracleCallableStatement);
    }
  } 

//------------------------------------------------------------------------------
// Classloading
//------------------------------------------------------------------------------

  static Class classForName(String className) {
    // A missing class is raised as an Error, which fails static initialization.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
