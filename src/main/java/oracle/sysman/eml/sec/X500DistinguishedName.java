/*
 * Converts a distinguished-name string such as "CN=a, O=b, C=US" into an X500Name. parse splits
 * the string on commas or semicolons, keeping separators that sit inside double quotes or follow a
 * backslash, and returns one "type=value" string per component. It rejects any component without
 * '=', with an empty value, or with a type outside the eight supported short names. getX500Name
 * then walks those strings from last to first and uses the matching position in the parallel
 * arrays attr_types, asn1_type and pkix_type to build each component.
 */
package oracle.sysman.eml.sec;

import com.phaos.ASN1.ASN1ObjectID;
import com.phaos.ASN1.ASN1String;
import com.phaos.cert.PKIX;
import com.phaos.cert.X500Name;

import java.util.Vector;

public class X500DistinguishedName
{
    // ASN.1 string tags: 19 PrintableString, 20 TeletexString, 22 IA5String
    public static int[] asn1_type = {22, 19,
                                     19, 19,
                                     20, 19,
                                     20, 22};
    /**
     * Object identifiers in the same order as attr_types, so position j of attr_types selects
     * pkix_type[j].
     */
    public static ASN1ObjectID[] pkix_type =
    {PKIX.id_domainComponent, PKIX.id_at_countryName,
     PKIX.id_at_stateOrProvinceName, PKIX.id_at_localityName,
     PKIX.id_at_organizationName, PKIX.id_at_organizationalUnitName,
     PKIX.id_at_commonName, PKIX.emailAddress};

    public static String[] attr_type =   {"OCAAMsgDC", "OCAAMsgC", "OCAAMsgST", "OCAAMsgLoc","OCAAMsgON" ,"OCAAMsgOU", "OCAAMsgCN", "OCAAMsgEmail"};
    /**
     * Short names matched case-insensitively against the text before '=' in each component; the
     * matching position selects the tag and object identifier.
     */
    public static String[] attr_types =   {"DC", "C", "ST", "L","O" ,"OU", "CN", "Email"};

    /**
     * Eight, taken from attr_type's length; the lookup loop in getX500Name also indexes
     * attr_types, asn1_type and pkix_type up to this bound, so those arrays must be at least as
     * long.
     */
    public static int MAX_NUM_ATTRS = attr_type.length;

    private static final int DATA_ENCIPHERMENT  = 0;
    private static final int DECIPHER_ONLY      = 1;
    private static final int DIGITAL_SIGNATURE  = 2;
    private static final int ENCIPHER_ONLY      = 3;
    private static final int KEY_AGREEMENT      = 4;
    private static final int KEY_CERT_SIGN      = 5;
    private static final int KEY_ENCIPHERMENT   = 6;
    private static final int NON_REPUDIATION    = 7;
    private static final int CRL_SIGN           = 8;

    private static final String  SSL_SMIME_CERT_TYPE                    = "SSL/SMIME_ENCRYPTION";
    private static final String  SMIME_SIGNING_CODE_SIGNING_CERT_TYPE   = "SMIME_SIGNING";
    private static final String  CA_CERT_TYPE                           = "CERT SIGNING/CRL SIGNING";
    private static final String  NO_CERT_USAGE                          = "NO_CERT_USAGE";

    // builds the X500Name from the components in reverse order of the string
    public static X500Name getX500Name(String name) throws Exception{
        X500Name x500Name = new X500Name();
        Vector dnComponents = parse(name);
        String val = null;
        int numberofattrs = dnComponents.size();
        // Walking backwards reverses the input order: "CN=a, O=b, C=US" adds C first, then O, then
        // CN.
        for (int i=numberofattrs-1;i>=0; i--){
            val = (String) dnComponents.elementAt(i);
            val = val.trim();
            // parse rebuilt every component as attr+"="+attrval, so '=' is always present here;
            // splitting at the first '=' lets the value itself contain further '=' characters.
            int index = val.indexOf("=");
            String attrType = val.substring(0,index);
            String attrVal = val.substring(index+1);
            //get the attr type matches and construct apporpriate ASN1String
            boolean isSupported = false;
            // The first case-insensitive match wins; any type not found here raises the "not
            // supported" exception below.
            for (int j=0; j < MAX_NUM_ATTRS; j++)
            {
                 if(attrType.equalsIgnoreCase(attr_types[j]))
                 {
                    isSupported = true;
                    ASN1String asnString = new ASN1String(attrVal, asn1_type[j]);
                    x500Name.addComponent(pkix_type[j],asnString);
                    break;
                 }
            }
            if(!isSupported)
                 throw new Exception((attrType + " type is not supported"));
        }

        return x500Name;
    }

