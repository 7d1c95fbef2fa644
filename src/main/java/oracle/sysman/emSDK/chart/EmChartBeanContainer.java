package oracle.sysman.emSDK.chart;

import java.io.ByteArrayOutputStream;

/**
 * What EmChartBean.getChartImageAndDescription hands back: the rendered image and the chart it was
 * drawn from, which the chart cache keeps together.
 */
public class EmChartBeanContainer
{
  public ByteArrayOutputStream _image;
  public EMChart _chart;
}
