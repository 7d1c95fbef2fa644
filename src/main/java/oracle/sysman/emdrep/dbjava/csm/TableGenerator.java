/*
 * Builds an HTML table one row at a time: cells collect in a current row, endRow appends that row
 * to the table and starts a fresh one, and newRow drops the current row's cells without adding
 * them.
 */
package oracle.sysman.emdrep.dbjava.csm;

import oracle.sysman.emportlets.beans.util.html.table.Table;
import oracle.sysman.emportlets.beans.util.html.table.TableCell;
import oracle.sysman.emportlets.beans.util.html.table.TableRow;

/**
 * builds an html table row by row
 **/

public class TableGenerator {

    public Table m_table = new Table();
    public TableRow m_tableRow = new TableRow();
    
    public String getTableText() {
        return m_table.toString();
    }
    
    public Table getTable() {
        return m_table;
    }
    
    public void newRow() {
        m_tableRow  = new TableRow();
    }
    
    /**
     * Replacing the row after adding it means later addCell calls never touch a row already in the
     * table.
     */
    public void endRow() { 
        addRow(m_tableRow);
        m_tableRow  = new TableRow();
    }
    
    public void addRow(TableRow row) {
        m_table.addRow(row);
    }
    
    public void addCell(TableCell cell) {
        m_tableRow.addCell(cell);
    }
    
    public void addCell(String str) {
        m_tableRow.addCell(new TableCell(str));
    }
    
    public void addHeaderCell(String str) {
        TableCell cell = new TableCell(str);
        // header cell type
        cell.setType(1);
        m_tableRow.addCell(cell);
    }
    
    /**
     * Applies only to the current row, so call it before endRow.
     */
    public void setRowProperty( String key, String value ) {
        m_tableRow.setProperty(key, value);
    }
}
