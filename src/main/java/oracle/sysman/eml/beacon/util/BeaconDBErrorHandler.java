/*
 * Maps integer error codes to resource keys in two ways: getErrorMsg returns a bare key, and
 * getBCNTXN_NLSErrString picks a message key and looks it up in a locale-specific bundle. The
 * bundle class is loaded by loadClass on first use and cached in the static
 * websiteResourceBundleClass field, which the lookup method both reads and sets.
 */
package oracle.sysman.eml.beacon.util;

import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.log4j.Category;

public class BeaconDBErrorHandler {
    private static final Category m_log = Category.getInstance( "BeaconConstants.CATEGORY_BEACON");
    
    public static final String getErrorMsg(int error){

        // Only codes 5 and 12 replace this default; for example getErrorMsg(7) returns
        // "INTERNAL_ERR".
        String err = "INTERNAL_ERR";
        switch (error) {
            
        case 5:
            err = "TARGET_IN_USE";
            break;

        case 12:
            err = "BCN_IN_AVAIL";
            break;
        }//switch 
        
        return err;
    }
    
    public static final String  getBCNTXN_NLSErrString(Locale locale, int error){
    	String errMsg = null;
    	// A null locale returns null before any class loading or bundle lookup happens.
    	if (locale == null)
	          return null;
    	
    	ResourceBundle nlsRstBundle = null;
    	String resourceBundleName = null;
    	String strMsg = "INTERNAL_ERR";
        
    	// The first call loads the bundle class by name and caches it, and later calls reuse the
    	// cached class; a missing class surfaces as NoClassDefFoundError.
    	resourceBundleName = websiteResourceBundleClass == null ? ( websiteResourceBundleClass = loadClass( "oracle.sysman.resources.website.WebsiteResourceBundle" ) ).getName() : websiteResourceBundleClass.getName();
        
    	// map the error code to its resource key
    	switch (error) {      
           case 1:
        	   strMsg = "ORACLE_ERROR_MSG";
    		  break;
    	   case 2:
    		   strMsg = "INVALID_PARAMS_MSG";
    		  break;
    	   case 3:
    		   strMsg = "DUPLICATE_TXN_MSG";
    		  break;
    	   case 4:
    		   strMsg = "TARGET_NOT_FOUND_MSG";
    		  break;
    	   case 5:
    		   strMsg = "TARGET_IN_USE_MSG";
    		  break;
    	   case 6:
    		   strMsg = "TXN_NOT_FOUND_MSG";
    		  break;
    	   case 7:
    		   strMsg = "BCN_NOT_FOUND_MSG";
    		  break;
    	   case 8:
    		   strMsg = "REP_TXN_ERR_MSG";
    		  break;
    	   case 9:
    		   strMsg = "TXN_MONITORING_MSG";
    		  break;
    	   case 10:
    		   strMsg = "TXN_NOT_MONITORING_MSG";
    		  break;
    	   case 11:
    		   strMsg = "TXN_DELETING_MSG";
    		  break;
    	   case 12:
    		   strMsg = "BCN_IN_AVAIL_MSG";
    		  break;
    	   case 13:
    		   strMsg = "BCN_DELETING_MSG";
    		  break;
    		  
    	   case 14:
    		   strMsg = "INVALID_METRIC_MSG";
    		  break;
    	   case 15:
    		   strMsg = "TXN_OUTOF_SYNC_MSG";
    		  break;
    	   case 16:
    		   strMsg = "BCN_OUT_OF_SYNC_MSG";
    		  break;
    	  
    	   case 17:
    		   strMsg = "INVALID_REPOS_MSG";
    		  break;    	   
    	   case 18:
    		   strMsg = "INVALID_TXN_MSG";
    		  break;
    	   case 19:
    		   strMsg = "INVALID_PING_OP_MSG";
    		  break;
    	   case 20:
    		   strMsg = "INVALID_BCN_OP_MSG";
    		  break;
    	   case 21:
    		   strMsg = "USE_BCN_PRIV_REQ_MSG";
    		  break;
    	   case 22:
    		   strMsg = "OPERATOR_PRIV_REQ_MSG";
    		  break;
    	   case 23:
    		   strMsg = "VIEW_PRIV_REQ_MSG";
    		  break;
    		  
    	   case 24:
    		   strMsg = "UNKNOWN_FUNCTION_MSG";
    		  break;
    	   // Codes 25 and 26 have no case and fall to the default, as do zero, negative codes and
    	   // codes above 28.
    	   case 27:
    		   strMsg = "HOMEPAGE_PROP_NOT_FOUND_MSG";
    		  break;
    	   case 28:
    		   strMsg = "FULL_TGT_PRIV_REQ_MSG";
    		  break;
    		  default:
    			  strMsg = "INTERNAL_ERR";
    			  break;
       }
    	// MissingResourceException from getBundle or getString, for a missing bundle or key, is
    	// not caught here and propagates to the caller.
    	nlsRstBundle = ResourceBundle.getBundle(resourceBundleName, locale);
    	errMsg = nlsRstBundle.getString(strMsg);
    	return errMsg;
    }

    /**
     * Wraps the checked ClassNotFoundException in an unchecked error so callers need not declare
     * it.
     */
    static Class loadClass( String className ) {
        try {
                return Class.forName( className );
        }
        catch( ClassNotFoundException e ) {
                throw new NoClassDefFoundError( e.getMessage() );
        }
}

	/**
	 * Stays null until the first locale-specific lookup stores the loaded class.
	 */
	static Class websiteResourceBundleClass;

}
