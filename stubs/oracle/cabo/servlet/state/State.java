// Stand-in for the UI framework's State: values kept for a page across requests.
package oracle.cabo.servlet.state;

public interface State
{
  public boolean isExpired();

  public Object getValue(String key);
}
