package oracle.sysman.eml.chronos.admin;

import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.util.cabo.PageUtil;

import org.apache.log4j.Category;

/**
 * WebsiteCacheHelper is a helper class that is responsible for creating caches for Website Information
 */
public class WebsiteCacheHelper
{
	//Cache names

	/** The cache name for website create */
	private final static String WEBSITE_CRT_CACHE_NAME = "WebsiteCreate";
	/** The cache name for website modify */
	private final static String WEBSITE_MOD_CACHE_NAME = "WebsiteModify";

	/**
	 * The logger category reads WebsiteDBHelper, not this class's name.
	 */
	private static final Category m_log = Category.getInstance("eml.chronos.admin.WebsiteDBHelper");	

	/** This is the cache name for the Watchlist target list */
	public static final String WEBSITE_MAIN_CACHE_NAME = "ADMIN_" + "WEBSITE_" + "MAIN_" + "WEBSITELIST";
	/**
	 * Lifetime passed only for the main website list: 600000, which is ten minutes if the unit is
	 * milliseconds; the other entries use Long.MAX_VALUE.
	 */
	public static final int MAX_TIMEOUT = 600000;

//------------------------------------------------------------------------------
// FUNCTIONS
//------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Sets the Website information into the cache.
	 * 
	 * @param bajaContext BAJA Context 
	 * @param page The page context
	 * @param key Property key to be stored
	 * @param obj Property value 
	 * @throws WebsiteRepositoryException If the cache is not initialised
	 */
	public static void setWebsiteProperty(BajaContext bajaContext, Page page, String key, Object obj)
		throws WebsiteRepositoryException
	{
		// If the value to be set is null we shall return back
		if(obj==null)
			return;
		
		// Storing a value may create and cache an empty table, or load one from the database in
		// edit mode, through getWebsiteCache.
		Hashtable cache = getWebsiteCache(bajaContext, page);

		cache.put(key, obj);
	}

	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Retrieves the value from the cache. 
	 * 
	 * @param bajaContext BAJA Context 
	 * @param page The page context
	 * @param key Property key to be retrieved
	 * @return The cached object.
	 * @throws WebsiteRepositoryException If the cache does not exist.   
	 */
	public static Object getWebsiteProperty(BajaContext bajaContext, Page page, String key)
		throws WebsiteRepositoryException
	{
		if(key == null)
			return null;

		Hashtable cache = getWebsiteCache(bajaContext, page);
		return cache.get(key);
	}

	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Initialises the cache with the presentation information for the current website.
	 * 
	 * @param bajaContext bajaContext
	 * @param page the page context
	 * @param tgtName the target name 
	 * @throws WebsiteRepositoryException If the Hashtable is not initialised
	 */
	public static void initialiseWebsiteCache(BajaContext bajaContext, Page page, String tgtName)
		throws WebsiteRepositoryException
	{
		// Stores the table under the name of the edit-mode cache with type "website", whatever the
		// page says; getWebsiteCache reads it back only when the page's type is also "website".
		Hashtable propTable = WebsiteTargetHelper.getWebsiteInfo( ((javax.servlet.ServletContext)bajaContext.getService( ServletContext.class, null)), bajaContext.getServletRequest(), tgtName );
		if (propTable == null)
			propTable = new Hashtable();
		setCachedObject(bajaContext, page,tgtName, propTable);	
	}
	//-----------------------------------------------------------------------------------------------------------
	
	/**
	 * Gets the Website presentation information cache from the session.
	 * If we are in Edit mode then this function will fire a database request if the cache is not found 
	 * @param bajaContext bajaContext
	 * @param page the page context
	 * @return The cache with all objects in it.
	 * @throws WebsiteRepositoryException If the Hashtable is not initialised
	 */
	public static Hashtable getWebsiteCache(BajaContext bajaContext, Page page)
		throws WebsiteRepositoryException
	{

		// Check if Edit
		String tgtName = PageUtil.getDecodedProperty(page,"target");
		String isEdit = PageUtil.getDecodedProperty(page,"edit");
		// A cached table is returned as it is; the database is read only on a cache miss.
		Hashtable session = getCachedObject(bajaContext, page);
		
		if (session == null)
		{
			// Only an edit request with a target name loads the information from the database; a
			// create request always starts from an empty table.
			if ( isEdit != null && isEdit.equals("true"))
			{
				if (tgtName != null)
					session = WebsiteTargetHelper.getWebsiteInfo( ((javax.servlet.ServletContext)bajaContext.getService( ServletContext.class, null)), bajaContext.getServletRequest(), tgtName );
			}
			//Can't get this info from the database
			if (session == null)
				session = new Hashtable();

			// The new table is cached right away, so later calls on the same page share it and
			// changes to it persist.
			setCachedObject(bajaContext, page, session);
		}
		return session;
	}
	
	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Cleans the cache which is used to temporarily hold the page's data.
	 * 
	 * @param bajaContext BAJA Context 
	 * @param name The target name
	 * @param type The target type
	 * @param edit The edit flag
	 */	
	public static void cleanCache( BajaContext bajaContext, String name, String type, boolean edit)
	{
		// Builds the cache name from the arguments, not from the page; it must match getCacheName,
		// otherwise the entry is not removed.
		CacheManager cache = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");		
		HttpSession session = bajaContext.getServletRequest().getSession();
		String cacheName = null;
		if (edit)
			cacheName = WEBSITE_MOD_CACHE_NAME + "$tgt=" + name + "$type=" + type;
		else
			cacheName = WEBSITE_CRT_CACHE_NAME;
		cache.removeCachedObject(session, cacheName);
	}	
		
	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Cleans the cache which is used to temporarily hold the page's data.
	 * 
	 * @param bajaContext BAJA Context 
	 * @param page The page context
	 */		
	public static void cleanCache( BajaContext bajaContext, Page page)
	{
		CacheManager cache = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");		
		HttpSession session = bajaContext.getServletRequest().getSession();
		// The name comes from the page's edit, target and type values, so it removes the same
		// entry that getWebsiteCache filled.
		String cacheName = getCacheName(page);
		cache.removeCachedObject(session, cacheName);
	}
	//-----------------------------------------------------------------------------------------------------------

