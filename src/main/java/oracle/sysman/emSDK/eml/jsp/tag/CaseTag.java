/*
 * Adds nothing to NameChildContainerTag; all its behaviour is inherited.
 */
package oracle.sysman.emSDK.eml.jsp.tag;

public class CaseTag extends NameChildContainerTag {
    public CaseTag() {
    }
}
