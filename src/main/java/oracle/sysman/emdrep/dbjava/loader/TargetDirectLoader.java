/*
 * Parses a targets XML stream into target objects and then adds each target to the repository by
 * calling the emd_loader.add_target PL/SQL procedure, all inside one transaction on a private
 * connection with auto-commit off. For each target it reads the latest type meta version for the
 * target's type, moves the properties that are preferred-credential columns for that type and
 * version out of the property set into credential records, and binds properties, credentials and
 * member targets as Oracle collection and object types. All targets are committed together at the
 * end, and any exception rolls the whole batch back. Failures are rethrown as
 * TargetDirectLoaderException with a stage code: 100 for XML parsing, 200 for connection or
 * statement setup, 300 for a duplicate target, 400 for the meta version lookup, 500 for the
 * credential set lookup and 900 for other SQL errors on the call.
 */
package oracle.sysman.emdrep.dbjava.loader;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.TargetCredRecord;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.emd.dtd.TargetsHandler;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * An instance holds only the servlet context used to find the connection service, and directLoad
 * creates a new one for each load.
 */
public class TargetDirectLoader 
{

    /** Logging Category */
    private static final Category s_log = Category.getInstance("emdrep.TargetDirectLoader");

    /** SQL to add a target*/
    private static final String ADD_TARGET_SQL =
        "begin emd_loader.add_target( " +
        "p_upsert=>?, p_target_name=>?,p_target_type=>?,"+
        "p_properties=>?,p_target_display_name=>?," +
        "p_type_meta_ver=>?, p_target_credentials=>?, p_member_targets=>? ); " +
        "end;";

    /**
     * Takes the parent name and type plus an SMP_EMD_NVPAIR_ARRAY of (member name, member type)
     * pairs, and is run through addMembership.
     */
    private static final String MODIFY_MEMBERSHIP_SQL =
        "begin emd_loader.modify_membership( " +
        "p_parent_target_name => ?, " +
        "p_parent_target_type => ?, " +
        "p_targets_to_add => ?); "+
        "end;";

    /**
     * Only getConnection reads this, to look up the ConnectionService.
     */
    private ServletContext m_svltContext;

    /** Constructor */
    TargetDirectLoader(ServletContext svltContext)
    {
        m_svltContext = svltContext;
        
    }
    
    
    /**
     * Add the targets to repository based on the target xml stream.
     * 
     * @param targetInfoFile --file containing targets info
     * @param upsert -- true, upsert targets; otherwise, just insert targets
     * @throws Exception when encounter fatal error
     */
    boolean directLoadTargets(File targetInfoFile,  InputStream targetInfoStream, boolean upsert) throws Exception 
    {
        // Parsing happens before any connection is opened, so malformed XML fails with code 100
        // and no database work.
        Vector targets = parseTargets(targetInfoFile, targetInfoStream);

        Connection conn = null;
        OracleCallableStatement addTargetStmt = null;
        OracleCallableStatement addMembershipStmt = null;
        
        try
        {   // get connection
            // Both statements are prepared once and reused for every target, and addTarget clears
            // the parameters before each execution.
            conn = this.getConnection();
            // prepare the statements
            addTargetStmt = this.createCallableStatement(conn, ADD_TARGET_SQL);            
            addMembershipStmt =  this.createCallableStatement(conn, MODIFY_MEMBERSHIP_SQL);
            
            // add targets first
            for  ( Iterator it = targets.iterator(); it.hasNext(); ) 
            {
                TargetInstance target = (TargetInstance)(it.next());                
                // Each call runs the procedure right away on the shared connection, but nothing is
                // committed yet, so a failure on the third of five targets also undoes the first
                // two.
                addTarget(conn, addTargetStmt, target, upsert);

                if ( s_log.isDebugEnabled()) {
                s_log.debug("Target " +target.getName()+" of type " +target.getType()+"has been added");
                }
            }
            
            // A single commit after the loop makes the load all-or-nothing across every parsed
            // target.
            conn.commit();
        }
        catch (Exception fatalErr)
        {
            s_log.error(fatalErr,fatalErr);
            // Rolls back the uncommitted add_target calls before rethrowing, so the caller sees
            // the original exception and the repository keeps none of this batch.
            JDBCUtil.forceTransactionRollback(conn);
            //Just rethrow: the statements and connection are closed in the finally block
            throw fatalErr;
            
        }
        finally //always execute
        {
            // Runs on both paths; the statements are closed before the connection they belong to.
            JDBCUtil.close(addTargetStmt);
            JDBCUtil.close(addMembershipStmt);
            JDBCUtil.close(conn);
        }
        
        // Always true on return, because every failure path throws instead.
        return true;
        
    }
    
