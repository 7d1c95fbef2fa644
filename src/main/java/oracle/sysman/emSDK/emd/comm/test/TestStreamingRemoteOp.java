/*
 * Interactive console tester for the agent's streaming remote operations. main configures log4j
 * and a certificate from an oracle home, then reads one command name from stdin. It hands off to
 * the sendX method for that name, which prompts on stdout for each parameter in a fixed order and
 * calls the matching EMDClient operation. The stream-returning operations are read to end of
 * stream in chunks, written to a local file or printed, and followed by the remote exit value.
 */
package oracle.sysman.emSDK.emd.comm.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Properties;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationReq;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

public class TestStreamingRemoteOp
{
  private static final String SYSMAN = "sysman";
  private static final String LOG_LOC_PROP = "LOG_LOCATION";
  private static final String LOG_LOCATION =
    File.separator + SYSMAN + File.separator + "log" + File.separator + "testemd.log";
  private static final String LOGGING_PROPERTY =
    SYSMAN + File.separator + "emd" + File.separator + "logging.properties";

  /**
   * Positional arguments: server URL, then an optional oracle home and an optional certificate
   * location that replaces the configured one.
   */
  public static void main(String args[]) throws Exception
  {
    final String serverurl = args[0];
    // Default oracle home, used when no second argument is given.
    String oracleHome = "/vobs/emdw";
    if (args.length > 1)
    {
      oracleHome = args[1];
    }
    String certLoc = getCertLoc(oracleHome);
    if (args.length > 2)
    {
      certLoc = args[2];
    }
    File logFile = new File(oracleHome, LOGGING_PROPERTY);
    if (logFile.exists())
    {
      System.getProperties().put(LOG_LOC_PROP, oracleHome + LOG_LOCATION);
      PropertyConfigurator.configure(logFile.getAbsolutePath());
      System.err.println(
        "Property log4j configuration with "
          + logFile.getAbsolutePath()
          + ", with LOG_LOCATION : "
          + oracleHome
          + LOG_LOCATION);
    }
    else
    {
      BasicConfigurator.configure();
      System.err.println("Basic log4j configuration");
    }

    final EMDClient emdClient = EMDClient.createRemoteEMDClient(serverurl);
    emdClient.setCertificate(certLoc);
    BufferedReader reader = 
      new BufferedReader(new InputStreamReader(System.in));
    PrintWriter out = new PrintWriter(System.out, true);

    // Read the type of command we want to test.
    out.println(
      "RemoteOp"
        + ", RemotePut, RemoteGet, RemoteCopy"
        + ", FileFromRemoteEMD"
        + ", PipedRemoteOps?");
    // The name must match one of the six listed exactly, case included; any other text skips every
    // branch and main returns without doing anything.
    String cmd = reader.readLine();

    if (cmd.equals("RemoteOp"))
    {
      sendRemoteOp(reader, out, emdClient);
    } else if (cmd.equals("RemotePut"))
    {
      sendRemotePut(reader, out, emdClient);
    } else if (cmd.equals("RemoteGet"))
    {
      sendRemoteGet(reader, out, emdClient);
    } else if (cmd.equals("RemoteCopy"))
    {
      sendRemoteCopy(reader, out, emdClient); 
    } else if (cmd.equals("FileFromRemoteEMD"))
    {
      sendFileFromRemoteEMD(reader, out, emdClient); 
    } else if (cmd.equals("PipedRemoteOps"))
    {
      sendPipedRemoteOps(reader, out, emdClient); 
    }

  }

