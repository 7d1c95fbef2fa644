package oracle.sysman.emportlets.beans.util;

/**
 * Style sheet class names used by the portlet tables.
 */
public class StyleMap
{
    public static final String CELL_COLOR_1 = "PortletTableCellColor1";
    public static final String CELL_COLOR_2 = "PortletTableCellColor2";
    public static final String HEADER_COLOR = "PortletHeaderColor";
    public static final String CELL_TEXT = "PortletText1";
    public static final String CELL_LINK = "PortletLink1";
    public static final String HEADER_TEXT = "PortletHeaderText";
    public static final String HEADER_LINK = "PortletHeaderLink";
    public static final String HEADER_2 = "PortletHeading2";
}
