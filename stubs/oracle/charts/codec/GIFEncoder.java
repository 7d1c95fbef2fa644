// Stand-in for the charting library's GIF encoder: writes an image as GIF through javax.imageio.
package oracle.charts.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GIFEncoder
{
    private final OutputStream m_out;

    public GIFEncoder(OutputStream out) { m_out = out; }

    public void encode(RenderedImage image) throws IOException
    {
        if (!ImageIO.write(Quantizer.toIndexed(image), "gif", m_out))
            throw new IOException("no GIF writer");
        m_out.flush();
    }
}
