package oracle.sysman.emSDK.util.mtrx;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.emd.GUIDGen;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

/**
 ** This Util Class performs common routines, intended for use by
 *  Metrix and Availability Displays. <br>
 *  Currently provides methods for getting localized Availability and Severity icons <br>
 *  in case you don't want to bother looking in our images directory. ;) <br>
 */


public class MetricUtil
{
	private static final Category m_log = Category.getInstance(MetricUtil.class);
    /**
     * The separator is placed between composite key parts before the GUID is generated, so
     * changing it changes every composite key GUID.
     */
    private static String COMP_KEY_SEPERATOR = ";";

	/**
	 * Get the display label for an Availability State. This method will use <br>
	 * the Locale of the current request. <br>
	 *
	 * @param request the current http request
	 * @param state an int representing the availability state
	 * @return the localized display label
	 */
	public static String getAvailabilityLabel( HttpServletRequest request, int state )
	{
		// The bundle is chosen through NLSUtil from the request. The Locale overload below calls
		// ResourceBundle.getBundle directly. Both resolve the same bundle name, SDKUIMsg.
		return getAvailabilityLabel( NLSUtil.getBundle( SDKUIMsg.class.getName(), request ), state );
	}

	/**
	 * Get the display label for an Availability State. This method will use<br>
	 * the passed locale to lookup the label. <br>
	 *
	 * This method provides another posibility than the other method that<br>
	 * takes an HttpServletRequest. However, this method requires a Locale object<br>
	 * be passed, as well....
	 *
	 * @param l the locale you wish to lookup your label in
	 * @param state an int representing the availability state
	 * @return the localized display label
	 */
	public static String getAvailabilityLabel( Locale l, int state )
	{
		// A bundle is looked up on each call. Callers labelling many states can fetch the bundle
		// once and use the ResourceBundle overload.
		return getAvailabilityLabel( ResourceBundle.getBundle( SDKUIMsg.class.getName(), l ), state );
	}

	/**
	 * Get the display label for an Availability State. <br>
	 *
	 * This method takes a resource bundle directly, so that you can create it
	 * more efficiently, if you are currently processing among a long list of labels.
	 *
	 * @param rb the resource bundle containing your localized message
	 * @param state an int representing the availability state
	 * @return the localized display label
	 */
	public static String getAvailabilityLabel( ResourceBundle rb, int state )
	{
		// Availability states run from 0 to 6 and match the icon tables below. Any other value
		// throws IllegalArgumentException instead of returning a default label.
		if( state == 0 )
			return rb.getString( "AVAIL_DOWN" );
		else if( state == 1 )
			return rb.getString( "AVAIL_UP" );
		else if( state == 2 )
			return rb.getString( "AVAIL_ERROR" );
		else if( state == 3 )
			return rb.getString( "AVAIL_AGENT_DOWN" );
		else if( state == 4 )
			return rb.getString( "AVAIL_UNREACHABLE" );
		else if( state == 5 )
			return rb.getString( "AVAIL_BLACKOUT" );
		else if( state == 6 )
			return rb.getString( "AVAIL_UNKNOWN" );
		else
			throw new IllegalArgumentException( "Invalid Availability State" );
	}


	/**
	 * Gets a source path (relative to the context path) to your request for localized<br>
	 * Availability "short" icons. <br>
	 *
	 * @param availState the state you want to get an icon for
	 * @return the source path for the desired Availability State
	 */
	public static String getAvailShortIconSource(  int availState )
	{
		String path = null;
		if( availState == 0 )
			path = "images/down.gif";
		else if( availState == 1 )
			path = "images/up.gif";
		else if( availState == 2 )
			path = "images/metricError.gif";
		else if( availState == 4 )
			path = "images/unreachable.gif";
		else if( availState == 5 )
			path = "images/blackout.gif";
		else if( availState == 3 )
			path = "images/agentDown.gif";
		else if( availState == 6 )
			path = "images/unknown.gif";
		else
			throw new IllegalArgumentException( "Invalid Availability State" );

		// The leading slash makes the result relative to the context path. The Dest methods rely
		// on this and prepend getContextPath() with no separator of their own.
		return "/" + path;
	}

