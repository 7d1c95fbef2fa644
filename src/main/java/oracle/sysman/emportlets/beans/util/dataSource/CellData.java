/*
 * Abstract base for one piece of cell content: text, an optional link, a type of TEXT (0) or IMAGE
 * (1) and a size estimate. The estimate is the text length plus STYLE_SKEW (25), plus the link
 * length and LINK_SKEW (15) when the link constructor or setLink is used. Constructors chain from
 * the type-only form.
 */
package oracle.sysman.emportlets.beans.util.dataSource;

import oracle.sysman.emportlets.beans.util.html.HTMLPropertySheet;
import oracle.sysman.emportlets.beans.util.html.HTMLRender;

public abstract class CellData extends HTMLPropertySheet
    implements HTMLRender
{

    /**
     * Leaves the type at 0, the size at 0 and the link null.
     */
    public CellData()
    {
        m_linkSet = false;
        m_text = "";
        m_size = 0;
    }

    public CellData(int type)
    {
        m_linkSet = false;
        m_text = "";
        m_size = 0;
        m_dataType = type;
        m_size += 25;
    }

    public CellData(String text, int type)
    {
        this(type);
        if(text != null)
            m_text = text;
        m_size += m_text.length();
    }

    /**
     * For text "Up" and link "/a", the size is 25 + 2 + 2 + 15 = 44. A null link stores "" and
     * leaves linkSet false, but the 15 is still added.
     */
    public CellData(String text, String link, int type)
    {
        this(text, type);
        m_link = "";
        if(link != null)
        {
            m_link = link;
            m_linkSet = true;
        }
        m_size += m_link.length() + 15;
    }

    public int getType()
    {
        return m_dataType;
    }

    public void setType(int type)
    {
        m_dataType = type;
    }

    public String getText()
    {
        return m_text;
    }

    /**
     * Recomputes the size from scratch; the link part is counted only while linkSet is true.
     */
    public void setText(String text)
    {
        m_text = "";
        if(text != null)
            m_text = text;
        m_size = m_text.length() + 25;
        if(isLinkSet())
            m_size += getLink().length() + 15;
    }

    public boolean isLinkSet()
    {
        return m_linkSet;
    }

    public void setIsLinkSet(boolean hasLink)
    {
        m_linkSet = hasLink;
    }

    public String getLink()
    {
        return m_link;
    }

    /**
     * A blank or null link is stored but leaves linkSet false. The size always includes both
     * skews, for example 25 + 2 + 0 + 15 = 42 for text "Up" with a null link.
     */
    public void setLink(String link)
    {
        m_link = "";
        m_linkSet = false;
        if(link != null)
        {
            m_link = link;
            if(!link.trim().equals(""))
                m_linkSet = true;
        }
        m_size = getText().length() + m_link.length() + 15 + 25;
    }

    public int getSize()
    {
        return m_size;
    }

    protected void finalize()
        throws Throwable
    {
        m_text = null;
        m_link = null;
        super.finalize();
    }

    public static final int TEXT = 0;
    public static final int IMAGE = 1;
    public static final int LINK_SKEW = 15;
    public static final int STYLE_SKEW = 25;
    protected int m_dataType;
    protected boolean m_linkSet;
    protected String m_link;
    protected String m_text;
    protected int m_size;
}
