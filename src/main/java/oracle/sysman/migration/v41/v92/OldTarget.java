/*
 * Holds a target read from the old repository and matches it against a host, port and SID. The
 * canonical host name is resolved once, at construction. Each equals call compares it with the
 * canonical form of the host it is given, so aliases that resolve to one machine match.
 */
package oracle.sysman.migration.v41.v92;

import java.net.UnknownHostException;

import oracle.sysman.migration.v41.v92.util.HostNameResolution;

// The class works with the old repository
public class OldTarget {

    public OldTarget(int id, String name, char type, String host, String port, String sid) {
        m_id = id;
        m_name = name;
        m_type = type;
        m_host = host.trim().toLowerCase();
        m_port = port;
        m_sid = sid;

        try {
            m_canonicalHostName = HostNameResolution.GetCanonicalHostNameEx(host);
        } catch (UnknownHostException e) {
            m_canonicalHostName = host;
        }
    }

    public boolean equals(String host, String port, String sid) {
        // The port is compared exactly and the SID ignoring case. These methods are overloads, not
        // overrides of Object.equals.
        return equals(host, port) && m_sid.equalsIgnoreCase(sid);
    }

    public boolean equals(String host, String port) {
        return equals(host) && m_port.equals(port);
    }

    /**
     * Resolves the given host on every call, relying on the cache in HostNameResolution. An
     * unresolvable name falls back to its trimmed, lower-case form.
     */
    public boolean equals(String host) {
        String hostName;
        try {
            hostName = HostNameResolution.GetCanonicalHostNameEx(host);
        } catch (UnknownHostException e) {
            hostName = host.trim().toLowerCase();
        }
        return (m_canonicalHostName.equals(hostName));
    }

    protected int m_id;
    protected String m_name;
    protected char m_type;
    protected String m_host;
    protected String m_port;
    protected String m_sid;
    protected String m_canonicalHostName;
}
