/*
 * Builds and sends one SNMPv1 trap. The PDU carries the local host's address and one octet-string
 * varbind for each complete OID/value pair, and it is wrapped in a message with the community
 * string. The message goes out over an asynchronous session that is closed afterwards. Returns
 * null on success, or a localized error prefix followed by the exception message.
 */
package oracle.sysman.emdrep.notification;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.snmp.SnmpAsyncSession;
import oracle.sysman.snmp.SnmpIpAddress;
import oracle.sysman.snmp.SnmpMessage;
import oracle.sysman.snmp.SnmpOString;
import oracle.sysman.snmp.SnmpOid;
import oracle.sysman.snmp.SnmpV1TrapPdu;

public class SNMPTrap
{
  // Send the trap as needed. Return null if no error, else error string
  public static final String sendTrap(String snmpagent, int snmpport, String community,
                                      int timeTicks, String [] vars_oid, String [] vars_val)
  {
    // The bundle is loaded on each call and only supplies the error prefixes returned by the catch
    // blocks.
    ResourceBundle nrb = NLSUtil.getBundle(oracle.sysman.resources.NotifMsg.class.getName(), null);
    try {
      SnmpOid trapOid = null;
      trapOid  = new SnmpOid(".1.3.6.1.4.1.111.15.2");
      SnmpIpAddress ipaddr = null;
      ipaddr = new SnmpIpAddress(InetAddress.getLocalHost());

      int specificTrap = 1;
      Date currentTime = new Date();
      // Generic trap 6 is the SNMPv1 enterprise-specific code, and the specific trap number here
      // is 1.
      SnmpV1TrapPdu pdu = new SnmpV1TrapPdu(trapOid, ipaddr,
                                            6, specificTrap, 
                                            timeTicks);

      // OIDs and values come in parallel arrays. Create 
      // one varbind per pair, skipping incomplete pairs.
      for (int i=0 ; i < vars_oid.length; ++i) {
        // vars_val is read at the indexes of vars_oid; for three OIDs whose value at index 1 is
        // null, two varbinds are added.
        if(vars_oid[i] == null || vars_val[i] == null) continue;
        SnmpOid oid  = new SnmpOid(vars_oid[i]);
        SnmpOString value = new SnmpOString(vars_val[i]);
        pdu.addVar(oid, value);
      }

      // Create and send the trap event
      SnmpMessage message = new SnmpMessage(0, community, pdu);

      InetAddress host = InetAddress.getByName(snmpagent);
      SnmpAsyncSession session = new SnmpAsyncSession(0);
      try {
        // The outgoing message size is capped at 5*1024 = 5120 bytes.
        session.setMaxOutSize(5*1024);
        session.sendTrap(message, host, snmpport);
      } finally {
        // The session is closed in finally, so a failed send still releases it.
        session.close();
      }

      return null;
    }catch(SocketException se) {
	// SocketException and UnknownHostException are subclasses of IOException, so they must be
	// caught before it to get their own prefixes.
	return nrb.getString("SNMP_SESSION_ERR")+se.getMessage();
    }catch(UnknownHostException uhe) {
	return nrb.getString("SNMP_BADHOST_ERR")+uhe.getMessage();
    }catch(IOException ioe) {
	return nrb.getString("SNMP_TRAP_ERR")+ioe.getMessage();
    }
  }
}
