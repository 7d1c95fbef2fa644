package oracle.sysman.eml.rsc.gen;

/**
 * Specific locale version for US English.
 */
public class oracle_ldapMsg_en extends oracle_ldapMsg
{
}
