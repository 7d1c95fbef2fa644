package oracle.sysman.emSDK.creds;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.creds.CredsException;
import oracle.sysman.eml.creds.CredsUtil;
import oracle.sysman.eml.creds.RemoteCtrl;
import oracle.sysman.util.jdbc.ConnectionFactory;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Base form bean holding the user name, password and role entered for one target. Subclasses
 * supply the default credential set and the type-specific checks. initCreds must run before use,
 * because it sets the message bundle and the credential set that most methods read.
 */
public abstract class CredsBean implements CredsBeanInterface {
	
        public final static Category m_log = Category.getInstance("eml.creds");

/*!!!!! This class use static ConnectionFactory object !!!!!*/
    private static ConnectionFactory s_connFactory = new ConnectionFactory();

    private String targetName;
    private String containerTargetName;
    private String userName;
    private String mPassword;
    private String userNameError;
    private String passwordError;
    private String credSet;
    private int selectedRole;
    private boolean savePrefCreds;

    protected ResourceBundle msgBundle;

    private boolean userSet; // indicates if the user name was set from the form
    private boolean saveSet;
    private boolean repMode;
    private boolean origRepMode;
    /**
     * True only while loadCreds is filling the bean, so that user names set during the load are
     * not counted as form input.
     */
    private boolean noForm;
    private boolean roleDisabled;
    private boolean userNameDisabled;
    private boolean savePrefCredsDisabled;
    private PageInfo pageInfo; // keeps track of current request

    private Connection dbConn;

    private String connectMsg;

    /**
     * Holds the unit as well, e.g. "25%". setCredsLabelWidth expects the bare number.
     */
    private String labelWidth = Integer.toString(25) + "%";

    /**
     * Default constructor. initCreds() has to be called before use.
     */
    public CredsBean() {
    }

    /**
     * Constructor that takes a target name. Loads saved credentials of the
     * default credential set if the user can view/manage saved credentials.
     */
    public CredsBean(PageInfo pageInfo, String targetName) {
        initCreds(pageInfo, targetName);
    }

    /**
     * Constructor that takes a target name and container target name.
     * Loads saved credentials of the default credential set if the user
     * can view/manage saved credentials.
     */
    public CredsBean(PageInfo pageInfo, String targetName,
    					  String containerTargetName) {
        initCreds(pageInfo, targetName, containerTargetName);
    }

    /**
     * Initializes the bean with a target name and container target name.
     * Loads saved credentials of the default credential set if the user
     * can view/manage saved credentials.
     */
    public void initCreds(PageInfo pageInfo, String targetName,
    							String containerTargetName) {
        this.containerTargetName = containerTargetName;
        initCreds(pageInfo, targetName);
    }

    
    /**
     * Initializes the bean with a target name.
     * Loads saved credentials of the default credential set if the user
     * can view/manage saved credentials.
     */
    public void initCreds(PageInfo pageInfo, String targetName) {
        this.targetName = targetName;
        // The bundle is localized for the current request.
        msgBundle = NLSUtil.getBundle(oracle.sysman.resources.eml.creds.PrefCredsMsg.class.getName(), pageInfo.getServletRequest());
        credSet = getDefaultCredSet();

        // saved credentials are not used for DB-admin-only logins
        origRepMode = !LoginUtil.isDBAdminOnly(pageInfo);
        // setRepMode can only lower repMode from here, never raise it above origRepMode.
        repMode = origRepMode;

        // Must come after targetName, credSet and repMode are set, because loadCreds returns at
        // once when repMode is false. This method never sets this.pageInfo itself; loadCreds sets
        // it only in rep mode.
        loadCreds(pageInfo);
        savePrefCredsDisabled = false;
    }

    /**
     * Get page info of the current request.
     *
     * @return page info
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Get target name.
     *
     * @return target name
     */
    public String getCredTarget() {
        return targetName;
    }

    /**
     * Get target type. Derived classes override this method.
     *
     * @return target type
     */
    public String getTargetTypeLC() {
        return null;
    }

