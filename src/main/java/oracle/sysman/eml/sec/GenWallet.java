/*
 * Runs a seed-exchange handshake with an agent over GET and, when the agent proves it knows a
 * repository password, stores a derived agent key in the repository and runs "emctl secure
 * genwallet" for the agent's host. A reqstatus=init call creates a server seed, keeps it in a
 * static map keyed by the agent's seed, and sends it back. A following reqstatus=auth call with
 * the same agent seed, a password index and a hash proof checks the password row and its expiry,
 * then removes the map entry whatever the outcome. So init must come before auth, and each seed
 * serves one auth attempt. reqstatus=query reports the HTTPS console port or -1, and any other
 * value gets an HTML status page.
 */
package oracle.sysman.eml.sec;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.ping.ProcessExecutor;
import oracle.sysman.util.crypt.Verifier;

import org.apache.log4j.Category;

public class GenWallet extends HttpServlet implements SecConstants
{
  private static final Category   s_log = Category.getInstance(GenWallet.class);

  /**
   * Set in init; every repository and configuration lookup reaches the servlet context through it.
   */
  private ServletConfig           m_config = null;

  /**
   * Shared by all requests and instances: agent seed to server seed, always accessed under its own
   * lock. Init adds entries and auth removes them, so an init with no later auth leaves its entry
   * in place.
   */
  private static HashMap mapSession = new HashMap();


  /**
   * Must run before any request, because getConnectionService and the ConfigManager lookups
   * dereference m_config.
   */
  public void init( ServletConfig config ) throws ServletException
  {
    super.init( config );

    m_config = config;
  }

