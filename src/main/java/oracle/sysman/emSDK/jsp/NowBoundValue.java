/*
 * Bound value whose result is the current date and time, formatted by NLSUtil for the servlet
 * request being rendered; a single shared instance is handed out inside a one-element array.
 */
package oracle.sysman.emSDK.jsp;

import java.util.Date;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.cabo.ui.data.BoundValue;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Bound value that yields the current date and time, formatted for the
 * request being rendered.
 */
class NowBoundValue implements BoundValue
{
  /**
   * The one-element array suits callers that expect BoundValue[], and because the constructor is
   * private, no other class can create an instance.
   */
  private static final NowBoundValue[] S_NOW_ARRAY
    = new NowBoundValue[]{new NowBoundValue()};

    public static NowBoundValue[] getInstanceArray()
    {
      return S_NOW_ARRAY;
    }

    private NowBoundValue()
    {
    }

    public Object getValue(RenderingContext context)
    {
      ServletRequest servletRequest = ServletRenderingContext.getServletRequest(context);
                
      // A new Date is made on each call, so every render shows the time of that render rather than
      // the time the object was created.
      Date now  = new Date();
        
      return NLSUtil.getFormattedDate(null,
                                      (HttpServletRequest)servletRequest,
                                      now);
    }
}
