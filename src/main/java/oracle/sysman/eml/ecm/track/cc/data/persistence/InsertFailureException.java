/*
 * Signals that inserting a component's data failed. It keeps its own optional cause, and each
 * printStackTrace overload prints this trace and then, when a cause exists, the cause's trace to
 * the same output. getPreviousThrowable returns that cause, or null.
 */
package oracle.sysman.eml.ecm.track.cc.data.persistence;

import java.io.PrintStream;
import java.io.PrintWriter;

import oracle.sysman.eml.ecm.track.cc.utils.exception.ChainedException;

public class InsertFailureException extends ChainedException
{
	private Throwable _previousThrowable = null;

	public InsertFailureException()
	{
		super();
	}

	public InsertFailureException(String message)
	{
		super(message);
	}

	/**
	 * Passes no message to the superclass; the cause is held only in _previousThrowable.
	 */
	public InsertFailureException(Throwable t)
	{
		super();
		_previousThrowable = t;
	}

	public InsertFailureException(String message, Throwable t)
	{
		super(message);
		_previousThrowable = t;
	}

	public void printStackTrace()
	{
		super.printStackTrace();
		if (_previousThrowable != null) _previousThrowable.printStackTrace();
	}

	public void printStackTrace(PrintStream ps)
	{
		super.printStackTrace(ps);
		if (_previousThrowable != null) _previousThrowable.printStackTrace(ps);
	}

	public void printStackTrace(PrintWriter pw)
	{
		super.printStackTrace(pw);
		if (_previousThrowable != null) _previousThrowable.printStackTrace(pw);
	}

	public Throwable getPreviousThrowable()
	{
		return _previousThrowable;
	}
}
