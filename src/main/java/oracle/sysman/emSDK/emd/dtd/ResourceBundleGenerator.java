/*
 * Reads colon-separated lists of target metadata XML files and default collection XML files,
 * parses each with SAX, and writes two Java sources plus a warnings log. One source is a
 * ListResourceBundle whose contents pair message ID constants with display text; the other
 * declares those ID constants. main parses the first metadata file to learn the target type and
 * package, opens the three writers and writes both headers. It then passes each parsed metadata
 * and collection to processMetadata and processDefCollection, which route every message through
 * doPrint. All state is static (the writers, baseID and idTable, which deduplicates IDs across all
 * inputs), so printFileEnd must run last to close what the headers opened.
 */
package oracle.sysman.emSDK.emd.dtd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.XmlUtil;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/** This class generates the resource bundle and NLS ID classes from the XML metadata and collection files.
 *  It uses SAX Parsers to parse the given XML metadata files and collection files.
 *  Two java files will be generated:
 *             <target_type>Msg.java
 *             <target_type>MsgID.java
 *  An output file containing all the warnings is generated:
 *             warnings.out
 */

public class ResourceBundleGenerator
{


  /**
   * Longest NLS ID accepted without a warning; doPrint still emits longer IDs and only logs them.
   */
  public static int maxNLSIDLen = 56;
  /**
   * Indentation before the quoted value of each generated MsgID constant; space10 below does the
   * same for each bundle entry's text.
   */
  public static String space31 =
    "                              ";
  public static String space10 = "         ";
  public static String packageName = null;
  public static String targetType = null;
  /**
   * Prefix that qualifies bundle keys with the ID class, e.g. target type "host" gives
   * "hostMsgID.", so a key is written as hostMsgID.SOME_ID.
   */
  public static String baseID = null;
  public static PrintWriter  messagePW =null;
  public static PrintWriter messageIDPW = null;
  public static PrintWriter warningPW = null;

  /**
   * Relative name, so the warnings log lands in the working directory and is overwritten on each
   * run.
   */
  public static String warningFile = new String("warnings.out");
  public static java.io.FileOutputStream warningf = null;
  /**
   * Maps each trimmed NLS ID to the first text emitted for it, across every metadata and
   * collection file of the run.
   */
  public static Hashtable idTable = new Hashtable();

  /**
   * Metadata and collection file lists are kept in parallel: entry i of one pairs with entry i of
   * the other, and the counts must match.
   */
  private static Vector m_mFileNames = new Vector();
  private static int num_mFiles = 0;

