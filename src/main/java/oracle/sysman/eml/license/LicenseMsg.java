package oracle.sysman.eml.license;

import java.util.ListResourceBundle;

/**
 * English texts of the LicenseMsg bundle: the keys the licence setup page asks for.
 * "{n}" placeholders are MessageFormat arguments.
 */
public class LicenseMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
    {"DB_PACKS_DOC_LOC", "Db packs doc loc"},
    {"GRID_PACKS_DOC_LOC", "Grid packs doc loc"},
    {"INSTR_TEXT", "Instr text"},
    {"INSTR_TEXT_DBCONTROL", "Instr text dbcontrol"},
  };
}