	/**
	 * Gets the path (full) to your request for localized Availability "short" icons. <br>
	 *
	 * @param request the current http servlet request
	 * @param availState the state you want to get an icon for
	 * @return the path for the desired Availability State
	 */
	public static String getAvailShortIconDest(  HttpServletRequest request,  int availState )
	{
		String path = null;
		if( availState == 0 )
			path = "images/down.gif";
		else if( availState == 1 )
			path = "images/up.gif";
		else if( availState == 2 )
			path = "images/metricError.gif";
		else if( availState == 4 )
			path = "images/unreachable.gif";
		else if( availState == 5 )
			path = "images/blackout.gif";
		else if( availState == 3 )
			path = "images/agentDown.gif";
		else if( availState == 6 )
			path = "images/unknown.gif";
		else
			throw new IllegalArgumentException( "Invalid Availability State" );

		// This repeats the table in getAvailShortIconSource instead of calling it. Both tables
		// must be edited together to keep the source and full paths pointing at the same image.
		return(request.getContextPath() + "/" + path);
	}

    /**
     * Gets a source path (relative to the context path) to your request for localized<br>
     * Availability "clickableShort" icons. <br>
     *
     * @param availState the state you want to get an icon for
     * @return the source path for the desired Availability State
     */
    public static String getAvailClickableShortIconSource(  int availState )
    {
        String path = null;

        if( availState == 0 )
            path = "images/down_active.gif";
        else if( availState == 1 )
            path = "images/up_active.gif";
        else if( availState == 2 )
            path = "images/metriccollectionerror_active.gif";
        else if( availState == 4 )
            path = "images/agentunreachable_active.gif";
        else if( availState == 5 )
            path = "images/blackout_active.gif";
        else if( availState == 3 )
            path = "images/agentdown_active.gif";
        else if( availState == 6 )
            path = "images/statuspending_active.gif";
        else    // fall back to the short icon lookup
            path = getAvailShortIconSource( availState );

        // Every branch leaves path without a leading slash, so adding one here gives a path
        // relative to the context path.
        return( "/" + path );
    }

    /**
     * Gets the path (full) to your request for localized Availability "clickableshort" icons. <br>
     *
     * @param request the current http servlet request
     * @param availState the state you want to get an icon for
     * @return the path for the desired Availability State
     */
    public static String getAvailClickableShortIconDest(  HttpServletRequest request,  int availState )
    {
        // The source path already begins with "/", so joining it straight onto getContextPath()
        // gives one separator. For a context "/em" and state 1, the result is
        // "/em/images/up_active.gif".
        return( request.getContextPath() + getAvailClickableShortIconSource( availState ) );
    }

	/**
	 * Gets a source path (relative to the context path) to your request for localized<br>
	 * Availability "traffic" icons. <br>
	 *
	 * @param availState the state you want to get an icon for
	 * @return the source path for the desired Availability State
	 */
	public static String getAvailTrafficIconSource(  int availState )
	{
		String path = null;
		if( availState == 0 )
			path = "images/trafficDown.gif";
		else if( availState == 1 )
			path = "images/trafficUp.gif";
		else if( availState == 2 )
			path = "images/trafficError.gif";
		else if( availState == 4 )
			path = "images/trafficUnreachable.gif";
		else if( availState == 5 )
			path = "images/trafficBlack_out.gif";
		else if( availState == 3 )
			path = "images/trafficAgentDown.gif";
		else if( availState == 6 )
			path = "images/trafficProcessing.gif";
		else
			throw new IllegalArgumentException( "Invalid Availability State" );

		return "/" + path;
	}

	/**
	 * Gets the path (full) to your request for localized Availability "traffic" icons. <br>
	 *
	 * @param request the current http servlet request
	 * @param availState the state you want to get an icon for
	 * @return the path for the desired Availability State
	 */
	public static String getAvailTrafficIconDest(  HttpServletRequest request, int availState )
	{
		return(request.getContextPath() + getAvailTrafficIconSource( availState ));
	}

/**********************************************************************************************
 **************    SEVERITY STUFF **************************************************************
 **********************************************************************************************/


