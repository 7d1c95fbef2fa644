package oracle.sysman.emSDK.targetData;

/**
 * Helper class intended to reference a Target by it's name and type
 *
 * This object's hashcode and equalsXXX methods make it behave like a native object type if it is
 * used in a hashtable.
 */
public class TargetKey {

	/**
	 * Constructor that sets the name and type of this target
	 *
	 * @param name	Name of the target.
	 * @param type	Type of the target.
	 */
	public TargetKey(String name, String type) {
		super();
		// The type and name default to empty strings, but passing null here replaces them.
		setTargetType(type);
		setTargetName(name);
	}

	/**
	 * set the name of the this Key
	 *
	 * @param name	Name of the target.
	 */
	public void setTargetName(String name) {
		m_name = name;
	}

	/**
	 * Get the name of the this Key
	 *
	 * @return String Name of the target.
	 */
	public String getTargetName() {
		return m_name;
	}

	/**
	 * set the type of this Key
	 *
	 * @param type	Type of the target.
	 */
	public void setTargetType(String type) {
		m_type = type;
	}
	
	/**
	 * Get the type of this Key
	 *
	 * @return String Type of the target.
	 */
	public String getTargetType() {
		return m_type;
	}

	/**
	 * Checks whether a given Object (the argument) is equal to this Object.  Expects another target key to compare
	 * @param obj	Object The target to compare to
	 * @return boolean true if this target and the argument are the same
	 */
	public boolean equals(Object obj) {
		// Object.equals checks identity, so a key is always equal to itself.
		if ( super.equals(obj) ) {
			return true;
		}
		if ( !(obj instanceof TargetKey)  ) {
			return false;
		}
		// The cast makes this call the TargetKey overload instead of recursing into this method.
		return equals( (TargetKey) obj );
	}

	/**
	 * Checks whether a given Object (the argument) is equal to this Object.  Expects another target key
	 * @param tKey	TargetKey to compare to
	 * @return boolean True if this target and the argument are the same, false otherwise
	 */
	public boolean equals(TargetKey tKey) {
		// A null name or type on the argument key makes this throw a NullPointerException, though
		// hashCode handles nulls.
		if (   tKey.getTargetName().equals( getTargetName() ) &&
				tKey.getTargetType().equals( getTargetType() ) ) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a int that is a combination of the hascode of this name and type
	 * 
	 * @return int representing the unique hashcode of this object
	 */
	public int hashCode() {
		if ( getTargetName() == null && getTargetType() == null ) {
			return 0;
		}
		if ( getTargetName() == null ) {
			return getTargetType().hashCode();
		}
		if ( getTargetType() == null ) {
			return getTargetName().hashCode();
		}
		// The name and type hashes are combined with XOR, so swapping the name and the type gives
		// the same hash.
		return getTargetName().hashCode() ^ getTargetType().hashCode();
	}

	/** 
	 * Stores the name of the of the target represented by this key 
	 */
	private String m_name = "";
	
	/** 
	 * Stores the type of target represented by this key
	 */
	private String m_type = ""; 
}
