/*
 * Holds the page state for one job being created, edited or viewed, and works out the signed-in EM
 * user's type (SUPER or ADMIN) and job access level. setEmUser reads the user's privilege grants.
 * For edit or view actions it also asks mgmt_user.has_priv for full and view rights on the job. It
 * then raises the level to OWNER_JOB for create actions, or when the job's stored owner is the
 * user. The user, name and type fields are passed to AccessBean when it is first built and to
 * JobCredsBean on each initJobCredsBean call, so they should be set before those calls.
 */
package oracle.sysman.eml.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.util.jdbc.JDBCUtil;

public class JobBean {

	/* Fields */
	String m_jobType = null;
	String m_jobAction = null; // createNew | createLike | editJob | viewJob ...
	String m_jobName = null;
	private String m_jobId = null;
	private String m_jobIdUpdateAccess = null;
	private String m_jobIdUpdateAccessForSubmitAndSaveOPSavePart = null;
	private boolean m_isParamEditAllowed = true; // May edit job parameters
	private String m_showSide = null;
	private String m_retDest = null;
	private String m_ctxType = null;
	private String m_canEditParams = null;
	private String m_errorsFromAddAccessPage = null; // ERRORS FROM ADD ACCESS PAGE
	private String m_jobCreateLikeName = null; // Sample job name for m_jobAction = createLike
	private String m_jobCreateLikeJobId = null; // Sample job id for m_jobAction = createLike
	private AccessBean m_accessBean = null; // AccessBean

	private String m_emUserName = null; // emUserName
	private String m_emUserType = null; // SUPER | ADMIN
	private String m_emUserAccessLevel = null; // OWNER_JOB | FULL_JOB | VIEW_JOB
	private String m_contextPath = null; // context path
	private ResourceBundle m_bundle = null; // Resource bundle
	private JobCredsBean m_credsBean = null; // JobCredsBean

	/* Constructor */
	public JobBean(String contextPath, ResourceBundle bundle ) {
		m_contextPath = contextPath;
		m_bundle = bundle;
	}

    protected String getEmUserType(){
        return m_emUserType;
    }

	/**
	 * Puts the constant first, so a null user type gives false rather than an exception.
	 */
	protected boolean isEmTypeSuperUser() {
		if ( "SUPER".equals(m_emUserType) )
			return true;
		return false;
	}

	protected boolean isEmAccessLevelOwner() {
		// Requires the access level to be set first, for example by setEmUser; a null level throws
		// NullPointerException, as in the two checks below.
		if ( m_emUserAccessLevel.equals("OWNER_JOB") )
			return true;
		return false;
	}

	protected boolean isEmAccessLevelFull() {
		if ( m_emUserAccessLevel.equals("FULL_JOB") )
			return true;
		return false;
	}


	protected boolean isEmAccessLevelView() {
		if ( m_emUserAccessLevel.equals("VIEW_JOB") )
			return true;
		return false;
	}

    protected String getEmUserAccessLevel(){
        return m_emUserAccessLevel;
    }

    /**
     * setEmUser may call this twice in one pass, and the second call replaces all three values.
     */
    protected void setEmUserNameTypeAccessLevel(String emName,String emType,String emLevel){
    	m_emUserName = emName;
        m_emUserType = emType;
        m_emUserAccessLevel = emLevel;
    }

    protected void setEmUserAccessLevel(String emLevel){
        m_emUserAccessLevel = emLevel;
    }


	/*Accessors*/
	protected void setJobType(String jobType){
		m_jobType = jobType;
	}
	protected String getJobType(){
		return m_jobType;
	}

	protected void setJobAction(String jobAction){
		m_jobAction = jobAction;
	}
	protected String getJobAction(){
		return m_jobAction;
	}

	protected void setJobCtxType(String ctxType){
		m_ctxType = ctxType;
	}
	protected String getJobCtxType(){
		return m_ctxType;
	}

	protected void setShowSide(String showSide){
		m_showSide = showSide;
	}
	protected String getShowSide(){
		return m_showSide;
	}

	protected void setJobID(String jobId){
		m_jobId = jobId;
	}
	protected String getJobID(){
		return m_jobId;
	}

	protected void setParamEditAllowed(boolean allowed){
		m_isParamEditAllowed = allowed;
	}
	protected boolean isParamEditAllowed(){
		return m_isParamEditAllowed;
	}

