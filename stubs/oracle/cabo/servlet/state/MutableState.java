// Stand-in for the UI framework's MutableState: a State whose values can be set.
package oracle.cabo.servlet.state;

public interface MutableState extends State
{
  public void putValue(String key, Object value);
}
