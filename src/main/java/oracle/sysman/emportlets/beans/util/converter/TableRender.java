/*
 * Static pass-throughs that hand a data source to a given DisplayConverter; the String form
 * returns the converter's markup.
 */
package oracle.sysman.emportlets.beans.util.converter;

import oracle.cabo.ui.beans.MarlinBean;
import oracle.sysman.emportlets.beans.util.dataSource.TableTwoDDataSource;

public class TableRender
{

    public TableRender()
    {
    }

    public static void createTable(MarlinBean oBean, DisplayConverter converter, TableTwoDDataSource dataSrc)
    {
        converter.createTable(oBean, dataSrc);
    }

    public static String createTable(DisplayConverter converter, TableTwoDDataSource dataSrc)
    {
        return converter.createTable(dataSrc);
    }
}
