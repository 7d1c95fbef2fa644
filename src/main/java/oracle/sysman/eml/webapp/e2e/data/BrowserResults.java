/*
 * Holds one browser timing record: the URL, a client response time parsed into a long, a mode, a
 * record-match string and an optional trace context. The constructor checks and parses its
 * arguments once, while getMode and getStepNumber reparse their strings on each call and fall back
 * to defaults. A merged flag is set after construction, and dump logs the fields at debug level.
 */
package oracle.sysman.eml.webapp.e2e.data;

import org.apache.log4j.Category;

public class BrowserResults
{

	private static final Category m_log =
		Category.getInstance( "console.csm.target" );

	private String	URL 				 = null;
	private long		responseTime = 0;
	private String	traceContext = null;
	private String  mode		   	 = null;
	private	String  recordMatch	 = null;
	private boolean isServerData = false;

	public BrowserResults( String URL, String clientTime, String mode,
												 String recordMatch, String traceContext ) throws Exception
	{
		// traceContext is left out of this check, so it may be null.
		if( 	URL == null 				||
					clientTime == null	||
					mode == null				||
					recordMatch == null )
		{
			throw new Exception( "Invalid Browser Results "+
													 URL + ", "+
													 clientTime + ", "+
													 mode + ", "+
													 recordMatch );
		}

		this.URL = URL;

		try
		{
			// A non-numeric clientTime, such as "12ms", raises the same message as a missing
			// argument.
			responseTime = Long.parseLong( clientTime );
		}
		catch( Exception e )
		{
			throw new Exception( "Invalid Browser Results "+
													 URL + ", "+
													 clientTime + ", "+
													 mode + ", "+
													 recordMatch );
		}

		this.mode= mode;
		this.recordMatch = recordMatch;

		this.traceContext = traceContext;

	}

	public String getURL()	{ return URL; }

	public String getModeString()	{	return mode;}

	/**
	 * A mode of "2" yields 2; a non-numeric mode yields 0.
	 */
	public int getMode()
	{
		int result = 0;

		try
		{
			result = Integer.parseInt( mode );
		}
		catch(	Exception e )
		{
		}

		return result;
	}

	public String getRecordMatch()
	{
		return recordMatch;
	}

	public long	getResponseTime()	{ return responseTime; }

	public String getTraceContext()
	{
		return traceContext;
	}

	/**
	 * A null or non-numeric trace context, such as "abc", returns -1.
	 */
	public int getStepNumber()
	{
		int stepNumber = -1;
		try
		{
			stepNumber = Integer.parseInt( traceContext );
		}
		catch( Exception e )
		{
			return stepNumber;
		}

		return stepNumber;
	}

	public void setIsMerged( boolean isServerData )
	{
		this.isServerData = isServerData;
	}

	public boolean getIsMerged()	{ return isServerData; }

	public void dump( Category log )
	{
		if( log == null )
			log = m_log;

		if( log.isDebugEnabled() )
		{
			log.debug( "Browser Response Time  = "+responseTime+
								 "; Trace Context = "+traceContext+
								 "; Mode = "+mode+ " ; Record Match = "+
								 recordMatch );
		}
	}

}
