package oracle.sysman.emSDK.chart;

/**
 *  ChartSymbol
 *  Represents a symbol as a primary attribute of a chart series
 *
 */

public class ChartSymbol {

    ChartSymbol (int symbol) {
        this.symbol  = symbol;
    }

    public static int NONE = 0;

    /**
     * Set by ChartSymbolTable.get and cleared by release.
     */
    boolean used = false;
    int symbol;
    
}
