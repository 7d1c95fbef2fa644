package oracle.sysman.eml.mntr;

/**
 * The constants the monitoring pages share by implementing it; they hold none of their own yet.
 */
public interface Constants
{
}
