package oracle.sysman.eml.sec;

import com.phaos.ASN1.ASN1Object;
import com.phaos.ASN1.ASN1ObjectID;
import com.phaos.cert.AttributeSet;
import com.phaos.cert.CertificateRequest;
import com.phaos.cert.GeneralName;
import com.phaos.cert.PKCS12;
import com.phaos.cert.PKCS12Bag;
import com.phaos.cert.PKCS12CertBag;
import com.phaos.cert.PKCS12KeyBag;
import com.phaos.cert.PKCS12Safe;
import com.phaos.cert.PKIX;
import com.phaos.cert.X500Name;
import com.phaos.cert.X509;
import com.phaos.cert.X509ExtensionSet;
import com.phaos.cert.extension.BasicConstraintsExtension;
import com.phaos.cert.extension.KeyUsageExtension;
import com.phaos.cert.extension.SubjectAltNameExtension;
import com.phaos.cert.extension.SubjectKeyIDExtension;
import com.phaos.crypto.AlgID;
import com.phaos.crypto.AlgorithmIdentifierException;
import com.phaos.crypto.KeyPair;
import com.phaos.crypto.KeyPairGenerator;
import com.phaos.crypto.MessageDigest;
import com.phaos.crypto.PrivateKey;
import com.phaos.crypto.PrivateKeyPKCS8;
import com.phaos.crypto.RSAPrivateKey;
import com.phaos.crypto.RandomBitsSource;
import com.phaos.utils.CryptoUtils;
import com.phaos.utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.util.crypt.Verifier;

/**
 * Creates certificate requests, certificates and PKCS#12 wallets using the Phaos toolkit.
 * 
 *
 */
public class PhaosWallet implements SecConstants
{
    int mode = 3;

	// certificate request parameters
	int validDays = 180;

    String country;
    String state;
    String loc;
    String org;
    String unit;
    String cn;
    String email;

    String privatePasswd = ""; /* for pkcs12 encryption */
    
    
    String m_DN = null;
	
	/* in memory result of certreq, pkcs12 */
    byte[] userReqDER = null;
	byte[] userKeyDER = null;	
	byte[] pkcs12Wallet = null;
    

	private String CA_CERT_DER			= "ca-cert.der";
	private String ENC_CA_KEY_DER	    = "enc-ca-key.der";

	private String algName             = "RSA";
    private boolean isDebug = false;

	
	public static final String CERT_START = "-----BEGIN CERTIFICATE-----";
	public static final String CERT_END   = "-----END CERTIFICATE-----";

	public void setValidDays(int days) {
		validDays = days;
	}
	
	public void setAttributes(String country, String state, String loc, String org, String unit, String cn, String email)
	{
        this.country = country;
        this.state = state;
        this.loc = loc;
        this.org = org;
        this.unit = unit;
        this.cn = cn;
        this.email = email;
	}//end-setAttributes
    
    
    public void setDN(String DN) throws Exception
    {
        m_DN = DN;

        // The DN is split on ',' and then '='. A value that contains either character is cut
        // short: "CN=a=b" yields cn "a". Tokens without '=' hit the empty catch and are skipped.
        // Unknown keys are ignored.
        StringTokenizer st = new StringTokenizer(DN, ",");
        
        while (st.hasMoreTokens())
        {
            String token = st.nextToken();

            StringTokenizer attributeTokenizer = new StringTokenizer(token, "=");
            try
            {
                String key = attributeTokenizer.nextToken();
                String attribute = attributeTokenizer.nextToken();

                key = key.trim();
                attribute = attribute.trim();
                
                
                if (key.equalsIgnoreCase("C"))
                {
                    country = attribute;
                }
                else if (key.equalsIgnoreCase("ST"))
                {
                    state = attribute;
                }
                else if (key.equalsIgnoreCase("L"))
                {
                    loc = attribute;
                }
                else if (key.equalsIgnoreCase("O"))
                {
                    org = attribute;
                }
                else if (key.equalsIgnoreCase("OU"))
                {
                    unit = attribute;
                }
                else if (key.equalsIgnoreCase("CN"))
                {
                    cn = attribute;
                }
                else if (key.equalsIgnoreCase("MAIL"))
                {
                    email = attribute;
                }

            }
            catch (Exception e)
            {
            }
        }//end-while
        
        
    }
    
    
	public void setWalletPassword(String password)
	{
		// A null password throws NullPointerException here.
		this.privatePasswd = new String(password);
	}
	
	
	public byte[] getWallet() throws Exception
	{
		if(pkcs12Wallet == null)
		{
			throw new Exception("wallet is null");
		}
		return pkcs12Wallet;
		
	}