  /**
   * Dispatches on the reqstatus parameter; the init and auth branches each write one
   * newline-terminated line and close the stream.
   */
  public void doGet( HttpServletRequest req, HttpServletResponse res   )
    throws ServletException, IOException
  {
    String szMsg = null;
    String pwdIndex = null;
    String szHost = null;
    String szPort = null;
    String szAgentKey = null;
    int    iRetVal = 0;

    String szReqStatus = req.getParameter( "reqstatus" );
    String szAgentSeed = req.getParameter( "agentseed" );

    if ( szReqStatus != null && szReqStatus.equals( "init" ) )
    {
      // An init with a missing or empty agentseed stores nothing and sends an empty response.
      if( szAgentSeed != null && szAgentSeed.length() > 0 )
      {
        String szOmsSeed = Verifier.generateSeedStr();
        s_log.debug( "doGet:INIT:omsSeed = " + szOmsSeed );

        // Stored before replying so that the agent's later auth request, which carries the same
        // agentseed, finds the server seed.
        storeCurrentSession( szAgentSeed, szOmsSeed );

        OutputStream os = res.getOutputStream();

        if ( szOmsSeed != null && os != null )
        {
          String line = szOmsSeed + "\n";

          s_log.debug( "doGet:INIT:begin sending oms seed ...." );
          os.write( line.getBytes() );
        }

        os.close();
      }
    }
    else if ( szReqStatus != null && szReqStatus.equals( "auth" ) )
    {
      String szOmsKey = null;
      OutputStream os = res.getOutputStream();
      // The reply stays AUTHERROR unless the wallet command exits with 0 or an exception replaces
      // it with its own message.
      szMsg = "AUTHERROR";

      ArrayList alIpwInfo = new ArrayList();

      String szAgentAuth = req.getParameter( "agentAuth" );

      pwdIndex = req.getParameter( "pwdSelect" );

      s_log.debug( "doGet:pwdIndex = " + pwdIndex );

      // On success alIpwInfo holds { index, password value, type, expiry }, which
      // authenticateAgent and generateAgtKey read by position. On failure the session is
      // discarded, so this seed cannot be retried.
      if( !isValidPwdIdx( pwdIndex, alIpwInfo ) )
      {
        s_log.debug( "doGet: AUTH:input IPW is not in repository" );
        s_log.debug( "doGet: AUTH:szMsg = " + szMsg );

        returnServerRes( os, szMsg );

        removeCurrentSession( szAgentSeed );
        os.close();
        return;
      }

      try
      {
        szOmsKey = null;

        // Returns the stored server seed only when the proof matches and the password has not
        // expired; null leaves the reply at AUTHERROR.
        if( ( szOmsKey = authenticateAgent( szAgentSeed, szAgentAuth, alIpwInfo ) ) != null )
        {
          s_log.debug( "doGet:AUTH: authenticateAgent sucess" );

          // The agent key is derived from both seeds and the password value at position 1.
          szAgentKey = Verifier.generateAgtKey( szAgentSeed, szOmsKey, (String)alIpwInfo.get( 1 ) );
          s_log.debug( "doGet:AUTH:Oms Agent Key generated" );

          szHost = req.getParameter( "host" );
          szPort = req.getParameter( "port" );

          // The host is passed to an external command, so only letters, digits, '.', '_', ':' and
          // '-' are accepted, with no leading '-'. A null host passes this check and becomes the
          // text "null" at the String.valueOf below.
          if ( szHost != null && ( !szHost.matches( "[A-Za-z0-9._:\\-]+" ) || szHost.startsWith( "-" ) ) )
            throw new ServletException( "Invalid host name" );

          String rv = storeAgentKeytoRep( szHost, szPort, szAgentKey );

          // storeAgentKey returns "OK" on success; any other string becomes the exception message
          // and, through the catch, the reply.
          if ( !rv.equals ( "OK" ) ) throw new ServletException( rv );

          String szOmsHome = System.getProperty( "ORACLE_HOME" );
          // The command receives the key in the form Verifier.cypher produces, not the raw agent
          // key.
          String szEncAgentKey = Verifier.cypher( szAgentKey );
          String szEmctl = "emctl";

          if (System.getProperty ("os.name", "").startsWith ("Windows"))
            szEmctl = "emctl.bat";

          String szCmd = szOmsHome + File.separator + "bin" + File.separator + szEmctl;

          File f = new File( szCmd );

          if ( !f.exists() )
          {
            throw new ServletException( "File " + szCmd + " does not exist to generate wallet" );
          }

          // Each argument is its own array element, so values are not split again on whitespace
          // when the process starts.
          String szCmdAry[] = { szCmd, "secure", "genwallet", String.valueOf( szHost ), szEncAgentKey };

          // This joined string is built only for the debug log below.
          szCmd += " secure genwallet " + " " + szHost + " " + szEncAgentKey;

          s_log.debug( "doGet: begin genwallet " + szCmd );

          iRetVal = generateWallet( szCmdAry );

          s_log.debug( "doGet: return value from genWallet = " + iRetVal );

          // generateWallet returns -1 for a nonzero exit or a failed run, which leaves the reply
          // at AUTHERROR.
          if ( iRetVal == 0 )
          {
            szMsg = "AUTHOK";
          }
        }
      }
      catch( Exception e )
      {
        // The exception text becomes the reply, for example "Invalid host name" or the repository
        // error returned by storeAgentKeytoRep.
        szMsg = e.getMessage();
      }
      finally
      {
        s_log.debug( "doGet:AUTH: entered finally" );
        s_log.debug( "doGet:AUTH: szMsg = " + szMsg );

        // Running in finally means every auth path, successful or not, writes one reply line and
        // drops the session entry.
        returnServerRes( os, szMsg );

        removeCurrentSession( szAgentSeed );
        os.close();
      }
    }
    else if ( szReqStatus != null && szReqStatus.equals( "query" ) )
    {
      handleQueryOMSMode( res );
    }
    else
    {
      showServletActive( res );
    }
  }

  /**
   * POST requests produce no output; the whole protocol runs over GET.
   */
  public void doPost( HttpServletRequest req, HttpServletResponse res )
    throws IOException, ServletException
  {

  }

  /**
   * Looks the service up by class name in the servlet context; callers check for null before using
   * it, except storeAgentKeytoRep.
   */
  private ConnectionService getConnectionService()
  {
    ConnectionService connectionService = (ConnectionService)
        ServiceUtil.getService( m_config.getServletContext(),
                                ConnectionService.class.getName() );

    return connectionService;
  }

  /**
   * Splits the command on whitespace and hands the tokens to the array overload, so an argument
   * containing spaces would become several arguments.
   */
  private int generateWallet( String szCmd ) throws IOException
  {
    s_log.debug( "generateWallet: exec " + szCmd );
    StringTokenizer strtok = new StringTokenizer( szCmd );

    int    iNumTokens = strtok.countTokens();
    String szAry[]    = new String[iNumTokens];

    for( int i = 0; i < iNumTokens; i++ )
    {
      szAry[i] = strtok.nextToken();
    }

    return generateWallet( szAry );
  }

