package oracle.sysman.emSDK.util.ias;

/**
 * The refresh flag of the request that the current thread is serving (null
 * when the request set none).
 */
public class RequestRefreshFlag
{
  private static final RequestRefreshFlag s_instance = new RequestRefreshFlag();

  private ThreadLocal m_flag = new ThreadLocal();

  private RequestRefreshFlag()
  {
  }

  public static RequestRefreshFlag getInstance()
  {
    return s_instance;
  }

  public void setRefreshFlag(Boolean flag)
  {
    m_flag.set(flag);
  }

  public Boolean getRefreshProperty()
  {
    return (Boolean)m_flag.get();
  }
}
