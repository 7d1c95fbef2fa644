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
    {"DB_PACKS_DOC_LOC", "The licensing documentation describes what each database pack contains."},
    {"GRID_PACKS_DOC_LOC", "The licensing documentation describes what each management pack contains."},
    {"INSTR_TEXT", "Select the management packs that you hold licenses for."},
    {"INSTR_TEXT_DBCONTROL", "Select the database packs that you hold licenses for."},
  };
}

