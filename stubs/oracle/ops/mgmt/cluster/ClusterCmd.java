// Stand-in for the cluster software's remote command runner. The cluster software (and its
// nodes) can't be had here: every operation fails with the ClusterException its callers catch.
package oracle.ops.mgmt.cluster;

public class ClusterCmd
{
	public boolean copyFileToNode(String source, String dest, String node) throws ClusterException
	{
		throw new ClusterException("No cluster software: cannot copy " + source + " to node " + node);
	}

	public boolean runCmd(String cmd, String[] args, String[] env, String[] nodes) throws ClusterException
	{
		throw new ClusterException("No cluster software: cannot run " + cmd + " on the cluster nodes");
	}
}