  private static Vector m_cFileNames = new Vector();
  private static int num_cFiles = 0;

  
  /*=======================================================================
   * main program
   *======================================================================*/
  public static void main( String[] args ) throws Exception
  {

    // check for usage
    if (args.length < 3)
      {
        // Wrong argument count prints usage and exits with status 1 before any file is touched.
        System.out.println("Usage: java ResourceBundleGenerator " );
        System.out.println("       <metadata file names> <collection file names> <Oracle Home>\n");
        System.out.println("       file names are separated by ':'\n");        
        System.exit(1);
      }

    // Each of the first two arguments is a ':'-separated list, e.g. "a.xml:b.xml".
    String metadataFile = args[0]; //metadata file list
    String collectionFile = args[1]; //collection file list
    String ORACLE_HOME= args[2];
        
    StringTokenizer tk = null;
    // Each token is trimmed before storing; StringTokenizer skips empty tokens, so "a.xml::b.xml"
    // yields two names.
    tk = new StringTokenizer( metadataFile, ":" );        

    while ( tk.hasMoreElements() )
    {
        String filename = tk.nextToken();
        
        if ( filename == null)
            continue;
        
        m_mFileNames.add(filename.trim());
        num_mFiles ++;
    }

    tk = new StringTokenizer( collectionFile, ":" );

    while ( tk.hasMoreElements() )
    {
        String filename = tk.nextToken();

        if ( filename == null)
            continue;

        m_cFileNames.add(filename.trim());
        num_cFiles++;
    }
    
    // Pairing by position needs equal counts; the literal "null" stands in for a metadata file
    // with no default collection.
    if ( num_mFiles != num_cFiles ) 
    {
        System.out.println("The number of metadata files must be same as the number of default colection files.");
        System.out.println("If no default colection files, please use \"null\" instead.");
        System.exit(1);
    }
    
    
    FileInputStream xmlfis = null;
    File metadataXmlFile = null;
    String target_metadata = null;
    TargetMetadata metadata = null;

    // The first metadata file is always parsed up front because it supplies the package and target
    // type used to name the outputs.
    target_metadata = (String)m_mFileNames.elementAt(0);

    metadataXmlFile = new File(target_metadata);
    xmlfis = new FileInputStream(target_metadata);
    
    FileInputStream cxmlfis = null;
    File collXmlFile = null;
    String collections = null;
    collections = (String)m_cFileNames.elementAt(0);
    // The collection stream is opened only when the name is not the literal "null"; cxmlfis stays
    // null otherwise, which later skips condition processing.
    if ( !collections.equals("null") )
    {
        collXmlFile = new File( collections);
        cxmlfis = new FileInputStream( collections );
    }
        
    // ----------------------------------------------------------------------
    // add the parser to the system property			
    // ----------------------------------------------------------------------
    java.util.Properties sysprops = System.getProperties();
    // Selects the SAX driver through the standard org.xml.sax.driver system property before any
    // reader is created.
    sysprops.put("org.xml.sax.driver", "oracle.xml.parser.v2.SAXParser");	// SAX parser
    
    InputSource is = new InputSource(xmlfis);	
    try {
        /* parse the metadata file first */
        MultiHandler handler = TargetMetadataHandler.createMetaDataHandler();   					  
        // The reader is created from the File, while the content is read from the separate stream
        // wrapped in the InputSource.
        XMLReader p = XmlUtil.createXMLReader(metadataXmlFile);
        p.setContentHandler(handler);
        p.parse(is);
        xmlfis.close();
        
        // get the parsed emd object
        metadata = (TargetMetadata) handler.getParsedObject("TargetMetadata");
        
    } //end of try
    
    catch (SAXException e) {
          System.err.println(e.getMessage());
          // A parse failure ends the run with status 1, like usage and file-creation errors.
          System.exit(1);
      }
    
    // packageName only shapes the output path; the generated files declare a fixed package in
    // printFileHeader.
    packageName = metadata.getResourceBundlePackage();
    targetType = metadata.getTargetType();
    baseID = new String(targetType + "MsgID.");
    
    // For any type other than host, extra files only trigger these notices; the loop that handles
    // files beyond the first runs only for host.
    if ( !targetType.equals("host") && num_mFiles > 1 )
    {
        System.out.println("multiple metadata files is not allowed for target type " + targetType);
        System.out.println("The first file "+ (String)m_mFileNames.elementAt(0) + " will be processed");
    }
    if ( !targetType.equals("host") && num_cFiles > 1 )
    {
        System.out.println("multiple default collection files is not allowed for target type " + targetType );
        System.out.println("The first file "+ (String)m_cFileNames.elementAt(0) + " will be processed");        
    }
    
    StringBuffer resourceFile = new StringBuffer("");
    
    // Example: ORACLE_HOME "/oh", package "a.b", type "host" gives
    // "/oh/emdw/source/a/b/hostMsg.java" and "/oh/emdw/source/a/b/hostMsgID.java".
    if ( ORACLE_HOME != null )
    {
        resourceFile.append( ORACLE_HOME );
        resourceFile.append( "/emdw/source/" );        
        resourceFile.append( packageName.replace('.', '/') );
        resourceFile.append( "/" );
    }

    resourceFile.append( targetType );
    resourceFile.append( "Msg" );

    // Copied before ".java" is appended so both names share the "<type>Msg" stem and differ only
    // in the "ID" suffix.
    StringBuffer resourceFile2 = new StringBuffer(resourceFile.toString());
        
    resourceFile.append( ".java" );
    resourceFile2.append( "ID.java" );
    
    String messageFile = new String(resourceFile);
    String messageFile2 = new String(resourceFile2);

    System.out.println("resource file name is " + messageFile + "\n");
    System.out.println("resource ID file name is " + messageFile2 + "\n");
    System.out.println("all warnings will be logged into " + warningFile + "\n");
    
    //init output files
    FileOutputStream fos = null;
    FileOutputStream fos2 = null;
    
	// Failure to create either output ends the run with status 1 before anything is written.
	try
    	{
    	    fos = new FileOutputStream( messageFile );
    	    fos2 = new FileOutputStream( messageFile2 );
    	}
    	catch (Exception e) 
    	{
    	    System.out.println("cannot create output files :" + e.getMessage() + "\n");
    	    System.exit(1);
    	}

    messagePW = new PrintWriter( fos );
    messageIDPW = new PrintWriter( fos2 );
    // Unlike the two outputs, a failure to create the warnings file is not caught and propagates
    // out of main.
    warningf = new FileOutputStream( warningFile );
    warningPW = new PrintWriter( warningf );
        
    // Headers must precede all entries: they open the class bodies and, in the bundle, the
    // contents array that every doPrint line belongs to.
    printFileHeader( messagePW, "" );    
    printFileHeader( messageIDPW, "ID" );
    
    // Display messages from the first metadata are written before its condition messages, so ID
    // clashes report the display text as the earlier one.
    processMetadata(metadata);

	    // Skipped when the first collection name was "null".
	    if ( cxmlfis != null ) //null DC?
	    {
	        InputSource dis = new InputSource( cxmlfis );
	
	        // Parsing the def collection xml
	        CollectionHandler chandler = new CollectionHandler( true );
	        try{
	            XMLReader cp = XmlUtil.createXMLReader(collXmlFile);
	            // The MultiHandler sends the same SAX events to both the collection and schedule
	            // handlers; only the collection result is read afterwards.
	            MultiHandler multihandler = new MultiHandler();
	            multihandler.registerHandler(chandler);
	            multihandler.registerHandler(new ScheduleHandler());
	            cp.setContentHandler(multihandler);
	
	            cp.parse(dis);
	            cxmlfis.close();
	
	        }catch (SAXException e) 
	        {
	            System.err.println(e.getMessage());
	            System.exit(1);
	        }
	        // get the parsed def collection
	        
	        processDefCollection( metadata, (TargetCollection)chandler.getParsedObjects().get("TargetCollection") );
	    }
	    // process more metadata and def collections if target type is host
	    
	    if ( targetType.equals("host") && num_mFiles > 1)
	    {
    	    
	        // Pairs start at index 1 because pair 0 was handled above; metadata is reassigned each
	        // pass so conditions are resolved against their own metadata.
	        for (int i=1; i<num_mFiles; i++)
	        {
	            target_metadata = (String)m_mFileNames.elementAt(i);
	            metadataXmlFile = new File(target_metadata);
	            xmlfis = new FileInputStream(target_metadata);
	            is = new InputSource(xmlfis);
	    
	            try {
	            
	                /* parse the metadata file first */
	                MultiHandler handler = TargetMetadataHandler.createMetaDataHandler();   					  
	                XMLReader p = XmlUtil.createXMLReader(metadataXmlFile);
	                p.setContentHandler(handler);
	                p.parse(is);
	                xmlfis.close();
	                
	                // get the parsed emd object
	                metadata = (TargetMetadata) handler.getParsedObject("TargetMetadata");
	                
	            } //end of try
	            
	            catch (SAXException e) {
	                  System.err.println(e.getMessage());
	                  System.exit(1);
	              }			
	            
	            // Each extra metadata file is processed before its collection, matching the order
	            // used for the first pair.
	            processMetadata(metadata);
	            
	            collections = (String)m_cFileNames.elementAt(i);
	            
	            // A "null" collection entry skips only the condition messages; the metadata's
	            // display messages are already written.
	            if ( collections.equals( "null" ) )
	                continue;
	            
	            collXmlFile = new File( collections );
	            cxmlfis = new FileInputStream( collections );
	            
	            if ( cxmlfis != null )
	            {
	            InputSource dis = new InputSource( cxmlfis );
	            
	                // Parsing the def collection xml
	                    CollectionHandler handler = new CollectionHandler( true );
	                    try{
	                    
	                        XMLReader cp = XmlUtil.createXMLReader(collXmlFile);
	                        MultiHandler multihandler = new MultiHandler();
	                        multihandler.registerHandler(handler);
	                        multihandler.registerHandler(new ScheduleHandler());
	                        cp.setContentHandler(multihandler);
	                    
	                        cp.parse(dis);
	                        cxmlfis.close();
	                    
	                    }catch (SAXException e) 
	                    {
	                        System.err.println(e.getMessage());
	                        System.exit(1);
	                    }
	                    
	                    // get the parsed def collection
	                    
	                    processDefCollection( metadata, (TargetCollection)handler.getParsedObjects().get("TargetCollection") );
	            }
	        }
	    }
    // Closes the contents array and class in the bundle, but only the class in the ID file, which
    // has no array.
    printFileEnd( messagePW, false );
    printFileEnd( messageIDPW, true );
    messagePW.close();
    messageIDPW.close();
    warningPW.close();

} //end main

