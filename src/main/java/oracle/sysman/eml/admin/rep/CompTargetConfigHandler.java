/*
 * Produces URLs that route the create, edit and remove actions for composite targets to one
 * configuration page, admin/rep/compTargetMain. Each method first writes an "event" value into the
 * caller's map, so the map is changed as a side effect. The map is then passed to URLUtil.getURL
 * along with a path made of the request's context path, servlet path and the page name.
 */
package oracle.sysman.eml.admin.rep;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.admin.rep.emdConfig.TargetConfigUtil;

/**
  * TargetConfigHandler for handling create/edit/delete of a composite target through
  *  main Targets page.
  */
public class CompTargetConfigHandler extends TargetConfigHandler
{

    /**
     * Page name appended to the context and servlet path by all three URL builders.
     */
    private static String CONFIG_PAGE =
        "admin/rep/compTargetMain";

    /**
     * Display type used for any target type other than the host and database group types below.
     */
    private static String GROUP_TYPE=
        "composite";
    
    private static String DB_GROUP_TYPE =
        "oracle_database_group";

    private static String HOST_GROUP_TYPE =
        "host_group";

    
    /**
     * Creates a new CompTargetConfigHandler
     * @param bDebugFlag
     */
    public CompTargetConfigHandler(boolean bDebugFlag)
    {
        super(bDebugFlag);
    }
   
    /**
     * The map must contain a non-null "type" String; otherwise the equals call below throws a
     * NullPointerException.
     */
    public String getAddURL(
        ServletContext servctx,
        ServletRequest request,
        Map map)
    {
        map.put("event", "Create"); 
        String type = (String)map.get("type");

        HttpServletRequest req = (HttpServletRequest)request;
        TargetConfigUtil.getGroupTypeMap(req);
        // For example, type "host_group" sets dispType "host", itemType "host_group" and edit
        // "false", while type "composite" only sets dispType "composite".
        if(type.equals(HOST_GROUP_TYPE))
        {
            map.put("dispType", "host");
            map.put("itemType", type);
            map.put("edit", "false");
        }
        else if(type.equals(DB_GROUP_TYPE))
        {
            map.put("dispType", "oracle_database");
            map.put("itemType", type);
            map.put("edit", "false");
        }
        else
             map.put("dispType",GROUP_TYPE);

        // For example, context path "/em" and servlet path "/console" give
        // "/em/console/admin/rep/compTargetMain".
        String path =
            req.getContextPath() + req.getServletPath() + "/" + CONFIG_PAGE;

        return URLUtil.getURL(path, map, null, true);
    }

    public String getModifyURL(
        ServletContext servctx,
        ServletRequest request,
        Map map)
    {
        // Unlike add, edit adds only the event key and leaves the rest of the caller's map
        // unchanged.
        map.put("event", "Edit");
        HttpServletRequest req = (HttpServletRequest)request;

        
        String path =
            req.getContextPath() + req.getServletPath() + "/" + CONFIG_PAGE;

        return URLUtil.getURL(path, map, null, true);
    }

    public String getDeleteURL(
        ServletContext servctx,
        ServletRequest request,
        Map map)
    {
        // The delete action targets the same page and is distinguished only by the event value
        // "Remove".
        map.put("event", "Remove");
        HttpServletRequest req = (HttpServletRequest)request;
       
        String path =
            req.getContextPath() + req.getServletPath() + "/" + CONFIG_PAGE;

        return URLUtil.getURL(path, map, null, true);
    }
}
