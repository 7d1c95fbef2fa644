// Stand-in for the SNMP library's message: the version (0 is SNMPv1), community and PDU to send.
package oracle.sysman.snmp;

public class SnmpMessage
{
  final int version;
  final String community;
  final SnmpV1TrapPdu pdu;

  public SnmpMessage(int version, String community, SnmpV1TrapPdu pdu)
  {
    this.version = version;
    this.community = community;
    this.pdu = pdu;
  }
}
