// Stand-in for the charting library's colour quantizer: reduces a 24-bit image to an 8-bit indexed
// one, with an exact palette when the image has at most 256 colours.
package oracle.charts.codec;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.util.LinkedHashMap;

public class Quantizer
{
    /** The background colour is kept as the first palette entry. */
    public static RenderedImage rgb24to8(RenderedImage image, Color background)
    {
        BufferedImage src = toBuffered(image);
        LinkedHashMap colors = new LinkedHashMap();
        if (background != null)
            colors.put(new Integer(background.getRGB() & 0xffffff), new Integer(0));
        int w = src.getWidth(), h = src.getHeight();
        for (int y = 0; y < h && colors.size() <= 256; y++)
            for (int x = 0; x < w && colors.size() <= 256; x++)
            {
                Integer c = new Integer(src.getRGB(x, y) & 0xffffff);
                if (!colors.containsKey(c))
                    colors.put(c, new Integer(colors.size()));
            }
        if (colors.size() > 256)
        {
            // too many colours: let Java2D map them to its standard palette
            BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED);
            Graphics2D g = out.createGraphics();
            g.drawImage(src, 0, 0, null);
            g.dispose();
            return out;
        }
        byte[] r = new byte[colors.size()], gr = new byte[colors.size()], b = new byte[colors.size()];
        int i = 0;
        for (java.util.Iterator it = colors.keySet().iterator(); it.hasNext(); i++)
        {
            int c = ((Integer)it.next()).intValue();
            r[i] = (byte)(c >> 16);
            gr[i] = (byte)(c >> 8);
            b[i] = (byte)c;
        }
        IndexColorModel cm = new IndexColorModel(8, colors.size(), r, gr, b);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_INDEXED, cm);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                out.getRaster().setSample(x, y, 0, ((Integer)colors.get(new Integer(src.getRGB(x, y) & 0xffffff))).intValue());
        return out;
    }

    /** An image the GIF writer takes: indexed images as they are, others quantized. */
    static RenderedImage toIndexed(RenderedImage image)
    {
        if (image.getColorModel() instanceof IndexColorModel)
            return image;
        return rgb24to8(image, null);
    }

    private static BufferedImage toBuffered(RenderedImage image)
    {
        if (image instanceof BufferedImage)
            return (BufferedImage)image;
        BufferedImage b = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        b.createGraphics().drawRenderedImage(image, new java.awt.geom.AffineTransform());
        return b;
    }
}
