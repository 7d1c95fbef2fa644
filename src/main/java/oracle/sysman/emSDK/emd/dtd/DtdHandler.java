package oracle.sysman.emSDK.emd.dtd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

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
  private Stack m_stack = new Stack();
  private StringBuffer m_text = new StringBuffer();
  private Hashtable m_parsed = new Hashtable();
  private Vector m_objects = new Vector();

  /** A handler for the elements inside another document (a request or a response). */
  public DtdHandler()
  {
  }

  DtdHandler(String rootTag)
  {
    addTag(rootTag);
  }

  /** The top-level objects read, in order. */
  public Vector getObjects()
  {
    return m_objects;
  }

  /** The object for a tag (a Property of a fix-it job is its own kind), or null for a text element. */
  Object create(String tag)
  {
    if ("Property".equals(tag) && !m_stack.isEmpty() && m_stack.peek() instanceof FixitJob)
      return new Property();
    switch (tag)
    {
      case "TargetMetadata": return new TargetMetadata();
      case "Display": return new Display();
      case "Label": return new Label();
      case "ShortName": return new ShortName();
      case "Description": return new Description();
      case "Unit": return new Unit();
      case "Metric": return new Metric();
      case "TableDescriptor": return new TableDescriptor();
      case "ColumnDescriptor": return new ColumnDescriptor();
      case "InstanceProperty": return new InstanceProperty();
      case "MetricResult": return new MetricResult();
      case "TypeHeader": return new TypeHeader();
      case "ColType": return new ColType();
      case "ValueRow": return new ValueRow();
      case "MetricValue": return new MetricValue();
      case "Target": return new TargetInstance();
      case "Property": return new TargetProperty();
      case "MemberOf": return new CompositeTarget();
      case "Member": return new Member();
      case "TargetCollection": return new TargetCollection();
      case "CollectionItem": return new CollectionItem();
      case "MetricColl": return new MetricColl();
      case "Condition": return new Condition();
      case "KeyColumn": return new KeyColumn();
      case "FixitJob": return new FixitJob();
      case "ItemProperty": return new ItemProperty();
      case "Schedule": return new Schedule();
      case "IntervalSchedule": return new IntervalSchedule();
      case "WeekSchedule": return new WeekSchedule();
      case "MonthSchedule": return new MonthSchedule();
      case "Duration": return new Duration();
      case "Blackout": return new Blackout();
    }
    return null;
  }

  public void init()
  {
    m_stack = new Stack();
    m_parsed = new Hashtable();
    m_objects = new Vector();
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
