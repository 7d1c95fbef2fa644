package oracle.sysman.agentbridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

import oracle.xml.parser.v2.DOMParser;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
* This program is used by the agent to discover
* targets that are part of the EMD.
*/

public class AgentEmdDiscover
{

   /**
    * Relative path, resolved against the working directory; it is never read here, since the
    * constructor takes the console targets location as an argument.
    */
   private static String targetTypesFile = "network"+File.separator+"agent"+File.separator+"config"+File.separator+"emd.consoletargets";
   /**
    * Stays 0 unless some step fails, then -1; it is printed as the first field of main's output.
    */
   public int resultStatus =0;
   public StringBuffer resultMessage =new StringBuffer("");
    
   private String emdPropertiesLoc, emdConsoleTargetsLoc;

   /**
    * Holds each non-empty line of the console targets file exactly as read, untrimmed, so a line
    * with surrounding spaces never matches a target type.
    */
   public ArrayList validTargetTypes = new ArrayList();

   /**
    * Constructor
    */

   AgentEmdDiscover(String emdPropertiesLoc, String etcLoc)
   {
        this.emdPropertiesLoc = emdPropertiesLoc;
        this.emdConsoleTargetsLoc = etcLoc;

        // Loads the valid target types at once, so validTargetTypes is filled before main filters
        // the targets.
        this.init();
   }


    /**
     *
     * Initialize data structures
     */
    void init()
    {
        getValidTargetTypes();
    }

    /*
     * Reads the emd.consoletargets file to get a list
     * of target types that the agent is interested in.
     */
    private void getValidTargetTypes()
    {
        // A missing or unreadable file leaves validTargetTypes empty, sets resultStatus to -1 and
        // adds a line to resultMessage, so no target passes the filter.
        File f =new File(this.emdConsoleTargetsLoc);
        String line =new String("");
        int count =0;

        try
        {

            // The reader is never closed.
            BufferedReader br = new BufferedReader(new FileReader(f));

            while ((line = br.readLine()) != null )
            {
                if(!line.equals(""))
                    validTargetTypes.add( line );
                // Counts every line, blank ones included, and the count is not used afterwards.
                count++;
            }

        }
        catch(FileNotFoundException e)
        {
            resultMessage.append("File :");
            resultMessage.append(f.getPath());
            resultMessage.append(" not found\n");
            resultStatus =-1;
        }
        catch(IOException e)
        {
            resultMessage.append("Error reading file :");
            resultMessage.append(f.getPath());
            resultMessage.append("\n");
            resultStatus =-1;
        }
    }



    // Reads the emd.properties file to obtain
    // the Agents EMD_URL which is in turn used to get the host and agent port.
    // This returns them as a string in this format.
    //
    // "host.example:1830"
    //    host here is host.example
    //    port here is 1830
    //
    private String getMachineInfo()
    {

        // Returns "host:port" from EMD_URL; a URL without an explicit port gives -1 as the port,
        // for example "host.example:-1".
        File f = new File(this.emdPropertiesLoc);
        Properties p=new Properties();
        String machineAndPort ="";
        FileInputStream fis =null;
        URL emdUrl =null;

        try
        {
            fis =new FileInputStream(f);
            p.load(fis);

            String sEmdUrl = p.getProperty("EMD_URL");

            // A missing or empty EMD_URL skips the return, so control falls through to the failure
            // status below.
            if (sEmdUrl != null && !sEmdUrl.equals(""))
            {
                // A malformed URL throws MalformedURLException, which the IOException handler
                // catches.
                emdUrl =new URL(sEmdUrl);

                StringBuffer sb =new StringBuffer("");
                sb.append(emdUrl.getHost());
                sb.append(":");
                sb.append(emdUrl.getPort());

                return sb.toString();

            }

        }
        catch(IOException ioe)
        {
            // Only the IOException path adds a message; a missing or empty EMD_URL sets
            // resultStatus to -1 with no message.
            resultMessage.append("Error getting EMD_URL from emd.properties\n");
        }
        finally
        {
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch(IOException ioe)
                {
                }
            }

        }

        // Reached only when no host and port were returned, whether from an error or from a
        // missing EMD_URL.
        resultStatus =-1;

