package oracle.sysman.comm.ecm.trk.hc;

import java.io.IOException;

import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.SAXException;

/**
 * The type of the Other Software component of a host configuration; the subclass makes its objects.
 */
public abstract class BaseVendorComponentType extends BaseHCComponentType {
    public static final String NAME = "oracle.vendor_software";

    protected BaseVendorComponentType() {
	super(NAME, "Other Software");
    }

    protected abstract BaseVendor[] createVendorArrayObject(int size);
    protected abstract BaseVendor createVendorObject(XMLDocument document) throws SAXException, IOException;
    protected abstract BaseVendorComponent createVendorComponentObject(BaseVendor[] subcomponents);

    Object[] newSubcomponents(int size) { return createVendorArrayObject(size); }
    Object newSubcomponent(XMLDocument document) throws SAXException, IOException { return createVendorObject(document); }
    Object newComponent(Object[] subcomponents) { return createVendorComponentObject((BaseVendor[]) subcomponents); }
}
