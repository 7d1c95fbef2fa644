package oracle.sysman.emSDK.admObj;

/**
 *  <kbd>ComponentAdminObject</kbd> is a object which represents something in the
 *  domain object model that's considered to be a component (subordinate) of 
 *  another AdminObject.
 *  <p>
 *  ComponentAdminObject provides a useful set of
 *  behaviors for all such objects, including linking it to the parent AdminObject.
 *  It does not provide any state on its own.

 */

public abstract class ComponentAdminObject extends BaseAdminObject {
	

	// private instance variables
	
	private AdminObject m_parent = null;

	
	// public methods

	/**
	 * Get this <kbd>ComponentAdminObject</kbd>'s parent.
	 * 
	 * @return The parent.
	 */
	public final AdminObject getParentAdminObject() { return m_parent; }
	
	/**
	 * Set this <kbd>ComponentAdminObject</kbd>'s parent.
	 * 
	 * @param a_parent The new parent.
	 */
	public final void setParentAdminObject(AdminObject a_parent) { m_parent = a_parent; }

    /**
     * Check if this <kbd>ComponentAdminObject</kbd> is in Creating Mode.
     * 
     * @return True if in Creating Mode, else false.
     */
    public final boolean isCreating()
    {
    	// Mode always comes from the parent; a component with no parent set throws
    	// NullPointerException.
    	return m_parent.isCreating();
    }
	    
	/**
	 * Check if this <kbd>ComponentAdminObject</kbd> is in Editing Mode.
	 * 
	 * @return True if in Editing Mode, else false.
	 */
	public final boolean isEditing()
	{
		return m_parent.isEditing();
	}
	
	// protected methods
	
    protected int getMode()
    {
        return m_parent.getMode();
    }

    protected void setMode(int a_mode)
    {
        // Does nothing, because mode belongs to the parent; setCreating still writes the inherited
        // field, but the overridden getters never read it.
        ; // leave mode alone
    }		



	/**
	 * Get this <kbd>ComponentAdminObject</kbd>'s current attributes.
	 * 
	 * @return The current attributes.
	 */
	public final ComponentAttributes getCurrentComponentAttributes() { return (ComponentAttributes) super.getCurrentBaseAttributes(); }
	
	/**
	 * Get this <kbd>ComponentAdminObject</kbd>'s original attributes.
	 * 
	 * @return The original attributes.
	 */
	public final ComponentAttributes getOriginalComponentAttributes() { return (ComponentAttributes) super.getOriginalBaseAttributes(); }
	
	/**
	 * Set this <kbd>ComponentAdminObject</kbd>'s current attributes.
	 * 
	 * @param a_current The new attributes.
	 */
	public final void setCurrentComponentAttributes(ComponentAttributes a_current) { super.setCurrentBaseAttributes(a_current); }
	
	/**
	 * Set this <kbd>ComponentAdminObject</kbd>'s original attributes.
	 * 
	 * @param a_original The new attributes.
	 */
	public final void setOriginalComponentAttributes(ComponentAttributes a_original) { super.setOriginalBaseAttributes(a_original); }
	
}
