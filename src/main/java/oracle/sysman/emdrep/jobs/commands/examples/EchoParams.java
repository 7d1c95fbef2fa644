package oracle.sysman.emdrep.jobs.commands.examples;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;

import org.apache.log4j.Category;

/**
 * EchoParams
 *
 * <B>Description:</b>
 * <P>
 * This is an example command that implements CommandExecutor.
 * 
 * It writes every scalar and vector parameter it receives back to the
 * manager as text output.
 * <P>
 *
 * @see oracle.sysman.emSDK.job.CommandExecutor
 */

public class EchoParams implements CommandExecutor
{
   
  private final static Category s_log = Category.getInstance("em.jobs");
  /**
   * EchoParams
   * 
   * <B>Description:</B>
   * This executeCommand method is the main entry point for
   * a CommandExector implementation.
   * 
   * @param cmdName is the name of the command
   * @param paramMap is a parameter map with one or more entries like 
   * the following:
   * <PRE>
   *    String  key  = new String("foo");
   *    String  sVal = new String("bar");
   *    paramMap.put(key, sVal);
   *    String[] vArray = new String[3];
   *    vArray[0]      = new String("bar1");
   *    vArray[1]      = new String("bar2");
   *    vArray[2]      = new String("bar3");
   *    paramMap.put(key, vArray);
   * </PRE>
   * The value could be either a String (for scalars) or
   * a String Array (for vectors).  Vector Elements are
   * retrieved like any other Java Array.
   *
   * The CommandManager instance is used to write the output.
   *
   * @return Return code
   *         Status ID
   *         <PRE>
   *                   5, 0 (No Error)
   *                   3, 3 (Output could not be written)
   *         </PRE>
   * @see oracle.sysman.emSDK.job.CommandExecutor
   * @see oracle.sysman.emSDK.job.CommandManager
   */
   public int[] executeCommand(String cmdName, HashMap paramMap, CommandManager cm)
   {
     // Runs before any parameter is read, so every call is logged, even one that ends with a
     // ClassCastException.
     s_log.info("EchoParams: IN executeCommand");
     StringBuffer sb = new StringBuffer();
     String  key = null;
     String  sVal = null;
     String[] vArray = null;

     
      /*Iterate over the passed params and print them */
      Iterator it = paramMap.entrySet().iterator();
      
      while (it.hasNext())
        {
          // A HashMap has no fixed order, so parameters print in no set order, not in the order
          // they were put.
          Map.Entry  e = (Map.Entry) it.next();
          key = (String)e.getKey();
          /* See if this is scalar */
          if (e.getValue() instanceof String) 
            {
              sVal = (String)e.getValue();
              sb.append("\n***** SCALAR PARAMETER " + key + "\n");
              sb.append("    " + sVal);
            }
          else  /* Must be a vector */
            {
              sb.append("\n***** VECTOR PARAMETER " + key + "\n");
              // Any value that is not a String is cast to String[]. Another type throws
              // ClassCastException, and that is not caught in this method.
              vArray = (String[]) e.getValue();
              // A key mapped to null fails the instanceof test above, so it is reported as a
              // vector whose value is <NULL>.
              if (vArray == null)
                sb.append("    " + "<NULL>");
              else
                for (int i =0 ; i < vArray.length; i++)
                {
                  // A three-element vector prints as Element# 1, 2 and 3.
                  sb.append("    *** Element# " + (i + 1) + "\n"); /* Make 1-based */
                  sb.append("    " + vArray[i]);
                }
            }
          sb.append("\n");
        }

      /* Return success and write output string */
      try 
      {
         // All output goes out in one write after the whole map is built. Any exception from that
         // write gives {3, 3}.
         cm.writeOutput(sb.toString());
         return new int[] {5, 0};
      } 
      catch (Exception e) 
      {
        s_log.info("echoParams:", e);
        return new int[] {3, 3};
      }
     
   }

}
