package oracle.sysman.eml.adm.sec;

/**
 * Marks the security administration pages (the administrator password page)
 * as one family; they share no constant values.
 */
public interface SecAdminConstants
{
}
