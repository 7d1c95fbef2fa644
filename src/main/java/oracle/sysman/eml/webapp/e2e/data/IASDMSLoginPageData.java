package oracle.sysman.eml.webapp.e2e.data;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.util.jdk.URLUtil;

public class IASDMSLoginPageData
{

	private String basePath		 			= null;
	private String ecid				 			= null;
	private String txnName 		 			= null;
	private String nodeValue	 			= "okNode";
	private	String errorMessage   	= null;
	/**
	 * Every element is expected to be a TraceAddress, because getTraceAddress casts without a
	 * check.
	 */
	private ArrayList credList 	 			= null;
	private String   header				= null;
	private String   tgtName;
	private String	 tgtType;
	private boolean  isNonTgtTxn    = false;

	/**
	 * basePath may be null, which would put "null" in front of the built paths; ecid, txnName and
	 * credList must be non-null.
	 */
	public IASDMSLoginPageData( 	String 	basePath,
															String 	ecid,
															String 	txnName,
															ArrayList credList ) throws Exception
	{
		if( ecid == null ||	txnName == null || credList == null )
			throw new Exception( "Invalid arguments : "+
													 "ecid, txnName "	+ ecid + ", " + txnName );

		this.basePath = basePath;
		this.ecid =	ecid;
		this.txnName = txnName;
		this.credList	= credList;
	}

	/*
	  Set Page Header.
	*/
	public 	void		setPageHeader( String 	header )
	{
		this.header = header;
	}
	/*
	  Get Page Header.
	*/
	public	String	getHeader()
	{
		return this.header;
	}

	/*
	  Get ECID.
	*/
	public String getECID()
	{
		return ecid;
	}

	/*
	  Get TxnName.
	*/
	public String getTxnName()
	{
		return txnName;
	}

	/*
		Get Node value.
	*/
	public String getNodeValue()
	{
		return nodeValue;
	}

	/*
		Get the number of IAS Instances in the credentials list.
	*/
	public String getNumberOfIASInst()
	{
		// The count is returned as a string for use in page output, e.g. three entries give "3".
		return Integer.toString( credList.size() );
	}

	/*
		Get the TraceAddress object at the given index of the credentials list.
	*/
	public	TraceAddress getTraceAddress( int index )
	{
		// An index outside the list gives null rather than an exception, so the per-index getters
		// can fall back to defaults.
		if( index < 0 ||
				index >= credList.size() )
			return null;

		return (TraceAddress)credList.get( index );
	}

	/*
		Get the baseUrl
	*/
	public String getBaseUrl( int index )
	{
		TraceAddress	traceAddress		= null;

		traceAddress = getTraceAddress( index );

		if( traceAddress == null )
			return "";

		return traceAddress.getBaseURL();

	}

	/*
		Get the Realm String from the Credentials.
	*/
	public String getRealm( int index )
	{
		TraceAddress traceAddress = null;

		traceAddress = getTraceAddress( index );

		if( traceAddress == null )
			return "";
		
		BasicAuthCredentials credentials = traceAddress.getCredentials();

		// This repeats the "transtrace" fallback used by BasicAuthCredentials, for the case where
		// an entry has no credentials at all.
		if(	credentials  == null ||
				credentials.getRealm() == null )
			return "transtrace";

		return credentials.getRealm();

	}

	/*
		Get the UserName String from the Credentials.
	*/
	public String getUserName( int index )
	{
		TraceAddress traceAddress = null;

		traceAddress = getTraceAddress( index );

		if( traceAddress == null )
			return "";

		BasicAuthCredentials credentials = traceAddress.getCredentials();

		if(	credentials  == null ||
				credentials.getUsername() == null )
			return "";

		return credentials.getUsername();
	}

	
	/*
		Set the Error message and change the node value to "errNode"
	*/
	public void setErrorMsg( String errorMessage )
	{
		// Any call, even with null, switches the page to the error node; a null message is stored
		// as an empty string.
		nodeValue = "errNode";

		if( errorMessage == null )
			this.errorMessage = "";
		else
			this.errorMessage	=	errorMessage;

	}

	/*
		Get the error message.
	*/
	public String getErrorMessage()
	{
		return errorMessage;
	}


	/*
	  Get form destination path.
	*/
	public String   getFormDest()
	{
		return basePath + "webapp/e2e/trace/iasdmsloginpage";
	}

	/*
		Get the path for the cancel button.
	*/
	public String getCanelBtnDest()
	{
		// tgtName and tgtType may still be null here if the setters were never called.
		HashMap		hashMap = new HashMap();
		hashMap.put( "target", tgtName );
		hashMap.put( "type", tgtType );
		hashMap.put( "event", "doLoad");
		hashMap.put( "ctxType", "Web Applications");

		return URLUtil.getDestination(	basePath +
																		"monitoring/website/txn/manageTransactions",
																		hashMap );
	}

	/*
		Get the string which is to be shown instead of the password.
	*/
	public static String getPassWordString()
	{
		// A fixed mask is shown in place of the real password, so the stored password never
		// reaches the page.
		return "xxxxxxxxxxx";
	}

	/*
		Get the unique 'noCredsAvailParam' parameter name
	*/
	public static String getNoCredsAvailParamName( int index )
	{
		// Each credential row gets its own parameter names by appending its list index, e.g. index
		// 2 gives "noCredsAvailParam2"; the same index must be used when the form is read back.
		return "noCredsAvailParam"+ Integer.toString( index );
	}

	/*
		Get the unique 'baseUrl' parameter name
	*/
	public static String getBaseUrlParamName( int index )
	{
		return "baseUrl"+ Integer.toString( index );
	}

	/*
		Get the unique 'realm' parameter name
	*/
	public static String getRealmParamName( int index )
	{
		return "realm"+ Integer.toString( index );
	}

	/*
		Get the unique 'username' parameter name
	*/
	public static String getUsernameParamName( int index )
	{
		return "username"+ Integer.toString( index );
	}

	/*
		Get the unique 'password' parameter name
	*/
	public static String getPasswordParamName( int index )
	{
		return "password"+ Integer.toString( index );
	}

  public String getTargetName()
  {
    return tgtName;
  }

  public void setTargetName( String tgtName )
  {
    this.tgtName = tgtName;
  }
 
  public String getTargetType()
  {
    return tgtType;
  }
 
  public void setTargetType( String tgtType )
  {
    this.tgtType = tgtType;
  }

	public void setNonTgtTxn( boolean isNonTgtTxn )
	{
		this.isNonTgtTxn = isNonTgtTxn;
	}

	public boolean getNonTgtTxn()
	{
		return isNonTgtTxn;
	}

	public String getNonTgtTxnStr()
	{
		if( isNonTgtTxn )
			return "true";
		else
			return "false";
	}
}
