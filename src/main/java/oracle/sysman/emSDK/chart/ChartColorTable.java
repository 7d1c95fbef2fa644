package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.cabo.style.util.CSSUtils;

import org.apache.log4j.Category;

/**
 * Table to manage a Vector of colors for use in different displays. The user may create a color table in cooperation with a user
 * interface object or the user may create a table from default colors and new colors. <br>
 * 
 * for(int i=0; entries in color table; i++) table.peek(int index) returns Color <br>
 * table.get() returns a color that has not been used and sets flag to true <br>
 * table.release(Color) removes the indicator that the color is used
 */

public class ChartColorTable {
  private static final Category s_log = Category.getInstance(ChartColorTable.class);
  // The color chip cache
  private HashMap               chipTable = new HashMap();

  // The color vector
  private Vector                m_colors  = new Vector();

  /** for use when specifying gradient color by table */
  public static final String    STATE_COLOR_UP                             = "upColor";
  /** for use when specifying gradient color by table */
  public static final String    STATE_COLOR_WARNING                        = "warningColor";
  /** for use when specifying gradient color by table */
  public static final String    STATE_COLOR_DOWN                           = "downColor";
  /** for use when specifying gradient color by table */
  public static final String    STATE_COLOR_BLACKOUT                       = "blackoutColor";
  /** for use when specifying gradient color by table */
  public static final String    STATE_COLOR_ERROR                          = "errorColor";
  /** for use when specifying gradient color by table */
  public static final String    STATE_COLOR_AGENTDOWN                      = "agentDownColor";
  /** for use when specifying gradient color by table */
  public static final String    STATE_COLOR_UNREACHABLE                    = "unreachableColor";
  /** for use when specifying gradient color by table */
  public static final String    STATE_COLOR_STATUSPENDING                  = "statusPendingColor";
  /** for use when specifying gradient color by table */
  public static final String    STATE_COLOR_UNKNOWN                        = "unknownColor";
  /** for use when specifying gradient color by table */
  public static final String    GRID_COLOR                                 = "gridColor";
  /**
   * Like the names above, each of these keys maps to a fixed color in getColorFromString.
   */
  public static final String    WARNING_BAND_COLOR                         = "warningBandColor";
  public static final String    CRITICAL_BAND_COLOR                        = "criticalBandColor";
  public static final String    WARNING_LINE_COLOR                         = "warningLineColor";
  public static final String    CRITICAL_LINE_COLOR                        = "criticalLineColor";
  public static final String    LINK_COLOR                                 = "linkColor";

  /**
   * Returned by getColorFromString for the matching key names; every caller gets these shared
   * instances.
   */
  private static final Color    cSTATE_COLOR_UP                            = new Color(0, 204, 0);
  private static final Color    cSTATE_COLOR_WARNING                       = new Color(255, 246, 94);
  private static final Color    cSTATE_COLOR_DOWN                          = new Color(255, 51, 0);
  private static final Color    cSTATE_COLOR_BLACKOUT                      = new Color(79, 79, 79);
  private static final Color    cSTATE_COLOR_ERROR                         = new Color(153, 153, 0);
  private static final Color    cSTATE_COLOR_AGENTDOWN                     = new Color(204, 204, 153);
  private static final Color    cSTATE_COLOR_UNREACHABLE                   = new Color(0, 153, 204);
  private static final Color    cSTATE_COLOR_STATUSPENDING                 = new Color(0, 153, 153);
  private static final Color    cSTATE_COLOR_UNKNOWN                       = new Color(208, 208, 208);
  private static final Color    cGRID_COLOR                                = new Color(204, 204, 102);
  private static final Color    cWARNING_BAND_COLOR                        = new Color(255, 255, 226);
  private static final Color    cCRITICAL_BAND_COLOR                       = new Color(255, 220, 220);
  private static final Color    cWARNING_LINE_COLOR                        = new Color(255, 255, 0);   
  private static final Color    cCRITICAL_LINE_COLOR                       = new Color(255, 153, 153); 
  private static final Color    cLINK_COLOR                                = new Color(102, 51, 0);
  
