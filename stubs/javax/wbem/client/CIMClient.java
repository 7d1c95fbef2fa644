// Stand-in for the WBEM API's client of a CIM object manager. No object manager can be had here:
// the instances it serves are those of the properties file that the system property
// wbem.instances names, one line a property: Class.InstanceKey.Property=value. Without that
// file no object manager is reachable and the client is not made (CIMTransportException).
package javax.wbem.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

import javax.wbem.cim.CIMException;
import javax.wbem.cim.CIMInstance;
import javax.wbem.cim.CIMNameSpace;
import javax.wbem.cim.CIMObjectPath;
import javax.wbem.cim.CIMProperty;

public class CIMClient
{
  /** class name to (instance key to Vector of CIMProperty) */
  private final Map classes = new TreeMap(String.CASE_INSENSITIVE_ORDER);

  public CIMClient(CIMNameSpace nameSpace, UserPrincipal user, PasswordCredential password, String protocol)
    throws CIMException
  {
    String file = System.getProperty("wbem.instances");
    if (file == null)
      throw new CIMTransportException("CIM_ERR_FAILED", "no CIM object manager on " + nameSpace.getHost());
    Properties p = new Properties();
    try {
      InputStream in = new FileInputStream(file);
      try {
        p.load(in);
      }
      finally {
        in.close();
      }
    }
    catch (IOException e) {
      throw new CIMTransportException("CIM_ERR_FAILED", e);
    }
    for (Iterator it = new TreeMap(p).keySet().iterator(); it.hasNext(); ) {
      String name = (String)it.next();
      String[] part = name.split("\\.", 3);
      if (part.length < 3) continue;
      Map instances = (Map)classes.get(part[0]);
      if (instances == null) classes.put(part[0], instances = new LinkedHashMap());
      Vector props = (Vector)instances.get(part[1]);
      if (props == null) instances.put(part[1], props = new Vector());
      props.addElement(new CIMProperty(part[2], p.getProperty(name)));
    }
  }

  private Map instances(CIMObjectPath path) throws CIMException
  {
    Map instances = (Map)classes.get(path.getObjectName());
    if (instances == null)
      throw new CIMException("CIM_ERR_INVALID_CLASS", path.getObjectName());
    return instances;
  }

  /** The instances of the class, as CIMInstance. */
  public Enumeration enumerateInstances(CIMObjectPath path) throws CIMException
  {
    Vector result = new Vector();
    for (Iterator it = instances(path).values().iterator(); it.hasNext(); )
      result.addElement(new CIMInstance(path.getObjectName(), (Vector)it.next()));
    return result.elements();
  }

  /** The paths of the instances of the class, as CIMObjectPath. */
  public Enumeration enumerateInstanceNames(CIMObjectPath path) throws CIMException
  {
    Vector result = new Vector();
    for (Iterator it = instances(path).keySet().iterator(); it.hasNext(); )
      result.addElement(new CIMObjectPath(path.getObjectName(), (String)it.next()));
    return result.elements();
  }

  /** The value of a property of an instance. */
  public Object getProperty(CIMObjectPath instance, String name) throws CIMException
  {
    Vector props = (Vector)instances(instance).get(instance.getKey());
    if (props == null)
      throw new CIMException("CIM_ERR_NOT_FOUND", instance);
    CIMProperty prop = new CIMInstance(instance.getObjectName(), props).getProperty(name);
    if (prop == null)
      throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", name);
    return prop.getValue();
  }

  public void close() {}
}
