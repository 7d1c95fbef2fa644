// Stand-in for the UI framework's StyleMap: the named styles of a look and feel.
package oracle.cabo.style;

public interface StyleMap
{
  public Style getStyleByName(Object styleContext, String name);
}
