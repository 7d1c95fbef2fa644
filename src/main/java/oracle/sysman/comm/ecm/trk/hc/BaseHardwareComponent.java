package oracle.sysman.comm.ecm.trk.hc;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * The Hardware component of a host configuration: its subcomponents.
 */
public class BaseHardwareComponent implements XmlPrintable {
    private BaseHardware[] m_subcomponents;

    public BaseHardwareComponent(BaseHardware[] subcomponents) {
	m_subcomponents = subcomponents;
    }

    public BaseHardware[] getSnapshotSubcomponents() {
	return m_subcomponents;
    }

    public void printXml(XmlPrintWriter out) {
	BaseHCSubcomponent.printCatalog(out, m_subcomponents);
    }
}
