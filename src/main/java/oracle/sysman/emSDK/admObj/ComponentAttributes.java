package oracle.sysman.emSDK.admObj;

/**
 * The attributes of a <code>ComponentAdminObject</code>; it has no state of its
 * own, derived classes add theirs.
 */
public class ComponentAttributes extends BaseAttributes {
}
