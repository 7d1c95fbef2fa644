package oracle.sysman.emSDK.targetData;

/**
 * DataRequestException is thrown when an error occurs during query generation
 *
 */

public class DataRequestException
	extends Exception
{
	/**
	 * Keeps only the message, and the cause is not chained, so the original stack trace is lost.
	 */
	public DataRequestException( Throwable orig )
	{
		this( orig.getMessage() );
	}

	public DataRequestException( String desc )
	{
		super( desc );
	}
}
