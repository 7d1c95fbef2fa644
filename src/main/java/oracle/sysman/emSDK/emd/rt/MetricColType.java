package oracle.sysman.emSDK.emd.rt;

import oracle.sysman.emSDK.emd.dtd.ColType;

/**

Class used to represent column type info about a metric to be used by the 
MetricCollectorService

*/
public class MetricColType 
extends ColType {

    /**
     * The no-argument constructor leaves the name and type unset, with the default precision.
     */
    public MetricColType() {
    }
    
    
    public MetricColType(String colName, String valType) {
	super(colName, valType);
    }
    
    /**
     * This sets the precision used by MetricCached.getFormattedValue() when formatting this
     * column's values.
     */
    public MetricColType(String colName, String valType, int precision) {
	super(colName, valType);
	setPrecision(precision);
    }

    /**
    * Sets number of digits after the decimal point by which to display values.
    * @param precision
    */
    public void setPrecision(int precision) {
	m_precision = precision;
    }
    
    /**
    * Get number of digits after the decimal point
    * @return int
    */
    public int getPrecision() {
	return m_precision;
    }
    
    /**
    * Number of digits after the decimal point
    */
    private int m_precision = MetricCached.DEFAULT_PRECISION;
}
