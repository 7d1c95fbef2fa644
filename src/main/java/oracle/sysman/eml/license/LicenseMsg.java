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
    {"MISSING_PACKS_TEXT", "This page needs the {0}, which is not licensed."},
    {"MISSING_PACKS_INSTR", "To use this page, license the {0} on the licence setup page."},
    {"MULTI_MISSING_PACKS_TEXT", "This page needs the {0} and the {1}, which are not licensed."},
    {"MULTI_MISSING_PACKS_INSTR", "To use this page, license the {0} and the {1} on the licence setup page."},
  };
}

