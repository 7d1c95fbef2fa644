/*
 * Runs two checks on a remote source home through a Perl helper script and turns the script's
 * reply into a list indexed by SourceItems. checkPrerequisites and getCloneParams follow the same
 * path. Each builds a Perl program that loads ecmCloneHome.pl and calls one routine with arguments
 * quoted by perlQuote, runs it through PatchVerify.remoteOp, and maps a nonzero exit value to a
 * severity. On a zero exit value each parses the output instead. checkPrerequisites reads one
 * comma-separated line, while getCloneParams decodes hex-encoded XML and parses it with a
 * SourceHomeInfoHandler. Parse failures land in the first three list slots instead of propagating.
 */
package oracle.sysman.eml.ecm.cloneHome;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.xml.MultiHandler;
import oracle.sysman.emSDK.xml.XmlUtil;
import oracle.sysman.eml.ecm.patch.PatchVerify;
import oracle.sysman.eml.ecm.util.Util;

import org.apache.log4j.Category;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * This class contains methods that check prerequisites on the
 * source environment and methods that retrieve the variables
 * at the source.
 */

public class SourceEnvironment
{
  /**
   * List positions for the two methods' results. EXIT_VAL through IS_RAC_HOME describe
   * checkPrerequisites. CLONE_PARAMS reuses slot 3 because getCloneParams returns only four
   * entries, the fourth being the CloneVariableList.
   */
  public interface SourceItems
  {
    public static int EXIT_VAL           = 0;
    public static int SEVERITY           = 1;
    public static int ERR_MSG            = 2;
    public static int SCRATCH_IS_RW      = 3;
    public static int SCRATCH_FREE_KB    = 4;
    public static int CLONER_STAGE_COUNT = 5;
    public static int CLONER_STAGE_KB    = 6;
    public static int HOME_IS_READABLE   = 7;
    public static int HOME_KB            = 8;
    public static int ARCHIVE_KB         = 9;
    public static int N_PARAMS           = 10;
    public static int N_PARAMS_SECURE    = 11;
    public static int IS_RAC_HOME        = 12;
    public static int CLONE_PARAMS       = 3;
  }

  private static final Category s_log =
    Category.getInstance("em.ecm.clone");

  // Escapes a value for use inside a single-quoted Perl string.
  private static String perlQuote(String value)
  {
    // Null input returns null, which StringBuffer.append then writes into the script as the text
    // null. Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
    // are not doubled again: a'b\c becomes a\'b\\c.
    if(null == value)
      return null;
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }

