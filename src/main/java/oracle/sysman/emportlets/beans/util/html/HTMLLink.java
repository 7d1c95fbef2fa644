package oracle.sysman.emportlets.beans.util.html;

/**
 * Anchor tag; the label text is inserted as raw HTML, so it may hold markup such as an image tag.
 */
public class HTMLLink
  extends HTMLPropertySheet
{
  private String m_text;
  private String m_src;

  /**
   * @param src is the hyper link target.
   * @param text is the text (or HTML text code) display as the link label.
   */
  public HTMLLink(String src, String text)
  {
    super();
    m_src = src;
    m_text  = text;
  }


  /**
   * @param src is the hyper link target.
   * @param hi is the HTMLImage obj to display as the link label.
   */
  public HTMLLink(String src, HTMLImage hi)
  {
    super();
    m_src = src;
    // The image is rendered to HTML now, so later property changes on it do not reach this link.
    m_text = hi.toString();
  }

  /**
   * Set new link text (display name)
   * @param text is the HTML text to display as hyper link text (name).
   */
  public void setText(String text)
  {
    m_text = text;
  }

  /**
   * @return the link text (name).
   */
  public String getText()
  {
    return m_text;
  }


  /**
   * Set new source target
   * @param src is the HTML text to set as hyper link target (source).
   */
  public void setSrc(String src)
  {
    m_src = src;
  }


  /**
   * @return the hyper link target.
   */
  public String getSrc()
  {
    return m_src;
  }


  /**
   * @return the HTML code for the link
   */
  public String toString()
  {
    // Both source and text must be non-null here, or sizing the buffer throws a
    // NullPointerException.
    StringBuffer sb = new StringBuffer(m_src.length() + m_text.length() + 50);
   
    sb.append("<A HREF=\"");
    sb.append(m_src);
    sb.append("\" ");
    sb.append(getPropString());
    sb.append(">");
    sb.append(m_text);
    sb.append("</A>");

    return sb.toString();
  }
}
