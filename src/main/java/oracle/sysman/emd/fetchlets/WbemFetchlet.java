package oracle.sysman.emd.fetchlets;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.client.CIMClient;
import javax.wbem.client.CIMTransportException;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.emd.fetchlet.Fetchlet;
import oracle.sysman.emSDK.emd.fetchlet.FetchletException;
import oracle.sysman.emSDK.emd.fetchlet.MissingParameterException;

import org.apache.log4j.Category;

/**
 * WbemFetchlet implementation.
 */
public class WbemFetchlet implements Fetchlet
{
    /**
     * The log tracer.  This is the Agent Log.
     */
    private static final Category m_log = 
                   Category.getInstance("oracle.sysman.emd.fetchlets.WbemFetchlet");

    /**
     * Create a WbemFetchlet object.
     */
    public WbemFetchlet()
    {
    }

    /**
     * This method is expected to return the metric value.
     *
     * @param metricDef The definition of this metric
     * @return MetricResult, the object to return to agent
     */        
    public MetricResult getMetric(Properties metricDef)
        throws FetchletException
    {
        CIMClient cimomClient = null;
        CIMObjectPath myClassPath = null;
        MetricResult mr = null;

        // Determine which operation is being performed
        String operation = getOptionalProperty(metricDef, "operation", "VALUES");
        
        // Validate that we have parameters passed
        try{
           validateRequiredParameters(metricDef, operation);   
        }
        catch (MissingParameterException e){
           throw e;
        }


        // Connext to the CIMOM
        try{
           // For STATUS a failed transport gives a null client instead of an exception;
           // statusCIMOM reports it as 0.
           cimomClient = connectCIMOM(metricDef, operation);
           if(operation.equals("STATUS")) {
              mr = statusCIMOM(cimomClient);
           }
           else myClassPath = findClassPath(metricDef);
        }
        catch (FetchletException e){
           closeQuietly(cimomClient);
           throw e;
        }
                       
        // Completed CIMOM connection checks, can begin metric collection
        // Ask for property values of all instances of a Class
        if(operation.equals("VALUES")){
           try {
              mr = valuesClassInstances( metricDef, cimomClient
                                       , myClassPath) ;
           } 
           catch (FetchletException e){
              closeQuietly(cimomClient);
              throw e;
           } 
        }

        // COUNT case
        else if(operation.equals("COUNT")) {
             try {
                mr = countClassInstances(metricDef,cimomClient,myClassPath);
             }
             catch (FetchletException e){
                closeQuietly(cimomClient);
                throw e;
             } 
        }  
        else if(!operation.equals("STATUS")) {
           closeQuietly(cimomClient);
           throw new FetchletException("Invalid operation " + operation);
        }

        // Cleanup steps, close connection
        try {
           // The null check covers a STATUS call whose connect failed. If another step throws, the
           // client is closed before the exception is rethrown.
           if (cimomClient != null) 
              cimomClient.close();
           return mr;
        }
        catch (java.lang.Exception e) {
           throw new FetchletException("Error closing CIMOM client" + 
                                       " connection: " + e);
        }
    } // end getMetric()

    // Close the client, if any, without masking the exception being rethrown
    private void closeQuietly(CIMClient cimomClient)
    {
       if (cimomClient == null)
          return;
       try {
          cimomClient.close();
       }
       catch (java.lang.Exception e) {
       }
    }

    // Iterate through and ensure all required values were set
    private void validateRequiredParameters(Properties metricDef, String operation)
        throws MissingParameterException
    {

       if(metricDef.isEmpty()) 
          throw new MissingParameterException("No Parameters were "
                                   + "provided when the WBEM "
                                   + "fetchlet was called.");

       // First we will make sure there are the rights particulars supplied
       getRequiredProperty(metricDef, "username");
       getRequiredProperty(metricDef, "password"); 

       // STATUS needs only credentials; COUNT also needs the class name, and VALUES also needs
       // "properties".
       if(!operation.equals("STATUS")) {
          getRequiredProperty(metricDef, "CIMClassname"); 
          if(operation.equals("VALUES")) 
             getRequiredProperty(metricDef, "properties");
       }
    } // validateRequiredParameters

