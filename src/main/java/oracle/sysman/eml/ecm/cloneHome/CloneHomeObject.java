package oracle.sysman.eml.ecm.cloneHome;

import javax.servlet.http.HttpSession;

/**
 * The state of the clone home wizard, kept in the user's session: the home it clones from.
 */
public class CloneHomeObject
{
  private static final String SESSION_KEY = "oracle.sysman.eml.ecm.cloneHome.CloneHomeObject";

  private CloneFromObject m_cloneFrom = new CloneFromObject();

  /** The wizard state of the session, made the first time. */
  public static synchronized CloneHomeObject getHandle(HttpSession session)
  {
    CloneHomeObject handle = (CloneHomeObject)session.getAttribute(SESSION_KEY);
    if (handle == null)
    {
      handle = new CloneHomeObject();
      session.setAttribute(SESSION_KEY, handle);
    }
    return handle;
  }

  /** Forgets the wizard state of the session. */
  public static void cleanup(HttpSession session)
  {
    session.removeAttribute(SESSION_KEY);
  }

  public CloneFromObject getCloneFrom()
  {
    return m_cloneFrom;
  }
}
