package oracle.sysman.emSDK.page.msg;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Carries InterPageMessages from one page to the next: appendToURL keeps
 * the message in the user's session and adds its id to the URL; the page
 * that URL leads to finds it with peekMessage.
 */
public class MessageManager
{
  /** Name of the URL parameter that holds the message id. */
  public static final String MESSAGE_ID_PARAM = "emMsgId";

  private static final String SESSION_ATTR = MessageManager.class.getName();

  private HashMap m_messages = new HashMap();
  private long m_nextId = 1;

  private MessageManager()
  {
  }

  /**
   * The message manager of the request's session.
   */
  public static MessageManager getInstance(HttpServletRequest request)
  {
    HttpSession session = request.getSession(true);
    synchronized (session)
    {
      MessageManager mgr = (MessageManager)session.getAttribute(SESSION_ATTR);
      if (mgr == null)
      {
        mgr = new MessageManager();
        session.setAttribute(SESSION_ATTR, mgr);
      }
      return mgr;
    }
  }

  /**
   * Keeps the message and returns the URL with the message id added.
   */
  public synchronized String appendToURL(String url, InterPageMessage message)
  {
    message.setID(String.valueOf(m_nextId++));
    message.lastAccessedTime = System.currentTimeMillis();
    m_messages.put(message.getID(), message);
    return url + ((url.indexOf('?') >= 0) ? "&" : "?") + MESSAGE_ID_PARAM + "=" + message.getID();
  }

  /**
   * The message whose id the request carries (it stays kept), or null.
   */
  public static InterPageMessage peekMessage(HttpServletRequest request)
  {
    String id = request.getParameter(MESSAGE_ID_PARAM);
    if (id == null)
      return null;
    MessageManager mgr = getInstance(request);
    synchronized (mgr)
    {
      InterPageMessage message = (InterPageMessage)mgr.m_messages.get(id);
      if (message != null)
        message.lastAccessedTime = System.currentTimeMillis();
      return message;
    }
  }
}
