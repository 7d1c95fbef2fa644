/*
 * Builds the breadcrumb links for the navigation factory registered under the name "management".
 * The link's type property, overridden by a targetType request parameter, is reduced to either
 * "oracle_emd" or "oracle_emrep". Root and management links are always present; the repository
 * entry and an Agents entry are added according to the user's view rights, with Agents marked
 * selected in the agent context.
 */
package oracle.sysman.eml.health;

import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.sec.auth.LoginUtil;

import org.apache.log4j.Category;

public class SystemHealthLinkFactory extends BaseLinkFactory implements HealthConstants
{
	private static final Category m_log = Category.getInstance( SystemHealthLinkFactory.class );
	public SystemHealthLinkFactory()
	{
		super();
		// This name is what ties the factory to the "management" selection links used in the
		// breadcrumbs.
		setName("management");
	}
	
	/**
	 * Returns the management navigation links.
	 * 
	 * @param servletContext servlet context object
	 * @param servletRequest servlet request object
	 * @param link link to build the navigation path for
	 * @return array of link objects
	 */
	public Link [] getNavigatorPath (ServletContext servletContext, HttpServletRequest servletRequest, Link link)
	{
		if(m_log.isInfoEnabled()) m_log.info("Entry");
	
    	// Delegates to the static builder so the same links can be produced without a factory
    	// instance.
    	return getManagementLinks(servletContext, servletRequest, link);
		
	}
	  /**
	   * The returned array order is root, management, then the optional repository and Agents
	   * entries.
	   */
	  public static Link[] getManagementLinks(ServletContext servletContext, 
			        HttpServletRequest servletRequest, 
			        Link linkObj)
	   	{		
	   		if(m_log.isInfoEnabled()) m_log.info("Entry");	   		
	   		String destination = null;
	   		Vector linkList = new Vector();
	   		String name         = linkObj.getName();
	   		String selected = "0";
	   		String ctxType = linkObj.getProperty("ctxType");
	   		String type    = linkObj.getProperty("type"); // Find out if the target type is present
	   		String name1         = linkObj.getProperty("subCtxType");
	   		// A targetType request parameter overrides the link's type.
	   		Enumeration paramList = servletRequest.getParameterNames();
	   		while (paramList.hasMoreElements()) 
	   		{
	   			String element = (String)paramList.nextElement();
	   			String[] value = servletRequest.getParameterValues(element);
	   			if(m_log.isInfoEnabled()) 
	   			{
	   				for (int i=0;i<value.length;i++)
	   				{
	   					m_log.info("element " + element + " value[" + i + "]=" 
	   							+ value[i]);
	   				}
	   			}
	   			
	   			if (element.equals("targetType"))
	   			{
	   				// Only the first value of a repeated targetType parameter is used.
	   				type = value[0];
	   				continue;
	   			}
	   			if (element.equals("selected"))
	   			{
	   				selected = value[0];
	   			}
	   		}
	   		if (type == null) 
	   		{
	   			// assume Rep
	   			type = "oracle_emrep";
	   		}
	   		// Any type other than "oracle_emd" is treated as the repository, e.g. "host" becomes
	   		// "oracle_emrep".
	   		if (!type.equals("oracle_emd"))
	   		{	   		
		   		type = "oracle_emrep";
	   		}
	   		
	   	  
		   	// Management	   	 		
		   	linkList.addElement( new SelectionLink( "/" ));
		   	linkList.addElement( new SelectionLink( "management" ));
	   		// get the user type:
	   	 	if (LoginUtil.isUserEmrepView(servletRequest) == true)
	   	 	{
		    	// Added only for users with repository view rights.
		    	SelectionLink l = new SelectionLink("Management Services and Repository");
		    	linkList.addElement(l);
		   		if(m_log.isInfoEnabled()) m_log.info("set selection link to Overview");   	 	 
	   	 	}
	   		
		   	// get the user type:
	   	 	if (LoginUtil.isUserEmdView(servletRequest) == true)
	   	 	{
		    	SelectionLink l = new SelectionLink( "Agents" );
		    	// Agents is marked selected when either the normalized type or the link's ctxType
		    	// is "oracle_emd".
		    	if (type.equals("oracle_emd") || (ctxType != null && ctxType.equals("oracle_emd")))
		    	{
		    		l.setSelected(true);
		    		if(m_log.isInfoEnabled()) m_log.info("set selected link to Agents");
		    	}
		    	linkList.addElement(l);
		   		if(m_log.isInfoEnabled()) m_log.info("set selection link to Agents");
	   	 	}

			// Copies the list into an array sized exactly to the links added.
			Link[] links = new Link [linkList.size ()];
			linkList.copyInto (links);
			return links;
	   	}
	  
}
