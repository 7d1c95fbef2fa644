package oracle.sysman.emd;

/**
 * Names shared by the agent's administration pages.
 */
public interface Constants
{
}
