package oracle.sysman.emdrep.dbjava.sqleval;

/**
 * A metric's input could not be processed.
 */
public class MetricProcessingException extends Exception
{
    public MetricProcessingException(String message, String metricName, Throwable cause)
    {
        super(metricName + ": " + message, cause);
    }
}