    /**
     * Get latest type_meta_ver of targetType
     * 
     * @param conn
     * @param targetType
     * @return target type meta version
     * @throws Exception
     */
    private  String getTypeMetaVer(Connection conn,  String targetType) throws Exception
    {
        // Stays null when the type has no metric rows, because max over no rows still gives one
        // row whose value is null.
        String result = null; 
        final String SQL = 
            "select max(type_meta_ver) from mgmt_metrics " +
            "where target_type = ?";
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try 
        {
            stmt =  conn.prepareStatement(SQL);
            stmt.setString(1, targetType);
            rs = stmt.executeQuery();
            
            // An aggregate query always yields exactly one row, so this test passes even for an
            // unknown type.
            if (rs.next())
            {                
                // The result is passed on as p_type_meta_ver and used as the version key in the
                // credential set query.
                result = rs.getString(1);
            }
            else
            {
                throw new TargetDirectLoaderException(400, "Fail to get type meta ver info for type " +targetType);
            }           
            
            if ( s_log.isDebugEnabled()) {
                s_log.debug("Lastest version for type " +targetType+" is " +result);
            }
        }
        catch (SQLException sqle)
        {
            s_log.error(sqle, sqle);              
            // The SQLException is logged with its stack and rethrown as code 400, keeping only its
            // message text.
            throw new TargetDirectLoaderException(400, "Fail to get type meta ver info for type " +targetType+". JDBC error message "
                      + sqle.getMessage());
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        
        return result;
    }
    
    /**
     * Get target credentials records from target's properties.
     * 
     * Actually the properties are in memory already. We just use the sql statement as the input in order to find out the particular
     * properties for each credential set. 
     * 
     * @param conn
     * @param typeMetaVer
     * @param target
     * @return all target's credentials records retrieved from properties
     * @throws Exception
     */
    private TargetCredRecord[] getCredentialsFromProperties(Connection conn, String typeMetaVer, final TargetInstance target
                                                           )  throws Exception
    {
        // The array length equals the number of credential sets that had at least one matching
        // property, not the number of sets defined for the type.
        TargetCredRecord[] cred = null;
        final String CRED_SET_SQL =
            "SELECT c.set_name, c.set_column_name " +
            "FROM mgmt_credential_set_columns c, mgmt_credential_sets s " +
            "WHERE c.target_type = s.target_type " +
            "  AND c.target_type_meta_ver = s.target_type_meta_ver " +
            "  AND c.set_name = s.set_name " +
            "  AND s.set_usage= 'PREFERRED_CRED' " +
            "  AND s.set_context_type = 'TARGET' " +
            "  AND s.target_type = ? AND s.target_type_meta_ver = ? " +
            "  ORDER BY set_name";
        // Credential records carry the target's name and type so the PL/SQL side can tie each set
        // to its target.
        String targetName = target.getName();
        String targetType = target.getType();
        TargetProperties props = target.getProperties();
        
        PreparedStatement credSetStmt = null;
        ResultSet credSetRS = null;

         // With no properties there is nothing to split out; the empty array makes
         // bindTargetCredentials bind SQL NULL.
         if ( props == null) {   
            return new TargetCredRecord[0];
        }
        
                
        try
        {
            credSetStmt = conn.prepareStatement(CRED_SET_SQL);
            credSetStmt.setString(1, targetType);
            credSetStmt.setString(2, typeMetaVer);

            credSetRS = credSetStmt.executeQuery();
           //Group the credential properties by set name
            HashMap map = new HashMap();            
            // Groups matching properties by set name. With rows (A, USER), (A, PWD), (B, HOST) and
            // properties USER and HOST present, the map ends as {A: {USER}, B: {HOST}}; PWD is
            // skipped, and a set with no matching property never gets a map entry.
            while (credSetRS.next())
            {
                String credSetName = credSetRS.getString(1);
                String credSetColName = credSetRS.getString(2);
                
                if ( s_log.isDebugEnabled()) {
                s_log.debug("For type " +targetType+
                           " set name " +credSetName+
                           " column name " +credSetColName);
                }
                
                // The lookup uses the set column name, so a property counts as a credential only
                // if its name equals that column name.
                TargetProperty property = props.findProperty(credSetColName);
                if ( property != null) 
                {
                    // Removing the property here keeps it out of the instance property array that
                    // addTarget builds afterwards from the same TargetProperties object.
                    props.removeProperty(credSetColName);
                    Properties userNameProps = (Properties)(map.get(credSetName));
                    if ( userNameProps == null)
                    {
                        userNameProps = new Properties();
                        map.put(credSetName, userNameProps);
                    }
                    userNameProps.setProperty(property.getName(), property.getValue());                    
                   
                }
                
            }
                       
            // The current database session user becomes the owner of every credential record built
            // below.
            String userName = conn.getMetaData().getUserName();
            if ( s_log.isDebugEnabled()) {
            s_log.debug("Current db user is " +userName);
            }
            cred = new TargetCredRecord[map.size()];
            int index = 0;
            // HashMap iteration order is unspecified, so records do not follow the ORDER BY
            // set_name of the query.
            for (Iterator it = map.keySet().iterator(); it.hasNext(); ) 
            {
                String setName = (String)(it.next());
                Properties props2 = (Properties)(map.get(setName));
                
                //Create CredRowRecord array
                CredRowRecord[] values = new CredRowRecord[props2.size()];
                int i=0;
                // Each entry in the set's Properties becomes one (column, value) row, in the
                // table's own order.
                for (Enumeration enu = props2.propertyNames(); enu.hasMoreElements(); ) 
                {
                    String columnName = (String)(enu.nextElement());
                    String columnValue = props2.getProperty(columnName);
                    
                    values[i++] = new CredRowRecord(columnName, columnValue);
                }
                
                cred[index++] = new TargetCredRecord
                                   (
                                    targetName, 
                                    targetType,
                                    userName, //userName
                                    setName,                                    
                                    values
                                   );
                
            }
        }
        catch (SQLException sqle) 
        {
            s_log.error(sqle, sqle);     
            
             // Wrapped as code 500, and the finally block still closes the result set and
             // statement.
             throw new TargetDirectLoaderException(500, "Fail to get credential set info for type "
                               +targetType+". JDBC Error message "+sqle.getMessage());
        
        }
        finally
        {            
            JDBCUtil.close(credSetRS);
            JDBCUtil.close(credSetStmt);
        }

         
        return cred;
    }    
    
    
    /** 
     * Add a single target with its properties, credentials and members.
     * @param stmt
     * @param target
     * @throws Exception
     */
    private void addTarget(Connection conn, OracleCallableStatement stmt, TargetInstance target,
                                boolean upsert
                           ) throws Exception
    {                       
        String targetName = target.getName();
        String targetType = target.getType();
        String targetDispName = target.getDisplayName(); 
        // The meta version is looked up for every target, even when several share a type.
        String typeMetaVer = this.getTypeMetaVer(conn, targetType);

        // Must run before the properties are bound, because it removes credential columns from the
        // target's property set.
        TargetCredRecord[] cred = getCredentialsFromProperties(conn, typeMetaVer, target);
        TargetProperties props =  target.getProperties();
        Vector members =  target.getMembers();
      try
        {
            // Clearing parameters is needed because the same statement was executed for the
            // previous target.
            stmt.clearParameters();
            ArrayDescriptor ad;
            ARRAY ara;

            // bind properties array
            ad =  ArrayDescriptor.createDescriptor("MGMT_TARGET_PROPERTY_LIST", conn);            
            Vector arrStruc = new Vector();
            if ( props != null) 
            {
                  Enumeration keys = props.elements();
                  while ( keys.hasMoreElements() ) 
                  {                      
                        // Each property becomes a three-attribute element of name, the fixed kind
                        // INSTANCE, and value.
                        TargetProperty prop = (TargetProperty)(keys.nextElement());
                        Object[] attr = new Object[3];
                        attr[0] = prop.getName() ;
                        attr[1] = "INSTANCE";
                        attr[2] = prop.getValue();
                        arrStruc.add(attr);
                  }                  
            }                     
               // An empty vector still yields an empty collection, not NULL, unlike credentials
               // and members.
               ara = new ARRAY( ad, conn, arrStruc.toArray() );
                          
                        
            // bind input parameters
            //
            stmt.setInt(1, upsert?1:0);
            stmt.setString(2, targetName);         
            stmt.setString(3, targetType);
            stmt.setARRAY(4, ara);
            stmt.setString(5, targetDispName);            
            stmt.setString(6, typeMetaVer);           
            // The credential and member binders set typed NULL when there is nothing to send, so
            // the procedure always gets all eight parameters.
            bindTargetCredentials(conn, stmt, 7, cred);
            bindMembers(conn, stmt, 8, members);

            stmt.execute();
        }
        catch ( SQLException e )
        {
            s_log.error(e, e);
            // Oracle error 1 is a unique constraint violation, reported as code 300 with the
            // target's name and type; every other SQL error becomes code 900.
            if ( e.getErrorCode() == 1 ) // unique key error, duplicate target
            {
                String duplicateTarget = "Duplicate target (" + targetName + ", "+targetType+")";
                s_log.error(duplicateTarget);
                throw new TargetDirectLoaderException(300, duplicateTarget);                
            }else{            
               throw new TargetDirectLoaderException(900, e.getMessage());
            }

        }        

    }
    
    private void addMembership(Connection conn, OracleCallableStatement stmt, TargetInstance target ) 
                throws TargetDirectLoaderException,
                       Exception
    {                       
        String parentTargetName = target.getName();
        String parentTargetType = target.getType();
        Vector members =  target.getMembers();

        // A target with no member list leaves the procedure uncalled; an empty list still calls it
        // with an empty collection.
        if ( members == null ) {
            return;
        }
        
        try
        {
            stmt.clearParameters();
            ArrayDescriptor ad;
            ARRAY ara;

            // bind members array
            ad =  ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);            
            Iterator it = members.iterator();
            Vector arrStruc = new Vector();                       
                  
            while ( it.hasNext() ) 
            {                 
                Member member = (Member)(it.next());
                // Each member maps to a two-attribute pair of name then type, the same shape
                // bindMembers builds.
                Object[] attr = new Object[2];
                attr[0] = member.getName();
                attr[1] = member.getType();
                arrStruc.add(attr);
            }
                              
            ara = new ARRAY( ad, conn, arrStruc.toArray() );
                          
                        
            // bind input parameters
            //
            stmt.setString(1, parentTargetName);
            stmt.setString(2, parentTargetType);
            stmt.setARRAY(3, ara);

            stmt.execute();
        }
        catch ( SQLException e )
        {
            s_log.error(e, e);               
            throw new TargetDirectLoaderException(900, e.getMessage());

        }        

    }
    
    
    
