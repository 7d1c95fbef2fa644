/*
 * Represents a chart target whose metrics are fetched over HTTP through an EMDClient. Shared
 * instances live in a static table keyed by name, type and host. getTarget reuses or creates one
 * and raises its reference count. dropTarget lowers the count and, at zero, marks the target
 * disconnected and removes it from the table. getMetric connects on demand before each query.
 */
package oracle.sysman.emSDK.chart;

import java.util.Hashtable;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.rt.MetricCollectorTarget;

import org.apache.log4j.Category;

public class EMDChartTarget
        extends ChartTarget
{
    private static final Category s_log = Category.getInstance(EMDChartTarget.class);

    public EMDChartTarget(String name, String type, String emdUrl, boolean fullUrl)
    {
        super(name, type);

        if (!fullUrl)
        {
            setEMDHost(emdUrl);
            emdUrl = CLIENT_TRANSPORT + emdUrl + EMD_ENTRYPOINT;
        }
        if (s_log.isDebugEnabled())
        {
            s_log.debug("EMDChartTarget.<init>: emdUrl = " + emdUrl);
        }
        setEMDUrl(emdUrl);
        setConnected(false);
    }

    /**
     * No URL or host is set here, so m_emdUrl stays null until setEMDUrl is called.
     */
    public EMDChartTarget(MetricCollectorTarget metricCollectorTarget)
    {
        super(metricCollectorTarget.getTargetName(), metricCollectorTarget.getTargetType());
        m_metricCollectorTarget = metricCollectorTarget;
        setConnected(false);
    }

    public void setEMDUrl(String emdUrl)
    {
        m_emdUrl = emdUrl;
    }

    public String getEMDUrl()
    {
        return m_emdUrl;
    }

    public void setEMDHost(String emdHost)
    {
        m_emdHost = emdHost;
    }

    public String getEMDHost()
    {
        return m_emdHost;
    }


    public synchronized void getConnection()
            throws CommException
    { // already connected
        // The client is reused only when the flag and the client are both set. Otherwise a new
        // client is created from the current URL.
        if (isConnected() && m_remoteClient != null)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("EMChartTarget.getConnection: already connected...");
            }
            return;
        }
        m_remoteClient = EMDClient.createRemoteEMDClient(m_emdUrl);
        setConnected(true);
    }


    public synchronized void dropConnection()
    {
        // Only the flag is cleared. Because the flag is then false, the next getConnection
        // replaces the old client.
        setConnected(false);
    }

    private synchronized void incrReferenceCount()
    {
        ++m_referenceCount;
    }

    private synchronized void decrReferenceCount()
    {
        --m_referenceCount;
    }

    public synchronized int getReferenceCount()
    {
        return m_referenceCount;
    }

    public String getKey()
    {
        // This equals the key getTarget stores under, since getTarget always constructs with
        // fullUrl false, which sets the host.
        return getName() + getType() + getEMDHost();
    }

    public static EMDChartTarget getTarget(String name, String type, String host)
    {
        EMDChartTarget target = null;

        if (m_targets == null)
            m_targets = new Hashtable();

        synchronized (m_targets)
        {

            if (m_targets != null)
            {
                target = (EMDChartTarget) m_targets.get(name + type + host);
            }

            if (target == null)
            {
                target = new EMDChartTarget(name, type, host, false);
                m_targets.put(name + type + host, target);
            }
        }

        // The count is raised after the table lock is released, under the target's own monitor.
        target.incrReferenceCount();

        return target;
    }

    public static void dropTarget(EMDChartTarget target)
    {
        synchronized (target)
        {
            target.decrReferenceCount();

            // At zero the entry is removed, so a later getTarget with the same name, type and host
            // builds a fresh instance with a count of one.
            if (target.getReferenceCount() == 0)
            {
                target.dropConnection();
                m_targets.remove(target.getKey());
            }
        }
    }

    public MetricResult getMetric(MetricQuery queryToSend)
            throws MetricGetException,
                   NoSuchMetricException,
                   CommException,
                   NoSuchTargetException

    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("EMDChartTarget.getMetric: " + queryToSend);
        }

        getConnection();

        return m_remoteClient.getMetric(queryToSend, false);
    }

    public MetricCollectorTarget getMetricCollectorTarget()
    {
        return m_metricCollectorTarget;
    }

    public String toString()
    {
        return "EMDChartTarget[" + getName() + ", " + getType() + "]";
    }

    private String m_emdUrl;
    private String m_emdHost;
    private static Hashtable m_targets;
    private EMDClient m_remoteClient;
    private int m_referenceCount;
    private MetricCollectorTarget m_metricCollectorTarget;

    public static final String CLIENT_TRANSPORT = "http://";
    public static final String EMD_ENTRYPOINT = "/emd/main/";
}
