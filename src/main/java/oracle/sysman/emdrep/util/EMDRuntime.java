package oracle.sysman.emdrep.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Array;
import java.sql.SQLException;

/**
 *  <B>EMDRuntime</B> is a class that contains the EMDRuntime.system
 *  method, which runs an external command and waits for it to finish.
 * 
 *  <BR><PRE>
 *  Usage:
 *     EMDRuntime.system(<cmd>, <env_string_array>, <command_line_arguments>);
 *  </PRE>
 */
public class EMDRuntime
{
   /**
    * This method executes the Runtime.exec Java method and returns null
    * if successful and an error string if unsuccessful.
    * 
    * @param command		path of the command to run
    * @param environment	environment settings, or null to inherit them
    * @param arguments		command line arguments, or null for none
    */
   public static String system(String command, Array environment, Array arguments)
   { 
	// Error string to report.
	String error_msg = null;	
	
	// Here's where we make our system call.
	Runtime runtime_env = Runtime.getRuntime();
	Process myProc;

	// Initializations to pass to the environment and arguments.
	String[] env = null;
	String[] cmdArray = null;
	
	try
	{
	  /* Null or empty command strings cause Error: No command received */
	   if (command == null || command.length() == 0)
	   {
	      error_msg = "Error: No command received";
	      return error_msg;
	   }
         /* Load in environment variables, which has a variable number
          * of arguments, all being strings.  If the string is null,
          * we've got to substitute it with an empty string, else we'll
          * die with a Null Pointer Exception.
          */
	   if (environment != null)
	   {
	     // The cast assumes the SQL array holds strings; nulls in it are replaced in place so that
	     // exec never receives a null entry.
	     env = (String[])environment.getArray();
		for (int i=0; i < env.length; i++)
		{
		   if (env[i] == null)
		   {
		      env[i] = "";
		   }
		}
	   }
	   
         /* Load in the command line arguments, which have a variable number
          * of arguments, all being strings.  If the string are null,
          * we've got to substitute them with an empty string, else we'll
          * die with a Null Pointer Exception.
          */	   
	   if (arguments != null)
	   {
		  String[] args1 = (String[])arguments.getArray();
    	   // One slot is added so the command sits at index 0, ahead of the arguments; three
    	   // arguments give a four-element array.
    	   cmdArray = new String[args1.length + 1];
    	   // The command itself comes first
    	   cmdArray[0] = command;
		for (int i=0; i < args1.length; i++)
		{
		   if (args1[i] == null)
		   {
		      cmdArray[i+1] = "";
		   }
		   else
		   cmdArray[i+1] = args1[i];
		}
	   }
	   else
	   {
	     // With no arguments the array holds only the command, so exec still receives an argument
	     // vector rather than one string that it would split.
	     cmdArray = new String[1];
		cmdArray[0] = command;
	   }
	   
         /* Execute the command, which can fail for three reasons, not found,
          * not able to be executed, or the earlier errors.  The readability
          * check in the IOException handler gives different errors for not
          * found and not able to be executed.
          */
      File f = new File(command);
	   // Check if there was a problem
      if (!f.canRead())
	   {
		 error_msg = "Error: Unable to locate the command " +
  		        command;
		 return error_msg;
	   }     
	   
	   // Make the actual call to the system
	   if (env == null)
	   {
	      myProc = runtime_env.exec(cmdArray);		
	   }
	   else
	   {
	      // A non-null env replaces the child's whole environment, and an empty array leaves the
	      // child with no variables.
	      myProc = runtime_env.exec(cmdArray, env);
	   }
	} 
   catch (IOException ex)
   {
      // The same readability test is used again to tell a missing command from one that exists but
      // could not be started.
      File f = new File(command);
      if (f.canRead())
      {
   	   error_msg = "Error: The command " + command
   	       + " was found but could not be executed.";
      }
   	else
   	{
   	   error_msg = "Error: Unable to locate the command " +
   		        command;
   	}	
      return error_msg;
   }
   catch (SQLException ex)
   {
         error_msg = "Error: java.sql.Array.getArray failed: " + 
	      ex;	     
         return error_msg;
	}
   catch(Exception e1)
   {
	  error_msg = "Error: Unable to execute the command " + 
	      command + ". " + e1.toString();
	  return error_msg;
	}
	
	try 
	{
	   // The exit status is dropped, so a command that runs and exits non-zero still returns null.
	   drain(myProc.getInputStream());
	   drain(myProc.getErrorStream());
	   myProc.waitFor();   
	}
	catch (Exception e2)
	{
	   error_msg = "Error: Failed to wait for the process running command "
	+ command + ". " + e2.toString();
	   return error_msg;
	}   
	
	// Reaching this point means success, and error_msg is still null.
	return error_msg;
   }

   /**
    * Reads and discards a child's output stream on a background thread.
    */
   public static void drain(final InputStream in)
   {
      Thread t = new Thread()
      {
         public void run()
         {
            byte[] buf = new byte[4096];
            try
            {
               while (in.read(buf) != -1)
               {
               }
            }
            catch (IOException e)
            {
            }
            finally
            {
               try
               {
                  in.close();
               }
               catch (IOException e)
               {
               }
            }
         }
      };
      t.setDaemon(true);
      t.start();
   }
}
