package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.awt.Font;

/**
 * Holds onto a String of text, allowing for basic font attributes.
 *
 */

public class ChartText
{
    /**
     * Constructor which takes a String as the only parameter.
     * 
     * @param text  the string of text for this object
     */
    public ChartText(String text)
    {
        // Font and color stay null with this constructor, so renderers must supply their own
        // defaults.
        setText(text);
    }

    /**
     * Constructor which takes a String and font information as parameters.
     * 
     * @param text  the string of text for this object
     * @param font  the Font to be used for this object
     */
    public ChartText(String text, Font font)
    {
        setText(text);
        setFont(font);
    }

    /**
     * Sets the String held by this object.
     * 
     * @param text  the String
     */
    public void setText(String text)
    {
        m_text = text;
    }
    
    /**
     * Gets the String held by this object.
     * 
     * @return  the String
     */
    public String getText()
    {
        return m_text;
    }

    /**
     * Gets the String held by this object.
     * 
     * @return  the String
     */
    public String toString()
    {
        // Returns the raw text, which can be null when the object was built with null text.
        return m_text;
    }

    /**
     * Sets the font information for this object.
     * 
     * @param font  the Font
     */
    public void setFont(Font font)
    {
        m_font = font;
    }
    
    /**
     * Gets the font information for this object.
     * 
     * @return  the Font
     */
    public Font getFont()
    {
        return m_font;
    }
    
    /**
     * Sets the Color for this object.
     * 
     * @param color  the Color
     */
    public void setColor(Color color)
    {
        // No constructor takes a color, so it is null until this is called.
        m_color = color;
    }
    
    /**
     * Gets the Color for this object.
     * 
     * @return  the Color
     */
    public Color getColor()
    {
        return m_color;
    }

    
    /** The underlying String. */
    private String m_text;

    /** The Font object used for this object. */
    private Font m_font;
    
    /** The Color object used for this object. */
    private Color m_color;
}
