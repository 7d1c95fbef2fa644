/*
 * Adds no entries, so English lookups get oracle_database_ExtMsg's texts unchanged.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_database_ExtMsg_en extends oracle_database_ExtMsg {
}
