package oracle.sysman.comm.ecm.trk;

/**
 * A named, versioned type; the description is the name shown to users.
 */
public class Type implements TypeInterface {
    private String m_name;
    private String m_version;
    private String m_description;

    public Type(String name, String version, String description) {
	m_name = name;
	m_version = version;
	m_description = description;
    }

    public String getInternalName() {
	return m_name;
    }

    public String getExternalName() {
	return m_description;
    }

    public String getVersion() {
	return m_version;
    }

    public String toString() {
	return m_name + " " + m_version;
    }
}
