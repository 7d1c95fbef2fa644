package oracle.sysman.emSDK.util.jdk;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.http.UserAgentUtil;

import org.junit.Test;

public class NLSUtilTest
{
	/** A request from a browser of the given locale, with a session. */
	private static HttpServletRequest request(final Locale locale)
	{
		final Map attrs = new HashMap();
		final HttpSession session = (HttpSession)Proxy.newProxyInstance(
			NLSUtilTest.class.getClassLoader(), new Class[] { HttpSession.class },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().equals("setAttribute")) return attrs.put(args[0], args[1]);
					if (method.getName().equals("getAttribute")) return attrs.get(args[0]);
					return null;
				}
			});
		return (HttpServletRequest)Proxy.newProxyInstance(
			NLSUtilTest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					if (method.getName().equals("getLocale")) return locale;
					if (method.getName().equals("getSession")) return session;
					return null;
				}
			});
	}

	@Test
	public void bundleFollowsBrowserLocaleAndFallsBackToEnglish()
	{
		ResourceBundle de = NLSUtil.getBundle(SDKUIMsg.class.getName(), request(Locale.GERMAN));
		assertEquals("Hilfe", de.getString("3"));
		// the "{0} for {1}" title that the target home pages format
		assertEquals("Hosts f\u00fcr db1",
		             MessageFormat.format(de.getString("19"), new Object[] { "Hosts", "db1" }));
		ResourceBundle en = NLSUtil.getBundle(SDKUIMsg.class.getName(), request(Locale.ENGLISH));
		assertEquals("Help", en.getString("3"));
	}

	@Test
	public void dateIsShownInBrowserTimeZoneAndParsedBack() throws Exception
	{
		HttpServletRequest req = request(Locale.US);
		// the login page sends Date.getTimezoneOffset(): minutes behind UTC (UTC+2 gives -120)
		UserAgentUtil.setBrowserTimezoneOffset(req.getSession(), "-120");
		Date d = new Date(1700000000000L);  // 2023-11-14 22:13:20 UTC
		String shown = NLSUtil.getFormattedDate(null, req, d);
		assertEquals("Nov 15, 2023, 12:13:20 AM", shown);
		assertEquals(d, NLSUtil.parseDate(null, req, shown));
		assertEquals(d, NLSUtil.parseDate(null, req, "no date", d));
	}
}
