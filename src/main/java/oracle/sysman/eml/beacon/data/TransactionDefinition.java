/*
 * Backs the page that creates or edits an IP or URL transaction: it holds the form's values as
 * strings, supplies localized headers and button labels, and builds the two threshold tables the
 * page renders. A caller fills the bean through its setters, including the mode (create, edit, or
 * their Error variants) and the transaction type (ip or url), and the page then reads it through
 * the getters. Mode and type together choose the header text and the apply and revert event names,
 * so both must be set before those getters or setHeaderAndTitle run. Most labels come from the
 * beacon bundle through getString and are cached in fields after their first lookup. Error state
 * and its message table are inherited from the base class and filled by setError.
 */
package oracle.sysman.eml.beacon.data;

import java.util.HashMap;
import java.util.Hashtable;

import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.eml.chronos.data.MetricBaseObject;
import oracle.sysman.util.jdk.URLUtil;

import org.apache.log4j.Category;

/**
 * Bean for handling transaction creation/editing
 */
public class TransactionDefinition extends MetricBaseObject
{
    /**
     * Shared logger. Every debug message in this class is built only after isDebugEnabled, so its
     * string concatenation is skipped when debug logging is off.
     */
    private static final Category m_log = Category.getInstance("console.csm.beacon");
    
    private String servletContextPath = null;
    /**
     * Holds one of create, edit, createError or editError. The getters compare it with equals, so
     * it must never be set to null.
     */
    private String mode = null;
    /**
     * Null until setFormDestination runs; after that it holds the context path and next page
     * joined by a slash.
     */
    private String formDestination = null;
    /**
     * Set only by setHeaderAndTitle. It stays null, or keeps its old text, when mode and type
     * match none of its cases.
     */
    private String headerAndTitle = null;
    /**
     * These label fields start null and are each filled from a bundle the first time their getter
     * is called; later calls reuse the cached text.
     */
    private String generalHeader = null;
    private String thresholdsHeader = null;
    private String advancedHeader = null;
    private String errorHeader = null;
    private String applyButtonLabel = null;
    private String revertButtonLabel = null;
    private String cancelButtonLabel = null;
    private String testResponseButtonLabel = null;
    private String testRouteButtonLabel = null;
    private String revertButtonDestination = null;
    private String cancelButtonDestination = null;
    /**
     * Recomputed from transactionType and mode on every getter call; the field only keeps the last
     * result.
     */
    private String applyEvent = null;
    private String revertEvent = null;
    private String targetName = null;
    private String targetType = null;
    private String emdUrl = null;
    private String transactionGUID = null;
    private String transactionName = null;
    private String transactionType = null;
    private String metricType = null;
    private String IPAddress = null;
    private String URL = null;
    private String interval = null;
    private String responseTime = null;
    private String maximumTimeToLive = null;
    private String timeout  = null;
    private String numberOfPackets = null;
    private boolean responseTimeSelection = false;
    private boolean packetLossSelection = false;
    private boolean numberOfHopsSelection = false;
    /**
     * Thresholds are kept as the raw strings the user typed, so they go back into the text inputs
     * unchanged when the page is shown again.
     */
    private String responseTimeWarningThreshold = null;
    private String responseTimeCriticalThreshold = null;
    private String packetLossWarningThreshold = null;
    private String packetLossCriticalThreshold = null;
    private String numberOfHopsWarningThreshold = null;
    private String numberOfHopsCriticalThreshold = null;
    private String averageResponseTimeWarningThreshold = null;
    private String averageResponseTimeCriticalThreshold = null;
    private String maximumResponseTimeWarningThreshold = null;
    private String maximumResponseTimeCriticalThreshold = null;
    private String errorMessage = null;
    /**
     * Resolved once when the class is initialised. If the bundle cannot be found, class
     * initialisation fails with NoClassDefFoundError.
     */
    private static final String className = 
      oracle.sysman.resources.beacon.BeaconResourceBundle.class
      .getName();
    /**
     * Each bean owns one table per transaction type; the column type arrays below give one code
     * per column, four for the IP table and three for the URL table.
     */
    private TableUIDataSourceImpl IPThresholdsTable = null;
    private TableUIDataSourceImpl URLThresholdsTable = null;
    private static final int[] IPColumnTypes =
      new int[] {108, 107, 108, 108};
    private static final int[] URLColumnTypes =
      new int[] {107, 108, 108};
    
