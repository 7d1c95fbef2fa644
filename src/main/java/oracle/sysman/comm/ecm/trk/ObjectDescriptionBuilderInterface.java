package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

/**
 * An object that can describe itself in log and error messages: a short description, and the
 * lists of (name, value) pairs that make up its long description.
 */
public interface ObjectDescriptionBuilderInterface {
    public String shortObjectDescription();
    public ArrayList objectDescriptionLists();
}
