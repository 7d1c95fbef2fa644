package oracle.sysman.emSDK.util.help;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class creates a master ohwconfig.xml file for each of the local ohwconfig.xml file.
 * The difference between a master ohwconfig.xml file and a local ones are
 * 1. In a local ohwconfig.xml file, only the links to the help files for that particular setup will
 *    exist (e.g., only the links to UIF/OWS .. files)
 * 2. In a master ohwconfig.xml file, all the links to the help files for all setups are included
 *    such that the navigation tree will show a single navigation tree
 */
public class BuildMasterHelpSet
{
    /**
     * Logger output goes through the root appender set up in the static block below, or through
     * whatever appenders the host already configured.
     */
    private static final Category m_log = Category.getInstance("emSDK.util.help");
    private String m_rootDir = null;

    /**
     * These are the help set directory names, in the order they should come first when the root
     * directory is an IAS install. Names that are not present are simply skipped.
     */
    private static final String[] IASHelpSetOrder = {"iastop", "apch", "oc_4j", "webche"};

    /*
     * config file suffix
     */
    public static final String ConfigFileSuffix = ".xml";

    /*
     * filename of the ohwconfig file without the suffix
     */
    private static final String CONFIG_FILE = "ohwconfig";

    /**
     * Both the help directory listing and every config file path are resolved under this directory
     * inside m_rootDir.
     */
    private static final String HELP_DIR = "online_help";
    /*
     * Special directory for IAS installs only
     */
    private static final String IAS_SERVLET_PATH = "emd/";
	
    private static final String LOCALE_ENGLISH  = "en";
	
    public static final String ATTR_COMBINE_BOOKS    = "combineBooks";
    public static final String ATTR_USE_LABEL_INFO   = "useLabelInfo";
    public static final String ATTR_JAR              = "jar";
    public static final String ATTR_LOCATION         = "location";

    public static final String TAG_LOCALE_SETTINGS   = "localeSettings";
    public static final String TAG_BOOKS             = "books";
    public static final String TAG_HELP_SET          = "helpset";


    /**
     * This falls back to log4j's console configuration only when no root appender exists, so a
     * host that already configured logging keeps its own setup.
     */
    static
    {
        Category rootCat = Category.getRoot();

        if (!rootCat.getAllAppenders().hasMoreElements())
            BasicConfigurator.configure();
    }

    /** constructor - Builds a list of links for the help sets available from the provided root dir.
     * @param rootDir String path for the webapps\em directory where the help files reside
     */
    public BuildMasterHelpSet(String rootDir)
    {
        m_rootDir = rootDir;
    }

