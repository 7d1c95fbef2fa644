// Stand-in for the old JDK JPEG encoder: writes an image as JPEG with javax.imageio's JPEG writer.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder
{
    private final OutputStream m_out;
    private JPEGEncodeParam m_param = new JPEGEncodeParam();

    JPEGImageEncoder(OutputStream out) { m_out = out; }

    public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image) { return new JPEGEncodeParam(); }
    public void setJPEGEncodeParam(JPEGEncodeParam param) { m_param = param; }

    public void encode(BufferedImage image) throws IOException
    {
        ImageWriter w = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam p = w.getDefaultWriteParam();
        p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        p.setCompressionQuality(m_param.getQuality());
        ImageOutputStream ios = ImageIO.createImageOutputStream(m_out);
        try
        {
            w.setOutput(ios);
            w.write(null, new IIOImage(image, null, null), p);
        }
        finally
        {
            ios.close();
            w.dispose();
        }
    }
}
