package oracle.sysman.eml.ecm.patch;

/**
 * Thrown when a patch is added to the patch cache a second time.
 */
public class PatchCacheUniquenessException extends Exception
{
  public PatchCacheUniquenessException()
  {
    super("The patch is in the patch cache already.");
  }

  public PatchCacheUniquenessException(String message)
  {
    super(message);
  }
}
