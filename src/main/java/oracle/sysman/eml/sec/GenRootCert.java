/*
 * Generates a self-signed RSA root CA certificate and a password-protected private key, and writes
 * them to a destination directory. Unless the console runs in standalone mode, it also stores
 * both, plus the key password, in the repository through EM_SEC.SET_CA. main builds the key pair
 * and writes the PKCS#8 key file, then builds the subject name from esm.* system properties. It
 * adds CA extensions, signs, and writes DER and base64 certificate files. It then creates a
 * GenRootCert instance: the constructor reads emConsoleMode and the repository properties, storeCA
 * derives URL and credentials, and execSQL runs the procedure in one committed transaction.
 */
package oracle.sysman.eml.sec;

import com.phaos.ASN1.ASN1ObjectID;
import com.phaos.ASN1.ASN1String;
import com.phaos.cert.PKIX;
import com.phaos.cert.X500Name;
import com.phaos.cert.X509;
import com.phaos.cert.extension.BasicConstraintsExtension;
import com.phaos.cert.extension.KeyUsageExtension;
import com.phaos.cert.extension.SubjectKeyIDExtension;
import com.phaos.crypto.AlgID;
import com.phaos.crypto.KeyPair;
import com.phaos.crypto.KeyPairGenerator;
import com.phaos.crypto.PrivateKeyPKCS8;
import com.phaos.crypto.RandomBitsSource;
import com.phaos.utils.CryptoUtils;
import com.phaos.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.sql.Connection;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.ConnectionHelper;
import oracle.sysman.util.pref.PrefUtil;

import org.apache.log4j.Category;

public class GenRootCert implements SecConstants{
  // constants
  public static final String CERT_START    = "-----BEGIN CERTIFICATE-----";
  public static final String CERT_END      = "-----END CERTIFICATE-----";

  public static final String  CERT_NAME = "ca-cert.der";
  public static final String  ENC_KEY_NAME = "enc-ca-key.der";
  /**
   * RSA modulus size in bits, passed to KeyPairGenerator.initialize.
   */
  public static final int   strength = 2048;

  /**
   * main parses this with the MM/dd/yyyy pattern to get the certificate's end of validity, and the
   * start is the moment of generation.
   */
  public static final String expiryDate = "12/31/2010";

  /**
   * Used in main to log the chosen serial number at debug level.
   */
  public static final Category m_log = Category.getInstance ("sec.GenRootCert") ;
  // member variables
  private Properties m_repProp = null;
  /**
   * True when the emConsoleMode system property equals STANDALONE, ignoring case; m_repProp then
   * stays null, so storeCA cannot be used.
   */
  private boolean m_standAloneConsoleCA = false;
  // ASN.1 string tags: 22 IA5String, 19 PrintableString, 20 T61String
  public static int[]                 asn1_type = { 22
                                                  , 19
                                                  , 19
                                                  , 19
                                                  , 20
                                                  , 19
                                                  , 20
                                                  , 22
                                               } ;
  /**
   * Aligned by index with asn1_type: main adds component i with pkix_type[i] and asn1_type[i], so
   * the subject name is built domain component first and email address last.
   */
  public static ASN1ObjectID[] pkix_type = { PKIX.id_domainComponent
                                           , PKIX.id_at_countryName
                                           , PKIX.id_at_stateOrProvinceName
                                           , PKIX.id_at_localityName
                                           , PKIX.id_at_organizationName
                                           , PKIX.id_at_organizationalUnitName
                                           , PKIX.id_at_commonName
                                           , PKIX.emailAddress
                                           } ;
  /**
   * Display labels aligned by index with pkix_type, with eight entries like the other attribute
   * arrays.
   */
  public static String attrs[] = { "Domain Component: "
                                 , "Country: "
                                 , "State: "
                                 , "Locality: "
                                 , "Organization: "
                                 , "Organizational Unit: "
                                 , "Common Name: "
                                 , "Email Address: "
                                 } ;

