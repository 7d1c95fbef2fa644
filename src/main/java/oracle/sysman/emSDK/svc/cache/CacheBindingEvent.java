package oracle.sysman.emSDK.svc.cache;

import java.util.Dictionary;
import java.util.EventObject;

import javax.servlet.http.HttpSession;

/**
 * Defines an event that encapsulates changes to a CacheManager binding.
 */
public class CacheBindingEvent extends EventObject
{
   /**
    * Only the name is set at construction; session and properties stay null until the
    * package-private setters are called.
    */
   private String m_name = null;
   private HttpSession m_sess = null;
   private Dictionary m_prop = null;

   /**
    * Construct a CacheBindingEvent
    *
    * @param source the object related to the event
    * @param name the name of the binded object
    */
   public CacheBindingEvent(Object source, String name)
   {
      super(source);
      m_name = name;
   }

   /**
    * Returns the name of the key that changed
    */
   public String getName()
   {
      return(m_name);
   }

   /**
    * Sets the session the cache belongs to
    */
   void setSession(HttpSession sess)
   {
      // Set by ObjectCache before notifying listeners; null for the global cache or a cache not
      // yet bound to a session.
      m_sess = sess;
   }

   /**
    * Returns a reference to the HttpSession.
    */
   public HttpSession getSession()
   {
      return(m_sess);
   }

   /**
    * Returns the key/value pairs used to specify additional
    * properties associated with the HttpSession
    */
   public Dictionary getCacheProperties()
   {
      // May be null; nothing in this package sets it before notifying.
      return(m_prop);
   }

   /**
    * Sets the additional cache properties
    */
   void setCacheProperties(Dictionary prop)
   {
      m_prop = prop;
   }
}