    /**
     * Writes the target type label and instance property labels, then a section comment and
     * entries for each metric whose usage type ID is not 5.
     */
    private static void processMetadata(TargetMetadata metadata)  throws Exception
    {
        String targetType = metadata.getTargetType();
        
        Vector mi = null;
        int num = 0;
        
        //target type and property display
        printTargetTypeMessage( metadata );
        
        //get metircs
        mi = metadata.getMetrics();
        // A null metric list counts as zero metrics, so no section comment is written.
        num = mi!= null ? mi.size() : 0;
    
            if ( num > 0 )
            doPrintComment( "display for metrics\n");
    
        //metircs, skipping usage type 5
        for ( int i = 0; i< num; i++ )
        {
            Metric mc = (Metric)mi.elementAt(i);
            
            // Metrics with usage type 5 get no display, label or column entries at all.
            if ( mc.getUsageTypeId() == 5 )
                continue;
            
            printMetricMessage( targetType, mc );
        }
    }

    /**
     * For each collection item, each metric collection and each condition with a non-empty
     * message, emits a severity entry under the condition's NLS ID and a cleared entry under that
     * ID plus "_clear".
     */
    private static void processDefCollection( TargetMetadata md, TargetCollection dc ) throws Exception
    {
        String target_name = null;
        Vector ci = null;
        Vector conds = null;
        MetricColl co = null;
        Condition cd = null;
        int i=0;
        int j=0;
        Enumeration e1 = null;
        
        ci = dc.getColls();
        target_name = md.getTargetType();
        // A null collection list is treated as empty and writes no section comment.
        int len1 = ci!= null ? ci.size() : 0;
        
            if ( len1 > 0 )
            doPrintComment( "Condition messages\n");
    
        for ( i=0; i< len1; i++ )
        {
            
            // The enumeration may hold several metric collections per item, each with its own
            // condition list.
            e1 = ((CollectionItem)ci.elementAt(i)).getMetricCollsEn();
            
            while ( e1.hasMoreElements() )
            {
                co = (MetricColl) e1.nextElement();
                String metric_name = co.getMetricName();

                Metric mc = (Metric)co.getMetric();
                
                conds = co.getConditions();
                int ndc =  conds != null ? conds.size() : 0;

                // get condition messages
                for ( j=0; j<ndc; j++ )
                {
                    cd = (Condition)conds.elementAt(j);
                    String column_name = cd.getColumnName();

                    String msg = cd.getMessage();
                    String msgNLSID = cd.getMessageNLSID();
            
                    // Conditions with an empty message produce neither an entry nor a warning.
                    if ( !msg.equals("") )
                    {
                        // A message without an NLS ID cannot be keyed, so it is logged and the
                        // condition skipped.
                        if ( msgNLSID.equals("") )
                        {
                            warningPW.println("Condition message for " + column_name + " does not have the corresponing NLSID\n");
                            continue;
                        }
                            
                        //clear message NLSID
                        String msgNLSID_clear = new String( msgNLSID  + "_clear");
                        // Both texts come from the same source message; the cleared one adds the
                        // "CLEARED - " prefix and a "NOT " before any operator placeholder.
                        String fullmsg = buildMessage( md, metric_name, msg, false );
                        String fullclearmsg = buildMessage( md, metric_name, msg, true );
                        
                        String msgInRs = new String( msgNLSID  + "_sev_message" );
                        String msgClearInRs = new String( msgNLSID  + "_clear_message" );
                        
                        // Example: NLS ID "cpuHigh" yields keys cpuHigh and cpuHigh_clear in both
                        // generated files.
                        doPrint( target_name, msgNLSID, fullmsg );
                        doPrint( target_name, msgNLSID_clear, fullclearmsg );
                    }
                }
            }
        }
    }

