package oracle.sysman.eml.ecm.track;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import oracle.sysman.comm.ecm.trk.BaseTypeRegistry;
import oracle.sysman.comm.ecm.trk.SnapshotTypeInterface;
import oracle.sysman.comm.ecm.trk.TypeInterface;
import oracle.sysman.comm.ecm.trk.hc.BaseHostConfigurationType;
import oracle.sysman.eml.ecm.track.cc.data.hc.HardwareComponentType;
import oracle.sysman.eml.ecm.track.cc.data.hc.OSComponentType;
import oracle.sysman.eml.ecm.track.cc.data.hc.VendorComponentType;

/**
 * A singleton factory/registry for the exporter types defined by the
 * property tracker framework.  Users can ask the registry for the
 * snapshot types that handle a target of a certain type.
 *
 */
public class TypeRegistry extends BaseTypeRegistry
{
    /**
     * Initial capacities only; the tables still grow past them.
     */
    private static final int EXPECTED_NUMBER_OF_TARGET_TYPES = 1;
    private static final int EXPECTED_NUMBER_OF_TARGET_TYPES_PER_COMPONENT = 1;
    private static final int EXPECTED_NUMBER_OF_SNAPSHOT_TYPES_PER_TARGET_TYPE = 1;

    private Hashtable m_targetTypesToSnapshotTypes = null;

    private TypeRegistry()
    {
        m_targetTypesToSnapshotTypes = new Hashtable(EXPECTED_NUMBER_OF_TARGET_TYPES);
    }

    /**
     * Synchronized so concurrent first calls create and populate only one shared registry.
     */
    public static synchronized TypeRegistry getInstance()
    {
        if (s_registry == null)
        {
            s_registry = new TypeRegistry();
            ((TypeRegistry)s_registry).populateRegistry();
        }

        return ((TypeRegistry)s_registry);
    }

    protected void populateRegistry()
    {
        // Guards against repeated registration of the built-in types if this is called again.
        if (m_populatedRegistry)
            return;

        register(InventorySnapshotComponentType.getInstance(), true);
        register(HardwareComponentType.getInstance(), true);
        register(OSComponentType.getInstance(), true);
        register(VendorComponentType.getInstance(), true);
        // The snapshot type is registered last, with iSCT false, so that the component types are
        // already known when its target types are worked out.
        register(BaseHostConfigurationType.getInstance(), false);

        m_populatedRegistry = true;
    }

    /**
     * Registers a type with the base registry. For a snapshot type (iSCT false), it also records
     * the type under every target type that all of its components handle. Returns false, and
     * records nothing, when the base registry refuses the type.
     */
    public boolean register(TypeInterface ti, boolean iSCT)
    {
        if (!super.register(ti, iSCT))
            return false;

        /* If the registered type is a snapshot type (not a snapshot component
         * type), we can add information about its implementing components to
         * the target type registry.
         */
        if (iSCT == false)
        {
            SnapshotTypeInterface sti = (SnapshotTypeInterface)ti;

            /* Unpack the SnapshotComponentTypeInterface objects that are
             * components of the passed SnapshotTypeInterface object.
             */
            SnapshotComponentTypeInterface[] sctis = 
                getSnapshotComponentTypes(sti);

            /* Determine the common target types handled by all
             * SnapshotComponentTypeInterface objects with which we are working.
             */
            String[] ttypesS = sctis[0].getHandledTargetTypes();
            String[] ttypes = new String[ttypesS.length];
            System.arraycopy(ttypesS, 0, ttypes, 0, ttypesS.length);

            for (int i = 1; i < sctis.length; i++)
            {
                ttypesS = sctis[i].getHandledTargetTypes();    

                // If any later component reports no handled target types, the snapshot type is
                // mapped to none.
                if (ttypesS == null)
                {
                    ttypes = new String[0];
                    break;
                }

                for (int j = 0; j < ttypes.length; j++)
                {
                    if (ttypes[j] == null)
                        continue;

                    boolean found = false;
                    for (int k = 0; k < ttypesS.length; k++)
                    {
                        // Target types are matched exactly by equals.
                        if (ttypesS[k].equals(ttypes[j]))
                        {
                            found = true;
                            break;
                        }
                    }

                    if (found == false)
                        ttypes[j] = null;
                }
            }

            /* Clear out the null handled target types in the ttypes array.
             */
            ArrayList nnttypes = new ArrayList(ttypes.length);

            for (int i = 0; i < ttypes.length; i++)
                if (ttypes[i] != null)
                    nnttypes.add(ttypes[i]);

            ttypes = (String[])nnttypes.toArray(new String[0]);

            /* Add all the common target types to the hash with the
             * newly registered SnapshotTypeInterface.
             */
            for (int i = 0; i < ttypes.length; i++)
            {
                HashSet stis = (HashSet)m_targetTypesToSnapshotTypes.get(ttypes[i]);

                if (stis == null)
                {
                    stis = new HashSet(EXPECTED_NUMBER_OF_SNAPSHOT_TYPES_PER_TARGET_TYPE);
                    m_targetTypesToSnapshotTypes.put(ttypes[i], stis);
                }

                // A HashSet keeps one entry per type even if the same type is registered twice.
                stis.add(ti);
            }
        }

        return true;
    }

    /**
     * The base registry fills this array, so the component-type casts in this class succeed.
     */
    protected TypeInterface[] createSnapshotComponentTypeArray(int size)
    {
        return new SnapshotComponentTypeInterface[size];
    }

    /**
     * Returns null, not an empty iterator, for a null or unknown target type. The iterator walks
     * the live set.
     */
    public Iterator getSnapshotTypes(String ttype)
    {
        /* If the passed target type is null, return null.
         */
        if (ttype == null)
            return null;

        /* Otherwise, get the HashSet of associated SnapshotTypeInterface objects.
         * If there is no set associated, return null.  Otherwise, send back an
         * iterator to the HashSet.
         */
        HashSet ntis = (HashSet)m_targetTypesToSnapshotTypes.get(ttype);

        if (ntis == null)
            return null;
        else
            return ntis.iterator();
    }

    public SnapshotComponentTypeInterface[] getSnapshotComponentTypes(SnapshotTypeInterface sti)
    {
        return (SnapshotComponentTypeInterface[])super.getSnapshotComponentExporterTypes(sti);
    }

    public SnapshotComponentTypeInterface getSnapshotComponentType(String sctiId)
    {
        return (SnapshotComponentTypeInterface)super.getSnapshotComponentExporterType(sctiId);
    }
}
