package oracle.sysman.emdrep.dbjava.loader;

import java.sql.PreparedStatement;

/**
 * The insert and update statements of one table for one set of columns; the update is there only
 * when the table has a primary key whose columns all come with the row.
 */
class TableStatements
{
  PreparedStatement insertPS;
  PreparedStatement updatePS;
  boolean           isUpdatePossible;
  // column names, in the order of the insert's parameters
  String[]          columns;
  // non-key columns then key columns, in the order of the update's parameters
  String[]          updateColumns;
}
