// Stand-in for the portal's provider framework: the performance monitor handed to portlet instances; it measures nothing.
package oracle.portal.provider.v2.monitor;

public class PerfMonitor
{
}
