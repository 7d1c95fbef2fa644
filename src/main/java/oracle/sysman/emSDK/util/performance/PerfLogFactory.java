package oracle.sysman.emSDK.util.performance;

import org.apache.log4j.Category;
import org.apache.log4j.spi.CategoryFactory;

/**
 * Factory that creates Performance logging category (Logger) whenever needed.
 */
public class PerfLogFactory
   implements CategoryFactory
{
   /**
    * Called by log4j when a named category does not exist yet; it always builds a PerformanceLog.
    */
   public Category makeNewCategoryInstance( String ps_name)
   {
      return new PerformanceLog( ps_name);
   }
}
