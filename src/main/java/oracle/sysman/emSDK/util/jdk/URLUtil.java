package oracle.sysman.emSDK.util.jdk;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.BaseBajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.DefaultPageEncoder;
import oracle.cabo.servlet.url.PageEncoder;
import oracle.cabo.servlet.xml.UIXPageBroker;
import oracle.cabo.share.url.EncoderUtils;

public class URLUtil {
  private URLUtil() {}

  /////////////////////////////////////////////////////////////////////////////
  // Encoding
  /////////////////////////////////////////////////////////////////////////////
  public static final String encode(String s) {
    return encode(s , "UTF-8");
  }

  public static final String encode(String s, ServletResponse res) {
    // This encodes with the response's character encoding rather than UTF-8.
    return encode(s , res.getCharacterEncoding());
  }

  public static final String encode(String s, String encoding) {
    String encodedstring = null;
    try {
      encodedstring = EncoderUtils.encodeString(s, encoding);
    }
    catch (Exception e) {
      // If encoding fails, the input is returned unencoded and the stack trace goes to standard
      // error.
      encodedstring = s;
      e.printStackTrace();
    }
    return encodedstring;
  }

  /////////////////////////////////////////////////////////////////////////////
  // Decoding
  /////////////////////////////////////////////////////////////////////////////
  public static final String decode(String s) {
    return decode(s , "UTF-8");
  }

  public static final String decode(String s, ServletResponse res) {
    return decode(s , res.getCharacterEncoding());
  }

  public static final String decode(String s, String encoding) {
    String decodedstring = null;
    try {
      decodedstring = EncoderUtils.decodeString(s, encoding);
    }
    catch (Exception e) {
      // If decoding fails, the input is returned as it was and the stack trace goes to standard
      // error.
      decodedstring = s;
      e.printStackTrace();
    }
    return decodedstring;
  }

  /////////////////////////////////////////////////////////////////////////////
  // HTTP Support
  /////////////////////////////////////////////////////////////////////////////

  /**
   * String Getter for getting a encoded query string from the URL passed in
   */
  public static final String getURL(String url, Map params) {
    return getURL(url, params, null /* extraparams */);
  }

  /**
   * String Getter for getting a encoded query string from the URL passed in
   */
  public static final String getURL(String url, Map params,
                                    Map extraparams) {
    return getURL(url, params, extraparams, true /* encodevalues */);
  }

