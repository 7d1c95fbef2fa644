/*
 * Registers one page, "logDownloadPage", that streams a file on disk to the client. The file path,
 * MIME type and charset are read from BajaContext properties each time a renderer is requested.
 * Any MIME type starting with "text/xml" gets FileDownloadRendererXMLLogs, which deletes the file
 * once rendering succeeds. Other types get a plain FileDownloadRenderer, and the file stays on
 * disk.
 */
package oracle.sysman.emSDK.chart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.servlet.ServletException;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.PageDescription;
import oracle.cabo.servlet.PageRenderer;
import oracle.cabo.servlet.event.EventHandler;
import oracle.cabo.servlet.util.FileDownloadRenderer;
import oracle.cabo.servlet.xml.UIXPageBroker;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * EmChartPageBroker
 *
 * Used to set up special page to handle blank page downloads for XML logs
 */

public class EmChartPageBroker extends UIXPageBroker
{

  /** Constructor which registers page descriptions. */
  public EmChartPageBroker()
  {
    registerPageDescription("logDownloadPage", new MsgPageDescription());
  }

  public class MsgPageDescription implements PageDescription
  {
    /**
     * This page has no event handling.
     */
    public EventHandler getEventHandler(BajaContext bCtx)
    {
      return null;
    }

    public PageRenderer getPageRenderer(BajaContext bCtx)
    {
      // If the path or charset is null, or the MIME type is null, the code below throws and the
      // catch block handles it, so the method returns null.
      String strFile
          = (String) bCtx.getProperty("logViewerMsg_LogPath",
                                      "logViewerMsg_LogPath");

      String mime
          = (String) bCtx.getProperty("logDownload_mime",
                                      "logDownload_mime");

      String encoding
          = (String) bCtx.getProperty("logDownload_charset",
                                      "logDownload_charset");

      InputStreamReader isr = null;
      try
      {
        isr = new InputStreamReader(new FileInputStream(strFile), encoding);
        // Only the prefix is compared, so "text/xml; charset=UTF-8" takes the deleting XML branch,
        // while "text/plain" falls through to the plain renderer.
        if (mime.startsWith("text/xml"))
        {
          return new FileDownloadRendererXMLLogs(EmChartPageBroker.this, strFile, isr, mime);
        }
        return new FileDownloadRenderer(null, isr, mime);
      }
      catch (Exception ex)
      {
        if (s_log.isEnabledFor(Priority.DEBUG))
          s_log.error("Error creating file download renderer: " + ex.getMessage());
      }

      // This line is reached only when opening the file or building a renderer has failed; the
      // caller then gets no renderer.
      return null;
    }

    public Object getProperty(String propertyName, Object propertyValue)
    {
      return null;
    }

  }

  public static class FileDownloadRendererXMLLogs extends FileDownloadRenderer
  {
          public FileDownloadRendererXMLLogs(EmChartPageBroker broker, String strFile, InputStreamReader isr, String mime)
          {
                  super(null, isr, mime);
                  m_strFile = strFile;
                  this.broker = broker;
          }

          public void renderPage(BajaContext bCtx, Page datamodel)
                  throws IOException, ServletException
          {
                  // The flag becomes true only after super.renderPage returns normally, so the
                  // finally block removes the file only after a complete download.
                  boolean rendered = false;
                  try
                  {
                          // Rendering failures are logged and rethrown to the caller.
                          super.renderPage(bCtx, datamodel);
                          rendered = true;
                  }
                  catch (Exception ame)
                  {
                    s_log.error("Error rendering file download renderer: " + ame.getMessage());
                    if (ame instanceof IOException)
                      throw (IOException) ame;
                    if (ame instanceof ServletException)
                      throw (ServletException) ame;
                    throw (RuntimeException) ame;
                  }
                  finally
                  {
                          // Delete the file that was just being downloaded.
                          File file = new File(m_strFile);
                          // The file is deleted only when rendering succeeded.
                          if (rendered)
                            file.delete();
                  }
          }

          /**
           * The path is kept because the renderer itself holds only the reader, and the finally
           * block in renderPage needs the path to delete the file.
           */
          String m_strFile;
          private final EmChartPageBroker broker;

  }

  private static final Category s_log =
      Category.getInstance(EmChartPageBroker.class);
  
}
