package oracle.sysman.emportlets.beans.util.dataSource;

import oracle.sysman.emportlets.beans.util.html.HTMLLink;

/**
 * Cell whose HTML is its text, optionally wrapped in a link; the type passed to CellData is always
 * 0.
 */
public class TextCellData
  extends CellData
{

  public TextCellData()
  {
    super(0);
  }

  /**
   * Initialize the text
   * @param text HTML text
   */
  public TextCellData(String text)
  {
    super(text, 0);
  }

  /**
   * Initialize the text and link
   * @param text HTMLtext
   * @param link HTML Link
   */
  public TextCellData(String text, String link)
  {
    super(text, link, 0);
  }

  /**
   * @return HTML code for data cell.
   *         if the link is not set, the text (or &nbsp; for empty
   *         cells) can be returned without the HTMLLink object
   */
  public String getHTML()
  {
    if (isLinkSet())
      return new HTMLLink(getLink(), getText()).toString();
    else if (!getText().trim().equals(""))
      return getText();
    else
      return "&nbsp;";
  }
}
