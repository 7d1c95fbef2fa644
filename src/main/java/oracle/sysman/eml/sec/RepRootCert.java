/*
 * Fetches the root CA certificate and returns it as PEM text. The source is the repository
 * database through the EM_SEC.GET_CA stored procedure or, when system property emConsoleMode is
 * STANDALONE, the file b64certificate.txt under the rootKeyDir directory. The constructor picks
 * the mode once and, in repository mode, loads the repository connection settings; getRepRootCert
 * then sends each lookup to the matching source. main is a command-line entry: -displayCert prints
 * the PEM, -saveCert writes it to a file, and with no arguments the exit status tells whether a
 * certificate could be read.
 */
package oracle.sysman.eml.sec;

import com.phaos.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.sql.Blob;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Properties;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.util.crypt.Verifier;
import oracle.sysman.util.jdbc.ConnectionHelper;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.pref.PrefUtil;

public class RepRootCert implements SecConstants {

	/**
	 * Repository connection settings; left null in standalone mode, where only the filesystem
	 * lookup runs.
	 */
	private Properties m_repProp = null;
	/**
	 * Set once by the constructor from emConsoleMode and never changed, so it fixes the
	 * certificate source for every later lookup.
	 */
	private boolean m_standAloneConsoleCA = false;

	public RepRootCert() throws Exception {

		String conMode = System.getProperty("emConsoleMode");
		if(conMode!=null && conMode.equalsIgnoreCase(
				"STANDALONE")) {
			m_standAloneConsoleCA = true;
		}

		if(!m_standAloneConsoleCA) {

			String repProp = null;
			repProp = (String) (System.getProperties().get(
					"repositoryPropertiesFile"));
			// Only repository mode needs this property, so in standalone mode a missing path does
			// not stop construction.
			if (repProp == null || repProp.length() <= 0) {
				throw new Exception("no property repositoryPropertiesFile");
			}
			m_repProp = PrefUtil.readRepositoryInfo(repProp);
		}
		System.out.println("RepRootCert StandAlone Mode = "+m_standAloneConsoleCA);
	}

	/**
	 * Returns null both when the lookup throws and when no certificate bytes come back. Otherwise
	 * the base64 text is wrapped in PEM BEGIN/END marker lines with a trailing newline.
	 */
	public String getRootCertB64() {

		byte[] certBytes;
		String B64 = null;
		String crt = null;
		try {
			certBytes = getRepRootCert();
			if (certBytes != null) {
				crt = Utils.toBase64(certBytes, true);
				B64 = "-----BEGIN CERTIFICATE-----\n"
				+ crt
				+ "-----END CERTIFICATE-----"
				+ "\n";
			}
		} catch (Exception e) {
			B64 = null;
		}
		return B64;
	}

	/**
	 * A lookup that throws counts the same as one that returns no bytes: both give false.
	 */
	private boolean isRootCAStored()
	{
		byte[] certBytes;
		boolean rv = false;
		try {
			certBytes = getRepRootCert();
			if(certBytes != null) {
				rv = true;
			}
		} catch (Exception e) {
			rv = false;
		}
		return rv;
	}

	/**
	 * The password comes from the rootPassword system property, passed through Verifier.decypher,
	 * when that property is set and non-empty; otherwise the emdRepPwd value from the properties
	 * file is used as is.
	 */
	private byte[] getRepRootCertByRepository() throws Exception {

		byte[] certBytes = null;
		OracleConnection conx = null;
		OracleCallableStatement cstmt = null;

		String repUser = m_repProp
		.getProperty("oracle.sysman.eml.mntr.emdRepUser");
		String repPwdEnc = null;

		repPwdEnc = System.getProperty("rootPassword");		
		String repPwd = null;
		if(repPwdEnc!=null && repPwdEnc.length() > 0)
			repPwd = Verifier.decypher(repPwdEnc);
		else
			repPwd = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepPwd");

		String repConnectStr = m_repProp
		.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

		// With no full connect descriptor configured, one is built from server, port and SID; for
		// example, host h, port 1521 and SID s give (HOST=h)(PORT=1521) and (SID=s) inside the
		// descriptor.
		if (repConnectStr == null || repConnectStr.length() < 1) {
			String repServer = m_repProp
			.getProperty("oracle.sysman.eml.mntr.emdRepServer");
			String repServerPort = m_repProp
			.getProperty("oracle.sysman.eml.mntr.emdRepPort");
			String repSID = m_repProp.getProperty("oracle.sysman.eml.mntr.emdRepSID");
			repConnectStr = MessageFormat.format(
					"(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST={0})(PORT={1})))(CONNECT_DATA=(SID={2})))", repServer,
					repServerPort, repSID);
		}

		String url = "jdbc:oracle:thin:@" + repConnectStr;

		try {
			Class.forName("oracle.jdbc.driver.OracleDriver");
			String sql = "BEGIN EM_SEC.GET_CA(?,?,?); END;";

			conx = (OracleConnection) ConnectionHelper.getConnection(url, repUser, repPwd);
			if (conx != null) {
				cstmt = (OracleCallableStatement) conx.prepareCall(sql);
				if (cstmt != null) {
					cstmt.clearParameters();
					// GET_CA has three OUT parameters and all must be registered, but only the
					// third, the certificate BLOB, is read here; the BLOB in position 1 and the
					// string in position 2 are ignored.
					cstmt.registerOutParameter(1, Types.BLOB);
					cstmt.registerOutParameter(2, Types.VARCHAR);
					cstmt.registerOutParameter(3, Types.BLOB);

					cstmt.execute();
					Blob certBlob = null;
					certBlob = cstmt.getBlob(3);
					if (certBlob != null) {

						// Blob positions start at 1, and the whole length is read in one call,
						// cast to int.
						int certLen = (int) certBlob.length();
						certBytes = certBlob.getBytes(1, certLen);
					}
				}
			}
		} catch (Exception e) {
			// The caller receives only the text of the original exception, not its stack trace.
			throw new Exception(e.toString());
		} finally {
			JDBCUtil.close(conx, cstmt);
		}

		return certBytes;
	}