    /** Constructor */
    public TransactionDefinition()
    {
        // Initial mode set based on whether or not
        // the page was invoked with transaction GUID
        // parameter set
        if( (transactionGUID != null) && (transactionGUID.trim().length() > 0) )
        {
            this.mode = "edit";    
        }
        else
        {
            this.mode = "create";
        }
        
        // The tables are created empty here with only their column types. Headers, rows and cell
        // contents are added later by getIPThresholdsTable and getURLThresholdsTable.
        this.IPThresholdsTable = new TableUIDataSourceImpl(IPColumnTypes);
        this.URLThresholdsTable = new TableUIDataSourceImpl(URLColumnTypes);
    }

    /** Returns form destination */
    public String getFormDestination()
    {
        // Returns null if setFormDestination has not been called yet.
        if( m_log.isDebugEnabled() )
        {	m_log.debug("get formDestination: " + formDestination);}
    
        return formDestination;    
    }
        
    /**
     * Looks the key up in the beacon bundle named by the static className, through the base
     * class's two-argument overload. Most labels in this class go through this method.
     */
    public String getString(String key) 
    {
        return super.getString(className, key); 
    }  

    /** Return mode */
    public String getMode()
    {
        return mode;
    }
    
    /** Return error condition */
    public String getError()
    {
        if( m_log.isDebugEnabled() )
        {	m_log.debug("RETURNING ERROR TO JSP!!!");}
        // error is the flag inherited from the base class and set by setError. It is returned as
        // the text true or false so the page can use it directly.
        if( error)	return "true";
        else		return "false";
    }
    
    /** Get Error HashTable  */
    public Hashtable getErrorTable()
    {
        // The table is inherited. After setError it holds the keys errTitle and errMsg.
        return errHashTable;
    }
    
    /** Returns header and title */
    public String getHeaderAndTitle()
    {
        // Returns null until setHeaderAndTitle has been called.
        return headerAndTitle;
    }
    
    /** Returns "true" when in an edit mode, "false" otherwise */
    public String getIsDisabled()
    {
        // Both edit modes give true and both create modes give false. For example, editError gives
        // true and createError gives false. mode must not be null here.
        if( mode.equals( "edit") || mode.equals( "editError"))
        {
            return "true";
        }
        else
        {
            return "false";
        }
    }
    
    /** Returns general header */
    public String getGeneralHeader()
    {
        // Looked up once and cached, so a label fetched earlier is not fetched again.
        if( generalHeader == null ) 
        {   generalHeader = getString("GENERAL");    }
        return generalHeader;
    }
    
    /** Returns thresholds header */
    public String getThresholdsHeader()
    {
        if( thresholdsHeader == null ) 
        {   thresholdsHeader = getString("THRESHOLDS");    }
        return thresholdsHeader;
    }
    
    /** Returns advanced header */
    public String getAdvancedHeader()
    {
        if( advancedHeader == null ) 
        {   advancedHeader = getString("ADVANCED");    }
        return advancedHeader;
    }
    
    /** Returns apply button label */
    public String getApplyButtonLabel()
    {
        if( applyButtonLabel == null ) 
        {   applyButtonLabel = getString("APPLY");    }
        return applyButtonLabel;
    }
    
    /** Returns no data text  */
    public String getNoDataText()
    {
      // This local className hides the static field so that this lookup uses the website bundle
      // instead of the beacon bundle. The text is fetched again on every call.
      String className = 
        oracle.sysman.resources.website.WebsiteResourceBundle.class
        .getName();

      return getString(className, "NO_DATA_TEXT");
    }   
    
