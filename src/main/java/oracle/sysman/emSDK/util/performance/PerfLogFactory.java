package oracle.sysman.emSDK.util.performance;

import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

/**
 * Factory that creates Performance logging category (Logger) whenever needed.
 */
public class PerfLogFactory
   implements LoggerFactory
{
   public Logger makeNewLoggerInstance( String ps_name)
   {
      return new PerformanceLog( ps_name);
   }
}
