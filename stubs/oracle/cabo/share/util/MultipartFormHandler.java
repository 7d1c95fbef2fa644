// Stand-in for the UI framework's MultipartFormHandler: reads a multipart/form-data request
// (RFC 7578) and hands out its parts one by one.
package oracle.cabo.share.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class MultipartFormHandler
{
  private final HttpServletRequest _request;
  private String _encoding = "ISO-8859-1";
  private List _parts;
  private int _next;

  public MultipartFormHandler(HttpServletRequest request) throws IOException
  {
    if (!isMultipartRequest(request))
      throw new IOException("Not a multipart/form-data request");
    _request = request;
  }

  public static boolean isMultipartRequest(HttpServletRequest request)
  {
    String type = request.getContentType();
    return type != null && type.toLowerCase().startsWith("multipart/form-data");
  }

  public void setCharacterEncoding(String encoding)
  {
    _encoding = encoding;
  }

  public MultipartFormItem getNextPart() throws IOException
  {
    if (_parts == null)
      _parts = _parse();
    return (_next < _parts.size()) ? (MultipartFormItem)_parts.get(_next++) : null;
  }

  private List _parse() throws IOException
  {
    String type = _request.getContentType();
    int boundaryAt = type.indexOf("boundary=");
    if (boundaryAt < 0)
      throw new IOException("No boundary in " + type);
    String boundary = type.substring(boundaryAt + 9).replace("\"", "");
    if (boundary.indexOf(';') >= 0)
      boundary = boundary.substring(0, boundary.indexOf(';'));
    byte[] body = _request.getInputStream().readAllBytes();
    byte[] delim = ("--" + boundary).getBytes("ISO-8859-1");
    List parts = new ArrayList();
    int pos = _indexOf(body, delim, 0);
    while (pos >= 0)
    {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
        break;
      start += 2; // CRLF after the boundary
      int end = _indexOf(body, delim, start);
      if (end < 0)
        break;
      int headerEnd = _indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
      String headers = new String(body, start, headerEnd - start, _encoding);
      int dataEnd = end - 2; // CRLF before the boundary
      byte[] data = new byte[Math.max(0, dataEnd - headerEnd - 4)];
      System.arraycopy(body, headerEnd + 4, data, 0, data.length);
      parts.add(new Item(_param(headers, "name"), _param(headers, "filename"), data));
      pos = end;
    }
    return parts;
  }

  private static String _param(String headers, String name)
  {
    String key = " " + name + "=\"";
    int i = headers.indexOf(key);
    if (i < 0)
      i = headers.indexOf(";" + key.substring(1));
    if (i < 0)
      return null;
    int s = headers.indexOf('"', i) + 1;
    return headers.substring(s, headers.indexOf('"', s));
  }

  private static int _indexOf(byte[] data, byte[] pattern, int from)
  {
    outer:
    for (int i = from; i <= data.length - pattern.length; i++)
    {
      for (int j = 0; j < pattern.length; j++)
        if (data[i + j] != pattern[j])
          continue outer;
      return i;
    }
    return -1;
  }

  private class Item implements MultipartFormItem
  {
    private final String _name;
    private final String _filename;
    private final byte[] _data;

    Item(String name, String filename, byte[] data)
    {
      _name = name;
      _filename = filename;
      _data = data;
    }

    public String getName() { return _name; }

    public String getFilename() { return _filename; }

    public String getValue()
    {
      try
      {
        return new String(_data, _encoding);
      }
      catch (IOException e)
      {
        return new String(_data);
      }
    }

    public InputStream getInputStream() { return new ByteArrayInputStream(_data); }

    public long writeFile(OutputStream out) throws IOException
    {
      out.write(_data);
      return _data.length;
    }
  }
}
