package oracle.sysman.emdrep.ping;

/**
 * The command ran longer than the timeout it was given.
 */
public class ProcessTimeoutException extends Exception
{
    public ProcessTimeoutException()
    {
        super("Process timed out");
    }
}
