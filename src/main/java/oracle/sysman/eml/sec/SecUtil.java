package oracle.sysman.eml.sec;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import org.apache.log4j.BasicConfigurator;

/**
 * Helpers of the security programs and pages: password digests, reading
 * certificates, logging of the command-line programs.
 */
public class SecUtil
{
    private static boolean s_logging = false;

    /**
     * The MD5 digest of a string (its UTF-8 bytes) in lower-case hex.
     */
    public static String getMD5Str(String input)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer(digest.length * 2);
            for (int i = 0; i < digest.length; i++)
            {
                sb.append(Character.forDigit((digest[i] >> 4) & 0xf, 16));
                sb.append(Character.forDigit(digest[i] & 0xf, 16));
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e.toString());
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * The certificates of a file (PEM, base64 or DER; one or a chain), in
     * the order they stand there.
     */
    public static Certificate[] getCertificateList(String fileName)
        throws IOException, CertificateException
    {
        InputStream in = new FileInputStream(fileName);
        try
        {
            Collection certs = CertificateFactory.getInstance("X.509").generateCertificates(in);
            return (Certificate[]) certs.toArray(new Certificate[certs.size()]);
        }
        finally
        {
            in.close();
        }
    }

    /**
     * Logging of a command-line program to the console, set up once.
     */
    public static synchronized void initLogging()
    {
        if (!s_logging)
        {
            BasicConfigurator.configure();
            s_logging = true;
        }
    }
}
