package oracle.sysman.eml.ecm.ui;

/**
 * Constants of the configuration pages' UI.
 */
public class EcmUIConstants
{
  /** The event that loads a page's data. */
  public static final String DOLOAD_EVENT = "doLoad";
  /** The key, in a page's data, of the name of its table. */
  public static final String PAGE_TABLE_NAME = "pageTableName";
  /** The suffix of the session key of a table's selected rows. */
  public static final String UI_TABLE_SELECTED_SUFFIX = "_selected";
}
