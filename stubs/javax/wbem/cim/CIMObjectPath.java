// Stand-in for the WBEM API's object path: a class name, and for an instance its key.
package javax.wbem.cim;

public class CIMObjectPath
{
  private final String objectName;
  private final String key;

  public CIMObjectPath(String objectName) { this(objectName, null); }

  public CIMObjectPath(String objectName, String key)
  {
    this.objectName = objectName;
    this.key = key;
  }

  public String getObjectName() { return objectName; }

  public String getKey() { return key; }

  public String toString() { return key == null ? objectName : objectName + "." + key; }
}
