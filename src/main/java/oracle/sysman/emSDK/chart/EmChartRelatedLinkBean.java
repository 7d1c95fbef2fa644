package oracle.sysman.emSDK.chart;

import java.util.Enumeration;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;

/**
 * Bean for a related link in the emChart namespace; the name "relatedLink" must match the renderer
 * and parser registration for that namespace.
 */
public class EmChartRelatedLinkBean extends BaseWebBean implements EmChartConstants {

	public EmChartRelatedLinkBean() throws Exception{
		super("http://emchart.us.oracle.com/ui", "relatedLink", null);
	}

	public EmChartRelatedLinkBean(RenderingContext rCtx, 
		UINode	node) throws Exception {
		super("http://emchart.us.oracle.com/ui", "relatedLink", null);
		// Copies every attribute of the given node onto this bean, so the bean reflects whatever
		// the node carries when it is created.
		setAttributes(rCtx,node);
	}

	/**
	 * This is a helper method that is called from one of the above constructors
	 * to populate the attribute values of the bean based on the values from
	 * the UINode parameter passed the constructor, if any
	 * @param	rCtx		The rendering context
	 * @param	node		The UINode containing the properties of this bean
	 */
	private void setAttributes(RenderingContext rCtx,
		UINode	node) throws Exception {
		Enumeration enumeration=node.getAttributeNames(rCtx);
		while (enumeration.hasMoreElements()) {
			AttributeKey key = (AttributeKey)enumeration.nextElement();
			// Values are read through the rendering context, so bound values are resolved here
			// once and stored as plain values.
			setAttributeValue(key, node.getAttributeValue(rCtx, key));
		}
	}

	// Java accessor methods
	public void setText(String text) {
		setAttributeValue(UIConstants.TEXT_ATTR, text);
	}

	public String getText() {
		return ((String)getAttributeValue(UIConstants.TEXT_ATTR));
	}

	public void setDestination(String destination) {
		setAttributeValue(UIConstants.DESTINATION_ATTR, destination);
	}

	public String getDestination() {
		return ((String)getAttributeValue(UIConstants.DESTINATION_ATTR));
	}
}
