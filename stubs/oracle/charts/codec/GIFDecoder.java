// Stand-in for the charting library's GIF decoder: reads a GIF image through javax.imageio.
package oracle.charts.codec;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class GIFDecoder
{
    public static BufferedImage decodeGIFStream(InputStream in) throws IOException
    {
        BufferedImage img = ImageIO.read(in);
        if (img == null)
            throw new IOException("not an image");
        return img;
    }
}
