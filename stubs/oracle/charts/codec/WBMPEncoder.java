// Stand-in for the charting library's WBMP encoder: writes a black and white image as WBMP through
// javax.imageio.
package oracle.charts.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class WBMPEncoder
{
    private final OutputStream m_out;

    public WBMPEncoder(OutputStream out) { m_out = out; }

    public void encode(RenderedImage image) throws IOException
    {
        if (!ImageIO.write(image, "wbmp", m_out))
            throw new IOException("no WBMP writer for this image");
        m_out.flush();
    }
}
