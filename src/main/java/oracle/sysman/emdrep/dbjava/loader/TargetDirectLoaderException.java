package oracle.sysman.emdrep.dbjava.loader;

/**
 * A direct target load failed; the code says at which stage (200 connection, 300 duplicate target,
 * 400 type metadata, 500 credential set, 900 other).
 */
public class TargetDirectLoaderException extends Exception
{
    private int m_code;

    public TargetDirectLoaderException(int code, String message)
    {
        super(message);
        m_code = code;
    }

    public int getErrorCode()
    {
        return m_code;
    }
}