  /**
   * Runs the source prerequisite checks on the remote host.
   * The returned values are indexed by SourceItems.
   */
  public static
  ArrayList
  checkPrerequisites(
    Locale locale,
    String emdUrl,
    String platform,
    String homePath,
    String osUname,
    String osPasswd,
    String matchSpex,
    String stageDir
  )
  {
    int    exitVal    = 0;
    String severity   = null;
    String errMsg     = null;

    long    scratchFreeKb   = 0L;
    boolean stageIsWritable = false;
    long    clonerStageCount = 0L;
    long    clonerStageKb    = 0L;
    long    homeKb           = 0L;
    long    archiveKb        = 0L;
    long    nParams          = 0L;
    long    nParamsSecure    = 0L;
    boolean homeIsReadable   = false;
    boolean isRacHome = false;

    // Filled in SourceItems order at the end whichever branch runs, so a returned list always has
    // thirteen entries.
    ArrayList values = new ArrayList();

    //check prereqs in script
    String script =
      new StringBuffer()
        .append(
	  "use strict;\n" +
          "require \"$ENV{EMDROOT}/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n"  +
          "setOutputAutoflush();\n" +
            "checkSourcePrereqs('")
              .append(perlQuote(homePath))
                .append("', '")
                    .append(perlQuote(stageDir))
                      .append("');\n")
        .append("exit 0;\n")
      .toString();

    // Perl is started with the single argument '-', which makes it read its program from standard
    // input; script carries that program.
    RemoteOperationResult result =
      PatchVerify.remoteOp(locale,
                  EMDClient.createRemoteEMDClient(emdUrl),
                  osUname,
                  osPasswd,
                  "%perlbin%/perl",
                  new String[]{"-"},
                  script);

    if((exitVal = result.getExitVal()) != 0)
    {
      // Bit 0x1000 of the absolute exit value marks a hard failure: 4097 (0x1001) and -4096 give
      // error, while 1 or 2 give warning. The raw output becomes the message.
      if( (Math.abs(exitVal) & 0x1000)>0 )
        severity = "error";
      else
        severity = "warning";
      errMsg = result.getOutput();
    }
    else
    {
      // A successful run prints one comma-separated line, e.g.
      // true,2048,3:500,true,100,40,5,1,false. The fields are stage writable, scratch free KB,
      // cloner stage count:KB, home readable, home KB, archive KB, parameter count, secure
      // parameter count and RAC home.
      String output = result.getOutput();
      StringTokenizer tokenizer = new StringTokenizer(output, ",");

      // Empty output skips parsing, leaving every value at its default and exitVal at 0.
      if(tokenizer.hasMoreTokens())
      {
        output = tokenizer.nextToken().trim();
        try
        {
          stageIsWritable   = Util.parseBoolean(output);
          scratchFreeKb     = Util.parseLong(tokenizer.nextToken().trim());
          output            = tokenizer.nextToken().trim();
          // The third field is either count:KB or a bare count. With 3:500 the count is 3 and the
          // KB 500, while 0:500 leaves the KB at 0 because the KB is read only for a positive
          // count.
          if( -1 != output.indexOf(':'))
          {
            clonerStageCount = Util.parseLong(output.substring(0, output.indexOf(':')));
            if(0 < clonerStageCount)
              clonerStageKb  = Util.parseLong(output.substring(output.indexOf(':') + 1));
          }
          else
            clonerStageCount = Util.parseLong(output);
          homeIsReadable    = Util.parseBoolean(tokenizer.nextToken().trim());
          homeKb            = Util.parseLong(tokenizer.nextToken().trim());
          archiveKb         = Util.parseLong(tokenizer.nextToken().trim());
          nParams           = Util.parseLong(tokenizer.nextToken().trim());
          nParamsSecure     = Util.parseLong(tokenizer.nextToken().trim());
          isRacHome         = Util.parseBoolean(tokenizer.nextToken().trim());

          // Exactly nine fields are expected. A missing one makes nextToken throw
          // NoSuchElementException, and an extra one throws here with the whole output as message;
          // both end in the catch below.
          if(tokenizer.hasMoreTokens())
            throw new RemoteOperationException(result.getOutput());
        }
        catch(Throwable e)
        {
          // -4096 has bit 0x1000 set in its absolute value, matching the error rule above. Fields
          // parsed before the failure keep their values in the list.
          exitVal = -4096;
          severity = "error";
          errMsg = e.toString();
        }
      }
    }
    // Numbers and booleans are stored as strings, so callers parse them back; a null severity or
    // message becomes an empty string.
    values.add(new Integer(exitVal).toString());// [0]
    values.add((null == severity)?"":severity);  // [1]
    values.add((null == errMsg)?"":errMsg);     // [2]
    values.add((new Boolean(stageIsWritable)).toString());// [3]
    values.add(new Long(scratchFreeKb).toString());       // [4]
    values.add(new Long(clonerStageCount).toString());    // [5]
    values.add(new Long(clonerStageKb).toString());       // [6]
    values.add((new Boolean(homeIsReadable)).toString()); // [7]
    values.add(new Long(homeKb).toString());              // [8]
    values.add(new Long(archiveKb).toString());           // [9]
    values.add(new Long(nParams).toString());             //[10]
    values.add(new Long(nParamsSecure).toString());       //[11]
    values.add((new Boolean(isRacHome)).toString()); //[12]

    return values;
  }

