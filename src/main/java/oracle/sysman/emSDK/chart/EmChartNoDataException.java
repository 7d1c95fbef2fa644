package oracle.sysman.emSDK.chart;

/**
 * To be used to throw a no-data message for the chart.
 * This can be thrown here to force a "No Data" style message in the chart.  
 */

public class EmChartNoDataException  extends java.lang.Exception
{
    /**
     * Thrown to make the chart show its no data message instead of an error.
     */
    public EmChartNoDataException()
 {
     super();
 }
 
 public EmChartNoDataException(String message)
 {
     super(message);
 }
    
    
}
