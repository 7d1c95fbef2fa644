// Stand-in for the SNMP library's session: opens a UDP socket on the given local port (0 for any)
// when made, sends each trap through SNMP4J over it, and closes the socket on close().
package oracle.sysman.snmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;

import org.snmp4j.CommunityTarget;
import org.snmp4j.Snmp;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpAsyncSession
{
  private final Snmp snmp;
  private int maxOutSize = 65535;

  public SnmpAsyncSession(int localPort) throws SocketException
  {
    snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(localPort), false));
  }

  /** A PDU larger than this many bytes is not sent (IOException). */
  public void setMaxOutSize(int size) { maxOutSize = size; }

  public void sendTrap(SnmpMessage message, InetAddress host, int port) throws IOException
  {
    if (message.pdu.pdu.getBERLength() > maxOutSize)
      throw new IOException("PDU larger than " + maxOutSize + " bytes");
    CommunityTarget target = new CommunityTarget(new UdpAddress(host, port), new OctetString(message.community));
    target.setVersion(message.version);
    target.setMaxSizeRequestPDU(maxOutSize);
    snmp.send(message.pdu.pdu, target);
  }

  /** Closes the session's socket. */
  public void close() throws IOException { snmp.close(); }
}
