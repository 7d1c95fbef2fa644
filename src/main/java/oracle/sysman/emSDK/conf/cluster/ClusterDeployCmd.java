/*
 * Command-line tool that either copies files to cluster nodes and then runs a command on them, or
 * only runs a command on nodes listed in a file. Both jobs are delegated to a ClusterCmd held by
 * each instance. main picks the mode from the first argument and hands the whole argument array to
 * parseDeploy or parseExecute. Those methods read the list files line by line, build arrays, and
 * call copyFiles and runCmd. Each outcome prints the numeric code on one line, then a message,
 * then exits the JVM with that same code, so a caller can read the result from stdout or from the
 * exit status.
 */
package oracle.sysman.emSDK.conf.cluster;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;

import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.sysman.emSDK.conf.Platform;

public class ClusterDeployCmd 
{

  /**
   * Exit codes: main and the parse methods print one of these as the first line of output and pass
   * the same value to System.exit.
   */
  public static int ERROR_WRONG_ARGUMENTS = 1;
  public static int ERROR_DEPLOYMENT = 2;
  public static int ERROR_CMD_EXECUTION = 3;
  public static int ERROR_PARSING_FILES = 4;
  public static int ERROR_UNKNOWN = 99;
  public static int OP_SUCCESS = 0;

  /**
   * Each instance owns one ClusterCmd, created in the constructor, which does the actual copying
   * and remote running.
   */
  ClusterCmd m_clusterCmd =null;
  public ClusterDeployCmd()
  {
    m_clusterCmd = new ClusterCmd();
  }
 
  /**
   * Copies the files pairwise: the i-th source goes with the i-th entry of destnames, and all go
   * to destloc. It stops at the first copy that returns false and returns false, so true means
   * every pair succeeded. With an empty sourceFiles the loop never runs and the result is false.
   * destnames must be at least as long as sourceFiles, because only sourceFiles' length bounds the
   * loop.
   */
  public boolean copyFiles(String [] sourceFiles, String [] destnames, 
                           String destloc
		          )
    throws ClusterException 
  {
     boolean status = false;

     int N = sourceFiles.length; 
     for(int i=0;i<N;++i)
     {
        status = m_clusterCmd.copyFileToNode( sourceFiles[i], destnames[i], 
                                              destloc);
        if( status == false )
           break;
     }

     return status;
  }

  /**
   * Run Command on the nodes specified
   */
  public boolean runCmd(String cmd, String []cmdArgs, 
                        String []nodes
		       ) 
     throws ClusterException
  {
    boolean status = false;

    // Nothing is run on the Win32 platform
    if( Platform.getCurPlatform() == 912)
    {
      status = true;
    }
    else
    {
      // On other platforms the boolean from ClusterCmd.runCmd is returned unchanged, with nodes as
      // the target list.
      status = m_clusterCmd.runCmd(cmd, cmdArgs, null, nodes);
    }

    return status;
  }

  /**
   * At least three arguments are needed before any are examined, because the -onNodes branch reads
   * args[2] directly. Mode keywords match case-insensitively. For example, -onNodes n.txt
   * -executeCommand uptime runs uptime on every node in n.txt, while -deploy files.txt dest n.txt
   * cmd copies first and then runs cmd.
   */
  public static void main(String [] args)
  {

     ClusterDeployCmd cl = null; 

     if( args.length < 3 )
     {
        System.out.println(ERROR_WRONG_ARGUMENTS);
        System.out.println("Wrong number of arguments");
	System.exit(ERROR_WRONG_ARGUMENTS);

     }

     if( args[0].equalsIgnoreCase("-deploy") )
     {
        cl = new ClusterDeployCmd();
        cl.parseDeploy(args);
     }
     else if(args[0].equalsIgnoreCase("-onNodes"))
     {
	 if(!args[2].equalsIgnoreCase("-executeCommand"))
	 {
	     System.out.println(ERROR_WRONG_ARGUMENTS);
	     System.out.println("Invalid set of arguments");
	     System.exit(ERROR_WRONG_ARGUMENTS);
	 }
         cl = new ClusterDeployCmd();
         cl.parseExecute(args);
     }
     else
     {
         System.out.println(ERROR_WRONG_ARGUMENTS);
         System.out.println("Invalid set of arguments");
         System.exit(ERROR_WRONG_ARGUMENTS);
     }

  }

