/*
 * Holds per-target flags and a documentation name that decide which configuration actions a page
 * offers, and builds the URLs for the add, modify and delete pages. Every constructor with
 * arguments passes through to the five-argument one. The no-argument constructor keeps the field
 * initializers instead: home-page use true, every disable flag false and no doc name. After
 * construction only disableDelete and the doc name can change.
 */
package oracle.sysman.emSDK.tgt;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.jdk.URLUtil;

public class TargetConfigHandler {
    
    public TargetConfigHandler() {}

    public TargetConfigHandler(boolean useHomePage) {
	this(useHomePage, false, false, false, null);
    }

    /**
     * Unlike the no-argument constructor, this one sets home-page use to false.
     */
    public TargetConfigHandler(String docName) {
	this(false, false, false, false, docName);
    }
    
    public TargetConfigHandler(boolean useHomePage, 
    			       boolean disableAdd, 
    			       boolean disableModify, 
    			       boolean disableDelete) 
    { 
	this(useHomePage, disableAdd, disableModify, disableDelete, null);
    }
    
    public TargetConfigHandler(boolean useHomePage, 
    			       boolean disableAdd, 
    			       boolean disableModify, 
    			       boolean disableDelete, 
    			       String docName)
    {
	m_useHomePage = useHomePage;
	m_disableAdd = disableAdd;
	m_disableModify = disableModify;
	m_disableDelete = disableDelete;
	this.m_docName = docName;
    }
    
    /**
     * Reports the home-page flag set by the constructor.
     */
    public boolean useHostPage(){return m_useHomePage;}
    
    public boolean disableAdd(){return m_disableAdd;}
    
    public boolean disableModify(){return m_disableModify;}
    
    public boolean disableDelete(){return m_disableDelete;}
    
    public void setDisableDelete(boolean disable){ m_disableDelete = disable;}
    
    public void setDocName(String docUrl){m_docName = docUrl;}
    
    public String getDocName(){ return m_docName;}
    
    /**
     * Returns the fixed readme page whatever doc name this handler holds.
     */
    public String getDocPageName(){return DOC_PAGE;}
    
    public String getAddURL(ServletContext servletCtx, 
		      ServletRequest req, 
		      Map data)
    {
	HttpServletRequest sreq = (HttpServletRequest)req;
	// Joins the context path, the servlet path and the page, then passes that base and data to
	// URLUtil.getURL. With context path /em and servlet path /console the base is
	// /em/console/admin/rep/emdConfig/targetConfig. The request must be an HttpServletRequest,
	// otherwise the cast throws.
	return URLUtil.getURL(sreq.getContextPath()+sreq.getServletPath()+"/"+CONFIG_PAGE,
			      data, null, true);
    }

    public String getModifyURL(ServletContext servletCtx, 
		      ServletRequest req, 
		      Map data)
    {
	HttpServletRequest sreq = (HttpServletRequest)req;
	// Uses the same config page as getAddURL, so for the same data this returns the same URL.
	return URLUtil.getURL(sreq.getContextPath()+sreq.getServletPath()+"/"+CONFIG_PAGE,
			      data, null, true);
    }

    public String getDeleteURL(ServletContext servletCtx, 
		      ServletRequest req, 
		      Map data)
    {
	HttpServletRequest sreq = (HttpServletRequest)req;
	return URLUtil.getURL(sreq.getContextPath()+sreq.getServletPath()+"/"+DELETE_PAGE,
			      data, null, true);
    }
    
    
    private static String CONFIG_PAGE = "admin/rep/emdConfig/targetConfig";
    private static String DELETE_PAGE = "admin/rep/emdConfig/targetDelete";
    private static String DOC_PAGE = "targets/config/readme";
    private String m_docName = null;
    private boolean m_useHomePage = true;
    private boolean m_disableAdd = false;
    private boolean m_disableModify = false;
    private boolean m_disableDelete = false;
}
