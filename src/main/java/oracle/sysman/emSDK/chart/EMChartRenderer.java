/*
 * Renders a chart UI node by turning it into an EmChartBean, then rendering the layout that bean
 * builds. timeSelector nodes produce no output here.
 */
package oracle.sysman.emSDK.chart;

import java.io.IOException;

import oracle.cabo.ui.BaseRenderer;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;

public class EMChartRenderer
  extends BaseRenderer
  implements UIConstants, EmChartConstants
{
  protected void renderContent(RenderingContext rc, UINode uinode) 
     throws IOException
  {
    // time selector nodes render nothing here
     if ( uinode.getLocalName().equals("timeSelector") )
     {
   	  return;
     }
     
     rc.getOutputMethod();
     try
     {
	    EmChartBean chartBean;

	    // Copy all the attributes.
	    if (uinode instanceof EmChartBean)
	    {
	    	// A node that already is a chart bean only has its attribute values resolved against
	    	// the context. Any other node is copied into a new bean of that class.
	    	chartBean = (EmChartBean)
	    	  EmChartUtils.resolveAttributeValues(uinode, rc);
	    }
	    else
	    {
	    	chartBean = (EmChartBean)
	        EmChartUtils.copyUINodeToBean
	          ("oracle.sysman.emSDK.chart.EmChartBean", uinode, rc, false);
	    }

	    if (!chartBean.isRendered(rc))
	    {
	      return;
	    }
	    
	    // Render the layout built by the chart bean
	    super.renderContent(rc, chartBean.constructLayout(rc));
	}
	catch (Exception e)
	{
	    // Every failure is rethrown as an IOException carrying only the exception's text.
	    throw new IOException(e.toString());
	}
  }
  
}
