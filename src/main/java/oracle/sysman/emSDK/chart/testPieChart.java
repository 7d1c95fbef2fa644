/*
 * Renders a sample pie chart to pie.gif in the working directory, with its data, size and legend
 * chosen by JVM system properties. main builds a SimpleChartDataSource, wraps it in an EMPieChart,
 * applies size, background, legend, slice colours and footnote, then asks the chart's renderer to
 * write the GIF.
 */
package oracle.sysman.emSDK.chart;

public class testPieChart {
	
  public static void main(String args[]) {
  	  try
  	  {
  	      //ChartDataSource structure
  		  ChartDataSource ds = null;
  		  // DATASOURCE=SIMPLE is tested before IMPLIEDKEY, so it wins when both are set; if none
  		  // of the three cases matches, ds stays null when handed to EMPieChart.
  		  if ((System.getProperty("DATASOURCE") != null) && (System.getProperty("DATASOURCE").compareTo("SIMPLE")==0))
  		  {
	   		  Object[][] data = { {"Up Time", "98"}, 
	                              {"Schd. Downtime", "0" },
	                              {"Unschd. Downtime", "2"}
	       		  	            };  	           

	   		  ds = new SimpleChartDataSource(data);
	   		  ds.setKey(0, "Name", "String");
	   		  ds.addColumn(1, "Salary", "Number");
  		  }
  		  else if (System.getProperty("IMPLIEDKEY") != null)
  		  {
  			  Object[][] data = { {"1000"}, 	                              
	                              {"2000" },
	                              {"1500"},
	                              {"6000"}
       		  	            };  	           

  			  // Each row holds a single value, so column 0 is the only column and no key column is
  			  // set.
  			  ds = new SimpleChartDataSource(data);
  			  ds.addColumn(0, "Salary", "Number");
  		  }
  		  else if ((System.getProperty("DATASOURCE") != null) && (System.getProperty("DATASOURCE").compareTo("EMPTY")==0))
  		  {
	   		  Object[][] data = { {"Up Time", "98"}, 
	                              {"Schd. Downtime", "0" },
	                              {"Unschd. Downtime", "2"}
	       		  	            };  	           

	   		  // The EMPTY case passes an empty Vector but still declares a key and two numeric
	   		  // columns, giving a chart with no rows.
	   		  ds = new SimpleChartDataSource(new java.util.Vector());
	   		  ds.setKey(0, "Name", "String");
	   		  ds.addColumn(1, "Salary", "Number");
	   		  ds.addColumn(2, "junk", "Number");
  		  }

	      EMPieChart lc = new EMPieChart(ds);
	      int width = 350;
	      int height = 250;
	      
	      if (System.getProperty("WIDTH") != null)
	      {
	    	  // A non-numeric WIDTH or HEIGHT throws NumberFormatException, which the catch below
	    	  // prints, so no GIF is written.
	    	  Integer i = Integer.parseInt(System.getProperty("WIDTH"));
	    	  width = i.intValue();
	      }	      
	      
	      if (System.getProperty("HEIGHT") != null)
	      {
	    	  Integer i = Integer.parseInt(System.getProperty("HEIGHT"));
	    	  height = i.intValue();
	      }	
	      
	      lc.setSize(width,height);
	      lc.setTitle((String)null);
	      lc.setBackgroundColor(java.awt.Color.white);
	      if (System.getProperty("LEGEND") != null)
	      {
	    	  // Values 1 to 4 map to the four flag pairs of setExternalLabel; any other value
	    	  // leaves the chart's setting untouched, and LEGENDDISABLE is read only when LEGEND
	    	  // is set.
	    	  if (System.getProperty("LEGEND").equals("1"))
	    		  lc.setExternalLabel(true, true);
	    	  else if (System.getProperty("LEGEND").equals("2"))
	    		  lc.setExternalLabel(false, true);
	    	  else if (System.getProperty("LEGEND").equals("3"))
	    		  lc.setExternalLabel(true, false);
	    	  else if (System.getProperty("LEGEND").equals("4"))
	    		  lc.setExternalLabel(false, false);

	    	  if (System.getProperty("LEGENDDISABLE") != null)
	    		  lc.setDisableLegend();
	      }
	      
	      // Indexes 0 to 2 line up with the three rows of the SIMPLE data.
	      lc.setSliceColor(0, java.awt.Color.green);
	      lc.setSliceColor(1, java.awt.Color.yellow);
	      lc.setSliceColor(2, java.awt.Color.red);
	      lc.setFootnote("Footnote: What a great chart footnote");
	      lc.getRenderer().getChartGIFtoFile("pie.gif");
  	  }  	  	  
  	  catch (Exception e)
  	  {
  		  e.printStackTrace();
  	  }
  	  

      // Reached after the catch as well, so the exit status is 0 even when rendering failed.
      System.exit(0);
  }
  
}