    /**
     * read the list of files under the "online_help" directory under the web apps root
     * @return an array of string objects
     */
    public String[] readHelpSetList()
    {
        File onlineHelp = new File(m_rootDir, HELP_DIR);

        // File.list returns null, not an empty array, when the directory is missing or unreadable.
        // Callers must therefore check for null.
        String[] files = onlineHelp.list();

        if (files == null)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("No file found in " + onlineHelp + " - cannot start help");

            return null;
        }
        else
            return files;
    } // end readHelpSetList

    /**
     * read the list of configuration files under the "online_help" directory under the web apps root
     * @return an array of string objects
     */
    private String[] readConfigFileList()
    {
        File onlineHelp = new File(m_rootDir, HELP_DIR);

        // Every entry ending in .xml (in any case) is accepted, not just files named ohwconfig*.
        // Each match is later treated as a config variant.
        String[] configFiles = onlineHelp.list(new ConfigFilenameFilter());

        if (configFiles == null)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("No " + CONFIG_FILE + " file found in " + onlineHelp + " - cannot start help");

            return null;
        }
        else
            return configFiles;
    } // end readConfigFileList

    /**
     * helper class for filtering ohwconfig files
     */
    private static class ConfigFilenameFilter implements FilenameFilter
    {

        /**
         * @param dir is the directory namespace
         * @param fileName is the name of the file
         * @return true if file ends with .xml
         */
        public boolean accept(File dir, String fileName)
        {
            // The name is lower-cased first, so "OHWCONFIG.XML" also matches.
            if (fileName.toLowerCase().endsWith(ConfigFileSuffix))
                return true;
            else
                return false;
        }
    } // end ConfigFilenameFilter


    /**
     * write the helpSet list into the ohwconfig.xml file.
     * this method acts as an application entry point
     */
    public void writeHelpSetList() throws IOException
    {
        String[] configFiles = readConfigFileList();
        
        // A null listing and an empty listing both count as zero here and end in the same
        // IOException.
        int numConfigFiles = configFiles != null ? configFiles.length : 0;

        //no config files so no help
        if (numConfigFiles == 0)
            throw new IOException("no " + CONFIG_FILE + ConfigFileSuffix + " files found in webapps location specified");

        //for each confg file, construct the corresponding books list 
        for (int i=0; i<numConfigFiles; i++)
        {
            String suffix = "";
                        
            String configFile = configFiles[i];
            
            if (m_log.isEnabledFor(Priority.DEBUG))
                m_log.debug("processing config file : " + configFile);

            // The locale suffix runs from the first underscore up to the first dot. For example,
            // "ohwconfig_ja.xml" gives "_ja", and "ohwconfig.xml" keeps the empty suffix.
            int index = configFile.indexOf("_");
            
            if (index >= 0)
                suffix = configFile.substring(index, configFile.indexOf("."));
            
            //this writes the config file for the specific locale, suffix                           
            writeHelpSetFile(suffix);
        }
    }

    /** Creates a master ohwconfig file for each version of the help
     *  The master ohwconfig file contains all the links to all the help sets in the installed
     *  system.
     * @param suffix String suffix to append to the ohwconfig.xml filename
     * @exception IOException If problems reading or writing the existing or master ohwconfig files
     */
    private void writeHelpSetFile(String suffix) throws IOException
    {
        File bakFile = null;
        BufferedReader config = null;
        BufferedReader oldFile = null;
        String newline = null;

        // The result is relative to m_rootDir. For example, suffix "_fr" leads to
        // online_help/ohwconfig_fr.xml.
        String baseName = HELP_DIR + File.separator + CONFIG_FILE;
        String extension = suffix;
                
        //config.xml
        String configFile = baseName + extension;
        
        //config_en.xml
        File currentConfigFile = new File(m_rootDir,configFile+ConfigFileSuffix);
        
        boolean changedTag = true;
        boolean changedLocale = false;

        // Rename the file <ohwconfig.xml> to <ohwconfig.xml.bak>
        if (currentConfigFile.exists())
        {
            // The backup sits next to the original as ohwconfig<suffix>.xml.bak. The rewrite reads
            // from the backup and writes a fresh file under the original name.
            bakFile = new File(m_rootDir, configFile+ConfigFileSuffix+".bak");
            
            // TO DO: If we already have an ohwconfig.xml.bak file lying around we have to figure out what to do. 

            // Rename ohwconfig.xml to ohwconfig.xml.bak
            if (!currentConfigFile.renameTo(bakFile))
                throw new IOException("could not rename file ->"+currentConfigFile.getName()+"to ->"+bakFile.getName());

            // From here on, the only copy of the previous contents is the .bak file. Every failure
            // path below renames it back.
            oldFile = new BufferedReader(new FileReader(bakFile));
        }
        else
        {
            if (m_log.isEnabledFor(Priority.DEBUG))
                m_log.debug("no " + currentConfigFile + " found - skipping");
            return;
        }
        
        //create the new config file
        try
        {
            // createNewFile returns false if the name is still taken. The rename above should have
            // freed it, so false means the swap did not complete.
            if (!currentConfigFile.createNewFile())
            {
                bakFile.renameTo(currentConfigFile);
                throw new IOException("creation of "+CONFIG_FILE+ConfigFileSuffix+ " failed\n");
            }
        }
        catch(IOException f)
        {
            bakFile.renameTo(currentConfigFile);
            throw new IOException("Retaining original "+CONFIG_FILE+ConfigFileSuffix);
        }

        FileOutputStream fos = null;
        XmlPrintWriter xmlOut = null;

        try
        {
            fos = new FileOutputStream(currentConfigFile);
            xmlOut = new XmlPrintWriter(fos);
            
            // The new file is rebuilt line by line from the backup. Structure is found by
            // substring matches on tag names, so each tag must start on its own line.
            newline = oldFile.readLine();
        
            if (newline == null)
            	throw new IOException("Error: current "+CONFIG_FILE+" file is empty. Must recover the original file.");

            // Everything before <localeSettings> is copied unchanged. The matching line itself is
            // written in the else branch below.
            while ( (newline != null) && (newline.indexOf("<"+TAG_LOCALE_SETTINGS) == -1))
            {
                xmlOut.println(newline);
                newline = oldFile.readLine();
            }

            if (changedLocale)
            {
                // Write the new <localeSettings> tag                
                writeLocaleTag(xmlOut, config);

                // read up to the end of old <localeSettings> tag                
                newline = oldFile.readLine();
                while ( (newline != null) &&
                        (newline.indexOf("</"+TAG_LOCALE_SETTINGS) == -1) )
                    newline = oldFile.readLine();
            }
            else
                xmlOut.println(newline);

            // read to start of <books>tag
            newline = oldFile.readLine();
            // Lines between the locale settings and the opening <books> line are copied. The
            // <books> line itself is not copied.
            while ( (newline != null) &&
                    (newline.indexOf("<"+TAG_BOOKS) == -1) )
            {
                xmlOut.println(newline);
                newline = oldFile.readLine();
            }

            // read up to end of <books> tag, don't write anything
            newline = oldFile.readLine();
            // The old books list is consumed and dropped, up to and including its closing line, so
            // it can be regenerated from the help directory.
            while ( (newline != null) &&
                    (newline.indexOf("</"+TAG_BOOKS) == -1) )
                newline = oldFile.readLine();

            // The regenerated <books> block replaces the old one at the same position.
            if (changedTag)
                writeBooksTag(xmlOut, oldFile, suffix);
            else
                xmlOut.println(newline);

            // read to End-Of-File
            newline = oldFile.readLine();
            // The rest of the old file after </books> is copied unchanged.
            while ( newline != null)
            {
                xmlOut.println(newline);
                newline = oldFile.readLine();
            }

            xmlOut.close();
        }
        catch(IOException e)
        {
            // On a read or write failure, the original file is restored from the backup, and the
            // method returns without throwing, so writeHelpSetList goes on to the next config
            // file.
            bakFile.renameTo(currentConfigFile);
            return;
        }
        finally
        {
            try
            {
                if (oldFile != null)
                    oldFile.close();
            }
            catch(IOException e)
            {
            }
            try
            {
                if (config != null)
                    config.close();
            }
            catch(IOException e)
            {
            }
            try
            {
                if (fos != null)
                    fos.close();
            }
            catch(IOException e)
            {
            }
        }

        try
        {
            // The backup is removed only after a complete rewrite. If deletion fails, this is just
            // logged and the new file stays.
            if (bakFile != null && !bakFile.delete() && m_log.isEnabledFor(Priority.ERROR))
                m_log.error("Problem deleting ->"+bakFile.getName()+"<-"+"Please delete this file.");
        }
        catch(SecurityException e)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("Problem deleting ->"+bakFile.getName()+"<-"+e.getMessage()+".Please delete this file.");                
        }
    } // end writeHelpSetFile


    /** Writes a new <localeSettings> tag based on the contents of the config file
     *  @param xmlOut XmlPrintWriter Place to write the tag
     *  @param inputForLocaleTag BufferedReader read the new locale names
     *  @exception IOException If problems writing localeSettings tag
     */
    private void writeLocaleTag(XmlPrintWriter xmlOut, BufferedReader inputForLocaleTag)
        throws IOException
    {
        // Find the tag
        String line = null;
        // Lines before <localeSettings> in the source are skipped.
        line = inputForLocaleTag.readLine();
        while ( (line != null) &&
                (line.indexOf("<"+TAG_LOCALE_SETTINGS) == -1) )
        {
            line = inputForLocaleTag.readLine();
        }

        // Copy the tag
        while ( (line != null) &&
                (line.indexOf("</"+TAG_LOCALE_SETTINGS) == -1) )
        {
            xmlOut.println(line);
            line = inputForLocaleTag.readLine();
        }
        
        // This writes the closing </localeSettings> line. If the source ended first, line is null
        // at this point.
        xmlOut.println(line);
        
    } // end writeLocaleTag


    /** Creates a new <books> tag from the help sets found in the help directory
     *  @param xmlOut XmlPrintWriter Place to write the tag
     *  @param config BufferedReader The contents of the current config file
     *  @param suffix String locale suffix of the help jars
     *  @exception IOException If problems writing books tag
     */
    private void writeBooksTag(XmlPrintWriter xmlOut, BufferedReader config, String suffix)
        throws IOException
    {
        // get all the files in the help directory
        String[] fileList = readHelpSetList();
        if (fileList == null)
            return;

        //english
        if (suffix.indexOf("_en")>=0)
        	suffix = "";
        	
        xmlOut.print("<");
        xmlOut.print(TAG_BOOKS);
        xmlOut.printAttr(ATTR_COMBINE_BOOKS, "true");
        xmlOut.printAttr(ATTR_USE_LABEL_INFO, "false");
        xmlOut.println(">");

        // fileList is non-null at this point, because the null case returned above.
        int numfiles = fileList != null ?
                               fileList.length : 0;
        int i;

        //order of helpset = IAS
        if (m_rootDir.endsWith(IAS_SERVLET_PATH))
            fileList = reorderHelpSet(fileList, "IAS");

        //for each directory in the online_help folder
        for (i=0; i<numfiles; i++)
        {
           String currHelpSet = fileList[i];

           //directories have no extension so the a directory
           if (currHelpSet.indexOf(".") < 0)
           {
               //TO DO : prefer current config if present
               //xxx_help_ja.jar
               //jar is named dirname_help_ln.jar
               //so this must match
               String helpJar = currHelpSet   + "/" +
               								  currHelpSet   +"_help" + suffix +".jar" ;

               //xxx_help.jar is used as last resort
               String helpJarEn = currHelpSet + "/" +
    			  										currHelpSet  +"_help" + ".jar";
               
               //create the full path
           	   File hsFile = new File(m_rootDir, HELP_DIR + File.separator + helpJar);               	
           	   // The untranslated jar is the fallback when no localized jar exists. If neither
           	   // exists, the directory gets no helpset entry.
           	   File hsFileEn  = new File(m_rootDir, HELP_DIR + File.separator + helpJarEn);           
           
               //goi_help.jar will exist but not goi_help_fr.jar since not translated
               //so use English
               if (hsFile.exists())
	           {
                   // Add a helpset book to <books>                   
	               xmlOut.print("<");
     	          	xmlOut.print(TAG_HELP_SET);
     	          	xmlOut.printAttr(ATTR_JAR, helpJar);
     	          	// The helpset location inside the jar is always <dirname>.hs.
     	          	xmlOut.printAttr(ATTR_LOCATION, currHelpSet + ".hs");
     	           xmlOut.println("/>");
	           }
	           //helpset could be missing like in OWS and EM
	           else if (hsFileEn.exists())
	           {
	               // Add a helpset book to <books>	               
	               xmlOut.print("<");
	               xmlOut.print(TAG_HELP_SET);
	               xmlOut.printAttr(ATTR_JAR, helpJarEn);
	               xmlOut.printAttr(ATTR_LOCATION, currHelpSet + ".hs");
	               xmlOut.println("/>");
	           }
           }
        } // end for each help set file

        xmlOut.endTag(TAG_BOOKS);
    } // end writeBooksTag


    /**
     * reorder the helpset
     */
    private String[] reorderHelpSet(String[] fileList, String helpset)
    {
		// For an unknown helpset name, the count stays 0 and the list comes back unchanged.
		int numberOfFiles = 0;
        String [] helpSetOrderList = null;

		if (helpset.equals("IAS") == true)
		{
			numberOfFiles = IASHelpSetOrder.length;
			helpSetOrderList = IASHelpSetOrder;
		}	
		
		for(int i = 0; i < numberOfFiles; i++)
		{
			// Position i is already settled after pass i, so the search starts there. A name found
			// is swapped into slot i. The array is reordered in place, so the caller's array
			// changes too.
			for(int j = 0 + i ; j < fileList.length; j++)
			{
				String temp = helpSetOrderList[i];
				if (fileList[j].equals(temp))
				{
					String tempFile = fileList[j];
					fileList[j] = fileList[i];
					fileList[i] = tempFile;
					break;
				}	
			}
		}  
        
        return fileList;
    }


    /** Static method for creating the master ohwconfig.xml file
     *  from a main method
     *  @param args args[0] is the path for the web apps root directory
     */
    public static void main(String[] args)
    {

        // This entry point expects exactly one argument, the web apps root, and exits with status
        // 1 if it is missing.
        if (args.length <1)
        {
            System.out.println("Usage: runclass em oracle.sysman.emSDK.util.help.BuildMasterHelpSet ");
            System.out.println("       <webapps root location>\n");
            System.out.println("       for dev environment it is emdw/sysman/webapps/em\n");
            System.out.println("       for install environment it is $ORACLE_HOME/j2ee/OC4J_EM/applications/em/em\n");
            System.exit(1);
        }

        String rootDir = args[0];

        try
        {       
            (new BuildMasterHelpSet(rootDir)).writeHelpSetList();
        }
        catch(IOException ioe)
        {
            System.out.println("Exception in building ohwconfig.xml");
            System.out.println(ioe);
			// A failing run exits with a nonzero status so that calling scripts can detect it.
			System.exit(1);
        }
    } // end main
} // end class BuildMasterHelpSet
