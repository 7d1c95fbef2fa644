package oracle.sysman.eml.ecm.snap;

/**
 * Signals an invalid state.
 */
public class InvalidStateException extends Exception
{
   /**
    * Builds an InvalidStateException with specific message.
    *
    * @param   message      the detail message
    */
   public InvalidStateException(String message)
   {
      // Checked, so callers such as Column.getLength users must handle it; DataRows rethrows it
      // unchecked.
      super(message);
   }
}
