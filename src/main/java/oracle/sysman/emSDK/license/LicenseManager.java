/*
 * Keeps the licensing rules for pages and the license data that each session reads from the
 * repository. init parses the configuration XML with the nested SAX handler, which fills types
 * with one Properties per element, grouped by element name. The License-typed entries then become
 * License objects in licensablePageDetails, keyed by "/" plus the page name. initRepositoryData
 * runs a stored procedure that returns three cursors. It stores the installed pack names, the pack
 * definitions and the target-type map as session attributes, which the request-based getters read
 * back. types is filled only while init parses, so the config getters and page lookups depend on
 * init having run.
 */
package oracle.sysman.emSDK.license;

import java.io.File;
import java.io.FileReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.xml.ReaderFactory;
import oracle.sysman.eml.license.License;
import oracle.sysman.eml.license.PackObject;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class LicenseManager implements Service
{

	private static final Category m_log = Category.getInstance (LicenseManager.class);

	/**
	 * Property file for License manager configuration.
	 */
	private Properties properties;

	/**
	 * Maps each XML element name to an ArrayList of Properties, one per occurrence of that
	 * element, holding its attributes; LicenseXMLReader writes it during parsing and destroy
	 * clears it.
	 */
	private Map types;

	/**
	 * License configuration file directory.
	 */
	private String configDir   = null;

	/**
	 * All license configuration details from configuration XML file.
	 */
	private HashMap licensablePageDetails = null;

	/**
	 * Reads the licensing configuration file and registers the licensable pages.
	 * 
	 * @param servletUrl the servlet context
	 * @throws Exception if the web application root cannot be resolved
	 */
	public void init (ServletContext servletUrl) throws Exception 
	{
		// The directory is resolved only once, so a later init keeps the path already set.
		if (configDir == null)
		{
			// getRealPath returns null when the container cannot map the application root to a
			// file path, and then no config path can be built.
			String webHomeDir = servletUrl.getRealPath("/");
			if (webHomeDir == null)
			  throw new IllegalStateException("Environment vairable ORACLE_HOME is null.");
			// The path ends with a separator, so the file name can be appended directly.
			configDir =  webHomeDir + File.separator + "WEB-INF"+ File.separator + "config"+ File.separator;
		}
		System.getProperty("oracle.sysman.emSDK.svlt.ConsoleMode");

		ReaderFactory readerFactory=ReaderFactory.instance();
		XMLReader reader	=	null;
		InputSource in    = null;

		String aConfigXML = "emlicensing.xml";

		// A parse or file failure is only printed, and init then goes on with whatever elements
		// were collected, possibly none.
		try
		{
			reader=readerFactory.getReader();
			reader.setContentHandler(new LicenseXMLReader (this));
			in=new InputSource(new FileReader(configDir+aConfigXML));
			reader.parse(in);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			// The pooled reader goes back to the factory whether or not parsing succeeded.
			if(reader!=null)
				readerFactory.returnReader(reader);
		}
		// The map is replaced on every init, so pages registered by an earlier init are dropped.
		this.licensablePageDetails = new HashMap(5);
		Properties[] a= getConfigOfType(License.LICENSE);
		String aPageName, aTargetValidation, aPacksList, aHiddenParams;
		// a is null when the file had no element with the License type name, and the null check
		// then makes the loop run zero times.
		for (int i = 0; a != null && i < a.length; i++)
		{
			aPageName = a [i].getProperty (License.PAGE_NAME);
			aTargetValidation  =a [i].getProperty(License.TARGET_VALIDATION);
			aPacksList=a [i].getProperty (License.PACKAGES_LIST);
			aHiddenParams = a [i].getProperty (License.COMPARE_PARAMS);
			// Entries with a blank page name or a blank pack list are not registered.
			if (aPageName != null && aPageName.trim().length() !=0)
			{
				if (aPacksList != null  && aPacksList.trim().length() !=0)
				{
					// The map was just emptied, so this lookup only finds a page added earlier in
					// this same loop; a repeated page name updates that License instead of adding
					// a second one.
					License aLicenseTmp = getLicensablePageDetails(servletUrl, "/" + aPageName);

					if (aLicenseTmp == null )
						aLicenseTmp = new License();
					
					aLicenseTmp.setPageName(aPageName);
					aLicenseTmp.setValidation(aTargetValidation);
					aLicenseTmp.setPacksList (aPacksList);
					aLicenseTmp.setCompareParameters(aHiddenParams);
					addLicensePage ("/" + aPageName, aLicenseTmp );
					if (m_log.isDebugEnabled())
						m_log.debug("Licensing Page : " + aPageName);
				}
			}
		}
	}

	/**
	 * Loads the license setup, pack definitions and licensable target types
	 * from the repository and stores them in the session.
	 */
	public void initRepositoryData( HttpServletRequest request ) throws SQLException

	{
		//here read anything required from database connectoin servlet
		Vector licenseSetupDetails = 	new Vector(5);
		HashMap licensePackDetails	= new HashMap(5);
		HashMap licensableTypeMapDetails	=new HashMap(5);
		ServletContext servletUrl	=	(ServletContext)request.getSession().getServletContext() ;
		HttpSession session = request.getSession(); 
		ConnectionService svc=null;
		OracleConnection con	=	null;
		OracleCallableStatement stmt=null;;
		ResultSet packDefinitionsRS=null;
		ResultSet packNamesRS=null;
		ResultSet typesRs	=	null;

		// The procedure fills three cursor out-parameters: 1 holds the pack names, 2 the pack
		// definitions and 3 the target-type mapping.
		String sql="begin mgmt_license.get_licenses_data(?, ?, ?); end;";
		
		// Connections come from the ConnectionService registered with the servlet context and are
		// obtained per request.
		svc	=	(ConnectionService)ServiceUtil.getService( servletUrl , ConnectionService.class.getName() );

		try
		{
			con=(OracleConnection)svc.getConnection( request );
			stmt=(OracleCallableStatement)con.prepareCall( sql );
			// populate paramaters
			stmt.clearParameters();
			stmt.registerOutParameter( 1, OracleTypes.CURSOR);
			stmt.registerOutParameter( 2, OracleTypes.CURSOR);
			stmt.registerOutParameter( 3, OracleTypes.CURSOR);
			// runs a statement
			stmt.execute();
			
			// get resultset from the procedure call
			packNamesRS=(ResultSet)stmt.getCursor( 1 );
			packDefinitionsRS=(ResultSet)stmt.getCursor( 2 );
			typesRs	=	(ResultSet)stmt.getCursor( 3 );
			
			//read all the licensable packs data from the result set
			setPackDefinitions( packDefinitionsRS, licensePackDetails );
			setLicensableTargetTypes( typesRs, licensableTypeMapDetails );
			//read package names from the result set
			setAdminSetup( packNamesRS, licenseSetupDetails );
			
			//add all of the above to HttpSession
			session.setAttribute( "licenseSetupDetails", licenseSetupDetails );
			session.setAttribute( "packDefinitions", licensePackDetails );
			session.setAttribute( "licensableTypeMapDetails", licensableTypeMapDetails );

		}
		catch ( SQLException e )
		{
			// A database failure is printed and not rethrown, so the session attributes stay unset
			// and the request getters below return null for this session.
			e.printStackTrace();
		}
		finally
		{
			// Each cursor, then the statement and the connection, is closed on success or failure.
			JDBCUtil.close( packDefinitionsRS );
			JDBCUtil.close( typesRs );
			JDBCUtil.close( con, stmt, packNamesRS );
		}

	}

	/**
	 * Appends each pack_name in cursor order; duplicates are kept, and a null cursor leaves the
	 * Vector empty.
	 */
	private void setAdminSetup( ResultSet rs, Vector licenseSetupDetails ) throws SQLException
	{
		String packName=null;
		while ( (rs!=null) && ( rs.next ()) )
		{
			packName=rs.getString( rs.findColumn( "pack_name" ) );
			licenseSetupDetails.add( packName );
		}

	}

	/**
	 * Builds one PackObject per row, keyed by pack_label; a repeated label replaces the earlier
	 * pack.
	 */
	private void setPackDefinitions( ResultSet rs, HashMap licensePackDetails ) throws SQLException
	{
		String packLabel=null;
		String packDisplayLabel=null;
		String packDisplayLabelNlsId=null;
		String description=null;
		String descriptionNlsId=null;
		String targetType=null;

		while ( ( rs!= null ) && ( rs.next ()) )
		{
			PackObject pack=new PackObject();
			packLabel=rs.getString( rs.findColumn( "pack_label" ) );
			targetType=rs.getString( rs.findColumn( "target_type" ) );
			packDisplayLabel=rs.getString( rs.findColumn( "pack_display_label" ) );
			packDisplayLabelNlsId=rs.getString( rs.findColumn( "pack_label_nlsid" ) );
			description=rs.getString( rs.findColumn( "pack_description" ) );
			descriptionNlsId=rs.getString( rs.findColumn( "pack_description_nlsid" ) );
			pack.setPackLabel( packLabel );
			pack.setPackLabelNlsId( packDisplayLabelNlsId );
			pack.setTargetType( targetType );
			pack.setPackDisplayLabel( packDisplayLabel );
			pack.setPackDescription( description );
			pack.setPackDescriptionNlsId( descriptionNlsId );
			licensePackDetails.put( packLabel, pack );
		}
	}

	/**
	 * Maps each target_type to its pack_target_type; a later row for the same target type
	 * overwrites the earlier one.
	 */
	private void setLicensableTargetTypes( ResultSet rs, HashMap licensableTypeMapDetails ) throws SQLException
	{
		String mapTargetType=null;
		String packTargetType=null;
		while ( ( rs!= null ) && ( rs.next ()) )
		{
			mapTargetType=rs.getString( rs.findColumn( "target_type" ) );
			packTargetType=rs.getString( rs.findColumn( "pack_target_type" ) );
			licensableTypeMapDetails.put( mapTargetType, packTargetType );
		}
	}

	/**
	 * Drops the properties and the parsed element table, but keeps licensablePageDetails and
	 * configDir.
	 */
	public void destroy ()
	{
		if (properties != null)
		{
			properties = null;
		}
  	if(types != null)
	  {
		types = null;
	  }
	}

	public String getConfigDirectory()
	{
    return configDir;
	}

	public String getProperty (String name)
	{
		// properties starts null and is created only by setProperty, so every lookup returns null
		// until then.
		return properties == null ? null : properties.getProperty (name);
	}

	public String getProperty (String name, String defaultValue)
	{
		String value = getProperty (name);
		return value == null ? defaultValue : value;
	}

	public int getIntProperty (String name, int defaultValue)
	{
		// A missing or non-numeric value falls back to defaultValue; for example "12a" yields
		// defaultValue.
		String valueStr = getProperty (name);
		if (valueStr == null)
			return defaultValue;
		try
		{
			return Integer.parseInt (valueStr);
		}
		catch (NumberFormatException e)
		{
			return defaultValue;
		}
	}

	public Boolean getBooleanProperty (String aName, Boolean aDefaultValue)
	{
		// Boolean.valueOf turns only a case-insensitive "true" into TRUE and any other text into
		// FALSE, so the default is used only when the property is absent.
		String value = getProperty (aName);
		if (value == null)
			return aDefaultValue;
		try
		{
			return Boolean.valueOf (value);
		}
		catch (Exception e)
		{
			return aDefaultValue;
		}
	}

	/**
	 * Returns the integer property, clamped to the given bounds when they are not null.
	 */
	public int getIntProperty (String name, int defaultValue, Integer minValue, Integer maxValue)
	{
		// The default is clamped too. Example: value 50 with min 1 and max 10 gives 10; a null
		// bound is not applied.
		int value = getIntProperty (name, defaultValue);
		if (minValue != null && value < minValue.intValue ())
			value = minValue.intValue ();
		if (maxValue != null && value > maxValue.intValue ())
			value = maxValue.intValue ();
		return value;
	}

	public void setProperty (String name, String value)
	{
		if (properties == null)
			properties = new Properties ();
		properties.setProperty (name, value);
	}

	public Enumeration getPropertyNames ()
	{
		return properties == null ? null : properties.propertyNames ();
	}

	/**
	 * Returns the parsed element names in HashMap order, or null before any element was read.
	 */
	public String[] getConfigTypes ()
	{
		if (types == null)
			return null;
		Object objSet []	= types.keySet ().toArray ();
		String	result [] = new String [objSet.length];
		System.arraycopy (objSet, 0, result, 0, objSet.length);
		return result;
	}

	/**
	 * getConfigOfType
	 * @param name java.lang.String
	 * @return Properties[]
	 */
	public Properties[] getConfigOfType (String name)
	{
		// Returns a new array of the Properties collected for that element, in document order, or
		// null if no such element occurred; the Properties objects themselves stay shared with
		// types.
		ArrayList objSet = (ArrayList) types.get (name);
		if (objSet == null)
			return null;
		Object  objArr []	= objSet.toArray ();
		Properties	result [] = new Properties [objArr.length];
		System.arraycopy (objArr, 0, result, 0, objArr.length);
		return result;
	}

	/**
	 * A null key or License is ignored, and a later call for the same page replaces the earlier
	 * License.
	 */
	public void addLicensePage( String pageName, License aLicenseDetails )
	{
		if (pageName == null || aLicenseDetails == null )
			return;
		this.licensablePageDetails.put(pageName,aLicenseDetails);
	}

	public License getLicensablePageDetails(ServletContext servletUrl, String pageName)
	{
		// servletUrl is unused, and the lookup needs the exact key including the leading slash.
		return ( License)this.licensablePageDetails.get(pageName);
	}

	public boolean hasAllPacks(HttpServletRequest request)
	{
		Vector aLicenseSetupDetails;
			aLicenseSetupDetails = getLicenseSetupDetails(request);
		// Returns true only when the session holds exactly five installed pack names, as stored by
		// initRepositoryData.
		if(aLicenseSetupDetails.size()==5)
					return true;
			else return false;
	}

   /**
   getLicenseSetupDetails
         @param request javax.servlet.http.HttpServletRequest
         @return Vector
      */
	public Vector getLicenseSetupDetails(HttpServletRequest request)
	{
		HttpSession session=request.getSession();
	    Vector v= (Vector)session.getAttribute("licenseSetupDetails");
	    return v;
	}

	public HashMap getTypeMapDetailsMap(HttpServletRequest request)
	{
		HttpSession session=request.getSession();
		HashMap h= (HashMap)session.getAttribute("licensableTypeMapDetails");
		return h;
	}

	/**
	getPackDefinitions
	@param request javax.servlet.http.HttpServletRequest
	@return HashMap
	*/
	public HashMap getPackDefinitions(HttpServletRequest request)
	{
		HttpSession session=request.getSession();
		HashMap h= (HashMap)session.getAttribute("packDefinitions");
		return h;
	}

	/**
	getAPackDefinition
	@param request javax.servlet.http.HttpServletRequest
	@param packName java.lang.String
	@return PackObject
	*/
	public PackObject getAPackDefinition(HttpServletRequest request, String packName)
	{
		HashMap packMap=getPackDefinitions(request);
		return (PackObject)packMap.get(packName);
	}

	/**
	getTargeTypeOfAPack
	@param request javax.servlet.http.HttpServletRequest
	@param packName java.lang.String
	@return String
	*/
	public String getTargeTypeOfAPack(HttpServletRequest request, String packName)
	{
		PackObject packObject=getAPackDefinition(request,packName);

		// An unknown pack yields an empty string rather than null.
		if(packObject==null)
			return "";

		return packObject.getTargetType();
	}

	/**
	 * Returns true if the license has no compare parameters or if any
	 * "key=value" compare parameter matches the given parameters.
	 */
	public boolean isParamsMatched(License aLicense, HashMap paramsMap)
	{
		boolean bChecked=false;
		Vector v=aLicense.getCompareParameters();

		if(v==null)
			return true;

		// Each entry is "key=value"; an entry without "=" or starting with "=" is skipped.
		// Example: with entries type=host and name=db, params {type=host} match on the first entry
		// and give true, while {type=oracle_database} matches neither and gives false.
		for(int i=0; i< v.size(); i++)
		{
			String line =(String)v.elementAt(i);
			int pos=line.indexOf("=");
			if (pos > 0)
			{
				String keyParam=line.substring(0, pos);
				String valueParam=line.substring(pos+1, line.length());
				String keyValue=(String)paramsMap.get(keyParam);
				if(keyValue!=null && keyValue.equals(valueParam))
				{
					bChecked=true;
					break;
				}
			}
		}
		return bChecked;
	}

    /**
     * Collects the attributes of each element, grouped by element name, into types.
     */
    private static class LicenseXMLReader extends DefaultHandler
    {
		/**
		 * The manager whose types table this handler fills directly.
		 */
		private final LicenseManager owner;
		
		private LicenseXMLReader (LicenseManager manager)
		{
			owner = manager;
		}

        public void startDocument()
        {
        }

        public void endDocument()
        {
        }

        public void startElement(String url, String name, String qname, Attributes attr)
        {
        	// Every element, the root included, gets its own Properties even when it has no
        	// attributes; two License elements, for example, add two Properties under the same
        	// key.
        	if(owner.types==null)
					owner.types = new HashMap ();

			ArrayList	als = (ArrayList) owner.types.get (name);
			if (als == null)
			{
				als = new ArrayList ();
				owner.types.put (name, als);
			}

			Properties props = new Properties ();
			als.add (props);

			int count = attr.getLength ();
			for (int i = 0; i < count; i++)
			{
				// Attributes are keyed by their local name and stored with their string values.
				props.setProperty (attr.getLocalName (i), attr.getValue (i));
			}
        }

        public void endElement(String url, String name, String qname)
        {
        }
    }

	/**
	 * getInstance
	 * @param servletUrl javax.servlet.ServletContext
	 * @return LicenseManager
	 */
	public static LicenseManager getInstance(ServletContext servletUrl)
	{
		// Returns the instance stored as a context attribute under the class name, or null if none
		// was stored there.
		return (LicenseManager) servletUrl.getAttribute (LicenseManager.class.getName ());
	}

}
