/*
 * Exception based on NLSException, built with no argument, a plain message, or a bundle class
 * name, key, message, arguments and cause passed straight to the superclass.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.NLSException;

public class RemoteAccessException extends NLSException
{
   public RemoteAccessException()
   {
      super();
   }
   public RemoteAccessException(String TrkMsg)
   {
      super(TrkMsg);
   }
   public RemoteAccessException(String bundleClassName,
                                String key,
                                String message,
                                Object[] args,
                                Throwable cause)
   {
      super(bundleClassName, key, message, args, cause);
   }  
}