    private CIMClient connectCIMOM(Properties metricDef, String operation)
        throws FetchletException
    {
       // Define and set standard defaults
       CIMClient cimomClient = null;
       PasswordCredential myPasswordCredential = null;
       UserPrincipal      myUserPrincipal = null;
       CIMNameSpace       myNameSpace = null; 

       // Lets first define local variables to be used
       String host, namespace, protocol;

       host = getOptionalProperty(metricDef, "hostname", "localhost");
       namespace = getOptionalProperty(metricDef, "namespace", "root\\cimv2");
       protocol = getOptionalProperty(metricDef, "protocol", "cim-rmi");
       
       try {
          myNameSpace = new CIMNameSpace(host,namespace);
       }
       catch (java.lang.Exception e){
          throw new FetchletException("Error creating CIM Namespace: " + e);
       }       

       // Setup the authentication methods
       try{
          myUserPrincipal = new UserPrincipal(
                                getRequiredProperty(metricDef, "username"));
          myPasswordCredential = new PasswordCredential(
                                getRequiredProperty(metricDef, "password"));
       }
       catch (java.lang.Exception e){
          throw new FetchletException("Error setting up CIMOM authentication: " 
                                       + e);            
       }

       // ---------------------------------------------------------------
       // Connect to the CIMOM
       try {
          cimomClient = new CIMClient
                                ( myNameSpace
                                , myUserPrincipal
                                , myPasswordCredential
                                , protocol
                                );
       }
       catch (CIMTransportException e) {
          //For STATUS do not want to fail
          if(!operation.equals("STATUS")){ 
             // For STATUS only a transport failure is tolerated; any other exception still fails
             // the call.
             cimomClient = null;
             throw new FetchletException("Error creating a client connection"
                                       + " on the CIMOM: " + e);            
          }
          else cimomClient = null;
       }
       catch (java.lang.Exception e) {
          cimomClient = null;
          throw new FetchletException("Error creating a client connection"
                                       + " on the CIMOM: " + e);            
       }
       
       return cimomClient;
    } // end connectCIMOM()

    private CIMObjectPath findClassPath(Properties metricDef)
        throws FetchletException
    {
       // Can now begin to define the CIMClassname method
       CIMObjectPath myClassPath = null;

       try {
          myClassPath = new CIMObjectPath(
                            getRequiredProperty(metricDef, "CIMClassname"));
       }
       catch (java.lang.Exception e) {
          throw new FetchletException("Error referencing the CIM Class Name: " +
                                      e);
       }
       return myClassPath;
    } // end findClassPath()
     
    private String getRequiredProperty(Properties metricDef, String name)
        throws MissingParameterException {
       String value = null;

       if ((value = metricDef.getProperty(name)) == null)
          throw new MissingParameterException("The " + name + " property was"
                   + " not specified in the metric definition.");
       return value;
    }// getRequiredProperty
    
    private String getOptionalProperty(Properties metricDef, String name, String default_val){   
        String value = null;
                    
        if ((value = metricDef.getProperty(name)) == null)
           value = default_val;
        return value;
    }// getOptionalProperty
     
    private MetricResult countClassInstances( Properties metricDef
                                            , CIMClient cimomClient
                                            , CIMObjectPath myClassPath
                                            )
        throws FetchletException {
                                                               
       int counterOfInstances = 0;       
       MetricResult mr = new MetricResult();

       // Attempting to enumerate all of the instances of the defined class
       try {
           // Every instance is fetched only to be counted; the count goes as a single row in
           // column 0.
           Enumeration instances = cimomClient.enumerateInstances(myClassPath);

           // Loop through and count all of the instances
           while(instances.hasMoreElements()) {
              counterOfInstances++;
              instances.nextElement();
           } 	
       }
       catch (java.lang.Exception e){
          throw new FetchletException("Error counting instances of the CIM "
                                      + "class: " + e);
       }

       // Success, now store and return the appropriate value
       String value = Integer.toString(counterOfInstances);
       ValueRow vr = mr.addValueRow();
       vr.setValue(0,value);

       return mr;
    }

    private MetricResult statusCIMOM( CIMClient cimomClient ){

       MetricResult mr = new MetricResult();
       ValueRow vr = mr.addValueRow();

       if(cimomClient == null) 
          vr.setValue(0,"0");
       else vr.setValue(0,"1");

       return mr;
    }
    // Support the VALUES operation of the WBEM Fetchlet
    private MetricResult valuesClassInstances( Properties metricDef
                                             , CIMClient cimomClient
                                             , CIMObjectPath myClassPath
                                             )
        throws FetchletException {
 
       // Make a result table for the property values of each instance
       MetricResult mr = new MetricResult(2);

       // Parse out the requested properties
       String requestedProps = getRequiredProperty(metricDef,"properties");
       Vector propsVector = new Vector();
       // Properties are split on ';' and empty entries are skipped. A property that cannot be read
       // fails the whole call, since toString on a null result throws.
       StringTokenizer st = new StringTokenizer(requestedProps,";");

       while(st.hasMoreTokens())
           propsVector.addElement(st.nextToken());

       // Now enumerate through all of the Instances and the required property value
       try {
           Enumeration instanceNames = cimomClient.enumerateInstanceNames(myClassPath);
       
           while(instanceNames.hasMoreElements()) {
              ValueRow vr = mr.addValueRow();
              CIMObjectPath instancePath = (CIMObjectPath) instanceNames.nextElement();

              for(int i=0;i<propsVector.size();i++) {
                 vr.setValue(i,(cimomClient.getProperty( instancePath 
                                                  , (String)propsVector.elementAt(i))).toString());
              }
           }
       }
       catch (java.lang.Exception e){
          throw new FetchletException("Error returning property values for "
                                      + "instances of the CIM class: " + e);
       }

       return mr;
    }

}
