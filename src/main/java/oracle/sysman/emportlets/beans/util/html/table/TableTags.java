package oracle.sysman.emportlets.beans.util.html.table;

/**
 * Table tag strings; the open tags leave room for the properties and the closing bracket.
 */
public class TableTags
{
  public static final String OPENBEGIN = "<TABLE";
  public static final String END = "</TABLE>";
  public static final String OPENBEGINROW = "<TR";
  public static final String ENDROW = "</TR>";
  public static final String OPENBEGINCELL = "<TD";
  public static final String ENDCELL = "</TD>";
  public static final String OPENBEGINHEADER = "<TH";
  public static final String ENDHEADER = "</TH>";
}
