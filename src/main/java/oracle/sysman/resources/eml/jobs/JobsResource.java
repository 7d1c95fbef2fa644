package oracle.sysman.resources.eml.jobs;

public class JobsResource extends java.util.ListResourceBundle
{
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {
  };
}
