/*
 * Treats an EJB method as a component whose type is always "ejb", with the node attribute exposed
 * as the long name and the id as the short id.
 */
package oracle.sysman.eml.webapp.data;

public class WebappJ2eeUrlEjbMethod extends WebappJ2eeUrlComponent {

  public WebappJ2eeUrlEjbMethod(String id, String nodeAttribute, String application, WebappJ2eeUrl parent) {
    super(id, nodeAttribute, "ejb", application, parent);
  }

  public String getLongName() {
    return super.getNodeAttribute();
  }

  public String getShortId() {
    return super.getId();
  }

}