    /** Returns applyEvent  */
    public String getApplyEvent()
    {
        // transactionType must be set before this call, because equals is called on it. For
        // example, type url with mode edit gives applyEditURL, and type ip with mode create gives
        // applyCreateIP.
        if( transactionType.equals("ip") )
        {
            if( mode.equals("create") )
            {
                applyEvent = "applyCreateIP";
            }
            else if( mode.equals("edit") )
            {
                applyEvent = "applyEditIP";
            }
        }
        else if( transactionType.equals("url") )
        {
            if( mode.equals("create") )
            {
                applyEvent = "applyCreateURL";
            }
            else if( mode.equals("edit") )
            {
                applyEvent = "applyEditURL";
            }
        }
        // For any other type or mode, such as createError or editError, no branch matches and the
        // value from an earlier call is returned, or null if there was none.
        return applyEvent;
    }
    
    /** Returns revertEvent */
    public String getRevertEvent()
    {
        // Same selection as getApplyEvent: for example, type ip with mode edit gives revertEditIP.
        // It has the same precondition on transactionType and the same fall-through for other
        // modes.
        if( transactionType.equals("ip") )
        {
            if( mode.equals("create") )
            {
                revertEvent = "revertCreateIP";
            }
            else if( mode.equals("edit") )
            {
                revertEvent = "revertEditIP";
            }
        }
        else if( transactionType.equals("url") )
        {
            if( mode.equals("create") )
            {
                revertEvent = "revertCreateURL";
            }
            else if( mode.equals("edit") )
            {
                revertEvent = "revertEditURL";
            }
        }
        return revertEvent;
    }
    
    /** Returns revert button label */
    public String getRevertButtonLabel()
    {
        if( revertButtonLabel == null ) 
        {   revertButtonLabel = getString("REVERT");    }
        return revertButtonLabel;
    }
    
    /** Returns cancel button label */
    public String getCancelButtonLabel()
    {
        if( cancelButtonLabel == null ) 
        {   
          // Cancel is read from the common bundle rather than the beacon bundle; the local name
          // hides the static className field only inside this block.
          String className = oracle.sysman.resources.CommonResourceBundle.class
            .getName();
          
          cancelButtonLabel = getString(className, "CANCEL");  
        }
        return cancelButtonLabel;
    }
    
    /** Returns test response button label */
    public String getTestResponseButtonLabel()
    {
        if( testResponseButtonLabel == null ) 
        {   testResponseButtonLabel = getString("TEST_RESPONSE");    }
        return testResponseButtonLabel;
    }
    
    /** Returns test route button label */
    public String getTestRouteButtonLabel()
    {
        if( testRouteButtonLabel == null ) 
        {   testRouteButtonLabel = getString("TEST_ROUTE");    }
        return testRouteButtonLabel;
    }
    
    /** Returns revert button destination */
    public String getRevertButtonDestination()
    {
        // Null until setRevertButtonDestination has been called.
        return revertButtonDestination;
    }
    
    /** Returns cancel button destination */
    public String getCancelButtonDestination()
    {
        // Null until setCancelButtonDestination has built it.
        return cancelButtonDestination;
    }
    
    /** Returns transaction GUID String */
    public String getTransactionGUID()
    { 
        // A missing GUID comes back as an empty string, so the page gets an empty value instead of
        // the word null.
        if( transactionGUID != null) 
        {
            if( m_log.isDebugEnabled() )
            {	m_log.debug("Transaction GUID from bean: " + transactionGUID);}
                
            return transactionGUID;
        }
        else
        {
            return "";
        }
    }
    
    /** Returns transaction name */
    public String getTransactionName()
    {
        if( transactionName != null) 
        {
            if( m_log.isDebugEnabled() )
            {	m_log.debug("Transaction Name from bean: " + transactionName);}
            
            return transactionName;
        }
        else
        {
            return "";
        }
    }
    