	/**
	 * Get the display label for a Severity State. <br>
	 *
	 * @param request the current http request
	 * @param sevState an int representing the severity state
	 * @return the localized display label
	 */
	public static String getSeverityLabel( HttpServletRequest request, int sevState )
	{

		ResourceBundle rb = NLSUtil.getBundle( SDKUIMsg.class.getName(), request );
		// Severity codes are sparse values, not a range: 10, 15, 20, 25, and then pairs ending in
		// 15 and 25 at 115 to 425, plus 515. Every other value throws IllegalArgumentException.
		// Each code here should have a matching entry in the severity icon tables.
		if( sevState == 10 )
			return( rb.getString( "SEV_COMMENT" ) );
		else if( sevState == 15 )
			return( rb.getString( "SEV_CLEAR" ) );
		else if( sevState == 20 )
			return( rb.getString( "SEV_WARNING" ) );
		else if( sevState == 25 )
			return( rb.getString( "SEV_CRITICAL" ) );
		else if( sevState == 115 )
			return( rb.getString( "SEV_UNREACHABLE_CLEAR" ) );
		else if( sevState == 125 )
			return( rb.getString( "SEV_UNREACHABLE_START" ) );
		else if( sevState == 215 )
			return( rb.getString( "SEV_BLACKOUT_END" ) );
		else if( sevState == 225 )
			return( rb.getString( "SEV_BLACKOUT_START" ) );	
        else if( sevState == 315 )
            return( rb.getString("SEV_METRIC_ERROR_CLEAR"));
        else if( sevState == 325 )
            return( rb.getString("SEV_METRIC_ERROR_START"));
        else if( sevState == 415 )
            return( rb.getString("SEV_UNREACHABLE_CLEAR"));
        else if( sevState == 425 )
            return( rb.getString("SEV_UNREACHABLE_START"));
        else if( sevState == 515 )
            return( rb.getString("SEV_UNREACHABLE_START"));
           
		else
		{
		    throw new IllegalArgumentException( "Invalid Severity State" );
		}

	}

	/**
	 * Gets a source path (relative to the context path) to your request for localized<br>
	 * for Severity icons. <br>
	 *
	 * @param sevState the state you want to get an icon for
	 * @return the source path for the desired Severity State
	 */
	public static String getSeverityIconSource( int sevState  )
	{   String path = null;
		// This accepts the same set of codes as getSeverityLabel. A code added to one method but
		// not the other makes that method throw for it.
		if( sevState == 10 )
			path = "images/smallTextDetails.gif";
		else if( sevState == 15 )
			path = "images/ok.gif";
        else if( sevState == 20 )
            path = "images/warning.gif";
		else if( sevState == 25 )
			path = "images/critical.gif";
		else if( sevState == 115 )
			path = "images/ok.gif";
        else if( sevState == 125 )
            path = "images/unreachable.gif";
		else if( sevState == 215 )
			path = "images/ok.gif";
		else if( sevState == 225 )
			path = "images/blackout.gif";
        else if( sevState == 315)
            path = "images/ok.gif";
        else if( sevState == 325)
            path = "images/metricError.gif";
        else if( sevState == 415)
            path = "images/ok.gif";
        else if( sevState == 425)
            path = "images/unreachable.gif";
        else if( sevState == 515)
            path = "images/unreachable.gif";
		else
			throw new IllegalArgumentException( "Invalid Availability State" );

		return( "/" + path );

	}
    
    /**
     * Gets a source path (relative to the context path) to your request for localized<br>
     * for Clickable Severity icons. <br>
     *
     * @param sevState the state you want to get an icon for
     * @return the source path for the desired Severity State
     */
    public static  String getSeverityClickableIconSource( int sevState  )
    {   String path = null;

        // There is no entry for 10 here. That code falls through to the default branch and takes
        // the plain severity icon.
        if( sevState == 15 )
            path = "images/okind_active.gif";
        else if( sevState == 20 )
            path = "images/warningind_active.gif";
        else if( sevState == 25 )
            path = "images/criticalind_active.gif";
        else if( sevState == 115 )
            path = "images/okind_active.gif";
        else if( sevState == 125 )
            path = "images/agentunreachable_active.gif";
        else if( sevState == 215 )
            path = "images/okind_active.gif";
        else if( sevState == 225 )
            path = "images/blackout_active.gif";
        else if( sevState == 315)
            path = "images/okind_active.gif";
        else if( sevState == 325)
            path = "images/metriccollectionerror_active.gif";
        else if( sevState == 415)
            path = "images/okind_active.gif";
        else if( sevState == 425)
            path = "images/agentunreachable_active.gif";
        else if( sevState == 515)
            path = "images/agentunreachable_active.gif";
        else    // return default image, without its leading slash.
            path = getSeverityIconSource( sevState ).substring( 1 );

        return( "/" + path );

    }

