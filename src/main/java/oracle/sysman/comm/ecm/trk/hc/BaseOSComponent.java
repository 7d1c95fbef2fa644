package oracle.sysman.comm.ecm.trk.hc;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * The Operating System component of a host configuration: its subcomponents.
 */
public class BaseOSComponent implements XmlPrintable {
    private BaseOS[] m_subcomponents;

    public BaseOSComponent(BaseOS[] subcomponents) {
	m_subcomponents = subcomponents;
    }

    public BaseOS[] getSnapshotSubcomponents() {
	return m_subcomponents;
    }

    public void printXml(XmlPrintWriter out) {
	BaseHCSubcomponent.printCatalog(out, m_subcomponents);
    }
}
