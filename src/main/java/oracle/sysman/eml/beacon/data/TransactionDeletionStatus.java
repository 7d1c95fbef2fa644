package oracle.sysman.eml.beacon.data;

import java.util.HashMap;

import oracle.sysman.eml.beacon.BeaconIntegration;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/*
Description : This class is used for the transactionDeletionStatus page.
*/

public class TransactionDeletionStatus extends MetricBaseObject {

	private static final Category m_log = Category.getInstance("console.csm.beacon");
	
	private String headerAndTitle = null;
	private String  formDestination = null;
	private String  messageType = null;
	private String confirmationType= null;
	private String okButtonLabel = null;
	private String cancelButtonLabel = null;
	private String buttonLabel = null;
	private String buttonDestination = null;
	private String okEvent = null;
	private String transactionGUID = null;
	private String operation = null;
	private String isRendered = null;
	
	/**
	 * Resolves the bundle class once through loadClass; the cached class is reused by later
	 * initializers, and a missing bundle fails class initialization with NoClassDefFoundError.
	 */
	private static final String className = TransactionDeletionStatus.beaconResourceBundleClass == null ? ( TransactionDeletionStatus.beaconResourceBundleClass = loadClass( "oracle.sysman.resources.beacon.BeaconResourceBundle" ) ).getName() : TransactionDeletionStatus.beaconResourceBundleClass.getName();	
	static Class beaconResourceBundleClass;

	/** getFormDestination- gets the form destination
	* @return  formdestination string
	*/
	public String getFormDestination() {
		if(m_log.isDebugEnabled()){
			m_log.debug("get formDestination: " + formDestination);
		}
		return formDestination;
	}//end method -getFormDestination

	public String getString(String key) {
        // Looks the key up in the beacon resource bundle named by className, not in a bundle
        // chosen by the caller.
        return super.getString(className, key);
    }//end method -getString
	
	/** getHeaderAndTitle- gets the page title
	* @return  String containing page title
	*/
	public String getHeaderAndTitle(){
		return headerAndTitle;
	}
	
	/** getOkButtonLabel- gets ok button label from resource bundle
	* @return  String containing ok button label.
	*/
	public String getOkButtonLabel(){
		
		// The label is fetched from the bundle on first use only, so a later locale change will
		// not affect an instance that already has it.
		if(okButtonLabel == null){
			okButtonLabel = getString("YES");
		}
		return okButtonLabel;
	}
	
	/** getButtonLabel- gets button label from resource bundle
	* @return  String containing button label.
	*/
	public String getButtonLabel(){

		if(m_log.isDebugEnabled()){
			m_log.debug("In getButtonLabel()");
		}
		// Recomputed on every call and overwrites any value passed to setButtonLabel. Throws
		// NullPointerException if the confirmation type was never set.
		if(getConfirmationType().equals("beforeOperation")){
			buttonLabel = getString("NO");
		}else if(getConfirmationType().equals("afterOperation")){
			buttonLabel = getString("OK");
		}else{
			// Any confirmation type other than the two known ones gets an empty label rather than
			// null.
			buttonLabel = "";
		}
		return buttonLabel;
	}
	
	/** getButtonDestination- gets the button destination
	* @return  button destination string
	*/
	public String getButtonDestination() {
		return buttonDestination;
	}

	/** getOkEvent- get the ok event
	* @return  ok event string
	*/
	public String getOkEvent(){
		return okEvent;
	}
	
	/** getIsRendered- gets the isRendered property from the confirmation type
	* @return  "true" or "false" as a String
	*/
	public String getIsRendered(){
		// Throws NullPointerException when confirmation type is unset. For an unknown type the
		// previous value is kept, which is null if no known type was ever seen.
		if(getConfirmationType().equals("beforeOperation")){
			isRendered="true";
		}else if(getConfirmationType().equals("afterOperation")){
			isRendered="false";
		}
		return isRendered;
	}
	/** getMessageType- get the message type 
	* @return  String- containing the message type
	*/
	public String getMessageType(){
		return messageType;
	}
	
	/** getOperation- get the operation 
	* @return  String- containing the operation
	*/
	public String getOperation(){
		return operation;
	}
	
	/** getConfirmationType- get the confirmation type 
	* @return  String- containing the confirmationType
	*/
	public String getConfirmationType(){
		return confirmationType;
	}
	
	/** getTransactionGUID- get the Transaction GUID 
	* @return  String- containing the transactionGUID
	*/
	public String getTransactionGUID(){
		return transactionGUID;
    } 

	/** setFormDestination- sets the form destination
	* @param  baseUrl- base url
	*/
	public void setFormDestination(String baseUrl) {
		this.formDestination = baseUrl+"/"+ "monitoring/beacon/transactionDeletionStatus";
		if(m_log.isDebugEnabled()){
			m_log.debug("Set formDestination from TransactionDeletionStatus: " + formDestination);
		}
	}//end method -SetformDestination