    /**
     * Turns each %name% in a condition message into a MessageFormat-style {n} placeholder,
     * numbered in order of appearance, when name is a column of metric_id or a known supplemental
     * name; other text is copied unchanged.
     */
    private static String buildMessage( TargetMetadata md, String metric_id, String msg, boolean cleared )
    {
        StringBuffer fullmessage = new StringBuffer();
        int argno = 0;
        int pos = 0;
        int istart = 0;
        int iend = 0;
    
        boolean columnFound = false;
        
        if ( cleared )
            fullmessage.append( "CLEARED - " );
        
        // replace each %name% with a {n} placeholder; pos is the end of the text already copied
        while ( (istart = msg.indexOf( '%', pos )) != -1 && (iend = msg.indexOf( '%', istart + 1 )) != -1 )
        {
            // pos marks the end of text already copied; the text between it and the opening '%' is
            // copied verbatim first.
            fullmessage.append( msg.substring( pos, istart ) );
    
            String column_name = msg.substring( istart + 1, iend );
            
            // "%%" has an empty name: a single '%' is written and scanning resumes after the
            // second one, so "a%%b" becomes "a%b".
            if ( column_name == null || column_name.equals("") )
            {
                // not found a valid column name and start looking again from
                // iend position
                fullmessage.append( '%' );
                // Skipping past iend consumes both percent signs, so neither can open a later
                // placeholder.
                pos = iend + 1;
                continue;
            }
    
            //search column name for the metric specified by user
            columnFound = false;
            
            // Every metric whose ID matches is searched, stopping at the first one that defines
            // the column.
            Vector metrics = md.getMetrics();
            Metric mc = null;
            int metricNum = metrics.size();
            int columnID = -1;
            
            for ( int i = 0; i <metricNum; i++ )
            {
                mc = (Metric)metrics.elementAt(i);
    
                // Metrics with other IDs are ignored even if they define a column of the same
                // name.
                if ( !mc.getMetricId().equals( metric_id ) )
                    continue;
                
                columnID = mc.findColumnId( column_name );
                if ( columnID >= 0)
                    break;
            }

            // Names outside the metric's columns are still accepted if they match one of the
            // supplemental names below, ignoring case.
            if ( columnID >= 0 )
                columnFound = true;
            // it could be condition on one of the supplemental properties
            else if ( column_name.equalsIgnoreCase("value") ||
                      column_name.equalsIgnoreCase("target") ||
                      column_name.equalsIgnoreCase("metric_id") ||
                      column_name.equalsIgnoreCase("warning_threshold") ||
                      column_name.equalsIgnoreCase("critical_threshold") ||
                      column_name.equalsIgnoreCase("num_of_occur") ||
                      column_name.equalsIgnoreCase("severity") ||
                      column_name.equalsIgnoreCase("threshold") ||
                      column_name.equalsIgnoreCase("columnName") ||
                      column_name.equalsIgnoreCase("keyValue")
                    )
                columnFound = true;
            else if ( column_name.equalsIgnoreCase("operator") )
            {
                // In a cleared message the operator placeholder is preceded by "NOT ", e.g.
                // "%operator%" becomes "NOT {0}" when it is the first placeholder.
                if ( cleared )
                {
                    fullmessage.append( "NOT " );
                }
                columnFound = true;
            }
    
            // Unknown names are written back as "%name" without the closing sign.
            if ( !columnFound )
            {
                fullmessage.append( '%' );
                fullmessage.append( column_name );
                // pos stays on the closing '%', so that sign is either copied later or opens the
                // next placeholder: "%foo%value%" becomes "%foo{0}", while "a %foo% b" stays "a
                // %foo% b".
                pos = iend;
                continue;
            }
    
            // Only accepted names consume an argument number, e.g. "%cpu% over %threshold%" with
            // column cpu gives "{0} over {1}".
            fullmessage.append( "{"+argno+"}" );
            argno++;
            pos = iend + 1;
        }
        // Copies whatever follows the last pair, including a lone '%' that has no closing partner.
        fullmessage.append( msg.substring( pos ) );
        return fullmessage.toString();
    }

