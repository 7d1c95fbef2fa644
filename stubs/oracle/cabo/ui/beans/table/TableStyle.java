// Stand-in for the UI framework's TableStyle: a table's look (banding, grid, cell formats) as a
// DataObject of flags.
package oracle.cabo.ui.beans.table;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

public class TableStyle implements DataObject
{
  public static final int ROW_BANDING = 1;
  public static final int COLUMN_BANDING = 2;
  public static final int SHOW_GRID = 4;
  public static final int HIDE_GRID = 8;
  public static final int NUMBER = 16;
  public static final int TEXT = 32;
  public static final int ICON_BUTTON = 64;

  private final int _flags;

  public TableStyle(int flags)
  {
    _flags = flags;
  }

  public static TableStyle getRowBandingFormat() { return new TableStyle(ROW_BANDING); }
  public static TableStyle getColumnBandingFormat() { return new TableStyle(COLUMN_BANDING); }
  public static TableStyle getShowGridFormat() { return new TableStyle(SHOW_GRID); }
  public static TableStyle getHideGridFormat() { return new TableStyle(HIDE_GRID); }
  public static TableStyle getNumberFormat() { return new TableStyle(NUMBER); }
  public static TableStyle getTextFormat() { return new TableStyle(TEXT); }
  public static TableStyle getIconButtonFormat() { return new TableStyle(ICON_BUTTON); }

  public boolean isSet(int flag)
  {
    return (_flags & flag) != 0;
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    if ("tableBanding".equals(select) || "rowBanding".equals(select))
      return isSet(ROW_BANDING) ? "rowBanding" : isSet(COLUMN_BANDING) ? "columnBanding" : null;
    if ("grid".equals(select))
      return isSet(HIDE_GRID) ? "hide" : isSet(SHOW_GRID) ? "show" : null;
    if ("columnDataFormat".equals(select))
      return isSet(NUMBER) ? "numberFormat" : isSet(TEXT) ? "textFormat" : isSet(ICON_BUTTON) ? "iconButtonFormat" : null;
    return null;
  }
}
