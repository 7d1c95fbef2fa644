package oracle.sysman.emSDK.creds;

import java.sql.SQLException;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.eml.creds.CredsException;
import oracle.sysman.eml.creds.CredsUtil;

/**
 * DB dual credentials management Bean. Used to collect DB as well as OS user credentials.
 */
public class DBComboCredsBean extends DBCredsBean {

    // host OS credentials
    private String hostUserName;
    /**
     * Host values are stored under credential set "DBHostCreds". While that set is current, the
     * generic user name and password accessors redirect to these host fields.
     */
    private String hostPassword;
    private String hostUserNameError;
    private String hostPasswordError;
    private boolean skipHostVal;
    private boolean skipDBVal;

    /**
     * Default constructor.
     */
    public DBComboCredsBean() {
    }

    /**
     * Constructor that will load saved credentials if the user
     * can view/manage saved credentials.
     */
    public DBComboCredsBean(PageInfo pageInfo, String targetName) {
        super(pageInfo, targetName);
    }

    /**
     * Constructor that takes the target type and will load saved credentials
     * if the user can view/manage saved credentials.
     */
    public DBComboCredsBean(PageInfo pageInfo, String targetName,
    								  String credType) {
        super(pageInfo, targetName, credType);
    }

    /**
     * Set JSP setter for combo credentials. Will delegate to super
     * setter or host setter depending on currently selected tab.
     *
     * @param userName user name
     */
    public void setUserName(String userName) {
        // getCredSet() must not be null here. initCreds sets it before loadCreds runs, so the
        // redirect works during construction too. In host mode, DBCredsBean's change tracking is
        // bypassed.
        if (getCredSet().equals("DBHostCreds")) {
            setHostUserName(userName);
        } else {
            super.setUserName(userName);
        }
    }

    /**
     * Set JSP getter for combo credentials. Will delegate to super
     * getter or host getter depending on currently selected tab.
     *
     * @return user name
     */
    public String getUserName() {
        if (getCredSet().equals("DBHostCreds")) {
            return getHostUserName();
        } else {
            return super.getUserName();
        }
    }

    /**
     * Set JSP setter for combo credentials. Will delegate to super
     * setter or host setter depending on currently selected tab.
     *
	 * @param password user password
     */
    public void setSecretPassword(String password) {
        if (getCredSet().equals("DBHostCreds")) {
            setHostSecretPassword(password);
        } else {
            super.setSecretPassword(password);
        }
    }

    /**
     * Set JSP getter for combo credentials. Will delegate to super
     * getter or host getter depending on currently selected tab.
     *
     * @return user password
     */
    public String getPassword() {
        if (getCredSet().equals("DBHostCreds")) {
            return getHostPassword();
        } else {
            return super.getPassword();
        }
    }

    /**
     * Get host user name
     *
     * @return host user name
     */
    public String getHostUserName() {
        return hostUserName;
    }

    /**
     * Set host user name
     *
     * @param hostUserName host user name
     */
    public void setHostUserName(String hostUserName) {
        this.hostUserName = hostUserName;
    }

    /**
     * Get host user name error message
     *
     * @return host user name error message
     */
    public String getHostUserNameError() {
        return hostUserNameError;
    }

    /**
     * Set host user name error message
     *
     * @param hostUserNameError host user name error message
     */
    public void setHostUserNameError(String hostUserNameError) {
        this.hostUserNameError = hostUserNameError;
    }

    /**
     * Get "error" or null JSP property.
     *
     * @return "error" if host username error occurred; otherwise null
     */
    public String getHostUserNameErrorType() {
        return (hostUserNameError != null)? "error": null;
    }

    /**
     * Get host user password masked with **********.
     *
	 * @return host user password
     */
    public String getHostSecretPassword() {
        if ((hostPassword != null) && !hostPassword.equals("")) {
            return "**********";
        } else {
            return hostPassword;
        }
    }

    /**
     * Set host user password.
     *
     * @param hostPassword host user password
     */
    public void setHostSecretPassword(String hostPassword) {
        if ((hostPassword != null) && !hostPassword.equals("**********")) {
            this.hostPassword = hostPassword;
        }
    }

    /**
     * Get host user password.
     *
	 * @return host user password
     */
    public String getHostPassword() {
        return hostPassword;
    }

    /**
     * Get host user password error message
     *
     * @return host user password error message
     */
    public String getHostPasswordError() {
        return hostPasswordError;
    }