  /**
   * String Getter for getting a encoded query string from the URL passed in
   */
  public static final String getURL(String url, Map params,
                                    Map extraparams, boolean encodevalues) {
    // params and extraparams are copied into one new map, so neither caller map is changed. An
    // extraparams entry replaces a params entry with the same name.
    StringBuffer uristring = new StringBuffer(url);
    Map query = null;
    // if there are no params to begin with
    if (params == null) query = new HashMap();
    else query = new HashMap(params);
    //if there are extraparams
    if (extraparams != null) query.putAll(extraparams);
    // get url + ?q=p de stuff
    boolean first = true;
    // Parameter order follows HashMap iteration, not the order of the input maps.
    Iterator iter = query.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry) iter.next();
      String name = (String) entry.getKey();
      Object value = entry.getValue();
      // A null value is dropped along with its name.
      if (value == null) continue;
      // Append the appropriate separator
      if (first) {
        uristring.append('?');
        first = false;
      } else uristring.append('&');
      // Append the param
      if (value instanceof String) {
        // Names are appended as given; only values are encoded, and only when encodevalues is
        // true.
        uristring.append(name);
        uristring.append('=');
        if (encodevalues) value = encode((String) value);
        uristring.append((String) value);
      } else if (value instanceof String[]) {
        // An array repeats the name once per element. For example, {ids=["1","2"]} on "list" gives
        // "list?ids=1&ids=2".
        String[] values = (String[])value;
        for(int i=0;i < values.length;i++) {
          if(i > 0) uristring.append('&');
          uristring.append(name);
          uristring.append('=');
          String item = values[i];
          if (encodevalues) item = encode(item);
          uristring.append(item);
        }
      }
    }
    return uristring.toString();
  }

  /**
   * String Getter for getting a encoded query string for the UIX page
   * pageName, built with a BajaContext for the request.
   */
  public static final String getUixURL(HttpServletRequest req,
                                       HttpServletResponse res,
                                       ServletContext context,
                                       String pageName, Map params,
                                       Map extraparams) {
    Servlet em = (Servlet) req.getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
	// pageName is a name of page, not a path: build a Page and
	// encode it with a DefaultPageEncoder (needs a BajaContext)

	return getUixURL(new BaseBajaContext(em, new UIXPageBroker(), req, res),
		pageName, params, extraparams);
  }

  /**
   * String Getter for getting a encoded query string for the UIX page
   * pageName. Parameters with a null value are removed from params.
   */
  public static final String getUixURL(BajaContext context,
                                       String pageName, Map params,
                                       Map extraparams) {
    // if bajacontext is null, return null (no resource)
    if (context == null) return null;
	// pageName is a name of page, not a path: build a Page and
	// encode it with a DefaultPageEncoder
    PageEncoder pageEncoder = new DefaultPageEncoder(context, null);
    Page page = null;
    // Remove any parameters that have a null value
    // before attempting to use in Uix path
    if (params != null )
    {
      // The loop iterates over a copy so that removing entries from params does not break the
      // iterator. The removal changes the caller's map.
      HashMap hashParams = new HashMap(params);
      Iterator itrParams = hashParams.entrySet().iterator();
      while (itrParams.hasNext())
      {
        Map.Entry entry = (Map.Entry) itrParams.next();
        String name = (String) entry.getKey();
        // Values must be String or null. Any other type throws ClassCastException here.
        String value = (String) entry.getValue();
        if( value == null  )
        {
          params.remove(name);
        }
      }
      // A Hashtable rejects null values, which is why they are removed from params first.
      Hashtable newParams = new Hashtable(params);
      // When every value was null, the page is built without a parameter table.
      if ( params.size() > 0 )
      {
        page = new Page(pageName,newParams);
      }
      else
      {
        page = new Page(pageName);
      }
    }
    else
    {
      page = new Page(pageName);
    }
    StringBuffer uristring = new StringBuffer(pageEncoder.encodePage(page));
    // if there are extraparams
    if (extraparams != null) {
      HashMap query = new HashMap(extraparams);
      // get url + ?q=p de stuff
      boolean first = true;
      Iterator iter = query.entrySet().iterator();
      while (iter.hasNext()) {
        // Append the appropriate separator
        if (first) {
          uristring.append('?');
          first = false;
        } else uristring.append('&');
        // Get the (name,value) tuple
        Map.Entry entry = (Map.Entry) iter.next();
        String name = (String) entry.getKey();
        Object value = entry.getValue();
        // Append the param
        if (value instanceof String) {
          // append name
          EncoderUtils.appendUIXQueryParameter(uristring, name);
          uristring.append('=');
          // append value
          String s = (String) value;
          // Names and values of extraparams are both escaped with EncoderUtils, unlike getURL,
          // which leaves names as given.
          EncoderUtils.appendUIXQueryParameter(uristring, s);
        } else if (value instanceof String[]) {
          String[] values = (String[])value;
          for(int i=0;i < values.length;i++) {
            if(i > 0) uristring.append('&');
            // append name
            EncoderUtils.appendUIXQueryParameter(uristring, name);
            uristring.append('=');
            // append value
            String s = values[i];
            EncoderUtils.appendUIXQueryParameter(uristring, s);
          }
        }
      }
    }
  return uristring.toString();
  }
  /**
   * String Getter for getting a encoded uix query string from a page
   * This method does not append any separators
   */
  public static final String getUixURL(BajaContext ctx, Page page) {
    // No separator or extra parameter is added; the result is exactly the encoded page.
    PageEncoder pageEncoder = new DefaultPageEncoder(ctx , null);
    StringBuffer uristring = new StringBuffer(pageEncoder.encodePage(page));
    return uristring.toString();
  }

  public static final Page getDecodedPropertyPage(HttpServletRequest req,
                                                  HttpServletResponse res, String uixQueryString){
    Page page = null;
    // The servlet comes from a request attribute and is used to build a BajaContext for this
    // request only.
    Servlet em = (Servlet) req.getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
    BaseBajaContext bajaContext =
      new BaseBajaContext(em , new UIXPageBroker() , req , res);
    PageEncoder pageEncoder = new DefaultPageEncoder(bajaContext, null);
    page = pageEncoder.decodePage(uixQueryString);
    return page;
  }
}