	/**
     * 1. generate a certificate request with user's information and keypairs
     * 2. generate a PKCS12 wallet which contains the user certificate, ca certificate and user's private key
     * 
	 * @param oaMaterial CA key, CA key password and CA certificate
	 * @param caLocation "rep" or the directory of the CA files
	 * @throws Exception
	 */
	public void createWallet(Object[] oaMaterial, String caLocation) throws Exception
	{
		// Both checks run before the costly 2048-bit key generation.
		if ((cn == null) || (cn.length() <= 0))
		{
			throw new Exception("genCertRequest: cn is empty");
		}
		else if ((privatePasswd == null) || (privatePasswd.length() <= 0))
		{
			throw new Exception("missing password!");
		}

	     genCertRequest();
	     
	     genPKCS12(oaMaterial, caLocation);

		 debug("createWallet successful");

	}

	public void createCertificate(String reqFile, String outFile, String caLocation, String encKeyPwd) throws Exception
	{
		FileInputStream fin = null;
		String caCertLoc = null;
		String caKeyLoc = null;
		X509 caCert = null;
		PrivateKey caKey = null;
		
		String slash = (String)System.getProperties().get("file.separator");
		caCertLoc = caLocation + slash + CA_CERT_DER;
		caKeyLoc = caLocation + slash + ENC_CA_KEY_DER;
		
		fin = new FileInputStream(caCertLoc);
		caCert = new X509(fin);
		
		fin =  new FileInputStream(caKeyLoc); 
		// encKeyPwd decrypts enc-ca-key.der. A wrong password fails here, before the request file
		// is opened.
		PrivateKeyPKCS8 caPrivateKeyPKCS8 = new PrivateKeyPKCS8(encKeyPwd, fin);
		caKey = caPrivateKeyPKCS8.getKey();

		createCertificate(caCert, caKey, reqFile, outFile);

	}

	public void createCertificate(Object[] oaMaterial, String reqFile, String outFile) throws Exception
	{
		X509 caCert = null;
		PrivateKey pkey = null;
		
		byte[] byAryKey = (byte[])oaMaterial[0];
		RSAPrivateKey privateKey = new RSAPrivateKey(byAryKey);
		// oaMaterial layout: [0] RSA key bytes, [1] key password, [2] CA certificate DER.
		pkey = new PrivateKeyPKCS8((String)oaMaterial[1], privateKey).getKey();
		caCert = new X509((byte[])oaMaterial[2]);

		createCertificate(caCert, pkey, reqFile, outFile);
	}

	/**
	 * generate cert from the given cert request; the request file must start with a BEGIN line
	 * 
	 * @throws Exception
	 */
	public void createCertificate(X509 caCert, PrivateKey caKey, String reqFile, String outFile) 
	   	throws Exception
	{
        CertificateRequest caRequest = null;
		FileInputStream fin = new FileInputStream(reqFile);

		BufferedInputStream bin = new BufferedInputStream(fin);
		BufferedReader reader = new BufferedReader(new InputStreamReader(bin));

		byte[] reqBytes = null;

		String base64Lines = "";
		String crLine = "";
			
		crLine = reader.readLine();

		// indexOf must be greater than 0, so the marker has to follow at least one character. For
		// "-----BEGIN ..." the search finds "----BEGIN" at index 1. A first line without it
		// produces no certificate and throws no exception.
		if(crLine.indexOf("----BEGIN") > 0)
		{ 
			boolean ended = false;
			while(!ended && (crLine = reader.readLine() )!= null)
			{
				// Lines are joined without separators before Base64 decoding. Reading stops at the
				// END line or at end of file, whichever comes first.
				if(crLine.indexOf("----END") > 0)
				{
					ended = true;
				}
				else
				{
					base64Lines += crLine;
				}

			}//end-while

			reader.close();
			
			reqBytes = Utils.fromBase64(base64Lines);

			caRequest = new CertificateRequest(reqBytes);

			//	sign the cert and output to PEM format
	        BigInteger serial = new BigInteger(Verifier.generateSeedStr());

			// The serial is parsed as a decimal number, so generateSeedStr must return digits only
			// or a NumberFormatException is thrown.
			X509 cert = new X509(caRequest, caCert, caKey, serial, validDays);

	        FileOutputStream fos = new FileOutputStream(outFile);

	        String base64 = Utils.toBase64(cert.getEncoded(),true);
	        String oufStr = CERT_START+"\n"+base64+CERT_END+"\n";
	            
	        fos.write(oufStr.getBytes());
	        fos.close();
		}
	}
    
