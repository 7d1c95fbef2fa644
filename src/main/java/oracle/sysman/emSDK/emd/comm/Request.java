package oracle.sysman.emSDK.emd.comm;

import java.util.Properties;
import java.util.Vector;

import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
 * A request to the agent: its type (GetMetric, SaveTarget, ...), its named parameters, its list
 * arguments and the documents it carries (a target, a collection, a blackout).
 */
public class Request implements XmlPrintable
{
  public static final String TAGNAME = "EMDRequest";

  private String m_type;
  private Properties m_params = new Properties();
  private Vector m_args = new Vector();
  private Vector m_objects = new Vector();
  private String m_data;

  public Request(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  public Request set(String name, String value)
  {
    if (value != null)
      m_params.setProperty(name, value);
    return this;
  }

  public String get(String name)
  {
    return m_params.getProperty(name);
  }

  public Properties getParams()
  {
    return m_params;
  }

  public Request addArg(String arg)
  {
    m_args.addElement(arg == null ? "" : arg);
    return this;
  }

  public Vector getArgs()
  {
    return m_args;
  }

  /** The bytes the request carries, in base64 (the standard input of a command, a file's content). */
  public Request setData(String data)
  {
    m_data = data;
    return this;
  }

  public String getData()
  {
    return m_data;
  }

  /** Adds a metric query as an argument: type|name|metric|n=v|... */
  public Request addQuery(MetricQuery q)
  {
    StringBuffer sb = new StringBuffer(q.getTargetType() + "|" + q.getTargetName() + "|" + q.getMetricName());
    for (int j = 0; j < q.getNVProperties().size(); j++)
    {
      NVProperty p = (NVProperty)q.getNVProperties().elementAt(j);
      sb.append('|').append(p.getName()).append('=').append(p.getValue());
    }
    return addArg(sb.toString());
  }

  /** The metric query of the i-th argument. */
  public MetricQuery getQuery(int i)
  {
    String[] f = ((String)m_args.elementAt(i)).split("\\|", -1);
    MetricQuery q = new MetricQuery(f[0], f[1], f[2]);
    for (int j = 3; j < f.length; j++)
      q.addNVProperty(new NVProperty(f[j].substring(0, f[j].indexOf('=')), f[j].substring(f[j].indexOf('=') + 1)));
    return q;
  }

  public boolean getFlag(String name)
  {
    return "true".equalsIgnoreCase(get(name));
  }

  public Request addObject(XmlPrintable o)
  {
    m_objects.addElement(o);
    return this;
  }

  public Vector getObjects()
  {
    return m_objects;
  }

  public void printXml(XmlPrintWriter pw)
  {
    Response.printMessage(pw, TAGNAME, m_type, m_params, m_args, m_objects, m_data);
  }
}
