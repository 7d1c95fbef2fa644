package oracle.sysman.emSDK.eml.jsp.tag;

import java.io.PrintWriter;

import oracle.cabo.share.config.Configuration;
import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.share.nls.LocaleContext;
import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.data.DataObject;

/**
 * The page's rendering context for a tag nested in another tag: everything comes from the
 * page's context except the output, which goes to the writer of the tag's place. It is a
 * servlet rendering context itself, so renderers find the request and response through it.
 */
public class JSPRenderingContextProxy extends ServletRenderingContext {

    private RenderingContext context;
    private OutputMethod outputMethod;

    public JSPRenderingContextProxy(RenderingContext context, PrintWriter out) {
	super(ServletRenderingContext.getServletRequest(context),
	      ServletRenderingContext.getServletResponse(context),
	      ServletRenderingContext.getServletContext(context));
	this.context = context;
	this.outputMethod = new OutputMethod(out);
    }

    public RenderingContext getRenderingContext() {
	return context;
    }

    public OutputMethod getOutputMethod() {
	return outputMethod;
    }

    public LocaleContext getLocaleContext() {
	return context.getLocaleContext();
    }

    public Configuration getConfiguration() {
	return context.getConfiguration();
    }

    public URLEncoder getURLEncoder() {
	return context.getURLEncoder();
    }

    public Object getStyleContext() {
	return context.getStyleContext();
    }

    public Object getProperty(Object namespace, Object key) {
	return context.getProperty(namespace, key);
    }

    public void setProperty(Object namespace, Object key, Object value) {
	context.setProperty(namespace, key, value);
    }

    public Object getLocalProperty(int depth, Object key, Object defaultValue) {
	return context.getLocalProperty(depth, key, defaultValue);
    }

    public void setLocalProperty(Object key, Object value) {
	context.setLocalProperty(key, value);
    }

    public DataObject getDataObject(String namespace, String name) {
	return context.getDataObject(namespace, name);
    }

    public DataObject getCurrentDataObject() {
	return context.getCurrentDataObject();
    }

    public void setCurrentDataObject(DataObject data) {
	context.setCurrentDataObject(data);
    }
}
