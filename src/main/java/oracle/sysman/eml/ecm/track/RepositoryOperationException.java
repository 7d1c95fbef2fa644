/*
 * Exception based on NLSException, built from a plain message or from a bundle class name, key,
 * message, arguments and cause; MissingConfigResult catches it around its query and traces it.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.NLSException;

public class RepositoryOperationException extends NLSException
{
   public RepositoryOperationException(String TrkMsg)
   {
      super(TrkMsg);
   }
   public RepositoryOperationException (String bundleClassName,
                                        String key,
                                        String message,
                                        Object[] args,
                                        Throwable cause)
   {
     super(bundleClassName, key, message, args, cause);
   }  
}
