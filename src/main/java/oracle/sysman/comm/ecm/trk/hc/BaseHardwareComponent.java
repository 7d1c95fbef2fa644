package oracle.sysman.comm.ecm.trk.hc;

/**
 * The Hardware component of a host configuration: its subcomponents.
 */
public class BaseHardwareComponent {
    private BaseHardware[] m_subcomponents;

    public BaseHardwareComponent(BaseHardware[] subcomponents) {
	m_subcomponents = subcomponents;
    }

    public BaseHardware[] getSnapshotSubcomponents() {
	return m_subcomponents;
    }
}
