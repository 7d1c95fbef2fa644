/*
 * Gives the Brazilian Portuguese text for the single key oracle_database_group_name, found through
 * the _pt_BR suffix during lookup.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_database_group_ExtMsg_pt_BR extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  { return contents; }

  static final Object[][] contents = new Object[][]
  {
    {
      "oracle_database_group_name",
      "Grupo de Bancos de Dados"
    }
  };
}
