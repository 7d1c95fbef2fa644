/*
 * Builds a URL string for one page from a base page name, runtime parameters and fixed request
 * parameters. The factories set the page name, encoding style, character-encoding flag and an
 * optional list of allowed property names, and getURL combines them on each call. The base is
 * either an absolute http address or the console servlet path joined with the page name. Runtime
 * parameters are filtered by the allowed names and written either as query parameters or as
 * "$key=value" path info, and the fixed request parameters are appended last as unencoded query
 * parameters.
 */
package oracle.sysman.emSDK.intg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.util.cabo.PageUtil;

/**
 * URLGenerator offers uniform support for all URLs blonged to
 * a given EM Web application. It provides easy-to-use APIs to
 * create an URL along with request parameters. If we want to
 * change the semantics of the URL -- such as decode request
 * parameters as URL resource path info, then we could mdify
 * the URLGenerator only.
 *
 *
 */
public class URLGenerator
        
{
    
    /**
     * Must be set before getURL, which dereferences it; a value starting with "http" is used as-is
     * instead of being placed under the console path.
     */
    protected String        pageName           = null;
    /**
     * Only "REQUEST_PARAMETER" and "PATHINFO" are handled in getURL; any other value leaves the
     * runtime parameters out of the URL while reqParams are still appended.
     */
    protected String        encodeType         = "REQUEST_PARAMETER";
    /**
     * Applies only to REQUEST_PARAMETER values; path info always goes through PageUtil encoding.
     */
    protected boolean       encodeCharacter    = true;
    /**
     * Fixed name/value pairs, each a two-element String array, appended after the runtime
     * parameters.
     */
    protected ArrayList     reqParams          = null;
    /**
     * When null every runtime parameter is written; otherwise only the keys listed here plus the
     * context entry copied through ContextUtil.
     */
    protected String[]      propertyNames       = null;
    
    /**
     * Constructor
     */
    public URLGenerator()
    {
    }
    /**
     * Set page name
     */
    public void  setPageName(String  pageName)
    {
        this.pageName = pageName;
    }
    /**
     * Set encode type
     */
    public void  setEncodeType(String  encodeType)
    {
        this.encodeType = encodeType;
    }
    
