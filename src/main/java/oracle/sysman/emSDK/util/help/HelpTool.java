/*
 * Generates a skeleton online-help file for one target type from its metadata XML and, when one
 * exists, its default collection XML. The metadata file is read twice. A DOM pass fills sets and
 * maps keyed by metric name or by "metric**column": exclusions, numeric columns, key columns,
 * labels, column order and category properties. A SAX pass through TargetMetadataHandler then
 * yields the TargetMetadata whose metric order drives the output. For each included metric, the
 * collection data supplies per-column thresholds, operators, alert messages and a schedule, which
 * are merged with the DOM maps into tagged topic blocks. All work happens in main, and the DOM
 * maps must be complete before the output loop reads them.
 */
package oracle.sysman.emSDK.util.help;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.CollectionHandler;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;
import oracle.sysman.emSDK.emd.dtd.Condition;
import oracle.sysman.emSDK.emd.dtd.IntervalSchedule;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricColl;
import oracle.sysman.emSDK.emd.dtd.MonthSchedule;
import oracle.sysman.emSDK.emd.dtd.Schedule;
import oracle.sysman.emSDK.emd.dtd.Scheduleable;
import oracle.sysman.emSDK.emd.dtd.TargetCollection;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetMetadataHandler;
import oracle.sysman.emSDK.emd.dtd.WeekSchedule;
import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.XmlUtil;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.log4j.BasicConfigurator;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

