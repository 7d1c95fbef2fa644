package oracle.sysman.emportlets.beans.util.html;

/**
 * Image tag whose attributes come from the inherited property sheet.
 */
public class HTMLImage
  extends HTMLPropertySheet
{
  private String m_src;

  /**
   * @param src is the source of the picture.
   */
  public HTMLImage(String src)
  {
    super();

    m_src = src;
  }

  /**
   * @return the source of the picture.
   */
  public String getSource()
  {
    return m_src;
  }

  /**
   * @return the HTML code for the image
   */
  public String toString()
  {
    // The source and properties are written verbatim, with no escaping of quotes.
    StringBuffer sb = new StringBuffer(60);
    sb.append("<IMG SRC=\"");
    sb.append(m_src);
    sb.append("\" ");
    sb.append(getPropString());
    sb.append(">");
    return sb.toString();
  }
}
