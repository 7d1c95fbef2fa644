package oracle.sysman.emdrep.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.snmp4j.PDUv1;
import org.snmp4j.asn1.BER;
import org.snmp4j.asn1.BERInputStream;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;

public class SNMPTrapTest
{
	@Test
	public void sendsAnEnterpriseTrapWithTheCompleteVariablePairs() throws Exception
	{
		DatagramSocket listener = new DatagramSocket(0, InetAddress.getLoopbackAddress());
		listener.setSoTimeout(5000);
		try {
			assertNull(SNMPTrap.sendTrap("localhost", listener.getLocalPort(), "public", 42,
				new String[] {".1.3.6.1.4.1.111.15.3.1.1.2.1", ".1.3.6.1.4.1.111.15.3.1.1.3.1", null},
				new String[] {"db1", null, "x"}));

			DatagramPacket packet = new DatagramPacket(new byte[6000], 6000);
			listener.receive(packet);
			BERInputStream in = new BERInputStream(ByteBuffer.wrap(packet.getData(), 0, packet.getLength()));
			BER.decodeHeader(in, new BER.MutableByte());
			Integer32 version = new Integer32();
			version.decodeBER(in);
			OctetString community = new OctetString();
			community.decodeBER(in);
			PDUv1 pdu = new PDUv1();
			pdu.decodeBER(in);

			assertEquals(0, version.getValue());
			assertEquals("public", community.toString());
			assertEquals("1.3.6.1.4.1.111.15.2", pdu.getEnterprise().toString());
			assertEquals(6, pdu.getGenericTrap());
			assertEquals(1, pdu.getSpecificTrap());
			assertEquals(42, pdu.getTimestamp());
			assertEquals(1, pdu.size());
			assertEquals("1.3.6.1.4.1.111.15.3.1.1.2.1", pdu.get(0).getOid().toString());
			assertEquals("db1", pdu.get(0).getVariable().toString());
		}
		finally {
			listener.close();
		}
	}

	@Test
	public void anUnknownHostIsReportedAsAnError()
	{
		String error = SNMPTrap.sendTrap("no-such-host.invalid", 162, "public", 1, new String[0], new String[0]);
		assertTrue(error, error.startsWith("Unknown SNMP host: "));
	}
}