//-------------------------------------------------------------------
//
//   This tool:
//     1  parses an OMS metadata file and records, for every metric,
//        its columns, their display labels and their attributes
//     2  accesses column descriptors and, if a column is marked
//        "excluded from help", adds its name to the exclusion list
//     3  parses the default collection file to determine, for every
//        metric, the default schedule and for every column the
//        default threshold settings
//     4  creates a skeleton online help file from the OMS metadata
//
//-------------------------------------------------------------------
public class HelpTool
{
  /**
   * Expects args[0] as the metadata file name, args[1] as the OMS root, and args[2] as the string
   * "true" to leave out the data-source tag. An optional args[3] of "alpha" turns on sorting. With
   * fewer than three arguments, the array access fails before any file is opened.
   */
  public static void main(String[] args)
       throws Exception
  {
    // Shared loop indices; k is also reused later as the split position inside the threshold
    // sentences.
    int                i,j,k;

    //----------------------------------------------------------
    // Get input parameters.
    //----------------------------------------------------------
    String  omsPath = args[ 1 ];
    String  fileName = args[ 0 ];
    String  noDataSources = args[2];

    String  sort = "";

    // Only exactly four arguments read the sort flag; five or more leave sorting off.
    if( args.length == 4 )
      sort = args[ 3 ];

    boolean sortOn = false;
    if( sort != null && sort.equals( "alpha" ) )
      sortOn = true;

    // omsPath is concatenated without a separator, so it must end with one: "/oms/" and "db.xml"
    // give "/oms/sysman/admin/metadata/db.xml".
    String  metadataFile = omsPath + "sysman/admin/metadata/" + fileName;
    String  collectionFile = omsPath + "sysman/admin/default_collection/" + fileName;

    /*
     * Platform-specific host metadata files, e.g. "host.xml.solaris",
     * get their own skeleton file names.
     */
    int chooseOne = 0;
    // chooseOne records which host variant matched (1 hp, 2 solaris, 3 nt, 4 linux, 0 otherwise).
    // It later replaces the metadata's target type as the topic-id prefix.
    String skeletonFileName;
    if ( fileName.equals("host.xml.hp") ) 
     {
        skeletonFileName = "host_hp.skeleton";
        chooseOne = 1;
     }
    else if ( fileName.equals("host.xml.solaris"))
     {
        skeletonFileName = "host_solaris.skeleton";
        chooseOne = 2;
     }
    else if ( fileName.equals("host.xml.nt"))
      {
        skeletonFileName = "host_nt.skeleton";
        chooseOne = 3;
      }
    else if ( fileName.equals("host.xml.linux"))
      {
        skeletonFileName = "host_linux.skeleton";
        chooseOne = 4;
      }
     else if (fileName.endsWith(".xml"))
     {
        // Strips the four-character ".xml" suffix, so "oracle_database.xml" becomes
        // "oracle_database.skeleton"; a name without it, such as "foo", becomes "foo.skeleton".
        skeletonFileName = fileName.substring(0,fileName.length() - 4) +  ".skeleton";
     }
     else
     {
        skeletonFileName = fileName + ".skeleton";
     }

    //-------------------------------------------------------------------
    // Parse the metadata file and collect the data needed to construct
    // the online help file.
    //-------------------------------------------------------------------
    DOMParser parser = new DOMParser();

    // The base URL lets the DOM parser resolve relative references against the metadata file's own
    // location.
    parser.setBaseURL( new URL( "file:" + "//" + metadataFile ));

    XMLDocument doc = null;

    parser.parse( new FileReader( metadataFile ));
    doc = parser.getDocument();

    // Save into NodeList all of the Metric and ColumnDescriptor nodes.
    NodeList nm = doc.getElementsByTagName( "Metric" );
    // Both lists hold matching elements from anywhere in the document, in document order.
    NodeList nc = doc.getElementsByTagName( "ColumnDescriptor" );

    // Create sets
    Set excludeColIDs = new HashSet();

    // Keys of the form "metric**column" for columns that later get the line-chart link.
    Set numberColumns = new HashSet();

    // Metric names seen in the DOM. The output loop removes each one as it prints it, so a metric
    // id is written at most once.
    Set metrics = new HashSet();

    // nameCols maps a metric name to the labels of its key columns in descriptor order. nameCats
    // maps a metric name to its distinct column names. nameCols2 maps "metric**column" to the
    // first label text found. colsWithPropVals maps "metric**column" to a list of
    // category-property maps, one per descriptor that had one.
    Map nameCols = new HashMap();
    Map nameCats = new HashMap();
    Map nameCols2 = new HashMap();
    Map colsWithPropVals = new HashMap();
    // Key columns as "metric**column", taken from IS_KEY="TRUE" compared without case.
    Set keyColumns = new HashSet();

    // Traverse first 3 levels of hierarchy and record the data needed later.
    for( i=0; i<nm.getLength(); i++ )
    {
      // A metric with HELP="NO_HELP" or USAGE_TYPE="HIDDEN" (case-insensitive) is excluded under
      // its bare name. Column exclusions are added to the same set later in the "metric**column"
      // form.
      Node n = nm.item( i );
      String metricName = n.getAttributes().getNamedItem("NAME").getNodeValue();
      if( n.getAttributes().getNamedItem("HELP") != null &&
          n.getAttributes().getNamedItem("HELP").getNodeValue().equalsIgnoreCase( "NO_HELP" ))
      {
        excludeColIDs.add( metricName );
      }
      if( n.getAttributes().getNamedItem("USAGE_TYPE") != null &&
          n.getAttributes().getNamedItem("USAGE_TYPE").getNodeValue().equalsIgnoreCase("HIDDEN"))
      {
        excludeColIDs.add( metricName );
      }
      metrics.add( metricName );
    }

    for( j=0; j<nc.getLength(); j++ )
    {
      Node n = nc.item( j );
      String columnName = n.getAttributes().getNamedItem("NAME").getNodeValue();

      // The metric is taken to be the descriptor's grandparent element. Its NAME forms the
      // composite key, so metric "Load" and column "cpuUtil" give "Load**cpuUtil".
      Node nects = n.getParentNode().getParentNode();
      String metricName = nects.getAttributes().getNamedItem("NAME").getNodeValue();
      String metricNameColumnName = metricName + "**" + columnName;

      // A column counts as numeric only if TYPE is NUMBER and it is not NO_HELP, HIDDEN or
      // TRANSIENT="TRUE". A missing TYPE disqualifies it, while a missing HELP, USAGE_TYPE or
      // TRANSIENT does not.
      if(((( n.getAttributes().getNamedItem( "HELP" ) == null ) ||
            ( n.getAttributes().getNamedItem( "HELP" ).getNodeValue().equalsIgnoreCase( "NO_HELP" ) == false )) &&
          (( n.getAttributes().getNamedItem( "USAGE_TYPE" ) == null ) ||
            ( n.getAttributes().getNamedItem( "USAGE_TYPE" ).getNodeValue().equalsIgnoreCase( "HIDDEN" ) == false )) &&
          (( n.getAttributes().getNamedItem( "TRANSIENT" ) == null ) ||
            ( n.getAttributes().getNamedItem( "TRANSIENT" ).getNodeValue().equalsIgnoreCase( "TRUE" ) == false )) &&
          (( n.getAttributes().getNamedItem( "TYPE" ) != null ) &&
            ( n.getAttributes().getNamedItem( "TYPE" ).getNodeValue().equalsIgnoreCase( "NUMBER" ) == true ))))
      {
        numberColumns.add( metricNameColumnName );
      }

      if( keyColumns.contains( metricNameColumnName ) == false )
      {
        if(( n.getAttributes().getNamedItem( "IS_KEY" ) != null ) &&
           ( n.getAttributes().getNamedItem( "IS_KEY" ).getNodeValue().equalsIgnoreCase( "TRUE" ) == true ))
        {
          keyColumns.add( metricNameColumnName );
        }
      }

      // Only the first descriptor seen for a composite key sets its label. A later duplicate under
      // the same metric name keeps that label and adds nothing more to nameCols.
      if(!nameCols2.containsKey(metricNameColumnName))
      {
        Node node = null;
        NodeList nodeList = n.getChildNodes();
        // Linear search for the first Display child. If none matches, k ends at the list length
        // while node still holds the last child, which is why node is reset to null below.
        for(k = 0; k < nodeList.getLength(); k++)
        {
          node = nodeList.item(k);
          if(node.getNodeName().equals("Display")) break;
        }
        if(k >= nodeList.getLength()) 
          node = null;

        if(node != null)
        {
          Node node2 = null;
          NodeList nodeList2 = node.getChildNodes();
          for(k = 0; k < nodeList2.getLength(); k++)
          {
            node2 = nodeList2.item(k);
            // A Label with no child node is passed over, and the search continues to any later
            // Label.
            if(node2.getNodeName().equals("Label") && node2.getFirstChild() != null) break;
          }
          if(k >= nodeList2.getLength()) 
            node2 = null;

          if(node2 != null)
          {
            //get display string
            Node nl2 = node2.getFirstChild();
            if(nl2 != null)
            {
              String value = node2.getFirstChild().getNodeValue();
              nameCols2.put(metricNameColumnName, value);
 
              // keyColumns was updated earlier in this same iteration, so a key column's label
              // reaches nameCols here. A key column without a label is left out of nameCols.
              if( keyColumns.contains( metricNameColumnName ) == true )
              {
                if( nameCols.containsKey( metricName ) == true )
                {
                  ((ArrayList)nameCols.get( metricName )).add( value );
                }
                else
                {
                  // Key labels accumulate in descriptor order and are later listed as the objects
                  // per which thresholds can differ.
                  ArrayList bob = new ArrayList(3);
                  bob.add( value );
                  nameCols.put( metricName, bob );
                }
              }
            }//no label text
          }//node2 == null if no label
        }//node == null if no display
      }

      //save columns for metric

      Map categoryProps = null;

      // Column names are stored unqualified per metric, without duplicates and in first-seen
      // order. That order becomes the default output order.
      if(nameCats.containsKey(metricName) == false)
      {
        nameCats.put(metricName, new ArrayList(3));
      }
      
      List l = (List)nameCats.get(metricName);
      
      if(l.contains(columnName) == false)
        l.add(columnName);

      //save category info

      Node node = null;
      // Category properties come from the metric element, not the column. Only the first ValidIf
      // child and its first CategoryProp child are read, so every column of that metric gets the
      // same one-entry map.
      NodeList nodeList = nects.getChildNodes();
      for(k = 0; k < nodeList.getLength(); k++)
      {
        node = nodeList.item(k);
        if(node.getNodeName().equals("ValidIf")) break;
      }
      if(k >= nodeList.getLength()) 
        node = null;

      if(node != null)
      {
        Node node2 = null;
        NodeList nodeList2 = node.getChildNodes();
        for(k = 0; k < nodeList2.getLength(); k++)
        {
          node2 = nodeList2.item(k);
          if(node2.getNodeName().equals("CategoryProp")) break;
        }
        if(k >= nodeList2.getLength()) 
          node2 = null;

        if(node2 != null)
        {
          //found category property
          
          if(categoryProps == null)
          {
            categoryProps = new HashMap(2);
          }
          
          // Maps the property's NAME to its CHOICES text; only the names VersionCategory and
          // Platform are printed later.
          String key = node2.getAttributes().getNamedItem("NAME").getNodeValue();
          String value = node2.getAttributes().getNamedItem("CHOICES").getNodeValue();
      
          if(key != null)
          {
            categoryProps.put(key, value);
          }
        }//no category property
      }//no ValidIf

      //add category property for column
      if(categoryProps != null)
      {
        // Each descriptor that has a property appends one map. A column name repeated under
        // several Metric elements with the same name therefore collects several maps, and that
        // count is reported later.
        if(colsWithPropVals.containsKey(metricNameColumnName) == false)
        {
          colsWithPropVals.put(metricNameColumnName, new ArrayList(2));
        }     
        ((List)colsWithPropVals.get(metricNameColumnName)).add(categoryProps);
      }

    }//all columns

    // Exclude columns marked NO_HELP or HIDDEN.
    for( j=0; j<nc.getLength(); j++ )
    {
      // A separate pass over the same descriptors adds column exclusions to the set that holds
      // metric exclusions. TRANSIENT columns are not excluded here; they are only kept out of
      // numberColumns.
      Node n = nc.item( j );
      if( n.getAttributes().getNamedItem( "HELP" ) != null &&
          n.getAttributes().getNamedItem( "HELP" ).getNodeValue().equalsIgnoreCase( "NO_HELP" ))
      {
          String columnName  = n.getAttributes().getNamedItem("NAME").getNodeValue();
          Node nects = n.getParentNode().getParentNode();
          String metricName = nects.getAttributes().getNamedItem("NAME").getNodeValue();
          String name = metricName + "**" + columnName;
          excludeColIDs.add( name );
      }
      if( n.getAttributes().getNamedItem( "USAGE_TYPE" ) != null &&
          n.getAttributes().getNamedItem( "USAGE_TYPE" ).getNodeValue().equalsIgnoreCase("HIDDEN"))
      {
          String columnName  = n.getAttributes().getNamedItem("NAME").getNodeValue();
          Node nects = n.getParentNode().getParentNode();
          String metricName = nects.getAttributes().getNamedItem("NAME").getNodeValue();
          String name = metricName + "**" + columnName;
          excludeColIDs.add( name );
      }
    } // end for j

    // The SAX pass reads the metadata file again through this stream. The output file is created
    // now, under a lowercased name in the working directory, replacing any file with that name.
    FileInputStream fs=new FileInputStream(metadataFile);
    File colFile = new File( collectionFile );
    PrintWriter pw =
      new PrintWriter( new BufferedWriter( new FileWriter ( skeletonFileName.toLowerCase())));

    //-------------------------------------------------------------------
    // Parse the metadata file and place the resulting object tree in a
    // TargetMetadata object.
    //-------------------------------------------------------------------
    System.getProperties().put( "org.xml.sax.driver", 
                                "oracle.xml.parser.v2.SAXParser" );

    // The SAX driver property is set before the reader is created. The handler then builds the
    // TargetMetadata object tree while the stream is parsed.
    XMLReader     xmlReader = null;
    MultiHandler  tmdHandler = null;
    File          inputFile = new File( metadataFile );
    InputSource   inSrc = new InputSource( fs );

    tmdHandler = TargetMetadataHandler.createMetaDataHandler();
    xmlReader = XmlUtil.createXMLReader( inputFile );
    xmlReader.setContentHandler ( tmdHandler );
    xmlReader.parse( inSrc );

    // Close the xml file
    fs.close();

    // Get the parsed target metadata
    TargetMetadata tmd = ( TargetMetadata )
                           tmdHandler.getParsedObject( "TargetMetadata" );

    // Stays null when no default collection file exists; threshold and schedule text is then left
    // out for every column.
    TargetCollection th = null;

    // If a settings file exists, parse it and store collection data in th.
    if( colFile.exists()){

      // Sets up log4j console logging before the collection handler runs. This happens only when a
      // collection file is parsed.
      BasicConfigurator.configure();
      CollectionHandler ch = new CollectionHandler(true);
      th = ch.parseXML( colFile );
    }

    //-------------------------------------------------------------------
    // Print the topicheader, topicid, and topictype tags first.
    //-------------------------------------------------------------------
    pw.print( "<topictitle>" + tmd.getDisplayLabel().trim() + "\n\n" );

    String targetType;

    // Host variants override the metadata's target type; only the NT variant differs, as
    // "host_nt".
    if (chooseOne == 1)
       {
           targetType = "host";
       }
    else if (chooseOne == 2)
       {
           targetType = "host";
       }
    else if (chooseOne == 3)
       {
           targetType = "host_nt";
       }
    else if (chooseOne == 4)
       {
           targetType = "host";
       }
    else 
       {
           targetType = tmd.getTargetType().toLowerCase();
       }

    // Topic ids replace '/' and '*' with '-', so a type "a/b*c" becomes "a-b-c".
    pw.print( "<topicid>" + targetType.replace('/', '-').replace('*','-') + "\n\n" );

    pw.print( "<topictype>target\n\n" );

    pw.print( "<description>\n\n" );

    Enumeration elem;

    // Created once, outside the metric loop, so it accumulates entries across all metrics.
    List topicIds = new ArrayList();

    Vector mtl = tmd.getMetrics();

    if(sortOn == true )
    {
      // Sorting keys each metric by its upper-cased display label, or by its metric id when it has
      // no label. When two metrics share a key, only the last one put stays in the map and gets
      // printed.
      SortedMap mapMetrics = new TreeMap();

      int sz = mtl.size();
      for( k=0; k<sz; k++ )
      {
        Metric tmp = (Metric)mtl.get(k);
        String name = tmp.getMetricId();
        if(tmp.getDisplay() != null &&
           tmp.getDisplay().getLabel() != null &&
           tmp.getDisplay().getLabel().getContents() != null)
          name = tmp.getDisplay().getLabel().getContents();
        else
        {
          System.out.println("No display name: " + name);
        }
        name = name.toUpperCase();
        mapMetrics.put(name, tmp);
      }
      mtl = new java.util.Vector(mapMetrics.values());
    }

    elem = mtl.elements();

    // Traverse the metrics, one by one.
    // --------------------------------------------------------------------
    while( elem.hasMoreElements())
    {
      // Get the next Metric
      Metric mt = ( Metric )elem.nextElement();
      String metricName = mt.getMetricId();
      boolean isMetric=true;

      int keyColId = mt.getKeyColumnId();
      if(keyColId == -1)
      {
        isMetric = false;
      }
      else
      {
        isMetric = true;
      }

      // The removal both checks that the DOM pass saw the metric and makes sure a repeated metric
      // id in the Vector is printed only once. Metrics that fail it are skipped without output.
      if(metrics.remove(metricName))
      {

      // Metrics excluded by HELP or USAGE_TYPE get no topic, and none of their columns appear.
      if( ! excludeColIDs.contains( mt.getMetricId()  ))
      {
        String colname0 = null;

        if(mt.getDisplay() != null)
          if(mt.getDisplay().getLabel() != null)
            if(mt.getDisplay().getLabel().getContents() != null)
               colname0 = mt.getDisplay().getLabelContents().trim();
        // A missing label still emits an empty topictitle, so every block keeps the same tag
        // sequence.
        if(colname0 != null)
        {
          pw.print( "<topictitle>" + colname0 + "\n\n" );
        }
        else
        {
          pw.print( "<topictitle>\n\n" );
        }
        String temp = targetType + "_" + mt.getMetricId();
        // Metric topic ids lowercase and join the prefix, so "host" and metric "CPU Usage" give
        // "host_cpu_usage".
        String tid = temp.toLowerCase().replace(' ', '_').replace('/','-').replace('*', '-');
        pw.print( "<topicid>" + tid + "\n\n" );

        pw.print( "<topictype>category\n\n" );
        pw.print( "<description>\n\n" );
        // Only metrics whose type id is 2 go on to column topics and the Topic-ID printout; any
        // other type gets just its category header.
        if(mt.getTypeId() != 2) continue;

        //---------------------------------------------------------------
        // Get the default collection object tree belonging to this metric/
        // target combination.
        //---------------------------------------------------------------
        HashSet columns = new HashSet();
        // Per-column defaults for this metric, keyed by unqualified column name. A later condition
        // for the same column overwrites an earlier one.
        HashMap warnings = new HashMap();
        HashMap criticals = new HashMap();
        HashMap cmpOps = new HashMap();
        HashMap messages = new HashMap();
        // Holds the schedule text of the last collection item that collects this metric and has a
        // schedule.
        String schedMsg = null;

        if( th != null )
        {
          if(th.getCollections() != null)
          {
            // Traverse the collections, one by one.
            Enumeration collections = th.getCollections();
            while( collections.hasMoreElements())
            {
              // Get next collection
              CollectionItem ci = (CollectionItem)collections.nextElement();

              // A collection item with no metric collections ends the scan of that item and of all
              // later items.
              if(ci.getMetricCollsEn() == null) break;

              Enumeration elem1 = ci.getMetricCollsEn();

              // Marks whether this item includes the metric, which decides whether its schedule is
              // used below.
              boolean collects = false;
              while( elem1.hasMoreElements())
              {
                MetricColl mc	= (MetricColl)elem1.nextElement();
                if(mc != null && mc.getMetricName().equals(metricName))
                  collects = true;
                if(mc != null)
                  if(mc.getMetricName().equals(metricName))
                    if(mc.getConditions() != null)
                    {
                      Enumeration conditions = mc.getConditions().elements();
                      while(conditions.hasMoreElements())
                      {
                        Condition condition = (Condition)conditions.nextElement();
                        columns.add(condition.getColumnName());

                        String warning = condition.getWarning();
                        if(warning != null && warning.length() != 0)
                          warnings.put(condition.getColumnName(), condition.getWarning());
                        String critical = condition.getCritical();
                        if(critical != null && critical.length() != 0)
                          criticals.put(condition.getColumnName(), condition.getCritical());

                        // occurrence picks the plural ending: 1 gives "1 time.", 3 gives "3
                        // times.".
                        int occurrence = condition.getOccurrence();
                        String temp1 = "s.";
                        if(occurrence == 1) temp1 = ".";
                        int operator = condition.getOperator();
                        // The phrase keeps the marker "xxx", which is later cut out and replaced
                        // by "critical" or "warning".
                        String temp2 = null;
                        // Operator codes: 0 GT, 1 EQ, 2 LT, 3 LE, 4 GE,
                        // 5 CONTAINS, 6 NEQ, 7 REGEXP
                        if(operator == 1)
                          temp2 = " equals the xxx threshold value " + 
                                    occurrence + " time" + temp1;
                        else if(operator == 6)
                          temp2 = " is different from the xxx threshold value " + 
                                    occurrence + " time" + temp1;
                        else if(operator == 4)
                          temp2 = " equals or exceeds the xxx threshold value " + 
                                    occurrence + " time" + temp1;
                        else if(operator == 0)
                          temp2 = " exceeds the xxx threshold value " + 
                            occurrence + " time" + temp1;
                        else if(operator == 3)
                          temp2 = " equals or falls short of the xxx threshold value " + 
                                    occurrence + " time" + temp1;
                        else if(operator == 2)
                          temp2 = " falls short of the xxx threshold value " + 
                            occurrence + " time" + temp1;
                        else if(operator == 5)
                          temp2 = " contains the xxx threshold value " + 
                            occurrence + " time" + temp1;
                        else if(operator == 7)
                          temp2 = " matches the xxx threshold value " +
                            occurrence + " time" + temp1;
                        // Stored even when the condition has no warning or critical value, so
                        // every column in columns also has an entry here.
                        cmpOps.put(condition.getColumnName(), temp2);

                        if(condition.getMessage() != null 
                            && condition.getMessage().length() != 0)
                          messages.put(condition.getColumnName(), condition.getMessage());
                      }
                    }
              }
              //-------------------------------------------------------
              // Process the schedule for this collectionItem.
              //-------------------------------------------------------

              Schedule schedule = ci.getSchedule();
              // Only a collection item that collects this metric sets schedMsg.
              if(schedule != null && collects) {
                // An interval of 5 with unit "Minutes" gives "every 5 minutes". Any unit not
                // starting with "m" is worded in hours, and a length of 1 drops the plural.
                Scheduleable sc = schedule.getScheduleable();
                if(sc instanceof IntervalSchedule)
                {
                  String times = Integer.toString(((IntervalSchedule)sc).getTimeLength());
                  String units = "hour";
                  if(((IntervalSchedule)sc).getTimeUnit().toLowerCase().startsWith("m"))
                    units = "minute";
                  String plural = "s";
                  if(times.equals("1"))
                    plural = "";
                  schedMsg = "every " + times + " " + units + plural;
                }
                else if(sc instanceof WeekSchedule)
                {
                  String days = ((WeekSchedule)sc).daysToString();
                  schedMsg = "every " + days;
                }
                else if(sc instanceof MonthSchedule)
                {
                  // Unlike the other two forms, the month text starts with " on day" rather than
                  // "every".
                  String days = ((MonthSchedule)sc).daysToString();
                  schedMsg = " on day " + days + " of every month";
                }
              }
            }//no more collectionItems
          }//no collections
        }//no defaults

        //-------------------------------------------------------------
        // Save metric column names in List myNewCols for alpha sorting
        //-------------------------------------------------------------
        List myAllCols = (List)nameCats.get(metricName);
        // Unsorted, columns come out in first-seen descriptor order. Sorted, they follow
        // upper-cased label, falling back to the column name; excluded columns are dropped here,
        // and columns with matching keys keep only the last one.
        List myNewCols = myAllCols;
        if(sortOn == true)
        {
          SortedMap mapCol = new TreeMap();
          Iterator it = myAllCols.iterator();
          while(it.hasNext())
          {
            String columnName = (String)it.next();
            String name = metricName + "**" + columnName;
            if( excludeColIDs.contains(name))
              continue;
            name = (String)nameCols2.get(name);

            if(name == null) name = columnName;

            mapCol.put(name.toUpperCase(), columnName);
          }
          myNewCols = new ArrayList(mapCol.values());
        }

        Iterator it;

        if( sortOn == true )
        {
          it = myNewCols.iterator();
        }
        else
        {
          it = myAllCols.iterator();
        }

        // print data for each column
        
        while(it.hasNext())
        {
          String columnName = (String)it.next();

          boolean isNumber = false;

          String name = metricName + "**" + columnName;

          String dispName;

          // Null when the descriptor had no usable Display/Label, in which case the raw column
          // name is shown.
          dispName = (String)nameCols2.get(name);

          // Exclusion is checked again here because the unsorted list still contains excluded
          // columns.
          if(( excludeColIDs.contains( name ) ) ){
            continue;
            }

          if( numberColumns.contains( name ))
          {
            isNumber = true;
          }

          String columnLabel = dispName;

          if( dispName == null )
          {
            columnLabel = columnName;
          }

          // Process column labels
          // ----------------------------------------------------------
          pw.print( "<topictitle>" + columnLabel + "\n\n" );
          System.out.println( "--------------------- Column label = " +
                              columnLabel );
          // Column topic ids extend the metric pattern, so "host", metric "Load" and column
          // "cpuUtil" give "host_load_cpuutil".
          String tid1 = targetType + "_" + mt.getMetricId()+ "_" + columnName;
          tid1 = tid1.toLowerCase().replace(' ', '_').replace('/','-').replace('*', '-');
          pw.print( "<topicid>" + tid1 + "\n\n" );
          pw.print( "<topictype>metric\n\n" );
          pw.print( "<description>\n" );

          // Each stored property map emits HTML comments for VersionCategory and Platform only.
          // keyPropCount counts the maps, and a column with more than one is queued for the
          // Topic-ID report.
          if(colsWithPropVals.containsKey(name) == true)
          {
            int keyPropCount = 0;
            Iterator it2 = ((List)colsWithPropVals.get(name)).iterator();
            while(it2.hasNext() == true)
            {
              keyPropCount++;
              Map mapProps = (Map)it2.next();
              if(mapProps.containsKey("VersionCategory") == true)
                pw.print("<!-- VersionCategory: " + mapProps.get("VersionCategory") + " -->\n");
              if(mapProps.containsKey("Platform") == true)
                pw.print("<!-- Platform: " + mapProps.get("Platform") + " -->\n");
            }
            if(keyPropCount > 1)
            {
              topicIds.add(new Object[] {tid1, new Integer(keyPropCount)});
            }
          }

          // The threshold paragraph appears only for columns named in a default condition. Other
          // columns may get the multiple-threshold text instead.
          if(columns.contains(columnName))
          {
            pw.print( "<p>\n" );
            String warning = (String)warnings.get(columnName);
            String critical = (String)criticals.get(columnName);
            if(warning != null && critical != null)
            {
              pw.print( "By default, this metric has a critical threshold of " + 
                        critical + " and a warning threshold of " +
                        warning + ".  ");
              // Example: critical "90", warning "80", operator 0 and occurrence 1 give
              // "...critical threshold of 90 and a warning threshold of 80." followed by "...when
              // the metric value exceeds the critical threshold value 1 time.".
              String temp1 = (String)cmpOps.get(columnName);
              k = temp1.indexOf("xxx");
              String temp2 = temp1.substring(0,k);
              String temp3 = temp1.substring(k+3);
              String temp4 = temp2 + "critical" + temp3;
              String temp5 = temp2 + "warning" + temp3;
              pw.print( "A critical alert is generated when the metric value" + temp4);
              pw.print( "  A warning alert is generated when the metric value" + temp5);
            }
            else if(critical != null)
            {
              pw.print( "By default, this metric has a critical threshold of " + 
                        critical + ". ");
              String temp1 = (String)cmpOps.get(columnName);
              k = temp1.indexOf("xxx");
              String temp2 = temp1.substring(0,k);
              String temp3 = temp1.substring(k+3);
              String temp4 = temp2 + "critical" + temp3;
              pw.print( "A critical alert is generated when the metric value" + temp4);
            }
            else if(warning != null)
            {
              pw.print( "By default, this metric has a warning threshold of " +
                        warning + ". ");
              String temp1 = (String)cmpOps.get(columnName);
              k = temp1.indexOf("xxx");
              String temp2 = temp1.substring(0,k);
              String temp3 = temp1.substring(k+3);
              String temp5 = temp2 + "warning" + temp3;
              pw.print( "A warning alert is generated when the metric value" + temp5);
            }

            // The closing paragraph tag and the new opening one appear only when a threshold was
            // printed; the schedule sentence then closes the open paragraph.
            if(warning != null || critical != null)
              pw.print( "  You can edit the value for a threshold as required.</p>\n<p>\n" );

            if(schedMsg != null)
              pw.print(
		"By default, Enterprise Manager tests the value of this metric " +
                        schedMsg + ".</p>\n");

            if(messages.containsKey(columnName))
            {
              String message = (String)messages.get(columnName);
              pw.print("<p>\nWhen an alert is generated, the alert text is:</p>\n<p>\n" +
                       message + "</p>\n\n");
            }
          }
          else
          {
            // Non-key columns of a metric with labelled key columns get a <multiple_thresholds>
            // section naming those keys. Metrics with no labelled keys get a blank line, and key
            // columns get nothing here.
            if( keyColumns.contains( name ) == false )
            {
              if( nameCols.containsKey( metricName ) == true )
              {
                ArrayList bob = (ArrayList)nameCols.get( metricName );
                if( bob.size() == 1 )
                {
                  // A single key label is quoted as is, so Mount Point becomes "Mount Point"
                  // inside the sentences.
                  String bob1 = "\"" + ((String)bob.get( 0 )) + "\"";
                  pw.print(
                       "\n\n\n<multiple_thresholds>\n" );
                  pw.print(
                       "<p>\n" );
                  pw.print( 
                       "For this metric you can set different warning and critical threshold values for each " +
                       bob1 + " object. </p>\n");
                  pw.print( 
                       "<p>\n");
                  pw.print(
                       "If warning or critical threshold values are currently set for any " +
                       bob1 + " object, those thresholds can be viewed on the Metric Detail page for this metric. </p>\n");
                  pw.print(
                       "<p>\n" );
                  pw.print(
                       "<p>\n" );
                  pw.print(
                       "To specify or change warning or critical threshold values for each " + bob1 + " object, use the Edit Thresholds page.  See " +
                       "<a href=\"topicid:alert_task_editing_metric_thresholds\">Editing Thresholds</a> for information on accessing the Edit Thresholds page.</p>\n\n");
                }
                else
                {
                  String bob1 = "\"" + ((String)bob.get( 0 )) + "\"";
                  // The loop adds the middle labels, and the last label is joined with "and": two
                  // labels give "A" and "B", and three give "A", "B", and "C".
                  for( int z=1; z<bob.size()-1; z++ )
                  {
                    bob1 = bob1 + ", \"" + ((String)bob.get( z )) + "\"";
                  }

                  String bob2;

                  if( bob.size() == 2 )
                  {
                    bob2 = bob1 + " and \"" + 
                           ((String)bob.get( bob.size()-1 )) + "\"";
                  }
                  else
                  {
                    bob2 = bob1 + ", and \"" + 
                           ((String)bob.get( bob.size()-1 )) + "\"";
                  }

                  pw.print(
                       "\n\n\n<multiple_thresholds>\n" );
                  pw.print(
                       "<p>\n" );
                  pw.print(
                       "For this metric you can set different warning and critical threshold values for each unique combination of " + bob2 + " objects. </p>\n");
                  pw.print(
                       "<p>\n");
                  pw.print(
                       "If warning or critical threshold values are currently set for any unique combination of " + bob2 + " objects, those thresholds can be viewed on the Metric Detail page for this metric. </p>\n");
                  pw.print(
                       "<p>\n" );
                  pw.print(
                       "<p>\n" );
                  pw.print(
                       "To specify or change warning or critical threshold values for each unique combination of " + bob2 + " objects, use the Edit Thresholds page.  See " + "<a href=\"topicid:alert_task_editing_metric_thresholds\">Editing Thresholds</a> for information on accessing the Edit Thresholds page.</p>\n\n");
                }
              }
              else
              {
                pw.print(
                "\n" );
              }
            }
          }
          // Only the exact string "true" leaves out the <data_source> tag; any other value keeps
          // it.
          if( noDataSources.equals( "true" ) == true )
          {
            pw.print( "\n\n\n<user_action>\n\n" );
          }
          else
          {
            pw.print( "\n\n\n<data_source>\n\n<user_action>\n\n" );
          }

          pw.print("<p><B>Related Topics</B></p>\n");

          pw.print("<P>\n<A HREF=\"topicid:alert_about_alerts\">About Alerts</A></P>\n" );
          pw.print("<P>\n<A HREF=\"topicid:alert_about_metric_detail_page\">About the Metric Detail Page</A></P>\n" );
          pw.print("<P>\n<A HREF=\"topicid:alert_task_editing_metric_thresholds\">Editing Thresholds</A></P>\n\n" );

          // Only columns that passed the numeric test get the line-chart link.
          if(isNumber)
          {
            pw.print("<P>\n<A HREF=\"topicid:oemtop_understanding_graph_charts_on_home_pages\">Understanding Line Charts</A></P>\n\n" );
          }
        }

        // Printed after each metric's columns. Because topicIds is never cleared, each printout
        // repeats entries from earlier metrics.
        for(Iterator k1 = topicIds.iterator(); k1.hasNext(); )
        {
          Object[] item = (Object[])k1.next();
          System.out.println("Topic-ID: " + item[0] + " - " + item[1]);
        }
      }
      }
    }

    // Closing flushes the buffered writer; before this, text reaches the file only when the buffer
    // fills.
    pw.close();
  }
}
