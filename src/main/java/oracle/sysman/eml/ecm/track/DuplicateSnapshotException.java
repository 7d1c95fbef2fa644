/*
 * A distinct NLSException type whose public constructor passes package name, message key, default
 * message, parameters and cause straight to NLSException; the no-argument constructor is
 * package-private.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.NLSException;

public class  DuplicateSnapshotException extends NLSException
{
  DuplicateSnapshotException() {}

  public DuplicateSnapshotException(
				    String argsPkgName, 
				    String argMsgKey, 
				    String argDefaultMsg, 
				    Object [] argMsgParams,
				    Throwable argThrowable
				    )
  {
    super(argsPkgName, argMsgKey, argDefaultMsg, argMsgParams, argThrowable);  
  } 

}