    /** Returns transaction type */
    public String getTransactionType()
    {
        // Each String getter from here down to getMaximumResponseTimeCriticalThreshold maps a null
        // field to an empty string, so unset fields render as empty inputs.
        if( transactionType != null ) return transactionType;
        else                          return "";
    }
    
    /** Returns IP address */
    public String getIPAddress()
    {
        if( (IPAddress != null) ) return IPAddress;
        else                      return "";
    }
    
    /** Returns URL  */
    public String getURL()
    {
        if( (URL != null) ) return URL;
        else                return "";
    }
    
    /** Returns collection interval */
    public String getInterval()
    {
        if( (interval != null) ) return interval;
        else                     return "";
    }

    /** Returns response time */
    public String getResponseTime()
    {
        if( (responseTime != null) ) return responseTime;
        else                         return "";
    }
    
    /** Returns maximum time to live */
    public String getMaximumTimeToLive()
    {
        if( (maximumTimeToLive != null) ) return maximumTimeToLive;
        else                              return "";
    }
    
    /** Returns timeout */
    public String getTimeout()
    {
        if( (timeout != null) ) return timeout;
        else                    return "";
    }
    
    /** Returns number of packets */
    public String getNumberOfPackets()
    {
        if( (numberOfPackets != null) ) return numberOfPackets;
        else                            return "";
    }
    
    /** Returns response time alert checkbox status */
    public boolean getResponseTimeSelection()
    {
        // Defaults to false until setResponseTimeSelection is called.
        return responseTimeSelection;
    }
    
    /** Returns packet loss alert checkbox status */
    public boolean getPacketLossSelection()
    {
        return packetLossSelection;
    }
    
    /** Returns number of hops alert checkbox status */
    public boolean getNumberOfHopsSelection()
    {
        return numberOfHopsSelection;
    }
    
    /** Returns response time warning threshold */
    public String getResponseTimeWarningThreshold() 
    {
        if( (responseTimeWarningThreshold != null) ) return responseTimeWarningThreshold;
        else                                         return "";
    }
    
    /** Returns response time critical threshold */
    public String getResponseTimeCriticalThreshold()
    {
        if( (responseTimeCriticalThreshold != null) ) return responseTimeCriticalThreshold;
        else                                          return "";
    }
    
    /** Returns packet loss warning threshold */
    public String getPacketLossWarningThreshold()
    {
        if( (packetLossWarningThreshold != null) ) return packetLossWarningThreshold;
        else                                       return "";
    }
    
    /** Returns packet loss critical threshold */
    public String getPacketLossCriticalThreshold()
    {
        if( (packetLossCriticalThreshold != null) ) return packetLossCriticalThreshold;
        else                                        return "";
    }
    
    /** Returns number of hops warning threshold */
    public String getNumberOfHopsWarningThreshold()
    {
        if( (numberOfHopsWarningThreshold != null) ) return numberOfHopsWarningThreshold;
        else                                         return "";
    }
    
    /** Returns number of hops critical threshold */
    public String getNumberOfHopsCriticalThreshold()
    {
        if( (numberOfHopsCriticalThreshold != null) ) return numberOfHopsCriticalThreshold;
        else                                          return "";
    }
    
    /** Returns average response time warning threshold */
    public String getAverageResponseTimeWarningThreshold()
    {
        if( (averageResponseTimeWarningThreshold != null) ) return averageResponseTimeWarningThreshold;
        else                                                return "";
    }
    
    /** Returns average response time critical threshold */
    public String getAverageResponseTimeCriticalThreshold()
    {
        if( (averageResponseTimeCriticalThreshold != null) ) return averageResponseTimeCriticalThreshold;
        else                                                 return "";
    }
    
