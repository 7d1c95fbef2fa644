// Stand-in for the SVG toolkit's helpers: a colour as an SVG colour value.
package oracle.viz.util.svg.internal;

import java.awt.Color;

public class Util
{
    public static String colorToString(Color c)
    {
        return "#" + Integer.toHexString(0x1000000 | (c.getRGB() & 0xffffff)).substring(1);
    }
}
