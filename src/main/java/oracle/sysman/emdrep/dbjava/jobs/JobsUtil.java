/*
 * Resolves %name% placeholders in a job step parameter string from a map of job parameters that is
 * built once per execution id and then cached. substituteStepParam asks getJobParams for the map.
 * On the first request for an execution, getJobParams reads the decrypted scalar and vector
 * parameters from MGMT_JOB_PARAMETER. addJobSystemParams then adds the execution's targets and
 * fixed keys, and addDynamicParams adds the step and iterate values. Later requests reuse the
 * cached map and overwrite only the dynamic entries. Queries run on s_conn when main has set it,
 * and otherwise on the default server-side connection; reset empties the cache.
 */
package oracle.sysman.emdrep.dbjava.jobs;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.migration.v41.v92.util.StringUtil;

public class JobsUtil {

  private static final String PARAMS_KEY="MGMT_JOB_PARAM_KEY";
  private static final String TARGETS_KEY="MGMT_JOB_TARGET_KEY";
  /**
   * Maps an execution id string to its parameter HashMap; entries persist until reset clears the
   * whole map.
   */
  private static HashMap s_params=new HashMap();
  /**
   * Stays null unless main sets it, in which case both query methods use it instead of the default
   * connection.
   */
  private static Connection s_conn=null;
  /**
   * Adds the parameters that are dynamically determined
   */
  private static void addDynamicParams(HashMap params, int job_step_id, 
				       String iterate_param, 
				       int iterate_index){
    // Iterate entries are only written, never removed, so a reused map keeps earlier iterate
    // values when iterate_param is null.
    if(iterate_param != null){
	params.put("job_iterate_param",iterate_param);
	params.put("job_iterate_index",Integer.toString(iterate_index));
    }

    params.put("job_step_id",Integer.toString(job_step_id));    
  }
  /**
   * Adds the job specific parameters (that are constant for fixed jobid)
   */
  private static void addJobSystemParams(HashMap params, String job_id,
					 String exec_id, int job_step_id,
					 String iterate_param, 
					 int iterate_index)throws SQLException{ 
    Connection conn=null;
    PreparedStatement ps=null;
    ResultSet rset=null;
    try{
      // Get the targets and add to dictionary    
      // TargetName and targetType
      if(s_conn!=null) conn=s_conn;
      else
	conn=DriverManager.getConnection("jdbc:default:connection:");
      // Results are ordered by target_index so that position i in the names array and in the types
      // array describe the same target.
      String  sql=
	"SELECT target_name, target_type from MGMT_JOB_TARGET jt, "+ 
	"       MGMT_TARGETS t WHERE          "+ 
      	" jt.target_guid=t.target_guid AND          "+ 
      	" job_id=hextoraw(?) AND execution_id=hextoraw(?)  "+ 
	"ORDER BY target_index";      
      OracleConnection ocon=(OracleConnection) conn;				
      ps=conn.prepareStatement(sql);
      // Ids arrive as hex strings and are turned into raw values by hextoraw on the server side.
      ps.setString(1,job_id);
      ps.setString(2,exec_id);
      rset=ps.executeQuery();
      Vector tnames=new Vector();
      Vector ttypes=new Vector();    
      while(rset.next()){
	String st=rset.getString(1);
	String tt=rset.getString(2);
	tnames.addElement(st);
	ttypes.addElement(tt);
      }
      
      // Two parallel arrays are stored, and both are empty when the execution has no targets.
      String targets[]=new String[tnames.size()];
      tnames.copyInto(targets);
      String [] ttypes1=new String[ttypes.size()];
      ttypes.copyInto(ttypes1);
      
      params.put("job_target_names",targets);
      params.put("job_target_types",ttypes1);
    }finally{
      // Close failures are ignored so that they cannot replace an exception thrown by the query
      // itself.
      try{if(rset!=null) rset.close ();}
      catch(SQLException ie){}
      try{if(ps!=null) ps.close();}
      catch(SQLException ie){}
    }
    
    params.put("job_id",job_id);
    params.put("job_execution_id",exec_id);
    // The values are the literal %name% tokens, so the map's entry for perlbin is the text
    // %perlbin% itself.
    params.put("emd_root","%emd_root%");
    params.put("perlbin","%perlbin%");
    
    // ALL of them have %...% in job parameters. 
    params.put("scriptsdir","%scriptsdir%");

    // add the dynamic job params.
    addDynamicParams(params,job_step_id, iterate_param,iterate_index);
    
  }
  private static void cleanupJobParams(){
    s_params.clear();
  }
  private static HashMap getJobParams(String job_id, String exec_id, 
				      int job_step_id, String iterate_param, 
				      int iterate_index)throws SQLException{  
    
    HashMap params=(HashMap) s_params.get(exec_id);
    if(params != null){
      // add iterate index and iterate param and return the map
      addDynamicParams(params,job_step_id, iterate_param,iterate_index);
      return params;
    }
    Connection localconn=null;
    PreparedStatement ps=null;
    params=new HashMap();
    OracleResultSet rset=null;
    try{
      // Things we do not want to repeat are put in hashmap cache 
      String sql="select parameter_name, parameter_type, "+ 
      	" MGMT_JOB_ENGINE.decrypt_scalar(encrypted,scalar_value), "+ 
      	" MGMT_JOB_ENGINE.decrypt_vector(encrypted,vector_value) "+ 
      	" FROM MGMT_JOB_PARAMETER where job_id=hextoraw(?) AND "+ 
      	" execution_id=hextoraw(?) AND  parameter_type IN (0,1) "; 
      
      if(s_conn!=null) localconn=s_conn;
      else
	localconn=DriverManager.getConnection("jdbc:default:connection:");

      OracleConnection ocon=(OracleConnection) localconn;				
      ps=localconn.prepareStatement(sql);
      ps.setString(1,job_id);
      ps.setString(2,exec_id);
      rset=(OracleResultSet)ps.executeQuery();
      while(rset.next()){
	String paramName=rset.getString(1);
	int paramType=rset.getInt(2);
	// Type 1 is treated as scalar, and every other returned row, meaning type 0, is read as a
	// vector from column 4.
	boolean scalar= paramType==1 ? true : false;
	String scalarVal=rset.getString(3);
	
	if(scalar)
	  params.put(paramName,scalarVal);
	else{
	  // vector
	  oracle.sql.ARRAY array = rset.getARRAY(4);
	  // Each array element is cast to String, so an element of any other type throws
	  // ClassCastException.
	  Object [] vector = (Object [])array.getArray();
	  String[] vecStrings = new String[vector.length];
	  
	  for(int k=0;k<vector.length;k++){
	    vecStrings[k]=(String) vector[k];
	  }
	  params.put(paramName,vecStrings);	
	}
      }
      // System keys are added after the stored parameters, so a stored parameter named, for
      // example, job_id is overwritten.
      addJobSystemParams(params, job_id,exec_id,job_step_id, 
				iterate_param, iterate_index);
    }finally{
      try{if(rset!=null) rset.close ();}
      catch(SQLException ie){}
      try{if(ps!=null) ps.close();}
      catch(SQLException ie){}
    }
    // The map is cached only after both queries succeed; an SQLException propagates and nothing is
    // stored.
    s_params.put(exec_id,params); 
    return params;
  }
  // substitute values for all strings matching %xxxxxxxxx% pattern
  // where xxxxxxx is a param name
  public static String substituteStepParam(String job_id, String execution_id, 
				    int steptype, String iterate, 
				    int iterate_index, String param) 
    throws SQLException {    
    // The steptype argument becomes the job_step_id entry in the map.
    HashMap h=getJobParams(job_id, execution_id, steptype,iterate, 
			   iterate_index);
    return StringUtil.substituteValues(param,h);
  }
  
