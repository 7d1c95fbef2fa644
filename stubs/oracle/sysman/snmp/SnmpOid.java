// Stand-in for the SNMP library's object identifier: an SNMP4J OID (a leading dot is allowed).
package oracle.sysman.snmp;

import org.snmp4j.smi.OID;

public class SnmpOid
{
  final OID oid;

  public SnmpOid(String dotted) { oid = new OID(dotted.startsWith(".") ? dotted.substring(1) : dotted); }
}
