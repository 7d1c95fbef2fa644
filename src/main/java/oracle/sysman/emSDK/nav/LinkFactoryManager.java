package oracle.sysman.emSDK.nav;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svc.ServiceUtil;

/**
 * LinkFactoryManager
 */
public class LinkFactoryManager
{
    /**
     * All three tables are keyed by upper-cased names, so registration and lookup are
     * case-insensitive.
     */
    private Hashtable _intgFactoryNamesTable = new Hashtable();
    private Hashtable _parentLinkNameTable = new Hashtable();
    private Hashtable _factoryTable = new Hashtable();

    public static final String SERVICE_NAME = "oracle.sysman.emSDK.nav.LinkFactoryManager";
    public static final String LINKFACTORY_ROOT = "/";

  /**
   * Pre-register to list of factories 
   */
    public LinkFactoryManager()
    {
        // The root factory is registered under "/" so that link names resolve to it as the last
        // fallback in getLinkFactoryOfLink.
        SimpleLinkFactory rootLinkFac = new SimpleLinkFactory();

        // no need to add any links to the factory
        // set root as the link factory
        rootLinkFac.setName(LINKFACTORY_ROOT);

        // add the factory to the manager
        addLinkFactory(rootLinkFac);
    }

    /*
     * Registration/De-registration of link factories
     */
  
    /**
     * Integrate a link factory under a parent link
     *
     * @param parentLink The parent link
     * @param childFactoryName The name of the factory to they want to integrate with
     */
    public void addIntegratedFactory(String parentLink, String childFactoryName)
    {
        addIntegratedFactory(parentLink, childFactoryName, -1);
    }

    /**
     * 
     * @param parentLink A parent link
     * @param childFactoryName The name of the factory to they want to integrate with
     * @param merge_index the position to merge
     */
    public void addIntegratedFactory(String parentLink, String childFactoryName, int merge_index)
    {
        // Upper-cases both names so they match the keys used by the lookup methods.
        childFactoryName = childFactoryName.toUpperCase();  // first convert factory name to upper case
        parentLink = parentLink.toUpperCase();       // then, convert link name to upper case

        Vector childFactories = (Vector)_intgFactoryNamesTable.get(parentLink);

        if (childFactories == null)
        {
            childFactories = new Vector();
            _intgFactoryNamesTable.put(parentLink, childFactories);
        }

        int defSize = childFactories.size();

        // A negative index fills placeholder slots, i.e. non-String entries, or appends when there
        // are none. Only the first placeholder slot is filled.
        if (merge_index < 0)
        {
            boolean registered = false;

            for (int i = 0; i < defSize; i++)
            {
                Object fName = childFactories.get(i);

                if (!(fName instanceof String))
                {
                    childFactories.set(i, childFactoryName);
                    registered = true;
                    break;
                }
            }

            if (!registered)
                childFactories.addElement(childFactoryName);
        }
        else
        {
            // Pads with plain Objects up to merge_index as placeholders. A placeholder at
            // merge_index is replaced; an existing name there causes an insert before it, shifting
            // it right.
            childFactories.ensureCapacity(merge_index + 1);

            // Set up a "default" array for any string values
            // to be merged in a minimum size... in case
            // some knup tries to register blindly to index == 2 in line!
            // Some time it is useful
            // Use a default value that is not String type
            // so we can pick it up later in the getter method.
            for (int i = defSize; i < merge_index + 1; i++)
                childFactories.add(new Object());

            // Now check that there is no replacoing OR insert
            boolean insertValue = true;
            Object fName = childFactories.get(merge_index);

            // Diff between "insert" and "replace"?
            // Just checking the value at requested index.
            // If it is an Object but not a String then replace (this is still put as default
            // values in the static array.
            // If it is being initialized with a non default value,
            // then that would be an "insert before" the specified index.
            if (!(fName instanceof String))
                insertValue= false;

            // INSERT
            if (insertValue)
            {
                childFactories.add(merge_index, childFactoryName);
            }
            // REPLACE
            else
            {
                childFactories.set(merge_index, childFactoryName);
            }
        }

        // Now, store a reverse lookup of the child factory name to parent link.
        _parentLinkNameTable.put(childFactoryName, parentLink);
    }

    /**
     * Get the array of Factories (names) that has been registered for a given parent link.
     * @param parentLink A parentLink
     */
    public String[] getIntegratedFactories(String parentLink)
    {
        // the array to be returned 
        String[] childFactories = null;

        // convert link name to upper case
        parentLink = parentLink.toUpperCase();

        // read in the content for parent link
    	Vector intgFactoryVec = (Vector)_intgFactoryNamesTable.get(parentLink);
    
    	// Returns an empty array, never null, for an unknown link.
    	if (intgFactoryVec == null)
        {
            
    	    // no factories are integrated with this link
    		childFactories = new String[0];
    	}
        else
        {
            // synchronize on the factory vector
            synchronized (intgFactoryVec)
            {

                // Placeholder Objects are dropped permanently here, iterating backwards so that
                // removals do not shift unvisited indexes. Later index-based registrations then
                // see the compacted vector.
                for (int i = intgFactoryVec.size() - 1; i >= 0; i--)
                {
                    Object obj = intgFactoryVec.get(i);
                    if (!(obj instanceof String))
                        intgFactoryVec.remove(i);
                }
            }

            childFactories = new String[intgFactoryVec.size()];
            intgFactoryVec.copyInto(childFactories);
        }

        return childFactories;
    }

    /*
     * Management operations
     */

    /**
     * Get the parent link that a factory is integrated with
     *
     * @param linkFacName linkName
     */
    public String getParentLink(String linkFacName)
    {
        linkFacName = linkFacName.toUpperCase();
        return (String) _parentLinkNameTable.get(linkFacName);
    }

    /**
     * Register a link factory to the manager
     *
     * @param linkFactory The linkFactory to be registered
     */
    public void addLinkFactory(LinkFactory linkFactory)
    {
        String linkFactoryName = linkFactory.getName();
        linkFactoryName = linkFactoryName.toUpperCase();

        _factoryTable.put(linkFactoryName, linkFactory);
    }   

    /**
     * Get an LinkFactory instance given the factory name
     *
     * @param linkFacName The name of the factory
     */
    public LinkFactory getLinkFactory(String linkFacName)
    {
        linkFacName = linkFacName.toUpperCase();

        LinkFactory linkFac = (LinkFactory) _factoryTable.get(linkFacName);

        return linkFac;
    }

    /**
     * Get the instance of LinkFactory that has registered the link
     */
    public LinkFactory getLinkFactoryOfLink(String linkName)
    {
        linkName = linkName.toUpperCase();

        LinkFactory linkFac = (LinkFactory) _factoryTable.get(linkName);

        String link = linkName;

        // Falls back to ancestor paths by trimming after the last "/", e.g. "A/B/C" tries "A/B"
        // then "A". Trimming "/X" tries the root "/".
        while (linkFac == null && link != null)
        {
            int idx = link.lastIndexOf("/");

            if (idx > 0)
                link = link.substring(0, idx);
            else if (idx == 0 && link.length() > 1)
                link = LINKFACTORY_ROOT;
            else
                link = null;

            if (link != null)
                linkFac = (LinkFactory) _factoryTable.get(link);
        }

        return linkFac;
    }

    /**
     * Get an instance of the LinkFactoryManager instance
     *
     * @param context the ServletContext
     */
    public static LinkFactoryManager getInstance(ServletContext context)
    {
        // return linkFactoryManager
        return (LinkFactoryManager) ServiceUtil.getService(context,
                                                           LinkFactoryManager.SERVICE_NAME);
    }
}
