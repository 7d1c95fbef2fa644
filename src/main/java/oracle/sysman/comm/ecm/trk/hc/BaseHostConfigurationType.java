package oracle.sysman.comm.ecm.trk.hc;

import oracle.sysman.comm.ecm.trk.BaseInventorySnapshotComponentType;
import oracle.sysman.comm.ecm.trk.SnapshotType;

/**
 * The host configuration snapshot: hardware, operating system, the installer inventory and
 * other vendors' software of a host.
 */
public class BaseHostConfigurationType extends SnapshotType {
    public static final String NAME = "host_configuration";
    private static BaseHostConfigurationType s_type = null;

    protected BaseHostConfigurationType() {
	super(NAME, "1", "Host Configuration", new String[] {BaseHardwareComponentType.NAME,
	      BaseOSComponentType.NAME, BaseInventorySnapshotComponentType.NAME, BaseVendorComponentType.NAME});
    }

    public static synchronized BaseHostConfigurationType getInstance() {
	if (s_type == null)
	    s_type = new BaseHostConfigurationType();
	return s_type;
    }
}
