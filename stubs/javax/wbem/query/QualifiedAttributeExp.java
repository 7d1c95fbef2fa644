// Stand-in for the WBEM API's class-qualified name in a WQL query: the class of the FROM clause.
package javax.wbem.query;

public class QualifiedAttributeExp extends AttributeExp
{
  QualifiedAttributeExp(String className) { super(className); }

  public String getAttrClassName() { return getAttributeName(); }
}
