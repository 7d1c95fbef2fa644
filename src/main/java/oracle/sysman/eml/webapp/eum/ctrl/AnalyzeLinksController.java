package oracle.sysman.eml.webapp.eum.ctrl;

import java.io.IOException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;

public class AnalyzeLinksController extends PageHandler {

    @SuppressWarnings("unused")
    private static final Category m_log =
        Category.getInstance( "console.apm.eum" );
    public static final String ORIGINAL_HANDLER = "originalPageHandler";

    public AnalyzeLinksController() { }

    public PageForward handleEvent(PageInfo pageinfo)
            throws IOException, ServletException {

        return super.handleEvent(pageinfo);
    }

    public PageForward prepareData(PageInfo pageInfo)
            throws ServletException, IOException {
     
        HttpServletRequest req = pageInfo.getServletRequest();
        
        // Only the "webapp/analyze" path is rewritten here; every other path keeps the base
        // handler's behaviour.
        if (!pageInfo.getPath().equals("webapp/analyze"))
            return super.prepareData(pageInfo);

        PageForward pForward = new PageForward();
        populatePageForward(pageInfo, pForward);
        
        // Records this class name on the request so the forwarded page can tell which handler sent
        // it.
        req.setAttribute(
    	     ORIGINAL_HANDLER,
    	     AnalyzeLinksController.class.getName());
        
        return pForward;
    }
    
    private void populatePageForward(PageInfo pageInfo, PageForward pForward) {
                       
        pForward.setPath("webapp/analyzeReports");

        Map queryParams = pageInfo.getQueryParams();
        Map properties = pageInfo.getProperties();
        
        if (properties.get("target")!= null)
            pForward.setForwardProperty("target", (String) properties.get("target"));
        
        if (properties.get("type")!= null)
            pForward.setForwardProperty("type", (String) properties.get("type"));

        if (properties.get("ctxType")!= null)
            pForward.setForwardProperty("ctxType", (String) properties.get("ctxType"));

        // An absent returnURL is still forwarded as an empty string, so the target page always
        // receives the parameter.
        if (queryParams.get("returnURL")!= null)
            pForward.setForwardQueryParam("returnURL", (String) queryParams.get("returnURL"));
        else 
            pForward.setForwardQueryParam("returnURL", "");
        
        pForward.setForwardQueryParam("reportingLevel", "1");

        // Find the first "<prefix>:selected" query param; its value is the selected index
        Object[] set = queryParams.keySet().toArray();
        String selectedIndex = null, prefix = null;
        // Key order comes from the query map's key set, so if several params end in ":selected"
        // the one picked depends on that map's iteration order.
        for (int i=0; i<set.length; i++) {
            String queryParamKey = (String) set[i];
            if (queryParamKey.endsWith(":selected")) {
                selectedIndex = (String) queryParams.get(queryParamKey);
                // lastIndexOf keeps any earlier colons in the prefix; for "tbl:row:selected" the
                // prefix is "tbl:row" and the lookups use "tbl:row:comp1:<index>".
                prefix = queryParamKey.substring(0, queryParamKey.lastIndexOf(":selected"));
                break;
            }
        }

        // When no ":selected" param exists, prefix and selectedIndex stay null and the key becomes
        // "null:comp1:null", which normally matches nothing, so comp1 is not forwarded.
        String key = prefix + ":" + "comp1" + ":" + selectedIndex;
        if (queryParams.get(key)!= null)
            pForward.setForwardQueryParam("comp1", (String) queryParams.get(key));

        String compAxis = getComponentAxis(queryParams, prefix, selectedIndex);
        // With no axis found, neither compAxis1 nor reportsBy is set, leaving the choice to the
        // analyze reports page.
        if (compAxis != null) {
            pForward.setForwardQueryParam("compAxis1", compAxis);
            pForward.setForwardQueryParam("reportsBy", compAxis);
        }
        
    }

    public static String getAnalyzeLink(ServletContext servletcontext) {
    	return EMServletUtil.getConsoleServletPath(servletcontext) + "/" + "webapp/analyze";
    }

    /**
     * The lookup order sets priority: the child row's own axis wins over this page's compAxis1,
     * which wins over the objType mapping.
     */
    private String getComponentAxis(Map queryParams, String prefix, String index) {

    	/* This method tries to take the component axis for the element in child page
    	 * whose query params is returned to this page. See whether the comp axis is
    	 * present at the child page.
    	 * If not, try to search for it in this page. If found, 
    	 * return that. Else return null, so that the catcher page decides.
    	 */ 
			
    	//1. Find if comp axis is found at the child page
    	String key = prefix + ":" + "compAxis1" + ":" + index;
    	
        if (queryParams.get(key) != null) {
            return (String) queryParams.get(key);
        }
        //2. Not at child. Try to search at this page 
        if (queryParams.get("compAxis1") != null) {
            return (String) queryParams.get("compAxis1");
        }
        //3. Try to search the obj type. This will be of the form byDom, byUrl, byIp etc.
        else if (queryParams.get("objType") != null) {
            String objType = (String) queryParams.get("objType");
            // An objType outside these five values falls through to null, as does a missing
            // objType.
            if (objType.equals("byUrl")) {
                return "url";
            }
            else if (objType.equals("byDom")) {
                return "domain";
            }
            else if (objType.equals("byIp")) {
                return "visitor";
            }
            else if (objType.equals("byReg")) {
                return "region";
            }
            else if (objType.equals("byWebserver")) {
                return "webcache";
            }
        }
        //4. Let the catcher page handle it
        return null;

    }    


}