    /**
	 * Create the real pkcs12 wallet file 
	 * @param fileName
	 * @throws Exception
	 */
	public void createPKCS12File(String fileName) throws Exception
	{
		debug("create wallet file:"+fileName);
		FileOutputStream fos = null;
		if(pkcs12Wallet == null)
		{
			throw new Exception("wallet is null");
		}


		fos = new FileOutputStream(fileName);
		fos.write(pkcs12Wallet);
		fos.close();
	}


	/**
	 *  generate cert request
	 */
	private void genCertRequest() throws Exception
	{
		// start generating

        KeyPair myKeyPair = null;
		KeyPairGenerator keyGen = null;
		
		ByteArrayOutputStream initReqStream = new ByteArrayOutputStream();
		ByteArrayOutputStream initKeyStream = new ByteArrayOutputStream();

        // Any algName other than RSA selects DSA. The field is fixed to RSA in this class.
        if(algName.equalsIgnoreCase("RSA"))
        {
            keyGen = KeyPairGenerator.getInstance(AlgID.rsaEncryption);
        }
        else
        {
            keyGen = KeyPairGenerator.getInstance(AlgID.dsa);
        }

		debug("KeyPairGenerator init...");
        
		keyGen.initialize(2048, RandomBitsSource.getDefault());

		// generate the key
		debug("Generating key pair...");
		myKeyPair = keyGen.generateKeyPair();
		debug("done generating key pair");

		// The user key is kept only as PKCS#8 bytes protected with privatePasswd. genPKCS12 opens
		// them with the same field, so the password must not change between the two steps.
		PrivateKeyPKCS8 keyPKCS8 = new PrivateKeyPKCS8(privatePasswd, myKeyPair.getPrivate());
		keyPKCS8.output(initKeyStream);

		userKeyDER = initKeyStream.toByteArray();
		initKeyStream.close();
        
        // The subject comes from m_DN, not from the separate attribute fields. Those fields feed
        // only the cn check in createWallet and the e-mail extension.
        X500Name x500name = X500DistinguishedName.getX500Name(m_DN);

		CertificateRequest request = new CertificateRequest(x500name, myKeyPair);
        
        X509ExtensionSet extensions = new X509ExtensionSet();
        
        extensions.addExtension(new BasicConstraintsExtension(false /*can't be CA*/, true /*is critical*/));
        // key usage bits
        extensions.addExtension(new KeyUsageExtension(new int[] {0, 2, 4, 1}, true));
        

        if(email != null && email.length() > 0)
        {
            extensions.addExtension(new SubjectAltNameExtension(new GeneralName(GeneralName.Type.RFC822_NAME, email), false));
        }
        
        extensions.addExtension(new SubjectKeyIDExtension(CryptoUtils.generateKeyID(myKeyPair.getPublic())));

		request.addAttribute(PKIX.extensionRequest, extensions);


		// sign the request using our private key
		request.sign();
		request.output(initReqStream);

		userReqDER = initReqStream.toByteArray();
		initReqStream.close();

		debug("genCertRequest: done.");
	}

