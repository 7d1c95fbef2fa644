/*
 * Holds the unsuffixed root text for the single key oracle_database_group_name, used when no
 * locale-specific bundle supplies it.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_database_group_ExtMsg extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  { return contents; }

  static final Object[][] contents = new Object[][]
  {
    {
      "oracle_database_group_name",
      "Database Group"
    }
  };
}
