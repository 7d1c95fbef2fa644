// Stand-in for the cluster software's exception for cluster information it can't give.
package oracle.ops.mgmt.cluster;

public class ClusterInfoException extends Exception
{
	public ClusterInfoException() { }
	public ClusterInfoException(String message) { super(message); }
}
