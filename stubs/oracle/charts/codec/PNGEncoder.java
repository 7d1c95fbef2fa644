// Stand-in for the charting library's PNG encoder: writes an image as PNG through javax.imageio.
package oracle.charts.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class PNGEncoder
{
    private final OutputStream m_out;

    public PNGEncoder(OutputStream out) { m_out = out; }

    public void encode(RenderedImage image) throws IOException
    {
        if (!ImageIO.write(image, "png", m_out))
            throw new IOException("no PNG writer");
        m_out.flush();
    }
}