    /*=======================================================================
     * printFileHeader
     *======================================================================*/
    private static void printFileHeader( PrintWriter messagePW, String IDFile )  throws Exception
    {
        // Writes the file banner, then either the bundle class with getContents and two default
        // condition messages, or the ID class with matching default constants.
        try{
            messagePW.println( "/* $Header: ResourceBundleGenerator.java 20-aug-2003.17:40:40 jdoe Exp $ */" );
            messagePW.println( "/* Copyright (c) 2003, Example Corp.  All rights reserved.  */\n" );
            
            messagePW.println( "/*" );
            messagePW.println( "   DESCRIPTION" );
            messagePW.println( "     Message bundle file for target type " + targetType + "\n" );
            messagePW.println( "   PRIVATE CLASSES" );
            messagePW.println( "     <list of private classes defined - with one-line descriptions>\n" );
            messagePW.println( "   NOTES" );
            messagePW.println( "     This file is generated by program ResourceBundleGenerator\n" );
            messagePW.println( " */\n" );
            
            messagePW.println( "/**" );
            messagePW.println( " *  @version $Header: ResourceBundleGenerator.java 20-aug-2003.17:40:40 jdoe Exp $" );
            messagePW.println( " *  @author  asmith" );
            messagePW.println( " *  @since   release specific (what release of product did this appear in)" );
            messagePW.println( " */\n" );
            
            // Written for both files regardless of packageName.
            messagePW.println( "package oracle.sysman.eml.rsc.gen;\n" );

                
            // The caller passes "" for the bundle file and "ID" for the constants file.
            if ( IDFile == "" )
            {
    
                messagePW.println( "import java.util.ListResourceBundle;\n" );
                messagePW.println( "public class " + targetType + "Msg extends ListResourceBundle" );
                messagePW.println( "{\n" );
                
                messagePW.println( "    /**" );
                messagePW.println( "     * Method getContents" );
                messagePW.println( "     *" );
                messagePW.println( "     * @return" );
                messagePW.println( "     */" );
                  messagePW.println( "    public Object[][] getContents ()" );
                messagePW.println( "    {" );
                messagePW.println( "        return contents;" );
                messagePW.println( "    }\n" );

                messagePW.println( "    static final Object[][] contents =" );
                messagePW.println( "    {" );
    
                messagePW.println( "        // default condition message\n" );
                // The default entries are written directly rather than through doPrint, so they
                // are not recorded in idTable.
                messagePW.println( "        { " + baseID + "EMAGENT_DEFAULT_MESSAGE,\n" + space10 +
                            "\"The value of {0} is {1}\" }," );
        
                messagePW.println( "        { " + baseID + "EMAGENT_DEFAULT_MESSAGE_WITH_KEY,\n" + space10 +
                            "\"The value of {0} for {1} is {2}\" }," );
            }
            else
            {
                // The ID class declares no package-external imports; it holds only String
                // constants whose values equal their names' trimmed IDs.
                messagePW.println( "public class " + targetType + "MsgID" );
                messagePW.println( "{\n" );
    
                messagePW.println( "    // default condition message\n" );
                messagePW.println( "    public static final String EMAGENT_DEFAULT_MESSAGE =\n" +
                                   space31 + "\"EMAGENT_DEFAULT_MESSAGE\";" );
                messagePW.println( "    public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY =\n" +
                                   space31 + "\"EMAGENT_DEFAULT_MESSAGE_WITH_KEY\";" );
            }
    
        }//end try
        catch (Exception e)
        {
            // Any exception while writing the header is only printed to standard output and the
            // run continues.
            System.out.print( "catched exception" + e );                


        }//end catch
    }//end printFileHeader

