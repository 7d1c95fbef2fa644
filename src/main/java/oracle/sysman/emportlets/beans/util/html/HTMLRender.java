package oracle.sysman.emportlets.beans.util.html;

/**
 * Something that renders itself as HTML.
 */
public interface HTMLRender
{
  public String getHTML();
}