	/**
	 * Retrieves the cache for the website from the session.
	 *
	 * @param rndrcontext The rendering context associated with this request. It will be used to get the CacheManager service.
	 * @return The cache with all objects in it.
	 */
	private static Hashtable getCachedObject(RenderingContext rndrcontext)
	{
		return getCachedObject( BajaRenderingContext.getBajaContext(rndrcontext), BajaRenderingContext.getPage(rndrcontext) );
	}

	// This method returns the cached Hashtable stored under the page's cache name
	private static Hashtable getCachedObject(BajaContext bajaContext, Page page)
	{

		CacheManager cache = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");		
		HttpSession session = bajaContext.getServletRequest().getSession();	
		String cacheName = getCacheName(page);
		Object sessionObj = null;
		int id = 0;
		// The cached value is cast to Hashtable; a value of another type under this name raises
		// ClassCastException.
		sessionObj = cache.getCachedObject(session, cacheName);
		
		if(sessionObj == null) 
			return null;		
		 
		Hashtable table = (Hashtable) sessionObj;
		return table;
	}	
	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Stores a Hashtable into the session.
	 * 
	 * @param bajaContext BAJA context
	 * @param page AbstractPage 
	 * @param targetName Name of the target
	 * @param ht Hashtable 
	 */
	private static void setCachedObject(BajaContext bajaContext, Page page,String targetName, Hashtable ht)
	{
		CacheManager cache = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");		
		HttpSession session = bajaContext.getServletRequest().getSession();		
		String cacheName = WEBSITE_MOD_CACHE_NAME + "$tgt=" + targetName + "$type=" + "website";
		cache.setCachedObject(session, cacheName, ht, Long.MAX_VALUE);
	}

	//-----------------------------------------------------------------------------------------------------------
	private static void setCachedObject(BajaContext bajaContext, Page page, Hashtable ht)
	{
		CacheManager cache = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");		
		HttpSession session = bajaContext.getServletRequest().getSession();		
		String cacheName = getCacheName(page);	
		cache.setCachedObject(session, cacheName, ht, Long.MAX_VALUE);
	}
	//-----------------------------------------------------------------------------------------------------------

