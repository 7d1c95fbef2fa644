// Stand-in for the UI toolkit's BufferedFrame: a top-level frame, here a plain java.awt.Frame.
package oracle.ewt.lwAWT;

import java.awt.Frame;

public class BufferedFrame extends Frame
{
}