 /**
  * Expects -onNodes NodesListFile -executeCommand Command Args, and everything after the command
  * becomes its arguments. For example, -onNodes n.txt -executeCommand ls -l gives Command ls and a
  * cmdArgs of length 5-4=1 holding -l. With exactly four arguments, cmdArgs is an empty array
  * rather than null.
  */
 public void parseExecute(String [] args)
 {
     String ServerList = args[1];
     String Server = null;
     String Command = null;
     String [] cmdArgs = null;

     // command arguments are optional
     if(args.length >= 4)
     {
         Command = args[3];
         cmdArgs = new String[args.length-4];
         System.arraycopy(args, 4, cmdArgs, 0, cmdArgs.length);
     }
     else
     {
         System.out.println(ERROR_WRONG_ARGUMENTS);
         System.out.println("Invalid set of arguments");
         System.out.println("Usage : java ClusterDeployCmd "+
			    "-onNodes NodesListFile "+
			    "-executeCommand Command Args"
		           );
         System.exit(ERROR_WRONG_ARGUMENTS);
     }
     


     ArrayList serverList = null;

     try
     {
        // Every line of the file, blank ones included, becomes one node name, in file order.
        BufferedReader servers = new BufferedReader(new FileReader(ServerList));

        serverList = new ArrayList();

        while((Server = servers.readLine()) != null)
        {
            serverList.add(Server);
        }
     }
     catch(Exception e)
     {
        e.printStackTrace();

        System.out.println(ERROR_PARSING_FILES);
        System.out.println("Caught Exception parsing files "+ServerList);
        System.out.println(e.getMessage());
        System.out.println(e.toString());
        System.exit(ERROR_PARSING_FILES);
     }

     if(serverList == null)
     {
        System.out.println(ERROR_PARSING_FILES);
        System.out.println("Unknown error parsing  "+ServerList);
        System.exit(ERROR_PARSING_FILES);
     }

     String [] nodes = new String[serverList.size()];

     Object [] _nodes = serverList.toArray();
     for(int i=0;i<nodes.length;++i)
     {
         nodes[i] = (String)_nodes[i];
     }

     // A fresh instance runs the command instead of this one. Every outcome below ends in
     // System.exit, so the method does not return to main normally.
     ClusterDeployCmd cl = new ClusterDeployCmd();
     boolean status = false;
     try
     {
         status = cl.runCmd(Command,cmdArgs,nodes);
     }
     catch(ClusterException e)
     {
        System.out.println(ERROR_CMD_EXECUTION);
        System.out.println("Deployed files however command failed");
        System.out.println(e.getMessage());
        System.out.println(e.toString());
        System.exit(ERROR_CMD_EXECUTION);
     }

     if(!status)
        {
           System.out.println(ERROR_CMD_EXECUTION);
           System.out.println("Deployed files however command failed");
	   System.exit(ERROR_CMD_EXECUTION);
        }
        else
        {
           System.out.println(OP_SUCCESS);
           System.out.println("Deployed files and successfully ran command");
	   System.exit(OP_SUCCESS);
        }
 }
 /**
  * Expects -deploy SourceFileList DestinationFile NodesListFile Command Args. At least five
  * arguments are required, and arguments from index 5 onward become the command arguments; for
  * example, seven arguments give a cmdArgs of length 2.
  */
 public void parseDeploy(String [] args)
 {

     String FileList = args[1];
     String DestFile = args[2];
     String ServerList = args.length > 3 ? args[3] : null;
     String Server = null;
     String Command = null;
     String [] cmdArgs = null;

     if(args.length >= 5)
     {
         Command = args[4];
         cmdArgs = new String[args.length-5];
         System.arraycopy(args, 5, cmdArgs, 0, cmdArgs.length);
     }
     else
     {
         System.out.println(ERROR_WRONG_ARGUMENTS);
         System.out.println("Invalid set of arguments");
         System.out.println("Usage : java ClusterDeployCmd"+
                            " -deploy SourceFileList DestinationFile NodesListFile Command Args"
                           );
         System.exit(ERROR_WRONG_ARGUMENTS);
     }

     ArrayList fileList = null;
     ArrayList serverList = null;
     try
     {
        BufferedReader files = new BufferedReader(new FileReader(FileList));
        BufferedReader servers = new BufferedReader(new FileReader(ServerList));

        fileList = new ArrayList();
        serverList = new ArrayList();

        // Line i of the source list is paired with line i of the node list, so both files must
        // have the same number of lines, which is checked below.
        while((Server = files.readLine()) != null)
        {
            fileList.add(Server);
        }

        while((Server = servers.readLine()) != null)
        {
            serverList.add(Server);
        }
     }
     catch(Exception e)
     {
        e.printStackTrace();

        System.out.println(ERROR_PARSING_FILES);
        System.out.println("Caught Exception parsing files "+FileList);
        System.exit(ERROR_PARSING_FILES);
     }

     if(fileList == null || serverList == null)
     {
        System.out.println(ERROR_PARSING_FILES);
        System.out.println("Source File list does not match active nodes "+
                            fileList+" "+serverList );
        System.exit(ERROR_PARSING_FILES);
     }

     String [] src = new String[fileList.size()];
     String [] nodes = new String[serverList.size()];
     // A count mismatch exits before any copying starts. For example, three source lines against
     // two node lines prints 4 and the counts 3 2.
     if(src.length != nodes.length)
     {
        System.out.println(ERROR_PARSING_FILES);
        System.out.println("Source File list does not match active nodes "+
                            src.length+" "+nodes.length);
        System.exit(ERROR_PARSING_FILES);
     }

     Object [] _src = fileList.toArray();
     Object [] _nodes = serverList.toArray();

     for(int i=0;i<src.length;++i)
     {
        src[i] = (String)_src[i];
        nodes[i] = (String)_nodes[i];
     }

     ClusterDeployCmd cl = new ClusterDeployCmd();
     boolean status = false;

     try
     {
        // Node names are passed as the destnames argument of copyFiles and DestFile as its
        // destloc. The command runs only if every copy returned true.
        status = cl.copyFiles(src,nodes,DestFile);
     }
     catch(ClusterException e)
     {
        System.out.println(ERROR_DEPLOYMENT);
        System.out.println("Caught Exception while deploying files");
        System.out.println(e.getMessage());
        System.out.println(e.toString());
        System.exit(ERROR_DEPLOYMENT);
     }

     if(!status)
     {
        System.out.println(ERROR_DEPLOYMENT);
        System.out.println("Deployment of files unsuccessful");
        System.exit(ERROR_DEPLOYMENT);
     }
     else
     {
      if(Command == null)
      {
         System.out.println(OP_SUCCESS);
         System.out.println("Successfully Deployed Files");
         System.exit(OP_SUCCESS);
      }
      else
      {

         status = false;
         try
         {
            status = cl.runCmd(Command,cmdArgs,nodes);
         }
         catch(ClusterException e)
         {
            System.out.println(ERROR_CMD_EXECUTION);
            System.out.println("Deployed files however command failed");
            System.out.println(e.getMessage());
            System.out.println(e.toString());
            System.exit(ERROR_CMD_EXECUTION);
         }

         if(!status)
         {
            System.out.println(ERROR_CMD_EXECUTION);
            System.out.println("Deployed files however command failed");
            System.exit(ERROR_CMD_EXECUTION);
         }
         else
         {
            System.out.println(OP_SUCCESS);
            System.out.println("Deployed files and successfully ran command");
            System.exit(OP_SUCCESS);
         }
      }
     }
  }
}