  static void sendRemoteOp(
    BufferedReader reader,
    PrintWriter out,
    EMDClient emdClient)
    throws Exception
  {
    // Get whether we are sending an Asynchronous or Synchronous command
    out.println("Asynchronous?");
    // Only the exact reply "true" selects asynchronous mode; any other text means synchronous.
    boolean asynchronous = reader.readLine().equals("true");

    // Get whether to use the command channel
    out.println("Command Channel?");
    boolean commandChannel = reader.readLine().equals("true");

    // Get UserName
    out.println("Username?");
    String username = reader.readLine();

    // Get Password
    out.println("Password?");
    String password = reader.readLine();

    // Get Command
    out.println("Command?");
    String command = reader.readLine();

    // Get number of arguments
    out.println("Number of arguments?");
    // Parsed with Integer.parseInt, so a non-numeric reply throws NumberFormatException and ends
    // the run; 0 gives an empty argument array.
    int numArgs = Integer.parseInt(reader.readLine());

    // Get Arguments
    String arguments[] = new String[numArgs];
    for (int i = 0; i < numArgs; i++)
    {
      out.println("Argument " + i + "?");
      arguments[i] = reader.readLine();
    }
    out.println("Input file?");
    String fileIn = reader.readLine();
    // The input file is opened right away and is required; a missing path throws before any
    // further prompts.
    FileInputStream input = new FileInputStream(fileIn);

    // Ask for output file, or if they return nothing, we'll print to screen
    out.println("Output file?");
    String fileOut = reader.readLine();
    FileOutputStream output = null;
    // An empty reply keeps output null, and the read loop below then prints each chunk to the
    // console instead of writing a file.
    if (fileOut.length() > 0)
    {
      output = new FileOutputStream(fileOut);
    }

    // Get the NotificationID
    out.println("Notification ID?");
    int notifId = Integer.parseInt(reader.readLine());

    // Get the Max size of the output stream
    out.println("MaxOutputLen?");
    int maxOutput = Integer.parseInt(reader.readLine());


    RemoteOperationInputStream outputStream = null;
    // The asynchronous call passes false for input piping and sends the given notification ID and
    // command-channel flag. The synchronous call passes true for piping, 0 as the ID and false for
    // the channel. Only the synchronous branch reads the output data.
    if (asynchronous)
    {
      // Run the user request.
      outputStream =
        emdClient.remoteOperation(
          username,
          password,
          command,
          arguments,
          input,
          false,
          notifId,
          commandChannel,
          maxOutput);
      // Block until output stream is closed.
      outputStream.read();
    } else
    {
      // Run the user request.
      outputStream =
        emdClient.remoteOperation(
          username,
          password,
          command,
          arguments,
          input,
          true,
          0,
          false,
          maxOutput);
      int iCurrentReadBytes = 0;
      // Fixed 1024-byte chunk size for the synchronous read; the other streaming modes prompt for
      // their buffer size instead.
      byte[] byData = new byte[1024];

      // Read the data
      while ((iCurrentReadBytes = outputStream.read(byData)) >= 0)
      {
        // If we don't have an outputStream, just print
        if (output != null)
        {
          output.write(byData, 0, iCurrentReadBytes);
        } else
        {
          // Decodes each chunk with the platform default charset and adds a newline after it, so
          // one line of output can be split across two printed chunks.
          System.out.println(new String(byData, 0, iCurrentReadBytes));
        }
      } // while
      // The exit value is printed only after the stream has been read to its end.
      System.out.println(
        "Exit value = " + outputStream.getExitVal());
    }
    // Reached from both branches, so the stream is closed whether the operation ran synchronously
    // or asynchronously.
    outputStream.close();
  }

  /**
   * Prompts for credentials, both file paths and a chunk size, then reads the stream returned by
   * remotePut and prints it chunk by chunk.
   */
  static void sendRemotePut(
    BufferedReader reader,
    PrintWriter out,
    EMDClient emdClient)
    throws Exception
  {
    out.println("Username?");
    String username = reader.readLine();

    // Get Password
    out.println("Password?");
    String password = reader.readLine();

    out.println("Local file?");
    String localFile = reader.readLine();

    out.println("Remote file?");
    String remoteFile = reader.readLine();

    out.println("bufferSize?");
    // Sets the length of the read buffer below, so each printed chunk holds at most this many
    // bytes.
    int bufferSize = Integer.parseInt(reader.readLine());

    RemoteOperationInputStream inputStream =
      emdClient.remotePut(username, password, localFile, remoteFile);

    int iCurrentReadBytes = 0;
    byte[] byData = new byte[bufferSize];
    // Read the data
    while ((iCurrentReadBytes = inputStream.read(byData)) >= 0)
    {
      System.out.println(new String(byData, 0, iCurrentReadBytes));
    } // while
    // The exit value is available once the loop has reached end of stream.
    System.out.println(
      "Exit value = " + inputStream.getExitVal());

    inputStream.close();

  }

  /**
   * Prompts for credentials, a local file, the remote file and a chunk size, then copies the
   * remote file's stream into the local file or onto the console.
   */
  static void sendRemoteGet(
    BufferedReader reader,
    PrintWriter out,
    EMDClient emdClient)
    throws Exception
  {
    out.println("Username?");
    String username = reader.readLine();

    // Get Password
    out.println("Password?");
    String password = reader.readLine();

    // Ask for output file, or if they return nothing, we'll print to screen
    out.println("Local file?");
    String fileOut = reader.readLine();
    FileOutputStream output = null;
    // An empty local file name prints the fetched data to the console instead of writing a file.
    if (fileOut.length() > 0)
    {
      output = new FileOutputStream(fileOut);
    }

    out.println("Remote file?");
    String remoteFile = reader.readLine();

    out.println("bufferSize?");
    int bufferSize = Integer.parseInt(reader.readLine());

    RemoteOperationInputStream inputStream =
      emdClient.remoteGet(username, password, remoteFile);

    int iCurrentReadBytes = 0;
    // Each read fills at most bufferSize bytes of this array; only the returned count is written
    // or printed.
    byte[] byData = new byte[bufferSize];
    // Read the data
    while ((iCurrentReadBytes = inputStream.read(byData)) >= 0)
    {
      if (output != null)
      {
        output.write(byData, 0, iCurrentReadBytes);
      } else
      {
        System.out.println(
          new String(byData, 0, iCurrentReadBytes));
      }
    }

    System.out.println(
      "Exit value = " + inputStream.getExitVal());

    inputStream.close();

  }

