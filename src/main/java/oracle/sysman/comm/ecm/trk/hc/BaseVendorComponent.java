package oracle.sysman.comm.ecm.trk.hc;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * The Other Software component of a host configuration: its subcomponents.
 */
public class BaseVendorComponent implements XmlPrintable {
    private BaseVendor[] m_subcomponents;

    public BaseVendorComponent(BaseVendor[] subcomponents) {
	m_subcomponents = subcomponents;
    }

    public BaseVendor[] getSnapshotSubcomponents() {
	return m_subcomponents;
    }

    public void printXml(XmlPrintWriter out) {
	BaseHCSubcomponent.printCatalog(out, m_subcomponents);
    }
}
