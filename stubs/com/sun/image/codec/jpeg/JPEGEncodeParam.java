// Stand-in for the old JDK JPEG encoding parameters: the quality (0..1) handed to javax.imageio.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam
{
    private float m_quality = 0.75f;

    public void setQuality(float quality, boolean forceBaseline) { m_quality = quality; }
    public float getQuality() { return m_quality; }
}
