package oracle.sysman.emSDK.chart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 *
 * Creates the <code>EmChartWorkElement</Code> Element which saves a chart image or
 * a chart description to a file in the cache directory.
 *
 *
 */
class EmChartWorkElement
{

  /**
   * Creates a work element that writes chart image data to the cache.
   *
   * @param manager object to handle cache management.
   * @param httpSession the session
   * @param key unique key name
   * @param imageData stream containing image data.
   * @param format file format extension of the image.
   */
  protected EmChartWorkElement(
    EmChartCacheManager manager,
    HttpSession httpSession,
    String key,
    ByteArrayOutputStream imageData,
    String format)
  {
    this._manager = manager;
    this._key = key;
    this._chartImage = imageData;
    this._session = httpSession;
    this._format = format;
  }
  /**
   * Creates a work element that writes a chart description to the cache.
   *
   * @param manager object to handle cache management.
   * @param httpSession the session
   * @param key unique key name
   * @param chartBean description used to describe chart to be written to disk
   * @param chart chart object used to render the description data.
   */
  protected EmChartWorkElement(
    EmChartCacheManager manager,
    HttpSession httpSession,
    String key,
    EmChartBean chartBean,
    EMChart chart)
  {
    this._manager = manager;
    this._key = key;
    this._chartBean = chartBean;
    this._chart = chart;
    this._session = httpSession;
  }

  protected void doWork() throws Exception
  {
    try
    {
      // An image element is recognized by its image data being non-null; otherwise it is treated
      // as a description and written to "_desc.xml".
      if (_chartImage != null)
      {
        // it's an image
        FileOutputStream imageStream =
          new FileOutputStream(this._manager.getCacheChartFilename(_key,_format));

        // If write throws, the stream is not closed here; the exception is logged and rethrown.
        imageStream.write(_chartImage.toByteArray());
        imageStream.flush();
        imageStream.close();
      }
      else
      {
        // it's a chart
        if ( _chartBean != null )
        {
          FileOutputStream chartStream =
            new FileOutputStream(this._manager.getCacheChartFilename(_key,"_desc.xml"));

          _chartBean.getDetailedChartDescription(_chart, chartStream);

          chartStream.flush();
          chartStream.close();
        }
      }
    }
    catch (Exception e)
    {
      s_log.error("EmChartWorkElement.doWork: " + this._key + "\nEXCEPTION: " + e.toString(), e);
      throw e;
    }
    finally
    {
      // References are dropped after every attempt, success or failure, so a second doWork call
      // writes nothing.
      _chartImage = null;
      _chartBean  = null;
      _chart      = null;
    }
  }

  protected void cleanUp() throws Exception
  {
    try
    {
      String cachefile = null;
      // The file to delete is chosen from _format, which only the image constructor sets, so it
      // matches the name doWork used for that element.
      if ( this._format != null )
        cachefile = this._manager.getCacheChartFilename(_key,_format);
      else
        cachefile = this._manager.getCacheChartFilename(_key,"_desc.xml");

      File cacheToDelete = new File(cachefile);
      // The result of delete() is ignored; a file that was never written is not an error.
      cacheToDelete.delete();
    }
    catch (Exception e)
    {
      s_log.error("EmChartWorkElement.cleanUp: " + this._key + "\nEXCEPTION: " + e.toString(), e);
      throw e;
    }
  }
  
  protected EmChartCacheManager _manager;
  protected String              _key;
  protected ByteArrayOutputStream _chartImage;
  protected HttpSession _session;
  protected EmChartBean _chartBean;
  protected EMChart _chart;

  protected String _format;
  
  /**
   * The logger is named after this class.
   */
  private static final Category s_log =
    Category.getInstance(EmChartWorkElement.class);
}
