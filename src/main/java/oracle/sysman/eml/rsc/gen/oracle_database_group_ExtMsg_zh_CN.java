/*
 * Gives the Simplified Chinese text for the single key oracle_database_group_name, found through
 * the _zh_CN suffix during lookup.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_database_group_ExtMsg_zh_CN extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  { return contents; }

  static final Object[][] contents = new Object[][]
  {
    {
      "oracle_database_group_name",
      "数据库组"
    }
  };
}
