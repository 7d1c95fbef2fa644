package oracle.sysman.resources;

public class MntrResourceBundle extends java.util.ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
  };
}
