// Stand-in for the portal's HTTP helpers: URL-encoding in UTF-8 (java.net.URLEncoder).
package oracle.webdb.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HTTPUtils
{
	public static String encodeUTF(String s)
	{
		try
		{
			return URLEncoder.encode(s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
