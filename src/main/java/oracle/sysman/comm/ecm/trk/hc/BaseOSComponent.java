package oracle.sysman.comm.ecm.trk.hc;

/**
 * The Operating System component of a host configuration: its subcomponents.
 */
public class BaseOSComponent {
    private BaseOS[] m_subcomponents;

    public BaseOSComponent(BaseOS[] subcomponents) {
	m_subcomponents = subcomponents;
    }

    public BaseOS[] getSnapshotSubcomponents() {
	return m_subcomponents;
    }
}
