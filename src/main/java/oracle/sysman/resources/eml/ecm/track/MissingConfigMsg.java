package oracle.sysman.resources.eml.ecm.track;

public class MissingConfigMsg extends java.util.ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
  };
}