    /** Returns maximum response time warning threshold */
    public String getMaximumResponseTimeWarningThreshold()
    {
        if( (maximumResponseTimeWarningThreshold != null) ) return maximumResponseTimeWarningThreshold;
        else                                                return "";
    }
    
    /** Returns maximum response time critical threshold */
    public String getMaximumResponseTimeCriticalThreshold()
    {
        if( (maximumResponseTimeCriticalThreshold != null) ) return maximumResponseTimeCriticalThreshold;
        else                                                 return "";
    }
    
    /** Returns IP thresholds table object */
    public TableUIDataSourceImpl getIPThresholdsTable()
    {
        // Set the column names
        String[] rowZeroNames = { getString("SELECT"),
                                  getString("COLLECTION"),
                                  getString("WARNING_THRESHOLD"),
                                  getString("CRITICAL_THRESHOLD") };
        // Header row of four columns: select checkbox, collection name, warning threshold and
        // critical threshold.
        IPThresholdsTable.setColumnNames( rowZeroNames );
        
        // Alignment is set for the checkbox column only; the next three calls limit lengths in the
        // label column and the two threshold columns.
        IPThresholdsTable.setColumnAlignment( 0, 203);
        IPThresholdsTable.setMaximumLength( 1, 25);
        IPThresholdsTable.setMaximumLength( 2,  4);
        IPThresholdsTable.setMaximumLength( 3,  4);
        
        // Add the number of rows before adding content
        IPThresholdsTable.addRows( 3 );
        
        // Create CheckBoxes and map associated labels and
        // text box contents to table rows
        CheckBoxBean rowZeroCheckBox = 
                          new CheckBoxBean("responseTime", "", true);
        // Rows zero and one always show a checked, disabled checkbox, so the response time and
        // packet loss selection flags are not read here. Only the hops row reflects the bean,
        // through getNumberOfHopsSelection.
        CheckBoxBean rowOneCheckBox  = 
                          new CheckBoxBean("packetsDropped", "", true) ;
        CheckBoxBean rowTwoCheckBox  = 
                          new CheckBoxBean("numberOfHops", "", false);
        rowZeroCheckBox.setDisabled(true);
        rowOneCheckBox.setDisabled(true);
        rowTwoCheckBox.setChecked( getNumberOfHopsSelection() );
        // Each row is laid out as checkbox, localized collection label, warning input and critical
        // input, in columns zero to three.
        IPThresholdsTable.setDataAt( 0, 0, rowZeroCheckBox);
        IPThresholdsTable.setDataAt( 0, 1, getString("RESPONSETIME"));
        // The first argument names the form field the value is posted under. The current
        // threshold, or an empty string, is shown as the initial text.
        IPThresholdsTable.setDataAt( 0, 2, new TextInputBean("responseWarningThreshold",
                                      getResponseTimeWarningThreshold(), 3, 1));
        IPThresholdsTable.setDataAt( 0, 3, new TextInputBean("responseCriticalThreshold",
                                      getResponseTimeCriticalThreshold(), 3, 1));
        
        IPThresholdsTable.setDataAt( 1, 0, rowOneCheckBox);
        IPThresholdsTable.setDataAt( 1, 1, getString("PKTDROPPCT"));
        IPThresholdsTable.setDataAt( 1, 2, new TextInputBean("packetsWarningThreshold",
                                      getPacketLossWarningThreshold(),3, 1));
        IPThresholdsTable.setDataAt( 1, 3, new TextInputBean("packetsCriticalThreshold",
                                      getPacketLossCriticalThreshold(), 3, 1));
        
        // Row two is the only row whose checkbox the user can change; its checked state comes from
        // numberOfHopsSelection.
        IPThresholdsTable.setDataAt( 2, 0, rowTwoCheckBox);
        IPThresholdsTable.setDataAt( 2, 1, getString("NUMHOPS"));
        IPThresholdsTable.setDataAt( 2, 2, new TextInputBean("hopsWarningThreshold",
                                      getNumberOfHopsWarningThreshold(),3, 1));
        IPThresholdsTable.setDataAt( 2, 3, new TextInputBean("hopsCriticalThreshold",
                                     getNumberOfHopsCriticalThreshold(), 3, 1));
        
        // The same table object is returned on every call, with its names and cells set again from
        // the current bean values.
        return IPThresholdsTable;
    }
    