  // Default color palette
  private static final Color[]  m_palette                                  = 
    {                    
         new Color( 51, 102, 204), // dusty blue
         new Color(153, 204, 204), // light blue
         new Color(153, 153,  51), // dark yellow
         new Color(102, 102, 153), // blue-violet
         new Color(204, 153,  51), // goldish
         new Color(  0, 102, 102), // dark teal
         new Color( 51, 153, 255), // blue 
         new Color(153,  51,   0), // brick red
         new Color(204, 204, 153), // greyish yellow
         new Color(102, 102, 102), // 40% grey
         new Color(255, 204, 102), // peachy
         new Color(102, 153, 204), // another blue
         new Color(102,  51, 102), // purple
         new Color(153, 153, 204), // grey blue
         new Color(204, 204, 204), // 20% grey
         new Color(102, 153, 153), // darkish blue
         new Color(204, 204, 102), // gold 
         new Color(204, 102,   0), // orange
         new Color(153, 153, 255), // blue 2
         new Color(  0, 102, 204), // another blue
         new Color(153, 204, 255), // light blue 2 
         new Color(153, 153, 153), // 50% grey
         new Color(255, 204,   0), // pure yellow
         new Color(  0, 153, 153), // teal blue
         new Color(153, 204,  51), // yellow green
         new Color(255, 153,   0), // pure orange
         new Color(153, 153, 102), // grey with yellow
         new Color(102, 204, 204), // grey blue 2
         new Color( 51, 153, 102), // green
         new Color(204, 204,  51), // yellow
    }; 
    
  /**
   * Background color for dimming/highlighting time series periods
   */
  public static final Color TIME_BAND_COLOR  =
    new Color(230, 230, 230, 128); // =e6e6e6 with 50% transparency

  /**
   * Edge color for dimming/highlighting time series periods
   */
  public static final Color TIME_BAND_EDGE_COLOR = TIME_BAND_COLOR.darker();

  /**
   * Add a color to the table based on the time it is introduced
   * @param color new Color to be added to the vector
   */
  public void add(Color color) {
    // Duplicates are allowed; each call adds a separate entry with its own used flag.
    m_colors.addElement(new ChartColor(color));
  }

  /**
   * Provides a color that is not in use <br>
   * 
   * Identifies and returns the first color in the pool that is not currently in use. If one can be found, the color is then
   * marked as used. If all colors are in use black is returned.
   * 
   * @return java.awt.Color
   */

  public Color get() {
    ChartColor color;
    // Scans in insertion order, so an empty or fully used table always yields black, and black is
    // never marked as used.
    for (int x = 0; x < m_colors.size(); x++) {
      color = (ChartColor)m_colors.elementAt(x);
      if (color.used == false) {
        color.used = true;
        return color.color;
      }
    }
    return Color.black;
  }

  /**
   * Marks all colors as available <br>
   * Set flag to not used
   */

  public void reset() {
    // Marks every entry unused but keeps the entries themselves.
    ChartColor color;
    for (int x = 0; x < m_colors.size(); x++) {
      color = (ChartColor)m_colors.elementAt(x);
      color.used = false;
    }
  }

  /**
   * Gets the color at the given position.
   * 
   * @param which index of the color
   * @return java.awt.Color
   */

  public Color peek(int which) {
    // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException from the Vector.
    return ((ChartColor)m_colors.elementAt(which)).color;
  }

  /**
   * Releases the passed-in color for use. <br>
   * Releasing a color makes every color that == the passed in color available <br>
   * Set flag to not used
   * 
   * @param color The color to release
   */

  public void release(Color color) {
    ChartColor chColor;
    for (int x = 0; x < m_colors.size(); x++) {
      chColor = (ChartColor)m_colors.elementAt(x);
      // Matches by reference, not equals, so a different Color instance with the same RGB value is
      // not released.
      if (chColor.color == color) {
        chColor.used = false;
      }
    }
  }

  /**
   * Factory method to create a color pool. One color for each java.awt.Color value in an ArrayList;
   * other values are skipped.
   * 
   * @param inputColors ArrayList of colors to go into a pool
   */

  public static ChartColorTable getCustom(ArrayList inputColors) {
    ChartColorTable ownChartColorTable = new ChartColorTable();

    // Non-Color elements, including nulls, are skipped, so the table can be smaller than the list
    // or empty.
    for (int x = 0; x < inputColors.size(); x++) {
      if (inputColors.get(x) instanceof java.awt.Color)
        ownChartColorTable.add((Color)inputColors.get(x));
    }
    return ownChartColorTable;
  }

  /**
   * Factory method to provide a default ChartColorTable *
   * 
   * @return ChartColorTable
   */

