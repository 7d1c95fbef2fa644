package oracle.sysman.emportlets.beans.util.converter;

import oracle.cabo.ui.beans.MarlinBean;
import oracle.sysman.emportlets.beans.util.dataSource.TableTwoDDataSource;

/**
 * Turns a two-dimensional data source into a displayable table; each output form has its
 * own subclass.
 */
public abstract class DisplayConverter
{
    public abstract void createTable(MarlinBean mbBean, TableTwoDDataSource source);

    public abstract String createTable(TableTwoDDataSource source);
}