    private OracleCallableStatement createCallableStatement(Connection conn, String statement) throws TargetDirectLoaderException, Exception
    {
        OracleCallableStatement stmt = null;
        try
        {
            // The cast relies on the connection being an Oracle JDBC connection; a prepare failure
            // is reported as code 200.
            stmt = (OracleCallableStatement) conn.prepareCall(statement);
        }
        catch ( SQLException e )
        {
            s_log.error(e, e);
            throw new TargetDirectLoaderException(200, e.getMessage());
        }   
        
        return stmt;
    }



    //Get a private repository connection with auto-commit turned off
    private Connection getConnection() throws TargetDirectLoaderException
    {
        Connection conn =null; 
        try
        {   
            // Only the name of the ConnectionService class is used, as the service lookup key.
            ConnectionService connSvc = (ConnectionService) ServiceUtil.getService(m_svltContext, ConnectionService.class.getName());
            // NoWait means the connection service is asked for a connection without waiting; any
            // failure here, including a failed lookup, becomes code 200.
            conn = connSvc.getPrivateConnectionNoWait();
            // Auto-commit must be off so the explicit commit and rollback in directLoadTargets
            // decide what persists.
            conn.setAutoCommit(false);

        }
        catch (Exception fatalErr)
        {
            s_log.error(fatalErr,fatalErr);
            throw new TargetDirectLoaderException(200, fatalErr.getMessage());

        }  
        
        return conn;
        
    }
  
