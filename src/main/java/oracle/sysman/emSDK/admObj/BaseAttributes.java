package oracle.sysman.emSDK.admObj;

/**
 * The attribute values of a <code>BaseAdminObject</code>. Derived classes add
 * public fields; <code>clone</code> copies them all, so an object can keep its
 * original values beside the current ones.
 */
public class BaseAttributes implements Cloneable {

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
