/*
 * Command-line tool that connects to a remote agent at the URL in argv[0] and loads the metadata
 * of one target, given by type (argv[1]) and name (argv[2]). For each metric in that metadata it
 * prints the metric's definition as indented XML, then queries and prints that metric's current
 * value. A failure to fetch one metric's value is reported on stderr, and the loop moves on to the
 * next metric.
 */
package oracle.sysman.emSDK.emd.comm.test;

import java.util.Vector;

import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlPrintable;

/**
  * Prints all metrics of a target together with their current values.
  *
  * usage : java oracle.sysman.emSDK.emd.comm.test.PrintAllMetrics <url> <target-type> <target-name>
  **/
public class PrintAllMetrics
{
  public static void main(String [] argv)
    throws Exception
  {
    final String url = argv[0];
    final String targetType = argv[1];
    final String targetDesc = argv[2];


    // Create the EMD client
    final EMDClient emdClient = EMDClient.createRemoteEMDClient(url);


    final TargetMetadata targetMetadata = emdClient.getTargetMetadata(targetType, targetDesc);

    final Vector metricsVector = targetMetadata.getMetrics();
    // A null metrics vector is treated as zero metrics, so the count prints as 0 and the loop body
    // never runs.
    final int len = (metricsVector != null) ? metricsVector.size() : 0;

    System.out.println("# of metrics : " + len);

    for (int ii=0; ii<len; ii++)
    {
      final Metric met = (Metric)metricsVector.elementAt(ii);

      // print out the metric nicely indented in XML format
      printXml(met);


      // fetch individual metrics
      final String metricName = met.getMetricId();
      final MetricQuery query = new MetricQuery(targetType, targetDesc, metricName);

      System.out.println("Value for metric  : " + metricName);

      // Each metric's fetch has its own try block, so an unknown target or a failed metric fetch
      // only skips that metric's value.
      try
      {
        // Passes false for the force-fetch flag.
        final MetricResult result = emdClient.getMetric(query, false);

        // Print the values indented in xml format
        printXml(result);
      } catch (MetricGetException mge)
      {
        System.err.println(mge.getMessage());
        mge.printStackTrace();
      }
      catch (NoSuchTargetException nste)
      {
        System.err.println(nste.getMessage());
        nste.printStackTrace();
      }
    }
  }

  /**
   * Builds a new writer over System.out on each call and flushes it, so the XML is written out
   * before the next println text.
   */
  private static void printXml(XmlPrintable p) throws Exception
  {
    final XmlPrintWriter xmlWriter = new XmlPrintWriter(System.out);

    xmlWriter.printXml(p);
    xmlWriter.flush();
  }
}