    // Parse target from the XML 
    private Vector parseTargets(File targetInfoFile, InputStream targetInfoStream) throws TargetDirectLoaderException, Exception
    {
        Vector result = null;     
        
        try
        {
            TargetsHandler handler = new TargetsHandler();                    
            // Only the stream is parsed; the file argument plays no part in parsing.
            InputSource input = new InputSource(targetInfoStream); 
            XMLReader parser = XmlUtil.createrXMLReader();
            parser.setContentHandler(handler);
            // Parsing drives the handler's callbacks, and the handler collects the target
            // instances that getTargets returns.
            parser.parse(input);
            //Get the result
            result = handler.getTargets();       
        }
        catch (SAXParseException ex)
        {
            s_log.error(ex, ex);            
            // Only SAX parse errors are mapped to code 100; other exceptions from the reader pass
            // through unchanged.
            throw new TargetDirectLoaderException(100, "XML parsing error" + ex.getMessage());
        }        

        if( s_log.isDebugEnabled()) 
        {
        // The parsed targets are written back out as XML text only when debug logging is on.
        s_log.debug(XmlPrintWriter.getXmlStr(result.elements()));
        }
        return result;
    }
    
    public static boolean directLoad(ServletContext svltContext, String upsertFlag, File targetInfoFile, InputStream targetInfoStream) throws TargetDirectLoaderException, Exception
    {
        boolean result = false;
        TargetDirectLoader loader = new TargetDirectLoader(svltContext);
        // Boolean parsing yields true only for the text true in any letter case; null or any other
        // value means insert-only mode.
        result = loader.directLoadTargets(targetInfoFile, targetInfoStream, new Boolean(upsertFlag).booleanValue());
        return result;
        
    }
    