    /**
     * Set host user password error message
     *
     * @param hostPasswordError host user password error message
     */
    public void setHostPasswordError(String hostPasswordError) {
        this.hostPasswordError = hostPasswordError;
    }

    /**
     * Get "error" or null JSP property.
     *
     * @return "error" if host user password error occurred; otherwise null
     */
    public String getHostPasswordErrorType() {
        return (hostPasswordError != null)? "error": null;
    }

    /**
     * Load DB and host credentials.
     *
     * @param pageInfo page info
     */
    public void loadCreds(PageInfo pageInfo) {
        // load host creds separately from DB creds
        super.loadCreds(pageInfo);
        // The DB credentials are loaded first under the caller's set, which also resets the DB
        // change flags. The host credentials are then loaded with the set temporarily switched to
        // "DBHostCreds".
        String credSet = getCredSet();
        setCredSet("DBHostCreds");

        try {
            CredsUtil.loadCreds(this);
        } catch (SQLException sqe) {
            // Host load failures are logged only at debug level, and the bean keeps its previous
            // host values.
            m_log.debug(
                "CredsBean.loadCreds(): Error loading " +
                "credentials: " + sqe.getMessage());
        } finally {
            // Restores the caller's set even on failure, so the accessors go back to the DB
            // fields.
            setCredSet(credSet);
        }
    }

    /**
     * Save DB and host credentials.
     *
     * @param pageInfo page info
     */
    public final void saveCreds(PageInfo pageInfo) {
        super.saveCreds(pageInfo);

        // save host creds separately from DB creds
        String credSet = getCredSet();
        // Same switch as in loadCreds, so that the host fields are saved under the host set.
        setCredSet("DBHostCreds");

        try {
            CredsUtil.saveCreds(this);
        } catch (SQLException sqe) {
            m_log.debug(
                "CredsBean.saveCreds(): Error saving " +
                "credentials: " + sqe.getMessage());
        } finally {
            // Always restored, so later accessor calls are not left redirected to the host fields.
            setCredSet(credSet);
        }
    }

    /**
     * Skip host validations.
     * Use only to validate DB credentials and not re-validate in host mode.
     */
    public void setSkipHostValidation(boolean skip) {
        this.skipHostVal = skip;
    }

    /**
     * Get flag indicating whether to skip host validation.
     *
     * @return boolean flag indicating whether to skip host validation
     */
    public boolean getSkipHostValidation() {
        return skipHostVal;
    }

    /**
     * Skip DB validations.
     * Use only to validate host credentials when DB credentials were validated before.
     */
    public void setSkipDBValidation(boolean skip) {
        this.skipDBVal = skip;
    }

    /**
     * Get flag indicating whether to skip DB credential validation.
     *
     * @return boolean flag indicating whether to skip DB credential validation.
     */
    public boolean getSkipDBValidation() {
        return skipDBVal;
    }

    /**
     * Validate DB and host credentials.
     */
    protected void validateTypeCreds() throws CredsException {
        // Order: host empty-field checks, then DB validation, then the host login check. A missing
        // host value fails before any connection is attempted.
        if (!skipHostVal) {
            if ((hostUserName == null) || hostUserName.equals("")) {
                hostUserNameError = msgBundle.getString("userNameError");
                throw new CredsException(hostUserNameError);
            }

            if ((hostPassword == null) || hostPassword.equals("")) {
                hostPasswordError = msgBundle.getString("passwordError");
                throw new CredsException(hostPasswordError);
            }
        }

        if (!skipDBVal) {
            super.validateTypeCreds();
        }

        // A rejected host login does not throw. It only sets dbaError, so validateCreds still
        // returns null and callers must check verifyIsDBA().
        if (!skipHostVal &&
            !validateHostCreds(new String [] {getHostUserName(),
                                                     getHostPassword()})) {
            dbaError = msgBundle.getString("OSDBA_REQUIRED");
        } else {
            dbaError = null;
        }
    }

    /**
     * Overridden to make sure we load DBHostCreds set
     *
     * @param pageInfo page info
     */
    public boolean getIsPrefCreds(PageInfo pageInfo) throws SQLException {
        // Both the DB set and the host set must match. A DB mismatch returns before the host set
        // is checked.
        if (!super.getIsPrefCreds(pageInfo)) {
            return false;
            }

            // The set is switched only for the host match, and the finally block restores it even
            // if matching throws.
            String credSet = getCredSet();
            setCredSet("DBHostCreds");

            try {
            return CredsUtil.matchCreds(this);
            } finally {
                setCredSet(credSet);
            }
    }
}