  /**
   * Prompts for credentials and two paths, then makes a single remoteCopy call that returns no
   * stream, so nothing is printed on success.
   */
  static void sendRemoteCopy(
    BufferedReader reader,
    PrintWriter out,
    EMDClient emdClient)
    throws Exception
  {
    out.println("Username?");
    String username = reader.readLine();

    // Get Password
    out.println("Password?");
    String password = reader.readLine();

    out.println("Source file?");
    String srcFile = reader.readLine();

    out.println("Destination file?");
    String destFile = reader.readLine();

    emdClient.remoteCopy(username, password, srcFile, destFile);

  }
  /**
   * Collects the destination credentials and path, then the source URL, credentials and path, then
   * a notification ID. It passes all eight values in that order to one fileFromRemoteEMD call.
   */
  static void sendFileFromRemoteEMD(
    BufferedReader reader,
    PrintWriter out,
    EMDClient emdClient)
    throws Exception
  {
    // Dest Username
    out.println("Destination Username?");
    String destUserName = reader.readLine();

    // Dest Password
    out.println("Destination Password?");
    String destPassword = reader.readLine();

    // Dest Filepath
    out.println("Dest Filepath?");
    String destFilepath = reader.readLine();

    // Source URL
    out.println("Source URL?");
    String sourceURL = reader.readLine();

    // Source Username
    out.println("Source Username?");
    String sourceUserName = reader.readLine();

    // Source Password
    out.println("Source Password?");
    String sourcePassword = reader.readLine();

    // Source Filepath
    out.println("Source Filepath?");
    String sourceFilepath = reader.readLine();

     // Notification ID
    out.println("Notification ID?");
    int notifID = Integer.parseInt(reader.readLine());

    emdClient.fileFromRemoteEMD(
      destUserName,
      destPassword,
      destFilepath,
      sourceURL,
      sourceUserName,
      sourcePassword,
      sourceFilepath,
      notifID);

  }
  /**
   * Builds two request objects, source first and then destination, each from prompted credentials,
   * a command and a counted list of arguments. Both requests, with the source URL, a notification
   * ID and a maximum output length, go to a single pipedRemoteOps call.
   */
  static void sendPipedRemoteOps(
    BufferedReader reader,
    PrintWriter out,
    EMDClient emdClient)
    throws Exception
  {
    // Source URL
    out.println("Source URL?");
    String sourceURL = reader.readLine();

    // Source Username
    out.println("Source Username?");
    String sourceUserName = reader.readLine();

    // Source Password
    out.println("Source Password?");
    String sourcePassword = reader.readLine();

    // Source command?
    out.println("Source Command?");
    String sourceCommand = reader.readLine();

    // Get number of arguments
    out.println("Source Number of arguments?");
    int numArgs = Integer.parseInt(reader.readLine());

    // Get Source Arguments
    String sourceArgs[] = new String[numArgs];
    for (int i = 0; i < numArgs; i++)
    {
      out.println("Source Argument " + i + "?");
      sourceArgs[i] = reader.readLine();
    }

    // The last constructor argument is an empty string, here and for the destination request.
    RemoteOperationReq sourceRemoteOperationReq =
      new RemoteOperationReq(
        sourceUserName,
        sourcePassword,
        sourceCommand,
        sourceArgs,
        "");

    // Dest Username
    out.println("Destination Username?");
    String destUserName = reader.readLine();

    // Dest Password
    out.println("Destination Password?");
    String destPassword = reader.readLine();

    // Destination command?
    out.println("Destination Command?");
    String destCommand = reader.readLine();

    // Get number of arguments
    out.println("Destination Number of arguments?");
    int numDestArgs = Integer.parseInt(reader.readLine());

    // Get Dest Arguments
    String destArgs[] = new String[numDestArgs];
    for (int i = 0; i < numDestArgs; i++)
    {
      out.println("Destination Argument " + i + "?");
      destArgs[i] = reader.readLine();
    }

    RemoteOperationReq destRemoteOperationReq =
      new RemoteOperationReq(
        destUserName,
        destPassword,
        destCommand,
        destArgs,
        "");

    // Notification ID
    out.println("Notification ID?");
    int notifID = Integer.parseInt(reader.readLine());

    // Max Stream Len
    out.println("MaxOutputLen?");
    int maxOutput = Integer.parseInt(reader.readLine());


    // The URL entered at the "Source URL?" prompt is the first argument of this call.
    emdClient.pipedRemoteOps(
      sourceURL,
      sourceRemoteOperationReq,
      destRemoteOperationReq,
      notifID,
      maxOutput);

  }

  /**
   * Same lookup as in TestEMDClient: returns emdRootCertLoc from the home's emd.properties, or
   * null when the file cannot be read or lacks the key.
   */
  private static String getCertLoc(String oracleHome)
  {
    Properties props = new Properties();
    try
    {
      FileInputStream fis =
        new FileInputStream(oracleHome + "/sysman/config/emd.properties");
      props.load(fis);
      fis.close();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    return props.getProperty("emdRootCertLoc");
  }

}