  public static ChartColorTable getDefault() {
    ChartColorTable ownChartColorTable = new ChartColorTable();
    // Each default table gets fresh ChartColor entries, so used flags are never shared between
    // tables, though the Color instances are.
    for (int i = 0; i < m_palette.length; i++)
      ownChartColorTable.add(m_palette[i]);
    return ownChartColorTable;
  }

  /**
   * Returns a HTML color chip string for the specified chart color
   * 
   * @param index - index of foreground color for the variable color pool
   * @return HTML color chip string
   **/
  public String getColorChip(int index) {
    return getColorChip(peek(index));
  }

  /**
   * Returns a HTML color chip string for the specifed color
   * @param color - color variable to use for producing the color chip string 
   * @return HTML color chip string
   **/
  public String getColorChip(Color color) {
    // Cached per table by Color; a failed render is logged and null is returned without caching,
    // so the next call tries again.
    String colorChip = (String)chipTable.get(color);
    if (colorChip == null) {
      try {
        colorChip = ChartRenderer.getColorChip(color);
        chipTable.put(color, colorChip);
      } catch (Exception ex) {
        s_log.error(ex);
      }
    }

    return colorChip;
  }

  /**
   * Returns a HTML color chip string for the specified overlay chart colors
   * @param index - index of foreground color for the variable color pool
   * @return HTML color chip string
   **/
  public String getOverlayColorChip(int index) {
    Color color = peek(index);
    // The second chip color is two steps darker, since each darker() scales the channels down.
    Color vColor = color.darker().darker();

    // The key joins the two toString() results, so overlay entries cannot collide with
    // single-color entries, which are keyed by Color.
    String key = new StringBuffer(color.toString()).append(vColor.toString()).toString();
    String colorChip = (String)chipTable.get(key);
    if (colorChip == null) {
      try {
        colorChip = ChartRenderer.getColorChip(color, vColor);
        chipTable.put(key, colorChip);
      } catch (Exception ex) {
        s_log.error(ex);
      }
    }

    return colorChip;
  }

  /**
   * Returns a color for a given String. If the String identifies a Static CONST, it returns it. Otherwise, it attempts to generate a color
   * from an hex string.
   * @param colorString - String to identify or translate color
   * @return Color based on the given colorString
   */
  public static Color getColorFromString(String colorString) {
    // Names match exactly and are case-sensitive; anything else goes to the CSS parser, whose
    // result decides unknown strings.
    if (colorString == null)
      return null;
    if (colorString.compareTo(STATE_COLOR_UP) == 0)
      return cSTATE_COLOR_UP;
    if (colorString.compareTo(STATE_COLOR_WARNING) == 0)
      return cSTATE_COLOR_WARNING;
    if (colorString.compareTo(STATE_COLOR_DOWN) == 0)
      return cSTATE_COLOR_DOWN;
    if (colorString.compareTo(STATE_COLOR_BLACKOUT) == 0)
      return cSTATE_COLOR_BLACKOUT;
    if (colorString.compareTo(GRID_COLOR) == 0)
      return cGRID_COLOR;
    if (colorString.compareTo(STATE_COLOR_ERROR) == 0)
      return cSTATE_COLOR_ERROR;
    if (colorString.compareTo(STATE_COLOR_AGENTDOWN) == 0)
      return cSTATE_COLOR_AGENTDOWN;
    if (colorString.compareTo(STATE_COLOR_UNREACHABLE) == 0)
      return cSTATE_COLOR_UNREACHABLE;
    if (colorString.compareTo(STATE_COLOR_STATUSPENDING) == 0)
      return cSTATE_COLOR_STATUSPENDING;
    if (colorString.compareTo(STATE_COLOR_UNKNOWN) == 0)
      return cSTATE_COLOR_UNKNOWN;
    if (colorString.compareTo(WARNING_BAND_COLOR) == 0)
      return cWARNING_BAND_COLOR;
    if (colorString.compareTo(CRITICAL_BAND_COLOR) == 0)
      return cCRITICAL_BAND_COLOR;
    if (colorString.compareTo(WARNING_LINE_COLOR) == 0)
      return cWARNING_LINE_COLOR;
    if (colorString.compareTo(CRITICAL_LINE_COLOR) == 0)
      return cCRITICAL_LINE_COLOR;
    if (colorString.compareTo(LINK_COLOR) == 0)
      return cLINK_COLOR;

    return CSSUtils.parseColor(colorString);

  }

}
