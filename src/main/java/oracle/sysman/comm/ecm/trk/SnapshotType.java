package oracle.sysman.comm.ecm.trk;

/**
* A SnapshotType represents a Type that can contain Components.<br>
*<br>
* SnapshotType adds componentType functionality to the base Type.<br>
*
*/
public class SnapshotType extends Type implements SnapshotTypeInterface {
    // instance variables
    private String[] m_componentTypes=null;

    /**
     *
     * Constructor<br>
     * @param name String; the name of the type<br>
     * @param version String, the version of the type<br>
     * @param description String, the description of the type.
     * @param componentTypes String[], the component type names.
     *
     */
    public SnapshotType(String name, String version, String description, String[] componentTypes) {
	// Stores the caller's array by reference, not a copy.
	super(name, version, description);
	m_componentTypes=componentTypes;
    }

    /**
     * return list of componentType names<br>
     * @return String[], the component type names.
     */

    public String[] getComponentTypes() {
	// Returns the stored array itself, so a change made by the caller changes this object.
	return m_componentTypes;
    }
  
} // end public class SnapshotType extends Type implements SnapshotTypeInterface {
