/*
 * Entry point that exits at once with status 0, drawing no chart.
 */
package oracle.sysman.emSDK.chart;

public class testTimeSeriesChart {
	
  public static void main(String args[]) {
      System.exit(0);
  }
  
}
