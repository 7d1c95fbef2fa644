package oracle.sysman.emSDK.job;

/**
 * Marks a command whose step may run for a long time (file transfers, mail, repository SQL).
 */
public interface LongRunningCommand
{
}
