package oracle.sysman.eml.ecm.track.cc.data.hc;

import oracle.sysman.comm.ecm.trk.hc.BaseVendor;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.xml.parser.v2.XMLDocument;

/**
 * This class models the Vendor subcomponent element
 */
public class Vendor extends BaseVendor
{
	/**
	 * Constructor
	 * @param document the document used to model Vendor
	 * 
	 * @throws IllegalArgumentException if the document argument is not valid.  
	 */
	 public Vendor(XMLDocument document) throws IllegalArgumentException
	 {
		 // The base constructor does the validation, so this class adds no checks of its own.
		 super(document);
	 }

// get local attributes
	public String getName(){
		// Each getter looks up its tag under VENDOR_SOFTWARE_SUMMARY, so all of them depend on
		// that element being present in the document.
		return CommonUtility.searchAndGetNodeValue(getDocument(), VendorComponent.VENDOR_SOFTWARE_NAME, VendorComponent.VENDOR_SOFTWARE_SUMMARY);
	}

	public String getVersion(){
		return CommonUtility.searchAndGetNodeValue(getDocument(), VendorComponent.VENDOR_SOFTWARE_VERSION, VendorComponent.VENDOR_SOFTWARE_SUMMARY);
	}

	public String getVendorName(){
		return CommonUtility.searchAndGetNodeValue(getDocument(), VendorComponent.VENDOR_NAME, VendorComponent.VENDOR_SOFTWARE_SUMMARY);
	}

	public String getInstallationLocation(){
		return CommonUtility.searchAndGetNodeValue(getDocument(), VendorComponent.VENDOR_SOFTWARE_LOCATION, VendorComponent.VENDOR_SOFTWARE_SUMMARY);
	}

	/**
	 * The installation time is returned as the raw date text stored in the document, with no
	 * parsing.
	 */
	public String getInstallationTime(){
		return CommonUtility.searchAndGetNodeValue(getDocument(), VendorComponent.VENDOR_SOFTWARE_INSTALLATION_DATE, VendorComponent.VENDOR_SOFTWARE_SUMMARY);
	}


}
