package oracle.sysman.emSDK.svlt;

import HTTPClient.CookieModule;
import HTTPClient.HTTPConnection;
import HTTPClient.ModuleException;
import HTTPClient.NVPair;
import HTTPClient.HTTPResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.util.jdk.URLUtil;

/* ReportingServlet.java

   This servlet builds a daily report out of graph URLs
   and can send it by e-mail
*/
public class ReportingServlet extends HttpServlet
{
  /**
   * Servlet fields hold per-request state and are shared by all requests to this instance.
   */
  private String  m_emdhome        = "";                  // Home for the Enterprise Manager install
  private String  m_defHTMLFile    = "index.html";        // Default HTML file name
  private String  m_defHTMLHome    = "";                  // Default HTML location
  private String  m_defconfigFile  = "";                  // Default configuration file
  private String  m_configFile     = "";                  // User specified configuration file
  private String  m_url            = "";                  // URL used to generate the image
  private String  m_mailServer     = "";                  // Host name of the mail server
  private boolean m_sendEmail      = false;               // Indicates if an e-mail should be sent
  private String  m_repTitle       = "Daily Report";      // Report Title the user wants

  private ArrayList m_graphs     = null;                  // Array of URLs of graphs to show
  private String    m_emails     = null;                  // Comma seperated list of emails

