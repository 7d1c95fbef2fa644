package oracle.sysman.eml.app;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;

/**
 * Page access control.
 */
public class PageAccessCtlEP
{

  private static final String BASE_URI_PROP = "oracle.sysman.signon.baseURI";
  private static final String REDIRECT_PORT_PROP =
      "oracle.sysman.signon.redirectPort";

    /**
     * Page paths only privileged users may open, written without a leading slash and compared
     * case-insensitively.
     */
    private static String[] privilegedPages =
    {
     "admin/rep/main"
     , "admin/rep/rolePrivsAdmin"
     , "admin/rep/userAdmin"
     , "admin/rep/editUserChoice"
     , "admin/rep/userUpdate"
     , "admin/rep/confirmUser"
     , "admin/rep/targetView"
     , "admin/rep/roleAdmin"
     , "admin/rep/editRole"
     , "admin/rep/editRoleUsers"
     , "admin/rep/roleUpdate"
     , "admin/rep/roleUserUpdate"
     , "admin/rep/editAllRoles"
     , "admin/rep/confirmRole"
     , "admin/rep/notifDevicesSetup"
     , "admin/rep/programDeviceSetup"
     , "admin/rep/plsqlDeviceSetup"
     , "admin/rep/snmpDeviceSetup"
     , "admin/rep/notifDeviceDetail"
     , "ecm/patch/patchConfigParams"
     , "admin/rep/licenseSetup"
     , "admin/rpw/rpwAdmin"
     , "admin/rpw/rpwAdd"
     , "admin/rpw/rpwEdit"
     , "admin/rpw/rpwDeleteConfirm"
    };

    /**
     * Returns false after sending a redirect to pageError; callers must stop handling the request
     * when false is returned.
     */
    static boolean handlePageAccess( HttpServletRequest request,
                                     HttpServletResponse response)
      throws IOException
    {
        // The path info is normalized so it can match the entries in privilegedPages.
        String page = filterPath( request.getPathInfo() );
        if (!LoginUtil.isUserPrivileged(request) && !hasPageAccess(request,page))
        {
          // redirect back to page error
          response.sendRedirect(
                               response.encodeRedirectURL(
                                       request.getContextPath()
                                       + request.getServletPath()
                                       + "/"
                                       +"pageError"));
          return false;
        }
        else
          return true;
    }

    // Determine if the current user has access to the page.
    // Returns false when the context is missing or the page
    // requires privilege the current user lacks.
    public static boolean hasPageAccess( RenderingContext rc, String page )
    {
      if (rc == null) return false;

      // Each overload narrows to the servlet request; a null context at any level denies access.
      return hasPageAccess(BajaRenderingContext.getBajaContext(rc),page);

    }

    public static boolean hasPageAccess( BajaContext bajaContext, String page )
    {
      if (bajaContext == null) return false;

      return hasPageAccess(bajaContext.getServletRequest(),page);
    }

    public static boolean hasPageAccess( HttpServletRequest request,
                                         String page )
    {
      // Privileged users are checked first, skipping the list scan.
      if(LoginUtil.isUserPrivileged(request))
        return true;

      for (int i=0; i<privilegedPages.length; ++i)
      {
          // A null page never matches, so it is treated as unprivileged and allowed.
          if (privilegedPages[i].equalsIgnoreCase(page))
            {
              // The current user is not privileged and this page
              // requires privilege to view.
              return false;
            }
      }

      // The current user either is privileged, or is accessing a page
      // that is non-privileged.
      return true;
    }


    // Strips the leading slash and anything from the first '$' on.
    private static String filterPath( String path )
    {
      if (path == null) return null;
      int pos, last=0;
      if (path.startsWith("/"))
      {
        // Example: "/admin/rep/main$x" becomes "admin/rep/main".
        path = path.substring(1, path.length());
      }
      pos = path.indexOf("$", last); //NON-NLS-1

      if (pos == -1)
      {
        return path;
      }

      return path.substring(last, pos);
    }





}
