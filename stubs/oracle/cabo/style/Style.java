// Stand-in for the UI framework's Style: a set of CSS properties.
package oracle.cabo.style;

public interface Style
{
  /** Key of the font families (an ImmutableArray of names) among the parsed properties. */
  public static final String FONT_FAMILIES_KEY = "font-family";

  public String getProperty(String name);

  /** The property parsed: font-family as an ImmutableArray of names, else the text. */
  public Object getParsedProperty(Object key);
}