    /** Returns URL thresholds table object */
    public TableUIDataSourceImpl getURLThresholdsTable()
    {
        // Set the column names
        String[] rowZeroNames = { getString("COLLECTION"),
                                  getString("WARNING_THRESHOLD"),
                                  getString("CRITICAL_THRESHOLD") };
        // Unlike the IP table there is no checkbox column: column zero is the label and columns
        // one and two are the warning and critical inputs.
        URLThresholdsTable.setColumnNames( rowZeroNames );
        
        URLThresholdsTable.setMaximumLength( 1, 26);
        URLThresholdsTable.setMaximumLength( 1,  3);
        URLThresholdsTable.setMaximumLength( 2,  3);
        
        URLThresholdsTable.addRows( 2 );
        
        // Row zero holds the average response time thresholds and row one the maximum response
        // time thresholds. Each input is named after the bean property it fills.
        URLThresholdsTable.setDataAt( 0, 0, getString("AVG_RESP_TIME_SEC"));
        URLThresholdsTable.setDataAt( 0, 1, new TextInputBean("averageResponseTimeWarningThreshold",
                                      getAverageResponseTimeWarningThreshold(),3, 1));
        URLThresholdsTable.setDataAt( 0, 2, new TextInputBean("averageResponseTimeCriticalThreshold",
                                      getAverageResponseTimeCriticalThreshold(), 3, 1));
        URLThresholdsTable.setDataAt( 1, 0, getString("MAX_RESP_TIME_SEC"));
        URLThresholdsTable.setDataAt( 1, 1, new TextInputBean("maximumResponseTimeWarningThreshold",
                                      getMaximumResponseTimeWarningThreshold(), 3, 1));
        URLThresholdsTable.setDataAt( 1, 2, new TextInputBean("maximumResponseTimeCriticalThreshold",
                                      getMaximumResponseTimeCriticalThreshold(), 3, 1));
        
        return URLThresholdsTable;
          
    }
    
    
    /** Sets the form destination  */
    public void setFormDestination( String servletContextPath, String nextPage)
    {
        // Joins the two parts with one slash. For example, the context path /em and the page
        // beacon/txn.jsp give /em/beacon/txn.jsp.
        formDestination = servletContextPath + "/" + nextPage;
        
        if( m_log.isDebugEnabled() )
        {	m_log.debug("Set formDestination from TransactionDefinition: " + 
                    formDestination );}
    }
    
    /** Sets the mode  */
    public void setMode( String mode)
    {
        this.mode = mode;
    }
    
    /** Sets the error  */
    public void setError( boolean err, String errorText)
    {
        // Sets the inherited flag and writes the localized error title and the given text. Calling
        // it again replaces both entries, because the keys are fixed.
        error = err;
        
        errHashTable.put("errTitle", getString("ERROR"));
        errHashTable.put("errMsg", errorText);
        
    }
    
    /** Sets header and title text */
    public void setHeaderAndTitle( String mode, String transactionType)
    {
        if( m_log.isDebugEnabled() )
        {	m_log.debug("Transaction type: " + transactionType);}
            
        // Uses the arguments, not the bean's own fields. For example, mode createError with type
        // url picks CREATE_URL_TRANSACTION. Both arguments must be non-null.
        if( mode.equals("create") || mode.equals("createError"))
        {
            if( transactionType.equals("ip") )
            {
                headerAndTitle = getString("CREATE_IP_TRANSACTION");
            }
            else if( transactionType.equals("url"))
            {
                headerAndTitle = getString("CREATE_URL_TRANSACTION");
            }
        }
        else if( mode.equals("edit") || mode.equals("editError"))
        {
            if( transactionType.equals("ip") )
            {
                headerAndTitle = getString("EDIT_IP_TRANSACTION");
            }
            else if( transactionType.equals("url"))
            {
                headerAndTitle = getString("EDIT_URL_TRANSACTION");
            }
        }
    }
    
