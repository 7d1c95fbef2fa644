package oracle.sysman.emSDK.nav;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

/**
 * Link is a logical grouping of its name, its corresponding text and its destination. It is further extended
 * by specifying the image (which shall be displayed along with the text on the UI), the short description 
 * that is viewed by the tool users etc.
 *
 */
public class Link implements Cloneable
{
  /**
   * Every string attribute (name, text, destination, selected, rendered, and so on) lives in this
   * table. Hashtable rejects null keys and values, so setProperty with null throws
   * NullPointerException.
   */
  private Hashtable theData = new Hashtable(7);
  private Locale    locale;
  private CSSStyle  style;

  // A static hashtable for storing a list of resource bundles per user locale
  private static Hashtable s_bundletable = new Hashtable();

  /**
   * Get the name of the link. Each link should have a unique name, so that it can be identified
   * without ambiguity.
   *
   * @return   The name of the link
   */
  public String getName() { return getProperty("name"); }

  /**
   * Set the name of the link
   *
   * @param name Set the name of the link
   */
  public void setName(String name) { setProperty("name", name); }

  /**
   * Set locale for the user to view the text
   *
   * @param locale The locale of the user.
   */
  public void setLocale(Locale locale) { this.locale = locale; }

  /**
   * Get the text for the link. If no text is set, it is looked up
   * in the resource bundle by its key.
   *
   * @return  The text for identifying the link.
   */
  public String getText()
  {
    // An explicit text always wins over a bundle lookup. Without bundleClass and textKey, the text
    // is null.
    String text = getProperty("text");
    if (text == null)
    {
      String bundleName = getProperty("bundleClass");
      String key = getProperty("textKey");
      if (bundleName != null && key != null)
      {
        Locale locale = (this.locale != null) ? this.locale : Locale.getDefault();
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale);
        // Bundles are cached by name and locale but never read back from this table; each call
        // loads the bundle again through ResourceBundle.
        s_bundletable.put(bundleName + "_" + locale, bundle);
        text = bundle.getString(key);
      }
    }
    return text;
  }

  /**
   * Set the text for identifying the link. This text should be translatable for locale specific UI.
   *
   * @param text Set the text for identifying the link.
   */
  public void setText(String text) { setProperty("text", text); }

  /**
   * Get the destination to which the link points to. Throughout the superconsole, the destination
   * should be URL (which may either belong to the "same-tier" or "other-tier").
   * Example for another tier - "http://www.foo.example/bar"<BR>
   * Example for same tier - "getAlerts.jsp"
   *
   * @return  The destination to which the link points to.
   */
  public String getDestination() { return getProperty("destination"); }

  /**
   * Set the destination to which the link points to.
   *
   * @param dest The destination to which the link points to.
   */
  public void setDestination(String dest) { setProperty("destination", dest); }

  /**
   * Get the image location
   *
   * @return  The "virtual" location of the image. It is "virtual" since the
   *        actual location may be different on the host machine.
   */
  public String getImage() { return getProperty("image"); }

  /**
   * Set to the image location for displaying on UI
   *
   * @param image The image location
   */
  public void setImage(String image) { setProperty("image", image); }

  /**
   * Get short description. This description is used for providing tooltips and can
   * be used for customization.
   *
   * @return  The short description
   */
  public String getShortDesc() { return getProperty("shortDesc"); }

  /**
   * Set short description
   *
   * @param desc The short description
   */
  public void setShortDesc(String desc) { setProperty("shortDesc", desc); }

  /**
   * Check for selected
   *
   * @return  True if the link is selected or false
   */
  public boolean isSelected()
  {
    // Absent or any value other than "true" (case-insensitive) means not selected.
    return "true".equalsIgnoreCase(getProperty("selected"));
  }

  /**
   * Select or deselect a link
   * @param selected True to select the link, false to deselect
   */
  public void setSelected(boolean selected)
  {
    if (selected)
      setProperty("selected", "true");
    else
      setProperty("selected", "false");
  }

  /**
   * Check if the link can be displayed
   *
   * @return  True if the link should be rendered
   */
  public boolean isRendered()
  {
    // Absent means rendered; only an explicit value other than "true" hides the link.
    String s = getProperty("rendered");
    return ((s == null) || "true".equalsIgnoreCase(s));
  }

  /**
   * Set if the link can be displayed
   * @param rendered True to display, false otherwise
   */
  public void setRendered(boolean rendered)
  {
    if (rendered)
      setProperty("rendered", "true");
    else
      setProperty("rendered", "false");
  }

  /**
   * Get the inline style
   *
   * @return  The inline style
   */
  public CSSStyle getInlineStyle() { return style; }

  /**
   * Set the inline style
   *
   * @param style The inline style
   */
  public void setInlineStyle(CSSStyle style) { this.style = style; }

  /**
   * Get the value for a key in the list of properties
   *
   * @param key The key
   * @return The value for the key
   */
  public String getProperty(String key) { return (String)theData.get(key); }

  /**
   * Set a key/value pair in the list of properties
   *
   * @param key   The key
   * @param value The value
   */
  public void setProperty(String key, String value) { theData.put(key, value); }

  public String removeProperty(String key) { return (String)theData.remove(key); }

  /**
   * Translate itself to type DataObject that cane be displayed on the UI
   * using any of the adapters in the cabo package
   *
   * @return  The DataObject that holds the link and its properties
   */
  public DataObject toDataObject()
  {
    DictionaryData dd = null;

    String rendered = (String)theData.get("rendered");
    if (rendered != null)
    {
      // Clones before storing a Boolean so the link's own table keeps string values, which
      // getProperty casts to String.
      Hashtable data = (Hashtable) theData.clone();
      data.put("rendered", Boolean.valueOf(rendered));
      dd = new DictionaryData(data);
    }
    else
      dd = new DictionaryData(theData);

    // Puts the resolved text, possibly from a bundle, into the data object.
    dd.put("text", getText());
    return dd;
  }

  /**
   * @return A string that can be loaded into a status line or a message area
   */
  public String toString()
  {
    StringBuffer sbuf = new StringBuffer(100);
    Class cls = getClass();
    // The exact Link class prints as "Link"; subclasses print their full class name.
    if (cls.equals(Link.class))
      sbuf.append("Link");
    else
      sbuf.append(cls.getName());

    sbuf.append("[name="); sbuf.append(getProperty("name"));
    sbuf.append(",text="); sbuf.append(getText());
    sbuf.append(",destination="); sbuf.append(getProperty("destination"));
    sbuf.append(",image="); sbuf.append(getProperty("image"));
    sbuf.append(",selected="); sbuf.append(getProperty("selected"));
    sbuf.append(",rendered="); sbuf.append(getProperty("rendered"));

    for (Enumeration e = theData.keys(); e.hasMoreElements(); )
    {
      String key = (String)e.nextElement();
      if (!key.equalsIgnoreCase("name") &&
          !key.equalsIgnoreCase("text") &&
          !key.equalsIgnoreCase("destination") &&
          !key.equalsIgnoreCase("image"))
      {
        String val = (String)theData.get(key);
        sbuf.append(",");
        sbuf.append(key);
        sbuf.append("=");
        sbuf.append(val);
      }
    }
    sbuf.append("]");
    return sbuf.toString();
  }

  /**
   * Return clone of Link
   *
   * @return Object
   */
  public Object clone()
  {
    Link linkClone = null;
    try {
      linkClone = (Link)super.clone();
    }
    catch (CloneNotSupportedException ex) { }
    // Gives the clone its own property table, so renaming a clone, as getIntegratedNavigatorPath
    // does, does not change the original. Locale and style are shared.
    linkClone.theData = (Hashtable)theData.clone();
    return linkClone;
  }

}