	/**
     * 1. generate a PKCS12 wallet which contains the user certificate, ca certificate and user's private key
	 */
	private void genPKCS12(Object[] oaMaterial, String caLocation) throws Exception
	{
		 X509 caCert = null;
		 PrivateKeyPKCS8 caPrivateKeyPKCS8 = null;
		 String caPlace;
         PrivateKey caKey = null;

        // For "rep" (any case), oaMaterial holds [0] the RSA key bytes, [1] its password and [2]
        // the CA certificate DER. Otherwise the CA files are read from caLocation, and
        // oaMaterial[1] is still the CA key password.
        if(caLocation.equalsIgnoreCase("rep"))
        {
            if(isDebug){debug("genPKCS12:: enter in REP");}

            caCert = new X509((byte[])oaMaterial[2]);/* CA material from the repository */

            if(isDebug){debug("genPKCS12:: caCert = "+caCert);}

            if(isDebug){debug("genPKCS12:: begin create ca key");}

            byte[] byAryKey = (byte[])oaMaterial[0];
            if(isDebug){debug("genPKCS12:: byAryKey ="+byAryKey);}
		    if(isDebug){debug("genPKCS12::ca pwd ="+(String)oaMaterial[1]);}
            
		    RSAPrivateKey privateKey = new RSAPrivateKey(byAryKey);
            if(isDebug){debug("genPKCS12::rsa private key ="+privateKey);}

		    PrivateKeyPKCS8 caPrivateKeyPKCS8_2 = new PrivateKeyPKCS8((String)oaMaterial[1], privateKey);
            if(isDebug){debug("genPKCS12:: end create pkcsKey = "+caPrivateKeyPKCS8_2);}

		    caKey = caPrivateKeyPKCS8_2.getKey();
            if(isDebug){debug("genPKCS12:: caKey = "+caKey);}

        }//end-if
        else
        { /* CA material from files in caLocation */
    		String caCertPlace = CA_CERT_DER;
    		String caKeyPlace = ENC_CA_KEY_DER;
            
    		String slash = (String)System.getProperties().get("file.separator");
            caPlace = caLocation;
    		caCertPlace = caPlace + slash + CA_CERT_DER;
    		caKeyPlace = caPlace + slash + ENC_CA_KEY_DER;		

            caCert = new X509(new FileInputStream(caCertPlace));
            caPrivateKeyPKCS8 = new PrivateKeyPKCS8((String)oaMaterial[1], new FileInputStream(caKeyPlace));
            caKey = caPrivateKeyPKCS8.getKey();
            debug("genPKCS12:: end (in file) create ca key");
        }//end-else

        //serial number
        BigInteger serial = new BigInteger(Verifier.generateSeedStr());
        
		ByteArrayInputStream userReqStream = new ByteArrayInputStream(userReqDER);

		// generate the X509 certificate from user certificate request
		CertificateRequest request = new CertificateRequest(userReqStream);
        
        AttributeSet attributes = request.getAttributes();

        if(attributes != null)
        {
            debug("Cert Request Attributes:");
            for(Enumeration e = attributes.types(); e.hasMoreElements(); )
            {
                ASN1ObjectID attrOID = (ASN1ObjectID)e.nextElement();
                debug(" " + attrOID);
            }//end-for
        }//end-if

		X509 x509Cert = new X509(request, caCert, caKey, serial, validDays);
        
        // Subtracts 24 * 3600 * 1000 = 86,400,000 ms, so the certificate is already valid on a
        // machine whose clock runs up to a day behind.
        Date startDate = new Date(System.currentTimeMillis() - (long) (24) * 3600 * 1000);//start one day in the past
        debug("Certificate Start Date: " + startDate.toString());
        x509Cert.setNotBeforeDate(startDate);
        
        X509ExtensionSet extensions = request.getExtensions();

        if(extensions != null)
        {
            // The extensions requested in genCertRequest are copied onto the issued certificate.
            // When the request carries none, the certificate keeps whatever the X509 constructor
            // set.
            x509Cert.setExtensions(extensions);
        }//end-if

		// build a PKCS#12 file that securely stores user's
		// 	- public key/private key
		//	- user certificate
		//	- Certificate chain
        
		// for importing the key, we need a privateKeyPKCS8
		PrivateKeyPKCS8 privateKeyPKCS8 = new PrivateKeyPKCS8(privatePasswd
							, new ByteArrayInputStream(userKeyDER));
		PrivateKey rsaKey = privateKeyPKCS8.getKey();
		
		//A chain
		Vector chain = new Vector();
		// Order matters: the friendly name and local key ID are taken from element 0, and
		// createCertSafe gives only element 0 the key ID. The user certificate must therefore come
		// first.
		chain.addElement(x509Cert);
		chain.addElement(caCert);
		
		pkcs12Wallet = createPKCS12(rsaKey, chain, userReqStream);
		userReqStream.close();

	}


