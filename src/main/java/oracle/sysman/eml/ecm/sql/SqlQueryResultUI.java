/*
 * Exposes a SqlQueryResult as table UI data, passing column-name and column-type queries through
 * to the result given at construction.
 */
package oracle.sysman.eml.ecm.sql;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SqlQueryResultUI extends SimpleTableUIDataSource
{
  
  /**
   * Package-private, so only classes in this package can create one.
   */
  SqlQueryResultUI(SqlQueryResult twoD) {
    super(twoD);
  }
  
  public String[]  getColumnNames(){
    return ((SqlQueryResult)getTwoDDataSource()).getColumnNames();
  }

  public int getColumnType(int col){
    return ((SqlQueryResult)getTwoDDataSource()).getColumnType(col);
  }
}
