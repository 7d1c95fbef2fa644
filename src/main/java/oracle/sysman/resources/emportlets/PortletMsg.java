package oracle.sysman.resources.emportlets;

public class PortletMsg extends java.util.ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
  };
}
