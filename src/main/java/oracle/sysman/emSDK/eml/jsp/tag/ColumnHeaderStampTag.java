package oracle.sysman.emSDK.eml.jsp.tag;

/**
 * Registers its content as the "columnHeaderStamp" named child.
 */
public class ColumnHeaderStampTag extends NameChildContainerTag {

    public ColumnHeaderStampTag() {
    }

    /**
     * Initializes the properties of the tag object.
     * <br><br>
     * Subclasses of the UINodeTag should override to call
     * their bean's setProperty() methods in order
     * to initialize the bean's properties and then
     * call the super class's method so that the properties
     * defined in this class are initialized as well.
     */    
    public void initializeProperties() {        
        super.initializeProperties();
        // Set after the superclass step, so it replaces any name given on the tag.
        setName("columnHeaderStamp");
    }
}