  /*******************************************************************************************
   Method

   init

   Initalizes all the default settings
  *******************************************************************************************/
  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);

    m_emdhome       = System.getProperty("ORACLE_HOME");
    if (m_emdhome != null)
    {
      // Without ORACLE_HOME these stay empty, so the default config path is "" and the report
      // files go to the working directory.
      m_defconfigFile = m_emdhome + "/sysman/config/report.properties";
      m_defHTMLHome   = m_emdhome + "/sysman/webapps/em/reports/";
    }
  }

  /*******************************************************************************************
   Method

   doGet

   If a request comes in for a daily report, this method will write out HTML containing
   URLs of images which are rendered for the report and e-mail the report, if requested
   to.
  *******************************************************************************************/
  public synchronized void doGet(HttpServletRequest request,
                    HttpServletResponse response) throws ServletException, IOException
  {

    String configFile = request.getParameter("configfile");
    // A caller-supplied config file is used only if its canonical path lies under the config
    // directory; otherwise the default is used.
    if (configFile != null && !configFile.trim().equals("") && isInConfigDir(configFile))
      m_configFile = configFile;
    else
      m_configFile = m_defconfigFile;

    String sendEmail   = request.getParameter("email");
    if (sendEmail != null    &&
        !sendEmail.trim().equals("") &&
        sendEmail.equalsIgnoreCase("true"))
      m_sendEmail   = true;
    else
      m_sendEmail   = false;

    // Graphs are parsed only when the list is null; formatHTML resets it to null, so the config
    // file is read again on each request.
    if (m_graphs == null)
      parseConfigFile();

    // Build the report
    // Create HTML File and the .gif images
    String html = formatHTML();

    // Write html to the file
    writeFile(m_defHTMLHome + m_defHTMLFile, html);

    // Write out the html to the user's browser
    response.setContentType("text/html");

    PrintWriter htmlWriter  = response.getWriter();
    htmlWriter.println(html);

    // Send email if requested
    if (m_sendEmail)
      sendEmail(m_emails, m_mailServer);


  }



  private boolean isInConfigDir(String fileName)
  {
    try
    {
      // Canonical paths resolve ".." and links before the prefix check; the trailing separator
      // stops a sibling such as "config2" from matching "config".
      File configDir = (m_emdhome != null) ? new File(m_emdhome, "sysman/config") : new File("");
      String dirPath = configDir.getCanonicalPath();
      if (!dirPath.endsWith(File.separator))
        dirPath = dirPath + File.separator;
      return new File(fileName).getCanonicalPath().startsWith(dirPath);
    }
    catch (IOException ioe)
    {
      // A path that cannot be resolved is treated as outside the directory.
      return false;
    }
  }



  /*----------------------------------------------------------------------------------------
   Method
 
   parseConfigFile
 
   This method reads in the configuration file contents and populates the local member
   variables.  Any default value will be overridden by the configuration values.
  ----------------------------------------------------------------------------------------*/
  private void parseConfigFile()
  {
    m_emails      = "";
    m_graphs      = new ArrayList();
    m_defHTMLHome = (m_emdhome != null) ? m_emdhome + "/sysman/webapps/em/reports/" : "";

    try
    {
      BufferedReader buffReader = new BufferedReader(new FileReader(m_configFile));
      String  line             = "";

      String  currGraphName    = "graph0";

      String  urlAppend        = "";


      // Lines are matched by prefix, so one line can set several fields; graph lines are grouped
      // into one URL per graph name.
      while ( buffReader.ready() && ((line = buffReader.readLine())!= null) )
      {
        if ( line.startsWith("recipients=") )
          m_emails     = getValue(line);

        if ( line.startsWith("url=") )
          m_url        = getValue(line);

        if ( line.startsWith("mailserver=") )
          m_mailServer = getValue(line);

        if ( line.startsWith("htmlhome=") )
        {
          // htmlhome is appended to the default home rather than replacing it, and is always
          // given a trailing slash.
          m_defHTMLHome = m_defHTMLHome + getValue(line);
          if (!m_defHTMLHome.endsWith("/"))
            m_defHTMLHome = m_defHTMLHome + "/";

        }

        if ( line.startsWith("htmlfile=")  &&
             !getValue(line).trim().equals("") )
          m_defHTMLFile = getValue(line);

        if ( line.startsWith("title=")     &&
             !getValue(line).trim().equals("") )
          m_repTitle    = getValue(line);

        // Look for a line that starts with a graph name and
        // append it to the URL
        if ( line.startsWith(currGraphName + ".") )
          urlAppend = encodeString(line, urlAppend);
        else
        if ( line.startsWith("graph") )
        {
          // A new graph name closes the graph being built; the name is the text before the first
          // dot, e.g. "graph2" from "graph2.metric=cpu".
          urlAppend       = checkGraph(urlAppend);
          urlAppend       = encodeString(line, urlAppend);
          currGraphName   = line.substring(0, line.indexOf(".") );
        }
        else
        if ( line.trim().equals(""))
          urlAppend = checkGraph(urlAppend);
      }

      // Flushes the last graph when the file ends without a blank line.
      urlAppend  =  checkGraph(urlAppend);
    }
    catch (IOException ioe)
    {}
  }



  /*----------------------------------------------------------------------------------------
   Method

   checkGraph

   This method checks to see if a URL string represents a graph.  If so, it will add the
   URL into the arraylist and set the data to blank.
  ----------------------------------------------------------------------------------------*/
  private String checkGraph( String urlAppend)
  {
    if (!urlAppend.trim().equals("") )
    {
      addGraph(urlAppend);
      urlAppend = "";
    }

    return urlAppend;
  }


  /*----------------------------------------------------------------------------------------
   Method

   addGraph

   This method parses the graph url to remove any delimeter prior to adding it to the
   arraylist.
  ----------------------------------------------------------------------------------------*/
  private void addGraph( String graphURL)
  {
    // Drops the trailing separator left by encodeString, e.g. "a=1&b=2&" becomes "a=1&b=2".
    if (graphURL.trim().endsWith("&"))
      graphURL = graphURL.substring(0, graphURL.lastIndexOf("&"));

    m_graphs.add(graphURL);
  }


  /*----------------------------------------------------------------------------------------
   Method

   getValue

   This method returns the value of a parameter in a line.
  ----------------------------------------------------------------------------------------*/
  private String getValue(String line, String delimeter)
  {
    // Takes everything after the first delimiter, trimmed, so "url= x=y " gives "x=y"; with no
    // delimiter indexOf is -1 and the whole line is returned.
    return line.substring(line.indexOf(delimeter) + 1).trim();
  }


  private String getValue(String line)
  {
    return getValue(line, "=");
  }

  private String encodeString(String line, String gUrl)
  {
    String newUrl = "";


    // This code is called for the urlbase parameter
    if ( line.indexOf("urlbase") > 0)
      newUrl = getValue(line) + "?" + gUrl;
    else
    {
      newUrl    = gUrl;                                   // Initialize the url to return
      String strippedLine = line.substring ( line.indexOf(".") + 1);

      // Process the name value pairs here
      if (strippedLine.indexOf("=") < strippedLine.length() -1 )
      {
        newUrl = newUrl + strippedLine.substring(0, strippedLine.indexOf("=") + 1);
        newUrl = newUrl + URLUtil.encode(getValue(strippedLine));
        newUrl = newUrl + "&";
      }
      else
      // Special case for collection time, we need to make this now instead of when the image
      // is collected.
      if (strippedLine.indexOf("collectionTime") >= 0)
      {
        SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        StringBuffer sBuf = new StringBuffer();
        String curDate = df.format(new Date(), sBuf , new FieldPosition(0)).toString();
        newUrl    +=  "collectionTime=" + URLUtil.encode(curDate) + "&";
      }
      else
        newUrl =  newUrl + strippedLine + "&";
    }

    return newUrl;
  }



  /*----------------------------------------------------------------------------------------
   Method

   formatHTML

   This method takes the graph URLs and puts them into the HTML template
  ----------------------------------------------------------------------------------------*/
  private String formatHTML()
  {
    // Retrieve all the images and write to a gif file
    getImages();

    StringBuffer sub        = new StringBuffer();

    sub.append(HTML_HEADER_1);
    sub.append(m_repTitle);
    sub.append(HTML_HEADER_2);

    String h2               = "<CENTER><h2>" +  m_repTitle + "</h2></CENTER>\n<BR>";
    sub.append(h2);

    // Print the date as well so the user knows the date the report was run
    SimpleDateFormat df = new SimpleDateFormat ("yyyy-MMM-dd HH:mm:ss");
    StringBuffer sBuf = new StringBuffer();

    String curDate = df.format(new Date(), sBuf , new FieldPosition(0)).toString();

    sub.append(curDate + "<BR>");                                        // Print out current date

    for (int i = 0; i < m_graphs.size(); i++)
      sub.append(formatGraph((String) m_graphs.get(i), i));


    sub.append(HTML_FOOTER);
    // Clearing the list makes the next request parse the config again.
    m_graphs = null;

    return sub.toString();
  }


  private String formatGraph(String graphURL, int index)
  {
    String graphHTML    = "";



    // Generate a cache buster value so that the image is
    // regenerated every time a daily report runs.
    Random gen = new Random();


    String target = getPairValue(graphURL, "target");
    String metric = getPairValue(graphURL, "metric");
    String metricColumnLabel = getPairValue(graphURL, "metricColumnLabel");

    String bannerLabel = "\n<BR><FONT SIZE=\"+2\" COLOR=\"#336699\" FACE=\"Arial,Helvetica,Geneva,sans-serif\">"+
                          target + " : " +  metric + " : " + metricColumnLabel + "</FONT><HR>\n";


    String urlBase = m_url.substring(m_url.indexOf("/", m_url.indexOf("//")+2), m_url.lastIndexOf("/"));
    urlBase = urlBase + "/" +
    m_defHTMLFile.substring(0,m_defHTMLFile.indexOf(".")) + "_image" +  index;

    // The random query value makes each report load a fresh image instead of a cached one.
    graphHTML = bannerLabel + "<IMG SRC=\""+ urlBase + ".gif?rand=" + gen.nextInt() + "\"><BR><BR>\n";

    return graphHTML;
  }


  private String getPairValue(String urlString, String name)
  {
    String value = null;
    String temp  = null;

    // Search for the first name/value pair of this
    // parameter within the url string ( by starting the
    // search at "&target=".

    // The first pair follows the "?" rather than an "&".
    String pairs = "&" + urlString.substring( urlString.indexOf( "?" ) + 1 );
    int index = pairs.indexOf( "&" + name + "=" );
    if (index < 0)
      return "";
    temp  = pairs.substring( pairs.indexOf( "=", index ) );
    // The value ends at the next "&" or at the end of the string.
    int end   = temp.indexOf( "&" );
    value = (end < 0) ? temp.substring( 1 ) : temp.substring( 1, end );

    if (value == null)
      return "";
    else
      return URLUtil.decode(value);
  }


  /*----------------------------------------------------------------------------------------
   Method

   getImages

   This method calls the URLs and converts the data into an image
  ----------------------------------------------------------------------------------------*/
  private void getImages()
  {
    // Turn off the Cookie Handler
    HTTPClient.CookieModule.setCookiePolicyHandler(null);

    // A failed fetch for one graph is skipped and leaves any earlier image file under that name.
    for (int i = 0; i < m_graphs.size(); i++)
    {
      try
      {
        // Set no cache value as this is a dynamic request
        NVPair[] nvc = { new NVPair("Pragma", "no-cache"),
                         new NVPair("Cache-Control", "no-cache") };

        URL url             = URLUtil.getURL((String)m_graphs.get(i));

        HTTPConnection  conn    = new HTTPConnection(url);
        HTTPResponse    resp    = conn.Get(url.getFile(), "", nvc);
        byte[]          data    = resp.getData();

        // write data to file
        String filename = m_defHTMLHome + m_defHTMLFile.substring(0,m_defHTMLFile.indexOf(".")) + "_image" +  i + ".gif";

        writeFile(filename, data);
        data            = null;
        filename        = null;

        // Clean up
        conn.stop();
        resp = null;
        conn = null;
      }
      catch (MalformedURLException me)
      {}
      catch (IOException ie)
      {}
      catch (ModuleException e)
      {}
    }
  }


  /*----------------------------------------------------------------------------------------
   Method

   writeFile

   This method writes to a file the data provided

   The following contructor is overloaded to accept a string and a byte array
  ----------------------------------------------------------------------------------------*/
  private void writeFile(String filename, String data)
  {
    try
    {
      // write data to file
      FileWriter outFile = new FileWriter(filename);
      outFile.write(data);
      outFile.flush();
      outFile.close();
      outFile = null;
    }
    catch (IOException ie)
    {}
  }


  private void writeFile(String filename, byte[] data)
  {
    try
    {
      // write data to file as it came: an image's bytes go through no character set
      FileOutputStream outFile = new FileOutputStream(filename);
      outFile.write(data, 0, data.length );
      outFile.close();
    }
    catch (IOException ie)
    {}
  }


  /*----------------------------------------------------------------------------------------
   Method

   sendEmail

   This method sends the report URL by e-mail to the given recipients through the
   given mail server
  ----------------------------------------------------------------------------------------*/
  private void sendEmail(String emails, String mailhost)
  {

    try
    {
      // Settings for mail server
      Properties properties       = new Properties();
      properties.put("mail.smtp.host", mailhost);
      Session mailSession         = Session.getInstance(properties);
      MimeMessage msg             = new MimeMessage(mailSession);

      // Set the from and to address
      InternetAddress addressFrom = new InternetAddress("reports@mail.example", "EM Reports");

      msg.setFrom(addressFrom);

      //
      // If only one id is there then add it as a TO field
      // else arrange all but first one as BCC to send email
      // to multiple IDs
      //

      // Get the index of comma to check the no. of IDs
      if (emails.indexOf(",") < 0)
      {
        InternetAddress address     = new InternetAddress(emails.trim());
        msg.addRecipient(Message.RecipientType.TO, address);
      }
      else
      {
        StringTokenizer stringTokenizer = new StringTokenizer(emails.trim(), ",");
        int index = 0;
        Message.RecipientType type;

        while (stringTokenizer.hasMoreTokens())
        {
          type = Message.RecipientType.BCC;

          if (index == 0)
            type  = Message.RecipientType.TO;

          String emailID = stringTokenizer.nextToken();
          InternetAddress address = new InternetAddress(emailID);
          msg.addRecipient(type, address);
          index++;
        }
      }

      // Set the subject and body of the message
      msg.setSubject(m_repTitle);
      // The body is the configured url only; the report HTML and images are not attached.
      msg.setText(m_url);


      // Send the message
      Transport.send(msg);
    }
    catch (AddressException ae) {}
    catch (MessagingException me) {}
    catch (UnsupportedEncodingException ue) {}
  }


  /****************************
  // Static members
  // for the HTML formatting
  //
  ****************************/
  private static String HTML_HEADER_1       =     "<HTML>\n"           +
                                                  "<HEAD>\n"           +
                                                  "<META HTTP_EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n" +
                                                  "<META HTTP_EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\n"+
                                                  "<TITLE>";

  private static String HTML_HEADER_2       =     "</TITLE>\n" +
                                                  "</HEAD>\n" +
                                                  "<BODY BGCOLOR=\"WHITE\">\n"+
                                                  " <IMG SRC=\"/images/oracleLogo.gif\"><BR>\n" +
                                                  "<IMG SRC=\"/images/bannerOemLight.gif\"><BR>\n" ;

  private static String HTML_FOOTER         =     "</BODY>\n" +
                                                  "</HTML>";

}
