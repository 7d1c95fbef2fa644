/*
 * Decides whether a requested page may be shown under the installed management packs, and collects
 * the packs it would need when it may not. The RenderingContext and path overloads reduce to the
 * request, page and params form: the page name and parameters are split out of the path, then
 * checked against the License registered for that page, the session pack names and the target-type
 * map held by LicenseManager. Any check that finds no rule, no matching parameters or no
 * applicable target type lets the page through, and false comes only when missingPacks ends
 * non-empty.
 */
package oracle.sysman.emSDK.license;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.url.DefaultPageEncoder;
import oracle.cabo.servlet.xml.UIXPageBroker;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.eml.license.License;

import org.apache.log4j.Category;

public class LicenseUtil
{
	static Category s_log = Category.getInstance(LicenseUtil.class);

	public LicenseUtil()
	{
	}

  /**
   * Returns true is the page is licensed, false otherwise.
   */

  public static boolean isLicensed(RenderingContext rc, String path, Vector missingPacks)
  {
    if (path == null) return true; // this is to take care of events handled by PageProcessors.
    //it basically don't have any page set.

    BajaContext bctx = BajaRenderingContext.getBajaContext(rc);
    // The request comes from the BajaContext when one is attached to the rendering context,
    // otherwise from the servlet rendering context.
    HttpServletRequest r = null;
		if (bctx == null)
			r = (HttpServletRequest)ServletRenderingContext.getServletRequest(rc);
		else r = bctx.getServletRequest();
	  return isLicensed(r, path, missingPacks);
  }

  public static boolean isLicensed(HttpServletRequest request, String aPath, Vector missingPacks)
  {
    // Both parses get a null response, and aPath takes the place of the request path info.
    String pageName =  parsePageNameFromPath(request, null, aPath);
    HashMap params = parsePropertiesFromPath(request, null, aPath);
	return isLicensed(request, pageName, params, missingPacks);
  }

  /**
   * Returns true is the page is licensed, false otherwise.
   */

  public static boolean isLicensed(HttpServletRequest request, String pageName,
                                   HashMap params, Vector missingPacks)
  {
	  ServletContext servletUrl = (ServletContext) request.getSession().getServletContext();
	  // Holding all packs skips every other check, before the page rules are even consulted.
	  if(LicenseManager.getInstance(servletUrl).hasAllPacks(request))
		  return true;


    if(s_log.isDebugEnabled())
    {
      s_log.debug("isLicensed(): pageName ..."+pageName );
      s_log.debug("isLicensed(): paramsMap ..."+
                 (params == null? "null":params.toString()));
    }

    License aLicense    = null;

    // No registered License for the page, or compare parameters that match none of params, both
    // leave the page unrestricted.
    aLicense = LicenseManager.getInstance(servletUrl).getLicensablePageDetails(servletUrl, pageName);
    if(aLicense == null)
                return true;
		else
		{
			if (!LicenseManager.getInstance(servletUrl).isParamsMatched(aLicense, params))
			{
				return true;
			}
		}

    // The type parameter names the target type being viewed, for example host.
    String targetType=(String)params.get("type");
    HashMap typesMap=LicenseManager.getInstance(servletUrl).getTypeMapDetailsMap(request);
    if(typesMap==null)
        typesMap=new HashMap();

    // With validation on, a missing type or one absent from the licensable type map leaves the
    // page unrestricted.
    if(aLicense.hasValidation())
    {
        if(targetType==null)
                        return true;
		else
		{
			if(!typesMap.containsKey(targetType))
			{

				return true;
			}
		}

    }

		// if empty packlist
    String packslist=aLicense.getPacksList();
    if(packslist==null || "".equals(packslist))
                return true;

    Vector licenseSetupDetails=LicenseManager.getInstance(servletUrl).getLicenseSetupDetails(request);
    if(licenseSetupDetails==null)
                licenseSetupDetails=new Vector();
    Enumeration packEnum=licenseSetupDetails.elements();


    String pack=null;
    boolean matched=false;
    String packTargetType=null;

    // Stops at the first installed pack found in the page's pack list, skipping packs starting
    // with as_ in embedded database console mode. indexOf is a substring test, so pack ab matches
    // a list containing abc.
    while(packEnum.hasMoreElements())
    {
		pack=(String)packEnum.nextElement();
		if(EMServletUtil.isEmbeddedDBConsoleMode(servletUrl)
	           && (pack != null && pack.startsWith("as_")))
			continue;

		// For validated pages other than host, the pack's own target type must also equal the pack
		// target type mapped from the page's type.
		if(aLicense.hasValidation()==true && targetType.equals("host")==false)
        {
            packTargetType=LicenseManager.getInstance(servletUrl).getTargeTypeOfAPack(request,pack);
            if(packslist.indexOf(pack) >=0 && packTargetType.equals(typesMap.get(targetType)))
            {

                matched=true;
                break;
            }
        }
        else
        {
			if (packslist.indexOf(pack) >=0)
			{
				matched=true;
				break;
			}
		}

	}

	if(matched)
		return matched;


    // Reached only when no installed pack matched. Lists each pack of the page that applies here:
    // all of them when validation is off or the type is host, otherwise those whose target type
    // equals the mapped one, leaving out names containing AS in embedded console mode.
    Vector packsListinVec=aLicense.getPacksListInVector();
    String packNtargettype=null;
    String packInTroubleSpace =null ;
    for(int i=0; i<packsListinVec.size(); i++)
    {

        packNtargettype=LicenseManager.getInstance(servletUrl).getTargeTypeOfAPack(request,(String)packsListinVec.elementAt(i));
        packInTroubleSpace = (String)packsListinVec.elementAt(i);
        if((aLicense.hasValidation()==false)||(packNtargettype.equals(typesMap.get(targetType))) || "host".equals(targetType))
        {
					if (EMServletUtil.isEmbeddedDBConsoleMode(servletUrl)
					       && (packInTroubleSpace.indexOf("AS") >= 0))
						continue;

					missingPacks.add((String)packsListinVec.elementAt(i));
				}
	}

	if(s_log.isDebugEnabled())
	{
		s_log.debug("missingPacks in LicenseUtil is "+missingPacks.toString());
	}
	// missingPacks is appended to and never cleared, so entries the caller already put there also
	// lead to false.
	if((missingPacks!=null) && (missingPacks.size()  != 0 ))
		return false;
    return true;
  }

