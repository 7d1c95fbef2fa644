package oracle.sysman.eml.sec;

/**
 * Marks the security programs and pages (wallets, certificates, repository
 * passwords) as one family; they share no constant values.
 */
public interface SecConstants
{
}
