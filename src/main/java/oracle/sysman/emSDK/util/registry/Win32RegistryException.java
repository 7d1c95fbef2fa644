package oracle.sysman.emSDK.util.registry;

/**
 * Instances of this represent errors that come from the Win32 Registry
 */
public class Win32RegistryException extends Exception
{
    /**
     * Carries the registry error text as the exception message.
     */
    public Win32RegistryException(String msg)
    {
    	 super(msg);
    }
}
