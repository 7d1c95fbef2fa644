package oracle.sysman.emSDK.admObj;

/**
 *  <code>AdminObject</code> is an object which represents something in the
 *  domain object model.
 *  <p>
 *  <code>AdminObject</code> provides a useful basic set of
 *  attributes for an object, including name.
 *  <p>
 *  An <code>AdminObject</code> can be in one of two "modes":  Creating or Editing.
 */

public abstract class AdminObject extends BaseAdminObject {

    // private instance variables

    private AdminObjectContext m_context = null;


    // public methods

    /**
     * Gets this <code>AdminObject</code>'s name.
     *
     * @return The name.
     */
    public String getName() {
        // Throws NullPointerException if no current attributes have been set.
        return getCurrentAttributes().name;
    }

    /**
     * Sets this <code>AdminObject</code>'s name.
     *
     * @param a_name The new name.
     */
    public void setName(String a_name) {
        getCurrentAttributes().name = a_name;
    }

    /**
     * Gets this <code>AdminObject</code>'s context.
     *
     * @return The <code>AdminObjectContext</code>.
     */
    public AdminObjectContext getContext() {
        return m_context;
    }

    /**
     * Sets this <code>AdminObject</code>'s context.
     *
     * @param a_context The new <code>AdminObjectContext</code>.
     */
    public void setContext(AdminObjectContext a_context) {
        // Keeps a copy, so later changes to the caller's context do not affect this object; a null
        // context throws NullPointerException.
        m_context = (AdminObjectContext) a_context.clone();
    }

    /**
     * Gets this <code>AdminObject</code>'s current attributes.
     *
     * @return The current attributes.
     */
    public final Attributes getCurrentAttributes() {
        return (Attributes) super.getCurrentBaseAttributes();
    }

    /**
     * Gets this <code>AdminObject</code>'s original attributes.
     *
     * @return The original attributes.
     */
    public final Attributes getOriginalAttributes() {
        return (Attributes) super.getOriginalBaseAttributes();
    }

    /**
     * Sets this <code>AdminObject</code>'s current attributes.
     *
     * @param a_current The new attributes.
     */
    public final void setCurrentAttributes(Attributes a_current) {
        super.setCurrentBaseAttributes(a_current);
    }

    /**
     * Sets this <code>AdminObject</code>'s original attributes.
     *
     * @param a_original The new attributes.
     */
    public final void setOriginalAttributes(Attributes a_original) {
        super.setOriginalBaseAttributes(a_original);
    }

    /**
     * Commit the changes in this object.
     * Commiting causes the object to leave "Creating Mode".  The original attributes
     * of the object are set to the current attributes and the <code>modified</code> flag is
     * cleared.
     * <p>
     * Derived objects should call this method in their commit method after they perform
     * whatever tasks are necessary to commit in the domain model.
     */
    public void commit() throws AdminObjectException {
        // Commits a copy, so later edits to the current attributes leave the original as it was
        // until the next commit.
        setOriginalAttributes((Attributes) getCurrentAttributes().clone());
        setModified(false);
        // A first commit moves the object from creating into editing mode and marks it
        // initialized.
        if (isCreating()) {
            setCreating(false);
            setInitialized(true);
        }
    }

    /**
     * Removes this object from the domain model.
     *
     * <p>
     * Derived objects should override this method to perform whatever tasks are necessary
     * to remove this domain object from the domain model.
     */
    public void remove() throws AdminObjectException {
        // do nothing.
    }

    /**
     * Reverts this <code>AdminObject</code>.
     *
     * Reverting the object causes the current values to be replaced with the original values.
     * This method should only be called when in "Editing Mode".
     *
     */
    public void revert() {
        // With no original attributes, revert keeps the current values and only clears the
        // modified flag.
        Attributes orig = getOriginalAttributes();
        if (orig != null)
            setCurrentAttributes((Attributes) orig.clone());
        setModified(false);
    }
}
