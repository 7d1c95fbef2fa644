/*
 * Image-type CellData wrapping an HTMLImage. Its text is the image source string or, when built
 * from an HTMLImage, that image's rendered markup. getHTML wraps the image in a link when one is
 * set. An unlinked image renders as itself unless the text is blank, in which case it renders as a
 * non-breaking space.
 */
package oracle.sysman.emportlets.beans.util.dataSource;

import oracle.sysman.emportlets.beans.util.html.HTMLImage;
import oracle.sysman.emportlets.beans.util.html.HTMLLink;

public class ImageCellData extends CellData
{

    /**
     * Leaves the image null and the text empty.
     */
    public ImageCellData()
    {
        super(1);
        m_img = null;
    }

    public ImageCellData(String img)
    {
        super(img, 1);
        m_img = null;
        m_img = new HTMLImage(img);
    }

    public ImageCellData(String img, String link)
    {
        super(img, link, 1);
        m_img = null;
        m_img = new HTMLImage(img);
    }

    public ImageCellData(HTMLImage img)
    {
        super(img.toString(), 1);
        m_img = null;
        m_img = img;
    }

    public ImageCellData(HTMLImage img, String link)
    {
        super(img.toString(), link, 1);
        m_img = null;
        m_img = img;
    }

    /**
     * The alt text is stored as an ALT property on the image.
     */
    public ImageCellData(String img, String link, String alt)
    {
        super(img, link, 1);
        m_img = null;
        m_img = new HTMLImage(img);
        m_img.setProperty("ALT", alt);
    }

    public HTMLImage getImage()
    {
        return m_img;
    }

    public String getHTML()
    {
        if(isLinkSet())
            return new HTMLLink(getLink(), m_img).toString();
        if(!getText().trim().equals(""))
            return m_img.toString();
        else
            return "&nbsp;";
    }

    public HTMLImage m_img;
}
