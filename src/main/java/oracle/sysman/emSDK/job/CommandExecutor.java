package oracle.sysman.emSDK.job;

import java.util.HashMap;

/**
 * A job step's command. The job worker creates it by class name and calls executeCommand once
 * per step; the values of paramMap are a String (scalar) or a String[] (vector).
 * Returns at least {status, status code}.
 */
public interface CommandExecutor
{
	public int[] executeCommand(String cmdName, HashMap paramMap, CommandManager cm);
}
