package oracle.sysman.emSDK.svc.cache;

/**
 * Data structure that holds an object cached by ObjectCache.
 * Please see ObjectCache.java for a detail explanation of caching policy
 */
class CacheEntry
{
   Object value;
   long creationTime;
   long lastAccessTime;
   long maxAllowedTime;
   int validPolicy;
   /**
    * Indicate if the object in cache has expired or not
    *
    * @return true if object is valid, false if expired.
    */
   public boolean isValid()
   {
      boolean valid = false;
      long curTime = System.currentTimeMillis();
      // An unknown policy matches no case, so such an entry is always invalid and is dropped on
      // the next lookup or clean.
      switch (validPolicy)
      {
         case CacheManager.VALID_POLICY_MAX_INACTIVE_TIME:
           // Example: last access at 100000, maxAllowedTime 60000, checked at 159999 is valid, at
           // 160000 expired.
           valid = curTime - lastAccessTime < maxAllowedTime;
           break;

         case CacheManager.VALID_POLICY_CREATION_TIME:
           // Age is measured from creation, so reading the entry does not extend its life under
           // this policy.
           valid = curTime - creationTime < maxAllowedTime;
           break;
      }
      return valid;
   }
}
