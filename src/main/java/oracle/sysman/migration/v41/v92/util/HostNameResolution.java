/*
 * Resolves host names to a canonical lower-case form and strips domain parts, caching lookups in a
 * static table shared by all callers. The local host's address and names are fixed once at class
 * load, with "localhost" as the fallback if that fails. GetCanonicalHostNameEx does the lookup and
 * throws for unknown hosts. GetCanonicalHostName and getHostName wrap it, falling back to the
 * given name, and extractHostName cuts a name to its first label unless it is a dotted IPv4
 * address.
 */
package oracle.sysman.migration.v41.v92.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;

public class HostNameResolution {
    /**
     * Maps lower-cased names, and each canonical name to itself, onto canonical names. Entries are
     * never removed, and Hashtable synchronizes each get and put.
     */
    private static Hashtable nameCache_ = new Hashtable();
    private static String canonicalLocalHostName_ = null;
    private static String localIPaddress_ = null;
    private static String localHostName_ = null;

    static {
        try {
            // Resolves the local address, then reverse-looks it up for the canonical name. If
            // getLocalHost throws, localIPaddress_ stays null.
            localIPaddress_ = InetAddress.getLocalHost().getHostAddress().trim();
            canonicalLocalHostName_ = InetAddress.getByName(localIPaddress_).getHostName().trim().toLowerCase();
            localHostName_ = extractHostName(canonicalLocalHostName_);
        } catch (java.net.UnknownHostException e) {
            canonicalLocalHostName_="localhost";
            localHostName_ = canonicalLocalHostName_;
        }
    }

    public static String GetCanonicalHostName() {
        return canonicalLocalHostName_;
    }

    public static String GetLocalIPAddress() {
        return localIPaddress_;
    }
    
    /**
     * Non-throwing variant: an unknown host prints a stack trace and returns the input exactly as
     * given, not trimmed or lower-cased.
     */
    public static String GetCanonicalHostName(String computerName) {
        String canonicalHostName = null;
        try {
            canonicalHostName = HostNameResolution.GetCanonicalHostNameEx(computerName);
        } catch (java.net.UnknownHostException e) {
            e.printStackTrace();
            canonicalHostName = computerName;
        }

        return canonicalHostName;
    }

    /**
     * Throws UnknownHostException from the forward lookup. Nothing is cached for a failing name,
     * so it is retried on each call.
     */
    public static String GetCanonicalHostNameEx(String computerName) throws java.net.UnknownHostException {
        computerName = computerName.trim().toLowerCase();

        // These two spellings return the local name fixed at class load without any lookup; other
        // loopback addresses take the normal path.
        if (computerName.equals("localhost") || computerName.equals("127.0.0.1")) {
            return GetCanonicalHostName();
        } else {
            String canonicalHostName = (String)nameCache_.get(computerName);

            if (canonicalHostName == null) {
                // A forward lookup to an address followed by a reverse lookup lets an alias and
                // the real name meet at one canonical name. If the reverse lookup fails,
                // InetAddress returns the address text.
                canonicalHostName = InetAddress.getByName(InetAddress.getByName(computerName).getHostAddress()).getHostName();
                canonicalHostName = canonicalHostName.trim().toLowerCase();

                nameCache_.put(computerName, canonicalHostName);

                // Also caching the canonical name under itself means a later call with that name
                // skips the lookup.
                if (!computerName.equals(canonicalHostName))
                    nameCache_.put(canonicalHostName, canonicalHostName);
            }

            return canonicalHostName;
        }
    }

    public static String getHostName() {
        return localHostName_;
    }

    /**
     * Canonical name with its domain cut off; an input that resolves to "box.dept.example" returns
     * "box".
     */
    public static String getHostName(String computerName) {
        return extractHostName( GetCanonicalHostName(computerName) );
    }

