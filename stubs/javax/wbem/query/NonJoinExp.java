// Stand-in for the WBEM API's FROM clause of one class.
package javax.wbem.query;

public class NonJoinExp
{
  private final QualifiedAttributeExp attribute;

  NonJoinExp(QualifiedAttributeExp attribute) { this.attribute = attribute; }

  public QualifiedAttributeExp getAttribute() { return attribute; }
}
