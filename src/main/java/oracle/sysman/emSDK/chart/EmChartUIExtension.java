/*
 * Hooks the chart namespace into the UI framework's rendering, through the look and feel, and into
 * its XML parsing, through the parser manager.
 */
package oracle.sysman.emSDK.chart;

import oracle.cabo.share.xml.ParserManager;
import oracle.cabo.ui.RendererFactory;
import oracle.cabo.ui.UIExtension;
import oracle.cabo.ui.laf.LookAndFeel;

/**
 * This is the <code>UIExtension</code> that registers the EmChart namespace, and
 * its corresponding <code>Renderer</code>s.
 */
public class EmChartUIExtension implements UIExtension, EmChartConstants
{
  public void registerSelf(LookAndFeel laf)
  {
    RendererFactory xrf = EmChartRendererFactory.sharedInstance();
    laf.getRendererManager().registerFactory("http://emchart.us.oracle.com/ui", xrf);
    
  }

  public void registerSelf(ParserManager manager)
  {
    // Each call builds a new parser factory, but the type table it passes on is one static map
    // shared by all instances.
    new EmChartUINodeParserFactory().registerSelf(manager);
  }
}
