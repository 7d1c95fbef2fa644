package oracle.sysman.eml.home;

import java.awt.Color;

/**
 * What the console's home page and a group's home page share for their availability pie chart:
 * the four slots are down, unreachable, blacked out and up, in that order.
 */
public class ConsoleHomeConstants
{
  /** SDKUIMsg keys of the slots' labels */
  public static final String[] AVAIL_MSG_IDS =
    { "AVAIL_DOWN", "AVAIL_UNREACHABLE", "AVAIL_BLACKOUT", "AVAIL_UP" };

  /** the slots' colours */
  public static final Color[] AVAIL_COLORS =
    { Color.red, Color.lightGray, Color.darkGray, Color.green };

  public static final Color BACKGROUND_COLOR = Color.white;
}
