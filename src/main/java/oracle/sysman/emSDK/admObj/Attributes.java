package oracle.sysman.emSDK.admObj;

/**
 * The attributes of an <code>AdminObject</code>: its name.
 */
public class Attributes extends BaseAttributes {

    public String name = null;
}