    /** Sets the revert destination  */
    public void setRevertButtonDestination( String servletPath, String nextPage)
    {
        String revertDestinationUrl    = null;
        HashMap destinationParameters  = new HashMap();
        
        // Target name and type come from the base class's getters. Each parameter is added only
        // when its value is non-null.
        if( getTargetName() != null) 
        {
            destinationParameters.put( "target", getTargetName() );
        }
        if( getTargetType() != null) 
        {
            destinationParameters.put( "type", getTargetType() );
        }   
        
        // The GUID is passed on only when it has visible text, so a null or all-blank GUID leaves
        // it out and the revert returns to a page without a transaction.
        if( transactionGUID != null && (transactionGUID.trim().length() > 0) )
        {
            destinationParameters.put( "transactionGuid", transactionGUID);
        }
        
        if( m_log.isDebugEnabled() )
        {	m_log.debug("transactionType: " + transactionType);}
        
        // Unlike the cancel destination, this one is rebuilt on every call, so the latest path,
        // page and GUID always win.
        revertDestinationUrl = servletPath + "/" + nextPage;
            
        // URLUtil combines the base path with the collected parameters into the final destination
        // string.
        revertButtonDestination = 
            URLUtil.getDestination( revertDestinationUrl, destinationParameters);
            
        if( m_log.isDebugEnabled() )
        {	m_log.debug("revertButtonDestination: " + revertButtonDestination );}
    }
    
 
    /** Sets the cancel destination  */
    public String setCancelButtonDestination( String servletPath, String nextPage)
    {
        HashMap destinationParameters  = new HashMap();
        String fullPath                = null;
        
        // Built only on the first call. Later calls return the stored value and ignore their
        // servletPath and nextPage arguments.
        if(cancelButtonDestination == null)
        {
            if( getTargetName() != null)
            {
                destinationParameters.put( "target", getTargetName() );
            }
            if( getTargetType() != null)
            {
                destinationParameters.put( "type", getTargetType() );
            }
            
            fullPath = servletPath + "/" + nextPage;
            // The cancel destination carries only target and type, never the transaction GUID.
            cancelButtonDestination = URLUtil.getDestination( fullPath, destinationParameters );
        }
        if( m_log.isDebugEnabled() )
        {	m_log.debug("cancelButtonDestination: " + cancelButtonDestination );}
            
        // Returns the destination so the caller can use it right away, besides storing it for
        // getCancelButtonDestination.
        return cancelButtonDestination;
    }
    
    
    /** Sets transaction GUID String */
    public void setTransactionGUID( String transactionGUID) 
    { 
        // Used by setRevertButtonDestination, which adds the GUID only when it has visible text,
        // and returned by getTranslationGUID's getter as an empty string when null.
        this.transactionGUID = transactionGUID; 
    }
    
    /** Sets transaction name */
    public void setTransactionName( String transactionName) 
    { 
        this.transactionName = transactionName; 
    }
    
    /** Sets transaction type */
    public void setTransactionType( String transactionType) 
    { 
        // The getters compare this with ip and url; any other value matches no branch in the event
        // getters or in setHeaderAndTitle.
        this.transactionType = transactionType; 
    }
    
    /** Sets IP address */
    public void setIPAddress( String IPAddress) 
    { 
        this.IPAddress = IPAddress; 
    }
    
    /** Sets URL  */
    public void setURL( String URL) 
    { 
        this.URL = URL; 
    }
    
    /** Sets collection interval */
    public void setInterval( String interval) 
    { 
        this.interval = interval; 
    }

