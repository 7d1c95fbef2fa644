/*
 * Builds the data object that drives the admin navigation bar for one page rendering. For each
 * admin area it stores the destination page path, and a "true"/"false" string saying whether
 * PageAccessCtlEP grants the user access to that page. The roles and repository wallet links are
 * also hidden in embedded DB console mode. The notification devices and blackouts paths are stored
 * only when LicenseUtil reports the page licensed. Finally, a single if/else chain over the
 * current page name sets one "...Selected" key to Boolean.TRUE, which marks the highlighted link.
 */
package oracle.sysman.eml.admin.rep;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.eml.app.PageAccessCtlEP;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.util.cabo.BajaUtil;

import org.apache.log4j.Category;

/** 
* Create a DataObject which contains data for the Admin nav links.  This data is
* used to show or enable links in the admin navbar.  In cases where a page is
* not licensed, the destination page is not set.
*
*/
public class AdminData implements Constants, RepConstants
{
  /**
   * Shared logger: debug messages bracket entry to and exit from getAdminData, and the current
   * page name is logged at info level.
   */
  private static final Category m_log = Category.getInstance(AdminData.class);
  
  /**
   * Returns a new DictionaryData on each call; the context must come from a Baja rendering so that
   * both the Baja context and the current Page can be resolved from it.
   */
  public static DataObject getAdminData(RenderingContext context, String consoleType, String notifType)
  {
    if(m_log.isDebugEnabled()) m_log.debug("AdminData.getAdminData(): IN");
    // The Baja context supplies the servlet request, which is used only for the license checks,
    // and the servlet context used to detect DB console mode.
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page currentPage = BajaRenderingContext.getPage(context);
    currentPage.getName();
    
    DictionaryData adminNavBarData = new DictionaryData();

    // This name is read only by the selection chain at the end; it is compared with exact,
    // case-sensitive string equality.
    String pageName = currentPage.getName(); 
    
    if(m_log.isInfoEnabled()) m_log.info("pageName: " + pageName);
    
    //REP information
    String repInfoPage = BajaUtil.getServletContextPath(bajaContext, "admin/rep/main");
    // Destination paths are stored whether or not access is granted, so the page must consult the
    // matching "show" key to decide whether to display the link.
    adminNavBarData.put("repInfoDestPage", repInfoPage);
    // Visibility flags are stored as the strings "true"/"false", while the selected flags further
    // down are Boolean objects.
    if(PageAccessCtlEP.hasPageAccess(context, "admin/rep/main") == true )
      adminNavBarData.put("showAdminPage", "true");
    else
      adminNavBarData.put("showAdminPage", "false");
    
    //User Account
    String manageUsersPage = BajaUtil.getServletContextPath(bajaContext, "admin/rep/userAdmin");
    adminNavBarData.put("manageUsersDestPage", manageUsersPage);
    if(PageAccessCtlEP.hasPageAccess(context, "admin/rep/userAdmin") == true )
      adminNavBarData.put("showUsersPage", "true");
    else
      adminNavBarData.put("showUsersPage", "false");
      
    //Roles and Privileges
    String rolesPage = BajaUtil.getServletContextPath(bajaContext, "admin/rep/rolePrivsAdmin");
    adminNavBarData.put("rolePrivsDestPage", rolesPage);
    // Defaults to hidden; it becomes true only when both conditions below hold.
    boolean showRolesMenu=false;
    // Computed once and reused for the repository wallet link, so both links follow the same
    // console-mode rule.
    boolean isDBConsole = EMServletUtil.isEmbeddedDBConsoleMode((ServletContext)bajaContext.getService(ServletContext.class, null));
    if(PageAccessCtlEP.hasPageAccess(context, "admin/rep/rolePrivsAdmin") == true 
        && isDBConsole == false )
      showRolesMenu=true;
    // For example, a user with access in DB console mode gets showRolesPage "false", because
    // isDBConsole is true.
    if(showRolesMenu == true )
      adminNavBarData.put("showRolesPage", "true");
    else
      adminNavBarData.put("showRolesPage", "false");

    //Credentials
    String credentialsPage = BajaUtil.getServletContextPath(bajaContext, "admin/rep/credentialsAdmin");
    adminNavBarData.put("credentialsDestPage", credentialsPage);
    if(PageAccessCtlEP.hasPageAccess(context, "admin/rep/credentialsAdmin") == true )
      adminNavBarData.put("showCredPage", "true");
    else
      adminNavBarData.put("showCredPage", "false");
    
    //Manage webiste
    String manageWebsitePage = BajaUtil.getServletContextPath(bajaContext, "webapp/admin/websiteMain");
    adminNavBarData.put("manageWebsiteDestPage", manageWebsitePage);
    if(PageAccessCtlEP.hasPageAccess(context, "webapp/admin/websiteMain") == true )
      adminNavBarData.put("showWebsitePage", "true");
    else
      adminNavBarData.put("showWebsitePage", "false");
    
    //Notification Devices - license
    String notifDevicePage = BajaUtil.getServletContextPath(bajaContext, "admin/rep/notifDevicesSetup");
    Vector modeVector = new Vector();
    
    //switch page and license 
    if( LicenseUtil.isLicensed(request, notifDevicePage, modeVector) == true )
      adminNavBarData.put("notifDevicesDestPage", notifDevicePage);
    // Visibility does not depend on the license result: an unlicensed but accessible page yields
    // showNotifDevicesPage "true" and no notifDevicesDestPage key at all.
    if(PageAccessCtlEP.hasPageAccess(context, "admin/rep/notifDevicesSetup") == true )
      adminNavBarData.put("showNotifDevicesPage", "true");
    else
      adminNavBarData.put("showNotifDevicesPage", "false");

    //Repository Wallet 
    String rpwPage = BajaUtil.getServletContextPath(bajaContext, "admin/rpw/rpwAdmin");
    // The path is stored unconditionally, but showRpwPage is "true" only with page access outside
    // DB console mode, as for roles.
    adminNavBarData.put("rpwDestPage", rpwPage);
    boolean showRPWMenu=false;
    if(PageAccessCtlEP.hasPageAccess(context, "admin/rpw/rpwAdmin") == true 
        && isDBConsole == false )
      showRPWMenu=true;
    if(showRPWMenu == true )
      adminNavBarData.put("showRpwPage", "true");
    else
      adminNavBarData.put("showRpwPage", "false");

    //Patching Parameters
    String patchParamsPage = BajaUtil.getServletContextPath(bajaContext, "ecm/patch/patchConfigParams");
    adminNavBarData.put("patchParamsDestPage", patchParamsPage);
    if(PageAccessCtlEP.hasPageAccess(context, "ecm/patch/patchConfigParams") == true )
      adminNavBarData.put("showPatchPage", "true");
    else
      adminNavBarData.put("showPatchPage", "false");

    //Blackouts
    String blackoutsPage = BajaUtil.getServletContextPath(bajaContext, "admin/rep/blackout/blackoutsMain");
    //switch page and license    
    if( LicenseUtil.isLicensed(request, blackoutsPage, new Vector()) == true )
      adminNavBarData.put("blackoutDestPage", blackoutsPage);
    // Same pattern as notification devices: blackoutDestPage appears only if licensed, while
    // showBlackoutPage reflects page access alone.
    if(PageAccessCtlEP.hasPageAccess(context, "admin/rep/blackout/blackoutsMain") == true )
      adminNavBarData.put("showBlackoutPage", "true");
    else
      adminNavBarData.put("showBlackoutPage", "false");

    //License Setup
    if(PageAccessCtlEP.hasPageAccess(context, "admin/rep/licenseSetup" /*LICENSE-PAGE-NAME*/) == true )
    {
        // No destination path is stored for license setup; only its visibility flag is set.
        adminNavBarData.put("showLicenseSetupPage", "true");
    }
    else
    {
        adminNavBarData.put("showLicenseSetupPage", "false");
    }
        
    //set which nav link is selected
    // Link named "User Account" is selected for both 'User' and 'Edit User' pages
    if( pageName.equals("admin/rep/userAdmin") 
      || pageName.equals("admin/rep/editUser"))
    {
      // Exactly one branch of this chain runs, so at most one selected key is ever present in the
      // returned data.
      adminNavBarData.put("userSelected", Boolean.TRUE);      
    }

    else if (pageName.equals("admin/rep/editUserChoice")
            || pageName.equals("admin/rep/userUpdate")
            || pageName.equals("admin/rep/editUserSysPriv")
            || pageName.equals("admin/rep/editUserTargets")
            || pageName.equals("admin/rep/editUserTargetPrivs")
            || pageName.equals("admin/rep/confirmUser")
            || pageName.equals("admin/rep/targetView"))
    {
      // The steps of the user edit flow keep the same "User Account" link highlighted as the user
      // list.
      adminNavBarData.put("userSelected", Boolean.TRUE);                
    }  
    else if( pageName.equals("admin/rep/rolePrivsAdmin") 
		|| pageName.equals("admin/rep/rolePrivsSystem")
		|| pageName.equals("admin/rep/rolePrivsSystemPriv")
		|| pageName.equals("admin/rep/rolePrivsRoles")
		|| pageName.equals("admin/rep/rolePrivsSummary")
		|| pageName.equals("admin/rep/rolePrivsTarget")
		|| pageName.equals("admin/rep/rolePrivsUsers")
		|| pageName.equals("admin/rep/rolePrivsAddUsers")
		|| pageName.equals("admin/rep/rolePrivsTargetPriv") )
    {
      // Every page of the roles and privileges flow highlights the single roles link.
      adminNavBarData.put("rolePrivsSelected", Boolean.TRUE);
    }
    else if( pageName.equals("admin/rep/credentialsAdmin"))
    {
      adminNavBarData.put("credentialsSelected", Boolean.TRUE);
    }
    else if( pageName.equals("admin/rep/notifDevicesSetup"))
    {
      adminNavBarData.put("notifDevicesSelected", Boolean.TRUE);
    }
    else if( pageName.equals("webapp/admin/websiteMain")
          || pageName.equals("webapp/admin/websiteGenProps")
          || pageName.equals("webapp/admin/websiteTargetList")
          || pageName.equals("webapp/admin/websiteAgents")
          || pageName.equals("webapp/admin/websiteSummary")
          || pageName.equals("webapp/admin/websiteThresholds"))
    {
      // All website configuration sub-pages map to the one "manage website" link.
      adminNavBarData.put("manageWebsiteSelected", Boolean.TRUE);
    }
    else if( pageName.equals("admin/rpw/rpwAdmin"))
    {
      adminNavBarData.put("rpwSelected", Boolean.TRUE); 
    }
    else if(pageName.equals("ecm/patch/patchConfigParams"))
    {
        adminNavBarData.put("patchParamsSelected", Boolean.TRUE); 
    }
    else if( pageName.equals("admin/rep/blackout/blackoutsMain"))
    {
      adminNavBarData.put("blackoutSelected", Boolean.TRUE); 
    }
    else if( pageName.equals("admin/rep/licenseSetup" /*LICENSE-PAGE-NAME*/))
    {
        adminNavBarData.put("licenseSetupSelected", Boolean.TRUE); 
    }
    else
    {
      // Fallback: admin/rep/main, and any page name not listed above (for example
      // "admin/rep/other"), highlights the main repository link.
      adminNavBarData.put("mainSelected", Boolean.TRUE);            
    } 
    
    if(m_log.isDebugEnabled()) m_log.debug("AdminData.getAdminData(): OUT");
    // The caller receives the populated dictionary; keys that were never set are simply absent.
    return adminNavBarData;
  }
}
