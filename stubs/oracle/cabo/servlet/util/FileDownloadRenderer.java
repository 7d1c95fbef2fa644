// Stand-in for the UI framework's FileDownloadRenderer: sends the text of a reader as the
// response, as an attachment when a file name is given.
package oracle.cabo.servlet.util;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.PageRenderer;

public class FileDownloadRenderer implements PageRenderer
{
  private final String _fileName;
  private final Reader _in;
  private final String _mimeType;

  public FileDownloadRenderer(String fileName, Reader in, String mimeType)
  {
    _fileName = fileName;
    _in = in;
    _mimeType = mimeType;
  }

  public void renderPage(BajaContext context, Page page) throws IOException, ServletException
  {
    HttpServletResponse response = context.getServletResponse();
    response.setContentType(_mimeType);
    if (_fileName != null)
      response.setHeader("Content-Disposition", "attachment; filename=\"" + _fileName + "\"");
    Writer out = response.getWriter();
    try
    {
      char[] buf = new char[8192];
      for (int n; (n = _in.read(buf)) > 0; )
        out.write(buf, 0, n);
    }
    finally
    {
      _in.close();
    }
    out.flush();
  }
}
