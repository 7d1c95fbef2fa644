package oracle.sysman.emSDK.util.performance;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.StringTokenizer;

import org.apache.log4j.Category;
import org.apache.log4j.spi.CategoryFactory;

/**
 * This is a wrapper class around the log4j log class for embedding
 * performance logging info.
 *
 * The simplest way to add performance logging to your code is to add 3 lines
 * similar to the following:
 *
 * long               l_start;
 * PerformanceLog     l_perfLog;
 *
 * l_perfLog  = (PerformanceLog) PerformanceLog.getInstance("EAM.performance");
 * l_start = l_perfLog.getCurrentTime();
 * [ ... the code you want to measure ... ]
 * l_perfLog.log(l_start, l_perfLog.getCurrentTime(),
 *               "[text description], X, Y,  Z, " + X + Y + Z,
 *               l_perfLog.STACK_TRACE_MODE_DEFAULT);
 *
 *
 * How to use getInstance():
 *
 * getInstance() uses a CategoryFactory so that the returned category is a
 * PerformanceLog; cast the result to use it.
 *
 * The logged text has the form "[description] - [duration]ms", optionally
 * followed by caller or stack trace information.
 */
public class PerformanceLog extends Category
{
   /**
    * Shared factory handed to Category.getInstance so that categories created through this class
    * come back as PerformanceLog instances.
    */
   private static CategoryFactory perfLogFactory = new PerfLogFactory();

   /**
    * Use default logging level setting that was set.
    */
   public static final int STACK_TRACE_MODE_DEFAULT = 0;

   /**
    * Turn off additional stack trace info. Using regular info(...) call.
    */
   public static final int STACK_TRACE_MODE_OFF     = 1;

   /**
    * Include only the caller's line from the stack trace in the info call.
    */
   public static final int STACK_TRACE_MODE_CALLER  = 2;

   /**
    * Included the full Exception Stack Trace to the info call stack.
    */
   public static final int STACK_TRACE_MODE_FULL    = 3;

   /**
    * Static variable holding the mode used when a call passes
    * STACK_TRACE_MODE_DEFAULT. While it is DEFAULT itself, nothing is logged.
    */
   public static int      currentStackTraceMode = STACK_TRACE_MODE_DEFAULT;

   /**
    * Protected constructor since it has to be created using the Factory class.
    */
   protected PerformanceLog( String ps_name)
   {
      super( ps_name);
   }

   /**
    * Return the current time in long, for use in measuring performance.
    */
   public long getCurrentTime()
   {
      return System.currentTimeMillis();
   }

   /**
    * Logs the duration between the start and end times together with the
    * given description, using the given stack trace mode.
    */
   public void log( long    pl_start,
                    long    pl_end,
                    String  ps_info,
                    int     pi_stackTraceMode)
   {
      // Duration in milliseconds. It is negative if the end time lies before the start time.
      long               l_duration   = pl_end - pl_start;
      String             l_outputText = "";
      int                i;

      /**
       * Generate the output string.
       */
      l_outputText += ps_info + " - " + l_duration + "ms";

      /**
       * Use the default log mode if it was not explicitly specified.
       */
      if ( pi_stackTraceMode == STACK_TRACE_MODE_DEFAULT)
         pi_stackTraceMode = currentStackTraceMode;

      /**
       * Switch on the different stack trace display options.
       */
      switch ( pi_stackTraceMode)
      {
         // No case handles STACK_TRACE_MODE_DEFAULT or values outside 1 to 3. So while
         // currentStackTraceMode is still DEFAULT, or an unknown mode is passed, the call logs
         // nothing at all.
         case STACK_TRACE_MODE_OFF:
            this.info( l_outputText);

            break;

         case STACK_TRACE_MODE_CALLER:
         {

            /**
             * Get a new exception object, and write its stack trace to a
             * string for parsing.
             */
            Exception                l_ex          = new Exception();
            CharArrayWriter          l_oStream     = new CharArrayWriter();

            // Printing the trace of a fresh, unthrown exception is how the current call stack is
            // captured as text.
            l_ex.printStackTrace( new PrintWriter( l_oStream));

            String           l_exStackTraceString = l_oStream.toString();

            /**
             * Tokenize the generated stack trace string on the newline
             * character and keep the third line, which names the caller.
             */
            StringTokenizer  l_exStackTokens = new StringTokenizer( l_exStackTraceString,
                                                                    "\n");
            String           l_exCaller = "";

            // Keeps the third line. The first line is the exception header, the second is this log
            // method and the third is its caller. If fewer lines exist, the last line read is
            // kept.
            for ( i = 0; i < 3; i++)
            {
               if ( !l_exStackTokens.hasMoreTokens())
                  break;

               l_exCaller = l_exStackTokens.nextToken();
            }

            // trim removes the leading tab of the "at ..." stack line.
            this.info( l_outputText + " - " + l_exCaller.trim());

            break;
         }

         case STACK_TRACE_MODE_FULL:

            // The exception only carries the stack trace into the logged event; it is never
            // thrown.
            this.info( l_outputText, new Exception( "performance logging"));

            break;
      }
   }

   /**
    * Returns the named category, created as a PerformanceLog through the
    * performance log factory.
    */
   public static Category getInstance( String ps_name)
   {
      // Categories created here are PerformanceLog instances. A name that already exists in the
      // hierarchy is returned as it is, whatever its class.
      return Category.getInstance( ps_name, perfLogFactory);
   }
}