	/**
	 * Build a pkcs12 wallet from the private key and the certificate chain
	 */
	public byte[] createPKCS12(PrivateKey privateKey, Vector certChainVector, InputStream reqIn) throws IOException{
		byte[] b = null;
		PKCS12 p12 = new PKCS12();
		
		PrivateKey rsaKey = privateKey;
		Vector chain = certChainVector;


		// privatePasswd protects both the PKCS#12 container and the PKCS#8 user key.
		p12.setPassword(privatePasswd);
		byte[] localKeyID  = null;
		String friendlyName = null;
		/*********************
		// create friendly names fields
		********************/
		if(chain.size() > 0){
			friendlyName = createFrienlyName((X509)chain.elementAt(0));
		}

		/*********************
		// create local key id fields
		********************/		
		if(chain != null && chain.size()>0){
			try{ 
				localKeyID = createLocalKeyID(chain);
			} catch(Exception exc){
			}
		}

		createKeyAuthSafe(p12,rsaKey, friendlyName, localKeyID);
		createCertSafe(chain, p12, mode, localKeyID, friendlyName);

		//finish building the PKCS#12 object and output bytes
		
		try{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
		
			p12.output(out);
			b = out.toByteArray();
			out.close();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		// Returns null when output fails, because the exception is only printed. getWallet and
		// createPKCS12File then throw "wallet is null".
		return b;
	}


	// Create the key store.
	//privateKey is the  associated key for the first X.509 cert in the chain
	// localKeyID is an ID that is used to associate the privateKey and the cert in the  store  
	void createKeyAuthSafe(PKCS12 pfx, PrivateKey  privateKey,  String friendlyName, byte[] localKeyID){
		PrivateKey rsaKey = privateKey;

		PKCS12Safe safe  = new PKCS12Safe(pfx, mode);
		PKCS12Bag     bag  = new PKCS12KeyBag(safe, rsaKey);
	
		if(localKeyID != null)
			bag.setLocalKeyID(localKeyID);//associates the private key with the cert in the store
		if(friendlyName != null)
			bag.setFriendlyName(friendlyName);//a friendly name for the key
		safe.addBag(bag);
	
		pfx.addAuthSafe(safe);
	}

	//an ID that is used to associate the privateKey and the cert in the  store  
	//calculate the digest  of the first cert in the chain as the local key id
	byte[] createLocalKeyID(Vector chainCerts) throws AlgorithmIdentifierException{
		MessageDigest md = null;
		try{ 
			md = MessageDigest.getInstance(AlgID.sha_1) ;
		} 
		catch(Exception exc){}

		// The SHA-1 digest of the first certificate's DER links the key bag and the cert bag. If
		// the digest cannot be created or computed, createPKCS12 swallows the error and neither
		// bag gets a key ID.
		return md.computeDigest(((X509)chainCerts.elementAt(0)).getEncoded());
	}

	//Get a friendly name for the certificate
	String createFrienlyName(X509 cert){
		// Uses the subject CN value when present, and otherwise the whole subject text.
		ASN1Object OAcn = cert.getSubject().getAttributeValue(PKIX.id_at_commonName);
		if( OAcn != null)
			return OAcn.toString();
		else
			return cert.getSubject().toString();
	}



	// Create the certificate store
	// Build a safe of cert bags for each cert in the chain, the first cert added last
	// The local key ID is an ID that is used to associate the privateKey and the cert in the  store  
	// The friendly name is a friendly name for the key associated with the cert 
	public void createCertSafe(Vector chainVector, PKCS12 pfx, int mode, byte[] localKeyID, String friendlyName){
		Vector chain = chainVector;
		int m = mode;

		//add the cert bag 
		if(chain != null && chain.size() > 0){
			PKCS12Safe safe = new PKCS12Safe(pfx, m);
			// The loop stops before index 0, so the first certificate is added last and carries
			// the key ID and friendly name. With a single certificate the loop does not run.
			for(int i=chain.size()-1; i >0; i--)
			{ 
			    safe.addBag(new PKCS12CertBag(safe,  (X509)chain.elementAt(i)));
			}
			X509 cert = (X509)chain.elementAt(0);
			PKCS12Bag bag = new PKCS12CertBag(safe, cert);
		
			if(localKeyID != null)
				bag.setLocalKeyID(localKeyID);//associates the private key with the cert in the store
			if(friendlyName != null)
				bag.setFriendlyName(friendlyName);//a friendly name for the key
			safe.addBag(bag);
			pfx.addAuthSafe(safe);
		}

	}
	
	public void printAttributes()
	{
		debug("printAttributes:");
		debug("country="+country);
		debug("state="+state);
		debug("org="+org);
		debug("unit="+unit);
		debug("cn="+cn);
		debug("email="+email);
	}

	public void debug(String s){
		System.out.println("PhaosWallet: "+s);
	}

}
