package oracle.sysman.comm.ecm.trk.hc;

/**
 * The Other Software component of a host configuration: its subcomponents.
 */
public class BaseVendorComponent {
    private BaseVendor[] m_subcomponents;

    public BaseVendorComponent(BaseVendor[] subcomponents) {
	m_subcomponents = subcomponents;
    }

    public BaseVendor[] getSnapshotSubcomponents() {
	return m_subcomponents;
    }
}