	protected void setJobIDUpdateAccess(String jobIdUpdateAccess){
		m_jobIdUpdateAccess = jobIdUpdateAccess;
	}
	protected String getJobIDUpdateAccess(){
		return m_jobIdUpdateAccess;
	}

	protected String getJobIDSubmitAndSaveOPSavePart(){
		return m_jobIdUpdateAccessForSubmitAndSaveOPSavePart;
	}
	protected void setJobIDSubmitAndSaveOPSavePart(String jobIdUpdateAccess){
		m_jobIdUpdateAccessForSubmitAndSaveOPSavePart = jobIdUpdateAccess;
	}

	protected void setRetDest(String dest){
		m_retDest = dest;
	}
	protected String getRetDest(){
		return m_retDest;
	}

	protected void setCanEditParams(String params){
		m_canEditParams = params;
	}
	protected String getCanEditParams(){
		return m_canEditParams;
	}

	protected String getJobName(){
		return m_jobName;
	}

	protected void setJobName(String strJobName){
		m_jobName = strJobName;
	}

	protected String getJobCreateLikeName(){
		return m_jobCreateLikeName;
	}

	protected String getJobCreateLikeJobID(){
		return m_jobCreateLikeJobId;
	}

	protected void setJobCreateLikeName(String strJobCreateLikeName){
		m_jobCreateLikeName = strJobCreateLikeName;
	}

	protected void setJobCreateLikeJobID(String strJobCreateLikeJobId){
		m_jobCreateLikeJobId = strJobCreateLikeJobId;
	}

	/*Create new AccessBean or return existing*/
	protected AccessBean getAccessBean(ConnectionService connSvc,HttpServletRequest request){
		// Built only once: later calls ignore their connSvc and request and return the same bean,
		// even if job or user fields have changed since. resetAccessBean forces a rebuild with the
		// current values.
		if ( m_accessBean == null )
			m_accessBean = new AccessBean(connSvc,request, m_jobName,
				m_jobType, m_jobAction, m_emUserName, m_emUserType,
				m_emUserAccessLevel, m_contextPath, m_jobCreateLikeName, m_bundle);
		return m_accessBean ;
	}

	protected AccessBean getAccessBean(){
		// Returns null until the two-argument getAccessBean has run, and again after
		// resetAccessBean.
		return m_accessBean ;
	}
	protected void resetAccessBean(){
		m_accessBean = null;
	}

	/*Errors from add access page */
	protected void setErrorMessageFromAddAccessPage(String str){
		m_errorsFromAddAccessPage = str;
	}
	protected String getErrorMessageFromAddAccessPage(){
		return m_errorsFromAddAccessPage;
	}