    /** Sets response time */
    public void setResponseTime( String responseTime) 
    { 
        this.responseTime = responseTime; 
    }
    
    /** Sets maximum time to live */
    public void setMaximumTimeToLive( String maximumTimeToLive) 
    { 
        this.maximumTimeToLive = maximumTimeToLive; 
    }
    
    /** Sets timeout */
    public void setTimeout( String timeout) 
    { 
        this.timeout = timeout; 
    }
    
    /** Sets number of packets */
    public void setNumberOfPackets( String numberOfPackets) 
    { 
        this.numberOfPackets = numberOfPackets; 
    }
    
    /** Sets response time alert checkbox status */
    public void setResponseTimeSelection( boolean responseTimeSelection)
    {
        this.responseTimeSelection = responseTimeSelection;
    }
    
    /** Sets packet loss alert checkbox status */
    public void setPacketLossSelection( boolean packetLossSelection)
    {
        this.packetLossSelection = packetLossSelection;
    }
    
    /** Sets number of hops alert checkbox status */
    public void setNumberOfHopsSelection( boolean numberOfHopsSelection)
    {
        // The only selection flag read when the IP table is built, where it sets the hops row
        // checkbox.
        this.numberOfHopsSelection = numberOfHopsSelection;
    }
    
    /** Sets response time warning threshold */
    public void setResponseTimeWarningThreshold( String responseTimeWarningThreshold) 
    {
        // Stored as typed, with no check that the text is numeric; the value is shown again in the
        // IP table's response row.
        this.responseTimeWarningThreshold = responseTimeWarningThreshold;
    }
    
    /** Sets response time critical threshold */
    public void setResponseTimeCriticalThreshold( String responseTimeCriticalThreshold)
    {
       this.responseTimeCriticalThreshold = responseTimeCriticalThreshold;
    }
    
    /** Sets packet loss warning threshold */
    public void setPacketLossWarningThreshold( String packetLossWarningThreshold)
    {
        this.packetLossWarningThreshold = packetLossWarningThreshold;
    }
    
    /** Sets packet loss critical threshold */
    public void setPacketLossCriticalThreshold( String packetLossCriticalThreshold)
    {
        this.packetLossCriticalThreshold = packetLossCriticalThreshold;
    }
    
    /** Sets number of hops warning threshold */
    public void setNumberOfHopsWarningThreshold( String numberOfHopsWarningThreshold)
    {
        this.numberOfHopsWarningThreshold = numberOfHopsWarningThreshold;
    }
    
    /** Sets number of hops critical threshold */
    public void setNumberOfHopsCriticalThreshold( String numberOfHopsCriticalThreshold)
    {
        this.numberOfHopsCriticalThreshold = numberOfHopsCriticalThreshold;
    }
    
    /** Sets average response time warning threshold */
    public void setAverageResponseTimeWarningThreshold( String averageResponseTimeWarningThreshold)
    {
        // Read back by getURLThresholdsTable for row zero, column one of the URL table.
        this.averageResponseTimeWarningThreshold = averageResponseTimeWarningThreshold;
    }
    
    /** Sets average response time critical threshold */
    public void setAverageResponseTimeCriticalThreshold( String averageResponseTimeCriticalThreshold)
    {
        this.averageResponseTimeCriticalThreshold = averageResponseTimeCriticalThreshold;
    }
    
    /** Sets maximum response time warning threshold */
    public void setMaximumResponseTimeWarningThreshold( String maximumResponseTimeWarningThreshold)
    {
        this.maximumResponseTimeWarningThreshold = maximumResponseTimeWarningThreshold;
    }
    
    /** Sets maximum response time critical threshold */
    public void setMaximumResponseTimeCriticalThreshold( String maximumResponseTimeCriticalThreshold)
    {
        this.maximumResponseTimeCriticalThreshold = maximumResponseTimeCriticalThreshold;
    }
}