	/**
	 * Reads the whole file into an array sized by file.length(). The loop is needed because read
	 * can return fewer bytes than asked; it stops at end of stream (-1), and a short read then
	 * raises IOException.
	 */
	private static byte[] getBytesFromFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);

		// Get the size of the file
		long length = file.length();
		byte[] bytes = new byte[(int) length];

		int offset = 0;
		int numRead = 0;
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}

		// Ensure all the bytes have been read in
		if (offset < bytes.length) {
			throw new IOException("Overflow! " + file.getName());
		}

		is.close();
		return bytes;
	}

	/**
	 * Parses rootKeyDir/b64certificate.txt through SecUtil.getCertificateList and returns the DER
	 * encoding of the first certificate. The result is null when the list is empty, and an
	 * exception is thrown when rootKeyDir is unset.
	 */
	private byte[] getRepRootCertByFilesystem() throws Exception {

		Certificate[] chain = null;
		byte[] rv = null;

		// Read the root certificate from the root key directory
		String keyDir = System.getProperty("rootKeyDir");
		if (keyDir != null) {

			String fileSeparator = (String) System.getProperties().get(
			"file.separator");
			String b64PemCaCertFilename = keyDir + fileSeparator
			+ "b64certificate.txt";
			File b64CertificateFile = new File(keyDir + fileSeparator
					+ "b64certificate.txt");
			System.out.println("RepRootCert Reading from file "
					+ b64CertificateFile.getAbsolutePath());

			chain = SecUtil.getCertificateList(b64PemCaCertFilename);
			if (chain.length > 0) {
				rv = chain[0].getEncoded();
			}
		} else {
			throw new Exception("missing property: rootKeyDir");
		}
		return rv;
	}
	
	private byte[] getRepRootCert() throws Exception {

		if(!m_standAloneConsoleCA) {
			return getRepRootCertByRepository();
		} else {
			return getRepRootCertByFilesystem();
		}
	}

	public static void main(String[] args) throws Exception {

		// Exit status 1 unless a branch below sets 0.
		int ret = 1;

		SecUtil.initLogging();
		RepRootCert repRootCert = new RepRootCert();

		if (repRootCert != null) {

			// With any argument the status is 0, even when no certificate was found or the option
			// is not recognised.
			if(args.length > 0) {
				String B64 = repRootCert.getRootCertB64();

				if (args[0].equalsIgnoreCase("-displayCert")) {
					if(B64 != null) {
						System.out.print(B64);
					}				
				} else if(args[0].equalsIgnoreCase("-saveCert")) {
					// -saveCert takes the output path as the second argument; nothing is written
					// when no certificate was obtained.
					String certFile = args[1];
					if(B64 != null) {
						FileOutputStream outFile = new FileOutputStream(new File(certFile));
						outFile.write(B64.getBytes());
						outFile.close();
					}
				}
				ret = 0;
			} else {
				// With no arguments the exit status reports presence: 0 when certificate bytes
				// could be read, 1 otherwise.
				boolean bCAStored = repRootCert.isRootCAStored();
				if(bCAStored) 
					ret = 0;
				else
					ret = 1;
			}
		}

		System.exit(ret);
	}
}