	/**
	 * Gets the path (full) to your request for localized Severity icons. <br>
	 *
	 * @param request the current http servlet request
	 * @param sevState the state you want to get an icon for
	 * @return the path for the desired Severity State
	 */
	public static String getSeverityIconDest( HttpServletRequest request, int sevState   )
	{
		// getSeverityIconSource returns a path beginning with "/", so the context path is joined
		// without an extra separator.
		return( request.getContextPath() + getSeverityIconSource( sevState ) );
	}
    
    /**
     * Gets the Clickable Icon path (full) to your request for localized Severity icons. <br>
     *
     * @param request the current http servlet request
     * @param sevState the state you want to get an icon for
     * @return the path for the desired Severity State
     */
    public static String getSeverityClickableIconDest( HttpServletRequest request, int sevState   )
    {
        return( request.getContextPath() + getSeverityClickableIconSource( sevState ) );
    }


	/**
	 * This method takes the values of the key parts that make up a composite key.
	 * The order of the composite key part values must be the same order as the key parts.
	 * The order of the parameters never changes.
	 *
	 * Note: Key part values that have null values will be replaced with the empty string,
	 * and trailing blank key part values are left out of the key.
	 *
	 * @param keyPartValue An array of key part values.
	 * @return the GUID generated for the composite key
	 */
	public static String getCompositeKeyGuid( String[] keyPartValue )
	{
		// A null array is rejected here. Null elements inside the array are allowed and become
		// empty parts.
		if (keyPartValue == null) {
            throw new IllegalArgumentException ("Null array of key part values");
        }
		int i;
		String keyPartValueStr = "";

		/*
		*      The composite key that the guid is generated from
		*/
		StringBuffer keyParts = new StringBuffer();

		// Starts at 0, so index 0 is always part of the key even when every value is blank. An
		// array such as {null, " "} therefore yields the empty key "". The first loop only needs
		// to find the highest index holding a non-blank value.
		int lastValidKeyParameter = 0;
		for (i = 0; i < keyPartValue.length; i++) {
		    // A value counts as blank if it is null or only whitespace after trim(). The trimmed
		    // form is used only for this test and is never stored.
		    if ((keyPartValue[i] == null)  ||  (keyPartValue[i].trim().length() <= 0)) {
		        keyPartValueStr = "";
		    }
		    else {
                lastValidKeyParameter = i;
            }
		}

		/* -----
		*
		*    Join the key part values up to the last non-blank one, separated
		*    by COMP_KEY_SEPERATOR; blank or null values become empty strings.
		*
		* ------ */
		for (i = 0; i <= lastValidKeyParameter; i++) {
		    keyPartValueStr = "";
		    if ((keyPartValue[i] == null)  ||  (keyPartValue[i].trim().length() == 0)) {
		        keyPartValueStr = "";
		    }
		    else {
                // The untrimmed value is appended, so {" a"} and {"a"} produce different keys and
                // different GUIDs.
                keyPartValueStr = keyPartValue[i];
            }
		    // The separator goes before every part except the first, so n parts give exactly n-1
		    // separators and no trailing separator.
		    if (i != 0) { /* check if we are not the first key part */
                keyParts.append(COMP_KEY_SEPERATOR);
		    }
		    keyParts.append(keyPartValueStr);
		}

		// The guard skips building the message string when debug logging is off.
		if (m_log.isDebugEnabled()) {
            m_log.debug ("generating guid for: " + keyParts.toString()) ;
        }
		// The GUID depends only on this joined string. Changing the separator, the blank handling
		// or the trailing-blank rule changes the GUID for existing key values.
		return (GUIDGen.generateGUID(keyParts.toString()));
	} /* end getCompositeKeyGuid */

}