    /**
    * Bind MGMT_TARGET_CRED_ARRAY
     * @param conn
     * @param in_stmt
     * @param in_index
     * @param in_cred
     * @throws Exception
     */
    private static void bindTargetCredentials(Connection conn, OracleCallableStatement in_stmt, int in_index, TargetCredRecord[] in_cred) 
                                               throws Exception
    {
         // A typed SQL NULL lets the procedure tell no credentials apart from an empty collection.
         if ( in_cred == null || in_cred.length == 0) 
        {            
            in_stmt.setNull(in_index, Types.ARRAY, "MGMT_TARGET_CRED_ARRAY");
        }
        else
        {                        
            // The structure nests three levels: rows become MGMT_CRED_ROW_RECORDs inside a
            // MGMT_CRED_ROW_ARRAY, that array plus user and set name form a MGMT_CRED_RECORD, and
            // target name and type wrap it into a MGMT_TARGET_CRED_RECORD.
            Object[] arrStruc1 = new Object[in_cred.length];
            for (int i=0; i<in_cred.length; i++)
            {                
                CredRowRecord[] credValues = in_cred[i].m_values;
                Object[] arrStruc2 = new Object[credValues.length];
                
                for (int i2=0; i2<credValues.length; i2++)
                {
                    final int NUM_ATTR_REC = 2;
                    Object[] attr = new Object[NUM_ATTR_REC];
                    attr[0] = credValues[i2].m_credentialSetColumn;
                    attr[1] = credValues[i2].m_credentialValue;
                    // For a set with USER and PWD columns this loop builds two row structs, and
                    // the array at the next step has length 2.
                    arrStruc2[i2] = JDBCUtil.getStruct(conn, "MGMT_CRED_ROW_RECORD", attr); 
                }
                ARRAY credRowArray = JDBCUtil.getArray(conn, "MGMT_CRED_ROW_ARRAY", arrStruc2);
                
                //Create MGMT_CRED_RECORD
                final int NUM_ATTR = 3;                
                Object[] attr = new Object[NUM_ATTR];
                attr[0] = in_cred[i].m_userName;
                attr[1] = in_cred[i].m_setName;
                attr[2] = credRowArray;               
                // Attribute order must follow the SQL object type's attribute order: user name,
                // set name, then the row array.
                STRUCT credValue = JDBCUtil.getStruct(conn, "MGMT_CRED_RECORD", attr);                
                
                //Create MGMT_TARGET_CRED_RECORD
                attr = new Object[NUM_ATTR];
                attr[0] = in_cred[i].m_targetName;
                attr[1] = in_cred[i].m_targetType;
                attr[2] = credValue;
                arrStruc1[i] = JDBCUtil.getStruct(conn, "MGMT_TARGET_CRED_RECORD", attr);
                
            }         
           // Each element of the outer array is one set for the target, so two credential sets
           // give an array of length 2.
           JDBCUtil.setArray(conn, in_stmt, in_index, "MGMT_TARGET_CRED_ARRAY", arrStruc1);   
       }
        
    }
    
    private static void bindMembers(Connection conn, OracleCallableStatement in_stmt, int in_index, Vector in_members) 
                                               throws Exception
    {
         // A null or empty member list is bound as typed NULL rather than an empty collection.
         if ( in_members == null || in_members.size() == 0) 
        {            
            in_stmt.setNull(in_index, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
        }
        else
        {                        
             try
             {
                ArrayDescriptor ad =  ArrayDescriptor.createDescriptor("SMP_EMD_NVPAIR_ARRAY", conn);            
                Iterator it = in_members.iterator();
                Vector arrStruc = new Vector();               
                      
                while ( it.hasNext() ) 
                {                 
                    Member member = (Member)(it.next());
                    Object[] attr = new Object[2];
                    attr[0] = member.getName();
                    attr[1] = member.getType();
                    arrStruc.add(attr);
                }
                                  
                ARRAY ara = new ARRAY( ad, conn, arrStruc.toArray() );             
                in_stmt.setARRAY(in_index, ara);
                                   
             }
             catch (SQLException sqle)
             {
                 s_log.error(sqle, sqle);                
                 // Collection build or bind failures become code 900, the same code used for a
                 // failed procedure call.
                 throw new TargetDirectLoaderException(900, sqle.getMessage());
             }
            
       }
        
    }
}
