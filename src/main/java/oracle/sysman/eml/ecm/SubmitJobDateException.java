package oracle.sysman.eml.ecm;

/**
 * Thrown when a job is scheduled with no valid start date.
 */
public class SubmitJobDateException extends Exception
{
  public SubmitJobDateException()
  {
    super("No valid start date for the job.");
  }
}
