// Stand-in for the UI toolkit's LWComponent: a lightweight AWT container.
package oracle.ewt.lwAWT;

import java.awt.Container;

public class LWComponent extends Container
{
}
