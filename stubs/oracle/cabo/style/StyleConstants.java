// Stand-in for the UI framework's StyleConstants: where rendering finds the StyleMap.
package oracle.cabo.style;

public interface StyleConstants
{
  public static final String STYLE_NAMESPACE = "http://xmlns.oracle.com/uix/style";
  public static final String STYLE_MAP_PROPERTY = "styleMap";
}
