package oracle.sysman.emd.fetchlets;

import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.fetchlet.Fetchlet;
import oracle.sysman.emSDK.emd.fetchlet.FetchletException;
import oracle.sysman.emSDK.emd.fetchlet.MissingParameterException;

/**
 * Reads metrics that programs write to a log (lines of &lt;EMMETRIC=..&gt;&lt;VALUE=..&gt;...):
 * one LogReaderThread a log file follows it; each collection returns its latest rows.
 * Properties: 'LRFDir', the folder of the logs, and 'logFile', the log in it.
 */
public class LogReadFetchlet implements Fetchlet
{
    // log file name -> the reader that follows it
    private static Hashtable s_readers = new Hashtable();

    public MetricResult getMetric(Properties metricDef) throws FetchletException
    {
        String dir = metricDef.getProperty("LRFDir");
        String log = metricDef.getProperty("logFile");
        if (dir == null || log == null)
            throw new MissingParameterException("The LRFDir and logFile properties must be given");
        String file = new File(dir, log).getPath();
        LogReaderThread reader;
        synchronized (s_readers)
        {
            reader = (LogReaderThread)s_readers.get(file);
            if (reader == null || reader.isKilled() || reader.isOld())
            {
                if (reader != null)
                    reader.kill();
                reader = new LogReaderThread(dir, file);
                addThreadKey(reader, file);
            }
        }
        return reader.getMetricInfo();
    }

    /** Registers the reader under a log's name (again after it switched to a new log). */
    static void addThreadKey(LogReaderThread reader, String logFileName)
    {
        s_readers.put(logFileName, reader);
    }
}
