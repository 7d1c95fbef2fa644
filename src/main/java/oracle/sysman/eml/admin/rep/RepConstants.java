package oracle.sysman.eml.admin.rep;

/**
 * Privileges of the repository's users and roles, as the administration
 * pages hold them.
 */
public interface RepConstants
{
    /**
     * Number of system privileges on the pages: VIEW_ANY_TARGET,
     * CREATE_TARGET, USE_ANY_BEACON and EM_MONITOR, in that order.
     */
    public static final int SYS_PRIV_LEN = 4;

    /** The system privilege flags ("true"/"false") of a new user or role: none granted */
    public static final String[] DEFAULT_SYSTEM_PRIVS = {"false", "false", "false", "false"};

    /** Privileges on a target, in the order of their table columns */
    public static final String[] TARGET_PRIVS = {"VIEW_TARGET", "OPERATOR_TARGET", "FULL_TARGET"};

    /** Privileges on a group, the last two table columns */
    public static final String[] TARGET_GROUP_PRIVS = {"MANAGE_TARGET_GROUP", "CREATE_TARGET_IN_GROUP"};

    /** The GUID of no object (RAW(16) of zeros): system and target privileges name no agent */
    public static final byte[] NULL_GUID = new byte[16];
}
