package oracle.sysman.emSDK.chart;

import java.awt.Color;

// -------------------------------------------------------------------------------
//    NAME
//      testBarChart.java
//    DESCRIPTION
//      An example chart for demonstrating a Bar Chart using
//		SimpleChartDataSource.java for Java Array bar charting.
//    NOTES
//		HOWTO INVOKE:
//				* java -DDATASOURCE=SIMPLE			(use for SimpleChartDataSource)
//				* add -DSTACKED						(for stacked bars)
// -------------------------------------------------------------------------------

public class testBarChart
{
	public static void main(String[] args)
	{
		try {
			ChartDataSource		cds = null;

			EMChart.trace("testBarChart.main: data source = "+System.getProperty("DATASOURCE"));
			// Throws NullPointerException when DATASOURCE is unset.
			if (System.getProperty("DATASOURCE").compareTo("EMD")==0) {
				System.out.println("SORRY, this sample is not currently working!");
			} else if (System.getProperty("DATASOURCE").compareTo("SIMPLE")==0) {
				// A String[][] is an Object[][], so it is taken by the array constructor.
				String[][] data = new String[][] {{"Joe","100000"},{"Jim","120000"},{"Bill","130000"}};
				cds = new SimpleChartDataSource(data);
				cds.setKey(0, "Employee Name", "String");
				cds.addColumn(1, "Salary", "Number", Color.blue);
			}

			// For the EMD path cds is still null here.
			EMBarChart bar = new EMBarChart(cds);
			bar.setSize(500, 400);
			bar.setBackgroundColor(Color.white);
			bar.setOrientation(0);
			bar.setTitle((String)null);
			bar.setBarLabel(3);
			if (System.getProperty("STACKED")!=null) {
				bar.setStacked(true);
				bar.setOrientation(1);
			}
			// Set the Thresholds
			if (System.getProperty("DATASOURCE").compareTo("SIMPLE")!=0) {
				bar.addThresholdLine("Warning", 5000.0, Color.yellow);
				bar.addThresholdLine("Critical", 8000.0, Color.red);
			}
			// Generate a footnote
			bar.setFootnote("Footnote: What a great chart footnote");
			// Render the Image to a GIF file
			bar.getRenderer().getChartGIFtoFile("bar.gif");
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
}
