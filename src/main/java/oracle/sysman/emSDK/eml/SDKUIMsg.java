package oracle.sysman.emSDK.eml;

public class SDKUIMsg extends java.util.ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
  };
}
