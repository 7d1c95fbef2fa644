// Stand-in for the SNMP library's OCTET STRING value: an SNMP4J OctetString.
package oracle.sysman.snmp;

import org.snmp4j.smi.OctetString;

public class SnmpOString
{
  final OctetString value;

  public SnmpOString(String text) { value = new OctetString(text); }
}