  /**
   * Environment property names aligned by index with attrs and pkix_type.
   */
  public static String certEnvProperties[] = { "DOMAIN_COMPONENT"
                                             , "COUNTRY"
                                             , "STATE"
                                             , "LOCALITY: "
                                             , "ORGANIZATION"
                                             , "ORGANIZATION_UNIT"
                                             , "CA_NAME"
                                             , "EMAIL_ADDR"
                                             };
  
  // member methods
  public GenRootCert()
    throws Exception
  {
    // Any value other than STANDALONE, including an unset property, takes the repository path and
    // requires repositoryPropertiesFile.
    String emConsoleMode = System.getProperty("emConsoleMode") ;

    if(emConsoleMode!= null && emConsoleMode.equalsIgnoreCase("STANDALONE")) {
       m_standAloneConsoleCA = true;
    }

    if(!m_standAloneConsoleCA) {
        String repProperties = (String)System.getProperties().get("repositoryPropertiesFile");
        if (repProperties == null || repProperties.length() <= 0)
        {
             throw new Exception("no property repositoryPropertiesFile");
        }
        m_repProp = PrefUtil.readRepositoryInfo(repProperties);
    }
  }
  public boolean standAloneConsoleCA() {
      return m_standAloneConsoleCA;
  }

  /**
   * Resolves repository connection details from m_repProp and passes the certificate, encoded key
   * and key password to execSQL. It depends on the constructor's repository path, because
   * m_repProp is null in standalone mode.
   */
  public void storeCA (byte[] ca_cert, byte[] ca_enc_priv_key, String keyP)
    throws Exception
  {
    //get the connection properties
    String sConnectionURL = null;
    String m_user = null;
    String m_password = null;

    String m_connectDescriptor = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");
    String m_host = null;
    String m_port = null;
    String m_sid = null;

    if(m_connectDescriptor == null || m_connectDescriptor.length() < 1) {
       m_host = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepServer");
      m_port = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepPort");
      m_sid = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepSID");
      String [] ary = {m_host, m_port, m_sid} ;
      // When emdRepConnectDescriptor is absent or empty, a TCP descriptor is built from server,
      // port and SID, with host, port and SID filling {0}, {1} and {2}.
      m_connectDescriptor = MessageFormat.format("(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))", (Object[]) ary);
    }

    m_user = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepUser");
    m_password = null;

    String pwd = System.getProperty("rootPassword");

    // A non-empty rootPassword system property is decyphered and takes priority. Otherwise the
    // emdRepPwd property from the repository file is used unchanged.
    if (pwd != null && pwd.length() > 0) {
        m_password = Verifier.decypher( pwd );
    }
    else {
      m_password = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepPwd");
    }

    // call sql
    sConnectionURL = "jdbc:oracle:thin:@" + m_connectDescriptor; 

    execSQL(sConnectionURL 
                    ,m_user 
                    ,m_password
                    ,ca_cert                   
                    ,ca_enc_priv_key
                    ,keyP
                     );

  }
  /**
   * Runs EM_SEC.SET_CA on a new connection with auto-commit off and commits only after execute
   * completes, so a failure propagates with no commit. Returns true whenever it returns.
   */
  private boolean execSQL (String sConnectionURL, String userID, String password, 
                           byte[] cert, byte[]enc_key, String keyPass)
    throws Exception
  {
    boolean bRc = true;
    Connection conn = null;
    Class.forName("oracle.jdbc.driver.OracleDriver");

    OracleCallableStatement emstmt = null;
    try
    {
      conn = (OracleConnection) 
          ConnectionHelper.getConnection( sConnectionURL, userID, password );
      conn.setAutoCommit(false);
      emstmt = (OracleCallableStatement)
          conn.prepareCall( "BEGIN EM_SEC.SET_CA(?,?,?); END;" );
      emstmt.clearParameters();
      // Bind order is key bytes, key password, certificate bytes, matching the procedure's three
      // positional parameters.
      emstmt.setBytes(1, enc_key);
      emstmt.setString(2, keyPass);
      emstmt.setBytes(3, cert);
      emstmt.execute();
      conn.commit();
    }
    finally
    {
      //clean up
      if (emstmt != null)
      {
        emstmt.close();
        if (conn != null){
          
          conn.close();
        }
      }
    }
    return bRc;
  }