    /*---------------------------------------------------------------------
     * printTargetTypeMessage
     *---------------------------------------------------------------------*/
    private static void printTargetTypeMessage( TargetMetadata md ) throws Exception
    {
        Display dp = null;
        Label lb = null;
    
        // The target type string serves only as the owner name in warnings for the label entry.
        String target_name = md.getTargetType();
    
        // A missing display or label is optional here and produces no warning.
        dp = md.getDisplay();
    
        if ( dp == null )
            ;
    
        else
        {
            lb = dp.getLabel();
        
            if ( lb != null )
            {
                doPrintComment( "target type display" );
                doPrint( target_name, lb.getNlsId(), lb.getContents() );
            }
            else
                ;		// no warning. it is an optional element 
        }
        
        // print target property desciption
        Vector inp = md.getInstanceProperties();
        // A null property list counts as zero, so no section comment is written.
        int num = inp != null ? inp.size() : 0;
    
        if ( num > 0 )
            doPrintComment( "instance properties display" );
    
        for ( int i = 0; i < num; i++ )
        {
            // Each property is reported under owner "<type>:IP_<name>", used only in warnings.
            printTargetPropertyMessage( target_name, (InstanceProperty)inp.elementAt(i) );
        } //end for
    }//end printTargetTypeMessage

