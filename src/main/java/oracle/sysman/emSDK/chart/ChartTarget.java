package oracle.sysman.emSDK.chart;

/**
 * Holds onto the name and type of a particular target.
 *
 */

public class ChartTarget
{
    /**
     * Constructor for this class an takes two strings.
     * 
     * @param name  the name of the particular target
     * 
     * @param type  the type of the particular target
     */
    public ChartTarget(String name, String type)
    {
        // Both fields go through the setters, so a subclass overriding setName or setType is
        // called before its own fields are initialised.
        setName(name);
        setType(type);
    }
    
    /**
     * Sets the name of this target.
     * 
     * @param name  the name of this target
     */
    public void setName(String name)
    {
        // The name is stored as given; null is accepted and only checked where it is used.
        m_name = name;
    }
    
    /**
     * Gets the name of this target.
     * 
     * @return  the name of this target
     */
    public String getName()
    {
        return m_name;
    }
    
    /**
     * Sets the type of this target.
     * 
     * @param type  the type of this target
     */
    public void setType(String type)
    {
        m_type = type;
    }
    
    /**
     * Gets type of this target.
     * 
     * @return  the type of this target
     */
    public String getType()
    {
        return m_type;
    }
    
    /**
     * Sets whether this target is currently connected to the appropriate
     * back end service (used by the getConnection() and dropConnection()
     * methods).
     * 
     * @param connected  <code>true</code> if this target is connected to the
     * back end service; <code>false</code> otherwise
     */
    public void setConnected(boolean connected)
    {
        // Only records the flag; nothing here opens or closes anything, so subclasses must keep it
        // in step with getConnection and dropConnection.
        m_connected = connected;
    }
    
    /**
     * Gets whether this target is currently connected to the back end service.
     * 
     * @return  <code>true</code> if this target is connected to the back end
     * service; <code>false</code> otherwise
     */
    public boolean isConnected()
    {
        // False until a subclass or caller sets it, since the field starts at the Java default.
        return m_connected;
    }
    
    /**
     * Connects to the back end service (if needed).  This may be overridden by
     * sub-classes talking to a non-connection-less back end.  By default, this
     * method does nothing.
     *
     * @throws Exception  If there is a problem connecting.
     */
    public void getConnection()
        throws Exception
    {
    }
    
    /**
     * Disconnects to the back end service (if needed).  This may be overridden
     * by sub-classes talking to a non-connection-less back end.  By default,
     * this method does nothing.
     *
     * @throws Exception  If there is a problem disconnecting.
     */
    public void dropConnection()
        throws Exception
    {
    }
    
    /** The name of this target. */
    private String m_name;
    
    /** The type of this target. */
    private String m_type;
    
    /** Is this target (still) connected to the back end? */
    private boolean m_connected;
}