  /**
   * Strips a leading /em/console or /console regardless of case, then cuts at the first $ or else
   * at the first ?. Example: /em/console/host$target=x gives /host. Without aPath the request path
   * info is used without stripping.
   */
  public static String parsePageNameFromPath(HttpServletRequest aServletRequest,
  													 HttpServletResponse aServletResponse,
													 String aPath)
  {
	  String path = aServletRequest.getPathInfo();
	  if (aPath != null)
	  {
		  path = aPath;
		  //To remove the leading EM paths if its console. We need this logic because in map
		  //em/console or /console is not there. For host we saw that it is -/host.
		  if("/em/console".regionMatches(true, 0, path, 0, 11))
			path = path.substring(11);
		  if("/console".regionMatches(true, 0, path, 0, 8))
			  path = path.substring(8);
	  }
	  Page page = null;
	  int ix = 0;
	  if (path == null)
		  return null;
	  ix = path.indexOf('$');
	  if (ix >= 0) return path.substring(0,ix);

	  ix = path.indexOf("?");
	  if (ix >= 0) return path.substring(0,ix);
	  else 		return path;
  }

  /**
   * A $ marks a page-encoded path whose properties come from decodePage. Otherwise the query,
   * taken after ? in the path or from the request, is decoded as a page event and its parameters
   * are returned. No path and no path info give null, and a query without = or without a decodable
   * event gives an empty map.
   */
  public static HashMap parsePropertiesFromPath(HttpServletRequest request,
                                                HttpServletResponse response,
                                                String path)

  {
	  String aPropString = request.getPathInfo();
	  if (path != null)
	  {
		  aPropString = path;
	  }

	  // The page encoder needs a context built from the servlet stored as a request attribute, and
	  // the response may be null.
	  Servlet servlet = (Servlet) request.getAttribute ("oracle.sysman.emSDK.svlt.EMServlet");
	  UIXPageBroker aPageMgr = new UIXPageBroker();
	  BaseBajaContext bctx = new BaseBajaContext(servlet, aPageMgr, request, response);
	  DefaultPageEncoder pageEnc = new DefaultPageEncoder(bctx, null);
	  int ix;

	  if (aPropString == null)
		  return null;

	  ix = aPropString.indexOf('$');

	  String key  = null;
	  String value= null;

	  HashMap h = new HashMap();
	  if (ix >= 0)
	  {
		  Page page = pageEnc.decodePage(aPropString);
		  Enumeration e = page.getProperties().keys();

		  while (e.hasMoreElements()) {
			  key = (String) e.nextElement();
			  value = page.getProperty(key);
			  if (key != null && value != null)
			  {
				  // Anything from a ? onward is cut from each value, so x?y becomes x.
				  ix = value.indexOf("?");
				  if (ix >= 0)
				  {
					  value = value.substring(0,ix);
				  }
				  h.put(key,value);
			  }
		  }
		  return h;
	  }
	  else {
		  String qparam = null;
		  
		  if (path != null)
		  {
			  ix = aPropString.indexOf("?");
			  if (ix >= 0) qparam = aPropString.substring(ix);
		  }
		  else
		  {
			  qparam = request.getQueryString();
		  }
		  // A null query leaves the map empty.
		  if (qparam == null)
		  {

		  } else if (qparam.indexOf("=") < 0 || pageEnc.decodePageEvent(qparam) == null)
			  return h;

		  else {
			  PageEvent pe = pageEnc.decodePageEvent(qparam);
			  // a query without an event decodes to no page event: it has no properties to read
			  Enumeration e = (pe == null) ? new Vector().elements() : pe.getParameterNames();
			  while (e.hasMoreElements()) {
				  key  = (String) e.nextElement();
				  value = pe.getParameter(key);

				  if (key != null && value != null)
				  {
					  // Text up to and including a ? is dropped from the key, so ?event becomes
					  // event.
					  ix = key.indexOf("?");
					  if (ix >= 0)
					  {
						  key  = key.substring(ix+1);
					  }
					  h.put(key,value);
				  }
			  }

		}
		    return h;
	  }
    }
}
