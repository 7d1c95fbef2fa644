package oracle.sysman.eml.ecm.cloneHome;

import java.io.File;
import java.io.FilenameFilter;
import java.util.StringTokenizer;

import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiix.OiixPlatform;

public class CentralClonerStage
{
	// Valid Home Type Values
	public static final String DB_HOME_TYPE = "db";
	public static final String IAS_HOME_TYPE = "ias";
	
	// Private constants
	private static final String DB_VERSION_PREFIX = "9.2.";
	private static final String IAS_VERSION_PREFIX = "9.0.4.";
	private String m_ouiPlatformId;
	private String m_homeType;
	private String m_homeVersionPrefix;
	
	/**
	 * Throws IllegalArgumentException unless the home type is "db" or "ias" and the platform id
	 * parses as an integer accepted by OiixPlatform.
	 */
	public CentralClonerStage(String sHomeType, String sOuiPlatformId)
	{
		// Set home type
		m_homeType = sHomeType;
		
		if (DB_HOME_TYPE.equals(m_homeType))
		{
			m_homeVersionPrefix = DB_VERSION_PREFIX;
		}
		else if (IAS_HOME_TYPE.equals(m_homeType))
		{
			m_homeVersionPrefix = IAS_VERSION_PREFIX;
		}
		else
		{
			throw new IllegalArgumentException();
		}
		
		// Set Oui platform
		m_ouiPlatformId = sOuiPlatformId;
		
		try
		{
			OiixPlatform.validatePlatform(Integer.parseInt(sOuiPlatformId));
		}
		catch (Throwable t)
		{
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Returns null unless exactly one entry containing "ClonerStage_9." exists in
	 * ORACLE_HOME/sysman/clonerStage/<type>/p<platform>.
	 */
	public String getPath()
	{
		String sRet = null;
		
		// Create path to zip directory
		String sHomeType = System.getProperty("ORACLE_HOME", null) +
			File.separator +
			"sysman" +
			File.separator +
			"clonerStage" +
			File.separator +
			m_homeType +
			File.separator +
			"p" + 
			m_ouiPlatformId;
		
		// Find the single stage folder
		String[] sClonerStages = new File(sHomeType).list(new FilenameFilter()
			{
	    		public boolean accept(File fFile, String sFileName)
				{
	        		return new File(sFileName).getName().indexOf("ClonerStage_9.") != -1;
	    		}
			});
		
		if ((null != sClonerStages) &&
			(1 == sClonerStages.length))
		{
			sRet =
				sHomeType +
				File.separator +
				sClonerStages[0];
		}
		
		return sRet;
	}
	
	public String getHighestSupportedVersion()
	{
		String sRet = null;
		
		String sPath = getPath();
		
		if (null != sPath)
		{
			// Get file
			File fCsClonerStage = new File(sPath);
			
			// Get file name
			String sName = fCsClonerStage.getName();
			
			// Strip out location information
			sName = sName.substring(sName.indexOf('_') + 1, sName.lastIndexOf('.'));
			
			sRet = sName;
		}
		
		return sRet;
	}
	
	/**
	 * Estimates the size in KB as (512 + 3 × zip size) / 1024, e.g. a 1,000,000-byte zip gives
	 * 2930. Returns -1 when no stage is found.
	 */
	public long getZipPlusExpandedSize()
	{
		long lRet = -1;
		
		// Get path to zip
		String sPath = getPath();
		
		if (null != sPath)
		{
			File fCsClonerStage = new File(sPath);
			lRet = 512L; // 512 bytes padding
			lRet += fCsClonerStage.length() * 3; // Zip size + exploded size = 3X zip size
			lRet = lRet / 1024L; // Bytes -> KB
		}
		
		return lRet;
	}
	
	/**
	 * True when the home version is not later than the stage version. Unparseable versions or a
	 * missing stage give false.
	 */
	public boolean supportsVersion(String sHomeVersion)
	{
		boolean bRet = false;
		
		// Get highest supported version
		String sCloonerStageVersion = getHighestSupportedVersion();
		
		// Continue if a cloner stage is available
		if (null != sCloonerStageVersion)
		{		
			try
			{
				// Evaluate whether the install version is more recent than the central cloner stage version
				bRet = !(new OiiiVersion(sHomeVersion, true).laterThan(new OiiiVersion(sCloonerStageVersion, true), false));
			}
			catch (Throwable t)
			{
				// Not a valid version
			}
		}
		
		return bRet;
	}
	
	/**
	 * Every token with the home-type prefix must be supported, and the first unsupported one ends
	 * the loop. With no matching token the result is false.
	 */
	public boolean supportsVersions(String sProductVersion)
	{
		boolean bRet = false;
				
		StringTokenizer stProductVersions = new StringTokenizer(sProductVersion, " ,");
		
		while (stProductVersions.hasMoreTokens())
		{
			String sVersion = stProductVersions.nextToken();
			
			// Eliminate any versions that are out of the supported product's version domain
			if (!sVersion.startsWith(m_homeVersionPrefix))
			{
				continue;
			}
			
			// Get the home support flag. If the home version is not supported by any one there
			// is no central cloner stage that will support it.
			bRet = supportsVersion(sVersion);
			if (!bRet)
			{
				break;
			}
		}
		
		return bRet;
	}
}
