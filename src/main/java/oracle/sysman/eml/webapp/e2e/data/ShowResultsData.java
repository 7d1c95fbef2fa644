package oracle.sysman.eml.webapp.e2e.data;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.eml.chronos.data.TxnRecorderData;
import oracle.sysman.eml.webapp.WebappStr;

import org.apache.log4j.Category;

/**
  * The class maintains the data specific to the DetailsData component. 
  *
  */
public class ShowResultsData
{
  private static final Category m_log = Category.getInstance("console.csm.target");
  //
  TxnRecorderData txnRecorderData;
  String          txnId;
  String          header;
  String formDest;
  private String nodeValue = "okNode";
  private String errorMessage = null;
  private String playResultsNotAvailMsg = null;
  private String tgtName;
  private String tgtType;
  /**
    * Creates a ShowResultsData object 
    *
    */
  public ShowResultsData() throws Exception
  { }

 /** 
    * Creates a ShowResultsData object 
    * @param req Request used to look up localized messages
    * @param txnId Transaction for which results are being shown 
    * @param txnData TxnRecorderData containing details of all step of the transaction
    * @param appContextPath Prefix for the form destination
    * @see TxnRecorderData
    */
  public ShowResultsData(HttpServletRequest req, String txnId, 
              TxnRecorderData txnData, String appContextPath)
              throws Exception
  {
    // A transaction id that is null or empty is rejected, as is null recorder data.
    if (txnId == null || txnId.length() == 0)
       throw new Exception("Invalide Argument Exception: Transaction ID");
    //
    if (txnData == null)
       throw new Exception("Invalide Argument Exception: TxnRecorderData");
 
    this.txnId = txnId;
    this.txnRecorderData = txnData;
    init(req, appContextPath);
  }

 /**
    * Initializes the form destination and the results not available message
    */
  private void init(HttpServletRequest req, String appContext) 
  {
    //
    formDest = appContext+"webapp/e2e/trace/postresults";
    playResultsNotAvailMsg = WebappStr.getMessage(req, "PB_RESULTS_NOT_AVAIL_MSG");
  }

  /**
    * Returns the transaction id for which the results are being displayed 
    */
  public String getTxnID()
  {
    return txnId;
  }

  /**
    * Returns message that to be displayed when replay result data is not available
    */
  public String getPlayResultsNotAvailMsg()
  {
    return playResultsNotAvailMsg;
  }

  /**
    * Returns the header of the details table 
    */
  public String getHeader()
  {
    return header;
  }

  /**
    * Get the transaction recorder data. 
    */
  public TxnRecorderData getTxnRecorderData()
  {
    return txnRecorderData;
  }

  /**
    * Sets the header of the details table 
    * @param header Header of the details table 
    */
  public void setHeader(String header)
  {
    this.header = header;
  }
  
  /**
    * Returns the jsp associated with the submit button 
    */
  public String getFormDest()
  {
    return formDest;
  }

  /**
    * Get the Target Name
    */ 
  public String getTargetName()
  {
    return this.tgtName;
  }

  /**
    * Sets the Target Name
    */ 
  public void setTargetName(String tgtName)
  {
    this.tgtName = tgtName;
  }

  /**
    * Get the Target Type
    */ 
  public String getTargetType()
  {
    return this.tgtType;
  }

  /**
    * Sets the Target Type
    */ 
  public void setTargetType(String tgtType)
  {
    this.tgtType= tgtType;
  }
  
  /**
    * set the errror 
    */
  public void setError(String errMessage)
  {
    // Any error switches the node to "errNode"; a null message is stored as the empty string.
    nodeValue = "errNode";  
    if (errMessage == null) errMessage = "";
    errorMessage = errMessage;
  }
  
  public String getNodeValue()
  {
    return this.nodeValue; 
  }
}
