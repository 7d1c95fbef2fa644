package oracle.sysman.emd.fetchlets;

import java.util.Properties;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.emd.fetchlet.FetchletException;

/**
 * URLLineTokenFetchlet supports the retrieval of web data, and parses the
 * data into an array.
 * 
 * <p>
 * URLLineTokenFetchlet retrieves HTML/text data and splits it into
 * lines and tokens. Each matching line becomes one row of values.
 * </p>
 *
 */
public class URLLineTokenFetchlet extends URLLinesFetchlet
{

    /**
     * Get the next metric via web.
     * 
     * <p>
     * Retrieve the data, then return the
     * tokens contained in those lines that start with the start string.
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
     *	<tr><td>	'delimiter'
     *	    <td>	Delimiter used to tokenize values in the latter half of the data line
     *	    <td>	&#124;
     *	</table>
     */
    public MetricResult getMetric (Properties metricDef) throws FetchletException
    {
	    String dataSrc = getURLContent(metricDef) ;
	    String startsWith = metricDef.getProperty("startsWith") ;
	    if (startsWith == null) startsWith="" ;
	    String delimiter = metricDef.getProperty("delimiter") ;
	    if (delimiter == null) delimiter="" ;

	    String[] metricVals = lineTokenize(dataSrc) ;
	    MetricResult metricTable = new MetricResult() ;

	    for (int i=0 ; i<metricVals.length ; i++) 
	    {
		String lineValue = metricVals[i] ;
		if (lineValue.startsWith(startsWith))
		{
		    // The prefix is stripped before tokenizing; an empty startsWith matches every line.
		    lineValue = lineValue.substring(startsWith.length()) ;

		    ValueRow newRow = metricTable.addValueRow() ;

		    // Tokenize the line, 
		    StringTokenizer linedata = new StringTokenizer(lineValue,delimiter,true) ;
		    int col=0 ;
		    boolean lastTokenWasDelimiter = true ;

		    while (linedata.hasMoreTokens())
		    {
			String tkn = linedata.nextToken() ;
			if ( (tkn.length()==1) && //-1 if char not in delimiter
			     (delimiter.indexOf(tkn) != -1) )
			{
			    // The first delimiter after a value is only a separator. Each further delimiter in
			    // a row adds an empty column: "a||b" gives a, "", b. A leading delimiter also
			    // gives an empty first column.
			    if (lastTokenWasDelimiter==false) { lastTokenWasDelimiter = true ; continue ; }// a delimiter after a value only separates
			    tkn = "" ;// Use blank token for an empty field
			    lastTokenWasDelimiter = true ;
			} else lastTokenWasDelimiter=false ;
			// put the token into the value
			newRow.setValue(col,tkn) ;
			col++ ;
		    }
		}
	    }

	    return metricTable ;
	}

} // endclass