    /*---------------------------------------------------------------------
     * printTargetPropertyMessage
     *---------------------------------------------------------------------*/
    private static void printTargetPropertyMessage( String md_target, InstanceProperty tp ) throws Exception
    {
        Display dp = null;
        Label lb = null;
    
        String prop_name = tp.getName();
        dp = tp.getDisplay();
        // Example: type "host", property "OS" gives owner ID "host:IP_OS" for warning lines.
        String prop_id = md_target + ":" + "IP_" + prop_name;
        
        if ( dp == null )
            ;
    
        else
        {
            lb = dp.getLabel();
        
            if ( lb != null )
            {
                String nlsprop = new String( "InstanceProp_" + escapeSpecialChar( prop_name ) +
                                                   "_display_label" );
                // The entry is keyed by the label's own NLS ID, not by the locally built property
                // name.
                doPrint( prop_id, lb.getNlsId(), lb.getContents() );
            }
            else
                ;		// no warning. it is an optional element 
        }
    } //end printTargetPropertyMessage()

    /*---------------------------------------------------------------------
     * printMetricMessage
     *---------------------------------------------------------------------*/
    private static void printMetricMessage( String target_type, Metric mi ) throws Exception
    {

        Display dp = null;
        Label lb = null;
    
        dp = mi.getDisplay();
        String metric_id = mi.getMetricId();
        // Example: type "host", metric "Load" gives "host:M_Load", which also prefixes its column
        // owner IDs.
        String metric_name = target_type + ":" + "M_" + metric_id;
    
        if ( dp != null )
        {
            lb = dp.getLabel();
        
            if ( lb != null )
            {
                // Unlike target and property labels, a missing metric display or label is logged
                // as a warning.
                doPrint( metric_name, lb.getNlsId(), lb.getContents() );
            }
            else
                warningPW.println( "There is no label for metric " + metric_name );
        }
        else
            warningPW.println( "There is no display for metric " + metric_name );
    
    
        // print column message
        int num = mi.getColumnNumber();
        ColumnDescriptor coldesc = null;
    
        for ( int i = 0; i < num; i++ )
        {
            coldesc = mi.getColumnDesc(i);
            
            // Null and transient columns are skipped; the others are printed even when the metric
            // itself lacked a display.
            if ( coldesc == null || coldesc.isTransient() )
                continue;
    
            printColumnMessage( metric_name, coldesc );
        }
    }//end printMetricMessage


    /*---------------------------------------------------------------------
     * printColumnMessage
     *---------------------------------------------------------------------*/
    private static void printColumnMessage( String metric_name, ColumnDescriptor coldesc ) throws Exception
    {
        Display dp = coldesc.getDisplay();
        String column_name = coldesc.getName();
        // Example: "host:M_Load:Col_cpu"; the short name, description and unit entries append
        // ":SN", ":Desc" and ":Unit" for their warnings.
        String view_col_id = metric_name + ":Col_" + column_name;
        
        if ( dp != null )
        {
            Label lb = null;
            lb = dp.getLabel();
        
            if ( lb != null )
            {
                doPrint( view_col_id, lb.getNlsId(), lb.getContents() );
            } 
            else
                warningPW.println( "There is no label for column " + view_col_id );
    
            // Short name, description and unit are optional and produce no warning when absent;
            // only a missing label does.
            ShortName sn = dp.getShortName();
            if ( sn != null )
                  doPrint( view_col_id + ":SN", sn.getNlsId(), sn.getContents() );
    
            Description desc = dp.getDescription();
            if ( desc != null )
                doPrint( view_col_id + ":Desc", desc.getNlsId(), desc.getContents() );
            Unit unit = dp.getUnit();
            if ( unit != null )
                doPrint( view_col_id + ":Unit", unit.getNlsId(), unit.getContents() );
        }
        else
            warningPW.println( "There is no display for column " + view_col_id );
    
    }//end printColumnMessage()

