/*
 * English locale bundle that inherits all content from oracle_databaseMsg, adding or overriding
 * nothing.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_databaseMsg_en extends oracle_databaseMsg {
  public oracle_databaseMsg_en() {
  }
}
