// Stand-in for the SNMP library's SNMPv1 trap PDU: an SNMP4J PDUv1 of type TRAP.
package oracle.sysman.snmp;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.smi.VariableBinding;

public class SnmpV1TrapPdu
{
  final PDUv1 pdu = new PDUv1();

  public SnmpV1TrapPdu(SnmpOid enterprise, SnmpIpAddress agent, int genericTrap, int specificTrap,
                       int timeTicks)
  {
    pdu.setType(PDU.V1TRAP);
    pdu.setEnterprise(enterprise.oid);
    pdu.setAgentAddress(agent.address);
    pdu.setGenericTrap(genericTrap);
    pdu.setSpecificTrap(specificTrap);
    pdu.setTimestamp(timeTicks);
  }

  public void addVar(SnmpOid oid, SnmpOString value) { pdu.add(new VariableBinding(oid.oid, value.value)); }
}
