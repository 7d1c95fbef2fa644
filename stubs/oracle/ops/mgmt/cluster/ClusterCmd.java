// Stand-in for the cluster software's remote command runner. A server that commands the other
// machines of a cluster can't be had here: this machine's own node (its host name or localhost)
// runs the commands and takes the copied files itself; any other node is refused as unreachable.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class ClusterCmd
{
	/** Copies the file to the destination (into it, if a folder) on the node. */
	public boolean copyFileToNode(String source, String node, String dest) throws ClusterException
	{
		reach(node);
		File to = new File(dest);
		if (to.isDirectory())
			to = new File(to, new File(source).getName());
		try
		{
			Files.copy(new File(source).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		}
		catch (IOException e)
		{
			throw new ClusterException("Cannot copy " + source + " to " + dest + " on node " + node + ": " + e);
		}
	}

	/** Runs the command on each node, its output going to standard error; true if it exits 0 on every node. */
	public boolean runCmd(String cmd, String[] args, String[] env, String[] nodes) throws ClusterException
	{
		for (int i = 0; i < nodes.length; i++)
			reach(nodes[i]);
		String[] line = new String[1 + (args == null ? 0 : args.length)];
		line[0] = cmd;
		if (args != null)
			System.arraycopy(args, 0, line, 1, args.length);
		boolean ok = true;
		try
		{
			for (int i = 0; i < nodes.length; i++)
			{
				ProcessBuilder pb = new ProcessBuilder(line).redirectErrorStream(true);
				for (int j = 0; env != null && j < env.length; j++)
					pb.environment().put(env[j].substring(0, env[j].indexOf('=')), env[j].substring(env[j].indexOf('=') + 1));
				Process p = pb.start();
				p.getInputStream().transferTo(System.err);
				ok &= p.waitFor() == 0;
			}
		}
		catch (IOException | InterruptedException e)
		{
			throw new ClusterException("Cannot run " + String.join(" ", Arrays.asList(line)) + ": " + e);
		}
		return ok;
	}

	private static void reach(String node) throws ClusterException
	{
		try
		{
			if (node.equalsIgnoreCase("localhost") || node.equalsIgnoreCase(InetAddress.getLocalHost().getHostName()))
				return;
		}
		catch (IOException e)
		{
		}
		throw new ClusterException("Node " + node + " is unreachable");
	}
}
