package oracle.sysman.emdrep.ping;

/**
 * The command could not be run or its output could not be read.
 */
public class ProcessExecutionException extends Exception
{
    public ProcessExecutionException(String message)
    {
        super(message);
    }
}
