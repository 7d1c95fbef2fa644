/*
 * Thin static wrappers over the CacheManager service, which each method looks up from the servlet
 * context by its class name on every call instead of keeping it in a field. Methods that take a
 * request work on that request's session, and the others work on a store shared through the
 * servlet context. Most of them return quietly, or return null, when a required argument is null.
 * Keys are meant to come from getCachedObjectKey, so that one class's entry for one target and
 * type does not clash with another's.
 */
package oracle.sysman.util.chronos;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;

public class CacheHelper
{

	public CacheHelper()
	{
	}

	/**
	 * Same as the four-argument setCachedObject, so the value goes into the session with the
	 * Long.MAX_VALUE timeout.
	 */
	public static void initializeCache(ServletContext servletcontext, HttpServletRequest httpservletrequest, String key, Object value)
	{
		setCachedObject(servletcontext, httpservletrequest, key, value);
	}

	public static void cleanCache(ServletContext servletcontext, HttpServletRequest httpservletrequest, String key)
	{
		if(servletcontext == null)
			return;
		if(httpservletrequest == null)
			return;
		if(key == null)
			return;
		CacheManager cachemanager = (CacheManager)ServiceUtil.getService(servletcontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
		// HttpServletRequest.getSession() creates a session when none exists, so cleaning or
		// reading a key can start one.
		cachemanager.removeCachedObject(httpservletrequest.getSession(), key);
	}

	public static Object getCachedObject(ServletContext servletcontext, HttpServletRequest httpservletrequest, String key)
	{
		if(servletcontext == null)
			return null;
		if(httpservletrequest == null)
			return null;
		if(key == null)
			return null;
		else
		{
			CacheManager cachemanager = (CacheManager)ServiceUtil.getService(servletcontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
			return cachemanager.getCachedObject(httpservletrequest.getSession(), key);
		}
	}

	public static Object getCachedObject(ServletContext servletcontext, String key)
	{
		if(servletcontext == null)
			return null;
		if(key == null)
			return null;
		else
		{
			CacheManager cachemanager = (CacheManager)ServiceUtil.getService(servletcontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
			// No request is involved, so this reads the context-wide entry and not one stored
			// under a session.
			return cachemanager.getCachedObject(key);
		}
	}

	public static void setCachedObject(ServletContext servletcontext, String key, Object value, long timeout)
	{
		if(servletcontext == null)
			return;
		if(key == null)
			return;
		// A null value is dropped without storing or removing anything, while the session overload
		// passes a null value on to the cache manager.
		if(value == null)
		{
			return;
		} else
		{
			CacheManager cachemanager = (CacheManager)ServiceUtil.getService(servletcontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
			cachemanager.setCachedObject(key, value, timeout);
			return;
		}
	}

	public static void cleanCachedData(ServletContext servletcontext, String key)
	{
		if(key == null)
		{
			return;
		} else
		{
			CacheManager cachemanager = (CacheManager)ServiceUtil.getService(servletcontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
			cachemanager.removeCachedObject(key);
			return;
		}
	}

	public static void setCachedObject(ServletContext servletcontext, HttpServletRequest httpservletrequest, String key, Object value)
	{
		// 0x7fffffffffffffffL is Long.MAX_VALUE, the largest timeout the long parameter can carry.
		setCachedObject(servletcontext, httpservletrequest, key, value, 0x7fffffffffffffffL);
	}

	public static void setCachedObject(ServletContext servletcontext, HttpServletRequest httpservletrequest, String key, Object value, long timeout)
	{
		if(servletcontext == null)
			return;
		if(httpservletrequest == null)
			return;
		if(key == null)
		{
			return;
		} else
		{
			CacheManager cachemanager = (CacheManager)ServiceUtil.getService(servletcontext, "oracle.sysman.emSDK.svc.cache.CacheManager");
			cachemanager.setCachedObject(httpservletrequest.getSession(), key, value, timeout);
			return;
		}
	}

	public static String getCachedObjectKey(PageInfo pageinfo, Class clazz)
	{
		// Reads the page's "target" and "type" properties, and a missing one is appended as the
		// text "null".
		return getCachedObjectKey((String)pageinfo.getProperties().get("target"), (String)pageinfo.getProperties().get("type"), clazz);
	}

	public static String getCachedObjectKey(String target, String type, Class clazz)
	{
		// For class com.example.Foo, target db1 and type host this yields
		// "CLASS:com.example.Foo:TGT:db1:host".
		return (new StringBuffer()).append("CLASS:").append(clazz.getName()).append(":TGT:").append(target).append(":").append(type).toString();
	}
}
