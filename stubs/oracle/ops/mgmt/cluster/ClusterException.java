// Stand-in for the cluster software's exception for a failed cluster operation.
package oracle.ops.mgmt.cluster;

public class ClusterException extends Exception
{
	public ClusterException(String message) { super(message); }
}
