package oracle.sysman.emportlets.beans.util.html.table;

import oracle.sysman.emportlets.beans.util.html.HTMLPropertySheet;

public class TableCell
  extends HTMLPropertySheet
{
  public final static int TEXTCELL   = 0;
  public final static int HEADERCELL = 1;

  /**
   * The type is kept to TEXTCELL or HEADERCELL only; setType maps any other value to TEXTCELL.
   */
  private String m_text = "";
  private int    m_type = 0;

  /**
   * Fixed allowance added to the text length for tag markup when estimating the cell size.
   */
  public final  static int CELL_SKEW = 20;

 /**
  * Holds the cell size (data + skew)
  */
  protected  int  m_cellSize;

 /**
  * The Cell class defines the data that will be contained in a table cell.
  * The Cell will default to TEXTCELL and a text of &nbsp; if not modified.
  */
  public TableCell()
  {
    super();
    m_text = "&nbsp;";
    // The size starts at the skew alone, 20, not counting the 6 characters of the default text.
    m_cellSize = CELL_SKEW;
  }

 /**
  * Construct a cell of the given type
  */
  public TableCell(int type)
  {
    this();
    setType(type);
  }

  /**
   * Construct a new cell with text data
   * @param text is set to &nbsp; if null
   */
  public TableCell(String text)
  {
    this();
    m_text = text != null? text: "&nbsp;";
    // Example: text "abc" gives an estimated size of 3 + 20 = 23.
    m_cellSize = m_text.length() + CELL_SKEW;
  }


  /**
   * Construct new cell text data and type.
   * @param text is set to &nbsp; if null
   * @param type defines the cell type.
   * If the type is undefined, it will be set to TEXTCELL.
   */
  public TableCell(String text, int type)
  {
    this(text);
    setType(type);
  }

  /**
   * Set the type of the cell.
   * @param type defines the type of the cell (TableCell.TEXTCELL or TableCell.HEADERCELL)
   * If the type is undefined, it will be set to TEXTCELL.
   */
  public void setType(int type)
  {
    if( type == HEADERCELL )
      m_type = HEADERCELL;
    else
      m_type = TEXTCELL;
  }

  /**
   * @return the type of the cell
   */
  public int getType()
  {
    return m_type;
  }

  /**
   * Set the text of a Cell
   * @param text can be plain old text or HTML code.
   * If text is null, it will be set to &nbsp;
   */
  public void setText(String text)
  {
     m_text = text != null? text: "&nbsp;";
     // The size is recomputed from the text on every change, so it never drifts from the current
     // text.
     m_cellSize = m_text.length() + CELL_SKEW;
  }


  /**
   * @return the text of the cell
   */
  public String getText()
  {
    return m_text;
  }


  /**
   * @return the estimated cell size.
   */
  public int getSize()
  {
    return m_cellSize;
  }

  /**
   * @return the open cell tags.
   */
  public String getOpenCell()
  {
    String properties = getPropString();

    // Ten extra characters leave room for the tag prefix, separator and the closing characters;
    // the buffer grows if that is too few.
    StringBuffer sb = new StringBuffer(properties.length() + 10);
    // Header cells use the header open tag; every other type falls back to the plain cell tag.
    if (getType() == HEADERCELL)
      sb.append(TableTags.OPENBEGINHEADER);
    else
      sb.append(TableTags.OPENBEGINCELL);

    sb.append(" ");
    sb.append(properties);
    sb.append(">\n");

    return sb.toString();
  }

  /**
   * @return the close cell tags.
   */
  public String getCloseCell()
  {
    StringBuffer sb = new StringBuffer();
    if (getType() == HEADERCELL)
      sb.append(TableTags.ENDHEADER);
    else
      sb.append(TableTags.ENDCELL);
    sb.append("\n");

    return sb.toString();
  }

  /**
   * @return the String HTML TableCell code.
   */
  public String toString()
  {
    String o, e;

    o = getOpenCell();
    e = getCloseCell();

    StringBuffer sb = new StringBuffer(o.length() + m_text.length() + e.length());
    sb.append(o);
    sb.append(m_text);
    sb.append(e);
    return sb.toString();
  }
}
