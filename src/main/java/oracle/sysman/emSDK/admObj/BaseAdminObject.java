package oracle.sysman.emSDK.admObj;

/**
 * <p>
 * Base class for AdminObjects<br>
 * The class is abstract to force use Derived Class.<br>
 *  <p>
 *  <code>BaseAdminObject</code> which represents something in the
 *  domain object model.  
 *  <p>
 *  If offers common features but not much in it.<br>
 *  Refer to <code>AdminObject</code> class for more features.<br>
 *  <p>
 *  A <code>BaseAdminObject</code> can be in one of two &quot;modes&quot;, i.e.,  
 *  Creating or Editing.
 *
 */

public abstract class BaseAdminObject {
    

    // public constants
    public final static int MODE_CREATING       = 0;
    /**
     * The modes are only 0 and 1; setCreating chooses between them.
     */
    public final static int MODE_EDITING        = 1;

    // private instance variables

    private int m_mode = MODE_CREATING;
    private boolean m_modified = false;
    private boolean m_initialized = false;

    private BaseAttributes m_current = null;
    private BaseAttributes m_original = null;

    // public methods

    /**
     * Checks if the target is creating
     *
     * @return creating True, if the object is in creating mode, else 
     *		false.
     */
    public boolean isCreating() { return (m_mode == MODE_CREATING); } 

    /**
     * Checks if the target is in editing mode
     *
     * @return editing True, if the object is in editing mode, else false.
     */
    public boolean isEditing() { return (m_mode == MODE_EDITING); }

    /**
     * Checks if the target is Initialized
     *
     * @return initialized True, if the object is initialized, else false.
     */
    public final boolean isInitialized() { return m_initialized; }

    /**
     * Checks if the target is modified since the last commit.
     *
     * @return {@code true} if the target is modified,
     *         {@code false} otherwise.
     */
    public boolean isModified() { return m_modified; }

    /**
     * Get the <code>BaseAttributes</code> object containing this class'
     * current value for the attributes described in the derived
     * <code>Attributes</code> class as defined by the
     * derived (concrete) class.
     *
     * @return attributes Object, for the current value of the attributes
     */


    public final BaseAttributes getCurrentBaseAttributes()
    {
        return m_current;
    }

    /**
     * <p>
     * Get the <code>BaseAttributes</code> object containing this class'
     * original value (as it was before the last commit of the
     * <kbd>AdminObject</kbd>) for the attributes described in the derived
     * <code>Attributes</code> class described by the concrete class.
     *
     * @return attributes Object, for the original value of the attributes
     */
    public final BaseAttributes getOriginalBaseAttributes()
    {
        return m_original;
    }

    /**
     * Set the current attributes
     *
     * @param a_current Object, containing the attributes
     */
    public final void setCurrentBaseAttributes (BaseAttributes a_current)
    {
        m_current = a_current;
    }

    /**
     * Set the original attributes
     *
     * @param a_original Object, containing the original attributes
     */
    public final void setOriginalBaseAttributes (BaseAttributes a_original)
    {
        m_original = a_original;
    }

    /**
     * <p>
     * Do any initialization required prior to use of
     * <code>BaseAdminObject</code>.  By default just set the original attributes
     * to a copy of the current ones.<br>
     */
    public void initialize() throws AdminObjectException
    {
        // Objects in creating mode have no original to snapshot; committing them sets initialized
        // instead.
        if (isCreating())
        {
            throw new IllegalStateException("initialize() can't be called when creating.");
        }
        // Runs only once; later calls do nothing until reinitialize clears the flag.
        if (!isInitialized())
        {
            // Requires current attributes to be set, or this throws NullPointerException.
            setOriginalBaseAttributes((BaseAttributes)getCurrentBaseAttributes().clone());
            setModified(false);
            setInitialized(true);
        }
    }

    public void reinitialize() throws AdminObjectException
    {
	if (isCreating())
        {
            throw new IllegalStateException("initialize() can't be called when creating.");
        }
	// Clearing the flag makes initialize take a new snapshot of the current attributes, dropping
	// the earlier original.
	setInitialized(false);
	initialize();
    }

    /**
     * Cleanup the object.<br>
     * By default just return.
     */
    public void cleanup()
    {   
    }
    
    /**
     * Reverts this Admin Object.
     *
     * Reverting the object causes the current values to be replaced with the original
     * values.  This method should only be called when in "Editing Mode".
     */
    public void revert()
    {
	BaseAttributes orig = getOriginalBaseAttributes();
	if (orig != null)
	    setCurrentBaseAttributes( (BaseAttributes) orig.clone() );
	setModified(false);
    }	
 


    // protected methods
    // some default implementations are provided

    protected int getMode()
    {
        return m_mode;
    }

    protected void setMode(int a_mode)
    {
        m_mode=a_mode;
    }		


    protected final void setModified(boolean a_modified)
    {
        m_modified = a_modified;
    }
    
    protected final void setCreating(boolean a_creating)
    {
        // Replaces the whole mode, so false always means editing mode.
        m_mode = (a_creating ? MODE_CREATING : MODE_EDITING);
    }
    
    protected final void setInitialized(boolean a_initialized)
    {
        m_initialized = a_initialized;
    }
    
    /**
     * Starts from a copy of the model's attributes, so edits to the new object do not reach the
     * model.
     */
    protected void initializeCreating(BaseAdminObject a_model)
    {
        setCurrentBaseAttributes( (BaseAttributes) 
                a_model.getCurrentBaseAttributes().clone());
    }
}
