package oracle.sysman.comm.ecm.trk.hc;

import java.io.IOException;

import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.SAXException;

/**
 * The type of the Hardware component of a host configuration; the subclass makes its objects.
 */
public abstract class BaseHardwareComponentType extends BaseHCComponentType {
    public static final String NAME = "oracle.hardware";

    protected BaseHardwareComponentType() {
	super(NAME, "Hardware");
    }

    protected abstract BaseHardware[] createHardwareArrayObject(int size);
    protected abstract BaseHardware createHardwareObject(XMLDocument document) throws SAXException, IOException;
    protected abstract BaseHardwareComponent createHardwareComponentObject(BaseHardware[] subcomponents);

    Object[] newSubcomponents(int size) { return createHardwareArrayObject(size); }
    Object newSubcomponent(XMLDocument document) throws SAXException, IOException { return createHardwareObject(document); }
    Object newComponent(Object[] subcomponents) { return createHardwareComponentObject((BaseHardware[]) subcomponents); }
}
