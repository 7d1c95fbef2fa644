package oracle.sysman.emSDK.emd.rt;

import java.util.Date;

import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.cache.CacheBindingEvent;
import oracle.sysman.emSDK.svc.cache.CacheBindingListener;

/**
 Class that manages an object and its cache reference under a given
 session.
 When this object is evicted from the cache, it notifies the shared object
 that it no longer needs to be kept due to outstanding references.
 */
class CachedObjectReference implements CacheBindingListener {
	public CachedObjectReference(HttpSession session, 
							CachedSharedObject sharedObject, String cachedName,
							long timeout) {
		m_session = session;
		m_sharedObject = sharedObject;
		m_referenceDate = new Date();
		m_cachedName = cachedName;
		// A timeout of zero means the reference should never expire, so it is stored as
		// Long.MAX_VALUE rather than passed through as zero.
		if (timeout == 0) {
			// for non-timeout objects set cache timeout to long value
			timeout = Long.MAX_VALUE;
		}
		// Registering last lets the cache call cacheRemoved() on this reference, so every field
		// must already be set here.
		m_sharedObject.getFactory().getCacheManager().setCachedObject(
				m_session, cachedName, this, timeout);
	}

	// <implements CacheBindingListener>
	public void cacheAdded(CacheBindingEvent evt) {
	}

	/** Called when this object is evicted from the session cache.
	 */
	public void cacheRemoved(CacheBindingEvent evt) {
		// This drops the session's entry from the shared object, and the last one to go marks the
		// shared object unreferenced.
		m_sharedObject.removeSessionReference(this);
	}

	/** Returns the object reference's session
	 */
	public HttpSession getSession() {
		return m_session;
	}

	/** Returns the object reference's cached name in the session
	 */
	public String getCachedName() {
		return m_cachedName;
	}

private HttpSession m_session;
private CachedSharedObject m_sharedObject;
private Date m_referenceDate;
private String m_cachedName;
}
