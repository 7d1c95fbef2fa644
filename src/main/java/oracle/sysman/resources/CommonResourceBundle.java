package oracle.sysman.resources;

public class CommonResourceBundle extends java.util.ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
  };
}
