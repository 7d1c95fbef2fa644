package oracle.sysman.comm.ecm.trk;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The registry of the snapshot types and of the component types they are made of, by internal
 * name. The subclass is the single instance (s_registry) and registers the types it knows.
 */
public abstract class BaseTypeRegistry {
    /** The newest snapshot format version this software reads. */
    public static final String SUPPORTED_VERSION = "1";

    protected static BaseTypeRegistry s_registry = null;
    protected boolean m_populatedRegistry = false;
    private Hashtable m_snapshotTypes = new Hashtable();
    private Hashtable m_componentTypes = new Hashtable();

    protected abstract void populateRegistry();
    protected abstract TypeInterface[] createSnapshotComponentTypeArray(int size);

    /**
     * Registers a component type (isComponentType) or a snapshot type; false when a type of that
     * name is registered already, or a snapshot type names a component type not registered.
     */
    public boolean register(TypeInterface ti, boolean isComponentType) {
	Hashtable types = isComponentType ? m_componentTypes : m_snapshotTypes;
	if (ti == null || types.containsKey(ti.getInternalName()))
	    return false;
	if (!isComponentType) {
	    String[] names = ((SnapshotTypeInterface) ti).getComponentTypes();
	    for (int i = 0; i < names.length; i++)
		if (!m_componentTypes.containsKey(names[i]))
		    return false;
	}
	types.put(ti.getInternalName(), ti);
	return true;
    }

    /** The snapshot type of that internal name; null when none is registered. */
    public SnapshotTypeInterface getSnapshotType(String name) {
	return (name == null) ? null : (SnapshotTypeInterface) m_snapshotTypes.get(name);
    }

    /** The component types of the snapshot type, in its order. */
    public TypeInterface[] getSnapshotComponentExporterTypes(SnapshotTypeInterface sti) {
	if (sti == null)
	    return null;
	String[] names = sti.getComponentTypes();
	TypeInterface[] types = createSnapshotComponentTypeArray(names.length);
	for (int i = 0; i < names.length; i++)
	    types[i] = (TypeInterface) m_componentTypes.get(names[i]);
	return types;
    }

    public TypeInterface getSnapshotComponentExporterType(String name) {
	return (name == null) ? null : (TypeInterface) m_componentTypes.get(name);
    }

    /**
     * Checks that a snapshot of that format version can be read: its version is not newer than
     * SUPPORTED_VERSION, or it says it is understood by a version that is not. A null version
     * (a snapshot of this repository) is read.
     */
    public static void checkVersionSupport(String version, String understoodBy) throws UnsupportedVersionException {
	if (version == null || compareVersions(version, SUPPORTED_VERSION) <= 0)
	    return;
	if (understoodBy != null && compareVersions(understoodBy, SUPPORTED_VERSION) <= 0)
	    return;
	throw new UnsupportedVersionException("snapshot version " + version + " is newer than " + SUPPORTED_VERSION);
    }

    /** Compares dotted versions number by number. */
    static int compareVersions(String a, String b) {
	StringTokenizer ta = new StringTokenizer(a.trim(), ".");
	StringTokenizer tb = new StringTokenizer(b.trim(), ".");
	while (ta.hasMoreTokens() || tb.hasMoreTokens()) {
	    int x = ta.hasMoreTokens() ? Integer.parseInt(ta.nextToken()) : 0;
	    int y = tb.hasMoreTokens() ? Integer.parseInt(tb.nextToken()) : 0;
	    if (x != y)
		return x < y ? -1 : 1;
	}
	return 0;
    }
}
