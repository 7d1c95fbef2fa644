package oracle.sysman.emSDK.emd.rt;

import java.util.Date;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;

/**
 General purpose class used to manage an object shared across session, keeping
 track of which sessions have a reference to the object.
 When the session discards this object, the CachedSharedObject is notified 
 via its removeSessionReference() method.
 */
class CachedSharedObject {
	protected CachedSharedObject(Object key, Object sharedObject, 
			MetricCollectorTargetFactory factory, long timeout) {
		m_key = key;
		m_sharedObject = sharedObject;
		m_factory = factory;
		m_references = new Hashtable();
		m_timeout = timeout;
	}

	protected Object getSharedObject() {
		return m_sharedObject;
	}

	protected void setSharedObject(Object object) {
		m_sharedObject = object;
	}

	protected void setSessionReference(HttpSession session) {
		synchronized (m_references) {
			// The table is keyed by session, so each session holds at most one reference per
			// shared object.
			CachedObjectReference cachedObjectRef =
				(CachedObjectReference)m_references.get(session);

			// If we do not have a reference for this session's cached obj
			// reference, create a new object reference
			if (cachedObjectRef == null) {
				// The cache name is the shared object's class name, a colon, then the key. It must
				// be the same on every call so the touch below finds the entry.
				StringBuffer sb = new StringBuffer();
				sb.append(m_sharedObject.getClass().getName());
				sb.append(":").append(m_key);
				// The reference's constructor registers itself in the session cache, so put() only
				// records what is already cached.
				cachedObjectRef = new CachedObjectReference(session, this,
						sb.toString(), m_timeout);
				m_references.put(session, cachedObjectRef);
			} else {
				// Touch the object in the cache if exists.
				m_factory.getCacheManager().getCachedObject(session, 
						cachedObjectRef.getCachedName());
			}
		}
	}

	protected void removeSessionReference(CachedObjectReference objectRef) {
		synchronized (m_references) {
			// This is keyed by session, so removing one reference leaves other sessions'
			// references intact.
			m_references.remove(objectRef.getSession());
			// Once no session refers to this object, the factory is told. That check runs under
			// the same lock as the insert in setSessionReference().
			if (m_references.size() == 0) {
				m_factory.setObjectUnreferenced(this);
			}
		}
	}

	protected MetricCollectorTargetFactory getFactory() {
		return m_factory;
	}

	protected Object getKey() {
		return m_key;
	}

private MetricCollectorTargetFactory m_factory;
private Object m_key;
private Object m_sharedObject;
private Hashtable m_references;
private Date m_creationDate;
private long m_timeout;
}