    /**
     * Set target name.
     *
     * @param targetName target name
     */
    public void setCredTarget(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Get container target name.
     *
     * @return container target name
     */
    public String getCredContainerTarget() {
        return containerTargetName;
    }

    /**
     * Get credential set name.
     *
     * @return credential set name
     */
    public String getCredSet() {
        return credSet;
    }

    /**
     * Get default credential set name.
     *
     * @return default credential set name
     */
    public abstract String getDefaultCredSet();

    /**
     * Set credential set name.
     *
     * @param credSet credential set name
     */
    public void setCredSet(String credSet) {
        this.credSet = credSet;
    }

    /**
     * Get flag indicating whether to save current credentials.
     *
     * @return flag indicating whether to save current credentials
     */
    public boolean getSavePrefCreds() {
        // An HTML form leaves an unchecked checkbox out of the request. So if the user name was
        // posted but the save flag was not, the flag is taken as unchecked.
        if (userSet && !saveSet) {
            savePrefCreds = false;
        }

        // Reading consumes both markers, so each read reflects one form submission only.
        userSet = false;
        saveSet = false;
        return savePrefCreds;
    }

    /**
     * Set flag indicating whether to save current credentials.
     *
     * @param savePrefCreds flag indicating whether to save current credentials.
     */
    public void setSavePrefCreds(boolean savePrefCreds) {
        this.saveSet = true;
        this.savePrefCreds = savePrefCreds;
    }

    /**
     * Get user name.
     *
     * @return user name
     */
    public String getUserName() {
        return userName;
    }

    /**
     * Set user name.
     *
     * @param userName user name
     */
    public void setUserName(String userName) {
    	// Only form input counts; values set while loadCreds runs leave userSet untouched.
    	if (!noForm) {
    		userSet = true;
    	}
        this.userName = userName;
    }

    /**
     * Get masked user password.
     *
     * @return masked user password
     */
    public String getSecretPassword() {
        // null and "" are returned unmasked so that an empty field stays empty.
        if ((mPassword != null) && !mPassword.equals("")) {
            return "**********";
        } else {
            return mPassword;
        }
    }

    /**
     * Set user password.
     *
     * @param password user password
     */
    public void setSecretPassword(String password) {
        // The posted-back mask and null are ignored, so the stored password survives a round trip
        // through the form. An empty string is accepted and clears the password.
        if ((password != null) && !password.equals("**********")) {
            mPassword = password;
        }
    }

    /**
     * Get unmasked user password.
     *
     * @return unmasked user password
     */
    public String getPassword() {
        return mPassword;
    }

    /**
     * Get flag indicating whether the credentials are used for DB login.
     *
     * @return flag indicating whether the credentials are used for DB login
     */
    public boolean getDBLogin() {
        return false;
    }

    /**
     * Get flag indicating whether to load saved credentials.
     *
     * @return flag indicating whether to load saved credentials
     */
    public boolean getRepMode() {
        return repMode;
    }

    /**
     * Set flag indicating whether to load saved credentials.
     *
     * @param repMode flag indicating whether to load saved credentials
     */
    public void setRepMode(boolean repMode) {
        // if repMode was false originally, it stays always false
        this.repMode = repMode && origRepMode;
    }

    /**
     * Get selected role index.
    *
    * @return selected role index
     */
    public int getSelectedRole() {
        return selectedRole;
    }

    /**
     * Set selected role index.
    *
    * @param selectedRole selected role index
     */
    public void setSelectedRole(int selectedRole) {
        this.selectedRole = selectedRole;
    }

    /**
     * Set user role.
     */
    public void setRole(String role) {

        // The match ignores case and the first hit wins. An unknown or null role leaves
        // selectedRole unchanged.
        for (int counter = 0; counter < CredsUtil.ROLES.length; counter++) {
            if (CredsUtil.ROLES[counter].equalsIgnoreCase(role)) {
                setSelectedRole(counter);
                break;
            }
        }
    }

    /**
     * Get name of selected role.
     *
     * @return name of selected role.
     */
    public String getRole() {
        int selectedRole = getSelectedRole();

        // selectedRole must be a valid index into CredsUtil.ROLES, or an
        // ArrayIndexOutOfBoundsException is thrown.
        return CredsUtil.ROLES[selectedRole];
    }

    /**
     * Set connection message.
     *
     * @param connectMsg connection message
     */
    public void setConnectMsg(String connectMsg) {
        this.connectMsg = connectMsg;
    }

    /**
     * Get connection message.
     *
     * @return connection message
     */
    public String getConnectMsg() {
        return connectMsg;
    }

    /**
     * Get flag indicating whether to show connection message.
     *
     * @return flag indicating whether to show connection message
     */
    public boolean getShowConnMsg() {
        return connectMsg != null;
    }

    /**
     * Get flag indicating whether to show the normal role.
     *
     * @return flag indicating whether to show the normal role
     */
    public boolean getShowNormal() {
        return true;
    }

    /**
     * Get flag indicating whether to disable role selection.
     *
     * @return flag indicating whether to disable role selection
     */
    public boolean getRoleDisabled() {
        return roleDisabled;
    }

    /**
     * Set flag indicating whether to disable role selection.
     *
     * @param disabled flag indicating whether to disable role selection
     */
    public void setRoleDisabled(boolean disabled) {
        this.roleDisabled = disabled;
    }

    /**
     * Get flag indicating whether to disable user name.
     *
     * @return flag indicating whether to disable user name
     */
    public boolean getUserNameDisabled() {
        return userNameDisabled;
    }

    /**
     * Set flag indicating whether to disable user name.
     *
     * @param userNameDisabled flag indicating whether to disable user name
     */
    public void setUserNameDisabled(boolean userNameDisabled) {
        this.userNameDisabled = userNameDisabled;
    }

    /**
     * Get flag indicating whether to disable saving credentials.
     *
     * @return flag indicating whether to disable saving credentials
     */
    public boolean getSavePrefCredsDisabled() {
        return savePrefCredsDisabled;
    }

    /**
     * Set flag indicating whether to disable saving credentials.
     *
     * @param savePrefCredsDisabled flag indicating whether to disable saving credentials
     */
    public void setSavePrefCredsDisabled(boolean savePrefCredsDisabled) {
        this.savePrefCredsDisabled = savePrefCredsDisabled;
    }

    /**
     * Get user name error string.
     *
     * @return user name error string
     */
    public String getUserNameError() {
        return userNameError;
    }

    /**
     * Set user name error string.
     *
     * @param userNameError user name error string
     */
    public void setUserNameError(String userNameError) {
        this.userNameError = userNameError;
    }

    public String getUserNameErrorType() {
        return (userNameError != null) ? "error" : null;
    }

    /**
     * Get user password error string.
     *
     * @return user password error string
     */
    public String getPasswordError() {
        return passwordError;
    }

    /**
     * Set user password error string.
     *
     * @param passwordError user password error string
     */
    public void setPasswordError(String passwordError) {
        this.passwordError = passwordError;
    }

    public String getPasswordErrorType() {
        return (passwordError != null) ? "error" : null;
    }

    /**
     * Get credential label width.
     *
     * @return credential label width
     */
    public String getCredsLabelWidth() {
        return labelWidth;
    }

    /**
     * Sets credential label width.
     *
     * @param width credential label width in percent
     */
    public void setCredsLabelWidth(String width) {
        // Takes the bare number, e.g. "30" becomes "30%".
        labelWidth = width + "%";
    }

    /**
     * Checks whether the current credentials match the saved ones.
     *
     * @param pageInfo page info
     */
    public boolean getIsPrefCreds(PageInfo pageInfo) throws SQLException {
        // The bean itself is passed to CredsUtil, so the current page info is stored on it first.
        this.pageInfo = pageInfo;
        return (CredsUtil.matchCreds(this));
    }

    /**
     * Override this to perform validations for each type of credentials.
     */
    protected abstract void validateTypeCreds() throws CredsException;

    /**
     * Used in repeated validation on the same page to avoid
     * one additional login to the DB per page.
     */
    public boolean getSkipDBValidation() {
        return false;
    }

    /**
     * Validates collected credentials.
     *
     * @param pageInfo page info
     */
    public String validateCreds(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        // Clears errors from an earlier call, so stale messages never show. The method returns
        // null on success, otherwise the first error message.
        userNameError = null;
        passwordError = null;

        // When DB validation is skipped, the empty-field checks are skipped too, but
        // validateTypeCreds still runs. These checks read the base fields directly, not the
        // possibly overridden getters.
        if (!getSkipDBValidation()) {

            if ((userName == null) || userName.equals("")) {
                userNameError = msgBundle.getString("userNameError");
                return userNameError;
            }

            if ((mPassword == null) || mPassword.equals("")) {
                passwordError = msgBundle.getString("passwordError");
                return passwordError;
            }

        }

        try {
            validateTypeCreds();
            return null;
        } catch (CredsException exc) {
            return exc.getMessage();
        }
    }

    /**
     * Loads user credentials and populates form elements.
     *
     * @param pageInfo page info
     */
    public void loadCreds(PageInfo pageInfo) {
        // Outside rep mode nothing is loaded, and pageInfo is not updated either.
        if (!repMode) {
            return;
        }

        this.pageInfo = pageInfo;

        try {
        	// The finally block resets noForm even when the load fails. A SQLException is only
        	// logged, and the bean keeps its previous values.
        	noForm = true;
            CredsUtil.loadCreds(this);
        } catch (SQLException sqe) {
            m_log.error("CredsBean.loadCreds(): Error loading "
                                           + "credentials: " + sqe.getMessage());
        } finally {
        	noForm = false;        	
        }
    }

    /**
     * Saves user credentials.
     *
     * @param pageInfo page info
     */
    public void saveCreds(PageInfo pageInfo) {
        if (!repMode) {
            return;
        }

        this.pageInfo = pageInfo;

        // Failures are only logged, so callers cannot tell whether the save happened.
        try {
            CredsUtil.saveCreds(this);
        } catch (SQLException sqe) {
            m_log.error("CredsBean.saveCreds(): Error saving " +
                                           "credentials: " + sqe.getMessage());
        }
    }

    /**
     * Get DB connection. Connection is valid only after DBCredsBean.validateCreds() was called
     * with saveConn parameter set to true.
     */
    public Connection getDBConnection() {
        return dbConn;
    }

    /**
     * Validates DB credentials.
     *
     * @param saveConn whether to keep the DB connection open after validation
     */
    protected void validateDBCreds(boolean saveConn)
            throws CredsException {
        // pageInfo must already be set; validateCreds sets it before it calls validateTypeCreds.
        HttpServletRequest req = pageInfo.getServletRequest();

        if (dbConn != null) {
            // Releases the connection kept from an earlier call before a new one is opened.
            JDBCUtil.close(dbConn); //close previous failed connections
        }

        Connection conn = null;
        ConnectionService connService = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());

        try {
            String racTnsaddr = null;
            // This connection is used only to look up the target's TNS address. The finally block
            // always closes it.
            conn = connService.getConnection(req);
            //for rac_database get 'ALL' instances TNS addr.
            if (this.getCredType().equals("rac_database")) {
                racTnsaddr = CredsUtil.getRacTNSAddr(conn, getCredTarget());
            } else {
                racTnsaddr = CredsUtil.getTNSAddr(conn, getCredTarget(), getCredType());
            }

            // With no address there is nothing to connect to, so the error names the target and
            // its type.
            if (racTnsaddr == null) {
                throw new CredsException(MessageFormat.format(msgBundle.getString("NO_CONNECT_DESC_ERROR"), new Object[] {getCredTarget(), getTargetTypeLC()}));
            }

            int selRole = getSelectedRole();
            String roleString = CredsUtil.ROLES[selRole];

            dbConn = s_connFactory.createConnection(CredsUtil.formDescriptor(racTnsaddr),
            	        			    getUserName(),
            				  	    getPassword(),
            				            roleString,
            				            false); // no log

        } catch (SQLException sqe) {
            // The driver's message is appended to the localized text, so the user sees the
            // database's reason.
            throw new CredsException(MessageFormat.format(msgBundle.getString("CONNECT_ERROR"), new Object[] {getTargetTypeLC(), getCredTarget(), getUserName()}) + sqe.getMessage());
        } finally {
            // The new DB connection is kept only when saveConn is true. Otherwise it is closed
            // here, including after a successful login.
            if (!saveConn) {
                JDBCUtil.close(dbConn);
            }

            JDBCUtil.close(conn);
        }
    }