        return "";
    }

    // Extracts composite memberships
    // from the passed in NodeList
    // that represents xml text from Targets.xml.
    // It returns a string of the format :
    //   (COMPOSITES=(NAME=NAME_1,TYPE=TYPE_1),(NAME=NAME_2,TYPE=TYPE_2)...)
    //

    public String getComposites(NodeList nl)
    {

        String compositeType ="";
        String compositeName ="";

        StringBuffer sb =new StringBuffer("(COMPOSITES=");


        // Only MemberOf nodes are read (whitespace text nodes are passed over); a missing
        // attribute throws NullPointerException, which main's catch turns into a parse
        // error. An empty list gives "(COMPOSITES=)".
        for (int i=0; i<nl.getLength(); i++)
        {
            if (!nl.item(i).getNodeName().equals("MemberOf"))
            {
                continue;
            }
            if (sb.charAt(sb.length() - 1) == ')')
            {
                sb.append(",");
            }

            sb.append("(");

            compositeType = nl.item(i).getAttributes().getNamedItem("TYPE").getNodeValue();
            compositeName = nl.item(i).getAttributes().getNamedItem("NAME").getNodeValue();

            sb.append("NAME=");
            // The name is escaped first and then cleaned, so the backslashes added by escaping are
            // turned into '_' by makeCleanForAgent, for example a$b becomes a__b.
            sb.append(makeCleanForAgent(escapeTclSpecialChars(compositeName)));
            sb.append(",");
            sb.append("TYPE=");
            // The type is only escaped and not cleaned, so unlike the name it keeps its
            // backslashes.
            sb.append(escapeTclSpecialChars(compositeType));
            sb.append(")");

        }

        sb.append(")");

        return sb.toString();
    }


    /*
    * TCL defines " \ { } [ ] as well as whitespaces
    * to have special meaning. This function escapes
    * " \ { } [ ] and $ characters with a backslash.
    */

    public String escapeTclSpecialChars(String input)
    {
        // The buffer grows while it is scanned, so i is advanced past each inserted backslash to
        // avoid escaping the same character again; for example a"b becomes a\"b. Whitespace is not
        // escaped.
        StringBuffer sb =new StringBuffer( input);

        for (int i=0; i<sb.length(); i++)
        {
            char a = sb.charAt(i);

            if ( a == '"' || a == '{' || a == '}' || a == ']' || a == '[' || a == '$' ||  a == '\\')
            {
                sb.insert(i,"\\");
                i++;
            }

        }

        return sb.toString();
    }


    /*
    * Replaces every character other than letters, digits,
    * '.', '-', '_' and '#' with '_'.
    */
    public String makeCleanForAgent(String input)
    {

        StringBuffer sb =new StringBuffer();

        for (int i=0; i<input.length(); i++)
        {
            char a = input.charAt(i);


            // Only ASCII letters and digits pass; any other character, accented letters included,
            // becomes '_', so two different names can map to the same cleaned name.
            if( (('a' <= a) && (a <= 'z'))
                   || (('A' <= a) && (a <= 'Z'))
                   || (('0' <= a) && (a <= '9'))
                   || (a == '.')
                   || (a == '-')
                   || (a == '_')
                   || (a == '#') )
            {
                sb.append(a);
            }
            else
            {
                sb.append('_');
            }

        }

        return sb.toString();
    }


    /**
     * Expects args[0] to be Targets.xml, args[1] emd.properties and args[2] emd.consoletargets;
     * fewer arguments throw ArrayIndexOutOfBoundsException before anything is printed.
     */
    public static void main(String args[])
    {
        /*
        *  Prints the result in the following format:
        *  { { Status } { StatusMessage } {Machine:port  { { Type } { CleanName } { (REALNAME=Name) } { (COMPOSITES=...) } { (ATTR=VALUE) } ... } ... } }
        *
        */

        /*
        * Attributes whose ENCRYPTED tag in Targets.xml is anything other
        * than NA are left out of the result. Target types and names get
        * their Tcl special characters escaped.
        *
        */

        StringBuffer resultString =new StringBuffer("{");


        // Must run before the parse so that validTargetTypes is loaded and any file errors are
        // already recorded in resultStatus.
        AgentEmdDiscover aed =new AgentEmdDiscover(args[1], args[2]);

        resultString.append(aed.getMachineInfo());

        resultString.append(" ");


        String targetType =new String("");
        String target =new String("");
        int targetStart = resultString.length();

        try
        {
            // Parse the Targets.xml file

            DOMParser parser =new DOMParser();
            parser.parse(new FileReader(args[0]));
            Document targetsDoc =parser.getDocument();
            // Get all the Target Elements

            NodeList targets =targetsDoc.getElementsByTagName("Target");

            for (int i=0; i<targets.getLength(); i++)
            {
                targetStart = resultString.length();
                Node targetNode = targets.item(i);
                // The type is escaped before the lookup, so a line in the console targets file
                // must hold the escaped form of a type to match it.
                targetType = aed.escapeTclSpecialChars(targetNode.getAttributes().getNamedItem("TYPE").getNodeValue());

                if (aed.validTargetTypes.contains(targetType))
                {
                    resultString.append(" { ");
                    resultString.append(" { ");
                    resultString.append(targetType);
                    resultString.append(" } ");
                    target = aed.escapeTclSpecialChars (targetNode.getAttributes().getNamedItem("NAME").getNodeValue());
                    resultString.append( " { ");
                    resultString.append( aed.makeCleanForAgent(target));
                    resultString.append(" }");
                    // REALNAME keeps the escaped but uncleaned name, while the field before it
                    // holds the cleaned one.
                    resultString.append( " { (REALNAME=" +target + ") } ");

                    NodeList targetProperties =targetNode.getChildNodes();

                    StringBuffer attrs = new StringBuffer();

                    for (int j= 0; j < targetProperties.getLength(); j++)
                    {
                        // Only CompositeMembership and Property children are read; a composite
                        // target's Member children and whitespace text nodes are passed over.
                        if(targetProperties.item(j).getNodeName().equals("CompositeMembership"))
                        {
                            resultString.append(" { ");
                            // Composites are appended straight to resultString, while plain
                            // attributes are collected in attrs and appended later, so composites
                            // always print before attributes whatever the order in the file.
                            resultString.append( aed.getComposites(targetProperties.item(j).getChildNodes()) );
                            resultString.append(" } ");
                        }
                        else if(targetProperties.item(j).getNodeName().equals("Property"))
                        {
                            String encryptFlag = "";
                            Node propNode =targetProperties.item(j);
                            String attrName = propNode.getAttributes().getNamedItem("NAME").getNodeValue();
                            String attrVal = propNode.getAttributes().getNamedItem("VALUE").getNodeValue();

                            Node encNode =propNode.getAttributes().getNamedItem("ENCRYPTED");

                            if (encNode != null )
                            {
                                // ENCRYPTED is compared without regard to case, so any value other
                                // than NA hides the attribute, and one with no ENCRYPTED attribute
                                // is shown.
                                if  (! encNode.getNodeValue().equalsIgnoreCase("NA") )
                                    encryptFlag= "passwd";
                            }

                            // The attribute is not encrypted, add it to the list
                            // of target attributes. If encrypted do NOT show
                            // the password in the attribute list.
                            if (encryptFlag.equals(""))
                            {
                                attrs.append(" { ");
                                attrs.append("(" + attrName);
                                attrs.append("=");
                                // Attribute names and values are written without Tcl escaping.
                                attrs.append(attrVal + ")");
                                attrs.append(" } ");
                            }

                        }
                    }

                    resultString.append(attrs.toString());
                    resultString.append(" } ");
                }
            }

            resultString.append(" } ");

        }
        catch(Exception e)
        {
            // Any failure drops the rest of the output, but the targets already appended before it
            // stay in place.
            aed.resultMessage.append("Error parsing targets.xml file :");
            aed.resultMessage.append(e.getMessage());
            aed.resultStatus =-1;
            resultString.setLength(targetStart);
            resultString.append(" } ");
        }


        resultString.append(" } ");
        // The status and message are put at the front only now, so that errors from every earlier
        // step are included; an empty message still prints as { }.
        resultString.insert(0, " { { " + aed.resultStatus + " } { " + aed.resultMessage.toString() + " } ");

        System.out.println(resultString.toString());

    }

}
