package oracle.sysman.emd.fetchlets;

import java.util.Properties;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.emd.fetchlet.FetchletException;

/**
 * URLLinesFetchlet supports the retrieval of web data, and parses the
 * data into an array.
 * 
 * <p>
 * URLLinesFetchlet retrieves HTML/text data and splits it into
 * lines. Each matching line becomes one row of the result.
 * </p>
 *
 */
public class URLLinesFetchlet extends URLFetchlet
{

    /**
     * Get the next metric via web.
     * 
     * <p>
     * Retrieve the data, then return the lines that start with the start string.
     * </p>
     * 
     * @param metricDef  The following are entries used by this fetchlet.<br>
     *	<table>
     *	<tr><th align="left">Property
     *	    <th align="left">Description
     *		<th align="left">Exam
     *	<tr><td>	'url'
     *	    <td>	Source of the Text data
     *	    <td>	http://metrics.example/metricvalue
     *	<tr><td>	'startsWith'
     *	    <td>	Data line should start with this string for the value
     *	    <td>	Data:
     *	</table>
     */
    public MetricResult getMetric (Properties metricDef) throws FetchletException
    {
	    String dataSrc = getURLContent(metricDef) ;
	    String startsWith = metricDef.getProperty("startsWith") ;
	    if (startsWith == null) startsWith="" ;

	    String[] metricVals = lineTokenize(dataSrc) ;
	    MetricResult metricTable = new MetricResult() ;

	    for (int i=0 ; i<metricVals.length ; i++) 
	    {
		// An empty startsWith matches every line, which then passes through unchanged.
		if (metricVals[i].startsWith(startsWith))
		{
		    metricVals[i] = metricVals[i].substring(startsWith.length()) ;
		    ValueRow newRow = metricTable.addValueRow() ;
		    newRow.setValue(0,metricVals[i]) ;
		}
	    }

	    return metricTable ;
	}

    /**
     * Split the data into lines and return them as Strings.
     * 
     * @param data	Data that we want to extract lines out of
     */
    public String[] lineTokenize(String data)
    {
	    // Splitting is on this JVM's line separator. Its characters are treated as separate
	    // delimiters, and empty lines are dropped.
	    StringTokenizer lineData = new StringTokenizer(data,System.getProperty("line.separator")) ;
	    // countTokens is taken before reading, so the array fits the tokens exactly.
	    String[] metricVals = new String[lineData.countTokens()] ;
	    
	    int i = 0 ;
	    while (lineData.hasMoreTokens())
	    {
		metricVals[i] = lineData.nextToken() ;
		i++ ;
	    }
	    return metricVals ;
	}

} // endclass
