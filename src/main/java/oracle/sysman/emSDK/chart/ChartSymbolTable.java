package oracle.sysman.emSDK.chart;

import java.util.Vector;

/**
 *
 * This class is used to automatically produce a series of symbols.
 */

public class ChartSymbolTable {

    /**
     * Ordered ChartSymbol entries. The same symbol value may appear several times.
     */
    private Vector m_symbols;

    /**
     * Constructor
     */
    public ChartSymbolTable() {

        m_symbols = new Vector();

    }


    /**
     * Add a symbol to the table
     */
    public void add ( int symbol ) {

        ChartSymbol s = new ChartSymbol(symbol);
        m_symbols.addElement(s);

    }

    /**
     * Get the next unused symbol, mark it used.
     */
    public ChartSymbol get() {

        // Linear scan that returns the earliest unused entry, so symbols come out in the order
        // they were added. Returns null once all are in use.
        for ( int i=0; (i<m_symbols.size()); i++ ) {

            ChartSymbol s = (ChartSymbol) m_symbols.elementAt(i);
            if (!s.used) {
                s.used = true;
                return s;
            }

        }
        // This table does not wrap or create new symbols; callers get null after every entry is
        // taken.
        return null;
    }


    /**
     * Release a symbol, mark it as unused.
     */
    public void release ( int symbol ) {

        for ( int i=0; (i<m_symbols.size()); i++ ) {

            ChartSymbol s = (ChartSymbol) m_symbols.elementAt(i);
            // Frees every entry with this value, not just one. If a symbol appears 4 times and is
            // released once, all 4 become available again.
            if (s.symbol==symbol) {
                s.used = false;
            }

        }


    }

    /**
     * Get a default symbol table
     */
    public static ChartSymbolTable getDefault  () {

        ChartSymbolTable table = new ChartSymbolTable();
        // Five symbols repeated four times, giving 20 entries, so up to 20 series can get a symbol
        // before get returns null.
        table.add( 3 );
        table.add( 1 );
        table.add( 5 );
        table.add( 2 );
        table.add( 6 );

        table.add( 3 );
        table.add( 1 );
        table.add( 5 );
        table.add( 2 );
        table.add( 6 );

        table.add( 3 );
        table.add( 1 );
        table.add( 5 );
        table.add( 2 );
        table.add( 6 );

        table.add( 3 );
        table.add( 1 );
        table.add( 5 );
        table.add( 2 );
        table.add( 6 );

        return table;

    }

}