     /**
      * Returns components in input order, each with its type and value trimmed, or null when the
      * name holds only spaces, tabs, CR or LF; throws "IncorrectDnFormat" on the first malformed
      * component.
      */
     private static Vector parse(String name) throws Exception
     {
        // a blank name yields null
        boolean isWhiteSpace = true;
        int len = name.length();
        for (int i = 0; i < len; i++){
            char chartst = name.charAt(i);
            boolean whitespace = isWhitespace(chartst);
            if(!whitespace)
            {
                isWhiteSpace = false;
                break;
            }
        }



        if (isWhiteSpace)
            return null;
        StringBuffer token = new StringBuffer();
        boolean isQuoted = false;
        boolean foundtoken = false;
        int     pointer = 0;
        Vector attrs = new Vector();
        String dn = name;
        // Each pass consumes one character, or two after a backslash, and appends it to the
        // current token unless it is an unquoted ',' or ';'.
        while(pointer < dn.length())
        {
          char test;
          test = dn.charAt(pointer);

          if (test == '\"')
          {
            // Quote characters are kept in the token; they only toggle whether separators are
            // treated as literal text.
            isQuoted = !isQuoted;
            token.append(test);
          }
          else if (((test == ',') || (test == ';'))
                   && (isQuoted == true))
          {
            token.append(test);
          }
          else if ((test == ',') || (test == ';'))
          {
             foundtoken = true;
          }
          else if (test == '\\')
          {
            // The backslash and the character after it are both copied, so an escaped ',' ';' or
            // '"' neither ends the token nor toggles quoting.
            token.append(test);
            test = dn.charAt(++pointer);
            token.append(test);
          }
          else
             token.append(test);

          pointer++;

          // A component closes at an unquoted separator or at end of input: "CN=a,O=b" yields
          // "CN=a" at the comma and "O=b" at the end. An empty component, as in "CN=a,,O=b", has
          // no '=' and throws.
          if(foundtoken || (pointer == dn.length())){
            String newtoken = token.toString();
            int index = newtoken.indexOf("=");
            if(index == -1){
                throw new Exception("IncorrectDnFormat");
            }
            String attr = newtoken.substring(0,index).trim();
            String attrval = newtoken.substring(index+1,newtoken.length()).trim();
            // This list mirrors attr_types; supporting a new attribute type means adding it both
            // here and to the parallel arrays.
            if(attrval == null || attrval.length() == 0 ||(!(attr.equalsIgnoreCase("cn")||
                attr.equalsIgnoreCase("email")||attr.equalsIgnoreCase("o")||
                attr.equalsIgnoreCase("ou")||attr.equalsIgnoreCase("l")||
                attr.equalsIgnoreCase("st")||attr.equalsIgnoreCase("c")||
                attr.equalsIgnoreCase("dc")))){
                throw new Exception("IncorrectDnFormat");
            }else{
                attrs.addElement(attr+"="+attrval);
            }
            // The buffer and flags are reset so every component starts unquoted and empty.
            token = new StringBuffer();
            isQuoted = false;
            foundtoken =false;
          }
          }
       return attrs;
     }

    private static boolean isWhitespace(char c)
    {
       return ((c == ' ')  ||
               (c == '\t') ||
               (c == '\r') ||
               (c == '\n'));
    }
}