  /**
   * Returns the parameters to be used in the clone of this home.
   *
   * @return a list holding exit value, severity, error message and
   * the CloneVariableList, indexed by SourceItems
   */
  public static
  ArrayList
  getCloneParams(
    String emdUrl,
    String platform,
    String homePath,
  	String osUname,
  	String osPasswd)
  {
    // Locale.US is used both for the remote call and for the locale passed to the script.
    return
      getCloneParams(emdUrl, platform, homePath, osUname, osPasswd, Locale.US);

  }

  /**
   * Fetches the home's clone variables. The result holds the exit value, severity and message as
   * strings, then the CloneVariableList, which stays null unless the XML parsed and contained a
   * varList.
   */
  public static
  ArrayList
  getCloneParams(
    String emdUrl,
    String platform,
    String homePath,
  	String osUname,
  	String osPasswd,
    Locale locale)
  {
    int    exitVal    = 0;
    String severity   = null;
    String errMsg     = null;

    CloneVariableList vars = null;
    ArrayList values = new ArrayList();
    MultiHandler handler = null;
    SourceHomeInfo homeInfo = null;
    boolean traceException = false;


    //fetch clone parameters in script
    String script =
      new StringBuffer()
        .append(
	  "use strict;\n" +
          "require \"$ENV{EMDROOT}/sysman/admin/scripts/osm/ecmCloneHome.pl\";\n"  +
          "setOutputAutoflush();\n" +
            "getCloneParams('")
              .append(perlQuote(homePath))
                .append("', '")
                  .append(perlQuote(locale.getLanguage()))
                    .append("', '")
                      .append(perlQuote(locale.getCountry()))
                        .append("', '")
                          .append(perlQuote(locale.getVariant()))
                            .append("');\n")
        .append("exit 0;\n")
      .toString();

    // The script receives the home path and the locale's language, country and variant as separate
    // single-quoted arguments.
    RemoteOperationResult result =
      PatchVerify.remoteOp(
        locale,
        EMDClient.createRemoteEMDClient(emdUrl),
        osUname,
        osPasswd,
        "%perlbin%/perl",
        new String[]{"-"},
        script);

    if((exitVal = result.getExitVal()) != 0)
    {
      if( (Math.abs(exitVal) & 0x1000)>0 )
        severity = "error";
      else
        severity = "warning";
      errMsg = result.getOutput();
    }
    else
    {
      try
      {
        // the script output is the XML document encoded as hex digits
        String output = result.getOutput();
        // Each pair of hex digits becomes one byte, high digit first: 4A gives (4 << 4) | 10 =
        // 0x4A. An odd-length output loses its last character because the length is halved by
        // integer division.
        byte[] data = new byte[output.length()/2];
        for(int i=0; i<data.length; i++)
        {
          data[i]  = (byte)(Character.digit(output.charAt(i*2),16) << 4);
          data[i] |=        Character.digit(output.charAt(i*2+1),16);
        }

        InputSource inputSource = new InputSource(new ByteArrayInputStream(data));
        // A new handler on every call, so no parse state carries over from an earlier call.
        handler = SourceHomeInfoHandler.createSourceHomeInfoHandler();

        XMLReader reader = XmlUtil.createrXMLReader();
        try
        {
          // Turns off external entity resolution. A parser that does not recognise these feature
          // names throws, and parsing then goes ahead with its defaults.
          reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
          reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch(SAXException fe)
        {
          // parser does not support these features
        }
        reader.setContentHandler(handler);
        reader.parse(inputSource);

        // Without a homeInfo element, getParsedObjects throws NullPointerException because
        // Hashtable rejects the null value. A homeInfo without varList throws at the next line
        // instead. Both reach the Throwable catch and give exit value 4097.
        homeInfo = (SourceHomeInfo)handler.getParsedObjects().get(SourceHomeInfo.TAGNAME);
        vars     = homeInfo.getVariableList().getVariables();
      }
      catch(SAXParseException e)
      {
            // Structural errors from the handler arrive here, because it rewraps them as
            // SAXParseException with its locator. The raw hex output follows MORE_, and 4097
            // (0x1001) fits the same error-bit rule as remote exit values.
            errMsg = new StringBuffer()
                         .append("ERROR: XML stream")
                         .append(", Line = ").append(e.getLineNumber())
                         .append(", Pos = ").append(e.getColumnNumber())
                         .append(", Message = ").append(e.getMessage())
        		         .append(" MORE_ ") 
					     .append(result.getOutput())
                     .toString();
            exitVal  = 4097;
            severity = "error";
        if(traceException)
          e.printStackTrace();
      }
      catch(SAXException e)
      {
        // A plain SAXException carries no position, so line and column come from the locator of
        // the registered homeInfo handler.
        Locator locator = ((SourceHomeInfoHandler)handler.getHandler(SourceHomeInfo.TAGNAME)).getLocator();
        errMsg = new StringBuffer()
                     .append("ERROR: XML stream")
                     .append(", Line = ").append(locator.getLineNumber())
                     .append(", Pos = ").append(locator.getColumnNumber())
                     .append(", Message = ").append(e.getMessage())
        		     .append(" MORE_ ")
                        .append(result.getOutput())
                 .toString();
        exitVal  = 4097;
        severity = "error";
        if(traceException)
          e.printStackTrace();
      }
      catch(Throwable e)
      {
        exitVal  = 4097;
        severity = "error";
        errMsg   = e.toString();
      }
    }

    values.add(new Integer(exitVal).toString());
    values.add((null == severity)?"":severity);
    values.add((null == errMsg)?"":errMsg);
    values.add(vars);

    return values;
  }



  /**
   * Runs both operations against one sample agent and logs each result slot at debug level.
   */
  public static void main(String args[]) throws Exception
  {
    ArrayList values = null;

    values = checkPrerequisites(
               Locale.US,
               "http://clone-source.example:51254/emd/main/",
               "SunOS",
               "/private2/oracle/S1ClonableMTest",
               "oracle",
               "<password>",
               "*.dbf",
               "/tmp");
   s_log.debug("exit value = " + (String)values.get(SourceItems.EXIT_VAL));
   s_log.debug("severity = " + (String)values.get(SourceItems.SEVERITY));
   s_log.debug("err msg = " + (String)values.get(SourceItems.ERR_MSG));
   s_log.debug("scratch is read/write = " + (String)values.get(SourceItems.SCRATCH_IS_RW));
   s_log.debug("scratch free KB = " + (String)values.get(SourceItems.SCRATCH_FREE_KB));
   s_log.debug("home KB = " + (String)values.get(SourceItems.HOME_KB));
   s_log.debug("archive KB = " + (String)values.get(SourceItems.ARCHIVE_KB));
   s_log.debug("dynamic var count = " + (String)values.get(SourceItems.N_PARAMS));
   s_log.debug("dynamic secure var count = " + (String)values.get(SourceItems.N_PARAMS_SECURE));

   values = getCloneParams(
              "http://clone-source.example:51254/emd/main/",
              "SunOS",
              "/private2/oracle/Sample1Clonable",
              "oracle",
              "<password>");
   s_log.debug("\n\nexit value = " + (String)values.get(SourceItems.EXIT_VAL));
   s_log.debug("severity = " + (String)values.get(SourceItems.SEVERITY));
   s_log.debug("err msg = " + (String)values.get(SourceItems.ERR_MSG));
   // Slot 3 holds a CloneVariableList here, not the string that checkPrerequisites stores there.
   CloneVariableList clonevars = (CloneVariableList)
                                   (values.get(SourceItems.CLONE_PARAMS));
   s_log.debug("clone variables = " + clonevars);
   if(null != clonevars)
   {
     for(int i=0; i<clonevars.size(); i++)
       s_log.debug((CloneVariable)clonevars.get(i));
   }
  }
}// class SourceEnvironment
