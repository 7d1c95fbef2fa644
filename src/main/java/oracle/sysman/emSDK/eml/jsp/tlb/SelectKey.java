package oracle.sysman.emSDK.eml.jsp.tlb;

/**
 * The key a table cell's bound values select with: which column, which item of a
 * multi-value cell (-1 for the whole cell), and which aspect of it (0 text, 1 url,
 * 2 read only, 3 image, 4/5 image width/height, 6 short description, 7 style class,
 * 8 row disabled, 9 onclick, 10 UINode, 11 inline style).
 */
public class SelectKey
{
  public int columnIndex;
  public int itemIndex;
  public int selectWhat;

  public SelectKey(int columnIndex, int itemIndex, int selectWhat)
  {
    this.columnIndex = columnIndex;
    this.itemIndex = itemIndex;
    this.selectWhat = selectWhat;
  }

  public SelectKey(int columnIndex, int selectWhat)
  {
    this(columnIndex, -1, selectWhat);
  }

  public SelectKey(int selectWhat)
  {
    this(-1, -1, selectWhat);
  }
}
