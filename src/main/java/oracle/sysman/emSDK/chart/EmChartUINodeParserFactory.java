/*
 * Declares which element names the parser knows in the chart XML namespace, and the node type each
 * one maps to. A static initializer builds one shared table of nine entries keyed by element name,
 * and every instance hands that same table to the base factory. Only the emChart type lists child
 * element names; every other type passes null in that slot and the default node type as its last
 * argument.
 */
package oracle.sysman.emSDK.chart;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.xml.parse.BaseUINodeType;
import oracle.cabo.ui.xml.parse.UINodeParserFactory;

/**
 * This is the <code>UINodeParserFactory</code> that registers the EmChart 
 * namespace's UINode types.
 */
class EmChartUINodeParserFactory 
            extends UINodeParserFactory implements EmChartConstants {


  public EmChartUINodeParserFactory()
  {
    // Uses the same namespace string as the renderer registration in EmChartUIExtension and the
    // data source beans.
    super("http://emchart.us.oracle.com/ui", null, EMCHART_BEANS_TYPES);
  }

  /**
   * Keys are element local names. The map is filled once in the static block below, before any
   * constructor can read it.
   */
  private static final ArrayMap EMCHART_BEANS_TYPES;
  
  static
  {

    // The child name list covers the four data source elements plus column, link and image map,
    // but not emChartHeader, which is only added to the type map below.
    BaseUINodeType emChart = new BaseUINodeType("http://emchart.us.oracle.com/ui", new String[]
      {  
        // Data source children
        "sqlChartDataSource",
        "emdChartDataSource",
        "rtChartDataSource",
        "boundChartDataSource",
        // other children
        "chartColumn",
        "relatedLink",
        "imageMap"
      },
      null, 
      BaseUINodeType.getDefaultUINodeType()
    );

    BaseUINodeType emChartheader = new BaseUINodeType("http://emchart.us.oracle.com/ui", null,
    null, 
    BaseUINodeType.getDefaultUINodeType()
    );
    
    BaseUINodeType sqlDataSource = new BaseUINodeType("http://emchart.us.oracle.com/ui", null,
                                                      null, 
                                                      BaseUINodeType.getDefaultUINodeType());
    BaseUINodeType boundDataSource = new BaseUINodeType("http://emchart.us.oracle.com/ui", null,
                                                      null, 
                                                      BaseUINodeType.getDefaultUINodeType());
    BaseUINodeType emdDataSource = new BaseUINodeType("http://emchart.us.oracle.com/ui", null,
                                                      null, 
                                                      BaseUINodeType.getDefaultUINodeType());
    BaseUINodeType rtDataSource = new BaseUINodeType("http://emchart.us.oracle.com/ui", null,
                                                      null, 
                                                      BaseUINodeType.getDefaultUINodeType());
    BaseUINodeType chartColumn  = new BaseUINodeType("http://emchart.us.oracle.com/ui", null,
                                                      null, 
                                                      BaseUINodeType.getDefaultUINodeType());
    BaseUINodeType relatedLink  = new BaseUINodeType("http://emchart.us.oracle.com/ui", null,
                                                      null, 
                                                      BaseUINodeType.getDefaultUINodeType());
    BaseUINodeType imageMap  = new BaseUINodeType("http://emchart.us.oracle.com/ui", null,
                                                      null, 
                                                      BaseUINodeType.getDefaultUINodeType());
    
    
    
    // The header type is put under the key emChartHeader, with a capital H, while its variable is
    // spelled emChartheader; the parser goes by the map key.
    EMCHART_BEANS_TYPES = new ArrayMap();
    EMCHART_BEANS_TYPES.put("emChart", emChart);
    EMCHART_BEANS_TYPES.put("sqlChartDataSource",sqlDataSource);
    EMCHART_BEANS_TYPES.put("boundChartDataSource",boundDataSource);
    EMCHART_BEANS_TYPES.put("emdChartDataSource",emdDataSource);
    EMCHART_BEANS_TYPES.put("rtChartDataSource",rtDataSource);
    EMCHART_BEANS_TYPES.put("chartColumn",chartColumn);
    EMCHART_BEANS_TYPES.put("relatedLink",relatedLink);
    EMCHART_BEANS_TYPES.put("imageMap", imageMap);
    EMCHART_BEANS_TYPES.put("emChartHeader", emChartheader);    
  }
}
