package oracle.sysman.resources;

public class HostResourceBundle extends java.util.ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
  };
}
