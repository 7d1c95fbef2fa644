package oracle.sysman.emSDK.chart;

import java.util.Date;
import java.util.Random;

public class genChart
{

	private static Object[][] getData(String[] args) 
	{
		// Produces 500 random rows in three bands: 100-130, 200-230 and 300-330.
		Object[][] data = new Object[500][3];
		Random random = new Random();
		for (int r = 0; r < data.length; r++)  {
			data[r][0] = new Double(100 + random.nextDouble() * 30);
			data[r][1] = new Double(200 + random.nextDouble() * 30);
			data[r][2] = new Double(300 + random.nextDouble() * 30);
		}
		int pcols = data[0].length;
		Object[][] newData = new Object[data.length][pcols + 2];
		Date date = new Date();
		for (int  r = 0; r < data.length; r++)   {
			for (int c = 0; c < pcols; c++) {
				newData[r][c] = data[r][c];
			}
			newData[r][pcols] = date;
			// Every row gets the same key, so all rows form one series.
			newData[r][pcols + 1] = "key";
			// Timestamps step one minute per row, starting now.
			date = new Date(date.getTime() + 1000 * 60);              
		}              
		return newData;
	}

	public static void main(String[] args)
	{
		try {
			// Generate the data
			Object[][] data = getData(args);
			// Wrap the data in a simple data source
			SimpleChartDataSource cds = new SimpleChartDataSource(data);
			// Use the first row to find the number of columns
			Object[] oneRow = data[0];
			// Add each of the columns from the Data Source
			ChartColorTable colorTable = ChartColorTable.getDefault();
			// Every column, including the date and key, is added as a data column.
			for (int c=0; c<oneRow.length; c++)
				cds.addColumn(c, "Column"+c, "Number", colorTable.get());
			// The last 2 columns, Date and String, are for time series and key respectively
			cds.setTimeSeriesColumn(oneRow.length-2, "Date", "String",null);
			cds.setKey(oneRow.length-1, "Key", "String");
			// Generate the Chart
			EMTimeSeriesChart chart = new EMTimeSeriesChart(cds,12);
			chart.setShowKeyInLegend("false");
			chart.setSeriesColorsAutomatic(true);
			chart.setTitle("My Chart");
			chart.setLegendPosition("south");
			chart.setSize(600,300);
			// Data is fetched without a servlet context or request, which a SimpleChartDataSource
			// does not need.
			chart.getData(null, null);
			// Render the Chart
			chart.getRenderer().getChartGIFtoFile("time.gif");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
}
