package oracle.sysman.resources.health;

public class HealthResourceBundle extends java.util.ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
  };
}