	/*set em user*/
	protected void setEmUser(ConnectionService connSvc, HttpServletRequest request,String jobId){
		// Makes sure a session exists for the request; the returned session itself is not used.
		request.getSession();
		String whichPageUsed = null;
		PreparedStatement statement = null;
		OracleCallableStatement callableStatement = null;
		ResultSet result = null;
		Connection connection = null;
		Vector emPrivileges = new Vector();

		String emUserName = LoginUtil.getUserName(request);
		// The job action must already be set: it is compared with equals below, so a null action
		// throws NullPointerException.
		String jobAction = getJobAction();

		int viewAccess = 0;
		int fullAccess = 0;
		int ownerAccess = 0; // this is not used currently
		int emUserAccessHasSuperOrAdminInfo = 0 ;

		try {

			connection = JobUtil.getConnection(connSvc, request);

			statement =
				connection.prepareStatement("SELECT PRIV_NAME FROM MGMT_PRIV_GRANTS WHERE GRANTEE= ?");
			statement.setString(1, emUserName);
			result = statement.executeQuery();

			// The column index is looked up once and reused for every row.
			int id = result.findColumn("PRIV_NAME");
			while (result.next()) {
				String emPrivilege = result.getString(id);
				emPrivileges.add(emPrivilege);
			}
			// Only this grant decides between SUPER and ADMIN; the job-level checks below never
			// change the type.
			boolean hasSuperUser = emPrivileges.contains("SUPER_USER");

			/*
			 * Now need to work out if em access level is full or view-only
			 */
			if ( jobAction.equals("editJob") ||
					jobAction.equals("viewJob") ) {
				// One anonymous block calls has_priv twice. Binds 1 and 5 are the integer results;
				// binds 2–4 and 6–8 pass user, privilege and the jobId argument. For any other
				// action both flags stay 0.
				callableStatement = (OracleCallableStatement) connection
				.prepareCall(
				"begin ? := mgmt_user.has_priv(?, ?, ?);  ? := mgmt_user.has_priv(?, ?, ?); end;");

				callableStatement.clearParameters();
				callableStatement.registerOutParameter(1, java.sql.Types.INTEGER);
				callableStatement.setString(2, emUserName);
				callableStatement.setString(3, "FULL_JOB");
				callableStatement.setString(4, jobId);
				callableStatement.registerOutParameter(5, java.sql.Types.INTEGER);
				callableStatement.setString(6, emUserName);
				callableStatement.setString(7, "VIEW_JOB");
				callableStatement.setString(8, jobId);
				callableStatement.executeUpdate();

				int fullAccessRet = callableStatement.getInt(1);
				int viewAccessRet = callableStatement.getInt(5);

				// Only a return of exactly 1 counts as granted.
				if ( fullAccessRet == 1 )
					fullAccess = 1;
				if ( viewAccessRet == 1 )
					viewAccess = 1;
			}

			// When both rights are granted, full access wins, so the level becomes FULL_JOB.
			if ( (viewAccess!=0) && (fullAccess!=0) ) {
				viewAccess = 0;
				fullAccess = 1;
			}

			// Neither right was granted, or the action was not edit or view, so the level falls
			// back to VIEW_JOB.
			if ( (viewAccess == 0) && (fullAccess == 0) ) {
				if ( hasSuperUser ) {
					setEmUserNameTypeAccessLevel(emUserName, "SUPER",
						"VIEW_JOB");
				} else {
					setEmUserNameTypeAccessLevel(emUserName, "ADMIN",
						"VIEW_JOB");
				}
			} else {
				// Example: full=1, view=0 gives ADMIN/FULL_JOB, which becomes SUPER/FULL_JOB if
				// the SUPER_USER grant was found.
				setEmUserNameTypeAccessLevel(emUserName,"ADMIN", (viewAccess != 0) ?
					"VIEW_JOB" : "FULL_JOB" );
				if ( hasSuperUser ) {
					setEmUserNameTypeAccessLevel(emUserName,"SUPER", (viewAccess != 0) ?
						"VIEW_JOB" : "FULL_JOB" );
				}
			}

		} catch (SQLException sql_exception) {
			// Any SQL failure above gives ADMIN/VIEW_JOB, even if the user holds SUPER_USER.
			setEmUserNameTypeAccessLevel(emUserName, "ADMIN", "VIEW_JOB");
		} finally {
			JDBCUtil.close(connection, statement, result);
			JDBCUtil.close(callableStatement);
		}

		// Create actions always get OWNER_JOB and skip the owner lookup. The user type from the
		// first block is kept.
		if ( getJobAction().equals("createNew") ||
				getJobAction().equals("createLike") ) {
			setEmUserAccessLevel("OWNER_JOB");
			return;
		}

		try {
			connection = JobUtil.getConnection(connSvc, request);
			// The job id is a hex string, so HEXTORAW turns it into the raw key. This query uses
			// m_jobId, set through setJobID, not the jobId argument.
			statement = connection.prepareStatement("SELECT JOB_OWNER FROM MGMT_JOB WHERE JOB_ID = HEXTORAW( ? ) ");
			statement.setString(1, m_jobId);
			result = statement.executeQuery();
			if ( result.next() ) {
				// A match raises the level to OWNER_JOB. No row, another owner, or a SQLException
				// (caught and ignored) leaves the level from the first block.
				if ( result.getString(1).equals(emUserName) ) {
					setEmUserAccessLevel("OWNER_JOB");
				}
			}
		} catch (SQLException x) {
		} finally {
			JDBCUtil.close(connection, statement, result);
		}
	}

	public JobCredsBean getJobCredsBean() {
		return m_credsBean;
	}

	public void initJobCredsBean(ConnectionService connSvc,HttpServletRequest request) {
		// The bean is created once but re-initialized on every call.
		if(m_credsBean==null) {
			m_credsBean = new JobCredsBean();
		}
		// For createLike, credentials come from the sample job's name and id instead of the new
		// job's.
		if("createLike".equals(m_jobAction)) {
			m_credsBean.initialize(connSvc, request,m_jobCreateLikeName,m_jobType,m_jobCreateLikeJobId,m_emUserName,m_jobAction);
		}
		else {
			m_credsBean.initialize(connSvc, request,m_jobName,m_jobType,m_jobId,m_emUserName,m_jobAction);
		}
	}

}