    //
    // Striping off domain name from the host name, unless the name
    // looks like a dotted IP address (four numeric parts, each <= 255).
    //
    // NOTE: This does not work with host name with LEADING domain name
    //       - only the first part of the name is kept
    private static String extractHostName(String hostName) {
        boolean in_IP_mode = false;

        // Looks like this starts with a digit!
        // Let's assume this is an IP address!
        if (Character.isDigit(hostName.charAt(0)))
        {
            in_IP_mode = true;
            int knt = 0;
            char[] hnames = hostName.toCharArray();
            for(int i=0; i<hnames.length; i++)
            {
                char c = hnames[i];
                int n = 0;
                // Reads one numeric part up to the next dot, leaving i on that dot for the for
                // loop's own increment to step past.
                while (c != '.')
                {
                    if (!Character.isDigit(c))
                    {
                        in_IP_mode = false;
                        break;
                    }
                    n = n*10 + ((c) - '0');
                    i++;
                    if (i < hnames.length)
                        c = hnames[i];
                    else // End of the buffer reached!
                        break;
                }
                if (!in_IP_mode)
                    break;
                knt++;
                if (n > 255)
                {
                    in_IP_mode = false;
                    break;
                }
            } // for loop
            // Unlikely that we have valid IP address
            if ((knt != 4) || (hostName.endsWith(".")))
                in_IP_mode = false;
        } // digit check!

        if (!in_IP_mode)
        {
            // Keeps everything before the first dot; a name with no dot is returned whole.
            int i = hostName.indexOf('.');
            // i = 0 should not happen, because, it means that the string
            // starts with a dot
            if (i != -1)
                hostName = hostName.substring(0, i);
        }

        return hostName;
    }

    public static String GetHostAddress(String host) throws java.net.UnknownHostException {
        // Forward lookup only, without the cache; returns the address text.
        return InetAddress.getByName(host.trim().toLowerCase()).getHostAddress();
    }

    /**
     * Manual check: prints extractHostName results for fixed samples, then times each argument's
     * lookup twice so the cached second lookup can be compared with the first.
     */
    public static void main(String[] args) {
        System.out.println("Usage is java oracle.sysman.migration.v41.v92.HostNameResolution <hostname>...");
        System.out.println("<hostname>... is optional");

        // Testing the extractHostName() method
        {
        String[] strArray = {
            "testbox.dept.example",
            "testbox",
            "1.2.3.4",
            "7th.shop.example",
            "abc34567.3.5",
            // The following test cases are not valid IP addresses
            "256.512.2.3",
            "1.2.3.",
            };
        for(int i=0; i<strArray.length; i++)
        {
            String str = strArray[i];
            String ret = extractHostName(str);
            System.out.println("Host '"+ str +"' => '"+ ret + "'");
        }
        }

        String thisHostName = getHostName();
        System.out.println("Local host name = '" + thisHostName + "'");

        String myhost = "buildhost.example";
        thisHostName = getHostName(myhost);
        System.out.println("Host " + myhost + "'s name = '" + thisHostName + "'");

        long t1 = 0, t2 = 0;

        t1 = System.currentTimeMillis();
        String canonicalHostName = GetCanonicalHostName();
        t2 = System.currentTimeMillis();
        System.out.println("Local m/c's canonical name is " + canonicalHostName );
        System.out.println("local host lookup time is: "+ (t2-t1) + " milliseconds");

        for (int i = 0 ; i < args.length ; i++ )
        {
            t1 = System.currentTimeMillis();
            canonicalHostName = GetCanonicalHostName(args[i]);
            t2 = System.currentTimeMillis();
            System.out.println("The " + args[i] + "'s canonical name is " + canonicalHostName);
            System.out.println("remote host lookup time is: "+ (t2-t1) + " milliseconds");

            t1 = System.currentTimeMillis();
            canonicalHostName = GetCanonicalHostName(args[i]);
            t2 = System.currentTimeMillis();
            System.out.println("The " + args[i] + "'s (cached) canonical name is " + canonicalHostName);
            System.out.println("cached remote host lookup time is: "+ (t2-t1) + " milliseconds");
        }
    }
}
