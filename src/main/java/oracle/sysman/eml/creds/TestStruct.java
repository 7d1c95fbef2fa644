package oracle.sysman.eml.creds;

/**
 * One credential test of the preferred-credentials page: the target to test
 * and the way; run() tries the credentials and gives the message to show.
 */
public abstract class TestStruct
{
  protected String testType;
  protected String testTarget;
  protected String mode;

  public TestStruct(String testType, String testTarget, String mode)
  {
    this.testType = testType;
    this.testTarget = testTarget;
    this.mode = mode;
  }

  /**
   * Tries the credentials; returns null when they are good, else the error.
   */
  public abstract String run(String[] creds);
}
