package oracle.sysman.emSDK.chart;

import oracle.cabo.ui.Renderer;
import oracle.cabo.ui.RendererFactory;

/**
 * The renderers of the EmChart namespace: charts and time selectors are drawn by EMChartRenderer;
 * the other nodes (data sources, columns, image maps, links) are read by the chart bean and have
 * no renderer of their own.
 */
class EmChartRendererFactory implements RendererFactory
{
  private static final EmChartRendererFactory s_instance = new EmChartRendererFactory();
  private static final Renderer s_chartRenderer = new EMChartRenderer();

  public static RendererFactory sharedInstance()
  {
    return s_instance;
  }

  public Renderer getRenderer(String localName)
  {
    if ("emChart".equals(localName) || "timeSelector".equals(localName))
      return s_chartRenderer;
    return null;
  }
}
