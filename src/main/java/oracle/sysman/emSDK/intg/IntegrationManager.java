/*
 * Keeps per-application registries that map page names to URL generators, page types to related
 * links, and folder names to folder links with their target types, and answers lookups against
 * them. The static helpers find the manager through getInstance, which reads the servlet context
 * attribute named by this class's qualified name, so a manager must be stored there before they
 * run. init must run before generators or links are registered because it creates those two maps,
 * while the folder map is made on the first folder definition. Generator lookup tries conditional
 * generators newest first and then the default one. Related-link lookup resolves each link's
 * destination and may append the shared default_homepage links.
 */
package oracle.sysman.emSDK.intg;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.DynamicLink;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.util.jdk.SortVector;

/**
 * Manage all integration related information, including 
 * URLGenerators, Related Links and Folders. Each single
 * EM Web Application must have one and only one instance
 * of "IntegrationManager".
 *
 */
public class IntegrationManager
    implements Service
{
	
    /**
     * Page name to Generators; created by init, and cleared and set to null by destroy, after
     * which getPageURLGenerator and setPageURLGenerator cannot be used until init runs again.
     */
    private HashMap pageURLs      = null;
    /**
     * Page type to a List of ConditionLink in registration order; created by init.
     */
    private HashMap relatedLinks  = null;
    /**
     * Folder name to FolderDefinition; stays null until the first addFolderDefinition, and
     * getFolderLinks returns null while it is.
     */
    private HashMap folderDetails = null;

    /**
     * Fallback homepage generator for "target/homepage", built on the first homepage lookup that
     * finds no registered generator; being static, it is shared by every IntegrationManager loaded
     * by the same class loader.
     */
    private static URLGenerator defaultTargetHomepageURL = null;

    /**
     * Appended to a target type to form its homepage page name, e.g. "host" gives "host_homepage".
     */
    static public final String HOMEPAGE_POSTFIX = "_homepage";
    /**
     * Page type whose related links getRelatedLinks merges into every other page type ending in
     * "_homepage".
     */
    static public final String DEFAULT_HOMEPAGE = "default_homepage";

    public void init(ServletContext svltContext)
        throws Exception
    {
        // Only these two maps are created here; folderDetails is created lazily, so calling init
        // again resets page generators and related links but not folders.
        this.pageURLs     = new HashMap();
        this.relatedLinks = new HashMap();
    }
    
    public void destroy()
    {
        // Only the generator map is released; related links and folder definitions stay in place.
        this.pageURLs.clear();
        this.pageURLs = null;
    }
    
    public URLGenerator getTargetURLGenerator (String targetName)
    {
	// Homepage generators are stored as ordinary page generators under the target name plus
	// HOMEPAGE_POSTFIX.
	return getPageURLGenerator(targetName+HOMEPAGE_POSTFIX);
    }
    
    public void setTargetURLGenerator (String targetName,
				URLGenerator  urlGen)
    {
	setPageURLGenerator(targetName + HOMEPAGE_POSTFIX, urlGen);
    }
    
    public URLGenerator getPageURLGenerator (String  pageName)
    {
	// Passing no context, request or parameters makes the lookup skip every condition and return
	// the default generator.
	return getPageURLGenerator(null, null, pageName, null);
    }
    /**
     * Return the true URLGenerator of the given name -- "pageName"
     * according to real runtime context
     */
    public URLGenerator  getPageURLGenerator (ServletContext  svltContext,
                                              ServletRequest  svltRequest,
    					      String          pageName,
    					      Map             svltParams)
    {
        if(pageName == null)
            return null;
            
    	Generators genPack = (Generators)pageURLs.get(pageName);
    	if(genPack == null)
    	    return null;
    	    
        // Conditions need all three runtime values, so without any one of them only the default
        // generator can be chosen; it is null when only conditional generators were registered.
        if(svltContext == null || svltRequest == null || svltParams == null)
    	    return genPack.defaultGenerator;
    	    
        Vector conditionGens = genPack.conditionGenerators;
    	int cSize = conditionGens.size();
    	// Conditional generators are checked in list order, which is newest first because
    	// setPageURLGenerator inserts at index 0; the first satisfied condition wins.
    	for(int i=0; i<cSize; i++)
    	{
    	    ConditionGenerator cGen = (ConditionGenerator)conditionGens.elementAt(i);
    	    if(cGen.condition.isSatisified(svltContext, svltRequest, pageName, svltParams))
    	        return cGen.generator;
    	}
    	
    	return genPack.defaultGenerator;
    }
    /**
     * Set URLGenerator for a given pageName
     */
    public void  setPageURLGenerator (String         pageName,
    				  URLGenerator   pageGenerator)
    {
        // A null condition makes the generator the default, replacing any earlier default for this
        // page.
        setPageURLGenerator(pageName, pageGenerator, null);
    }
    /**
     * Set URLGenerator for the pageType "pageName" and the condition "condition"
     * The rule used to search a suitable URLGenerator is:
     *    First check the related condition; return the correponding URLGenerator if
     *    the condition is satisfied. If no condition was satisified, then returning the
     *    default URLGenerator -- which has no condition sets to it.
     *
     * @param pageName The target type name or homepage identity (pageName)
     */
    public void  setPageURLGenerator (String         pageName,
                                      URLGenerator   pageGenerator,
    				      Condition      condition)
    {
        // Null names or generators are ignored silently rather than registered.
        if(pageName == null || pageGenerator == null)
            return;
            
        Generators gens = (Generators)pageURLs.get(pageName);
        if(gens == null)
        {
            gens = new Generators();
            pageURLs.put(pageName, gens);
        }
        
        if(condition == null)
            gens.defaultGenerator = pageGenerator;
        else
        {
            // Inserting at the front gives a later registration priority, e.g. adding A and then B
            // with conditions that are both true makes the lookup return B.
            gens.conditionGenerators.add(0, new ConditionGenerator(pageGenerator, condition));
        }
    }   
    /** 
     * Set up a related link for a pageType without any condition
     */     
    public void  addRelatedLink(String  pageType,
                                Link    link)
    {
        // A null condition means the link is offered on every request for this page type.
        addRelatedLink(pageType, link, (Condition) null);
    }  
    /** 
     * Set up a related link for a pageType with a condition
     */     
    public void  addRelatedLink(String     pageType,
                                Link       link,
                                Condition  cond)
    {
        if(pageType == null || link == null)
            return;
    
        // Links accumulate per page type in registration order, and the same Link may be added
        // more than once.
        List links = (List)relatedLinks.get(pageType);
        if(links == null)
        {
            links = new ArrayList(7);
            relatedLinks.put(pageType, links);
        }
        
        links.add(new ConditionLink(link, cond));
    }
    /**
     * Add a Folder Definition
     */
    public void addFolderDefinition(Link     folderLink, 
                                    String[] targetTypes)
    {
        // A folder needs a named link and at least one target type; anything else is rejected with
        // an exception instead of being ignored.
        if (null == folderLink ||
            null == folderLink.getName() ||
            null == targetTypes ||
            0 == targetTypes.length)
        {
            throw (new IllegalArgumentException("Invalid Folder Definition"));
        }
        else
        {
            if (null == folderDetails) 
                folderDetails = new HashMap();
            else 
            {
                // Folder names must be unique; a second definition under the same link name throws
                // rather than replacing the first.
                if (null != folderDetails.get(folderLink.getName()))
                {
                    throw (new IllegalArgumentException("Folder Name already in use"));

                }
            }
            folderDetails.put(folderLink.getName(), new FolderDefinition(folderLink, targetTypes));
        }
        
    }

    /**
     * Get target (homepage) url.
     */
    public static String getTargetHomepageURL (ServletContext  svltContext,
                                               ServletRequest  svltRequest,
    				               String          targetType,
    				               Map             runtimeParams)
    {
	String targetURL = null;
	IntegrationManager mgr = IntegrationManager.getInstance(svltContext);
	
	// The homepage is looked up as targetType plus HOMEPAGE_POSTFIX, so conditional generators
	// registered for it are honored.
	URLGenerator urlGen = mgr.getPageURLGenerator(
                    svltContext, 
                    svltRequest, 
                    targetType+HOMEPAGE_POSTFIX, 
                    runtimeParams);
                    
        if(urlGen == null)
        {
            // Created once, on first need, and kept in the static field for later calls.
            if(defaultTargetHomepageURL == null)
                defaultTargetHomepageURL = URLGenerator.create("target/homepage");
            urlGen = defaultTargetHomepageURL;
        }

	// runtimeParams are also passed to the chosen generator, which writes them into the URL.
	targetURL = urlGen.getURL(svltContext, svltRequest, runtimeParams);

	return targetURL;
    }

    /**
     * Get page url.
     */
    public static String  getPageURL(ServletContext   svltContext,
    				     ServletRequest   svltRequest,
    				     String           pageName,
    				     Map              runtimeParams)
    {
	String pageURL = null;

	// The result is null, not an empty string, when no generator is registered for pageName or the
	// lookup yields none.
	IntegrationManager mgr = IntegrationManager.getInstance(svltContext);
	URLGenerator urlGen = mgr.getPageURLGenerator(svltContext, svltRequest, pageName, runtimeParams);
	
	if(urlGen != null)
	    pageURL = urlGen.getURL(svltContext, svltRequest, runtimeParams);

	return pageURL;
    }
    
    public static String getPageURLEm2go(ServletContext   svltContext,
                                         ServletRequest   svltRequest,
                                         String           pageName,
                                         Map              runtimeParams)
    {
        String pageURL = null; 
        IntegrationManager mgr = IntegrationManager.getInstance(svltContext);
        // The URL is built exactly as in getPageURL and then handed to Em2goUtil for conversion,
        // even when it is null.
        URLGenerator urlGen = mgr.getPageURLGenerator(svltContext, svltRequest, pageName, runtimeParams);

        if(urlGen != null)
            pageURL = urlGen.getURL(svltContext, svltRequest, runtimeParams);


        /* now convert to an em2go URL */
        return (Em2goUtil.getEm2goPathForLink(pageURL));
    }
    /**
     * Get folder target types
     */
    public static String[] getFolderTargetTypes(ServletContext  svltContext,
                                                String          folderName)
    {
        IntegrationManager mgr = IntegrationManager.getInstance(svltContext);
        
        // Returns null when no folder was ever defined, folderName is null or the name is unknown;
        // otherwise the stored array itself.
        if(mgr.folderDetails != null && folderName != null)
        {
            FolderDefinition fDef = (FolderDefinition)mgr.folderDetails.get(folderName);
            if(fDef != null)
                return fDef.targetTypes;
        }
        
        return null;
    }
    /**
     * Get folder links 
     */
    public static HashMap getFolderLinks(ServletContext  svltContext)
    {
        IntegrationManager mgr = IntegrationManager.getInstance(svltContext);
        // Null rather than an empty map means no folder has been defined yet.
        if(mgr.folderDetails == null)
            return null;
            
        // A new map of folder name to folder Link is built on each call, so callers may change it
        // without touching the registry; the Link objects themselves are shared.
        HashMap folders = new HashMap(); 
        Set folderNames = mgr.folderDetails.keySet();
        for(Iterator it = folderNames.iterator(); it.hasNext(); )
        {
            String folderName = (String)it.next();
            FolderDefinition fDef = (FolderDefinition)mgr.folderDetails.get(folderName);
            if(fDef != null)
            {
                folders.put(folderName, fDef.folderDef); 
            }
        }
            
        return folders;
    }
    /** 
     * Get related links of a given pageType 
     */     
    public static Link[] getRelatedLinks (ServletContext  svltContext,
                                          ServletRequest  svltRequest,
                                          String          pageType,
                                          Map             runtimeParams)
    {
        // Defaults: merge the default_homepage links and exclude none of them.
        return getRelatedLinks(svltContext, svltRequest, pageType, runtimeParams, true, null);
    }
    /**
     * Get related links of a given pageType and conditioin set
     * The following code get any link registed to this pageType 
     * and its "default_homepage" (if needed).
     */
    public static Link[] getRelatedLinks (ServletContext  svltContext,
                                          ServletRequest  svltRequest,
                                          String          pageType,
                                          Map             runtimeParams,
                                          boolean         mergeDefault,
                                          String[]        excludedPageTypes)
    {
        // Collects the resolved links in order: this page type's own links first, then any merged
        // default links.
        Vector relatedLinks = new Vector();
        
        // The request must be an HttpServletRequest because it is cast to read the client locale
        // applied to each link.
        Locale l = NLSUtil.getClientLocale((HttpServletRequest)svltRequest);
    
        IntegrationManager mgr = IntegrationManager.getInstance(svltContext);
    	List links = (List)mgr.relatedLinks.get(pageType);
    	// A page type with no registered links contributes nothing here but may still receive
    	// merged default links.
    	int lSize = links==null? 0 : links.size();
    	for(int i=0; i<lSize; i++)
    	{
    	    ConditionLink cLink = (ConditionLink)links.get(i);
    	    
            Condition cond = cLink.condition;
    	    if(cond == null || cond.isSatisified(svltContext, svltRequest, pageType, runtimeParams))
    	    {
    	        // The link is cloned before setLocale and setDestination, so those per-request
    	        // values are set on the copy rather than on the registered link.
    	        Link link = (Link)cLink.link.clone();
                link.setLocale(l);

    	        String linkDest = link.getDestination();
    	        // Destination is resolved in three steps: the link's own destination, then a
    	        // DynamicLink's runtime destination, then the URL of the page named by its
    	        // "pageType" property through getPageURL.
    	        if(linkDest == null)
    	        {
                    // The DynamicLink check and call are made on the registered link, not on the
                    // clone.
                    if(cLink.link instanceof DynamicLink)
        	            linkDest = ((DynamicLink)cLink.link).getDestination(svltContext, svltRequest, runtimeParams);

                    if(linkDest == null)
                    {
        	            // Try to find the propery "pageType"
        	            String pt = link.getProperty("pageType");
        	            if(pt != null)
        	                linkDest = getPageURL(svltContext, svltRequest, pt, runtimeParams);
        	    }
        	}
        	
        	// Links whose destination no step could resolve are dropped.
        	if(linkDest != null)
        	{
        	    link.setDestination(linkDest);
        	    relatedLinks.add(link);
        	}
    	    }
    	}

        // Merging happens only for homepage page types other than default_homepage itself, e.g.
        // "host_homepage" gets the default_homepage links appended while "default_homepage" does
        // not merge into itself; pageType must be non-null since it is dereferenced here.
        if(!pageType.equals(DEFAULT_HOMEPAGE) && pageType.endsWith(HOMEPAGE_POSTFIX) && mergeDefault)
        {
            // Merge the links of "default_homepage"
            Link[] dLinks = getRelatedLinks(svltContext, svltRequest, DEFAULT_HOMEPAGE, 
                                            runtimeParams, false, null);
            // The recursive call passes mergeDefault false and no exclusions; its links are
            // already resolved and localized, and a null result means there are none.
            int dLength = dLinks==null? 0 : dLinks.length; 
            for(int i=0; i<dLength; i++)
            {
                Link link = dLinks[i];
                
                String pt = link.getProperty("pageType"); 
                boolean found = false;
                // A default link is skipped only when its "pageType" property equals one of
                // excludedPageTypes; links without that property are always kept.
                if(pt!=null && excludedPageTypes != null)
                {
                    for(int j=0; j<excludedPageTypes.length; j++)
                    {
                        if(pt.equals(excludedPageTypes[j]))
                        {
                            found = true;
                            break;
                        }
                    }
                }
                
                if(!found)
                    relatedLinks.add(link); 
            }
        }

    	Link[] result = null;
    	int length = relatedLinks.size();
    	// An empty result is returned as null, not as a zero-length array, so callers must check
    	// for null.
    	if(length>0)
    	{
    	    result = new Link[length];
    	    relatedLinks.copyInto(result);
    	}
    	
    	return result;
    }
    /**
     * Sort the passed-in array of related links according to client's locale
     */
    public static void  sortRelatedLinks(ServletContext  svltContext,
                                         ServletRequest  svltRequest,
                                         Link[]          rLinks)
    {
        if(rLinks == null)
            return;

        // Sorting follows the collation rules of the client locale, so the same links can order
        // differently for different clients.
        Locale locale = NLSUtil.getClientLocale((HttpServletRequest)svltRequest);
        Collator collator = Collator.getInstance(locale);

        // keys[i] is built from the text of rLinks[i]; both arrays are passed together so
        // SortVector can order the links by their keys.
        CollationKey[] keys = new CollationKey[rLinks.length];
        for(int i=0; i<rLinks.length; i++)
            keys[i] = collator.getCollationKey(rLinks[i].getText());

        oracle.sysman.util.jdk.SortVector.quickSortItemsByCollKey(keys, rLinks);
    }
    /**
     * Get the IntegrationManager instance registered in the servlet context.
     */
    public static IntegrationManager getInstance(ServletContext  svltContext)
    {
	// Returns null when no manager is stored under that attribute.
	IntegrationManager instance = null;

	// The instance is found under the attribute named by this class's fully qualified name.
	instance = (oracle.sysman.emSDK.intg.IntegrationManager) svltContext.getAttribute(IntegrationManager.class.getName());

	return instance;
    }
    /*
     * Internal classes
     */
    class Generators
    {
        /**
         * Used when no condition matches or when the lookup lacks runtime context; may stay null.
         */
        public URLGenerator defaultGenerator      = null;
        /**
         * ConditionGenerator entries, newest first.
         */
        public Vector       conditionGenerators   = null;
        
        public Generators()
        {
            conditionGenerators   = new Vector();
        }
    }
    
    /**
     * We link a Condition instnace to a name-based Link
     */
    class ConditionLink
    {
        public Link link        = null;
        /**
         * A null condition means the link always applies.
         */
        public Condition condition = null;
        
        public ConditionLink(Link link, Condition condition)
        {
            this.link = link;
            this.condition = condition;
        }
    }
    /**
     * We must link a Condition instnace to a name-based URLGenerator
     */
    class ConditionGenerator
    {
        public URLGenerator generator = null;
        public Condition condition = null;
        
        public ConditionGenerator(URLGenerator generator, Condition condition)
        {
            this.generator = generator;
            this.condition = condition;
        }
    }
    
    class FolderDefinition
    {
        /**
         * Target types the folder covers, stored as passed in and never empty because
         * addFolderDefinition checks them.
         */
        public String[] targetTypes = null;
        public Link folderDef = null;
        
        public FolderDefinition(Link      folderLink,
                                String[]  targetStr)
        {
            this.folderDef = folderLink;
            this.targetTypes = targetStr;
        }
    }

}
