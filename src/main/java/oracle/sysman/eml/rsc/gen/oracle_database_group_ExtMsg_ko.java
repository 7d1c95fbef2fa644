/*
 * Gives the Korean text for the single key oracle_database_group_name, found by ResourceBundle
 * lookup through the _ko suffix.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_database_group_ExtMsg_ko extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  { return contents; }

  static final Object[][] contents = new Object[][]
  {
    {
      "oracle_database_group_name",
      "데이터베이스 그룹"
    }
  };
}
