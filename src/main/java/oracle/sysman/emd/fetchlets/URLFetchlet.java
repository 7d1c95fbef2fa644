package oracle.sysman.emd.fetchlets;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import oracle.sysman.emSDK.emd.fetchlet.Fetchlet;
import oracle.sysman.emSDK.emd.fetchlet.FetchletException;
import oracle.sysman.emSDK.emd.fetchlet.MissingParameterException;

/**
 * Base of the fetchlets that read a web page: fetches the text at the metric's 'url' property.
 */
public abstract class URLFetchlet implements Fetchlet
{
  protected String getURLContent(Properties metricDef) throws FetchletException
  {
    String url = metricDef.getProperty("url");
    if (url == null)
      throw new MissingParameterException("The url property was not given");
    try
    {
      InputStream in = new URL(url).openStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      for (int n; (n = in.read(buf)) >= 0;)
        out.write(buf, 0, n);
      in.close();
      return out.toString();
    }
    catch (java.io.IOException e)
    {
      throw new FetchletException("Cannot read " + url + ": " + e);
    }
  }
}