  /**
   * Returns 0 only when the process exit code is 0, and -1 otherwise, including when starting the
   * process throws; on a nonzero exit, stdout and stderr are logged. On Windows an explicit
   * environment from getEnvArray is passed; elsewhere the array stays null.
   */
  private int generateWallet( String szAry[] ) throws IOException
  {
    int iRetVal = -1;
    ProcessExecutor procex = new ProcessExecutor();
    String szOutput;
    String szError;

    try
    {
      int    iNumTokens = szAry.length;

      s_log.debug( "Number of command tokens = " + iNumTokens );

      String [] envArray = null;
      if (System.getProperty ("os.name", "").startsWith ("Windows"))
      {
        s_log.debug( "Getting Enironment Array..." );
        envArray = getEnvArray();
        s_log.debug( "Got Environment Array size .. " + envArray.length );
      }

      ProcessExecutor.ProcessExecutionResult result = procex.execute (szAry, envArray, -1);

      if ( result.m_retCode == 0 ) {
    	  iRetVal = 0;
      }
      else {
	      szOutput = new String( result.m_output );
	      szError  = new String( result.m_error );
	
	      s_log.debug( "Output from cmd = " + szOutput );
	      s_log.debug( "Errors from cmd = " + szError );
      }
      s_log.debug( "generateWallet: exec done" );
    }
    catch ( Exception e )
    {
      s_log.debug( "doGet:genwallet Error:" + e.toString() );
    }

    return iRetVal;
  }

  /**
   * Builds "NAME=value" entries from the current environment, with one extra slot for the trailing
   * NEED_EXIT_CODE entry. In the Path variable the first %SystemRoot% in each entry is replaced.
   * For example, "%SystemRoot%\system32;C:\x" with SystemRoot=C:\WINDOWS becomes
   * "C:\WINDOWS\system32;C:\x;", with each entry trimmed and a trailing ';'.
   */
  public String[] getEnvArray( )
  {
    String szSystemRootVar = "%SystemRoot%";

    Properties props = getEnvVars();
    String [] envArray = new String[props.size() + 1];
    int nIndex = 0;
    for (Enumeration e = props.propertyNames (); e.hasMoreElements();)
    {
      String szVar = (String) e.nextElement();
      String szVal = props.getProperty (szVar);
      // Expand %SystemRoot% in the entries of the Path variable
      if (szVar.equalsIgnoreCase ("Path") &&
          szVal.indexOf (szSystemRootVar) > -1)
      {
        StringTokenizer stPath = new StringTokenizer (szVal, ";");
        String szPathRet = "";   // Used to reconstruct the path
        while (stPath.hasMoreTokens ())
        {
          String szEnt = stPath.nextToken().trim();
          int nIndex1 = szEnt.indexOf (szSystemRootVar);
          if (nIndex1 > -1)
          {
            szEnt = szEnt.substring (0, nIndex1) +
                    props.getProperty ("SystemRoot") +
                    szEnt.substring (nIndex1 + szSystemRootVar.length());
          }
          szPathRet = szPathRet + szEnt + ";";
        }
        szVal = szPathRet;
      }
      envArray[nIndex++] = szVar + "=" + szVal ;
    }
    // Ask the called script to exit with an exit code
    envArray[nIndex] = "NEED_EXIT_CODE=TRUE";
    return envArray;
  }

  /**
   * Reads the environment by running a shell command that prints it and splitting each output line
   * at its first '='. On any exception the variables read so far are returned. A line without '='
   * makes substring throw, which ends parsing there.
   */
  private Properties getEnvVars()
  {
    Process p = null;
    Properties envVars = new Properties();
    try
    {
      Runtime r = Runtime.getRuntime();
      String OS = System.getProperty("os.name").toLowerCase();

      // The "windows 9" test must come before the broader "windows" test, since 9x names also
      // start with "windows".
      if (OS.indexOf("windows 9") > -1)
      {
        p = r.exec("command.com /c set");
      }
      else if ((OS.indexOf("nt") > -1) ||  (OS.startsWith("windows")) || OS.indexOf("windows 2000") > -1
               || OS.indexOf("windows xp") > -1)
      {
        p = r.exec("cmd.exe /c set");
      }
      else
      {
        // our last resort is the env command
        p = r.exec("env");
      }

      BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));