    public void  setEncodeCharacter(boolean  encodeCharacter)
    {
        this.encodeCharacter = encodeCharacter;
    }
    /**
     *  Add request parameters in form of a String-array of size two.
     *  The previous prameters will not be overridden.
     */
    public void  addRequestParam(String  name,
                                 String  value)
    {
        if(reqParams == null)
            reqParams = new ArrayList(3);
        
        // Pairs keep their call order and a repeated name is added again; neither part is encoded
        // when getURL writes them.
        reqParams.add(new String[] { name, value });
    }
    /**
     * Set request property names.
     */
    public void  setProperties(String[] pNames)
    {
        this.propertyNames = pNames;
    }
    /**
     * Return the associated URL to this URLGenerator
     */
    public String  getURL (ServletContext  svltContext,
    		       ServletRequest  svltRequest,
    		       Map             runtimeParams)
    {
        StringBuffer   sb = new StringBuffer(100);
        
        
        // Example: console path "/em/console" and pageName "target/homepage" give
        // "/em/console/target/homepage"; a pageName starting with "http" skips the console path
        // entirely.
        if (pageName.startsWith("http"))
            {
            sb.append(pageName);
            }
        else
            {
            String consolePath = oracle.sysman.emSDK.svlt.EMServletUtil.getConsoleServletPath(svltContext);
            if (consolePath != null)
            {
               sb.append(consolePath);
            }
            // A separator is added only when neither side supplies one; with no console path the
            // page name is used alone.
            if (!pageName.startsWith("/")  && consolePath != null && !consolePath.endsWith("/") )
                {
                sb.append("/");
                }
            sb.append(pageName);
            }

        Map props = null;
        // Runtime parameters are copied into a new props map, so filtering never modifies the
        // caller's map.
        if(runtimeParams != null)
        {
            if(this.propertyNames == null)
                // Map the whole runtime parameters
                props = new HashMap(runtimeParams);
            else
            {
                props = new HashMap();
                // With a list of allowed names, the context obtained from runtimeParams by
                // ContextUtil is carried over first, then only keys equal to a listed name are
                // copied.
                oracle.sysman.emSDK.nav.ContextUtil.setContext(props, 
                    oracle.sysman.emSDK.nav.ContextUtil.getContext(runtimeParams));

                for(Iterator it=runtimeParams.keySet().iterator(); it.hasNext(); )
                {
                    String key = (String)it.next();
                    Object value = runtimeParams.get(key);

                    for(int i=0; i<this.propertyNames.length; i++)
                        if(key.equals(this.propertyNames[i]))
                        {
                            props.put(key, value);
                            break;
                        }
                }
            }
        }

        if(props != null && props.size()>0)
        {
            if("REQUEST_PARAMETER".equals(encodeType))
            {
                // Search for the parameter initializer '?'
                boolean appendParam = true;
                // The check is on pageName, which ends the buffer so far: with no '?' one is
                // added; a trailing '?' lets the first pair follow directly; a '?' followed by
                // text makes every pair start with '&'.
                int index = pageName.indexOf('?');
                if(index >= 0)
                {
                    if(index != pageName.length()-1)
                        appendParam = false;
                }
                else
                {
                    sb.append('?');
                }

                // Pairs come out in HashMap iteration order, which is unspecified; e.g.
                // {type=host} on "/em/console/target/homepage" yields
                // "/em/console/target/homepage?type=host".
                for(Iterator it=props.keySet().iterator(); it.hasNext(); )
                {
                    String key = (String)it.next();
                    Object value = props.get(key);
                    
                    if(!appendParam)
                        sb.append('&');
                    appendParam = false;
                    
                    // A String[] value repeats the key once per element, e.g. id={"a","b"} gives
                    // "id=a&id=b"; values of other types contribute no key or value.
                    if(value instanceof String)
                    {
                        sb.append(key);
                        sb.append('=');
                        if(encodeCharacter)
                        sb.append(URLUtil.encode((String)value));
                        else
                        sb.append(value);
                    }
                    else if(value instanceof String[])
                    {
                        String[] values = (String[])value;
                        for(int i=0; i<values.length; i++)
                        {
                            if(i>0)
                                sb.append('&');
                            
                            sb.append(key);
                            sb.append('=');
                            if(encodeCharacter)
                            sb.append(URLUtil.encode(values[i]));
                            else
                            sb.append(values[i]);
                        }
                    }
                }
            }
    	    else if("PATHINFO".equals(encodeType))
    	    {
                    String pathInfo = null;
                    
                    // Each entry becomes "$key=value", with key and value both passed through
                    // PageUtil's page-property encoding, and an array repeats the key for each
                    // element.
                    StringBuffer b = new StringBuffer();
                    for(Iterator it=props.keySet().iterator(); it.hasNext(); )
                    {
                        String key = (String)it.next();
                        Object value = props.get(key);
                        
                        if(value instanceof String)
                        {
                            b.append('$');
                            PageUtil._appendPagePropertyEncodedForm(b, key, true);
                            b.append('=');
                            PageUtil._appendPagePropertyEncodedForm(b, (String)value, true);
                        }
                        else if(value instanceof String[])
                        {
                            String[] values = (String[])value;
                            for(int i=0; i<values.length; i++)
                            {
                                b.append('$');
                                PageUtil._appendPagePropertyEncodedForm(b, key, true);
                                b.append('=');
                                PageUtil._appendPagePropertyEncodedForm(b, values[i], true);
                            }
                        }
                    
                    }
                    /*
                     *  Apply the path info encoding workaround
                     */
                    pathInfo = PageUtil.__encodePathInfoWorkaround(b.toString());
                    // The encoded block, after PageUtil's path info adjustment, is appended
                    // directly after the page name with no separator.
                    sb.append(pathInfo);
    	    }
        }

        // Fixed request parameters go last; the '?' check here is on the URL built so far, since
        // runtime parameters may already have added one.
        if(reqParams != null)
        {
            boolean appendParam = true;
            String url   = sb.toString();
            int index = url.indexOf('?');
            if(index >= 0)
            {
                if(index != url.length()-1)
                    appendParam = false;
            }
            else
            {
                sb.append('?');
            }

            for(int i=0; i<reqParams.size(); i++)
            {
                String[] param = (String[])reqParams.get(i);
                if(!appendParam)
                    sb.append('&');
                
                sb.append(param[0]);
                sb.append('=');
                // Names and values are written exactly as given, without URL encoding.
                sb.append(param[1]);
                
                appendParam = false;
            }
        }
	
        return sb.toString();
    }
    
    /**
     * Static Factory
     */
    static public URLGenerator create(String  pageName)
    {
        // Defaults: query-parameter encoding with character encoding on and no list of allowed
        // names.
        return create(pageName, "REQUEST_PARAMETER", true, null);
    }

    /**
     * Static Factory.
     * Only query parameters that are defined in "propertyNames" are
     * added to the URL.
     */
    static public URLGenerator create(String      pageName,
                                      String[]    propertyNames)
    {
        return create(pageName, "REQUEST_PARAMETER", true, propertyNames);
    }
    /**
     * Static Factory
     */
    static public  URLGenerator create(String  pageName,
    			               String  encodeType)
    {
        // Character encoding is switched on only for REQUEST_PARAMETER; encodeType must not be
        // null because equals is called on it.
        if(encodeType.equals("REQUEST_PARAMETER"))
            return create(pageName, encodeType, true, null);
        else
            return create(pageName, encodeType, false, null);
    }
    
    /**
     * Static Factory
     */
    static public URLGenerator create(String       pageName,
                                      String       encodeType,
                                      String[]     propertyNames)
    {
        // Same rule as the two-argument overload, with the allowed names passed through.
        if(encodeType.equals("REQUEST_PARAMETER"))
            return create(pageName, encodeType, true, propertyNames);
        else
            return create(pageName, encodeType, false, propertyNames);
    }
    /**
     * Static Factory
     */
    static public  URLGenerator create(String  pageName,
    			               String  encodeType,
    			               boolean encodeCharacter)
    {
        return create(pageName, encodeType, encodeCharacter, null);
    }
    /**
     * Static Factory
     */
    static public  URLGenerator create(String    pageName,
                                       String    encodeType,
                                       boolean   encodeCharacter,
                                       String[]  propertyNames)
    {
    	// Every factory ends here; the new generator has no request parameters until
    	// addRequestParam is called.
    	URLGenerator urlGen = new URLGenerator();
    	urlGen.setPageName(pageName);
    	urlGen.setEncodeType(encodeType);
    	urlGen.setEncodeCharacter(encodeCharacter);
    	urlGen.setProperties(propertyNames);

    	return urlGen;
    }
    
}