  public static void main(String[] args)
    throws Exception
  {
    String ca_cert_name = CERT_NAME;
    String b64_cert_name = "b64certificate.txt";
    String ca_key_name = ENC_KEY_NAME;
    String keyPass = null;
    String destDir = null;
    // initLogging
    SecUtil.initLogging();

    // args[0] is destination directory, args[1] is key password
    if(args != null && args.length > 0)
    {
      destDir = args[0];
      // Exactly two arguments use args[1] as the key password. One argument, or more than two,
      // gets a generated password: the MD5 string of a fresh Verifier seed.
      if(args.length == 2)
      {
        keyPass = args[1];
      }
      else
        keyPass = SecUtil.getMD5Str(Verifier.generateSeedStr());
    }
    try
    {
      // With no arguments destDir is null and new File throws NullPointerException. That is caught
      // below and exits with status 2, the same as a missing directory.
      File dir = new File(destDir);
      if(!dir.exists())
        throw new Exception("missing: " + destDir);
      
      // Paths are joined with the platform separator; for example, directory d gives d/ca-cert.der
      // on a system whose separator is a slash.
      String slash = (String)System.getProperties().get("file.separator");
      ca_cert_name = destDir + slash + ca_cert_name;
      b64_cert_name = destDir + slash + b64_cert_name;
      ca_key_name = destDir + slash + ca_key_name;
    }
    catch (Exception e) {
       System.out.println(e.toString());
       System.exit(2);
    }
    // output
    FileOutputStream new_cert = new FileOutputStream(ca_cert_name);
    FileOutputStream new_cert_b64 = new FileOutputStream(b64_cert_name);

    FileOutputStream enc_new_key = new FileOutputStream(ca_key_name);

    // seed
    BigInteger serial = new BigInteger(Verifier.generateSeedStr());
    // expiryDate must match MM/dd/yyyy, or parse throws ParseException out of main.
    Date dateVal = new  SimpleDateFormat("MM/dd/yyyy").parse(GenRootCert.expiryDate);

    // generate key pair
    KeyPairGenerator kpg = KeyPairGenerator.getInstance(AlgID.rsaEncryption);
    // RandomBitsSource.getDefault supplies the randomness for generating the 2048-bit key.
    kpg.initialize(strength,RandomBitsSource.getDefault());

    KeyPair rsaKp = kpg.generateKeyPair();
    
    // password-encrypted private key
    PrivateKeyPKCS8 eprvRSAKey = new PrivateKeyPKCS8( keyPass,
                                                      rsaKp.getPrivate() );
    // The private key file is written and closed before the certificate is built, so it exists
    // even if a later step fails.
    eprvRSAKey.output(enc_new_key);
    enc_new_key.close();
    
    // X.509 version 3
    X500Name commonName = new X500Name();
    Object subject = null;
    Object issuer = null;
    Object ns = null;
    String value;

    // Each esm.* property must be set: new String on a null value throws NullPointerException,
    // leaving the already created certificate files empty.
    value = new String(System.getProperty("esm.DC"));
    commonName.addComponent(pkix_type[0], new ASN1String(value, asn1_type[0]));

    value = new String(System.getProperty("esm.COUNTRY"));
    commonName.addComponent(pkix_type[1], new ASN1String(value, asn1_type[1]));

    value = new String(System.getProperty("esm.STATE"));
    commonName.addComponent(pkix_type[2], new ASN1String(value, asn1_type[2])); 

    value = new String(System.getProperty("esm.LOC"));
    commonName.addComponent(pkix_type[3], new ASN1String(value, asn1_type[3])); 

    value = new String(System.getProperty("esm.ORG"));
    commonName.addComponent(pkix_type[4], new ASN1String(value, asn1_type[4])); 

    value = new String(System.getProperty("esm.ORGUNIT"));
    commonName.addComponent(pkix_type[5], new ASN1String(value, asn1_type[5])); 

    value = new String(System.getProperty("esm.HOSTNAME"));
    // The common name takes its value from esm.HOSTNAME.
    commonName.addComponent(pkix_type[6], new ASN1String(value, asn1_type[6])); 
    
    value = new String(System.getProperty("esm.EMAIL"));
    commonName.addComponent(pkix_type[7], new ASN1String(value, asn1_type[7])); 
    
    // The serial number is the Verifier seed string read as a decimal BigInteger, so that string
    // must hold only digits or the BigInteger constructor throws.
    m_log.debug("Serial Number (big integer) used - " + serial);
    

    // self-signed root certificate
   X509 x509 = new X509(
                        commonName,                  // issuer
                        rsaKp.getPublic(),           // public key
                        commonName,                  // subject
                        rsaKp.getPrivate(),          // private key
                        serial,                     // serial number
                        new Date(),                  // start
			dateVal                   // end
                        );

    // version 3 extension
    x509.addExtension(new BasicConstraintsExtension(true,true)); // for a CA



    // digitalSignature, keyCertSign, cRLSign, nonRepudiation
    int[] kyUse = {0,
		 5,
		 6,
		 1 };

     x509.addExtension(new KeyUsageExtension(kyUse, true)); // critical for a CA

    // The subject key identifier is derived from the certificate's public key, which is the
    // generated RSA public key.
    byte[] keyI = CryptoUtils.generateKeyID(x509.getPublicKey());

     x509.addExtension(new SubjectKeyIDExtension(keyI));  // for a CA

    // then sign this certificate
    x509.sign();

    // convert the new self-signed root certificate to DER and output it
    x509.output(new_cert);
    new_cert.close();

    // The encoded certificate bytes are reused both for the base64 file and for the repository
    // store.
    byte[] ca_cert =x509.getEncoded(); 

    // output the base64 encoded version of the certificate
    String b64_ca_cert =  Utils.toBase64(ca_cert, true);
    // The text file is laid out as the BEGIN marker, a newline, the base64 text, the END marker
    // and a final newline.
    new_cert_b64.write((new StringBuffer(CERT_START + "\n")
                        .append(b64_ca_cert)
                        .append(CERT_END)
                        .append("\n")).toString().getBytes());

    new_cert_b64.close();

    // getKey().getEncoded() supplies the key bytes sent to the repository, and keyPass travels
    // alongside as a separate parameter.
    byte[] ca_enc_priv_key = eprvRSAKey.getKey().getEncoded();
    
    //store the params in Repository
    try {
      // A second instance reads emConsoleMode again; in standalone mode nothing is stored, and the
      // generated files are the only output.
      GenRootCert cnt = new GenRootCert();
      System.getProperty("emConsoleMode");

      if(!cnt.standAloneConsoleCA()) {

         cnt.storeCA(ca_cert, ca_enc_priv_key
                      , keyPass
                      );
      }
   }
    catch (Exception e) {
      // A repository failure exits with status 2 after all three output files have been written
      // and closed.
      System.out.println(e.toString());
      System.exit(2);
    }
    
    // Success ends with an explicit exit status of 0.
    System.exit(0);
  }

  /**
   * Prints msg to standard output with a GenRootCert: prefix, separately from the log4j category.
   */
  public void debug(String msg)
  {
    System.out.println("GenRootCert: "+msg);
  }
} // end class GenRootCert