      String line;
      while( (line = br.readLine()) != null)
      {
        int idx = line.indexOf('=');
        envVars.setProperty(line.substring(0, idx), line.substring(idx + 1));
      }
    }
    catch (Exception e)
    {
      s_log.debug( e, e );
    }
    return envVars;
  }

  /**
   * Cuts the configuration directory at the last occurrence of szOtherPart and appends szDirName.
   * For example, "/oh/sysman/config" with "sysman/config" and "wallets" gives "/oh/wallets". A
   * missing match, or a match at position 0, yields null.
   */
  private String getDirFromConfig( String szOtherPart, String szDirName )
  {
    String ret = null;
    ConfigManager cfgMgr = ConfigManager.getInstance( m_config.getServletContext() );

    if ( cfgMgr == null )
    {
      return ret;
    }

    String configDir = cfgMgr.getConfigDirectory();

    if ( configDir != null )
    {
      int    index = configDir.lastIndexOf( szOtherPart );

      if ( index > 0 )
      {
        String skey = configDir.substring( 0, index );

        ret = skey + szDirName;
      }
    }
    return ret;
  }

  /**
   * Reached for a missing or unrecognized reqstatus; it writes a fixed HTML page.
   */
  private void showServletActive( HttpServletResponse res )
    throws IOException
  {
    res.setContentType( "text/html" );
    PrintWriter pw = res.getWriter();

    if ( pw != null )
    {
      String szTitle = "Wallet Generation";
      pw.println( "<HTML><HEAD><TITLE>" );
      pw.println( szTitle );
      pw.println( "</TITLE></HEAD><BODY bgcolor=\"#FFFFFF\">" );
      pw.println( "<H2> GenWallet Servlet activated</h2>" );
      pw.println( "<H2> Request Status is null or empty</h2>" );
      pw.println( "</BODY></HTML>" );
      pw.close();
    }

  }

  /**
   * Writes the message plus '\n' in the platform default charset; a null message is sent as
   * "null".
   */
  private void returnServerRes( OutputStream os, String szMsg )
    throws IOException
  {
    if ( os != null )
    {
      String line = szMsg + "\n";

      s_log.debug( "returnServerRes:begin sending response ...." );
      os.write( line.getBytes() );
    }
  }

  /**
   * The expected proof is SecUtil.getMD5Str(password value + server seed). A null expiry never
   * expires, and an expiry equal to the current time still passes because of the >= test. A
   * one-time password row is deleted after a successful check; if the delete fails it is only
   * logged and authentication still succeeds.
   */
  private String authenticateAgent( String szAgentSeed, String szAgentAuth, ArrayList alIpwInfo )
  {
    String szOmsKey = null;
    int    iCheck   = 0;

    // check matching only
    if ( mapSession != null && alIpwInfo != null  && alIpwInfo.size() > 0 )
    {
      synchronized ( mapSession )
      {
        szOmsKey = (String)mapSession.get( szAgentSeed );
      }

      if ( szOmsKey != null )
      {
        String szInput = (String)alIpwInfo.get(1) + szOmsKey;
        String szHash  = SecUtil.getMD5Str( szInput );

        if ( szHash != null )
        {
            if ( szHash.equals( szAgentAuth ) )
            {
              s_log.debug( "authenticateAgent:authString match" );

              // check expiration date
              Date expirationDate = (Date)alIpwInfo.get( 3 );
              Date currentDate    = new Date( System.currentTimeMillis() );

              if ( expirationDate == null )
              {
                s_log.debug( "authenticateAgent:ipwDate null and valid" );
                iCheck++;
              }
              else
              {
                if ( expirationDate.compareTo( currentDate ) >= 0 )
                {
                  s_log.debug( "authenticateAgent:ipwDate valid" );
                  iCheck++;
                }
              }

              if ( iCheck != 0 )
              {
                // check one-time
                String pwdType = (String)alIpwInfo.get( 2 );
                if ( pwdType.equalsIgnoreCase( "one-time" ) )
                {
                  String pwdIndex = (String)alIpwInfo.get( 0 );
                  if ( ! removeIpw( pwdIndex ) )
                  {
                    s_log.debug( "authenticateAgent:error to remove ipw!" );
                  }
                }
              }
              else
              {
                szOmsKey = null;
              }
            }
            else
            {
              szOmsKey = null;
            }
        }
        else
        {
          szOmsKey = null;
        }
      }
    }

    return szOmsKey;
  }


  private void storeCurrentSession( String szAgentSeed, String szOmsKey )
  {
    if ( mapSession != null )
    {
      synchronized ( mapSession )
      {
        mapSession.put( szAgentSeed, szOmsKey );
      }
    }
  }

  private void removeCurrentSession( String szAgentSeed )
  {
    if ( mapSession != null )
    {
      synchronized ( mapSession )
      {
        mapSession.remove( szAgentSeed );
      }
    }
  }

  /**
   * Answers with the HTTPS console port when the password table is reported as installed, and with
   * -1 when it is not, when the lookup throws, or when the property is missing.
   */
  private void handleQueryOMSMode( HttpServletResponse res )
    throws IOException
  {
    boolean  isSecure = false;
    String szSecPort = "-1";

    ConnectionService cs = getConnectionService();

    if ( cs != null )
    {
      try
      {
          SecRepOperation secRepOp = new SecRepOperation();
          isSecure = secRepOp.isIpwInstalled( true, null, null, null, cs );
          s_log.debug( "handleQueryOMSMode:isSecure = " + isSecure );
      }
      catch ( Exception e )
      {
        s_log.debug( "handleQueryOMSMode:SecRepOperation.isIpwInstalled() failed" );
        s_log.debug( "handleQueryOMSMode:exception:" + e.getMessage() );
      }
    }

    if ( isSecure )
    {
       ConfigManager cm = ConfigManager.getInstance( m_config.getServletContext() );

      if ( cm != null )
      {
        szSecPort = cm.getProperty( "oracle.sysman.emSDK.svlt.ConsoleServerHTTPSPort" );
      }
      else
      {
        s_log.debug( "handleQueryOMSMode: null configMgr!" );
      }

      s_log.debug( "handleQueryOMSMode:getProperty: Secure port = " + szSecPort );

      if ( szSecPort == null ) szSecPort = "-1";
    }

    s_log.debug( "handleQueryOMSMode: Secure port = " + szSecPort );

    OutputStream os = res.getOutputStream();

    if ( os != null )
    {
      returnServerRes( os, szSecPort );
      os.close();
    }
  }

  /**
   * Delegates to SecRepOperation.storeAgentKey, whose returned string doGet treats as "OK" or as
   * an error message; the connection service is passed on even when null.
   */
  private String storeAgentKeytoRep( String szHost, String szPort, String szOmsAgentKey )
  {
    String szErrPrefix = "Repository Storage Error:";


    s_log.debug( "storeAgentKeytoRep: host    = " + szHost );
    s_log.debug( "storeAgentKeytoRep: port    = " + szPort );
    s_log.debug( "storeAgentKeytoRep: key = <hidden>" );

    ConnectionService cs = getConnectionService();
    SecRepOperation secRepOp = new SecRepOperation();

    return secRepOp.storeAgentKey( szHost, szPort, szOmsAgentKey, cs );

  }

  // fills list with 4 items: { index, pwdValue, pwdType, expDate }
  private boolean isValidPwdIdx( String pwdIndex, ArrayList alIpwInfo )
  {
    // Scans every row from getIpwRows, and the first row whose column 0 equals pwdIndex wins;
    // columns 1, 3 and 4 are copied and column 2 is skipped. alIpwInfo should be empty on entry,
    // since callers read it by fixed position. A repository exception or a null service gives
    // false.
    boolean ret = false;

    ConnectionService cs = getConnectionService();

    if ( cs != null )
    {
      ArrayList  resultSet = null;

      try
      {
        SecRepOperation secRepOp = new SecRepOperation();

        resultSet = secRepOp.getIpwRows( true, null, null, null, cs );
      }
      catch(Exception e)
      {
        s_log.debug( "isValidPwdIdx: Exception in SecRepOperation.getIpwRows" );
        s_log.debug( "isValidPwdIdx : " + e.getMessage() );
        return ret;
      }

      if ( resultSet != null && resultSet.size() > 0 )
      {
        for ( int i=0; i < resultSet.size(); i++ )
        {
          // check pwdIndex
          ArrayList aryRow = (ArrayList)resultSet.get( i );

          String td_pwdidx = (String)aryRow.get( 0 ); // PASSWORD_INDEX

          if ( pwdIndex.equals( td_pwdidx ) )
          {
// If we found the ipw, return the row info with index and value
              s_log.debug( "isValidPwdIdx: is valid pwd index" );
              // remember index, value, pwdType, expirationDate
              alIpwInfo.add( td_pwdidx );               // index
              alIpwInfo.add( aryRow.get( 1 ) );         // value pwd
              alIpwInfo.add( aryRow.get( 3 ) );         // pwd Type
              alIpwInfo.add( aryRow.get( 4 ) );         // expiration date
              s_log.debug( "isValidPwdIdx: alIpwInfo done" );
              return true;
          }
        }
      }
    }

    return ret;
  }

  /**
   * Deletes the password row by index; returns false when no connection service is available.
   */
  private boolean removeIpw( String pwdIndex )
  {
    boolean ret = false;

    ConnectionService cs = getConnectionService();

    if ( cs != null )
    {
      SecRepOperation secRepOp = new SecRepOperation();

      ret = secRepOp.removeIpwRow( pwdIndex, true, null, null, null, cs );
    }

    return ret;
  }
}