    /** setHeaderAndTitle- sets the header and title string
    * @param  headerAndTitle- header and title string
    */
    public void setHeaderAndTitle (String headerAndTitle ) {
    	// First value wins; later calls are ignored, including calls that try to replace it.
    	if (this.headerAndTitle == null) {
        this.headerAndTitle= headerAndTitle;
        }
    }//end method -setHeaderAndTitle
    
    /** setButtonLabel- sets the button label for the operation
    * @param  buttonLabel
    */
    public void setButtonLabel (String buttonLabel ) {
    	// Only has effect before getButtonLabel runs, and getButtonLabel overwrites it anyway.
    	if (this.buttonLabel == null) {
        this.buttonLabel= buttonLabel;
        }
    }//end method -setButtonLabel
    
    
    /**
     * Sets the button destination for the page with the target name and the type
     * @param baseUrl
     * @param page
     * @return the button destination
     */
public String setButtonDestination(String baseUrl,String page) {

    HashMap parameters = new HashMap();
    String locale = null;
    // Target name and type are passed only to the beacon home and admin pages; any other page gets
    // a URL with no parameters. Unlike setOkButtonDestination, this always overwrites
    // buttonDestination.
    if(page.equals(BeaconIntegration.BEACON_HOMEPAGE) || page.equals("monitoring/beacon/beaconAdminPage")){
     if (this.getTargetName() != null)
         parameters.put("target", this.getTargetName());
     if (this.getTargetType() != null)
         parameters.put("type", this.getTargetType());
    }
    
    this.buttonDestination= URLUtil.getDestination(baseUrl+"/"+page, parameters);

    if(m_log.isDebugEnabled()){
        m_log.debug("buttonDestination: " + buttonDestination);
    }
    return buttonDestination;
}//end method -setButtonDestination
    
    /** setOkButtonDestination- sets the URL for the ok button 
     * @param  baseUrl-base url page containing beacon information
     * @param  page- page to traverse to after button is clicked
     */
    public String  setOkButtonDestination(String baseUrl,String page) {
        HashMap parameters = new HashMap();
        String locale = null;
        
        // Keeps any destination already set, so after setButtonDestination this call returns that
        // earlier URL and ignores its arguments.
        if(buttonDestination== null){
         if (this.getTargetName() != null)
             parameters.put("target", this.getTargetName());
         if (this.getTargetType() != null)
             parameters.put("type", this.getTargetType());

         this.buttonDestination= URLUtil.getDestination(baseUrl+"/"+page, parameters);
        }

        if(m_log.isDebugEnabled()){
            m_log.debug("buttonDestination: " + buttonDestination);
        }
        return buttonDestination;
    }//end method- setOkButtonDestination
    
    
    /** setOkEvent- sets the variable okEvent for the action of the ok button
    * @param  okEvent
    */
    public void setOkEvent(String okEvent) {
	
    	// First non-null value wins, as with the other one-shot setters below.
    	if(this.okEvent == null) {
    		this.okEvent= okEvent;
    	}
    	if(m_log.isDebugEnabled()){
    		m_log.debug("okEvent "+this.okEvent);
    	}
    }//end setOkEvent method
    
    /** setMessageType- sets the message type
    * @param  messageType
    */
    public void setMessageType(String messageType) {
	
    	if(this.messageType == null) {
    		this.messageType= messageType;
    	}
    	if(m_log.isDebugEnabled()){
    		m_log.debug("messageType "+this.messageType);
    	}
    }//end setMessageType method
    
    /** setOperation- sets the variable for operation
     * @param  operation
     */
     public void setOperation(String operation) {
 	
     	if(this.operation == null) {
     		this.operation= operation;
     	}
     	if(m_log.isDebugEnabled()){
     		m_log.debug("operation "+this.operation);
     	}
     }//end setOperation method
     
     /** setConfirmationType- sets the variable for confirmationType
      * @param  confirmationType
      */
      public void setConfirmationType(String confirmationType) {
  	
      	if(this.confirmationType == null) {
      		this.confirmationType= confirmationType;
      	}
      	if(m_log.isDebugEnabled()){
      		m_log.debug("confirmationType "+this.confirmationType);
      	}
      }//end setConfirmationType method
      
     /**
      * Sets the transactionGUID for the Transaction name
     * @param transactionGUID
     */
    public void setTransactionGUID(String transactionGUID) {
           
        if(this.transactionGUID == null) {
            this.transactionGUID = transactionGUID;
        }
        if(m_log.isDebugEnabled()){
            m_log.debug("transactionGUID "+this.transactionGUID);
        }
    }//end setTransactionGUID method
    
static Class loadClass( String className ) {
        try {
                return Class.forName( className );
        }
        catch( ClassNotFoundException e ) {
                throw new NoClassDefFoundError( e.getMessage() );
        }
}

  

}
