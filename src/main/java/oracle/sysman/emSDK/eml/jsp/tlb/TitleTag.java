/*
 * Writes an HTML title element when a JSP custom tag ends, taking its text from the text
 * attribute, from a property of a bean in request scope, or from a message in a localized resource
 * bundle. The container sets attributes through the setters, and doEndTag then resolves the text.
 * It reads the bean property first and the bundle message second, so when both textProp and
 * textNLS are set the bundle message wins. init supplies the default request-attribute names and
 * runs both at construction and on release, so a reused handler starts from the same state.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class TitleTag extends TagSupport
{
  /**
   * Title text written out; the text attribute sets it directly, and doEndTag overwrites it when
   * textProp or textNLS is set.
   */
  private String                       text;
  /**
   * Name of the request attribute holding the bean read for textProp; defaults to
   * Utils.DEFAULT_BEAN_KEY.
   */
  private String                       beanKey;
  private String                       textProp;
  /**
   * Name of the request attribute whose value is the resource bundle base name used to look up
   * textNLS.
   */
  private String                       msgBundleKey;
  private String                       textNLS;

  void init()
  {
    text = null;
    textProp = null;
    beanKey = Utils.DEFAULT_BEAN_KEY;
    msgBundleKey = Utils.DEFAULT_MSG_BUNDLE_KEY;
    textNLS = null;
  }

  public TitleTag()
  {
    super();
    init();
  }

  @Override
  public void release()
  {
    super.release();
    init();
  }

  public void setText(String text)
  {
    this.text = text;
  }

  /**
   * Name of the bean property that supplies the title text.
   */
  public void setTextProp(String textProp)
  {
    this.textProp = textProp;
  }

  public void setBeanKey(String beanKey)
  {
    this.beanKey = beanKey;
  }

  public void setMsgBundleKey(String msgBundleKey)
  {
    this.msgBundleKey = msgBundleKey;
  }

  public void setTextNLS(String textNLS)
  {
    this.textNLS = textNLS;
  }

  @Override
  public int doEndTag() throws JspException
  {
    if (textProp != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
      Object bean = request.getAttribute(beanKey);
      if (bean == null)
        throw new JspException("bean \"" + beanKey + "\" not found in request scope");
      Object text = Utils.readBeanProperty(bean, textProp);
      if (text == null)
        throw new JspException("Property \"" + textProp + "\" of " + bean.getClass().getName()
                               + " is null");
      // Bean-supplied text is entity-escaped before output, so a property value "Q&A" is written
      // as "Q&amp;A".
      setText(escapeHtml(text.toString()));
    }

    if (textNLS != null)
    {
      HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
      String msgBundleName = (String) request.getAttribute(msgBundleKey);
      if (msgBundleName == null)
        throw new JspException("Can't find \"" + msgBundleKey + "\" in request scope");
      // The bundle is chosen by the client's request locale, with ResourceBundle's usual fallback
      // to more general locales.
      ResourceBundle nlsMsgs = ResourceBundle.getBundle(msgBundleName, request.getLocale());
      if (nlsMsgs == null)
        throw new JspException("Resource bundle (" + msgBundleName + ", " + request.getLocale()
                               + ") not found");
      String nlsText = nlsMsgs.getString(textNLS);
      if (nlsText == null)
        throw new JspException("Can't find \"" + textNLS + "\" in "
                               + nlsMsgs.getClass().getName());
      setText(nlsText);
    }

    // Build the <title> tag

    StringBuffer sb = new StringBuffer();
    sb.append("<title>");
    sb.append(text);
    sb.append("</title>\n");

    // Print the <title> tag

    try
    {
      JspWriter out = pageContext.getOut();
      out.write(sb.toString());
    }
    catch (IOException e)
    {
      // Only the message of the write failure is carried into the JspException.
      throw new JspException(e.getMessage());
    } // catch IOException

    return EVAL_BODY_INCLUDE;
  } // doEndTag

  /**
   * Replaces the five HTML-special characters with entities, e.g. "a<b&c" becomes "a&lt;b&amp;c";
   * a null argument throws NullPointerException.
   */
  private static String escapeHtml(String s)
  {
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

}