    /*---------------------------------------------------------------------
     * printFileEnd
     *---------------------------------------------------------------------*/
    private static void printFileEnd( PrintWriter messagePW, boolean idfile ) throws Exception
    {
        // Only the bundle file has an open contents array to close before the class brace.
        if ( !idfile )
            messagePW.println( "    };\n" );

        messagePW.println( "}\n" );
    }//end printFileEnd

    /*---------------------------------------------------------------------
     * escapeSpecialChar
     *---------------------------------------------------------------------*/
    private static String escapeSpecialChar( String str )
    {
        // Each character that cannot appear in a Java identifier is replaced everywhere by '_';
        // since lengths are unchanged, indexes stay aligned, e.g. "a b.c" becomes "a_b_c".
        String escaped = new String( str );
        int len = escaped.length();
    
        for ( int i = 0; i < len; i++ )
        {
            char c = escaped.charAt( i );
            if ( !Character.isJavaIdentifierPart(c) )
                escaped = escaped.replace( c, '_' );
        }
        return escaped;
    }

    /**
     * Escapes only backslash and double quote so the text fits inside a generated string literal,
     * e.g. say "hi" becomes say \"hi\"; newlines are already removed by doPrint.
     */
    private static String escapeJavaString( String str )
    {
        StringBuffer sb = new StringBuffer();
        for ( int i = 0; i < str.length(); i++ )
        {
            char c = str.charAt( i );
            if ( c == '\\' || c == '"' )
                sb.append( '\\' );
            sb.append( c );
        }
        return sb.toString();
    }

    /*---------------------------------------------------------------------
     * doPrint
     *---------------------------------------------------------------------*/
    private static void doPrint( String owner_name, String nlsid, String contents )
    {
        // A null ID or null text is logged and skipped, so the two generated files never get half
        // an entry.
        if ( nlsid == null )
        {
            warningPW.println( "No NLSID defined for " + owner_name );
            return;
        }
    
        if ( contents == null )
        {
            warningPW.println( "No Message defined for " + owner_name + ", NLSID=" + nlsid );
            return;
        }
    
        // An over-long ID is still emitted; the limit only produces a warning.
        if ( nlsid.length() > maxNLSIDLen )
        {
            warningPW.println( "message NLSID " + nlsid + " is too long. The limit is " + maxNLSIDLen + " characters.\n" );
        }
        
        // replace '\n' with white space
        contents = contents.replace( '\n', ' ' );
        contents = contents.trim();
        
        // Newlines become spaces and the ends are trimmed, so IDs differing only in surrounding
        // whitespace share one idTable slot.
        String trimmedId = nlsid.replace( '\n', ' ' );
        trimmedId = trimmedId.trim();
        
        // The first text stored for an ID wins; later uses never overwrite it.
        String out = (String)idTable.get( trimmedId );
    
        // New IDs are written to both files together, so every bundle key has a matching constant.
        if ( out == null )
        {
            idTable.put( trimmedId, contents );
            
            // The bundle key uses the ID as given, while the constant's value and the idTable key
            // use the trimmed form.
            messagePW.println( "        { " + baseID + nlsid + ",\n" + space10 +
                        "\"" + escapeJavaString( contents ) + "\" },\n" );
        
            messageIDPW.println( "    public static final String " + nlsid + " =\n" +
                           space31 + "\"" + trimmedId + "\";\n" );
        }
        else
        {
            // A repeated ID with identical text is dropped silently; differing text logs both the
            // earlier and the new message.
            if ( !contents.equals( out ) )
            {
                warningPW.println( "const " + nlsid + " has been used already for message" );
                warningPW.println( "      " + out );
    
                warningPW.println( "Now same id is used for message" );
                warningPW.println( "      " + contents + "\n" );

            }

        }
    
        // Flushing after each call keeps partial output on disk if a later step exits the run.
        messagePW.flush();
        messageIDPW.flush();
        warningPW.flush();
    
    }

    /**
     * Writes the same section comment into both files, indented to match each file's entries.
     */
    private static void doPrintComment( String comment )
    {
        messagePW.println( "\n        // " + comment );
        messageIDPW.println( "\n    // " + comment );
    }

} //end of class
