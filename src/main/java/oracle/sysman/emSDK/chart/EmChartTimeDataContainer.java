package oracle.sysman.emSDK.chart;

import java.util.Date;

/**
 * EmChartTimeDataContainer is an object class that represents data in a
 * time-series format. It can take either a double[] or Double[], and it can
 * report whether or not an index element is a null value.
 *
 * The use of this class eliminates the need for the use of NaN or ambiguous
 * values to represent data that doesn't exist in an array.
 **/

class EmChartTimeDataContainer {

    // the time stamps
    Date[] times;
    // data as Double objects, a null element marks a missing value
    Double[][] dataObjects;
    // data as primitive doubles
    double[][] data;

    EmChartTimeDataContainer()
    {
    }

    EmChartTimeDataContainer(Date[] times, Double[][] dataObjects)
    {
        this.times = times;
        this.dataObjects = dataObjects;
    }

    EmChartTimeDataContainer(Date[] times, double[][] data)
    {
        this.times = times;
        this.data = data;
    }

    /**
     * Builds a container for one series with the null entries dropped; chartReady must be at least
     * times.length long and gets true at every index that was kept.
     */
    EmChartTimeDataContainer getChartable(int seriesIndex, boolean[] chartReady)
    {
          
	    EmChartTimeDataContainer timeContainer = null;
        // Buffers are sized for the worst case of no nulls, then trimmed below when entries are
        // skipped.
        double[][] doubleArray = new double[1][times.length];
        Date[] timesArray = new Date[times.length];

        int j = 0;
        for (int i = 0; i < times.length; i++)
        {
            if (dataObjects[seriesIndex][i] != null) {
                timesArray[j] = times[i];
                doubleArray[0][j] = dataObjects[seriesIndex][i].doubleValue();
                j++;
                chartReady[i] = true;
            }else {
                chartReady[i] = false;
            }
        }
        // Example: 5 times with 2 null values gives j = 3, so the result holds 3 times and 3
        // values.
        if (j == times.length) {
            timeContainer =  new EmChartTimeDataContainer(timesArray, doubleArray);
        }else {
            Date[] timesArray2 = new Date[j];
            double[][] doubleArray2 = new double[1][j];
            for (int i = 0; i < j; i++)
            {
                timesArray2[i] = timesArray[i];
                doubleArray2[0][i] = doubleArray[0][i];
            }
            timeContainer = new EmChartTimeDataContainer(timesArray2, doubleArray2);
        }

        return timeContainer;
   } 
}