    /**
     * Validates host machine credentials.
     *
     * @param credValues array of credentials: user name, user password
     */
    protected boolean validateHostCreds(String[] credValues)
            throws CredsException {
        HttpServletRequest req = pageInfo.getServletRequest();
        // Message arguments are type label, target name and user name. credValues must hold at
        // least the user name at index 0. The bundle must hold a key named after the credential
        // type, even for DB types whose label is replaced below; otherwise ResourceBundle throws
        // MissingResourceException.
        Object[] args = new Object[] {
                                                msgBundle.getString(getCredType()),
                                                getCredTarget(),
                                                credValues[0]
                                            };
        // Database host messages use the "host" label and an empty target name.
        if (getCredType().equals("oracle_database") ||
            getCredType().equals("rac_database")) {
            args[0] = msgBundle.getString("host");
            args[1] = "";
        }

        OracleConnection conn = null;
        ConnectionService connService = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());

        try {
            conn = (OracleConnection)connService.getConnection(req);

            return RemoteCtrl.verifyDBACredentials(conn, req, getCredTarget(),
                                                   getCredType(), credValues);
        } catch (SQLException sqe) {
            String errorMsg = MessageFormat.format(msgBundle.getString("CONNECT_ATTEMPT_ERROR"),
                                      args);

            //if embedded DC try again with SA configured
            if (EMServletUtil.isEmbeddedDBConsoleMode(pageInfo.getServletContext())) {

                ConfigManager cfgMgr = ConfigManager.getInstance(pageInfo.getServletContext());
                if (cfgMgr != null && cfgMgr.getProperty("EMD_URL") != null) {
                    //in case of embedded dbconsole go to emd using SA
                    RemoteCtrl.setSAEmdUrl(cfgMgr.getProperty("EMD_URL"));
                    try {
                        return RemoteCtrl.verifyDBACredentials(conn, req, getCredTarget(),
                                                           getCredType(), credValues);
                    } catch (SQLException sqe2) {
                        throw new CredsException(errorMsg + sqe2.getMessage());
                    } catch (CredsException ce2) {
                        throw new CredsException(MessageFormat.format(msgBundle.getString("CONNECT_ERROR"),args) + ce2.getMessage());
                    } finally {
                        // reset SA usage
                        RemoteCtrl.setSAEmdUrl(null);
                    }
                }
            }
            // Reached when the retry does not apply.
            throw new CredsException(errorMsg + sqe.getMessage());
        } catch (CredsException credsE) {
            throw new CredsException(MessageFormat.format(msgBundle.getString("CONNECT_ERROR"),
                                                      args) + credsE.getMessage());
        }
    }

    /**
     * Validates OH credentials.
     *
     * @param credValues array of credentials: user name, user password
     */
    protected boolean validateOHCreds(String[] credValues)
            throws CredsException {
        HttpServletRequest req = pageInfo.getServletRequest();
        Object[] args = new Object[] {
                                                msgBundle.getString(getCredType()),
                                                getCredTarget(),
                                                credValues[0]
        };

        OracleConnection conn = null;
        ConnectionService connService = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());

        try {
            conn = (OracleConnection)connService.getConnection(req);

            return RemoteCtrl.verifyOHCredentials(conn, req, getCredTarget(),
                                                  getCredType(), getCredContainerTarget(), credValues);
        } catch (SQLException sqe) {
            throw new CredsException(
            			MessageFormat.format(msgBundle.getString("CONNECT_ATTEMPT_ERROR"), args) +
            			sqe.getMessage());
        } catch(CredsException credsE) {
            throw new CredsException(
        				MessageFormat.format(msgBundle.getString("CONNECT_ERROR"), args) +
                                credsE.getMessage());
        }
    }
}
