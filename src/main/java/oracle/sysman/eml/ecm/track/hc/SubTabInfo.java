package oracle.sysman.eml.ecm.track.hc;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.cabo.ui.beans.nav.SubTabBarBean;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.sysman.eml.ecm.ui.EcmUIUtil;
import oracle.sysman.eml.ecm.util.EcmUtil;

/*
 *  <B>Description : </B> Holds the sub tab information for the various hardware sub tabs.
 */

public class SubTabInfo {
    /** Holds strings */
    private Vector m_bundleNames, m_names, m_internalNames, m_msgIDs, m_urls;
    
    /** The constant used to store the selected tab index*/
    public static final String SELECTED_INDEX_STRING = "selectedTabIndex";
    
    /*******    PRIVATE METHODS    ********/
    
    /**
     * A new SubTabInfo objects with member data set
     */
    private SubTabInfo(Vector internalNames, Vector bundleNames, Vector msgIDs, Vector urls)
    {
        // The four vectors run in parallel, with one entry per sub tab at the same index.
        m_internalNames = internalNames;
        m_bundleNames = bundleNames;
        m_msgIDs = msgIDs;
        m_urls = urls;
        // Display-name overrides start as null. A null entry means the text comes from the bundle
        // and message ID.
        m_names = _initVectorToNullOfSize(m_internalNames.size());
    }
    
    /**
     * Creates a new SubTabInfo object with values from full
     */
    public static SubTabInfo createSubTabInfo(String [][] full)
    {
        Vector internalNames = new Vector(), bundleNames = new Vector(), msgIDs = new Vector(), urls = new Vector();
        // Each row needs at least 4 columns: internal name, bundle class name, message ID and URL.
        for(int index = 0 ; index < full.length ; index++)
        {
            internalNames.addElement(full[index][0]);
            bundleNames.addElement(full[index][1]);
            msgIDs.addElement(full[index][2]);
            urls.addElement(full[index][3]);
        }
        
        
        return new SubTabInfo(internalNames, bundleNames, msgIDs, urls);
    }
    
    /**
     * Gets the subtabbar bean piece by piece and piecing that info together into the
     * complete bean
     */
    public SubTabBarBean getSubTabBar(HttpServletRequest request)
    {
        SubTabBarBean subTabBarBean = new SubTabBarBean();
        subTabBarBean.setOrientation("top");
        subTabBarBean.setSelectedIndex(0);
        
        int size = m_internalNames.size();
        
        for(int index = 0 ; index < size ; index++)
        {
            // A name set through setSubTabDisplayString wins over the bundle text. A tab missing a
            // bundle or message ID shows an empty label.
            String bundle = (String) m_bundleNames.elementAt(index), msgID = (String) m_msgIDs.elementAt(index), name = (String) m_names.elementAt(index), url = (String) m_urls.elementAt(index);
            
            // If name is not set, use the bundle and msgID
            if( name == null)
                name = (bundle != null && msgID != null) ? 
                    EcmUIUtil.getBundle(request, bundle).getString(msgID) : "";
            
            StringBuffer urlBuffer = new StringBuffer(url);
            // Each link carries its own index, which setSelectedSubTabIndex later reads back to
            // mark the chosen tab.
            EcmUIUtil.appendParameterToPagePathEvent(urlBuffer, SELECTED_INDEX_STRING, index+"");
            
            subTabBarBean.addLink(new LinkBean(name, urlBuffer.toString()));
        }
        
        return subTabBarBean;
    }
    
    public void setSubTabDisplayString(int index, String displayName)
    {
        // An index past the end is ignored. A negative index throws from Vector.
        if(index < m_names.size() )
        {
            m_names.removeElementAt(index);
            m_names.insertElementAt(displayName, index);
        }            
    }

    public void setSubTabURL(int index, String url)
    {
        //replaces the url at the given index
        //so we can use other url with this subtab info
        if(index < m_urls.size() )
        {
            m_urls.removeElementAt(index);
            m_urls.insertElementAt(url, index);
        }            
    }
    
    public String getSubTabURL(int index)
    {
      // Throws for an index outside the list.
      return (String)m_urls.get(index);  
    }
    
    
    
    /**
     * @return number of subTabs set
     */
    public int getNumberOfSubTabs()
    {
        return m_internalNames != null ? m_internalNames.size() : 0;
    }
    
    /**
     * Sets the selected tab index of the SubTabBar
     */
    public static void setSelectedSubTabIndex(BajaContext bc, PageEvent pe, SubTabBarBean bean)
    {
        int index;
        try
        {
            // A missing or unparsable parameter falls back to the first tab.
            index = EcmUtil.getEventParameterAsInt(pe, SELECTED_INDEX_STRING);
        }
        catch (Exception e)
        {
            index = 0;
        }
        
        // The index is also stored in the session as a string.
        CommonUtility.setSessionData(bc, SELECTED_INDEX_STRING, index+"");
        
        bean.setSelectedIndex(index);
    }
    
    /*******      PRIVATE METHODS     *********/
    
    /**
     * Fills a vector of nulls of size
     */
    private static Vector _initVectorToNullOfSize(int size)
    {
        Vector v = new Vector();
        for(int index = 0 ; index < size ; index++)
            v.add(null);
        return v;
    }
}
