package oracle.sysman.resources.beacon;

public class BeaconResourceBundle extends java.util.ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
  };
}
