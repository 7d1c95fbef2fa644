/*
 * Command-line tool that rewrites one key in the properties file named by system property
 * repositoryPropertiesFile; main uses its single argument as the new console HTTPS port.
 * setPropertyValue loads the whole file, rejects keys not already present, and stores the updated
 * set back to the same path.
 */
package oracle.sysman.eml.sec;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SetProperty 
{
	final static public String HTTPS_PORT = "oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort";
	final static public String REP_PROP ="repositoryPropertiesFile";
	String repostoryProperties = null;
	
	public SetProperty() throws Exception
	{
		// A missing or empty path is rejected here, so setPropertyValue always has a path to open.
		repostoryProperties = (String) (System.getProperties().get(REP_PROP));
		
		if (repostoryProperties== null ) {
			throw new Exception("no property repositoryPropertiesFile");
		}
		
		if (repostoryProperties.length()<= 0){
			throw new Exception("no property repositoryPropertiesFile");
		}
	}
	
	public void setHTTPSPort(String port)  throws FileNotFoundException, IOException
	{
		setPropertyValue(HTTPS_PORT, port);		
	}
	
	
	/**
	 * The key must already exist; otherwise the method throws an IOException whose text mentions
	 * the HTTPS port whatever key was asked for. Properties.store rewrites the file in its own
	 * format, so the file's original comments and key order are not kept.
	 */
	public void setPropertyValue(String propName, String value)  throws FileNotFoundException, IOException
	{
		Properties prop = new Properties();
		
		prop.load(new FileInputStream(this.repostoryProperties));
		{
			String a = null;
			{
				a = prop.getProperty(propName);
	
				if (a == null ) {
					throw new IOException("https port not found in file");
				}	
			}

			prop.setProperty(propName, value);

			prop.store(new FileOutputStream(this.repostoryProperties), null);
		}	
	}
	
	public static void main(String[] args)
	{
		String emd_password = null;
		int ret = 0;

		// Exactly one argument is accepted; any other count prints a usage error and exits with 1.
		if (args.length == 1) {
			try {
				emd_password = args[0];
				SetProperty sp = new SetProperty();
				sp.setHTTPSPort(emd_password);
			} catch(Exception e) {
				System.out.println(e.toString());
				ret = 1;
			}
		} 
		else {
			System.out.println("InstallPassword: wrong args!");
			ret = 1;
		} 

		System.exit(ret);	
	}	
}
