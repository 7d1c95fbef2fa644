// Stand-in for the SNMP library's IpAddress value: an SNMP4J IpAddress.
package oracle.sysman.snmp;

import java.net.InetAddress;

import org.snmp4j.smi.IpAddress;

public class SnmpIpAddress
{
  final IpAddress address;

  public SnmpIpAddress(InetAddress address) { this.address = new IpAddress(address); }
}
