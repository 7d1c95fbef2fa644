package oracle.sysman.eml.ecm.csa;

import java.util.Vector;

import javax.servlet.http.HttpSession;

/*****************************************************************************
 *
 * CSASearchObject class maintains list of client selected 
 *
 */
public class CSASearchObject
{
    /**
     * constructor instantiates the Vector  m_selectedClients
     */
    public CSASearchObject()
    {
        m_selectedClients = new Vector();
    }

    private Vector m_selectedClients;
    /**
     * The one instance per session is stored under this session attribute name.
     */
    private static final String sessVal = "CSA_csaSearchObject";

    /**
     * Get session object
     * @param session HttpSession
     * @return CSASearchObject
     */
    public static CSASearchObject getHandle(HttpSession session)
    {
        // Returns the object already in the session, or creates one and stores it on first use.
        CSASearchObject  csaSearchObject=  null;
        csaSearchObject= (CSASearchObject) (session.getAttribute(sessVal));

        if (csaSearchObject == null)
        {
            csaSearchObject=  CSASearchObject.createNew(session);
        }
        return csaSearchObject ;
    }

    /**
     * create the new CSASearchObject session object in case its not there
     * @param session HttpSession
     * @return CSASearchObject
     */
    public static CSASearchObject createNew(HttpSession session)
    {
        CSASearchObject  csaSearchObject=  new CSASearchObject() ;
        // Any existing instance is removed before the new one is stored, so the selection always
        // starts empty.
        CSASearchObject.cleanup(session);
        session.setAttribute(sessVal, csaSearchObject);
        return csaSearchObject;
    }

    /**
     * Remove the CSASearchObject from the session when done
     * @param session HttpSession
     */
    public static void cleanup(HttpSession session)
    {
        session.removeAttribute(sessVal);
    }

    /**
     * getter method for the list of selected clients
     */
    public Vector getSelectedClients()
    {
        // Returns the live list itself, so changes made by callers are visible here.
        return m_selectedClients;
    }

/**
 * setter method to set the list of selected clients
 * returns void
 * @param target the target name
 */
    public void setSelectedClient(String target)
    {
        // A null target clears the whole selection. A non-null target is added only if it is not
        // already present, so the list has no duplicates.
        if (target == null)
        {
            m_selectedClients.clear();
        }
        else
        {
            if ( ! m_selectedClients.contains(target))
            {
                m_selectedClients.add(target);
            }
        }
    }

    /**
 * setter method to remove a target from the list of selected clients
 * returns void
 * @param target the target name
 */
    public void removeSelectedClient(String target)
    {
        // Removing a target that is not in the list leaves the list unchanged.
        if (m_selectedClients.contains(target))
        {
            m_selectedClients.remove(target);
        }
    }


}
