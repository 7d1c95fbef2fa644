package oracle.sysman.emSDK.emd.dtd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Stack;

import oracle.sysman.emSDK.xml.HandlerImpl;
import oracle.sysman.emSDK.xml.XmlParseable;
import oracle.sysman.emSDK.xml.ReaderFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads the agent's XML into the dtd objects: an element whose tag has a class gets an object of
 * it, any other element is a text child of the element around it. Each finished top-level
 * object is kept under its tag in getParsedObjects.
 */
public class DtdHandler extends HandlerImpl
{
  private static final String[] TAGS = {
    "TargetMetadata", "Display", "Label", "ShortName", "Description", "Unit", "Metric",
    "TableDescriptor", "ColumnDescriptor", "InstanceProperty", "MetricResult", "TypeHeader",
    "ColType", "ValueRow", "MetricValue", "Target", "Property", "MemberOf", "Member", "TargetCollection", "CollectionItem", "MetricColl", "Condition",
    "KeyColumn", "FixitJob", "ItemProperty", "Schedule", "IntervalSchedule", "WeekSchedule",
    "MonthSchedule", "Duration", "Blackout" };

  private Stack m_stack = new Stack();
  private StringBuffer m_text = new StringBuffer();
  private Hashtable m_parsed = new Hashtable();

  private java.util.Vector m_objects = new java.util.Vector();

  /** A handler for the elements inside another document (a request or a response). */
  public DtdHandler()
  {
  }

  DtdHandler(String rootTag)
  {
    addTag(rootTag);
  }

  /** The top-level objects read, in order. */
  public java.util.Vector getObjects()
  {
    return m_objects;
  }

  /** The object for a tag, or null for a text element. */
  Object create(String tag)
  {
    switch (indexOf(tag))
    {
      case 0: return new TargetMetadata();
      case 1: return new Display();
      case 2: return new Label();
      case 3: return new ShortName();
      case 4: return new Description();
      case 5: return new Unit();
      case 6: return new Metric();
      case 7: return new TableDescriptor();
      case 8: return new ColumnDescriptor();
      case 9: return new InstanceProperty();
      case 10: return new MetricResult();
      case 11: return new TypeHeader();
      case 12: return new ColType();
      case 13: return new ValueRow();
      case 14: return new MetricValue();
      case 15: return new TargetInstance();
      case 16: return new TargetProperty();
      case 17: return new CompositeTarget();
      case 18: return new Member();
      case 19: return new TargetCollection();
      case 20: return new CollectionItem();
      case 21: return new MetricColl();
      case 22: return new Condition();
      case 23: return new KeyColumn();
      case 24: return new FixitJob();
      case 25: return new ItemProperty();
      case 26: return new Schedule();
      case 27: return new IntervalSchedule();
      case 28: return new WeekSchedule();
      case 29: return new MonthSchedule();
      case 30: return new Duration();
      case 31: return new Blackout();
    }
    return null;
  }

  private static int indexOf(String tag)
  {
    for (int i = 0; i < TAGS.length; i++)
      if (TAGS[i].equals(tag))
        return i;
    return -1;
  }

  public void init()
  {
    m_stack = new Stack();
    m_parsed = new Hashtable();
    m_objects = new java.util.Vector();
  }

  public Hashtable getParsedObjects()
  {
    return m_parsed;
  }

  public void addParsedObject(String name, XmlParseable parseable)
  {
    m_parsed.put(name, parseable);
  }

  public Object getParsedObject(String tag)
  {
    return m_parsed.get(tag);
  }

  public void startElement(String uri, String localName, String qName, Attributes attrs)
    throws SAXException
  {
    m_text.setLength(0);
    Object o = create(qName);
    if (o instanceof DtdObject)
      ((DtdObject)o).init(attrs);
    m_stack.push(o);
  }

  public void characters(char[] ch, int start, int length)
  {
    m_text.append(ch, start, length);
  }

  public void endElement(String uri, String localName, String qName) throws SAXException
  {
    Object o = m_stack.pop();
    String text = m_text.toString().trim();
    m_text.setLength(0);
    if (o instanceof DtdObject && text.length() > 0)
      ((DtdObject)o).setText(text);
    if (o == null)
      o = text;
    // An element without a class passes its children on to the nearest element that has one.
    for (int i = m_stack.size() - 1; i >= 0; i--)
      if (m_stack.elementAt(i) instanceof DtdObject)
      {
        ((DtdObject)m_stack.elementAt(i)).addChild(qName, o);
        return;
      }
    if (!(o instanceof String))
      topLevel(qName, o);
  }

  void topLevel(String tag, Object o)
  {
    m_objects.addElement(o);
    m_parsed.put(tag, o);
  }

  /** Parses a file and returns the object of its root element. */
  public Object parseXMLFile(File file) throws SAXException, IOException
  {
    InputStream in = new FileInputStream(file);
    try
    {
      return parseXML(in);
    }
    finally
    {
      in.close();
    }
  }

  public Object parseXML(InputStream in) throws SAXException, IOException
  {
    XMLReader reader = ReaderFactory.instance().getReader();
    reader.setContentHandler(this);
    reader.parse(new InputSource(in));
    ReaderFactory.instance().returnReader(reader);
    return m_parsed.isEmpty() ? null : m_parsed.elements().nextElement();
  }
}
