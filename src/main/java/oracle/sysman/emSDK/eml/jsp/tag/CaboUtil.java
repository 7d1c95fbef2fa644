package oracle.sysman.emSDK.eml.jsp.tag;

import java.io.PrintWriter;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;

/**
 * Shares one rendering context per page through the "cabo_context" page attribute.
 */
public class CaboUtil {

    /**
     * isRenderingContextDefinied(pageContext)
     * 
     * Returns true if rendering context is defined by the jsp.
     * If this method returns false, then the tag has to use 
     * the one which is generated internally. 
     */
    public static boolean isRenderingContextDefinied(PageContext pageContext) {
        // Only presence is checked; the cast fails if the attribute has another type.
        ServletRenderingContext tmp = (ServletRenderingContext) pageContext.getAttribute(
                                      "cabo_context", PageContext.PAGE_SCOPE);
        if (tmp == null) {
            return false;
        }
       return true;       
    }
    
    
    /**
     * getCaboRenderingContext(pageContext)
     * 
     * This method returns the rendering context.
     * It first tries to see if the client has defined the context.
     * If not, it creates one and applies the instance of oracle.cabo.share.url.URLEncoder
     * found in the request scope, if any.
     */
    public static RenderingContext getCaboRenderingContext(PageContext pageContext, TagSupport tag) {
           RenderingContext context;
           
           
           // Reuses the page's context if one exists, so all tags on a page share the same state.
           context = (RenderingContext) pageContext.getAttribute("cabo_context", PageContext.PAGE_SCOPE); 
           if (context == null) {              
        	   context = new JSPRenderingContext(pageContext);

               // Stored before the URL encoder is applied, so later tags on the page get the same
               // instance with the encoder set.
               setupCaboRenderingContext(pageContext, context);
               // The request attribute key is the encoder class's full name.
               URLEncoder urlEncoder = (URLEncoder) pageContext.getAttribute(
                       URLEncoder.class.getName()
            		   , PageContext.REQUEST_SCOPE);
              if (urlEncoder != null) {
                  ((ServletRenderingContext) context).setURLEncoder(urlEncoder);
              }

          }
           // If it is nested just return temporary context;
          if (tag.getParent() != null) {                
              context = new JSPRenderingContextProxy(context,
                                                    new PrintWriter(pageContext.getOut()));            
          } 

          return context;          
    }
    
    /**
     * setupCaboRenderingContext
     * This takes the page context and sets up the rendering context for the page.     
     *
     * It sets the context for the entire page in the page scope.
     * All the rendering contexts generated for this page uses the same context.   
     *
     */     
    public static void setupCaboRenderingContext(PageContext pageContext, RenderingContext context) {
           pageContext.setAttribute("cabo_context", context, PageContext.PAGE_SCOPE);            
    }
}
