package oracle.sysman.emSDK.eml.jsp.tag;

import java.io.Writer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import oracle.cabo.share.io.OutputMethod;
import oracle.cabo.ui.ServletRenderingContext;

/**
 * The rendering context of a JSP page: the page's request and response, writing into the page's
 * current output so that beans come out where their tags stand.
 */
public class JSPRenderingContext extends ServletRenderingContext {

    private PageContext pageContext;
    private Writer out;
    private OutputMethod outputMethod;

    public JSPRenderingContext(PageContext pageContext) {
	super((HttpServletRequest) pageContext.getRequest(),
	      (HttpServletResponse) pageContext.getResponse(), pageContext.getServletContext());
	this.pageContext = pageContext;
    }

    public OutputMethod getOutputMethod() {
	if (out != pageContext.getOut()) {
	    out = pageContext.getOut();
	    outputMethod = new OutputMethod(out);
	}
	return outputMethod;
    }

    public PageContext getPageContext() {
	return pageContext;
    }
}