	/**
	 * Stores a Hashtable into the session.
	 *
	 * @param rndrcontext The rendering context  It will be used to get the CacheManager service.
	 * @param ht The Hashtable that will be cached in the session.
	 */
	private static void setCachedObject(RenderingContext rndrcontext, Hashtable ht)
	{
		setCachedObject( BajaRenderingContext.getBajaContext(rndrcontext), BajaRenderingContext.getPage(rndrcontext), ht);
	}

	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Returns the cache name for the current request. 
	 * 
	 * @param page Page context 
	 * @return cacheName
	 */
	private static String getCacheName(Page page)
	{

		// Example: with edit=true, target=shop and type=website the name is
		// "WebsiteModify$tgt=shop$type=website"; without edit=true every create page shares
		// "WebsiteCreate".
		String cacheName = WEBSITE_CRT_CACHE_NAME;
		boolean editMode = false;
		String edit = PageUtil.getDecodedProperty(page, "edit");
		if( edit != null && edit.equals("true"))
			editMode = true;

		if( editMode ) 
		{
 
			String tgtName = PageUtil.getDecodedProperty(page, "target");
			String type = PageUtil.getDecodedProperty(page, "type");
			cacheName = WEBSITE_MOD_CACHE_NAME + "$tgt=" + tgtName + "$type=" + type;
		}
		
		return cacheName;
	}

	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Gets the WebsiteList Target List from the cache.
	 * 
	 * @param bajaContext BAJA Context
	 * @return Object target list
	 */
	public static Object getWebsiteTargetList(BajaContext bajaContext)
	{
	   if(bajaContext == null) return null;
	   CacheManager cntxtMgr = (CacheManager)ServiceUtil.getService(bajaContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
       m_log.debug("Retrieving the cache "+WEBSITE_MAIN_CACHE_NAME+"from the session ");
	   return cntxtMgr.getCachedObject( bajaContext.getServletRequest().getSession(),
									 WEBSITE_MAIN_CACHE_NAME);
	}

	//-----------------------------------------------------------------------------------------------------------
	/** 
	 * Sets the WebsiteList Target List in the  cache.
	 * 
	 * @param bajaContext BAJA Context
  	 * @param targetList Object 
	 */
	public static void setWebsiteTargetList(BajaContext bajaContext, Object targetList)
	{
       
	   if(bajaContext == null) return;

	   // After removing the entry, execution continues and a null value is still passed to
	   // setCachedObject.
	   if(targetList == null)
			removeWebsiteTargetList(bajaContext);
	   CacheManager cntxtMgr = (CacheManager)ServiceUtil.getService(bajaContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
       m_log.debug("Setting the cache "+WEBSITE_MAIN_CACHE_NAME+"in the session ");
	   cntxtMgr.setCachedObject(bajaContext.getServletRequest().getSession(),
		WEBSITE_MAIN_CACHE_NAME, targetList, MAX_TIMEOUT);
	}

	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Removes Target List from the context
	 * 
	 * @param bajaContext BAJA Context
	 */
	public static void removeWebsiteTargetList(BajaContext bajaContext)
	{
	   if(bajaContext == null) return;
	   CacheManager cntxtMgr = (CacheManager)ServiceUtil.getService(bajaContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
       m_log.debug("Removing the cache "+WEBSITE_MAIN_CACHE_NAME+"from the session ");
	   cntxtMgr.removeCachedObject(bajaContext.getServletRequest().getSession(),
		WEBSITE_MAIN_CACHE_NAME);
	}
	
	//-----------------------------------------------------------------------------------------------------------
	/**
	 * Removes Target List from the context
	 * 
	 * @param appContext Application context of the web application
	 * @param request ServletRequest object
	 */
	public static void removeWebsiteTargetList(ServletContext appContext, HttpServletRequest request)
	{
	   if(appContext == null) return;
	   CacheManager cntxtMgr = (CacheManager)ServiceUtil.getService(appContext,"oracle.sysman.emSDK.svc.cache.CacheManager");
       m_log.debug("Removing the cache "+WEBSITE_MAIN_CACHE_NAME+"from the session ");
	   cntxtMgr.removeCachedObject(request.getSession(),
		WEBSITE_MAIN_CACHE_NAME);

	}

	/**
	 * A null return URL is ignored, so the previously stored URL stays in place.
	 */
	public static void storeReturnURL(BajaContext bajaContext,boolean isEdit, String targetName, String returnURL )
	{
		if (returnURL == null)
			return;
		CacheManager cache = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
		HttpSession session = bajaContext.getServletRequest().getSession();
		String cacheName = getReturnUrlCacheName(bajaContext, isEdit, targetName); 
		cache.setCachedObject(session, cacheName, returnURL, Long.MAX_VALUE);
	}

	public static String retrieveReturnUrl( BajaContext bajaContext,boolean isEdit, String targetName )
	{
		CacheManager cache = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
		HttpSession session = bajaContext.getServletRequest().getSession();
		String cacheName = getReturnUrlCacheName(bajaContext,isEdit,targetName); 
		return (String)cache.getCachedObject(session, cacheName);
	}

	public static void removeReturnUrl(BajaContext bajaContext, boolean isEdit, String targetName)
	{
		CacheManager cache = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
		HttpSession session = bajaContext.getServletRequest().getSession();
		String cacheName = getReturnUrlCacheName(bajaContext,isEdit,targetName); 
		cache.removeCachedObject(session, cacheName);
	}

	/**
	 * Edit mode keeps one return URL per target, for example
	 * "WebsiteModify$tgt=shop$type=website_returnUrl"; create mode shares one
	 * "WebsiteCreate_returnUrl" entry for the whole session.
	 */
	public static String getReturnUrlCacheName( BajaContext bajaContext,boolean isEdit,String targetName )
	{
		CacheManager cache = (CacheManager)ServiceUtil.getService(bajaContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
		HttpSession session = bajaContext.getServletRequest().getSession();
		String cacheName = null;

		// Check if Edit
		if (isEdit)
			cacheName = WEBSITE_MOD_CACHE_NAME + "$tgt=" + targetName + "$type=" + "website" + "_" + "returnUrl";
		else
			cacheName =	WEBSITE_CRT_CACHE_NAME+"_returnUrl";

		return cacheName;
	}
}
