/*
 * Adds nothing to osm_instanceMsg, so English lookups get exactly its entries.
 */
package oracle.sysman.eml.rsc.gen;

public class osm_instanceMsg_en extends osm_instanceMsg {
}
