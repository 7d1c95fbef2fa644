package oracle.sysman.comm.ecm.trk.hc;

import java.io.IOException;

import oracle.xml.parser.v2.XMLDocument;

import org.xml.sax.SAXException;

/**
 * The type of the Operating System component of a host configuration; the subclass makes its objects.
 */
public abstract class BaseOSComponentType extends BaseHCComponentType {
    public static final String NAME = "oracle.os_software";

    protected BaseOSComponentType() {
	super(NAME, "Operating System");
    }

    protected abstract BaseOS[] createOSArrayObject(int size);
    protected abstract BaseOS createOSObject(XMLDocument document) throws SAXException, IOException;
    protected abstract BaseOSComponent createOSComponentObject(BaseOS[] subcomponents);

    Object[] newSubcomponents(int size) { return createOSArrayObject(size); }
    Object newSubcomponent(XMLDocument document) throws SAXException, IOException { return createOSObject(document); }
    Object newComponent(Object[] subcomponents) { return createOSComponentObject((BaseOS[]) subcomponents); }
}
