/*
 * Reads one environment variable by running the platform's listing command as a child process and
 * scanning its NAME=value output. getEnvironmentVariable picks env or cmd /c set, drains the
 * child's output and error streams on two OutputReader threads, then hands the captured bytes to
 * getProperty, which returns the first matching value. An I/O failure or an interruption yields
 * null rather than an exception.
 */
package oracle.sysman.emSDK.conf;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class GetEnv
{
	private static String ENV_CMD_UNIX = "env";
	private static String ENV_CMD_WINDOWS = "set";
	private static String CMD = "cmd";
	private static String CMD_OPTION = "/c";
	
	public static void main(String[] args)
	{
		String property = null;
		// With no argument, PATH is looked up.
		if (args != null && args.length > 0)
		{
			property = args[0];
		}
		else
		{
			property = "PATH";
		}
		
		String value = getEnvironmentVariable(property);
		System.out.println(property + ":" + value);
	}
	
	public static String getEnvironmentVariable(String property)
	{
		if (property == null || property.length() <= 0)
		{
			return null;
		}
		
		Process p = null;
		OutputReader o = null;
		BufferedReader br = null;

		ArrayList cmd = new ArrayList();

		boolean isWindows = false;

		// 912 is the Windows platform id
		if (Platform.getCurPlatform() == 912)
		{
			isWindows = true;
			cmd.add(CMD);
			cmd.add(CMD_OPTION);		
			cmd.add(ENV_CMD_WINDOWS);
		}
		else
		{
			cmd.add(ENV_CMD_UNIX);
		}

		String command[] = new String[cmd.size()];
		cmd.toArray(command);
		p = null;
		o = null;

		try
		{
			p = Runtime.getRuntime().exec(command);
			// The child reads no input, so its stdin is closed straight away.
			p.getOutputStream().close();

			o = new OutputReader(p.getInputStream());
			// The error stream is drained too, though its bytes are discarded, so a full error
			// pipe does not stall the child.
			OutputReader e = new OutputReader(p.getErrorStream());
			o.start();
			e.start();

			// Joining both readers after waitFor ensures every output byte is in the buffer before
			// it is parsed.
			p.waitFor();
			o.join();
			e.join();
		}
		catch (IOException ioe)
		{
			return (null);
		}
		catch (InterruptedException ie)
		{
			return (null);
		}
		finally
		{
			if (p != null)
			{
				p.destroy();
			}
		}

		if (o == null)
		{
			return (null);
		}

		br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(o.getOutputBytes())));

		String value = getProperty(br, property, isWindows);
		try { br.close(); } catch (IOException e) {}
	
		return value;
	}
	
	static String getProperty(BufferedReader br, String property)
	{
		return (getProperty(br, property, false));
	}
	
	static String getProperty(BufferedReader br, String property, boolean isWindows)
	{
		String value = null;
		String line = null;
		
		if (isWindows == true)
		{
			// Windows variable names ignore case, so the name and a copy of each line used for
			// matching are upper-cased. The returned value keeps its original case.
			property = property.toUpperCase();
		}
		
		if (br == null || property == null)
		{
			return (null);
		}
		
		try
		{
			// The first line whose name part matches wins, and the value is everything after its
			// first '=': for PATH, the line PATH=/usr/bin:/bin gives /usr/bin:/bin. A variable
			// absent from the output yields null.
			while ((line = br.readLine()) != null)
			{
				String key = line;
				if (isWindows == true)
					key = line.toUpperCase();
				if (line.indexOf("=") != -1)
				{
					if (key.startsWith(property + "="))
					{
						int idx = line.indexOf("=");
						if (idx < line.length())
						{
							value = line.substring(idx + 1, line.length());
						}
						break;
					}
				}
			}
		
			return value;
		}
		catch (IOException e)
		{
			return (null);
		}		
	}
}
