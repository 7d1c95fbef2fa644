package oracle.sysman.emSDK.sec.auth;

/**
 * <code>InvalidEMUserException</code> denotes a user that is not an EM user.
 */
class
InvalidEMUserException extends
	Exception
{
	/**
	 * Checked, so authenticateUser must catch it around setUserInfo.
	 */
	InvalidEMUserException() { super(); }
	InvalidEMUserException(String message) { super(message); }

}
