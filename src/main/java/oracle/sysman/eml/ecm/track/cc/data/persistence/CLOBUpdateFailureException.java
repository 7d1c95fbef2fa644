/*
 * Reports a failed CLOB update and holds an optional earlier throwable next to its own message;
 * each printStackTrace overload prints this exception's trace first and then, when one is present,
 * the earlier throwable's trace to the same destination.
 */
package oracle.sysman.eml.ecm.track.cc.data.persistence;

import java.io.PrintStream;
import java.io.PrintWriter;

import oracle.sysman.eml.ecm.track.cc.utils.exception.ChainedException;

public class CLOBUpdateFailureException extends ChainedException{
	private Throwable _previousThrowable = null;

	public CLOBUpdateFailureException(){
	}

	public CLOBUpdateFailureException(String message){
		super(message);
	}

	/**
	 * Only the earlier throwable is kept; no message is passed to the superclass.
	 */
	public CLOBUpdateFailureException(Throwable previousThrowable){
		_previousThrowable = previousThrowable;
	}

	public CLOBUpdateFailureException(String message, Throwable previousThrowable){
		super(message);
		_previousThrowable = previousThrowable;
	}

	public void printStackTrace(){
		super.printStackTrace();
		if(_previousThrowable != null)
			_previousThrowable.printStackTrace();
	}

	public void printStackTrace(PrintStream o){
		super.printStackTrace(o);
		if(_previousThrowable != null)
			_previousThrowable.printStackTrace(o);
	}

	public void printStackTrace(PrintWriter o){
		super.printStackTrace(o);
		if(_previousThrowable != null)
			_previousThrowable.printStackTrace(o);
	}

	/**
	 * Returns null when the exception was built by a constructor that takes no throwable.
	 */
	public Throwable getPreviousThrowable(){
		return _previousThrowable;
	}
}