  public static void reset(){ cleanupJobParams();}
  
  public static void main(String args[]){
    // Exactly nine positional arguments are expected; extra ones are ignored.
    if(args.length<9){
      System.out.println("Usage jobid execid stepid iterateParam iterateParamIndex paramValue rep-host rep-port rep-sid");
      System.exit(1);
    }
    try{
      try{
	Class.forName ("oracle.jdbc.driver.OracleDriver");
      } catch(ClassNotFoundException e){
	System.out.println("Could not load jdbc drivers: exiting ...\n");
	System.exit(1);
      }
      
      String jobid=args[0];
      String execid=args[1];
      int stepid=Integer.parseInt(args[2]);
      String iterateParam=args[3];
      int iterateIndex=Integer.parseInt(args[4]);
      String inputParam=args[5];
      
      String reposHost=args[6];
      String reposPort=args[7];
      String reposSID=args[8];
      
      String connectString = "jdbc:oracle:thin:@" + reposHost + ":"
      	+ reposPort + ":" + reposSID;
      String userName = "sysman";
      String password = "<password>";       	
      
      // Setting s_conn routes every later query in this class through this thin-driver connection.
      s_conn =
	DriverManager.getConnection (connectString, userName,password);
      System.out.println(substituteStepParam(jobid,execid,stepid, iterateParam, iterateIndex, inputParam));
    } catch(Exception e){
      e.printStackTrace();
    }
  }  
  
}
